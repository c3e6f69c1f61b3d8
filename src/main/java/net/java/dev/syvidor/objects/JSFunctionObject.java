package net.java.dev.syvidor.objects;

/**
 * One function of a JavaScript file, as the outline shows it.
 */
public class JSFunctionObject {

    private String name;

    private int line;

    public JSFunctionObject(String name, int line) {
        this.name = name;
        this.line = line;
    }

    public String toString() {
        return name + " : " + line;
    }
}
