/*
 * Tests the plug-in end to end against StandInServer, with each test's standard output captured
 * and compared line by line, and the YAML files under plugins/MotdManager read back with
 * SnakeYAML. An https handler, installed once for the JVM, answers every https request from inside
 * the test: it records the URL and returns spigotAnswer, or throws IOException when that is null.
 * restart stops the server, sets that answer and starts a new server on the same folder, so what
 * one run wrote is read by the next. stop puts spigotAnswer back to null, so the next test starts
 * with SpigotMC unreachable.
 */
package de.calbenor.motdmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

/** Runs the plug-in in the stand-in server, in a fresh folder, as the console and the server list use it. */
class MotdManagerTest {

    /**
     * Expected text with the § colour codes as printed; PREFIX starts the replies to
     * setmaxplayers, setline and a missing permission.
     */
    private static final String HEADLINE = "§8§m§l----------------------------------";
    private static final String PREFIX = "§7>> §c§lMotdManager §8| ";

    /** What SpigotMC answers in this JVM; null stands for SpigotMC being unreachable. */
    private static String spigotAnswer;
    /**
     * Static because the handler that sets it lives for the whole JVM, not one test instance.
     */
    private static URL asked;

    /**
     * A new empty directory per test, so each first start finds no files and writes the defaults.
     */
    @TempDir
    File folder;
    /**
     * Gets everything printed to System.out during a test; systemOut keeps the real stream for
     * stop to restore.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private final PrintStream systemOut = System.out;
    private StandInServer server;

    @BeforeAll
    static void standInForSpigot() {
        // The factory can be set only once per JVM (a second call throws an Error), hence a static
        // @BeforeAll; returning null leaves every other protocol to the JDK's own handlers.
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            protected URLConnection openConnection(URL url) {
                asked = url;
                return new URLConnection(url) {
                    public void connect() {
                    }

                    public InputStream getInputStream() throws IOException {
                        // Read when the stream is opened, not when the handler is built, so the
                        // answer restart set before starting the server is the one used.
                        if (spigotAnswer == null) {
                            throw new IOException("SpigotMC is unreachable");
                        }
                        return new ByteArrayInputStream(spigotAnswer.getBytes(StandardCharsets.UTF_8));
                    }
                };
            }
        });
    }

    @BeforeEach
    void start() throws Exception {
        // Autoflush sends each println to the buffer at once, and UTF-8 matches printed(), which §
        // needs in order to compare equal.
        System.setOut(new PrintStream(console, true, StandardCharsets.UTF_8));
        server = new StandInServer(folder);
    }

    @AfterEach
    void stop() {
        // Disabling drops the plug-in's listeners from the PluginManager, which Bukkit holds
        // statically, so a later test's ping reaches only its own plug-in.
        server.stop();
        System.setOut(systemOut);
        spigotAnswer = null;
    }

    /** The lines that one console line prints. */
    private List<String> run(String line) {
        // Clears earlier output so only this line's output is returned.
        console.reset();
        server.console(line);
        return printed();
    }

    /**
     * The reset comes after stop, so the result holds only what the new start printed, e.g. the
     * update notice for restart("99.0").
     */
    private List<String> restart(String answer) throws Exception {
        server.stop();
        spigotAnswer = answer;
        console.reset();
        server = new StandInServer(folder);
        return printed();
    }

    private List<String> printed() {
        return console.toString(StandardCharsets.UTF_8).lines().toList();
    }

    private Path file(String name) {
        return folder.toPath().resolve("plugins/MotdManager/" + name);
    }

    private Map<String, Object> yaml(String name) throws IOException {
        // SnakeYAML builds mappings as LinkedHashMap, keeping the file's key order, which the
        // key-order checks rely on.
        return new Yaml().load(Files.readString(file(name)));
    }

    @Test
    void enableWritesEveryDefaultKeepsValuesAlreadyThereAndLogs() throws Exception {
        // The defaults come from the start in @BeforeEach; no restart has happened yet.
        assertEquals(Map.of("Line1", "This is §cLine1 §rof this motd", "Line2", "This is §cLine2 §rof this motd", "MaxPlayers", 88), yaml("motd.yml"));
        final Map<?, ?> messages = (Map<?, ?>) yaml("config.yml").get("Message");
        assertEquals(List.of("nopermission", "reload", "setmaxplayers", "setline", "usagesetline", "usagemaxplayers", "help"), List.copyOf(messages.keySet()));
        assertEquals(List.of("headline", "1", "2", "3", "4"), List.copyOf(((Map<?, ?>) messages.get("help")).keySet()));

        // Same logger the plug-in gets, since init names it after plugin.yml's name.
        final ByteArrayOutputStream log = new ByteArrayOutputStream();
        final StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        Logger.getLogger("MotdManager").addHandler(handler);
        // Only MaxPlayers is left, so after the restart 30 must survive and Line1 come back from
        // the defaults.
        Files.writeString(file("motd.yml"), "MaxPlayers: 30\n");
        // With null the https read throws, so this start also covers SpigotMC being unreachable.
        restart(null);
        assertEquals(30, yaml("motd.yml").get("MaxPlayers"));
        assertEquals("This is §cLine1 §rof this motd", yaml("motd.yml").get("Line1"));
        // StreamHandler buffers its output; (?s) lets .* span lines, and the order matches stop
        // before the new start.
        handler.flush();
        assertTrue(log.toString().matches("(?s).*sucessfully disabled!.*sucessfully enabled!.*"));
    }

    @Test
    void updateNoticeOnlyWhenSpigotHasAnotherVersion() throws Exception {
        final String notice = "§7>> §c§lMotdManager §8| §e§lHey! §cAn NEW Update are available now. §aDownload it from §3§lhttps://www.spigotmc.org/resources/62835";
        assertEquals(List.of(notice), restart("99.0"));
        assertEquals("https://api.spigotmc.org/legacy/update.php?resource=62835", asked.toString());
        // Answering the plug-in's own version must print nothing at all.
        assertEquals(List.of(), restart(MotdManager.getInstance().getDescription().getVersion()));
    }

    @Test
    void pingShowsBothLinesAndMaxPlayers() {
        // The motd's two lines are split into two printed lines by printed(), after the server's
        // "Motd: " label.
        assertEquals(List.of("Motd: This is §cLine1 §rof this motd", "This is §cLine2 §rof this motd", "Max players: 88"), run("ping"));
    }

    @Test
    void helpWithOrWithoutTheWord() {
        for (String line : List.of("motdmanager", "motdmanager help")) {
            assertEquals(List.of(HEADLINE,
                    "§7>> §e§l/motdmanager help §8§l| §aShows this message",
                    "§7>> §e§l/motdmanager reload §8§l| §aReloads the motd",
                    "§7>> §e§l/motdmanager setmaxplayers §8§l| §aSet the maxplayers",
                    "§7>> §e§l/motdmanager setline §8§l| §aSet the motd text",
                    HEADLINE), run(line));
        }
    }

    @Test
    void setMaxPlayersSavesAndShowsOnTheNextPing() throws Exception {
        assertEquals(List.of(PREFIX + "§aThe amount of maxplayers was successfully changed"), run("motdmanager setmaxplayers 50"));
        assertEquals(50, yaml("motd.yml").get("MaxPlayers"));
        assertEquals("Max players: 50", run("ping").get(2));
        final List<String> usage = List.of(PREFIX + "§cUsage: /motdmanager setmaxplayers [amount]");
        // A missing or non-numeric amount gives the usage and leaves the file as it was.
        assertEquals(usage, run("motdmanager setmaxplayers"));
        assertEquals(usage, run("motdmanager setmaxplayers many"));
        assertEquals(50, yaml("motd.yml").get("MaxPlayers"));
    }

    @Test
    void setLineSavesThatLineAndShowsOnTheNextPing() throws Exception {
        // The test expects the saved text to keep & codes and a trailing space, and the ping to
        // show them as § codes.
        assertEquals(List.of(PREFIX + "§aThe text of Line2 was successfully changed"), run("motdmanager setline 2 &aGood day"));
        assertEquals("&aGood day ", yaml("motd.yml").get("Line2"));
        assertEquals("§aGood day ", run("ping").get(1));

        final List<String> usage = List.of(PREFIX + "§cUsage: /motdmanager setline [1|2] [text]");
        assertEquals(usage, run("motdmanager setline 3 text"));
        assertEquals(usage, run("motdmanager setline 1"));
    }

    @Test
    void reloadTakesHandEditsAndMissingKeysGiveTheErrorText() throws Exception {
        for (String alias : List.of("reload", "rl", "load")) {
            // Both files are rewritten by hand, so the reload reply itself comes from the edited
            // config.yml.
            Files.writeString(file("motd.yml"), "Line1: '&cRed " + alias + "'\nLine2: two\nMaxPlayers: 7\n");
            Files.writeString(file("config.yml"), "Message:\n  reload: Reloaded &a" + alias + "\n");
            assertEquals(List.of("Reloaded §a" + alias), run("motdmanager " + alias));
            assertEquals(List.of("Motd: §cRed " + alias, "two", "Max players: 7"), run("ping"));
        }
        // config.yml now holds only Message.reload, so any other message yields the error naming
        // its key.
        assertEquals(List.of("§7>> §c§lError §8| §4No message in config.yml was found for `setline`"), run("motdmanager setline 1 x"));
        assertEquals("§7>> §c§lError §8| §4No message in config.yml was found for `help.headline`", run("motdmanager help").get(0));
    }

    @Test
    void senderWithoutPermissionGetsOnlyTheNoPermissionMessage() throws Exception {
        final List<String> messages = new ArrayList<>();
        // Refuses every permission and collects replies instead of printing them.
        final CommandSender player = new CommandSender() {
            public void sendMessage(String message) {
                messages.add(message);
            }

            public boolean hasPermission(String permission) {
                return false;
            }
        };
        final String motd = Files.readString(file("motd.yml"));
        // Called directly because console lines always use the console sender, which has every
        // permission.
        MotdManager.getInstance().getCommand("motdmanager").execute(player, "motdmanager", new String[] {"setmaxplayers", "5"});
        assertEquals(List.of(PREFIX + "§cYou don´t have the permission to execute this command!"), messages);
        assertEquals(motd, Files.readString(file("motd.yml")));
    }
}
