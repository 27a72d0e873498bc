// Stand-in for the server API's chat colours: each prints as the section sign and its code.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
