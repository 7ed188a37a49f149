/*
 * Enables the plug-in and holds its data files and economy provider. On enable it copies the
 * bundled config and language files into the data folder when they are absent, then loads
 * states.yml, players.yml, config.yml and the language file named by RS.language. It then takes
 * the economy provider from the services manager and binds the command executors and event
 * listeners. Other classes reach this data through the static getPlugin and getEcononomy, which
 * hold values only after onEnable has run. They persist the states and players YAML with saveState
 * and savePlayers; config.yml is never written here.
 */
package de.oblevo.risingstatedev.main;

import java.io.File;
import java.io.IOException;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	private static Main plugin;
	private static Economy econ;
	private File staF;
	private File plaF;
	private File conF;
	private YamlConfiguration staY;
	private YamlConfiguration plaY;
	private YamlConfiguration conY;
	private YamlConfiguration lang;

	@Override
	public void onEnable() {
		plugin = this;
		//Config und Sprachdateien beim ersten Start anlegen
		for (String file : new String[] {"config.yml", "english.yml", "german.yml", "french.yml", "dutch.yml"}) {
			// Only missing files are copied, so edited copies survive a restart; states.yml and
			// players.yml are not in this list and load empty until first saved.
			if (!new File(getDataFolder(), file).exists()) {
				saveResource(file, false);
			}
		}
		staF = new File(getDataFolder(), "states.yml");
		plaF = new File(getDataFolder(), "players.yml");
		conF = new File(getDataFolder(), "config.yml");
		staY = YamlConfiguration.loadConfiguration(staF);
		plaY = YamlConfiguration.loadConfiguration(plaF);
		conY = YamlConfiguration.loadConfiguration(conF);
		// Must come after conY is loaded, because LanguageString reads it: RS.language set to
		// german loads german.yml.
		lang = YamlConfiguration.loadConfiguration(new File(getDataFolder(), LanguageString() + ".yml"));
		econ = Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();

		getCommand("risingstate").setExecutor(new CMDRisingState());
		CMDState state = new CMDState();
		getCommand("state").setExecutor(state);
		getCommand("states").setExecutor(state);
		// One CMDEstate object serves both commands and is also registered as a listener below, so
		// all three paths reach the same instance.
		CMDEstate estate = new CMDEstate();
		getCommand("estate").setExecutor(estate);
		getCommand("estates").setExecutor(estate);

		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new EVENTListener(), this);
		pm.registerEvents(new EVENTJoinTimestamp(), this);
		pm.registerEvents(new EVENTTaxAndRent(), this);
		pm.registerEvents(estate, this);
	}

	public static Main getPlugin() {
		return plugin;
	}

	public static Economy getEcononomy() {
		return econ;
	}

	public YamlConfiguration getStaY() {
		return staY;
	}

	public YamlConfiguration getPlaY() {
		return plaY;
	}

	public YamlConfiguration getConY() {
		return conY;
	}

	public File getStaF() {
		return staF;
	}

	public File getPlaF() {
		return plaF;
	}

	public File getConF() {
		return conF;
	}

	public YamlConfiguration Language() {
		return lang;
	}

	public String LanguageString() {
		return getConY().getString("RS.language");
	}

	public void saveState() {
		try {
			staY.save(staF);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void savePlayers() {
		try {
			plaY.save(plaF);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
