/*
 * Gives god mode by cancelling every damage event whose victim is a player in the plugin's
 * playerList, while godmod.enabled is true or missing.
 */
package me.Rennorel.II;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityListener;

public class IIentitylistener extends EntityListener {
	
	public static II plugin;
	
    public IIentitylistener(final II instance) {
        plugin = instance;
	}
	
    public void onEntityDamage(EntityDamageEvent event) {
        Entity entity = event.getEntity();
        if(entity instanceof Player){
            // Checks playerList, not IIUsers, so protection follows the ubon and uboff commands.
            if(II.cfg.getBoolean("godmod.enabled", true) && plugin.playerList.contains(event.getEntity())){
                event.setCancelled(true);
                return;
            }
        }
    }
}
