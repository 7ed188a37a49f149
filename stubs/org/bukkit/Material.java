// Stand-in for Bukkit 1.12's Material: the materials RisingState and the stand-in console use.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, BEDROCK, WOOD_AXE
}
