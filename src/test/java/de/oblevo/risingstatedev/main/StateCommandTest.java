/*
 * Checks the /state and /states subcommands against the replies and states.yml: give, info,
 * expand, rang, leave, expansion, name, account, donate and warp. Each test starts on a fresh
 * folder from the scene that state() sets up. Alice has 98 money there: the account test ends at
 * 98 - 50 + 20 = 68. Bob and Carol have no permissions until a test grants them.
 */
package de.oblevo.risingstatedev.main;

import static de.oblevo.risingstatedev.main.Console.assertSaid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Alice owns state 0 around 100 64 100 and stands in it; Bob and Carol are online inside it too. */
class StateCommandTest {
	@TempDir
	File folder;
	Console console;
	String bob;
	String carol;

	/**
	 * Bob and Carol stand inside state 0, so commands that act on the state they stand in reach
	 * it.
	 */
	@BeforeEach
	void state() throws Exception {
		console = new Console(folder);
		console.found("Alice", 100, 100);
		console.type("join Bob", "join Carol", "Bob tp 101 64 101", "Carol tp 99 64 99");
		bob = console.id("Bob");
		carol = console.id("Carol");
	}

	/**
	 * Reloads states.yml on each call. A missing path gives null.
	 */
	private String states(String path) {
		return console.yml("states.yml").getString(path);
	}

	/**
	 * The received line goes to the player given. An item other than stateblock, or an unknown
	 * player, gives the usage line.
	 */
	@Test
	void giveHandsTheStateblockToThePlayer() {
		assertSaid(console.type("Alice /state give stateblock Alice"), "[Alice] * received 1 BEDROCK \"Stateblock\" [Place it to found a state.]");
		assertSaid(console.type("Alice /state give stone Alice"), "[Alice] Usage: /state give stateblock <player>");
		assertSaid(console.type("Alice /state give stateblock Bob"), "[Bob] * received 1 BEDROCK \"Stateblock\" [Place it to found a state.]");
		assertSaid(console.type("Alice /state give stateblock Ghost"), "[Alice] Usage: /state give stateblock <player>");
		assertSaid(console.type("Alice /state"), "[Alice] Unknown command. Use /state info|expand|rang|leave|expansion|name|give|account|donate|warp");
	}

	/**
	 * Vice owners are listed even when offline, as Carol is after her quit. Dave holds only
	 * rs.state.info, so he sees the public part without the account.
	 */
	@Test
	void infoShowsTheOwnerEverythingAndOthersThePublicPart() {
		console.type("Alice /state rang viceowner ja Bob", "Alice /state rang viceowner ja Carol", "quit Carol");
		List<String> owner = console.type("Alice /state info");
		assertSaid(owner, "[Alice] State ID: 0");
		assertSaid(owner, "[Alice] State account: 0.0");
		assertSaid(owner, "[Alice] Owner and vice owners: Alice,Bob,Carol");
		console.type("join Dave", "perm Dave rs.state.info", "Dave tp 100 64 100");
		List<String> other = console.type("Dave /state info");
		assertSaid(other, "[Dave] Name: 0");
		assertSaid(other, "[Dave] Owner and vice owners: Alice,Bob,Carol");
		assertFalse(other.stream().anyMatch(line -> line.contains("State account")), other.toString());
		assertSaid(console.type("Dave tp 500 64 500", "Dave /state info"), "[Dave] You are not inside a state.");
	}

	/**
	 * The 3500 deposit pays for both expansions. Dave as a mayor gets the owner's view with the
	 * State ID, and Carol as a noble gets the tax line. Bob's purchase makes him a listed citizen.
	 */
	@Test
	void infoNamesTheExpansionsAndCitizensAndGivesMayorsAndNoblesTheirView() {
		console.type("Alice /rs money plus 3500", "Alice /state account deposit 3500", "Alice /state expansion antipvp antipvp",
				"Alice /state expansion mainroad mainroad", "join Dave", "perm Dave rs.state.info", "Dave tp 100 64 100",
				"Alice /state rang mayor ja Bob", "Alice /state rang mayor ja Dave", "Alice /state rang noble 5 W Carol ja");
		assertSaid(console.type("Alice /state info"), "[Alice] Expansions: antipvp,warppoint0");
		assertSaid(console.type("Dave /state info"), "[Dave] State ID: 0");
		console.type("perm Carol rs.state.info");
		assertSaid(console.type("Carol /state info"), "[Carol] Tax per block: 0.0");
		console.type("Alice hold wood_axe", "Alice left 98 60 98", "Alice right 102 70 102", "Alice /estate add gs",
				"Alice /estate announce sell yes 100", "op Bob", "Bob /rs money plus 100", "Bob /estate purchase buy yes 100");
		List<String> mayor = console.type("Bob /state info");
		assertSaid(mayor, "[Bob] State ID: 0");
		assertSaid(mayor, "[Bob] Citizens: Bob");
	}

	/**
	 * Five blocks cost 50.0, that is 10 per block. A missing or different price only quotes the
	 * cost. Paying takes the account from 90 to 40, and the next 50 is then refused. A negative
	 * block count or price gives the usage line and leaves both location and account unchanged.
	 */
	@Test
	void expandGrowsTheStateInTheDirectionFacedForThePricePaid() {
		console.type("Alice /state account deposit 90");
		assertSaid(console.type("Alice /state expand 5"), "[Alice] This expansion costs 50.0. Repeat the command with this price to confirm.");
		assertSaid(console.type("Alice /state expand 5 40.0"), "[Alice] This expansion costs 50.0. Repeat the command with this price to confirm.");
		assertSaid(console.type("Alice /state expand 5 50.0"), "[Alice] The state 0 has grown by 5.0 blocks to the south.");
		assertEquals("world,105.0,0.0,110.0", states("0.location.1"));
		assertEquals(40.0, console.yml("states.yml").getDouble("0.account"));
		assertSaid(console.type("Alice /state expand 5 50.0"), "[Alice] You do not have enough money.");
		assertSaid(console.type("Alice tp 100 64 109", "Alice /state info"), "[Alice] State ID: 0");
		assertSaid(console.type("Alice /state expand -5"), "[Alice] Usage: /state expand <blocks> [<price>]");
		assertSaid(console.type("Alice /state expand -5 -50.0"), "[Alice] Usage: /state expand <blocks> [<price>]");
		assertEquals("world,105.0,0.0,110.0", states("0.location.1"));
		assertEquals(40.0, console.yml("states.yml").getDouble("0.account"));
	}

	/**
	 * Mayors are stored as a comma list of UUIDs, and the list becomes empty when its last mayor
	 * is removed. Noble entries sit under rank plus player plus gender, here 3playerW. Bob has
	 * rs.state.rank, but he is not the owner and is refused.
	 */
	@Test
	void rangAddsAndRemovesEachRole() {
		assertSaid(console.type("Alice /state rang mayor ja Bob"), "[Alice] Bob is now a mayor.");
		console.type("Alice /state rang mayor ja Carol");
		assertEquals(bob + "," + carol, states("0.mayor"));
		assertSaid(console.type("Alice /state rang mayor nein Bob"), "[Alice] Bob is no longer a mayor.");
		assertEquals(carol, states("0.mayor"));
		console.type("Alice /state rang mayor nein Carol");
		assertEquals("", states("0.mayor"));

		assertSaid(console.type("Alice /state rang noble 3 W Carol ja"), "[Alice] Carol has been made a noble.");
		assertEquals(carol, states("0.noble.3playerW"));
		assertSaid(console.type("Alice /state rang noble 3 W Carol nein"), "[Alice] Carol is no longer a noble.");
		assertEquals("", states("0.noble.3playerW"));
		assertSaid(console.type("Alice /state rang builder vielleicht Bob"), "[Alice] Please use ja or nein.");
		assertSaid(console.type("Alice /state rang builder ja Ghost"), "[Alice] Usage: /state rang viceowner|mayor|builder|broker|travelguide ja|nein <player>, or /state rang noble <1-5> <M|W> <player> ja|nein");
		console.type("perm Bob rs.state.rank");
		assertSaid(console.type("Bob /state rang viceowner ja Bob"), "[Bob] Only the owner of this state may do this.");
		assertEquals("", states("0.viceowner"));
		assertEquals("", states("0.builder"));
	}

	/**
	 * Al is op but not the owner. Leaving needs yes and the exact state name, and fails while
	 * there are vice owners. Dissolving removes the whole section 0 and refunds the 50 account,
	 * returning Alice to 98.
	 */
	@Test
	void leaveDissolvesTheStateOnceItHasNoViceOwnersAndRefundsTheAccount() {
		console.type("Alice /state account deposit 50", "join Al", "op Al", "Al tp 100 64 100");
		assertSaid(console.type("Al /state leave yes 0"), "[Al] You are not allowed to do this.");
		console.type("Alice /state rang viceowner ja Bob");
		assertSaid(console.type("Alice /state leave"), "[Alice] Confirm with /state leave yes");
		assertSaid(console.type("Alice /state leave yes"), "[Alice] Confirm with /state leave yes <statename>");
		assertSaid(console.type("Alice /state leave yes Atlantis"), "[Alice] Wrong state name.");
		assertSaid(console.type("Alice /state leave yes 0"), "[Alice] Remove the vice owners first.");
		console.type("Alice /state rang viceowner nein Bob");
		assertSaid(console.type("Alice /state leave yes 0"), "[Alice] Your state has been dissolved.");
		assertNull(states("0"));
		assertEquals("", console.yml("players.yml").getString(console.id("Alice") + ".states"));
		assertSaid(console.type("balance Alice"), "* Alice has 98.0 Dollars");
	}

	/**
	 * The player's own 1000 counts for nothing. Only the state account pays, and here the 1000
	 * takes it to 0. Both name arguments must match.
	 */
	@Test
	void expansionIsPaidFromTheStateAccountOnce() {
		console.type("Alice /rs money plus 1000");
		assertSaid(console.type("Alice /state expansion antipvp antipvp"), "[Alice] The state account does not hold enough money for this expansion.");
		console.type("Alice /state account deposit 1000", "Alice /state expansion antipvp antipvp");
		assertTrue(states("0.expansion").contains("antipvp"));
		assertEquals(0.0, console.yml("states.yml").getDouble("0.account"));
		assertSaid(console.type("Alice /state expansion antipvp antipvp"), "[Alice] The state already has this expansion.");
		assertSaid(console.type("Alice /state expansion antipvp mainroad"), "[Alice] The two names differ.");
		console.type("perm Bob rs.state.expansion");
		assertSaid(console.type("Bob /state expansion antipvp antipvp"), "[Bob] Only the owner of this state may do this.");
	}

	@Test
	void nameIsChangedByTheOwnerOnly() {
		assertSaid(console.type("Alice /state name Avalon"), "[Alice] The state 0 is now called Avalon.");
		assertEquals("Avalon", states("0.name"));
		console.type("perm Bob rs.state.name");
		assertSaid(console.type("Bob /state name Babylon"), "[Bob] Only the owner of this state may do this.");
	}

	/**
	 * A payout above the balance is refused, and a negative amount gives the usage line. Alice
	 * ends at 98 - 50 + 20 = 68.
	 */
	@Test
	void accountTakesDepositsAndPaysOut() {
		assertSaid(console.type("Alice /state account deposit 50"), "[Alice] You deposited 50.0 into 0. New balance: 50.0");
		assertSaid(console.type("Alice /state account payout 20"), "[Alice] You paid out 20.0 from 0. New balance: 30.0");
		assertSaid(console.type("Alice /state account"), "[Alice] The state 0 has 30.0 in its account.");
		assertSaid(console.type("Alice /state account payout 100"), "[Alice] The state account holds less than that.");
		assertSaid(console.type("Alice /state account payout -50"), "[Alice] Usage: /state account [deposit|payout <amount>]");
		assertEquals(30.0, console.yml("states.yml").getDouble("0.account"));
		assertSaid(console.type("balance Alice"), "* Alice has 68.0 Dollars");
	}

	/**
	 * Alice has quit, so only Carol is the online vice owner to be told. Bob goes from 700 to 100.
	 * Naming state 0 adds 50, for 650, and an unknown name or an amount of 0 is refused.
	 */
	@Test
	void donateCreditsTheStateChargesTheDonorAndTellsTheViceOwnersOnline() {
		console.type("Alice /state rang viceowner ja Carol", "Alice /state rang viceowner ja Bob", "quit Alice",
				"op Bob", "Bob /rs money plus 700");
		List<String> printed = console.type("Bob /state donate 600");
		assertSaid(printed, "[Bob] You donated 600.0 Dollars to 0.");
		assertSaid(printed, "[Carol] Bob donated 600.0 Dollars to 0.");
		assertSaid(console.type("balance Bob"), "* Bob has 100.0 Dollars");
		console.type("Bob /state donate 50 0");
		assertEquals(650.0, console.yml("states.yml").getDouble("0.account"));
		assertSaid(console.type("Bob /state donate 50 Atlantis"), "[Bob] You are not standing in that state.");
		assertSaid(console.type("Bob /state donate 0"), "[Bob] The amount must be greater than 0.");
	}

	/**
	 * A warp needs an expansion. The stored point keeps Alice's position and facing of 90. Once
	 * opened to builder, Bob teleports there, while Carol has the permission but not the role and
	 * is refused.
	 */
	@Test
	void warpIsSetOpenedToARoleAndTravelledByItsHolders() {
		console.type("Alice /rs money plus 2500", "Alice /state account deposit 2500");
		assertSaid(console.type("Alice /state warp set 0"), "[Alice] This state has no expansions.");
		console.type("Alice /state expansion mainroad mainroad", "Alice tp 102 64 98 90");
		assertSaid(console.type("Alice /state warp set 0"), "[Alice] The main warp point has been set.");
		assertSaid(console.type("Alice /state warp entry 0 builder"), "[Alice] Warp point 0 is now open to: builder");
		console.type("Alice /state rang builder ja Bob", "perm Bob rs.state.warp", "perm Carol rs.state.warp");
		List<String> builder = console.type("Bob /state warp 0");
		assertSaid(builder, "[Bob] * teleported to world 102.0 64.0 98.0 90.0");
		assertSaid(builder, "[Bob] Welcome to the main warp point of 0.");
		assertSaid(console.type("Carol /state warp 0"), "[Carol] You are not allowed to do this.");
	}

	/**
	 * The second stateblock, placed at 300 64 300, founds state 1, which is listed by its id
	 * because it has no name.
	 */
	@Test
	void statesListsTheNamesOfThePlayersStates() {
		console.type("Alice /state name Avalon", "Alice /state give stateblock Alice", "Alice place 300 64 300");
		assertSaid(console.type("Alice /states"), "[Alice] [States]: Avalon,1");
		assertSaid(console.type("Bob /states"), "[Bob] Du besitzt keine States!");
	}
}
