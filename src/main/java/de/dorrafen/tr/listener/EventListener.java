/*
 * Feeds player events into the shared Recorder. While recording, it stores each move target and
 * both ends of each teleport. It cancels flight toggles by the player held in r.dp while that
 * player is flying.
 */
package de.dorrafen.tr.listener;

import de.dorrafen.tr.Main;
import de.dorrafen.tr.Recorder;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;

public class EventListener implements Listener {
		
	Recorder r = Main.getRecorder();
	
	@EventHandler
	public void Move(PlayerMoveEvent e){
		
		if(r.recordstart){
			// Moves of any player are recorded, not only those of the player given to start.
			r.addLocation(e.getTo());
		}
	}
	
	
	@EventHandler
	public void Fly(PlayerToggleFlightEvent e){
		if(e.getPlayer() != null & e.getPlayer().equals(r.dp)){
			if(e.getPlayer().isFlying()){
				e.setCancelled(true);
			}
		}
	}
	
	
	@EventHandler
	public void Teleport(PlayerTeleportEvent e){
		if(r.recordstart){
			r.addTeleportLocation(e.getFrom());
			r.addTeleportLocation(e.getTo());
		}
	}
	
	
}
