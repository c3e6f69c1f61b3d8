package net.java.dev.syvidor.components;

import javax.swing.JPanel;

/**
 * A panel of a view. Subclasses build their content in the four methods below.
 */
public abstract class SyviDorPanel extends JPanel {

    /**
     * Subclasses call these from their constructors: init, then layout, then listeners.
     */
    protected abstract void initComponents();

    protected abstract void layoutComponents();

    protected abstract void addListeners();

    protected abstract void removeListeners();
}
