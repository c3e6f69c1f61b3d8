package net.java.dev.syvidor.print;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import net.java.dev.syvidor.codeprinter.Printer;
import net.java.dev.syvidor.util.Log;

/**
 * Prints an editor's text. The code printer reads the file from disk and picks the keywords by
 * its extension, so the text is first written to a temporary file under the editor's file name.
 */
public class SyviDorPrint {

    private int commandCode;

    private Component parentRef;

    private String textToPrint;

    private String fileName;

    public void setCommandCode(int commandCode) {
        this.commandCode = commandCode;
    }

    public void setParentRef(Component parentRef) {
        this.parentRef = parentRef;
    }

    public void setTextToPrint(String textToPrint) {
        this.textToPrint = textToPrint;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Command code 5 prints: page setup, the preview, then printing from the preview.
     */
    public void execute() {
        // Any other command code does nothing.
        if (commandCode == 5) {
            try {
                // A fresh temporary folder lets the file keep the editor's exact name without
                // clashing with another file.
                File file = new File(Files.createTempDirectory("syvidor").toFile(), fileName);
                // Files marked for deleteOnExit go in reverse order, so the file is deleted before
                // its folder, which must be empty by then.
                file.getParentFile().deleteOnExit();
                file.deleteOnExit();
                FileWriter writer = new FileWriter(file);
                // Written in the platform's default charset.
                writer.write(textToPrint);
                writer.close();
                Printer.startPrinting(new String[] { file.getPath() }, parentRef);
            } catch (IOException e) {
                // A failure to write the file is logged, and nothing is printed.
                Log.exception(e);
            }
        }
    }
}
