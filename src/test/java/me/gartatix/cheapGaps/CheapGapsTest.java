/*
 * Drives the CheapGaps plugin once through the stub server console and checks the transcript it
 * leaves. runTheConsole feeds a script into System.in before Bukkit.main reads it, so every test
 * reads the same finished log held in out. shows looks for fragments in order, so the tests check
 * sequence as well as presence. The script sends a console command, then a player command, then
 * clicks on menu slots, opens the menu again and resets it.
 */
package me.gartatix.cheapGaps;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import org.bukkit.Bukkit;
import org.junit.*;

public class CheapGapsTest {
    private static String out;

    @BeforeClass
    public static void runTheConsole() throws Exception {
        // Lines without a slash come from the console, and each click line hits a raw slot of the
        // open menu; the last line has no newline, which Scanner still returns as a line.
        System.setIn(new ByteArrayInputStream(("cheapgaps\n/cheapgaps\nclick 0\nclick 1\nclick 9\nclick 11\nclick 19\nclick 16\n"
                + "click 4\nclick 4\nclick 4\nclick 21\n/cheapgaps\nclick 23\nclick 4").getBytes()));
        Bukkit.main(null);
        out = Bukkit.log.toString();
    }

    // The output holds each part, in order.
    private static void shows(String... parts) {
        int at = 0;
        // Each search starts where the previous part was found, so a part may equal or overlap the
        // one before it but never come earlier.
        for (String part : parts) assertTrue(part, (at = out.indexOf(part, at)) >= 0);
    }

    @Test
    public void enable() {
        assertTrue(out.startsWith("Recipe added: cheapgaps:cheap_gapple  S /SAS/ S  A=APPLE S=GOLD_INGOT -> 1 GOLDEN_APPLE\n"));
    }

    @Test
    public void menu() {
        shows("Customize Gapple Craft (27 slots)\n  1: 1 GOLD_INGOT\n  4: 1 YELLOW_CONCRETE §cEGap Craft Disabled\n  9: 1 GOLD_INGOT\n"
                + "  10: 1 APPLE\n  11: 1 GOLD_INGOT\n  13: 1 ARROW §eCraft\n  16: 1 GOLDEN_APPLE\n  19: 1 GOLD_INGOT\n"
                + "  21: 1 LIME_CONCRETE §aConfirm Recipe\n  23: 1 RED_CONCRETE §cReset Recipe\n");
    }

    @Test
    public void consoleRefused() {
        shows("[console] Only players can use this command.\nOpened");
    }

    @Test
    public void surroundMaterial() {
        shows("19: 1 GOLD_BLOCK", "to: GOLD_BLOCK", "to: GOLD_NUGGET", "to: GOLD_INGOT", "to: GOLD_BLOCK");
    }

    @Test
    public void result() {
        shows("16: 1 ENCHANTED_GOLDEN_APPLE", "to: Enchanted Golden Apple");
    }

    @Test
    public void eGapCraft() {
        shows("egap_gapple GGG/GAG/GGG G=GOLD_BLOCK A=APPLE -> 1 ENCHANTED_GOLDEN_APPLE", "Enabled", "now enabled",
                "removed: cheapgaps:egap_gapple\nOpened", "Disabled", "now disabled");
    }

    @Test
    public void confirm() {
        shows("removed: cheapgaps:cheap_gapple\nRecipe added: cheapgaps:cheap_gapple  S /SAS/ S  A=APPLE S=GOLD_BLOCK"
                + " -> 1 ENCHANTED_GOLDEN_APPLE\nClosed\n[player] §aRecipe confirmed!");
        // The disable message must come before the recipe swap, so confirming applies the EGap
        // toggle first.
        assertTrue(out.indexOf("removed: cheapgaps:cheap") > out.indexOf("now disabled"));
    }

    @Test
    public void reset() {
        shows("confirmed", "S=GOLD_INGOT -> 1 GOLDEN_APPLE\nRecipe removed: cheapgaps:egap_gapple\nOpened", "reset to default.");
    }

    @Test
    public void lockedMenu() throws Exception {
        shows("Reset Recipe\nClick cancelled: true\nOpened");
        // Main has already disabled the plugin and cleared its listeners, so this loads a fresh
        // instance to check that a click in a plain 9-slot chest stays uncancelled.
        Bukkit.loadPlugin();
        Bukkit.StandInPlayer player = new Bukkit.StandInPlayer();
        player.openInventory(Bukkit.createInventory(null, 9, "Chest"));
        assertFalse(Bukkit.click(player, 0));
        Bukkit.disablePlugin();
    }

    @Test
    public void disable() {
        assertTrue(out.endsWith("removed: cheapgaps:cheap_gapple\nRecipe removed: cheapgaps:egap_gapple\n"));
    }
}
