/*
 * Modal dialog that shows a fixed line of text above a single OK button; it reads no state and
 * registers no listeners of its own.
 */
package net.java.dev.syvidor.common;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import net.java.dev.syvidor.SyviDorController;
import net.java.dev.syvidor.components.SyviDorDialog;

/**
 * Shows the program's name.
 */
public class AboutDialog extends SyviDorDialog {

    private JPanel panel;

    public AboutDialog(SyviDorController controller) {
        super(controller, true);
        initComponents();
        layoutComponents();
        addListeners();
    }

    protected void initComponents() {
        setTitle("About");
        panel = new JPanel(new BorderLayout(10, 10));
    }

    protected void layoutComponents() {
        panel.setBorder(new EmptyBorder(15, 15, 15, 15));
        panel.add(new JLabel("SyviDor - a JavaScript editor"), BorderLayout.CENTER);
        // false leaves out Cancel, so OK and closing the window are the only ways out.
        panel.add(createButtonPanel(false), BorderLayout.SOUTH);
        setContentPane(panel);
    }

    protected void addListeners() {
    }

    protected void removeListeners() {
    }
}
