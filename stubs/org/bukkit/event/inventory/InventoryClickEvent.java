// Bukkit API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;

public class InventoryClickEvent {
    private final Player player;
    private final int rawSlot;
    private boolean cancelled;

    public InventoryClickEvent(Player player, int rawSlot) { this.player = player; this.rawSlot = rawSlot; }
    public Player getWhoClicked() { return player; }
    /**
     * Gives an Inventory; Bukkit returns an InventoryView.
     */
    public org.bukkit.inventory.Inventory getView() { return player.getOpenInventory(); }
    public int getRawSlot() { return rawSlot; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
