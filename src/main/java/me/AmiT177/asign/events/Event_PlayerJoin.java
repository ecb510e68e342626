/*
 * Handles a player joining by greeting them with a credit message when the config flag
 * "message-onjoin" is true, then making sure PlayersData holds a record for them and refreshing
 * the stored name when PlayersData reports it outdated.
 */
package me.AmiT177.asign.events;

import me.AmiT177.asign.PlayersData;
import me.AmiT177.asign.main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Event_PlayerJoin implements Listener {
	
	public main plugin;
	public Event_PlayerJoin(main instance){
		this.plugin = instance;
	}
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		if(plugin.getConfig().getBoolean("message-onjoin")){
			p.sendMessage(plugin.prefix + ChatColor.GOLD + "This plugin made by " + ChatColor.RED + ChatColor.BOLD + "SignSmith42" + ChatColor.GOLD + ".");
		}
		if(!PlayersData.userExist(p)){
			PlayersData.createPlayer(p);
		}
		// Runs after the existence check, so the name check always sees a record.
		if(PlayersData.outdatedIGN(p)){
			PlayersData.updateIGN(p);
		}
	}

}
