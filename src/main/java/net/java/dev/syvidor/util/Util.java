package net.java.dev.syvidor.util;

import java.io.IOException;
import java.io.Reader;

public class Util {

    /**
     * Closes the reader if there is one; a failure to close is ignored.
     */
    public static void close(Reader reader) {
        // null when the open failed before a reader was set.
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }
    }
}
