/*
 * Delegates to the project view's refreshProject, the same call NewFolderAction makes after
 * creating a folder.
 */
package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;

public class RefreshProjectAction implements Action {

    public RefreshProjectAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        controller.getProjectView().refreshProject();
    }
}
