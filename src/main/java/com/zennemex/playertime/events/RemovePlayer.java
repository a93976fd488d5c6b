package com.zennemex.playertime.events;

import com.zennemex.playertime.Main;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class RemovePlayer implements Listener {
  private Main plugin; 
  public RemovePlayer(Main main) {
    this.plugin = main;
  }
  
  /**
   * Mirror of AddPlayer: lowers this server's player count by one on quit. SQL and null-pointer
   * errors are caught and logged, so the quit carries on.
   */
  @EventHandler
  public void removePlayer(PlayerQuitEvent e) throws SQLException {
    Connection connection = this.plugin.getConnection();
    try (Statement stmt = connection.createStatement())
    {
      ResultSet resultSet = stmt.executeQuery("select players from playertime where id = " + Main.serverId);
      if (resultSet.next()) {
        int players = resultSet.getInt(1);
        players--;
        stmt.execute("update playertime set players = " + players + " where id = " + Main.serverId);
      }
    } catch (SQLException|NullPointerException ex) {
      plugin.getLogger().warning("[PlayerTime] Online count not lowered: " + ex);
    }
  }
}
