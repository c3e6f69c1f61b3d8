/*
 * Delegates to the editor view's paste and adds no state or checks of its own.
 */
package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;

public class PasteAction implements Action {

    public PasteAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        controller.getEditorView().paste();
    }
}
