package net.java.dev.syvidor.objects;

import java.io.File;

/**
 * A file or folder of the project; the project tree shows it by its name.
 */
public class FileObject {

    private File file;

    public FileObject(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /**
     * Absolute, so a File made from a relative path still gives a full path.
     */
    public String getFilePath() {
        return file.getAbsolutePath();
    }

    public String getFilename() {
        return file.getName();
    }

    public String toString() {
        return getFilename();
    }
}
