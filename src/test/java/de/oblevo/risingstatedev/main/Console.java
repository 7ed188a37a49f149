package de.oblevo.risingstatedev.main;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

import standin.StandInServer;

/** The stand-in server, started in-process on a folder, fed console lines as a person types them. */
class Console {
	final File folder;
	final StandInServer server;
	private final List<String> out = new ArrayList<String>();

	Console(File folder) throws Exception {
		this.folder = folder;
		server = new StandInServer(folder, out::add);
		server.start();
	}

	/** Runs the lines and gives what the console printed meanwhile; no line may fail on an error. */
	List<String> type(String... lines) {
		// Only lines printed after this index belong to this call; earlier output stays in the
		// list.
		int from = out.size();
		for (String line : lines) {
			server.run(line);
		}
		// Copied so that the returned list stays fixed while later calls keep adding to out.
		List<String> printed = new ArrayList<String>(out.subList(from, out.size()));
		for (String line : printed) {
			// A line starting with "!" counts as a console error, so a caller never gets such a
			// line back.
			if (line.startsWith("!")) {
				fail("error on the console: " + line + " in " + printed);
			}
		}
		return printed;
	}

	File file(String name) {
		return new File(folder, "plugins/RisingState/" + name);
	}

	YamlConfiguration yml(String name) {
		return YamlConfiguration.loadConfiguration(file(name));
	}

	/** Changes a value in a file of the data folder, as an admin does between two starts. */
	void edit(String name, String path, Object value) throws IOException {
		YamlConfiguration yml = yml(name);
		yml.set(path, value);
		yml.save(file(name));
	}

	/** NAME joins, gets every permission and 100 money, and founds a state around X 64 Z, in which NAME then stands. */
	List<String> found(String name, int x, int z) {
		// The stateblock must be in hand before it is placed, so only the output of the place line
		// is returned.
		type("join " + name, "op " + name, name + " /rs money plus 100", name + " /state give stateblock " + name,
				name + " hold bedrock Stateblock");
		List<String> printed = type(name + " place " + x + " 64 " + z);
		// The teleport's output is dropped; it only puts NAME inside the new state.
		type(name + " tp " + x + " 64 " + z);
		return printed;
	}

	/** The UUID text of an online player. */
	String id(String name) {
		return server.getPlayer(name).getUniqueId().toString();
	}

	static void assertSaid(List<String> printed, String expected) {
		assertTrue(printed.contains(expected), "expected \"" + expected + "\" in " + printed);
	}
}
