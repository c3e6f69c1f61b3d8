package net.java.dev.syvidor.actions;

import net.java.dev.syvidor.SyviDorController;
import net.java.dev.syvidor.components.text.SyviDorTextPane;

import org.mozilla.javascript.CompilerEnvirons;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Parser;

public class FormatAction implements Action {

    public FormatAction() {
        super();
    }

    /**
     * Re-indents the active editor's JavaScript as Rhino prints its parse tree, comments kept. The
     * new text is one edit, which can be undone and must be saved; a syntax error is thrown.
     */
    public void execute(SyviDorController controller) throws Exception {
        SyviDorTextPane pane = controller.getEditorView().getActiveEditor().getTxtCodePane();
        CompilerEnvirons environs = new CompilerEnvirons();
        environs.setLanguageVersion(Context.VERSION_ES6);
        environs.setRecordingComments(true);
        pane.setText(new Parser(environs).parse(pane.getText(), controller.getEditorView().getActiveFile().getFilePath(), 1).toSource());
    }
}
