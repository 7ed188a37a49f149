// Stand-in for Bukkit's PluginEnableEvent, fired after a plug-in's onEnable.
package org.bukkit.event.server;

import org.bukkit.event.Event;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginEnableEvent extends Event {
	/**
	 * Kept but not exposed; Bukkit offers getPlugin.
	 */
	private final JavaPlugin plugin;

	public PluginEnableEvent(JavaPlugin plugin) {
		this.plugin = plugin;
	}
}
