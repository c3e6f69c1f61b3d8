package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;

public class SaveAllFilesAction implements Action {

    public SaveAllFilesAction() {
        super();
    }

    /**
     * Does nothing; no files are saved.
     */
    public void execute(SyviDorController controller) throws Exception {
    }
}
