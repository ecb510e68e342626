// Stand-in for the Bukkit API that a Minecraft server provides at run time: only what aSign calls.
// The codes and their translation are handed on to bungeecord-chat's ChatColor.
package org.bukkit;

public enum ChatColor {
	GOLD, AQUA, GREEN, RED, BOLD, WHITE, GRAY;

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
	}

	@Override
	public String toString() {
		return net.md_5.bungee.api.ChatColor.valueOf(name()).toString();
	}
}
