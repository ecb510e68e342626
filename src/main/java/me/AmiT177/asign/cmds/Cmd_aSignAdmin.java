/*
 * Handles /aSignAdmin, which lets holders of asign.admin inspect and change other players' stored
 * signs. After the sender, permission and subcommand checks, delete, clear and show each resolve
 * the named player the same way. An online match is tried first; otherwise an offline lookup is
 * used, which must be known to PlayersData. In both cases a sign must already exist before
 * PlayersData resets one line, clears the sign, or sends it to the admin. Only online targets are
 * told about deletions and clears, while help and perms just print fixed text.
 */
package me.AmiT177.asign.cmds;

import me.AmiT177.asign.PlayersData;
import me.AmiT177.asign.main;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor bound to /aSignAdmin; it keeps the plugin instance for its prefix and no-permission
 * message.
 */
public class Cmd_aSignAdmin implements CommandExecutor{
	
	public main plugin;
	
	public Cmd_aSignAdmin(main instance){
		
		this.plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		
		if(!(sender instanceof Player)){
			
			sender.sendMessage("You have to be a player.");
			return true;
		}
		
		Player p = (Player) sender;
		
		// Permission is checked once, before any argument parsing, so even help and perms are
		// hidden from players without asign.admin. In /aSign, by contrast, each subcommand checks
		// on its own.
		if(!p.hasPermission("asign.admin")){
			
			p.sendMessage(plugin.nopermcmd);
			return true;
		}
		
		if(args.length == 0){
			
			p.sendMessage(plugin.prefix + ChatColor.RED + "Right usage: /aSignAdmin help");
			return true;
		}else if(!(args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("delete") || args[0].equalsIgnoreCase("clear") || args[0].equalsIgnoreCase("show") || args[0].equalsIgnoreCase("perms"))){
			
			p.sendMessage(plugin.prefix + ChatColor.RED + "Unknown command, /aSignAdmin help");
			return true;
		}
		
		if(args[0].equalsIgnoreCase("help")){
			
			p.sendMessage(ChatColor.GREEN + "-=+=- " + ChatColor.WHITE + ChatColor.BOLD + "aSign - Admin" + ChatColor.GREEN + " -=+=-");
			p.sendMessage(ChatColor.GOLD + "/aSignAdmin help");
			p.sendMessage(ChatColor.GOLD + "/aSignAdmin delete" + ChatColor.RED + " <player> " + ChatColor.GREEN + "<line-number>");
			p.sendMessage(ChatColor.GOLD + "/aSignAdmin clear" + ChatColor.RED + " <player>");
			p.sendMessage(ChatColor.GOLD + "/aSignAdmin show" + ChatColor.RED + " <player>");
			p.sendMessage(ChatColor.GOLD + "/aSignAdmin perms");
			p.sendMessage(ChatColor.GREEN + "-=+=- " + ChatColor.WHITE + ChatColor.BOLD + "aSign - Admin" + ChatColor.GREEN + " -=+=-");
			return true;
		}
		
		if(args[0].equalsIgnoreCase("delete")){
			
			// delete needs exactly a player name and a line number, as in "/aSignAdmin delete
			// Steve 3"; any other count is rejected.
			if(args.length != 3){
				
				p.sendMessage(plugin.prefix + ChatColor.RED + "Right usage: /aSignAdmin delete <player> <line-number>");
				return true;
			}
			
			// As in /aSign, the int check only chooses the message. The string test after it
			// admits only the literal strings 1 to 4, so the later parseInt calls cannot throw.
			if(!isInt(args[2])){
				
				p.sendMessage(plugin.prefix + ChatColor.RED + "Its not a number...");
				return true;
			}
			
			if(!(args[2].equalsIgnoreCase("1") || args[2].equalsIgnoreCase("2") || args[2].equalsIgnoreCase("3") || args[2].equalsIgnoreCase("4"))){
				
				p.sendMessage(plugin.prefix + ChatColor.RED + "I dont recognize this line, the number needs to be between 1-4.");
				return true;
			}
			
			// getPlayer resolves only online players. A null result moves to the offline path,
			// where the target cannot be messaged.
			Player target = plugin.getServer().getPlayer(args[1]);
			
			if(target == null){
				
				// getOfflinePlayer returns an object for any name, so userExist is what confirms
				// the name is recorded in PlayersData.
				OfflinePlayer otarget = plugin.getServer().getOfflinePlayer(args[1]);
				
				if(!PlayersData.userExist(otarget)){
					
					p.sendMessage(plugin.prefix + ChatColor.RED + "Player not found in the system.");
					return true;
				}
				
				if(!PlayersData.signCreated(otarget)){
					
					p.sendMessage(plugin.prefix + ChatColor.RED + "The player didnt create a sign yet.");
					return true;
				}
				
				// line stays in the range 1 to 4 and goes to resetLine unchanged, while /aSign
				// show reads lines with indices 0 to 3.
				int line = Integer.parseInt(args[2]);
				
				PlayersData.resetLine(otarget, line);
				
				p.sendMessage(plugin.prefix + ChatColor.RED + otarget.getName() + "'s" + ChatColor.GREEN + " Line number " + ChatColor.RED + line + ChatColor.GREEN + " in the sign deleted.");
				return true;
			}
			
			// The online path skips userExist and relies on signCreated alone.
			if(!PlayersData.signCreated(target)){
				
				p.sendMessage(plugin.prefix + ChatColor.RED +"The player didnt create a sign yet.");
				return true;
			}
			
			int line = Integer.parseInt(args[2]);
			
			PlayersData.resetLine(target, line);
			
			p.sendMessage(plugin.prefix + ChatColor.RED + target.getName() + "'s" + ChatColor.GREEN + " Line number " + ChatColor.RED + line + ChatColor.GREEN + " in the sign deleted.");
			// The target is told only here on the online path; an offline target gets no message
			// about the deletion.
			target.sendMessage(plugin.prefix + ChatColor.RED + "Your line number " + ChatColor.GOLD + line + ChatColor.RED + " deleted from your sign by " + ChatColor.GOLD + p.getName());
			return true;
				
		}else if(args[0].equalsIgnoreCase("clear")){
			
			if(args.length != 2){
				
				p.sendMessage(plugin.prefix + ChatColor.RED + "Right usage: /aSignAdmin clear <player>");
				return true;
			}
			
			Player target = plugin.getServer().getPlayer(args[1]);
			
			if(target == null){
				
				OfflinePlayer otarget = plugin.getServer().getOfflinePlayer(args[1]);
				
				if(!PlayersData.userExist(otarget)){
					
					p.sendMessage(plugin.prefix + ChatColor.RED + "Player not found in the system.");
					return true;
				}
				
				if(!PlayersData.signCreated(otarget)){
					
					p.sendMessage(plugin.prefix + ChatColor.RED + "The player didnt create a sign yet.");
					return true;
				}
				
				// adminClearPlayer receives the admin p as well as the player being cleared.
				PlayersData.adminClearPlayer(otarget, p);
				
				p.sendMessage(plugin.prefix + ChatColor.RED + otarget.getName() + "'s" + ChatColor.GREEN + " sign is now cleared!");
				return true;
			}
			
			if(!PlayersData.signCreated(target)){
				
				p.sendMessage(plugin.prefix + ChatColor.RED + "The player didnt create a sign yet.");
				return true;
			}
			
			PlayersData.adminClearPlayer(target, p);
			
			p.sendMessage(plugin.prefix + ChatColor.RED + target.getName() + "'s" + ChatColor.GREEN + " sign is now cleared!");
			// As with delete, only an online target is told who cleared the sign.
			target.sendMessage(plugin.prefix + ChatColor.RED + p.getName() + ChatColor.GREEN + " cleared your sign!");
			return true;
			
		}else if(args[0].equalsIgnoreCase("show")){
			
			if(args.length != 2){
				
				p.sendMessage(plugin.prefix + ChatColor.RED + "Right usage: /aSignAdmin show <player>");
				return true;
			}
			
			Player target = plugin.getServer().getPlayer(args[1]);
			
			if(target == null){
				
				OfflinePlayer otarget = plugin.getServer().getOfflinePlayer(args[1]);
				
				if(!PlayersData.userExist(otarget)){
					
					p.sendMessage(plugin.prefix + ChatColor.RED + "Player not found in the system.");
					return true;
				}
				
				if(!PlayersData.signCreated(otarget)){
					
					p.sendMessage(plugin.prefix + ChatColor.RED + "The player didnt create a sign yet.");
					return true;
				}
				
				// The heading goes out before getSign, which takes the admin as its first argument
				// and the viewed player as its second.
				p.sendMessage(plugin.prefix + ChatColor.RED + otarget.getName() + "'s" + ChatColor.GREEN +" Sign looks like it:");
				
				PlayersData.getSign(p, otarget);
				
				return true;
			}
			
			if(!PlayersData.signCreated(target)){
				
				p.sendMessage(plugin.prefix + ChatColor.RED + "The player didnt create a sign yet.");
				return true;
			}
			
			p.sendMessage(plugin.prefix + ChatColor.RED + target.getName() + "'s" + ChatColor.GREEN +" Sign looks like it:");
			
			PlayersData.getSign(p, target);
			
			return true;
		}else if(args[0].equalsIgnoreCase("perms")){
			
			// Lists the two permission nodes that the /aSign and /aSignAdmin handlers check.
			p.sendMessage(plugin.prefix + ChatColor.RED + "Permissions: ");
			p.sendMessage("- " + ChatColor.AQUA + "asign.use" + ChatColor.GRAY + " - " + ChatColor.GOLD + " Allow the player to use the plugin.");
			p.sendMessage("- " + ChatColor.RED + "asign.admin" + ChatColor.GRAY + " - " + ChatColor.GOLD + " Allow the player to access /asignadmin");
			return true;
		}
		
		return false;
	}
	
	/**
	 * Same test as in Cmd_aSign: true only if Integer.parseInt accepts s, so null, empty or
	 * out-of-range text gives false.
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
