/*
 * Runs a Bukkit plugin that handles three player commands: reload, heal and feed, with heal and
 * feed able to target another online player by name. On enable it writes the default config to the
 * data folder and keeps a File handle to it, so the reload command can read that file back into a
 * fresh configuration. Each successful heal or feed adds the sender to one shared cooldown list,
 * and a delayed server task removes them again after the configured number of ticks.
 */
package me;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener { 
	//Config message.
	//Prefix
	String HealPrefix     = ChatColor.translateAlternateColorCodes('&',getConfig().getString("Prefix.PrefixHeal") + "&f ");
	String FeedPrefix	  = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix.PrefixFeed") + "&f ");
	String ReloadMessage  = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Message.PluginReloadMessage"));
	String ReloadPrefix   = ChatColor.translateAlternateColorCodes('&', "&6&l[&eSimpleHF&6&l]: &a"); 
	
	FileConfiguration config;
	File cfile;
	
	@Override
	public void onEnable() {
		Bukkit.getServer().getLogger().info(ChatColor.GREEN  + "==========================================");
		Bukkit.getServer().getLogger().info(ChatColor.YELLOW + "    SimpleHealAndFeed 1.0 is Enable!       ");
		Bukkit.getServer().getLogger().info("                                         ");
		Bukkit.getServer().getLogger().info(ChatColor.WHITE +  "      Plugin created by: BlockSmith       ");
		Bukkit.getServer().getLogger().info(ChatColor.GREEN  + "==========================================");

		//Config
		config = getConfig();
		// Copying defaults then saving writes any keys from the bundled config.yml that are
		// missing into the file on disk.
		config.options().copyDefaults(true);
		saveConfig();
		cfile = new File(getDataFolder(),"config.yml");
		//Event
		Bukkit.getServer().getPluginManager().registerEvents(this,this);
	}		
       	
	@Override
	public void onDisable() {
		Bukkit.getServer().getLogger().info("SimpleHealAndFeed disable!");
	}

	/**
	 * Heal and feed share this one list, so using either command blocks both until the scheduled
	 * removal runs.
	 */
	ArrayList<Player>cooldown = new ArrayList<Player>();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Every command is refused for non-players, reload included, because the code below needs
		// a Player for cooldowns and healing.
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "The console cannot use commands of SimpleHealAndFeed! :P!");
			return true;
		}
		
		Player player = (Player) sender;
		
		if(cmd.getName().equalsIgnoreCase("HFReload")) {
			if(player.hasPermission("SimpleHF.reload")) {	
				// Replaces the config object with a fresh read of the file, so later lookups in
				// this method see the edited values.
				config = YamlConfiguration.loadConfiguration(cfile);
				player.sendMessage(ReloadPrefix + ReloadMessage);
			} else {
				//No permission.
				player.sendMessage(HealPrefix + ChatColor.translateAlternateColorCodes('&', config.getString("Message.NoPermission")));
				}
		}
		
		//Heal
		if(cmd.getName().equalsIgnoreCase("heal")) {
			// The cooldown check comes before the permission check, so a player on cooldown gets
			// the cooldown message even without permission.
			if(cooldown.contains(player)) {
				player.sendMessage(HealPrefix + ChatColor.translateAlternateColorCodes('&', config.getString("Message.CooldownMessage")));
				return true;
			}
			
			if(player.hasPermission("SimpleHF.heal.use")) {
				if (args.length == 0) {
					// Sets health to 20, which is full health for the default maximum of 20.
					player.setHealth(20);
					player.sendMessage(HealPrefix + ChatColor.translateAlternateColorCodes('&', config.getString("Message.SuccessHeal")));
					cooldown.add(player);
					// The delay is in server ticks, at 20 per second, so a CooldownHeal of 100
					// keeps the player blocked for about 5 seconds.
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
						public void run() {
							cooldown.remove(player);
						}
					},config.getInt("Config.CooldownHeal"));
					
					return true;
				}
				if(player.hasPermission("SimpleHF.heal.use.others")) {
					// Looks up args[0] among online players; null means no match, handled just
					// below.
					Player target = Bukkit.getServer().getPlayer(args[0]);
					if(target == null) {
						player.sendMessage(HealPrefix + ChatColor.translateAlternateColorCodes('&', config.getString("Message.NotPlayerOnline")));
						return true;}
						target.setHealth(20);
						target.sendMessage(HealPrefix + ChatColor.translateAlternateColorCodes('&', config.getString("Message.HealOtherMessage")));
						player.sendMessage(HealPrefix + ChatColor.translateAlternateColorCodes('&', config.getString("Message.SuccessHealOthers").replaceAll("%target%", target.getName())));
						// The cooldown goes to the sender, not the target.
						cooldown.add(player);
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
							public void run() {
								cooldown.remove(player);
							}
						},config.getInt("Config.CooldownHeal"));
						
						return true;
				}
			} else {
				player.sendMessage(HealPrefix + ChatColor.translateAlternateColorCodes('&', config.getString("Message.NoPermission")));
			}
		}
		
		//Feed	
		if(cmd.getName().equalsIgnoreCase("feed")) {
			if(cooldown.contains(player)) {
				player.sendMessage(FeedPrefix + ChatColor.translateAlternateColorCodes('&', config.getString("Message.CooldownMessage")));
				return true;
			}
			
			if(player.hasPermission("SimpleHF.feed.use")) {
				if (args.length == 0) {
					// A food level of 20 is a full hunger bar.
					player.setFoodLevel(20);
					player.sendMessage(FeedPrefix + ChatColor.translateAlternateColorCodes('&', config.getString("Message.SuccessFeed")));
					cooldown.add(player);
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
						public void run() {
							cooldown.remove(player);
						}
					},config.getInt("Config.CooldownFeed"));
					
					return true;
				}
				if(player.hasPermission("SimpleHF.feed.use.others")) {
					Player target = Bukkit.getServer().getPlayer(args[0]);
					if(target == null) {
						player.sendMessage(FeedPrefix + ChatColor.translateAlternateColorCodes('&', config.getString("Message.NotPlayerOnline")));

						return true;}
						target.setFoodLevel(20);
						target.sendMessage(FeedPrefix + ChatColor.translateAlternateColorCodes('&', config.getString("Message.FeedOtherMessage")));
						player.sendMessage(FeedPrefix + ChatColor.translateAlternateColorCodes('&', config.getString("Message.SuccessFeedOthers").replace("%target%", target.getName())));
						cooldown.add(player);
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
							public void run() {
								cooldown.remove(player);
							}
						},config.getInt("Config.CooldownFeed"));
						
						return true;
				}
			} else {
				player.sendMessage(HealPrefix + ChatColor.translateAlternateColorCodes('&', config.getString("Message.NoPermission")));
				} 
			}
			// Returning true for every path means Bukkit never prints the command's usage text.
			return true;
		}
}
