// Stand-in for the emulator.
package com.eu.habbo;

import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.messages.outgoing.MessageComposer;
import com.eu.habbo.plugin.*;
import com.eu.habbo.plugin.events.emulator.*;
import com.eu.habbo.plugin.events.users.*;

import java.util.Scanner;
import java.util.concurrent.*;

public class Emulator {
    public static boolean isReady, isShuttingDown;
    static final PluginManager pluginManager = new PluginManager();
    static final Config config = new Config();
    static final Threading threading = new Threading();
    static final GameServer gameServer = new GameServer();

    public static PluginManager getPluginManager() { return pluginManager; }
    /**
     * Gives a null data source, unlike the emulator, whose database hands out a connection pool.
     */
    public static Database getDatabase() { return () -> null; }
    public static Config getConfig() { return config; }
    public static Threading getThreading() { return threading; }
    public static GameServer getGameServer() { return gameServer; }

    public static class PluginManager extends CopyOnWriteArrayList<EventListener> {
        public void registerEvents(HabboPlugin plugin, EventListener listener) { add(listener); }

        public void fireEvent(Object event) throws Exception {
            for (EventListener listener : this)
                for (java.lang.reflect.Method method : listener.getClass().getMethods())
                    if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass())
                        method.invoke(listener, event);
        }
    }

    // No database here.
    public interface Database { javax.sql.DataSource getDataSource(); }

    public static class Config extends ConcurrentHashMap<String, String> {
        public void register(String key, String value) { putIfAbsent(key, value); }

        public int getInt(String key, int defaultValue) {
            try { return Integer.parseInt(get(key)); } catch (NumberFormatException e) { return defaultValue; }
        }
    }

    public static class Threading extends ScheduledThreadPoolExecutor {
        Threading() { super(1); }

        public void run(Runnable task, long delay) { schedule(task, delay, TimeUnit.MILLISECONDS); }
    }

    // The connected clients; its own client manager.
    public static class GameServer extends CopyOnWriteArrayList<Habbo> {
        public GameServer getGameClientManager() { return this; }

        public void sendBroadcastResponse(MessageComposer composer) { forEach(habbo -> habbo.sendResponse(composer)); }
    }

    // Starts the plugin in plugin.json; each argument is a login (NAME) or a setting (KEY=VALUE).
    public static void main(String[] args) throws Exception {
        Scanner json = new Scanner(Emulator.class.getResourceAsStream("/plugin.json"));
        json.findWithinHorizon("\"main\"\\s*:\\s*\"([^\"]+)\"", 0);
        HabboPlugin plugin = (HabboPlugin) Class.forName(json.match().group(1)).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        isReady = true;
        pluginManager.fireEvent(new EmulatorLoadedEvent());
        for (String arg : args) {
            String[] setting = arg.split("=", 2);
            if (setting.length == 2) {
                config.put(setting[0], setting[1]);
                pluginManager.fireEvent(new EmulatorConfigUpdatedEvent());
            } else {
                Habbo habbo = new Habbo(arg);
                gameServer.add(habbo);
                pluginManager.fireEvent(new UserLoginEvent(habbo));
            }
            Thread.sleep(600);
        }
        plugin.onDisable();
        threading.shutdownNow();
    }
}
