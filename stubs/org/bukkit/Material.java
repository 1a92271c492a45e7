// Stand-in for the Bukkit API, for building and running here; see README.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, ARROW, NAME_TAG, SUNFLOWER, EMERALD, STONE, DIAMOND, ENDER_PEARL, GRASS_BLOCK, OAK_LOG, COMPASS;

    /** The material of that name in any case, or null. */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException unknown) {
            return null;
        }
    }
}
