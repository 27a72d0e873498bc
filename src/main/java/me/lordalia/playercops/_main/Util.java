package me.lordalia.playercops._main;

public class Util {
	
	// Create an instance of _PlayerCopsMain
	static _PlayerCopsMain plugin;
	
	// Allows for the main plugin class to be used
	public Util(_PlayerCopsMain instance){
		plugin = instance; // Main Plugin Class
	}
	
	/**
	 * Gives a message to send
	 * @param plugin is used so we can access the main class
	 * @param color turns & colour codes, such as &b, into § codes when true
	 * @param message is the text of the message
	 * @return the message to send
	 */
	public String getMessage(_PlayerCopsMain plugin, boolean color, String message){
		if (color){
			return message.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
		}
		return message;
	}
	
	/**
	 * Tells whether a text is a whole number
	 * @param number is the text to check
	 * @return true when Integer.parseInt reads the text
	 */
	public boolean isNumber(String number){
		try{
			Integer.parseInt(number);
			return true;
		}catch (NumberFormatException e){
			return false;
		}
	}
	
}
