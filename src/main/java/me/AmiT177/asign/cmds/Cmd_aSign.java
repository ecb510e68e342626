/*
 * Handles the /aSign command for players. After rejecting non-player senders and unknown
 * subcommands, it dispatches on the first argument to print help, start a setup or single-line
 * edit session, show the stored sign, or print credits. Session state lives in eight collections
 * on the plugin instance: pline1 to pline4 for setup and epline1 to epline4 for editing. This
 * class only checks them and adds players to pline1 or one epline list; it never removes anyone. A
 * player found in any of the eight counts as busy, so setup, edit and show all refuse to start
 * while a session is open.
 */
package me.AmiT177.asign.cmds;

import me.AmiT177.asign.PlayersData;
import me.AmiT177.asign.main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor for /aSign; it reaches the plugin's prefix, no-permission message and session lists
 * through the stored instance.
 */
public class Cmd_aSign implements CommandExecutor{
	
	
	/**
	 * Set once by the constructor; every branch reads its prefix, nopermcmd and the eight session
	 * collections.
	 */
	public main plugin;
	
	public Cmd_aSign(main instance){
		
		this.plugin = instance;
	}
	
	/**
	 * Each handled path, including every error, returns true, so Bukkit does not add its own usage
	 * message after the text sent here.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		
		// Non-player senders are turned away first because every branch below needs a Player for
		// permission checks and session membership.
		if(!(sender instanceof Player)){
			
			sender.sendMessage("You have to be a player!");
			return true;
		}
		
		Player p = (Player) sender;
		
		// An empty argument array would make args[0] throw, so it is handled first. The whitelist
		// after it lets each later branch assume one of five known words, compared
		// case-insensitively.
		if(args.length == 0){
			
			p.sendMessage(plugin.prefix + ChatColor.RED + "Right usage: /aSign help");
			return true;
		}else if(!(args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("setup") || args[0].equalsIgnoreCase("edit") || args[0].equalsIgnoreCase("show") || args[0].equalsIgnoreCase("credits"))){
			
			p.sendMessage(plugin.prefix + ChatColor.RED + "Unknown command. Use /aSign help");
			return true;
		}
		
		if(args[0].equalsIgnoreCase("help")){
			
			// help, setup, edit and show each check asign.use on their own; credits has no
			// permission check.
			if(!p.hasPermission("asign.use")){
				
				p.sendMessage(plugin.nopermcmd);
				return true;
			}
			
			p.sendMessage(ChatColor.GREEN + "-=+=- " + ChatColor.WHITE + ChatColor.BOLD + "aSign" + ChatColor.GREEN + " -=+=-");
			p.sendMessage(ChatColor.GOLD + "/aSign help");
			p.sendMessage(ChatColor.GOLD + "/aSign setup");
			p.sendMessage(ChatColor.GOLD + "/aSign edit" + ChatColor.GREEN + " <line-number>");
			p.sendMessage(ChatColor.GOLD + "/aSign show");
			p.sendMessage(ChatColor.GOLD + "/aSign credits");
			p.sendMessage(ChatColor.GREEN + "-=+=- " + ChatColor.WHITE + ChatColor.BOLD + "aSign" + ChatColor.GREEN + " -=+=-");
			return true;
			
		}else if(args[0].equalsIgnoreCase("setup")){
			
			if(!p.hasPermission("asign.use")){
				
				p.sendMessage(plugin.nopermcmd);
				return true;
			}
			
			// Setup starts only if the player is in none of the four setup lists and none of the
			// four edit lists. The outer test reports setup mode and the inner one reports edit
			// mode. Starting adds the player to pline1 only, the first step of a line-by-line
			// entry.
			if(!plugin.pline1.contains(p) && !plugin.pline2.contains(p) && !plugin.pline3.contains(p) && !plugin.pline4.contains(p)){
				
				if(!plugin.epline1.contains(p) && !plugin.epline2.contains(p) && !plugin.epline3.contains(p) && !plugin.epline4.contains(p)){
					
					p.sendMessage(plugin.prefix + ChatColor.RED + "Entered setup mode.");
					p.sendMessage(plugin.prefix + ChatColor.GREEN + "Please insert line number 1, Write" + ChatColor.GOLD + " - " + ChatColor.GREEN + "for empty line, Write" + ChatColor.GOLD +" quit " + ChatColor.GREEN + "to cancel setup.");
					plugin.pline1.add(p);
					return true;
				}else{
					
					p.sendMessage(plugin.prefix + ChatColor.RED + "You are already in the editing mode! Write" + ChatColor.GOLD + " quit " + ChatColor.RED + "to cancel it!");
					return true;
				}
					
			}else{
				
				p.sendMessage(plugin.prefix + ChatColor.RED + "You are already in the setup mode! Write" + ChatColor.GOLD + " quit " + ChatColor.RED + "to cancel it!");
				return true;
			}
		}else if(args[0].equalsIgnoreCase("edit")){
			
			if(!p.hasPermission("asign.use")){
				
				p.sendMessage(plugin.nopermcmd);
				return true;
			}
			
			// Exactly one argument must follow edit, so both "/aSign edit" and "/aSign edit 2 3"
			// are rejected here.
			if(args.length != 2){
				
				p.sendMessage(plugin.prefix + ChatColor.RED + "You have to add the line number(1-4).");
				return true;
			}
			
			// The numeric check only picks the error message. "01" and "+2" both parse as ints but
			// still fail the exact string test below, so only the literal strings 1 to 4 get
			// through.
			if(!isInt(args[1])){
				
				p.sendMessage(plugin.prefix + ChatColor.RED + "Its not a number...");
				return true;
			}
			
			if(!(args[1].equalsIgnoreCase("1") || args[1].equalsIgnoreCase("2") || args[1].equalsIgnoreCase("3") || args[1].equalsIgnoreCase("4"))){
				
				p.sendMessage(plugin.prefix + ChatColor.RED + "I dont recognize this line, the number needs to be between 1-4.");
				return true;
			}
			
			if(!plugin.pline1.contains(p) && !plugin.pline2.contains(p) && !plugin.pline3.contains(p) && !plugin.pline4.contains(p)){
				
				if(!plugin.epline1.contains(p) && !plugin.epline2.contains(p) && !plugin.epline3.contains(p) && !plugin.epline4.contains(p)){
					
					// Each line number has its own edit list, so the list a player is in records
					// which line is waiting for new text.
					if(args[1].equalsIgnoreCase("1")){
						
						p.sendMessage(plugin.prefix + ChatColor.RED + "Entered editing mode.");
						p.sendMessage(plugin.prefix + ChatColor.GREEN + "Please insert the new line number 1.");
						plugin.epline1.add(p);
						return true;
					}
					
					if(args[1].equalsIgnoreCase("2")){
						
						p.sendMessage(plugin.prefix + ChatColor.RED + "Entered editing mode.");
						p.sendMessage(plugin.prefix + ChatColor.GREEN + "Please insert the new line number 2.");
						plugin.epline2.add(p);
						return true;
					}
					
					if(args[1].equalsIgnoreCase("3")){
						
						p.sendMessage(plugin.prefix + ChatColor.RED + "Entered editing mode.");
						p.sendMessage(plugin.prefix + ChatColor.GREEN + "Please insert the new line number 3.");
						plugin.epline3.add(p);
						return true;
					}
					
					if(args[1].equalsIgnoreCase("4")){
						
						p.sendMessage(plugin.prefix + ChatColor.RED + "Entered editing mode.");
						p.sendMessage(plugin.prefix + ChatColor.GREEN + "Please insert the new line number 4.");
						plugin.epline4.add(p);
						return true;
					}
					
					return true;
					
				}else{
					
					p.sendMessage(plugin.prefix + ChatColor.RED + "You are already in the editing mode! Write" + ChatColor.GOLD + " quit " + ChatColor.GREEN + "to cancel it!");
					return true;
				}
				
			}else{
				
				p.sendMessage(plugin.prefix + ChatColor.RED + "You are already in the setup mode! Write" + ChatColor.GOLD + " quit " + ChatColor.GREEN + "to cancel it!");
				return true;
			}
		}else if(args[0].equalsIgnoreCase("show")){
			
			if(!p.hasPermission("asign.use")){
				
				p.sendMessage(plugin.nopermcmd);
				return true;
			}
			
			if(!plugin.pline1.contains(p) && !plugin.pline2.contains(p) && !plugin.pline3.contains(p) && !plugin.pline4.contains(p)){
				
				if(!plugin.epline1.contains(p) && !plugin.epline2.contains(p) && !plugin.epline3.contains(p) && !plugin.epline4.contains(p)){
					
					// Display is gated on signCreated, so getLine is only reached for players
					// whose sign exists.
					if(!PlayersData.signCreated(p)){
						
						p.sendMessage(plugin.prefix + ChatColor.RED + "You didnt set your sign yet! use /aSign help");
						return true;
					}
					
					// getLine is called with zero-based indices 0 to 3. Any & colour codes in the
					// stored text become chat colours before sending.
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlayersData.getLine(p, 0)));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlayersData.getLine(p, 1)));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlayersData.getLine(p, 2)));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlayersData.getLine(p, 3)));
					
					p.sendMessage(plugin.prefix + ChatColor.GREEN + "And now its time to use it :)");
					p.sendMessage(plugin.prefix + ChatColor.GOLD + "Write" + ChatColor.WHITE + " [aSign] " + ChatColor.GOLD + "on a sign.");
					return true;
				}else{
					
					p.sendMessage(plugin.prefix + ChatColor.RED + "You are in the middle of the editing mode! Write" + ChatColor.GOLD + " quit " + ChatColor.RED + "to cancel it!");
					return true;
				}
			}else{
				
				p.sendMessage(plugin.prefix + ChatColor.RED + "You are in the middle of the setup mode! Write" + ChatColor.GOLD + " quit " + ChatColor.RED + "to cancel it!");
				return true;
			}
		}
		else if(args[0].equalsIgnoreCase("credits")){
			
			// Credits is reachable without asign.use and even while the player is in a setup or
			// edit session.
			p.sendMessage(ChatColor.GREEN + "-=+=- " + ChatColor.WHITE + ChatColor.BOLD + "aSign" + ChatColor.GREEN + " -=+=-");
			p.sendMessage(plugin.prefix + ChatColor.GREEN + "Plugin made by" + ChatColor.RED + ChatColor.BOLD + " Sam Sample" + ChatColor.GREEN + ".");
			p.sendMessage(plugin.prefix+ ChatColor.GOLD + "Spigot page:" + ChatColor.RED + " https://plugins.example/asign");
			p.sendMessage(ChatColor.GREEN + "-=+=- " + ChatColor.WHITE + ChatColor.BOLD + "aSign" + ChatColor.GREEN + " -=+=-");
			return true;
		}
		
		return false;
	}
	
	/**
	 * Reports whether s parses as a base-10 int by trying Integer.parseInt and catching the
	 * failure. Null, empty strings and values beyond int range, such as 3000000000, all return
	 * false.
	 */
	public static boolean isInt(String s)
	{
	    try
	    {
	        Integer.parseInt(s);
	    }
	    catch(NumberFormatException nfe)
	    {
	        return false;
	    }
	    return true;
	}

}
