/*
 * Starts the plugin and holds the helpers and files the rest of it uses. On enable it sets a
 * Commands executor on the Cop and Wanted commands and registers an EventsHandler listener. It
 * then loads Data.yml and writes it back, adds the config defaults and saves Config.yml. Other
 * classes reach the helpers, Config and Data through these public fields, passing this instance
 * into each call. saveData writes Data back to the same file that onEnable loaded it from.
 */
package me.lordalia.playercops._main;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import me.lordalia.playercops.compass.CompassHandler;
import me.lordalia.playercops.events.EventsHandler;
import me.lordalia.playercops.playercops.CopEditor;
import me.lordalia.playercops.playercops.InventoryHandler;
import me.lordalia.playercops.playercops.PlayerCops;
import me.lordalia.playercops.playercops.Wanted;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class _PlayerCopsMain extends JavaPlugin { // Main Plugin Class
	
	// Create an instance of plugin classes
	public Util Util = new Util(null);
	public CompassHandler CompassHandler = new CompassHandler(null);
	public CopEditor CopEditor = new CopEditor(null);
	public InventoryHandler InventoryHandler = new InventoryHandler(null);
	public PlayerCops PlayerCops = new PlayerCops(null);
	public Wanted Wanted = new Wanted(null);

	
	// Create an instance of the Data.yml file
	public File DataFile = new File(getDataFolder(), "Data.yml");
	/**
	 * Stays null until onEnable loads it, so a saveData call before then ends in the caught
	 * exception and only logs a warning.
	 */
	public FileConfiguration Data = null;
	
	// Create an instance of the Config.yml file
	public FileConfiguration Config = getConfig();
	
	public void onEnable(){	
		
		// Register commands
		getCommand("Cop").setExecutor(new Commands(this));
		// Each command gets its own Commands object, but Commands keeps the plugin in a static
		// field, so both objects share this one instance.
		getCommand("Wanted").setExecutor(new Commands(this));
		
		// Register event handler
		this.getServer().getPluginManager().registerEvents(new EventsHandler(this), this);

		// Create Data.yml file if it isn't created yet
		Data = YamlConfiguration.loadConfiguration(DataFile);
		try {
			// Writing straight after loading leaves a Data.yml on disk even when none existed. If
			// the write fails, a warning is logged and enabling goes on.
			Data.save(DataFile);
		}catch (Exception e){
			Bukkit.getLogger().log(Level.WARNING, "["+getDescription().getName()+"] onEnable(saveData); Failed.");
		}
		

		// Default Config.yml
		// General Configs
		Config.addDefault("Color.Main", "&b");
		Config.addDefault("Color.Secondary", "&f");
		Config.addDefault("NoPermission.SendMessage", false);
		Config.addDefault("NoPermission.Message", "&cYou don't have permission to use this command.");
		
		// Wanted Configs
		Config.addDefault("Wanted.List.OnlineOnly", false);
		Config.addDefault("Wanted.Cooldown", 60);
		
		// Cop Configs
		Config.addDefault("Cop.CanOnlyHitWanted", false);
		// {COP}, {KILLER} and {CAUSE} are filled in by EventsHandler when a cop would take lethal
		// damage.
		Config.addDefault("Cop.DeathMessage.ByEntity", "&e{COP} was killed by {KILLER}");
		Config.addDefault("Cop.DeathMessage.ByOther", "&e{COP} died by {CAUSE}");
		List<String> ToggleOnCommands = new ArrayList<String>();
		ToggleOnCommands.add("command arg");
		// Commands swaps {PLAYER} for the toggling player's name before the console runs each
		// entry.
		ToggleOnCommands.add("command {PLAYER}");
		Config.addDefault("Cop.Commands.ToggleOn", ToggleOnCommands);
		List<String> ToggleOffCommands = new ArrayList<String>();
		ToggleOffCommands.add("command arg");
		ToggleOffCommands.add("command {PLAYER}");
		Config.addDefault("Cop.Commands.ToggleOff", ToggleOffCommands);
		
		
		// With this flag set, saving writes any default key that the file lacks, so new options
		// appear in existing configs.
		Config.options().copyDefaults(true);
		
		// Cop Compass Configs
		Config.addDefault("Cop.Compass.Name", "&bCop Compass");
		// The lore text is split on its break marker, giving one list entry per lore line.
		Config.addDefault("Cop.Compass.Lore", Arrays.asList("&eYou can use the cop compass<br>&eto track wanted players.".split("<br>")));
		
		saveConfig();
		
	}
	
	public void saveData(){
		try {
			Data.save(DataFile);
		}catch (Exception e){
			Bukkit.getLogger().log(Level.WARNING, "[PlayerCops] saveData(); Failed.");
		}
	}
	
}
