// Bukkit API stand-in.
package org.bukkit.plugin.java;

import org.bukkit.command.*;

public abstract class JavaPlugin {
    /**
     * Reads one shared map, so every plugin here gets the same name.
     */
    public String getName() { return org.bukkit.Bukkit.description.get("name"); }
    public void onEnable() {}
    public void onDisable() {}
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
