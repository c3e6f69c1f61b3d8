/*
 * Runs the find action selected by the command code of the SyviDorFindType held in the field, so
 * setFindType must be called before execute or nothing happens. Code 1 opens the find/replace
 * dialog, and codes 2 and 3 search the active editor's text forward or backward from the caret and
 * select the hit. Code 4 walks the directory tree under the find type's file, offers every file
 * path in a suggest dialog, and writes the chosen file back into the find type, or null.
 */
package net.java.dev.syvidor.find;

import java.io.File;
import java.util.LinkedList;

import net.java.dev.syvidor.SyviDorController;
import net.java.dev.syvidor.components.suggest.SyviDorSuggestDialog;
import net.java.dev.syvidor.components.text.SyviDorTextPane;

public class SyviDorFind {

	private SyviDorFindType findType;

	public SyviDorFindType getFindType() {
		return findType;
	}

	public void setFindType(SyviDorFindType findType) {
		this.findType = findType;
	}

	public void execute() {
		if (getFindType() != null) {
			int commandCode = getFindType().getCommandCode();
			// Any command code other than 1 to 4 falls through and does nothing.
			switch (commandCode) {
			case 1: {
				SyviDorFindReplace findReplace = new SyviDorFindReplace(getFindType(), false);
				findReplace.showDialog();
				break;
			}

			case 2: {
				findNext();
				break;
			}

			case 3: {
				findPrevious();
				break;
			}

			case 4: {
				LinkedList<String> list = new LinkedList<String>();
				// The find type's file is used as the root, and a plain file yields a one-element
				// list holding its own path.
				loadFilesList(getFindType().getFileName(), list);
				String[] filesList = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					filesList[i] = list.get(i);
				}
				SyviDorSuggestDialog dialog = new SyviDorSuggestDialog(getFindType().getParentFrameRef(), "Available Files",
						filesList);
				String fileNameReturned = dialog.start();
				// A cancelled or empty choice clears the file on the find type rather than keeping
				// the old one.
				if (fileNameReturned != null && fileNameReturned.length() > 0) {
					findType.setFileName(new File(fileNameReturned));
				} else {
					findType.setFileName(null);
				}
				break;
			}

			}
		}
	}

	private void findNext() {
		SyviDorController controller = (SyviDorController) getFindType().getParentFrameRef();
		SyviDorTextPane pane = controller.getEditorView().getActiveEditor().getTxtCodePane();
		// The search starts at the caret, and select() leaves the caret at the end of the hit, so
		// repeated calls move on past each selected match.
		int currentPosition = pane.getTextPane().getCaretPosition();
		int newPosition = currentPosition;
		SyviDorTextSearcher searcher = new SyviDorTextSearcher();
		String text = pane.getText();
		String text1 = searcher.modifyText(text);
		// When modifyText returns null, no search is made and the selection is left unchanged.
		if (text1 != null) {
			newPosition = searcher.forwardSearch(text1, getFindType().getStringCodeToFind(),
					currentPosition, getFindType().isCaseSensitive());
			// A result of -1, or one at or before the caret, leaves the selection as it was.
			if (newPosition != -1 && newPosition != currentPosition && newPosition > currentPosition) {
				currentPosition = newPosition;
				pane.getTextPane().select(currentPosition, currentPosition + getFindType().getStringCodeToFind().length());
			}
		}
	}

	private void findPrevious() {
		SyviDorController controller = (SyviDorController) getFindType().getParentFrameRef();
		SyviDorTextPane pane = controller.getEditorView().getActiveEditor().getTxtCodePane();
		// Starts one search-string length before the caret, but not before the text. After a
		// previous hit is selected, the caret sits at its end, so that hit is skipped. For example,
		// caret 20 and "abc" start the search at 17.
		int currentPosition = Math.max(0, pane.getTextPane().getCaretPosition() - getFindType().getStringCodeToFind().length());
		int newPosition = currentPosition;
		SyviDorTextSearcher searcher = new SyviDorTextSearcher();
		String text = pane.getText();
		String text1 = searcher.modifyText(text);
		if (text1 != null) {
			newPosition = searcher.backwardSearch(text1, getFindType().getStringCodeToFind(), currentPosition,
					getFindType().isCaseSensitive());
			// A result of -1, or one at or after the start position, leaves the selection as it
			// was.
			if (newPosition != -1 && newPosition != currentPosition && newPosition < currentPosition) {
				currentPosition = newPosition;
				pane.getTextPane().select(currentPosition, currentPosition + getFindType().getStringCodeToFind().length());
			}
		}
	}

	/**
	 * Recurses depth first in listFiles order and adds only paths that are not directories to the
	 * shared list.
	 */
	private void loadFilesList(File baseDir, LinkedList<String> list) {
		if (baseDir.isDirectory()) {
			File[] fileList = baseDir.listFiles();
			// listFiles() returns null for directories that cannot be read
			if (fileList == null) {
				return;
			}
			int len = fileList.length;
			for (int i = 0; i < len; i++) {
				loadFilesList(fileList[i], list);
			}
		} else {
			// A path that is not a directory, including one that does not exist, is added as it
			// stands.
			list.add(baseDir.getPath());
		}
	}

}
