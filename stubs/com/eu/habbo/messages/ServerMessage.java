// Stand-in for the emulator.
package com.eu.habbo.messages;

import java.util.ArrayList;

/**
 * Keeps appended values as objects, not encoded bytes.
 */
public class ServerMessage extends ArrayList<Object> {
    public void init(int header) {
        clear();
        add(header);
    }

    public void appendBoolean(boolean value) { add(value); }

    public void appendInt(int value) { add(value); }
}
