// Stand-in for the Bukkit API, for building and running here; see README.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
    boolean teleport(Location location);
    Location getLocation();
    World getWorld();
}
