/*
 * Modal dialog with two fields, a project name and a parent folder, plus a Browse button that
 * fills the folder field through the project panel's browseFileSystem. getProject turns the
 * trimmed fields into a ProjectObject whose path is the named subfolder of the chosen folder. It
 * only builds the object and creates nothing on disk.
 */
package net.java.dev.syvidor.project;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import net.java.dev.syvidor.SyviDorController;
import net.java.dev.syvidor.components.SyviDorDialog;
import net.java.dev.syvidor.objects.ProjectObject;

/**
 * Asks for a new project's name and the folder to make it in.
 */
public class NewProjectDialog extends SyviDorDialog {

    private SyviDorController controller;

    private JPanel panel;

    private JTextField txtName;

    private JTextField txtFolder;

    private JButton btnBrowse;

    public NewProjectDialog(SyviDorController controller) {
        super(controller, true);
        this.controller = controller;
        initComponents();
        layoutComponents();
        addListeners();
    }

    protected void initComponents() {
        setTitle("New Project");
        panel = new JPanel(new BorderLayout(10, 10));
        txtName = new JTextField(20);
        txtFolder = new JTextField(20);
        btnBrowse = new JButton("Browse");
    }

    protected void layoutComponents() {
        // Two rows, each a label and an input; the folder cell holds the text field with Browse at
        // its east edge.
        JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
        fields.add(new JLabel("Project name:"));
        fields.add(txtName);
        fields.add(new JLabel("Folder:"));
        JPanel folder = new JPanel(new BorderLayout(5, 0));
        folder.add(txtFolder, BorderLayout.CENTER);
        folder.add(btnBrowse, BorderLayout.EAST);
        fields.add(folder);

        panel.setBorder(new EmptyBorder(10, 10, 10, 10));
        panel.add(fields, BorderLayout.CENTER);
        panel.add(createButtonPanel(true), BorderLayout.SOUTH);
        setContentPane(panel);
    }

    protected void addListeners() {
        btnBrowse.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The typed folder is passed as the starting point and this dialog as the parent.
                // A null result leaves the field as it was.
                File folder = controller.getProjectView().getProjectPanel().browseFileSystem(txtFolder.getText(), NewProjectDialog.this);
                if (folder != null) {
                    txtFolder.setText(folder.getPath());
                }
            }
        });
    }

    protected void removeListeners() {
    }

    /**
     * The project is named as typed and lives in a folder of that name inside the chosen folder;
     * an empty field gives null.
     */
    public ProjectObject getProject() {
        String name = txtName.getText().trim();
        String folder = txtFolder.getText().trim();
        // Both fields are trimmed first, so input made only of spaces also counts as empty.
        if (name.length() == 0 || folder.length() == 0) {
            return null;
        }
        ProjectObject project = new ProjectObject();
        project.setName(name);
        // Example: the name demo and the folder /work give the path /work/demo, and the project's
        // name stays demo.
        project.setPath(new File(folder, name).getPath());
        return project;
    }
}
