/*
 * Checks the event listeners: building inside and outside a state, the antipvp expansion, the
 * scheduled rent charge, and the welcome message on join. The server reports each simulated action
 * as done or cancelled.
 */
package de.oblevo.risingstatedev.main;

import static de.oblevo.risingstatedev.main.Console.assertSaid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ListenerTest {
	@TempDir
	File folder;

	/**
	 * Bob is not op, so inside Alice's state he is refused. Outside, the defaults allow building
	 * until both config switches are set to no and the server reloads. The exception lists from
	 * /rs then let Bob build again.
	 */
	@Test
	void insideAStateOnlyTheOwnerBuildsAndOutsideTheConfigDecides() throws Exception {
		Console console = new Console(folder);
		console.found("Alice", 100, 100);
		console.type("join Bob", "Bob hold stone", "Alice hold stone");
		List<String> stranger = console.type("Bob place 101 64 101", "Bob break 101 64 101");
		assertSaid(stranger, "[Bob] You are not allowed to do this.");
		assertSaid(stranger, "* Bob place 101 64 101: cancelled");
		assertSaid(stranger, "* Bob break 101 64 101: cancelled");
		List<String> owner = console.type("Alice place 101 64 101", "Alice break 101 64 101");
		assertSaid(owner, "* Alice place 101 64 101: done");
		assertSaid(owner, "* Alice break 101 64 101: done");

		assertSaid(console.type("Bob place 500 64 500"), "* Bob place 500 64 500: done");
		console.edit("config.yml", "RS.buildoutside.boolean", "no");
		console.edit("config.yml", "RS.breakoutside.boolean", "no");
		console.type("reload");
		List<String> refused = console.type("Bob place 500 64 500", "Bob break 500 64 500");
		assertSaid(refused, "* Bob place 500 64 500: cancelled");
		assertSaid(refused, "* Bob break 500 64 500: cancelled");
		console.type("Alice /rs buildoutside yes Bob", "Alice /rs breakoutside yes Bob");
		List<String> excepted = console.type("Bob place 500 64 500", "Bob break 500 64 500");
		assertSaid(excepted, "* Bob place 500 64 500: done");
		assertSaid(excepted, "* Bob break 500 64 500: done");
	}

	/**
	 * Antipvp costs 1000 from the state account. A hit is cancelled while Alice stands in the
	 * state, even when Bob is outside it, and allowed once she leaves.
	 */
	@Test
	void antipvpStopsHitsInTheStateEvenFromOutside() throws Exception {
		Console console = new Console(folder);
		console.found("Alice", 100, 100);
		console.type("join Bob", "Bob tp 102 64 102");
		assertSaid(console.type("Bob hit Alice"), "* Bob hit Alice: done");
		console.type("Alice /rs money plus 1000", "Alice /state account deposit 1000", "Alice /state expansion antipvp antipvp");
		List<String> inside = console.type("Bob hit Alice");
		assertSaid(inside, "* Bob hit Alice: cancelled");
		assertSaid(inside, "[Bob] You are not allowed to do this.");
		assertSaid(console.type("Bob tp 500 64 500", "Bob hit Alice"), "* Bob hit Alice: cancelled");
		assertSaid(console.type("Alice tp 600 64 600", "Bob hit Alice"), "* Bob hit Alice: done");
	}

	/**
	 * Renting takes Bob from 50 to 40 and puts 10 in the state account. Setting the tax time to
	 * now and the timestamp 3 days back triggers a charge on reload. Bob goes to 30, and the state
	 * to 19, that is 10 less a tax of 1, and the timestamp becomes today. A second reload charges
	 * nothing. A timestamp 4 days back charges again, to 20 and 28. With Bob at 5, below the rent
	 * of 10, nothing changes.
	 */
	@Test
	void rentIsChargedToTheOfflineTenantAndTheStateGetsItLessTax() throws Exception {
		Console console = new Console(folder);
		console.found("Alice", 100, 100);
		console.type("Alice hold wood_axe", "Alice left 98 60 98", "Alice right 102 70 102", "Alice /estate add gs",
				"Alice /estate announce rent yes 10 3",
				"join Bob", "op Bob", "Bob /rs money plus 50", "Bob tp 100 64 100", "Bob /estate purchase rent yes 10", "quit Bob");
		assertEquals(10.0, console.yml("states.yml").getDouble("0.account"));
		assertSaid(console.type("balance Bob"), "* Bob has 40.0 Dollars");

		SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy");
		console.edit("states.yml", "0.objects.gs.0.timestamp", day.format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3))));
		console.edit("config.yml", "RS.tax.gethour", LocalTime.now().getHour());
		console.edit("config.yml", "RS.tax.getminutes", LocalTime.now().getMinute());
		console.type("reload");
		assertSaid(console.type("balance Bob"), "* Bob has 30.0 Dollars");
		assertEquals(19.0, console.yml("states.yml").getDouble("0.account"));
		assertEquals(day.format(new Date()), console.yml("states.yml").getString("0.objects.gs.0.timestamp"));

		console.type("reload");
		assertSaid(console.type("balance Bob"), "* Bob has 30.0 Dollars");
		assertEquals(19.0, console.yml("states.yml").getDouble("0.account"));

		console.edit("states.yml", "0.objects.gs.0.timestamp", day.format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4))));
		console.type("reload");
		assertSaid(console.type("balance Bob"), "* Bob has 20.0 Dollars");
		assertEquals(28.0, console.yml("states.yml").getDouble("0.account"));

		String due = day.format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)));
		console.type("join Bob", "Bob /rs money minus 15", "quit Bob");
		console.edit("states.yml", "0.objects.gs.0.timestamp", due);
		console.type("reload");
		assertSaid(console.type("balance Bob"), "* Bob has 5.0 Dollars");
		assertEquals(28.0, console.yml("states.yml").getDouble("0.account"));
		assertEquals(due, console.yml("states.yml").getString("0.objects.gs.0.timestamp"));
	}

	/**
	 * Mode 2 spells out the time away. The login is moved back 2 days, 3 hours and 5 minutes, and
	 * a prefix match lets the line carry more text after that.
	 */
	@Test
	void welcomeModeTwoShowsEachUnitOfTheTimeAway() throws Exception {
		Console console = new Console(folder);
		console.type("join Alice");
		String id = console.server.getPlayer("Alice").getUniqueId().toString();
		console.type("quit Alice");
		console.edit("config.yml", "RS.selfwelcome", "2");
		long away = TimeUnit.DAYS.toMillis(2) + TimeUnit.HOURS.toMillis(3) + TimeUnit.MINUTES.toMillis(5);
		console.edit("players.yml", id + ".lastjoin", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - away)));
		console.type("reload");
		List<String> printed = console.type("join Alice");
		assertTrue(printed.stream().anyMatch(line -> line.startsWith("[Alice] Welcome back, Alice! You were away for 2 days 3 hours 5 minutes")), printed.toString());
	}
}
