// Stand-in for Bukkit's PluginManager: registered listeners, and events passed to their @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final Consumer<String> console;

	public PluginManager(Consumer<String> console) {
		this.console = console;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public List<Listener> getListeners() {
		return listeners;
	}

	/**
	 * Calls handlers in registration order and ignores priority and ignoreCancelled, both of which
	 * Bukkit honours.
	 */
	public void callEvent(Event event) {
		for (Listener listener : new ArrayList<Listener>(listeners)) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException | IllegalAccessException e) {
						Throwable cause = e.getCause() == null ? e : e.getCause();
						console.accept("! Could not pass " + event.getClass().getSimpleName() + " to "
								+ listener.getClass().getSimpleName() + ": " + cause);
						cause.printStackTrace();
					}
				}
			}
		}
	}
}
