// Stand-in for Bukkit's Player: what a player is sent goes to the stand-in server's console as "[NAME] text".
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.projectiles.ProjectileSource;

public class Player implements Entity, OfflinePlayer, CommandSender, ProjectileSource {
	private final String name;
	private final UUID id;
	private final Consumer<String> console;
	private final PlayerInventory inventory;
	private final Set<String> permissions = new HashSet<String>();
	private Location location;
	private boolean online;

	public Player(String name, UUID id, Location location, Consumer<String> console) {
		this.name = name;
		this.id = id;
		this.location = location;
		this.console = console;
		this.inventory = new PlayerInventory(this);
	}

	public void sendMessage(String message) {
		// Strips colours before printing, whereas Bukkit delivers the coloured text.
		console.accept("[" + name + "] " + ChatColor.stripColor(message));
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public UUID getUniqueId() {
		return id;
	}

	public Player getPlayer() {
		return this;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	/** "*" stands for every permission (an operator). */
	public void addPermission(String node) {
		permissions.add(node);
	}

	public boolean hasPermission(String node) {
		return permissions.contains("*") || permissions.contains(node);
	}

	public Location getLocation() {
		return location;
	}

	/** The player walks there; the console's tp. */
	public void setLocation(Location location) {
		this.location = location;
	}

	/**
	 * Always succeeds and messages the player, whereas Bukkit's teleport can fail and sends no
	 * chat line.
	 */
	public boolean teleport(Location target) {
		location = target;
		sendMessage("* teleported to " + target);
		return true;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
