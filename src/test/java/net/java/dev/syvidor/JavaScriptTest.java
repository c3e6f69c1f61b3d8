/*
 * Tests the JavaScript support: Compile writes "success" or the syntax error as path#line to the
 * compiler results area, the outline lists every function with its line and is rebuilt on save,
 * and Format reindents the code, can be undone and reports unbalanced code in a message. The
 * results helper reads the first text area of the compiler results view.
 */
package net.java.dev.syvidor;

import static net.java.dev.syvidor.Gui.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import javax.swing.JTextArea;

import net.java.dev.syvidor.sourceEditor.EditorPanel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavaScriptTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SyviDorController controller;

    @Before
    public void start() throws Exception {
        controller = Gui.start();
    }

    @Test
    public void compileShowsSuccessOrTheSyntaxErrorWithItsLine() throws Exception {
        open(write(new File(folder.getRoot(), "good.js"), "var a = 1;\n"));
        menu("Compile");
        assertEquals("success", results());

        File bad = write(new File(folder.getRoot(), "bad.js"), "var a = 1;\nvar b = ;\n");
        open(bad);
        menu("Compile");
        assertTrue(results(), results().contains(bad.getPath() + "#2"));
    }

    @Test
    public void theOutlineListsEveryFunctionAndIsRebuiltOnSave() throws Exception {
        EditorPanel editor = open(write(new File(folder.getRoot(), "a.js"),
                "function outer() {\n  function inner() {}\n}\nvar f = function () {};\n"));
        // Nested functions are listed in source order, and an unnamed function expression is shown
        // as "(anonymous)".
        assertEquals(Arrays.asList("outer : 1", "inner : 2", "(anonymous) : 4"), outline());

        insert(editor, 0, "function first() {}\n");
        menu("Save");
        // The inserted line moves every function down by one line, seen after the save rebuilds
        // the outline.
        assertEquals(Arrays.asList("first : 1", "outer : 2", "inner : 3", "(anonymous) : 5"), outline());

        insert(editor, 0, "function (");
        menu("Save");
        assertTrue(results(), results().contains("a.js#1"));
    }

    @Test
    public void formatReindentsKeepsCommentsAndCanBeUndone() throws Exception {
        String messy = "// counts\nfunction count(n){\nif(n){   return n;}\n      n = 0; // none\nreturn n;\n}\n";
        EditorPanel editor = open(write(new File(folder.getRoot(), "a.js"), messy));
        menu("Format");
        assertEquals("// counts\nfunction count(n) {\n  if (n) {\n    return n;\n  }\n  n = 0;  // none\n  return n;\n}\n",
                text(editor.getTxtCodePane()));
        // Formatting changes the text without saving it.
        assertFalse(editor.isSaved());
        menu("Undo");
        assertEquals(messy, text(editor.getTxtCodePane()));

        // An unbalanced brace makes Format fail with a message naming the file and a line.
        insert(editor, 0, "{");
        menu("Format");
        assertTrue(message().contains("a.js#"));
        click("OK");
    }

    private String results() throws Exception {
        return text(all(controller.getCompilerResultsView(), JTextArea.class).get(0));
    }
}
