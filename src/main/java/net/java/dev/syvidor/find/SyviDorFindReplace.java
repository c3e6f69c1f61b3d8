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

	private JPanel jContentPane = null;

	private JLabel jLabel = null;

	private JTextField jTextField = null;

	private JLabel jLabel1 = null;

	private JTextField jTextField1 = null;

	private JRadioButton jRadioButton = null;

	private JRadioButton jRadioButton2 = null;

	private JCheckBox jCheckBox = null;

	private JCheckBox jCheckBox1 = null;

	private JCheckBox jCheckBox2 = null;

	private JButton jButton = null;

	private JButton jButton1 = null;

	private JButton jButton2 = null;

	private JButton jButton3 = null;

	private JButton jButton4 = null;

	private SpringLayout layout = null;

	private SyviDorFindType findType = null;

	private SyviDorController controller = null;

	private SyviDorTextPane pane = null;

	public SyviDorFindReplace (SyviDorFindType type, boolean modal)
			throws HeadlessException {
		// The parent frame comes from the type, so a null type fails here before the field is set.
		super(type.getParentFrameRef(),modal);
		this.findType = type;
		// initComponents must run first: it creates the layout and the components that
		// layoutComponents constrains by reference.
		initComponents();
		layoutComponents();
		addListeners();
	}

	private JPanel getJContentPane () {
		if (jContentPane == null) {
			jLabel1 = new JLabel();
			jLabel1.setText("Replace With:");
			jLabel = new JLabel();
			jLabel.setText("Find:");
			jContentPane = new JPanel();
			// The layout must exist before this call, so initComponents builds it ahead of the
			// content pane.
			jContentPane.setLayout(layout);
			jContentPane.add(jLabel);
			jContentPane.add(getJTextField());
			jContentPane.add(jLabel1);
			jContentPane.add(getJTextField1());
			jContentPane.add(getJRadioButton());
			jContentPane.add(getJRadioButton2());
			jContentPane.add(getJCheckBox());
			jContentPane.add(getJCheckBox1());
			jContentPane.add(getJCheckBox2());
			jContentPane.add(getJButton());
			jContentPane.add(getJButton1());
			jContentPane.add(getJButton2());
			jContentPane.add(getJButton3());
			jContentPane.add(getJButton4());
		}
		return jContentPane;
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField () {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setColumns(14);
			// Find/Replace is enabled only while the find field holds text, and the check reruns
			// on every caret move.
			jTextField.addCaretListener(new CaretListener() {
				public void caretUpdate (CaretEvent event) {
					String findText = jTextField.getText();
					if (findText != null && findText.length() != 0) {
						jButton1.setEnabled(true);
					} else {
						jButton1.setEnabled(false);
					}
				}
			});
			jTextField.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					// getKeyChar is compared with the key code for Escape; this works because that
					// code equals the Escape character value.
					char keyPressed = event.getKeyChar();
					switch (keyPressed) {
						case KeyEvent.VK_ESCAPE :
							dispose();
							break;
					}
				}
			});


		}
		return jTextField;
	}

	/**
	 * This method initializes jTextField1	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField1 () {
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setColumns(14);
			jTextField1.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});


		}
		return jTextField1;
	}

	/**
	 * This method initializes jRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButton () {
		if (jRadioButton == null) {
			jRadioButton = new JRadioButton();
			jRadioButton.setText("Forward");
			jRadioButton.setSelected(true);
			jRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed (ActionEvent event) {
					// These two listeners act as a button group: selecting one clears the other,
					// and clicking the selected one keeps it selected, so exactly one direction
					// stays chosen.
					if (jRadioButton.isSelected()) {
						jRadioButton2.setSelected(false);
					} else if (!jRadioButton.isSelected()) {
						jRadioButton.setSelected(true);
					}
				}
			});
			jRadioButton.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});


		}
		return jRadioButton;
	}

	/**
	 * This method initializes jRadioButton2	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButton2 () {
		if (jRadioButton2 == null) {
			jRadioButton2 = new JRadioButton();
			jRadioButton2.setText("Backward");
			jRadioButton2.addActionListener(new ActionListener() {
				public void actionPerformed (ActionEvent event) {
					if (jRadioButton2.isSelected()) {
						jRadioButton.setSelected(false);
					} else if (!jRadioButton2.isSelected()) {
						jRadioButton2.setSelected(true);
					}
				}
			});
			jRadioButton2.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});

		}
		return jRadioButton2;
	}

	/**
	 * This method initializes jCheckBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox () {
		if (jCheckBox == null) {
			jCheckBox = new JCheckBox();
			jCheckBox.setText("Case Sensitive");
			jCheckBox.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});

		}
		return jCheckBox;
	}

	/**
	 * This method initializes jCheckBox1	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox1 () {
		if (jCheckBox1 == null) {
			jCheckBox1 = new JCheckBox();
			jCheckBox1.setText("Wrap Search");
			jCheckBox1.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});

		}
		return jCheckBox1;
	}

	/**
	 * This method initializes jCheckBox2	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox2 () {
		if (jCheckBox2 == null) {
			jCheckBox2 = new JCheckBox();
			jCheckBox2.setText("Whole Word");
			jCheckBox2.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});

		}
		return jCheckBox2;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton () {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setText("       Find       ");
			// This marks the button as selected only; it does not make it the dialog's default
			// button.
			jButton.setSelected(true);
			jButton.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed (ActionEvent event) {
					// A successful find leaves a selection, and that selection is what Replace
					// acts on.
					boolean result = doFindAction();
					if (result) {
						jButton2.setEnabled(true);
					}
				}
			});

		}
		return jButton;
	}

	/**
	 * This method initializes jButton1	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton1 () {
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setText("Find/Replace");
			jButton1.setEnabled(false);
			jButton1.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});
			jButton1.addActionListener(new ActionListener() {
				public void actionPerformed (ActionEvent event) {
					// Replace runs only after a match is selected, so a failed find leaves the
					// text unchanged.
					boolean result = doFindAction();
					if (result) {
						doReplace();
					}
				}
			});

		}
		return jButton1;
	}

	/**
	 * This method initializes jButton2	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton2 () {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setText("  Replace    ");
			
			// enable the replace button only if a text is selected
			if(pane  != null && pane.getTextPane().getSelectedText() != null && pane.getTextPane().getSelectedText().length() > 0)
			{	
				jButton2.setEnabled(true);
			}
			else
			{
				jButton2.setEnabled(false);	
			}
			
			jButton2.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});
			jButton2.addActionListener(new ActionListener() {
				public void actionPerformed (ActionEvent event) {
					doReplace();
				}
			});
		}
		return jButton2;
	}

	/**
	 * This method initializes jButton3	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton3 () {
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setText("Replace All   ");
			jButton3.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});
			jButton3.addActionListener(new ActionListener() {
				public void actionPerformed (ActionEvent event) {
					// Each pass finds the next match and replaces it, and the loop stops at the
					// first failed find or at a find that selected nothing to replace.
					boolean result = true;
					while (result) {
						result = doFindAction();
						if (result) {
							result = doReplace();
						}
					}
				}
			});
		}
		return jButton3;
	}

	/**
	 * This method initializes jButton4	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton4 () {
		if (jButton4 == null) {
			jButton4 = new JButton();
			jButton4.setText("Close");
			jButton4.addActionListener(new ActionListener() {
				public void actionPerformed (ActionEvent event) {
					dispose();
				}
			});
			jButton4.addKeyListener(new KeyAdapter() {
				public void keyPressed (KeyEvent event) {
					super.keyPressed(event);
					char keyPressed = event.getKeyChar();
					if (keyPressed == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
			});
		}
		return jButton4;
	}

	/* (non-Javadoc)
	 * @see net.java.dev.syvidor.components.SyviDorDialog#initComponents()
	 */
	protected void initComponents () {
		// The dialog is fixed at 250 by 280 and the layout offsets assume that size, which is why
		// resizing is turned off.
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
		setContentPane(getJContentPane());
		setResizable(false);

		// place the dialog relative to its parent
		Point positionParent = getParent().getLocation();
		// This position holds only until showDialog, which centers the dialog on the screen.
		setLocation(((int) positionParent.getX() + 300),
				((int) positionParent.getY() + 180));

	}

	/* (non-Javadoc)
	 * @see net.java.dev.syvidor.components.SyviDorDialog#layoutComponents()
	 */
	protected void layoutComponents () {
		// Every component is placed by fixed offsets from the content pane's edges: rows 30 pixels
		// apart starting at 10, left column 15 in, second column 140 in, and right-edge items 15
		// from the east.
		layout.putConstraint(SpringLayout.WEST, jLabel, 15,
				SpringLayout.WEST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, jLabel, 10,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.EAST, jTextField, -15,
				SpringLayout.EAST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, jTextField, 10,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.WEST, jLabel1, 15,
				SpringLayout.WEST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, jLabel1, 40,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.EAST, jTextField1, -15,
				SpringLayout.EAST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, jTextField1, 40,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.WEST, jRadioButton, 15,
				SpringLayout.WEST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, jRadioButton, 70,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.WEST, jRadioButton2, 140,
				SpringLayout.WEST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, jRadioButton2, 70,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.WEST, jCheckBox, 15,
				SpringLayout.WEST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, jCheckBox, 100,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.WEST, jCheckBox1, 140,
				SpringLayout.WEST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, jCheckBox1, 100,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.WEST, jCheckBox2, 15,
				SpringLayout.WEST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, jCheckBox2, 130,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.WEST, jButton, 15,
				SpringLayout.WEST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, jButton, 160,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.EAST, jButton1, -15,
				SpringLayout.EAST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, jButton1, 160,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.WEST, jButton2, 15,
				SpringLayout.WEST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, jButton2, 190,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.EAST, jButton3, -15,
				SpringLayout.EAST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, jButton3, 190,
				SpringLayout.NORTH, jContentPane);
		layout.putConstraint(SpringLayout.EAST, jButton4, -15,
				SpringLayout.EAST, jContentPane);
		layout.putConstraint(SpringLayout.NORTH, jButton4, 220,
				SpringLayout.NORTH, jContentPane);

	}

	/* (non-Javadoc)
	 * @see net.java.dev.syvidor.components.SyviDorDialog#addListeners()
	 */
	protected void addListeners () {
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

	public int showDialog () {
		SwingUtility.centerOnScreen(this);

		setVisible(true);

		// ACCEPT is returned however the dialog closes, and only after it closes if it is modal.
		return SyviDorDialog.ACCEPT;
	}

	private boolean doFindAction () {
		boolean success = false;

		String findText = jTextField.getText();

		// The active editor is read again on each call, so searches follow whichever editor is
		// currently active.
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

		if (getJCheckBox2() != null && getJCheckBox2().isSelected()
				&& findText != null) {
			// Whole Word pads the term with a space on each side, so "foo" becomes " foo " with
			// length 5 and only matches with spaces around it.
			findText = ' ' + findText.trim() + ' ';
		}

		int	lastSearchPosition = pane.getTextPane().getCaretPosition();
		
		if(jRadioButton2.isSelected())
		{
			// backward, so we need to go to the beginning of the text, but no further than
			// the start
			lastSearchPosition = Math.max(0, lastSearchPosition - findText.length());
		}
		
		int tempLastSearchPostition = lastSearchPosition;
		
		if (modifiedText != null) {
			if (jRadioButton.isSelected()) {
				tempLastSearchPostition = searcher.forwardSearch(
						modifiedText, findText, tempLastSearchPostition,
						getJCheckBox().isSelected());
			} else if (jRadioButton2.isSelected()) {
				tempLastSearchPostition = searcher.backwardSearch(
						modifiedText, findText, tempLastSearchPostition,
						getJCheckBox().isSelected());
			}

			// Both searchers return the start position they were given when nothing matches, so
			// the substring check below is what decides success.
			if ((tempLastSearchPostition != -1)
					|| (tempLastSearchPostition == 0 && lastSearchPosition == 0)) {
				// it could be zero and not -1

				lastSearchPosition = tempLastSearchPostition;

				int endPoint = lastSearchPosition
						+ findText.length();

				if (getJCheckBox2() != null
						&& getJCheckBox2().isSelected()
						&& findText != null) { // Show the whole word
					// Trimming one character from each end drops the padding spaces, so only the
					// word is selected.
					lastSearchPosition++;
					endPoint--;
				}

				// A failed search near the end of the text would reach past it, so the compared
				// text stops at the end and the search can still wrap.
				int textEnd = Math.min(endPoint, modifiedText.length());
				String subString = modifiedText.substring(
						Math.min(lastSearchPosition, textEnd), textEnd);

				subString = (subString == null ? "" : subString);

				// The match is compared with the trimmed term, which matches the padded Whole Word
				// term once its spaces are dropped.
				if ((!getJCheckBox().isSelected() && subString
						.equalsIgnoreCase(findText.trim())) ||
						(getJCheckBox().isSelected() 
						&& subString.equals(findText.trim()))) {
					pane.getTextPane().select(lastSearchPosition,
							endPoint);
					success = true;
				} else {
					if (getJCheckBox1() != null
							&& getJCheckBox1().isSelected()) {
						// start from the beginning of the text
						pane.getTextPane().setCaretPosition(0);
					}
				}

				// The last term and case setting are stored on the shared type so code outside the
				// dialog can read them.
				findType.setStringCodeToFind(findText);
				findType.setCaseSensitive(getJCheckBox().isSelected());
			}
		}

		return success;
	}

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
			
			text = pane.getText().substring(0,
					lastSearchPosition)
					+ (jTextField1.getText() == null ? ""
							: jTextField1.getText())
					+ pane.getText().substring(
							lastSearchPosition
									+ selectedText.length());
	
			pane.setText(text);
			// The inserted text is selected; for example, replacing a 3-character match at 12 with
			// "abcd" selects 12 to 16.
			pane.getTextPane().select(lastSearchPosition,
					lastSearchPosition
							+ (jTextField1.getText() == null ? 0
									: jTextField1.getText().length()));
			
			// nothing is left to replace until the next find
			jButton2.setEnabled(false);
			success = true;
		}
		// False when no text was selected, so nothing was replaced.
		return success;
	}
}
