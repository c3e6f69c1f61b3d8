/*
 * Delegates to the editor view's cut and adds no state or checks of its own.
 */
package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;

public class CutAction implements Action {

    public CutAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        controller.getEditorView().cut();
    }
}
