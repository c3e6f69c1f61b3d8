/*
 * Reads each source file line by line into one shared SourceCodeDocument, choosing the keyword set
 * from the file's extension. For each file it starts a new run of pages, appends every line and
 * then numbers the column blocks of that run.
 */
package net.java.dev.syvidor.codeprinter;

import java.io.BufferedReader;
import java.io.FileReader;

import net.java.dev.syvidor.util.Util;

public class Layouter
{
	private final SourceCodeDocument doc = new SourceCodeDocument();
	
	private KeywordSet getKeywordSet(final String fileName)
	{
		final int index = fileName.lastIndexOf('.');
		if(index==-1)
			return KeywordSet.EMPTY_SET;
		// The extension runs from the last dot and is lower-cased, so "Main.JAVA" maps to the Java
		// set. A dot that appears only in a directory name, as in "a.b/README", yields "b/readme"
		// and therefore the empty set.
		final String ext = fileName.substring(index).toLowerCase();
		if (ext.equals(".java"))
			return JavaKeywordSet.INSTANCE;
		if (ext.equals(".html") || ext.equals(".htm"))
			return XMLKeywordSet.INSTANCE;
		if (ext.equals(".xml"))
			return XMLKeywordSet.INSTANCE;
		if (ext.equals(".js"))
			return JavaScriptKeywordSet.INSTANCE;
		return KeywordSet.EMPTY_SET;
	}

	public SourceCodeDocument layout(final String[] files) throws Exception
	{
		BufferedReader in = null;
		for (int i = 0; i < files.length; i++)
		{
			final String fileName = files[i];
			try
			{
				// The page run must start before the first appendLine, because appending writes
				// into the current page. finishDocument must follow the last line of the file.
				doc.addPage(fileName, getKeywordSet(fileName));
				in = new BufferedReader(new FileReader(fileName));
				String line = null;
				do
				{
					line = in.readLine();
					if (line != null) doc.appendLine(line);
				} while (line != null);
				doc.finishDocument();
			}
			finally
			{
				// Runs even when reading throws, so the opened reader reaches Util.close before
				// the exception leaves the loop.
				Util.close(in);
			}
		}
		return doc;
	}
}
