package me.lordalia.playercops.compass;

import java.util.ArrayList;
import java.util.List;

import me.lordalia.playercops._main._PlayerCopsMain;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CompassHandler {
	
	// Create an instance of _PlayerCopsMain
	static _PlayerCopsMain plugin;
	
	// Create an instance for getting the main java file
	public CompassHandler(_PlayerCopsMain instance){
		plugin = instance; // Main PlayerCops class
	}

	/**
	 * Sets the compass of a cop
	 * @param plugin is used so we can access the main class
	 * @param Cop is the way in which we access the Cops compass
	 * @param player is who we are tracking
	 */
	public void SetCompass(_PlayerCopsMain plugin, Player Cop, Player player){
		// Points at the spot where the target stands right now; the location does not follow them
		// as they move.
		Cop.setCompassTarget(player.getLocation());
	}
	
	/**
	 * Creates a new compass ItemStack
	 * @param plugin is used so we can access the main class
	 * @return the new compass
	 */
	public ItemStack Item(_PlayerCopsMain plugin){
		// Name and lore are read from config and coloured on every call, so each new compass
		// reflects current settings.
		ItemStack Item = new ItemStack(Material.COMPASS);
		ItemMeta itemMeta = Item.getItemMeta();
		itemMeta.setDisplayName(plugin.Util.getMessage(plugin, true, plugin.Config.getString("Cop.Compass.Name")));
		List<String> Lore = new ArrayList<String>();
		for (String lore : plugin.Config.getStringList("Cop.Compass.Lore")){
			Lore.add(plugin.Util.getMessage(plugin, true, lore));
		}
		itemMeta.setLore(Lore);
		Item.setItemMeta(itemMeta);
		return Item;
	}
	

}
