// Stand-in for the server API's inventory types.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST, HOPPER, FURNACE, ENDER_CHEST, PLAYER
}
