// Stand-in for Bukkit's Entity: an entity with an id, a place and a name in the stand-in world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	World world;
	int id;
	Location loc;
	String name;

	public Entity(World world, int id, Location loc) {
		this.world = world;
		this.id = id;
		this.loc = loc;
	}

	public int getEntityId() {
		return id;
	}

	public void remove() {
		world.entities.remove(this);
	}

	public void setCustomName(String name) {
		this.name = name;
	}

	public String toString() {
		return "entity " + id + " " + name + " at " + loc;
	}
}
