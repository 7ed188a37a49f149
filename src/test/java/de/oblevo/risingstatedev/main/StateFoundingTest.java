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
		assertSaid(printed, "[Alice] Founding it cost you 2.0 Dollars.");
		// Founding costs 2.0, so the expected 98.0 means Alice held 100 beforehand.
		assertSaid(console.type("balance Alice"), "* Alice has 98.0 Dollars");
		YamlConfiguration states = console.yml("states.yml");
		String id = console.server.getPlayer("Alice").getUniqueId().toString();
		// A block at 100,100 reaches 5 each way: 95 to 105 is 11 blocks a side, from height 0 to
		// 256.
		assertEquals("world,105.0,0.0,105.0", states.getString("0.location.1"));
		assertEquals("world,95.0,256.0,95.0", states.getString("0.location.2"));
		assertEquals(id, states.getString("0.owner"));
		assertEquals("", states.getString("0.expansion"));
		// A player's states are a comma-separated id list; the first state gets id 0.
		assertEquals("0", console.yml("players.yml").getString(id + ".states"));
		assertSaid(console.type("Alice /state info"), "[Alice] Founder: Alice");
	}

	@Test
	void aSecondStateIsAppendedButNotInsideAnotherAndPlainBedrockIsRefused() throws Exception {
		Console console = new Console(folder);
		console.found("Alice", 100, 100);
		console.type("Alice /state give stateblock Alice", "Alice hold bedrock Stateblock");
		// 103,103 lies inside state 0 (95 to 105), so this founding is refused.
		List<String> inside = console.type("Alice place 103 64 103");
		assertSaid(inside, "[Alice] You are inside a state: you cannot found one here.");
		assertSaid(inside, "* Alice place 103 64 103: cancelled");
		console.type("Alice place 300 64 300");
		String id = console.server.getPlayer("Alice").getUniqueId().toString();
		assertEquals("0,1", console.yml("players.yml").getString(id + ".states"));

		// Bedrock without the Stateblock name founds nothing and is cancelled.
		assertSaid(console.type("Alice hold bedrock", "Alice place 500 64 500"), "* Alice place 500 64 500: cancelled");
		console.type("join Bob", "perm Bob rs.statecreation", "Bob hold bedrock Stateblock");
		// Bob has the permission, but the economy starts him at 0.
		assertSaid(console.type("Bob place 700 64 700"), "[Bob] You do not have enough money.");
	}

	@Test
	void aDissolvedStateLeavesTheStatesAfterItInForceAndItsIdToTheNextOne() throws Exception {
		Console console = new Console(folder);
		console.found("Alice", 100, 100);
		// Dissolving state 0 leaves states 1 and 2 under their ids.
		console.type("Alice place 200 64 200", "join Bob", "op Bob", "Bob /rs money plus 10", "Bob hold bedrock Stateblock",
				"Bob place 300 64 300", "Alice /state leave yes 0");
		assertSaid(console.type("Alice tp 200 64 200", "Alice /state info"), "[Alice] State ID: 1");
		assertSaid(console.type("Bob tp 300 64 300", "Bob /state info"), "[Bob] State ID: 2");
		assertSaid(console.type("Alice break 301 64 301"), "* Alice break 301 64 301: cancelled");
		// The freed id 0 goes to the next state founded.
		console.type("Alice place 500 64 500");
		assertEquals("world,505.0,0.0,505.0", console.yml("states.yml").getString("0.location.1"));
	}
}
