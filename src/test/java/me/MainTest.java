/*
 * Tests the plugin's heal, feed and reload commands and its config file against the stub Server.
 * Before each test the config file is deleted and the plugin is enabled from the test class
 * loader, so its defaults are written afresh. Steve holds five permission nodes and Alex holds
 * none. Each check reads the last message a sender got, plus the health or food level the command
 * set.
 */
package me;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

public class MainTest {
	static final String HEAL = "&6[Heal]&f ", FEED = "&6[Feed]&f ";
	final File file = new File("plugins/SimpleHealAndFeed/config.yml");
	final Server server = new Server();
	/**
	 * join takes the part before the colon as the name and the comma-separated rest as permission
	 * nodes.
	 */
	final Player steve = server.join("Steve:SimpleHF.heal.use,SimpleHF.heal.use.others,SimpleHF.feed.use,SimpleHF.feed.use.others,SimpleHF.reload");
	/**
	 * Without a colon, the permission list holds just an empty string.
	 */
	final Player alex = server.join("Alex");

	@Before
	public void enable() throws Exception {
		// Deleting the file first makes enabling write the defaults, which the first test compares
		// against.
		file.delete();
		server.enable(getClass().getClassLoader());
	}

	Object read() throws Exception {
		return new Yaml().load(new String(Files.readAllBytes(file.toPath())));
	}

	void edit() throws Exception {
		Files.write(file.toPath(), "Message:\n  SuccessHeal: Edited\n".getBytes());
	}

	static String said(CommandSender sender) {
		// Turning section signs back into & lets expected texts be written as they appear in
		// config.yml.
		return sender.messages.get(sender.messages.size() - 1).replace('\u00a7', '&');
	}

	void answers(String line, CommandSender sender, String message) {
		server.dispatch(line);
		assertEquals(message, said(sender));
	}

	@Test
	public void enablingWritesDefaultsAndKeepsSetValues() throws Exception {
		Map<String, Map<String, Object>> defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		assertEquals(defaults, read());
		edit();
		// Enabling a second time must keep the edited value and refill the rest of the file from
		// the defaults.
		server.enable(getClass().getClassLoader());
		defaults.get("Message").put("SuccessHeal", "Edited");
		assertEquals(defaults, read());
	}

	@Test
	public void healsSender() {
		answers("Steve heal", steve, HEAL + "&aHealed.");
		assertEquals(20, steve.health, 0);
	}

	@Test
	public void healsPlayerOnline() {
		// Player names match ignoring case, and dispatch strips a leading slash, so /heal alex
		// reaches Alex.
		answers("Steve heal Nobody", steve, HEAL + "&cNot online.");
		answers("Steve /heal alex", alex, HEAL + "&aYou were healed.");
		assertEquals(20, alex.health, 0);
		assertEquals(HEAL + "&aHealed Alex.", said(steve));
	}

	@Test
	public void feedsPlayer() {
		answers("Steve feed Alex", alex, FEED + "&aYou were fed.");
		assertEquals(20, alex.foodLevel);
		assertEquals(FEED + "&aFed Alex.", said(steve));
	}

	@Test
	public void healAndFeedShareTheCooldown() {
		server.dispatch("Steve heal");
		answers("Steve feed", steve, FEED + "&cWait a moment.");
		// A heal at tick 0 still blocks at tick 99 and no longer at tick 100: a 100-tick cooldown,
		// which is five seconds at 20 ticks a second.
		server.runUntil(99);
		answers("Steve heal", steve, HEAL + "&cWait a moment.");
		server.runUntil(100);
		answers("Steve feed", steve, FEED + "&aFed.");
		assertEquals(20, steve.foodLevel);
	}

	@Test
	public void refusesWithoutPermission() {
		for (String command : new String[] {"heal", "feed", "HFReload"}) {
			answers("Alex " + command, alex, HEAL + "&cNo permission.");
		}
	}

	@Test
	public void reloadReadsTheEditedConfig() throws Exception {
		edit();
		answers("Steve HFReload", steve, "&6&l[&eSimpleHF&6&l]: &aReloaded.");
		answers("Steve heal", steve, HEAL + "Edited");
	}

	@Test
	public void refusesTheConsole() {
		// One word names no player, so dispatch sends the line as the console.
		answers("heal", server.console, "&cThe console cannot use commands of SimpleHealAndFeed! :P!");
	}
}
