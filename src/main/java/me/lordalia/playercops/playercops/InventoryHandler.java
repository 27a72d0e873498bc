/*
 * Moves players between their own items and the shared cop kit kept in plugin.Data. Save copies a
 * player's armor and slots 0-35 under Players.<uuid>.Inventory. Cop wipes the player and equips
 * the kit stored under Cop.Inventory, and Restore wipes the player again and puts the saved items
 * back. Because Cop and Restore both clear the inventory first, Save has to run before Cop, or the
 * player's own items are lost. Each method reads and writes data through the plugin passed to it.
 */
package me.lordalia.playercops.playercops;

import me.lordalia.playercops._main._PlayerCopsMain;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoryHandler {

	//Main
	static _PlayerCopsMain plugin;
	
	//InventoryHandler
	public InventoryHandler(_PlayerCopsMain instance) {
		plugin = instance;
	}
	
	public void Cop(_PlayerCopsMain plugin, Player player) {
		// The player is cleared and every armor piece is set to air first, so a kit with a missing
		// piece leaves that place empty instead of keeping the old item.
		player.getInventory().clear();
		player.getEquipment().setHelmet(new ItemStack(Material.AIR));
		player.getEquipment().setChestplate(new ItemStack(Material.AIR));
		player.getEquipment().setLeggings(new ItemStack(Material.AIR));
		player.getEquipment().setBoots(new ItemStack(Material.AIR));
		if (plugin.Data.contains("Cop.Inventory.Armor.Helmet")) {
			player.getEquipment().setHelmet((ItemStack) plugin.Data.get("Cop.Inventory.Armor.Helmet"));
		}
		if (plugin.Data.contains("Cop.Inventory.Armor.Chestplate")) {
			player.getEquipment().setChestplate((ItemStack) plugin.Data.get("Cop.Inventory.Armor.Chestplate"));
		}
		if (plugin.Data.contains("Cop.Inventory.Armor.Leggings")) {
			player.getEquipment().setLeggings((ItemStack) plugin.Data.get("Cop.Inventory.Armor.Leggings"));
		}
		if (plugin.Data.contains("Cop.Inventory.Armor.Boots")) {
			player.getEquipment().setBoots((ItemStack) plugin.Data.get("Cop.Inventory.Armor.Boots"));
		}
		// Kit storage keys 9-35 match the player inventory's main storage slots one to one.
		for (int i = 9; i < 36; i++) {
			if (plugin.Data.contains("Cop.Inventory.Slot." + i)) {
				player.getInventory().setItem(i, (ItemStack) plugin.Data.get("Cop.Inventory.Slot." + i));
			}
		}
		// The kit's hotbar keys go to player slots 0-8, because i-36 turns the loop index back
		// into the hotbar number. For example, key Hotbar.3 lands in slot 3.
		for (int i = 36; i < 45; i++) {
			if (plugin.Data.contains("Cop.Inventory.Hotbar." + (i-36))) {
				player.getInventory().setItem(i-36, (ItemStack) plugin.Data.get("Cop.Inventory.Hotbar." + (i-36)));
			}
		}
	}
	
	public void Save(_PlayerCopsMain plugin, Player player) {
		// The old snapshot is removed first, so slots that are empty now do not bring back items
		// from an earlier save.
		plugin.Data.set("Players." + player.getUniqueId() + ".Inventory", null);
		plugin.saveData();
		// Armor is stored whenever it is not null, so an air piece may be written. The slot loop
		// below skips air instead.
		if (player.getEquipment().getHelmet() != null) {
			plugin.Data.set("Players." + player.getUniqueId() + ".Inventory.Armor.Helmet", player.getEquipment().getHelmet());
		}
		if (player.getEquipment().getChestplate() != null) {
			plugin.Data.set("Players." + player.getUniqueId() + ".Inventory.Armor.Chestplate", player.getEquipment().getChestplate());
		}
		if (player.getEquipment().getLeggings() != null) {
			plugin.Data.set("Players." + player.getUniqueId() + ".Inventory.Armor.Leggings", player.getEquipment().getLeggings());
		}
		if (player.getEquipment().getBoots() != null) {
			plugin.Data.set("Players." + player.getUniqueId() + ".Inventory.Armor.Boots", player.getEquipment().getBoots());
		}
		// Slots 0-35 cover the hotbar and the main storage in one range, and each is stored under
		// its own index.
		for (int i = 0; i < 36; i++) {
			if (player.getInventory().getItem(i) != null) {
				if (player.getInventory().getItem(i).getType() != Material.AIR) {
					plugin.Data.set("Players." + player.getUniqueId() + ".Inventory.Slot." + i, player.getInventory().getItem(i));
				}
			}
		}
		plugin.saveData();
	}
	
	public void Restore(_PlayerCopsMain plugin, Player player) {
		player.getInventory().clear();
		player.getEquipment().setHelmet(new ItemStack(Material.AIR));
		player.getEquipment().setChestplate(new ItemStack(Material.AIR));
		player.getEquipment().setLeggings(new ItemStack(Material.AIR));
		player.getEquipment().setBoots(new ItemStack(Material.AIR));
		if (plugin.Data.contains("Players." + player.getUniqueId() + ".Inventory.Armor.Helmet")) {
			player.getEquipment().setHelmet((ItemStack) plugin.Data.get("Players." + player.getUniqueId() + ".Inventory.Armor.Helmet"));
		}
		if (plugin.Data.contains("Players." + player.getUniqueId() + ".Inventory.Armor.Chestplate")) {
			player.getEquipment().setChestplate((ItemStack) plugin.Data.get("Players." + player.getUniqueId() + ".Inventory.Armor.Chestplate"));
		}
		if (plugin.Data.contains("Players." + player.getUniqueId() + ".Inventory.Armor.Leggings")) {
			player.getEquipment().setLeggings((ItemStack) plugin.Data.get("Players." + player.getUniqueId() + ".Inventory.Armor.Leggings"));
		}
		if (plugin.Data.contains("Players." + player.getUniqueId() + ".Inventory.Armor.Boots")) {
			player.getEquipment().setBoots((ItemStack) plugin.Data.get("Players." + player.getUniqueId() + ".Inventory.Armor.Boots"));
		}
		// Only slots with a stored key are filled, and the rest stay empty after the clear above.
		for (int i = 0; i < 36; i++) {
			if (plugin.Data.contains("Players." + player.getUniqueId() + ".Inventory.Slot." + i)) {
				player.getInventory().setItem(i, (ItemStack) plugin.Data.get("Players." + player.getUniqueId() + ".Inventory.Slot." + i));
			}
		}
	}
	
}
