package net.java.dev.syvidor;

import de.javasoft.plaf.synthetica.SyntheticaStandardLookAndFeel;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

import org.flexdock.plaf.PlafManager;

/**
 * Entry point: sets up error logging and look and feel, then builds the controller on the event
 * dispatch thread.
 */
public class SyviDor {

    public SyviDor() {
        super();
        try {
            // Put error messages into a file
            System.setErr(new PrintStream(new FileOutputStream(new File("syvidor.error"))));
            // Sets the Synthetica Look and Feel
            UIManager.setLookAndFeel(new SyntheticaStandardLookAndFeel());
            // Sets the Look and Feel of FlexDock on Windows
            if (System.getProperty("os.name").toLowerCase().contains("windows")) {
                PlafManager.setPreferredTheme("officeXP");
            }
            JDialog.setDefaultLookAndFeelDecorated(true);
            JFrame.setDefaultLookAndFeelDecorated(true);
        } catch (Exception e) {
            // A setup failure is logged, and the controller is still created with the look and
            // feel there is.
            System.err.println("[DEBUG: " + getClass().getName() + "] " + e.getMessage());
        }

        // The controller is created on the event dispatch thread, after the look and feel is
        // set, so its components pick up that look and feel.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new SyviDorController();
            }
        });
    }

    public static void main(String args[]) {
        new SyviDor();
    }
}
