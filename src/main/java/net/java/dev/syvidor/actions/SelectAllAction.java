/*
 * Delegates to the editor view's selectAll and adds no state or checks of its own.
 */
package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;

public class SelectAllAction implements Action {

    public SelectAllAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        controller.getEditorView().selectAll();
    }
}
