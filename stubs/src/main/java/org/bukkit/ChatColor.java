// Stand-in for Bukkit's ChatColor: the colours UltraBuild's messages use.
package org.bukkit;

public enum ChatColor {
	RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
