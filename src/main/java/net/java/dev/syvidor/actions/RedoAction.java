/*
 * Delegates to the editor view's redo and adds no state or checks of its own.
 */
package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;

public class RedoAction implements Action {

    public RedoAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        controller.getEditorView().redo();
    }
}
