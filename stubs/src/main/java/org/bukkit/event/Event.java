// Stand-in for Bukkit's Event: each event knows its type, by which the PluginManager finds its listeners.
package org.bukkit.event;

public abstract class Event {
	public enum Type {
		BLOCK_PLACE, BLOCK_DAMAGE, ENTITY_DAMAGE
	}

	public enum Priority {
		Normal
	}

	private final Type type;

	protected Event(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
