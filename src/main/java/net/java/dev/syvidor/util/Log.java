package net.java.dev.syvidor.util;

/**
 * Writes messages and exceptions to System.err, which SyviDor sends to syvidor.error.
 */
public class Log {

    public static void info(String message) {
        System.err.println("[INFO] " + message);
    }

    public static void exception(Exception e) {
        // printStackTrace also writes to System.err, like info.
        e.printStackTrace();
    }
}
