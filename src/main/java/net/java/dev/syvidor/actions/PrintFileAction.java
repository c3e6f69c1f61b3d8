/*
 * Delegates to the editor view's print and adds no state or checks of its own.
 */
package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;

public class PrintFileAction implements Action {

    public PrintFileAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        controller.getEditorView().print();
    }
}
