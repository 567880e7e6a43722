/*
 * Applies build mode to block events: enabled players get their held stack reset when placing and
 * break blocks instantly, each behaviour gated by its config switch.
 */
package me.Rennorel.II;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class IIBlockListener extends BlockListener {
	
	public static II plugin;
	
	public IIBlockListener(final II instance) {
        plugin = instance;
	}
	
	public void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        PlayerInventory inv = player.getInventory();
        ItemStack item = inv.getItemInHand();
        // Each placement by an enabled player sets the held stack to 65; the switch counts as true
        // when the key is missing.
        if(plugin.enabled(player) && II.cfg.getBoolean("infiniteitems.enabled", true)){
                item.setAmount(65);
        }

	}
	
	public void onBlockDamage(BlockDamageEvent event) {
		Block block = event.getBlock();
		Player player = event.getPlayer();
		// Damage to bedrock is cancelled for every player, whether or not build mode is on.
		if (block.getType() == Material.BEDROCK){ 
            event.setCancelled(true);
            return;
		}else{
			if(plugin.enabled(player) &&  II.cfg.getBoolean("instantbreak.enabled", true)){
				event.setInstaBreak(true);
				// With drops off, the block is replaced with air here rather than left to break
				// normally.
				if(!II.cfg.getBoolean("blocksdrop.enabled", false)){
					block.setType(Material.AIR);
				}
				return;
			}
			// Players outside build mode, or with instant break off, get normal breaking.
			event.setInstaBreak(false);
        }
	}

}
