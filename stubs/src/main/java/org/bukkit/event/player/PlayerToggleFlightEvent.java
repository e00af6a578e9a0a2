// Stand-in for Bukkit's PlayerToggleFlightEvent: a player toggles flight, unless a handler cancels it.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerToggleFlightEvent {
	Player player;
	boolean cancelled;

	public PlayerToggleFlightEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
