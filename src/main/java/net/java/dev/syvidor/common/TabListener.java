package net.java.dev.syvidor.common;

import java.awt.Component;

/**
 * Told when the tab that holds the component is closed.
 */
public interface TabListener {

    /**
     * Gets the component the closed tab held, so the listener can match it to its own state.
     */
    void tabClosed(Component component);
}
