/*
 * Builds the main window: four docked views, a menu bar whose item labels double as command names,
 * and a table from each name to an Action. Menu items, the project tree's popup items and the
 * window's close button all end up in actionPerformed, which looks up the label and runs that
 * Action with this controller. The Actions reach the views through the controller's getters. Items
 * flagged as needing a file start disabled, and stateChanged sets them from whether the editor has
 * files open. valueChanged opens files picked in the tree.
 */
package net.java.dev.syvidor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import net.java.dev.syvidor.actions.*;
import net.java.dev.syvidor.compilerResults.CompilerResultsView;
import net.java.dev.syvidor.objects.FileObject;
import net.java.dev.syvidor.outline.OutlineView;
import net.java.dev.syvidor.projectExplorer.ProjectExplorerView;
import net.java.dev.syvidor.sourceEditor.EditorView;

import org.flexdock.docking.DockingConstants;
import org.flexdock.view.Viewport;

/**
 * The main window: docks the views, builds the menus and runs the Action of each command. Menu
 * items and popup items send their label as the command.
 */
public class SyviDorController extends JFrame implements ActionListener, ChangeListener, TreeSelectionListener {

    /**
     * The views are created once in the constructor and never replaced, so Actions always get the
     * same instances through the getters.
     */
    private EditorView editorView;

    private ProjectExplorerView projectView;

    private OutlineView outlineView;

    private CompilerResultsView compilerResultsView;

    /**
     * Maps each label to its Action and is filled by addItem, so a second item with the same label
     * would replace the first one's Action. Popup items that send a label found here run the same
     * Action as the menu item.
     */
    private final HashMap<String, Action> actions = new HashMap<String, Action>();

    /**
     * The menu items that need an open file.
     */
    private final ArrayList<JMenuItem> fileItems = new ArrayList<JMenuItem>();

    public SyviDorController() {
        super("SyviDor");

        // The views are made before any docking because each docking step below places a view
        // relative to the editor view.
        editorView = new EditorView(this);
        projectView = new ProjectExplorerView(this);
        outlineView = new OutlineView();
        compilerResultsView = new CompilerResultsView();

        Viewport viewport = new Viewport();
        // The editor goes into the viewport first, and the other three dock against its sides: the
        // project tree on the west, results on the south and the outline on the east, each float
        // being the split proportion passed to FlexDock.
        viewport.dock(editorView);
        editorView.dock(projectView, DockingConstants.WEST_REGION, 0.25f);
        editorView.dock(compilerResultsView, DockingConstants.SOUTH_REGION, 0.75f);
        editorView.dock(outlineView, DockingConstants.EAST_REGION, 0.75f);
        getContentPane().add(viewport, BorderLayout.CENTER);

        JMenuBar menuBar = new JMenuBar();
        JMenu menu = addMenu(menuBar, "File");
        addItem(menu, "New Project", new NewProjectAction(), false);
        addItem(menu, "Open Project", new OpenProjectAction(), false);
        addItem(menu, "Close Project", new CloseProjectAction(), false);
        addItem(menu, "Refresh Project", new RefreshProjectAction(), false);
        menu.addSeparator();
        addItem(menu, "New Folder", new NewFolderAction(), false);
        addItem(menu, "New File", new NewFileAction(), false);
        addItem(menu, "Open File", new OpenFileAction(), false);
        addItem(menu, "Save", new SaveFileAction(), true);
        addItem(menu, "Save As", new SaveFileAsAction(), true);
        addItem(menu, "Save All", new SaveAllFilesAction(), true);
        addItem(menu, "Close", new CloseFileAction(), true);
        addItem(menu, "Close All", new CloseAllFilesAction(), true);
        menu.addSeparator();
        addItem(menu, "Print", new PrintFileAction(), true);
        menu.addSeparator();
        addItem(menu, "Exit", new ExitAction(), false);
        menu = addMenu(menuBar, "Edit");
        addItem(menu, "Undo", new UndoAction(), true);
        addItem(menu, "Redo", new RedoAction(), true);
        menu.addSeparator();
        addItem(menu, "Cut", new CutAction(), true);
        addItem(menu, "Copy", new CopyAction(), true);
        addItem(menu, "Paste", new PasteAction(), true);
        addItem(menu, "Select All", new SelectAllAction(), true);
        menu.addSeparator();
        addItem(menu, "Find/Replace", new FindReplaceAction(), true);
        addItem(menu, "Find Next", new FindNextAction(), true);
        addItem(menu, "Find Previous", new FindPreviousAction(), true);
        addItem(menu, "File Find", new FileFindAction(), false);
        menu = addMenu(menuBar, "Source");
        addItem(menu, "Compile", new CompileAction(), true);
        addItem(menu, "Format", new FormatAction(), true);
        menu = addMenu(menuBar, "Help");
        addItem(menu, "About", new AboutAction(), false);
        setJMenuBar(menuBar);
        // No file is open yet, so every item added with needsFile true starts disabled until
        // stateChanged turns them on.
        enableFileOptions(false);

        // Closing the window does nothing by itself; the listener below turns it into the Exit
        // command, so the title bar and the menu run the same ExitAction.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                actionPerformed(new ActionEvent(SyviDorController.this, ActionEvent.ACTION_PERFORMED, "Exit"));
            }
        });
        setSize(1000, 700);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private JMenu addMenu(JMenuBar menuBar, String label) {
        JMenu menu = new JMenu(label);
        menuBar.add(menu);
        return menu;
    }

    /**
     * Registers one command: the label is both the item's text and its key in actions, and the
     * controller listens to the item. needsFile puts the item in fileItems so enableFileOptions
     * can switch it.
     */
    private void addItem(JMenu menu, String command, Action action, boolean needsFile) {
        JMenuItem item = new JMenuItem(command);
        item.addActionListener(this);
        menu.add(item);
        actions.put(command, action);
        if (needsFile) {
            fileItems.add(item);
        }
    }

    public EditorView getEditorView() {
        return editorView;
    }

    public ProjectExplorerView getProjectView() {
        return projectView;
    }

    public OutlineView getOutlineView() {
        return outlineView;
    }

    public CompilerResultsView getCompilerResultsView() {
        return compilerResultsView;
    }

    /**
     * Switches every file-dependent item at once; it is called with false at startup and with the
     * editor's state from stateChanged.
     */
    public void enableFileOptions(boolean enable) {
        for (int i = 0; i < fileItems.size(); i++) {
            fileItems.get(i).setEnabled(enable);
        }
    }

    /**
     * Runs the Action of the command; an error it throws is shown in a message dialog.
     */
    public void actionPerformed(ActionEvent e) {
        // The command is the item's label; a command with no Action is ignored without a message.
        Action action = actions.get(e.getActionCommand());
        if (action != null) {
            try {
                // Actions receive the controller itself. Any Exception they throw is caught here
                // and its message shown, so a failing Action leaves the window running.
                action.execute(this);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * The editor's active tab changed: the outline and the file items follow it.
     */
    public void stateChanged(ChangeEvent e) {
        // Everything below is worked out from the editor's state when the event arrives, not from
        // the event itself.
        boolean filesOpen = editorView.filesOpen();
        enableFileOptions(filesOpen);
        try {
            if (filesOpen) {
                // If reading the functions succeeds, the compiler results are cleared. If it
                // throws, the outline keeps the active file in its title with an empty list, and
                // the error text goes to the results view.
                outlineView.setOutline(editorView.getActiveFile(), editorView.getFunctionsOutline());
            } else {
                outlineView.setOutline(null, null);
            }
            compilerResultsView.display("");
        } catch (Exception ex) {
            outlineView.setOutline(editorView.getActiveFile(), null);
            compilerResultsView.display(ex.getMessage());
        }
    }

    /**
     * A file selected in the project tree is opened in the editor; a folder only stays selected.
     */
    public void valueChanged(TreeSelectionEvent e) {
        // The lead path is null when the selection is cleared, and then nothing happens. Each tree
        // node must hold a FileObject as its user object for the cast below.
        if (e.getNewLeadSelectionPath() != null) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.getNewLeadSelectionPath().getLastPathComponent();
            FileObject file = (FileObject) node.getUserObject();
            // Folders are not opened. Errors from openFile are shown in a dialog instead of
            // leaving the listener.
            if (file.getFile().isFile()) {
                try {
                    editorView.openFile(file);
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(this, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }
}
