/*
 * Turns a Location into comma-separated text and back: world name, x, y, z, and in the Plus forms
 * also yaw and pitch.
 */
package de.oblevo.risingstatedev.main;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class LocationUtils {
	//Welt,X,Y,Z
	public static String setStringLocation(Location loc) {
		return loc.getWorld().getName() + "," + loc.getX() + "," + loc.getY() + "," + loc.getZ();
	}

	/**
	 * For example "world,1.5,64.0,-3.0" gives x 1.5, y 64, z -3; a world name Bukkit has not
	 * loaded gives a null world.
	 */
	public static Location getLocation(String s) {
		String[] a = s.split(",");
		return new Location(Bukkit.getWorld(a[0]), Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
	}

	//Welt,X,Y,Z,Yaw,Pitch
	public static String setStringLocationPlus(Location loc) {
		return setStringLocation(loc) + "," + loc.getYaw() + "," + loc.getPitch();
	}

	public static Location getLocationPlus(String s) {
		String[] a = s.split(",");
		return new Location(Bukkit.getWorld(a[0]), Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]),
				Float.parseFloat(a[4]), Float.parseFloat(a[5]));
	}
}
