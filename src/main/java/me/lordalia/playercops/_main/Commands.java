package me.lordalia.playercops._main;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * One executor class serves both /Cop and /Wanted; the main class builds a separate instance for
 * each, and each constructor overwrites the shared static field with the same plugin.
 */
public class Commands implements CommandExecutor {
	
	// Create an instance of _PlayerCopsMain
	static _PlayerCopsMain plugin;
	
	// Allows for the main plugin class to be used
	public Commands(_PlayerCopsMain instance){
		// The field is static, so the last constructed instance sets it for every instance.
		plugin = instance; // Main Plugin Class
	}

	/**
	 * On command handler for all commands. This sorts out the command calls
	 * to their respective command files.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String command, String[] args) {
		// If the sender is a player..
		if (sender instanceof Player){
			Player player = (Player)sender;
			
			// Both colours are read from config and converted through Util.getMessage on every
			// command call, so config edits apply without a restart.
			String color = plugin.Util.getMessage(plugin, true, plugin.Config.getString("Color.Main"));
			String color2 = plugin.Util.getMessage(plugin, true, plugin.Config.getString("Color.Secondary"));
			
			/********************************/
			/************* Cop **************/
			/********************************/
			if (command.equalsIgnoreCase("Cop")){
				if (player.hasPermission("playercops.command.cop")){
					Cop(plugin, player, args, color, color2);
				}else{
					if (plugin.Config.getBoolean("NoPermission.SendMessage")){
						player.sendMessage(plugin.Util.getMessage(plugin, true, plugin.Config.getString("NoPermission.Message")));
					}
				}
			/********************************/
			/********** Wanted Level ********/
			/********************************/
			}else if (command.equalsIgnoreCase("Wanted")) {
				if (player.hasPermission("playercops.command.wanted")){
					Wanted(plugin, player, args, color, color2);
				}else{
					if (plugin.Config.getBoolean("NoPermission.SendMessage")){
						player.sendMessage(plugin.Util.getMessage(plugin, true, plugin.Config.getString("NoPermission.Message")));
					}
				}
			}
		}
		// Always true, so Bukkit never prints the usage text from plugin.yml. Non-player senders
		// get no reply at all.
		return true;
	}
	
	/**
	 * Toggles cop mode or handles the cop subcommands
	 * @param plugin is used so we can access the main class
	 * @param player is the player who used the command
	 * @param args are the arguments for the command
	 * @param color is the plugins main color
	 * @param color2 is the plugins secondary color
	 */
	public void Cop(_PlayerCopsMain plugin, Player player, String[] args, String color, String color2){
		// && binds tighter than ||, so this toggles cop mode when the player holds none of the
		// three subcommand permissions (whatever the args), or when no argument is given.
		if (!player.hasPermission("playercops.command.cop.edit") && !player.hasPermission("playercops.command.cop.respawn") && !player.hasPermission("playercops.command.cop.compass") || args.length <= 0){
			// Check to see if the player is a cop or if it needs to be added as one
			if (plugin.PlayerCops.isCop(plugin, player)){
				plugin.InventoryHandler.Restore(plugin, player);
				plugin.PlayerCops.setCop(plugin, player, false);
				player.sendMessage(color+"You are no longer a cop.");
				// Run Commands
				List<String> CommandList = plugin.Config.getStringList("Cop.Commands.ToggleOff");
				if (CommandList.size() > 0){
					for (String command : CommandList){
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("{PLAYER}", player.getName()));
					}
				}
			}else{
				// Save runs before Cop so the stored inventory is the one held before the cop
				// items are given.
				plugin.InventoryHandler.Save(plugin, player);
				plugin.InventoryHandler.Cop(plugin, player);
				plugin.PlayerCops.setCop(plugin, player, true);
				player.sendMessage(color+"You are now a cop.");
				// Run Commands
				List<String> CommandList = plugin.Config.getStringList("Cop.Commands.ToggleOn");
				if (CommandList.size() > 0){
					for (String command : CommandList){
						// Each line runs as the console; every {PLAYER} is replaced by the name.
						// An empty list runs nothing.
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("{PLAYER}", player.getName()));
					}
				}
			}
		// Subcommands
		}else{
			// A subcommand runs only when its name and its permission both match; anything else
			// falls through to the usage line.
			if (args[0].equalsIgnoreCase("Edit") && player.hasPermission("playercops.command.cop.edit")){
				plugin.CopEditor.OpenEditor(plugin, player);
			}else if (args[0].equalsIgnoreCase("Respawn") && player.hasPermission("playercops.command.cop.respawn")){
				plugin.PlayerCops.setRespawn(plugin, player);
				player.sendMessage(color+"Set Cop respawn to your location.");
			}else if (args[0].equalsIgnoreCase("Compass") && player.hasPermission("playercops.command.cop.compass")){
				// Defaults to one compass when the count is missing or not a number. Zero or
				// negative counts give nothing, because the loop never runs.
				int amount = 1;
				if (args.length > 1){
					if (plugin.Util.isNumber(args[1])){
						amount = Integer.parseInt(args[1]);
					}
				}
				while (amount > 0){
					// Each pass adds a fresh one-compass stack.
					player.getInventory().addItem(plugin.CompassHandler.Item(plugin));
					amount--;
				}
			}else{
				player.sendMessage(color+"/Cop Edit:Respawn:Compass");
			}
		}
	}
	
	/**
	 * Sets a compass target to a wanted player or lists the wanted players
	 * @param plugin is used so we can access the main class
	 * @param player is the player who used the command
	 * @param args are the arguments for the command
	 * @param color is the plugins main color
	 * @param color2 is the plugins secondary color
	 */
	public void Wanted(_PlayerCopsMain plugin, Player player, String[] args, String color, String color2){
		// Without the select permission, any arguments are ignored and the wanted list is shown
		// instead.
		if (args.length > 0 && player.hasPermission("playercops.command.wanted.select")){
			if (args[0].equalsIgnoreCase("Select")){
				if (args.length > 1){
					// The name has to appear somewhere in the text form of the online player
					// collection, ignoring case, and name an online player.
					if (Bukkit.getOnlinePlayers().toString().toLowerCase().contains(args[1].toLowerCase()) && Bukkit.getPlayer(args[1]) != null){
						Player target = Bukkit.getPlayer(args[1]);
						if (plugin.PlayerCops.isWanted(plugin, target)){
							if (player.getItemInHand() != null){
								if (player.getItemInHand().getType() == Material.COMPASS){
									plugin.CompassHandler.SetCompass(plugin, player, target);
									player.sendMessage(color+"Target set to "+target.getName());
								}else{
									player.sendMessage(color+"Hold a compass!");
								}
							}else{
								player.sendMessage(color+"Hold a compass!");
							}
						}else{
							player.sendMessage(color+"That player is not wanted.");
						}
					}else{
						player.sendMessage(color+"Invalid Player.");
					}
				}else{
					player.sendMessage(color+"/Wanted Select [Player]");
				}
			}else{
				player.sendMessage(color+"/Wanted Select [Player]");
			}
		// Show Wanted Players
		}else{
			if (plugin.PlayerCops.getWantedPlayers(plugin).size() > 0){
				// Above 15 names the list goes on one line without stars; 15 or fewer get one line
				// each with stars.
				if (plugin.PlayerCops.getWantedPlayers(plugin).size() > 15){
					String wantedList = "";
					for (String wanted : plugin.PlayerCops.getWantedPlayers(plugin)){
						wantedList = wantedList+ChatColor.WHITE+", "+color+wanted;
					}
					// Every entry is prefixed with white ", ". Dropping the first ", " leaves the
					// leading white code, e.g. names A,B give "§f§bA§f, §bB" when the main colour
					// is §b.
					wantedList = wantedList.replaceFirst(", ", "");
					player.sendMessage(color+"Wanted Players: "+wantedList);
				}else{
					player.sendMessage(color+"Wanted Players:");
					for (String wanted : plugin.PlayerCops.getWantedPlayers(plugin)){
						// Bukkit.getPlayer gives null for a wanted name that is not online.
						player.sendMessage(ChatColor.WHITE+" - "+color+wanted+getStars(plugin, Bukkit.getPlayer(wanted)));
					}
				}
			}else{
				player.sendMessage(color+"There are no wanted players right now.");
			}
		}
	}
	
	/**
	 * Calculates the amount of stars a player has
	 * @param plugin is used so we can access the main class
	 * @param  player is the player who we are checking the stars of
	 * @return the amount of stars the player has
	 */
	public String getStars(_PlayerCopsMain plugin, Player player){
		int level = 0;
		// Get the players level
		try{
			// Any exception from the lookup leaves level at 0, so the name is shown with no stars.
			level = plugin.PlayerCops.getWantedLevel(plugin, player);
		}catch (Exception e){}
		// Give star for every level
		String star = ChatColor.GOLD+"*";
		String stars = "";
		// One gold star per level, e.g. level 3 gives "§6*§6*§6*". Zero or negative gives an empty
		// string.
		while (level > 0){
			stars = stars+star;
			level--;
		}
		return stars;
	}

}
