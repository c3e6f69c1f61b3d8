package net.java.dev.syvidor.find;

public class SyviDorTextSearcher {
	/* Removes the carriage returns from the text, so its offsets are those of the document,
	 * which ends lines with '\n' alone.
	 */
	public String modifyText (String text) {
		// A null text fails here, before the null check that follows.
		StringBuffer temp = new StringBuffer(text);
		if (text != null) {
			for (int i = 0; i < temp.length(); i++) { // Remove the \r
				if (temp.charAt(i) == '\r') {
					// i steps back after a delete, so a carriage return right after another one
					// is removed too.
					temp.deleteCharAt(i--);
				}
			}
		}
		return temp.toString();
	}

	/**
	 * Returns the index of the first match at or after the start, or the start itself if nothing
	 * matches.
	 */
	public int forwardSearch (	String sourceText,
								String findText,
								int tempLastSearchPostition,
								boolean caseSensitive) {
		String searchText = null;
		if (!caseSensitive) {
			searchText = sourceText.toLowerCase();
			findText = findText.toLowerCase();
		} else {
			searchText = sourceText;
		}


		int tempPosition = searchText.indexOf(findText,
				tempLastSearchPostition);

		if (tempPosition != -1) {
			tempLastSearchPostition = tempPosition;
		}

		return tempLastSearchPostition;
	}

	/**
	 * Searches only the text before the start and returns the last match there; a start that is
	 * negative or beyond the text length throws.
	 */
	public int backwardSearch (	String sourceText,
								String findText,
								int tempLastSearchPostition,
								boolean caseSensitive) {
		String searchText = null;

		if (!caseSensitive) {
			searchText = sourceText.toLowerCase();
			findText = findText.toLowerCase();
		} else {
			searchText = sourceText;
		}

		int tempPosition = searchText.substring(0,
				tempLastSearchPostition).lastIndexOf(findText);

		// we may need to deal with -1 later on.
		if (tempPosition != -1) {
			tempLastSearchPostition = tempPosition;
		}

		return tempLastSearchPostition;
	}
}
