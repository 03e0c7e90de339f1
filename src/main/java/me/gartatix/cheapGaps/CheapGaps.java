/*
 * Lets a player reshape a golden apple crafting recipe through a chest-style menu and registers
 * the result with the server. The settings are plugin-wide fields: the surrounding material,
 * whether the result is enchanted, and whether a second recipe using eight gold blocks exists. The
 * click handler changes these fields and then redraws the menu by calling openMenu again. The main
 * recipe is only re-registered on confirm or reset, while the second recipe is added or removed as
 * soon as it is toggled.
 */
package me.gartatix.cheapGaps;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class CheapGaps extends JavaPlugin implements Listener {
    /**
     * Starts as gold ingots, cycles through options on clicks, and returns to gold ingots on
     * reset.
     */
    private Material surroundMaterial = Material.GOLD_INGOT;
    private boolean enchanted = false;
    private boolean eGapCraftEnabled = false;
    private NamespacedKey recipeKey;
    private NamespacedKey eGapRecipeKey;

    /**
     * Cycle order for the surrounding material; getNextMaterial wraps from the last entry back to
     * the first.
     */
    private final Material[] options = {Material.GOLD_INGOT, Material.GOLD_BLOCK, Material.GOLD_NUGGET};

    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(this, this);
        // Keys must exist before registerRecipe runs, because it removes and adds by key, and
        // onDisable relies on them too.
        recipeKey = new NamespacedKey(this, "cheap_gapple");
        eGapRecipeKey = new NamespacedKey(this, "egap_gapple");
        // Only the main recipe is registered at startup; eGapCraftEnabled starts false, so the
        // second recipe waits for a toggle.
        registerRecipe();
    }

    @Override
    public void onDisable() {
        Bukkit.removeRecipe(recipeKey);
        Bukkit.removeRecipe(eGapRecipeKey);
    }

    private void registerRecipe() {
        // Removing first lets this run repeatedly under the same key, replacing the previous shape
        // instead of clashing with it.
        Bukkit.removeRecipe(recipeKey);

        ItemStack result = enchanted
                ? new ItemStack(Material.ENCHANTED_GOLDEN_APPLE, 1)
                : new ItemStack(Material.GOLDEN_APPLE, 1);

        ShapedRecipe recipe = new ShapedRecipe(recipeKey, result);
        // A plus shape: the apple sits in the center, the surrounding material fills the four edge
        // cells, and the corners stay empty.
        recipe.shape(" S ", "SAS", " S ");
        recipe.setIngredient('A', Material.APPLE);
        recipe.setIngredient('S', surroundMaterial);
        Bukkit.addRecipe(recipe);
    }

    private void registerEGapRecipe() {
        Bukkit.removeRecipe(eGapRecipeKey);
        // Removal happens before this check, so a disabled toggle leaves nothing registered under
        // this key.
        if (!eGapCraftEnabled) return;

        ItemStack result = new ItemStack(Material.ENCHANTED_GOLDEN_APPLE, 1);
        ShapedRecipe recipe = new ShapedRecipe(eGapRecipeKey, result);
        recipe.shape("GGG", "GAG", "GGG");
        recipe.setIngredient('G', Material.GOLD_BLOCK);
        recipe.setIngredient('A', Material.APPLE);
        Bukkit.addRecipe(recipe);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }
        openMenu((Player) sender);
        return true;
    }

    private void openMenu(Player player) {
        // The title identifies the menu, and onClick matches it exactly, so both strings must
        // change together.
        Inventory inv = Bukkit.createInventory(null, 27, "Customize Gapple Craft");

        ItemStack air = new ItemStack(Material.AIR);
        for (int i = 0; i < 27; i++) {
            inv.setItem(i, air);
        }

        // The left three columns mirror the recipe grid: rows use slots 0-2, 9-11 and 18-20, so
        // slot 1 is top middle and slot 10 is the center.
        inv.setItem(1, new ItemStack(surroundMaterial));  // top
        inv.setItem(9, new ItemStack(surroundMaterial));  // left
        inv.setItem(10, new ItemStack(Material.APPLE));   // center
        inv.setItem(11, new ItemStack(surroundMaterial)); // right
        inv.setItem(19, new ItemStack(surroundMaterial)); // bottom

        ItemStack arrow = new ItemStack(Material.ARROW);
        ItemMeta arrowMeta = arrow.getItemMeta();
        arrowMeta.setDisplayName("§eCraft");
        arrow.setItemMeta(arrowMeta);
        inv.setItem(13, arrow);

        // This preview shows the pending enchanted flag, which can differ from the registered
        // recipe until Confirm is clicked.
        Material resultDisplay = enchanted ? Material.ENCHANTED_GOLDEN_APPLE : Material.GOLDEN_APPLE;
        inv.setItem(16, new ItemStack(resultDisplay));

        // EGap Craft toggle
        ItemStack toggle = new ItemStack(Material.YELLOW_CONCRETE);
        ItemMeta toggleMeta = toggle.getItemMeta();
        toggleMeta.setDisplayName(eGapCraftEnabled ? "§aEGap Craft Enabled" : "§cEGap Craft Disabled");
        toggle.setItemMeta(toggleMeta);
        inv.setItem(4, toggle);

        // Confirm
        ItemStack confirm = new ItemStack(Material.LIME_CONCRETE);
        ItemMeta cMeta = confirm.getItemMeta();
        cMeta.setDisplayName("§aConfirm Recipe");
        confirm.setItemMeta(cMeta);
        inv.setItem(21, confirm);

        // Reset
        ItemStack reset = new ItemStack(Material.RED_CONCRETE);
        ItemMeta rMeta = reset.getItemMeta();
        rMeta.setDisplayName("§cReset Recipe");
        reset.setItemMeta(rMeta);
        inv.setItem(23, reset);

        player.openInventory(inv);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player)) return;
        if (!"Customize Gapple Craft".equals(e.getView().getTitle())) return;

        // Every click in this menu is cancelled, so players cannot move items; all changes come
        // from the slot checks below.
        e.setCancelled(true);
        Player player = (Player) e.getWhoClicked();

        // Raw slots span the whole view: 0 to 26 belong to the menu, and higher values belong to
        // the player's inventory, which match no check.
        int slot = e.getRawSlot();

        // Surrounding materials click (slots 1, 9, 11, 19)
        if (slot == 1 || slot == 9 || slot == 11 || slot == 19) {
            // For example, GOLD_INGOT becomes GOLD_BLOCK, then GOLD_NUGGET, then GOLD_INGOT again;
            // the recipe itself is unchanged until Confirm.
            surroundMaterial = getNextMaterial(surroundMaterial);
            openMenu(player);
            player.sendMessage("§aSurrounding material set to: " + surroundMaterial.name());
        }

        // Recipe result toggle (slot 16)
        if (slot == 16) {
            enchanted = !enchanted;
            openMenu(player);
            String type = enchanted ? "Enchanted Golden Apple" : "Golden Apple";
            player.sendMessage("§dRecipe result changed to: " + type);
        }

        // EGap Craft toggle (slot 4)
        if (slot == 4) {
            eGapCraftEnabled = !eGapCraftEnabled;
            // Unlike the main recipe, this takes effect immediately, without waiting for Confirm.
            registerEGapRecipe();
            openMenu(player);
            player.sendMessage("§eEGap Craft is now " + (eGapCraftEnabled ? "enabled" : "disabled"));
        }

        // Confirm Recipe (slot 21)
        if (slot == 21) {
            registerRecipe();
            player.closeInventory();
            player.sendMessage("§aRecipe confirmed!");
        }

        // Reset Recipe (slot 23)
        if (slot == 23) {
            surroundMaterial = Material.GOLD_INGOT;
            enchanted = false;
            eGapCraftEnabled = false;
            registerRecipe();
            // eGapCraftEnabled is already false here, so this matches what registerEGapRecipe
            // would do.
            Bukkit.removeRecipe(eGapRecipeKey);
            openMenu(player);
            player.sendMessage("§cRecipe reset to default.");
        }
    }

    private Material getNextMaterial(Material current) {
        for (int i = 0; i < options.length; i++) {
            if (options[i] == current) {
                // For example, GOLD_NUGGET is at index 2, and (2 + 1) % 3 = 0 returns GOLD_INGOT.
                return options[(i + 1) % options.length];
            }
        }
        // Any material not found in options falls back to the first entry.
        return options[0];
    }
}
