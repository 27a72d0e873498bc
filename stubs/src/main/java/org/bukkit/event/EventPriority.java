// Stand-in for the server API's handler priorities; lower ones run first.
package org.bukkit.event;

public enum EventPriority {
	NORMAL, HIGHEST
}
