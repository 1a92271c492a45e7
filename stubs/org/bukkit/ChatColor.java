// Stand-in for the Bukkit API, for building and running here; see README.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
    /** Turns each altColorChar that stands before a colour or format code into the section sign. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00A7");
    }
}
