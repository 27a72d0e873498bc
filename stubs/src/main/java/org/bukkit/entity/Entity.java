// Stand-in for the server API's entity: a player, or a creature named at the console.
package org.bukkit.entity;

public class Entity {

	private final String name;

	public Entity(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
