/*
 * Keeps the configured worlds free of rain and thunder. On enable it reads the "worlds" list from
 * the config and calls setSet for each loaded world. setSet stores a WorldCounter in counters,
 * keyed by world name, and starts its repeating task. The add and remove subcommands change that
 * map and the saved "worlds" list together, so the next enable restores the same set. isSet,
 * setSet and removeSet all go by world name, so any membership question is answered by the
 * counters map.
 */
package me.fenlerio.anw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener  {

	public ArrayList<WorldCounter> worlds = new ArrayList<>();
	/**
	 * World name to its running counter; having a key here is what counts as "in the list", so
	 * each name has at most one active timer.
	 */
	public HashMap<String, WorldCounter> counters = new HashMap<>();
	
	/**
	 * Assigned in onEnable, so it is null before the plugin is enabled.
	 */
	public static Main inst;
	
	/**
	 * Empty until onEnable reads it from the config, so messages sent before then carry no prefix.
	 */
	public static String prefix = "";
	
	@Override
	public void onEnable() {
		super.onEnable();
		System.out.println();
		
		inst = this;
		
        // copyDefaults followed by saveConfig writes any bundled default values into the config
        // file on disk.
        getConfig().options().copyDefaults(true);
        saveConfig();
        
        System.out.println("[AutoNoWeather] start loading...");
		
		// These fallbacks are only set in memory; they reach the file at the next saveConfig,
		// which happens on a successful add or remove.
		if(!this.getConfig().contains("worlds")) {
			this.getConfig().set("worlds", new ArrayList<>());
		}
		
		if(!this.getConfig().contains("prefix")) {
			this.getConfig().set("prefix", "&bAutoNoWeather> &7");
		}
		
		// Turns "&" colour codes into the section sign Bukkit uses, e.g. "&bAutoNoWeather> &7"
		// becomes "§bAutoNoWeather> §7".
		prefix = getConfig().getString("prefix").replace("&", "§");
		
		for(String worldName : getConfig().getStringList("worlds")) {
			
			// Returns null when no loaded world has this name; the error message warns that case
			// must match.
			World world = Bukkit.getWorld(worldName);
			
			if(world == null) {
				this.worlds.remove(world);
				System.err.println("--- ! [AutoNoWeather] World couldn't loaded: " + worldName + ", upper and lower case!");
				continue;
			}
			
			this.worlds.add(new WorldCounter(world, this));
			
			this.setSet(world);
			
			System.out.println("--- [AutoNoWeather] World loaded: " + world.getName());
			
		}
		
		System.out.println("[AutoNoWeather] loaded sucsessfully!");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		// Senders that are not players, such as the console, only get the "must be a player"
		// reply.
		if(sender instanceof Player && (
				command.getName().equalsIgnoreCase("autonoweather") || 
				command.getName().equalsIgnoreCase("anw") ||
				command.getName().equalsIgnoreCase("noweahter"))) {
			
			Player p = (Player) sender;
			
			// With no arguments, a player with either permission sees help listing only the
			// subcommands they may use; anyone else sees just the version line.
			if(args.length == 0) {
				
				if(p.hasPermission("autoNoWeather.command.add") || p.hasPermission("autoNoWeather.command.remove")) {
					
					p.sendMessage(prefix + "§8§m--------------------------§r");
					p.sendMessage(prefix + "§7AutoNoWeather:");
					p.sendMessage(prefix + "§7When a world is in a list, then the");
					p.sendMessage(prefix + "§7weather in the world keep sunny!");
					p.sendMessage(prefix + "");
					
					if(p.hasPermission("autoNoWeather.command.add")) p.sendMessage(prefix + "§3/" + command.getName() + " add <WorldName> §7add a world");
					if(p.hasPermission("autoNoWeather.command.remove")) p.sendMessage(prefix + "§3/" + command.getName() + " remove <WorldName> §7remove a world");
					p.sendMessage(prefix + "§8§m--------------------------§r");
					
				}else {
					
					p.sendMessage(prefix + "§7by §3examplemaker §7Version §3" + this.getDescription().getVersion());
					
				}
				
			}else {
				
				if(args[0].equalsIgnoreCase("add")) {
					
					if(p.hasPermission("autoNoWeather.command.add")) {
						
						// Any other argument count re-runs the bare command, so the player sees
						// the help text.
						if(args.length == 2) {
							
							String worldName = args[1];
							
							World w = Bukkit.getWorld(worldName);
							
							if(w != null) {
								
								if(isSet(w)) {
									p.sendMessage(prefix +"§7The world is already in the list!");
								}else {
									
									// The saved entry is w.getName(), the world's own name, not
									// the text the player typed.
									setSet(w);
									List<String> list = getConfig().getStringList("worlds");
									list.add(w.getName());
									getConfig().set("worlds", list);
									saveConfig();

									p.sendMessage(prefix +"§3" + w.getName() + "§7 was add in the list!");
									
								}
								
							}else {
							
								p.sendMessage(prefix + "§7The world is not exist!");

							}
							
						}else {
							// Runs the bare command as the player, which shows the same help text
							// as a call with no arguments.
							p.performCommand("autonoweather");
						}
						
					}else {
						p.sendMessage(prefix +"§7You dont have permission to perform the command!");
					}
					
				}else if(args[0].equalsIgnoreCase("remove")) {
					
					if(p.hasPermission("autoNoWeather.command.remove")) {
						
						if(args.length == 2) {
							
							String worldName = args[1];
							
							World w = Bukkit.getWorld(worldName);
							
							if(w != null) {
								
								if(!isSet(w)) {
									p.sendMessage(prefix +"§7The world is not in the list!");
								}else {
									
									removeSet(w);
									List<String> list = getConfig().getStringList("worlds");
									// Removes only the first matching entry.
									list.remove(w.getName());
									getConfig().set("worlds", list);
									saveConfig();
									
									p.sendMessage(prefix +"§3" + w.getName() + "§7 was remove from the list!");
									
								}
								
							}else {
							
								p.sendMessage(prefix + "§7The world is not exist!");

							}
							
						}else {
							// Runs the bare command as the player, which shows the same help text
							// as a call with no arguments.
							p.performCommand("autonoweather");
						}
						
					}else {
						p.sendMessage(prefix +"§7You dont have permission to perform the command!");
					}
					
				}else {
					
					p.sendMessage(prefix + "§7Command not found! Try /" + command.getName());
				}
				
			}
			
		}else {
			
			sender.sendMessage("[ANW] you must be a player!");
		}
		
		// Returning true every time stops Bukkit from printing the command's usage message.
		return true;
	}
	
	public boolean isSet(World world) {
		
		return this.counters.containsKey(world.getName());
		
	}
	
	/**
	 * Cancels the timer before dropping the counter, so no task keeps running for a world that is
	 * no longer listed; does nothing if the world is not set.
	 */
	public void removeSet(World world) {
		
		if(this.isSet(world)) {
			
			this.counters.get(world.getName()).stopRun();
			this.counters.remove(world.getName());
			
		}
		
	}
	
	/**
	 * Does nothing if the name is already a key, so duplicate config entries or a repeated add
	 * start only one timer.
	 */
	public void setSet(World world) {
		
		if(!this.isSet(world)) {
			
			this.counters.put(world.getName(), new WorldCounter(world, this));
			this.counters.get(world.getName()).startRun();
			
		}
		
	}
	
	@Override
	public void onDisable() {
		super.onDisable();
	}
	
}
