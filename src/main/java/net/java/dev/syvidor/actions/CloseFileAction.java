/*
 * Delegates to the editor view's no-argument close, so the editor view decides which editor it
 * acts on.
 */
package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;

public class CloseFileAction implements Action {

    public CloseFileAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        controller.getEditorView().close();
    }
}
