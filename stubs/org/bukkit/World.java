// Stand-in for the Bukkit API, for building and running here; see README.
package org.bukkit;

import org.bukkit.entity.Entity;

public interface World {
    String getName();
    void playSound(Entity entity, Sound sound, float volume, float pitch);
}
