/*
 * Collects rent from occupants of rented plots and pays the taxed total into each state's account,
 * once per run inside a daily time window. The handler fires on every plugin enable event and acts
 * only if the current time is within five minutes after the configured hour and minute. For each
 * state key it walks plot slots 0 to 100 in the state config and charges each rented plot whose
 * interval in days has passed. After the last slot it adds the collected sum, minus the level's
 * tax share, to the state account. Each change is written to the state file right away.
 */
package de.oblevo.risingstatedev.main;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginEnableEvent;

public class EVENTTaxAndRent implements Listener
{
	/**
	 * Each accessor fetches the current object from the plugin on every call, so these getters
	 * keep no state of their own.
	 */
	public YamlConfiguration sta()
	{
		return Main.getPlugin().getStaY();
	}
	public YamlConfiguration ply()
	{
		return Main.getPlugin().getPlaY();
	}
	public YamlConfiguration cfg()
	{
		return Main.getPlugin().getConY();
	}
	public File StaF()
	{
		return Main.getPlugin().getStaF();
	}
	public File PlaF()
	{
		return Main.getPlugin().getPlaF();
	}
	public File ConF()
	{
		return Main.getPlugin().getConF();
	}
	/**
	 * An IOException is only printed, so the value set in memory stays even if the file write
	 * fails.
	 */
	private void savesta()
	{
		try 
		{
			sta().save(StaF());
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	public Economy eco()
	{
		return Main.getEcononomy();
	}
	/**
	 * Turns '&' colour codes into chat colours.
	 */
	public String tl(String msg)
	{
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	public YamlConfiguration lg()
	{
		return Main.getPlugin().Language();
	}
	public String lgSt()
	{
		return Main.getPlugin().LanguageString();
	}
	/**
	 * Runs whenever any plugin is enabled; outside the time window it returns without doing
	 * anything.
	 */
	@EventHandler
	public void rentPayment(PluginEnableEvent e)
	{
		int h = LocalTime.now().getHour(); //Stunde
		int m = LocalTime.now().getMinute(); //Minute
		int hh = cfg().getInt("RS.tax.gethour"); //Stunde
		int mm = cfg().getInt("RS.tax.getminutes"); //Minute
		// Adding 1440 and taking the remainder keeps the gap positive across midnight. With 23:58
		// configured and a time of 00:02 this gives (2 - 1438 + 1440) % 1440 = 4, so it runs; at
		// 00:05 it gives 7 and is skipped.
		if(((h*60+m) - (hh*60+mm) + 1440) % 1440 <= 5) //bis 5 Minuten nach hh:mm, auch über die volle Stunde
		{
			for(String key : sta().getKeys(false))
			{
				// The account is read once per state, before the slot loop, and is later the base
				// for the new balance.
				double account = sta().getDouble(key+".account");
				boolean staAccEinzahlung = true;
				double gsInsgesamtSumme = 0;
				// A negative account means the state gets no deposit this run, although rent is
				// still collected.
				if(account < 0)
				{
					staAccEinzahlung = false; //Also nicht! Weil der Account unter 0 ist
				}
				int a = 0;
				int b = 100;
				// Because of <=, the loop covers 101 slots, from 0 to 100.
				for(a=0; a<=b; a++) //So oft wie 100 Groundstones pro Staat.
				{
					String gs = "gs";
					String o = ".";
					String ob = "objects";
					// Each slot sits under key.objects.gs.<a>; missing slots give null status and
					// timestamp and a timevalue of 0.
					String status = sta().getString(key+o+ob+o+gs+o+a+".status");
					String timestamp = sta().getString(key+o+ob+o+gs+o+a+".timestamp");
					int timevalue = sta().getInt(key+o+ob+o+gs+o+a+".timevalue");
					//Diese Rechnung dient dem Vergleich und dem stimmt eine bestimmte Anzahl an Tagen verstichen sind
					Date now = new Date(); //hole das Momentane Datum
					SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy"); //dd für Tag; MM für Monat; yy/yyyy für Jahr
					String nowS = format.format(now).toString();
					// Slots that are not rented get today's date, so the parse below has a valid
					// string and the gap comes out as 0 days.
					if(!"4".equals(status)) timestamp = nowS; //Nur vermietete Grundstücke haben ein Mietdatum
					Date startTime = null;
					try 
					{
						// If parsing fails, startTime stays null.
						startTime = format.parse(timestamp);
					} 
					catch (ParseException e1) 
					{
						e1.printStackTrace();
					}
					Date now2 = null;
					try
					{
						now2 = format.parse(nowS); //Ich habe jetzt das Datum nach den richtigen Vorgaben also Tag Monat Jahr
					}
					catch (ParseException e2)
					{
						e2.printStackTrace();
					}
					// Both dates are parsed from day-month-year text, so both fall at midnight and
					// the gap counts whole days. A timestamp three days back with a timevalue of 3
					// gives 3 >= 3, so rent is due.
					long duration = now2.getTime() - startTime.getTime();
					long days = TimeUnit.MILLISECONDS.toDays(duration); //Abstand zwischen dem jetzt und der letzten Aktualisierung.
					//Nun habe ich diese Anzahl an Tagen
					if("4".equals(status) && days >= timevalue) //Wenn es eine Vermietung ist.
					{
						double rentvalue = sta().getDouble(key+o+ob+o+gs+o+a+".rentvalue");
						UUID uuid = UUID.fromString(sta().getString(key+o+ob+o+gs+o+a+".occupant"));
						OfflinePlayer P = Bukkit.getOfflinePlayer(uuid);
						// The occupant is only charged if the economy reports enough money;
						// otherwise the timestamp stays old and the rent is due again on the next
						// run.
						if(eco().has(P, rentvalue)) //Ohne genug Geld bleibt die Miete offen
						{
							eco().withdrawPlayer(P, rentvalue);
							gsInsgesamtSumme = gsInsgesamtSumme + rentvalue;
							// Resetting the timestamp to today starts a new interval of timevalue
							// days.
							sta().set(key+o+ob+o+gs+o+a+".timestamp", nowS);
							savesta();
						}
					}
					// The deposit happens once per state, at the last slot, after the rent from
					// every slot has been added up.
					if(a == b && staAccEinzahlung) //100 ist als Obergrenze und kontrollposition da
					{
						String level = sta().getString(key+".level");
						// Config percentages are turned into fractions; a value of 10 becomes 0.1.
						double taxpercent1 = cfg().getDouble("RS.tax.percent.level.1")/100;
						double taxpercent2 = cfg().getDouble("RS.tax.percent.level.2")/100;
						double taxpercent3 = cfg().getDouble("RS.tax.percent.level.3")/100;
						double taxpercent4 = cfg().getDouble("RS.tax.percent.level.4")/100;
						double taxpercent5 = cfg().getDouble("RS.tax.percent.level.5")/100;
						double taxpercent6 = cfg().getDouble("RS.tax.percent.level.6")/100;
						double taxpercent7 = cfg().getDouble("RS.tax.percent.level.7")/100;
						double taxpercent8 = cfg().getDouble("RS.tax.percent.level.8")/100;
						double taxpercent9 = cfg().getDouble("RS.tax.percent.level.9")/100;
						double taxpercent10 = cfg().getDouble("RS.tax.percent.level.10")/100;
						double taxpercent11 = cfg().getDouble("RS.tax.percent.level.11")/100;
						// The level is read as a string; a level outside "1" to "11" leaves the
						// account unchanged.
						if(level.equals("1"))
						{
							// The tax is taken from the collected rent only. For example, 200
							// collected at a 10 percent level gives 200 × 0.9 = 180, which is
							// added to the account.
							double endergebnis = (gsInsgesamtSumme)*(1-taxpercent1);
							double newaccount = endergebnis+account;
							sta().set(key+".account", newaccount);
							savesta();
						}
						else if(level.equals("2"))
						{
							double endergebnis = (gsInsgesamtSumme)*(1-taxpercent2);
							double newaccount = endergebnis+account;
							sta().set(key+".account", newaccount);
							savesta();
						}
						else if(level.equals("3"))
						{
							double endergebnis = (gsInsgesamtSumme)*(1-taxpercent3);
							double newaccount = endergebnis+account;
							sta().set(key+".account", newaccount);
							savesta();
						}
						else if(level.equals("4"))
						{
							double endergebnis = (gsInsgesamtSumme)*(1-taxpercent4);
							double newaccount = endergebnis+account;
							sta().set(key+".account", newaccount);
							savesta();
						}
						else if(level.equals("5"))
						{
							double endergebnis = (gsInsgesamtSumme)*(1-taxpercent5);
							double newaccount = endergebnis+account;
							sta().set(key+".account", newaccount);
							savesta();
						}
						else if(level.equals("6"))
						{
							double endergebnis = (gsInsgesamtSumme)*(1-taxpercent6);
							double newaccount = endergebnis+account;
							sta().set(key+".account", newaccount);
							savesta();
						}
						else if(level.equals("7"))
						{
							double endergebnis = (gsInsgesamtSumme)*(1-taxpercent7);
							double newaccount = endergebnis+account;
							sta().set(key+".account", newaccount);
							savesta();
						}
						else if(level.equals("8"))
						{
							double endergebnis = (gsInsgesamtSumme)*(1-taxpercent8);
							double newaccount = endergebnis+account;
							sta().set(key+".account", newaccount);
							savesta();
						}
						else if(level.equals("9"))
						{
							double endergebnis = (gsInsgesamtSumme)*(1-taxpercent9);
							double newaccount = endergebnis+account;
							sta().set(key+".account", newaccount);
							savesta();
						}
						else if(level.equals("10"))
						{
							double endergebnis = (gsInsgesamtSumme)*(1-taxpercent10);
							double newaccount = endergebnis+account;
							sta().set(key+".account", newaccount);
							savesta();
						}
						else if(level.equals("11"))
						{
							double endergebnis = (gsInsgesamtSumme)*(1-taxpercent11);
							double newaccount = endergebnis+account;
							sta().set(key+".account", newaccount);
							savesta();
						}
					}
				}
			}
		}
	}
}
