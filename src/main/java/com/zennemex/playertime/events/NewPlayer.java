/*
 * On every join, sets the player's entry in Main.afk, keeps a YAML file for the player under
 * userdata named by UUID, and records the UUID in a shared userdata/uuids.yml index. The first
 * time, the player's file is created with zeroed counters. It is then reloaded, its join count
 * raised, a name change counted when the stored name differs, and a summary sent to the player.
 * The index holds a list of the UUIDs seen plus a lowercased-name to UUID mapping, which OpenGui
 * reads to find players by name.
 */
package com.zennemex.playertime.events;

import com.zennemex.playertime.Main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class NewPlayer implements Listener {
  private Main plugin;
  public NewPlayer(Main main) { this.plugin = main; }
  
  @EventHandler
  public void newPlayer(PlayerJoinEvent event) throws IOException {
    // The shared map is keyed by player name and set back to 0 on each join.
    Main.afk.put(event.getPlayer().getName(), Integer.valueOf(0));
    UUID id = event.getPlayer().getUniqueId();
    
    File userData = new File(this.plugin.getDataFolder() + File.separator + "userdata", 
      id + ".yml");
    // This runs on first join only: the file is seeded with the name and zeroed counters, so the
    // reads below find every key.
    if (!userData.exists()) {
      userData.createNewFile();
      this.plugin.getLogger().log(Level.INFO, 
        "[PlayerTime] Generating userdata file for " + 
        event.getPlayer().getName());
      FileConfiguration udConfig = 
        YamlConfiguration.loadConfiguration(userData);
      
      udConfig.set("Name", event.getPlayer().getName());
      udConfig.set("Seconds", Integer.valueOf(0));
      udConfig.set("TimesJoined", Integer.valueOf(0));
      udConfig.set("NameChanges", Integer.valueOf(0));
      udConfig.save(userData);
    }
    // The file is reloaded in both cases, so on a first join TimesJoined goes from the seeded 0 to
    // 1.
    FileConfiguration udConfig = 
      YamlConfiguration.loadConfiguration(userData);
    int timesJoined = udConfig.getInt("TimesJoined");
    timesJoined++;
    udConfig.set("TimesJoined", Integer.valueOf(timesJoined));
    
    // The comparison ignores case, so a change only in capitalisation is neither counted nor
    // stored.
    if (!udConfig.getString("Name").equalsIgnoreCase(event.getPlayer().getName()))
    {
      int nameChanges = udConfig.getInt("NameChanges");
      nameChanges++;
      udConfig.set("NameChanges", Integer.valueOf(nameChanges));
      udConfig.set("Name", event.getPlayer().getName());
      event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes(
        '&', this.plugin.getConfig().getString("Prefix") + 
        " &7You have joined &a" + timesJoined + "&7 times and have &a" + 
        nameChanges + " &7name changes."));
    }
    else
    {
      event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes(
        '&', this.plugin.getConfig().getString("Prefix") + 
        " &7You have joined &a" + timesJoined + "&7 times."));
    }
    udConfig.save(userData);
    

    File userIds = new File(this.plugin.getDataFolder() + File.separator + "userdata", "uuids.yml");
    FileConfiguration uiConfig = YamlConfiguration.loadConfiguration(userIds);
    
    if (uiConfig.get("uuids") == null) {
      uiConfig.set("uuids", new ArrayList<>());
    }
    List<String> uuidList = uiConfig.getStringList("uuids");
    
    // The contains check keeps each UUID listed once across repeated joins.
    if (!uuidList.contains(id.toString())) {
      uuidList.add(id.toString());
    }
    // getStringList returns a copy, so the updated list has to be stored again
    uiConfig.set("uuids", uuidList);
    // Name keys are lowercased to match OpenGui's lookup. After a rename the new name adds a key,
    // while the old name's key stays and still points at this UUID.
    uiConfig.set(event.getPlayer().getName().toLowerCase(), event.getPlayer().getUniqueId().toString());
    uiConfig.save(userIds);
  }
}
