/*
 * Drives the PlayerCops plug-in end to end through the Server class under stubs. Before each test,
 * a new Server is built on an empty temporary folder and loads the compiled classes in
 * target/classes. That runs the plug-in's onEnable, which the tests expect to write config.yml and
 * Data.yml under plugins/PlayerCops. Each test types console lines through run, which captures
 * everything printed, and checks that text or the YAML files read back through file. Calling start
 * again inside a test builds a new Server on the same folder, so it acts as a restart that reads
 * the saved files back.
 */
package me.lordalia.playercops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the plug-in in the stand-in server through its plugin.yml, as the README's start does, and
 * types console lines at it. One test a job of ../shared/jobs.md.
 */
public class PlayerCopsTest {

	/**
	 * Each test gets an empty root folder, so no config, kit or wanted data carries over from
	 * another test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;

	@Before
	public void start() throws Exception {
		// The Server constructor also points Bukkit.server at the new instance, so a second call
		// drops every joined player and gives later calls the fresh server.
		server = new Server(folder.getRoot());
		server.load(new File("target/classes"));
	}

	/**
	 * The stubs report everything through println: player messages as "[name] text", console
	 * dispatches, broadcasts, and whether each event was cancelled. So swapping System.out
	 * captures all of it, including output from joins in the same call. The finally block puts the
	 * real stream back even if a line throws; Server.run already catches and prints most errors as
	 * "Error: ...".
	 */
	private String run(String... lines) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			for (String line : lines) {
				server.run(line);
			}
		} finally {
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Reads a fresh copy from disk each time, so assertions see what the plug-in saved rather than
	 * what it holds in memory; a missing file yields an empty configuration.
	 */
	private FileConfiguration file(String name) {
		return YamlConfiguration.loadConfiguration(new File(folder.getRoot(), "plugins/PlayerCops/" + name));
	}

	// Changes a value in config.yml, then restarts.
	private void setConfig(String path, Object value) throws Exception {
		FileConfiguration config = file("config.yml");
		config.set(path, value);
		config.save(new File(folder.getRoot(), "plugins/PlayerCops/config.yml"));
		// The restart lets the plug-in read the edited value at enable; any players joined before
		// it are gone, so callers join them again.
		start();
	}

	@Test
	public void startWritesEveryDefaultAndKeepsChangedValues() throws Exception {
		assertTrue(new File(folder.getRoot(), "plugins/PlayerCops/Data.yml").exists());
		FileConfiguration config = file("config.yml");
		for (String path : new String[] {"Color.Main", "Color.Secondary", "NoPermission.SendMessage", "NoPermission.Message", "Wanted.List.OnlineOnly", "Wanted.Cooldown", "Cop.CanOnlyHitWanted", "Cop.DeathMessage.ByEntity", "Cop.DeathMessage.ByOther", "Cop.Commands.ToggleOn", "Cop.Commands.ToggleOff", "Cop.Compass.Name"}) {
			assertTrue(path, config.contains(path));
		}
		assertEquals(2, config.getStringList("Cop.Compass.Lore").size());
		// After a restart, the edited colour must survive in the file, which shows that missing
		// defaults are filled in without overwriting changed values, and "&a" must reach the
		// message as "§a".
		setConfig("Color.Main", "&a");
		assertTrue(run("join Steve op", "Steve /cop respawn").contains("[Steve] \u00a7aSet Cop respawn"));
		assertEquals("&a", file("config.yml").getString("Color.Main"));
	}

	@Test
	public void copTogglesBetweenOwnInventoryAndKit() {
		// "[console] command Steve" is printed by Bukkit.dispatchCommand, so it shows the plug-in
		// ran its configured toggle command as the console. The five stones must vanish while
		// Steve is a cop and come back in slot 0 afterwards.
		String on = run("join Steve op", "give Steve STONE 5", "Steve /cop", "info Steve");
		assertTrue(on.contains("[Steve] \u00a7bYou are now a cop.") && on.contains("[console] command Steve"));
		assertFalse(on.contains("STONE"));
		String off = run("Steve /cop", "info Steve");
		assertTrue(off.contains("[Steve] \u00a7bYou are no longer a cop.") && off.contains("[console] command Steve"));
		assertTrue(off.contains("slot 0: STONE x5"));
		// Without a sub-permission any argument toggles.
		assertTrue(run("join Bob playercops.command.cop", "Bob /cop edit").contains("[Bob] \u00a7bYou are now a cop."));
	}

	@Test
	public void copRespawnStoresLocation() {
		assertTrue(run("join Steve op", "tp Steve 5 70 -3", "Steve /cop respawn").contains("Set Cop respawn to your location."));
		// Data.yml stores the respawn as a Location object whose toString gives "x y z".
		assertEquals("5.0 70.0 -3.0", file("Data.yml").get("Respawn").toString());
	}

	@Test
	public void copCompassGivesNamedCompasses() {
		String compass = "COMPASS x1 \"\u00a7bCop Compass\" [\u00a7eYou can use the cop compass, \u00a7eto track wanted players.]";
		String info = run("join Steve op", "Steve /cop compass 2", "Steve /cop compass x", "info Steve");
		// Counts occurrences: splitting with limit -1 keeps trailing empty pieces, so pieces minus
		// one is the match count. Two compasses from "compass 2" and one from "compass x" give 3
		// matches, or 4 pieces.
		assertEquals(3, info.split(Pattern.quote(compass), -1).length - 1);
		assertTrue(run("Steve /cop foo").contains("[Steve] \u00a7b/Cop Edit:Respawn:Compass"));
	}

	@Test
	public void wantedListsWantedPlayers() throws Exception {
		assertTrue(run("join Steve op", "Steve /wanted").contains("[Steve] \u00a7bThere are no wanted players right now."));
		// Alex hitting Steve while Steve is a cop makes Alex wanted at one star, printed as "§6*"
		// after the name.
		assertTrue(run("join Alex", "Steve /cop", "hit Alex Steve 2", "Steve /wanted").contains("[Steve] \u00a7bWanted Players:\n[Steve] \u00a7f - \u00a7bAlex\u00a76*\n"));
		start();
		// After the restart Alex has not rejoined, and the offline Alex is listed with no star.
		assertTrue(run("join Steve op", "Steve /wanted").contains("[Steve] \u00a7f - \u00a7bAlex\n"));
		setConfig("Wanted.List.OnlineOnly", true);
		assertTrue(run("join Steve op", "Steve /wanted").contains("There are no wanted players right now."));
		assertTrue(run("join Alex", "Steve /wanted").contains("[Steve] \u00a7f - \u00a7bAlex\u00a76*\n"));
		List<String> lines = new ArrayList<>();
		// Sixteen more wanted players, seventeen in all, switch the reply to a single
		// comma-separated line.
		for (int i = 0; i < 16; i++) {
			lines.add("join P" + i);
			lines.add("hit P" + i + " Steve 1");
		}
		lines.add("Steve /wanted");
		assertTrue(run(lines.toArray(new String[0])).contains("[Steve] \u00a7bWanted Players: \u00a7f\u00a7bAlex\u00a7f, \u00a7bP0\u00a7f, \u00a7bP1\u00a7f, "));
	}

	@Test
	public void wantedSelectPointsCompassAtWantedPlayer() {
		// In order, the expected replies are for: Alex while no compass is held, Bob who is not
		// wanted, an unknown name, "eve" (the stub's getPlayer needs a whole name), a missing
		// argument, and Alex once the compass is given.
		String select = run("join Steve op", "join Alex", "join Bob", "Steve /cop", "hit Alex Steve 2", "Steve /wanted select Alex", "Steve /wanted select Bob", "Steve /wanted select Nobody", "Steve /wanted select eve", "Steve /wanted select", "Steve /cop compass", "tp Alex 7 64 7", "Steve /wanted select Alex", "info Steve");
		assertTrue(select, select.contains("[Steve] \u00a7bHold a compass!\n[Steve] \u00a7bThat player is not wanted.\n[Steve] \u00a7bInvalid Player.\n[Steve] \u00a7bInvalid Player.\n[Steve] \u00a7b/Wanted Select [Player]\n[Steve] \u00a7bTarget set to Alex\n"));
		// The compass target is copied from Alex's location after the teleport to 7 64 7.
		assertTrue(select, select.contains("compass target 7.0 64.0 7.0"));
	}

	@Test
	public void hittingACopRaisesAWantedLevelThatCoolsDown() throws Exception {
		// With a one-second cooldown and "wait 1" running 20 ticks, each wait removes one star:
		// two hits give two stars, then one, then none. A single hit followed by a wait clears
		// again. Six more hits show only five stars, so the level stops at five.
		setConfig("Wanted.Cooldown", 1);
		assertTrue(run("join Steve op", "join Alex", "Steve /cop", "hit Alex Steve 2", "hit Alex Steve 2", "Steve /wanted").contains("Alex\u00a76*\u00a76*\n"));
		assertTrue(run("wait 1", "Steve /wanted").contains("Alex\u00a76*\n"));
		assertTrue(run("wait 1", "Steve /wanted").contains("There are no wanted players right now."));
		assertTrue(run("hit Alex Steve 1", "wait 1", "Steve /wanted").contains("There are no wanted players right now."));
		String six = run("hit Alex Steve 1", "hit Alex Steve 1", "hit Alex Steve 1", "hit Alex Steve 1", "hit Alex Steve 1", "hit Alex Steve 1", "Steve /wanted");
		assertTrue(six, six.contains("Alex\u00a76*\u00a76*\u00a76*\u00a76*\u00a76*\n"));
	}

	@Test
	public void deathsMakeKillersWantedAndClearTheDead() {
		// Alex kills Bob with 30 damage against 20 health and becomes wanted. Steve, as a cop,
		// then kills Bob and must not be listed. Alex dying in lava clears Alex from the list.
		String kills = run("join Steve op", "join Alex", "join Bob", "hit Alex Bob 30", "Steve /cop", "hit Steve Bob 30", "Steve /wanted");
		assertTrue(kills, kills.contains("[Steve] \u00a7f - \u00a7bAlex\u00a76*\n") && !kills.contains("\u00a7bSteve"));
		assertTrue(run("hurt Alex LAVA 30", "Steve /wanted").contains("There are no wanted players right now."));
	}

	@Test
	public void commandsNeedPermission() throws Exception {
		// With the default config, a player lacking permission gets no output at all, so the whole
		// captured text is empty.
		assertEquals("", run("join Bob", "Bob /cop", "Bob /wanted"));
		setConfig("NoPermission.SendMessage", true);
		assertTrue(run("join Bob", "Bob /cop").contains("[Bob] \u00a7cYou don't have permission to use this command."));
	}

	@Test
	public void copEditorStoresTheKit() {
		// Traced through the editor: slot 0 becomes the kit's helmet, slot 36 becomes inventory
		// slot 0, and slot 20 stays slot 20 with its three sticks.
		run("join Steve op", "Steve /cop edit", "put Steve 0 IRON_HELMET", "put Steve 36 IRON_SWORD", "put Steve 20 STICK 3", "close Steve");
		// The editor opens holding the kit, so closing it again keeps the kit; a chest named like
		// the editor leaves it alone.
		String info = run("Steve /cop edit", "close Steve", "join Alex", "open Alex CHEST Cop Editor", "put Alex 0 STONE", "close Alex", "Steve /cop", "info Steve");
		assertTrue(info, info.contains("armor: IRON_HELMET x1, AIR x1") && info.contains("slot 0: IRON_SWORD x1") && info.contains("slot 20: STICK x3"));
	}

	@Test
	public void copsCantMoveItems() {
		String cop = run("join Steve op", "give Steve STONE", "Steve /cop", "drop Steve", "pickup Steve STICK", "open Steve CHEST", "put Steve 0 STONE", "close Steve", "open Steve CHEST Cop Editor", "put Steve 0 STONE", "close Steve", "Steve /cop edit", "put Steve 0 STONE");
		assertTrue(cop, cop.contains("PlayerDropItemEvent cancelled") && cop.contains("PlayerPickupItemEvent cancelled") && cop.contains("InventoryClickEvent cancelled\nInventoryCloseEvent"));
		// Two occurrences give three pieces: the puts in the plain chest and in the chest merely
		// titled "Cop Editor" are cancelled. The next line checks that the last put, in the real
		// editor opened by /cop edit, is not.
		assertEquals(cop, 3, cop.split("InventoryClickEvent cancelled").length);
		assertFalse(cop, cop.endsWith("InventoryClickEvent cancelled\n"));
		String player = run("join Alex", "give Alex STONE", "drop Alex", "open Alex CHEST", "put Alex 0 STONE");
		assertFalse(player, player.contains("Event cancelled"));
	}

	@Test
	public void copsCantDie() {
		// The fall takes 5 of 20 health and leaves 15. The 30 lava damage is lethal: the plug-in
		// broadcasts the death and the missing-respawn error, cancels the damage, and sets health
		// back to 20.
		String fall = run("join Steve op", "join Alex", "Steve /cop", "hurt Steve FALL 5", "hurt Steve LAVA 30");
		assertTrue(fall, fall.contains("EntityDamageEvent not cancelled\nSteve health 15.0"));
		assertTrue(fall, fall.contains("[broadcast] \u00a7eSteve died by lava\n[broadcast] [PlayerCops] Error: Admin needs to set /Cop Respawn\nEntityDamageEvent cancelled\nSteve health 20.0"));
		// Once a respawn is stored, a lethal hit by Alex sends Steve there at full health instead
		// of dying.
		String hit = run("tp Steve 5 70 5", "Steve /cop respawn", "tp Steve 0 64 0", "hit Alex Steve 30");
		assertTrue(hit, hit.contains("[broadcast] \u00a7eSteve was killed by Alex\nEntityDamageByEntityEvent cancelled\nSteve health 20.0, at 5.0 70.0 5.0"));
	}

	@Test
	public void copsCanOnlyHitWanted() throws Exception {
		setConfig("Cop.CanOnlyHitWanted", true);
		// With the option on, cop Steve's hits on Alex, who is not wanted, and on fellow cop Bob
		// are both cancelled, and neither loses health.
		String hits = run("join Steve op", "join Bob op", "join Alex", "Steve /cop", "Bob /cop", "hit Steve Alex 2", "hit Steve Bob 2");
		assertTrue(hits, hits.contains("EntityDamageByEntityEvent cancelled\nAlex health 20.0") && hits.contains("EntityDamageByEntityEvent cancelled\nBob health 20.0"));
		// Alex hitting Steve makes Alex wanted, so Steve's next hit goes through and takes Alex
		// from 20 to 18.
		assertTrue(run("hit Alex Steve 2", "hit Steve Alex 2").endsWith("EntityDamageByEntityEvent not cancelled\nAlex health 18.0, at 0.0 64.0 0.0\n"));
	}

	@Test
	public void restartReadsBackData() throws Exception {
		run("join Steve op", "join Alex", "give Steve STONE 5", "Steve /cop edit", "put Steve 0 IRON_HELMET", "close Steve", "Steve /cop", "tp Steve 5 70 5", "Steve /cop respawn", "hit Alex Steve 2");
		start();
		// After the restart Steve is still a cop, so the first /cop turns that off and returns the
		// five stones. The second turns it back on with the saved helmet, and the lava death sends
		// Steve to the stored respawn at 5 70 5.
		String after = run("join Steve op", "join Alex", "Steve /wanted", "hurt Steve LAVA 30", "Steve /cop", "info Steve", "Steve /cop", "info Steve");
		assertTrue(after, after.contains("[Steve] \u00a7f - \u00a7bAlex\u00a76*\n") && after.contains("Steve health 20.0, at 5.0 70.0 5.0"));
		assertTrue(after, after.contains("You are no longer a cop.") && after.contains("slot 0: STONE x5") && after.contains("armor: IRON_HELMET x1"));
	}
}
