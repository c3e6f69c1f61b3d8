/*
 * Tests printing from the menu: the print helper chooses Print, confirms the page setup or the
 * no-printer message with OK, and waits for the preview window. The tests then read
 * Printer.getFiles, the files holding the printed text, lay them out again with Layouter, and
 * check the page count or draw the first page into an image.
 */
package net.java.dev.syvidor;

import static net.java.dev.syvidor.Gui.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.File;

import net.java.dev.syvidor.codeprinter.Layouter;
import net.java.dev.syvidor.codeprinter.Printer;
import net.java.dev.syvidor.codeprinter.SourceCodeDocument;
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
        // 500 lines of one function each, enough text for at least three pages.
        for (int i = 0; i < 500; i++) {
            text.append("function f").append(i).append("() { return ").append(i).append("; }\n");
        }
        // The unsaved line shows that printing uses the editor's text, not the file on disk.
        insert(open(write(new File(folder.getRoot(), "long.js"), text.toString())), 0, "// unsaved\n");
        PreviewFrame preview = print();

        // The first printed file keeps the editor file's name and holds its current text.
        File printed = new File(Printer.getFiles()[0]);
        assertEquals("long.js", printed.getName());
        assertEquals("// unsaved\n" + text, read(printed));
        assertTrue(new Layouter().layout(Printer.getFiles()).getNumberOfPages() >= 3);
        // Cancel closes the preview window.
        click("Cancel");
        assertFalse(onEdt(preview::isShowing));
    }

    @Test(timeout = 60000)
    public void wrappedRowsStayInTheirColumnAndAWordWiderThanAColumnIsCut() throws Exception {
        // The first line has 3000 words, 15000 characters, and wraps over many rows; the second is
        // a single 1000-character word wider than a column.
        open(write(new File(folder.getRoot(), "wide.js"), "word ".repeat(3000) + "\n" + "x".repeat(1000) + "\n"));
        print();
        SourceCodeDocument document = new Layouter().layout(Printer.getFiles());
        document.sort();

        PageFormat format = Printer.getPageFormat();
        // The image has one pixel per unit of page size and a white background, so any drawn pixel
        // differs from white.
        BufferedImage image = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.white);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        document.getPrintable(0).print(graphics, format, 0);
        // the gap between the two columns stays blank
        int middle = (int) (format.getImageableX() + format.getImageableWidth() / 2);
        for (int y = (int) format.getImageableY() + 25; y < image.getHeight(); y++) {
            for (int x = middle - 10; x < middle + 10; x++) {
                assertEquals("at " + x + "," + y, Color.white.getRGB(), image.getRGB(x, y));
            }
        }
        click("Cancel");
    }

    /** Prints the active file from the menu and returns the preview. */
    private PreviewFrame print() throws Exception {
        menu("Print");
        // page setup, or the message that no printer is there
        click("OK");
        return await(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof PreviewFrame && window.isShowing()) {
                    return (PreviewFrame) window;
                }
            }
            return null;
        });
    }
}
