// Stand-in for Bukkit's EntityType: the entity the plugin spawns.
package org.bukkit.entity;

public enum EntityType {
	ARMOR_STAND
}
