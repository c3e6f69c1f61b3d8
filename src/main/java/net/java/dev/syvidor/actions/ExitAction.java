/*
 * Closes the project as CloseProjectAction does, then exits with status 0; if closing throws, exit
 * is skipped.
 */
package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;

public class ExitAction implements Action {

    public ExitAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        new CloseProjectAction().execute(controller);
        System.exit(0);
    }
}
