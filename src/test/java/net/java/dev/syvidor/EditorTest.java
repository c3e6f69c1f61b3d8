/*
 * Tests the editor tabs and the File and Edit commands that act on them: new, open, save, save as,
 * save all, close and close all with their save questions, undo and redo, the clipboard, and the
 * Find/Replace dialog with its options and the Find Next and Find Previous items. Each test opens
 * files from the temporary folder through Gui and reads editor text and selection on the event
 * dispatch thread. The private find helper places the caret and drives the dialog, opening it only
 * when needed; replace fills the replacement field of the dialog already showing.
 */
package net.java.dev.syvidor;

import static net.java.dev.syvidor.Gui.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import net.java.dev.syvidor.sourceEditor.EditorPanel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EditorTest {

    /**
     * The three lines let searches differ: "Third" and the comment's "third" differ only by case,
     * "firstly" holds "first" but not as a whole word, and every line starts with "var".
     */
    private static final String TEXT = "var firstly = 1;\nvar second = 2;\nvar Third = first + second; // third\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SyviDorController controller;

    @Before
    public void start() throws Exception {
        controller = Gui.start();
    }

    @Test
    public void newFileMakesAnEmptyFileAndOpensItsTab() throws Exception {
        // The file does not exist beforehand; New File must create it.
        File file = new File(folder.getRoot(), "new.js");
        menu("New File");
        choose(file);
        await(() -> controller.getEditorView().getActiveEditor());
        assertEquals(0, file.length());
        assertEquals("new.js", onEdt(() -> tabs().getTitleAt(tabs().getSelectedIndex())));
    }

    @Test
    public void openFileGivesEachFileATabAndSelectsTheTabOfAnOpenOne() throws Exception {
        File first = write(new File(folder.getRoot(), "a.js"), "var a;\n");
        EditorPanel editor = open(first);
        open(write(new File(folder.getRoot(), "b.js"), "var b;\n"));
        assertEquals("var a;\n", text(editor.getTxtCodePane()));
        // Opening a file that already has a tab adds none, so the count stays 2 and the first tab,
        // index 0, is selected.
        open(first);
        assertEquals(2, (int) onEdt(() -> tabs().getTabCount()));
        assertEquals(0, (int) onEdt(() -> tabs().getSelectedIndex()));
    }

    @Test
    public void saveAsWritesTheNewFileRenamesTheTabAndLaterSavesGoThere() throws Exception {
        File old = write(new File(folder.getRoot(), "a.js"), "var a;\n");
        File renamed = new File(folder.getRoot(), "b.js");
        EditorPanel editor = open(old);
        menu("Save As");
        choose(renamed);
        // Save As writes the text to the new file and renames the tab; later saves go to b.js
        // while a.js keeps its old text.
        assertEquals("var a;\n", read(renamed));
        assertEquals("b.js", onEdt(() -> tabs().getTitleAt(0)));

        insert(editor, 0, "// more\n");
        menu("Save");
        assertEquals("// more\nvar a;\n", read(renamed));
        assertEquals("var a;\n", read(old));

        // a write that fails, as on a full disk, is told
        menu("Save As");
        choose(new File("/dev/full"));
        // The dialog text is the assertion message, so a failure shows what was said instead.
        assertTrue(message(), message().contains("/dev/full"));
        click("OK");
    }

    @Test
    public void saveAllWritesEveryEditedFileWithoutAsking() throws Exception {
        File a = write(new File(folder.getRoot(), "a.js"), "var a;\n");
        File b = write(new File(folder.getRoot(), "b.js"), "var b;\n");
        insert(open(a), 0, "1;");
        insert(open(b), 0, "2;");
        menu("Save All");
        assertEquals("1;var a;\n", read(a));
        assertEquals("2;var b;\n", read(b));
        // No question or message dialog is left showing, so Save All asked nothing.
        assertNull(onEdt(Gui::prompt));
    }

    @Test
    public void closeAsksToSaveAndCancelKeepsTheTab() throws Exception {
        File file = write(new File(folder.getRoot(), "a.js"), "var a;\n");
        insert(open(file), 0, "1;");
        menu("Close");
        // Cancel keeps the tab; No then closes it without writing, and the file keeps its text.
        click("Cancel");
        assertTrue(onEdt(() -> controller.getEditorView().filesOpen()));
        menu("Close");
        click("No");
        assertFalse(onEdt(() -> controller.getEditorView().filesOpen()));
        assertEquals("var a;\n", read(file));

        insert(open(file), 0, "2;");
        menu("Close");
        click("Yes");
        assertEquals("2;var a;\n", read(file));
    }

    @Test
    public void closeAllClosesEveryTabWritingWhatIsAnsweredYes() throws Exception {
        File a = write(new File(folder.getRoot(), "a.js"), "var a;\n");
        File b = write(new File(folder.getRoot(), "b.js"), "var b;\n");
        insert(open(a), 0, "1;");
        insert(open(b), 0, "2;");
        menu("Close All");
        // Close All asks once for each edited file; the first answer, Yes, is for a.js and writes
        // it, and No leaves b.js as it was.
        click("Yes");
        click("No");
        assertFalse(onEdt(() -> controller.getEditorView().filesOpen()));
        assertEquals("1;var a;\n", read(a));
        assertEquals("var b;\n", read(b));
    }

    @Test
    public void undoAndRedoTakeBackAndRepeatAnEdit() throws Exception {
        EditorPanel editor = open(write(new File(folder.getRoot(), "a.js"), "var a;\n"));
        insert(editor, 0, "x");
        menu("Undo");
        assertEquals("var a;\n", text(editor.getTxtCodePane()));
        menu("Redo");
        assertEquals("xvar a;\n", text(editor.getTxtCodePane()));
    }

    @Test
    public void cutCopyPasteAndSelectAllGoThroughTheClipboard() throws Exception {
        EditorPanel editor = open(write(new File(folder.getRoot(), "a.js"), "abc\n"));
        // Select All selects the whole text; Copy then Cut leaves "abc\n" on the clipboard and an
        // empty editor, and the two pastes insert it twice.
        menu("Select All");
        assertEquals("abc\n", selection(editor));
        menu("Copy");
        menu("Cut");
        assertEquals("", text(editor.getTxtCodePane()));
        menu("Paste");
        menu("Paste");
        assertEquals("abc\nabc\n", text(editor.getTxtCodePane()));
    }

    /**
     * The timeout makes a search that does not end fail the test instead of blocking the run.
     */
    @Test(timeout = 60000)
    public void findSelectsTheWordOnItsLineAndReplaceChangesIt() throws Exception {
        EditorPanel editor = open(write(new File(folder.getRoot(), "a.js"), TEXT));
        find(editor, 0, "third");
        assertEquals(TEXT.indexOf("Third"), start(editor));
        assertEquals("Third", selection(editor));
        replace("Replace", "Fourth");
        assertEquals(TEXT.replace("Third", "Fourth"), text(editor.getTxtCodePane()));

        find(editor, 0, "second");
        onEdt(() -> {
            editor.getTxtCodePane().setCaretPosition(0);
            return null;
        });
        replace("Replace All", "2nd");
        assertEquals(TEXT.replace("Third", "Fourth").replace("second", "2nd"), text(editor.getTxtCodePane()));

        // an empty term replaces nothing, and Replace All ends
        type("", "x");
        click("Replace All");
        assertEquals(TEXT.replace("Third", "Fourth").replace("second", "2nd"), text(editor.getTxtCodePane()));
        click("Close");
    }

    @Test
    public void findHonoursCaseWholeWordBackwardAndWrap() throws Exception {
        EditorPanel editor = open(write(new File(folder.getRoot(), "a.js"), TEXT));
        menu("Find/Replace");
        // With Case Sensitive on, "third" matches only the comment's lowercase word; the second
        // click turns it off again.
        click("Case Sensitive");
        find(editor, 0, "third");
        assertEquals(TEXT.indexOf("third"), start(editor));
        click("Case Sensitive");

        click("Whole Word");
        find(editor, 0, "first");
        assertEquals(TEXT.indexOf(" first ") + 1, start(editor));
        assertEquals("first", selection(editor));
        click("Whole Word");

        click("Backward");
        find(editor, TEXT.length(), "var");
        assertEquals(TEXT.lastIndexOf("var"), start(editor));
        find(editor, 1, "var");
        assertEquals(0, start(editor));
        click("Forward");

        click("Wrap Search");
        // Starting one character before the end, where no "var" follows, the search must wrap
        // around to the first "var" at offset 0.
        find(editor, TEXT.length() - 1, "var");
        click("Find");
        assertEquals(0, start(editor));
        click("Close");
    }

    @Test
    public void findNextAndFindPreviousMoveBetweenMatches() throws Exception {
        EditorPanel editor = open(write(new File(folder.getRoot(), "a.js"), TEXT));
        find(editor, 0, "var");
        click("Close");
        menu("Find Next");
        assertEquals(TEXT.indexOf("var second"), start(editor));
        menu("Find Next");
        assertEquals(TEXT.indexOf("var Third"), start(editor));
        menu("Find Previous");
        assertEquals(TEXT.indexOf("var second"), start(editor));
    }

    @Test
    public void theEditorPopupSendsTheEditCommands() throws Exception {
        EditorPanel editor = open(write(new File(folder.getRoot(), "a.js"), TEXT));
        find(editor, 0, "var");
        click("Close");
        menu("Find Next");
        rightClick(editor.getTxtCodePane());
        popupItem("Find Previous");
        assertEquals(0, start(editor));
    }

    /** Finds the text with the Find/Replace dialog, from the offset. */
    private void find(EditorPanel editor, int from, String text) throws Exception {
        onEdt(() -> {
            editor.getTxtCodePane().getTextPane().setCaretPosition(from);
            return null;
        });
        // The dialog is opened from the menu only if neither a message nor the Find/Replace dialog
        // is showing, so find can run again with the dialog already open.
        if (onEdt(Gui::prompt) == null && !"Find/Replace".equals(onEdt(() -> dialogTitle()))) {
            menu("Find/Replace");
        }
        type(text);
        click("Find");
    }

    private void replace(String button, String with) throws Exception {
        // The current search term is typed back into the first field, since type sets fields in
        // order and the replacement is the second.
        JDialog dialog = dialog();
        type(onEdt(() -> all(dialog, JTextField.class).get(0).getText()), with);
        click(button);
    }

    /**
     * Returns the title of the first showing dialog in window order, or null when none shows.
     */
    private static String dialogTitle() {
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && window instanceof JDialog) {
                return ((JDialog) window).getTitle();
            }
        }
        return null;
    }

    private int start(EditorPanel editor) throws Exception {
        JTextPane pane = editor.getTxtCodePane().getTextPane();
        // The selection start is read on the event dispatch thread like every other Swing state.
        return onEdt(pane::getSelectionStart);
    }

    private JTabbedPane tabs() throws Exception {
        // The parent of the active editor is the tabbed pane holding all editor tabs; this needs
        // an active editor.
        return (JTabbedPane) controller.getEditorView().getActiveEditor().getParent();
    }
}
