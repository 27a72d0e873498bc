// Stand-in for the server: not the game server. It loads each plug-in jar in ./plugins through its
// plugin.yml, creates the main class, calls onEnable, then takes console lines (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public final File folder;
	public final Map<String, Command> commands = new HashMap<>();
	public PluginDescriptionFile loading;
	final Map<String, Player> players = new LinkedHashMap<>();
	final CommandSender console = new CommandSender() {
	};
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	// folder holds plugins/<name>/ of each plug-in's data.
	public Server(File folder) {
		this.folder = folder;
		// Each new Server replaces the previous one here, whereas Bukkit's setServer refuses to
		// redefine the server once it is set.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars != null ? jars : new File[0]) {
			server.load(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.run(line);
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	// Loads a plug-in jar, or a folder laid out as one.
	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			yml = new Yaml().load(in);
		}
		for (String name : ((Map<String, Object>) yml.get("commands")).keySet()) {
			// Only the command names are registered; aliases listed in plugin.yml are ignored,
			// unlike Bukkit, which registers them.
			commands.put(name.toLowerCase(), new Command());
		}
		loading = new PluginDescriptionFile(yml);
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		System.out.println("Enabled " + yml.get("name") + " " + yml.get("version"));
	}

	boolean command(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			System.out.println("Unknown command");
			return false;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return true;
	}

	private Player player(String name) {
		Player player = Bukkit.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException("No player " + name);
		}
		return player;
	}

	// Runs one console line; what it does is printed, what went wrong too.
	public void run(String line) {
		String[] args = line.trim().split(" +");
		try {
			switch (args[0]) {
			case "join" -> players.put(args[1].toLowerCase(), new Player(args[1], args.length > 2 ? args[2] : ""));
			case "give" -> player(args[1]).getInventory().addItem(item(args, 2));
			case "hold" -> player(args[1]).heldSlot = Integer.parseInt(args[2]);
			case "tp" -> player(args[1]).teleport(new Location(Double.parseDouble(args[2]), Double.parseDouble(args[3]), Double.parseDouble(args[4])));
			case "info" -> info(player(args[1]));
			// A container in the world is its own holder; its title is the type or the name given.
			case "open" -> player(args[1]).openInventory(new Inventory(new InventoryHolder() {}, InventoryType.valueOf(args[2]), 27, args.length > 3 ? line.trim().split(" +", 4)[3] : args[2]));
			case "put" -> {
				Player player = player(args[1]);
				Inventory inventory = player.openInventory != null ? player.openInventory : player.getInventory();
				ItemStack item = item(args, 3);
				if (!call(new InventoryClickEvent(player, inventory))) {
					inventory.setItem(Integer.parseInt(args[2]), item.getType() != Material.AIR ? item : null);
				}
			}
			case "close" -> {
				Player player = player(args[1]);
				if (player.openInventory != null) {
					call(new InventoryCloseEvent(player.openInventory));
					player.openInventory = null;
				}
			}
			case "drop" -> {
				Player player = player(args[1]);
				if (!call(new PlayerDropItemEvent(player))) {
					player.getInventory().setItem(player.heldSlot, null);
				}
			}
			case "pickup" -> {
				if (!call(new PlayerPickupItemEvent(player(args[1])))) {
					player(args[1]).getInventory().addItem(item(args, 2));
				}
			}
			case "hit" -> {
				Player attacker = Bukkit.getPlayer(args[1]);
				damage(new EntityDamageByEntityEvent(attacker != null ? attacker : new Entity(args[1]), player(args[2]), DamageCause.ENTITY_ATTACK, Double.parseDouble(args[3])), attacker);
			}
			case "hurt" -> damage(new EntityDamageEvent(player(args[1]), DamageCause.valueOf(args[2]), Double.parseDouble(args[3])), null);
			case "wait" -> scheduler.runTicks(Long.parseLong(args[1]) * 20);
			default -> {
				if (args.length > 1 && args[1].startsWith("/")) {
					command(player(args[0]), String.join(" ", Arrays.copyOfRange(args, 1, args.length)).substring(1));
				} else {
					System.out.println("Unknown console line: " + line);
				}
			}
			}
		} catch (Exception e) {
			System.out.println("Error: " + e);
		}
	}

	// Fires the event and tells whether it was cancelled.
	private boolean call(Event event) {
		pluginManager.callEvent(event);
		System.out.println(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " not cancelled"));
		return event.isCancelled();
	}

	// The damage is taken when the event is not cancelled; at 0 health the player dies and is back
	// at full health at 0 64 0.
	private void damage(EntityDamageEvent event, Player attacker) {
		Player victim = (Player) event.getEntity();
		if (!call(event)) {
			victim.health -= event.getDamage();
			if (victim.health <= 0) {
				System.out.println(victim.getName() + " died");
				victim.killer = attacker;
				// The killer is set only while the death event runs. The player is then at full
				// health at 0 64 0 at once, with no PlayerRespawnEvent, whereas Bukkit waits for
				// the player to respawn and fires that event.
				pluginManager.callEvent(new PlayerDeathEvent(victim));
				victim.killer = null;
				victim.health = victim.getMaxHealth();
				victim.location = new Location(0, 64, 0);
			}
		}
		System.out.println(victim.getName() + " health " + victim.health + ", at " + victim.location);
	}

	// Reads <MATERIAL> [amount] at args[from].
	private static ItemStack item(String[] args, int from) {
		return new ItemStack(Material.valueOf(args[from]), args.length > from + 1 ? Integer.parseInt(args[from + 1]) : 1);
	}

	private static void info(Player player) {
		System.out.println(player.getName() + ": health " + player.health + ", at " + player.location + ", compass target " + player.compassTarget + ", held slot " + player.heldSlot);
		System.out.println("  armor: " + player.getEquipment().getHelmet() + ", " + player.getEquipment().getChestplate() + ", " + player.getEquipment().getLeggings() + ", " + player.getEquipment().getBoots());
		for (int slot = 0; slot < 36; slot++) {
			if (player.getInventory().getItem(slot) != null) {
				System.out.println("  slot " + slot + ": " + player.getInventory().getItem(slot));
			}
		}
	}
}
