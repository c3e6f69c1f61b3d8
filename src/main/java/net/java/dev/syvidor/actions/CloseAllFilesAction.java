/*
 * Delegates to the editor view's closeAll; the project view and file options stay unchanged,
 * unlike in CloseProjectAction.
 */
package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;

public class CloseAllFilesAction implements Action {

    public CloseAllFilesAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        controller.getEditorView().closeAll();
    }
}
