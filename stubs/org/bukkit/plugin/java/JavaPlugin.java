// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    public File configFile;
    final Config config = new Config();

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public Config getConfig() {
        return config;
    }

    public void saveConfig() {
        configFile.getParentFile().mkdirs();
        try {
            Files.writeString(configFile.toPath(), new Yaml().dumpAsMap(config));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Paths are plain flat keys here, while Bukkit's configuration treats dots in a path as nested
     * sections.
     */
    public static class Config extends HashMap<String, Object> {
        public boolean getBoolean(String path) {
            return Boolean.TRUE.equals(get(path));
        }

        public void set(String path, Object value) {
            put(path, value);
        }
    }
}
