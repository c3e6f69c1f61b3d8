/*
 * Delegates to the editor view's findNext and adds no state or checks of its own.
 */
package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;

public class FindNextAction implements Action {

    public FindNextAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        controller.getEditorView().findNext();
    }
}
