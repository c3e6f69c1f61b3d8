/*
 * Wraps a single ProjectExplorerPanel as the content of a view and passes each project command
 * (new, open, refresh, close, delete) straight to it. The panel is created in initComponents, so
 * layoutComponents, which installs it as the content pane, must run after it.
 */
package net.java.dev.syvidor.projectExplorer;

import javax.swing.JTree;

import net.java.dev.syvidor.SyviDorController;
import net.java.dev.syvidor.components.SyviDorView;
import net.java.dev.syvidor.objects.ProjectObject;

/* -------------
   ProjectExplorerView
   ------------- */

public class ProjectExplorerView extends SyviDorView
{
    
    private SyviDorController controller;
    /**
     * Created once in initComponents. It holds the project, tree and path map, so this view keeps
     * no project state of its own.
     */
    private ProjectExplorerPanel projectPanel;
    
    
    /** Creates a new instance of ProjectExplorerView */
    public ProjectExplorerView( SyviDorController controller ) 
    {
        // View id and title handed to SyviDorView.
        super( "project.explorer.view", "Project Explorer" );
        
        this.controller = controller;
        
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
        // Only a pin action is added; the editor view also adds close.
        addAction( "pin" );
        
        projectPanel = new ProjectExplorerPanel( controller );
    } 
    
    
    
    // Layout Components
    protected void layoutComponents()
    {
        setContentPane( projectPanel );
    } 
    
        
    // Remove Listeners
    protected void removeListeners()
    {
    }
    
    
    public void newProject( ProjectObject projectObject )
    {
        projectPanel.newProject( projectObject );
    }
    
    public void openProject( ProjectObject projectObject )
    {
        projectPanel.openProject( projectObject );
    }
    
    
    public void refreshProject()
    {
        projectPanel.refreshProject();
    }
    

    public void closeProject()
    {
        projectPanel.closeProject();
    }
    
    
    public void deleteProject()
    {
        projectPanel.deleteProject();
    }
    
    
    /**
     * Null until a project has been set in the panel.
     */
    public JTree getProjectTree()
    {
        return projectPanel.getProjectTree();
    }
    
    
    public ProjectExplorerPanel getProjectPanel()
    {
        return projectPanel;
    }
    
    
}
