/*
 * Shows the stored cop kit as a 45-slot chest and writes the chest back when it closes. OpenEditor
 * reads the plugin.Data keys under Cop.Inventory into a fixed layout: slots 0-3 hold armor, 9-35
 * hold storage slots and 36-44 hold hotbar slots 0-8, while 4-8 stay empty. CloseEditor must be
 * given the close event of that chest. It matches the chest by title, wipes the stored kit,
 * rebuilds it from the same layout and then saves.
 */
package me.lordalia.playercops.playercops;

import me.lordalia.playercops._main._PlayerCopsMain;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CopEditor {
	
	//Main Plugin
	static _PlayerCopsMain plugin;

	//CopEditor
	public CopEditor(_PlayerCopsMain instance) {
		plugin = instance;
	}
	
	//Open Cop Editor inventory
	@SuppressWarnings("deprecation")
	public void OpenEditor(_PlayerCopsMain plugin, Player player) {
		// The inner block only groups the filling steps, and slots with no stored key stay empty.
		Inventory inventory = Bukkit.createInventory(null, 45, "Cop Editor"); {
			if (plugin.Data.contains("Cop.Inventory.Armor.Helmet")) {
				inventory.setItem(0, (ItemStack) plugin.Data.get("Cop.Inventory.Armor.Helmet"));
			}
			if (plugin.Data.contains("Cop.Inventory.Armor.Chestplate")) {
				inventory.setItem(1, (ItemStack) plugin.Data.get("Cop.Inventory.Armor.Chestplate"));
			}
			if (plugin.Data.contains("Cop.Inventory.Armor.Leggings")) {
				inventory.setItem(2, (ItemStack) plugin.Data.get("Cop.Inventory.Armor.Leggings"));
			}
			if (plugin.Data.contains("Cop.Inventory.Armor.Boots")) {
				inventory.setItem(3, (ItemStack) plugin.Data.get("Cop.Inventory.Armor.Boots"));
			}
			// Storage slots keep their index as the key, so editor slot 12 reads
			// Cop.Inventory.Slot.12.
			for (int i = 9; i < 36; i++) {
				if (plugin.Data.contains("Cop.Inventory.Slot." + i)) {
					inventory.setItem(i, (ItemStack) plugin.Data.get("Cop.Inventory.Slot." + i));
				}
			}
			// Hotbar keys are numbered from zero, so editor slot 36 shows Hotbar.0 and slot 44
			// shows Hotbar.8.
			for (int i = 36; i < 45; i++) {
				if (plugin.Data.contains("Cop.Inventory.Hotbar." + (i-36))) {
					inventory.setItem(i, (ItemStack) plugin.Data.get("Cop.Inventory.Hotbar." + (i-36)));
				}
			}
		}
		player.openInventory(inventory);
	}    
	
	//Save Editor
	public void CloseEditor(_PlayerCopsMain plugin, InventoryCloseEvent event) {
		// The title, equal to the one used in OpenEditor, and the missing holder tell the editor
		// from a container in the world that was given the same name.
		if (event.getInventory().getTitle().equals("Cop Editor") && event.getInventory().getHolder() == null) {
			//Delete old
			plugin.Data.set("Cop.Inventory", null);
			// Dropping the whole Cop.Inventory section first means a slot emptied in the editor
			// leaves no key behind. The data is saved now and again after the rebuild.
			plugin.saveData();
			//Save new
			for (int i = 0; i < 4; i++) {
				if (event.getInventory().getItem(i) != null) {
					// Air items are not written, so later reads of this kit see the slot as
					// absent.
					if (event.getInventory().getItem(i).getType() != Material.AIR) {
						plugin.Data.set("Cop.Inventory.Armor." + this.getArmor(i), event.getInventory().getItem(i));
					} else {
						plugin.Data.set("Cop.Inventory.Armor." + this.getArmor(i), null);
					}
				} else {
					plugin.Data.set("Cop.Inventory.Armor." + this.getArmor(i), null);
				}
			}
			for (int i = 9; i < 36; i++) {
				if (event.getInventory().getItem(i) != null) {
					if (event.getInventory().getItem(i).getType() != Material.AIR) {
						plugin.Data.set("Cop.Inventory.Slot." + i, event.getInventory().getItem(i));
					} else {
						plugin.Data.set("Cop.Inventory.Armor." + this.getArmor(i), null);
					}
				} else {
					plugin.Data.set("Cop.Inventory.Armor." + this.getArmor(i), null);
				}
			}
			// Slots 36-44 are written back as Hotbar.0 through Hotbar.8, which reverses the
			// mapping in OpenEditor.
			for (int i = 36; i < 45; i++) {
				if (event.getInventory().getItem(i) != null) {
					if (event.getInventory().getItem(i).getType() != Material.AIR) {
						plugin.Data.set("Cop.Inventory.Hotbar." + (i-36), event.getInventory().getItem(i));
					} else {
						plugin.Data.set("Cop.Inventory.Armor." + this.getArmor(i), null);
					}
				} else {
					plugin.Data.set("Cop.Inventory.Armor." + this.getArmor(i), null);
				}
			}
			plugin.saveData();
		}
	}
	
	//Helper
	public String getArmor(int i) {
		// Turns armor slot indices 0-3 into the key names that OpenEditor reads, and any other
		// index yields Error.
		if (i == 0) {
			return "Helmet";
		} else if (i == 1) {
			return "Chestplate";
		} else if (i == 2) {
			return "Leggings";
		} else if (i == 3) {
			return "Boots";
		} else {
			return "Error";
		}
	}
	
}
