// Stand-in for the Bukkit API, for building and running here; see README.
package org.bukkit;

import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public interface Server {
    World getWorld(String name);
    PluginManager getPluginManager();
    PluginCommand getPluginCommand(String name);
    int broadcastMessage(String message);
    Inventory createInventory(InventoryHolder owner, int size, String title);
}
