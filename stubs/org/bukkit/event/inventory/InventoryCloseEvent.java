// Stand-in for the Bukkit API, for building and running here; see README.
package org.bukkit.event.inventory;

/** Only a parameter type of SpiGUI's listener: the stand-in never fires it. */
public class InventoryCloseEvent {
}
