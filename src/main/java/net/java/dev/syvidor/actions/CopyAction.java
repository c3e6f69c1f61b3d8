/*
 * Delegates to the editor view's copy and adds no state or checks of its own.
 */
package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;

public class CopyAction implements Action {

    public CopyAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        controller.getEditorView().copy();
    }
}
