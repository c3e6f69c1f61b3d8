/*
 * Runs a find over the open project's folder and, if it yields a file, selects that file's node in
 * the project tree. The find type carries the search root, a command code and the controller into
 * the find, and its file name is read back afterwards as the result. Tree nodes are looked up by
 * absolute path in a map kept by the project panel, so only files with an entry there can be
 * selected.
 */
package net.java.dev.syvidor.actions;

import java.io.File;
import java.util.HashMap;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import net.java.dev.syvidor.SyviDorController;
import net.java.dev.syvidor.find.SyviDorFind;
import net.java.dev.syvidor.find.SyviDorFindType;
import net.java.dev.syvidor.objects.FileObject;

public class FileFindAction implements Action {

    public FileFindAction() {
        super();
    }

    public void execute(SyviDorController controller) throws Exception {
        // Initializing the Find type object and its parameters
        SyviDorFindType findType = new SyviDorFindType();
        findType.setFileName(new File(controller.getProjectView().getProjectPanel().getProjectObject().getPath()));
        findType.setCommandCode(4);
        findType.setParentFrameRef(controller);

        SyviDorFind find = new SyviDorFind();
        find.setFindType(findType);
        // The result is read from the find type after this call; a null file name leaves the tree
        // selection unchanged.
        find.execute();

        if (findType != null && findType.getFileName() != null) {
            FileObject fo = new FileObject(findType.getFileName());
            JTree fileTree = controller.getProjectView().getProjectTree();
            DefaultMutableTreeNode node = null;
            HashMap<String, DefaultMutableTreeNode> fileTreeNodeMap = controller.getProjectView().getProjectPanel().getTreeNodeReference();

            if (fileTreeNodeMap != null) {
                // The map is keyed by absolute path, so a file with no entry in it selects
                // nothing.
                node = fileTreeNodeMap.get(fo.getFile().getAbsolutePath());
                if (node != null) {
                    // getPathToRoot gives the chain from the root down to the node, which the tree
                    // needs as a TreePath; the cast requires a DefaultTreeModel.
                    TreePath treePath = new TreePath(((DefaultTreeModel) fileTree.getModel()).getPathToRoot(node));
                    fileTree.setSelectionPath(treePath);
                }
            }
        }
    }
}
