/*
 * Delegates to the editor view's findReplace and adds no state or checks of its own.
 */
package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;

public class FindReplaceAction implements Action {

    public FindReplaceAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        controller.getEditorView().findReplace();
    }
}
