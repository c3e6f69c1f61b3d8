/*
 * Tests the main window through the shared Gui driver: each test takes the one running window from
 * Gui.start, which first closes whatever the previous test left open, then works it through menus,
 * file choosers, the project tree and dialogs. Reads of Swing state go through onEdt, and
 * asynchronous results are waited for with await. The static select helper picks a tree node by
 * its display text and is also used by ProjectTest.
 */
package net.java.dev.syvidor;

import static net.java.dev.syvidor.Gui.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.security.Permission;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import net.java.dev.syvidor.sourceEditor.EditorPanel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ControllerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SyviDorController controller;

    @Before
    public void start() throws Exception {
        // Gui.start launches the program only on its first call in the JVM and resets it on every
        // call, so all tests share this window.
        controller = Gui.start();
    }

    @Test
    public void theWindowShowsItsViewsAndMenusWithFileItemsDisabled() throws Exception {
        assertTrue(onEdt(() -> controller.getEditorView().isShowing() && controller.getProjectView().isShowing()
                && controller.getOutlineView().isShowing() && controller.getCompilerResultsView().isShowing()));
        // A freshly reset window has no project and no file open, so only items that need neither
        // are expected enabled; the second list holds the items that need an active editor.
        for (String item : Arrays.asList("New Project", "Open Project", "Close Project", "Refresh Project", "New Folder",
                "New File", "Open File", "File Find", "About", "Exit")) {
            assertTrue(item, enabled(item));
        }
        for (String item : Arrays.asList("Save", "Save As", "Save All", "Close", "Close All", "Print", "Undo", "Redo",
                "Cut", "Copy", "Paste", "Select All", "Find/Replace", "Find Next", "Find Previous", "Compile", "Format")) {
            assertFalse(item, enabled(item));
        }
    }

    @Test
    public void theWindowOpensEvenWhenTheSetupFails() throws Exception {
        // a folder where the error file belongs fails the setup
        File errors = new File("syvidor.error");
        // delete removes a leftover file or empty folder of that name in the working directory, so
        // that mkdir can succeed.
        errors.delete();
        // If the folder could not be made, the setup would not fail and the test would prove
        // nothing, hence the assertion.
        assertTrue(errors.mkdir());
        try {
            // A second call to main opens a second window beside the shared one.
            SyviDor.main(new String[0]);
            // The probe skips the shared controller, so it finds only the new window; await fails
            // after ten seconds if none shows.
            Frame second = await(() -> {
                for (Frame frame : Frame.getFrames()) {
                    if (frame instanceof SyviDorController && frame != controller && frame.isShowing()) {
                        return frame;
                    }
                }
                return null;
            });
            onEdt(() -> {
                // The second window is disposed on the event dispatch thread so it does not stay
                // open beside the shared one in later tests.
                second.dispose();
                return null;
            });
        } finally {
            // The folder is removed even when the test fails, so later launches are not made to
            // fail their setup.
            errors.delete();
        }
    }

    @Test
    public void selectingAFileInTheTreeOpensItAndAFolderOnlyStaysSelected() throws Exception {
        File project = folder.newFolder("p");
        // The empty marker file makes the folder a project; ProjectTest shows a folder without it
        // is refused.
        write(new File(project, "p.syvidor"), "");
        // write creates the lib folder itself through mkdirs.
        File file = write(new File(project, "lib/a.js"), "function a() {}\n");
        menu("Open Project");
        choose(project);
        // The tree is built only after the chooser approves, so the test waits for it instead of
        // reading it at once.
        JTree tree = await(() -> controller.getProjectView().getProjectTree());

        select(tree, "lib");
        // Selecting a folder must open no editor, and the folder must still be the selection.
        assertFalse(onEdt(() -> controller.getEditorView().filesOpen()));
        assertEquals("lib", onEdt(() -> tree.getSelectionPath().getLastPathComponent().toString()));

        select(tree, "a.js");
        // Opening the file runs after the selection, so the active editor is awaited before its
        // file is read.
        await(() -> controller.getEditorView().getActiveEditor());
        assertEquals(file, onEdt(() -> controller.getEditorView().getActiveFile().getFile()));
        assertEquals("function a() {}\n", text(controller.getEditorView().getActiveEditor().getTxtCodePane()));
        assertTrue(enabled("Save"));
    }

    @Test
    public void theOutlineAndTheFileItemsFollowTheActiveTab() throws Exception {
        open(write(new File(folder.getRoot(), "a.js"), "function one() {}\n"));
        open(write(new File(folder.getRoot(), "b.js"), "function two() {}\n"));
        // The outline shows only the functions of the active tab, as name and line; b.js was
        // opened last, so it lists "two : 1".
        assertEquals(Arrays.asList("two : 1"), outline());

        onEdt(() -> {
            ((JTabbedPane) controller.getEditorView().getActiveEditor().getParent()).setSelectedIndex(0);
            return null;
        });
        assertEquals(Arrays.asList("one : 1"), outline());

        // Close acts on the active tab a.js, so b.js becomes active and its outline returns; the
        // second Close leaves no tab, an empty outline and Save disabled.
        menu("Close");
        assertEquals(Arrays.asList("two : 1"), outline());
        assertTrue(enabled("Save"));
        menu("Close");
        assertEquals(Arrays.asList(), outline());
        assertFalse(enabled("Save"));
    }

    @Test
    public void closingTheWindowAsksToSaveThenEndsTheProgram() throws Exception {
        File file = write(new File(folder.getRoot(), "a.js"), "var a;\n");
        EditorPanel editor = open(file);
        // The edit makes the file unsaved, so closing the window must ask whether to save it.
        insert(editor, 0, "// x\n");
        int[] status = { -1 };
        // The manager allows every permission but refuses any exit, recording its status, so the
        // test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {

            public void checkPermission(Permission permission) {
            }

            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("ended");
            }
        });
        try {
            // The closing event is posted later because the save question is modal and would block
            // the test thread inside onEdt.
            SwingUtilities.invokeLater(() -> controller.dispatchEvent(new WindowEvent(controller, WindowEvent.WINDOW_CLOSING)));
            click("Yes");
            // the refused exit comes back as an error of the Exit action
            assertEquals("ended", message());
            click("OK");
        } finally {
            // The default of no security manager is restored even on failure, so later tests and
            // the test runner can exit normally.
            System.setSecurityManager(null);
        }
        // Status 0 shows a normal exit was asked for, and the file shows "Yes" saved the edit
        // first.
        assertEquals(0, status[0]);
        assertEquals("// x\nvar a;\n", read(file));
    }

    /**
     * Walks the model depth first and selects the first node whose text equals the name; if none
     * matches, the AssertionError reaches the caller wrapped by onEdt.
     */
    static void select(JTree tree, String name) throws Exception {
        onEdt(() -> {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            for (Enumeration<?> nodes = root.depthFirstEnumeration(); nodes.hasMoreElements();) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                if (node.toString().equals(name)) {
                    tree.setSelectionPath(new TreePath(node.getPath()));
                    return null;
                }
            }
            throw new AssertionError("no node " + name);
        });
        // idle lets the work queued by the selection listeners run before the caller checks its
        // results.
        idle();
    }
}
