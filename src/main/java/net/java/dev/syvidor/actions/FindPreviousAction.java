/*
 * Delegates to the editor view's findPrevious and adds no state or checks of its own.
 */
package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;

public class FindPreviousAction implements Action {

    public FindPreviousAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        controller.getEditorView().findPrevious();
    }
}
