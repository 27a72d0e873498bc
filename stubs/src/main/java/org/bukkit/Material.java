// Stand-in for the server API's item types: the ones the plug-in names and a few to type at the console.
package org.bukkit;

public enum Material {
	AIR, COMPASS, STONE, STICK, IRON_SWORD, IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS
}
