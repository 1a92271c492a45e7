// Stand-in for the Bukkit API, for building and running here; see README.
package org.bukkit.command;

public interface TabExecutor extends CommandExecutor, TabCompleter {
}
