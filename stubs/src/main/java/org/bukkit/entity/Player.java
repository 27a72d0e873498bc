// Stand-in for the server API's player: what the stand-in server's console lines set and show.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity implements CommandSender {

	private final String permissions;
	private final Inventory inventory = new Inventory(null, InventoryType.PLAYER, 36, "Inventory");
	private final EntityEquipment equipment = new EntityEquipment();
	public Location location = new Location(0, 64, 0);
	public Location compassTarget;
	public Inventory openInventory;
	public Player killer;
	public int heldSlot;
	public double health = 20;

	// permissions is "op" for every permission, or a comma separated list.
	public Player(String name, String permissions) {
		super(name);
		this.permissions = permissions;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes());
	}

	public boolean hasPermission(String permission) {
		return permissions.equals("op") || Arrays.asList(permissions.split(",")).contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println("[" + getName() + "] " + message);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}

	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(heldSlot);
		return item != null ? item : new ItemStack(Material.AIR);
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * Only sets the location; Bukkit's teleport fires a PlayerTeleportEvent, which plug-ins may
	 * cancel.
	 */
	public void teleport(Location location) {
		this.location = Objects.requireNonNull(location, "location");
	}

	public void setCompassTarget(Location location) {
		compassTarget = location;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
	}

	public double getHealth() {
		return health;
	}

	public double getMaxHealth() {
		return 20;
	}

	/**
	 * Any value is accepted here; Bukkit throws IllegalArgumentException for health below zero or
	 * above the maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public Player getKiller() {
		return killer;
	}

	@Override
	public String toString() {
		return "Player{name=" + getName() + "}";
	}
}
