/*
 * Bukkit plugin entry point that keeps itself and a single Recorder in static fields, registers
 * the trackrecorder command executor and the event listener, then makes sure config.yml and
 * language.yml exist with their defaults written. config.yml holds only the language key, and
 * language.yml holds every message under a de and an en branch. getMSG rereads both files on each
 * call, so edits to either file take effect without a reload. onDisable clears the shared Recorder
 * for each online player.
 */
package de.dorrafen.tr;

import de.dorrafen.tr.cmd.trackrecorder;
import de.dorrafen.tr.listener.EventListener;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Chat prefix using section-sign formatting codes, put in front of messages here and in
	 * Recorder.
	 */
	public String prefix = "§7[§6§lTrackRecorder§7] ";
	/**
	 * Full no-permission text, prefix included; it is only set at the end of language() because it
	 * needs language.yml to be saved first.
	 */
	public String noperm;
	private static Main plugin;
	
	private static Recorder recorder;
	
	public static Main getPlugin() {
		return plugin;
	}
	
	public static Recorder getRecorder() {
		return recorder;
	}
	
	/**
	 * plugin must be assigned before new Recorder(), because Recorder reads Main.getPlugin() into
	 * its own field when it is built. checkFile runs before language() because getMSG, called at
	 * the end of language(), reads the language key from config.yml.
	 */
	public void onEnable() {
		plugin = this;
		recorder = new Recorder();
		register();
		checkFile();
		language();
	}
	
	/**
	 * Recorder.clear stops any drive, cancels the particle task and removes the spawned armor
	 * stands; when nobody is online, this loop does nothing.
	 */
	public void onDisable() {
		for(Player all : Bukkit.getOnlinePlayers()) {
			recorder.clear(all);
		}
	}
	
	/**
	 * With copyDefaults(true), save writes each default that the file does not yet contain and
	 * leaves values already present unchanged, so a changed language setting survives restarts.
	 */
	private void checkFile() {
		File ordner = new File("plugins//TrackRecorder");
		File file = new File("plugins//TrackRecorder", "config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		if(!ordner.exists()) {
			ordner.mkdir();
		}
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		cfg.options().copyDefaults(true);
		cfg.options().copyHeader(true);
		cfg.options().header("TrackRecorder - by: ExampleAuthor");
		
		cfg.addDefault("language", "en");
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void register() {
		getCommand("trackrecorder").setExecutor(new trackrecorder());
		Bukkit.getPluginManager().registerEvents(new EventListener(), this);
	}
	
	/**
	 * Each key is a language code followed by a message path; getMSG builds the same form, for
	 * example en plus record.stop gives en.record.stop.
	 */
	private void language() {
		File file = new File("plugins//TrackRecorder", "language.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		cfg.options().copyDefaults(true);
		cfg.addDefault("de.noperm", "&cDas darfst du nicht");
		cfg.addDefault("de.record.start.normal", "&7Die Aufzeichnung wurde gestartet");
		cfg.addDefault("de.record.stop", "&7Die Aufzeichnung wurde gestoppt");
		cfg.addDefault("de.record.clear", "&7Die Aufzeichnung wurde geleert");
		cfg.addDefault("de.error.start", "&cEs wurde schon eine Aufzeichnung gestartet");
		cfg.addDefault("de.error.stop", "&cEs wurde keine Aufzeichnung gestartet");
		cfg.addDefault("de.error.playeroffline", "&cDer Spieler ist nicht online");
		cfg.addDefault("de.error.drive", "&cEs konnte keine Fahrt gestartet werden");
		cfg.addDefault("de.error.clear", "&cEs ist keine Aufzeichnung mehr vorhanden");
		cfg.addDefault("de.record.start.other.1", "&7Du hast die Aufzeichung für &b&l%player%&7 gestartet");
		cfg.addDefault("de.record.start.other.2", "&b&l%player%&7 hat die Aufzeichnung für dich gestartet");
		cfg.addDefault("de.record.info.green", "&aGrün: höhere Höhe");
		cfg.addDefault("de.record.info.yellow", "&eGelb: gleiche Höhe");
		cfg.addDefault("de.record.info.red", "&cRot: niedrigere Höhe");
		cfg.addDefault("de.record.drive.start.normal", "&7Die Fahrt wurde gestartet");
		cfg.addDefault("de.record.drive.stop", "&7Die Fahrt wurde beendet");
		cfg.addDefault("de.record.drive.start.other.1", "&7Du hast die Fahrt für &b&l%player%&7 gestartet");
		cfg.addDefault("de.record.drive.start.other.2", "&b&l%player%&7 hat die Fahrt für dich gestartet");
		cfg.addDefault("de.record.end.startheight", "Starthöhe");
		cfg.addDefault("de.record.end.endheight", "Endhöhe");
		cfg.addDefault("de.record.end.distance", "Entfernung");
		cfg.addDefault("de.start", "Start");
		cfg.addDefault("de.end", "Ende");
		
		cfg.addDefault("de.help.help", "Zeigt die Hilfe an");
		cfg.addDefault("de.help.start", "Startet die Aufzeichnung");
		cfg.addDefault("de.help.stop", "Stoppt die Aufzeichnung");
		cfg.addDefault("de.help.clear", "Leert die Aufzeichnung");
		cfg.addDefault("de.help.info", "Zeigt Infos an");
		cfg.addDefault("de.help.drive", "Fahre die Aufzeichnung ab");
		
		cfg.addDefault("en.noperm", "&cYou dont have permissions");
		cfg.addDefault("en.record.start.normal", "&7The recording has started");
		cfg.addDefault("en.record.stop", "&7The recording has stoped");
		cfg.addDefault("en.record.clear", "&7The recording has cleared");
		cfg.addDefault("en.error.start", "&cThe recording has already been started");
		cfg.addDefault("en.error.stop", "&cThe recording has not been started");
		cfg.addDefault("en.error.playeroffline", "&cThe player is not online");
		cfg.addDefault("en.error.drive", "&cIt could start any drive");
		cfg.addDefault("en.error.clear", "&cThere is no record yet");
		cfg.addDefault("en.record.start.other.1", "&7You have started the recording for &b&l%player%");
		cfg.addDefault("en.record.start.other.2", "&b&l%player%&7 have started the recording for you");
		cfg.addDefault("en.record.info.green", "&aGreen: higher height");
		cfg.addDefault("en.record.info.yellow", "&eYellow: same height");
		cfg.addDefault("en.record.info.red", "&cRed: lower height");
		cfg.addDefault("en.record.drive.start.normal", "&7The drive has started");
		cfg.addDefault("en.record.drive.stop", "&7The drive has stoped");
		cfg.addDefault("en.record.drive.start.other.1", "&7You have started the drive for &b&l%player%");
		cfg.addDefault("en.record.drive.start.other.2", "&b&l%player%&7 have started the recording for you");
		cfg.addDefault("en.record.end.startheight", "Start height");
		cfg.addDefault("en.record.end.endheight", "End height");
		cfg.addDefault("en.record.end.distance", "Distance");
		cfg.addDefault("en.start", "Start");
		cfg.addDefault("en.end", "End");
		
		cfg.addDefault("en.help.help", "Displays help");
		cfg.addDefault("en.help.start", "Starts recording");
		cfg.addDefault("en.help.stop", "Stops recording");
		cfg.addDefault("en.help.clear", "Clears recording");
		cfg.addDefault("en.help.info", "Displays infos");
		cfg.addDefault("en.help.drive", "Drive from the recording");
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Passing null skips the %player% substitution, since this message has no placeholder.
		noperm = prefix + getMSG("noperm", null);
	}
	
	/**
	 * Looks up the language from config.yml and joins it to msg with a dot, then turns every &
	 * into the section sign Minecraft uses for colour codes. For example, language en and msg
	 * noperm give &cYou dont have permissions, which becomes §cYou dont have permissions. %player%
	 * is replaced only when p is not null.
	 */
	public String getMSG(String msg, Player p) {
		File file = new File("plugins//TrackRecorder", "language.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String rmsg = cfg.getString(getLanguage()+"."+msg);
		rmsg = rmsg.replace("&", "§");
		if(!(p == null)) {
			rmsg = rmsg.replace("%player%", p.getName());
		}
		return rmsg;
	}
	
	private String getLanguage() {
		File file = new File("plugins//TrackRecorder", "config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		return cfg.getString("language");
	}
}
