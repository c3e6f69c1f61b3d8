/*
 * Builds an about dialog from the controller and shows it each time the action runs; the action
 * itself keeps no state.
 */
package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;
import net.java.dev.syvidor.common.AboutDialog;

public class AboutAction implements Action {

    public AboutAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        new AboutDialog(controller).showDialog();
    }
}
