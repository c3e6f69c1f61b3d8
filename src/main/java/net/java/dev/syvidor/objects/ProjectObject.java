package net.java.dev.syvidor.objects;

/**
 * A project: its name and the path of its folder.
 */
public class ProjectObject {

    private String name;

    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    /**
     * The project's own folder. NewProjectDialog sets it to the chosen folder plus the project
     * name.
     */
    public void setPath(String path) {
        this.path = path;
    }
}
