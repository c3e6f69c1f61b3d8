/*
 * Modal dialog that takes a folder name and, together with the project tree's current selection,
 * turns it into the FileObject of the folder to make. getFile reads the text field and the tree
 * when it is called, not when the dialog closes. It only builds the object and creates nothing on
 * disk.
 */
package net.java.dev.syvidor.common;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;

import net.java.dev.syvidor.SyviDorController;
import net.java.dev.syvidor.components.SyviDorDialog;
import net.java.dev.syvidor.objects.FileObject;

/**
 * Asks for the name of a new folder inside the folder selected in the project tree.
 */
public class NewFolderDialog extends SyviDorDialog {

    private SyviDorController controller;

    /**
     * May be null; getFile then always uses the project's folder.
     */
    private JTree tree;

    private JPanel panel;

    private JTextField txtName;

    public NewFolderDialog(SyviDorController controller, JTree tree) {
        super(controller, true);
        this.controller = controller;
        this.tree = tree;
        initComponents();
        layoutComponents();
        addListeners();
    }

    protected void initComponents() {
        setTitle("New Folder");
        panel = new JPanel(new BorderLayout(10, 10));
        txtName = new JTextField(20);
    }

    protected void layoutComponents() {
        panel.setBorder(new EmptyBorder(10, 10, 10, 10));
        panel.add(new JLabel("Folder name:"), BorderLayout.WEST);
        panel.add(txtName, BorderLayout.CENTER);
        panel.add(createButtonPanel(true), BorderLayout.SOUTH);
        setContentPane(panel);
    }

    protected void addListeners() {
    }

    protected void removeListeners() {
    }

    /**
     * The new folder goes into the selected folder, the folder of a selected file, or the
     * project's folder when nothing is selected. An empty name gives null.
     */
    public FileObject getFile() {
        // Surrounding spaces are dropped, so a name made only of spaces also gives null.
        String name = txtName.getText().trim();
        if (name.length() == 0) {
            return null;
        }
        // This is the default target. It needs an open project, because the path comes from the
        // project panel's ProjectObject.
        File folder = new File(controller.getProjectView().getProjectPanel().getProjectObject().getPath());
        if (tree != null && tree.getSelectionPath() != null) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent();
            File selected = ((FileObject) node.getUserObject()).getFile();
            // Example: with src/app.js selected and the name lib, folder becomes src and the
            // result is src/lib. With src itself selected, the result is src/lib too.
            folder = selected.isDirectory() ? selected : selected.getParentFile();
        }
        return new FileObject(new File(folder, name));
    }
}
