/*
 * Checks what a start sets up: the default config and english.yml, the command executors, the
 * listeners and the economy service. It also checks that a reload keeps both the data files and an
 * edited setting.
 */
package de.oblevo.risingstatedev.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
	@TempDir
	File folder;

	/**
	 * state and states share a CMDState executor, and estate and estates share a CMDEstate
	 * executor, which is also registered as a listener.
	 */
	@Test
	void startWritesTheDefaultsAndJoinsCommandsListenersAndEconomy() throws Exception {
		Console console = new Console(folder);
		assertEquals("english", console.yml("config.yml").getString("RS.language"));
		assertTrue(console.file("english.yml").isFile());
		Main main = Main.getPlugin();
		assertInstanceOf(CMDRisingState.class, main.getCommand("risingstate").getExecutor());
		assertInstanceOf(CMDState.class, main.getCommand("state").getExecutor());
		assertInstanceOf(CMDState.class, main.getCommand("states").getExecutor());
		assertInstanceOf(CMDEstate.class, main.getCommand("estate").getExecutor());
		assertInstanceOf(CMDEstate.class, main.getCommand("estates").getExecutor());
		List<Class<?>> listeners = new ArrayList<Class<?>>();
		for (Listener listener : console.server.getPluginManager().getListeners()) {
			listeners.add(listener.getClass());
		}
		assertTrue(listeners.contains(EVENTListener.class) && listeners.contains(EVENTJoinTimestamp.class)
				&& listeners.contains(EVENTTaxAndRent.class) && listeners.contains(CMDEstate.class), listeners.toString());
		// The economy the plugin holds is the same object the services manager provides.
		assertSame(console.server.getServicesManager().getRegistration(Economy.class).getProvider(), Main.getEcononomy());

		console.found("Alice", 100, 100);
		assertTrue(console.file("states.yml").isFile());
		assertTrue(console.file("players.yml").isFile());
		// a second start keeps the files and the changed settings
		console.edit("config.yml", "RS.selfwelcome", "0");
		// A reload must read the edited value rather than write the defaults again. A new state is
		// named after its id, 0.
		console.type("reload");
		assertEquals("0", Main.getPlugin().getConY().getString("RS.selfwelcome"));
		assertEquals("0", Main.getPlugin().getStaY().getString("0.name"));
	}
}
