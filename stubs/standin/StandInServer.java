/*
 * Stand-in for the Minecraft server that loads this plug-in (not a real server's code): it loads the
 * plug-in named by plugin.yml, enables it, and takes console lines: "ping", "stop", or a command.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {

    private final JavaPlugin plugin;

    /** Loads and enables the plug-in, its data folder under folder/plugins. */
    public StandInServer(File folder) throws ReflectiveOperationException {
        final File plugins = new File(folder, "plugins");
        plugins.mkdirs();
        final PluginDescriptionFile description = new PluginDescriptionFile(StandInServer.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(plugins, description.getName()));
        plugin.onEnable();
    }

    /** Runs one console line other than "stop". */
    public void console(String line) {
        if (line.equals("ping")) {
            // Fixed starting values here, where a real server takes the motd and max players from
            // its settings.
            final ServerListPingEvent event = new ServerListPingEvent("A Minecraft Server", 20);
            Bukkit.getPluginManager().callEvent(event);
            System.out.println("Motd: " + event.getMotd());
            System.out.println("Max players: " + event.getMaxPlayers());
            return;
        }
        final String[] words = line.split(" ");
        final Command command = plugin.getCommand(words[0]);
        if (command == null) {
            System.out.println("Unknown command");
            return;
        }
        try {
            // execute's result is dropped here; Bukkit sends the command's usage text when it
            // returns false.
            command.execute(Bukkit.getConsoleSender(), words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    public void stop() {
        Bukkit.getPluginManager().disablePlugin(plugin);
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        final StandInServer server = new StandInServer(new File("."));
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            server.console(line);
        }
        server.stop();
    }
}
