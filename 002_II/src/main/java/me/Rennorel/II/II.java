/*
 * Bukkit plugin that lets permitted players switch a build mode on and off with the ubon and uboff
 * commands. Enabling prepares config.yml, registers the block and entity listeners, then detects
 * the Permissions plugin. Each player who has the mode on is tracked in two places: as a key of
 * IIUsers, which the block listener reads, and in playerList, which the entity listener reads. The
 * commands keep the two in step.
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
	
	public static II plugin;
	
	private boolean UsePermissions;
	/**
	 * Static and shared; setupPermissions fills it only while it is still null, so a handler found
	 * earlier is kept.
	 */
	public static PermissionHandler Permissions;
	
	private void setupPermissions() 
	{
		// Null when no plugin named Permissions is loaded, which leads to the operator fallback
		// below.
		Plugin test = this.getServer().getPluginManager().getPlugin("Permissions");
		
		if (Permissions == null) 
		{
			if (test != null) 
			{
		        this.UsePermissions = true;
		        Permissions = ((Permissions)test).getHandler();
		        System.out.println("UltraBuild Permissions system detected!");
			} 
			else 
			{
				log.info("UltarBuild Permission system not detected, defaulting to OP");
				this.UsePermissions = false;
			}
		}
	}
	
	private static final Logger log = Logger.getLogger("Minecraft");
	
	private final IIBlockListener blockListener = new IIBlockListener(this);
    /**
     * A player is in build mode exactly when they are a key here; toggleII only ever stores null
     * as the value.
     */
    public final HashMap<Player,ArrayList<Block>> IIUsers = new HashMap<Player,ArrayList<Block>>();
    public final ArrayList<String> players = new ArrayList<String>();
    private final IIentitylistener entityListener = new IIentitylistener(this);
	public static Configuration cfg;
	public final ArrayList<Player> playerList = new ArrayList<Player>();
	
	 /**
	  * Checks the ultrabuild.use node when the Permissions plugin was found, otherwise allows only
	  * server operators.
	  */
	 public boolean canUseUB(Player p) 
	 {
		 if (this.UsePermissions) 
		 {
			 return Permissions.has(p, "ultrabuild.use");
		 } 
		 else 
		 {
			 return p.isOp();
		 }
	 }
    
    @Override
    public void onEnable(){
    	
    	// An empty config.yml is created first so getConfiguration has a file to load; if the
    	// folder or file cannot be made, the plugin disables itself and stops here.
    	if(!(new File(getDataFolder(), "config.yml").exists())){
    		try{
    		getDataFolder().mkdir();
    		new File(getDataFolder(), "config.yml").createNewFile();
    		}catch(Exception e){
    			e.printStackTrace();
    			System.out.println("UltraBuild Error making config.yml?!");
    			this.getServer().getPluginManager().disablePlugin(this);
    			return;
    		}
    	}
    	cfg = getConfiguration();
		 
		 // No keys means the file is new or empty, so the four feature switches are seeded; save
		 // runs in every case.
		 if(cfg.getKeys().isEmpty()){
			 System.out.println("UltraBuild config.yml not found, making with default values");
			 cfg.setProperty("instantbreak.enabled", true);
			 cfg.setProperty("blocksdrop.enabled", false);
			 cfg.setProperty("godmod.enabled", true);
			 cfg.setProperty("infiniteitems.enabled", true);
		 }
		 cfg.save();
    	
    	PluginManager pm = getServer().getPluginManager();
    	// Registered after cfg is set, because both listeners read the static cfg on every event.
    	pm.registerEvent(Event.Type.BLOCK_PLACE, blockListener, Event.Priority.Normal, this);
    	pm.registerEvent(Event.Type.BLOCK_DAMAGE, blockListener, Event.Priority.Normal, this);
    	pm.registerEvent(Event.Type.ENTITY_DAMAGE, entityListener, Event.Priority.Normal, this);
    	setupPermissions();
        log.info("UltraBuild Version 1.3 has been enabled!");
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

    	// ubon toggles only a player who is not yet enabled, so repeating it leaves the mode on,
    	// and the contains check keeps playerList free of duplicates.
    	if( commandLabel.equalsIgnoreCase("ubon") && canUseUB((Player)sender)){
    		if(!enabled((Player)sender))
    			toggleII((Player)sender);
            if(!(playerList.contains((Player)sender)))
            	playerList.add((Player)sender);
            Player p = (Player)sender;
            p.sendMessage(ChatColor.YELLOW+"UltraBuild is now enabled !");
            return true;
    	}
    	else if(commandLabel.equalsIgnoreCase("uboff") && canUseUB((Player)sender)){
    		if(enabled((Player)sender))
    			toggleII((Player)sender);
    		if(playerList.contains((Player)sender))
    			playerList.remove((Player)sender);
    		Player p = (Player)sender;
    		p.sendMessage(ChatColor.YELLOW+"UltraBuild is now disabled !");
    		return false;
    	}
    	else if(!(canUseUB((Player)sender))){
    		Player p = (Player)sender;
    		p.sendMessage(ChatColor.RED+"You are not allowed to use UltraBuild !");
    		return false;
    	}
    	return false;
    }

    @Override
    public void onDisable() {
        log.info("UltraBuild 1.3 has been disabled ! Thanks for testing !"); 
    }
    
    /**
     * Flips membership: a player missing from the map is added with a null value, and a second
     * call removes them.
     */
    public void toggleII(Player player) {
        if (enabled(player)) {
            IIUsers.remove(player);
        } else {
            IIUsers.put(player,null);
        }
    }
    
    public boolean enabled(Player player) {
        return IIUsers.containsKey(player);
    }

}
