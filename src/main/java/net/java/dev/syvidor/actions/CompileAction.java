/*
 * Saves through the editor view, then compiles and reports the outcome in the compiler results
 * view.
 */
package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;

public class CompileAction implements Action {

    public CompileAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        // The save runs outside the try, so a save failure reaches the caller and no compile
        // happens.
        controller.getEditorView().save(true);
        try {
            controller.getEditorView().compile();
            controller.getCompilerResultsView().display("success");
        } catch (Exception ex) {
            controller.getCompilerResultsView().display(ex.getMessage());
            System.err.println("[DEBUG: " + getClass().getName() + "] " + ex.getMessage());
        }
    }
}
