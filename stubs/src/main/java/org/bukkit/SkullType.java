// Stand-in for the Bukkit API.
package org.bukkit;

// The first three are here so that PLAYER keeps ordinal 3, a player head's data value.
public enum SkullType {
	SKELETON, WITHER, ZOMBIE, PLAYER
}
