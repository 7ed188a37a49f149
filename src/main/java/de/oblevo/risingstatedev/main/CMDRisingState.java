/*
 * Handles the risingstate/rs player command. It edits two comma-separated UUID exception lists in
 * the main config and adds or takes money through the Vault economy. Every config, file, economy
 * and language lookup goes through small accessors that call Main.getPlugin() each time, so edits
 * made here change the plugin's shared config object, which savecfg writes to disk. The language
 * flags are computed once, when the executor is constructed. Input from a non-player, input with
 * fewer than two arguments, or any input under an unsupported language setting is rejected before
 * a subcommand runs.
 */
package de.oblevo.risingstatedev.main;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CMDRisingState implements CommandExecutor{
	public YamlConfiguration sta() {
		return Main.getPlugin().getStaY();
	}
	public YamlConfiguration ply() {
		return Main.getPlugin().getPlaY();
	}
	public YamlConfiguration cfg() {
		return Main.getPlugin().getConY();
	}
	public File StaF() {
		return Main.getPlugin().getStaF();
	}
	public File PlaF() {
		return Main.getPlugin().getPlaF();
	}
	public File ConF() {
		return Main.getPlugin().getConF();
	}
	/**
	 * Writes the shared config to its file. An IOException is only printed, so the change stays in
	 * memory even when the write fails.
	 */
	private void savecfg() {
		try {
			cfg().save(ConF());
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
	public Economy eco() {
		return Main.getEcononomy();
	}
	public String tl(String msg) {
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	public YamlConfiguration lg() {
		return Main.getPlugin().Language();
	}
	public String lgSt() {
		return Main.getPlugin().LanguageString();
	}
	String StringError = "§6SimpleChatChannel§f: §cPlease set only german or english, in the Config File!";
	/**
	 * Field initialisers run when the executor is constructed, so the language setting is read
	 * once. A later change to it is not seen by these flags until a new instance is made.
	 */
	Boolean isGerman = lgSt().equalsIgnoreCase("german");
	Boolean isEnglish = lgSt().equalsIgnoreCase("english");
	Boolean isFrench = lgSt().equalsIgnoreCase("french");
	Boolean isDutch = lgSt().equalsIgnoreCase("dutch");

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {
		if((cmd.getName().equalsIgnoreCase("risingstate")) || cmd.getName().equalsIgnoreCase("rs")) {
			if(!(sender instanceof Player)) {
				return false;
			}
			Player P = (Player) sender;
			// Only german, english, french and dutch are accepted, compared ignoring case.
			// Anything else sends the error text and stops.
			if(!isGerman && !isEnglish && !isFrench && !isDutch) {
				P.sendMessage(tl(StringError));
				return false;
			}
			UUID uuid = P.getUniqueId();
			String uuidS = uuid.toString();
			// Every subcommand reads args[1], so two arguments are the minimum. Shorter input
			// returns false, which Bukkit answers with the command's usage text.
			if(args.length < 2) {
				return false;
			}
			/*
			 * Config Commands
			 */
			if(args[0].equals("buildoutside")) {
				/*
				 * Exception-Zugänge
				 */
				String[] exceptionsA = cfg().getString("RS.buildoutside.exceptions").split(",");
				// The list is stored as one string of UUIDs joined by commas, e.g. "A,B", and the
				// split array above then holds ["A","B"]. An empty string splits to [""], which
				// matches no UUID.
				String exceptionsS = cfg().getString("RS.buildoutside.exceptions");
				if(!P.hasPermission("rs.config.exceptions")) {
					P.sendMessage(tl(lg().getString("RS.msg1")));
					return false;
				}
				// Accepts the German or English word for yes, matched case-sensitively. With a
				// third argument the named player is added; otherwise the sender is added.
				if(args[1].equals("ja") || args[1].equals("yes")) {
					if(args.length > 2 && args[2] !=null) {
						Player target = Bukkit.getPlayer(args[2]);
						if(target == null) {
							// Bukkit.getPlayer only finds online players, so an offline or unknown
							// name ends here without any message to the sender.
							return false;
						}
						String uuidTS = target.getUniqueId().toString();
						if(Arrays.asList(exceptionsA).contains(uuidTS)) {
							P.sendMessage(tl(lg().getString("RS.msg3")));
							return false;
						}
						if(!Arrays.asList(exceptionsA).contains(uuidTS)) {
							// An empty list gets the UUID alone, so no leading comma is stored.
							// Otherwise the UUID is appended after a comma, e.g. "A" plus B
							// becomes "A,B".
							if(exceptionsS.isEmpty()) {
								String exc = uuidTS;
								cfg().set("RS.buildoutside.exceptions", exc);
								savecfg();
								P.sendMessage(tl(lg().getString("RS.rs.msg1")+target.getDisplayName()+lg().getString("RS.rs.msg2")));
								return true;
							} else {
								String exc = exceptionsS+","+uuidTS;
								cfg().set("RS.buildoutside.exceptions", exc);
								savecfg();
								P.sendMessage(tl(lg().getString("RS.rs.msg1")+target.getDisplayName()+lg().getString("RS.rs.msg2")));
								return true;
							}
						}
					}
					// Reached only without a third argument, because every branch above returns.
					// The sender's own UUID is then added.
					if(Arrays.asList(exceptionsA).contains(uuidS)) {
						P.sendMessage(tl(lg().getString("RS.msg3")));
						return false;
					}
					if(!Arrays.asList(exceptionsA).contains(uuidS)) {
						if(exceptionsS.isEmpty()) {
							String exc = uuidS;
							cfg().set("RS.buildoutside.exceptions", exc);
							savecfg();
							P.sendMessage(tl(lg().getString("RS.rs.msg1")+P.getDisplayName()+lg().getString("RS.rs.msg2")));
							return true;
						} else {
							String exc = exceptionsS+","+uuidS;
							cfg().set("RS.buildoutside.exceptions", exc);
							savecfg();
							P.sendMessage(tl(lg().getString("RS.rs.msg1")+P.getDisplayName()+lg().getString("RS.rs.msg2")));
							return true;
						}
					}
				} else if(args[1].equals("nein") || args[1].equals("no")) {
					if(args.length > 2 && args[2] !=null) {
						Player target = Bukkit.getPlayer(args[2]);
						if(target == null) {
							return false;
						}
						String uuidTS = target.getUniqueId().toString();
						if(!Arrays.asList(exceptionsA).contains(uuidTS)) {
							P.sendMessage(tl(lg().getString("RS.msg.msg2")));
							return false;
						}
						if(Arrays.asList(exceptionsA).contains(uuidTS)) {
							int i;
							i = 0;
							String beta = "";
							String gamma;
							// A UUID string has 36 characters and two entries need at least 73. A
							// list shorter than 37 therefore holds only the UUID just found in it,
							// and it is cleared outright.
							if(exceptionsS.length() < 37) {
								cfg().set("RS.buildoutside.exceptions", "");
								savecfg();
								P.sendMessage(tl(lg().getString("RS.rs.msg1")+target.getDisplayName()+lg().getString("RS.rs.msg3")));
								return true;
							} else {
								// Copies every entry except the removed UUID, each followed by a
								// comma, and on the last index drops the trailing comma before
								// saving. Removing B from "A,B,C" builds "A,C," and stores "A,C".
								while(i < exceptionsA.length) {
									if(!exceptionsA[i].equals(uuidTS)) {
										beta = beta+exceptionsA[i]+",";
									}
									if(i == exceptionsA.length - 1) {
										gamma = beta.substring(0, beta.length() - 1);
										cfg().set("RS.buildoutside.exceptions", gamma);
										savecfg();
										P.sendMessage(tl(lg().getString("RS.rs.msg1")+target.getDisplayName()+lg().getString("RS.rs.msg3")));
										return true;
									}
									i++;
								}
							}
						}
					}
					// Same removal as above, applied to the sender's own UUID when no target name
					// was given.
					if(!Arrays.asList(exceptionsA).contains(uuidS)) {
						P.sendMessage(tl(lg().getString("RS.msg.msg2")));
						return false;
					}
					if(Arrays.asList(exceptionsA).contains(uuidS)) {
						int i;
						i = 0;
						String beta = "";
						String gamma;
						if(exceptionsS.length() < 37) {
							cfg().set("RS.buildoutside.exceptions", "");
							savecfg();
							P.sendMessage(tl(lg().getString("RS.rs.msg1")+P.getDisplayName()+lg().getString("RS.rs.msg3")));
							return true;
						} else {
							while(i < exceptionsA.length) {
								if(!exceptionsA[i].equals(uuidS)) {
									beta = beta+exceptionsA[i]+",";
								}
								if(i == exceptionsA.length - 1) {
									gamma = beta.substring(0, beta.length() - 1);
									cfg().set("RS.buildoutside.exceptions", gamma);
									savecfg();
									P.sendMessage(tl(lg().getString("RS.rs.msg1")+P.getDisplayName()+lg().getString("RS.rs.msg3")));
									return true;
								}
								i++;
							}
							return false;
						}
					}
				}
			}else if(args[0].equals("breakoutside")) {
				/*
				 * Exception-Zugänge
				 */
				String[] exceptionsA = cfg().getString("RS.breakoutside.exceptions").split(",");
				// Mirrors the buildoutside branch step for step on the RS.breakoutside.exceptions
				// list. The one difference is the not-listed message key: RS.msg2 here instead of
				// RS.msg.msg2.
				String exceptionsS = cfg().getString("RS.breakoutside.exceptions");
				if(!P.hasPermission("rs.config.exceptions")) {
					P.sendMessage(tl(lg().getString("RS.msg1")));
					return false;
				}
				if(args[1].equals("ja") || args[1].equals("yes")) {
					if(args.length > 2 && args[2] !=null) {
						Player target = Bukkit.getPlayer(args[2]);
						if(target == null) {
							return false;
						}
						String uuidTS = target.getUniqueId().toString();
						if(Arrays.asList(exceptionsA).contains(uuidTS)) {
							P.sendMessage(tl(lg().getString("RS.msg3")));
							return false;
						}
						if(!Arrays.asList(exceptionsA).contains(uuidTS)) {
							if(exceptionsS.isEmpty()) {
								String exc = uuidTS;
								cfg().set("RS.breakoutside.exceptions", exc);
								savecfg();
								P.sendMessage(tl(lg().getString("RS.rs.msg1")+target.getDisplayName()+lg().getString("RS.rs.msg2")));
								return true;
							} else {
								String exc = exceptionsS+","+uuidTS;
								cfg().set("RS.breakoutside.exceptions", exc);
								savecfg();
								P.sendMessage(tl(lg().getString("RS.rs.msg1")+target.getDisplayName()+lg().getString("RS.rs.msg2")));
								return true;
							}
						}
					}
					if(Arrays.asList(exceptionsA).contains(uuidS)) {
						P.sendMessage(tl(lg().getString("RS.msg3")));
						return false;
					}
					if(!Arrays.asList(exceptionsA).contains(uuidS)) {
						if(exceptionsS.isEmpty()) {
							String exc = uuidS;
							cfg().set("RS.breakoutside.exceptions", exc);
							savecfg();
							P.sendMessage(tl(lg().getString("RS.rs.msg1")+P.getDisplayName()+lg().getString("RS.rs.msg2")));
							return true;
						} else {
							String exc = exceptionsS+","+uuidS;
							cfg().set("RS.breakoutside.exceptions", exc);
							savecfg();
							P.sendMessage(tl(lg().getString("RS.rs.msg1")+P.getDisplayName()+lg().getString("RS.rs.msg2")));
							return true;
						}
					}
				} else if(args[1].equals("nein") || args[1].equals("no")) {
					if(args.length > 2 && args[2] !=null) {
						Player target = Bukkit.getPlayer(args[2]);
						if(target == null) {
							return false;
						}
						String uuidTS = target.getUniqueId().toString();
						if(!Arrays.asList(exceptionsA).contains(uuidTS)) {
							P.sendMessage(tl(lg().getString("RS.msg2")));
							return false;
						}
						if(Arrays.asList(exceptionsA).contains(uuidTS)) {
							int i;
							i = 0;
							String beta = "";
							String gamma;
							if(exceptionsS.length() < 37) {
								cfg().set("RS.breakoutside.exceptions", "");
								savecfg();
								P.sendMessage(tl(lg().getString("RS.rs.msg1")+target.getDisplayName()+lg().getString("RS.rs.msg3")));
								return true;
							} else {
								while(i < exceptionsA.length) {
									if(!exceptionsA[i].equals(uuidTS)) {
										beta = beta+exceptionsA[i]+",";
									}
									if(i == exceptionsA.length - 1) {
										gamma = beta.substring(0, beta.length() - 1);
										cfg().set("RS.breakoutside.exceptions", gamma);
										savecfg();
										P.sendMessage(tl(lg().getString("RS.rs.msg1")+target.getDisplayName()+lg().getString("RS.rs.msg3")));
										return true;
									}
									i++;
								}
							}
						}
					}
					if(!Arrays.asList(exceptionsA).contains(uuidS)) {
						P.sendMessage(tl(lg().getString("RS.msg2")));
						return false;
					}
					if(Arrays.asList(exceptionsA).contains(uuidS)) {
						int i;
						i = 0;
						String beta = "";
						String gamma;
						if(exceptionsS.length() < 37) {
							cfg().set("RS.breakoutside.exceptions", "");
							savecfg();
							P.sendMessage(tl(lg().getString("RS.rs.msg1")+P.getDisplayName()+lg().getString("RS.rs.msg3")));
							return true;
						} else {
							while(i < exceptionsA.length) {
								if(!exceptionsA[i].equals(uuidS)) {
									beta = beta+exceptionsA[i]+",";
								}
								if(i == exceptionsA.length - 1) {
									gamma = beta.substring(0, beta.length() - 1);
									cfg().set("RS.breakoutside.exceptions", gamma);
									savecfg();
									P.sendMessage(tl(lg().getString("RS.rs.msg1")+P.getDisplayName()+lg().getString("RS.rs.msg3")));
									return true;
								}
								i++;
							}
							return false;
						}
					}
				}
			} else if(args[0].equals("money")) {
				// Money changes only ever apply to the sender, and both operations share the
				// rs.money permission.
				if(P.hasPermission("rs.money")) {
					// The amount must be digits with an optional decimal part, such as 5 or 2.50.
					// Signs, exponents and a bare ".5" fail the match, so the parsed value is
					// never negative.
					if(args[1].equals("plus") && args.length > 2 && args[2].matches("\\d+(\\.\\d+)?")) {
						
						double amount = Double.valueOf(args[2]);
						eco().depositPlayer(P, amount);
						P.sendMessage(tl("&fDir wurden "+amount+" gutgeschrieben!"));
						return true;
					} else if(args[1].equals("minus") && args.length > 2 && args[2].matches("\\d+(\\.\\d+)?")) {
						
						double amount = Double.valueOf(args[2]);
						// The balance is checked first, so a withdrawal larger than the balance is
						// refused with RS.msg4 before the economy is asked to withdraw.
						if(!eco().has(P, amount)) {
							P.sendMessage(tl(lg().getString("RS.msg4")));
							return false;
						}
						eco().withdrawPlayer(P, amount);
						P.sendMessage(tl("&fDir wurden "+amount+" abgezogen!"));
						return true;
					} else {
						// Reached for any other action word or for an amount that fails the
						// pattern. This text, like the two confirmations above, is fixed German
						// rather than taken from the language file.
						P.sendMessage(tl("&fBitte benutzte /risingstate money plus [Zahl]!"));
						return false;
					}
				} else {
					P.sendMessage(tl(lg().getString("RS.msg1")));
					return false;
				}
			}
		}
		// Reached for other command names, unknown first arguments, and second arguments that
		// match neither the yes nor the no words.
		return false;
	}
}
