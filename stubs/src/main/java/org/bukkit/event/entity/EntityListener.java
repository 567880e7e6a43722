// Stand-in for Bukkit's EntityListener: does nothing unless overridden.
package org.bukkit.event.entity;

import org.bukkit.event.Listener;

public class EntityListener implements Listener {
	public void onEntityDamage(EntityDamageEvent event) {
	}
}
