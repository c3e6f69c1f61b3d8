package net.java.dev.syvidor.components;

import org.flexdock.view.View;

/**
 * A docked view of the main window. Subclasses build their content in the four methods below.
 */
public abstract class SyviDorView extends View {

    public SyviDorView(String id, String title) {
        super(id, title);
    }

    /**
     * tabText gives the tab a label of its own, apart from the title.
     */
    public SyviDorView(String id, String title, String tabText) {
        super(id, title, tabText);
    }

    /**
     * Subclass constructors call these in order: init, layout, listeners.
     */
    protected abstract void initComponents();

    protected abstract void layoutComponents();

    protected abstract void addListeners();

    protected abstract void removeListeners();
}
