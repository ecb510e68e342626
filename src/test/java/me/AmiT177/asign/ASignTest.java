/*
 * These tests exercise the aSign plugin end to end by feeding text lines to a Server built over a
 * temporary plugins folder, then checking both what was printed and what ended up in config.yml
 * and playersdata.yml. Every test calls start() before anything else, and all output goes into one
 * shared buffer that run() clears before each batch. A line beginning with a player's name acts as
 * that player's command or chat. A line beginning with a verb such as join, quit, sign or reload
 * acts on the server itself. Stored entries are found under the player's name-derived UUID, so the
 * same name reaches the same entry after a quit, reload or restart.
 */
package me.AmiT177.asign;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Drives aSign through the stand-in server with typed lines, as a player or the console would.
class ASignTest {

	/**
	 * JUnit supplies a fresh directory for each test, so every test starts with no plugin files
	 * and none of them leak into the next.
	 */
	@TempDir
	File dir;

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	private void start() throws Exception {
		// The print stream autoflushes, so every println is already in the buffer when run()
		// returns; calling start() again over the same dir reopens the files written earlier.
		server = new Server(new File(dir, "plugins"), new PrintStream(output, true, StandardCharsets.UTF_8));
	}

	// what the server printed for these lines
	private String run(String... lines) throws Exception {
		// The buffer is cleared so the result holds only these lines' output, not earlier join
		// messages or prompts.
		output.reset();
		for (String line : lines) {
			server.run(line);
		}
		// This decodes with the same charset the stream encodes with, because the § colour marker
		// is two bytes in UTF-8.
		return output.toString(StandardCharsets.UTF_8);
	}

	private String setup(String name, String line1, String line2, String line3, String line4) throws Exception {
		// For example, setup("Alice", "One", "-", "Three", "Four") sends "Alice /asign setup",
		// then "Alice One", "Alice -" and so on, as five separate lines.
		return run(name + " /asign setup", name + " " + line1, name + " " + line2, name + " " + line3, name + " " + line4);
	}

	private File file(String name) {
		return new File(dir, "plugins/aSign/" + name);
	}

	private YamlConfiguration playersData() throws Exception {
		// A new configuration is loaded on each call, so every lookup sees the file as the last
		// command left it.
		YamlConfiguration data = new YamlConfiguration();
		data.load(file("playersdata.yml"));
		return data;
	}

	private String stored(String name, String key) throws Exception {
		// The key is nested under the UUID, for example "<uuid>.SIGN.Line4".
		return playersData().getString(new OfflinePlayer(name).getUniqueId() + "." + key);
	}

	@Test
	void enableWritesFilesAndJoinCreatesAndUpdatesEntries() throws Exception {
		start();
		assertTrue(file("config.yml").exists() && file("playersdata.yml").exists());
		assertTrue(run("join Alice asign.use", "join Bob").contains("[Alice] §6[§baSign§6] §6This plugin made by"));
		assertEquals("Alice", stored("Alice", "IGN"));
		assertEquals("-", stored("Alice", "SIGN.Line4"));

		run("quit Alice");
		YamlConfiguration data = playersData();
		// While Alice is offline, her stored name is made stale and Bob's whole entry is removed;
		// the reload must rebuild Bob's entry because he is still online.
		data.set(new OfflinePlayer("Alice").getUniqueId() + ".IGN", "OldName");
		data.set(new OfflinePlayer("Bob").getUniqueId().toString(), null);
		data.save(file("playersdata.yml"));
		run("reload");
		assertEquals("Bob", stored("Bob", "IGN"));
		run("join Alice");
		assertEquals("Alice", stored("Alice", "IGN"));

		server.stop();
		YamlConfiguration config = new YamlConfiguration();
		config.load(file("config.yml"));
		// Because config.yml now exists, the next start loads it instead of the bundled copy, so
		// the join message is turned off.
		config.set("message-onjoin", false);
		config.save(file("config.yml"));
		start();
		assertFalse(run("join Carol").contains("This plugin made by"));
	}

	@Test
	void setupStoresFourChatLines() throws Exception {
		start();
		run("join Alice asign.use");
		assertTrue(setup("Alice", "One", "-", "Three", "Four").contains("Sign setup completed!"));
		assertEquals("One", stored("Alice", "SIGN.Line1"));
		// A typed "-" is stored as a single space.
		assertEquals(" ", stored("Alice", "SIGN.Line2"));
		assertEquals("Four", stored("Alice", "SIGN.Line4"));
	}

	@Test
	void editReplacesOneLine() throws Exception {
		start();
		run("join Alice asign.use");
		setup("Alice", "One", "Two", "Three", "Four");
		assertTrue(run("Alice /asign edit 3", "Alice New").contains("Line 3 edited!"));
		assertEquals("New", stored("Alice", "SIGN.Line3"));
		assertEquals("Two", stored("Alice", "SIGN.Line2"));
	}

	@Test
	void showPrintsTheStoredSign() throws Exception {
		start();
		run("join Alice asign.use");
		assertTrue(run("Alice /asign show").contains("You didnt set your sign yet!"));
		setup("Alice", "One", "Two", "Three", "Four");
		assertTrue(run("Alice /asign show").contains("[Alice] One\n[Alice] Two\n[Alice] Three\n[Alice] Four\n"));
	}

	@Test
	void signGetsTheStoredLines() throws Exception {
		start();
		run("join Alice asign.use");
		setup("Alice", "One", "-", "Three", "Four");
		// Only a sign whose first line is [aSign] is filled from storage, with its lines joined by
		// '|'. Other text stays as typed, with empty lines left empty.
		assertEquals("Alice's sign: One| |Three|Four\n", run("Alice sign [aSign]"));
		assertEquals("Alice's sign: hello|||\n", run("Alice sign hello"));
	}

	@Test
	void adminShowsDeletesAndClearsOfflineAndOnlinePlayers() throws Exception {
		start();
		run("join Alice asign.use");
		setup("Alice", "One", "Two", "Three", "Four");
		run("quit Alice", "join Bob asign.admin");
		// Alice has quit, so the admin commands act on her stored entry alone.
		assertTrue(run("Bob /asignadmin show Alice").contains("[Bob] One\n[Bob] Two\n[Bob] Three\n[Bob] Four\n"));
		run("Bob /asignadmin delete Alice 2");
		assertEquals(" ", stored("Alice", "SIGN.Line2"));
		run("Bob /asignadmin clear Alice");
		// A clear stores raw &-codes, and the admin's name goes on the last line.
		assertEquals("&cThis", stored("Alice", "SIGN.Line1"));
		assertEquals("Bob", stored("Alice", "SIGN.Line4"));

		run("join Alice asign.use");
		assertTrue(run("Bob /asignadmin delete Alice 1").contains("[Alice] §6[§baSign§6] §cYour line number §61§c deleted from your sign by §6Bob"));
		assertEquals(" ", stored("Alice", "SIGN.Line1"));
		assertTrue(run("Bob /asignadmin clear Alice").contains("[Alice] §6[§baSign§6] §cBob§a cleared your sign!"));
		// The & codes come back as § when shown.
		assertTrue(run("Bob /asignadmin show Alice").contains("[Bob] §cThis\n[Bob] §cSign\n[Bob] §cGot Cleared By\n[Bob] Bob\n"));
	}

	@Test
	void helpCreditsAndPermsListings() throws Exception {
		start();
		run("join Alice asign.use asign.admin");
		assertTrue(run("Alice /asign help").contains("[Alice] §6/aSign edit§a <line-number>"));
		assertTrue(run("Alice /asign credits").contains("Plugin made by"));
		assertTrue(run("Alice /asignadmin help").contains("[Alice] §6/aSignAdmin delete§c <player> §a<line-number>"));
		assertTrue(run("Alice /asignadmin perms").contains("asign.admin"));
	}

	@Test
	void chatInputRules() throws Exception {
		start();
		run("join Alice asign.use");
		String tooLong = run("Alice /asign setup", "Alice sixteen letters!");
		assertTrue(tooLong.contains("The length cant be above 15 letters") && tooLong.contains("Please insert line number 1"));
		assertTrue(run("Alice /asign setup").contains("You are already in the setup mode!"));
		assertTrue(run("Alice /asign edit 1").contains("You are already in the setup mode!"));
		// Here "Alice quit" is chat that cancels the setup, unlike the server line "quit Alice";
		// the line already typed is not saved.
		assertTrue(run("Alice One", "Alice quit").contains("Setup cancelled."));
		assertEquals("-", stored("Alice", "SIGN.Line1"));

		run("Alice /asign edit 2");
		assertTrue(run("Alice /asign setup").contains("You are already in the editing mode!"));
		assertTrue(run("Alice quit").contains("Editing cancelled."));
		assertEquals("-", stored("Alice", "SIGN.Line2"));
		// Outside any mode, chat passes through unchanged.
		assertEquals("<Alice> just chatting\n", run("Alice just chatting"));
	}

	@Test
	void colourCodesNeedTheColourPermission() throws Exception {
		start();
		run("join Alice asign.use asign.color", "join Bob asign.use");
		// Only a holder of asign.color gets &c turned into §c, both in the echo and on the sign.
		assertTrue(setup("Alice", "&cRed", "-", "-", "-").contains("[Alice] §cRed\n"));
		assertTrue(setup("Bob", "&cRed", "-", "-", "-").contains("[Bob] &cRed\n"));
		assertEquals("Alice's sign: §cRed| | | \n", run("Alice sign [aSign]"));
		assertEquals("Bob's sign: &cRed| | | \n", run("Bob sign [aSign]"));
	}

	@Test
	void signRefusals() throws Exception {
		start();
		run("join Alice", "join Bob asign.use");
		// Without asign.use, the sign's block is broken after the refusal.
		assertEquals("[Alice] §6[§baSign§6] §cYou dont have permission to use aSign signs. \nAlice's sign broke.\n", run("Alice sign [aSign]"));
		String noSign = run("Bob sign [aSign]");
		assertTrue(noSign.contains("You didnt set your sign yet!") && noSign.endsWith("Bob's sign broke.\n"));
		run("Bob /asign setup");
		String inSetup = run("Bob sign [aSign]");
		// During setup, the sign keeps its typed text instead of breaking.
		assertTrue(inSetup.contains("You are in the middle of the setup mode!") && inSetup.endsWith("Bob's sign: [aSign]|||\n"));
	}

	@Test
	void lineNumberAndPlayerChecks() throws Exception {
		start();
		run("join Alice asign.use", "join Bob asign.admin");
		assertTrue(run("Alice /asign edit").contains("You have to add the line number(1-4)."));
		assertTrue(run("Alice /asign edit x").contains("Its not a number..."));
		assertTrue(run("Alice /asign edit 5").contains("the number needs to be between 1-4."));
		assertTrue(run("Bob /asignadmin delete Alice").contains("Right usage: /aSignAdmin delete <player> <line-number>"));
		assertTrue(run("Bob /asignadmin delete Alice x").contains("Its not a number..."));
		assertTrue(run("Bob /asignadmin delete Alice 0").contains("the number needs to be between 1-4."));
		assertTrue(run("Bob /asignadmin clear Alice").contains("The player didnt create a sign yet."));
		run("quit Alice");
		assertTrue(run("Bob /asignadmin show Alice").contains("The player didnt create a sign yet."));
		assertTrue(run("Bob /asignadmin show Nobody").contains("Player not found in the system."));
		assertTrue(run("Bob /asignadmin delete Nobody 1").contains("Player not found in the system."));
	}

	@Test
	void permissionAndSenderChecks() throws Exception {
		start();
		run("join Alice");
		String noPermission = "[Alice] §6[§baSign§6] §cYou dont have permission to use this command. \n";
		assertEquals(noPermission, run("Alice /asign setup"));
		assertEquals(noPermission, run("Alice /asignadmin show Alice"));
		// A line with no name runs as the console, which is refused; the two commands end their
		// refusals with different punctuation.
		assertEquals("You have to be a player!\n", run("/asign help"));
		assertEquals("You have to be a player.\n", run("/asignadmin help"));
	}
}
