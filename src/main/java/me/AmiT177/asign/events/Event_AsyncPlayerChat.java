/*
 * Runs chat-driven wizards that collect four sign lines of at most 15 characters each, one line
 * per chat message. onSignSetup moves a player through the plugin's pline1 to pline4 stage
 * collections, buffers each answer in line1 to line4, and writes all four through
 * PlayersData.setLine only after the fourth answer. onSignEdit handles a single stage from epline1
 * to epline4, writes that one line straight through PlayersData.setLine, then echoes all four
 * stored lines. Stage membership lives on the shared plugin instance, so a player's presence in
 * one of these collections is what routes their chat into a flow. In both flows "quit" ends the
 * flow and "-" stores a single space.
 */
package me.AmiT177.asign.events;

import me.AmiT177.asign.PlayersData;
import me.AmiT177.asign.main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Listener for chat messages that keeps no state of its own beyond the plugin reference, so the
 * stage collections and line buffers it reads are shared with the rest of the plugin.
 */
public class Event_AsyncPlayerChat implements Listener
{
	/**
	 * Every collection, buffer and the message prefix used below are read from this instance, so
	 * it must be set before any chat event reaches the handlers.
	 */
	public main plugin;
	  
	public Event_AsyncPlayerChat(main instance)
	{
	    this.plugin = instance;
	}
  
  /**
   * Treats a chat message as an answer in the four-step setup flow when the sender is in one of
   * the setup stage collections; other senders pass through untouched.
   */
  @EventHandler
  public void onSignSetup(AsyncPlayerChatEvent e)
  {
    // The player object is the key in every collection and buffer below, so each player's progress
    // is tracked separately.
    final Player p = e.getPlayer();
    
    if (this.plugin.pline1.contains(p))
    {
      // Cancelling keeps the answer from being broadcast as ordinary chat; it applies to every
      // branch below, including quit and rejected input.
      e.setCancelled(true);
      // The match is exact and case-sensitive, so "Quit" or "quit " is not a cancel word and would
      // be stored as line text. Quit is tested before the length rule.
      if (e.getMessage().equals("quit"))
      {
        e.setCancelled(true);
        // At stage 1 only line1 is cleared; the quit branches of later stages also clear the
        // buffers of every earlier line.
        this.plugin.pline1.remove(p);
        this.plugin.line1.remove(p);
        p.sendMessage(this.plugin.prefix + ChatColor.RED + "Setup cancelled.");
      }
      else if (e.getMessage().length() > 15)
      {
        p.sendMessage(this.plugin.prefix + ChatColor.RED + "The length cant be above 15 letters. Please try again.");
        p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Please insert line number 1, Write" + ChatColor.GOLD + " - " + ChatColor.GREEN + "for empty line, Write" + ChatColor.GOLD + " quit " + ChatColor.GREEN + "to cancel setup.");
      }
      else
      {
        // A single dash stands for an empty line and is stored as one space rather than as an
        // empty string.
        if (e.getMessage().equals("-")) {
          this.plugin.line1.put(p, " ");
        } else {
          this.plugin.line1.put(p, e.getMessage());
        }
        // The permission only changes how the preview is shown; the buffered text is the raw
        // message either way, with any & codes left unconverted.
        if (!(p.hasPermission("asign.color")))
        {
        	this.plugin.pline1.remove(p);
          p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Line 1 set!");
          p.sendMessage(this.plugin.prefix + ChatColor.GOLD + "Your sign looks like it:");
          // Without the color permission the buffered text is echoed as typed, so & codes appear
          // literally in the preview.
          p.sendMessage(this.plugin.line1.get(p));
          // The blank messages pad the preview to four rows like a sign: three here, two at stage
          // 2, one at stage 3 and none at stage 4.
          p.sendMessage(" ");
          p.sendMessage(" ");
          p.sendMessage(" ");
          p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Please insert line number 2, Write" + ChatColor.GOLD + " - " + ChatColor.GREEN + "for empty line, Write" + ChatColor.GOLD + " quit " + ChatColor.GREEN + "to cancel setup.");
          // Adding to pline2 after removing from pline1 moves the player to the next stage rather
          // than leaving them in both.
          this.plugin.pline2.add(p);
        }
        else
        {
        	this.plugin.pline1.remove(p);
          p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Line 1 set!");
          p.sendMessage(this.plugin.prefix + ChatColor.GOLD + "Your sign looks like it:");
          // translateAlternateColorCodes turns & followed by a valid code character into the
          // section-sign color code, so "&cHi" previews as red "Hi".
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.line1.get(p)));
          p.sendMessage(" ");
          p.sendMessage(" ");
          p.sendMessage(" ");
          p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Please insert line number 2, Write" + ChatColor.GOLD + " - " + ChatColor.GREEN + "for empty line, Write" + ChatColor.GOLD + " quit " + ChatColor.GREEN + "to cancel setup.");
          this.plugin.pline2.add(p);
        }
      }
    }
    else if (this.plugin.pline2.contains(p))
    {
      e.setCancelled(true);
      if (e.getMessage().equals("quit"))
      {
        e.setCancelled(true);
        this.plugin.pline2.remove(p);
        // Quitting at stage 2 discards the line1 and line2 entries as well as the stage
        // membership.
        this.plugin.line1.remove(p);
        this.plugin.line2.remove(p);
        p.sendMessage(this.plugin.prefix + ChatColor.RED + "Setup cancelled.");
      }
      else if (e.getMessage().length() > 15)
      {
        p.sendMessage(this.plugin.prefix + ChatColor.RED + "The length cant be above 15 letters. Please write again.");
        p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Please insert line number 2, Write" + ChatColor.GOLD + " - " + ChatColor.GREEN + "for empty line, Write" + ChatColor.GOLD + " quit " + ChatColor.GREEN + "to cancel setup.");
      }
      else
      {
        // Same rules as stage 1: a dash becomes a single space, and any other accepted text of up
        // to 15 characters is buffered as typed.
        if (e.getMessage().equals("-")) {
          this.plugin.line2.put(p, " ");
        } else {
          this.plugin.line2.put(p, e.getMessage());
        }

        if (!(p.hasPermission("asign.color")))
        {
          this.plugin.pline2.remove(p);
          p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Line 2 set!");
          p.sendMessage(this.plugin.prefix + ChatColor.GOLD + "Your sign looks like it:");
          // Rows 1 and 2 both come from the buffers, so the preview reflects every answer accepted
          // so far in this run.
          p.sendMessage(this.plugin.line1.get(p));
          p.sendMessage(this.plugin.line2.get(p));
          p.sendMessage(" ");
          p.sendMessage(" ");
          p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Please insert line number 3, Write" + ChatColor.GOLD + " - " + ChatColor.GREEN + "for empty line, Write" + ChatColor.GOLD + " quit " + ChatColor.GREEN + "to cancel setup.");
          this.plugin.pline3.add(p);
        }
        else
        {
        	this.plugin.pline2.remove(p);
          p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Line 2 set!");
          p.sendMessage(this.plugin.prefix + ChatColor.GOLD + "Your sign looks like it:");
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.line1.get(p)));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.line2.get(p)));
          p.sendMessage(" ");
          p.sendMessage(" ");
          p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Please insert line number 3, Write" + ChatColor.GOLD + " - " + ChatColor.GREEN + "for empty line, Write" + ChatColor.GOLD + " quit " + ChatColor.GREEN + "to cancel setup.");
          this.plugin.pline3.add(p);
        }
      }
    }
    else if (this.plugin.pline3.contains(p))
    {
      e.setCancelled(true);
      if (e.getMessage().equals("quit"))
      {
        e.setCancelled(true);
        // Quitting at stage 3 clears every buffer up to and including line3, along with the stage
        // membership.
        this.plugin.pline3.remove(p);
        this.plugin.line1.remove(p);
        this.plugin.line2.remove(p);
        this.plugin.line3.remove(p);
        p.sendMessage(this.plugin.prefix + ChatColor.RED + "Setup cancelled.");
      }
      else if (e.getMessage().length() > 15)
      {
        p.sendMessage(this.plugin.prefix + ChatColor.RED + "The length cant be above 15 letters. Please write again.");
        p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Please insert line number 3, Write" + ChatColor.GOLD + " - " + ChatColor.GREEN + "for empty line, Write" + ChatColor.GOLD + " quit " + ChatColor.GREEN + "to cancel setup.");
      }
      else
      {
        if (e.getMessage().equals("-")) {
          this.plugin.line3.put(p, " ");
        } else {
          this.plugin.line3.put(p, e.getMessage());
        }

        if (!(p.hasPermission("asign.color")))
        {
          this.plugin.pline3.remove(p);
          p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Line 3 set!");
          p.sendMessage(this.plugin.prefix + ChatColor.GOLD + "Your sign looks like it:");
          p.sendMessage(this.plugin.line1.get(p));
          p.sendMessage(this.plugin.line2.get(p));
          p.sendMessage(this.plugin.line3.get(p));
          // A single padding row remains, because three of the four sign rows are now filled.
          p.sendMessage(" ");
          p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Please insert line number 4, Write" + ChatColor.GOLD + " - " + ChatColor.GREEN + "for empty line, Write" + ChatColor.GOLD + " quit " + ChatColor.GREEN + "to cancel setup.");
          this.plugin.pline4.add(p);
        }
        else
        {
        	this.plugin.pline3.remove(p);
          p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Line 3 set!");
          p.sendMessage(this.plugin.prefix + ChatColor.GOLD + "Your sign looks like it:");
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.line1.get(p)));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.line2.get(p)));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.line3.get(p)));
          p.sendMessage(" ");
          p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Please insert line number 4, Write" + ChatColor.GOLD + " - " + ChatColor.GREEN + "for empty line, Write" + ChatColor.GOLD + " quit " + ChatColor.GREEN + "to cancel setup.");
          this.plugin.pline4.add(p);
        }
      }
    }
    else if (this.plugin.pline4.contains(p))
    {
      // Stage 4 finishes the flow: on accepted input nothing adds the player to a later stage, so
      // after this message their chat is no longer intercepted by this handler.
      e.setCancelled(true);
      if (e.getMessage().equals("quit"))
      {
        e.setCancelled(true);
        this.plugin.pline4.remove(p);
        this.plugin.line1.remove(p);
        this.plugin.line2.remove(p);
        this.plugin.line3.remove(p);
        this.plugin.line4.remove(p);
        p.sendMessage(this.plugin.prefix + ChatColor.RED + "Setup cancelled.");
      }
      else if (e.getMessage().length() > 15)
      {
        p.sendMessage(this.plugin.prefix + ChatColor.RED + "The length cant be above 15 letters. Please write again.");
        p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Please insert line number 4, Write" + ChatColor.GOLD + " - " + ChatColor.GREEN + "for empty line, Write" + ChatColor.GOLD + " quit " + ChatColor.GREEN + "to cancel setup.");
      }
      else
      {
        // The player leaves pline4 before the line is stored, so the flow is over whichever
        // preview branch runs below.
        this.plugin.pline4.remove(p);

        if (e.getMessage().equals("-")) {
          this.plugin.line4.put(p, " ");
        } else {
          this.plugin.line4.put(p, e.getMessage());
        }

        if (!(p.hasPermission("asign.color")))
        {
          p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Line 4 set!");
          p.sendMessage(this.plugin.prefix + ChatColor.GOLD + "Your sign looks like it:");
          p.sendMessage(this.plugin.line1.get(p));
          p.sendMessage(this.plugin.line2.get(p));
          p.sendMessage(this.plugin.line3.get(p));
          p.sendMessage(this.plugin.line4.get(p));
          // The completion message tells the player to write [aSign] on a sign's first line to use
          // the stored lines.
          p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Sign setup completed!");
          p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "To use it, write" + ChatColor.GOLD + " [aSign] " + ChatColor.GREEN + "on the first line of a sign.");
          
          // The four buffered lines are handed to PlayersData with zero-based indices 0 to 3,
          // matching sign rows 1 to 4. The raw text, & codes included, is what gets written.
          PlayersData.setLine(p, 0, this.plugin.line1.get(p));
          PlayersData.setLine(p, 1, this.plugin.line2.get(p));
          PlayersData.setLine(p, 2, this.plugin.line3.get(p));
          PlayersData.setLine(p, 3, this.plugin.line4.get(p));
        }
        else
        {
          p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Line 4 set!");
          p.sendMessage(this.plugin.prefix + ChatColor.GOLD + "Your sign looks like it:");
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.line1.get(p)));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.line2.get(p)));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.line3.get(p)));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.line4.get(p)));
          p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Sign setup completed!");
          p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "To use it, write" + ChatColor.GOLD + " [aSign] " + ChatColor.GREEN + "on the first line of a sign.");
          
          // Same write as in the other branch; the color permission affects only the preview,
          // never what is written.
          PlayersData.setLine(p, 0, this.plugin.line1.get(p));
          PlayersData.setLine(p, 1, this.plugin.line2.get(p));
          PlayersData.setLine(p, 2, this.plugin.line3.get(p));
          PlayersData.setLine(p, 3, this.plugin.line4.get(p));
        }
      }
    }
  }

  /**
   * Handles a one-line edit: a player in epline1 to epline4 replaces that single line, addressed
   * by zero-based index, directly in PlayersData with no buffering.
   */
  @EventHandler
  public void onSignEdit(AsyncPlayerChatEvent e)
  {
    final Player p = e.getPlayer();
    
    if (this.plugin.epline1.contains(p))
    {
      // As in setup, every message from a player in an edit stage is cancelled so it never appears
      // in public chat.
      e.setCancelled(true);
      if (e.getMessage().equals("quit"))
      {
        e.setCancelled(true);
        // Quitting an edit only leaves the stage; the stored lines stay as they were, since
        // nothing is written until a valid answer arrives.
        this.plugin.epline1.remove(p);
        p.sendMessage(this.plugin.prefix + ChatColor.RED + "Editing cancelled.");
      }
      else if (e.getMessage().length() > 15)
      {
        p.sendMessage(this.plugin.prefix + ChatColor.RED + "The length cant be above 15 letters. Please write again.");
        p.sendMessage(this.plugin.prefix + ChatColor.RED + "Please insert line number 1, Write - for empty line, Write quit to cancel setup.");
      }
      else
      {
        // The new text is written immediately and replaces only row 1; "-" again becomes a single
        // space, and & codes are kept raw.
        PlayersData.setLine(p, 0, e.getMessage().equals("-") ? " " : e.getMessage());

        // An edit takes a single answer: once one answer is accepted, the player leaves the edit
        // stage and is not moved to another.
        this.plugin.epline1.remove(p);
        p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Line 1 edited!");
        p.sendMessage(this.plugin.prefix + ChatColor.GOLD + "Your sign looks like it now:");
        // The preview reads all four lines back from PlayersData rather than from the setup
        // buffers, so it shows the lines as stored after this edit.
        if (!(p.hasPermission("asign.color")))
        {
          p.sendMessage(PlayersData.getLine(p, 0));
          p.sendMessage(PlayersData.getLine(p, 1));
          p.sendMessage(PlayersData.getLine(p, 2));
          p.sendMessage(PlayersData.getLine(p, 3));
        }
        else
        {
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlayersData.getLine(p, 0)));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlayersData.getLine(p, 1)));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlayersData.getLine(p, 2)));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlayersData.getLine(p, 3)));
        }
      }
    }
    else if (this.plugin.epline2.contains(p))
    {
      e.setCancelled(true);

      if (e.getMessage().equals("quit"))
      {
        e.setCancelled(true);
        this.plugin.epline2.remove(p);
        p.sendMessage(this.plugin.prefix + ChatColor.RED + "Editing cancelled.");
      }
      else if (e.getMessage().length() > 15)
      {
        p.sendMessage(this.plugin.prefix + ChatColor.RED + "The length cant be above 15 letters. Please write again.");
        p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Please insert line number 2, Write" + ChatColor.GOLD + " - " + ChatColor.GREEN + "for empty line, Write" + ChatColor.GOLD + " quit " + ChatColor.GREEN + "to cancel setup.");
      }
      else
      {
        // Index 1 is the second sign row; in this file the index is always one less than the stage
        // number in the collection name.
        PlayersData.setLine(p, 1, e.getMessage().equals("-") ? " " : e.getMessage());

        this.plugin.epline2.remove(p);
        p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Line 2 edited!");
        p.sendMessage(this.plugin.prefix + ChatColor.GOLD + "Your sign looks like it now:");
        if (!(p.hasPermission("asign.color")))
        {
          p.sendMessage(PlayersData.getLine(p, 0));
          p.sendMessage(PlayersData.getLine(p, 1));
          p.sendMessage(PlayersData.getLine(p, 2));
          p.sendMessage(PlayersData.getLine(p, 3));
        }
        else
        {
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlayersData.getLine(p, 0)));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlayersData.getLine(p, 1)));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlayersData.getLine(p, 2)));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlayersData.getLine(p, 3)));
        }
      }
    }
    else if (this.plugin.epline3.contains(p))
    {
      e.setCancelled(true);
      if (e.getMessage().equals("quit"))
      {
        e.setCancelled(true);
        this.plugin.epline3.remove(p);
        p.sendMessage(this.plugin.prefix + ChatColor.RED + "Editing cancelled.");
      }
      else if (e.getMessage().length() > 15)
      {
        p.sendMessage(this.plugin.prefix + ChatColor.RED + "The length cant be above 15 letters. Please write again.");
        p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Please insert line number 3, Write" + ChatColor.GOLD + " - " + ChatColor.GREEN + "for empty line, Write" + ChatColor.GOLD + " quit " + ChatColor.GREEN + "to cancel setup.");
      }
      else
      {
        // Index 2 replaces the third row only; the other three stored lines are left as they were.
        PlayersData.setLine(p, 2, e.getMessage().equals("-") ? " " : e.getMessage());
        
        this.plugin.epline3.remove(p);
        p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Line 3 edited!");
        p.sendMessage(this.plugin.prefix + ChatColor.GOLD + "Your sign looks like it now:");
        if (!(p.hasPermission("asign.color")))
        {
          p.sendMessage(PlayersData.getLine(p, 0));
          p.sendMessage(PlayersData.getLine(p, 1));
          p.sendMessage(PlayersData.getLine(p, 2));
          p.sendMessage(PlayersData.getLine(p, 3));
        }
        else
        {
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlayersData.getLine(p, 0)));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlayersData.getLine(p, 1)));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlayersData.getLine(p, 2)));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlayersData.getLine(p, 3)));
        }
      }
    }
    else if (this.plugin.epline4.contains(p))
    {
      // Last edit stage; like the others, it ends the edit after one accepted answer.
      e.setCancelled(true);
      if (e.getMessage().equals("quit"))
      {
        e.setCancelled(true);
        this.plugin.epline4.remove(p);
        p.sendMessage(this.plugin.prefix + ChatColor.RED + "Editing cancelled.");
      }
      else if (e.getMessage().length() > 15)
      {
        p.sendMessage(this.plugin.prefix + ChatColor.RED + "The length cant be above 15 letters. Please write again.");
        p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Please insert line number 4, Write" + ChatColor.GOLD + " - " + ChatColor.GREEN + "for empty line, Write" + ChatColor.GOLD + " quit " + ChatColor.GREEN + "to cancel setup.");
      }
      else
      {
        // Index 3 is the fourth and last row; this file calls PlayersData only with indices 0 to
        // 3.
        PlayersData.setLine(p, 3, e.getMessage().equals("-") ? " " : e.getMessage());
        
        this.plugin.epline4.remove(p);
        p.sendMessage(this.plugin.prefix + ChatColor.GREEN + "Line 4 edited!");
        p.sendMessage(this.plugin.prefix + ChatColor.GOLD + "Your sign looks like it now:");
        if (!(p.hasPermission("asign.color")))
        {
          p.sendMessage(PlayersData.getLine(p, 0));
          p.sendMessage(PlayersData.getLine(p, 1));
          p.sendMessage(PlayersData.getLine(p, 2));
          p.sendMessage(PlayersData.getLine(p, 3));
        }
        else
        {
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlayersData.getLine(p, 0)));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlayersData.getLine(p, 1)));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlayersData.getLine(p, 2)));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', PlayersData.getLine(p, 3)));
        }
      }
    }
  }
}
