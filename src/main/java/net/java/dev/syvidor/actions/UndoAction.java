/*
 * Delegates to the editor view's undo and adds no state or checks of its own.
 */
package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;

public class UndoAction implements Action {

    public UndoAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        controller.getEditorView().undo();
    }
}
