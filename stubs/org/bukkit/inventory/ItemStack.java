// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private String displayName;

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }
    public Material getType() { return type; }
    /**
     * Sets the name at once; Bukkit's meta is a copy that setItemMeta applies.
     */
    public ItemMeta getItemMeta() { return name -> displayName = name; }
    public void setItemMeta(ItemMeta meta) {}

    @Override
    public String toString() { return amount + " " + type + (displayName == null ? "" : " " + displayName); }
}
