// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	BOOK, PAPER, SKULL_ITEM, STAINED_GLASS_PANE, WATCH
}
