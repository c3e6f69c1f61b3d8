/*
 * Modal chooser over a fixed list of file paths. Each edit of the text field asks
 * SyviDorListLoader for the matching entries and refills the list. A choice closes the dialog, so
 * start, blocked in setVisible until then, can return it. The field and the list share one key
 * listener, so Enter and Escape work whichever one has focus.
 */
package net.java.dev.syvidor.components.suggest;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.java.dev.syvidor.find.SyviDorFindConstants;

/**
 * Lists the files whose names start with the typed text. Enter or a double click chooses a row;
 * Escape or closing the dialog chooses nothing.
 */
public class SyviDorSuggestDialog extends JDialog {

    private final SyviDorListLoader loader;

    private final JTextField txtName = new JTextField(30);

    private final JList<String> list = new JList<String>();

    private String chosen;

    public SyviDorSuggestDialog(JFrame owner, String title, String[] files) {
        super(owner, title, true);
        loader = new SyviDorListLoader(files);
        list.setVisibleRowCount(SyviDorFindConstants.VISIBLE_ROW_COUNT);

        getContentPane().add(txtName, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);

        txtName.getDocument().addDocumentListener(new DocumentListener() {

            public void insertUpdate(DocumentEvent e) {
                // Every insert or remove filters again from the whole current text. Selecting row
                // 0 lets Enter take the top match; with no matches JList ignores the index and
                // nothing is selected.
                list.setListData(loader.searchList(txtName.getText()));
                list.setSelectedIndex(0);
            }

            public void removeUpdate(DocumentEvent e) {
                insertUpdate(e);
            }

            // Attribute changes do not alter the text, so the list is left as it is.
            public void changedUpdate(DocumentEvent e) {
            }
        });
        KeyAdapter keys = new KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == SyviDorFindConstants.ENTER) {
                    choose();
                } else if (e.getKeyCode() == SyviDorFindConstants.ESC) {
                    dispose();
                }
            }
        };
        txtName.addKeyListener(keys);
        list.addKeyListener(keys);
        list.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    choose();
                }
            }
        });
    }

    /**
     * With nothing selected, chosen stays null and the dialog stays open, so Enter on an empty
     * list does nothing.
     */
    private void choose() {
        chosen = list.getSelectedValue();
        if (chosen != null) {
            dispose();
        }
    }

    /**
     * Shows the dialog and returns the full path of the chosen file, or null.
     */
    public String start() {
        pack();
        setLocationRelativeTo(getOwner());
        // Blocks here because the dialog is modal. chosen is still null if the dialog was closed
        // with Escape or the window button.
        setVisible(true);
        return chosen;
    }
}
