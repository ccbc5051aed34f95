/*
 * Keeps a maintenance flag that, when set, turns away joining players who are neither whitelisted
 * nor operators and shows a maintenance notice in the server list. The flag is loaded from the
 * config key Maintenance.Status at enable, toggled by the /maintenance command and written back to
 * that key so it survives restarts. Login checks run on the asynchronous pre-login thread while
 * the command changes the flag, so the flag is shared across threads.
 */
package de.oblazo.maintenance;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
    /**
     * Volatile so a change made by the command is seen by the pre-login handler, which runs off
     * the main thread.
     */
    volatile boolean maintenance = false;
    @Override
    public void onEnable() {
        System.out.println("---------- Maintenance ----------");
        System.out.println("");
        System.out.println("Developer: ExampleDev");
        System.out.println("Version: 1.0.0");
        System.out.println("Skype: support.sample");
        System.out.println("TeamSpeak: ts.sample.example");
        System.out.println("");
        System.out.println("MySQL: Not Required!");
        System.out.println("");
        System.out.println("The Plugin was enabled!");
        System.out.println("");
        System.out.println("---------- Maintenance ----------");
        // Registering this object wires onLogin and onPing to the server's events.
        Bukkit.getPluginManager().registerEvents(this, this);
        saveConfig();
        // A missing key leaves maintenance off; otherwise the stored boolean is used.
        maintenance = (getConfig().get("Maintenance.Status") != null ? getConfig().getBoolean("Maintenance.Status"): false);
    }
    
    @Override
    public void onDisable() {
        System.out.println("---------- Maintenance ----------");
        System.out.println("");
        System.out.println("Developer: ExampleDev");
        System.out.println("Version: 1.0.0");
        System.out.println("Skype: support.sample");
        System.out.println("TeamSpeak: ts.sample.example");
        System.out.println("");
        System.out.println("MySQL: Not Required!");
        System.out.println("");
        System.out.println("The Plugin was disabled!");
        System.out.println("");
        System.out.println("---------- Maintenance ----------");
    }
    
    @EventHandler
    public void onLogin(AsyncPlayerPreLoginEvent e) {
        if(maintenance) {
            // Whitelisted names match case-insensitively and are let in without an operator check.
            for(OfflinePlayer player : Bukkit.getWhitelistedPlayers()) {
                if(player.getName().equalsIgnoreCase(e.getName())){
                    return;
                }
            }
            // Operators who are not on the whitelist also pass; anyone else is refused with the
            // kick text.
            if(!Bukkit.getOfflinePlayer(e.getName()).isOp()) {
                e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, "§7[§cSystem§7] \n"
                        + "§7The Server is in §cMaintenance \n"
                        + "§7We are back §2Online §7as quickly as possible \n"
                        + "§7Your §cServer§7-§cTeam");
            } 
        }
    }
    
    @EventHandler
    public void onPing(ServerListPingEvent e) {
        if(maintenance) {
            // Zero max players together with the message tells anyone viewing the server list that
            // joining is closed.
            e.setMaxPlayers(0);
            e.setMotd("§7[§cSystem§7] §7The Server is in §cMaintenance \n"
                    + "§7We are back §2Online §7as quickly as possible"); 
        }
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if(cmd.getName().equalsIgnoreCase("Maintenance")) {
            // Senders with neither maintenance.* nor operator status get false, the same result as
            // a misused command.
            if(!sender.hasPermission("maintenance.*") && !sender.isOp()) {
                return false;
            }
            if(args.length == 0) {
                sender.sendMessage("§7[§cSystem§7] Use §c/maintenance §7[§con§7|§coff§7]");
            } else if(args.length == 1) {
                // An argument other than on or off changes nothing, but the current value is still
                // written to the config and true is returned.
                if(args[0].equalsIgnoreCase("on")) {
                    maintenance = true;
                    sender.sendMessage("§7[§cSystem§7] §7The Maintenance-Mode was §2enabled§7!");
                }
                
                if(args[0].equalsIgnoreCase("off")) {
                    maintenance = false;
                    sender.sendMessage("§7[§cSystem§7] §7The Maintenance-Mode was §4disabled§7!");
                }
                getConfig().set("Maintenance.Status", maintenance);
                saveConfig();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    
    // Reached only with no arguments, after the usage hint has been sent.
    return false;
    }
    
}
