// Stand-in for the Permissions plug-in's handler: a node is granted where config.yml sets it true under the player's name.
package com.nijiko.permissions;

import org.bukkit.entity.Player;
import org.bukkit.util.config.Configuration;

public class PermissionHandler {
	private final Configuration config;

	public PermissionHandler(Configuration config) {
		this.config = config;
	}

	public boolean has(Player player, String node) {
		return config.getBoolean(player.getName() + "." + node, false);
	}
}
