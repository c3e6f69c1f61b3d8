package net.java.dev.syvidor;

import static net.java.dev.syvidor.Gui.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;

import net.java.dev.syvidor.codeprinter.Layouter;
import net.java.dev.syvidor.codeprinter.Printer;
import net.java.dev.syvidor.codeprinter.preview.PreviewFrame;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PrintTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void start() throws Exception {
        Gui.start();
    }

    @Test
    public void printLaysOutTheEditorsTextOnPagesAndShowsThePreview() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 500; i++) {
            text.append("function f").append(i).append("() { return ").append(i).append("; }\n");
        }
        insert(open(write(new File(folder.getRoot(), "long.js"), text.toString())), 0, "// unsaved\n");
        menu("Print");
        // page setup, or the message that no printer is there
        click("OK");
        PreviewFrame preview = await(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof PreviewFrame && window.isShowing()) {
                    return (PreviewFrame) window;
                }
            }
            return null;
        });

        File printed = new File(Printer.getFiles()[0]);
        assertEquals("long.js", printed.getName());
        assertEquals("// unsaved\n" + text, read(printed));
        assertTrue(new Layouter().layout(Printer.getFiles()).getNumberOfPages() >= 3);
        click("Cancel");
        assertFalse(onEdt(preview::isShowing));
    }
}
