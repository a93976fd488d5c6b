/*
 * Builds a 54-slot chest view of the online players' play statistics and opens it for the command
 * sender, who must be a player. The top and bottom rows are filled with glass panes. Each online
 * player gets a head in the next slot from 9 onward, with lore built from that player's userdata
 * YAML file. The loop stops once slot 44 is filled, so at most 36 players are shown.
 */
package com.zennemex.playertime.gui;

import com.zennemex.playertime.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class OpenAllGui {
  public static void openAllGui(CommandSender sender, Command cmd, String label, String[] args, Main plugin) {
    if (!(sender instanceof Player)) {
      sender.sendMessage(Main.errorMessage + "You must be a player to use this command.");
      return;
    }
    // With colours stripped, this title matches the check in InvClick, which cancels clicks in
    // this view.
    Inventory inv = Bukkit.createInventory(null, 54, ChatColor.DARK_GRAY + "PlayerTime Stats");
    ItemStack bPanes = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)15);
    ItemMeta bpMeta = bPanes.getItemMeta();
    // A single-space display name keeps the pane's tooltip blank.
    bpMeta.setDisplayName(" ");
    bPanes.setItemMeta(bpMeta);
    
    for (int i = 0; i < 54; i++) {
      // Slots 0-8 are the top row and 45-53 the bottom row of the six rows of nine.
      if ((i < 9) || (i > 44)) {
        inv.setItem(i, bPanes);
      }
    }
    
    // Heads start at slot 9, the first slot of the second row.
    int i = 9;
    for (Player player : Bukkit.getOnlinePlayers()) {
      ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short)SkullType.PLAYER.ordinal());
      SkullMeta headMeta = (SkullMeta)head.getItemMeta();
      headMeta.setOwner(player.getName());
      headMeta.setDisplayName(ChatColor.RED + player.getName());
      

      // For a player without a file, an empty configuration is loaded, so every count reads as 0.
      File userdata = new File(plugin.getDataFolder() + File.separator + "userdata", player.getUniqueId() + ".yml");
      FileConfiguration udConfig = YamlConfiguration.loadConfiguration(userdata);
      
      int seconds = udConfig.getInt("Seconds");
      int remaining = seconds;
      int timesJoined = udConfig.getInt("TimesJoined");
      int nameChanges = udConfig.getInt("NameChanges");
      
      List<String> loreList = new ArrayList<>();
      int week = 0;
      int day = 0;
      int hour = 0;
      int min = 0;
      
      // Repeated subtraction splits the total into weeks, days, hours, minutes and leftover
      // seconds. For example, 90061 seconds gives 0 weeks, 1 day, 1 hour, 1 minute and 1 second.
      while (remaining >= 604800) {
        week++;
        remaining -= 604800;
      }
      
      while (remaining >= 86400) {
        day++;
        remaining -= 86400;
      }
      
      while (remaining >= 3600) {
        hour++;
        remaining -= 3600;
      }
      
      while (remaining >= 60) {
        min++;
        remaining -= 60;
      }
      
      loreList.add(" " + ChatColor.GREEN + week + ChatColor.YELLOW + " weeks,");
      loreList.add(" " + ChatColor.GREEN + day + ChatColor.YELLOW + " days,");
      loreList.add(" " + ChatColor.GREEN + hour + ChatColor.YELLOW + " hours,");
      loreList.add(" " + ChatColor.GREEN + min + ChatColor.YELLOW + " minutes,");
      loreList.add(" " + ChatColor.GREEN + remaining + ChatColor.YELLOW + " seconds.");
      loreList.add(" " + ChatColor.GREEN + timesJoined + ChatColor.YELLOW + " times joined");
      loreList.add(" " + ChatColor.GREEN + nameChanges + ChatColor.YELLOW + " name changes");
      
      headMeta.setLore(loreList);
      head.setItemMeta(headMeta);
      inv.setItem(i, head);
      
      i++;
      // Slot 44 is the last one before the bottom row of panes, so stopping at 45 keeps heads from
      // overwriting that row.
      if (i >= 45) break;
    }
    Player viewer = (Player)sender;
    viewer.openInventory(inv);
  }
}
