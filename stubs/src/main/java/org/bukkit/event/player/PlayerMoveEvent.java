// Stand-in for Bukkit's PlayerMoveEvent: a player goes from one point to another.
package org.bukkit.event.player;

import org.bukkit.Location;

public class PlayerMoveEvent {
	Location from, to;

	public PlayerMoveEvent(Location from, Location to) {
		this.from = from;
		this.to = to;
	}

	public Location getFrom() {
		return from;
	}

	public Location getTo() {
		return to;
	}
}
