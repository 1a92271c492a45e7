// Stand-in for the Bukkit API, for building and running here; see README.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
