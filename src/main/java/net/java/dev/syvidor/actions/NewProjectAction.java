package net.java.dev.syvidor.actions;

import java.io.File;

import net.java.dev.syvidor.SyviDorController;
import net.java.dev.syvidor.components.SyviDorDialog;
import net.java.dev.syvidor.objects.ProjectObject;
import net.java.dev.syvidor.project.NewProjectDialog;

public class NewProjectAction implements Action {

    public NewProjectAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        NewProjectDialog npd = new NewProjectDialog(controller);

        if (npd.showDialog() == SyviDorDialog.ACCEPT) {
            ProjectObject projectObject = npd.getProject();

            if (projectObject == null) {
                throw new Exception("Unable to create new project");
            }

            File projectFolder = new File(projectObject.getPath());
            // mkdirs also creates missing parent folders.
            projectFolder.mkdirs();

            // The marker file is named after the project, for example "demo.syvidor" inside the
            // project folder. OpenProjectAction checks for this file.
            File projectFile = new File(projectFolder.getPath() + "/" + projectObject.getName() + ".syvidor");
            // createNewFile leaves an existing marker file untouched.
            projectFile.createNewFile();

            // Show the new project in the project view
            controller.getProjectView().newProject(projectObject);
        }
    }
}
