// Stand-in for Bukkit's Material: the block types the stand-in server uses, with their ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), DIRT(3), BEDROCK(7);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
