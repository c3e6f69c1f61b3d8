package net.java.dev.syvidor.project;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;

import net.java.dev.syvidor.SyviDorController;
import net.java.dev.syvidor.projectExplorer.ProjectExplorerPanel;

/**
 * The project tree's popup menu. Its items send the controller's commands for the project.
 */
public class SyviDorProjectExplorerPopup extends JPopupMenu {

    public SyviDorProjectExplorerPopup(SyviDorController controller, JTree tree, ProjectExplorerPanel panel) {
        // These labels must match the controller's menu labels exactly, or actionPerformed finds
        // no Action and the item does nothing.
        String[] commands = { "New File", "New Folder", "Refresh Project", "File Find" };
        for (int i = 0; i < commands.length; i++) {
            JMenuItem item = new JMenuItem(commands[i]);
            item.addActionListener(controller);
            add(item);
        }
        // Checked on both press and release because platforms differ on which is the trigger.
        tree.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }
        });
    }

    private void showPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            // Shown at the click point in the tree.
            show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
