/*
 * Tests the project commands: new, open, refresh and close project, new folder, File Find and
 * About, plus the project tree popup. Before each test a fresh "demo" folder is built holding its
 * demo.syvidor marker, main.js and lib/util.js. openProject opens it through the chooser and waits
 * for the tree, and tree returns every node name sorted.
 */
package net.java.dev.syvidor;

import static net.java.dev.syvidor.ControllerTest.select;
import static net.java.dev.syvidor.Gui.*;
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProjectTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SyviDorController controller;

    private File project;

    @Before
    public void start() throws Exception {
        controller = Gui.start();
        project = folder.newFolder("demo");
        write(new File(project, "demo.syvidor"), "");
        write(new File(project, "main.js"), "var main;\n");
        write(new File(project, "lib/util.js"), "var util;\n");
    }

    @Test
    public void newProjectMakesTheFolderAndItsMarkerAndAnEmptyNameIsRefused() throws Exception {
        menu("New Project");
        // The first field is the project name and the second the folder it goes in; an empty name
        // must be refused.
        type("", folder.getRoot().getPath());
        click("OK");
        assertEquals("Unable to create new project", message());
        click("OK");

        menu("New Project");
        type("fresh", folder.getRoot().getPath());
        click("OK");
        assertTrue(new File(folder.getRoot(), "fresh/fresh.syvidor").isFile());
        // The new project's tree holds only its folder and its marker file.
        assertEquals(list("fresh", "fresh.syvidor"), tree());
    }

    @Test
    public void openProjectShowsAllItsFilesAndAFolderWithoutItsMarkerIsRefused() throws Exception {
        menu("Open Project");
        choose(project);
        // The names include the root "demo" and the folder "lib" as well as the files.
        assertEquals(list("demo", "demo.syvidor", "lib", "main.js", "util.js"), tree());

        menu("Open Project");
        // lib has no marker file, so opening it as a project is refused.
        choose(new File(project, "lib"));
        assertEquals("Selected folder does not contain a valid SyviDor project", message());
        click("OK");
    }

    @Test
    public void refreshProjectShowsAFileMadeOnDisk() throws Exception {
        openProject();
        // The file is made on disk after the tree was built, so only the refresh can show it.
        write(new File(project, "lib/later.js"), "");
        menu("Refresh Project");
        assertTrue(tree().contains("later.js"));
    }

    @Test
    public void theTreePopupSendsTheProjectCommands() throws Exception {
        JTree tree = openProject();
        write(new File(project, "later.js"), "");
        // The right click opens the tree's popup menu, whose item must refresh like the main menu.
        rightClick(tree);
        popupItem("Refresh Project");
        assertTrue(tree().contains("later.js"));
    }

    @Test
    public void closeProjectClosesItsFilesAndEmptiesTheTree() throws Exception {
        select(openProject(), "main.js");
        insert(await(() -> controller.getEditorView().getActiveEditor()), 0, "// edit\n");
        menu("Close Project");
        // No drops the edit, so the file keeps its text while the tabs close and the tree leaves
        // the project view.
        click("No");
        assertFalse(onEdt(() -> controller.getEditorView().filesOpen()));
        assertTrue(onEdt(() -> all(controller.getProjectView(), JTree.class).isEmpty()));
        assertFalse(enabled("Save"));
        assertEquals("var main;\n", read(new File(project, "main.js")));
    }

    @Test
    public void newFolderGoesIntoTheSelectedFolderAndAnEmptyNameIsRefused() throws Exception {
        select(openProject(), "lib");
        // The selected folder lib becomes the parent of the new folder.
        menu("New Folder");
        type("inner");
        click("OK");
        assertTrue(new File(project, "lib/inner").isDirectory());
        assertTrue(tree().contains("inner"));

        menu("New Folder");
        // OK with no name typed must be refused with a message.
        click("OK");
        assertEquals("Unable to create new folder", message());
        click("OK");
    }

    @Test
    public void fileFindListsFilesByTheStartOfTheirNameAndOpensTheChosenOne() throws Exception {
        JTree tree = openProject();
        menu("File Find");
        JDialog dialog = dialog();
        JTextField field = all(dialog, JTextField.class).get(0);
        onEdt(() -> {
            // Only util.js starts with "ut", so the list holds exactly one file.
            field.setText("ut");
            return null;
        });
        JList<?> list = all(dialog, JList.class).get(0);
        assertEquals(1, (int) onEdt(() -> list.getModel().getSize()));
        // Enter is posted later because it opens the chosen file and closes the dialog while the
        // test thread waits.
        SwingUtilities.invokeLater(() -> field.dispatchEvent(
                new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
        await(() -> controller.getEditorView().getActiveEditor());
        assertEquals(new File(project, "lib/util.js"), onEdt(() -> controller.getEditorView().getActiveFile().getFile()));
        // The tree selection follows the file opened from File Find.
        assertEquals("util.js", onEdt(() -> tree.getSelectionPath().getLastPathComponent().toString()));
    }

    @Test
    public void aboutNamesTheProgram() throws Exception {
        menu("About");
        JDialog dialog = dialog();
        // The first label of the About dialog must hold the program name.
        assertTrue(onEdt(() -> all(dialog, JLabel.class).get(0).getText()).contains("SyviDor"));
        click("OK");
    }

    private JTree openProject() throws Exception {
        menu("Open Project");
        choose(project);
        return await(() -> controller.getProjectView().getProjectTree());
    }

    /** The names in the project tree, sorted, as the file system may list them in any order. */
    private List<String> tree() throws Exception {
        return onEdt(() -> {
            List<String> names = new ArrayList<String>();
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) controller.getProjectView().getProjectTree().getModel().getRoot();
            for (Enumeration<?> nodes = root.preorderEnumeration(); nodes.hasMoreElements();) {
                names.add(nodes.nextElement().toString());
            }
            // sort with null uses the names' natural order.
            names.sort(null);
            return names;
        });
    }

    private static List<String> list(String... names) {
        return Arrays.asList(names);
    }
}
