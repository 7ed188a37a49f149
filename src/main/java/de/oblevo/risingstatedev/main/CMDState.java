/*
 * Runs the /state and /states player commands for territories called states, each stored under its
 * own key in a state YAML file with two corner locations, an account balance, role lists and
 * bought expansions. Most /state subcommands first ask Workshop.inStateEstate which state the
 * player stands in, then check a permission node and the player's role. They then either print
 * values or rewrite fields through sta().set followed by Main.getPlugin().saveState(). Roles are
 * held as comma-separated UUID strings and are turned into player names through Workshop when a
 * name comparison or display is needed. Money moves between a state's stored account and the Vault
 * economy, and message text comes from a language YAML whose '&' colour codes tl translates.
 * /states lists the names of the states recorded for the player in a separate player YAML.
 */
package de.oblevo.risingstatedev.main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Bukkit calls onCommand each time a command bound to this executor is run, and the command name
 * is checked inside to tell /state from /states. Apart from the four language flags, the instance
 * holds no state: each helper below fetches the current objects from Main on every call.
 */
public class CMDState implements CommandExecutor
{
	/**
	 * State data: each state key holds fields such as name, owner, creator, location.1,
	 * location.2, account, level, expansion, warppoint and the role lists. It is fetched afresh
	 * from Main on every call, so a value written with set is seen by later reads in the same
	 * command. That value stays only in memory until saveState is called.
	 */
	public YamlConfiguration sta()
	{
		return Main.getPlugin().getStaY();
	}
	/**
	 * Player data: a player's UUID string maps to a .states field holding a comma-separated list
	 * of state keys. /states reads this list, and it is trimmed when a state is dissolved. Changes
	 * here are persisted with savePlayers, not saveState.
	 */
	public YamlConfiguration ply()
	{
		return Main.getPlugin().getPlaY();
	}
	/**
	 * Plugin settings read here are RS.costperblock for expanding, RS.refund for dissolving and
	 * RS.stateaccount_payoff for payouts. YamlConfiguration.getDouble and getBoolean yield 0 and
	 * false for missing paths, so an absent cost makes expansion free and an absent payout switch
	 * blocks payouts.
	 */
	public YamlConfiguration cfg()
	{
		return Main.getPlugin().getConY();
	}
	/**
	 * Vault economy handle from Main. It checks a player's balance with has, moves money with
	 * withdrawPlayer and depositPlayer, and supplies currencyNamePlural for donation messages.
	 */
	public Economy eco()
	{
		return Main.getEcononomy();
	}
	/**
	 * Turns '&' colour codes into the section-sign form the client renders, so a template such as
	 * "&2Done" arrives as green "Done". Every message in this class passes through here after its
	 * placeholders are filled.
	 */
	public String tl(String msg)
	{
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	/**
	 * Language file holding every message template, keyed like RS.msg1 or RS.state.info.msg4.
	 * Placeholders such as %state or %p are filled with String.replaceAll, which reads its first
	 * argument as a regular expression and treats '$' and '\' in the replacement text specially.
	 */
	public YamlConfiguration lg()
	{
		return Main.getPlugin().Language();
	}
	/**
	 * Configured language name. Only the four names tested in the fields below, in any letter
	 * case, let commands run.
	 */
	public String lgSt()
	{
		return Main.getPlugin().LanguageString();
	}
	/**
	 * Sent when the language setting matches none of the accepted names. It already uses
	 * section-sign codes rather than '&', so tl passes it through unchanged.
	 */
	String StringError= "§6SimpleChatChannel§f: §cPlease set only german or english, in the Config File!";
	/**
	 * These four flags are evaluated once, when the executor object is constructed, so Main's
	 * plugin instance and its language setting must already be loaded at that point. Changing the
	 * setting later does not affect this instance.
	 */
	Boolean isGerman = lgSt().equalsIgnoreCase("german");
	Boolean isEnglish = lgSt().equalsIgnoreCase("english");
	Boolean isFrench = lgSt().equalsIgnoreCase("french");
	Boolean isDutch = lgSt().equalsIgnoreCase("dutch");
	/**
	 * Dispatches on the command name and then on args[0]. Returning true marks a completed action.
	 * A refusal, prompt or quote returns false, which Bukkit answers by showing the command's
	 * usage text from the plugin description if one is defined.
	 */
	@SuppressWarnings({ "null", "unused" })
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args)
	{
		// Null for non-player senders. The instanceof test heading the chain below returns before
		// either command branch runs, so P is set wherever it is used.
		Player P = sender instanceof Player ? (Player)sender : null;
		// Language gate: when none of the four flags is set, no command is handled and the sender
		// only gets StringError.
		if(isGerman || isEnglish || isFrench || isDutch)
		{
			// Console and command blocks get false with no message.
			if (!(sender instanceof Player))
			{
				return false;
			}
			else if(cmd.getName().equalsIgnoreCase("state"))
			{
				// A bare /state shows the help text RS.msg10.
				if(args.length == 0)
				{
					P.sendMessage(tl(lg().getString("RS.msg10")));
					return false;
				}
				// Expand: /state expand <blocks> only quotes the price of moving one side of the
				// state outward by <blocks> in the direction the owner faces. /state expand
				// <blocks> <price>, with the quoted price repeated, performs the move and pays
				// from the state account.
				if(args[0].equalsIgnoreCase("erweitern") || args[0].equalsIgnoreCase("expand"))
				{
					if(!P.hasPermission("rs.state.expand"))
					{
						P.sendMessage(tl(lg().getString("RS.msg1")));
						return false;
					}
					Location hloc = P.getLocation();
					// The returned pair is used as follows: element 0 is the text "true" when the
					// location lies in a state, and element 1 is that state's key for sta()
					// lookups.
					String[] estateInfo = Workshop.inStateEstate(hloc);
					String inState = estateInfo[0];
					String key = estateInfo[1];
					// Both corners are read before the inState test, so a missing corner ends the
					// command with RS.msg7 even for a player outside any state.
					String data1 = sta().getString(key + ".location.1");
					String data2 = sta().getString(key + ".location.2");
					if (data1 == null || data2 == null)
					{
						P.sendMessage(tl(lg().getString("RS.msg7")));
						return false;
					}
					// Corners are stored as strings and parsed by LocationUtils. The world of
					// corner 1 is reused for the rewritten corner.
					Location loc1 = LocationUtils.getLocation(data1);
					Location loc2 = LocationUtils.getLocation(data2);
					World world = loc1.getWorld();
					double X1 = loc1.getX();
					double Z1 = loc1.getZ();
					double Y1 = loc1.getY();
					double X2 = loc2.getX();
					double Z2 = loc2.getZ();
					double Y2 = loc2.getY();

					// Side lengths are absolute differences, so corner order does not matter here:
					// X1 100 and X2 60 give sizeX 40 either way round. The Y values are only
					// copied into the rewritten corner.
					double sizeX = X1 - X2;
					double sizeZ = Z1 - Z2;
					if(sizeX < 0)
					{
						sizeX = -sizeX;
					}
					if(sizeZ < 0)
					{
						sizeZ = -sizeZ;
					}

					// Outside a state none of the code below runs, and the command ends with false
					// and no message.
					if(inState.equals("true"))
					{
						// Read before the owner test and used only to check affordability and
						// compute the new balance.
						double account = sta().getDouble(key + ".account");
						// Only the owner, matched by UUID string, may expand; vice owners and
						// everyone else get RS.msg1.
						if(P.getUniqueId().toString().equals(sta().getString(key + "." + "owner")) == false)
						{
							P.sendMessage(tl(lg().getString("RS.msg1")));
							return false;
						}
						if (args.length < 2)
						{
							P.sendMessage(tl(lg().getString("RS.state.expand.msg1")));
							return false;
						}
						String blocksS = args[1];
						// Fractional values such as 2.5 are accepted and feed both the price and
						// the corner shift.
						double blocks = Double.parseDouble(blocksS);
						if(blocks <= 0)
						{
							P.sendMessage(tl(lg().getString("RS.state.expand.msg1")));
							return false;
						}
						// The price is side length times blocks times this rate. Because the side
						// taken is the one across the facing direction, the result equals the
						// added area times the rate.
						double costPerBlock = cfg().getDouble("RS.costperblock");
						double price;
						double newaccount;
						// The yaw is shifted by 90 and folded into 0 to 360. Java's % keeps the
						// sign of the left operand, so negative results get 360 added: yaw 10
						// gives -80, then 280, and yaw 200 gives 110. In Bukkit's yaw convention 0
						// faces +Z and 90 faces -X. So 225 to 315 means facing +Z, 315 to 45
						// facing -X, 45 to 135 facing -Z and 135 to 225 facing +X.
						double rotation = (P.getLocation().getYaw() - 90) % 360;
						if (rotation < 0)
						{
							rotation += 360;
						}
						// Quote mode: with no price argument, the cost is computed by the same
						// facing bands used below and sent as RS.state.expand.msg2 + price +
						// RS.msg6, and nothing changes. Example: sizeX 40, 5 blocks and rate 2.0
						// while facing +Z give 400.0.
						if (args.length < 3)
						{
							price = 0.0;
							// Facing +Z or -Z extends the state along Z, so the charged length is
							// the X side; facing +X or -X charges the Z side.
							if((225 <= rotation && rotation < 315))
							{
								price = (sizeX * blocks * costPerBlock);
							}
							else
							if(315 <= rotation && rotation < 360 || 0 <= rotation && rotation < 45)
							{
								price = (sizeZ * blocks * costPerBlock);
							}
							else
							if((45 <= rotation && rotation < 135))
							{
								price = (sizeX * blocks * costPerBlock);
							}
							else
							if(135 <= rotation && rotation < 225)
							{
								price = (sizeZ * blocks * costPerBlock);
							}
							P.sendMessage(tl(lg().getString("RS.state.expand.msg2") + price + lg().getString("RS.msg6")));
							return false;
						}
						// The confirmation must equal String.valueOf of the computed double
						// exactly, e.g. "400.0" and not "400". The quote prints the same text
						// because concatenating a double uses the same conversion, so the player
						// can copy it.
						String enteredPrice = args[2];
						// Facing +Z: corner 1's Z grows by the block count. The four shifts treat
						// corner 1 as the side with larger X and Z and corner 2 as the side with
						// smaller X and Z.
						if((225 <= rotation && rotation < 315))
						{
							price = (sizeX * blocks * costPerBlock);
							// The new balance is computed up front but only stored after the
							// affordability test below passes.
							newaccount = account - (sizeX * blocks * costPerBlock);
							String priceS = String.valueOf(price);
							if (priceS.equals(enteredPrice))
							{
								// A balance equal to the price is allowed and leaves 0 in the
								// account. A shortfall sends RS.msg4 and changes nothing.
								if(account >= price)
								{
									double x1 = X1;
									// Example: Z1 100 and 5 blocks move corner 1 to Z 105, keeping
									// its X and Y.
									double z1 = Z1 + blocks;
									Location corner = new Location(world, x1, Y1, z1);
									// The corner and the balance are both set before the single
									// save, so one save persists both.
									sta().set(key + ".location.1", LocationUtils.setStringLocation(corner));
									sta().set(key + ".account", newaccount);
									// %alpha shows the block count as a double, e.g. 5.0. msg3
									// through msg6 are the per-direction success texts.
									P.sendMessage(tl(lg().getString("RS.state.expand.msg3").replaceAll("%state",  sta().getString(key + ".name")).replaceAll("%alpha", String.valueOf(blocks))));
									Main.getPlugin().saveState();
									return true;
								}
								else
								{
									P.sendMessage(tl(lg().getString("RS.msg4")));
									return false;
								}
							}
							else
							{
								// A wrong or mistyped price is answered with the fresh quote
								// instead of an error, so the player can retype it.
								P.sendMessage(tl(lg().getString("RS.state.expand.msg2") + price + lg().getString("RS.msg6")));
								return false;
							}
						}
						else
						if(315 <= rotation && rotation < 360 || 0 <= rotation && rotation < 45)
						{
							// Facing -X: corner 2's X drops by the block count and the Z side
							// length is charged.
							price = (sizeZ * blocks * costPerBlock);
							newaccount = account - (sizeZ * blocks * costPerBlock);
							String priceS = String.valueOf(price);
							if(priceS.equals(enteredPrice))
							{
								if(account >= price)
								{
									// Example: X2 60 and 5 blocks move corner 2 to X 55.
									double x2 = X2 - blocks;
									double z2 = Z2;
									Location corner = new Location(world, x2, Y2, z2);
									sta().set(key + ".location.2", LocationUtils.setStringLocation(corner));
									sta().set(key + ".account", newaccount);
									P.sendMessage(tl(lg().getString("RS.state.expand.msg4").replaceAll("%state",  sta().getString(key + ".name")).replaceAll("%alpha", String.valueOf(blocks))));
									Main.getPlugin().saveState();
									return true;
								}
								else
								{
									P.sendMessage(tl(lg().getString("RS.msg4")));
									return false;
								}
							}
							else
							{
								P.sendMessage(tl(lg().getString("RS.state.expand.msg2") + price + lg().getString("RS.msg6")));
								return false;
							}
						}
						else
						if(45 <= rotation && rotation < 135)
						{
							// Facing -Z: corner 2's Z drops by the block count and the X side
							// length is charged.
							price = (sizeX * blocks * costPerBlock);
							newaccount = account - (sizeX * blocks * costPerBlock);
							String priceS = String.valueOf(price);
							if(priceS.equals(enteredPrice))
							{
								if(account >= price)
								{
									double x2 = X2;
									// Example: Z2 40 and 3 blocks give Z 37.
									double z2 = Z2 - blocks;
									Location corner = new Location(world, x2, Y2, z2);
									sta().set(key + ".location.2", LocationUtils.setStringLocation(corner));
									sta().set(key + ".account", newaccount);
									P.sendMessage(tl(lg().getString("RS.state.expand.msg5").replaceAll("%state",  sta().getString(key + ".name")).replaceAll("%alpha", String.valueOf(blocks))));
									Main.getPlugin().saveState();
									return true;
								}
								else
								{
									P.sendMessage(tl(lg().getString("RS.msg4")));
									return false;
								}
							}
							else
							{
								P.sendMessage(tl(lg().getString("RS.state.expand.msg2") + price + lg().getString("RS.msg6")));
								return false;
							}
						}
						else
						if(135 <= rotation && rotation < 225)
						{
							// Facing +X: corner 1's X grows by the block count and the Z side
							// length is charged.
							price = (sizeZ * blocks * costPerBlock);
							newaccount = account - (sizeZ * blocks * costPerBlock);
							String priceS = String.valueOf(price);
							if(priceS.equals(enteredPrice))
							{
								if(account >= price)
								{
									// Example: X1 100 and 5 blocks give X 105.
									double x1 = X1 + blocks;
									double z1 = Z1;
									Location corner = new Location(world, x1, Y1, z1);
									sta().set(key + ".location.1", LocationUtils.setStringLocation(corner));
									sta().set(key + ".account", newaccount);
									P.sendMessage(tl(lg().getString("RS.state.expand.msg6").replaceAll("%state",  sta().getString(key + ".name")).replaceAll("%alpha", String.valueOf(blocks))));
									Main.getPlugin().saveState();
									return true;
								}
								else
								{
									P.sendMessage(tl(lg().getString("RS.msg4")));
									return false;
								}
							}
							else
							{
								P.sendMessage(tl(lg().getString("RS.state.expand.msg2") + price + lg().getString("RS.msg6")));
								return false;
							}
						}
					}
					// Reached when the player is not inside a state.
					return false;
				}
				else
				if(args[0].equalsIgnoreCase("info"))
				{
					// Info shows the state the player stands in, and which lines appear depends on
					// the viewer. The creator and owner see everything, including key, creator and
					// balance. Mayors see the key and tax but not the balance, nobles see tax but
					// no key, and everyone else sees neither.
					if(!P.hasPermission("rs.state.info"))
					{
						P.sendMessage(tl(lg().getString("RS.msg1")));
						return false;
					}
					Location hloc = P.getLocation();
					String[] estateInfo = Workshop.inStateEstate(hloc);
					String inState = estateInfo[0];
					String key = estateInfo[1];
					if(inState.equals("true"))
					{
						// The corners are only used for the side lengths shown as %psi and %chi.
						String data1 = sta().getString(key + ".location.1");
						String data2 = sta().getString(key + ".location.2");
						Location loc1 = LocationUtils.getLocation(data1);
						Location loc2 = LocationUtils.getLocation(data2);
						// Expansions are stored comma-separated, and every purchase appends
						// ",<id>", so a list begun from an empty value starts with a comma.
						// replaceFirst strips that one comma, turning ",antipvp,warppoint0" into
						// "antipvp,warppoint0".
						String expansion = sta().getString(key + ".expansion").replaceFirst("^,", "");
						double X1 = loc1.getX();
						double Z1 = loc1.getZ();
						double Z2 = loc2.getZ();
						double X2 = loc2.getX();
						// Absolute side lengths along X and Z; corners at X 100 and X 60 give psi
						// 40.
						double psi = X1 - X2;
						double chi = Z1 - Z2;
						if(psi < 0)
						{
							psi = -psi;
						}
						if(chi < 0)
						{
							chi = -chi;
						}
						String Statelvl = "";
						// Maps levels 1 to 11 to their language texts RS.state.level.N. getInt
						// gives 0 for a missing level, and any value outside 1 to 11 leaves
						// Statelvl empty.
						if(Integer.toString((sta().getInt(key + ".level"))).equals("1"))
						{
							Statelvl = lg().getString("RS.state.level.1");
						}
						else
						if(Integer.toString((sta().getInt(key + ".level"))).equals("2"))
						{
							Statelvl = lg().getString("RS.state.level.2");
						}
						else
						if(Integer.toString((sta().getInt(key + ".level"))).equals("3"))
						{
							Statelvl = lg().getString("RS.state.level.3");
						}
						else
						if(Integer.toString((sta().getInt(key + ".level"))).equals("4"))
						{
							Statelvl = lg().getString("RS.state.level.4");
						}
						else
						if(Integer.toString((sta().getInt(key + ".level"))).equals("5"))
						{
							Statelvl = lg().getString("RS.state.level.5");
						}
						else
						if(Integer.toString((sta().getInt(key + ".level"))).equals("6"))
						{
							Statelvl = lg().getString("RS.state.level.6");
						}
						else
						if(Integer.toString((sta().getInt(key + ".level"))).equals("7"))
						{
							Statelvl = lg().getString("RS.state.level.7");
						}
						else
						if(Integer.toString((sta().getInt(key + ".level"))).equals("8"))
						{
							Statelvl = lg().getString("RS.state.level.8");
						}
						else
						if(Integer.toString((sta().getInt(key + ".level"))).equals("9"))
						{
							Statelvl = lg().getString("RS.state.level.9");
						}
						else
						if(Integer.toString((sta().getInt(key + ".level"))).equals("10"))
						{
							Statelvl = lg().getString("RS.state.level.10");
						}
						else
						if(Integer.toString((sta().getInt(key + ".level"))).equals("11"))
						{
							Statelvl = lg().getString("RS.state.level.11");
						}
						// The owner's name with a comma appended, so msg11 reads
						// "Owner,Vice1,Vice2". With no vice owners, the placeholder text
						// RS.state.info.msg1 follows the comma.
						String owner = StringtoUUIDtoPlayername(sta().getString(key + ".owner"))+ "," ;
						String viceowner = "";
						String mayor = "";
						String broker = "";
						String tguide = "";
						String builder = "";
						// The noble.<n>M and noble.<n>W fields hold title texts that fill %noble.
						// The noble.<n>playerM and noble.<n>playerW fields hold the member UUID
						// lists. Ranks run 5 to 1, each with an M and a W list.
						String noble5M = sta().getString(key + ".noble." + "5M");
						String noble4M = sta().getString(key + ".noble." + "4M");
						String noble3M = sta().getString(key + ".noble." + "3M");
						String noble2M = sta().getString(key + ".noble." + "2M");
						String noble1M = sta().getString(key + ".noble." + "1M");
						String noble5W = sta().getString(key + ".noble." + "5W");
						String noble4W = sta().getString(key + ".noble." + "4W");
						String noble3W = sta().getString(key + ".noble." + "3W");
						String noble2W = sta().getString(key + ".noble." + "2W");
						String noble1W = sta().getString(key + ".noble." + "1W");
						String adel5M = "";
						String adel4M = "";
						String adel3M = "";
						String adel2M = "";
						String adel1M = "";
						String adel5W = "";
						String adel4W = "";
						String adel3W = "";
						String adel2W = "";
						String adel1W = "";
						String citizen = "";
						// Turns a stored UUID list into names: split on commas, convert up to ten
						// entries (i 0 to 9), join with commas and cut the final comma. "u1,u2"
						// becomes "Name1,Name2", and an empty list becomes RS.state.info.msg1. The
						// loop stops at the last entry or after ten, so only the first ten of a
						// longer list are shown.
						if(sta().getString(key + ".viceowner").equals("") == false)
						{
							String[] alpha = sta().getString(key + ".viceowner").split(",");
							String beta = "";
							for(int i = 0; i <= 9; i++)
							{
								String gamma = StringtoUUIDtoPlayername(alpha[i]);
								beta += gamma + ",";
								if(i == 9 || i == alpha.length - 1 || alpha[i] == null)
								{
									// Cuts the trailing comma left by the join.
									viceowner = beta.substring(0, beta.length() - 1);
									break;
								}
							}
						}
						else
						{
							viceowner = lg().getString("RS.state.info.msg1");
						}
						// Same conversion for the mayor list. Its result is printed on its own
						// line only when the list is non-empty.
						if(sta().getString(key + ".mayor").equals("") == false)
						{
							String[] alpha = sta().getString(key + ".mayor").split(",");
							String beta = "";
							for(int i = 0; i <= 9; i++)
							{
								String gamma = StringtoUUIDtoPlayername(alpha[i]);
								beta += gamma + ",";
								if(i == 9 || i == alpha.length - 1 || alpha[i] == null)
								{
									mayor = beta.substring(0, beta.length() - 1);
									break;
								}
							}
						}
						else
						{
							mayor = lg().getString("RS.state.info.msg1");
						}
						// Broker and travel guide lists are converted separately but printed
						// together as "brokers & guides".
						if(sta().getString(key + ".broker").equals("") == false)
						{
							String[] alpha = sta().getString(key + ".broker").split(",");
							String beta = "";
							for(int i = 0; i <= 9; i++)
							{
								String gamma = StringtoUUIDtoPlayername(alpha[i]);
								beta += gamma + ",";
								if(i == 9 || i == alpha.length - 1 || alpha[i] == null)
								{
									broker = beta.substring(0, beta.length() - 1);
									break;
								}
							}
						}
						else
						{
							broker = lg().getString("RS.state.info.msg1");
						}
						// The travel guide list lives under the travelguide field, which the rank
						// and warp code also use.
						if(sta().getString(key + ".travelguide").equals("") == false)
						{
							String[] alpha = sta().getString(key + ".travelguide").split(",");
							String beta = "";
							for(int i = 0; i <= 9; i++)
							{
								String gamma = StringtoUUIDtoPlayername(alpha[i]);
								beta += gamma + ",";
								if(i == 9 || i == alpha.length - 1 || alpha[i] == null)
								{
									tguide = beta.substring(0, beta.length() - 1);
									break;
								}
							}
						}
						else
						{
							tguide = lg().getString("RS.state.info.msg1");
						}
						// Builder list, shown with RS.state.info.msg14.
						if(sta().getString(key + ".builder").equals("") == false)
						{
							String[] alpha = sta().getString(key + ".builder").split(",");
							String beta = "";
							for(int i = 0; i <= 9; i++)
							{
								String gamma = StringtoUUIDtoPlayername(alpha[i]);
								beta += gamma + ",";
								if(i == 9 || i == alpha.length - 1 || alpha[i] == null)
								{
									builder = beta.substring(0, beta.length() - 1);
									break;
								}
							}
						}
						else
						{
							builder = lg().getString("RS.state.info.msg1");
						}
						// Noble member lists are converted from rank 5 down to 1, male list before
						// female list, into adel5M through adel1W.
						if(sta().getString(key + ".noble." + "5playerM").equals("") == false)
						{
							String[] alpha = sta().getString(key + ".noble." +"5playerM").split(",");
							String beta = "";
							for(int i = 0; i <= 9; i++)
							{
								String gamma = StringtoUUIDtoPlayername(alpha[i]);
								beta += gamma + ",";
								if(i == 9 || i == alpha.length - 1 || alpha[i] == null)
								{
									adel5M = beta.substring(0, beta.length() - 1);
									break;
								}
							}
						}
						else
						{
							adel5M = lg().getString("RS.state.info.msg1");
						}
						if(sta().getString(key + ".noble." + "5playerW").equals("") == false)
						{
							String[] alpha = sta().getString(key + ".noble." +"5playerW").split(",");
							String beta = "";
							for(int i = 0; i <= 9; i++)
							{
								String gamma = StringtoUUIDtoPlayername(alpha[i]);
								beta += gamma + ",";
								if(i == 9 || i == alpha.length - 1 || alpha[i] == null)
								{
									adel5W = beta.substring(0, beta.length() - 1);
									break;
								}
							}
						}
						else
						{
							adel5W = lg().getString("RS.state.info.msg1");
						}
						if(sta().getString(key + ".noble." + "4playerM").equals("") == false)
						{
							String[] alpha = sta().getString(key + ".noble." +"4playerM").split(",");
							String beta = "";
							for(int i = 0; i <= 9; i++)
							{
								String gamma = StringtoUUIDtoPlayername(alpha[i]);
								beta += gamma + ",";
								if(i == 9 || i == alpha.length - 1 || alpha[i] == null)
								{
									adel4M = beta.substring(0, beta.length() - 1);
									break;
								}
							}
						}
						else
						{
							adel4M = lg().getString("RS.state.info.msg1");
						}
						if(sta().getString(key + ".noble." + "4playerW").equals("") == false)
						{
							String[] alpha = sta().getString(key + ".noble." +"4playerW").split(",");
							String beta = "";
							for(int i = 0; i <= 9; i++)
							{
								String gamma = StringtoUUIDtoPlayername(alpha[i]);
								beta += gamma + ",";
								if(i == 9 || i == alpha.length - 1 || alpha[i] == null)
								{
									adel4W = beta.substring(0, beta.length() - 1);
									break;
								}
							}
						}
						else
						{
							adel4W = lg().getString("RS.state.info.msg1");
						}
						if(sta().getString(key + ".noble." + "3playerM").equals("") == false)
						{
							String[] alpha = sta().getString(key + ".noble." +"3playerM").split(",");
							String beta = "";
							for(int i = 0; i <= 9; i++)
							{
								String gamma = StringtoUUIDtoPlayername(alpha[i]);
								beta += gamma + ",";
								if(i == 9 || i == alpha.length - 1 || alpha[i] == null)
								{
									adel3M = beta.substring(0, beta.length() - 1);
									break;
								}
							}
						}
						else
						{
							adel3M = lg().getString("RS.state.info.msg1");
						}
						if(sta().getString(key + ".noble." + "3playerW").equals("") == false)
						{
							String[] alpha = sta().getString(key + ".noble." +"3playerW").split(",");
							String beta = "";
							for(int i = 0; i <= 9; i++)
							{
								String gamma = StringtoUUIDtoPlayername(alpha[i]);
								beta += gamma + ",";
								if(i == 9 || i == alpha.length - 1 || alpha[i] == null)
								{
									adel3W = beta.substring(0, beta.length() - 1);
									break;
								}
							}
						}
						else
						{
							adel3W = lg().getString("RS.state.info.msg1");
						}
						if(sta().getString(key + ".noble." + "2playerM").equals("") == false)
						{
							String[] alpha = sta().getString(key + ".noble." +"2playerM").split(",");
							String beta = "";
							for(int i = 0; i <= 9; i++)
							{
								String gamma = StringtoUUIDtoPlayername(alpha[i]);
								beta += gamma + ",";
								if(i == 9 || i == alpha.length - 1 || alpha[i] == null)
								{
									adel2M = beta.substring(0, beta.length() - 1);
									break;
								}
							}
						}
						else
						{
							adel2M = lg().getString("RS.state.info.msg1");
						}
						if(sta().getString(key + ".noble." + "2playerW").equals("") == false)
						{
							String[] alpha = sta().getString(key + ".noble." +"2playerW").split(",");
							String beta = "";
							for(int i = 0; i <= 9; i++)
							{
								String gamma = StringtoUUIDtoPlayername(alpha[i]);
								beta += gamma + ",";
								if(i == 9 || i == alpha.length - 1 || alpha[i] == null)
								{
									adel2W = beta.substring(0, beta.length() - 1);
									break;
								}
							}
						}
						else
						{
							adel2W = lg().getString("RS.state.info.msg1");
						}
						if(sta().getString(key + ".noble." + "1playerM").equals("") == false)
						{
							String[] alpha = sta().getString(key + ".noble." +"1playerM").split(",");
							String beta = "";
							for(int i = 0; i <= 9; i++)
							{
								String gamma = StringtoUUIDtoPlayername(alpha[i]);
								beta += gamma + ",";
								if(i == 9 || i == alpha.length - 1 || alpha[i] == null)
								{
									adel1M = beta.substring(0, beta.length() - 1);
									break;
								}
							}
						}
						else
						{
							adel1M = lg().getString("RS.state.info.msg1");
						}
						if(sta().getString(key + ".noble." + "1playerW").equals("") == false)
						{
							String[] alpha = sta().getString(key + ".noble." +"1playerW").split(",");
							String beta = "";
							for(int i = 0; i <= 9; i++)
							{
								String gamma = StringtoUUIDtoPlayername(alpha[i]);
								beta += gamma + ",";
								if(i == 9 || i == alpha.length - 1 || alpha[i] == null)
								{
									adel1W = beta.substring(0, beta.length() - 1);
									break;
								}
							}
						}
						else
						{
							adel1W = lg().getString("RS.state.info.msg1");
						}
						// Citizen list, shown last among the roles with RS.state.info.msg15.
						if(sta().getString(key + ".citizen").equals("") == false)
						{
							String[] alpha = sta().getString(key + ".citizen").split(",");
							String beta = "";
							for(int i = 0; i <= 9; i++)
							{
								String gamma = StringtoUUIDtoPlayername(alpha[i]);
								beta += gamma + ",";
								if(i == 9 || i == alpha.length - 1 || alpha[i] == null)
								{
									citizen = beta.substring(0, beta.length() - 1);
									break;
								}
							}
						}
						else
						{
							citizen = lg().getString("RS.state.info.msg1");
						}
						// Viewer tests compare names: the creator and owner UUIDs are turned into
						// names and matched against P.getName(). The creator gets the full view
						// even when no longer owner.
						if(P.getName().equals(StringtoUUIDtoPlayername(sta().getString(key + ".creator"))))
						{
							// The state key is shown only in the creator, owner and mayor views.
							P.sendMessage(tl(lg().getString("RS.state.info.msg2") + key));
							P.sendMessage(tl(lg().getString("RS.state.info.msg3") + sta().getString(key + ".name")));
							// %pOOX and %pOOZ come from the stored point of origin, and %psi and
							// %chi are the side lengths. Doubles print with a decimal part, e.g.
							// 40.0.
							P.sendMessage(tl(lg().getString("RS.state.info.msg4")
									.replaceAll("%pOOX", (sta().getDouble(key + ".pointOfOrigin.X")) + "")
									.replaceAll("%pOOZ", (sta().getDouble(key + ".pointOfOrigin.Z")) + "")
									.replaceAll("%psi", psi + "")
									.replaceAll("%chi", chi + "")));
							P.sendMessage(tl(lg().getString("RS.state.info.msg5") + sta().getString(key + ".dateOfOrigin")));
							P.sendMessage(tl(lg().getString("RS.state.info.msg6") + StringtoUUIDtoPlayername(sta().getString(key + ".creator"))));
							// %Statelvl is the level text chosen above, and %level is the level
							// printed as a double, e.g. 3.0.
							P.sendMessage(tl(lg().getString("RS.state.info.msg7").replaceAll("%Statelvl", Statelvl).replaceAll("%level", (sta().getDouble(key + ".level")) + "")));
							// Tax per block appears only in the creator, owner, mayor and noble
							// views.
							P.sendMessage(tl(lg().getString("RS.state.info.msg8") + (sta().getDouble(key + ".taxPerBlock")) + ""));
							// The account balance appears only in the creator and owner views.
							P.sendMessage(tl(lg().getString("RS.state.info.msg9") + sta().getDouble(key + ".account")));
							// Object limits: %gsmax, %fgsmax, %hgsmax and %sgsmax are filled from
							// objects.gs.max, objects.fgs.max, objects.tgs.max and objects.sgs.max
							// in that order.
							P.sendMessage(tl(lg().getString("RS.state.info.msg10").replaceAll("%gsmax", (sta().getDouble(key + ".objects.gs.max")) + "")
									.replaceAll("%fgsmax", (sta().getDouble(key + ".objects.fgs.max")) + "")
									.replaceAll("%hgsmax", (sta().getDouble(key + ".objects.tgs.max")) + "")
									.replaceAll("%sgsmax", (sta().getDouble(key + ".objects.sgs.max")) + "")));
							// Owner and vice owners share one line, and this line is in every
							// view.
							P.sendMessage(tl(lg().getString("RS.state.info.msg11") + owner + viceowner));
							// The remaining role lines are skipped when the stored list is empty.
							// So the placeholder text computed for empty lists only surfaces in
							// the owner line and in the shared broker and guide line.
							if(sta().getString(key + ".mayor").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg12") + mayor));
							}
							// Each noble line fills %noble with the rank's title and appends the
							// members. The order is rank 5 to 1, male list before female.
							if(sta().getString(key + ".noble.5playerM").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble5M) + adel5M));
							}
							if(sta().getString(key + ".noble.5playerW").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble5W) + adel5W));
							}
							if(sta().getString(key + ".noble.4playerM").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble4M) + adel4M));
							}
							if(sta().getString(key + ".noble.4playerW").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble4W) + adel4W));
							}
							if(sta().getString(key + ".noble.3playerM").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble3M) + adel3M));
							}
							if(sta().getString(key + ".noble.3playerW").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble3W) + adel3W));
							}
							if(sta().getString(key + ".noble.2playerM").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble2M) + adel2M));
							}
							if(sta().getString(key + ".noble.2playerW").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble2W) + adel2W));
							}
							if(sta().getString(key + ".noble.1playerM").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble1M) + adel1M));
							}
							if(sta().getString(key + ".noble.1playerW").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble1W) + adel1W));
							}
							if(sta().getString(key + ".builder").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg14") + builder));
							}
							// Printed when either list has entries. The empty side then shows
							// RS.state.info.msg1, giving for instance "Name1 & " followed by that
							// text.
							if(sta().getString(key + ".broker").equals("") == false || sta().getString(key + ".travelguide").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg13") + broker + " & " + tguide));
							}
							if(sta().getString(key + ".citizen").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg15") + citizen));
							}
							// The bought expansions end every view, with the leading comma already
							// removed.
							P.sendMessage(tl(lg().getString("RS.state.info.msg16") + expansion));
						}
						else
						if(!P.getName().equals(StringtoUUIDtoPlayername(sta().getString(key + ".owner"))))
						{
							// The converted mayor names are split and searched, so any of up to
							// ten mayors matches. A non-mayor goes on to the noble test, and a
							// mayor gets the mayor view further down.
							if(!Arrays.asList(StringtoUUIDtoPlayername(sta().getString(key + ".mayor")).split(",")).contains(P.getName()))
							{
								// A member of any noble list, male or female, ranks 1 to 5, gets
								// the noble view.
								if(Arrays.asList(StringtoUUIDtoPlayername(sta().getString(key + ".noble." + "1playerM")).split(",")).contains(P.getName()) ||
										Arrays.asList(StringtoUUIDtoPlayername(sta().getString(key + ".noble." + "1playerW")).split(",")).contains(P.getName()) ||
										Arrays.asList(StringtoUUIDtoPlayername(sta().getString(key + ".noble." + "2playerM")).split(",")).contains(P.getName()) ||
										Arrays.asList(StringtoUUIDtoPlayername(sta().getString(key + ".noble." + "2playerW")).split(",")).contains(P.getName()) ||
										Arrays.asList(StringtoUUIDtoPlayername(sta().getString(key + ".noble." + "3playerM")).split(",")).contains(P.getName()) ||
										Arrays.asList(StringtoUUIDtoPlayername(sta().getString(key + ".noble." + "3playerW")).split(",")).contains(P.getName()) ||
										Arrays.asList(StringtoUUIDtoPlayername(sta().getString(key + ".noble." + "4playerM")).split(",")).contains(P.getName()) ||
										Arrays.asList(StringtoUUIDtoPlayername(sta().getString(key + ".noble." + "4playerW")).split(",")).contains(P.getName()) ||
										Arrays.asList(StringtoUUIDtoPlayername(sta().getString(key + ".noble." + "5playerM")).split(",")).contains(P.getName()) ||
										Arrays.asList(StringtoUUIDtoPlayername(sta().getString(key + ".noble." + "5playerW")).split(",")).contains(P.getName()))
								{
									// Noble view: no key, creator or balance, but tax per block is
									// included.
									P.sendMessage(tl(lg().getString("RS.state.info.msg3") + sta().getString(key + ".name")));
									P.sendMessage(tl(lg().getString("RS.state.info.msg4")
											.replaceAll("%pOOX", (sta().getDouble(key + ".pointOfOrigin.X")) + "")
											.replaceAll("%pOOZ", (sta().getDouble(key + ".pointOfOrigin.Z")) + "")
											.replaceAll("%psi", psi + "")
											.replaceAll("%chi", chi + "")));
									P.sendMessage(tl(lg().getString("RS.state.info.msg5") + sta().getString(key + ".dateOfOrigin")));
									P.sendMessage(tl(lg().getString("RS.state.info.msg7").replaceAll("%Statelvl", Statelvl).replaceAll("%level", (sta().getDouble(key + ".level")) + "")));
									P.sendMessage(tl(lg().getString("RS.state.info.msg8") + (sta().getDouble(key + ".taxPerBlock")) + ""));
									P.sendMessage(tl(lg().getString("RS.state.info.msg10").replaceAll("%gsmax", (sta().getDouble(key + ".objects.gs.max")) + "")
											.replaceAll("%fgsmax", (sta().getDouble(key + ".objects.fgs.max")) + "")
											.replaceAll("%hgsmax", (sta().getDouble(key + ".objects.tgs.max")) + "")
											.replaceAll("%sgsmax", (sta().getDouble(key + ".objects.sgs.max")) + "")));
									P.sendMessage(tl(lg().getString("RS.state.info.msg11") + owner + viceowner));
									if(sta().getString(key + ".mayor").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg12") + mayor));
									}
									if(sta().getString(key + ".noble.5playerM").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble5M) + adel5M));
									}
									if(sta().getString(key + ".noble.5playerW").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble5W) + adel5W));
									}
									if(sta().getString(key + ".noble.4playerM").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble4M) + adel4M));
									}
									if(sta().getString(key + ".noble.4playerW").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble4W) + adel4W));
									}
									if(sta().getString(key + ".noble.3playerM").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble3M) + adel3M));
									}
									if(sta().getString(key + ".noble.3playerW").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble3W) + adel3W));
									}
									if(sta().getString(key + ".noble.2playerM").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble2M) + adel2M));
									}
									if(sta().getString(key + ".noble.2playerW").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble2W) + adel2W));
									}
									if(sta().getString(key + ".noble.1playerM").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble1M) + adel1M));
									}
									if(sta().getString(key + ".noble.1playerW").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble1W) + adel1W));
									}
									if(sta().getString(key + ".builder").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg14") + builder));
									}
									if(sta().getString(key + ".broker").equals("") == false || sta().getString(key + ".travelguide").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg13") + broker + " & " + tguide));
									}
									if(sta().getString(key + ".citizen").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg15") + citizen));
									}
									P.sendMessage(tl(lg().getString("RS.state.info.msg16") + expansion));
								}
								else
								if(!P.getName().equals(StringtoUUIDtoPlayername(sta().getString(key + ".builder"))))
								{
									if(!P.getName().equals(StringtoUUIDtoPlayername(sta().getString(key + ".broker"))))
									{
										if(!P.getName().equals(StringtoUUIDtoPlayername(sta().getString(key + ".travelguide"))))
										{
											if(!P.getName().equals(StringtoUUIDtoPlayername(sta().getString(key + ".citizen"))))
											{
												// Outsider view: name, origin and size, founding
												// date, level, object limits and roles, with no key,
												// creator, tax or balance.
												P.sendMessage(tl(lg().getString("RS.state.info.msg3") + sta().getString(key + ".name")));
												P.sendMessage(tl(lg().getString("RS.state.info.msg4")
														.replaceAll("%pOOX", (sta().getDouble(key + ".pointOfOrigin.X")) + "")
														.replaceAll("%pOOZ", (sta().getDouble(key + ".pointOfOrigin.Z")) + "")
														.replaceAll("%psi", psi + "")
														.replaceAll("%chi", chi + "")));
												P.sendMessage(tl(lg().getString("RS.state.info.msg5") + sta().getString(key + ".dateOfOrigin")));
												P.sendMessage(tl(lg().getString("RS.state.info.msg7").replaceAll("%Statelvl", Statelvl).replaceAll("%level", (sta().getDouble(key + ".level")) + "")));
												P.sendMessage(tl(lg().getString("RS.state.info.msg10").replaceAll("%gsmax", (sta().getDouble(key + ".objects.gs.max")) + "")
														.replaceAll("%fgsmax", (sta().getDouble(key + ".objects.fgs.max")) + "")
														.replaceAll("%hgsmax", (sta().getDouble(key + ".objects.tgs.max")) + "")
														.replaceAll("%sgsmax", (sta().getDouble(key + ".objects.sgs.max")) + "")));
												P.sendMessage(tl(lg().getString("RS.state.info.msg11") + owner + viceowner));
												if(sta().getString(key + ".mayor").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg12") + mayor));
												}
												if(sta().getString(key + ".noble.5playerM").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble5M) + adel5M));
												}
												if(sta().getString(key + ".noble.5playerW").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble5W) + adel5W));
												}
												if(sta().getString(key + ".noble.4playerM").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble4M) + adel4M));
												}
												if(sta().getString(key + ".noble.4playerW").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble4W) + adel4W));
												}
												if(sta().getString(key + ".noble.3playerM").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble3M) + adel3M));
												}
												if(sta().getString(key + ".noble.3playerW").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble3W) + adel3W));
												}
												if(sta().getString(key + ".noble.2playerM").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble2M) + adel2M));
												}
												if(sta().getString(key + ".noble.2playerW").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble2W) + adel2W));
												}
												if(sta().getString(key + ".noble.1playerM").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble1M) + adel1M));
												}
												if(sta().getString(key + ".noble.1playerW").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble1W) + adel1W));
												}
												if(sta().getString(key + ".builder").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg14") + builder));
												}
												if(sta().getString(key + ".broker").equals("") == false || sta().getString(key + ".travelguide").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg13") + broker + " & " + tguide));
												}
												if(sta().getString(key + ".citizen").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg15") + citizen));
												}
												P.sendMessage(tl(lg().getString("RS.state.info.msg16") + expansion));
											}
											else
											{
												// Citizen view: the same lines as the outsider view.
												P.sendMessage(tl(lg().getString("RS.state.info.msg3") + sta().getString(key + ".name")));
												P.sendMessage(tl(lg().getString("RS.state.info.msg4")
														.replaceAll("%pOOX", (sta().getDouble(key + ".pointOfOrigin.X")) + "")
														.replaceAll("%pOOZ", (sta().getDouble(key + ".pointOfOrigin.Z")) + "")
														.replaceAll("%psi", psi + "")
														.replaceAll("%chi", chi + "")));
												P.sendMessage(tl(lg().getString("RS.state.info.msg5") + sta().getString(key + ".dateOfOrigin")));
												P.sendMessage(tl(lg().getString("RS.state.info.msg7").replaceAll("%Statelvl", Statelvl).replaceAll("%level", (sta().getDouble(key + ".level")) + "")));
												P.sendMessage(tl(lg().getString("RS.state.info.msg10").replaceAll("%gsmax", (sta().getDouble(key + ".objects.gs.max")) + "")
														.replaceAll("%fgsmax", (sta().getDouble(key + ".objects.fgs.max")) + "")
														.replaceAll("%hgsmax", (sta().getDouble(key + ".objects.tgs.max")) + "")
														.replaceAll("%sgsmax", (sta().getDouble(key + ".objects.sgs.max")) + "")));
												P.sendMessage(tl(lg().getString("RS.state.info.msg11") + owner + viceowner));
												if(sta().getString(key + ".mayor").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg12") + mayor));
												}
												if(sta().getString(key + ".noble.5playerM").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble5M) + adel5M));
												}
												if(sta().getString(key + ".noble.5playerW").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble5W) + adel5W));
												}
												if(sta().getString(key + ".noble.4playerM").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble4M) + adel4M));
												}
												if(sta().getString(key + ".noble.4playerW").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble4W) + adel4W));
												}
												if(sta().getString(key + ".noble.3playerM").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble3M) + adel3M));
												}
												if(sta().getString(key + ".noble.3playerW").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble3W) + adel3W));
												}
												if(sta().getString(key + ".noble.2playerM").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble2M) + adel2M));
												}
												if(sta().getString(key + ".noble.2playerW").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble2W) + adel2W));
												}
												if(sta().getString(key + ".noble.1playerM").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble1M) + adel1M));
												}
												if(sta().getString(key + ".noble.1playerW").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble1W) + adel1W));
												}
												if(sta().getString(key + ".builder").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg14") + builder));
												}
												if(sta().getString(key + ".broker").equals("") == false || sta().getString(key + ".travelguide").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg13") + broker + " & " + tguide));
												}
												if(sta().getString(key + ".citizen").equals("") == false)
												{
													P.sendMessage(tl(lg().getString("RS.state.info.msg15") + citizen));
												}
												P.sendMessage(tl(lg().getString("RS.state.info.msg16") + expansion));
											}
										}
										else
										{
											// Travel guide view: the same lines as the outsider
											// view.
											P.sendMessage(tl(lg().getString("RS.state.info.msg3") + sta().getString(key + ".name")));
											P.sendMessage(tl(lg().getString("RS.state.info.msg4")
													.replaceAll("%pOOX", (sta().getDouble(key + ".pointOfOrigin.X")) + "")
													.replaceAll("%pOOZ", (sta().getDouble(key + ".pointOfOrigin.Z")) + "")
													.replaceAll("%psi", psi + "")
													.replaceAll("%chi", chi + "")));
											P.sendMessage(tl(lg().getString("RS.state.info.msg5") + sta().getString(key + ".dateOfOrigin")));
											P.sendMessage(tl(lg().getString("RS.state.info.msg7").replaceAll("%Statelvl", Statelvl).replaceAll("%level", (sta().getDouble(key + ".level")) + "")));
											P.sendMessage(tl(lg().getString("RS.state.info.msg10").replaceAll("%gsmax", (sta().getDouble(key + ".objects.gs.max")) + "")
													.replaceAll("%fgsmax", (sta().getDouble(key + ".objects.fgs.max")) + "")
													.replaceAll("%hgsmax", (sta().getDouble(key + ".objects.tgs.max")) + "")
													.replaceAll("%sgsmax", (sta().getDouble(key + ".objects.sgs.max")) + "")));
											P.sendMessage(tl(lg().getString("RS.state.info.msg11") + owner + viceowner));
											if(sta().getString(key + ".mayor").equals("") == false)
											{
												P.sendMessage(tl(lg().getString("RS.state.info.msg12") + mayor));
											}
											if(sta().getString(key + ".noble.5playerM").equals("") == false)
											{
												P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble5M) + adel5M));
											}
											if(sta().getString(key + ".noble.5playerW").equals("") == false)
											{
												P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble5W) + adel5W));
											}
											if(sta().getString(key + ".noble.4playerM").equals("") == false)
											{
												P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble4M) + adel4M));
											}
											if(sta().getString(key + ".noble.4playerW").equals("") == false)
											{
												P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble4W) + adel4W));
											}
											if(sta().getString(key + ".noble.3playerM").equals("") == false)
											{
												P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble3M) + adel3M));
											}
											if(sta().getString(key + ".noble.3playerW").equals("") == false)
											{
												P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble3W) + adel3W));
											}
											if(sta().getString(key + ".noble.2playerM").equals("") == false)
											{
												P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble2M) + adel2M));
											}
											if(sta().getString(key + ".noble.2playerW").equals("") == false)
											{
												P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble2W) + adel2W));
											}
											if(sta().getString(key + ".noble.1playerM").equals("") == false)
											{
												P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble1M) + adel1M));
											}
											if(sta().getString(key + ".noble.1playerW").equals("") == false)
											{
												P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble1W) + adel1W));
											}
											if(sta().getString(key + ".builder").equals("") == false)
											{
												P.sendMessage(tl(lg().getString("RS.state.info.msg14") + builder));
											}
											if(sta().getString(key + ".broker").equals("") == false || sta().getString(key + ".travelguide").equals("") == false)
											{
												P.sendMessage(tl(lg().getString("RS.state.info.msg13") + broker + " & " + tguide));
											}
											if(sta().getString(key + ".citizen").equals("") == false)
											{
												P.sendMessage(tl(lg().getString("RS.state.info.msg15") + citizen));
											}
											P.sendMessage(tl(lg().getString("RS.state.info.msg16") + expansion));
										}
									}
									else
									{
										// Broker view: the same lines as the outsider view.
										P.sendMessage(tl(lg().getString("RS.state.info.msg3") + sta().getString(key + ".name")));
										P.sendMessage(tl(lg().getString("RS.state.info.msg4")
												.replaceAll("%pOOX", (sta().getDouble(key + ".pointOfOrigin.X")) + "")
												.replaceAll("%pOOZ", (sta().getDouble(key + ".pointOfOrigin.Z")) + "")
												.replaceAll("%psi", psi + "")
												.replaceAll("%chi", chi + "")));
										P.sendMessage(tl(lg().getString("RS.state.info.msg5") + sta().getString(key + ".dateOfOrigin")));
										P.sendMessage(tl(lg().getString("RS.state.info.msg7").replaceAll("%Statelvl", Statelvl).replaceAll("%level", (sta().getDouble(key + ".level")) + "")));
										P.sendMessage(tl(lg().getString("RS.state.info.msg10").replaceAll("%gsmax", (sta().getDouble(key + ".objects.gs.max")) + "")
												.replaceAll("%fgsmax", (sta().getDouble(key + ".objects.fgs.max")) + "")
												.replaceAll("%hgsmax", (sta().getDouble(key + ".objects.tgs.max")) + "")
												.replaceAll("%sgsmax", (sta().getDouble(key + ".objects.sgs.max")) + "")));
										P.sendMessage(tl(lg().getString("RS.state.info.msg11") + owner + viceowner));
										if(sta().getString(key + ".mayor").equals("") == false)
										{
											P.sendMessage(tl(lg().getString("RS.state.info.msg12") + mayor));
										}
										if(sta().getString(key + ".noble.5playerM").equals("") == false)
										{
											P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble5M) + adel5M));
										}
										if(sta().getString(key + ".noble.5playerW").equals("") == false)
										{
											P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble5W) + adel5W));
										}
										if(sta().getString(key + ".noble.4playerM").equals("") == false)
										{
											P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble4M) + adel4M));
										}
										if(sta().getString(key + ".noble.4playerW").equals("") == false)
										{
											P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble4W) + adel4W));
										}
										if(sta().getString(key + ".noble.3playerM").equals("") == false)
										{
											P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble3M) + adel3M));
										}
										if(sta().getString(key + ".noble.3playerW").equals("") == false)
										{
											P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble3W) + adel3W));
										}
										if(sta().getString(key + ".noble.2playerM").equals("") == false)
										{
											P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble2M) + adel2M));
										}
										if(sta().getString(key + ".noble.2playerW").equals("") == false)
										{
											P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble2W) + adel2W));
										}
										if(sta().getString(key + ".noble.1playerM").equals("") == false)
										{
											P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble1M) + adel1M));
										}
										if(sta().getString(key + ".noble.1playerW").equals("") == false)
										{
											P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble1W) + adel1W));
										}
										if(sta().getString(key + ".builder").equals("") == false)
										{
											P.sendMessage(tl(lg().getString("RS.state.info.msg14") + builder));
										}
										if(sta().getString(key + ".broker").equals("") == false || sta().getString(key + ".travelguide").equals("") == false)
										{
											P.sendMessage(tl(lg().getString("RS.state.info.msg13") + broker + " & " + tguide));
										}
										if(sta().getString(key + ".citizen").equals("") == false)
										{
											P.sendMessage(tl(lg().getString("RS.state.info.msg15") + citizen));
										}
										P.sendMessage(tl(lg().getString("RS.state.info.msg16") + expansion));
									}
								}
								else
								{
									// Builder view: the same lines as the outsider view.
									P.sendMessage(tl(lg().getString("RS.state.info.msg3") + sta().getString(key + ".name")));
									P.sendMessage(tl(lg().getString("RS.state.info.msg4")
											.replaceAll("%pOOX", (sta().getDouble(key + ".pointOfOrigin.X")) + "")
											.replaceAll("%pOOZ", (sta().getDouble(key + ".pointOfOrigin.Z")) + "")
											.replaceAll("%psi", psi + "")
											.replaceAll("%chi", chi + "")));
									P.sendMessage(tl(lg().getString("RS.state.info.msg5") + sta().getString(key + ".dateOfOrigin")));
									P.sendMessage(tl(lg().getString("RS.state.info.msg7").replaceAll("%Statelvl", Statelvl).replaceAll("%level", (sta().getDouble(key + ".level")) + "")));
									P.sendMessage(tl(lg().getString("RS.state.info.msg10").replaceAll("%gsmax", (sta().getDouble(key + ".objects.gs.max")) + "")
											.replaceAll("%fgsmax", (sta().getDouble(key + ".objects.fgs.max")) + "")
											.replaceAll("%hgsmax", (sta().getDouble(key + ".objects.tgs.max")) + "")
											.replaceAll("%sgsmax", (sta().getDouble(key + ".objects.sgs.max")) + "")));
									P.sendMessage(tl(lg().getString("RS.state.info.msg11") + owner + viceowner));
									if(sta().getString(key + ".mayor").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg12") + mayor));
									}
									if(sta().getString(key + ".noble.5playerM").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble5M) + adel5M));
									}
									if(sta().getString(key + ".noble.5playerW").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble5W) + adel5W));
									}
									if(sta().getString(key + ".noble.4playerM").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble4M) + adel4M));
									}
									if(sta().getString(key + ".noble.4playerW").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble4W) + adel4W));
									}
									if(sta().getString(key + ".noble.3playerM").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble3M) + adel3M));
									}
									if(sta().getString(key + ".noble.3playerW").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble3W) + adel3W));
									}
									if(sta().getString(key + ".noble.2playerM").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble2M) + adel2M));
									}
									if(sta().getString(key + ".noble.2playerW").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble2W) + adel2W));
									}
									if(sta().getString(key + ".noble.1playerM").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble1M) + adel1M));
									}
									if(sta().getString(key + ".noble.1playerW").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble1W) + adel1W));
									}
									if(sta().getString(key + ".builder").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg14") + builder));
									}
									if(sta().getString(key + ".broker").equals("") == false || sta().getString(key + ".travelguide").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg13") + broker + " & " + tguide));
									}
									if(sta().getString(key + ".citizen").equals("") == false)
									{
										P.sendMessage(tl(lg().getString("RS.state.info.msg15") + citizen));
									}
									P.sendMessage(tl(lg().getString("RS.state.info.msg16") + expansion));
								}
							}
							else
							{
								// Mayor view: key and tax per block are shown; creator and balance
								// are not.
								P.sendMessage(tl(lg().getString("RS.state.info.msg2") + key));
								P.sendMessage(tl(lg().getString("RS.state.info.msg3") + sta().getString(key + ".name")));
								P.sendMessage(tl(lg().getString("RS.state.info.msg4")
										.replaceAll("%pOOX", (sta().getDouble(key + ".pointOfOrigin.X")) + "")
										.replaceAll("%pOOZ", (sta().getDouble(key + ".pointOfOrigin.Z")) + "")
										.replaceAll("%psi", psi + "")
										.replaceAll("%chi", chi + "")));
								P.sendMessage(tl(lg().getString("RS.state.info.msg5") + sta().getString(key + ".dateOfOrigin")));
								P.sendMessage(tl(lg().getString("RS.state.info.msg7").replaceAll("%Statelvl", Statelvl).replaceAll("%level", (sta().getDouble(key + ".level")) + "")));
								P.sendMessage(tl(lg().getString("RS.state.info.msg8") + (sta().getDouble(key + ".taxPerBlock")) + ""));
								P.sendMessage(tl(lg().getString("RS.state.info.msg10").replaceAll("%gsmax", (sta().getDouble(key + ".objects.gs.max")) + "")
										.replaceAll("%fgsmax", (sta().getDouble(key + ".objects.fgs.max")) + "")
										.replaceAll("%hgsmax", (sta().getDouble(key + ".objects.tgs.max")) + "")
										.replaceAll("%sgsmax", (sta().getDouble(key + ".objects.sgs.max")) + "")));
								P.sendMessage(tl(lg().getString("RS.state.info.msg11") + owner + viceowner));
								if(sta().getString(key + ".mayor").equals("") == false)
								{
									P.sendMessage(tl(lg().getString("RS.state.info.msg12") + mayor));
								}
								if(sta().getString(key + ".noble.5playerM").equals("") == false)
								{
									P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble5M) + adel5M));
								}
								if(sta().getString(key + ".noble.5playerW").equals("") == false)
								{
									P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble5W) + adel5W));
								}
								if(sta().getString(key + ".noble.4playerM").equals("") == false)
								{
									P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble4M) + adel4M));
								}
								if(sta().getString(key + ".noble.4playerW").equals("") == false)
								{
									P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble4W) + adel4W));
								}
								if(sta().getString(key + ".noble.3playerM").equals("") == false)
								{
									P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble3M) + adel3M));
								}
								if(sta().getString(key + ".noble.3playerW").equals("") == false)
								{
									P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble3W) + adel3W));
								}
								if(sta().getString(key + ".noble.2playerM").equals("") == false)
								{
									P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble2M) + adel2M));
								}
								if(sta().getString(key + ".noble.2playerW").equals("") == false)
								{
									P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble2W) + adel2W));
								}
								if(sta().getString(key + ".noble.1playerM").equals("") == false)
								{
									P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble1M) + adel1M));
								}
								if(sta().getString(key + ".noble.1playerW").equals("") == false)
								{
									P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble1W) + adel1W));
								}
								if(sta().getString(key + ".builder").equals("") == false)
								{
									P.sendMessage(tl(lg().getString("RS.state.info.msg14") + builder));
								}
								if(sta().getString(key + ".broker").equals("") == false || sta().getString(key + ".travelguide").equals("") == false)
								{
									P.sendMessage(tl(lg().getString("RS.state.info.msg13") + broker + " & " + tguide));
								}
								if(sta().getString(key + ".citizen").equals("") == false)
								{
									P.sendMessage(tl(lg().getString("RS.state.info.msg15") + citizen));
								}
								P.sendMessage(tl(lg().getString("RS.state.info.msg16") + expansion));
							}
						}
						else
						{
							// Owner view when the owner is not the creator: the same lines as the
							// creator view, including creator name and balance.
							P.sendMessage(tl(lg().getString("RS.state.info.msg2") + key));
							P.sendMessage(tl(lg().getString("RS.state.info.msg3") + sta().getString(key + ".name")));
							P.sendMessage(tl(lg().getString("RS.state.info.msg4")
									.replaceAll("%pOOX", (sta().getDouble(key + ".pointOfOrigin.X")) + "")
									.replaceAll("%pOOZ", (sta().getDouble(key + ".pointOfOrigin.Z")) + "")
									.replaceAll("%psi", psi + "")
									.replaceAll("%chi", chi + "")));
							P.sendMessage(tl(lg().getString("RS.state.info.msg5") + sta().getString(key + ".dateOfOrigin")));
							P.sendMessage(tl(lg().getString("RS.state.info.msg6") + StringtoUUIDtoPlayername(sta().getString(key + ".creator"))));
							P.sendMessage(tl(lg().getString("RS.state.info.msg7").replaceAll("%Statelvl", Statelvl).replaceAll("%level", (sta().getDouble(key + ".level")) + "")));
							P.sendMessage(tl(lg().getString("RS.state.info.msg8") + (sta().getDouble(key + ".taxPerBlock")) + ""));
							P.sendMessage(tl(lg().getString("RS.state.info.msg9") + sta().getDouble(key + ".account")));
							P.sendMessage(tl(lg().getString("RS.state.info.msg10").replaceAll("%gsmax", (sta().getDouble(key + ".objects.gs.max")) + "")
									.replaceAll("%fgsmax", (sta().getDouble(key + ".objects.fgs.max")) + "")
									.replaceAll("%hgsmax", (sta().getDouble(key + ".objects.tgs.max")) + "")
									.replaceAll("%sgsmax", (sta().getDouble(key + ".objects.sgs.max")) + "")));
							P.sendMessage(tl(lg().getString("RS.state.info.msg11") + owner + viceowner));
							if(sta().getString(key + ".mayor").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg12") + mayor));
							}
							if(sta().getString(key + ".noble.5playerM").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble5M) + adel5M));
							}
							if(sta().getString(key + ".noble.5playerW").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble5W) + adel5W));
							}
							if(sta().getString(key + ".noble.4playerM").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble4M) + adel4M));
							}
							if(sta().getString(key + ".noble.4playerW").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble4W) + adel4W));
							}
							if(sta().getString(key + ".noble.3playerM").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble3M) + adel3M));
							}
							if(sta().getString(key + ".noble.3playerW").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble3W) + adel3W));
							}
							if(sta().getString(key + ".noble.2playerM").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble2M) + adel2M));
							}
							if(sta().getString(key + ".noble.2playerW").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble2W) + adel2W));
							}
							if(sta().getString(key + ".noble.1playerM").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble1M) + adel1M));
							}
							if(sta().getString(key + ".noble.1playerW").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg17").replaceAll("%noble", noble1W) + adel1W));
							}
							if(sta().getString(key + ".builder").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg14") + builder));
							}
							if(sta().getString(key + ".broker").equals("") == false || sta().getString(key + ".travelguide").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg13") + broker + " & " + tguide));
							}
							if(sta().getString(key + ".citizen").equals("") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.info.msg15") + citizen));
							}
							P.sendMessage(tl(lg().getString("RS.state.info.msg16") + expansion));
						}
					}
					else
					{
						// The player is standing outside any state.
						P.sendMessage(tl(lg().getString("RS.msg7")));
						return false;
					}
				}
				else
				if(args[0].equalsIgnoreCase("rang"))
				{
					// Rank lets the owner add or remove players from a role list of the state they
					// stand in. The forms are /state rang <role> ja|nein <player>, and for nobles
					// /state rang noble <rank> <M|W> <player> ja|nein. Role names and ja or nein
					// are matched case-sensitively.
					if(!P.hasPermission("rs.state.rank"))
					{
						P.sendMessage(tl(lg().getString("RS.msg1")));
						return false;
					}
					Location hloc = P.getLocation();
					String[] estateInfo = Workshop.inStateEstate(hloc);
					String inState = estateInfo[0];
					String key = estateInfo[1];
					if(inState.equals("true"))
					{
						// Only the owner, matched by UUID string, may change ranks; others get
						// RS.msg9.
						if(P.getUniqueId().toString().equals(sta().getString(key + ".owner")) == false)
						{
							P.sendMessage(tl(lg().getString("RS.msg9")));
							return false;
						}
						// Each role accepts an English and a German word, and both map to the same
						// stored field.
						if(args[1].equals("viceowner") || args[1].equals("stellvertreter"))
						{
							// The target is resolved through the online player list, so only
							// players who are online can be added or removed. An unknown or
							// offline name sends RS.state.rank.msg1.
							String target = PlayernametoUUIDtoString(args[3]);
							if(target == null)
							{
								P.sendMessage(tl(lg().getString("RS.state.rank.msg1")));
								return false;
							}
							// "ja" appends the target, "nein" removes it, and anything else sends
							// RS.msg8.
							if(args[2].equals("ja"))
							{
								// Splitting an empty string yields one empty element, so an empty
								// list counts as 1 toward the cap, and a list already holding ten
								// UUIDs is refused with both cap messages. There is no duplicate
								// test, so adding a UUID already present appends it again.
								String[] alpha = sta().getString(key + ".viceowner").split(",");
								String beta = sta().getString(key + ".viceowner");
								// at most ten entries per rank
								if(alpha.length >= 10)
								{
									P.sendMessage(tl(lg().getString("RS.state.rank.msg16")));
									P.sendMessage(tl(lg().getString("RS.state.rank.msg17").replaceAll("%p", args[3])));
									return false;
								}
								else
								if(beta.equals("") == false)
								{
									// A non-empty list gets ",<uuid>" appended, so "u1" becomes
									// "u1,u2". The empty case below stores the UUID alone so that
									// no leading comma appears.
									beta = beta + "," + target;
									sta().set(key + ".viceowner", beta);
									// Saved at once so the change reaches the state file.
									Main.getPlugin().saveState();
									P.sendMessage(tl(lg().getString("RS.state.rank.msg3").replaceAll("%p", args[3])));
									return true;
								}
								else
								{
									beta = target;
									sta().set(key + ".viceowner", beta);
									Main.getPlugin().saveState();
									P.sendMessage(tl(lg().getString("RS.state.rank.msg3").replaceAll("%p", args[3])));
									return true;
								}
							}
							else
							if(args[2].equals("nein"))
							{
								// Removal rebuilds the list without every occurrence of the
								// target: "u1,u2,u3" minus u2 gives "u1,u3", and removing the only
								// entry gives "". A target not in the list leaves it unchanged,
								// but the list is still rewritten and the success message sent.
								String[] alpha = sta().getString(key + ".viceowner").split(",");
								String beta = "";
								// The save and reply happen on the last pass, once every entry has
								// been checked.
								for(int i = 0; i < alpha.length; i++)
								{
									if(alpha[i].equals(target) == false)
									{
										beta += alpha[i] + ",";
									}
									if(i == alpha.length - 1)
									{
										// Cuts the trailing comma; an empty result stays empty.
										String gamma = beta.isEmpty() ? "" : beta.substring(0, beta.length() - 1);
										sta().set(key + ".viceowner", gamma);
										Main.getPlugin().saveState();
										P.sendMessage(tl(lg().getString("RS.state.rank.msg4").replaceAll("%p", args[3])));
										return true;
									}
								}
							}
							else
							{
								P.sendMessage(tl(lg().getString("RS.msg8")));
								return false;
							}
						}
						else
						if(args[1].equals("mayor") || args[1].equals("bürgermeister"))
						{
							// The mayor list uses the same add and remove steps, with
							// RS.state.rank.msg5 and msg6 for success and msg18 and msg19 at the
							// ten-entry cap.
							String target = PlayernametoUUIDtoString(args[3]);
							if(target == null)
							{
								P.sendMessage(tl(lg().getString("RS.state.rank.msg1")));
								return false;
							}
							if(args[2].equals("ja"))
							{
								String[] alpha = sta().getString(key + ".mayor").split(",");
								String beta = sta().getString(key + ".mayor");
								if(alpha.length >= 10)
								{
									P.sendMessage(tl(lg().getString("RS.state.rank.msg18")));
									P.sendMessage(tl(lg().getString("RS.state.rank.msg19").replaceAll("%p", args[3])));
									return false;
								}
								else
								if(beta.equals("") == false)
								{
									beta = beta + "," + target;
									sta().set(key + ".mayor", beta);
									Main.getPlugin().saveState();
									P.sendMessage(tl(lg().getString("RS.state.rank.msg5").replaceAll("%p", args[3])));
									return true;
								}
								else
								{
									beta = target;
									sta().set(key + ".mayor", beta);
									Main.getPlugin().saveState();
									P.sendMessage(tl(lg().getString("RS.state.rank.msg5").replaceAll("%p", args[3])));
									return true;
								}
							}
							else
							if(args[2].equals("nein"))
							{
								String[] alpha = sta().getString(key + ".mayor").split(",");
								String beta = "";
								for(int i = 0; i < alpha.length; i++)
								{
									if(alpha[i].equals(target) == false)
									{
										beta += alpha[i] + ",";
									}
									if(i == alpha.length - 1)
									{
										String gamma = beta.isEmpty() ? "" : beta.substring(0, beta.length() - 1);
										sta().set(key + ".mayor", gamma);
										Main.getPlugin().saveState();
										P.sendMessage(tl(lg().getString("RS.state.rank.msg6").replaceAll("%p", args[3])));
										return true;
									}
								}
							}
							else
							{
								P.sendMessage(tl(lg().getString("RS.msg8")));
								return false;
							}
						}
						else
						if(args[1].equals("noble") || args[1].equals("adliger"))
						{
							// The noble form needs six arguments: rang, noble, rank, gender
							// letter, player, and ja or nein.
							if(args.length <= 5)
							{
								P.sendMessage(tl(lg().getString("RS.state.rank.msg15").replaceAll("%p", args[3])));
								return false;
							}
							// Rank and gender are spliced straight into the field name, so "3" and
							// "W" give noble.3playerW. Only 1 to 5 with M or W match the fields
							// that info and warp read.
							String zahl = args[2];
							String target = PlayernametoUUIDtoString(args[4]);
							if(target == null)
							{
								P.sendMessage(tl(lg().getString("RS.state.rank.msg1")));
								return false;
							}
							String geschlecht = args[3];
							// Add and remove work as for the other roles, with RS.state.rank.msg7
							// and msg8 for success and msg20 and msg21 at the cap.
							if(args[5].equals("ja"))
							{
								String[] alpha = sta().getString(key + ".noble." + zahl + "player" + geschlecht).split(",");
								String beta = sta().getString(key + ".noble." + zahl + "player" + geschlecht);
								if(alpha.length >= 10)
								{
									P.sendMessage(tl(lg().getString("RS.state.rank.msg20")));
									P.sendMessage(tl(lg().getString("RS.state.rank.msg21").replaceAll("%p", args[4])));
									return false;
								}
								else
								if(beta.equals("") == false)
								{
									beta = beta + "," + target;
									sta().set(key + ".noble." + zahl + "player" + geschlecht, beta);
									Main.getPlugin().saveState();
									P.sendMessage(tl(lg().getString("RS.state.rank.msg7").replaceAll("%p", args[4])));
									return true;
								}
								else
								{
									beta = target;
									sta().set(key + ".noble." + zahl + "player" + geschlecht, beta);
									Main.getPlugin().saveState();
									P.sendMessage(tl(lg().getString("RS.state.rank.msg7").replaceAll("%p", args[4])));
									return true;
								}
							}
							else
							if(args[5].equals("nein"))
							{
								String[] alpha = sta().getString(key + ".noble." + zahl + "player" + geschlecht).split(",");
								String beta = "";
								for(int i = 0; i < alpha.length; i++)
								{
									if(alpha[i].equals(target) == false)
									{
										beta += alpha[i] + ",";
									}
									if(i == alpha.length - 1)
									{
										String gamma = beta.isEmpty() ? "" : beta.substring(0, beta.length() - 1);
										sta().set(key + ".noble." + zahl + "player" + geschlecht, gamma);
										Main.getPlugin().saveState();
										P.sendMessage(tl(lg().getString("RS.state.rank.msg8").replaceAll("%p", args[4])));
										return true;
									}
								}
							}
							else
							{
								P.sendMessage(tl(lg().getString("RS.msg8")));
								return false;
							}
						}
						else
						if(args[1].equals("builder") || args[1].equals("baurechtler"))
						{
							// Builder list: success texts msg9 and msg10, cap texts msg22 and
							// msg23.
							String target = PlayernametoUUIDtoString(args[3]);
							if(target == null)
							{
								P.sendMessage(tl(lg().getString("RS.state.rank.msg1")));
								return false;
							}
							if(args[2].equals("ja"))
							{
								String[] alpha = sta().getString(key + ".builder").split(",");
								String beta = sta().getString(key + ".builder");
								if(alpha.length >= 10)
								{
									P.sendMessage(tl(lg().getString("RS.state.rank.msg22")));
									P.sendMessage(tl(lg().getString("RS.state.rank.msg23").replaceAll("%p", args[3])));
									return false;
								}
								else
								if(beta.equals("") == false)
								{
									beta = beta + "," + target;
									sta().set(key + ".builder", beta);
									Main.getPlugin().saveState();
									P.sendMessage(tl(lg().getString("RS.state.rank.msg9").replaceAll("%p", args[3])));
									return true;
								}
								else
								{
									beta = target;
									sta().set(key + ".builder", beta);
									Main.getPlugin().saveState();
									P.sendMessage(tl(lg().getString("RS.state.rank.msg9").replaceAll("%p", args[3])));
									return true;
								}
							}
							else
							if(args[2].equals("nein"))
							{
								String[] alpha = sta().getString(key + ".builder").split(",");
								String beta = "";
								for(int i = 0; i < alpha.length; i++)
								{
									if(alpha[i].equals(target) == false)
									{
										beta += alpha[i] + ",";
									}
									if(i == alpha.length - 1)
									{
										String gamma = beta.isEmpty() ? "" : beta.substring(0, beta.length() - 1);
										sta().set(key + ".builder", gamma);
										Main.getPlugin().saveState();
										P.sendMessage(tl(lg().getString("RS.state.rank.msg10").replaceAll("%p", args[3])));
										return true;
									}
								}
							}
							else
							{
								P.sendMessage(tl(lg().getString("RS.msg8")));
								return false;
							}
						}
						else
						if(args[1].equals("broker") || args[1].equals("makler"))
						{
							// Broker list: success texts msg11 and msg12, cap texts msg24 and
							// msg25.
							String target = PlayernametoUUIDtoString(args[3]);
							if(target == null)
							{
								P.sendMessage(tl(lg().getString("RS.state.rank.msg1")));
								return false;
							}
							if(args[2].equals("ja"))
							{
								String[] alpha = sta().getString(key + ".broker").split(",");
								String beta = sta().getString(key + ".broker");
								if(alpha.length >= 10)
								{
									P.sendMessage(tl(lg().getString("RS.state.rank.msg24")));
									P.sendMessage(tl(lg().getString("RS.state.rank.msg25").replaceAll("%p", args[3])));
									return false;
								}
								else
								if(beta.equals("") == false)
								{
									beta = beta + "," + target;
									sta().set(key + ".broker", beta);
									Main.getPlugin().saveState();
									P.sendMessage(tl(lg().getString("RS.state.rank.msg11").replaceAll("%p", args[3])));
									return true;
								}
								else
								{
									beta = target;
									sta().set(key + ".broker", beta);
									Main.getPlugin().saveState();
									P.sendMessage(tl(lg().getString("RS.state.rank.msg11").replaceAll("%p", args[3])));
									return true;
								}
							}
							else
							if(args[2].equals("nein"))
							{
								String[] alpha = sta().getString(key + ".broker").split(",");
								String beta = "";
								for(int i = 0; i < alpha.length; i++)
								{
									if(alpha[i].equals(target) == false)
									{
										beta += alpha[i] + ",";
									}
									if(i == alpha.length - 1)
									{
										String gamma = beta.isEmpty() ? "" : beta.substring(0, beta.length() - 1);
										sta().set(key + ".broker", gamma);
										Main.getPlugin().saveState();
										P.sendMessage(tl(lg().getString("RS.state.rank.msg12").replaceAll("%p", args[3])));
										return true;
									}
								}
							}
							else
							{
								P.sendMessage(tl(lg().getString("RS.msg8")));
								return false;
							}
						}
						else
						if(args[1].equals("travelguide") || args[1].equals("stadtführer"))
						{
							// Travel guide list: success texts msg13 and msg14, cap texts msg26
							// and msg27.
							String target = PlayernametoUUIDtoString(args[3]);
							if(target == null)
							{
								P.sendMessage(tl(lg().getString("RS.state.rank.msg1")));
								return false;
							}
							if(args[2].equals("ja"))
							{
								String[] alpha = sta().getString(key + ".travelguide").split(",");
								String beta = sta().getString(key + ".travelguide");
								if(alpha.length >= 10)
								{
									P.sendMessage(tl(lg().getString("RS.state.rank.msg26")));
									P.sendMessage(tl(lg().getString("RS.state.rank.msg27").replaceAll("%p", args[3])));
									return false;
								}
								else
								if(beta.equals("") == false)
								{
									beta = beta + "," + target;
									sta().set(key + ".travelguide", beta);
									Main.getPlugin().saveState();
									P.sendMessage(tl(lg().getString("RS.state.rank.msg13").replaceAll("%p", args[3])));
									return true;
								}
								else
								{
									beta = target;
									sta().set(key + ".travelguide", beta);
									Main.getPlugin().saveState();
									P.sendMessage(tl(lg().getString("RS.state.rank.msg13").replaceAll("%p", args[3])));
									return true;
								}
							}
							else
							if(args[2].equals("nein"))
							{
								String[] alpha = sta().getString(key + ".travelguide").split(",");
								String beta = "";
								for(int i = 0; i < alpha.length; i++)
								{
									if(alpha[i].equals(target) == false)
									{
										beta += alpha[i] + ",";
									}
									if(i == alpha.length - 1)
									{
										String gamma = beta.isEmpty() ? "" : beta.substring(0, beta.length() - 1);
										sta().set(key + ".travelguide", gamma);
										Main.getPlugin().saveState();
										P.sendMessage(tl(lg().getString("RS.state.rank.msg14").replaceAll("%p", args[3])));
										return true;
									}
								}
							}
							else
							{
								P.sendMessage(tl(lg().getString("RS.msg8")));
								return false;
							}
						}
						else
						{
							// Unknown role word.
							P.sendMessage(tl(lg().getString("RS.state.rank.msg1")));
							return false;
						}
					}
					else
					{
						P.sendMessage(tl(lg().getString("RS.msg7")));
						return false;
					}
					// Reached only when a removal loop finishes without its last-pass return,
					// which happens when the split yields no elements.
					return false;
				}
				else
				if(args[0].equalsIgnoreCase("verlassen") || args[0].equalsIgnoreCase("leave") || args[0].equalsIgnoreCase("exit"))
				{
					// Leave dissolves the state the owner stands in, in three steps: /state leave,
					// then /state leave yes, then /state leave yes <exact state name>. The first
					// two steps only print guidance. Lacking the permission sends RS.msg4.
					if(!P.hasPermission("rs.gs.leave"))
					{
						P.sendMessage(tl(lg().getString("RS.msg4")));
						return false;
					}
					if(args.length == 1)
					{
						P.sendMessage(tl(lg().getString("RS.state.leave.msg1")));
						P.sendMessage(tl(lg().getString("RS.state.leave.msg2")));
						return false;
					}
					else
					if(args.length == 2)
					{
						// With two arguments, "ja" or "yes" in any case asks for the name as well;
						// anything else sends RS.state.leave.msg4.
						if(args[1].equalsIgnoreCase("ja") || args[1].equalsIgnoreCase("yes"))
						{
							P.sendMessage(tl(lg().getString("RS.state.leave.msg1")));
							P.sendMessage(tl(lg().getString("RS.state.leave.msg3")));
							return false;
						}
						else
						{
							P.sendMessage(tl(lg().getString("RS.state.leave.msg4")));
							return false;
						}
					}
					else
					if(args.length == 3)
					{
						// The state is looked up before the name check, and the typed name must
						// equal that state's stored name exactly, case included.
						Location hloc = P.getLocation();
						String[] estateInfo = Workshop.inStateEstate(hloc);
						String inState = estateInfo[0];
						String key = estateInfo[1];
						if(args[1].equalsIgnoreCase("ja") || args[1].equalsIgnoreCase("yes"))
						{
							String statename = sta().getString(key + ".name");
							if(args[2].equals(statename))
							{
								if(inState.equals("true"))
								{
									String playername = P.getName();
									String owner = StringtoUUIDtoPlayername(sta().getString(key + ".owner"));
									String viceowner = sta().getString(key + ".viceowner");
									String mayor = sta().getString(key + ".mayor");
									String citizen = sta().getString(key + ".citizen");
									// Dissolving needs the owner, matched by name, and empty vice
									// owner, mayor and citizen lists. Nobles, builders, brokers
									// and guides do not block it.
									Boolean isOwner = owner.equals(playername);
									Boolean noViceowner = viceowner.isEmpty();
									Boolean noMayor = mayor.isEmpty();
									Boolean noCitizen = citizen.isEmpty();
									if(isOwner && noViceowner && noMayor && noCitizen)
									{
										String o = ".";
										// When RS.refund is "yes", the whole balance goes to the
										// leaving owner, and the account is zeroed and saved
										// before the state is removed.
										String refund = cfg().getString("RS.refund");
										double account = sta().getDouble(key + o + "account");
										if(refund.equals("yes"))
										{
											eco().depositPlayer(P, account);
											sta().set(key + o + "account", 0);
											Main.getPlugin().saveState();
										}
										// Setting the key to null drops the whole state section,
										// including corners, account and role lists.
										sta().set(key, null);
										Main.getPlugin().saveState();
										// The owner's own UUID is looked up through the online
										// list, which finds the sender because a player sender is
										// online.
										String uuidS = PlayernametoUUIDtoString(P.getName());
										String[] alpha = ply().getString(uuidS + ".states").split(",");
										String alphaS = ply().getString(uuidS + ".states");
										String beta = "";
										// With several states, every entry except this key is
										// rejoined with commas, up to 76 entries (i 0 to 75). For
										// example, "k1,k2,k3" minus k2 gives "k1,k3".
										if(alphaS.contains(","))
										{
											for(int i = 0; i <= 75; i++)
											{
												if(alpha[1] != null)
												{
													// keep every state except the one being left
													if(alpha[i] == null || alpha[i].equals(key))
													{
													}
													else
													{
														beta += alpha[i] + ",";
													}
													if(i == 75 || i == alpha.length - 1)
													{
														// Cuts the trailing comma, then saves the player
														// file and confirms.
														String gamma = beta.substring(0, beta.length() - 1);
														ply().set(uuidS + ".states", gamma);
														Main.getPlugin().savePlayers();
														P.sendMessage(tl(lg().getString("RS.state.leave.msg5")));
														return true;
													}
												}
												else
												{
													String gamma = beta.substring(0, beta.length() - 1);
													ply().set(uuidS + ".states", gamma);
													Main.getPlugin().savePlayers();
													P.sendMessage(tl(lg().getString("RS.state.leave.msg5")));
													return true;
												}
											}
										}
										else
										{
											// A list without a comma holds a single key, and it is
											// cleared.
											ply().set(uuidS + ".states", "");
											Main.getPlugin().savePlayers();
											P.sendMessage(tl(lg().getString("RS.state.leave.msg5")));
											return true;
										}
									}
									else
									{
										// Reports the first blocking reason, checked in the order
										// vice owners, mayors, citizens. A non-owner gets RS.msg1.
										if(isOwner)
										{
											if(!noViceowner)
											{
												P.sendMessage(tl(lg().getString("RS.state.leave.msg6")));
												return false;
											}
											else
											if(!noMayor)
											{
												P.sendMessage(tl(lg().getString("RS.state.leave.msg7")));
												return false;
											}
											else
											if(!noCitizen)
											{
												P.sendMessage(tl(lg().getString("RS.state.leave.msg8")));
												return false;
											}
										}
										else
										{
											P.sendMessage(tl(lg().getString("RS.msg1")));
											return false;
										}
									}
								}
								else
								{
									P.sendMessage(tl(lg().getString("RS.msg7")));
									return false;
								}
							}
							else
							{
								// Wrong name, or a second word other than ja or yes.
								P.sendMessage(tl(lg().getString("RS.state.leave.msg9")));
								return false;
							}
						}
						else
						{
							P.sendMessage(tl(lg().getString("RS.state.leave.msg9")));
							return false;
						}
					}
				}
				else
				if(args[0].equals("erweiterung") || args[0].equals("expansion")) //StellvertreterCheck
				{
					// Expansion purchase: /state expansion <name> <name>, with the name typed
					// twice as confirmation, paid from the state account by the owner or a vice
					// owner. "mainroad" (warppoint0) costs 2500 and needs a level other than 0,
					// and "civilization" (antipvp) costs 1000. Other names pass the checks but buy
					// nothing and end with false and no message.
					if(!P.hasPermission("rs.state.expansion"))
					{
						P.sendMessage(tl(lg().getString("RS.msg1")));
						return false;
					}
					Location hloc = P.getLocation();
					String[] estateInfo = Workshop.inStateEstate(hloc);
					String inState = estateInfo[0];
					String key = estateInfo[1];
					if(inState.equals("true"))
					{
						String pl = P.getName();
						String owner = StringtoUUIDtoPlayername(sta().getString(key + ".owner"));
						boolean vo = false;
						boolean ow = owner.equals(pl);
						// Vice owners are matched by splitting their converted names; an empty
						// field skips the lookup.
						if(sta().getString(key + ".viceowner").isEmpty() == false)
						{
							String[] stvo = StringtoUUIDtoPlayername(sta().getString(key + ".viceowner")).split(",");
							vo = Arrays.asList(stvo).contains(pl);
						}
						if(ow || vo)
						{
							// Fewer than three arguments sends the usage text; more than three
							// ends without a message.
							if(args.length < 3)
							{
								P.sendMessage(tl(lg().getString("RS.state.expansion.msg1")));
								return false;
							}
							else
							if(args.length == 3)
							{
								String expa = args[1];
								String bexpa = args[2];
								// Both copies must match exactly, case included.
								if(expa.equals(bexpa) == false)
								{
									P.sendMessage(tl(lg().getString("RS.state.expansion.msg5")));
									return false;
								}
								// English and German display names map to the internal ids stored
								// in the expansion list.
								if(expa.equals("Hauptstraße") || expa.equals("mainroad"))
								{
									expa = "warppoint0";
								}
								if(expa.equals("Zivilisation") || expa.equals("civilization"))
								{
									expa = "antipvp";
								}
								boolean booleanexpa = false;
								// An expansion already bought is refused with msg2. A missing
								// expansion field counts as none bought.
								if(sta().getString(key + ".expansion") != null)
								{
									String[] oldexpArray = sta().getString(key + ".expansion").split(",");
									booleanexpa = Arrays.asList(oldexpArray).contains(expa);
								}
								// The level as text; a missing level reads as "0".
								String level = Integer.toString(sta().getInt(key + ".level"));
								if(booleanexpa)
								{
									P.sendMessage(tl(lg().getString("RS.state.expansion.msg2")));
									return false;
								}
								else
								{
									String oldexpa = sta().getString(key + ".expansion");
									if(expa.equals("antipvp"))
									{
										// Example: a balance of 1200 leaves 200, and a balance
										// below 1000 sends msg3.
										double cost = 1000;
										double account = sta().getDouble(key + ".account");
										double rest = account - cost;
										if(account < cost)
										{
											P.sendMessage(tl(lg().getString("RS.state.expansion.msg3")));
											return false;
										}
										else
										{
											// Appends ",<id>". An empty old value gives
											// ",antipvp", and info strips that leading comma for
											// display.
											String newexpa = oldexpa + "," + expa;
											sta().set(key + ".expansion", newexpa);
											sta().set(key + ".account", rest);
											Main.getPlugin().saveState();
											P.sendMessage(tl(lg().getString("RS.state.expansion.msg6")));
											return true;
										}
									}
									else
									if(expa.equals("warppoint0"))
									{
										// The main road needs the state to have a level other than
										// 0.
										if(level.equals("0"))
										{
											P.sendMessage(tl(lg().getString("RS.state.expansion.msg4")));
											return false;
										}
										// Example: a balance of 3000 leaves 500.
										double cost = 2500;
										double account = sta().getDouble(key + ".account");
										double rest = account - cost;
										if(account < cost)
										{
											P.sendMessage(tl(lg().getString("RS.state.expansion.msg3")));
											return false;
										}
										else
										{
											String newexpa = oldexpa + "," + expa;
											sta().set(key + ".expansion", newexpa);
											sta().set(key + ".account", rest);
											Main.getPlugin().saveState();
											P.sendMessage(tl(lg().getString("RS.state.expansion.msg6")));
											return true;
										}
									}
								}
							}
						}
						else
						{
							P.sendMessage(tl(lg().getString("RS.msg9")));
							return false;
						}
					}
					else
					{
						P.sendMessage(tl(lg().getString("RS.msg7")));
						return false;
					}
				}
				else
				if(args[0].equals("name") || args[0].equals("benennen"))
				{
					// Rename lets the owner, matched by name, set the state name to args[1]. The
					// name is a single word, and leave, donate and warp compare against it
					// exactly.
					if(!P.hasPermission("rs.state.name"))
					{
						P.sendMessage(tl(lg().getString("RS.msg1")));
						return false;
					}
					Location hloc = P.getLocation();
					String[] estateInfo = Workshop.inStateEstate(hloc);
					String inState = estateInfo[0];
					String key = estateInfo[1];
					if(inState.equals("true"))
					{
						String owner = StringtoUUIDtoPlayername(sta().getString(key + ".owner"));
						if(owner.equals(P.getName()))
						{
							String oldname = sta().getString(key + ".name");
							// The old name is kept only for the %oldname placeholder.
							sta().set(key + ".name", args[1]);
							Main.getPlugin().saveState();
							P.sendMessage(tl(lg().getString("RS.state.name.msg1").replaceAll("%oldname", oldname).replaceAll("%newname", args[1])));
							return true;
						}
						else
						{
							P.sendMessage(tl(lg().getString("RS.msg9")));
							return false;
						}
					}
					else
					{
						P.sendMessage(tl(lg().getString("RS.msg7")));
						return false;
					}
				}
				else
				if(args[0].equals("give"))
				{
					// Give: /state give stateblock <player> hands one bedrock item named
					// "Stateblock", with a gold lore line, to the online player whose name matches
					// exactly. An unknown name or a wrong form sends give.msg2.
					if(!P.hasPermission("rs.state.givecreationblock"))
					{
						P.sendMessage(tl(lg().getString("RS.msg1")));
						return false;
					}
					if(args[1].equals("stateblock") == false)
					{
						P.sendMessage(tl(lg().getString("RS.state.give.msg2")));
						return false;
					}
					if(args.length != 3)
					{
						P.sendMessage(tl(lg().getString("RS.state.give.msg2")));
						return false;
					}
					// every online player is compared with the given name
					for(final Player player : Bukkit.getOnlinePlayers())
					{
						String playerS = player.getName();
						if(args[2].equals(playerS) == false)
						{
							continue;
						}
						// The display name is set without colour codes, while the lore text gets a
						// gold prefix from ChatColor. The command returns after the first matching
						// player.
						ItemStack is = new ItemStack(Material.BEDROCK, 1);
						ItemMeta im = is.getItemMeta();
						List<String> lore = new ArrayList<String>();
						lore.add(ChatColor.GOLD + lg().getString("RS.state.give.msg1"));
						im.setDisplayName("Stateblock");
						im.setLore(lore);
						is.setItemMeta(im);
						player.getInventory().addItem(is);
						return true;
					}
					P.sendMessage(tl(lg().getString("RS.state.give.msg2")));
					return false;
				}
				else
				if(args[0].equals("account"))
				{
					// Account: with no further arguments, the owner, a vice owner or a mayor sees
					// the balance. deposit and payout, or einzahlen and auszahlen, take an amount
					// as the third argument and are for the owner only.
					if(!P.hasPermission("rs.state.account"))
					{
						P.sendMessage(tl(lg().getString("RS.msg1")));
						return false;
					}
					if(args.length == 1)
					{
						Location hloc = P.getLocation();
						String[] estateInfo = Workshop.inStateEstate(hloc);
						String inState = estateInfo[0];
						String key = estateInfo[1];

						// Only the literal "false" is rejected here.
						if(inState.equals("false"))
						{
							P.sendMessage(tl(lg().getString("RS.msg7")));
							return false;
						}

						String owner = StringtoUUIDtoPlayername(sta().getString(key + ".owner"));
						boolean viceownerB = false;
						boolean mayorB = false;
						// Vice owners and mayors are found by splitting their converted name
						// lists.
						if(sta().getString(key + ".viceowner").isEmpty() == false)
						{
							String[] viceowner = StringtoUUIDtoPlayername(sta().getString(key + ".viceowner")).split(",");
							viceownerB = Arrays.asList(viceowner).contains(P.getName());
						}
						if(sta().getString(key + ".mayor").isEmpty() == false)
						{
							String[] mayor = StringtoUUIDtoPlayername(sta().getString(key + ".mayor")).split(",");
							mayorB = Arrays.asList(mayor).contains(P.getName());
						}

						if(owner.equals(P.getName()) || viceownerB || mayorB)
						{
							double account = (sta().getDouble(key + ".account"));
							String statename = sta().getString(key + ".name");
							// The placeholders here use percent signs on both sides, %money% and
							// %state%, unlike most other templates.
							P.sendMessage(tl(lg().getString("RS.state.account.msg0").replaceAll("%money%", String.valueOf(account)).replaceAll("%state%", statename)));
							return true;
						}
						else
						{
							P.sendMessage(tl(lg().getString("RS.msg1")));
							return false;
						}
					}
					else
					if(args[1].equals("einzahlen") || args[1].equals("deposit"))
					{
						if(args.length == 3)
						{
							Location hloc = P.getLocation();
							String[] estateInfo = Workshop.inStateEstate(hloc);
							String inState = estateInfo[0];
							String key = estateInfo[1];

							if(inState.equals("false"))
							{
								P.sendMessage(tl(lg().getString("RS.msg7")));
								return false;
							}

							String owner = StringtoUUIDtoPlayername(sta().getString(key + ".owner"));
							if(owner.equals(P.getName()))
							{
								// Amounts of 0 or below send msg1.
								double amount = Double.parseDouble(args[2]);
								if(amount <= 0)
								{
									P.sendMessage(tl(lg().getString("RS.state.account.msg1")));
									return false;
								}
								// The player's economy balance must cover the amount. The state
								// balance is raised and saved first, and then the amount is
								// withdrawn from the player.
								if(eco().has(P, amount))
								{
									double account = (sta().getDouble(key + ".account"));
									double newaccount = account + amount;
									sta().set(key + ".account", newaccount);
									Main.getPlugin().saveState();
									eco().withdrawPlayer(P, amount);
									// Example: a balance of 100 and a deposit of 50 report
									// %account% as 150.0.
									P.sendMessage(tl(lg().getString("RS.state.account.msg3").replaceAll("%money%", String.valueOf(amount)).replaceAll("%state%", sta().getString(key + ".name")).replaceAll("%account%", String.valueOf(newaccount))));
									return true;
								}
								else
								{
									P.sendMessage(tl(lg().getString("RS.msg4")));
									return false;
								}
							}
							else
							{
								P.sendMessage(tl(lg().getString("RS.msg9")));
								return false;
							}
						}
						else
						{
							P.sendMessage(tl(lg().getString("RS.state.account.msg1")));
							return false;
						}
					}
					else
					if(args[1].equals("auszahlen") || args[1].equals("payout"))
					{
						if(args.length == 3)
						{
							Location hloc = P.getLocation();
							String[] estateInfo = Workshop.inStateEstate(hloc);
							String inState = estateInfo[0];
							String key = estateInfo[1];

							if(inState.equals("false"))
							{
								P.sendMessage(tl(lg().getString("RS.msg7")));
								return false;
							}

							String owner = StringtoUUIDtoPlayername(sta().getString(key + ".owner"));
							if(owner.equals(P.getName()))
							{
								// Payouts run only when RS.stateaccount_payoff is true in the
								// config.
								if(cfg().getBoolean("RS.stateaccount_payoff"))
								{
									double amount = Double.parseDouble(args[2]);
									if(amount <= 0)
									{
										P.sendMessage(tl(lg().getString("RS.state.account.msg1")));
										return false;
									}
									double account = (sta().getDouble(key + ".account"));
									// A zero or negative balance sends msg4, and an amount above
									// the balance sends msg5. The full balance may be taken,
									// leaving 0.
									if(account <= 0)
									{
										P.sendMessage(tl(lg().getString("RS.state.account.msg4")));
										return false;
									}
									else
									if(account < amount)
									{
										P.sendMessage(tl(lg().getString("RS.state.account.msg5")));
										return false;
									}
									// Example: a balance of 300 and a payout of 120 store 180.0
									// and save, then credit 120 to the owner.
									double newaccount = account - amount;
									sta().set(key + ".account", newaccount);
									Main.getPlugin().saveState();
									eco().depositPlayer(P, amount);
									P.sendMessage(tl(lg().getString("RS.state.account.msg6").replaceAll("%money%", String.valueOf(amount)).replaceAll("%state%", sta().getString(key + ".name")).replaceAll("%account%", String.valueOf(newaccount))));
									return true;
								}
								else
								{
									P.sendMessage(tl(lg().getString("RS.state.account.msg2")));
									return false;
								}
							}
							else
							{
								P.sendMessage(tl(lg().getString("RS.msg9")));
								return false;
							}
						}
						else
						{
							P.sendMessage(tl(lg().getString("RS.state.account.msg1")));
							return false;
						}
					}
					else
					{
						P.sendMessage(tl(lg().getString("RS.state.account.msg1")));
						return false;
					}
				}
				else
				if(args[0].equals("donate") || args[0].equals("spenden"))
				{
					// Donate: any player with the permission gives money to the state they stand
					// in, optionally naming it as a check: /state donate <amount> [state name].
					if(!P.hasPermission("rs.state.donate"))
					{
						P.sendMessage(tl(lg().getString("RS.msg1")));
						return false;
					}
					// The pattern allows digits with an optional decimal part, so "12.5" passes
					// while "-3", "1e3" and ".5" get msg3.
					if(args.length < 2 || !args[1].matches("\\d+(\\.\\d+)?"))
					{
						P.sendMessage(tl(lg().getString("RS.state.msg3")));
						return false;
					}
					double amount = Double.parseDouble(args[1]);
					// The donor's balance is checked before the location, so a donor who cannot
					// pay gets msg4 even outside a state.
					if(eco().has(P, amount) == false)
					{
						P.sendMessage(tl(lg().getString("RS.msg4")));
						return false;
					}
					Location hloc = P.getLocation();
					String[] estateInfo = Workshop.inStateEstate(hloc);
					String inState = estateInfo[0];
					String key = estateInfo[1];
					// Without a name, a donor outside any state gets no message.
					if(args.length == 2)
					{
						if(inState.equals("true"))
						{
							double account = (sta().getDouble(key + "."  + "account"));
							// "0" passes the pattern, so a zero amount is caught here with msg2.
							if(amount > 0)
							{
								// The state balance is raised and saved before the donor is
								// charged.
								double newaccount = account + amount;
								sta().set(key + ".account", newaccount);
								Main.getPlugin().saveState();
								String owner = StringtoUUIDtoPlayername(sta().getString(key + ".owner"));
								// The owner is notified only when online and when the gift exceeds
								// 500. The owner is found by name, vice owners by UUID.
								Player ownerp = Bukkit.getPlayer(owner);
								String viceownerS = sta().getString(key + ".viceowner");
								String[] viceowner = sta().getString(key + ".viceowner").split(",");
								eco().withdrawPlayer(P, amount);
								P.sendMessage(tl(lg().getString("RS.state.donate.msg4").replaceAll("%alpha", amount + "").replaceAll("%ecnp", eco().currencyNamePlural() + "").replaceAll("%statename", sta().getString(key + ".name"))));
								if(ownerp != null && ownerp.isOnline() && amount > 500)
								{
									ownerp.sendMessage(tl(lg().getString("RS.state.donate.msg1").replaceAll("%p", P.getDisplayName()).replaceAll("%statename", sta().getString(key + ".name")).replaceAll("%alpha", amount + "").replaceAll("%ecnp", eco().currencyNamePlural())));
								}
								// With no vice owners the command ends here with true.
								if(viceownerS.equals(""))
								{
									return true;
								}
								// Each online vice owner gets the same notice for gifts above 500.
								for(int i = 0; i < viceowner.length; i++)
								{
									Player viceownerp = Bukkit.getPlayer(UUID.fromString(viceowner[i]));
									if(viceownerp != null && viceownerp.isOnline() && amount > 500)
									{
										viceownerp.sendMessage(tl(lg().getString("RS.state.donate.msg1").replaceAll("%p", P.getDisplayName()).replaceAll("%statename", sta().getString(key + ".name")).replaceAll("%alpha", amount + "").replaceAll("%ecnp", eco().currencyNamePlural())));
									}
								}
							}
							else
							{
								P.sendMessage(tl(lg().getString("RS.state.donate.msg2")));
								return false;
							}
						}
					}
					else
					if(args.length == 3)
					{
						String name = sta().getString(key + ".name");
						// With a name given, it must equal the name of the state at the player's
						// location exactly; a mismatch sends msg3.
						if(name.equals(args[2]))
						{
							double account = (sta().getDouble(key + ".account"));
							if(amount > 0)
							{
								double newaccount = account + amount;
								sta().set(key + ".account", newaccount);
								Main.getPlugin().saveState();
								String owner = StringtoUUIDtoPlayername(sta().getString(key + ".owner"));
								Player ownerp = Bukkit.getPlayer(owner);
								String[] viceowner = sta().getString(key + ".viceowner").split(",");
								eco().withdrawPlayer(P, amount);
								if(ownerp != null && ownerp.isOnline() && amount > 500)
								{
									ownerp.sendMessage(tl(lg().getString("RS.state.donate.msg1").replaceAll("%p", P.getDisplayName()).replaceAll("%statename", sta().getString(key + ".name")).replaceAll("%alpha", amount + "").replaceAll("%ecnp", eco().currencyNamePlural())));
								}
								if(sta().getString(key + ".viceowner").equals(""))
								{
									return true;
								}
								for(int i = 0; i < viceowner.length; i++)
								{
									Player viceownerp = Bukkit.getPlayer(UUID.fromString(viceowner[i]));
									if(viceownerp != null && viceownerp.isOnline() && amount > 500)
									{
										viceownerp.sendMessage(tl(lg().getString("RS.state.donate.msg1").replaceAll("%p", P.getDisplayName()).replaceAll("%statename", sta().getString(key + ".name")).replaceAll("%alpha", amount + "").replaceAll("%ecnp", eco().currencyNamePlural())));
									}
								}
							}
							else
							{
								P.sendMessage(tl(lg().getString("RS.state.donate.msg2")));
								return false;
							}
						}
						else
						{
							P.sendMessage(tl(lg().getString("RS.state.donate.msg3")));
							return false;
						}
					}
					else
					{
						P.sendMessage(tl(lg().getString("RS.state.msg3")));
						return false;
					}
				}
				else
				if(args[0].equals("warp"))
				{
					// Warp has three forms. /state warp <statename> [point] teleports to a warp
					// point of the state under the player. /state warp set 0, or set 1 <name>,
					// stores a point at the player's position. /state warp entry <n> <role> sets
					// who may use point n. The key from the location lookup is used without
					// testing the in-state flag.
					if(P.hasPermission("rs.state.warp"))
					{
						Location hloc = P.getLocation();
						String[] estateInfo = Workshop.inStateEstate(hloc);
						String key = estateInfo[1];
						UUID uuid = P.getUniqueId();
						String uuidS = uuid.toString();
						String name = sta().getString(key + ".name");
						// A state with no expansions cannot use warps at all and gets msg1.
						if(sta().getString(key + ".expansion").isEmpty())
						{
							P.sendMessage(tl(lg().getString("RS.state.warp.msg1")));
							return false;
						}
						String[] expa = sta().getString(key + ".expansion").split(",");
						String owner = sta().getString(key + ".owner");
						// The owner is matched by UUID. The remaining sixteen role flags are set
						// by splitting converted name lists, and each list is skipped when empty.
						boolean ow = owner.equals(uuidS);
						boolean vo = false;
						boolean ma = false;
						boolean a5M = false;
						boolean a5W = false;
						boolean a4M = false;
						boolean a4W = false;
						boolean a3M = false;
						boolean a3W = false;
						boolean a2M = false;
						boolean a2W = false;
						boolean a1M = false;
						boolean a1W = false;
						boolean bu = false;
						boolean br = false;
						boolean tg = false;
						boolean ci = false;
						if(sta().getString(key + ".viceowner").isEmpty() == false)
						{
							String[] viceowner = StringtoUUIDtoPlayername(sta().getString(key + ".viceowner")).split(",");
							vo = Arrays.asList(viceowner).contains(P.getName());
						}
						if(sta().getString(key + ".mayor").isEmpty() == false)
						{
							String[] mayor = StringtoUUIDtoPlayername(sta().getString(key + ".mayor")).split(",");
							ma = Arrays.asList(mayor).contains(P.getName());
						}
						if(sta().getString(key + ".noble.5playerM").isEmpty() == false)
						{
							String[] adel5M = StringtoUUIDtoPlayername(sta().getString(key + ".noble.5playerM")).split(",");
							a5M = Arrays.asList(adel5M).contains(P.getName());
						}
						if(sta().getString(key + ".noble.5playerW").isEmpty() == false)
						{
							String[] adel5W = StringtoUUIDtoPlayername(sta().getString(key + ".noble.5playerW")).split(",");
							a5W = Arrays.asList(adel5W).contains(P.getName());
						}
						if(sta().getString(key + ".noble.4playerM").isEmpty() == false)
						{
							String[] adel4M = StringtoUUIDtoPlayername(sta().getString(key + ".noble.4playerM")).split(",");
							a4M = Arrays.asList(adel4M).contains(P.getName());
						}
						if(sta().getString(key + ".noble.4playerW").isEmpty() == false)
						{
							String[] adel4W = StringtoUUIDtoPlayername(sta().getString(key + ".noble.4playerW")).split(",");
							a4W = Arrays.asList(adel4W).contains(P.getName());
						}
						if(sta().getString(key + ".noble.3playerM").isEmpty() == false)
						{
							String[] adel3M = StringtoUUIDtoPlayername(sta().getString(key + ".noble.3playerM")).split(",");
							a3M = Arrays.asList(adel3M).contains(P.getName());
						}
						if(sta().getString(key + ".noble.3playerW").isEmpty() == false)
						{
							String[] adel3W = StringtoUUIDtoPlayername(sta().getString(key + ".noble.3playerW")).split(",");
							a3W = Arrays.asList(adel3W).contains(P.getName());
						}
						if(sta().getString(key + ".noble.2playerM").isEmpty() == false)
						{
							String[] adel2M = StringtoUUIDtoPlayername(sta().getString(key + ".noble.2playerM")).split(",");
							a2M = Arrays.asList(adel2M).contains(P.getName());
						}
						if(sta().getString(key + ".noble.2playerW").isEmpty() == false)
						{
							String[] adel2W = StringtoUUIDtoPlayername(sta().getString(key + ".noble.2playerW")).split(",");
							a2W = Arrays.asList(adel2W).contains(P.getName());
						}
						if(sta().getString(key + ".noble.1playerM").isEmpty() == false)
						{
							String[] adel1M = StringtoUUIDtoPlayername(sta().getString(key + ".noble.1playerM")).split(",");
							a1M = Arrays.asList(adel1M).contains(P.getName());
						}
						if(sta().getString(key + ".noble.1playerW").isEmpty() == false)
						{
							String[] adel1W = StringtoUUIDtoPlayername(sta().getString(key + ".noble.1playerW")).split(",");
							a1W = Arrays.asList(adel1W).contains(P.getName());
						}
						if(sta().getString(key + ".builder").isEmpty() == false)
						{
							String[] builder = StringtoUUIDtoPlayername(sta().getString(key + ".builder")).split(",");
							bu = Arrays.asList(builder).contains(P.getName());
						}
						if(sta().getString(key + ".broker").isEmpty() == false)
						{
							String[] broker = StringtoUUIDtoPlayername(sta().getString(key + ".broker")).split(",");
							br = Arrays.asList(broker).contains(P.getName());
						}
						if(sta().getString(key + ".travelguide").isEmpty() == false)
						{
							String[] travelguide = StringtoUUIDtoPlayername(sta().getString(key + ".travelguide")).split(",");
							tg = Arrays.asList(travelguide).contains(P.getName());
						}
						if(sta().getString(key + ".citizen").isEmpty() == false)
						{
							String[] citizen = StringtoUUIDtoPlayername(sta().getString(key + ".citizen")).split(",");
							ci = Arrays.asList(citizen).contains(P.getName());
						}
						// A first word equal to the state's name means teleport; otherwise it must
						// be "set" or an entry keyword.
						if(!name.equals(args[1]))
						{
							if(!args[1].equals("set"))
							{
								// Entry setting is for the owner or a vice owner. English or
								// German role words are stored as the English value under
								// warppoint.<n>.entry, and <n> is taken as typed.
								if(args[1].equals("eintritt") || args[1].equals("entry"))
								{
									if(ow || vo)
									{
										String entry = "";
										String warpzahl = args[2];
										if(args[3].equals("owner") || args[3].equals("eigentümer"))
										{
											entry = "owner";
										}
										else
										if(args[3].equals("viceowner") || args[3].equals("stellvertreter"))
										{
											entry = "viceowner";
										}
										else
										if(args[3].equals("mayor") || args[3].equals("bürgermeister"))
										{
											entry = "mayor";
										}
										else
										if(args[3].equals("noble5") || args[3].equals("adel5"))
										{
											entry = "noble5";
										}
										else
										if(args[3].equals("noble4") || args[3].equals("adel4"))
										{
											entry = "noble4";
										}
										else
										if(args[3].equals("noble3") || args[3].equals("adel3"))
										{
											entry = "noble3";
										}
										else
										if(args[3].equals("noble2") || args[3].equals("adel2"))
										{
											entry = "noble2";
										}
										else
										if(args[3].equals("noble1") || args[3].equals("adel1"))
										{
											entry = "noble1";
										}
										else
										if(args[3].equals("builder") || args[3].equals("baurechtler"))
										{
											entry = "builder";
										}
										else
										if(args[3].equals("broker") || args[3].equals("makler"))
										{
											entry = "broker";
										}
										else
										if(args[3].equals("travelguide") || args[3].equals("stadtführer"))
										{
											entry = "travelguide";
										}
										else
										if(args[3].equals("citizen") || args[3].equals("bürger"))
										{
											entry = "citizen";
										}
										else
										if(args[3].equals("all") || args[3].equals("alle"))
										{
											entry = "all";
										}
										else
										{
											P.sendMessage(tl(lg().getString("RS.state.warp.msg10")));
											return false;
										}
										// Example: "entry 0 adel3" stores noble3 at
										// warppoint.0.entry.
										sta().set(key + ".warppoint." + warpzahl + "." + "entry", entry);
										Main.getPlugin().saveState();
										P.sendMessage(tl(lg().getString("RS.state.warp.msg11").replaceAll("%warpnumber", warpzahl).replaceAll("%entry", entry)));
										return true;
									}
									else
									{
										P.sendMessage(tl(lg().getString("RS.msg1")));
										return false;
									}
								}
								else
								{
									P.sendMessage(tl(lg().getString("RS.state.warp.msg12")));
									return false;
								}
							}
							else
							if(args[2].equals("0"))
							{
								// Setting point 0 needs the warppoint0 expansion and exactly three
								// arguments: warp set 0.
								if(Arrays.asList(expa).contains("warppoint0") == false)
								{
									P.sendMessage(tl(lg().getString("RS.state.warp.msg9")));
									return false;
								}
								if(ow || vo)
								{
									if(args.length < 3)
									{
										P.sendMessage(tl(lg().getString("RS.state.warp.msg7")));
										return false;
									}
									else
									if(args.length == 3)
									{
										Location loc = P.getLocation();
										// The player's position is stored through the Plus
										// serializer, which getLocationPlus reads back when
										// teleporting.
										sta().set(key + ".warppoint.0.point", LocationUtils.setStringLocationPlus(loc));
										Main.getPlugin().saveState();
										P.sendMessage(tl(lg().getString("RS.state.warp.msg8")));
										return true;
									}
								}
								else
								{
									P.sendMessage(tl(lg().getString("RS.msg1")));
									return false;
								}
							}
							else
							if(args[2].equals("1"))
							{
								// Point 1 needs the warppoint1 expansion and a single-word name as
								// the fourth argument. Its confirmation text is fixed in the code
								// rather than taken from the language file.
								if(Arrays.asList(expa).contains("warppoint1") == false)
								{
									P.sendMessage(tl(lg().getString("RS.state.msg9")));
									return false;
								}
								if(ow || vo)
								{
									if(args.length < 4)
									{
										P.sendMessage(tl(lg().getString("RS.state.warp.msg7")));
										return false;
									}
									else
									if(args.length == 4)
									{
										Location loc = P.getLocation();
										String warpname = args[3];
										sta().set(key + ".warppoint.1.name", warpname);
										sta().set(key + ".warppoint.1.point", LocationUtils.setStringLocationPlus(loc));
										Main.getPlugin().saveState();
										P.sendMessage(tl("&2Warppoint &f" + warpname + " &2gesetzt!"));
										return true;
									}
								}
								else
								{
									P.sendMessage(tl(lg().getString("RS.msg1")));
									return false;
								}
							}
						}
						else
						{
							// Teleport: warp point 0 must be bought even when a named point is
							// requested.
							String statename = sta().getString(key + ".name");
							if(Arrays.asList(expa).contains("warppoint0") == false)
							{
								P.sendMessage(tl(lg().getString("RS.state.warp.msg6")));
								return false;
							}
							// With just the state name, the player goes to point 0 if the stored
							// entry rule admits them.
							if(args.length == 2)
							{
								String warppoint = sta().getString(key + ".warppoint." + "0" + ".point");
								Location warp0 = LocationUtils.getLocationPlus(warppoint);
								// Entry rules form a ladder in which each level admits its own
								// role and every role above it. The order is owner, vice owner,
								// mayor, nobles 5 to 1 of both genders, builder, broker, travel
								// guide and citizen, and "all" admits anyone. For example, noble3
								// admits owners, vice owners, mayors and nobles of ranks 5, 4 and
								// 3. An unrecognised value teleports nobody, and the command ends
								// with false.
								String entry = sta().getString(key + ".warppoint." + "0" + ".entry");
								if(entry.equals("owner"))
								{
									if(ow == false)
									{
										P.sendMessage(tl(lg().getString("RS.msg1")));
										return false;
									}
									// Teleport first, then send the confirmation with %statename.
									P.teleport(warp0);
									P.sendMessage(tl(lg().getString("RS.state.warp.msg2").replaceAll("%statename", statename)));
									return true;
								}
								else
								if(entry.equals("viceowner"))
								{
									if(ow || vo)
									{
										P.teleport(warp0);
										P.sendMessage(tl(lg().getString("RS.state.warp.msg2").replaceAll("%statename", statename)));
										return true;
									}
									else
									{
										P.sendMessage(tl(lg().getString("RS.msg1")));
										return false;
									}
								}
								else
								if(entry.equals("mayor"))
								{
									if(ow || vo || ma)
									{
										P.teleport(warp0);
										P.sendMessage(tl(lg().getString("RS.state.warp.msg2").replaceAll("%statename", statename)));
										return true;
									}
									else
									{
										P.sendMessage(tl(lg().getString("RS.msg1")));
										return false;
									}
								}
								else
								if(entry.equals("noble5"))
								{
									if(ow || vo || ma || a5M || a5W)
									{
										P.teleport(warp0);
										P.sendMessage(tl(lg().getString("RS.state.warp.msg2").replaceAll("%statename", statename)));
										return true;
									}
									else
									{
										P.sendMessage(tl(lg().getString("RS.msg1")));
										return false;
									}
								}
								else
								if(entry.equals("noble4"))
								{
									if(ow || vo || ma || a5M || a5W || a4M || a4W)
									{
										P.teleport(warp0);
										P.sendMessage(tl(lg().getString("RS.state.warp.msg2").replaceAll("%statename", statename)));
										return true;
									}
									else
									{
										P.sendMessage(tl(lg().getString("RS.msg1")));
										return false;
									}
								}
								else
								if(entry.equals("noble3"))
								{
									if(ow || vo || ma || a5M || a5W || a4M || a4W || a3M || a3W)
									{
										P.teleport(warp0);
										P.sendMessage(tl(lg().getString("RS.state.warp.msg2").replaceAll("%statename", statename)));
										return true;
									}
									else
									{
										P.sendMessage(tl(lg().getString("RS.msg1")));
										return false;
									}
								}
								else
								if(entry.equals("noble2"))
								{
									if(ow || vo || ma || a5M || a5W || a4M || a4W || a3M || a3W || a2M || a2W)
									{
										P.teleport(warp0);
										P.sendMessage(tl(lg().getString("RS.state.warp.msg2").replaceAll("%statename", statename)));
										return true;
									}
									else
									{
										P.sendMessage(tl(lg().getString("RS.msg1")));
										return false;
									}
								}
								else
								if(entry.equals("noble1"))
								{
									if(ow || vo || ma || a5M || a5W || a4M || a4W || a3M || a3W || a2M || a2W || a1M || a1W)
									{
										P.teleport(warp0);
										P.sendMessage(tl(lg().getString("RS.state.warp.msg2").replaceAll("%statename", statename)));
										return true;
									}
									else
									{
										P.sendMessage(tl(lg().getString("RS.msg1")));
										return false;
									}
								}
								else
								if(entry.equals("builder"))
								{
									if(ow || vo || ma || a5M || a5W || a4M || a4W || a3M || a3W || a2M || a2W || a1M || a1W || bu)
									{
										P.teleport(warp0);
										P.sendMessage(tl(lg().getString("RS.state.warp.msg2").replaceAll("%statename", statename)));
										return true;
									}
									else
									{
										P.sendMessage(tl(lg().getString("RS.msg1")));
										return false;
									}
								}
								else
								if(entry.equals("broker"))
								{
									if(ow || vo || ma || a5M || a5W || a4M || a4W || a3M || a3W || a2M || a2W || a1M || a1W || bu || br)
									{
										P.teleport(warp0);
										P.sendMessage(tl(lg().getString("RS.state.warp.msg2").replaceAll("%statename", statename)));
										return true;
									}
									else
									{
										P.sendMessage(tl(lg().getString("RS.msg1")));
										return false;
									}
								}
								else
								if(entry.equals("travelguide"))
								{
									if(ow || vo || ma || a5M || a5W || a4M || a4W || a3M || a3W || a2M || a2W || a1M || a1W || bu || br || tg)
									{
										P.teleport(warp0);
										P.sendMessage(tl(lg().getString("RS.state.warp.msg2").replaceAll("%statename", statename)));
										return true;
									}
									else
									{
										P.sendMessage(tl(lg().getString("RS.msg1")));
										return false;
									}
								}
								else
								if(entry.equals("citizen"))
								{
									if(ow || vo || ma || a5M || a5W || a4M || a4W || a3M || a3W || a2M || a2W || a1M || a1W || bu || br || tg || ci)
									{
										P.teleport(warp0);
										P.sendMessage(tl(lg().getString("RS.state.warp.msg2").replaceAll("%statename", statename)));
										return true;
									}
									else
									{
										P.sendMessage(tl(lg().getString("RS.msg1")));
										return false;
									}
								}
								else
								if(entry.equals("all"))
								{
									// "all" skips the role flags entirely.
									P.teleport(warp0);
									P.sendMessage(tl(lg().getString("RS.state.warp.msg2").replaceAll("%statename", statename)));
									return true;
								}
							}
							else
							if(args.length == 3)
							{
								// With a state name plus a point name: if warppoint1 is not bought
								// but warppoint2 is, the name is matched against point 2. If
								// neither is bought, nothing happens. Otherwise point 1 is used.
								if(Arrays.asList(expa).contains("warppoint1") == false)
								{
									if(Arrays.asList(expa).contains("warppoint2") == true)
									{
										String warppoint2 = sta().getString(key + ".warppoint." + "2" + ".point");
										Location warp2 = LocationUtils.getLocationPlus(warppoint2);
										String warpname2 = sta().getString(key + ".warppoint." + "2" + ".name");
										String entry2 = sta().getString(key + ".warppoint." + "2" + ".entry");
										// The point name must match exactly; a mismatch sends
										// warp.msg4.
										if(warpname2.equals(args[2]))
										{
											// Same entry ladder as for point 0, with msg3 naming
											// the point.
											if(entry2.equals("owner"))
											{
												if(ow == false)
												{
													P.sendMessage(tl(lg().getString("RS.msg1")));
													return false;
												}
												P.teleport(warp2);
												P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname2)));
												return true;
											}
											else
											if(entry2.equals("viceowner"))
											{
												if(ow || vo)
												{
													P.teleport(warp2);
													P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname2)));
													return true;
												}
												else
												{
													P.sendMessage(tl(lg().getString("RS.msg1")));
													return false;
												}
											}
											else
											if(entry2.equals("mayor"))
											{
												if(ow || vo || ma)
												{
													P.teleport(warp2);
													P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname2)));
													return true;
												}
												else
												{
													P.sendMessage(tl(lg().getString("RS.msg1")));
													return false;
												}
											}
											else
											if(entry2.equals("noble5"))
											{
												if(ow || vo || ma || a5M || a5W)
												{
													P.teleport(warp2);
													P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname2)));
													return true;
												}
												else
												{
													P.sendMessage(tl(lg().getString("RS.msg1")));
													return false;
												}
											}
											else
											if(entry2.equals("noble4"))
											{
												if(ow || vo || ma || a5M || a5W || a4M || a4W)
												{
													P.teleport(warp2);
													P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname2)));
													return true;
												}
												else
												{
													P.sendMessage(tl(lg().getString("RS.msg1")));
													return false;
												}
											}
											else
											if(entry2.equals("noble3"))
											{
												if(ow || vo || ma || a5M || a5W || a4M || a4W || a3M || a3W)
												{
													P.teleport(warp2);
													P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname2)));
													return true;
												}
												else
												{
													P.sendMessage(tl(lg().getString("RS.msg1")));
													return false;
												}
											}
											else
											if(entry2.equals("noble2"))
											{
												if(ow || vo || ma || a5M || a5W || a4M || a4W || a3M || a3W || a2M || a2W)
												{
													P.teleport(warp2);
													P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname2)));
													return true;
												}
												else
												{
													P.sendMessage(tl(lg().getString("RS.msg1")));
													return false;
												}
											}
											else
											if(entry2.equals("noble1"))
											{
												if(ow || vo || ma || a5M || a5W || a4M || a4W || a3M || a3W || a2M || a2W || a1M || a1W)
												{
													P.teleport(warp2);
													P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname2)));
													return true;
												}
												else
												{
													P.sendMessage(tl(lg().getString("RS.msg1")));
													return false;
												}
											}
											else
											if(entry2.equals("builder"))
											{
												if(ow || vo || ma || a5M || a5W || a4M || a4W || a3M || a3W || a2M || a2W || a1M || a1W || bu)
												{
													P.teleport(warp2);
													P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname2)));
													return true;
												}
												else
												{
													P.sendMessage(tl(lg().getString("RS.msg1")));
													return false;
												}
											}
											else
											if(entry2.equals("broker"))
											{
												if(ow || vo || ma || a5M || a5W || a4M || a4W || a3M || a3W || a2M || a2W || a1M || a1W || bu || br)
												{
													P.teleport(warp2);
													P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname2)));
													return true;
												}
												else
												{
													P.sendMessage(tl(lg().getString("RS.msg1")));
													return false;
												}
											}
											else
											if(entry2.equals("travelguide"))
											{
												if(ow || vo || ma || a5M || a5W || a4M || a4W || a3M || a3W || a2M || a2W || a1M || a1W || bu || br || tg)
												{
													P.teleport(warp2);
													P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname2)));
													return true;
												}
												else
												{
													P.sendMessage(tl(lg().getString("RS.msg1")));
													return false;
												}
											}
											else
											if(entry2.equals("citizen"))
											{
												if(ow || vo || ma || a5M || a5W || a4M || a4W || a3M || a3W || a2M || a2W || a1M || a1W || bu || br || tg || ci)
												{
													P.teleport(warp2);
													P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname2)));
													return true;
												}
												else
												{
													P.sendMessage(tl(lg().getString("RS.msg1")));
													return false;
												}
											}
											else
											if(entry2.equals("all"))
											{
												P.teleport(warp2);
												P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname2)));
												return true;
											}
										}
										else
										{
											P.sendMessage(tl(lg().getString("RS.state.warp.msg4")));
											return false;
										}
									}
								}
								else
								{
									// Point 1 uses the same exact name match and entry ladder.
									String warppoint1 = sta().getString(key + ".warppoint." + "1" + ".point");
									Location warp1 = LocationUtils.getLocationPlus(warppoint1);
									String warpname1 = sta().getString(key + ".warppoint." + "1" + ".name");
									String entry1 = sta().getString(key + ".warppoint." + "1" + ".entry");
									if(warpname1.equals(args[2]))
									{
										if(entry1.equals("owner"))
										{
											if(ow == false)
											{
												P.sendMessage(tl(lg().getString("RS.msg1")));
												return false;
											}
											P.teleport(warp1);
											P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname1)));
											return true;
										}
										else
										if(entry1.equals("viceowner"))
										{
											if(ow || vo)
											{
												P.teleport(warp1);
												P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname1)));
												return true;
											}
											else
											{
												P.sendMessage(tl(lg().getString("RS.msg1")));
												return false;
											}
										}
										else
										if(entry1.equals("mayor"))
										{
											if(ow || vo || ma)
											{
												P.teleport(warp1);
												P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname1)));
												return true;
											}
											else
											{
												P.sendMessage(tl(lg().getString("RS.msg1")));
												return false;
											}
										}
										else
										if(entry1.equals("noble5"))
										{
											if(ow || vo || ma || a5M || a5W)
											{
												P.teleport(warp1);
												P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname1)));
												return true;
											}
											else
											{
												P.sendMessage(tl(lg().getString("RS.msg1")));
												return false;
											}
										}
										else
										if(entry1.equals("noble4"))
										{
											if(ow || vo || ma || a5M || a5W || a4M || a4W)
											{
												P.teleport(warp1);
												P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname1)));
												return true;
											}
											else
											{
												P.sendMessage(tl(lg().getString("RS.msg1")));
												return false;
											}
										}
										else
										if(entry1.equals("noble3"))
										{
											if(ow || vo || ma || a5M || a5W || a4M || a4W || a3M || a3W)
											{
												P.teleport(warp1);
												P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname1)));
												return true;
											}
											else
											{
												P.sendMessage(tl(lg().getString("RS.msg1")));
												return false;
											}
										}
										else
										if(entry1.equals("noble2"))
										{
											if(ow || vo || ma || a5M || a5W || a4M || a4W || a3M || a3W || a2M || a2W)
											{
												P.teleport(warp1);
												P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname1)));
												return true;
											}
											else
											{
												P.sendMessage(tl(lg().getString("RS.msg1")));
												return false;
											}
										}
										else
										if(entry1.equals("noble1"))
										{
											if(ow || vo || ma || a5M || a5W || a4M || a4W || a3M || a3W || a2M || a2W || a1M || a1W)
											{
												P.teleport(warp1);
												P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname1)));
												return true;
											}
											else
											{
												P.sendMessage(tl(lg().getString("RS.msg1")));
												return false;
											}
										}
										else
										if(entry1.equals("builder"))
										{
											if(ow || vo || ma || a5M || a5W || a4M || a4W || a3M || a3W || a2M || a2W || a1M || a1W || bu)
											{
												P.teleport(warp1);
												P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname1)));
												return true;
											}
											else
											{
												P.sendMessage(tl(lg().getString("RS.msg1")));
												return false;
											}
										}
										else
										if(entry1.equals("broker"))
										{
											if(ow || vo || ma || a5M || a5W || a4M || a4W || a3M || a3W || a2M || a2W || a1M || a1W || bu || br)
											{
												P.teleport(warp1);
												P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname1)));
												return true;
											}
											else
											{
												P.sendMessage(tl(lg().getString("RS.msg1")));
												return false;
											}
										}
										else
										if(entry1.equals("travelguide"))
										{
											if(ow || vo || ma || a5M || a5W || a4M || a4W || a3M || a3W || a2M || a2W || a1M || a1W || bu || br || tg)
											{
												P.teleport(warp1);
												P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname1)));
												return true;
											}
											else
											{
												P.sendMessage(tl(lg().getString("RS.msg1")));
												return false;
											}
										}
										else
										if(entry1.equals("citizen"))
										{
											if(ow || vo || ma || a5M || a5W || a4M || a4W || a3M || a3W || a2M || a2W || a1M || a1W || bu || br || tg || ci)
											{
												P.teleport(warp1);
												P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname1)));
												return true;
											}
											else
											{
												P.sendMessage(tl(lg().getString("RS.msg1")));
												return false;
											}
										}
										else
										if(entry1.equals("all"))
										{
											P.teleport(warp1);
											P.sendMessage(tl(lg().getString("RS.state.warp.msg3").replaceAll("%statename", statename).replaceAll("%point", warpname1)));
											return true;
										}
									}
									else
									{
										P.sendMessage(tl(lg().getString("RS.state.warp.msg4")));
										return false;
									}
								}
							}
							else
							{
								// More than three arguments after warp.
								P.sendMessage(tl(lg().getString("RS.state.warp.msg5")));
								return false;
							}
						}
					}
					else
					{
						// The player lacks the rs.state.warp permission.
						P.sendMessage(tl(lg().getString("RS.msg1")));
						return false;
					}
				}
				else
				if(args[0].equals("") == false)
				{
					P.sendMessage(tl(lg().getString("RS.msg10")));
					return false;
				}
			}
			else if(cmd.getName().equalsIgnoreCase("states"))
			{
				// States lists, joined with commas, the names of the states whose keys are stored
				// for the player, up to 26 (i 0 to 25). Each key's name is read from the state
				// file.
				UUID uuid = P.getUniqueId();
				String uuidS = uuid.toString();
				if(ply().getString(uuidS + ".states") != null && !ply().getString(uuidS + ".states").isEmpty())
				{
					String state = ply().getString(uuidS + ".states");
					String[] stateID = state.split(",");
					String statenames = "";
					String names = "";
					for(int i = 0; i <= 25; i++)
					{
						String statename = sta().getString(stateID[i] + ".name");
						statenames += statename + ",";
						// The name is appended before the stop test, so the joined list ends at
						// the last key or after 26 names, and then the final comma is cut.
						if(statename == null || i == 25 || i == stateID.length - 1)
						{
							names = statenames.substring(0, statenames.length() - 1);
							break;
						}
					}
					// The header and text are fixed in the code, not taken from the language file.
					P.sendMessage(tl("&8[&cStates&8]: &7" + names));
					return true;
				}
				// The complement of the test above: no states are recorded.
				if(ply().getString(uuidS + ".states") == null || ply().getString(uuidS + ".states").isEmpty())
				{
					P.sendMessage(tl("&cDu besitzt keine States!"));
					return false;
				}
			}
		}
		else
		{
			// Goes to any sender type, console included.
			sender.sendMessage(tl(StringError));
			return false;
		}
		// Reached when a branch finishes without its own return.
		return false;
	}
	/**
	 * Conversion of a stored UUID string to a player name is delegated to Workshop.
	 */
	public String StringtoUUIDtoPlayername(String path)
	{
		return Workshop.StringtoUUIDtoPlayername(path);
	}
	/**
	 * Looks the name up among online players through Bukkit.getPlayer and returns that player's
	 * UUID as a string. It returns null when nobody online matches, which callers report as an
	 * unknown player.
	 */
	public String PlayernametoUUIDtoString(String player)
	{
		Player p = Bukkit.getPlayer(player);
		if(p == null)
		{
			return null;
		}
		UUID puuid = p.getUniqueId();
		String PLAYER = puuid.toString();
		return PLAYER;
	}
}
