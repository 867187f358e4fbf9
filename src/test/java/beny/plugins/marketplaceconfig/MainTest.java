/*
 * Checks the plugin's Main against the emulator stub. Before each test the shared static state is
 * reset and a plugin is enabled; each test then fires events and compares the messages alice has
 * recorded.
 */
package beny.plugins.marketplaceconfig;

import static com.eu.habbo.Emulator.*;
import static org.junit.Assert.assertEquals;

import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.plugin.events.emulator.*;
import com.eu.habbo.plugin.events.users.*;
import java.util.Arrays;
import org.junit.*;

public class MainTest {
    /**
     * MAX_500 differs from DEFAULTS only in the seventh value, the one that setting max_price to
     * 500 changes.
     */
    static final String DEFAULTS = "[1823, true, 1, 10, 5, 1, 1000000, 48, 7]", MAX_500 = "[1823, true, 1, 10, 5, 1, 500, 48, 7]";
    final Main main = new Main();
    final Habbo alice = new Habbo("alice");

    @Before
    public void enable() throws Exception {
        // The emulator state is static and shared by every test, so it is reset here; afterwards
        // alice is the only connected client.
        isReady = false;
        getConfig().clear();
        getPluginManager().clear();
        getGameServer().clear();
        getGameServer().add(alice);
        main.onEnable();
    }

    void expect(String... sent) { assertEquals(Arrays.asList(sent), alice); }

    @Test
    public void loadSendsDefaultsUntilDisabled() throws Exception {
        isReady = true;
        getPluginManager().fireEvent(new EmulatorLoadedEvent());
        // A second plugin enabled while ready sends at once, which gives the second DEFAULTS.
        new Main().onEnable();
        expect(DEFAULTS, DEFAULTS);
        main.onDisable();
        main.broadcast();
        expect(DEFAULTS, DEFAULTS);
    }

    @Test
    public void loginSendsAfter500ms() throws Exception {
        getPluginManager().fireEvent(new UserLoginEvent(alice));
        expect();
        Thread.sleep(600);
        expect(DEFAULTS);
    }

    @Test
    public void configUpdateSendsTwiceOnceReady() throws Exception {
        getConfig().put("beny.marketplace_config.max_price", "500");
        // "abc" fails Integer.parseInt, so getInt keeps the default for min_price, and only
        // max_price changes the message.
        getConfig().put("beny.marketplace_config.min_price", "abc");
        getPluginManager().fireEvent(new EmulatorConfigUpdatedEvent());
        expect();
        isReady = true;
        getPluginManager().fireEvent(new EmulatorConfigUpdatedEvent());
        expect(MAX_500);
        Thread.sleep(600);
        expect(MAX_500, MAX_500);
    }
}
