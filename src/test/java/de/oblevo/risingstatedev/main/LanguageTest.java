/*
 * Checks that RS.language in config.yml chooses the message file after a reload. It also checks
 * that each of the four language files defines every key the main sources read through
 * lg().getString with a literal key.
 */
package de.oblevo.risingstatedev.main;

import static de.oblevo.risingstatedev.main.Console.assertSaid;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LanguageTest {
	@TempDir
	File folder;

	@Test
	void theConfiguredLanguagePicksTheMessagesAndAnUnknownOneGetsTheErrorText() throws Exception {
		Console console = new Console(folder);
		console.edit("config.yml", "RS.language", "german");
		console.type("reload");
		assertSaid(console.type("join Alice"), "[Alice] Willkommen auf dem Server, Alice!");
		assertSaid(console.type("op Alice", "Alice /state info"), "[Alice] Du bist in keinem State.");

		console.edit("config.yml", "RS.language", "klingon");
		console.type("reload");
		// With an unknown language, the reply is this fixed error text in place of the message.
		assertSaid(console.type("Alice /rs money plus 5"), "[Alice] SimpleChatChannel: Please set only german or english, in the Config File!");
	}

	@Test
	void everyMessageFileHoldsEveryKeyTheCodeReads() throws Exception {
		// Starting the server writes the language files into the folder. The instance itself is
		// not needed.
		new Console(folder);
		Set<String> keys = new TreeSet<String>();
		// Matches only literal calls of the form lg().getString("key"), so a key built at runtime
		// is not collected.
		Pattern read = Pattern.compile("lg\\(\\)\\.getString\\(\"([^\"]+)\"\\)");
		for (File source : new File("src/main/java/de/oblevo/risingstatedev/main").listFiles()) {
			Matcher m = read.matcher(new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8));
			while (m.find()) {
				keys.add(m.group(1));
			}
		}
		// More than 200 keys shows that the pattern and the relative source path actually found
		// the code.
		assertTrue(keys.size() > 200, keys.toString());
		List<String> missing = new ArrayList<String>();
		// Missing keys for all languages are collected first, so one failure lists them all.
		for (String language : new String[] {"german", "english", "french", "dutch"}) {
			YamlConfiguration messages = YamlConfiguration.loadConfiguration(new File(folder, "plugins/RisingState/" + language + ".yml"));
			for (String key : keys) {
				if (messages.getString(key) == null) {
					missing.add(language + ": " + key);
				}
			}
		}
		assertTrue(missing.isEmpty(), missing.toString());
	}
}
