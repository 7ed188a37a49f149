/*
 * Handles the estate chat commands and the wooden-axe corner selection for a Bukkit plugin that
 * keeps states and their estates in YAML configurations reached through Main. onInteract stores
 * two block corners per player in static maps. The add subcommand later reads those corners,
 * checks their size and any overlap, and writes a new numbered entry under the state's objects
 * section. The other subcommands look up the estate at the player's current location through the
 * Workshop lookups and check the caller's role in that state. They then change status, price,
 * occupant and citizen fields and save through Main. The status codes 0 to 5 written by announce
 * and purchase decide which later subcommands are allowed on an estate.
 */
package de.oblevo.risingstatedev.main;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Serves as both CommandExecutor and Listener. The corner maps are static, so a selection made
 * through any instance is visible to the add subcommand of any other instance.
 */
public class CMDEstate implements CommandExecutor, Listener
{
	//Selected corner points per player
	private static HashMap<Player, Location> point1 = new HashMap<Player, Location>();
	/**
	 * Holds the right-click corner, set under the one-second cooldown in onInteract. The add
	 * subcommand needs an entry in both maps for the player.
	 */
	private static HashMap<Player, Location> point2 = new HashMap<Player, Location>();
	
	/**
	 * Gives the in-memory state configuration. Each branch below follows its set calls with
	 * Main.getPlugin().saveState().
	 */
	public YamlConfiguration sta()
	{
		return Main.getPlugin().getStaY();
	}
	
	/**
	 * Gives the player configuration, keyed by UUID string. The estate path a player holds is
	 * stored under <uuid>.estate and is saved with savePlayers.
	 */
	public YamlConfiguration ply()
	{
		return Main.getPlugin().getPlaY();
	}
	
	/**
	 * Gives the Vault economy used for has, withdrawPlayer and the plural currency name in the
	 * purchase branches.
	 */
	public Economy eco()
	{
		return Main.getEcononomy();
	}
	
	/**
	 * Turns & color codes into Minecraft color codes, so "&cNo" becomes "No" in red. Every
	 * language message passes through it before it is sent.
	 */
	public String tl(String msg)
	{
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	
	/**
	 * Gives the language configuration. Every message key used here, such as RS.estate.add.msg2,
	 * is read from it.
	 */
	public YamlConfiguration lg()
	{
		return Main.getPlugin().Language();
	}
	
	public String lgSt()
	{
		return Main.getPlugin().LanguageString();
	}

	//cooldown
	private HashMap<String, Long> cooldown = new HashMap<String, Long>();

	
	/**
	 * Dispatches first on the command name and then on args[0], which names a subcommand in German
	 * or English. Each branch sends a language message and returns true on success or false
	 * otherwise. When false is returned and the command defines usage text in plugin.yml, Bukkit
	 * also sends that text. Only players are served; any other sender reaches the final return
	 * false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args)
	{
		if(sender instanceof Player)
		{
			Player P = (Player) sender;
			if(cmd.getName().equalsIgnoreCase("estate")
					|| cmd.getName().equalsIgnoreCase("grundstueck")
					|| cmd.getName().equalsIgnoreCase("gs"))
			{
				if(args.length == 0)
				{
					// Without a subcommand, only the general help line is sent.
					P.sendMessage(tl(lg().getString("RS.estate.other.msg1")));
					return false;
				}
				// The add subcommand turns the two axe corners into a new estate of the kind named
				// in args[1]. It needs the rs.gs.add permission, the player standing inside a
				// state, and the caller being that state's owner, a vice-owner or a mayor.
				if(args[0].equalsIgnoreCase("anlegen")
						|| args[0].equalsIgnoreCase("add")
						|| args[0].equalsIgnoreCase("create"))
				{
					if(P.hasPermission("rs.gs.add"))
					{
						//Both corners must be selected
						if(point1.containsKey(P) && point2.containsKey(P))
						{
							Location firstCorner = point1.get(P);
							Location secondCorner = point2.get(P);
							double X1 = firstCorner.getX();
							double Y1 = firstCorner.getY();
							double Z1 = firstCorner.getZ();
							double X2 = secondCorner.getX();
							double Y2 = secondCorner.getY();
							double Z2 = secondCorner.getZ();
							// Edge lengths count blocks inclusively. Corners at x 10 and x 14 give
							// 14 - 10 + 1 = 5. Equal coordinates leave the length at 0, so a
							// selection that is flat on any axis fails the minimum below.
							double lenX = 0;
							double lenY = 0;
							double lenZ = 0;
							if(X1 < X2)
							{
								lenX = X2-X1+1;
							}else if(X1 > X2)
							{
								lenX = X1-X2+1;
							}
							if(Y1 < Y2)
							{
								lenY = Y2-Y1+1;
							}else if(Y1 > Y2)
							{
								lenY = Y1-Y2+1;
							}
							if(Z1 < Z2)
							{
								lenZ = Z2-Z1+1;
							}else if(Z1 > Z2)
							{
								lenZ = Z1-Z2+1;
							}
							if(lenX < 0)
							{
								lenX = -lenX;
							}
							if(lenY < 0)
							{
								lenY = -lenY;
							}
							if(lenZ < 0)
							{
								lenZ = -lenZ;
							}
							// Each edge must span at least 5 blocks. A 5x5x4 box is refused with
							// msg2; a 5x5x5 box passes.
							if(lenX < 5 || lenY < 5 || lenZ < 5)
							{
								P.sendMessage(tl(lg().getString("RS.estate.add.msg2")));
								return false;
							}
							// The location lookups use the player's own position, not the selected
							// corners. Element 0 is read as the in-state flag, 1 as the state key,
							// 2 as the in-estate flag and 3, in other branches, as the estate id.
							// Regular, farm, trade and safe estates each have their own lookup and
							// their own key.
							Location hloc = P.getLocation();
							String[] estateInfo = Workshop.inStateEstate(hloc);
							String inState = estateInfo[0];
							String key = estateInfo[1];
							String inEstate = estateInfo[2];
							String[] farmInfo = Workshop.inStateFarmEstate(hloc);
							String keyF = farmInfo[1];
							String inEstateF = farmInfo[2];
							String[] tradeInfo = Workshop.inStateTradeEstate(hloc);
							String keyH = tradeInfo[1];
							String inEstateH = tradeInfo[2];
							String[] safeInfo = Workshop.inStateSafeEstate(hloc);
							String keyS = safeInfo[1];
							String inEstateS = safeInfo[2];
							
							// Roles are checked against the state found by the regular lookup.
							// This holds even when a farm, trade or safe estate is then written
							// under that lookup's own key.
							if(inState.equals("true"))
							{
								String playername = P.getName();
								// The owner is compared by name after the stored value is
								// converted. Vice-owner and mayor values are converted the same
								// way and then split on commas, so each field may list several
								// people.
								String owner = StringtoUUIDtoPlayername(sta().getString(key + ".owner"));
								String viceowner = "";
								String mayor = "";
								boolean viceownerB = false;
								boolean mayorB = false;
								// An empty viceowner or mayor entry skips that check and leaves
								// its flag false. The field must exist, since isEmpty is called on
								// its value.
								if(!sta().getString(key + ".viceowner").isEmpty())
								{
									viceowner = StringtoUUIDtoPlayername(sta().getString(key + ".viceowner"));
									String[] viceowner2 = viceowner.split(",");
									viceownerB = (Arrays.asList(viceowner2).contains(playername));
								}
								if(!sta().getString(key + ".mayor").isEmpty())
								{
									mayor = StringtoUUIDtoPlayername(sta().getString(key + ".mayor"));
									String[] mayor2 = mayor.split(",");
									mayorB = (Arrays.asList(mayor2).contains(playername));
								}
								if(owner.equals(playername) || viceownerB || mayorB)
								{
									// args[1] picks the estate kind. Without it, only msg3 is
									// shown.
									if(args.length < 2)
									{
										P.sendMessage(tl(lg().getString("RS.estate.add.msg3")));
										return false;
									}
									if(args[1].equalsIgnoreCase("gs")
											|| args[1].equalsIgnoreCase("grundstück")
											|| args[1].equalsIgnoreCase("estate"))
									{
										// Counts ids from slot 0 up to the first missing one, so
										// count is both the number of leading slots in use and the
										// index of the first free slot. With max 3 and ids at 0, 1
										// and 2, count is 3, which passes count <= max, and the
										// new estate goes to slot 3. With slots 0 to 3 all used,
										// count is 4 and msg7 is sent. If slot 1 was deleted,
										// count stops at 1 and slot 1 is reused. A missing max
										// reads as 0, which allows one entry at slot 0.
										int max = sta().getInt(key +".objects.gs.max");
										int count = 0;
										for(int cd = 0; cd <= max ; cd++)
										{
											if(sta().getString(key + ".objects" + ".gs." + cd + ".id") == null)
											{
												break;
											} else if(sta().getString(key + ".objects" + ".gs." + cd + ".id") != null)
											{
												count++;
											}
										}
										
										if(count <= max)
										{
											if(args.length < 2)
											{
												P.sendMessage(tl(lg().getString("RS.estate.add.msg3")));
												return false;
											}
											String gsType = "gs";
											String dot = ".";
											String objectsKey = "objects";
											// Refuses when the player stands in an existing estate
											// of any kind. The checks run farm first, then trade,
											// safe and regular, each with its own message.
											if(inEstateF.equals("true"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.add.msg21")));
												return false;
											} else if(inEstateH.equals("true"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.add.msg22")));
												return false;
											} else if(inEstateS.equals("true"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.add.msg23")));
												return false;
											} else if(inEstate.equals("true"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.add.msg4")));
												return false;
											} else
											{
												// Only an explicit "false" in-estate flag reaches
												// the write. Any other value falls through to the
												// final return false.
												if(inEstate.equals("false"))
												{
													// A new regular estate gets its slot number as both
													// id and name, status and restatus 0, zero prices
													// and period, and no occupant or roommates. Both
													// corners are stored as strings through
													// LocationUtils.
													sta().set(key + dot + objectsKey + dot + gsType + dot + count + ".id", String.valueOf(count));
													sta().set(key + dot + objectsKey + dot + gsType + dot + count + ".name", String.valueOf(count));
													sta().set(key + dot + objectsKey + dot + gsType + dot + count + ".location.1", LocationUtils.setStringLocation(point1.get(P)));
													sta().set(key + dot + objectsKey + dot + gsType + dot + count + ".location.2", LocationUtils.setStringLocation(point2.get(P)));
													sta().set(key + dot + objectsKey + dot + gsType + dot + count + ".status", 0);
													sta().set(key + dot + objectsKey + dot + gsType + dot + count + ".restatus", 0);
													sta().set(key + dot + objectsKey + dot + gsType + dot + count + ".rentvalue", 0);
													sta().set(key + dot + objectsKey + dot + gsType + dot + count + ".buyvalue", 0);
													sta().set(key + dot + objectsKey + dot + gsType + dot + count + ".timevalue", 0);
													sta().set(key + dot + objectsKey + dot + gsType + dot + count + ".timestamp", 0);
													sta().set(key + dot + objectsKey + dot + gsType + dot + count + ".occupant", "");
													sta().set(key + dot + objectsKey + dot + gsType + dot + count + ".roommate", "");
													Main.getPlugin().saveState();
													P.sendMessage(tl(lg().getString("RS.estate.add.msg5")));
													return true;
												}
											}
										} else
										{
											P.sendMessage(tl(lg().getString("RS.estate.add.msg7")));
											return false;
										}
									} else if(args[1].equalsIgnoreCase("fgs")
											|| args[1].equalsIgnoreCase("farmgrundstück")
											|| args[1].equalsIgnoreCase("farmestate"))
									{
										// Farm estates use the farm lookup's key and the fgs max,
										// with the same first-gap counting as regular estates.
										int max = sta().getInt(keyF +".objects.fgs.max");
										int count = 0;
										for(int cd = 0; cd <= max ; cd++)
										{
											if(sta().getString(keyF + ".objects" + ".fgs." + cd + ".id") == null)
											{
												break;
											} else if(sta().getString(keyF + ".objects" + ".fgs." + cd + ".id") != null)
											{
												count++;
											}
										}
										
										if(count <= max)
										{
											if(args.length < 2)
											{
												P.sendMessage(tl(lg().getString("RS.estate.add.msg9")));
												return false;
											}
											String gsType = "fgs";
											String dot = ".";
											String objectsKey = "objects";
											// Runs the same overlap refusals as for regular
											// estates, but in a different order, with the farm
											// flag checked last.
											if(inEstateH.equals("true"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.add.msg22")));
												return false;
											} else if(inEstateS.equals("true"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.add.msg23")));
												return false;
											} else if(inEstate.equals("true"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.add.msg4")));
												return false;
											} else if(inEstateF.equals("true"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.add.msg21")));
												return false;
											} else
											{
												if(inEstateF.equals("false"))
												{
													// A farm entry holds only id, name, both corners and
													// an empty blacklist. It has no status, prices or
													// occupant, which is why info shows only size data
													// for it.
													sta().set(keyF + dot + objectsKey + dot + gsType + dot + count + ".id", String.valueOf(count));
													sta().set(keyF + dot + objectsKey + dot + gsType + dot + count + ".name", String.valueOf(count));
													sta().set(keyF + dot + objectsKey + dot + gsType + dot + count + ".location.1", LocationUtils.setStringLocation(point1.get(P)));
													sta().set(keyF + dot + objectsKey + dot + gsType + dot + count + ".location.2", LocationUtils.setStringLocation(point2.get(P)));
													sta().set(keyF + dot + objectsKey + dot + gsType + dot + count + ".blacklist", "");
													Main.getPlugin().saveState();
													P.sendMessage(tl(lg().getString("RS.estate.add.msg11")));
													return true;
												}
											}
										} else
										{
											P.sendMessage(tl(lg().getString("RS.estate.add.msg12")));
											return false;
										}
									} else if(args[1].equalsIgnoreCase("hgs")
											|| args[1].equalsIgnoreCase("tgs")
											|| args[1].equalsIgnoreCase("handelsgrundstück")
											|| args[1].equalsIgnoreCase("tradeestate"))
									{
										// Trade estates accept hgs as well as tgs but are always
										// stored under tgs, using the trade lookup's key and max.
										int max = sta().getInt(keyH +".objects.tgs.max");
										int count = 0;
										for(int cd = 0; cd <= max ; cd++)
										{
											if(sta().getString(keyH + ".objects" + ".tgs." + cd + ".id") == null)
											{
												break;
											} else if(sta().getString(keyH + ".objects" + ".tgs." + cd + ".id") != null)
											{
												count++;
											}
										}
										
										if(count <= max)
										{
											if(args.length < 2)
											{
												P.sendMessage(tl(lg().getString("RS.estate.add.msg13")));
												return false;
											}
											String tgsType = "tgs";
											String dot = ".";
											String objectsKey = "objects";
											if(inEstateF.equals("true"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.add.msg21")));
												return false;
											} else if(inEstateS.equals("true"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.add.msg23")));
												return false;
											}else if(inEstate.equals("true"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.add.msg4")));
												return false;
											} else if(inEstateH.equals("true"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.add.msg22")));
												return false;
											} else
											{
												if(inEstateH.equals("false"))
												{
													// Trade entries carry the same status, rent, sale,
													// occupant and roommate fields as regular estates,
													// all starting at 0 or empty.
													sta().set(keyH + dot + objectsKey + dot + tgsType + dot + count + ".id", String.valueOf(count));
													sta().set(keyH + dot + objectsKey + dot + tgsType + dot + count + ".name", String.valueOf(count));
													sta().set(keyH + dot + objectsKey + dot + tgsType + dot + count + ".location.1", LocationUtils.setStringLocation(point1.get(P)));
													sta().set(keyH + dot + objectsKey + dot + tgsType + dot + count + ".location.2", LocationUtils.setStringLocation(point2.get(P)));
													sta().set(keyH + dot + objectsKey + dot + tgsType + dot + count + ".status", 0);
													sta().set(keyH + dot + objectsKey + dot + tgsType + dot + count + ".restatus", 0);
													sta().set(keyH + dot + objectsKey + dot + tgsType + dot + count + ".rentvalue", 0);
													sta().set(keyH + dot + objectsKey + dot + tgsType + dot + count + ".buyvalue", 0);
													sta().set(keyH + dot + objectsKey + dot + tgsType + dot + count + ".timevalue", 0);
													sta().set(keyH + dot + objectsKey + dot + tgsType + dot + count + ".timestamp", 0);
													sta().set(keyH + dot + objectsKey + dot + tgsType + dot + count + ".occupant", "");
													sta().set(keyH + dot + objectsKey + dot + tgsType + dot + count + ".roommate", "");
													Main.getPlugin().saveState();
													P.sendMessage(tl(lg().getString("RS.estate.add.msg15")));
													return true;
												}
											}
										} else
										{
											P.sendMessage(tl(lg().getString("RS.estate.add.msg16")));
											return false;
										}
									}else if(args[1].equalsIgnoreCase("sgs")
											|| args[1].equalsIgnoreCase("safegrundstück")
											|| args[1].equalsIgnoreCase("safeestate"))
									{
										// Safe estates use the safe lookup's key and the sgs max,
										// with the same first-gap counting.
										int max = sta().getInt(keyS +".objects.sgs.max");
										int count = 0;
										for(int cd = 0; cd <= max ; cd++)
										{
											if(sta().getString(keyS + ".objects" + ".sgs." + cd + ".id") == null)
											{
												break;
											} else if(sta().getString(keyS + ".objects" + ".sgs." + cd + ".id") != null)
											{
												count++;
											}
										}
										
										if(count <= max)
										{
											if(args.length < 2)
											{
												P.sendMessage(tl(lg().getString("RS.estate.add.msg17")));
												return false;
											}
											String sgsType = "sgs";
											String dot = ".";
											String objectsKey = "objects";
											if(inEstateF.equals("true"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.add.msg21")));
												return false;
											} else if(inEstateH.equals("true"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.add.msg22")));
												return false;
											}else if(inEstate.equals("true"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.add.msg4")));
												return false;
											} else if(inEstateS.equals("true"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.add.msg23")));
												return false;
											} else
											{
												if(inEstateS.equals("false"))
												{
													// A safe entry gets only a status 0 besides id, name
													// and corners. The info branch maps safe statuses 0
													// and 1 to their own texts.
													sta().set(keyS + dot + objectsKey + dot + sgsType + dot + count + ".id", String.valueOf(count));
													sta().set(keyS + dot + objectsKey + dot + sgsType + dot + count + ".name", String.valueOf(count));
													sta().set(keyS + dot + objectsKey + dot + sgsType + dot + count + ".location.1", LocationUtils.setStringLocation(point1.get(P)));
													sta().set(keyS + dot + objectsKey + dot + sgsType + dot + count + ".location.2", LocationUtils.setStringLocation(point2.get(P)));
													sta().set(keyS + dot + objectsKey + dot + sgsType + dot + count + ".status", 0);
													Main.getPlugin().saveState();
													P.sendMessage(tl(lg().getString("RS.estate.add.msg19")));
													return true;
												}
											}
										} else
										{
											P.sendMessage(tl(lg().getString("RS.estate.add.msg20")));
											return false;
										}
									}else
									{
										// An unknown estate kind in args[1] gets msg6.
										P.sendMessage(tl(lg().getString("RS.estate.add.msg6")));
										return false;
									}
								} else {
									// The caller is neither owner, vice-owner nor mayor of the
									// state.
									P.sendMessage(tl(lg().getString("RS.estate.add.msg8")));
									return false;
								}
							} else
							{
								// The player stands outside every state.
								P.sendMessage(tl(lg().getString("RS.msg7")));
								return false;
							}
						} else
						{
							// One or both corners have not yet been selected with the axe.
							P.sendMessage(tl(lg().getString("RS.estate.add.msg1")));
							return false;
						}
					} else if(!P.hasPermission("rs.gs.add"))
					{
						P.sendMessage(tl(lg().getString("RS.msg1")));
						return false;
					}
					
				} else if(args[0].equalsIgnoreCase("löschen")
						|| args[0].equalsIgnoreCase("loeschen")
						|| args[0].equalsIgnoreCase("delete"))
				{
					// Deletes only a regular estate at the player's position, and only while it is
					// unoccupied. Statuses 0 to 3 remove the whole slot node, while 4 and 5 are
					// refused with msg3. Removing the node frees its slot, and the next add fills
					// it because add counts up to the first missing id.
					if(P.hasPermission("rs.gs.delete"))
					{
						Location hloc = P.getLocation();
						String[] estateInfo = Workshop.inStateEstate(hloc);
						String inState = estateInfo[0];
						String key = estateInfo[1];
						String inEstate = estateInfo[2];
						// Element 3 is the id of the regular estate that contains the position. It
						// is used to build the objects.gs.<id> path.
						String estateId = estateInfo[3];
						if(!inState.equals("true"))
						{
							P.sendMessage(tl(lg().getString("RS.msg7")));
							return false;
						}
						String playername = P.getName();
						String owner = StringtoUUIDtoPlayername(sta().getString(key + ".owner"));
						String viceowner = "";
						String mayor = "";
						boolean viceownerB = false;
						boolean mayorB = false;
						if(!sta().getString(key + ".viceowner").isEmpty())
						{
							viceowner = StringtoUUIDtoPlayername(sta().getString(key + ".viceowner"));
							String[] viceowner2 = viceowner.split(",");
							viceownerB = (Arrays.asList(viceowner2).contains(playername));
						}
						if(!sta().getString(key + ".mayor").isEmpty())
						{
							mayor = StringtoUUIDtoPlayername(sta().getString(key + ".mayor"));
							String[] mayor2 = mayor.split(",");
							mayorB = (Arrays.asList(mayor2).contains(playername));
						}

						if(owner.equals(playername) || viceownerB || mayorB)
						{
							if(args.length < 2)
							{
								P.sendMessage(tl(lg().getString("RS.estate.delete.msg1")));
								return false;
							} else if(args.length >= 2)
							{
								// Only the gs kind can be deleted here; any other kind gets msg4.
								if(args[1].equalsIgnoreCase("gs")
										|| args[1].equalsIgnoreCase("grundstück")
										|| args[1].equalsIgnoreCase("estate"))
								{
									String gsType = "gs";
									String dot = ".";
									String objectsKey = "objects";
									if(inEstate.equals("true"))
									{
										// Status is read as an int and turned back into text, so a
										// missing status reads as "0" and counts as deletable.
										String status = Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".status"));
										if(status.equals("0") || status.equals("1") || status.equals("2") || status.equals("3"))
										{
											sta().set(key + dot + objectsKey + dot + gsType + dot + estateId, null);
											Main.getPlugin().saveState();
											P.sendMessage(tl(lg().getString("RS.estate.delete.msg2")));
											return true;
										} else if(status.equals("4") || status.equals("5"))
										{
											P.sendMessage(tl(lg().getString("RS.estate.delete.msg3")));
											return false;
										}
									} else if(inEstate.equals("false"))
									{
										P.sendMessage(tl(lg().getString("RS.msg12")));
										return false;
									}
								} else
								{
									P.sendMessage(tl(lg().getString("RS.estate.delete.msg4")));
									return false;
								}
							}
						} else
						{
							P.sendMessage(tl(lg().getString("RS.msg1")));
							return false;
						}
					} else
					{
						P.sendMessage(tl(lg().getString("RS.msg1")));
						return false;
					}
				} else if(args[0].equalsIgnoreCase("enteignen")
						|| args[0].equalsIgnoreCase("expropriate"))
				{
					// Frees a bought estate (status 5) when its occupant's last join was 45 or
					// more days ago. The status falls back to restatus, occupant and timestamp are
					// cleared, the occupant is removed from the state's citizen list, and their
					// player entry loses its estate. A rented estate (status 4) gets msg2, and an
					// unoccupied one (0, 1 or 3) gets msg1.
					if(P.hasPermission("rs.gs.expropriate"))
					{
						Location hloc = P.getLocation();
						String[] estateInfo = Workshop.inStateEstate(hloc);
						String inState = estateInfo[0];
						String key = estateInfo[1];
						String inEstate = estateInfo[2];
						String estateId = estateInfo[3];
						String target = "";
						if(inState.equals("true"))
						{
							String uuidS = P.getUniqueId().toString();	
							String playername = P.getName();
							// Here the owner is matched against the raw stored UUID, while add and
							// delete compare converted names.
							String owner = (sta().getString(key + ".owner"));
							String viceowner = "";
							String mayor = "";
							boolean ownerB = false;
							boolean viceownerB = false;
							boolean mayorB = false;
							if(owner.equals(uuidS))
							{
								ownerB = true;
							}
							if(!sta().getString(key + ".viceowner").isEmpty())
							{
								viceowner = StringtoUUIDtoPlayername(sta().getString(key + ".viceowner"));
								String[] viceowner2 = viceowner.split(",");
								viceownerB = (Arrays.asList(viceowner2).contains(playername));
							}
							if(!sta().getString(key + ".mayor").isEmpty())
							{
								mayor = StringtoUUIDtoPlayername(sta().getString(key + ".mayor"));
								String[] mayor2 = mayor.split(",");
								mayorB = (Arrays.asList(mayor2).contains(playername));
							}
							if(ownerB || viceownerB || mayorB)
							{
								String gsType = "gs";
								String dot = ".";
								String objectsKey = "objects";
								if(inEstate.equals("true"))
								{
									String status = Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".status"));
									if(status.equals("0") || status.equals("1") || status.equals("3"))
									{
										P.sendMessage(tl(lg().getString("RS.estate.expropriate.msg1")));
										return false;
									} else if(status.equals("4"))
									{
										P.sendMessage(tl(lg().getString("RS.estate.expropriate.msg2")));
										return false;
									} else if(status.equals("5"))
									{
										// From here on, uuidS holds the occupant's UUID rather
										// than the caller's. The player file is read and cleared
										// with it.
										uuidS = sta().getString(key + dot + objectsKey + dot + gsType + dot + estateId + ".occupant");
										Date now = new Date();
										// Both times use second precision. Formatting the current
										// time and parsing it again drops its milliseconds, so
										// both dates are compared at the same precision.
										SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
										String nowS = sdf.format(now).toString();
										String LasttimeOn = ply().getString(uuidS + ".lastjoin");
										Date startTime = null;
										// lastjoin must be in the dd-MM-yyyy HH:mm:ss format. If
										// parsing fails, only the stack trace is printed and the
										// date stays null.
										try {
											startTime = sdf.parse(LasttimeOn);
										} catch (ParseException e1) {
											e1.printStackTrace();
										}
										Date now2 = null;
										try {
											now2 = sdf.parse(nowS);
										} catch (ParseException e) {
											e.printStackTrace();
										}
										long duration = now2.getTime() - startTime.getTime();
										// toDays truncates. A gap of 45 days and 23 hours counts
										// as 45 and qualifies; 44 days and 23 hours counts as 44
										// and does not.
										long days = TimeUnit.MILLISECONDS.toDays(duration);
										if(days >= 45)
										{
											// restatus holds the offer state to return to. A value
											// outside 0 to 3 leaves the status at 5.
											String restatus = Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".restatus"));
											sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".timestamp", 0);
											sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".occupant", "");
											if(restatus.equals("0"))
											{
												sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".status", 0);
											} else if(restatus.equals("1"))
											{
												sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".status", 1);
											} else if(restatus.equals("2"))
											{
												sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".status", 2);
											} else if(restatus.equals("3"))
											{
												sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".status", 3);
											}
											Main.getPlugin().saveState();
											
											target = uuidS;
											// With "a,b,c" and target b, a and c are copied as
											// "a,c,", and the final comma is cut to give "a,c".
											// The write, the save and msg3 happen once, at the
											// last copied index. An empty list splits into one
											// empty entry and is written back as "".
											String[] citizens2 = sta().getString(key + ".citizen").split(",");
											String citizen = "";
											//Rebuild the citizen list without the target, at most 76 entries
											for(int count = 0; count <= 75 && count < citizens2.length; count++)
											{
												if(!citizens2[count].equals(target))
												{
													citizen = citizen + citizens2[count] + ",";
												}
												if(count == 75 || count == citizens2.length - 1)
												{
													if(!citizen.isEmpty())
													{
														citizen = citizen.substring(0, citizen.length()-1);
													}
													sta().set(key + ".citizen", citizen);
													Main.getPlugin().saveState();
													P.sendMessage(tl(lg().getString("RS.estate.expropriate.msg3").replaceAll("%player", StringtoUUIDtoPlayername(uuidS))));
													break;
												}
											}
											// After telling the caller the estate and state names,
											// the code empties the former occupant's estate entry.
											// Purchase refuses a non-empty entry, so this lets
											// that player rent or buy again.
											P.sendMessage(tl(lg().getString("RS.estate.expropriate.msg4").replace("%estatename", sta().getString(key + dot + objectsKey + dot + gsType +dot + estateId + ".name")).replaceAll("%statename", sta().getString(key + ".name"))));
											ply().set(uuidS + ".estate", "");
											Main.getPlugin().savePlayers();
											return true;
										} else if(days < 45)
										{
											// Not yet long enough: msg5 shows the elapsed whole
											// days, with the language file's color and day unit
											// filled in.
											String dd = lg().getString("RS.time.days");
											String cl = lg().getString("RS.time.color");
											P.sendMessage(tl(lg().getString("RS.estate.expropriate.msg5").replaceAll("%cl", cl).replaceAll("%days", String.valueOf(days)).replaceAll("%dd", dd)));
											return false;
										}
									}
								} else if(inEstate.equals("false"))
								{
									P.sendMessage(tl(lg().getString("RS.msg12")));
									return false;
								}
							} else if(!ownerB || !viceownerB || !mayorB)
							{
								// Reached only when none of the three role flags is set.
								P.sendMessage(tl(lg().getString("RS.msg1")));
								return false;
							}
						} else
						{
							P.sendMessage(tl(lg().getString("RS.msg7")));
							return false;
						}
					} else
					{
						P.sendMessage(tl(lg().getString("RS.msg1")));
						return false;
					}
				} else if(args[0].equalsIgnoreCase("verlassen")
						|| args[0].equalsIgnoreCase("leave")
						|| args[0].equalsIgnoreCase("exit"))
				{
					// Lets the occupant of the regular estate at their position give it up. The
					// arguments must be exactly the subcommand plus yes or ja. A bare subcommand
					// shows the warning and the confirmation hint, another word gives msg6, and
					// more words fall through to false.
					if(P.hasPermission("rs.gs.leave"))
					{
						Location hloc = P.getLocation();
						if(args.length == 1)
						{
							P.sendMessage(tl(lg().getString("RS.estate.leave.msg1")));
							P.sendMessage(tl(lg().getString("RS.estate.leave.msg2")));
							return false;
						} else if (args.length == 2)
						{
							if(!args[1].equalsIgnoreCase("ja")
									&& !args[1].equalsIgnoreCase("yes"))
							{
								P.sendMessage(tl(lg().getString("RS.estate.leave.msg6")));
								return false;
							} else
							{
								String[] estateInfo = Workshop.inStateEstate(hloc);
								String inState = estateInfo[0];
								String key = estateInfo[1];
								String inEstate = estateInfo[2];
								String estateId = estateInfo[3];
								if(!inState.equals("true"))
								{
									P.sendMessage(tl(lg().getString("RS.msg7")));
									return false;
								} else
								{
									String gsType = "gs";
									String dot = ".";
									String objectsKey = "objects";
									// Status is read with getString and compared as the text "0"
									// to "3". Any other value, including 4 and 5, goes on to the
									// occupant check.
									String status = sta().getString(key + dot + objectsKey + dot + gsType + dot + estateId + ".status");
									if(inEstate.equals("true"))
									{
										if(status.equals("0") || status.equals("1") || status.equals("2") || status.equals("3"))
										{
											P.sendMessage(tl(lg().getString("RS.estate.leave.msg3")));
											return false;
										} else
										{
											String uuid = sta().getString(key + dot + objectsKey + dot + gsType + dot + estateId + ".occupant");
											String uuidS = P.getPlayer().getUniqueId().toString();
											// Only the recorded occupant may leave; anyone else
											// gets msg5.
											if(uuidS.equals(uuid))
											{
												// Uses the same reset as expropriate: the status
												// returns to restatus, and the occupant and
												// timestamp are cleared.
												String restatus = Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".restatus"));
												sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".timestamp", 0);
												sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".occupant", "");
												if(restatus.equals("0"))
												{
													sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".status", 0);
												} else if(restatus.equals("1"))
												{
													sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".status", 1);
												} else if(restatus.equals("2"))
												{
													sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".status", 2);
												} else if(restatus.equals("3"))
												{
													sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".status", 3);
												}
												Main.getPlugin().saveState();
												
												String citizen = "";
												String citizenText = sta().getString(key + ".citizen");
												String[] citizen2 = sta().getString(key + ".citizen").split(",");
												// A list without a comma holds at most one entry and
												// is cleared outright. Otherwise the loop copies
												// every entry except the player's, so "x,<uuid>,y"
												// becomes "x,y".
												if(citizenText.contains(","))
												{
													//Rebuild the citizen list without the leaving player, at most 76 entries
													for(int count = 0; count <= 75 && count < citizen2.length; count++)
													{
														if(!citizen2[count].equals(uuidS))
														{
															citizen = citizen + citizen2[count] + ",";
														}
														if(count == 75 || count == citizen2.length - 1)
														{
															if(!citizen.isEmpty())
															{
																citizen = citizen.substring(0, citizen.length()-1);
															}
															sta().set(key + ".citizen", citizen);
															Main.getPlugin().saveState();
															break;
														}
													}
												} else
												{
													sta().set(key + ".citizen", "");
													Main.getPlugin().saveState();
												}
												
												P.sendMessage(tl(lg().getString("RS.estate.leave.msg4").replace("%estatename", sta().getString(key + dot + objectsKey + dot + gsType +dot + estateId + ".name")).replaceAll("%statename", sta().getString(key + ".name"))));
												// Clearing the player's estate entry allows a later
												// rent or buy, which requires that entry to be
												// empty.
												ply().set(uuidS + ".estate", "");
												Main.getPlugin().savePlayers();
												return true;
											} else if(!uuidS.equals(uuid))
											{
												P.sendMessage(tl(lg().getString("RS.estate.leave.msg5")));
												return false;
											}
										}
									} else if(inEstate.equals("false"))
									{
										P.sendMessage(tl(lg().getString("RS.msg12")));
										return false;
									}
								}
							}
						}
					} else
					{
						P.sendMessage(tl(lg().getString("RS.msg1")));
						return false;
					}
				} else if(args[0].equalsIgnoreCase("benennen")
						|| args[0].equalsIgnoreCase("name"))
				{
					// Sets the regular estate's name to args[1], so only one word is used and
					// later words are ignored. Success sends no message. The name later appears in
					// info, estates and purchase messages.
					if(P.hasPermission("rs.gs.name"))
					{
						Location hloc = P.getLocation();
						String[] estateInfo = Workshop.inStateEstate(hloc);
						String inState = estateInfo[0];
						String key = estateInfo[1];
						String inEstate = estateInfo[2];
						String estateId = estateInfo[3];
						if(!inState.equals("true"))
						{
							P.sendMessage(tl(lg().getString("RS.msg7")));
							return false;
						}
						String playername = P.getName();
						String uuidS = P.getUniqueId().toString();
						boolean ownerB = false;
						boolean viceownerB = false;
						boolean mayorB = false;
						// In this and the later subcommands, the owner is matched by raw UUID,
						// while vice-owners and mayors are matched by converted name.
						if(sta().getString(key + ".owner").equals(uuidS))
						{
							ownerB = true;
						}
						if(!sta().getString(key + ".viceowner").isEmpty())
						{
							String viceowner = StringtoUUIDtoPlayername(sta().getString(key + ".viceowner"));
							String[] viceowner2 = viceowner.split(",");
							viceownerB = (Arrays.asList(viceowner2).contains(playername));
						}
						if(!sta().getString(key + ".mayor").isEmpty())
						{
							String mayor = StringtoUUIDtoPlayername(sta().getString(key + ".mayor"));
							String[] mayor2 = mayor.split(",");
							mayorB = (Arrays.asList(mayor2).contains(playername));
						}

						if(ownerB || viceownerB || mayorB)
						{
							if(inState.equals("true"))
							{
								String gsType = "gs";
								String dot = ".";
								String objectsKey = "objects";
								if(inEstate.equals("true"))
								{
									if(args.length < 2)
									{
										P.sendMessage(tl(lg().getString("RS.estate.name.msg1")));
										return false;
									} else
									{
										String name = args[1];
										sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".name", name );
										Main.getPlugin().saveState();
										return true;
									}
								} else if(inEstate.equals("false"))
								{
									P.sendMessage(tl(lg().getString("RS.msg12")));
									return false;
								}
							} else if(inState.equals("false"))
							{
								P.sendMessage(tl(lg().getString("RS.msg7")));
								return false;
							}
						} else
						{
							P.sendMessage(tl(lg().getString("RS.msg1")));
							return false;
						}
					} else
					{
						P.sendMessage(tl(lg().getString("RS.msg1")));
						return false;
					}
				} else if(args[0].equalsIgnoreCase("ausschreiben")
						|| args[0].equalsIgnoreCase("announce"))
				{
					// announce takes a kind (rent, sell or both) and yes or no. With fewer than
					// three arguments, the three usage lines are sent. An unknown kind in args[1]
					// falls through to return false without any message.
					if(args.length < 3)
					{
						P.sendMessage(tl(lg().getString("RS.estate.announce.msg6")));
						P.sendMessage(tl(lg().getString("RS.estate.announce.msg12")));
						P.sendMessage(tl(lg().getString("RS.estate.announce.msg19")));
						return false;
					}
					if(args[1].equalsIgnoreCase("vermieten")
							|| args[1].equalsIgnoreCase("rent"))
					{
						// Rent offers need rs.gs.lease. yes opens or updates the offer, no
						// withdraws it.
						if(P.hasPermission("rs.gs.lease"))
						{
							if(args[2].equalsIgnoreCase("ja")
									|| args[2].equalsIgnoreCase("yes"))
							{
								Location hloc = P.getLocation();
								String[] estateInfo = Workshop.inStateEstate(hloc);
								String inState = estateInfo[0];
								String key = estateInfo[1];
								String inEstate = estateInfo[2];
								String estateId = estateInfo[3];
								if(!inState.equals("true"))
								{
									P.sendMessage(tl(lg().getString("RS.msg7")));
									return false;
								}
								String playername = P.getName();
								String uuidS = P.getUniqueId().toString();
								boolean ownerB = false;
								boolean viceownerB = false;
								boolean mayorB = false;
								if(sta().getString(key + ".owner").equals(uuidS))
								{
									ownerB = true;
								}
								if(!sta().getString(key + ".viceowner").isEmpty())
								{
									String viceowner = StringtoUUIDtoPlayername(sta().getString(key + ".viceowner"));
									String[] viceowner2 = viceowner.split(",");
									viceownerB = (Arrays.asList(viceowner2).contains(playername));
								}
								if(!sta().getString(key + ".mayor").isEmpty())
								{
									String mayor = StringtoUUIDtoPlayername(sta().getString(key + ".mayor"));
									String[] mayor2 = mayor.split(",");
									mayorB = (Arrays.asList(mayor2).contains(playername));
								}
	
								if(ownerB || viceownerB || mayorB)
								{
									if(inState.equals("true"))
									{
										String gsType = "gs";
										String dot = ".";
										String objectsKey = "objects";
										if(inEstate.equals("true"))
										{
											// args[3] is the rent and must be digits with an
											// optional decimal part: "20" and "20.5" pass, "-5"
											// and ".5" do not. args[4], the period, must be whole
											// digits. More than five arguments pass this test but
											// match no branch and return false.
											if(args.length < 5 || !args[3].matches("\\d+(\\.\\d+)?") || !args[4].matches("\\d+"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.announce.msg1")));
												return false;
											} else if(args.length == 5)
											{
												// Occupied estates (status 4 or 5) keep their state.
												// Statuses 0 to 3 all become 1, so announcing rent
												// on an estate offered for sale (2) replaces the
												// sale offer instead of making it 3.
												String status = Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".status"));
												String valueS = args[3];
												double value = Double.parseDouble(valueS);
												String timevalueS = args[4];
												int timevalue = Integer.parseInt(timevalueS);
												if(status.equals("4") || status.equals("5"))
												{
													Main.getPlugin().saveState();
													P.sendMessage(tl(lg().getString("RS.estate.announce.msg2")));
													return false;
												} else if(status.equals("0") || status.equals("1") || status.equals("2") || status.equals("3"))
												{
													sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".status", 1);
													sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".rentvalue", value);
													sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".timevalue", timevalue);
													Main.getPlugin().saveState();
													P.sendMessage(tl(lg().getString("RS.estate.announce.msg3")));
													return true;
												}
											}
										} else if(inEstate.equals("false"))
										{
											P.sendMessage(tl(lg().getString("RS.msg12")));
											return false;
										}
									} else if(inState.equals("false"))
									{
										P.sendMessage(tl(lg().getString("RS.msg7")));
										return false;
									}
								} else
								{
									P.sendMessage(tl(lg().getString("RS.msg1")));
									return false;
								}
							} else if(args[2].equalsIgnoreCase("nein")
									|| args[2].equalsIgnoreCase("no"))
							{
								Location hloc = P.getLocation();
								String[] estateInfo = Workshop.inStateEstate(hloc);
								String inState = estateInfo[0];
								String key = estateInfo[1];
								String inEstate = estateInfo[2];
								String estateId = estateInfo[3];
								if(!inState.equals("true"))
								{
									P.sendMessage(tl(lg().getString("RS.msg7")));
									return false;
								}
								String playername = P.getName();
								String uuidS = P.getUniqueId().toString();
								boolean ownerB = false;
								boolean viceownerB = false;
								boolean mayorB = false;
								if(sta().getString(key + ".owner").equals(uuidS))
								{
									ownerB = true;
								}
								if(!sta().getString(key + ".viceowner").isEmpty())
								{
									String viceowner = StringtoUUIDtoPlayername(sta().getString(key + ".viceowner"));
									String[] viceowner2 = viceowner.split(",");
									viceownerB = (Arrays.asList(viceowner2).contains(playername));
								}
								if(!sta().getString(key + ".mayor").isEmpty())
								{
									String mayor = StringtoUUIDtoPlayername(sta().getString(key + ".mayor"));
									String[] mayor2 = mayor.split(",");
									mayorB = (Arrays.asList(mayor2).contains(playername));
								}
	
								if(ownerB || viceownerB || mayorB)
								{
									if(inState.equals("true"))
									{
										String gsType = "gs";
										String dot = ".";
										String objectsKey = "objects";
										if(inEstate.equals("true"))
										{
											String status = Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".status"));
											if(status.equals("4") || status.equals("5"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.announce.msg4")));
												return false;
											} else if(status.equals("0") || status.equals("1") || status.equals("2") || status.equals("3"))
											{
												// Withdrawing the rent sets status 0 and zeroes the
												// rent and period but leaves buyvalue. An estate
												// offered for both (3) therefore also loses its sale
												// status.
												sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".status", 0);
												sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".rentvalue", 0);
												sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".timevalue", 0);
												Main.getPlugin().saveState();
												P.sendMessage(tl(lg().getString("RS.estate.announce.msg5")));
												return true;
											}
										} else if(inEstate.equals("false"))
										{
											P.sendMessage(tl(lg().getString("RS.msg12")));
											return false;
										}
									} else if(inState.equals("false"))
									{
										P.sendMessage(tl(lg().getString("RS.msg7")));
										return false;
									}
								} else
								{
									P.sendMessage(tl(lg().getString("RS.msg1")));
									return false;
								}
							} else
							{
								P.sendMessage(tl(lg().getString("RS.estate.announce.msg6")));
								return false;
							}
						} else
						{
							P.sendMessage(tl(lg().getString("RS.msg1")));
							return false;
						}
					} else if(args[1].equalsIgnoreCase("verkaufen")
							|| args[1].equalsIgnoreCase("sell"))
					{
						// Sale offers need rs.gs.sell and follow the same yes/no pattern as rent
						// offers.
						if(P.hasPermission("rs.gs.sell"))
						{
							if(args[2].equalsIgnoreCase("ja")
									|| args[2].equalsIgnoreCase("yes"))
							{
								Location hloc = P.getLocation();
								String[] estateInfo = Workshop.inStateEstate(hloc);
								String inState = estateInfo[0];
								String key = estateInfo[1];
								String inEstate = estateInfo[2];
								String estateId = estateInfo[3];
								if(!inState.equals("true"))
								{
									P.sendMessage(tl(lg().getString("RS.msg7")));
									return false;
								}
								String playername = P.getName();
								String uuidS = P.getUniqueId().toString();
								boolean ownerB = false;
								boolean viceownerB = false;
								boolean mayorB = false;
								if(sta().getString(key + ".owner").equals(uuidS))
								{
									ownerB = true;
								}
								if(!sta().getString(key + ".viceowner").isEmpty())
								{
									String viceowner = StringtoUUIDtoPlayername(sta().getString(key + ".viceowner"));
									String[] viceowner2 = viceowner.split(",");
									viceownerB = (Arrays.asList(viceowner2).contains(playername));
								}
								if(!sta().getString(key + ".mayor").isEmpty())
								{
									String mayor = StringtoUUIDtoPlayername(sta().getString(key + ".mayor"));
									String[] mayor2 = mayor.split(",");
									mayorB = (Arrays.asList(mayor2).contains(playername));
								}
	
								if(ownerB || viceownerB || mayorB)
								{
									if(inState.equals("true"))
									{
										String gsType = "gs";
										String dot = ".";
										String objectsKey = "objects";
										if(inEstate.equals("true"))
										{
											// The price must be digits with optional decimals, and
											// there must be exactly four arguments; extra words
											// end in return false.
											if(args.length < 4 || !args[3].matches("\\d+(\\.\\d+)?"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.announce.msg7")));
												return false;
											} else if(args.length == 4)
											{
												String status = Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".status"));
												String valueS = args[3];
												double value = Double.parseDouble(valueS);
												if(status.equals("4") || status.equals("5"))
												{
													// On an occupied estate the new price is still
													// stored and saved, but the status stays 4 or 5. The
													// caller gets msg8 and msg9, and the method returns
													// false.
													sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".buyvalue", value);
													Main.getPlugin().saveState();
													P.sendMessage(tl(lg().getString("RS.estate.announce.msg8")));
													P.sendMessage(tl(lg().getString("RS.estate.announce.msg9")));
													return false;
												} else if(status.equals("0") || status.equals("1") || status.equals("2") || status.equals("3"))
												{
													// Statuses 0 to 3 become 2, so an existing rent
													// offer (1 or 3) gives way to a pure sale offer
													// while rentvalue stays stored.
													sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".status", 2);
													sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".buyvalue", value);
													P.sendMessage(tl(lg().getString("RS.estate.announce.msg10")));
													Main.getPlugin().saveState();
													return true;
												}
											}
										} else if(inEstate.equals("false"))
										{
											P.sendMessage(tl(lg().getString("RS.msg12")));
											return false;
										}
									} else if(inState.equals("false"))
									{
										P.sendMessage(tl(lg().getString("RS.msg7")));
										return false;
									}
								} else
								{
									P.sendMessage(tl(lg().getString("RS.msg1")));
									return false;
								}
							} else if(args[2].equalsIgnoreCase("nein")
									|| args[2].equalsIgnoreCase("no"))
							{
								Location hloc = P.getLocation();
								String[] estateInfo = Workshop.inStateEstate(hloc);
								String inState = estateInfo[0];
								String key = estateInfo[1];
								String inEstate = estateInfo[2];
								String estateId = estateInfo[3];
								if(!inState.equals("true"))
								{
									P.sendMessage(tl(lg().getString("RS.msg7")));
									return false;
								}
								String playername = P.getName();
								String uuidS = P.getUniqueId().toString();
								boolean ownerB = false;
								boolean viceownerB = false;
								boolean mayorB = false;
								if(sta().getString(key + ".owner").equals(uuidS))
								{
									ownerB = true;
								}
								if(!sta().getString(key + ".viceowner").isEmpty())
								{
									String viceowner = StringtoUUIDtoPlayername(sta().getString(key + ".viceowner"));
									String[] viceowner2 = viceowner.split(",");
									viceownerB = (Arrays.asList(viceowner2).contains(playername));
								}
								if(!sta().getString(key + ".mayor").isEmpty())
								{
									String mayor = StringtoUUIDtoPlayername(sta().getString(key + ".mayor"));
									String[] mayor2 = mayor.split(",");
									mayorB = (Arrays.asList(mayor2).contains(playername));
								}
	
								if(ownerB || viceownerB || mayorB)
								{
									if(inState.equals("true"))
									{
										String gsType = "gs";
										String dot = ".";
										String objectsKey = "objects";
										if(inEstate.equals("true"))
										{
											String status = Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".status"));
											if(status.equals("4") || status.equals("5"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.announce.msg4")));
												return false;
											} else if(status.equals("0") || status.equals("1") || status.equals("2") || status.equals("3"))
											{
												// Withdrawing the sale resets status and buyvalue to
												// 0, which also ends a rent offer that was made
												// through both.
												sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".status", 0);
												sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".buyvalue", 0);
												P.sendMessage(tl(lg().getString("RS.estate.announce.msg11")));
												Main.getPlugin().saveState();
												return true;
											}
										} else if(inEstate.equals("false"))
										{
											P.sendMessage(tl(lg().getString("RS.msg12")));
											return false;
										}
									} else if(inState.equals("false"))
									{
										P.sendMessage(tl(lg().getString("RS.msg7")));
										return false;
									}
								} else
								{
									P.sendMessage(tl(lg().getString("RS.msg1")));
									return false;
								}
							} else
							{
								P.sendMessage(tl(lg().getString("RS.estate.announce.msg12")));
								return false;
							}
						} else
						{
							P.sendMessage(tl(lg().getString("RS.msg1")));
							return false;
						}
					} else if(args[1].equalsIgnoreCase("beides")
							|| args[1].equalsIgnoreCase("both"))
					{
						// Offering both needs both the lease and the sell permission.
						if(P.hasPermission("rs.gs.lease")
								&& P.hasPermission("rs.gs.sell"))
						{
							if(args[2].equalsIgnoreCase("ja")
									|| args[2].equalsIgnoreCase("yes"))
							{
								Location hloc = P.getLocation();
								String[] estateInfo = Workshop.inStateEstate(hloc);
								String inState = estateInfo[0];
								String key = estateInfo[1];
								String inEstate = estateInfo[2];
								String estateId = estateInfo[3];
								if(!inState.equals("true"))
								{
									P.sendMessage(tl(lg().getString("RS.msg7")));
									return false;
								}
								String playername = P.getName();
								String uuidS = P.getUniqueId().toString();
								boolean ownerB = false;
								boolean viceownerB = false;
								boolean mayorB = false;
								if(sta().getString(key + ".owner").equals(uuidS))
								{
									ownerB = true;
								}
								if(!sta().getString(key + ".viceowner").isEmpty())
								{
									String viceowner = StringtoUUIDtoPlayername(sta().getString(key + ".viceowner"));
									String[] viceowner2 = viceowner.split(",");
									viceownerB = (Arrays.asList(viceowner2).contains(playername));
								}
								if(!sta().getString(key + ".mayor").isEmpty())
								{
									String mayor = StringtoUUIDtoPlayername(sta().getString(key + ".mayor"));
									String[] mayor2 = mayor.split(",");
									mayorB = (Arrays.asList(mayor2).contains(playername));
								}
	
								if(ownerB || viceownerB || mayorB)
								{
									if(inState.equals("true"))
									{
										String gsType = "gs";
										String dot = ".";
										String objectsKey = "objects";
										if(inEstate.equals("true"))
										{
											// Needs six arguments: the rent (decimal), the period
											// (whole number) and the price (decimal). The second
											// test only catches more than six, since fewer already
											// failed the first.
											if(args.length < 6 || !args[3].matches("\\d+(\\.\\d+)?") || !args[4].matches("\\d+") || !args[5].matches("\\d+(\\.\\d+)?"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.announce.msg13")));
												return false;
											} else if(args.length != 6)
											{
												P.sendMessage(tl(lg().getString("RS.estate.announce.msg17")));
												return false;
											}
											P.sendMessage("5");
											String status = Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".status"));
											String rentvalueS = args[3];
											double rentvalue = Double.parseDouble(rentvalueS);
											String timevalueS = args[4];
											int timevalue = Integer.parseInt(timevalueS);
											String buyvalueS = args[5];
											double buyvalue = Double.parseDouble(buyvalueS);
											if(status.equals("4") || status.equals("5"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.announce.msg14")));
												P.sendMessage(tl(lg().getString("RS.estate.announce.msg15")));
												return false;
											} else if(status.equals("0") || status.equals("1") || status.equals("2") || status.equals("3"))
											{
												// Status 3 marks both offers at once, with all three
												// values stored.
												sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".status", 3);
												sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".rentvalue", rentvalue);
												sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".timevalue", timevalue);
												sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".buyvalue", buyvalue);
												Main.getPlugin().saveState();
												P.sendMessage(tl(lg().getString("RS.estate.announce.msg16")));
												return true;
											}
										} else if(inEstate.equals("false"))
										{
											P.sendMessage(tl(lg().getString("RS.msg12")));
											return false;
										}
									} else if(inState.equals("false"))
									{
										P.sendMessage(tl(lg().getString("RS.msg7")));
										return false;
									}
								} else
								{
									P.sendMessage(tl(lg().getString("RS.msg1")));
									return false;
								}
							} else if(args[2].equalsIgnoreCase("nein")
									|| args[2].equalsIgnoreCase("no"))
							{
								Location hloc = P.getLocation();
								String[] estateInfo = Workshop.inStateEstate(hloc);
								String inState = estateInfo[0];
								String key = estateInfo[1];
								String inEstate = estateInfo[2];
								String estateId = estateInfo[3];
								if(!inState.equals("true"))
								{
									P.sendMessage(tl(lg().getString("RS.msg7")));
									return false;
								}
								String playername = P.getName();
								String uuidS = P.getUniqueId().toString();
								boolean ownerB = false;
								boolean viceownerB = false;
								boolean mayorB = false;
								if(sta().getString(key + ".owner").equals(uuidS))
								{
									ownerB = true;
								}
								if(!sta().getString(key + ".viceowner").isEmpty())
								{
									String viceowner = StringtoUUIDtoPlayername(sta().getString(key + ".viceowner"));
									String[] viceowner2 = viceowner.split(",");
									viceownerB = (Arrays.asList(viceowner2).contains(playername));
								}
								if(!sta().getString(key + ".mayor").isEmpty())
								{
									String mayor = StringtoUUIDtoPlayername(sta().getString(key + ".mayor"));
									String[] mayor2 = mayor.split(",");
									mayorB = (Arrays.asList(mayor2).contains(playername));
								}
	
								if(ownerB || viceownerB || mayorB)
								{
									if(inState.equals("true"))
									{
										String gsType = "gs";
										String dot = ".";
										String objectsKey = "objects";
										if(inEstate.equals("true"))
										{
											String status = Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".status"));
											if(status.equals("4") || status.equals("5"))
											{
												P.sendMessage(tl(lg().getString("RS.estate.announce.msg4")));
												return false;
											} else if(status.equals("0") || status.equals("1") || status.equals("2") || status.equals("3"))
											{
												// Withdrawing both resets the status and all three
												// values to 0.
												sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".status", 0);
												sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".rentvalue", 0);
												sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".timevalue", 0);
												sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".buyvalue", 0);
												P.sendMessage(tl(lg().getString("RS.estate.announce.msg18")));
												Main.getPlugin().saveState();
												return true;
											}
										} else if(inEstate.equals("false"))
										{
											P.sendMessage(tl(lg().getString("RS.msg12")));
											return false;
										}
									} else if(inState.equals("false"))
									{
										P.sendMessage(tl(lg().getString("RS.msg7")));
										return false;
									}
								} else
								{
									P.sendMessage(tl(lg().getString("RS.msg1")));
									return false;
								}
							} else
							{
								P.sendMessage(tl(lg().getString("RS.estate.announce.msg19")));
								return false;
							}
						} else
						{
							P.sendMessage(tl(lg().getString("RS.msg1")));
							return false;
						}
					}
					
				}else if(args[0].equalsIgnoreCase("erwerben")
						|| args[0].equalsIgnoreCase("purchase"))
				{
					// purchase takes rent or buy, then yes or ja, then optionally the amount.
					// Three arguments show the price; a fourth must equal it exactly as text.
					if(args.length < 3)
					{
						P.sendMessage(tl(lg().getString("RS.estate.purchase.msg14")));
						return false;
					}
					//Erwerben
					if(args[1].equalsIgnoreCase("mieten")
							|| args[1].equalsIgnoreCase("rent"))
					{
						if(P.hasPermission("rs.gs.rent"))
						{
							if(args[2].equalsIgnoreCase("ja")
									|| args[2].equalsIgnoreCase("yes"))
							{
								Location hloc = P.getLocation();
								String[] estateInfo = Workshop.inStateEstate(hloc);
								String inState = estateInfo[0];
								String key = estateInfo[1];
								String inEstate = estateInfo[2];
								String estateId = estateInfo[3];
								if(!inState.equals("true"))
								{
									P.sendMessage(tl(lg().getString("RS.msg7")));
									return false;
								}
								String playername = P.getName();
								String uuidS = P.getUniqueId().toString();
								boolean ownerB = false;
								boolean viceownerB = false;
								// Owners and vice-owners of the state may not rent; mayors are not
								// checked here.
								if(sta().getString(key + ".owner").equals(uuidS))
								{
									ownerB = true;
								}
								if(!sta().getString(key + ".viceowner").isEmpty())
								{
									String viceowner = StringtoUUIDtoPlayername(sta().getString(key + ".viceowner"));
									String[] viceowner2 = viceowner.split(",");
									viceownerB = (Arrays.asList(viceowner2).contains(playername));
								}
	
								if(ownerB || viceownerB)
								{
									P.sendMessage(tl(lg().getString("RS.msg13")));
									return false;
								} else if(!ownerB || !viceownerB)
								{
									if(inState.equals("true"))
									{
										String gsType = "gs";
										String dot = ".";
										String objectsKey = "objects";
										if(inEstate.equals("true"))
										{
											// A player can hold only one estate at a time, so a
											// non-empty estate entry in the player file blocks
											// renting. The entry must exist, since isEmpty is
											// called on it.
											String plystate = ply().getString(uuidS + ".estate");
											if(!plystate.isEmpty())
											{
												P.sendMessage(tl(lg().getString("RS.msg14")));
												return false;
											} else
											{
												String status = Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".status"));
												// rentvalue is read with getInt and compared as its
												// integer text. For a stored 20 the player must type
												// "20"; "20.0" does not match.
												int rentvalue = sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".rentvalue");
												String rentvalueS = Integer.toString(rentvalue);
												String timevalue = Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".timevalue"));
												// The balance check comes before the status checks.
												// A player short of money gets msg4 even for an
												// estate that is not offered at all.
												if(eco().has(P, rentvalue))
												{
													if(status.equals("0"))
													{
														P.sendMessage(tl(lg().getString("RS.estate.purchase.msg1")));
														return false;
													} else if(status.equals("1"))
													{
														// Status 1 is a rent offer. Three arguments show the
														// price, four with the exact amount complete the
														// rental, and any other count gives msg5.
														if(args.length == 3)
														{
															P.sendMessage(tl(lg().getString("RS.estate.purchase.msg2").replaceAll("%rentvalue", String.valueOf(rentvalue))));
															return false;
														} else if(args.length != 4)
														{
															P.sendMessage(tl(lg().getString("RS.estate.purchase.msg5")));
															return false;
														} else
														{
															if(!args[3].equals(rentvalueS))
															{
																P.sendMessage(tl(lg().getString("RS.estate.purchase.msg2").replaceAll("%rentvalue", String.valueOf(rentvalue))));
																return false;
															} else
															{
																Date now = new Date();
																SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
																// Payment path: the rent leaves the player's Vault
																// balance and is added to the state's account. The
																// estate becomes status 4, with today's date as
																// dd-MM-yyyy and the player as occupant. The
																// player's UUID is also appended to the
																// comma-separated citizen list, so "a" becomes
																// "a,<uuid>".
																eco().withdrawPlayer(P, rentvalue);
																double oldaccount = sta().getDouble(key +".account");
																double newaccount = oldaccount + rentvalue;
																sta().set(key + ".account", newaccount);
																sta().set(key + dot + objectsKey + dot + gsType  + dot + estateId + ".status", 4);
																sta().set(key + dot + objectsKey + dot + gsType  + dot + estateId +  ".timestamp", sdf.format(now).toString());
																sta().set(key + dot + objectsKey + dot + gsType  + dot + estateId +  ".occupant", uuidS);
																String citizens = sta().getString(key + ".citizen");
																if(citizens.isEmpty()){
																	sta().set(key + ".citizen", uuidS);
																} else if(!citizens.isEmpty())
																{
																	sta().set(key + ".citizen", citizens + "," + uuidS);
																}
																Main.getPlugin().saveState();
																P.sendMessage(tl(lg().getString("RS.estate.purchase.msg3").replace("%estatename", sta().getString(key + dot + objectsKey + dot + gsType + dot + estateId + ".name")).replaceAll("%statename", sta().getString(key + ".name")).replaceAll("%rentvalue", String.valueOf(rentvalue)).replaceAll("%ecnp", eco().currencyNamePlural())));
																P.sendMessage(tl(lg().getString("RS.estate.purchase.msg4").replaceAll("%timevalue", timevalue)));
												
																//Playerfile
																if(ply().getString(uuidS) == null)
																{
																	// Both branches store the same path,
																	// key.objects.gs.<id>, whether or not the player
																	// already has an entry. The estates command splits
																	// this path to find the state.
																	ply().set(uuidS + ".estate", key + dot + objectsKey + dot + gsType + dot + estateId);
																	Main.getPlugin().savePlayers();
																	return true;
																} else if(ply().getString(uuidS) != null)
																{
																	ply().set(uuidS + ".estate", key + dot + objectsKey + dot + gsType + dot + estateId);
																	Main.getPlugin().savePlayers();
																	return true;
																}
															}
														}
													} else if(status.equals("2"))
													{
														P.sendMessage(tl(lg().getString("RS.estate.purchase.msg6")));
														return false;
													} else if(status.equals("3"))
													{
														// Status 3 means rent and sale are both offered.
														// Renting works the same way, but a fifth argument
														// gives no message and returns false.
														if(args.length == 3)
														{
															P.sendMessage(tl(lg().getString("RS.estate.purchase.msg2").replaceAll("%rentvalue", String.valueOf(rentvalue))));
															return false;
														} else if(args.length == 4)
														{
															if(args[3].equals(rentvalueS))
															{
																Date now = new Date();
																SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
																eco().withdrawPlayer(P, rentvalue);
																double oldaccount = sta().getDouble(key +".account");
																double newaccount = oldaccount + rentvalue;
																sta().set(key + ".account", newaccount);
																sta().set(key + dot + objectsKey + dot + gsType  + dot + estateId + ".status", 4);
																sta().set(key + dot + objectsKey + dot + gsType  + dot + estateId +  ".timestamp", sdf.format(now).toString());
																sta().set(key + dot + objectsKey + dot + gsType  + dot + estateId +  ".occupant", uuidS);
																String citizens = sta().getString(key + ".citizen");
																sta().set(key + ".citizen", citizens.isEmpty() ? uuidS : citizens + "," + uuidS);
																Main.getPlugin().saveState();
																P.sendMessage(tl(lg().getString("RS.estate.purchase.msg3").replace("%estatename", sta().getString(key + dot + objectsKey + dot + gsType + dot + estateId + ".name")).replaceAll("%statename", sta().getString(key + ".name")).replaceAll("%rentvalue", String.valueOf(rentvalue)).replaceAll("%ecnp", eco().currencyNamePlural())));
																P.sendMessage(tl(lg().getString("RS.estate.purchase.msg4").replaceAll("%timevalue", timevalue)));
											
																//Playerfile
																if(ply().getString(uuidS) == null)
																{
																	ply().set(uuidS + ".estate", key + dot + objectsKey + dot + gsType + dot + estateId);
																	Main.getPlugin().savePlayers();
																	return true;
																} else if(ply().getString(uuidS) != null)
																{
																	ply().set(uuidS + ".estate", key + dot + objectsKey + dot + gsType + dot + estateId);
																	Main.getPlugin().savePlayers();
																	return true;
																}
															}else if(!args[3].equals(rentvalueS))
															{
																P.sendMessage(tl(lg().getString("RS.estate.purchase.msg2").replaceAll("%rentvalue", String.valueOf(rentvalue))));
																return false;
															}
														}
													} else if(status.equals("4"))
													{
														// The estate is already rented (4) or bought (5).
														P.sendMessage(tl(lg().getString("RS.estate.purchase.msg7")));
														return false;
													} else if(status.equals("5"))
													{
														P.sendMessage(tl(lg().getString("RS.estate.purchase.msg8")));
														return false;
													}
												} else if(!eco().has(P, rentvalue))
												{
													P.sendMessage(tl(lg().getString("RS.msg4")));
													return false;
												}
											}
										} else if(inEstate.equals("false"))
										{
											P.sendMessage(tl(lg().getString("RS.msg12")));
											return false;
										}
									} else if(inState.equals("false"))
									{
										P.sendMessage(tl(lg().getString("RS.msg7")));
										return false;
									}
								}
							} else
							{
								P.sendMessage(tl(lg().getString("RS.estate.purchase.msg9")));
								return false;
							}
						} else
						{
							P.sendMessage(tl(lg().getString("RS.msg1")));
							return false;
						}
					} else if(args[1].equalsIgnoreCase("kaufen")
							|| args[1].equalsIgnoreCase("buy"))
					{
						// Buying needs rs.gs.buy and mirrors the rent flow, writing status 5
						// instead of 4.
						if(P.hasPermission("rs.gs.buy"))
						{
							if(args[2].equalsIgnoreCase("ja")
									|| args[2].equalsIgnoreCase("yes"))
							{
								Location hloc = P.getLocation();
								String[] estateInfo = Workshop.inStateEstate(hloc);
								String inState = estateInfo[0];
								String key = estateInfo[1];
								String inEstate = estateInfo[2];
								String estateId = estateInfo[3];
								if(!inState.equals("true"))
								{
									P.sendMessage(tl(lg().getString("RS.msg7")));
									return false;
								}
								String playername = P.getName();
								String uuidS = P.getUniqueId().toString();
								boolean ownerB = false;
								boolean viceownerB = false;
								if(sta().getString(key + ".owner").equals(uuidS))
								{
									ownerB = true;
								}
								if(!sta().getString(key + ".viceowner").isEmpty()) 
								{
									String viceowner = StringtoUUIDtoPlayername(sta().getString(key + ".viceowner"));
									String[] viceowner2 = viceowner.split(",");
									viceownerB = (Arrays.asList(viceowner2).contains(playername));
								}
	
								// Buying is refused for the owner and vice-owners. The state check
								// that follows is always true here, since players outside a state
								// already returned.
								if(ownerB || viceownerB)
								{
									P.sendMessage(tl(lg().getString("RS.msg13")));
									return false;
								} else if(inState.equals("true"))
								{
									String plystate = ply().getString(uuidS + ".estate");
									if(!plystate.isEmpty())
									{
										P.sendMessage(tl(lg().getString("RS.msg14")));
										return false;
									} else
									{
										String gsType = "gs";
										String dot = ".";
										String objectsKey = "objects";
										if(inEstate.equals("true"))
										{
											String status = Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType +dot + estateId + ".status"));
											// buyvalue is read as an int, like the rent, and the
											// typed amount must equal its integer text.
											int buyvalue = sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".buyvalue");
											String buyvalueS = Integer.toString(buyvalue);
											if(eco().has(P, buyvalue))
											{
												if(status.equals("0"))
												{
													P.sendMessage(tl(lg().getString("RS.estate.purchase.msg10")));
													return false;
												} else if(status.equals("1"))
												{
													P.sendMessage(tl(lg().getString("RS.estate.purchase.msg11")));
													return false;
												} else if(status.equals("2"))
												{
													// Status 2 (sale offer) and status 3 (both) allow
													// buying; statuses 0 and 1 give their own refusals.
													if(args.length == 3)
													{
														P.sendMessage(tl(lg().getString("RS.estate.purchase.msg12").replaceAll("%buyvalue", String.valueOf(buyvalue))));
														return false;
													} else if(args.length == 4)
													{
														if(!args[3].equals(buyvalueS)){
															P.sendMessage(tl(lg().getString("RS.estate.purchase.msg12").replaceAll("%buyvalue", String.valueOf(buyvalue))));
															return false;
														} else
														{
															Date now = new Date();
															SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
															// Payment path: the price moves from the player's
															// balance to the state's account, and the estate
															// becomes status 5 with the date and occupant set.
															// The player then joins the citizen list. A status 5
															// estate can later be freed by expropriate once its
															// occupant has not joined for 45 days.
															eco().withdrawPlayer(P, buyvalue);
															double oldaccount = sta().getDouble(key +".account");
															double newaccount = oldaccount + buyvalue;
															sta().set(key + ".account", newaccount);
															sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".status", 5);
															sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".timestamp", sdf.format(now).toString());
															sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".occupant", uuidS);
															String citizens = sta().getString(key + ".citizen");
															sta().set(key + ".citizen", citizens.isEmpty() ? uuidS : citizens + "," + uuidS);
															Main.getPlugin().saveState();
															P.sendMessage(tl(lg().getString("RS.estate.purchase.msg13").replace("%estatename", sta().getString(key + dot + objectsKey + dot + gsType + dot + estateId + ".name")).replaceAll("%statename", sta().getString(key + ".name")).replaceAll("%buyvalue", String.valueOf(buyvalue)).replaceAll("%ecnp", eco().currencyNamePlural())));
															
															//Playerfile
															if(ply().getString(uuidS) == null)
															{
																ply().set(uuidS + ".estate", key + dot + objectsKey + dot + gsType + dot + estateId);
																Main.getPlugin().savePlayers();
																return true;
															} else if(ply().getString(uuidS) != null)
															{
																ply().set(uuidS + ".estate", key + dot + objectsKey + dot + gsType + dot + estateId);
																Main.getPlugin().savePlayers();
																return true;
															}
														}
													}
												} else if (status.equals("3"))
												{
													if(args.length == 3)
													{
														P.sendMessage(tl(lg().getString("RS.estate.purchase.msg12").replaceAll("%buyvalue", String.valueOf(buyvalue))));
														return false;
													} else if(args.length == 4)
													{
														if(args[3].equals(buyvalueS)){
															Date now = new Date();
															SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
															eco().withdrawPlayer(P, buyvalue);
															double oldaccount = sta().getDouble(key +".account");
															double newaccount = oldaccount + buyvalue;
															sta().set(key + ".account", newaccount);
															sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".status", 5);
															sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".timestamp", sdf.format(now).toString());
															sta().set(key + dot + objectsKey + dot + gsType + dot + estateId + ".occupant", uuidS);
															String citizens = sta().getString(key + ".citizen");
															sta().set(key + ".citizen", citizens.isEmpty() ? uuidS : citizens + "," + uuidS);
															Main.getPlugin().saveState();
															P.sendMessage(tl(lg().getString("RS.estate.purchase.msg13").replace("%estatename", sta().getString(key + dot + objectsKey + dot + gsType + dot + estateId + ".name")).replaceAll("%statename", sta().getString(key + ".name")).replaceAll("%buyvalue", String.valueOf(buyvalue)).replaceAll("%ecnp", eco().currencyNamePlural())));
															
															//Playerfile
															if(ply().getString(uuidS) == null)
															{
																ply().set(uuidS + ".estate", key + dot + objectsKey + dot + gsType + dot + estateId);
																Main.getPlugin().savePlayers();
																return true;
															} else if(ply().getString(uuidS) != null)
															{
																ply().set(uuidS + ".estate", key + dot + objectsKey + dot + gsType + dot + estateId);
																Main.getPlugin().savePlayers();
																return true;
															}
														}else if(!args[3].equals(buyvalueS))
														{
															P.sendMessage(tl(lg().getString("RS.estate.purchase.msg12").replaceAll("%buyvalue", String.valueOf(buyvalue))));
															return false;
														}
														
													}
												} else if(status.equals("4"))
												{
													P.sendMessage(tl(lg().getString("RS.estate.purchase.msg7")));
													return false;
												} else if(status.equals("5"))
												{
													P.sendMessage(tl(lg().getString("RS.estate.purchase.msg8")));
													return false;
												}	
											} else if(!eco().has(P, buyvalue))
											{
												P.sendMessage(tl(lg().getString("RS.msg4")));
												return false;
											}
										} else if(inEstate.equals("false"))
										{
											P.sendMessage(tl(lg().getString("RS.msg12")));
											return false;
										}
									}
								} else if(inState.equals("false"))
								{
									P.sendMessage(tl(lg().getString("RS.msg7")));
									return false;
								}
							} else
							{
								P.sendMessage(tl(lg().getString("RS.estate.purchase.msg9")));
								return false;
							}
						} else
						{
							P.sendMessage(tl(lg().getString("RS.msg1")));
							return false;
						}
					} else
					{
						P.sendMessage(tl(lg().getString("RS.estate.purchase.msg14")));
						return false;
					}
				} else if(args[0].equalsIgnoreCase("info"))
				{
					// Shows data for the estate under the player, trying regular, farm, trade and
					// safe estates in that order, and reports only the first match. The player
					// must also be inside a state according to the regular lookup.
					if(P.hasPermission("rs.gs.info"))
					{
						Location hloc = P.getLocation();
						String gsType = "gs";
						String fgsType = "fgs";
						String tgsType = "tgs";
						String sgsType = "sgs";
						String dot = ".";
						String objectsKey = "objects";
						String status = "";
						String restatus = "";
						String occupant = "";
						String roommate = "";
						String[] roommate2;
						String[] estateInfo = Workshop.inStateEstate(hloc);
						String inState = estateInfo[0];
						String key = estateInfo[1];
						String inEstate = estateInfo[2];
						String estateId = estateInfo[3];
						String[] farmInfo = Workshop.inStateFarmEstate(hloc);
						String keyF = farmInfo[1];
						String inEstateF = farmInfo[2];
						String farmId = farmInfo[3];
						String[] tradeInfo = Workshop.inStateTradeEstate(hloc);
						String keyH = tradeInfo[1];
						String inEstateH = tradeInfo[2];
						String tradeId = tradeInfo[3];
						String[] safeInfo = Workshop.inStateSafeEstate(hloc);
						String keyS = safeInfo[1];
						String inEstateS = safeInfo[2];
						String safeId = safeInfo[3];
		
						double x1;
						double z1;
						double y1;
						double x2;
						double z2;
						double y2;
						double sizeX;
						double sizeZ;
						double sizeY;
						double volume;
						if(inState.equals("true"))
						{
							if(inEstate.equals("true"))
							{
								String data1 = sta().getString(key + dot + objectsKey + dot + gsType  + dot + estateId+  ".location.1");
								String data2 = sta().getString(key + dot + objectsKey + dot + gsType  + dot + estateId + ".location.2");
								Location loc1 = LocationUtils.getLocation(data1);
								Location loc2 = LocationUtils.getLocation(data2);
								x1 = loc1.getX();
								z1 = loc1.getZ();
								y1 = loc1.getY();
								x2 = loc2.getX();
								z2 = loc2.getZ();
								y2 = loc2.getY();
								// Each axis size is the absolute corner difference plus one,
								// counting both corner blocks. Corners at x 10 and x 14 give 5,
								// and a 5x6x7 box gives a volume of 210.0. The values are doubles,
								// so they print with .0.
								sizeX = x1-x2;
								sizeZ = z1-z2;
								sizeY = y1-y2;
								if(sizeX < 0)
								{
									sizeX = -sizeX;
								}
								if(sizeZ < 0)
								{
									sizeZ = -sizeZ;
								}
								if(sizeY < 0)
								{
									sizeY = -sizeY;
								}
								sizeX++;
								sizeY++;
								sizeZ++;
								volume = sizeX*sizeY*sizeZ;
								
								// The status and restatus codes each pick a language text. Codes
								// outside 0 to 5, or outside 0 to 3 for restatus, leave the text
								// empty.
								if(Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".status")).equals("0"))
								{
									status = lg().getString("RS.estate.info.msg1");
								} else if(Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".status")).equals("1"))
								{
									status = lg().getString("RS.estate.info.msg2");
								} else if(Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".status")).equals("2"))
								{
									status = lg().getString("RS.estate.info.msg3");
								} else if(Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".status")).equals("3"))
								{
									status = lg().getString("RS.estate.info.msg4");
								} else if(Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".status")).equals("4"))
								{
									status = lg().getString("RS.estate.info.msg5");
								} else if(Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".status")).equals("5"))
								{
									status = lg().getString("RS.estate.info.msg6");
								}
								
								if(Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".restatus")).equals("0"))
								{
									restatus = lg().getString("RS.estate.info.msg7");
								} else if(Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".restatus")).equals("1"))
								{
									restatus = lg().getString("RS.estate.info.msg8");
								} else if(Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".restatus")).equals("2"))
								{
									restatus = lg().getString("RS.estate.info.msg9");
								} else if(Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".restatus")).equals("3"))
								{
									restatus = lg().getString("RS.estate.info.msg10");
								}
							
								// An empty occupant or roommate field shows msg22; otherwise the
								// stored UUID strings are converted to names.
								if(sta().getString(key + dot + objectsKey + dot + gsType + dot + estateId + ".occupant").isEmpty())
								{
									occupant = lg().getString("RS.estate.info.msg22");
								} else
								{
									occupant = StringtoUUIDtoPlayername(sta().getString(key + dot + objectsKey + dot + gsType + dot + estateId + ".occupant"));
								}
								if(!sta().getString(key + dot + objectsKey + dot + gsType + dot + estateId + ".roommate").isEmpty())
								{
									roommate2 = sta().getString(key + dot + objectsKey + dot + gsType + dot + estateId + ".roommate").split(",");
									String names = "";
									//At most ten roommates are listed
									for(int index = 0; index <= 9 && index < roommate2.length; index++)
									{
										// Three roommates give "n1,n2,n3" once the trailing comma
										// is cut at the last index. With more than ten, the
										// eleventh and later roommates are not listed.
										names = names + StringtoUUIDtoPlayername(roommate2[index]) + ",";
										if(index == 9 || index == roommate2.length - 1)
										{
											roommate = names.substring(0, names.length()-1);
											break;
										}
									}
								}else
								{
									roommate = lg().getString("RS.estate.info.msg22");
								}
								// %pOOX and %pOOZ receive the two stored corner strings, %psi,
								// %chi and %phi the X, Z and Y sizes, and %omega the volume.
								P.sendMessage(tl(lg().getString("RS.estate.info.msg11") + estateId));
								P.sendMessage(tl(lg().getString("RS.estate.info.msg12") + sta().getString(key + dot + objectsKey + dot + gsType + dot + estateId + ".name")));
								P.sendMessage(tl(lg().getString("RS.estate.info.msg13").replaceAll("%pOOX", sta().getString(key + dot + objectsKey + dot + gsType + dot + estateId + ".location.1")).replaceAll("%pOOZ", sta().getString(key + dot + objectsKey + dot + gsType + dot + estateId + ".location.2")).replaceAll("%psi", String.valueOf(sizeX)).replaceAll("%chi", String.valueOf(sizeZ))));
								P.sendMessage(tl(lg().getString("RS.estate.info.msg14").replaceAll("%omega", String.valueOf(volume)).replaceAll("%chi", String.valueOf(sizeZ)).replaceAll("%phi", String.valueOf(sizeY)).replaceAll("%psi", String.valueOf(sizeX))));
								P.sendMessage(tl(lg().getString("RS.estate.info.msg15") + occupant));
								P.sendMessage(tl(lg().getString("RS.estate.info.msg16") + roommate));
								P.sendMessage(tl(lg().getString("RS.estate.info.msg17") + status));
								P.sendMessage(tl(lg().getString("RS.estate.info.msg18") + restatus));
								//values
								if(Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".status")).equals("1"))
								{
									// Price lines follow only for status 1 (rent and period) or
									// status 2 (sale price). For any other status, the method
									// falls through to return false after the other lines have
									// been sent.
									P.sendMessage(tl(lg().getString("RS.estate.info.msg19") + sta().getDouble(key + dot + objectsKey + dot + gsType + dot + estateId + ".rentvalue")));
									P.sendMessage(tl(lg().getString("RS.estate.info.msg20") + sta().getDouble(key + dot + objectsKey + dot + gsType + dot + estateId + ".timevalue")));
									return true;
								} else if(Integer.toString(sta().getInt(key + dot + objectsKey + dot + gsType + dot + estateId + ".status")).equals("2"))
								{
									P.sendMessage(tl(lg().getString("RS.estate.info.msg21") + sta().getDouble(key + dot + objectsKey + dot + gsType + dot + estateId + ".buyvalue")));
									return true;
								}
							} else if(inEstateF.equals("true"))
							{
								// Farm estates show only id, name, corners and size, since they
								// store no status or occupant.
								String data1 = sta().getString(keyF + dot + objectsKey + dot + fgsType  + dot + farmId + ".location.1");
								String data2 = sta().getString(keyF + dot + objectsKey + dot + fgsType  + dot + farmId + ".location.2");
								Location loc1 = LocationUtils.getLocation(data1);
								Location loc2 = LocationUtils.getLocation(data2);
								x1 = loc1.getX();
								z1 = loc1.getZ();
								y1 = loc1.getY();
								x2 = loc2.getX();
								z2 = loc2.getZ();
								y2 = loc2.getY();
								sizeX = x1-x2;
								sizeZ = z1-z2;
								sizeY = y1-y2;
								if(sizeX < 0)
								{
									sizeX = -sizeX;
								}
								if(sizeZ < 0)
								{
									sizeZ = -sizeZ;
								}
								if(sizeY < 0)
								{
									sizeY = -sizeY;
								}
								sizeX++;
								sizeY++;
								sizeZ++;
								volume = sizeX*sizeY*sizeZ;
								
								P.sendMessage(tl(lg().getString("RS.estate.info.msg11") + farmId));
								P.sendMessage(tl(lg().getString("RS.estate.info.msg12") + sta().getString(keyF + dot + objectsKey + dot + fgsType + dot + farmId + ".name")));
								P.sendMessage(tl(lg().getString("RS.estate.info.msg13").replaceAll("%pOOX", sta().getString(keyF + dot + objectsKey + dot + fgsType + dot + farmId + ".location.1")).replaceAll("%pOOZ", sta().getString(keyF + dot + objectsKey + dot + fgsType + dot + farmId + ".location.2")).replaceAll("%psi", String.valueOf(sizeX)).replaceAll("%chi", String.valueOf(sizeZ))));
								P.sendMessage(tl(lg().getString("RS.estate.info.msg14").replaceAll("%omega", String.valueOf(volume)).replaceAll("%chi", String.valueOf(sizeZ)).replaceAll("%phi", String.valueOf(sizeY)).replaceAll("%psi", String.valueOf(sizeX))));
								return true;
							} else if(inEstateH.equals("true"))
							{
								String data1 = sta().getString(keyH + dot + objectsKey + dot + tgsType  + dot + tradeId + ".location.1");
								String data2 = sta().getString(keyH + dot + objectsKey + dot + tgsType  + dot + tradeId + ".location.2");
								Location loc1 = LocationUtils.getLocation(data1);
								Location loc2 = LocationUtils.getLocation(data2);
								x1 = loc1.getX();
								z1 = loc1.getZ();
								y1 = loc1.getY();
								x2 = loc2.getX();
								z2 = loc2.getZ();
								y2 = loc2.getY();
								sizeX = x1-x2;
								sizeZ = z1-z2;
								sizeY = y1-y2;
								if(sizeX < 0)
								{
									sizeX = -sizeX;
								}
								if(sizeZ < 0)
								{
									sizeZ = -sizeZ;
								}
								if(sizeY < 0)
								{
									sizeY = -sizeY;
								}
								sizeX++;
								sizeY++;
								sizeZ++;
								volume = sizeX*sizeY*sizeZ;
								
								// Trade estates report the same lines as regular estates, built
								// from the trade key and the tgs path.
								if(Integer.toString(sta().getInt(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".status")).equals("0"))
								{
									status = lg().getString("RS.estate.info.msg1");
								} else if(Integer.toString(sta().getInt(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".status")).equals("1"))
								{
									status = lg().getString("RS.estate.info.msg2");
								} else if(Integer.toString(sta().getInt(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".status")).equals("2"))
								{
									status = lg().getString("RS.estate.info.msg3");
								} else if(Integer.toString(sta().getInt(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".status")).equals("3"))
								{
									status = lg().getString("RS.estate.info.msg4");
								} else if(Integer.toString(sta().getInt(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".status")).equals("4"))
								{
									status = lg().getString("RS.estate.info.msg5");
								} else if(Integer.toString(sta().getInt(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".status")).equals("5"))
								{
									status = lg().getString("RS.estate.info.msg6");
								}
								
								if(Integer.toString(sta().getInt(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".restatus")).equals("0"))
								{
									restatus = lg().getString("RS.estate.info.msg7");
								} else if(Integer.toString(sta().getInt(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".restatus")).equals("1"))
								{
									restatus = lg().getString("RS.estate.info.msg8");
								} else if(Integer.toString(sta().getInt(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".restatus")).equals("2"))
								{
									restatus = lg().getString("RS.estate.info.msg9");
								} else if(Integer.toString(sta().getInt(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".restatus")).equals("3"))
								{
									restatus = lg().getString("RS.estate.info.msg10");
								}
							
								if(sta().getString(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".occupant").isEmpty())
								{
									occupant = lg().getString("RS.estate.info.msg22");
								} else
								{
									occupant = StringtoUUIDtoPlayername(sta().getString(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".occupant"));
								}
								if(!sta().getString(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".roommate").isEmpty())
								{
									roommate2 = sta().getString(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".roommate").split(",");
									String names = "";
									//At most ten roommates are listed
									for(int index = 0; index <= 9 && index < roommate2.length; index++)
									{
										names = names + StringtoUUIDtoPlayername(roommate2[index]) + ",";
										if(index == 9 || index == roommate2.length - 1)
										{
											roommate = names.substring(0, names.length()-1);
											break;
										}
									}
								}else
								{
									roommate = lg().getString("RS.estate.info.msg22");
								}
								P.sendMessage(tl(lg().getString("RS.estate.info.msg11") + tradeId));
								P.sendMessage(tl(lg().getString("RS.estate.info.msg12") + sta().getString(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".name")));
								P.sendMessage(tl(lg().getString("RS.estate.info.msg13").replaceAll("%pOOX", sta().getString(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".location.1")).replaceAll("%pOOZ", sta().getString(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".location.2")).replaceAll("%psi", String.valueOf(sizeX)).replaceAll("%chi", String.valueOf(sizeZ))));
								P.sendMessage(tl(lg().getString("RS.estate.info.msg14").replaceAll("%omega", String.valueOf(volume)).replaceAll("%chi", String.valueOf(sizeZ)).replaceAll("%phi", String.valueOf(sizeY)).replaceAll("%psi", String.valueOf(sizeX))));
								P.sendMessage(tl(lg().getString("RS.estate.info.msg15") + occupant));
								P.sendMessage(tl(lg().getString("RS.estate.info.msg16") + roommate));
								P.sendMessage(tl(lg().getString("RS.estate.info.msg17") + status));
								P.sendMessage(tl(lg().getString("RS.estate.info.msg18") + restatus));
								//values
								if(Integer.toString(sta().getInt(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".status")).equals("1"))
								{
									P.sendMessage(tl(lg().getString("RS.estate.info.msg19") + sta().getDouble(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".rentvalue")));
									P.sendMessage(tl(lg().getString("RS.estate.info.msg20") + sta().getDouble(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".timevalue")));
									return true;
								} else if(Integer.toString(sta().getInt(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".status")).equals("2"))
								{
									P.sendMessage(tl(lg().getString("RS.estate.info.msg21") + sta().getDouble(keyH + dot + objectsKey + dot + tgsType + dot + tradeId + ".buyvalue")));
									return true;
								}
							} else if(inEstateS.equals("true"))
							{
								String data1 = sta().getString(keyS + dot + objectsKey + dot + sgsType  + dot + safeId + ".location.1");
								String data2 = sta().getString(keyS + dot + objectsKey + dot + sgsType  + dot + safeId + ".location.2");
								Location loc1 = LocationUtils.getLocation(data1);
								Location loc2 = LocationUtils.getLocation(data2);
								x1 = loc1.getX();
								z1 = loc1.getZ();
								y1 = loc1.getY();
								x2 = loc2.getX();
								z2 = loc2.getZ();
								y2 = loc2.getY();
								sizeX = x1-x2;
								sizeZ = z1-z2;
								sizeY = y1-y2;
								if(sizeX < 0)
								{
									sizeX = -sizeX;
								}
								if(sizeZ < 0)
								{
									sizeZ = -sizeZ;
								}
								if(sizeY < 0)
								{
									sizeY = -sizeY;
								}
								sizeX++;
								sizeY++;
								sizeZ++;
								volume = sizeX*sizeY*sizeZ;
								
								// Safe estates use their own status texts: 0 maps to msg24 and 1
								// maps to msg23.
								if(Integer.toString(sta().getInt(keyS + dot + objectsKey + dot + sgsType + dot + safeId + ".status")).equals("0"))
								{
									status = lg().getString("RS.estate.info.msg24");
								} else if(Integer.toString(sta().getInt(keyS + dot + objectsKey + dot + sgsType + dot + safeId + ".status")).equals("1"))
								{
									status = lg().getString("RS.estate.info.msg23");
								}
								
								P.sendMessage(tl(lg().getString("RS.estate.info.msg11") + safeId));
								P.sendMessage(tl(lg().getString("RS.estate.info.msg12") + sta().getString(keyS + dot + objectsKey + dot + sgsType + dot + safeId + ".name")));
								P.sendMessage(tl(lg().getString("RS.estate.info.msg13").replaceAll("%pOOX", sta().getString(keyS + dot + objectsKey + dot + sgsType + dot + safeId + ".location.1")).replaceAll("%pOOZ", sta().getString(keyS + dot + objectsKey + dot + sgsType + dot + safeId + ".location.2")).replaceAll("%psi", String.valueOf(sizeX)).replaceAll("%chi", String.valueOf(sizeZ))));
								P.sendMessage(tl(lg().getString("RS.estate.info.msg14").replaceAll("%omega", String.valueOf(volume)).replaceAll("%chi", String.valueOf(sizeZ)).replaceAll("%phi", String.valueOf(sizeY)).replaceAll("%psi", String.valueOf(sizeX))));
								P.sendMessage(tl(lg().getString("RS.estate.info.msg17") + status));
								return true;
							} else
							{
								// The player is in a state but in no estate of any kind.
								P.sendMessage(tl(lg().getString("RS.msg12")));
								return false;
							}
						} else if(inState.equals("false"))
						{
							P.sendMessage(tl(lg().getString("RS.msg7")));
							return false;
						}
					} else
					{
						P.sendMessage(tl(lg().getString("RS.msg1")));
						return false;
					}
				} else if(!args[0].equalsIgnoreCase(""))
				{
					// An unknown subcommand gets the help line. An empty args[0] skips this branch
					// and returns false without a message.
					P.sendMessage(tl(lg().getString("RS.estate.other.msg1")));
					return false;
				}
			} else if(cmd.getName().equalsIgnoreCase("estates")
					|| cmd.getName().equalsIgnoreCase("grundstücke"))
			{
				// Shows the single estate recorded in the caller's player entry. The state key is
				// the part of the stored path before the first dot, so "s1.objects.gs.3" gives s1,
				// and both names are read from the state file. A player entry with an empty estate
				// sends nothing and returns false.
				if(P.hasPermission("rs.estates"))
				{
					UUID uuid = P.getUniqueId();
					String uuidS = uuid.toString();
					if(ply().getString(uuidS) == null)
					{
						P.sendMessage(tl("&cDu besitzt keine States!"));
						return false;
					}
					if(!ply().getString(uuidS + ".estate").isEmpty())
					{
						String estate = ply().getString(uuidS + ".estate");
						String estatename = sta().getString(estate + ".name");
						String[] stateID = estate.split("\\.");
						String statename = sta().getString(stateID[0] + ".name");
						P.sendMessage(tl("&8[&cGrundstück&8]: &7" + estatename));
						P.sendMessage(tl("&8[&cIn dem State&8]: &7" + statename));
						return true;
					}
				} else
				{
					P.sendMessage(tl(lg().getString("RS.msg1")));
					return false;
				}
			}
		}
		// Non-player senders, other command names and every branch that ends without its own
		// return arrive here.
		return false;
	}

	//Corner selection with the wooden axe
	@EventHandler
	public void onInteract(PlayerInteractEvent e)
	{	
		//Permission
		if(!e.getPlayer().hasPermission("rs.gscreation"))
		{
			return;
		}
		//Tool type
		if(e.getPlayer().getInventory().getItemInMainHand().getType() != Material.WOOD_AXE)
		{
			return;
		}
		//ActionTyp
		Action action = e.getAction();
		if(action != Action.RIGHT_CLICK_BLOCK && action != Action.LEFT_CLICK_BLOCK)
		{
			return;
		}
		
		// Only block clicks by permitted players holding a wooden axe in the main hand get this
		// far. Cancelling the event stops the click from acting on the block, so selecting does
		// not break or use it.
		e.setCancelled(true);
		
		if(action == Action.LEFT_CLICK_BLOCK)
		{
			// A left click sets corner one without any cooldown. The stored value is the block's
			// location, so its coordinates are whole numbers, which the inclusive +1 size
			// arithmetic in add relies on.
			point1.put(e.getPlayer(), e.getClickedBlock().getLocation());
			e.getPlayer().sendMessage(tl(lg().getString("RS.estate.onInteract.msg1")));
		} else if(action == Action.RIGHT_CLICK_BLOCK)
		{
			Player p = e.getPlayer();
			// Right clicks within 1000 ms of the last accepted one are ignored. The time is stored
			// only when a point is set, so repeated clicks do not extend the wait. If a click is
			// accepted at 5000, one at 5800 is dropped, and one at 6000 is accepted because 5000 +
			// 1000 > 6000 is false.
			Long time = System.currentTimeMillis();
			if(cooldown.containsKey(p.getName()))
			{
				long lastUsage = cooldown.get(p.getName());
				if(lastUsage + 1000 > time) return;
			}
			point2.put(e.getPlayer(), e.getClickedBlock().getLocation());
			e.getPlayer().sendMessage(tl(lg().getString("RS.estate.onInteract.msg2")));
			cooldown.put(p.getName(), time);	
		}	
	}
	
	/**
	 * Delegates to Workshop. It is used on stored UUID strings and on comma-separated role lists
	 * before they are split on commas.
	 */
	public String StringtoUUIDtoPlayername(String path)
	{
		return Workshop.StringtoUUIDtoPlayername(path);
	}
	
	public String PlayernametoUUIDtoString(String player)
	{
		// Looks up an online player by name through Bukkit and returns their UUID as text.
		Player p = Bukkit.getPlayer(player);
		UUID puuid = p.getUniqueId();
		String PLAYER = puuid.toString();
		return PLAYER;
	}
}
