/*
 * On each player join, reads this server's row from the playertime table by Main.serverId and
 * writes its players count back raised by one. If no row matches, nothing is written.
 */
package com.zennemex.playertime.events;

import com.zennemex.playertime.Main;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class AddPlayer implements Listener
{
	private Main plugin; 
	public AddPlayer(Main main)
	  {
	    this.plugin = main;
	  }
	
	@EventHandler
	public void addPlayer(PlayerJoinEvent e) throws SQLException
	{
		Connection connection = plugin.getConnection();
		try (Statement stmt = connection.createStatement())
		{
		ResultSet resultSet = stmt.executeQuery("select players from playertime where id = " + Main.serverId);
		if (resultSet.next()) {
			int players = resultSet.getInt(1);
			players++;
			stmt.execute("update playertime set players = " + players + " where id = " + Main.serverId);		
			}
		} catch (SQLException | NullPointerException ex)
		{
			// SQL and null-pointer failures, including a null connection (it fails inside the
			// try), are only logged, so the join itself goes on.
			plugin.getLogger().warning("[PlayerTime] Online count not raised: " + ex);
		}
		
	}

}
