/*
 * Stores each player's four sign lines and last-known name in the shared YAML configuration held
 * by the plugin instance, keyed by the player's UUID string. Every method that changes data writes
 * into that one FileConfiguration and then calls save, which writes the whole file to disk.
 * createPlayer starts every line at "-", and signCreated counts a sign as made once any line
 * differs from that. The plugin must load playersdata before any method here runs, because
 * getConfig reads it through the static instance.
 */
package me.AmiT177.asign;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class PlayersData {

	/**
	 * Every read and write in this class goes through the object in main's playersdata field, so
	 * changes are seen at once by other code holding it but reach disk only through save.
	 */
	public static FileConfiguration getConfig() {
		return main.getInstnace().playersdata;
	}

	/**
	 * Builds the layout the other methods rely on: "<uuid>.IGN" plus "<uuid>.SIGN.Line1" to
	 * "Line4", each line set to the "-" placeholder that signCreated tests for.
	 */
	public static void createPlayer(Player p) {
		getConfig().set(p.getUniqueId().toString() + ".IGN", p.getName());
		getConfig().set(p.getUniqueId().toString() + ".SIGN.Line1", "-");
		getConfig().set(p.getUniqueId().toString() + ".SIGN.Line2", "-");
		getConfig().set(p.getUniqueId().toString() + ".SIGN.Line3", "-");
		getConfig().set(p.getUniqueId().toString() + ".SIGN.Line4", "-");
		save();
	}

	/**
	 * Overwrites all four lines with a red notice and the admin's name; the "&c" codes stay raw in
	 * the file and become colors only when getSign displays them.
	 */
	public static void adminClearPlayer(Player p, Player administartor) {
		getConfig().set(p.getUniqueId().toString() + ".SIGN.Line1", "&cThis");
		getConfig().set(p.getUniqueId().toString() + ".SIGN.Line2", "&cSign");
		getConfig().set(p.getUniqueId().toString() + ".SIGN.Line3", "&cGot Cleared By");
		getConfig().set(p.getUniqueId().toString() + ".SIGN.Line4", administartor.getName());
		save();
	}

	/**
	 * Same overwrite for a target given as an OfflinePlayer; a Player argument resolves to the
	 * overload above.
	 */
	public static void adminClearPlayer(OfflinePlayer p, Player administartor) {
		getConfig().set(p.getUniqueId().toString() + ".SIGN.Line1", "&cThis");
		getConfig().set(p.getUniqueId().toString() + ".SIGN.Line2", "&cSign");
		getConfig().set(p.getUniqueId().toString() + ".SIGN.Line3", "&cGot Cleared By");
		getConfig().set(p.getUniqueId().toString() + ".SIGN.Line4", administartor.getName());
		save();
	}

	/**
	 * Sends t's four stored lines to p as four separate messages, translating '&' color codes
	 * first.
	 */
	public static void getSign(Player p, Player t) {
		String line1 = getConfig().getString(t.getUniqueId().toString() + ".SIGN.Line1");
		line1 = ChatColor.translateAlternateColorCodes('&', line1);
		String line2 = getConfig().getString(t.getUniqueId().toString() + ".SIGN.Line2");
		line2 = ChatColor.translateAlternateColorCodes('&', line2);
		String line3 = getConfig().getString(t.getUniqueId().toString() + ".SIGN.Line3");
		line3 = ChatColor.translateAlternateColorCodes('&', line3);
		String line4 = getConfig().getString(t.getUniqueId().toString() + ".SIGN.Line4");
		line4 = ChatColor.translateAlternateColorCodes('&', line4);
		p.sendMessage(line1);
		p.sendMessage(line2);
		p.sendMessage(line3);
		p.sendMessage(line4);
	}

	/**
	 * Same output when the target is only known as an OfflinePlayer, looked up by its UUID.
	 */
	public static void getSign(Player p, OfflinePlayer t) {
		String line1 = getConfig().getString(t.getUniqueId().toString() + ".SIGN.Line1");
		line1 = ChatColor.translateAlternateColorCodes('&', line1);
		String line2 = getConfig().getString(t.getUniqueId().toString() + ".SIGN.Line2");
		line2 = ChatColor.translateAlternateColorCodes('&', line2);
		String line3 = getConfig().getString(t.getUniqueId().toString() + ".SIGN.Line3");
		line3 = ChatColor.translateAlternateColorCodes('&', line3);
		String line4 = getConfig().getString(t.getUniqueId().toString() + ".SIGN.Line4");
		line4 = ChatColor.translateAlternateColorCodes('&', line4);
		p.sendMessage(line1);
		p.sendMessage(line2);
		p.sendMessage(line3);
		p.sendMessage(line4);
	}

	/**
	 * number is 1-based here (1 writes Line1), unlike getLine and setLine, which are 0-based;
	 * numbers outside 1 to 4 change nothing and skip the save. The line becomes a single space,
	 * not "-", so a reset line still counts as created in signCreated.
	 */
	public static void resetLine(Player p, int number) {
		if (number == 1) {
			getConfig().set(p.getUniqueId().toString() + ".SIGN.Line1", " ");
			save();
		} else {
			if (number == 2) {
				getConfig().set(p.getUniqueId().toString() + ".SIGN.Line2", " ");
				save();
			} else {
				if (number == 3) {
					getConfig().set(p.getUniqueId().toString() + ".SIGN.Line3", " ");
					save();
				} else {
					if (number == 4) {
						getConfig().set(p.getUniqueId().toString() + ".SIGN.Line4", " ");
						save();
					}
				}
			}
		}
	}

	public static void resetLine(OfflinePlayer p, int number) {
		if (number == 1) {
			getConfig().set(p.getUniqueId().toString() + ".SIGN.Line1", " ");
			save();
		} else {
			if (number == 2) {
				getConfig().set(p.getUniqueId().toString() + ".SIGN.Line2", " ");
				save();
			} else {
				if (number == 3) {
					getConfig().set(p.getUniqueId().toString() + ".SIGN.Line3", " ");
					save();
				} else {
					if (number == 4) {
						getConfig().set(p.getUniqueId().toString() + ".SIGN.Line4", " ");
						save();
					}
				}
			}
		}
	}

	/**
	 * Returns false only when all four lines are exactly "-"; a missing entry makes getString
	 * return null, which fails the equals check, so a player with no stored lines also gets true.
	 */
	public static boolean signCreated(Player p) {
		if ("-".equals(getConfig().getString(p.getUniqueId().toString() + ".SIGN.Line1"))
				&& "-".equals(getConfig().getString(p.getUniqueId().toString() + ".SIGN.Line2"))
				&& "-".equals(getConfig().getString(p.getUniqueId().toString() + ".SIGN.Line3"))
				&& "-".equals(getConfig().getString(p.getUniqueId().toString() + ".SIGN.Line4"))) {
			return false;
		} else
			return true;
	}

	public static boolean signCreated(OfflinePlayer p) {
		if ("-".equals(getConfig().getString(p.getUniqueId().toString() + ".SIGN.Line1"))
				&& "-".equals(getConfig().getString(p.getUniqueId().toString() + ".SIGN.Line2"))
				&& "-".equals(getConfig().getString(p.getUniqueId().toString() + ".SIGN.Line3"))
				&& "-".equals(getConfig().getString(p.getUniqueId().toString() + ".SIGN.Line4"))) {
			return false;
		} else
			return true;
	}

	/**
	 * 0-based mapping: 0 reads Line1 and 3 reads Line4; any other number falls through to null.
	 */
	public static String getLine(Player p, int number) {
		if (number == 0) {
			return getConfig().getString(p.getUniqueId().toString() + ".SIGN.Line1");
		} else {
			if (number == 1) {
				return getConfig().getString(p.getUniqueId().toString() + ".SIGN.Line2");
			} else {
				if (number == 2) {
					return getConfig().getString(p.getUniqueId().toString() + ".SIGN.Line3");
				} else {
					if (number == 3) {
						return getConfig().getString(p.getUniqueId().toString() + ".SIGN.Line4");
					}
				}
			}
		}
		return null;
	}

	/**
	 * Uses the same 0-based mapping as getLine; for example, number 2 writes Line3 and saves,
	 * while out-of-range numbers are ignored without saving.
	 */
	public static void setLine(Player p, int number, String text) {
		if (number == 0) {
			getConfig().set(p.getUniqueId().toString() + ".SIGN.Line1", text);
			save();
		} else {
			if (number == 1) {
				getConfig().set(p.getUniqueId().toString() + ".SIGN.Line2", text);
				save();
			} else {
				if (number == 2) {
					getConfig().set(p.getUniqueId().toString() + ".SIGN.Line3", text);
					save();
				} else {
					if (number == 3) {
						getConfig().set(p.getUniqueId().toString() + ".SIGN.Line4", text);
						save();
					}
				}
			}
		}
	}

	public static void updateIGN(Player p) {
		getConfig().set(p.getUniqueId().toString() + ".IGN", p.getName());
		save();
	}

	/**
	 * True whenever the stored IGN differs from the current name, including when no IGN is stored;
	 * updateIGN brings the two back in line.
	 */
	public static boolean outdatedIGN(Player p) {
		if (p.getName().equals(getConfig().getString(p.getUniqueId().toString() + ".IGN"))) {
			return false;
		} else
			return true;
	}

	/**
	 * contains on the bare UUID key matches the whole section createPlayer writes, so any stored
	 * data for the player counts as existing.
	 */
	public static boolean userExist(Player p) {
		if (getConfig().contains(p.getUniqueId().toString())) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean userExist(OfflinePlayer p) {
		if (getConfig().contains(p.getUniqueId().toString())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Writes the entire in-memory configuration to the players data file; an IOException is only
	 * printed, so the change stays in memory but may be missing on disk.
	 */
	public static void save() {
		try {
			getConfig().save(main.getInstnace().playersdataf);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
