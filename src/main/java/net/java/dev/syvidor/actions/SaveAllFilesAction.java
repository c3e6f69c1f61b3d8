package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;

public class SaveAllFilesAction implements Action {

    public SaveAllFilesAction() {
        super();
    }

    /**
     * Writes every open editor with unsaved edits, without asking.
     */
    public void execute(SyviDorController controller) throws Exception {
        controller.getEditorView().saveAll();
    }
}
