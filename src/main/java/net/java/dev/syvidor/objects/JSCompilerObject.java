/*
 * One shared instance with no state runs Rhino over a file on disk. compileSource compiles the
 * file only so that errors surface. getFunctionsOutline parses it into a syntax tree and collects
 * a JSFunctionObject for each function node. Both read the file again from its path, set the ES6
 * language version and close the reader in finally.
 */
package net.java.dev.syvidor.objects;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;

import net.java.dev.syvidor.util.Util;

import org.mozilla.javascript.CompilerEnvirons;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Parser;
import org.mozilla.javascript.ast.AstNode;
import org.mozilla.javascript.ast.FunctionNode;
import org.mozilla.javascript.ast.NodeVisitor;

/**
 * Compiles and parses JavaScript files with Rhino. A syntax error is thrown with Rhino's message,
 * which names the file and the line.
 */
public class JSCompilerObject {

    private static final JSCompilerObject compilerInstance = new JSCompilerObject();

    private JSCompilerObject() {
    }

    public static JSCompilerObject getCompilerInstance() {
        return compilerInstance;
    }

    public void compileSource(String path) throws Exception {
        Reader reader = null;
        // Context.enter binds a context to the current thread; the finally block pairs it with
        // exit even when compiling throws.
        Context context = Context.enter();
        try {
            context.setLanguageVersion(Context.VERSION_ES6);
            reader = new FileReader(path);
            // The compiled script is discarded, so only a thrown error matters. The path is passed
            // as the source name so messages name the file, and 1 is the number of the first line.
            context.compileReader(reader, path, 1, null);
        } finally {
            Util.close(reader);
            Context.exit();
        }
    }

    /**
     * Every function of the file in source order, nested and anonymous ones included.
     */
    public JSFunctionObject[] getFunctionsOutline(String path) throws Exception {
        final ArrayList<JSFunctionObject> functions = new ArrayList<JSFunctionObject>();
        Reader reader = null;
        try {
            CompilerEnvirons environs = new CompilerEnvirons();
            environs.setLanguageVersion(Context.VERSION_ES6);
            reader = new FileReader(path);
            new Parser(environs).parse(reader, path, 1).visit(new NodeVisitor() {

                public boolean visit(AstNode node) {
                    if (node instanceof FunctionNode) {
                        String name = ((FunctionNode) node).getName();
                        functions.add(new JSFunctionObject(name.length() == 0 ? "(anonymous)" : name, node.getLineno()));
                    }
                    // Returning true walks into the node's children, which is how functions nested
                    // inside other functions are reached.
                    return true;
                }
            });
        } finally {
            Util.close(reader);
        }
        return functions.toArray(new JSFunctionObject[functions.size()]);
    }
}
