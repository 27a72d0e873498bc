/*
 * Keeps each player's cop flag, wanted flag and wanted level in plugin.Data under Players.<uuid>,
 * plus one shared respawn location, and saves the data after every change. The wanted methods all
 * go through SetWanted, which clamps the level and keeps a list of wanted names in step.
 * AddWantedLevel also starts the cooldown in Wanted, whose later runs call RemoveWantedLevel until
 * the player is no longer wanted.
 */
package me.lordalia.playercops.playercops;

import java.util.ArrayList;
import java.util.List;

import me.lordalia.playercops._main._PlayerCopsMain;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerCops {

	//Main
	static _PlayerCopsMain plugin;
	
	//Simple PlayerCops API
	public PlayerCops(_PlayerCopsMain instance) {
		plugin = instance;
	}
	
	public void setCop(_PlayerCopsMain plugin, Player player, boolean cop) {
		plugin.Data.set("Players." + player.getUniqueId() + ".Cop", cop);
		plugin.saveData();
	}
	
	public void setRespawn(_PlayerCopsMain plugin, Player player) {
		// One respawn location serves the whole server, taken from where the calling player
		// stands.
		plugin.Data.set("Respawn", player.getLocation());
		plugin.saveData();
	}
	
	public void ResetWantedLevel(_PlayerCopsMain plugin, Player player) {
		this.SetWanted(plugin, player, false, 0);
	}
	
	public void AddWantedLevel(_PlayerCopsMain plugin, Player player) {
		// Raising from 5 asks for 6, which SetWanted caps back to 5. The cooldown call still runs,
		// and StartCooldown does nothing if one is already active.
		this.SetWanted(plugin, player, true, getWantedLevel(plugin, player)+1);
		plugin.Wanted.StartCooldown(plugin, player);
	}
	
	public void RemoveWantedLevel(_PlayerCopsMain plugin, Player player) {
		// A level of 1 or less clears the wanted flag instead of leaving a wanted player at level
		// 0.
		if (getWantedLevel(plugin, player) <= 1) {
			this.SetWanted(plugin, player, false, 0);
		} else {
			this.SetWanted(plugin, player, true, getWantedLevel(plugin, player)-1);
		}
	}
	
	public void SetWanted(_PlayerCopsMain plugin, Player player, boolean wanted, int level) {
		// Levels are held to 1-5 while wanted, so SetWanted(p, true, 0) stores 1, and a false flag
		// always stores 0.
		if (level > 5) {
			level = 5;
		}
		if (level < 1) {
			level = 1;
		}
		if (wanted == false) {
			level = 0;
		}
		// The list holds names, not UUIDs. With Wanted.List.OnlineOnly on, it is rebuilt from online
		// players, so the stored list then keeps only online names.
		List<String> WantedList = this.getWantedPlayers(plugin);
		if (wanted && !WantedList.contains(player.getName())) {
			WantedList.add(player.getName());
		}
		if (wanted == false) {
			WantedList.remove(player.getName());
		}
		plugin.Data.set("Wanted.List.OnlineOnly", WantedList);
		plugin.Data.set("Players." + player.getUniqueId() + ".Wanted", wanted);
		plugin.Data.set("Players." + player.getUniqueId() + ".WantedLevel", level);
		plugin.saveData();
	}
	
	public int getWantedLevel(_PlayerCopsMain plugin, Player player) {
		// A player with no stored level reads as 0.
		return plugin.Data.getInt("Players." + player.getUniqueId() + ".WantedLevel");
	}
	
	public boolean CanOnlyHitWanted(_PlayerCopsMain plugin) {
		return plugin.Config.getBoolean("Cop.CanOnlyHitWanted");
	}
	
	public boolean isWanted(_PlayerCopsMain plugin, Player player) {
		return plugin.Data.getBoolean("Players." + player.getUniqueId() + ".Wanted");
	}
	
	public boolean isCop(_PlayerCopsMain plugin, Player player) {
		return plugin.Data.getBoolean("Players." + player.getUniqueId() + ".Cop");
	}
	
	public Location getRespawn(_PlayerCopsMain plugin) {
		if (plugin.Data.contains("Respawn") == false) {
			// The warning goes to every online player, and the lookup below still runs.
			Bukkit.broadcastMessage("[PlayerCops] Error: Admin needs to set /Cop Respawn");
		}
		return (Location) plugin.Data.get("Respawn");
	}
	
	public List<String> getWantedPlayers(_PlayerCopsMain plugin) {
		// With Wanted.List.OnlineOnly on, the list comes from online players' flags. Otherwise the
		// stored list is read, which can name offline players.
		if (plugin.Config.getBoolean("Wanted.List.OnlineOnly")) {
			List<String> WantedList = new ArrayList<String>();
			for (Player online : Bukkit.getOnlinePlayers()) {
				if (isWanted(plugin, online)) {
					WantedList.add(online.getName());
				}
			}
			return WantedList;
		} else {
			return plugin.Data.getStringList("Wanted.List.OnlineOnly");
		}
	}
	
}
