// Stand-in for Bukkit's Particle: the particles the plugin draws.
package org.bukkit;

public enum Particle {
	REDSTONE, PORTAL
}
