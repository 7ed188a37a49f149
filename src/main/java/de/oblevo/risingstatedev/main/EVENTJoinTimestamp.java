/*
 * On each player join, records the join time in the players file and greets the player according
 * to the RS.selfwelcome setting. Its values 0, 1 and 2 mean no greeting, a greeting with the
 * previous join time, or a greeting with the time elapsed since that join. A player with no entry
 * yet is set up with empty states and estate values and gets the first-join greeting instead. The
 * previous lastjoin value is read before it is overwritten, so the greeting refers to the earlier
 * visit.
 */
package de.oblevo.risingstatedev.main;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class EVENTJoinTimestamp implements Listener{
	public YamlConfiguration sta() {
		return Main.getPlugin().getStaY();
	}
	public YamlConfiguration ply() {
		return Main.getPlugin().getPlaY();
	}
	public YamlConfiguration cfg() {
		return Main.getPlugin().getConY();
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
	Boolean isGerman = lgSt().equalsIgnoreCase("german");
	Boolean isEnglish = lgSt().equalsIgnoreCase("english");
	Boolean isFrench = lgSt().equalsIgnoreCase("french");
	Boolean isDutch = lgSt().equalsIgnoreCase("dutch");

	@EventHandler
	public void onJoin(PlayerJoinEvent ej) {
		Player P = ej.getPlayer();
		if(!isGerman && !isEnglish && !isFrench && !isDutch) {
			P.sendMessage(tl(StringError));
			return;
		}
		UUID uuid = P.getPlayer().getUniqueId();
		String uuidS = uuid.toString();
		/*
		 * Timestamp
		 */
		Date now = new Date();
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		String LasttimeOn = ply().getString(uuidS+".lastjoin");
		String nowS = format.format(now).toString();
		String bolS = cfg().getString("RS.selfwelcome");
		// A null here means the players file has nothing stored under this UUID, which is treated
		// as the player's first join.
		if(ply().getString(uuidS) == null) {
			ply().set(uuidS+".states", "");
			ply().set(uuidS+".estate", "");
			ply().set(uuidS+".lastjoin", format.format(now).toString());
			Main.getPlugin().savePlayers();
			// Setting 0 skips the first-join greeting. With 1 or 2 the broadcast join message is
			// also blanked.
			if(bolS.equals("1") || bolS.equals("2")) {
				P.sendMessage(tl(lg().getString("RS.firstwelcome").replaceAll("%p", P.getDisplayName())));
				ej.setJoinMessage("");
			}
			return;
		} else {
			// Any value other than 0, 1 or 2 leaves lastjoin unchanged and keeps the normal join
			// message.
			if(bolS.equals("0")) {
				//Wenn die Nachricht NICHT angezeigt wird, wird der lastjoin trozdem
				//ersetzt
				ply().set(uuidS+".lastjoin", format.format(now).toString());
				Main.getPlugin().savePlayers();
				ej.setJoinMessage("");
				return;
			} else if(bolS.equals("1")) {
				//Welcome Message 1 simpel:)
				P.sendMessage(tl(lg().getString("RS.selfwelcome1").replaceAll("%p", P.getDisplayName())+LasttimeOn));
				ply().set(uuidS+".lastjoin", format.format(now).toString());
				Main.getPlugin().savePlayers();
				ej.setJoinMessage("");
			} else if(bolS.equals("2")) {
				//Welcome Message 2 mit genauerer Anzeigung
				Date startTime = null;
	        try {
					startTime = format.parse(LasttimeOn);
				} catch (ParseException e1) {
					e1.printStackTrace();
				} 
	       Date now2 = null;
			try {
				// Re-parsing the formatted current time drops the milliseconds, so the duration is
				// a whole number of seconds, matching the precision of the stored value.
				now2 = format.parse(nowS);
			} catch (ParseException e2) {
				e2.printStackTrace();
			}
	       long duration  = now2.getTime() - startTime.getTime();
	       // Each unit is approximated by dividing the total. For 400 days: 400/365 = 1 year,
	       // 400/30 = 13, and 13 % 12 = 1 month, and 400 % 30 = 10 days.
	       long years = TimeUnit.MILLISECONDS.toDays(duration/365L);
	       long months = TimeUnit.MILLISECONDS.toDays(duration/30L) % 12;
	       long days = TimeUnit.MILLISECONDS.toDays(duration) % 30;
	       long hours = TimeUnit.MILLISECONDS.toHours(duration) % 24;
	       long minutes = TimeUnit.MILLISECONDS.toMinutes(duration) % 60;
	       long seconds = TimeUnit.MILLISECONDS.toSeconds(duration) % 60;
	       String ss = lg().getString("RS.time.seconds");
	       String mm = lg().getString("RS.time.minutes");
	       String HH = lg().getString("RS.time.hours");
	       String dd = lg().getString("RS.time.days");
	       String MM = lg().getString("RS.time.months");
	       String yy = lg().getString("RS.time.years");
	       String cl = lg().getString("RS.time.color");
	       String S = lg().getString("RS.time.space");
	       
	       String msg = lg().getString("RS.selfwelcome2").replaceAll("%p", P.getDisplayName());
	       // start marks the end of the base text. Only units with a non-zero count are appended,
	       // each followed by the separator S.
	       int start = msg.length();
			    if(years > 0) {
			    msg = msg+cl+years+yy+S;
			      }
			    if(months > 0) {
			    msg = msg+cl+months+MM+S;
			       }
			    if(days > 0) {
			    msg = msg+cl+days+dd+S;
			       }
			    if(hours > 0) {
			    msg =  msg+cl+hours+HH+S;
			       }
			    if(minutes > 0) {
			    msg =  msg+cl+minutes+mm+S;
			      }
			    if(seconds > 0) {
			    msg =  msg+cl+seconds+ss+S;
			      }
			// Cuts the last character of the appended parts, but never below start. A rejoin
			// within the same second appends nothing, so the base text stays whole.
			String Message = msg.substring(0, Math.max(start, msg.length() - 1))+lg().getString("RS.selfwelcome2end");
				P.sendMessage(tl(Message));
				ply().set(uuidS+".lastjoin", format.format(now).toString());
				Main.getPlugin().savePlayers();
				ej.setJoinMessage("");
			}
		}
	}
}
