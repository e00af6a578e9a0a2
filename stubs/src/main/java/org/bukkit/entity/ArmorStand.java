// Stand-in for Bukkit's ArmorStand: what the plugin sets on its marker stands; name and visibility are kept.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class ArmorStand extends Entity {
	boolean visible = true;

	public ArmorStand(World world, int id, Location loc) {
		super(world, id, loc);
	}

	public void setCustomNameVisible(boolean b) {
	}

	public void setGravity(boolean b) {
	}

	public void setVisible(boolean b) {
		visible = b;
	}

	public void setCollidable(boolean b) {
	}

	public void setNoDamageTicks(int ticks) {
	}

	public String toString() {
		return super.toString() + (visible ? "" : " invisible");
	}
}
