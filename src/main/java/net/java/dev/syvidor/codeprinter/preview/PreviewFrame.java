/*
 * A print preview dialog that shows one page of a SourceCodeDocument at a time in a PagePanel
 * inside a scroll pane, with buttons to page through it, zoom, print it, and combo boxes to change
 * the source font. Changing the font family or size writes the choice into Printer, lays out
 * Printer's files again and replaces the document shown. Each constructor builds the button panel
 * before anything calls showPage or setZoom, because those methods switch buttons on and off and
 * the buttons are created only there. display() is meant to run once the scroll pane has a size,
 * since it fits the zoom to that size.
 */
package net.java.dev.syvidor.codeprinter.preview;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import net.java.dev.syvidor.codeprinter.Layouter;
import net.java.dev.syvidor.codeprinter.Printer;
import net.java.dev.syvidor.codeprinter.SourceCodeDocument;
import net.java.dev.syvidor.codeprinter.SourceCodePage;
import net.java.dev.syvidor.util.Log;
import net.java.dev.syvidor.util.ResourceLoader;

/**
 * a print preview frame.
 */
public class PreviewFrame extends JDialog {

    /**
     * Amount added or removed per zoom click; from 1.0 the zoom steps go 1.6, 2.2, 2.8 upward and
     * 0.4 downward.
     */
    private final static double ZOOM_STEP = 0.6;
    private SourceCodeDocument doc;
    private double zoom = 1.0;
    private final PagePanel pagePanel = new PagePanel();
    private final JScrollPane scrollPane = new JScrollPane(pagePanel);
    private int currentPage = 0;
    private JButton first;
    private JButton next;
    private JButton previous;
    private JButton last;
    private JButton zoomIn;
    private JButton zoomOut;
    private JButton print;
    private JButton printAll;
    private JButton cancel;
    /**
     * Lists every family in Printer.FONT_FAMILIES; the size box holds strings, so sizes are
     * matched and parsed as text.
     */
    private final JComboBox familyBox = new JComboBox(Printer.FONT_FAMILIES.toArray());
    private final JComboBox sizeBox = new JComboBox(new String[]{"6", "7", "8", "9", "10", "11", "12"});

    /**
     * constructor for the preview window.
     * @param doc the printable document
     * @param frame the parent frame
     * @param modal true for a modal window
     */
    public PreviewFrame(SourceCodeDocument doc, JFrame frame, boolean modal) {
        super(frame, modal);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setTitle("Printer");
        this.doc = doc;
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // The dialog takes 80% of the screen in each direction, e.g. 1536x864 on a 1920x1080
        // screen.
        setSize((int) (dim.width * 0.8), (int) (dim.height * 0.8));

        JPanel main = new JPanel(new BorderLayout(0, 0));
        main.setBorder(new EmptyBorder(10, 10, 10, 10));
        main.add(createUpperPanel(), BorderLayout.NORTH);
        main.add(scrollPane, BorderLayout.CENTER);
        main.add(createButtonPanel(), BorderLayout.SOUTH);

        // The initial selection is set before the listener is attached, so building the dialog
        // does not trigger a relayout of the document.
        familyBox.setSelectedIndex(Printer.FONT_FAMILIES.indexOf(Printer.getMonoFamily()));
        familyBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                fontFamilyChanged();
            }
        });
        sizeBox.setSelectedIndex(selectedFontIndex());
        sizeBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                fontSizeChanged();
            }
        });
        setContentPane(main);
    }

    /**
     * constructor for the preview window.
     * @param doc the printable document
     */
    public PreviewFrame(SourceCodeDocument doc) {
        // This constructor builds the same layout as the one above but passes no owner or modality
        // to the superclass and sets no title.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        this.doc = doc;
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        setSize((int) (dim.width * 0.8), (int) (dim.height * 0.8));

        JPanel main = new JPanel(new BorderLayout(0, 0));
        main.setBorder(new EmptyBorder(10, 10, 10, 10));
        main.add(createUpperPanel(), BorderLayout.NORTH);
        main.add(scrollPane, BorderLayout.CENTER);
        main.add(createButtonPanel(), BorderLayout.SOUTH);

        familyBox.setSelectedIndex(Printer.FONT_FAMILIES.indexOf(Printer.getMonoFamily()));
        familyBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                fontFamilyChanged();
            }
        });
        sizeBox.setSelectedIndex(selectedFontIndex());
        sizeBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                fontSizeChanged();
            }
        });
        setContentPane(main);
    }

    /**
     * Returns the currently selected font index.
     * @return font index
     */
    private int selectedFontIndex() {
        // Printer.getMonoSize() is turned into a string because the size box holds strings; a size
        // that is not among 6 to 12 gives -1, which leaves the box with no selection.
        String size = String.valueOf(Printer.getMonoSize());
        int len = sizeBox.getModel().getSize();
        for (int i = 0; i < len; i++) {
            Object o = sizeBox.getModel().getElementAt(i);
            if (o.equals(size)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the upper panel.
     * @return a panel containing the font selection boxes
     */
    private JPanel createUpperPanel() {
        JPanel p = new JPanel(new BorderLayout(0, 0));
        JPanel boxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        boxPanel.add(new JLabel("<html><b>Font Family: </b></html>"));
        boxPanel.add(familyBox);
        boxPanel.add(Box.createHorizontalStrut(12));
        boxPanel.add(new JLabel("<html><b>Font Size: </b></html>"));
        boxPanel.add(sizeBox);
        p.add(boxPanel, BorderLayout.WEST);
        p.setBorder(new EmptyBorder(0, 0, 4, 0));
        return p;
    }

    /**
     * Returns a button for the given image file (in resource:icons).
     * @param imageFile file name
     * @returns a button for the given image file.
     */
    private JButton createButton(String imageFile) {
        ImageIcon icon = ResourceLoader.getImage("net/java/dev/syvidor/codeprinter/preview/icons/" + imageFile);
        JButton b = new JButton(icon);
        b.setFocusPainted(false);
        b.setPreferredSize(new Dimension(28, 28));
        // Makes the Print button the dialog's default, so Enter prints all pages; printAll already
        // exists here because createButtonPanel creates it before any icon button.
        getRootPane().setDefaultButton(printAll);
        return b;
    }

    /**
     * Updates the text document for the changed font or font size and refreshes
     * the view.
     */
    private void update() {
        // Fonts are rebuilt first so the new family or size from Printer is used by the layout. If
        // layout fails, the exception is logged and the previous document stays on screen.
        SourceCodePage.initFonts();
        Layouter layouter = new Layouter();
        try {
            SourceCodeDocument doc = layouter.layout(Printer.getFiles());
            doc.sort();
            setDocument(doc);
        } catch (Exception e) {
            Log.exception(e);
        }
    }

    /**
     * Is called when the selection changes for the monospaced font family for
     * source code.
     */
    private void fontFamilyChanged() {
        Printer.setMonoFamily((String) familyBox.getSelectedItem());
        update();
    }

    /**
     * Is called when the selection changes for the font size for source code.
     */
    private void fontSizeChanged() {
        // Every entry in the size box is a number string, so parseInt cannot fail on a selected
        // item.
        Printer.setMonoSize(Integer.parseInt((String) sizeBox.getSelectedItem()));
        update();
    }

    /**
   * Sets a new document for preview and updates view.
     * @param doc the new document
     */
    public void setDocument(SourceCodeDocument doc) {
        this.doc = doc;
        // A new document may have fewer pages, so the view always returns to page 0.
        showPage(0);
    }

    /**
     * Shows the given page.
     * @param index the page index
     */
    private void showPage(int index) {
        // The index is not range-checked; only the enabled state of the navigation buttons keeps
        // it valid. Setting the viewport view again makes the scroll pane lay the panel out anew
        // after a zoom change. With one page, index 0 disables all four navigation buttons;
        // previous and next follow first and last.
        currentPage = index;
        pagePanel.setPrintable(doc.getPrintable(index));
        scrollPane.setViewportView(pagePanel);
        first.setEnabled(index > 0);
        last.setEnabled(index < doc.getNumberOfPages() - 1);
        previous.setEnabled(first.isEnabled());
        next.setEnabled(last.isEnabled());
    }

    /**
     * Prints the current preview page on the printer.
     */
    private void print() {
        // A temporary one-page document wraps the current page so the shared printer job prints
        // only that page; the cast requires the document's printables to be SourceCodePage
        // objects.
        SourceCodeDocument tmp = new SourceCodeDocument();
        tmp.addPage((SourceCodePage) doc.getPrintable(currentPage));
        Printer.getPrinterJob().setPageable(tmp);

        try {
            Printer.getPrinterJob().print();
        } catch (PrinterException e) {
            Log.exception(e);
        }
    }

    /**
     * Prints all pages of the current preview on the printer.
     */
    private void printAll() {
        Printer.getPrinterJob().setPageable(doc);
        try {
            Printer.getPrinterJob().print();
        } catch (PrinterException e) {
            Log.exception(e);
        }
        // The dialog is hidden after the print attempt, even when printing threw and the error was
        // only logged.
        setVisible(false);
    }

    /**
     * Returns the button panel.
     * @return buttons panel
     */
    private JPanel createButtonPanel() {
        JPanel p = new JPanel(new BorderLayout(0, 0));
        p.setBorder(new EmptyBorder(10, 0, 0, 0));

        // Print, Print this Page and Cancel go on the right; putting them at the south of an east
        // panel keeps them at the bottom edge.
        JPanel right = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 2));
        print = new JButton("Print this Page");
        print.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                print();
            }
        });

        printAll = new JButton("Print");
        printAll.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                printAll();
            }
        });

        cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                // Cancel disposes of the dialog, whereas closing the window only hides it.
                dispose();
            }
        });

        right.add(print);
        right.add(Box.createHorizontalStrut(2));
        right.add(printAll);
        right.add(Box.createHorizontalStrut(12));
        right.add(cancel);

        JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

        first = createButton("first.png");
        first.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                showPage(0);
            }
        });

        previous = createButton("previous.png");
        previous.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                showPage(currentPage - 1);
            }
        });

        next = createButton("next.png");
        next.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                showPage(currentPage + 1);
            }
        });

        last = createButton("last.png");
        last.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Goes to the last page, which is the page count minus one.
                showPage(doc.getNumberOfPages() - 1);
            }
        });

        zoomIn = createButton("zoom_in.png");
        zoomIn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // setZoom applies the range check, so clicks that would leave 0.3 to 3 are
                // ignored.
                setZoom(zoom + ZOOM_STEP);
            }
        });

        zoomOut = createButton("zoom_out.png");
        zoomOut.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                setZoom(zoom - ZOOM_STEP);
            }
        });

        left.add(first);
        left.add(Box.createHorizontalStrut(2));
        left.add(previous);
        left.add(Box.createHorizontalStrut(2));
        left.add(next);
        left.add(Box.createHorizontalStrut(2));
        left.add(last);
        left.add(Box.createHorizontalStrut(12));
        left.add(zoomIn);
        left.add(Box.createHorizontalStrut(2));
        left.add(zoomOut);

        p.add(left, BorderLayout.WEST);

        JPanel buttons = new JPanel(new BorderLayout(0, 0));
        buttons.add(right, BorderLayout.SOUTH);

        p.add(buttons, BorderLayout.EAST);
        return p;
    }

    /**
     * Sets the zoom factor.
     * @param zoom the new zoom factor
     */
    public void setZoom(double zoom) {
      // Out-of-range values are ignored, keeping the previous zoom. The buttons are set from the
      // requested value, not the stored one. For example, at 2.8 zoom in stays off because 3.4
      // exceeds 3. At 0.4 zoom out stays off because -0.2 is below 0.3. Redisplaying the current
      // page makes the scroll pane pick up the panel's new zoomed size.
      double max_zoom = 3;
      double min_zoom = 0.3;
        if (zoom <= max_zoom && zoom >= min_zoom) {
            this.zoom = zoom;
            pagePanel.setZoom(zoom);
        }
        zoomIn.setEnabled(zoom + ZOOM_STEP <= max_zoom);
        zoomOut.setEnabled(zoom - ZOOM_STEP >= min_zoom);
        showPage(currentPage);
    }

    /**
     * Sets the zoom to fit the page into the view and shows the first page.
     */
    public void display() {
        // Fits the whole page into the scroll pane, leaving 20 pixels of slack in each direction.
        // E.g. a 1000x820 pane with a 612x792 page gives ratios 980/612≈1.60 and 800/792≈1.01. The
        // smaller, 1.01, is cut down to 1.0.
        Dimension dim = scrollPane.getSize();
        double availableW = dim.width - 20;
        double w = Printer.getPageFormat().getWidth();
        double xRatio = availableW / w;
        double availableH = dim.height - 20;
        double h = Printer.getPageFormat().getHeight();
        double yRatio = availableH / h;
        double ratio = Math.min(xRatio, yRatio);
        // Truncates the ratio to one decimal, e.g. 1.237 becomes 1.2, so the page never grows past
        // the fitted size; a ratio below 0.3 is rejected by setZoom and the old zoom remains.
        ratio = (int) (ratio / 0.1) * 0.1;
        setZoom(ratio);
        showPage(0);
    }
}
