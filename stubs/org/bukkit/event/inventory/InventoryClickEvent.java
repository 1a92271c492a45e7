// Stand-in for the Bukkit API, for building and running here; see README.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** A plain left click on a slot of the open menu. */
public class InventoryClickEvent extends Event {
    private final InventoryView view;
    private final HumanEntity whoClicked;
    private final int slot;

    public InventoryClickEvent(InventoryView view, HumanEntity whoClicked, int slot) {
        this.view = view;
        this.whoClicked = whoClicked;
        this.slot = slot;
    }

    public HumanEntity getWhoClicked() { return whoClicked; }
    public Inventory getClickedInventory() { return view.getTopInventory(); }
    public int getSlot() { return slot; }
    public ClickType getClick() { return ClickType.LEFT; }
    public InventoryAction getAction() { return InventoryAction.PICKUP_ALL; }
    public InventoryView getView() { return view; }
    /** The stand-in moves no items on a click, so the result changes nothing. */
    public void setResult(Result result) { }
}
