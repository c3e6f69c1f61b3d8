/*
 * Asks for a folder through a dialog tied to the project tree, creates it on disk and refreshes
 * the project view. Nothing happens unless the dialog returns ACCEPT.
 */
package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;
import net.java.dev.syvidor.common.NewFolderDialog;
import net.java.dev.syvidor.components.SyviDorDialog;
import net.java.dev.syvidor.objects.FileObject;

public class NewFolderAction implements Action {

    public NewFolderAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        NewFolderDialog nfd = new NewFolderDialog(controller, controller.getProjectView().getProjectTree());
        if (nfd.showDialog() == SyviDorDialog.ACCEPT) {
            FileObject directory = nfd.getFile();
            if (directory == null) {
                throw new Exception("Unable to create new folder");
            }
            // mkdir creates only the last path element and returns false rather than throwing when
            // it cannot, so the refresh below runs either way.
            directory.getFile().mkdir();
            controller.getProjectView().refreshProject();
        }
    }
}
