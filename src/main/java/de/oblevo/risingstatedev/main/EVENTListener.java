/*
 * Guards block placing, block breaking and player-versus-player damage using the state regions
 * stored in the plugin's YAML files. It also turns a placed bedrock block named Stateblock into a
 * new state. Each handler asks Workshop.inStateEstate about the location, then reads the owner,
 * vice-owner, builder, occupant and roommate lists from the state configuration to allow or cancel
 * the event. The state, player and main configurations and the language file are fetched from Main
 * on every call, so the handlers always work on the plugin's current objects. State creation
 * writes the new record to the state file first, then charges the player, then appends the state
 * key to the player's comma-separated state list in the player file.
 */
package de.oblevo.risingstatedev.main;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EVENTListener implements Listener{
	
	/**
	 * These accessors delegate to the Main plugin instance on each call and hold nothing
	 * themselves, so Main.getPlugin() must be ready before any of them runs.
	 */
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
     * Writes the in-memory state configuration to its file; on an IOException the trace is
     * printed, the changes stay only in memory and callers carry on either way.
     */
    private void savesta() {
        try {
            sta().save(StaF());
        } catch (IOException e) {
                e.printStackTrace();
        }
    }
    
    /**
     * Does the same as savesta for the player configuration and its file.
     */
    private void saveply() {
        try {
            ply().save(PlaF());
        } catch (IOException e) {
                e.printStackTrace();
        }
    }
	
    public Economy eco() {
    	return Main.getEcononomy();
    }
	
	/**
	 * Turns &-prefixed colour codes from configurable messages into Minecraft section-sign codes,
	 * so "&cNo" is shown as a red "No".
	 */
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
	 * The language flags are evaluated once, when the listener is constructed, so a language
	 * changed later is not seen by this instance; the comparison ignores case, so "English" also
	 * counts.
	 */
	Boolean isGerman = lgSt().equalsIgnoreCase("german");
	Boolean isEnglish = lgSt().equalsIgnoreCase("english");
	Boolean isFrench = lgSt().equalsIgnoreCase("french");
	Boolean isDutch = lgSt().equalsIgnoreCase("dutch");
	
	@EventHandler
	public void onStateCreation(BlockPlaceEvent ev) {
		Player Player1 = ev.getPlayer();
		// When none of the four supported languages is configured, every placement only gets the
		// error message and is neither checked nor cancelled.
		if (!isGerman && !isEnglish && !isFrench && !isDutch) {
			Player1.sendMessage(tl(StringError));
		} else { 
			// Bedrock is the creation item: only bedrock whose item is named exactly Stateblock
			// goes on, and any other bedrock placement is cancelled.
			if (ev.getBlock().getType() == Material.BEDROCK) {
				if ("Stateblock".equals(ev.getItemInHand().getItemMeta().getDisplayName())) {
					if (Player1.hasPermission("rs.statecreation")) {
						// Creation costs 2.00 of the economy currency; a balance of 1.99 ends at
						// msg4 with the placement cancelled, while exactly 2.00 passes.
						if (eco().getBalance(Player1) >= 2.00) {
							Location blloc = ev.getBlock().getLocation();
							// The first element tells whether the block lies inside a state, and
							// the second is taken as the key under which the new state will be
							// stored.
							String[] estateInfo = Workshop.inStateEstate(blloc);
							String inState = estateInfo[0];
							String a = estateInfo[1];
							double posX = ev.getBlock().getX();
							double posZ = ev.getBlock().getZ();
							double posXpO = posX;
							double posZpO = posZ;
							// The origin is shifted by one on negative axes only, so a block at X
							// -3, Z 4 is stored as origin X -2, Z 4, while the region corners
							// below still use the raw coordinates.
							if (posXpO < 0) posXpO = posXpO +1;//+1 für -x
							if (posZpO < 0) posZpO = posZpO +1;//+1 für -z
							// The claimed area spans five blocks each way around the bedrock and
							// the full height from 0 to 256; a block at X 10, Z -20 gives corners
							// (15, 0, -15) and (5, 256, -25).
							double posX1 = posX + 5;
							double posZ1 = posZ + 5;
							double posY1 = 0;
							double posX2 = posX - 5;
							double posZ2 = posZ -5;
							double posY2 = 256;
							World worldName = ev.getBlock().getWorld();
							Location loc1 = new Location(worldName, posX1, posY1, posZ1);
							Location loc2 = new Location(worldName, posX2, posY2, posZ2);
							// A new state may only be founded outside every existing state;
							// otherwise msg5 is sent and the bedrock is not placed.
							if (inState.equals("false")) {
								String beta;
								String o = ".";
								// A null value at the key means no state is stored under it yet;
								// an existing entry leads to msg4 and cancellation instead of
								// being overwritten.
								if (sta().getString(a+"") == null) {
									Date now= new Date();
									SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
									UUID uuid = ev.getPlayer().getUniqueId();
									String uuidS = uuid.toString();
									sta().set(a + o + "name", a);
									sta().set(a + o + "pointOfOrigin" + o + "X", posXpO);
									sta().set(a + o + "pointOfOrigin" + o + "Z", posZpO);
									sta().set(a + ".location.1", LocationUtils.setStringLocation(loc1));
									sta().set(a + ".location.2", LocationUtils.setStringLocation(loc2));
									// Eleven warp point slots are created: slot 0 is the official
									// warp at the bedrock block with owner entry, and slots 1 to
									// 10 start as empty strings.
									sta().set(a + o + "warppoint.0.name", "offical");
									sta().set(a + o + "warppoint.0.point", LocationUtils.setStringLocationPlus(ev.getBlock().getLocation()));
									sta().set(a + o + "warppoint.0.entry", "owner");
									sta().set(a + o + "warppoint.1.name", "");
									sta().set(a + o + "warppoint.1.point", "");
									sta().set(a + o + "warppoint.1.entry", "");
									sta().set(a + o + "warppoint.2.name", "");
									sta().set(a + o + "warppoint.2.point", "");
									sta().set(a + o + "warppoint.2.entry", "");
									sta().set(a + o + "warppoint.3.name", "");
									sta().set(a + o + "warppoint.3.point", "");
									sta().set(a + o + "warppoint.3.entry", "");
									sta().set(a + o + "warppoint.4.name", "");
									sta().set(a + o + "warppoint.4.point", "");
									sta().set(a + o + "warppoint.4.entry", "");
									sta().set(a + o + "warppoint.5.name", "");
									sta().set(a + o + "warppoint.5.point", "");
									sta().set(a + o + "warppoint.5.entry", "");
									sta().set(a + o + "warppoint.6.name", "");
									sta().set(a + o + "warppoint.6.point", "");
									sta().set(a + o + "warppoint.6.entry", "");
									sta().set(a + o + "warppoint.7.name", "");
									sta().set(a + o + "warppoint.7.point", "");
									sta().set(a + o + "warppoint.7.entry", "");
									sta().set(a + o + "warppoint.8.name", "");
									sta().set(a + o + "warppoint.8.point", "");
									sta().set(a + o + "warppoint.8.entry", "");
									sta().set(a + o + "warppoint.9.name", "");
									sta().set(a + o + "warppoint.9.point", "");
									sta().set(a + o + "warppoint.9.entry", "");
									sta().set(a + o + "warppoint.10.name", "");
									sta().set(a + o + "warppoint.10.point", "");
									sta().set(a + o + "warppoint.10.entry", "");
									// The creation time is stored as day-month-year followed by
									// 24-hour time with seconds.
									sta().set(a + o + "dateOfOrigin", format.format(now).toString());
									// A new state starts at level 1 with an empty account, no tax
									// and a maximum of zero for each of the four object kinds.
									sta().set(a + o + "level",  1);
									sta().set(a + o + "taxPerBlock",  0.00);
									sta().set(a + o + "account",  0.00);
									sta().set(a + o + "objects.gs.max",  0);
									sta().set(a + o + "objects.fgs.max",  0);
									sta().set(a + o + "objects.tgs.max",  0);
									sta().set(a + o + "objects.sgs.max",  0);
									// The founder is both creator and owner; the role lists that
									// follow start empty and are read as comma-separated UUID
									// lists by the build and break checks.
									sta().set(a + o + "creator", uuidS);
									sta().set(a + o + "owner",uuidS);
									sta().set(a + o + "viceowner","");
									sta().set(a + o + "mayor","");
									// Five noble ranks are seeded, each with a male and a female
									// title and empty holder fields.
									sta().set(a + o + "noble" + o + "1M", "Junker");
									sta().set(a + o + "noble" + o + "1W", "Dame");
									sta().set(a + o + "noble" + o + "1playerM", "");
									sta().set(a + o + "noble" + o + "1playerW", "");
									sta().set(a + o + "noble" + o + "2M", "Baron");
									sta().set(a + o + "noble" + o + "2W", "Baronin");
									sta().set(a + o + "noble" + o + "2playerM", "");
									sta().set(a + o + "noble" + o + "2playerW", "");
									sta().set(a + o + "noble" + o + "3M", "Graf");
									sta().set(a + o + "noble" + o + "3W", "Gräfin");
									sta().set(a + o + "noble" + o + "3playerM", "");
									sta().set(a + o + "noble" + o + "3playerW", "");
									sta().set(a + o + "noble" + o + "4M", "Fürst");
									sta().set(a + o + "noble" + o + "4W", "Fürstin");
									sta().set(a + o + "noble" + o + "4playerM", "");
									sta().set(a + o + "noble" + o + "4playerW", "");
									sta().set(a + o + "noble" + o + "5M", "Herzog");
									sta().set(a + o + "noble" + o + "5W", "Herzogin");
									sta().set(a + o + "noble" + o + "5playerM", "");
									sta().set(a + o + "noble" + o + "5playerW", "");
									sta().set(a + o + "builder","");
									sta().set(a + o + "broker", "");
									sta().set(a + o + "travelguide", "");
									sta().set(a + o + "expansion", "");
									sta().set(a + o + "citizen", "");
									// The state is written to disk before money is taken, and the
									// withdrawal runs even if saving only printed an error.
									savesta();
									
									eco().withdrawPlayer(Player1, 2.00);
									Player1.sendMessage(tl(lg().getString("RS.listener.msg1")));
									Player1.sendMessage(tl(lg().getString("RS.listener.msg2")+2.00+lg().getString("RS.space")+eco().currencyNamePlural()+lg().getString("RS.listener.msg3")));
									
									// The player's states entry is a comma-separated list of state
									// keys: an absent or empty entry becomes the single key,
									// otherwise the key is appended, so "alpha" plus a new "beta"
									// gives "alpha,beta".
									if (ply().getString(uuidS) != null) {//Prüfen ob spieler schon bei uns drin ist.
										if (ply().getString(uuidS+".states") == null || ply().getString(uuidS+".states").isEmpty()) {//Existierende State liste in player config auslesen
											beta = a;
											ply().set(uuidS+".states", beta);
											saveply();
											// The bedrock marker is replaced with air once the
											// state is recorded, in each of the three branches, so
											// no bedrock stays in the world.
											ev.getBlock().setType(Material.AIR);
										} else {
											beta = ply().getString(uuidS+".states");
											ply().set(uuidS+".states", beta+","+a);
											saveply();
											ev.getBlock().setType(Material.AIR);
										}
									} else {
										ply().set(uuidS+".states", a);
										saveply();
										ev.getBlock().setType(Material.AIR);
									}
								} else {
									Player1.sendMessage(tl(lg().getString("RS.listener.msg4")));
									ev.setCancelled(true);
								}
							} else {
								Player1.sendMessage(tl(lg().getString("RS.listener.msg5")));
								ev.setCancelled(true);
							}
						} else {
							Player1.sendMessage(tl(lg().getString("RS.msg4")));
							ev.setCancelled(true);
						}
					} else {
						Player1.sendMessage(tl(lg().getString("RS.msg1")));
						ev.setCancelled(true);
					}
				} else {
					ev.setCancelled(true);
				}
			}
			else {
				// Every non-bedrock placement goes through the same permission rules as breaking,
				// using all four elements of the lookup: in-state flag, state key, in-estate flag
				// and the entry under objects.gs.
				Player P = ev.getPlayer();
				UUID uuid = P.getUniqueId();
				String uuidS = uuid.toString();
				Location blloc = ev.getBlock().getLocation();
				String[] estateInfo = Workshop.inStateEstate(blloc);
				String inState = estateInfo[0];
				String key = estateInfo[1];
				String inEstate = estateInfo[2];
				String a = estateInfo[3];
				
				if (inState.equals("false")) {
					// Outside states the main config decides: yes allows everyone, no allows only
					// UUIDs in the comma-separated exception list, and any other value leaves the
					// event untouched.
					String buildOutSide = cfg().getString("RS.buildoutside.boolean");
					
					if (buildOutSide.equals("yes")) {
						ev.canBuild();
					} 
					else if (buildOutSide.equals("no")) {
						String[] exceptions = cfg().getString("RS.buildoutside.exceptions").split(",");
						
						if (Arrays.asList(exceptions).contains(uuidS)) {
							ev.canBuild();
						}
						else if (!Arrays.asList(exceptions).contains(uuidS)) {
							P.sendMessage(tl(lg().getString("RS.msg1")));
							ev.setCancelled(true);
						}
					}
				}
				else if (inState.equals("true")) {
					String gs = "gs";
					String o = ".";
					String ob = "objects";
					
					// On state land outside any estate only the owner, vice-owners and builders
					// may build; an empty list splits into one empty string and so matches no
					// UUID.
					if (inEstate.equals("false")) {
						String owner = sta().getString(key + ".owner");
						String[] viceowner = sta().getString(key + ".viceowner").split(",");
						String[] builder = sta().getString(key + ".builder").split(",");
						
						if (owner.equals(uuidS) || Arrays.asList(viceowner).contains(uuidS) || Arrays.asList(builder).contains(uuidS)) {
							ev.canBuild();
						} else {
							P.sendMessage(tl(lg().getString("RS.msg1")));
							ev.setCancelled(true);
						}
					} 
					else if (inEstate.equals("true")) {

						String owner = sta().getString(key + ".owner");
						String[] viceowner = sta().getString(key + ".viceowner").split(",");
						String[] builder = sta().getString(key + ".builder").split(",");
						String occupant = sta().getString(key + o + ob + o + gs + o + a + ".occupant");
						String[] roommate = sta().getString(key + o + ob + o + gs + o + a + ".roommate").split(",");
						// The status is read as an int and compared as text, so a missing status
						// becomes 0 and falls to the second rule.
						String status = Integer.toString(sta().getInt(key + o + ob + o + gs + o + a + ".status"));
						
						// Status 4 or 5 reserves the estate for its occupant and roommates,
						// shutting out even the state owner; for other values the owner,
						// vice-owners, builders and roommates may build, and the occupant only if
						// also listed in one of those.
						if (status.equals("4") || status.equals("5")) {
							if (occupant.equals(uuidS) || Arrays.asList(roommate).contains(uuidS)) {
								ev.canBuild();
							} else {
								P.sendMessage(tl(lg().getString("RS.msg1")));
								ev.setCancelled(true);
							}
						} else {
							if (owner.equals(uuidS) || Arrays.asList(viceowner).contains(uuidS) || Arrays.asList(builder).contains(uuidS) || Arrays.asList(roommate).contains(uuidS)) {
								ev.canBuild();
							} else {
								P.sendMessage(tl(lg().getString("RS.msg1")));
								ev.setCancelled(true);
							}
						}
					}
				}
			}
		}
	}
	
	@EventHandler 
	public void onBlockBreak(BlockBreakEvent ev) {
		// The block type is captured first so a denied break can put the same material back before
		// the event is cancelled.
		Material block = ev.getBlock().getType();
		Player P = ev.getPlayer();
		UUID uuid = P.getUniqueId();
		String uuidS = uuid.toString();
		Location blloc = ev.getBlock().getLocation();
		String[] estateInfo = Workshop.inStateEstate(blloc);

		String inState = estateInfo[0];
		String key = estateInfo[1];
		String inEstate = estateInfo[2];
		String a = estateInfo[3];
		
		// Bei Status 4 oder 5 dürfen nur Bewohner und Mitbewohner abbauen
		if (inState.equals("true")) {
			String gs = "gs";
			String o = ".";
			String ob = "objects";
			// Allowed breaks call breakNaturally, which drops the block's items and leaves air;
			// the same role lists as for placing decide who may break.
			if (inEstate.equals("false")) {
				 
				String owner = sta().getString(key + ".owner");
				String[] viceowner = sta().getString(key + ".viceowner").split(",");
				String[] builder = sta().getString(key + ".builder").split(",");
				
				
				if (owner.equals(uuidS) || Arrays.asList(viceowner).contains(uuidS) || Arrays.asList(builder).contains(uuidS)) {
					ev.getBlock().breakNaturally();
				} else {
					ev.getBlock().setType(block);
					P.sendMessage(tl(lg().getString("RS.msg1")));
					ev.setCancelled(true);
				}
			} 
			else if (inEstate.equals("true")) {

				String owner = sta().getString(key + ".owner");
				String[] viceowner = sta().getString(key + ".viceowner").split(",");
				String[] builder = sta().getString(key + ".builder").split(",");
				String occupant = sta().getString(key + o + ob + o + gs + o + a + ".occupant");
				String[] roommate = sta().getString(key + o + ob + o + gs + o + a + ".roommate").split(",");
				String status = Integer.toString(sta().getInt(key + o + ob + o + gs + o + a + ".status"));
				
				if (status.equals("4") || status.equals("5")) {
					if (occupant.equals(uuidS) || Arrays.asList(roommate).contains(uuidS)) {
						ev.getBlock().breakNaturally();
					} else {
						ev.getBlock().setType(block);
						P.sendMessage(tl(lg().getString("RS.msg1")));
						ev.setCancelled(true);
					}
				} else {
					// For status values other than 4 and 5 the roommates join the state owner,
					// vice-owners and builders, mirroring the placement rule.
					if (owner.equals(uuidS) || Arrays.asList(viceowner).contains(uuidS) || Arrays.asList(builder).contains(uuidS) || Arrays.asList(roommate).contains(uuidS)) {
						ev.getBlock().breakNaturally();
					} else {
						ev.getBlock().setType(block);
						P.sendMessage(tl(lg().getString("RS.msg1")));
						ev.setCancelled(true);
					}
				}
			}
		}
		else if (inState.equals("false")) {
			// Outside any state the breakoutside settings apply the same way buildoutside does for
			// placing: yes, or no with a UUID exception list, and any other value leaves the event
			// untouched.
			String breakOutSide = cfg().getString("RS.breakoutside.boolean");
			
			if (breakOutSide.equals("yes")) {
				ev.getBlock().breakNaturally();
			} 
			else if (breakOutSide.equals("no")) {
				String[] exceptions = cfg().getString("RS.breakoutside.exceptions").split(",");
				
				if (Arrays.asList(exceptions).contains(uuidS)) {
					ev.getBlock().breakNaturally();
				}
				else if (!Arrays.asList(exceptions).contains(uuidS)) {
					P.sendMessage(tl(lg().getString("RS.msg1")));
					ev.getBlock().setType(block);
					ev.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler
	public void PlayerPvP(EntityDamageByEntityEvent ev) {
		//Checkt ob ein Player einen Player angreift und unterbindet dieses.
		Entity angreifer = ev.getDamager();
		Entity verteidiger = ev.getEntity();
		// Projectiles from non-player shooters keep the projectile as the damager and so never
		// pass the player check below.
		if (angreifer instanceof Projectile && ((Projectile) angreifer).getShooter() instanceof Player) {
			angreifer = (Player) ((Projectile) angreifer).getShooter();
		}
				
		// Only player-on-player damage is examined; damage to or from any other entity passes
		// untouched.
		if (angreifer instanceof Player && verteidiger instanceof Player) {
			//Bei Pfeilen und anderen Geschossen ist der Schütze der Angreifer.
			Player P = (Player) verteidiger;
			String key;
			Location Pl = P.getLocation();
			// Both the victim's and the attacker's positions are looked up, so the protection
			// applies when either of them stands in a state.
			String[] estateInfo = Workshop.inStateEstate(Pl);

			String inState = estateInfo[0];
			key = estateInfo[1];
				
			Location Pal = angreifer.getLocation();
			String[] estateInfo2 = Workshop.inStateEstate(Pal);
			
			String inState2 = estateInfo2[0];
			String key2 = estateInfo2[1];
			
			Player Pa = (Player) angreifer;
			//wenn Player X im State ist oder er selbst im State ist setzt ab hier!!
			
			if (inState.equals("true") || inState2.equals("true")) {
				// String.valueOf turns a missing expansion entry into the text "null", so split
				// never gets null; the hit is cancelled if either state's comma-separated
				// expansion list contains antipvp, and the attacker receives msg1.
				String[] expa = String.valueOf(sta().getString(key + ".expansion")).split(",");
				String[] expa2 = String.valueOf(sta().getString(key2 + ".expansion")).split(",");
				
				if (Arrays.asList(expa).contains("antipvp") || Arrays.asList(expa2).contains("antipvp")) {
				
					Pa.sendMessage(tl(lg().getString("RS.msg1")));
					ev.setCancelled(true);
				
				}
			}
		}
	}

}
