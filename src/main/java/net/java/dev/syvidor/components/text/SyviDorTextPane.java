/*
 * Turns a whole-text replacement into a single undoable edit. setText briefly takes the document's
 * undo listeners away and collects the edits super.setText fires into a CompoundEdit. It then
 * gives that one edit back to each listener.
 */
package net.java.dev.syvidor.components.text;

import javax.swing.JTextPane;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AbstractDocument;
import javax.swing.undo.CompoundEdit;

/**
 * The editor's text. Replacing the whole text with setText reaches the undo listeners as one
 * edit, so a single undo brings the old text back.
 */
public class SyviDorTextPane extends JTextPane {

    public JTextPane getTextPane() {
        return this;
    }

    public void addUndoableEditListener(UndoableEditListener listener) {
        getDocument().addUndoableEditListener(listener);
    }

    public void removeUndoableEditListener(UndoableEditListener listener) {
        getDocument().removeUndoableEditListener(listener);
    }

    public void setText(String text) {
        final CompoundEdit edit = new CompoundEdit();
        UndoableEditListener collector = new UndoableEditListener() {

            public void undoableEditHappened(UndoableEditEvent e) {
                edit.addEdit(e.getEdit());
            }
        };
        // Taken from the current document at this moment. Each listener is detached so it does not
        // also receive the separate pieces of the replacement.
        UndoableEditListener[] listeners = ((AbstractDocument) getDocument()).getUndoableEditListeners();
        for (int i = 0; i < listeners.length; i++) {
            removeUndoableEditListener(listeners[i]);
        }
        addUndoableEditListener(collector);
        super.setText(text);
        removeUndoableEditListener(collector);
        // The compound edit must be ended before it is passed on, since an edit still in progress
        // cannot be undone. Each listener is then added back and gets the same edit.
        edit.end();
        for (int i = 0; i < listeners.length; i++) {
            addUndoableEditListener(listeners[i]);
            listeners[i].undoableEditHappened(new UndoableEditEvent(this, edit));
        }
    }
}
