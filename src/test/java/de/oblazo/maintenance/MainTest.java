/*
 * Checks the maintenance plugin through the stub server: each test loads a fresh plugin over a
 * temporary folder, feeds console lines to Bukkit.run and inspects the printed text and the
 * plugin's maintenance field. The cases expect a non-op sender to get only the usage line, logins
 * during maintenance to be kicked unless the player is whitelisted or op, a ping to show zero max
 * players, and the mode to persist when the plugin is loaded again from the same folder.
 */
package de.oblazo.maintenance;

import static org.junit.Assert.*;

import java.io.*;

import org.bukkit.Bukkit;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    Main main;

    @Before
    public void load() throws Exception {
        main = (Main) Bukkit.load(folder.getRoot());
    }

    String run(String... lines) throws Exception {
        var out = new ByteArrayOutputStream();
        // System.out is swapped for a fresh buffer on every call, so the returned text holds only
        // the output of this call's lines.
        System.setOut(new PrintStream(out));
        for (var line : lines) {
            Bukkit.run(line);
        }
        return out.toString();
    }

    @Test
    public void command() throws Exception {
        assertTrue(run("maintenance on").contains("enabled"));
        assertTrue(run("as Guest maintenance off").equals("/maintenance [on|off]\n") && main.maintenance);
        assertTrue(run("maintenance off").contains("disabled") && !main.maintenance);
        assertTrue(run("maintenance").endsWith("]\n/maintenance [on|off]\n"));
    }

    @Test
    public void loginGate() throws Exception {
        assertEquals("Guest joined\n", run("login Guest"));
        assertTrue(run("maintenance on", "login Guest").contains("kicked"));
        assertEquals("Guest joined\n", run("whitelist add guest", "login Guest"));
        assertEquals("Admin joined\n", run("op Admin", "login Admin"));
    }

    @Test
    public void serverList() throws Exception {
        assertEquals("A Minecraft Server (max players: 20)\n", run("ping"));
        assertTrue(run("maintenance on", "ping").endsWith("possible (max players: 0)\n"));
    }

    @Test
    public void restart() throws Exception {
        run("maintenance on");
        assertTrue(((Main) Bukkit.load(folder.getRoot())).maintenance);
    }
}
