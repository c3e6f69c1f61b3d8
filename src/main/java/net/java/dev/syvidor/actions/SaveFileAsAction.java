package net.java.dev.syvidor.actions;

import javax.swing.JFileChooser;

import net.java.dev.syvidor.SyviDorController;
import net.java.dev.syvidor.objects.FileObject;

public class SaveFileAsAction implements Action {

    public SaveFileAsAction() {
        super();
    }

    /**
     * Writes the active editor's text to the file chosen in a save dialog; the editor then belongs
     * to that file. Cancelling the dialog changes nothing.
     */
    public void execute(SyviDorController controller) throws Exception {
        JFileChooser fc = new JFileChooser();
        int res = fc.showSaveDialog(controller);
        if (res == JFileChooser.APPROVE_OPTION) {
            controller.getEditorView().saveAs(new FileObject(fc.getSelectedFile()));
            // The outline is rebuilt as a save does.
            new SaveFileAction().execute(controller);
        }
    }
}
