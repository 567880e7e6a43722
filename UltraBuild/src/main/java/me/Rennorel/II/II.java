/*
 * A Bukkit plugin that lets players turn an UltraBuild mode on and off with /ubon and /uboff, per
 * world. onEnable prepares config.yml and World.txt, registers the block and entity listeners and
 * then picks the permission source. onCommand checks the player's world in World.txt, then
 * permission, then adds or removes the player in IIUsers and playerList together. Both listeners
 * are built with this instance, so these public collections are state they can reach.
 */
package me.Rennorel.II;

import com.nijiko.permissions.PermissionHandler;
import com.nijikokun.bukkit.Permissions.Permissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.config.Configuration;

public class II extends JavaPlugin {
	//Config Stuff
	public static II plugin;
	private boolean UsePermissions;
	public static PermissionHandler Permissions;
	
	//Now it finds out what permssions plugin is being used
	private void setupPermissions() {
	Plugin test = this.getServer().getPluginManager().getPlugin("Permissions");
		// The lookup runs only while the static handler is still null, so a handler found once is
		// kept; UsePermissions stays false unless this branch finds the Permissions plugin.
		if (this.Permissions == null) {
			if (test != null) {
				this.UsePermissions = true;
				// The cast relies on the plugin registered as "Permissions" being that Permissions
				// class.
				this.Permissions = ((Permissions)test).getHandler();
				System.out.println("UltraBuild Permissions system detected!");
			} else {
	            if (cfg.getBoolean("permissions.enabled", true)) {}
				log.info("UltarBuild Permission system not detected, defaulting to OP");
				this.UsePermissions = false;
			}
		}
	}

	//Main Plugin Stuff
	private static final Logger log = Logger.getLogger("Minecraft");
	private final IIBlockListener blockListener = new IIBlockListener(this);
	/**
	 * Keys are the players with the mode on; values are always put as null here, so membership is
	 * read with containsKey, not get.
	 */
	public final HashMap<Player, ArrayList<Block>> IIUsers = new HashMap<Player, ArrayList<Block>>();
	public final ArrayList<String> players = new ArrayList<String>();
	private final IIentitylistener entityListener = new IIentitylistener(this);
	public static Configuration cfg;
	public final ArrayList<Player> playerList = new ArrayList<Player>();
	
   
    /**
     * Checks the "ultrabuild.use" node when the Permissions plugin was detected, and otherwise
     * falls back to operator status, so it depends on setupPermissions having run in onEnable.
     */
    public boolean canUseUB(Player p){
        if (UsePermissions){
            return Permissions.has(p, "ultrabuild.use");
        }
        else {
            return p.isOp();
        }
    }
    
    //On Enable
	public void onEnable() {
		// An empty config.yml is created first so getConfiguration has a file; if that fails, the
		// plugin disables itself and stops enabling.
		if(!new File(getDataFolder(), "config.yml").exists()){
			try{
				getDataFolder().mkdir();
				new File(getDataFolder(), "config.yml").createNewFile();
			}catch(Exception e){
				e.printStackTrace();
				System.out.println("UltraBuild Error making config.yml?!");
				getServer().getPluginManager().disablePlugin(this);
				return;
			}
		}
		cfg = getConfiguration();
		// No keys means a new or empty file, so the five default flags are written; files that
		// already have keys are left as they are, and save then writes either case back.
		if(cfg.getKeys().isEmpty()){
			System.out.println("UltraBuild config.yml not found, making with default values");
			cfg.setProperty("permissions.enabled", true);
			cfg.setProperty("instantbreak.enabled", true);
			cfg.setProperty("blocksdrop.enabled", false);
			cfg.setProperty("godmod.enabled", true);
			cfg.setProperty("infiniteitems.enabled", true);
		}
		cfg.save();
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvent(Event.Type.BLOCK_PLACE, this.blockListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.BLOCK_DAMAGE, this.blockListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.ENTITY_DAMAGE, this.entityListener, Event.Priority.Normal, this);
		// The return value is discarded; the call is made so that World.txt is created with its
		// template when it is missing.
		IIConfig.getWorld("world");
    	if (cfg.getBoolean("permissions.enabled", true)){}
			setupPermissions();
		
		log.info("UltraBuild Version 1.5 has been enabled!");
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (commandLabel.equalsIgnoreCase("ubon")) {
			Player player = (Player)sender;{
			// World.txt values go through parseBoolean, so a missing key (null), any text other
			// than "true" in any case, or IIConfig's error text all count as off; for example
			// world=true gives true.
			Boolean use = Boolean.parseBoolean(IIConfig.getWorld(player.getWorld().getName()));
			if(!use) {
			player.sendMessage("UltraBuild is not enabled in this world !");
			}
			if(use) {
	            if(cfg.getBoolean("permissions.enabled", true)){}
				if (canUseUB(player)) {
					// toggleII only runs when the mode is off, and the contains check prevents
					// duplicates, so repeating /ubon leaves one entry in each collection.
					if(!enabled(player)) toggleII(player);
					if (!playerList.contains(player)) {
						playerList.add(player);
			}
					player.sendMessage(ChatColor.YELLOW + "UltraBuild is now enabled !");
			return true;
		} else {
            // With permissions.enabled set to false in config.yml, a player who fails canUseUB is
            // still enabled; only when it is true (the default) is the refusal below sent.
            if (!cfg.getBoolean("permissions.enabled", true)) {
				if(!enabled(player)) toggleII(player);
				if (!playerList.contains(player)) {
					playerList.add(player);
		}
				player.sendMessage(ChatColor.YELLOW + "UltraBuild is now enabled !");
			return true;
            }
				player.sendMessage(ChatColor.RED + "You do not have permission to use UltraBuild !");
			return true;
				}
			}
		}
	}
	if (commandLabel.equalsIgnoreCase("uboff")) {
			Player player = (Player)sender;{
			Boolean use = Boolean.parseBoolean(IIConfig.getWorld(player.getWorld().getName()));
			if(!use) {
			player.sendMessage("UltraBuild is not enabled in this world !");
			}
			if(use) {
	            if(cfg.getBoolean("permissions.enabled", true)){}
				if (canUseUB(player)) {
					// This mirrors /ubon: the map entry and the list entry are removed, each only
					// if present.
					if(enabled(player)) toggleII(player);
					if (playerList.contains(player)) {
						playerList.remove(player);
			}
					player.sendMessage(ChatColor.YELLOW + "UltraBuild is now disabled !");
			return true;
		} else {
            if (!cfg.getBoolean("permissions.enabled", true)) {
				if(enabled(player)) toggleII(player);
				if (playerList.contains(player)) {
					playerList.remove(player);
		}
				player.sendMessage(ChatColor.YELLOW + "UltraBuild is now disabled !");
			return true;
            }
				player.sendMessage(ChatColor.RED + "You do not have permission to use UltraBuild !");
			return true;
				}
			}
		}
	}
				else
					return false;
				// Reached for /uboff in a world that is off, after the message above has been
				// sent, so the command returns false.
				return false;
			}
	
	//On Disable
	public void onDisable() {
		log.info("UltraBuild 1.5 has been disabled ! Thanks for testing !");
	}

	/**
	 * Only presence in IIUsers changes here; playerList is kept in step by the callers in
	 * onCommand.
	 */
	public void toggleII(Player player) {
		if (enabled(player)) {
			IIUsers.remove(player);
		} else {
			IIUsers.put(player, null);
		}
	}

	public boolean enabled(Player player) {
		return IIUsers.containsKey(player);
	}
}
