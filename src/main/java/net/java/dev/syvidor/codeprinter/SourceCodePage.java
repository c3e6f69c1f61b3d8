/*
 * Lays out one landscape page of source text in two columns and prints it. SourceCodeDocument
 * calls getBlockOfNextLine to move the cursor down one row, which switches to the right column
 * when the left one fills. It then calls appendLine, which splits the text into words at measured
 * x positions and returns any part that did not fit. The page keeps its rows and column headers in
 * a list in drawing order, and print replays that list. Fonts, metrics and the width cache are
 * static and shared by all pages, so initFonts must run before any page is filled.
 */
package net.java.dev.syvidor.codeprinter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

public class SourceCodePage implements Printable
{
	private static final Color HEADER_BACKGROUND = new Color(230, 230, 230);

	/**
	 * No transform, no anti-aliasing, fractional metrics on; every width measurement uses this
	 * context.
	 */
	private static final FontRenderContext CONTEXT = new FontRenderContext(null,
			false,
			true);

	private static final double PAGE_SKIP = 30;

	/**
	 * Vertical distance in points from a column header's baseline to the first code row's
	 * baseline.
	 */
	private static final double HEADER_SKIP = 20;

	private static Font textFont;

	private static Font boldFont;

	private static Font numberFont;

	private static Font headerFont;

	private static LineMetrics metrics;

	private static double space;

	private static double codeLineX;

	private static final int MAX_HASHMAP_SIZE = 1000;

	/**
	 * Width cache: for each font, a map from a string to its measured width.
	 */
	private static final HashMap<Font, HashMap> fontMap = new HashMap<Font, HashMap>();

	private final ArrayList<Object> lines = new ArrayList<Object>();

	private Rectangle2D.Double rLeft;

	private Rectangle2D.Double rRight;

	/**
	 * Cursor: x is the left edge of the current column and y the baseline of the last row placed.
	 * A y of 0 marks a page that has not been used yet.
	 */
	private float x = 0;

	private float y = 0;

	/**
	 * 1 for the left column, 2 for the right, and 3 once the right column has overflowed.
	 */
	private int block = 1;

	private final String file;

	/**
	 * Set by finishDocument. startBlock is this page's first block number within its file;
	 * maxBlock is the file's total number of blocks.
	 */
	private int startBlock = 0;

	private int maxBlock = 0;

	private final KeywordSet keywordSet;

	private final int pageNo;

	public SourceCodePage(String file, int pageNo, KeywordSet keywordSet)
	{
		this.file = file;
		this.keywordSet = keywordSet;
		this.pageNo = pageNo;
		calculateBounds();
	}

	public static void initFonts()
	{
		final String monoFamily = Printer.getMonoFamily();
		final int monoSize = Printer.getMonoSize();
		textFont = new Font(monoFamily, Font.PLAIN, monoSize);
		boldFont = new Font(monoFamily, Font.BOLD, monoSize);
		numberFont = new Font(monoFamily, Font.BOLD, monoSize - 1);
		headerFont = new Font(monoFamily, Font.BOLD, monoSize - 1);
		metrics = textFont.getLineMetrics("Default", CONTEXT);

		// Measured as a difference so that the width of the "w" glyphs cancels out and only the
		// advance a space adds remains.
		space = textFont.getStringBounds("w w", CONTEXT).getWidth()
				- textFont.getStringBounds("ww", CONTEXT).getWidth();
		// Clears the width cache whenever the fonts are rebuilt.
		fontMap.clear();
	}

	private void calculateBounds()
	{
		double w = Printer.getPageFormat().getImageableWidth();
		double h = Printer.getPageFormat().getImageableHeight();
		// Two equal columns separated by a 30-point gap. For an imageable width of 712, rectW is
		// 341; each column is 340 wide after the 1-point trim, with the left column starting at x
		// 1 and the right at x 370.
		final double rectW = w / 2 - 15;
		final double rectH = h;

		rLeft = new Rectangle2D.Double();
		rLeft.setRect(1, // x
				0, // y
				rectW - 1,// width
				rectH);// height

		rRight = new Rectangle2D.Double();
		rRight.setRect(w / 2 + 15 - 1, // x
				0, // y
				rectW - 1, // width
				rectH); // height
	}

	protected void setBlocks(int startBlock, int maxBlock)
	{
		this.startBlock = startBlock;
		this.maxBlock = maxBlock;

	}

	protected int getBlockOfNextLine()
	{
		// First row on the page: the left column header is placed at the ascent, and the first
		// code row goes HEADER_SKIP below it.
		if (y == 0)
		{
			y = metrics.getAscent();
			lines.add(new Header(0, x, y));
			y += HEADER_SKIP;
		}
		else
		{
			y += metrics.getHeight();
		}
		// A row no longer fits if its descent would cross the bottom of the column. The cursor
		// then moves to the top of the right column, which gets its own header.
		if (y + metrics.getDescent() > rLeft.height)
		{
			// On a page already in the right column this yields 3, which tells SourceCodeDocument
			// to start a new page.
			block++;
			x = (float)rRight.x;
			y = metrics.getAscent();
			lines.add(new Header(1, x, y));
			y += HEADER_SKIP;
		}
		return block;
	}

	protected String appendLine(int lineNo, String line)
	{
		line = convert(line);
		CodeLine cl = new CodeLine(y);
		String rest = cl.addLine(lineNo, line);
		lines.add(cl);
		return rest;
	}

	private String convert(final String line)
	{
		final int len = line.length();
		final StringBuffer buf = new StringBuffer(len + 20);
		for (int i = 0; i < len; i++)
		{
			final char c = line.charAt(i);
			switch (c)
			{
				case '\t':
					// Each tab becomes three spaces regardless of its column, so "\tx" turns into
					// "   x".
					buf.append("   ");
					break;
				default:
					buf.append(c);
			}
		}
		return buf.toString();
	}

	public int print(Graphics g, PageFormat pageFormat, int pageIndex)
			throws PrinterException
	{
		Graphics2D g2 = (Graphics2D)g;
		double x = pageFormat.getImageableX();
		double y = pageFormat.getImageableY();
		// Drawing coordinates start at the imageable corner, matching the column bounds computed
		// from the same page format.
		g2.translate(x, y);
		printPage(g2);
		// pageIndex is not checked: the Pageable document already chose this page, so the call
		// always reports PAGE_EXISTS.
		return PAGE_EXISTS;
	}

	private void printPage(final Graphics2D g2)
	{
		g2.setFont(textFont);
		final Iterator it = lines.iterator();
		while (it.hasNext())
		{
			final Object o = it.next();
			if (o instanceof CodeLine)
			{
				final CodeLine line = (CodeLine)o;
				final Iterator words = line.words.iterator();
				while (words.hasNext())
				{
					final Word word = (Word)words.next();
					g2.setColor(word.foreground);
					g2.setFont(word.font);
					g2.drawString(word.word, word.x, line.y);
				}
			}
			else
			{
				// The lines list holds only CodeLine and Header entries, so any entry that is not
				// a CodeLine is a header.
				drawHeader(g2, (Header)o);
			}
		}
	}

	protected int getBlocks()
	{
		// Caps the overflow value 3 at the two columns a page actually has.
		return Math.min(block, 2);
	}

	private static final double getStringWidth(Font font, String word)
	{
		HashMap wordMap = fontMap.get(font);
		// A font's map is created on first use. Once it holds more than 1000 entries it is emptied
		// entirely rather than trimmed, which bounds memory at the cost of measuring words again.
		if (wordMap == null)
		{
			wordMap = new HashMap(500);
			fontMap.put(font, wordMap);
		}
		else if (wordMap.size() > MAX_HASHMAP_SIZE)
			wordMap.clear();
		Double width = (Double)wordMap.get(word);
		if (width == null)
		{
			width = new Double(font.getStringBounds(word, CONTEXT).getWidth());
			wordMap.put(word, width);
		}
		return width.doubleValue();
	}

	private String getFileName(String fileName, double maxFilenameLength)
	{
		boolean tooLong = false;
		final int skip = 5;
		int index = 0;
		// Drops five leading characters at a time until the name fits, then prefixes "...".
		// Example: if "src/main/Foo.java" is too wide, one cut makes it "ain/Foo.java", which is
		// shown as "...ain/Foo.java".
		do
		{
			double w = getStringWidth(headerFont, fileName);
			tooLong = w > maxFilenameLength;
			if (tooLong)
			{
				index += skip;
				fileName = fileName.substring(skip);
			}
		}
		while (tooLong);
		return index == 0 ? fileName : ("..." + fileName);
	}

	private void drawHeader(Graphics2D g2, Header h)
	{
		g2.setColor(HEADER_BACKGROUND);
		Rectangle2D.Double r = new Rectangle2D.Double();
		// A grey band as wide as the column, at its top edge, a little taller than the header
		// font.
		r
				.setRect(h.x,// x
						0,// y
						rLeft.width, // width
						headerFont.getSize2D() + 4); // height
		g2.fill(r);
		g2.setColor(Color.black);
		// h.block is 0 or 1, so the two columns show startBlock and startBlock + 1, as in "Block
		// 3/5 on page 2".
		String s = "Block " + String.valueOf(startBlock + h.block) + "/"
				+ String.valueOf(maxBlock) + " on page " + String.valueOf(pageNo);

		double infoWidth = getStringWidth(headerFont, s) + space;
		// The space left for the file name after an indent of one space on each side and the
		// right-aligned block text.
		final double maxFilenameLength = rLeft.width - 2 * space - infoWidth;

		g2.setFont(headerFont);
		g2.drawString(getFileName(file, maxFilenameLength), (float)(h.x + space),
				(float)(h.y + 0.5));
		g2.drawString(s,
				(float)(h.x + rLeft.width - infoWidth),
				(float)(h.y + 0.5));
	}

	/**
	 * One printed row: its baseline and the words placed on it.
	 */
	private class CodeLine
	{
		public final float y;

		public final ArrayList<Word> words = new ArrayList<Word>();

		public CodeLine(float y)
		{
			this.y = y;
		}

		public String addLine(final int lineNo, final String line)
		{
			float currentX;
			if (lineNo != -1)
			{
				final String no = String.valueOf(lineNo);
				// The line number is drawn in grey, in the smaller bold number font.
				final Word word = new Word(no, numberFont, Color.gray, x);
				words.add(word);
				currentX = (float)(word.nextX() + 2 * space);
				// Stored statically, as the distance from the column's left edge, so wrapped
				// continuation rows, created as new CodeLines, start at the same place in the
				// column they land in.
				codeLineX = currentX - x;
			}
			else
			{
				// continuation of a wrapped line: align with the code column
				currentX = (float)(x + codeLineX);
			}
			// Delimiters are returned as tokens, so operators and brackets are measured and tested
			// as words of their own. Spaces are only counted.
			final StringTokenizer st = new StringTokenizer(line,
					" /\\;,<>()[]+-*'?!^%=\"",
					true);
			String lastToken = "";
			String lastLastToken = "";
			int index = 0;
			while (st.hasMoreTokens())
			{
				final String token = st.nextToken();
				// Spaces advance the cursor but don't update lastToken, so in "< tag" the XML rule
				// still bolds "tag".
				if (token.equals(" "))
				{
					index++;
					currentX += space;
				}
				else
				{
					Word word;
					if (keywordSet.isKeyword(token, lastToken, lastLastToken))
						word = new Word(token, boldFont, currentX);
					else
						word = new Word(token, currentX);
					// A token fits when its right edge, measured from the column's left edge,
					// stays within the column width.
					if (currentX - x + word.width <= rLeft.width)
					{
						words.add(word);
						currentX = (float)word.nextX();
						index += token.length();
						lastLastToken = lastToken;
						lastToken = token;
					}
					else
					{
						// index counts characters consumed so far, spaces included, so the
						// returned rest starts exactly at the token that did not fit; a first
						// token wider than the column is cut where the column ends.
						if (index == 0)
						{
							// At least one character is kept even if it overflows, so every call
							// consumes input and wrapping always ends.
							int cut = 1;
							while (cut < token.length() && currentX - x
									+ getStringWidth(word.font, token.substring(0, cut + 1)) <= rLeft.width)
								cut++;
							words.add(new Word(token.substring(0, cut), word.font, currentX));
							index = cut;
						}
						return line.substring(index);
					}
				}
			}
			// null tells the caller that the whole line fitted on this row.
			return null;
		}
	}

	private class Word
	{
		public final float x;

		public final String word;

		public final Font font;

		public final Color foreground;

		public final double width;

		public Word(String word, float x)
		{
			this(word, textFont, Color.black, x);
		}

		public Word(String word, Font font, float x)
		{
			this(word, font, Color.black, x);
		}

		public Word(String word, Font font, Color foreground, float x)
		{
			this.word = word;
			this.font = font;
			this.foreground = foreground;
			this.x = x;
			// The width is measured once, through the cache. nextX is the right edge, where the
			// next token starts.
			this.width = getStringWidth(font, this.word);
		}

		public double nextX()
		{
			return x + width;
		}
	}

	private class Header
	{
		public final float x;

		public final float y;

		public final int block;

		/**
		 * block 0 is the left column's header and 1 the right column's; drawHeader adds it to the
		 * page's startBlock.
		 */
		public Header(int block, float x, float y)
		{
			this.block = block;
			this.x = x;
			this.y = y;
		}
	}
}
