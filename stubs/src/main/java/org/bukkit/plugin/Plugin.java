// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Bukkit's Plugin also declares getServer and getDataFolder; here only JavaPlugin has them.
 */
public interface Plugin {
	void onEnable();

	void onDisable();

	default boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		return false;
	}
}
