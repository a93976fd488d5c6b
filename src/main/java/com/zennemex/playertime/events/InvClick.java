/*
 * Cancels any click in an inventory whose title, with colour codes stripped, is "playertime stats"
 * in any case, so the stats views built in the gui package cannot be changed.
 */
package com.zennemex.playertime.events;

import com.zennemex.playertime.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InvClick implements Listener
{
	private Main plugin; 
	public InvClick(Main main)
	  {
	    this.plugin = main;
	  }
	@EventHandler
	public void invClick(InventoryClickEvent event)
	{
		if (ChatColor.stripColor(event.getInventory().getName()).equalsIgnoreCase("playertime stats"))
		{
			event.setCancelled(true);
		}
	}
}
