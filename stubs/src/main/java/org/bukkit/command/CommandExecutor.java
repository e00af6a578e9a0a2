// Stand-in for Bukkit's CommandExecutor: what a plugin joins to its command.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
