// Stand-in for Bukkit's BlockPlaceEvent.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Only the player here; Bukkit's event also gives the placed block and the item.
 */
public class BlockPlaceEvent extends Event {
	private final Player player;

	public BlockPlaceEvent(Player player) {
		super(Type.BLOCK_PLACE);
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
