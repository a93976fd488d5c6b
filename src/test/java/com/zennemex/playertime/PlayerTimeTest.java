package com.zennemex.playertime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.StandInServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Each test starts the stand-in server on target/classes, as it would load the plug-in's jar.
public class PlayerTimeTest {
  /**
   * One fixed UUID lets separate joins and runs share a single userdata file.
   */
  private static final String ID = "00000000-0000-0000-0000-000000000001";
  
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  
  private String run(String... lines) throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // End of input ends the server's loop as stop would, so onDisable still runs.
    System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
    System.setOut(new PrintStream(printed, true, "UTF-8"));
    try {
      // The plug-in is loaded from target/classes, and its data lands under the temporary root in
      // plugins/PlayerTime.
      StandInServer.main(new String[] {"target/classes", folder.getRoot().getPath()});
    } finally {
      System.setOut(out);
    }
    return printed.toString("UTF-8");
  }
  
  private File userdata(String file) {
    return new File(folder.getRoot(), "plugins/PlayerTime/userdata/" + file);
  }
  
  @Test
  public void joinKeepsUserdataAndCountsNameChanges() throws Exception {
    // Bob differs from the stored Alice, so NameChanges becomes 1; BOB equals the stored Bob
    // ignoring case, so nothing changes and Name stays Bob.
    String out = run("join Alice " + ID, "join Bob " + ID, "join BOB " + ID);
    assertTrue(out.contains("[Alice] [PlayerTime] You have joined 1 times.\n"));
    assertTrue(out.contains("[Bob] [PlayerTime] You have joined 2 times and have 1 name changes.\n"));
    assertTrue(out.contains("[BOB] [PlayerTime] You have joined 3 times.\n"));
    YamlConfiguration data = YamlConfiguration.loadConfiguration(userdata(ID + ".yml"));
    assertEquals("Bob", data.getString("Name"));
    assertEquals(3, data.getInt("TimesJoined"));
    assertEquals(1, data.getInt("NameChanges"));
    YamlConfiguration uuids = YamlConfiguration.loadConfiguration(userdata("uuids.yml"));
    assertEquals(ID, uuids.getString("alice"));
    assertEquals(ID, uuids.getString("bob"));
    assertEquals(1, uuids.getStringList("uuids").size());
  }
  
  @Test
  public void playertimeForSelfByNameUnknownAndConsole() throws Exception {
    // Joins without a UUID get name-based ones; BOB finds Bob ignoring case, and Carol never
    // joined.
    String out = run("join Alice", "join Bob", "Alice /playertime", "Alice /playertime BOB", "Alice /playertime Carol", 
      "console /playertime");
    assertTrue(out.contains("[Alice] opens PlayerTime Stats\n  0 STAINED_GLASS_PANE:15  \n"));
    assertTrue(out.contains("  10 BOOK:0 Alice lore:"));
    assertTrue(out.contains("  10 BOOK:0 Bob lore:"));
    assertTrue(out.contains("  32 PAPER:0 1 times joined\n"));
    assertTrue(out.contains("[Alice] [PlayerTime] That user has never joined the server!\n"));
    assertTrue(out.contains("[console] [PlayerTime] You must be a player to use this command.\n"));
  }
  
  @Test
  public void playertimeBreaksSecondsDown() throws Exception {
    run("join Alice " + ID);
    // 90061 = 86400 (1 day) + 3600 (1 hour) + 60 (1 minute) + 1; the join adds to TimesJoined but
    // no tick runs, so Seconds stays put.
    Files.write(userdata(ID + ".yml").toPath(), "Name: Alice\nSeconds: 90061\nTimesJoined: 1\nNameChanges: 0\n".getBytes());
    String out = run("join Alice " + ID, "Alice /playertime");
    assertTrue(out.contains("  10 BOOK:0 Alice lore: 0 weeks, 1 days, 1 hours, 1 minutes, 1 seconds.\n"));
    assertTrue(out.contains("  12 WATCH:0 90061 seconds\n"));
    // 90061 / 60 = 1501.01666…, shown to four places.
    assertTrue(out.contains("  14 WATCH:0 1501.0167 minutes\n"));
    
    userdata(ID + ".yml").delete();
    // uuids.yml still maps alice to the deleted file's UUID, which gives the no-data-folder
    // message.
    assertTrue(run("join Bob", "Bob /playertime alice").contains("[Bob] [PlayerTime] That user does not have a data folder.\n"));
  }
  
  @Test
  public void playertimeallShowsEveryOnlinePlayer() throws Exception {
    run("join Alice " + ID);
    // 700000 = 604800 (1 week) + 86400 (1 day) + 7200 (2 hours) + 1560 (26 minutes) + 40;
    // TimesJoined 4 becomes 5 on the join.
    Files.write(userdata(ID + ".yml").toPath(), "Name: Alice\nSeconds: 700000\nTimesJoined: 4\nNameChanges: 2\n".getBytes());
    String out = run("join Alice " + ID, "join Bob", "Bob /playertimeall", "console /playertimeall");
    assertTrue(out.contains("  9 SKULL_ITEM:3 Alice lore: 1 weeks, 1 days, 2 hours, 26 minutes, 40 seconds. 5 times joined 2 name changes\n"));
    assertTrue(out.contains("  10 SKULL_ITEM:3 Bob lore: 0 weeks, 0 days, 0 hours, 0 minutes, 0 seconds. 1 times joined 0 name changes\n  45 STAINED"));
    assertTrue(out.contains("[console] [PlayerTime] You must be a player to use this command.\n"));
  }
  
  @Test
  public void clicksAreCancelledOnlyInStatsGuis() throws Exception {
    String out = run("join Alice", "click Alice", "Alice /playertime", "click Alice", "Alice /playertimeall", "click Alice");
    // The regex drops every line not starting with "click ", leaving the three results in order.
    assertEquals("click not cancelled\nclick cancelled\nclick cancelled\n", out.replaceAll("(?m)^(?!click ).*\n", ""));
  }
  
  @Test
  public void secondsRiseOnlyWhileOnline() throws Exception {
    // 40 ticks run the 20-tick task twice; after the quit, 40 more ticks add nothing, as the task
    // walks only online players.
    String out = run("join Alice " + ID, "tick 40", "Alice /playertime", "quit Alice", "tick 40");
    assertTrue(out.contains("  12 WATCH:0 2 seconds\n"));
    assertEquals(2, YamlConfiguration.loadConfiguration(userdata(ID + ".yml")).getInt("Seconds"));
  }
  
  private static PreparedStatement sql(Connection db, String text, int... values) throws Exception {
    PreparedStatement statement = db.prepareStatement(text);
    for (int i = 0; i < values.length; i++) {
      statement.setInt(i + 1, values[i]);
    }
    return statement;
  }
  
  @Test
  public void onlineCountFollowsJoinsAndQuits() throws Exception {
    // The checks assume the plug-in's config points at this database with ServerId 1.
    try (Connection db = DriverManager.getConnection("jdbc:mysql://localhost:3306/playertime", "playertime", "playertime")) {
      sql(db, "replace into playertime (id, players) values (?, ?)", 1, 0).executeUpdate();
      run("join Alice", "join Bob", "quit Alice");
      ResultSet rows = sql(db, "select players from playertime where id = ?", 1).executeQuery();
      assertTrue(rows.next());
      assertEquals(1, rows.getInt(1));
      
      sql(db, "delete from playertime where id = ?", 1).executeUpdate();
      // With the row gone, a join and a quit must neither log SEVERE nor recreate the row.
      assertFalse(run("join Carol", "quit Carol").contains("SEVERE"));
      assertFalse(sql(db, "select players from playertime where id = ?", 1).executeQuery().next());
    }
  }
}
