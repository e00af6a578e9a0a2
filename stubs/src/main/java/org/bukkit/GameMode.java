// Stand-in for Bukkit's GameMode: the modes the plugin and the stand-in server use.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, SPECTATOR
}
