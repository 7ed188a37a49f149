// Stand-in for Bukkit's Event; the cancel flag of Bukkit's Cancellable is kept here for every event.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
