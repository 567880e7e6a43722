// Stand-in for Bukkit's BlockListener: does nothing unless overridden.
package org.bukkit.event.block;

import org.bukkit.event.Listener;

public class BlockListener implements Listener {
	public void onBlockPlace(BlockPlaceEvent event) {
	}

	public void onBlockDamage(BlockDamageEvent event) {
	}
}
