// Stand-in for Bukkit's JavaPlugin: a plug-in with its server, its data folder and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.config.Configuration;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File dataFolder;
	private Configuration configuration;

	public void initialize(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Configuration getConfiguration() {
		if (configuration == null) {
			configuration = new Configuration(new File(dataFolder, "config.yml"));
		}
		return configuration;
	}
}
