/*
 * Makes the emulator send a marketplace configuration message to connected clients, with
 * configurable minimum and maximum prices. Once the emulator is loaded, it registers default price
 * settings and starts a loop that sends the message to all clients every five minutes. It also
 * sends the message to each user shortly after login, and twice after any config update. The
 * isAlive flag is shared by onEmulatorLoaded, broadcast and onDisable, and it controls whether the
 * loop keeps rescheduling itself.
 */
package beny.plugins.marketplaceconfig;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.plugin.EventHandler;
import com.eu.habbo.plugin.EventListener;
import com.eu.habbo.plugin.HabboPlugin;
import com.eu.habbo.plugin.events.emulator.EmulatorConfigUpdatedEvent;
import com.eu.habbo.plugin.events.emulator.EmulatorLoadedEvent;
import com.eu.habbo.plugin.events.users.UserLoginEvent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Main extends HabboPlugin implements EventListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(Main.class);

    @Override
    public void onEnable() throws Exception {
        Emulator.getPluginManager().registerEvents(this, this);

        // If the emulator is already loaded at time of enabling the plugin, execute onEmulatorLoaded();
        if (Emulator.isReady && !Emulator.isShuttingDown) {
            // Passing null is fine because onEmulatorLoaded never reads its event argument.
            onEmulatorLoaded(null);
        }
    }

    /**
     * Adds an ENUM column to the permissions table, with allowed inserted verbatim, so callers
     * supply the quoted values themselves. Returns true on success and false on any SQLException.
     */
    private static boolean registerPermission(String column, String allowed, String default_) {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("ALTER TABLE  `permissions` ADD  `" + column + "` ENUM(  " + allowed + " ) NOT NULL DEFAULT  '" + default_ + "'")) {
                statement.execute();
                return true;
            }
        } catch (SQLException e) {
            return false;
        }
    }

    @Override
    public boolean hasPermission(Habbo habbo, String key) {
        // Reports no permission for any user or key.
        return false;
    }

    /**
     * Set on load and cleared on disable, so the next scheduled broadcast finds it false and stops
     * rescheduling.
     */
    boolean isAlive = false;

    @EventHandler
    public void onEmulatorLoaded(EmulatorLoadedEvent event) {
        this.isAlive = true;
        // Registers the price bounds that NewMarketplaceConfigComposer reads, with defaults
        // matching that composer's fallbacks.
        Emulator.getConfig().register("beny.marketplace_config.min_price", "1");
        Emulator.getConfig().register("beny.marketplace_config.max_price", "1000000");

        // Starts the self-rescheduling broadcast loop.
        this.broadcast();
    }

    @EventHandler
    public void onUserLogin(UserLoginEvent event) {
        // Schedules the send on the emulator's threading with a 500 ms delay instead of sending
        // during the login handler.
        Emulator.getThreading().run(() -> event.habbo.getClient().sendResponse(new NewMarketplaceConfigComposer()), 500);
    }

    public void broadcast() {
        if (isAlive) {
            Emulator.getGameServer().getGameClientManager().sendBroadcastResponse(new NewMarketplaceConfigComposer());
            // Runs again after 5 × 60 × 1000 = 300000 ms, five minutes; the loop ends at the first
            // run that finds isAlive false.
            Emulator.getThreading().run(this::broadcast, 5 * 60 * 1000);
        }
    }

    @EventHandler
    public void onEmulatorConfigUpdatedEvent(EmulatorConfigUpdatedEvent event) {
        // Updates during startup are skipped; the loaded handler sends the first broadcast
        // instead.
        if(!Emulator.isReady)
            return;

        Emulator.getGameServer().getGameClientManager().sendBroadcastResponse(new NewMarketplaceConfigComposer());
        Emulator.getThreading().run(() -> {
            Emulator.getGameServer().getGameClientManager().sendBroadcastResponse(new NewMarketplaceConfigComposer());
        }, 500);
    }

    @Override
    public void onDisable() throws Exception {
        // Stops only the broadcast loop; a run already scheduled still fires, but it sends
        // nothing.
        this.isAlive = false;
    }
}
