// Stand-in for the emulator. A user is its own client and keeps what it is sent.
package com.eu.habbo.habbohotel.users;

import com.eu.habbo.messages.outgoing.MessageComposer;

import java.util.concurrent.CopyOnWriteArrayList;

public class Habbo extends CopyOnWriteArrayList<String> {
    private final String name;

    public Habbo(String name) { this.name = name; }

    public Habbo getClient() { return this; }

    public void sendResponse(MessageComposer composer) {
        String message = composer.compose().toString();
        add(message);
        System.out.println(name + ": " + message);
    }
}
