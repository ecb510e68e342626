// Stand-in for the Bukkit API that a Minecraft server provides at run time: only what aSign calls.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {

	private final Set<String> permissions;
	private final PrintStream out;

	public Player(String name, Set<String> permissions, PrintStream out) {
		super(name);
		this.permissions = permissions;
		this.out = out;
	}

	public void sendMessage(String message) {
		out.println("[" + getName() + "] " + message);
	}

	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}
}
