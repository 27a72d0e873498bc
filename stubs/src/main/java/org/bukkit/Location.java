// Stand-in for the server API's Location: a point in the one world of the stand-in server.
package org.bukkit;

public class Location {

	private double x, y, z;

	// For loading from YAML.
	Location() {
	}

	public Location(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}
