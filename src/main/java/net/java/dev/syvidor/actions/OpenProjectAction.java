/*
 * Opens an existing project from a folder the user chooses. A folder counts as a project only if
 * it holds a marker file named after the folder with the .syvidor extension. The project's name
 * and path are then taken from the folder and handed to the project view. Cancelling returns
 * quietly; a missing marker throws to the caller.
 */
package net.java.dev.syvidor.actions;

import java.io.File;

import javax.swing.JFileChooser;

import net.java.dev.syvidor.SyviDorController;
import net.java.dev.syvidor.objects.ProjectObject;

public class OpenProjectAction implements Action {

    public OpenProjectAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        // Filled in only after the marker check passes, so openProject never receives a half-set
        // object.
        ProjectObject projectObject = new ProjectObject();
        JFileChooser fc = new JFileChooser();
        // Only directories can be chosen, so the selected file is the project folder itself.
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int res = fc.showDialog(controller, "Select");
        if (res == JFileChooser.APPROVE_OPTION) {
            File projectDir = fc.getSelectedFile();
            // Fail if no folder was selected
            if (projectDir == null) {
                throw new Exception("No folder selected");
            } else {
                // For a folder "demo", this expects "demo/demo.syvidor", the file NewProjectAction
                // creates.
                File projectFile = new File(projectDir.getPath() + "/" + projectDir.getName() + ".syvidor");
                // Only the marker's existence is checked, not its contents, so an empty file is
                // enough.
                if (!projectFile.exists()) {
                    throw new Exception("Selected folder does not contain a valid SyviDor project");
                } else {
                    projectObject.setPath(projectDir.getPath());
                    projectObject.setName(projectDir.getName());
                    controller.getProjectView().openProject(projectObject);
                }
            }
        }
    }
}
