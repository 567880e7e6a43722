// Stand-in for the Permissions plug-in: its nodes are read from plugins/Permissions/config.yml.
package com.nijikokun.bukkit.Permissions;

import com.nijiko.permissions.PermissionHandler;

import org.bukkit.plugin.java.JavaPlugin;

public class Permissions extends JavaPlugin {
	public PermissionHandler getHandler() {
		return new PermissionHandler(getConfiguration());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
