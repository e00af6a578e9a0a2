/*
 * Holds one shared track: start takes the player's position as the first point, callers append
 * path points and teleport points, and stop draws them as a repeating particle trail, sends a
 * height and distance summary and spawns start and end armor stands. drive replays the points by
 * teleporting a player along them, and stopDrive restores that player's game mode and fly speed.
 * clear resets the points, cancels the particle task, ends any drive and removes the stands
 * recorded in ids.
 */
package de.dorrafen.tr;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class Recorder {
	
	/**
	 * Read once, when the object is built, which is why Main sets its static plugin before
	 * creating the Recorder.
	 */
	Main pl = Main.getPlugin();
	
	public Player rp;
	public Player dp;
	
	public boolean recordstart = false;
	public boolean drivestart = false;
	public boolean cleared = true;
	
	public ArrayList<Location> locs = new ArrayList<Location>();
	public ArrayList<Location> tlocs = new ArrayList<Location>();
	/**
	 * Entity ids of the spawned armor stands; clear removes the world entities whose id matches.
	 */
	public ArrayList<Integer> ids = new ArrayList<Integer>();
	
	public World world;
	
	/**
	 * Game mode and fly speed saved by drive so that stopDrive can put them back.
	 */
	HashMap<Player, Float> lastspeed = new HashMap<Player, Float>();
	HashMap<Player, GameMode> lastgm = new HashMap<Player, GameMode>();
	
	/**
	 * Scheduler task ids: cd for the particle loop, dcd for the teleport loop, scd for the
	 * fly-speed lock.
	 */
	int cd = 0;
	int dcd = 0;
	int scd = 0;
	
	/**
	 * clear runs first so that earlier points, particles and stands are gone before the first
	 * point is added.
	 */
	public void start(Player p) {
		clear(p);
		cleared = false;
		world = p.getWorld();
		rp = p;
		recordstart = true;
		locs.add(p.getLocation());
	}
	
	public void addLocation(Location loc) {
		locs.add(loc);
	}
	
	public void addTeleportLocation(Location loc) {
		tlocs.add(loc);
	}
	
	public void stop(Player p) {
		recordstart = false;
		auswerten(p);
	}
	
	public void auswerten(Player p) {
		spawnParticle();
		berechneMathe(p);
		spawnArmorStand();
	}
	
	@SuppressWarnings("deprecation")
	private void spawnArmorStand() {
		// Location.add changes the stored object itself, so the points are lowered 1.5 blocks for
		// spawning and raised again at the end. With a single point, both stands share one
		// location.
		Location startloc = locs.get(0);
		Location zielloc = locs.get(locs.size()-1);
		startloc.add(0.0d, -1.5d, 0.0d);
		zielloc.add(0.0d, -1.5d, 0.0d);
		ArmorStand startStand = (ArmorStand) world.spawnEntity(startloc, EntityType.ARMOR_STAND);
		startStand.setCustomName("§6§l"+pl.getMSG("start", null));
		startStand.setCustomNameVisible(true);
		startStand.setGravity(false);
		startStand.setVisible(false);
		startStand.setCollidable(false);
		startStand.setNoDamageTicks(999999999);
		ArmorStand endStand = (ArmorStand) world.spawnEntity(zielloc, EntityType.ARMOR_STAND);
		endStand.setCustomName("§6§l"+pl.getMSG("end", null));
		endStand.setCustomNameVisible(true);
		endStand.setGravity(false);
		endStand.setVisible(false);
		endStand.setCollidable(false);
		endStand.setNoDamageTicks(999999999);
		ids.add(startStand.getEntityId());
		ids.add(endStand.getEntityId());
		startloc.add(0.0d, 1.5d, 0.0d);
		zielloc.add(0.0d, 1.5d, 0.0d);
		
	}

	private void berechneMathe(Player p) {
		p.sendMessage("§7§m        §r §6§lTrackRecorder§r §7§m        ");
		
		p.sendMessage("§7"+pl.getMSG("record.end.startheight", p)+": "+locs.get(0).getY());
		p.sendMessage("§7"+pl.getMSG("record.end.endheight", p)+": "+locs.get(locs.size()-1).getY());
		p.sendMessage("§7"+pl.getMSG("record.end.distance", p)+": "+distance());
		
		p.sendMessage("§7§m        §r §6§lTrackRecorder§r §7§m        ");
		
	}
	
	/**
	 * Adds up the lengths of consecutive segments; the first step measures a point against itself
	 * and adds 0. For points (0,0,0), (3,4,0) and (3,4,5) the result is 0 + 5 + 5 = 10.
	 */
	private double distance() {
		double i = 0;
		Location lastloc = locs.get(0);
		for(Location loc : locs) {
			i = i + loc.distance(lastloc);
			lastloc = loc;
		}
		return i;
	}

	private void spawnParticle() {
		// Runs every 5 ticks with no delay. lasty starts at the last point's height and keeps its
		// value between runs, so each pass compares the first point with the last one.
		cd = Bukkit.getScheduler().scheduleSyncRepeatingTask(pl, new Runnable() {
			double lasty = locs.get(locs.size()-1).getY();
			@Override
			public void run() {
				//REDSTONE <- Mit RGB färben
				for(Location loc : locs) {
					// Each point is coloured by comparing it with the previous point: the same
					// height gives the yellow setting, lower gives red and higher gives green,
					// matching the record.info texts.
					if(lasty == loc.getY()) {
						world.spawnParticle(Particle.REDSTONE, loc, 0, 0.0d, 1.0d, 0.0d, 1.0d); //GELB
					} else if(lasty > loc.getY()) {
						world.spawnParticle(Particle.REDSTONE, loc, 0, 0.0d, 0.0d, 0.0d, 1.0d); //ROT
					} else if(lasty < loc.getY()) {
						world.spawnParticle(Particle.REDSTONE, loc, 0, 0.1d, 1.0d, 0.0d, 1.0d); //GRUEN
					}
					lasty = loc.getY();
				}
				for(Location loc : tlocs) {
					world.spawnParticle(Particle.PORTAL, loc, 1, 0.0d, 0.0d, 0.0d, 1.0d); //LILA
				}
			
			}
		}, 0, 5);
	}
	
	/**
	 * An empty ids list ends the method before world is touched; world is only set by start, and
	 * ids is only filled after that.
	 */
	public void clear(Player p) {
		cleared = true;
		// When no drive is running, dp is null, and stopDrive does nothing because lastgm has no
		// entry for it.
		stopDrive(dp);
		dp = null;
		locs.clear();
		tlocs.clear();
		Bukkit.getScheduler().cancelTask(cd);
		if(ids.isEmpty()) {
			return;
		}
		for(Entity e : world.getEntities()) {
			for(int i : ids) {
				if(e.getEntityId() == i) {
					e.remove();
				}
			}
		}
	}
	
	public void drive(Player p) {
		drivestart = true;
		dp = p;
		lastgm.put(p, p.getGameMode());
		lastspeed.put(p, p.getFlySpeed());
		p.setGameMode(GameMode.CREATIVE);
		// Fly speed 0 keeps the player from moving on their own while being teleported; the scd
		// task sets it again every tick.
		p.setFlySpeed(0.0f);
		p.setAllowFlight(true);
		p.setFlying(true);
		dcd = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(), new Runnable() {
			
			int i = 0;
			@Override
			public void run() {
				// One point per 5 ticks; with 4 points the teleports happen at ticks 0, 5, 10 and
				// 15, and the fourth run ends the drive.
				p.teleport(locs.get(i));
				i++;
				if(i >= locs.size()) {
					stopDrive(p);
					p.sendMessage(pl.prefix+pl.getMSG("record.drive.stop", p));
				}
			}
		}, 0, 5);
		scd = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(), new Runnable() {
			
			@Override
			public void run() {
				p.setFlySpeed(0.0f);
				
			}
		}, 0, 1);
	}
	
	public void stopDrive(Player p) {
		// Only a player with a saved game mode is restored; restoring also cancels both drive
		// tasks and drops the saved values.
		if(lastgm.containsKey(p)) {
			p.setGameMode(lastgm.get(p));
			p.setFlySpeed(lastspeed.get(p));
			// Flight stays allowed only when the restored mode is creative or spectator.
			if(!(p.getGameMode().equals(GameMode.CREATIVE) | p.getGameMode().equals(GameMode.SPECTATOR))) {
				p.setAllowFlight(false);
			}
			
			dp = null;
			drivestart = false;
			Bukkit.getScheduler().cancelTask(dcd);
			Bukkit.getScheduler().cancelTask(scd);
			lastgm.remove(p);
			lastspeed.remove(p);
		}
	}
}
