// Stand-in for Bukkit's BukkitScheduler: repeating tasks, run by the ticks that the stand-in server drives.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	Map<Integer, Runnable> tasks = new TreeMap<Integer, Runnable>();
	int ids = 0;
	long now = 0;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, final Runnable task, final long delay, final long period) {
		tasks.put(++ids, new Runnable() {
			long next = now + Math.max(delay, 1);

			public void run() {
				if (next <= now) {
					// A period below 1 repeats every tick; Bukkit runs a period of -1 once.
					next += period;
					task.run();
				}
			}
		});
		return ids;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public void tick() {
		now++;
		for (int id : new ArrayList<Integer>(tasks.keySet())) {
			Runnable task = tasks.get(id);
			if (task != null) {
				task.run();
			}
		}
	}
}
