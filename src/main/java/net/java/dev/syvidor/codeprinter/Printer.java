/*
 * Drives a print run from static state: the monospaced font family and size, the page format and
 * the parent frame. print sets up the fonts, asks the user for a page format, lays the files out
 * into a SourceCodeDocument, reverses its pages into reading order and shows them in a
 * PreviewFrame. SourceCodePage reads the fonts and the page format back from here, so both must be
 * set before layout begins.
 */
package net.java.dev.syvidor.codeprinter;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

import net.java.dev.syvidor.codeprinter.preview.PreviewFrame;
import net.java.dev.syvidor.util.Log;

public final class Printer
{
	public static final List FONT_FAMILIES = getFontFamilies();

	/**
	 * Margin in points (1/72 inch) on every side of the paper.
	 */
	private static final double BORDER = 40;

	private static String[] currentFiles;

	private static PageFormat pageFormat;

	/**
	 * A single shared job: its page dialog produces the format, and getPrinterJob hands the same
	 * job to other code.
	 */
	private static final PrinterJob job = PrinterJob.getPrinterJob();

	private static boolean listenerAdded = false;

	private static String monoFamily;

	/**
	 * Point size used until setMonoSize changes it; initFonts reads it at the start of each print
	 * call.
	 */
	private static int monoSize = 6;

	private static JFrame frame = null;

	public static PageFormat getPageFormat()
	{
		return pageFormat;
	}

	public static PrinterJob getPrinterJob()
	{
		return job;
	}

	private static List getFontFamilies()
	{
		String[] families = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getAvailableFontFamilyNames();
		Arrays.sort(families);
		return Arrays.asList(families);
	}

	private static String findFamily(String pattern)
	{
		Iterator it = FONT_FAMILIES.iterator();
		while(it.hasNext())
		{
			String fam = (String)it.next();
			// Only the family name is lower-cased, so patterns must be written in lower case. The
			// first match in sorted order wins; for example, "courier" also matches "Courier New".
			if(fam.toLowerCase().indexOf(pattern)!=-1)
				return fam;
		}
		return null;
	}

	private static String findMonoFont()
	{
		String fam = findFamily("courier new");
		if(fam==null)
			fam = findFamily("courier");
		if(fam==null)
			fam = findFamily("monospaced");
		return fam;
	}

	private static void setupPageFormat()
	{
		pageFormat = new PageFormat();
		// PrinterJob.pageDialog returns the format it was given when the user cancels, so
		// pageFormat is not left null here.
		pageFormat = job.pageDialog(pageFormat);
		Paper paper = pageFormat.getPaper();
		// These margins replace whatever the dialog set. On 612 by 792 point paper, the imageable
		// area becomes 532 by 712 points, starting at (40, 40).
		paper.setImageableArea(BORDER, BORDER, paper.getWidth() - 2 * BORDER,
				paper.getHeight() - 2 * BORDER);
		pageFormat.setPaper(paper);
		// Set after the dialog, so it overrides the user's orientation choice. In landscape the
		// 712-point side becomes the imageable width that SourceCodePage splits into two columns.
		pageFormat.setOrientation(PageFormat.LANDSCAPE);
	}

	public static void print(final String[] files)
	{
		print(files, null);
	}

	public static String[] getFiles()
	{
		return currentFiles;
	}

	public static void print(final String[] files, WindowListener listener)
	{
		currentFiles = files;
		// initFonts and setupPageFormat must both run before layout. New pages read the page
		// format for their column bounds, and they read the font metrics to place each row.
		SourceCodePage.initFonts();
		final Layouter layouter = new Layouter();

		setupPageFormat();
		try
		{
			SourceCodeDocument doc = layouter.layout(files);
			doc.sort();
			PreviewFrame preview = new PreviewFrame(doc, frame, true);
			if (!listenerAdded && listener != null)
				preview.addWindowListener(listener);
			preview.display();
			preview.setVisible(true);
		}
		catch (Exception e)
		{
			Log.exception(e);
		}
	}

	public static void startPrinting(final String[] args, Component parentRef)
	{
		setMonoFamily(findMonoFont());
		// parentRef must be a JFrame or null; any other component makes this cast throw
		// ClassCastException.
		frame = (JFrame) parentRef;
		print(args);
	}

	public static String getMonoFamily()
	{
		return monoFamily;
	}

	public static int getMonoSize()
	{
		return monoSize;
	}

	public static void setMonoSize(int size)
	{
		Log.info("font size = " + size);
		monoSize = size;
	}

	public static void setMonoFamily(String monoFamily)
	{
		Log.info("font family = " + monoFamily);
		Printer.monoFamily = monoFamily;
	}
}
