package de.oblevo.risingstatedev.main;

import static de.oblevo.risingstatedev.main.Console.assertSaid;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StateFoundingTest {
	@TempDir
	File folder;

	@Test
	void placingTheStateblockFoundsAStateOfElevenByElevenForTwo() throws Exception {
		Console console = new Console(folder);
		List<String> printed = console.found("Alice", 100, 100);
		assertSaid(printed, "[Alice] Your state has been founded!");
		assertSaid(console.type("balance Alice"), "* Alice has 98.0 Dollars");
		YamlConfiguration states = console.yml("states.yml");
		String id = console.server.getPlayer("Alice").getUniqueId().toString();
		assertEquals("world,105.0,0.0,105.0", states.getString("0.location.1"));
		assertEquals("world,95.0,256.0,95.0", states.getString("0.location.2"));
		assertEquals(id, states.getString("0.owner"));
		assertSaid(console.type("Alice /state info"), "[Alice] Founder: Alice");
	}
}
