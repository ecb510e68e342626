/*
 * Plugin entry point that loads config.yml and playersdata.yml, registers two commands and three
 * listeners, and exposes itself through a static instance that PlayersData reads. onEnable sets
 * that instance first, loads both files, and then gives each player already online a data entry if
 * they lack one. The public lists and maps keep per-player state on this single object, and every
 * command and listener receives it in its constructor. The message strings are built from the
 * plugin config when the object is constructed.
 */
package me.AmiT177.asign;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import me.AmiT177.asign.cmds.Cmd_aSign;
import me.AmiT177.asign.cmds.Cmd_aSignAdmin;
import me.AmiT177.asign.events.Event_AsyncPlayerChat;
import me.AmiT177.asign.events.Event_PlayerJoin;
import me.AmiT177.asign.events.Event_SignChange;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {


	// NR1 - MAIN LINE
	public ArrayList<Player> pline1 = new ArrayList<>();
	public ArrayList<Player> pline2 = new ArrayList<>();
	public ArrayList<Player> pline3 = new ArrayList<>();
	public ArrayList<Player> pline4 = new ArrayList<>();
	public HashMap<Player, String> line1 = new HashMap<>();
	public HashMap<Player, String> line2 = new HashMap<>();
	public HashMap<Player, String> line3 = new HashMap<>();
	public HashMap<Player, String> line4 = new HashMap<>();


	// NR2 - END PRODUCT

	public ArrayList<Player> epline1 = new ArrayList<>();
	public ArrayList<Player> epline2 = new ArrayList<>();
	public ArrayList<Player> epline3 = new ArrayList<>();
	public ArrayList<Player> epline4 = new ArrayList<>();


	// NR3 - CONFIG AND PLAYERSDATA
	public File configf;
	/**
	 * playersdataf is the file that PlayersData.save writes to, and playersdata is the in-memory
	 * copy that PlayersData.getConfig returns.
	 */
	public File playersdataf;
	/**
	 * Loaded by createFiles; the message fields below read JavaPlugin's own getConfig instead of
	 * this field.
	 */
	public FileConfiguration config;
	public FileConfiguration playersdata;


	/**
	 * Null until onEnable assigns it.
	 */
	public static main instance;

	@Override
	public void onEnable() {
		// Assigned before anything goes through PlayersData, whose getConfig reads this field.
		instance = this;

		// PLUGIN ON
		createFiles();
		ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
		console.sendMessage(ChatColor.GOLD + "====================================");
		console.sendMessage(" ");
		console.sendMessage(ChatColor.AQUA + "[aSign]" + " Has Been" + ChatColor.GREEN + ChatColor.BOLD + " Enabled!");
		console.sendMessage(ChatColor.AQUA + "[aSign] Plugin made by" + ChatColor.RED + ChatColor.BOLD + " ExampleDev");
		console.sendMessage(" ");
		console.sendMessage(ChatColor.GOLD + "====================================");

		registerCmds();
		registerEvents();

		// Covers players who are already online when the plugin enables; each one without stored
		// data gets createPlayer's default entry, which saves the file once per player.
		for (Player po : Bukkit.getOnlinePlayers()) {
			if (!PlayersData.userExist(po)) {
				PlayersData.createPlayer(po);
			}
		}

	}

	@Override
	public void onDisable() {

		// PLUGIN OFF
		ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
		console.sendMessage(ChatColor.GOLD + "====================================");
		console.sendMessage(" ");
		console.sendMessage(ChatColor.AQUA + "[aSign]" + " Has Been" + ChatColor.RED + ChatColor.BOLD + " Disabled!");
		console.sendMessage(ChatColor.AQUA + "[aSign] Plugin made by" + ChatColor.RED + ChatColor.BOLD + " ExampleDev");
		console.sendMessage(" ");
		console.sendMessage(ChatColor.GOLD + "====================================");

	}

	/**
	 * These initializers run during construction, before onEnable, and take their text from
	 * JavaPlugin's getConfig; a trailing space is added so a message can follow directly.
	 */
	public String prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix") + " ");
	public String nopermcmd = prefix
			+ ChatColor.translateAlternateColorCodes('&', getConfig().getString("noperm-cmd") + " ");
	public String nopermuse = prefix
			+ ChatColor.translateAlternateColorCodes('&', getConfig().getString("noperm-use") + " ");

	/**
	 * getCommand looks these names up in the plugin's plugin.yml, so they must match the commands
	 * declared there.
	 */
	public void registerCmds() {
		getCommand("asign").setExecutor(new Cmd_aSign(this));
		getCommand("asignadmin").setExecutor(new Cmd_aSignAdmin(this));
	}

	public void registerEvents() {
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new Event_PlayerJoin(this), this);
		pm.registerEvents(new Event_SignChange(this), this);
		pm.registerEvents(new Event_AsyncPlayerChat(this), this);
	}

	public FileConfiguration getPlayersDataConfig() {
		return this.playersdata;
	}

	/**
	 * Copies each bundled default only when its file is missing, because saveResource with false
	 * never overwrites, and then parses both files into fresh YamlConfiguration objects. A
	 * malformed file is logged and loading continues.
	 */
	private void createFiles() {
		configf = new File(getDataFolder(), "config.yml");
		playersdataf = new File(getDataFolder(), "playersdata.yml");
		if (!configf.exists()) {
			configf.getParentFile().mkdirs();
			saveResource("config.yml", false);
		}
		if (!playersdataf.exists()) {
			playersdataf.getParentFile().mkdirs();
			saveResource("playersdata.yml", false);
		}
		config = new YamlConfiguration();
		playersdata = new YamlConfiguration();
		// An IOException from either load lands in this outer catch, so a read failure on
		// config.yml skips loading playersdata.yml.
		try {
			try {
				config.load(configf);
			} catch (InvalidConfigurationException e) {
				getLogger().severe(String.format(" - " + "config.yml" + " - wrong configuration!", getDescription().getName()));
				e.printStackTrace();
			}
			try {
				playersdata.load(playersdataf);
			} catch (InvalidConfigurationException e) {
				getLogger().severe(String.format(" - " + "playersdata.yml" + " - wrong configuration!", getDescription().getName()));
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the instance set in onEnable, or null if called before it.
	 */
	public static main getInstnace() {
		return instance;
	}
}
