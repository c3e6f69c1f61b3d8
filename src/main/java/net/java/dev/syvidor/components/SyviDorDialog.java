package net.java.dev.syvidor.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A dialog of the main window. Subclasses build their content in the four methods below.
 */
public abstract class SyviDorDialog extends JDialog {

    public static final int ACCEPT = 0;

    public static final int CANCEL = 1;

    /**
     * Starts at CANCEL, so only the OK button gives ACCEPT. Cancel and closing the window leave it
     * as it is.
     */
    private int option = CANCEL;

    public SyviDorDialog(JFrame owner, boolean modal) {
        super(owner, modal);
    }

    protected abstract void initComponents();

    protected abstract void layoutComponents();

    protected abstract void addListeners();

    protected abstract void removeListeners();

    /**
     * Buttons that close the dialog: OK gives ACCEPT, Cancel (when asked for) gives CANCEL, as
     * closing the window does.
     */
    protected JPanel createButtonPanel(boolean withCancel) {
        JPanel panel = new JPanel();
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                option = ACCEPT;
                dispose();
            }
        });
        panel.add(ok);
        // Enter presses OK wherever the focus is in the dialog.
        getRootPane().setDefaultButton(ok);
        if (withCancel) {
            JButton cancel = new JButton("Cancel");
            cancel.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    dispose();
                }
            });
            panel.add(cancel);
        }
        return panel;
    }

    /**
     * Shows the dialog; a modal one returns ACCEPT or CANCEL once it is closed.
     */
    public int showDialog() {
        // Packed before centering, so the centering uses the final size.
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
        // A non-modal dialog returns here at once, while option is still CANCEL.
        return option;
    }
}
