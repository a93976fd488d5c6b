/*
 * Opens a 45-slot stats view for one player. With no arguments that is the sender; otherwise it is
 * the player named in the first argument, found through the lowercased name keys in
 * userdata/uuids.yml. The UUID picks the userdata YAML file whose name, play seconds, join count
 * and name changes fill the view. Every slot starts as a glass pane. A book at slot 10 shows the
 * time split into units, and single items in slots 12 to 34 show the total in each unit and the
 * two counters.
 */
package com.zennemex.playertime.gui;

import com.zennemex.playertime.Main;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class OpenGui {
  public static void openGui(CommandSender sender, Command cmd, String label, String[] args, Main plugin) {
    // Console senders are turned away, since the view has to be opened on a Player.
    if (!(sender instanceof Player)) {
      sender.sendMessage(Main.errorMessage + "You must be a player to use this command.");
      return;
    }
    Player player = (Player)sender;
    String id;
    if (args.length == 0) {
      id = player.getUniqueId().toString();
    }
    else
    {
      File userIds = new File(plugin.getDataFolder() + File.separator + "userdata", "uuids.yml");
      FileConfiguration uiConfig = YamlConfiguration.loadConfiguration(userIds);
      // The argument is lowercased to match the keys NewPlayer writes, so a name given in any case
      // is found. A name that was never recorded yields null.
      id = uiConfig.getString(args[0].toLowerCase());
      if (id == null) {
        sender.sendMessage(Main.errorMessage + "That user has never joined the server!");
        return;
      }
    }
    
    File userData = new File(plugin.getDataFolder() + File.separator + "userdata", id + ".yml");
    // A UUID can be in the index while its file is missing, so the file is checked for before it
    // is loaded.
    if (!userData.exists()) {
      sender.sendMessage(Main.errorMessage + "That user does not have a data folder.");
      return;
    }
    
    FileConfiguration udConfig = YamlConfiguration.loadConfiguration(userData);
    String name = udConfig.getString("Name");
    int seconds = udConfig.getInt("Seconds");
    int remaining = seconds;
    int timesJoined = udConfig.getInt("TimesJoined");
    int nameChanges = udConfig.getInt("NameChanges");
    
    // This uses the same title as OpenAllGui, so InvClick blocks clicks here too.
    Inventory inv = Bukkit.createInventory(null, 45, ChatColor.DARK_GRAY + "PlayerTime Stats");
    ItemStack bPanes = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)15);
    ItemMeta bpMeta = bPanes.getItemMeta();
    bpMeta.setDisplayName(" ");
    bPanes.setItemMeta(bpMeta);
    // Every slot gets a pane first, and the later setItem calls overwrite the chosen slots.
    for (int i = 0; i < 45; i++) {
      inv.setItem(i, bPanes);
    }
    
    List<String> loreList = new ArrayList<>();
    int week = 0;
    int day = 0;
    int hour = 0;
    int min = 0;
    
    // Splits the seconds into whole units, largest first. For example, 700000 seconds gives 1
    // week, 1 day, 2 hours, 26 minutes and 40 seconds.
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
    
    ItemStack book = new ItemStack(Material.BOOK);
    ItemMeta bookMeta = book.getItemMeta();
    bookMeta.setDisplayName(ChatColor.RED + name);
    bookMeta.hasEnchant(null);
    bookMeta.setLore(loreList);
    book.setItemMeta(bookMeta);
    inv.setItem(10, book);
    
    // The #.#### pattern keeps up to four decimals and drops trailing zeros. So 5400 seconds shows
    // as 90 minutes, 1.5 hours and 0.0625 days.
    DecimalFormat format = new DecimalFormat("#.####");
    // Slots 12, 14 and 16 lie in the second row beside the book at 10, and slots 28, 30, 32 and 34
    // lie in the fourth row.
    createItem(Material.WATCH, "" + ChatColor.YELLOW + seconds + " seconds", 12, inv);
    createItem(Material.WATCH, ChatColor.YELLOW + format.format(seconds / 60.0D) + " minutes", 14, inv);
    createItem(Material.WATCH, ChatColor.YELLOW + format.format(seconds / 3600.0D) + " hours", 16, inv);
    createItem(Material.WATCH, ChatColor.YELLOW + format.format(seconds / 86400.0D) + " days", 28, inv);
    createItem(Material.WATCH, ChatColor.YELLOW + format.format(seconds / 604800.0D) + " weeks", 30, inv);
    createItem(Material.PAPER, "" + ChatColor.YELLOW + timesJoined + " times joined", 32, inv);
    createItem(Material.PAPER, "" + ChatColor.YELLOW + nameChanges + " name changes", 34, inv);
    

    player.openInventory(inv);
  }
  /**
   * Puts one item of the given type, with the given name, at the slot, replacing what was there.
   */
  private static void createItem(Material type, String name, int slot, Inventory inv) {
    ItemStack item = new ItemStack(type);
    ItemMeta itemMeta = item.getItemMeta();
    itemMeta.setDisplayName(name);
    item.setItemMeta(itemMeta);
    inv.setItem(slot, item);
  }
}
