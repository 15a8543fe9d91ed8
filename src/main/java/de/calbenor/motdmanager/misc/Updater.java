package de.calbenor.motdmanager.misc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks SpigotMC for the latest version of a resource and compares it with the plugin's own.
 */
public class Updater {

    protected JavaPlugin plugin;
    protected int resourceId;

    /**
     * Method that creates a new Updater object for the given SpigotMC resource.
     */
    public Updater(final JavaPlugin plugin, final int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * Method that returns true when SpigotMC's latest version differs from the version in plugin.yml;
     * throws when SpigotMC can't be read.
     */
    public boolean checkForUpdates() throws IOException {
        final URL url = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + this.resourceId);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            // Only the first line of the answer is compared, and any difference counts, so an
            // older version on SpigotMC is also reported as an update. An IOException from opening
            // the stream reaches the caller.
            return !reader.readLine().equals(this.plugin.getDescription().getVersion());
        }
    }

    /**
     * Method that returns the page of the resource on SpigotMC.
     */
    public String getResourceUrl() {
        return "https://www.spigotmc.org/resources/" + this.resourceId;
    }

}
