// Stand-in for Bukkit's Player: not op, in world "world", 64 STONE in hand when new.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A class made from a name here, while Bukkit's Player is an interface.
 */
public class Player implements Entity, CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory(new ItemStack(Material.STONE, 64));
	private World world = new World("world");
	private boolean op;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
