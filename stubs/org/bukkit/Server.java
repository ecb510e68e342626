// Stand-in for a Minecraft server, and for the Bukkit API's Server: it loads the plugin that plugin.yml names,
// enables it, and turns each line typed on standard input into a player joining or leaving, a command, a sign or chat.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Server is an interface that a real server implements, whereas here it is a concrete
 * class that also reads its own input loop in main.
 */
public class Server {

	private final File pluginsFolder;
	private final PrintStream out;
	private final ConsoleCommandSender console;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private PluginManager pluginManager;
	private PluginDescriptionFile description;
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.run(line);
		}
		server.stop();
	}

	public Server(File pluginsFolder, PrintStream out) throws ReflectiveOperationException {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		console = new ConsoleCommandSender(out);
		Bukkit.setServer(this);
		load();
	}

	private void load() throws ReflectiveOperationException {
		pluginManager = new PluginManager();
		description = new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		for (String name : description.getCommands().keySet()) {
			commands.put(name, new PluginCommand());
		}
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public void run(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split(" +", 2);
		String rest = words.length > 1 ? words[1] : "";
		if (words[0].isEmpty()) {
			return;
		} else if (words[0].equals("join")) {
			String[] joining = rest.split(" +");
			Player player = new Player(joining[0], Set.of(Arrays.copyOfRange(joining, 1, joining.length)), out);
			players.put(player.getName(), player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("quit")) {
			players.remove(rest);
		} else if (words[0].equals("reload")) {
			stop();
			load();
		} else if (words[0].startsWith("/")) {
			dispatch(console, line.trim().substring(1));
		} else if (!players.containsKey(words[0])) {
			out.println(words[0] + " is not online.");
		} else if (rest.startsWith("/")) {
			dispatch(players.get(words[0]), rest.substring(1));
		} else if (rest.equals("sign") || rest.startsWith("sign ")) {
			String[] lines = {"", "", "", ""};
			String[] written = rest.substring(4).trim().split("\\|", -1);
			System.arraycopy(written, 0, lines, 0, Math.min(4, written.length));
			SignChangeEvent event = new SignChangeEvent(new Block(), players.get(words[0]), lines);
			pluginManager.callEvent(event);
			out.println(event.getBlock().isBroken() ? words[0] + "'s sign broke." : words[0] + "'s sign: " + String.join("|", lines));
		} else {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(players.get(words[0]), rest);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				out.println("<" + words[0] + "> " + rest);
			}
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] args = commandLine.split(" +");
		PluginCommand command = commands.get(args[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
		}
	}

	public void stop() {
		plugin.onDisable();
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	/**
	 * The name must match exactly, case included, whereas Bukkit's getPlayer also falls back to an
	 * online player whose name starts with the given text, ignoring case.
	 */
	public Player getPlayer(String name) {
		return players.get(name);
	}

	/**
	 * A new OfflinePlayer is built from the name on every call, with no lookup of whether that
	 * player has ever joined.
	 */
	public OfflinePlayer getOfflinePlayer(String name) {
		return new OfflinePlayer(name);
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getPluginsFolder() {
		return pluginsFolder;
	}
}
