/*
 * Listens for server events to put the cop rules into effect. Cops cannot drop or pick up items or
 * click in hopper, chest, furnace or ender chest inventories, though clicks in the Cop Editor are
 * left alone. A hit that would drop a cop below one health is cancelled instead: the cop is
 * healed, a death message is broadcast and the cop is sent to the cop respawn. Players who hurt a
 * cop, or kill anyone while not a cop, gain wanted level, and a wanted player who dies is reset.
 * All lookups go through the static plugin reference set by the constructor.
 */
package me.lordalia.playercops.events;

import me.lordalia.playercops._main._PlayerCopsMain;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class EventsHandler implements Listener {
	
	// Create an instance of _PlayerCopsMain
	static _PlayerCopsMain plugin;
	
	// Allows for the main plugin class to be used
	public EventsHandler(_PlayerCopsMain instance){
		// The field is static, so every EventsHandler shares whichever plugin was passed in last.
		plugin = instance;
	}
	
	// Cop Events
	@EventHandler
	public void onItemDrop(PlayerDropItemEvent event){
		if (plugin.PlayerCops.isCop(plugin, event.getPlayer())){
			event.setCancelled(true);
		}
	}
	@EventHandler
	public void onItemPickup(PlayerPickupItemEvent event){
		if (plugin.PlayerCops.isCop(plugin, event.getPlayer())){
			event.setCancelled(true);
		}
	}
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event){
		if (plugin.PlayerCops.isCop(plugin, (Player) event.getWhoClicked())){
			// A holderless inventory titled Cop Editor is the editor, so the method returns before
			// the container check can cancel the click.
			if (event.getInventory().getTitle().equals("Cop Editor") && event.getInventory().getHolder() == null){
				return;
			}
			// Compares inventory type names as strings; other types, including the player's own
			// inventory, stay clickable.
			if (event.getInventory().getType().toString().equals("HOPPER") || event.getInventory().getType().toString().equals("CHEST") || event.getInventory().getType().toString().equals("FURNACE") || event.getInventory().getType().toString().equals("ENDER_CHEST")){
				event.setCancelled(true);
			}
		}
	}
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event){
		// Every close is handed on, cop or not; CloseEditor decides whether it concerns the
		// editor.
		plugin.CopEditor.CloseEditor(plugin, event);
	}
	
	// Make Cops Unkillable
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onEntityDamage(EntityDamageEvent event){
	    if (event.getEntity() instanceof Player) {
	        Player player = (Player) event.getEntity();
	        // Lethal means health minus raw damage is below 1. For example, 3.0 health and 2.5
	        // damage leaves 0.5, so the hit is cancelled; 2.0 damage leaves exactly 1.0 and goes
	        // through.
	        if (plugin.PlayerCops.isCop(plugin, player) && (player.getHealth()-event.getDamage()) < 1.0) {
	        	event.setCancelled(true);
	        	player.setHealth(player.getMaxHealth());
	        	Bukkit.broadcastMessage(plugin.Util.getMessage(plugin, true, plugin.Config.getString("Cop.DeathMessage.ByOther").replace("{COP}", player.getName()).replace("{CAUSE}", event.getCause().toString().toLowerCase())));
				player.teleport(plugin.PlayerCops.getRespawn(plugin));
	        }
	    }
	}
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event){
		if (event.getEntity() instanceof Player){
			if (plugin.PlayerCops.isCop(plugin, (Player) event.getEntity())){
				if (event.getDamager() instanceof Player){
					if (plugin.PlayerCops.isCop(plugin, (Player) event.getDamager())){
						if (plugin.PlayerCops.CanOnlyHitWanted(plugin)){
							event.setCancelled(true);
						}
					}
				}
				// Make Cop Unkillable
				Player Cop = (Player) event.getEntity();
		        // This still runs after a cancel above, since cancelling does not end the method.
		        if ((Cop.getHealth()-event.getDamage()) < 1.0) {
		        	event.setCancelled(true);
		        	Cop.setHealth(Cop.getMaxHealth());
		        	Bukkit.broadcastMessage(plugin.Util.getMessage(plugin, true, plugin.Config.getString("Cop.DeathMessage.ByEntity").replace("{COP}", Cop.getName()).replace("{KILLER}", event.getDamager().getName())));
		        	Cop.teleport(plugin.PlayerCops.getRespawn(plugin));
		        }
		        // Increase Players Wanted Level
		        if (event.getDamager() instanceof Player){
		        	// Any player damager gains a level here, another cop included, even when the
		        	// hit was cancelled above.
		        	Player wanted = (Player) event.getDamager();
		        	plugin.PlayerCops.AddWantedLevel(plugin, wanted);
		        }
			}else{
				if (event.getDamager() instanceof Player){
					if (plugin.PlayerCops.isCop(plugin, (Player) event.getDamager())){
						if (!plugin.PlayerCops.isWanted(plugin, (Player) event.getEntity())){
							if (plugin.PlayerCops.CanOnlyHitWanted(plugin)){
								// A cop hitting a non-cop is blocked only when the target is not
								// wanted and the only-hit-wanted option is on.
								event.setCancelled(true);
							}
						}
					}
				}
			}
		}
	}
	
	// Raise the killer's wanted level and clear the dead player's
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event){
		// getKiller() is null when the death was not caused by a player; only a player killer is
		// looked at.
		if (event.getEntity().getKiller() != null && !plugin.PlayerCops.isCop(plugin, event.getEntity().getKiller())){
			// A cop who kills gains no wanted level.
			plugin.PlayerCops.AddWantedLevel(plugin, event.getEntity().getKiller());
		}
		// Any death of a wanted player clears the level, whoever caused it.
		if (plugin.PlayerCops.isWanted(plugin, event.getEntity())){
			plugin.PlayerCops.ResetWantedLevel(plugin, event.getEntity());
		}
	}
	
}
