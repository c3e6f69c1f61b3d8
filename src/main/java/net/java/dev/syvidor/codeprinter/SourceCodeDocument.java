/*
 * Collects the pages of all laid-out files and serves them to the print system through Pageable.
 * During layout each new page is inserted at the front, so the newest page sits at index 0 until
 * sort reverses the list into reading order. For each file, addPage, appendLine and finishDocument
 * must be called in that order.
 */
package net.java.dev.syvidor.codeprinter;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Iterator;

public final class SourceCodeDocument implements Pageable
{
	private final ArrayList<SourceCodePage> pages = new ArrayList<SourceCodePage>();

	private String fileName;

	private SourceCodePage page;

	private int lineCount = 0;

	private int block;

	private SourceCodePage startPage;

	private KeywordSet keywordSet;

	public void addPage(SourceCodePage page)
	{
		pages.add(0, page);
	}

	public void addPage(String fileName, KeywordSet keywordSet)
	{
		lineCount = 0;
		this.keywordSet = keywordSet;
		this.fileName = fileName;
		startPage = addPage(this.keywordSet);
	}

	private SourceCodePage addPage(KeywordSet keywordSet)
	{
		// Page numbers continue across files: a second file that follows a three-page first file
		// starts on page 4.
		page = new SourceCodePage(fileName, pages.size() + 1, keywordSet);
		pages.add(0, page);
		return page;
	}

	public void finishDocument()
	{
		final int endIndex = pages.indexOf(this.page);
		final int startIndex = pages.indexOf(startPage);
		int pageCount = startIndex - endIndex + 1;
		// Each page holds two column blocks. Example: for a file spanning three pages whose last
		// line sits in the left column, blockCount is 5, and the pages get start blocks 1, 3 and
		// 5.
		int blockCount = pageCount * 2;
		if (block == 1)
		{
			// last page only uses its first block
			blockCount--;
		}
		int index = 1;
		for (int i = startIndex; i >= endIndex; i--)
		{
			final SourceCodePage p = pages.get(i);
			p.setBlocks(index, blockCount);
			index += 2;
		}
	}

	protected void appendLine(final String line)
	{
		lineCount++;
		String rest = line;
		int lineNo = lineCount;
		do
		{
			block = page.getBlockOfNextLine();
			// A value of 3 means the current page's right column is full, so a fresh page takes
			// the line.
			if (block > 2)
			{
				addPage(keywordSet);
				block = page.getBlockOfNextLine();
			}
			rest = page.appendLine(lineNo, rest);
			// Wrapped remainders carry -1, so the line number is printed only on the first row of
			// the line.
			lineNo = -1;
		}
		while (rest != null);
	}

	public int getNumberOfPages()
	{
		return pages.size();
	}

	public PageFormat getPageFormat(final int pageIndex)
			throws IndexOutOfBoundsException
	{
		return Printer.getPageFormat();
	}

	public Printable getPrintable(final int pageIndex)
			throws IndexOutOfBoundsException
	{
		return pages.get(pageIndex);
	}

	/**
	 * Reverses the list. It must be called once after layout so that print index 0 is the first
	 * page.
	 */
	public void sort()
	{
		ArrayList<SourceCodePage> list = new ArrayList<SourceCodePage>();
		final Iterator it = pages.iterator();
		while (it.hasNext())
		{
			list.add(0, (SourceCodePage)it.next());
		}
		pages.clear();
		pages.addAll(list);
	}
}
