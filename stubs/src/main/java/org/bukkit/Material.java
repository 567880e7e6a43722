// Stand-in for Bukkit's Material: the block types the stand-in server uses.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, BEDROCK
}
