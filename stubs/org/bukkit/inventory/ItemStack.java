// Stand-in for the Bukkit API, for building and running here; see README.
package org.bukkit.inventory;

import java.util.List;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount = 1;
    private Meta meta = new Meta(null, null);

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() { return type; }
    public void setAmount(int amount) { this.amount = amount; }

    /** A copy: changes reach the stack only through setItemMeta; air has none. */
    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : new Meta(meta.displayName, meta.lore);
    }

    /**
     * Always returns true; Bukkit's returns false when the meta does not fit the item type.
     */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = (Meta) meta;
        return true;
    }

    private static class Meta implements ItemMeta {
        private String displayName;
        private List<String> lore;

        Meta(String displayName, List<String> lore) {
            this.displayName = displayName;
            this.lore = lore;
        }

        public void setDisplayName(String name) { displayName = name; }
        public String getDisplayName() { return displayName; }
        public void setLore(List<String> lore) { this.lore = lore; }
        public List<String> getLore() { return lore; }
    }
}
