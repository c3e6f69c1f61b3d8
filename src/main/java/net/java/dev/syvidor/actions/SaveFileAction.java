/*
 * Saves through the editor view, then rebuilds the outline from the active file's functions and
 * clears the compiler results.
 */
package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;

public class SaveFileAction implements Action {

    public SaveFileAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        // A save failure reaches the caller before the outline is touched; only outline failures
        // are caught and shown.
        controller.getEditorView().save(true);
        try {
            controller.getOutlineView().setOutline(controller.getEditorView().getActiveFile(), controller.getEditorView().getFunctionsOutline());
            controller.getCompilerResultsView().display("");
        } catch (Exception ex) {
            controller.getCompilerResultsView().display(ex.getMessage());
        }
    }
}
