/*
 * Answers location queries against the state YAML configuration that the plugin's main class
 * exposes through sta(). Each inState...Estate method scans state slots 0 to 100, each with two
 * corner strings under location.1 and location.2. It tests the given location's block coordinates
 * against the box those corners span. On a hit it scans that state's estates of one kind (gs, fgs,
 * tgs or sgs) the same way. Results come back as four strings: in-state flag, state index,
 * in-estate flag and estate index. StringtoUUIDtoPlayername turns a comma list of UUIDs into
 * player names.
 */
package de.oblevo.risingstatedev.main;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

public class Workshop {
	/**
	 * Fetched through the plugin on each call rather than held in a field, so every lookup in the
	 * scans below reads whatever configuration the plugin returns at that moment.
	 */
	public static YamlConfiguration sta() {
		return Main.getPlugin().getStaY();
	}
	//Namen der Spieler einer Liste von UUIDs, online oder nicht, mit Komma getrennt; "" für ein leeres Feld
	public static String StringtoUUIDtoPlayername(String path) {
		String Playername = "";
		// A null input is treated as empty. Split drops trailing empty pieces and the isEmpty
		// check skips inner ones, so "a,,b" yields two names joined by one comma.
		for (String PLAYERUUID : (path == null ? "" : path).split(",")) {
			if (!PLAYERUUID.isEmpty()) {
				// UUID.fromString throws IllegalArgumentException on a malformed entry. A player
				// the server has never seen may have a null name, which the concatenation writes
				// as the text null.
				Playername += (Playername.isEmpty() ? "" : ",") + Bukkit.getOfflinePlayer(UUID.fromString(PLAYERUUID)).getName();
			}
		}
		return Playername;
	}
	/**
	 * Returns {in-state flag, state index, in-estate flag, estate index} as strings, checking gs
	 * estates. When no state matches, result[0] is "false" and result[1] is the first state slot
	 * lacking a corner, or null if all are filled. When a state matches, result[1] is its index
	 * and the gs scan sets the rest.
	 */
	public static String[] inStateEstate(Location loc) {
		String[] result = new String[4];
		int stt = 0;
		// Both bounds are inclusive, so 101 state slots (0 to 100) are checked; esend does the
		// same for estate slots.
		int stend = 100;
		int esa = 0;
		int esend = 100;
		boolean instate = false;
		boolean inestate = false;
		while (stt <= stend) {
			String data1 = sta().getString(stt+".location.1");
			String data2 = sta().getString(stt+".location.2");
			// A slot missing either corner is skipped. The first such index is kept in result[1]
			// as a free state slot, and a later match overwrites it.
			if (sta().getString(+stt+".location.1") == null || sta().getString(stt+".location.2") == null) {
				if (result[1] == null) {result[1] = stt+"";}
				stt++;
				continue;
			}
			Location loc1 = LocationUtils.getLocation(data1);
			Location loc2 = LocationUtils.getLocation(data2);
			String world1 = loc1.getWorld().getName();
			String world = loc.getWorld().getName();
			// The corners may come in any order, and min and max rebuild the box. Example: corners
			// (10,60,10) and (0,70,20) give x 0..10, y 60..70, z 10..20.
			double minX1 = Math.min(loc1.getX(), loc2.getX());
			double minY1 = Math.min(loc1.getY(), loc2.getY());
			double minZ1 = Math.min(loc1.getZ(), loc2.getZ());
			double maxX1 = Math.max(loc1.getX(), loc2.getX());
			double maxY1 = Math.max(loc1.getY(), loc2.getY());
			double maxZ1 = Math.max(loc1.getZ(), loc2.getZ());
			// Block coordinates are floored, so x 5.7 becomes 5 and lies inside 0..10, while x
			// -0.3 becomes -1 and lies outside. Bounds are inclusive at both ends.
			double locX = loc.getBlockX();
			double locY = loc.getBlockY();
			double locZ = loc.getBlockZ();
			// An empty branch means no hit, so the scan moves on to the next state.
			if (!world.equals(world1) || locX < minX1 || locX > maxX1 || locY < minY1 || locY > maxY1 || locZ < minZ1 || locZ > maxZ1) {}
			else {
				instate = true;
				result[0] = instate+"";
				result[1] = stt+"";
				// This inner loop returns on every path, so at most one state has its estates
				// scanned and esa never needs a reset.
				while (esa <= esend) {
					String data3 = sta().getString(stt+".objects"+".gs."+esa+".location.1");
					String data4 = sta().getString(stt+".objects"+".gs."+esa+".location.2");
					// Here a gap does not stop the scan. The first empty estate slot is kept in
					// result[3] and scanning goes on to slot 100; if that slot is also empty, the
					// call ends with the first gap's index.
					if (sta().getString(stt+".objects"+".gs."+esa+".location.1") == null || sta().getString(stt+".objects"+".gs."+esa+".location.2") == null) {
						inestate = false;
						result[2] = inestate+"";
						if (result[3] == null) {result[3] = esa+"";}
						if (esa < esend) {esa++; continue;}
						return result;
					}
					Location loc3 = LocationUtils.getLocation(data3);
					Location loc4 = LocationUtils.getLocation(data4);
					double minX2 = Math.min(loc3.getX(), loc4.getX());
					double minY2 = Math.min(loc3.getY(), loc4.getY());
					double minZ2 = Math.min(loc3.getZ(), loc4.getZ());
					double maxX2 = Math.max(loc3.getX(), loc4.getX());
					double maxY2 = Math.max(loc3.getY(), loc4.getY());
					double maxZ2 = Math.max(loc3.getZ(), loc4.getZ());
					// Estate boxes use the same floored block coordinates and inclusive bounds as
					// the state box.
					if (!world.equals(world1) || locX < minX2 || locX > maxX2 || locY < minY2 || locY > maxY2 || locZ < minZ2 || locZ > maxZ2) {}
					else {
						inestate = true;
						result[2] = inestate+"";
						result[3] = esa+"";
						return result;
					}
					// If slot 100 is filled but unmatched, the estate index returned is "100",
					// replacing any first empty slot stored earlier.
					if (esa == esend) {
						inestate = false;
						result[2] = inestate+"";
						result[3] = esa+"";
						return result;
					}
					esa++;
				}
			}
			// A filled but unmatched state slot 100 ends the scan here and leaves result[2] and
			// result[3] null. If slot 100 is empty, the loop runs out instead and the tail below
			// fills them.
			if (stt == stend) {
				instate = false;
				result[0] = instate+"";
				return result;
			}
			stt++;
		}
		// Reached only when state slot 100 is empty and no state matched. It yields "false",
		// "false" and estate index "0", since esa never advanced.
		result[0] = instate+"";
		result[2] = inestate+"";
		result[3] = esa+"";
		return result;
	}
	
	/**
	 * Same search and result layout as inStateEstate, but over the fgs estates of the matching
	 * state.
	 */
	public static String[] inStateFarmEstate(Location loc) {
		String[] result = new String[4];
		int stt = 0;
		int stend = 100;
		int esa = 0;
		int esend = 100;
		boolean instate = false;
		boolean inestate = false;
		while (stt <= stend) {
			String data1 = sta().getString(stt+".location.1");
			String data2 = sta().getString(stt+".location.2");
			if (sta().getString(+stt+".location.1") == null || sta().getString(stt+".location.2") == null) {
				if (result[1] == null) {result[1] = stt+"";}
				stt++;
				continue;
			}
			Location loc1 = LocationUtils.getLocation(data1);
			Location loc2 = LocationUtils.getLocation(data2);
			String world1 = loc1.getWorld().getName();
			String world = loc.getWorld().getName();
			double minX1 = Math.min(loc1.getX(), loc2.getX());
			double minY1 = Math.min(loc1.getY(), loc2.getY());
			double minZ1 = Math.min(loc1.getZ(), loc2.getZ());
			double maxX1 = Math.max(loc1.getX(), loc2.getX());
			double maxY1 = Math.max(loc1.getY(), loc2.getY());
			double maxZ1 = Math.max(loc1.getZ(), loc2.getZ());
			double locX = loc.getBlockX();
			double locY = loc.getBlockY();
			double locZ = loc.getBlockZ();
			if (!world.equals(world1) || locX < minX1 || locX > maxX1 || locY < minY1 || locY > maxY1 || locZ < minZ1 || locZ > maxZ1) {}
			else {
				instate = true;
				result[0] = instate+"";
				result[1] = stt+"";
				while (esa <= esend) {
					String data3 = sta().getString(stt+".objects"+".fgs."+esa+".location.1");
					String data4 = sta().getString(stt+".objects"+".fgs."+esa+".location.2");
					// Unlike the gs scan, this stops at the first slot missing a corner and
					// reports that slot in result[3], so estates stored after a gap are never
					// tested. Example: with fgs slots 0 and 2 filled, slot 1 empty and the
					// location inside slot 2, the result is "false" with index "1".
					if (sta().getString(stt+".objects"+".fgs."+esa+".location.1") == null || sta().getString(stt+".objects"+".fgs."+esa+".location.2") == null) {
						inestate = false;
						result[2] = inestate+"";
						result[3] = esa+"";
						return result;
					}
					Location loc3 = LocationUtils.getLocation(data3);
					Location loc4 = LocationUtils.getLocation(data4);
					double minX2 = Math.min(loc3.getX(), loc4.getX());
					double minY2 = Math.min(loc3.getY(), loc4.getY());
					double minZ2 = Math.min(loc3.getZ(), loc4.getZ());
					double maxX2 = Math.max(loc3.getX(), loc4.getX());
					double maxY2 = Math.max(loc3.getY(), loc4.getY());
					double maxZ2 = Math.max(loc3.getZ(), loc4.getZ());
					if (!world.equals(world1) || locX < minX2 || locX > maxX2 || locY < minY2 || locY > maxY2 || locZ < minZ2 || locZ > maxZ2) {}
					else {
						inestate = true;
						result[2] = inestate+"";
						result[3] = esa+"";
						return result;
					}
					if (esa == esend) {
						inestate = false;
						result[2] = inestate+"";
						result[3] = esa+"";
						return result;
					}
					esa++;
				}
			}
			if (stt == stend) {
				instate = false;
				result[0] = instate+"";
				return result;
			}
			stt++;
		}
		result[0] = instate+"";
		result[2] = inestate+"";
		result[3] = esa+"";
		return result;
	}
	
	/**
	 * Same search and result layout as inStateFarmEstate, but over tgs estates.
	 */
	public static String[] inStateTradeEstate(Location loc) {
		String[] result = new String[4];
		int stt = 0;
		int stend = 100;
		int esa = 0;
		int esend = 100;
		boolean instate = false;
		boolean inestate = false;
		while (stt <= stend) {
			String data1 = sta().getString(stt+".location.1");
			String data2 = sta().getString(stt+".location.2");
			if (sta().getString(+stt+".location.1") == null || sta().getString(stt+".location.2") == null) {
				if (result[1] == null) {result[1] = stt+"";}
				stt++;
				continue;
			}
			Location loc1 = LocationUtils.getLocation(data1);
			Location loc2 = LocationUtils.getLocation(data2);
			String world1 = loc1.getWorld().getName();
			String world = loc.getWorld().getName();
			double minX1 = Math.min(loc1.getX(), loc2.getX());
			double minY1 = Math.min(loc1.getY(), loc2.getY());
			double minZ1 = Math.min(loc1.getZ(), loc2.getZ());
			double maxX1 = Math.max(loc1.getX(), loc2.getX());
			double maxY1 = Math.max(loc1.getY(), loc2.getY());
			double maxZ1 = Math.max(loc1.getZ(), loc2.getZ());
			double locX = loc.getBlockX();
			double locY = loc.getBlockY();
			double locZ = loc.getBlockZ();
			if (!world.equals(world1) || locX < minX1 || locX > maxX1 || locY < minY1 || locY > maxY1 || locZ < minZ1 || locZ > maxZ1) {}
			else {
				instate = true;
				result[0] = instate+"";
				result[1] = stt+"";
				while (esa <= esend) {
					String data3 = sta().getString(stt+".objects"+".tgs."+esa+".location.1");
					String data4 = sta().getString(stt+".objects"+".tgs."+esa+".location.2");
					// As in the fgs scan, the first gap ends the search and its index is reported
					// as the estate index.
					if (sta().getString(stt+".objects"+".tgs."+esa+".location.1") == null || sta().getString(stt+".objects"+".tgs."+esa+".location.2") == null) {
						inestate = false;
						result[2] = inestate+"";
						result[3] = esa+"";
						return result;
					}
					Location loc3 = LocationUtils.getLocation(data3);
					Location loc4 = LocationUtils.getLocation(data4);
					double minX2 = Math.min(loc3.getX(), loc4.getX());
					double minY2 = Math.min(loc3.getY(), loc4.getY());
					double minZ2 = Math.min(loc3.getZ(), loc4.getZ());
					double maxX2 = Math.max(loc3.getX(), loc4.getX());
					double maxY2 = Math.max(loc3.getY(), loc4.getY());
					double maxZ2 = Math.max(loc3.getZ(), loc4.getZ());
					if (!world.equals(world1) || locX < minX2 || locX > maxX2 || locY < minY2 || locY > maxY2 || locZ < minZ2 || locZ > maxZ2) {}
					else {
						inestate = true;
						result[2] = inestate+"";
						result[3] = esa+"";
						return result;
					}
					if (esa == esend) {
						inestate = false;
						result[2] = inestate+"";
						result[3] = esa+"";
						return result;
					}
					esa++;
				}
			}
			if (stt == stend) {
				instate = false;
				result[0] = instate+"";
				return result;
			}
			stt++;
		}
		result[0] = instate+"";
		result[2] = inestate+"";
		result[3] = esa+"";
		return result;
	}
	
	/**
	 * Same search and result layout as inStateFarmEstate, but over sgs estates.
	 */
	public static String[] inStateSafeEstate(Location loc) {
		String[] result = new String[4];
		int stt = 0;
		int stend = 100;
		int esa = 0;
		int esend = 100;
		boolean instate = false;
		boolean inestate = false;
		while (stt <= stend) {
			String data1 = sta().getString(stt+".location.1");
			String data2 = sta().getString(stt+".location.2");
			if (sta().getString(+stt+".location.1") == null || sta().getString(stt+".location.2") == null) {
				if (result[1] == null) {result[1] = stt+"";}
				stt++;
				continue;
			}
			Location loc1 = LocationUtils.getLocation(data1);
			Location loc2 = LocationUtils.getLocation(data2);
			String world1 = loc1.getWorld().getName();
			String world = loc.getWorld().getName();
			double minX1 = Math.min(loc1.getX(), loc2.getX());
			double minY1 = Math.min(loc1.getY(), loc2.getY());
			double minZ1 = Math.min(loc1.getZ(), loc2.getZ());
			double maxX1 = Math.max(loc1.getX(), loc2.getX());
			double maxY1 = Math.max(loc1.getY(), loc2.getY());
			double maxZ1 = Math.max(loc1.getZ(), loc2.getZ());
			double locX = loc.getBlockX();
			double locY = loc.getBlockY();
			double locZ = loc.getBlockZ();
			if (!world.equals(world1) || locX < minX1 || locX > maxX1 || locY < minY1 || locY > maxY1 || locZ < minZ1 || locZ > maxZ1) {}
			else {
				instate = true;
				result[0] = instate+"";
				result[1] = stt+"";
				while (esa <= esend) {
					String data3 = sta().getString(stt+".objects"+".sgs."+esa+".location.1");
					String data4 = sta().getString(stt+".objects"+".sgs."+esa+".location.2");
					// The first sgs slot lacking a corner ends the search, so later slots are
					// never checked.
					if (sta().getString(stt+".objects"+".sgs."+esa+".location.1") == null || sta().getString(stt+".objects"+".sgs."+esa+".location.2") == null) {
						inestate = false;
						result[2] = inestate+"";
						result[3] = esa+"";
						return result;
					}
					Location loc3 = LocationUtils.getLocation(data3);
					Location loc4 = LocationUtils.getLocation(data4);
					double minX2 = Math.min(loc3.getX(), loc4.getX());
					double minY2 = Math.min(loc3.getY(), loc4.getY());
					double minZ2 = Math.min(loc3.getZ(), loc4.getZ());
					double maxX2 = Math.max(loc3.getX(), loc4.getX());
					double maxY2 = Math.max(loc3.getY(), loc4.getY());
					double maxZ2 = Math.max(loc3.getZ(), loc4.getZ());
					if (!world.equals(world1) || locX < minX2 || locX > maxX2 || locY < minY2 || locY > maxY2 || locZ < minZ2 || locZ > maxZ2) {}
					else {
						inestate = true;
						result[2] = inestate+"";
						result[3] = esa+"";
						return result;
					}
					if (esa == esend) {
						inestate = false;
						result[2] = inestate+"";
						result[3] = esa+"";
						return result;
					}
					esa++;
				}
			}
			if (stt == stend) {
				instate = false;
				result[0] = instate+"";
				return result;
			}
			stt++;
		}
		result[0] = instate+"";
		result[2] = inestate+"";
		result[3] = esa+"";
		return result;
	}
}
