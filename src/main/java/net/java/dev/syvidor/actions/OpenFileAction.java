package net.java.dev.syvidor.actions;

import java.io.File;

import javax.swing.JFileChooser;

import net.java.dev.syvidor.SyviDorController;
import net.java.dev.syvidor.objects.FileObject;

/*
 * This class is used for opening an existing file from file system.
 */
public class OpenFileAction implements Action {

    public OpenFileAction() {
        super();
    }

    /**
     * Errors are shown in the results view and are not thrown to the caller.
     */
    public void execute(SyviDorController controller) throws Exception {
        try {
            JFileChooser fc = new JFileChooser();
            int res = fc.showDialog(controller, "Select");
            if (res == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                FileObject fo = new FileObject(file);
                // Carrying the file object to EditorView for reading the contents
                controller.getEditorView().openFile(fo);
                // Activating file options
                controller.enableFileOptions(true);
                // Setting the outline
                controller.getOutlineView().setOutline(controller.getEditorView().getActiveFile(), controller.getEditorView().getFunctionsOutline());
                // An empty message clears earlier compiler output after a successful open.
                controller.getCompilerResultsView().display("");
            }
        } catch (Exception ex) {
            controller.getCompilerResultsView().display(ex.getMessage());
        }
    }
}
