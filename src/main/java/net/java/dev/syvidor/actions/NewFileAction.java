/*
 * Lets the user choose a file name in a save dialog, creates that file on disk, passes it to the
 * editor view as a new file and enables the file options. Cancelling the dialog changes nothing.
 */
package net.java.dev.syvidor.actions;

import java.io.File;

import javax.swing.JFileChooser;

import net.java.dev.syvidor.SyviDorController;
import net.java.dev.syvidor.objects.FileObject;

public class NewFileAction implements Action {

    public NewFileAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        JFileChooser fc = new JFileChooser();
        int res = fc.showSaveDialog(controller);
        if (res == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            FileObject fo = new FileObject(file);
            if (fo == null) {
                throw new Exception("Unable to create new file");
            }
            // createNewFile returns false without error when the file already exists, so an
            // existing file is not emptied here before newFile receives it.
            fo.getFile().createNewFile();
            controller.getEditorView().newFile(fo);
            controller.enableFileOptions(true);
        }
    }
}
