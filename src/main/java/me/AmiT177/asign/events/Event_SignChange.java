/*
 * Replaces the text of a sign whose first line is "[aSign]" with the four lines the player saved
 * in PlayersData, read under their UUID at SIGN.Line1 to SIGN.Line4. Players holding asign.color
 * get '&' codes translated into colors. The plugin's pline and epline collections, filled by the
 * setup and edit modes, block use while the player is in either mode. Lacking asign.use or a saved
 * sign breaks the sign instead.
 */
package me.AmiT177.asign.events;

import me.AmiT177.asign.PlayersData;
import me.AmiT177.asign.main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class Event_SignChange implements Listener {
	
	public main plugin;
	public Event_SignChange(main instance){
		this.plugin = instance;
	}
	
	@EventHandler
	public void onSign(SignChangeEvent e){
		Player p = e.getPlayer();
		String line1, line2, line3, line4;
		
		//COLOR
		if(p.hasPermission("asign.color")){
			line1 = ChatColor.translateAlternateColorCodes('&', PlayersData.getConfig().getString(p.getUniqueId().toString()+".SIGN.Line1"));
			line2 = ChatColor.translateAlternateColorCodes('&', PlayersData.getConfig().getString(p.getUniqueId().toString()+".SIGN.Line2"));
			line3 = ChatColor.translateAlternateColorCodes('&', PlayersData.getConfig().getString(p.getUniqueId().toString()+".SIGN.Line3"));
			line4 = ChatColor.translateAlternateColorCodes('&', PlayersData.getConfig().getString(p.getUniqueId().toString()+".SIGN.Line4"));
					}else{
			line1 = PlayersData.getConfig().getString(p.getUniqueId().toString()+".SIGN.Line1");
			line2 = PlayersData.getConfig().getString(p.getUniqueId().toString()+".SIGN.Line2");
			line3 = PlayersData.getConfig().getString(p.getUniqueId().toString()+".SIGN.Line3");
			line4 = PlayersData.getConfig().getString(p.getUniqueId().toString()+".SIGN.Line4");
		}
		 
		// Exact, case-sensitive match on the raw first line; any other sign is left untouched.
		if(e.getLine(0).equals("[aSign]")){
			if(!p.hasPermission("asign.use")){
				e.getBlock().breakNaturally();
				p.sendMessage(plugin.nopermuse);
				return;
			}
			// Unlike the permission and missing-sign cases, these mode checks return without
			// breaking the block, so the sign keeps what was typed.
			if(plugin.pline1.contains(p) || plugin.pline2.contains(p) || plugin.pline3.contains(p) || plugin.pline4.contains(p)){
				p.sendMessage(plugin.prefix + ChatColor.RED + "You are in the middle of the setup mode! Write" + ChatColor.GOLD + " quit " + ChatColor.RED + "to cancel it!");
				return;
			}
			if(plugin.epline1.contains(p) || plugin.epline2.contains(p) || plugin.epline3.contains(p) || plugin.epline4.contains(p)){
				p.sendMessage(plugin.prefix + ChatColor.RED + "You are in the middle of the editing mode! Write" + ChatColor.GOLD + " quit " + ChatColor.RED + "to cancel it!");
				return;
			}
			if(!PlayersData.signCreated(p)){
				e.getBlock().breakNaturally();
				p.sendMessage(plugin.prefix + ChatColor.RED + "You didnt set your sign yet! use /asign help");
				return;
			}				
			else{
				// Sign indexes 0 to 3 receive the saved Line1 to Line4 in order.
				e.setLine(0, line1);
				e.setLine(1, line2);
				e.setLine(2, line3);
				e.setLine(3, line4);
			}
		}
	}
}
