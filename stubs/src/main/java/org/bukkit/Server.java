// Stand-in for the Minecraft server: loads the plug-ins in ./plugins and plays console lines as players' actions.
package org.bukkit;

import com.nijikokun.bukkit.Permissions.Permissions;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Bukkit's Server is an interface that the server software implements; here it is a class with its
 * own main.
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager(this);
	private final Map<String, Player> players = new HashMap<>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Bukkit's Server has no entry point; this one enables every loaded plug-in, plays stdin lines
	 * such as Steve place until stop, then disables them.
	 */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		PluginManager pm = server.getPluginManager();
		if (new File("plugins/Permissions").isDirectory()) {
			pm.addPlugin("Permissions", new Permissions());
		}
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			pm.loadPlugin(jar);
		}
		for (Plugin plugin : pm.getPlugins()) {
			plugin.onEnable();
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			try {
				server.run(line, line.split(" "));
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		for (Plugin plugin : pm.getPlugins()) {
			pm.disablePlugin(plugin);
		}
	}

	private void run(String line, String[] words) {
		Player player = player(words[words[0].equals("op") ? 1 : 0]);
		if (words[0].equals("op")) {
			player.setOp(true);
		} else if (words[1].startsWith("/")) {
			pluginManager.dispatchCommand(player, line.substring(line.indexOf('/') + 1));
		} else if (words[1].equals("world")) {
			player.setWorld(new World(words[2]));
		} else if (words[1].equals("place")) {
			ItemStack item = player.getInventory().getItemInHand();
			pluginManager.callEvent(new BlockPlaceEvent(player));
			item.setAmount(item.getAmount() - 1);
			System.out.println(words[0] + " places " + item.getType() + ", " + item.getAmount() + " left in hand");
		} else if (words[1].equals("break")) {
			BlockDamageEvent event = new BlockDamageEvent(player, new Block(Material.valueOf(words[2])));
			pluginManager.callEvent(event);
			System.out.println(words[0] + " hits " + words[2] + ": instabreak=" + event.getInstaBreak() + " cancelled=" + event.isCancelled() + " block=" + event.getBlock().getType());
		} else if (words[1].equals("hurt")) {
			EntityDamageEvent event = new EntityDamageEvent(player);
			pluginManager.callEvent(event);
			System.out.println(words[0] + " is hurt: cancelled=" + event.isCancelled());
		} else {
			System.out.println("Unknown line: " + line);
		}
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}
}
