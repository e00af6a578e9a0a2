// Stand-in for Bukkit's PlayerTeleportEvent: a player is teleported from one point to another.
package org.bukkit.event.player;

import org.bukkit.Location;

public class PlayerTeleportEvent extends PlayerMoveEvent {
	public PlayerTeleportEvent(Location from, Location to) {
		super(from, to);
	}
}
