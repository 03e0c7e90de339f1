// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.*;

public class ShapedRecipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private String text = "";

    public ShapedRecipe(NamespacedKey key, ItemStack result) { this.key = key; this.result = result; }
    public void shape(String... rows) { text += String.join("/", rows); }
    /**
     * No check that the letter is in the shape; Bukkit throws.
     */
    public void setIngredient(char letter, Material material) { text += " " + letter + "=" + material; }
    public NamespacedKey getKey() { return key; }

    @Override
    public String toString() { return key + " " + text + " -> " + result; }
}
