/*
 * Checks the join handling: a first join writes a players.yml entry with empty states and estate
 * and a lastjoin timestamp, and the next join greets the player with that stored time.
 */
package de.oblevo.risingstatedev.main;

import static de.oblevo.risingstatedev.main.Console.assertSaid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JoinTest {
	@TempDir
	File folder;

	@Test
	void firstJoinCreatesTheEntryAndLaterJoinsWelcomeBack() throws Exception {
		Console console = new Console(folder);
		List<String> first = console.type("join Alice");
		assertSaid(first, "[Alice] Welcome to the server, Alice!");
		YamlConfiguration players = console.yml("players.yml");
		String id = console.server.getPlayer("Alice").getUniqueId().toString();
		assertEquals("", players.getString(id + ".states"));
		assertEquals("", players.getString(id + ".estate"));
		String lastjoin = players.getString(id + ".lastjoin");
		// The same pattern as the format other tests use when they move lastjoin back.
		assertTrue(lastjoin.matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"), lastjoin);

		List<String> later = console.type("quit Alice", "join Alice");
		// The welcome-back line quotes the lastjoin read before the quit, so that is the value the
		// message must show.
		assertSaid(later, "[Alice] Welcome back, Alice! You were last online on " + lastjoin);
		assertTrue(later.stream().noneMatch(line -> line.contains("joined the game")), later.toString());
	}
}
