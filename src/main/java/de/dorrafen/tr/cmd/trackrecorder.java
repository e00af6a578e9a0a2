/*
 * Handles the /tr command for players. It dispatches on the first argument to start, stop, clear,
 * drive, info or help, and checks a permission for each action except info and help. Before
 * calling the shared Recorder it checks the Recorder's flags (recordstart, cleared, drivestart),
 * and it answers with prefixed messages looked up through the plugin. The plugin and Recorder are
 * captured once, when the executor is constructed. Non-player senders only get a refusal.
 */
package de.dorrafen.tr.cmd;

import de.dorrafen.tr.Main;
import de.dorrafen.tr.Recorder;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class trackrecorder implements CommandExecutor {

	Main pl = Main.getPlugin();
	Recorder r = Main.getRecorder();
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if(sender instanceof Player){
			Player p = (Player) sender;
			
			if(args.length == 0){
				Help(p);
				return true;
			}
			
			
			else if(args[0].equalsIgnoreCase("start")){
				if(p.hasPermission("tr.start")){
					
					// A new recording may start only when none is running; otherwise error.start
					// is sent.
					if(r.recordstart == false){
					
						if(args.length == 1){
							r.start(p);
							p.sendMessage(pl.prefix + pl.getMSG("record.start.normal", p));
						}
						
						else if(args.length == 2){
							// A null lookup means no online player matches the name, so nothing is
							// started.
							if(Bukkit.getPlayer(args[1]) == null){
								p.sendMessage(pl.prefix + pl.getMSG("error.playeroffline", p));
								return true;
							}
							Player t = Bukkit.getPlayer(args[1]);
							r.start(t);
							// Each side's message is filled in with the other player: the sender's
							// with the target, the target's with the sender.
							p.sendMessage(pl.prefix + pl.getMSG("record.start.other.1", t));
							t.sendMessage(pl.prefix + pl.getMSG("record.start.other.2", p));
						}
						
						else p.sendMessage("§c/tr start [Player]");
						
					} else p.sendMessage(pl.prefix + pl.getMSG("error.start", p));
					
				} else p.sendMessage(pl.noperm);
				
			}
			
			
			else if(args[0].equalsIgnoreCase("stop")){
				if(p.hasPermission("tr.stop")){
					
					// Stopping is allowed only while a recording runs.
					if(r.recordstart == true){
						r.stop(p);
						
						p.sendMessage(pl.prefix + pl.getMSG("record.stop", p));
					} else p.sendMessage(pl.prefix + pl.getMSG("error.stop", p));
					
				} else p.sendMessage(pl.noperm);
				
			}
			
			
			else if(args[0].equalsIgnoreCase("clear")){
				if(p.hasPermission("tr.clear")){
					
					// The cleared flag blocks a second clear until it is reset.
					if(r.cleared == false){
						
						r.clear(p);
						p.sendMessage(pl.prefix + pl.getMSG("record.clear", p));
						
					} else p.sendMessage(pl.prefix + pl.getMSG("error.clear", p));
				
				} else p.sendMessage(pl.noperm);
				
			}
			
			
			else if(args[0].equalsIgnoreCase("info")){
				// Info needs no permission.
				p.sendMessage("§7§m        §r §6§lTrackRecorder§r §7§m        ");
				p.sendMessage(pl.getMSG("record.info.green", p));
				p.sendMessage(pl.getMSG("record.info.yellow", p));
				p.sendMessage(pl.getMSG("record.info.red", p));
				
				p.sendMessage("§7§m        §r §6§lTrackRecorder§r §7§m        ");
			}
			
			else if(args[0].equalsIgnoreCase("drive")){
				if(p.hasPermission("tr.drive")){
				
					//Recorder nicht gestartet
					if(!(r.recordstart) && !(r.cleared) ){
						
						if(args.length == 1){
							
							// A drive already in progress is rejected with the same error.drive
							// message that the outer check uses.
							if(r.drivestart){
								p.sendMessage(pl.prefix + pl.getMSG("error.drive", p));
								return true;
							}
							
							r.drive(p);
							p.sendMessage(pl.prefix + pl.getMSG("record.drive.start.normal", p));
						}
						
						
						//Anderer Spieler
						
						else if(args.length == 2){
							// The offline check comes before the drive check, so an unknown name
							// reports playeroffline even while a drive runs.
							if(Bukkit.getPlayer(args[1]) == null){
								p.sendMessage(pl.prefix + pl.getMSG("error.playeroffline", p));
								return true;
							}
							
							if(r.drivestart){
								p.sendMessage(pl.prefix + pl.getMSG("error.drive", p));
								return true;
							}
							
							Player t = Bukkit.getPlayer(args[1]);
							r.drive(t);
							p.sendMessage(pl.prefix + pl.getMSG("record.drive.start.other.1", t));
							t.sendMessage(pl.prefix + pl.getMSG("record.drive.start.other.2", p));
						}
						
						
						else p.sendMessage("§c/tr drive [Player]");
						
					} else p.sendMessage(pl.prefix + pl.getMSG("error.drive", p));
					
				} else p.sendMessage(pl.noperm);
				
			}
			
			else if(args[0].equalsIgnoreCase("help")){
				Help(p);
			}
			
			
			else Help(p);
		} else {
			sender.sendMessage("§cDu bist kein Spieler");
		}
		
		// Returning true on every path keeps Bukkit from printing the command's usage text.
		return true;
	}

	/**
	 * Sends one line per subcommand, each with its text looked up for the player.
	 */
	public void Help(Player p){
		p.sendMessage("§7§m        §r §6§lTrackRecorder§r §7§m        ");
		p.sendMessage("§b§l/tr help §7- " + pl.getMSG("help.help", p));
		p.sendMessage("§b§l/tr start [Player] §7- " + pl.getMSG("help.start", p));
		p.sendMessage("§b§l/tr stop §7- " + pl.getMSG("help.stop", p));
		p.sendMessage("§b§l/tr clear §7- " + pl.getMSG("help.clear", p));
		p.sendMessage("§b§l/tr info §7- " + pl.getMSG("help.info", p));
		p.sendMessage("§b§l/tr drive §7- " + pl.getMSG("help.drive", p));
		
	}
	
	
}
