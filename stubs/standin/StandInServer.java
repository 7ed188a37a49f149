// Stand-in for a Bukkit server (Minecraft itself is not rebuilt here): it loads the plug-in named in plugin.yml
// as Bukkit does, keeps one world and the players, provides the in-memory economy through the services manager,
// and turns console lines into player actions. Run it with the plug-in's classes on the class path.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	private final File folder;
	private final Consumer<String> console;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final MemoryEconomy economy = new MemoryEconomy();
	private final ServicesManager services = new ServicesManager();
	private PluginManager pluginManager;
	private JavaPlugin plugin;

	public StandInServer(File folder, Consumer<String> console) {
		this.folder = folder;
		this.console = console;
		services.register(Economy.class, economy);
		File cache = new File(folder, "usercache.txt");
		try {
			for (String name : cache.exists() ? Files.readAllLines(cache.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>()) {
				remember(name, false);
			}
		} catch (IOException e) {
			console.accept("! cannot read " + cache + ": " + e);
		}
	}

	/** The player of that name, made on first sight; the server remembers every name in usercache.txt, as Bukkit does. */
	private Player remember(String name, boolean write) throws IOException {
		Player player = players.get(name.toLowerCase());
		if (player == null) {
			UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
			player = new Player(name, id, new Location(world, 0.5, 64, 0.5), console);
			players.put(name.toLowerCase(), player);
			if (write) {
				folder.mkdirs();
				Files.write(new File(folder, "usercache.txt").toPath(), (name + "\n").getBytes(StandardCharsets.UTF_8),
						StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			}
		}
		return player;
	}

	/** Loads and enables the plug-in, then fires PluginEnableEvent for it; "reload" does this again. */
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Bukkit.setServer(this);
		pluginManager = new PluginManager(console);
		Map<String, Object> description;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		Map<String, PluginCommand> own = new HashMap<String, PluginCommand>();
		commands.clear();
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
			PluginCommand command = new PluginCommand(entry.getKey());
			own.put(entry.getKey(), command);
			commands.put(entry.getKey().toLowerCase(), command);
			Object aliases = entry.getValue() == null ? null : entry.getValue().get("aliases");
			for (Object alias : aliases instanceof List ? (List<Object>) aliases : aliases == null
					? new ArrayList<Object>() : Arrays.asList(aliases)) {
				commands.put(alias.toString().toLowerCase(), command);
			}
		}
		// The previous plug-in instance is not disabled first, as Bukkit's reload does.
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins" + File.separator + name), own);
		plugin.onEnable();
		pluginManager.callEvent(new PluginEnableEvent(plugin));
		console.accept("* " + name + " enabled");
	}

	public Player getPlayer(UUID id) {
		for (Player player : getOnlinePlayers()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	/**
	 * Only an exact, case-insensitive name matches, while Bukkit's getPlayer also accepts the
	 * start of an online name.
	 */
	public Player getPlayer(String name) {
		Player player = players.get(name.toLowerCase());
		return player != null && player.isOnline() ? player : null;
	}

	/** Every player who has joined is known by name, online or not. */
	public OfflinePlayer getOfflinePlayer(final UUID id) {
		for (Player player : players.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return new OfflinePlayer() {
			public String getName() {
				return null;
			}

			public UUID getUniqueId() {
				return id;
			}
		};
	}

	public Collection<Player> getOnlinePlayers() {
		List<Player> online = new ArrayList<Player>();
		for (Player player : players.values()) {
			if (player.isOnline()) {
				online.add(player);
			}
		}
		return online;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public ServicesManager getServicesManager() {
		return services;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** One console line; see the README for the syntax. */
	public void run(String line) {
		String[] w = line.trim().split("\\s+");
		if (w[0].isEmpty() || w[0].startsWith("#")) {
			return;
		}
		try {
			if (w[0].equals("reload")) {
				start();
			} else if (w[0].equals("join")) {
				join(w[1]);
			} else if (w[0].equals("quit")) {
				known(w[1]).setOnline(false);
				console.accept("* " + w[1] + " left the game");
			} else if (w[0].equals("op")) {
				known(w[1]).addPermission("*");
			} else if (w[0].equals("perm")) {
				known(w[1]).addPermission(w[2]);
			} else if (w[0].equals("balance")) {
				Player player = known(w[1]);
				console.accept("* " + player.getName() + " has " + economy.getBalance(player) + " " + economy.currencyNamePlural());
			} else {
				Player player = getPlayer(w[0]);
				if (player == null) {
					throw new IllegalArgumentException(w[0] + " is not online");
				}
				act(player, w);
			}
		} catch (Exception e) {
			console.accept("! " + line + ": " + e);
		}
	}

	private Player known(String name) {
		Player player = players.get(name.toLowerCase());
		if (player == null) {
			throw new IllegalArgumentException(name + " has never joined");
		}
		return player;
	}

	private void join(String name) throws IOException {
		Player player = remember(name, true);
		player.setOnline(true);
		PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
		pluginManager.callEvent(event);
		if (event.getJoinMessage() != null && !event.getJoinMessage().isEmpty()) {
			console.accept("* " + ChatColor.stripColor(event.getJoinMessage()));
		}
	}

	private void act(Player player, String[] w) {
		if (w[1].startsWith("/")) {
			command(player, w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
		} else if (w[1].equals("tp")) {
			float yaw = w.length > 5 ? Float.parseFloat(w[5]) : 0;
			player.setLocation(new Location(world, number(w[2]), number(w[3]), number(w[4]), yaw, 0));
		} else if (w[1].equals("hold")) {
			ItemStack item = new ItemStack(Material.valueOf(w[2].toUpperCase()), 1);
			if (w.length > 3) {
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(String.join(" ", Arrays.copyOfRange(w, 3, w.length)));
				item.setItemMeta(meta);
			}
			player.getInventory().setItemInMainHand(item);
		} else if (w[1].equals("place")) {
			ItemStack held = player.getInventory().getItemInMainHand();
			report(player, w, new BlockPlaceEvent(block(w, held.getType()), held, player));
		} else if (w[1].equals("break")) {
			// The world stores no blocks: a broken or clicked block is always new stone whatever
			// was placed there, and a placed block is never kept, unlike in Bukkit.
			report(player, w, new BlockBreakEvent(block(w, Material.STONE), player));
		} else if (w[1].equals("left") || w[1].equals("right")) {
			Action action = w[1].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
			pluginManager.callEvent(new PlayerInteractEvent(player, action, block(w, Material.STONE)));
		} else if (w[1].equals("hit")) {
			Player victim = getPlayer(w[2]);
			if (victim == null) {
				throw new IllegalArgumentException(w[2] + " is not online");
			}
			report(player, w, new EntityDamageByEntityEvent(player, victim));
		} else {
			throw new IllegalArgumentException("unknown action " + w[1]);
		}
	}

	private void command(Player player, String label, String[] args) {
		PluginCommand command = commands.get(label.toLowerCase());
		if (command == null || command.getExecutor() == null) {
			player.sendMessage("Unknown command.");
			return;
		}
		try {
			// The returned boolean is ignored and the permission declared in plugin.yml is not
			// checked, while Bukkit checks that permission first and sends the usage text when
			// onCommand returns false.
			command.getExecutor().onCommand(player, command, label, args);
		} catch (Throwable e) {
			player.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			console.accept("! /" + label + " " + String.join(" ", args) + ": " + e);
			e.printStackTrace();
		}
	}

	private void report(Player player, String[] w, Event event) {
		pluginManager.callEvent(event);
		console.accept("* " + player.getName() + " " + String.join(" ", Arrays.copyOfRange(w, 1, w.length)) + ": "
				+ (event.isCancelled() ? "cancelled" : "done"));
	}

	private Block block(String[] w, Material type) {
		return new Block(world, (int) Math.floor(number(w[2])), (int) Math.floor(number(w[3])), (int) Math.floor(number(w[4])), type);
	}

	private static double number(String text) {
		return Double.parseDouble(text);
	}

	/** Starts on the server folder given (default "server") and reads console lines from standard input. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "server"), System.out::println);
		server.start();
		boolean echo = System.console() == null;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (echo) {
				System.out.println("> " + line);
			}
			server.run(line);
		}
	}
}
