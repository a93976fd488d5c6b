// Stand-in for a Bukkit server: loads a plug-in's jar, then runs typed lines on one thread.
// Usage: java -jar <this jar> <plug-in jar> [server folder]
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	public static void main(String[] args) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		Map<?, ?> commands = (Map<?, ?>) description.get("commands");
		Bukkit.players.clear();
		Bukkit.pluginManager = new PluginManager();
		Bukkit.scheduler = new BukkitScheduler();
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(name, new File(args.length > 1 ? args[1] : ".", "plugins" + File.separator + name));
		plugin.onEnable();

		CommandSender console = message -> System.out.println("[console] " + ChatColor.stripColor(message));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			String[] words = line.trim().split(" +");
			try {
				if (words[0].equals("join")) {
					UUID id = words.length > 2 ? UUID.fromString(words[2])
						: UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8));
					Player player = new OnlinePlayer(words[1], id);
					// Players are keyed by the typed name, so a repeated name replaces the entry
					// with no quit event, and the same UUID under other names stays online
					// alongside; a Bukkit server disconnects an earlier session of the same
					// player.
					Bukkit.players.put(words[1], player);
					Bukkit.pluginManager.callEvent(new PlayerJoinEvent(player));
				} else if (words[0].equals("quit")) {
					Bukkit.pluginManager.callEvent(new PlayerQuitEvent(online(words[1])));
					Bukkit.players.remove(words[1]);
				} else if (words[0].equals("click")) {
					Inventory open = online(words[1]).open;
					InventoryClickEvent event = new InventoryClickEvent(open != null ? open : new Inventory(36, "Inventory"));
					Bukkit.pluginManager.callEvent(event);
					System.out.println("click " + (event.isCancelled() ? "cancelled" : "not cancelled"));
				} else if (words[0].equals("tick")) {
					for (int i = Integer.parseInt(words[1]); i > 0; i--) {
						// Ticks pass only on tick lines, not with wall-clock time as on a Bukkit
						// server, which aims at twenty a second.
						Bukkit.scheduler.tick();
					}
				} else if (words.length > 1 && words[1].startsWith("/") && commands.containsKey(words[1].substring(1))) {
					String label = words[1].substring(1);
					CommandSender sender = words[0].equals("console") ? console : online(words[0]);
					// onCommand is called directly with a bare Command, without the permission
					// checks that Bukkit's PluginCommand makes first.
					plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 2, words.length));
				} else if (!words[0].isEmpty()) {
					System.out.println("Unknown line: " + line);
				}
			} catch (RuntimeException e) {
				System.out.println("[SEVERE] " + e);
			}
		}
		plugin.onDisable();
	}

	private static OnlinePlayer online(String name) {
		OnlinePlayer player = (OnlinePlayer) Bukkit.players.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private static class OnlinePlayer implements Player {
		private final String name;
		private final UUID id;
		private Inventory open;

		OnlinePlayer(String name, UUID id) {
			this.name = name;
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public UUID getUniqueId() {
			return id;
		}

		public void sendMessage(String message) {
			System.out.println("[" + name + "] " + ChatColor.stripColor(message));
		}

		// Prints the title, then each filled slot.
		public void openInventory(Inventory inventory) {
			open = inventory;
			System.out.println("[" + name + "] opens " + ChatColor.stripColor(inventory.getName()));
			ItemStack[] contents = inventory.getContents();
			for (int i = 0; i < contents.length; i++) {
				if (contents[i] != null) {
					ItemMeta meta = contents[i].getItemMeta();
					String lore = meta.getLore() == null ? "" : " lore:" + String.join("", meta.getLore());
					System.out.println("  " + i + " " + contents[i].getType() + ":" + contents[i].getDurability() + " "
						+ ChatColor.stripColor(meta.getDisplayName() + lore));
				}
			}
		}
	}
}
