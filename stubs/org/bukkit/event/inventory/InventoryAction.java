// Stand-in for the Bukkit API, for building and running here; see README.
package org.bukkit.event.inventory;

public enum InventoryAction { PICKUP_ALL, MOVE_TO_OTHER_INVENTORY, COLLECT_TO_CURSOR }
