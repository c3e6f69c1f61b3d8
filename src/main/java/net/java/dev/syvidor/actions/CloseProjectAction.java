/*
 * Closes all editors, then the project, then disables the file options. ExitAction runs this same
 * sequence just before the process ends.
 */
package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;

public class CloseProjectAction implements Action {

    public CloseProjectAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        controller.getEditorView().closeAll();
        controller.getProjectView().closeProject();
        controller.enableFileOptions(false);
    }
}
