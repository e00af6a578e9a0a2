// Stand-in for Bukkit's Bukkit: reaches the stand-in server's players, world, events and scheduler.
package org.bukkit;

import java.util.Collection;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
	static Map<String, Player> players;
	static World world;
	static PluginManager pluginManager;
	static BukkitScheduler scheduler;

	public static Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * Exact name only; Bukkit also matches a case-insensitive name prefix.
	 */
	public static Player getPlayer(String name) {
		return players.get(name);
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}
}
