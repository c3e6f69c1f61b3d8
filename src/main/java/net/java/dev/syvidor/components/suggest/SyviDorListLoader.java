package net.java.dev.syvidor.components.suggest;

import java.io.File;
import java.util.LinkedList;

class SyviDorListLoader {

	private LinkedList<String> searchableList = new LinkedList<String>();

	SyviDorListLoader(String[] strSearchableList) {
		for (int i = 0; i < strSearchableList.length; i++) {
			searchableList.add(strSearchableList[i]);
		}
	}

	String[] searchList(String criteria) {
		LinkedList<String> matchedList = new LinkedList<String>();
		// Null, empty or all-blank criteria give an empty array, never null.
		if (criteria != null && criteria.trim().length() > 0) {
			// Holds names with everything up to the last separator removed. Its indexes line up
			// one-to-one with the field, so a match at index i returns the full stored path at i.
			LinkedList<String> searchableList = getFileNamesOnly();
			for (int i = 0; i < searchableList.size(); i++) {
				String value = searchableList.get(i);
				// Prefix match is case-sensitive, and a name shorter than the criteria can never
				// match.
				if (criteria.length() <= value.length()) {
					if (value.substring(0, criteria.length()).equals(criteria)) {
						matchedList.add(this.searchableList.get(i));
					}
				}
			}
		}
		String[] strMatchedList = new String[matchedList.size()];
		for (int i = 0; i < strMatchedList.length; i++) {
			strMatchedList[i] = matchedList.get(i);
		}
		return strMatchedList;
	}

	private LinkedList<String> getFileNamesOnly() {
		LinkedList<String> searchableList = new LinkedList<String>();
		if (this.searchableList != null && this.searchableList.size() > 0) {
			int len = this.searchableList.size();
			for (int i = 0; i < len; i++) {
				// lastIndexOf gives -1 when there is no platform separator, so the whole entry is
				// kept.
				int indexOfSlash = this.searchableList.get(i).lastIndexOf(File.separatorChar);
				searchableList.add(this.searchableList.get(i).substring(indexOfSlash + 1));
			}
			return searchableList;
		}
		return searchableList;
	}

}
