// Stand-in for Bukkit's PluginManager: loads plug-ins by their plugin.yml, hands on events and commands.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityListener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A class here, while Bukkit's PluginManager is an interface; dispatchCommand belongs to Bukkit's
 * Server instead.
 */
public class PluginManager {
	private record Registration(Event.Type type, Listener listener, Plugin plugin) {
	}

	private final Server server;
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final Map<String, Plugin> commands = new HashMap<>();
	private final List<Registration> registrations = new ArrayList<>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/**
	 * Any class-path entry loads, a folder too, whereas Bukkit's loader takes plug-in jars.
	 */
	@SuppressWarnings("unchecked")
	public Plugin loadPlugin(File file) throws IOException, ReflectiveOperationException {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		addPlugin((String) description.get("name"), plugin);
		Map<String, Object> declared = (Map<String, Object>) description.get("commands");
		if (declared != null) {
			for (String command : declared.keySet()) {
				commands.put(command.toLowerCase(), plugin);
			}
		}
		return plugin;
	}

	public void addPlugin(String name, JavaPlugin plugin) {
		plugin.initialize(server, new File("plugins", name));
		plugins.put(name, plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public List<Plugin> getPlugins() {
		return new ArrayList<>(plugins.values());
	}

	public void disablePlugin(Plugin plugin) {
		plugin.onDisable();
		plugins.values().remove(plugin);
		commands.values().removeIf(owner -> owner == plugin);
		registrations.removeIf(registration -> registration.plugin() == plugin);
	}

	/**
	 * Priority is ignored: listeners run in registration order, whereas Bukkit orders them by
	 * priority.
	 */
	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
		registrations.add(new Registration(type, listener, plugin));
	}

	public void callEvent(Event event) {
		for (Registration registration : new ArrayList<>(registrations)) {
			if (registration.type() != event.getType()) {
				continue;
			}
			switch (event.getType()) {
			case BLOCK_PLACE -> ((BlockListener) registration.listener()).onBlockPlace((BlockPlaceEvent) event);
			case BLOCK_DAMAGE -> ((BlockListener) registration.listener()).onBlockDamage((BlockDamageEvent) event);
			case ENTITY_DAMAGE -> ((EntityListener) registration.listener()).onEntityDamage((EntityDamageEvent) event);
			}
		}
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Plugin plugin = commands.get(words[0].toLowerCase());
		if (plugin == null) {
			sender.sendMessage("Unknown command");
			return false;
		}
		return plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
