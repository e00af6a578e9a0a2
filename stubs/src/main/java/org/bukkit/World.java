// Stand-in for Bukkit's World: holds the entities and prints each particle as a console line.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {
	public final List<Entity> entities = new ArrayList<Entity>();
	int ids = 0;

	public Entity spawnEntity(Location loc, EntityType type) {
		Entity e = new ArmorStand(this, ++ids, loc.clone());
		entities.add(e);
		return e;
	}

	public List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	public void spawnParticle(Particle particle, Location loc, int count, double x, double y, double z, double extra) {
		System.out.println(particle + " at " + loc + ": " + x + " " + y + " " + z + " " + extra);
	}
}
