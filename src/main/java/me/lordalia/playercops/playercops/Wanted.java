package me.lordalia.playercops.playercops;

import me.lordalia.playercops._main._PlayerCopsMain;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Wanted {

	//Main
	static _PlayerCopsMain plugin;
	
	//Wanted
	public Wanted(_PlayerCopsMain instance) {
		plugin = instance;
	}
	
	/**
	 * The flag keeps one cooldown chain per player, so a second call doesn't start another chain.
	 */
	public void StartCooldown(_PlayerCopsMain plugin, final Player player) {
		if (cooldownActive(plugin, player) == false) {
			SetCooldownActive(plugin, player, true);
			Cooldown(plugin, player, true);
		}
	}
	
	/**
	 * Every run after the first lowers the level by one, then schedules the next run. The delay is
	 * Wanted.Cooldown times 20 ticks, so 30 gives 600 ticks. Once the player is no longer wanted
	 * the flag is cleared and the chain stops, so the next hit starts a new one.
	 */
	public void Cooldown(final _PlayerCopsMain plugin, final Player player, final boolean first) {
		if (cooldownActive(plugin, player)) {
			if (first == false) {
				plugin.PlayerCops.RemoveWantedLevel(plugin, player);
			}
			if (plugin.PlayerCops.isWanted(plugin, player) == false) {
				SetCooldownActive(plugin, player, false);
				return;
			}
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				@Override
				public void run() {
					Cooldown(plugin, player, false);
				}
		    }, (plugin.Config.getLong("Wanted.Cooldown") * 20));
		}
	}
	
	public void SetCooldownActive(_PlayerCopsMain plugin, Player player, boolean active) {
		plugin.Data.set("Players." + player.getUniqueId() + ".CooldownActive", active);
		plugin.saveData();
	}
	
	public boolean cooldownActive(_PlayerCopsMain plugin, Player player) {
		return plugin.Data.getBoolean("Players." + player.getUniqueId() + ".CooldownActive");
	}
	
}
