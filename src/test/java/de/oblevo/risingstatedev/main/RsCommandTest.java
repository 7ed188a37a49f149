/*
 * Checks the /rs subcommands: the buildoutside and breakoutside exception lists stored in
 * config.yml, and money added to or taken from a player's economy balance.
 */
package de.oblevo.risingstatedev.main;

import static de.oblevo.risingstatedev.main.Console.assertSaid;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RsCommandTest {
	@TempDir
	File folder;

	/**
	 * The lists hold UUIDs joined by commas. Without a player name, the sender is added or
	 * removed, and ja and nein count as yes and no. Bob is not op and is refused. Bad input, such
	 * as an unknown player, leaves the lists as they were.
	 */
	@Test
	void buildAndBreakOutsideKeepTheExceptionLists() throws Exception {
		Console console = new Console(folder);
		console.type("join Alice", "op Alice", "join Bob");
		String alice = console.id("Alice");
		String bob = console.id("Bob");
		assertSaid(console.type("Alice /rs buildoutside yes"), "[Alice] Player Alice has been added to the exceptions.");
		assertSaid(console.type("Alice /rs buildoutside yes Bob"), "[Alice] Player Bob has been added to the exceptions.");
		assertEquals(alice + "," + bob, console.yml("config.yml").getString("RS.buildoutside.exceptions"));
		assertSaid(console.type("Alice /rs buildoutside ja Bob"), "[Alice] That player is already on the exceptions list.");
		assertSaid(console.type("Alice /rs buildoutside no"), "[Alice] Player Alice has been removed from the exceptions.");
		assertEquals(bob, console.yml("config.yml").getString("RS.buildoutside.exceptions"));
		assertSaid(console.type("Alice /rs buildoutside no"), "[Alice] That player is not on the exceptions list.");

		console.type("Alice /rs breakoutside yes Bob");
		assertEquals(bob, console.yml("config.yml").getString("RS.breakoutside.exceptions"));
		assertSaid(console.type("Alice /rs breakoutside nein Bob"), "[Alice] Player Bob has been removed from the exceptions.");
		assertEquals("", console.yml("config.yml").getString("RS.breakoutside.exceptions"));
		assertSaid(console.type("Bob /rs breakoutside yes"), "[Bob] You are not allowed to do this.");

		console.type("Alice /rs", "Alice /rs buildoutside", "Alice /rs buildoutside yes Ghost", "Alice /rs breakoutside no Ghost");
		assertEquals(bob, console.yml("config.yml").getString("RS.buildoutside.exceptions"));
	}

	/**
	 * Money replies are printed in German, as quoted. Alice ends at 100 - 30 = 70, times is not a
	 * known operation, and Bob, who is not op, keeps 0.
	 */
	@Test
	void moneyGoesInAndOutOfTheEconomy() throws Exception {
		Console console = new Console(folder);
		console.type("join Alice", "op Alice", "join Bob");
		assertSaid(console.type("Alice /rs money plus 100"), "[Alice] Dir wurden 100.0 gutgeschrieben!");
		assertSaid(console.type("Alice /rs money minus 30"), "[Alice] Dir wurden 30.0 abgezogen!");
		assertSaid(console.type("balance Alice"), "* Alice has 70.0 Dollars");
		assertSaid(console.type("Alice /rs money times 2"), "[Alice] Bitte benutzte /risingstate money plus [Zahl]!");
		assertSaid(console.type("Bob /rs money plus 100"), "[Bob] You are not allowed to do this.");
		assertSaid(console.type("balance Bob"), "* Bob has 0.0 Dollars");
	}
}
