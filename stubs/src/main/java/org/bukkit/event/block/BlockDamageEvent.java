// Stand-in for Bukkit's BlockDamageEvent: a player hits a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Not Cancellable here, unlike Bukkit's event; the flag is only stored.
 */
public class BlockDamageEvent extends Event {
	private final Player player;
	private final Block block;
	private boolean instaBreak;
	private boolean cancelled;

	public BlockDamageEvent(Player player, Block block) {
		super(Type.BLOCK_DAMAGE);
		this.player = player;
		this.block = block;
	}

	public Player getPlayer() {
		return player;
	}

	public Block getBlock() {
		return block;
	}

	public boolean getInstaBreak() {
		return instaBreak;
	}

	public void setInstaBreak(boolean instaBreak) {
		this.instaBreak = instaBreak;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
