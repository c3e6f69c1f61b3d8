package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;

public class FormatAction implements Action {

    public FormatAction() {
        super();
    }

    /**
     * Does nothing; running this action has no effect.
     */
    public void execute(SyviDorController controller) throws Exception {
}
}
