/*
 * Enables the plug-in: it copies the default config, makes the userdata folder, reads the chat
 * prefix and server id into static fields, opens one MySQL connection, hands this plug-in to four
 * listeners and starts a task that counts online seconds. Other classes read the statics directly
 * and reach the connection through getConnection. A failed connection is only logged, so the field
 * can stay null while everything else still starts. The two commands go to the GUI helpers, and
 * onDisable closes the connection.
 */
package com.zennemex.playertime;

import com.zennemex.playertime.events.AddPlayer;
import com.zennemex.playertime.events.InvClick;
import com.zennemex.playertime.events.NewPlayer;
import com.zennemex.playertime.events.RemovePlayer;
import com.zennemex.playertime.gui.OpenAllGui;
import com.zennemex.playertime.gui.OpenGui;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.logging.Level;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
  public static int serverId;
  public static String errorMessage;
  public static HashMap<String, Integer> afk = new HashMap<String, Integer>();
  private Connection connection;
  
  @Override
  public void onEnable() {
    saveDefaultConfig();
    new File(getDataFolder(), "userdata").mkdirs();
    FileConfiguration config = getConfig();
    errorMessage = ChatColor.translateAlternateColorCodes('&', config.getString("Prefix") + " &c");
    serverId = config.getInt("ServerId");
    try {
      connection = DriverManager.getConnection("jdbc:mysql://" + config.getString("Host") + ":" + config.getInt("Port") + "/" 
        + config.getString("Database"), config.getString("Username"), config.getString("Password"));
    } catch (SQLException ex) {
      getLogger().log(Level.WARNING, "[PlayerTime] No MySQL connection: " + ex.getMessage());
    }
    Bukkit.getPluginManager().registerEvents(new AddPlayer(this), this);
    Bukkit.getPluginManager().registerEvents(new RemovePlayer(this), this);
    Bukkit.getPluginManager().registerEvents(new NewPlayer(this), this);
    Bukkit.getPluginManager().registerEvents(new InvClick(this), this);
    // Every second, adds one to Seconds in each online player's userdata file.
    Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () -> {
      for (Player player : Bukkit.getOnlinePlayers()) {
        File userData = new File(getDataFolder() + File.separator + "userdata", player.getUniqueId() + ".yml");
        // A missing file loads empty, so a player's count starts at 0 and the save below creates
        // the file.
        FileConfiguration udConfig = YamlConfiguration.loadConfiguration(userData);
        udConfig.set("Seconds", Integer.valueOf(udConfig.getInt("Seconds") + 1));
        try {
          udConfig.save(userData);
        } catch (IOException ex) {
          getLogger().log(Level.WARNING, "[PlayerTime] Could not save " + userData, ex);
        }
      }
    }, 20L, 20L);
  }
  
  @Override
  public void onDisable() {
    try {
      // The NullPointerException case covers a connection that never opened; either failure is
      // ignored on shutdown.
      connection.close();
    } catch (SQLException | NullPointerException ex) {
    }
  }
  
  public Connection getConnection() {
    return connection;
  }
  
  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if (cmd.getName().equalsIgnoreCase("playertime")) {
      OpenGui.openGui(sender, cmd, label, args, this);
    } else if (cmd.getName().equalsIgnoreCase("playertimeall")) {
      OpenAllGui.openAllGui(sender, cmd, label, args, this);
    }
    // Returning true keeps Bukkit from printing the command's usage text, even for names not
    // matched above.
    return true;
  }
}
