package net.java.dev.syvidor.util;

import javax.swing.ImageIcon;

public class ResourceLoader {

    /**
     * Loads an image from the class path, given as a path without a leading slash.
     */
    public static ImageIcon getImage(String path) {
        // ClassLoader.getResource resolves from the class path root, so a leading slash finds
        // nothing.
        return new ImageIcon(ResourceLoader.class.getClassLoader().getResource(path));
    }
}
