// Stand-in for the Bukkit server and its console.
package org.bukkit;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.event.server.*;
import org.bukkit.plugin.java.*;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
    static Set<String> ops;
    static Set<OfflinePlayer> whitelist;
    static List<Listener> listeners;
    static JavaPlugin plugin;
    static Map<String, Map<String, String>> commands;

    public interface PluginManager {
        void registerEvents(Listener listener, JavaPlugin plugin);
    }

    public static PluginManager getPluginManager() {
        // The plugin argument is ignored and the listener is only appended to a list, whereas
        // Bukkit's PluginManager registers the listener's handlers under that plugin.
        return (listener, plugin) -> listeners.add(listener);
    }

    public static Set<OfflinePlayer> getWhitelistedPlayers() {
        return whitelist;
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        // The returned player has only a name, unlike Bukkit's OfflinePlayer, which also exposes a
        // UUID.
        return () -> name;
    }

    public static JavaPlugin load(File dir) throws Exception {
        ops = new HashSet<>();
        whitelist = new HashSet<>();
        listeners = new ArrayList<>();
        Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        commands = (Map<String, Map<String, String>>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.configFile = new File(dir, "plugins/" + description.get("name") + "/config.yml");
        if (plugin.configFile.exists()) {
            plugin.getConfig().putAll(new Yaml().load(Files.readString(plugin.configFile.toPath())));
        }
        plugin.onEnable();
        return plugin;
    }

    static void callEvent(Object event) throws Exception {
        for (var listener : listeners) {
            for (var method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    public static void run(String line) throws Exception {
        var words = line.split("\\s+");
        switch (words[0]) {
            case "as" -> command(getOfflinePlayer(words[1])::isOp, Arrays.copyOfRange(words, 2, words.length));
            case "op" -> ops.add(words[1]);
            case "whitelist" -> whitelist.add(getOfflinePlayer(words[2]));
            case "login" -> {
                var e = new AsyncPlayerPreLoginEvent();
                e.name = words[1];
                callEvent(e);
                System.out.println(e.name + (e.kickMessage == null ? " joined" : " was kicked: " + e.kickMessage));
            }
            case "ping" -> {
                var e = new ServerListPingEvent();
                callEvent(e);
                System.out.println(e.motd + " (max players: " + e.maxPlayers + ")");
            }
            default -> command(() -> true, words);
        }
    }

    static void command(CommandSender sender, String[] words) {
        if (!commands.containsKey(words[0])) {
            System.out.println("Unknown command: " + words[0]);
        } else if (!plugin.onCommand(sender, () -> words[0], words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(commands.get(words[0]).get("usage"));
        }
    }

    public static void main(String[] args) throws Exception {
        load(new File("."));
        var in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) {
            run(line);
        }
        plugin.onDisable();
    }
}
