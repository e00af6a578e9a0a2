// Stand-in for the game server: loads the plugin that plugin.yml names and plays players, moves, ticks and commands typed at its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	static final String HELP = "join NAME [op] | NAME /tr ARGS... | /tr ARGS... | move NAME X Y Z | tp NAME X Y Z | fly NAME | tick [N] | look | stop";
	static JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		do {
			line = in.readLine();
		} while (line(line == null ? "stop" : line));
	}

	/** A fresh server: no players, no entities, no tasks; the plugin is created and enabled. */
	@SuppressWarnings("unchecked")
	public static void start() throws Exception {
		Bukkit.players = new LinkedHashMap<String, Player>();
		Bukkit.world = new World();
		Bukkit.pluginManager = new PluginManager();
		Bukkit.scheduler = new BukkitScheduler();
		new File("plugins").mkdir();
		Map<String, Object> yml = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		for (Map.Entry<String, Map<String, Object>> c : ((Map<String, Map<String, Object>>) yml.get("commands")).entrySet()) {
			Command cmd = new Command();
			plugin.commands.put(c.getKey(), cmd);
			for (String alias : (List<String>) c.getValue().get("aliases")) {
				plugin.commands.put(alias, cmd);
			}
		}
		plugin.onEnable();
		System.out.println("Ready: " + HELP);
	}

	/** Runs one console line; false once the server has stopped. */
	public static boolean line(String line) {
		String[] w = line.trim().split(" +");
		Player p = w.length > 1 ? Bukkit.getPlayer(w[1]) : null;
		if (w[0].equals("join") && w.length > 1) {
			Bukkit.players.put(w[1], new Player(w[1], w.length > 2 && w[2].equals("op"), new Location(Bukkit.world, 0, 64, 0)));
		} else if (w[0].equals("move") && p != null && w.length == 5) {
			Location to = at(w);
			Bukkit.pluginManager.callEvent(new PlayerMoveEvent(p.getLocation(), to));
			// The move always applies; in Bukkit a handler can cancel a PlayerMoveEvent.
			p.location = to.clone();
		} else if (w[0].equals("tp") && p != null && w.length == 5) {
			p.teleport(at(w));
		} else if (w[0].equals("fly") && p != null) {
			PlayerToggleFlightEvent e = new PlayerToggleFlightEvent(p);
			Bukkit.pluginManager.callEvent(e);
			if (!e.isCancelled()) {
				p.setFlying(!p.isFlying());
			}
		} else if (w[0].equals("tick")) {
			for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
				Bukkit.scheduler.tick();
			}
		} else if (w[0].equals("look")) {
			for (Player all : Bukkit.players.values()) {
				System.out.println(all);
			}
			for (Object e : Bukkit.world.entities) {
				System.out.println(e);
			}
		} else if (w[0].equals("stop")) {
			plugin.onDisable();
			return false;
		} else if (w[0].startsWith("/")) {
			command(w, 0, System.out::println);
		} else if (Bukkit.getPlayer(w[0]) != null && w.length > 1 && w[1].startsWith("/")) {
			command(w, 1, Bukkit.getPlayer(w[0]));
		} else {
			System.out.println(HELP);
		}
		return true;
	}

	static Location at(String[] w) {
		return new Location(Bukkit.world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
	}

	static void command(String[] w, int i, CommandSender sender) {
		String label = w[i].substring(1);
		Command cmd = plugin.commands.get(label);
		if (cmd == null) {
			System.out.println("Unknown command: " + label);
		} else {
			cmd.execute(sender, label, Arrays.copyOfRange(w, i + 1, w.length));
		}
	}
}
