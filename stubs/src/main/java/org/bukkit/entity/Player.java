// Stand-in for Bukkit's Player: an online player of the stand-in server; an op holds every permission.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;

public class Player implements CommandSender {
	String name;
	boolean op, allowFlight, flying;
	public Location location;
	GameMode gameMode = GameMode.SURVIVAL;
	float flySpeed = 0.1f;

	public Player(String name, boolean op, Location location) {
		this.name = name;
		this.op = op;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	/**
	 * Only op status decides here; Bukkit also weighs attachments and each permission's default.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location.clone();
	}

	public void teleport(Location to) {
		Bukkit.getPluginManager().callEvent(new PlayerTeleportEvent(getLocation(), to));
		location = to.clone();
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public float getFlySpeed() {
		return flySpeed;
	}

	public void setFlySpeed(float flySpeed) {
		this.flySpeed = flySpeed;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
		flying &= allowFlight;
	}

	public boolean isFlying() {
		return flying;
	}

	/**
	 * Accepts flying without allowFlight; Bukkit's setFlying throws then.
	 */
	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public String toString() {
		return name + " at " + location + " " + gameMode + " flyspeed " + flySpeed + " allowflight " + allowFlight + " flying " + flying;
	}
}
