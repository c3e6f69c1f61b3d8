/*
 * Shows a project's folder as a file tree inside a white inner panel, built again from disk each
 * time a project is set. newProject, openProject and refreshProject all go through setProject,
 * which empties the panel and walks the project folder with buildTree. It then puts a new JTree,
 * with the controller as selection listener and a popup, into that panel. Each plain file found is
 * also recorded in treeNodeReference by absolute path, so callers can reach its node. The tree and
 * the map are replaced on each rebuild, and closeProject empties the panel but leaves both fields
 * holding the last build.
 */
package net.java.dev.syvidor.projectExplorer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.util.HashMap;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import net.java.dev.syvidor.SyviDorController;
import net.java.dev.syvidor.components.SyviDorPanel;
import net.java.dev.syvidor.objects.FileObject;
import net.java.dev.syvidor.objects.ProjectObject;
import net.java.dev.syvidor.project.SyviDorProjectExplorerPopup;

/* -------------
   ProjectExplorerPanel
   ------------- */

public class ProjectExplorerPanel extends SyviDorPanel
{
    /**
     * Inner panel that holds the tree; setProject empties and refills it, and closeProject empties
     * it.
     */
    private JPanel panel;
    private JTree tree;
    private DefaultTreeModel treeModel;
    private ProjectObject projectObject;
    private SyviDorController controller;
    /**
     * Maps a file's absolute path to its tree node. Only plain files are entered, never folders or
     * the root, and setProject makes a new map each time.
     */
    private HashMap<String, DefaultMutableTreeNode> treeNodeReference;

    /** Creates a new instance of ProjectExplorerPanel */
    public ProjectExplorerPanel( SyviDorController controller )
    {
        this.controller = controller;
        // initComponents must run before layoutComponents, which adds the panel that
        // initComponents creates.
        initComponents();
        layoutComponents();
        addListeners();
    }

    // Add Listeners
    protected void addListeners()
    {
    }

    // Initialize Components
    protected void initComponents()
    {
        panel = new JPanel();
        panel.setBackground( Color.WHITE );
    }

    // Layout Components
    protected void layoutComponents()
    {
        setBorder( new LineBorder( Color.GRAY, 1 ) );

        setLayout( new BorderLayout() );
        panel.setLayout( new BorderLayout() );
        add( panel, BorderLayout.CENTER );
    }

    // Remove Listeners
    protected void removeListeners()
    {
    }

    /**
     * Returns the chosen file or folder, or null if the dialog is cancelled or closed. defaultPath
     * must not be null; an empty string leaves the chooser in its own default directory.
     */
    public File browseFileSystem( String defaultPath, Component comp )
    {
        JFileChooser choose = new JFileChooser();
        choose.setFileSelectionMode( JFileChooser.FILES_AND_DIRECTORIES );

        if ( !defaultPath.equals( "" ) )
            choose.setCurrentDirectory( new File( defaultPath ) );

        // The dialog's approve button reads "Browse"; only that button gives APPROVE_OPTION.
        int res = choose.showDialog( comp, "Browse" );

        if ( res == JFileChooser.APPROVE_OPTION )
            return choose.getSelectedFile();
        else
            return null;
    }

    protected void newProject( ProjectObject projectObject )
    {
        this.projectObject = projectObject;
        // newProject and openProject do the same thing here: store the project and build its tree.
        setProject( projectObject );
    }

    protected void openProject( ProjectObject projectObject )
    {
        this.projectObject = projectObject;
        setProject( projectObject );
    }

    protected void closeProject()
    {
        try
        {
            // Only the project reference and the panel's contents are cleared.
            projectObject = null;
            panel.removeAll();
            repaint();
            panel.repaint();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    protected ProjectObject getProject()
    {
        return projectObject;
    }

    private void setProject( ProjectObject project )
    {
        projectObject = project;

        // Removing the old tree first means a second call replaces the tree instead of stacking
        // another one in the panel.
        panel.removeAll();
        repaint();
        panel.repaint();

        treeNodeReference = new HashMap<String, DefaultMutableTreeNode> ();

        // The path must name a readable folder for children to appear; for a plain file listFiles
        // also returns null, and the tree shows only the root.
        FileObject rootObject = new FileObject( new File( project.getPath() ) );
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        root.setUserObject( rootObject );

        // listFiles returns null for a folder that cannot be read, which then shows no files.
        File[] list = rootObject.getFile().listFiles();
        for ( int i = 0; list != null && i < list.length; i++ )
        {
            FileObject nodeObject = new FileObject( list[ i ] );
            DefaultMutableTreeNode node = new DefaultMutableTreeNode();
            node.setUserObject( nodeObject );

            // buildTree fills the folder node with its descendants and returns that same node, so
            // root.add gets the filled node. For example, project/src/a.js gives root, then src,
            // then a.js, and the map key is a.js's absolute path.
            if ( list[ i ].isDirectory() )
            {
                root.add( buildTree( node, nodeObject ) );
            }
            else
            {
                treeNodeReference.put( nodeObject.getFile().getAbsolutePath(), node );
                root.add( node );
            }
        }

        // A new model and JTree are made on each rebuild, so the controller is added as a listener
        // again to the new tree.
        treeModel = new DefaultTreeModel( root );

        tree = new JTree( treeModel );
        tree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
        tree.addTreeSelectionListener( controller );
        // The popup object is not kept here; it is given the tree and this panel.
        new SyviDorProjectExplorerPopup( controller, tree, this );

        panel.add( tree, BorderLayout.CENTER );
        // The tree is added after the panel is already showing, so validate is needed to lay it
        // out.
        panel.validate();
    }

    protected void refreshProject()
    {
        // Rereads the folder from disk. A project must already be set, because setProject calls
        // getPath on it.
        setProject( projectObject );
    }

    protected void deleteProject()
    {
    }

    /**
     * Recursion depth follows folder depth. Children appear in the order listFiles returns them,
     * and that order is not guaranteed to be sorted.
     */
    private DefaultMutableTreeNode buildTree( DefaultMutableTreeNode parent, FileObject fileObject )
    {
        // listFiles returns null for a folder that cannot be read, which then shows no files.
        File[] list = fileObject.getFile().listFiles();
        for ( int i = 0; list != null && i < list.length; i++ )
        {
            FileObject nodeObject = new FileObject( list[ i ] );
            DefaultMutableTreeNode child = new DefaultMutableTreeNode();
            child.setUserObject( nodeObject );

            if ( list[ i ].isDirectory() )
            {
                parent.add( child );
                // The child is attached before recursing. The return value is not needed, because
                // the child is filled in place.
                buildTree( child, nodeObject );
            }
            else
            {
                parent.add( child );
                treeNodeReference.put( nodeObject.getFile().getAbsolutePath(), child );
            }
        }

        return parent;
    }

    /**
     * Null before any project is set; after closeProject it still returns the last tree built.
     */
    protected JTree getProjectTree()
    {
        return tree;
    }

    public ProjectObject getProjectObject()
    {
        return projectObject;
    }

    /**
     * Returns the map itself, not a copy; it is null until the first setProject.
     */
    public HashMap<String, DefaultMutableTreeNode> getTreeNodeReference()
    {
        return treeNodeReference;
    }

}
