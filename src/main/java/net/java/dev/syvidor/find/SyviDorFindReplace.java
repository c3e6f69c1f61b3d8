/*
 * Shows a non-resizable Find/Replace dialog over the parent frame's active editor, and runs
 * searches and replacements against that editor's text pane. The constructor builds the lazily
 * created controls, pins them with a SpringLayout and makes Escape close the dialog; each button
 * then calls doFindAction, doReplace or both. doFindAction searches the editor text from the caret
 * with SyviDorTextSearcher and selects the match, and doReplace splices the replace text over the
 * current selection. The selection is therefore the state the two share, and a replace of a found
 * match needs a find first. The caller's SyviDorFindType supplies the parent frame and receives
 * the last search text and case setting.
 */
package net.java.dev.syvidor.find;

import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import net.java.dev.syvidor.SyviDorController;
import net.java.dev.syvidor.components.SyviDorDialog;
import net.java.dev.syvidor.components.text.SyviDorTextPane;

import org.flexdock.util.SwingUtility;

/**
 * A simple find and replace dialog. 
 */
public class SyviDorFindReplace extends SyviDorDialog {

	/**
	 * Built once by getJContentPane; layoutComponents attaches every constraint to this panel.
	 */
	private JPanel jContentPane = null;

	private JLabel findLabel = null;

	private JTextField findField = null;

	private JLabel replaceLabel = null;

	private JTextField replaceField = null;

	private JRadioButton forwardButton = null;

	private JRadioButton backwardButton = null;

	private JCheckBox caseSensitiveBox = null;

	private JCheckBox wrapSearchBox = null;

	private JCheckBox wholeWordBox = null;

	private JButton findButton = null;

	private JButton findReplaceButton = null;

	private JButton replaceButton = null;

	private JButton replaceAllButton = null;

	private JButton closeButton = null;

	/**
	 * Must be assigned before getJContentPane runs, because the panel takes it as its layout
	 * manager when it is created.
	 */
	private SpringLayout layout = null;

	/**
	 * Supplies the parent frame and, after a search, receives the search text and case setting.
	 */
	private SyviDorFindType findType = null;

	private SyviDorController controller = null;

	/**
	 * The active editor's code pane; doFindAction and doReplace fetch it again each time, so the
	 * dialog follows whichever editor is active.
	 */
	private SyviDorTextPane pane = null;

	/**
	 * The order matters: initComponents creates the controls that layoutComponents then
	 * constrains, so swapping them would leave the constraints pointing at null fields.
	 */
	public SyviDorFindReplace (SyviDorFindType type, boolean modal)
			throws HeadlessException {
		// The frame from the find type becomes the dialog's owner; initComponents reads the same
		// frame again to reach the editor.
		super(type.getParentFrameRef(),modal);
		this.findType = type;
		initComponents();
		layoutComponents();
		addListeners();
	}

	/**
	 * Creates the two labels and adds every control to one panel on the first call; later calls
	 * return that same panel.
	 */
	private JPanel getJContentPane () {
		if (jContentPane == null) {
			replaceLabel = new JLabel();
			replaceLabel.setText("Replace With:");
			findLabel = new JLabel();
			findLabel.setText("Find:");
			jContentPane = new JPanel();
			jContentPane.setLayout(layout);
			jContentPane.add(findLabel);
			jContentPane.add(getFindField());
			jContentPane.add(replaceLabel);
			jContentPane.add(getReplaceField());
			jContentPane.add(getForwardButton());
			jContentPane.add(getBackwardButton());
			jContentPane.add(getCaseSensitiveBox());
			jContentPane.add(getWrapSearchBox());
			jContentPane.add(getWholeWordBox());
			jContentPane.add(getFindButton());
			jContentPane.add(getFindReplaceButton());
			jContentPane.add(getReplaceButton());
			jContentPane.add(getReplaceAllButton());
			jContentPane.add(getCloseButton());
		}
		return jContentPane;
	}

	/**
	 * This method initializes findField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getFindField () {
		if (findField == null) {
			findField = new JTextField();
			findField.setColumns(14);
			// Find/Replace stays disabled while the find field is empty; the check runs on each
			// caret move, which every edit of the field causes.
			findField.addCaretListener(new CaretListener() {
				public void caretUpdate (CaretEvent event) {
					String findText = findField.getText();
					if (findText != null && findText.length() != 0) {
						findReplaceButton.setEnabled(true);
					} else {
						findReplaceButton.setEnabled(false);
					}
				}
			});
			// Key events go to the focused control, so each control carries its own Escape
			// listener that closes the dialog.
			findField.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					switch (keyPressed) {
						case KeyEvent.VK_ESCAPE :
							dispose();
							break;
					}
				}
			});


		}
		return findField;
	}

	/**
	 * This method initializes replaceField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getReplaceField () {
		if (replaceField == null) {
			replaceField = new JTextField();
			replaceField.setColumns(14);
			replaceField.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});


		}
		return replaceField;
	}

	/**
	 * This method initializes forwardButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getForwardButton () {
		if (forwardButton == null) {
			forwardButton = new JRadioButton();
			forwardButton.setText("Forward");
			forwardButton.setSelected(true);
			// The two radio buttons share no button group, so these listeners keep exactly one
			// selected: choosing one clears the other, and clicking the selected one again, which
			// would clear it, selects it back.
			forwardButton.addActionListener(new ActionListener() {
				public void actionPerformed (ActionEvent event) {
					if (forwardButton.isSelected()) {
						backwardButton.setSelected(false);
					} else if (!forwardButton.isSelected()) {
						forwardButton.setSelected(true);
					}
				}
			});
			forwardButton.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});


		}
		return forwardButton;
	}

	/**
	 * This method initializes backwardButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getBackwardButton () {
		if (backwardButton == null) {
			backwardButton = new JRadioButton();
			backwardButton.setText("Backward");
			backwardButton.addActionListener(new ActionListener() {
				public void actionPerformed (ActionEvent event) {
					if (backwardButton.isSelected()) {
						forwardButton.setSelected(false);
					} else if (!backwardButton.isSelected()) {
						backwardButton.setSelected(true);
					}
				}
			});
			backwardButton.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});

		}
		return backwardButton;
	}

	/**
	 * This method initializes caseSensitiveBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getCaseSensitiveBox () {
		if (caseSensitiveBox == null) {
			caseSensitiveBox = new JCheckBox();
			caseSensitiveBox.setText("Case Sensitive");
			caseSensitiveBox.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});

		}
		return caseSensitiveBox;
	}

	/**
	 * This method initializes wrapSearchBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getWrapSearchBox () {
		if (wrapSearchBox == null) {
			wrapSearchBox = new JCheckBox();
			wrapSearchBox.setText("Wrap Search");
			wrapSearchBox.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});

		}
		return wrapSearchBox;
	}

	/**
	 * This method initializes wholeWordBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getWholeWordBox () {
		if (wholeWordBox == null) {
			wholeWordBox = new JCheckBox();
			wholeWordBox.setText("Whole Word");
			wholeWordBox.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});

		}
		return wholeWordBox;
	}

	/**
	 * This method initializes findButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getFindButton () {
		if (findButton == null) {
			findButton = new JButton();
			findButton.setText("       Find       ");
			findButton.setSelected(true);
			findButton.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});
			// A successful find leaves a selection, and that selection is what Replace works on.
			findButton.addActionListener(new ActionListener() {
				public void actionPerformed (ActionEvent event) {
					boolean result = doFindAction();
					if (result) {
						replaceButton.setEnabled(true);
					}
				}
			});

		}
		return findButton;
	}

	/**
	 * This method initializes findReplaceButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getFindReplaceButton () {
		if (findReplaceButton == null) {
			findReplaceButton = new JButton();
			findReplaceButton.setText("Find/Replace");
			// Starts disabled because the find field starts empty; the caret listener on that
			// field turns it on once text is typed.
			findReplaceButton.setEnabled(false);
			findReplaceButton.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});
			// The replace runs only when the find succeeded, so it acts on the match that was just
			// selected.
			findReplaceButton.addActionListener(new ActionListener() {
				public void actionPerformed (ActionEvent event) {
					boolean result = doFindAction();
					if (result) {
						doReplace();
					}
				}
			});

		}
		return findReplaceButton;
	}

	/**
	 * This method initializes replaceButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getReplaceButton () {
		if (replaceButton == null) {
			replaceButton = new JButton();
			replaceButton.setText("  Replace    ");
			
			// enable the replace button only if a text is selected
			if(pane  != null && pane.getTextPane().getSelectedText() != null && pane.getTextPane().getSelectedText().length() > 0)
			{	
				replaceButton.setEnabled(true);
			}
			else
			{
				replaceButton.setEnabled(false);	
			}
			
			replaceButton.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});
			// Replaces whatever is selected in the editor at that moment, whether or not a find
			// selected it.
			replaceButton.addActionListener(new ActionListener() {
				public void actionPerformed (ActionEvent event) {
					doReplace();
				}
			});
		}
		return replaceButton;
	}

	/**
	 * This method initializes replaceAllButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getReplaceAllButton () {
		if (replaceAllButton == null) {
			replaceAllButton = new JButton();
			replaceAllButton.setText("Replace All   ");
			replaceAllButton.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});
			replaceAllButton.addActionListener(new ActionListener() {
				public void actionPerformed (ActionEvent event) {
					// Each pass finds the next match and replaces it, and the loop stops at the
					// first failed find or at a find that selected nothing to replace.
					boolean result = true;
					// Each replace leaves the caret after the inserted text, so the next find
					// starts past it; a miss ends the loop even with Wrap Search on, since
					// wrapping only moves the caret to 0.
					while (result) {
						result = doFindAction();
						if (result) {
							result = doReplace();
						}
					}
				}
			});
		}
		return replaceAllButton;
	}

	/**
	 * This method initializes closeButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getCloseButton () {
		if (closeButton == null) {
			closeButton = new JButton();
			closeButton.setText("Close");
			closeButton.addActionListener(new ActionListener() {
				public void actionPerformed (ActionEvent event) {
					dispose();
				}
			});
			closeButton.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});
		}
		return closeButton;
	}

	/* (non-Javadoc)
	 * @see net.java.dev.syvidor.components.SyviDorDialog#initComponents()
	 */
	protected void initComponents () {
		// Called from the constructor before layoutComponents; it creates the layout and the
		// content panel that the later steps use.
		setSize(250, 280);
		setTitle("Find/Replace");

		// The parent frame is assumed to be a SyviDorController; any other frame type fails this
		// cast. The pane is set before the buttons are built, so Replace starts enabled when
		// text is selected.
		if (findType != null && findType.getParentFrameRef() != null) {
			controller = (SyviDorController) findType.getParentFrameRef();
			pane = controller.getEditorView()
					.getActiveEditor().getTxtCodePane();
		}

		layout = new SpringLayout();
		// getJContentPane needs the layout created on the line above.
		setContentPane(getJContentPane());
		setResizable(false);

		// place the dialog relative to its parent
		Point positionParent = getParent().getLocation();
		// Places the dialog 300 pixels right of and 180 pixels below the parent's top-left corner;
		// showDialog later centres it on the screen instead.
		setLocation(((int) positionParent.getX() + 300),
				((int) positionParent.getY() + 180));

	}

	/* (non-Javadoc)
	 * @see net.java.dev.syvidor.components.SyviDorDialog#layoutComponents()
	 */
	protected void layoutComponents () {
		// Rows sit 30 pixels apart, from 10 down to 220. Left-hand controls are 15 pixels from the
		// west edge, the second column starts at 140, and right-hand controls end 15 pixels from
		// the east edge.
		layout.putConstraint(SpringLayout.WEST, findLabel, 15,
				SpringLayout.WEST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, findLabel, 10,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.EAST, findField, -15,
				SpringLayout.EAST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, findField, 10,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.WEST, replaceLabel, 15,
				SpringLayout.WEST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, replaceLabel, 40,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.EAST, replaceField, -15,
				SpringLayout.EAST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, replaceField, 40,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.WEST, forwardButton, 15,
				SpringLayout.WEST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, forwardButton, 70,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.WEST, backwardButton, 140,
				SpringLayout.WEST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, backwardButton, 70,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.WEST, caseSensitiveBox, 15,
				SpringLayout.WEST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, caseSensitiveBox, 100,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.WEST, wrapSearchBox, 140,
				SpringLayout.WEST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, wrapSearchBox, 100,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.WEST, wholeWordBox, 15,
				SpringLayout.WEST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, wholeWordBox, 130,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.WEST, findButton, 15,
				SpringLayout.WEST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, findButton, 160,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.EAST, findReplaceButton, -15,
				SpringLayout.EAST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, findReplaceButton, 160,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.WEST, replaceButton, 15,
				SpringLayout.WEST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, replaceButton, 190,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.EAST, replaceAllButton, -15,
				SpringLayout.EAST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, replaceAllButton, 190,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.EAST, closeButton, -15,
				SpringLayout.EAST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, closeButton, 220,
				SpringLayout.NORTH, jContentPane);

	}

	/* (non-Javadoc)
	 * @see net.java.dev.syvidor.components.SyviDorDialog#addListeners()
	 */
	protected void addListeners () {
		// Handles Escape while the dialog itself has focus; the listeners on each control handle
		// it the rest of the time.
		this.addKeyListener(new KeyAdapter() {
			public void keyPressed (KeyEvent event) {
				super.keyPressed(event);
				char keyPressed = event.getKeyChar();
				if (keyPressed == KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}
		});

	}

	/* (non-Javadoc)
	 * @see net.java.dev.syvidor.components.SyviDorDialog#removeListeners()
	 */
	protected void removeListeners () {

	}

	/**
	 * Centring overrides the position set in initComponents. A modal dialog blocks in setVisible
	 * until it closes, and ACCEPT is returned whatever the user did.
	 */
	public int showDialog () {
		SwingUtility.centerOnScreen(this);

		setVisible(true);

		return SyviDorDialog.ACCEPT;
	}

	/**
	 * Returns true only when the text at the found position matches the search text; that range is
	 * then selected in the editor.
	 */
	private boolean doFindAction () {
		boolean success = false;

		String findText = findField.getText();

		// Looked up again here so the search runs on the editor that is active now, not the one
		// that was active when the dialog opened.
		if (findType != null && findType.getParentFrameRef() != null) {
			controller = (SyviDorController) findType.getParentFrameRef();
			pane = controller.getEditorView()
					.getActiveEditor().getTxtCodePane();
		}
		SyviDorTextSearcher searcher = new SyviDorTextSearcher();
		String text = pane.getText();

		// Searching runs on the text without carriage returns, whose offsets are the document's
		// that the selection indices go to.
		String modifiedText = searcher.modifyText(text);

		if (getWholeWordBox() != null && getWholeWordBox().isSelected()
				&& findText != null) {
			// Whole-word search pads the term with spaces, so "ab" becomes " ab " and matches only
			// where spaces surround it.
			findText = ' ' + findText.trim() + ' ';
		}

		// After a find, the caret sits at the end of the selected match, so a forward search
		// starts just past that match.
		int	lastSearchPosition = pane.getTextPane().getCaretPosition();
		
		// Stepping back one match length moves the start to the beginning of the current match, so
		// a backward search skips it. In "ab ab" with the second "ab" selected, the caret is 5,
		// the start becomes 3, and searching "ab " finds 0.
		if(backwardButton.isSelected())
		{
			// backward, so we need to go to the beginning of the text, but no further than
			// the start
			lastSearchPosition = Math.max(0, lastSearchPosition - findText.length());
		}
		
		int tempLastSearchPostition = lastSearchPosition;
		
		if (modifiedText != null) {
			// Neither search method returns -1. When nothing is found, they return the start
			// position unchanged, so the substring comparison below is what tells a match from a
			// miss.
			if (forwardButton.isSelected()) {
				tempLastSearchPostition = searcher.forwardSearch(
						modifiedText, findText, tempLastSearchPostition,
						getCaseSensitiveBox().isSelected());
			} else if (backwardButton.isSelected()) {
				tempLastSearchPostition = searcher.backwardSearch(
						modifiedText, findText, tempLastSearchPostition,
						getCaseSensitiveBox().isSelected());
			}

			if ((tempLastSearchPostition != -1)
					|| (tempLastSearchPostition == 0 && lastSearchPosition == 0)) {
				// it could be zero and not -1

				lastSearchPosition = tempLastSearchPostition;

				// For "hello world" searched for "world" from caret 0, the search returns 6 and
				// endPoint is 11.
				int endPoint = lastSearchPosition
						+ findText.length();

				if (getWholeWordBox() != null
						&& getWholeWordBox().isSelected()
						&& findText != null) { // Show the whole word
					// Drops the padding spaces from the selection: " ab " found at 1 in "x ab y"
					// gives the range 2 to 4, which is "ab".
					lastSearchPosition++;
					endPoint--;
				}

				// A failed search near the end of the text would reach past it, so the compared
				// text stops at the end and the search can still wrap.
				int textEnd = Math.min(endPoint, modifiedText.length());
				String subString = modifiedText.substring(
						Math.min(lastSearchPosition, textEnd), textEnd);

				subString = (subString == null ? "" : subString);

				// The comparison uses the trimmed term, so whole-word padding takes no part in it.
				// In the earlier example, substring(6, 11) is "world", so 6 to 11 gets selected.
				if ((!getCaseSensitiveBox().isSelected() && subString
						.equalsIgnoreCase(findText.trim())) ||
						(getCaseSensitiveBox().isSelected() 
						&& subString.equals(findText.trim()))) {
					pane.getTextPane().select(lastSearchPosition,
							endPoint);
					success = true;
				} else {
					// With wrap on, a miss moves the caret to 0 so the next Find starts from the
					// top; this call still reports failure.
					if (getWrapSearchBox() != null
							&& getWrapSearchBox().isSelected()) {
						// start from the beginning of the text
						pane.getTextPane().setCaretPosition(0);
					}
				}

				// Stores the term as it was searched, including any whole-word padding.
				findType.setStringCodeToFind(findText);
				findType.setCaseSensitive(getCaseSensitiveBox().isSelected());
			}
		}

		return success;
	}

	/**
	 * Returns true when it replaced a non-empty selection.
	 */
	private boolean doReplace () {

		boolean success = false;
		
		if (findType != null && findType.getParentFrameRef() != null) {
			controller = (SyviDorController) findType.getParentFrameRef();
			pane = controller.getEditorView()
					.getActiveEditor().getTxtCodePane();
		}
		
		String text = null;

		String selectedText = pane.getTextPane().getSelectedText();
		
		if(selectedText != null && selectedText.length() > 0) {
		
			// The match start is the selection's start, wherever the caret sits in it.
			int lastSearchPosition = pane.getTextPane().getSelectionStart();
			
			// Splices the replace text in place of the selection across the whole editor text:
			// "hello world" with 6 to 11 selected and "there" typed becomes "hello there".
			text = pane.getText().substring(0,
					lastSearchPosition)
					+ (replaceField.getText() == null ? ""
							: replaceField.getText())
					+ pane.getText().substring(
							lastSearchPosition
									+ selectedText.length());
	
			pane.setText(text);
			// Selecting the inserted text leaves the caret after it, so the next find, as in
			// Replace All, continues past the replacement; in the example above, 6 to 11 is
			// selected.
			pane.getTextPane().select(lastSearchPosition,
					lastSearchPosition
							+ (replaceField.getText() == null ? 0
									: replaceField.getText().length()));
			
			// nothing is left to replace until the next find
			replaceButton.setEnabled(false);
			success = true;
		}
		// False when no text was selected, so nothing was replaced.
		return success;
	}
}
