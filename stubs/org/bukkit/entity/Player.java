// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;

public interface Player extends org.bukkit.command.CommandSender {
    void openInventory(Inventory inventory);
    void closeInventory();
    /**
     * Gives the inventory itself; Bukkit gives an InventoryView.
     */
    Inventory getOpenInventory();
}
