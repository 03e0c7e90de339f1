// Bukkit API and server stand-in; main() is the server console.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {
    public static final Map<String, String> description = new HashMap<>();
    private static final Set<String> commands = new HashSet<>();
    private static final Map<NamespacedKey, ShapedRecipe> recipes = new HashMap<>();
    private static final List<Listener> listeners = new ArrayList<>();
    public static final StringBuilder log = new StringBuilder();
    private static JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        loadPlugin();
        StandInPlayer player = new StandInPlayer();
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) {
            if (!line.startsWith("click ")) {
                dispatchCommand(line.startsWith("/") ? player : text -> print("[console] " + text), line.replaceFirst("/", ""));
            } else {
                print(player.view == null ? "No inventory is open" : "Click cancelled: " + click(player, Integer.parseInt(line.substring(6))));
            }
        }
        disablePlugin();
    }

    private static void print(String line) {
        log.append(line).append('\n');
        System.out.println(line);
    }

    public static void loadPlugin() throws Exception {
        for (String line : new String(Bukkit.class.getResourceAsStream("/plugin.yml").readAllBytes()).split("\n")) {
            String[] pair = line.trim().split(": *|:$", 2);
            if (line.matches("  \\w+:")) commands.add(pair[0]);
            else if (!line.startsWith(" ")) description.put(pair[0], pair[1]);
        }
        plugin = (JavaPlugin) Class.forName(description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public static void disablePlugin() {
        plugin.onDisable();
        listeners.clear();
    }

    public static void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        if (commands.contains(words[0])) plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
        else sender.sendMessage("Unknown command");
    }

    public static boolean click(Player player, int rawSlot) {
        InventoryClickEvent event = new InventoryClickEvent(player, rawSlot);
        for (Listener listener : listeners) for (Method method : listener.getClass().getMethods()) {
            // Handlers run in list and reflection order with no priority or ignoreCancelled
            // handling, which Bukkit applies.
            if (!method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event)) continue;
            try { method.invoke(listener, event); } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
        }
        return event.isCancelled();
    }

    public static Bukkit getPluginManager() { return new Bukkit(); }

    /**
     * The owner is ignored here; Bukkit ties the listener to its plugin.
     */
    public void registerEvents(Listener listener, JavaPlugin owner) { listeners.add(listener); }

    /**
     * No size check here; Bukkit throws unless the size is a multiple of 9.
     */
    public static Inventory createInventory(Object owner, int size, String title) { return new StandInInventory(new ItemStack[size], title); }

    public static void addRecipe(ShapedRecipe recipe) {
        recipes.put(recipe.getKey(), recipe);
        print("Recipe added: " + recipe);
    }

    public static void removeRecipe(NamespacedKey key) {
        if (recipes.remove(key) != null) print("Recipe removed: " + key);
    }

    private record StandInInventory(ItemStack[] items, String getTitle) implements Inventory {
        public void setItem(int index, ItemStack item) { items[index] = item; }

        @Override
        public String toString() {
            String text = getTitle + " (" + items.length + " slots)";
            for (int i = 0; i < items.length; i++) if (items[i] != null && items[i].getType() != Material.AIR) text += "\n  " + i + ": " + items[i];
            return text;
        }
    }

    public static final class StandInPlayer implements Player {
        private Inventory view;

        public void sendMessage(String message) { print("[player] " + message); }
        public void openInventory(Inventory inventory) { view = inventory; print("Opened " + inventory); }
        public void closeInventory() { view = null; print("Closed"); }
        public Inventory getOpenInventory() { return view; }
    }
}
