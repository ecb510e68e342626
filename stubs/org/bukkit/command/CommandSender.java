// Stand-in for the Bukkit API that a Minecraft server provides at run time: only what aSign calls.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String name);

	String getName();
}
