/*
 * A command run against the controller it is given; any failure is thrown to the caller.
 */
package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;

public interface Action {

    void execute(SyviDorController controller) throws Exception;
}
