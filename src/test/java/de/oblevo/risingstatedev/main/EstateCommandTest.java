/*
 * Runs the /estate and /estates commands through console lines as players would type them, then
 * checks both the replies and what the plugin saved in states.yml and players.yml. Every test
 * starts from the scene that state() builds on a fresh folder, so no estate, balance or file
 * carries over from another test. Estates sit under 0.objects.<type>.<id> of states.yml. The
 * assertions show the status codes: 0 none, 1 for rent, 2 for sale, 3 both, 4 rented and 5 sold.
 */
package de.oblevo.risingstatedev.main;

import static de.oblevo.risingstatedev.main.Console.assertSaid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Alice owns state 0 around 100 64 100 and has selected 98 60 98 to 102 70 102; Bob, with every permission, is online. */
class EstateCommandTest {
	/**
	 * JUnit gives each test its own empty directory, and Console starts the server on it, so the
	 * plugin writes its files anew for every test.
	 */
	@TempDir
	File folder;
	Console console;
	/**
	 * Bob's UUID text, the form the plugin stores as occupant and uses as the key of his
	 * players.yml entry.
	 */
	String bob;

	/**
	 * Alice must own state 0 before her axe selection counts, and Bob stands at 100 64 100, inside
	 * both the state and the later estate. The selection spans 5, 11 and 5 blocks counted
	 * inclusively, which just meets the minimum of 5 per side.
	 */
	@BeforeEach
	void state() throws Exception {
		console = new Console(folder);
		console.found("Alice", 100, 100);
		console.type("Alice hold wood_axe", "Alice left 98 60 98", "Alice right 102 70 102",
				"join Bob", "op Bob", "Bob /rs money plus 200", "Bob tp 100 64 100");
		bob = console.id("Bob");
	}

	/**
	 * Reloads states.yml on each call, so it sees what the plugin last saved for gs estate 0. A
	 * missing path gives null, and the delete test relies on that.
	 */
	private String estate(String key) {
		return console.yml("states.yml").getString("0.objects.gs.0." + key);
	}

	/**
	 * Only the wooden axe selects corners. The corners 1 60 1 and 2 61 2 give sides of 2 blocks,
	 * below the minimum of 5, and a left click while holding stone prints nothing.
	 */
	@Test
	void theWoodenAxeSelectsTheCorners() {
		List<String> printed = console.type("Bob hold wood_axe", "Bob left 1 60 1", "Bob right 2 61 2");
		assertSaid(printed, "[Bob] Corner 1 selected.");
		assertSaid(printed, "[Bob] Corner 2 selected.");
		assertSaid(console.type("Bob /estate add gs"), "[Bob] The selection is too small: every side (X, Y and Z) must be at least 5 blocks long.");
		assertEquals(0, console.type("Bob hold stone", "Bob left 5 60 5").size());
	}

	/**
	 * One gs is the default limit, and nothing can be created while the player stands in an
	 * estate. Moving to 104 64 104, past the gs X edge at 102, lets the farm estate be made. Bob
	 * is op but holds no role, so he is refused.
	 */
	@Test
	void addCreatesOneEstateOfEachType() {
		assertSaid(console.type("Alice /estate add"), "[Alice] Usage: /estate add gs|fgs|tgs|sgs");
		assertSaid(console.type("Alice /estate add gs"), "[Alice] The estate has been created.");
		assertEquals("world,98.0,60.0,98.0", estate("location.1"));
		assertEquals("world,102.0,70.0,102.0", estate("location.2"));
		assertSaid(console.type("Alice /estate add gs"), "[Alice] This state already has its maximum number of estates.");
		assertSaid(console.type("Alice /estate add fgs"), "[Alice] You are standing inside an estate.");
		console.type("Alice left 98 60 108", "Alice tp 104 64 104");
		assertSaid(console.type("Alice /estate add fgs"), "[Alice] The farm estate has been created.");
		assertEquals("world,98.0,60.0,108.0", console.yml("states.yml").getString("0.objects.fgs.0.location.1"));
		console.type("Bob hold wood_axe", "Bob left 90 60 90", "Bob right 95 70 95");
		assertSaid(console.type("Bob /estate add sgs"), "[Bob] Only the owner, a vice owner or a mayor of this state may create estates.");
	}

	/**
	 * With gs.max set to 1 and a reload, two gs estates exist: ids 0 and 1, the second spanning
	 * 102..106. After estate 0 is deleted, Bob's rented estate 1 keeps working, and a new gs gets
	 * id 0 again.
	 */
	@Test
	void aDeletedEstateLeavesTheEstatesAfterItInForceAndItsIdToTheNextOne() throws Exception {
		console.edit("states.yml", "0.objects.gs.max", 1);
		console.type("reload", "Alice left 98 60 98", "Alice right 102 70 102", "Alice /estate add gs",
				"Alice left 106 60 106", "Alice tp 104 64 104", "Alice /estate add gs", "Alice /estate announce rent yes 10 3",
				"Bob tp 104 64 104", "Bob /estate purchase rent yes 10", "Alice tp 100 64 100", "Alice /estate delete gs");
		assertSaid(console.type("Bob /estate info"), "[Bob] ID: 1");
		assertSaid(console.type("Bob hold stone", "Bob place 105 64 105"), "* Bob place 105 64 105: done");
		assertSaid(console.type("Bob /estate leave yes"), "[Bob] You have left the estate 1 in 0.");
		console.type("Alice left 98 60 98", "Alice /estate add gs");
		assertEquals("world,98.0,60.0,98.0", estate("location.1"));
	}

	/**
	 * After the delete the whole estate entry is gone, so its name reads as null.
	 */
	@Test
	void deleteAndNameWorkOnTheEstateStoodIn() {
		console.type("Alice /estate add gs");
		console.type("Alice /estate name Villa");
		assertEquals("Villa", estate("name"));
		assertSaid(console.type("Alice /estate delete"), "[Alice] Usage: /estate delete gs");
		assertSaid(console.type("Alice /estate delete gs"), "[Alice] The estate has been deleted.");
		assertNull(estate("name"));
		assertSaid(console.type("Alice tp 500 64 500", "Alice /estate name Villa"), "[Alice] You are not inside a state.");
	}

	/**
	 * The both form takes rent, then days, then price, so 10 3 100 stores rentvalue 10.0,
	 * timevalue 3 and buyvalue 100.0.
	 */
	@Test
	void announceOffersAndWithdrawsRentAndSale() {
		console.type("Alice /estate add gs");
		assertSaid(console.type("Alice /estate announce rent yes 10"), "[Alice] Usage: /estate announce rent yes <rent> <days>");
		assertSaid(console.type("Alice /estate announce rent"), "[Alice] Usage: /estate announce rent yes|no");
		assertSaid(console.type("Alice /estate"), "[Alice] Unknown command. Use /estate add|delete|name|announce|purchase|leave|expropriate|info");
		assertSaid(console.type("Alice /estate announce rent yes 10 3"), "[Alice] The estate is now for rent.");
		assertEquals("1", estate("status"));
		assertEquals("10.0", estate("rentvalue"));
		assertEquals("3", estate("timevalue"));
		assertSaid(console.type("Alice /estate announce rent no"), "[Alice] The rent offer has been withdrawn.");
		assertEquals("0", estate("status"));
		assertSaid(console.type("Alice /estate announce sell yes 100"), "[Alice] The estate is now for sale.");
		assertEquals("2", estate("status"));
		assertSaid(console.type("Alice /estate announce sell no"), "[Alice] The sale offer has been withdrawn.");
		assertSaid(console.type("Alice /estate announce both yes 10 3 100"), "[Alice] The estate is now for rent and for sale.");
		assertEquals("3", estate("status"));
		assertEquals("100.0", estate("buyvalue"));
		assertSaid(console.type("Alice /estate announce both no"), "[Alice] The rent and sale offers have been withdrawn.");
		assertEquals("0", estate("status"));
		assertSaid(console.type("Alice tp 500 64 500", "Alice /estate announce sell yes 100"), "[Alice] You are not inside a state.");
	}

	/**
	 * A wrong or missing price only quotes the real one, and nothing is paid. Renting takes Bob
	 * from 200 to 190. Buying later takes him to 90 and leaves the state account at 110, the 10
	 * rent plus the 100 price.
	 */
	@Test
	void purchaseRentsOrBuysForThePriceConfirmed() {
		console.type("Alice /estate add gs", "Alice /estate name Villa", "Alice /estate announce both yes 10 3 100");
		assertSaid(console.type("Alice /estate purchase rent yes 10"), "[Alice] The owner of a state cannot rent or buy an estate in it.");
		assertSaid(console.type("Bob /estate purchase buy yes 90"), "[Bob] The price is 100. Confirm with /estate purchase buy yes 100");
		assertSaid(console.type("Bob /estate purchase rent yes"), "[Bob] The rent is 10. Confirm with /estate purchase rent yes 10");
		assertSaid(console.type("Bob /estate purchase rent"), "[Bob] Usage: /estate purchase rent|buy yes [<price>]");
		List<String> rented = console.type("Bob /estate purchase rent yes 10");
		assertSaid(rented, "[Bob] You have rented Villa in 0 for 10 Dollars.");
		assertSaid(rented, "[Bob] The rent is due every 3 days.");
		assertEquals("4", estate("status"));
		assertEquals(bob, estate("occupant"));
		assertEquals("0.objects.gs.0", console.yml("players.yml").getString(bob + ".estate"));
		assertSaid(console.type("Bob /estate purchase buy yes 100"), "[Bob] You already have an estate.");
		assertSaid(console.type("balance Bob"), "* Bob has 190.0 Dollars");

		console.type("Bob /estate leave yes", "Alice /estate announce sell yes 100");
		assertSaid(console.type("Bob /estate purchase buy yes 100"), "[Bob] You have bought Villa in 0 for 100 Dollars.");
		assertEquals("5", estate("status"));
		assertSaid(console.type("balance Bob"), "* Bob has 90.0 Dollars");
		assertEquals(110.0, console.yml("states.yml").getDouble("0.account"));
	}

	/**
	 * Carol is op and stands in the estate, but she is not its occupant. Leaving sets the
	 * occupant, citizen and estate entries to empty strings and status to 0, so a second leave has
	 * nothing to leave.
	 */
	@Test
	void leaveFreesTheEstateForItsOccupantOnly() {
		console.type("Alice /estate add gs", "Alice /estate announce rent yes 10 3", "Bob /estate purchase rent yes 10",
				"join Carol", "op Carol", "Carol tp 99 64 99");
		assertSaid(console.type("Bob /estate leave"), "[Bob] Confirm with /estate leave yes");
		assertSaid(console.type("Carol /estate leave yes"), "[Carol] You are not the occupant of this estate.");
		assertSaid(console.type("Bob /estate leave yes"), "[Bob] You have left the estate 0 in 0.");
		assertEquals("0", estate("status"));
		assertEquals("", estate("occupant"));
		assertEquals("", console.yml("states.yml").getString("0.citizen"));
		assertEquals("", console.yml("players.yml").getString(bob + ".estate"));
		assertSaid(console.type("Bob /estate leave yes"), "[Bob] This estate is neither rented nor sold: there is nothing to leave.");
	}

	/**
	 * The lastjoin value is moved back 50 days in the dd-MM-yyyy HH:mm:ss form the plugin writes,
	 * and the reload makes the plugin read players.yml again. Expropriation then drops Bob as a
	 * citizen and resets the estate to status 0.
	 */
	@Test
	void expropriateTakesBackAnEstateWhoseOwnerIsAwayFortyFiveDays() throws Exception {
		console.type("Alice /estate add gs", "Alice /estate announce sell yes 100", "Bob /estate purchase buy yes 100");
		assertTrue(console.yml("states.yml").getString("0.citizen").contains(bob));
		assertTrue(console.type("Alice /estate expropriate").get(0).startsWith("[Alice] Too early: the owner was last online 0 days ago"));
		long away = TimeUnit.DAYS.toMillis(50);
		console.edit("players.yml", bob + ".lastjoin", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - away)));
		console.type("quit Bob", "reload");
		List<String> printed = console.type("Alice /estate expropriate");
		assertSaid(printed, "[Alice] Bob is no longer a citizen of this state.");
		assertSaid(printed, "[Alice] The estate 0 in 0 has been expropriated.");
		assertEquals("0", estate("status"));
		assertEquals("", console.yml("states.yml").getString("0.citizen"));
		assertEquals("", console.yml("players.yml").getString(bob + ".estate"));
	}

	/**
	 * At 104 64 104 Bob is inside the state but outside the estate, so info finds no estate.
	 */
	@Test
	void infoAndEstatesShowTheEstate() {
		console.type("Alice /estate add gs", "Alice /estate name Villa", "Alice /estate announce rent yes 10 3", "Alice /state name Avalon");
		List<String> offered = console.type("Bob /estate info");
		assertSaid(offered, "[Bob] ID: 0");
		assertSaid(offered, "[Bob] Status: for rent");
		assertSaid(offered, "[Bob] Rent: 10.0");
		console.type("Bob /estate purchase rent yes 10");
		List<String> rented = console.type("Bob /estate info");
		assertSaid(rented, "[Bob] Name: Villa");
		assertSaid(rented, "[Bob] Occupant: Bob");
		assertSaid(rented, "[Bob] Status: rented");
		List<String> estates = console.type("Bob /estates");
		assertSaid(estates, "[Bob] [Grundstück]: Villa");
		assertSaid(estates, "[Bob] [In dem State]: Avalon");
		assertSaid(console.type("Bob tp 104 64 104", "Bob /estate info"), "[Bob] You are not inside an estate.");
	}
}
