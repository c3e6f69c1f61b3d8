/*
 * Docked view that lists a file's functions, each shown through its toString, and puts the file's
 * name in its title. The controller's stateChanged refills it through setOutline.
 */
package net.java.dev.syvidor.outline;

import javax.swing.JList;
import javax.swing.JScrollPane;

import net.java.dev.syvidor.components.SyviDorView;
import net.java.dev.syvidor.objects.FileObject;
import net.java.dev.syvidor.objects.JSFunctionObject;

/* -------------
   OutlineView
   ------------- */

public class OutlineView extends SyviDorView
{
    
    private JList<JSFunctionObject> functionList;
    
    
    /** Creates a new instance of OutlineView */
    public OutlineView() 
    {
        super( "outline.view", "Outline" );
        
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
        addAction( "pin" );
        
        functionList = new JList<JSFunctionObject>();
    } 
    
    
    
    // Layout Components
    protected void layoutComponents()
    {
        setContentPane( new JScrollPane( functionList ) );
    } 
    
        
    // Remove Listeners
    protected void removeListeners()
    {
    }
    
    
    /**
     * Shows the functions of the file; no file clears the outline.
     */
    public void setOutline( FileObject file, JSFunctionObject[] functions )
    {
        setTitle( file == null ? "Outline" : "Outline - " + file.getFilename() );
        // A null array, which the controller sends when there is no file or the outline failed,
        // becomes an empty list, so old entries are cleared.
        functionList.setListData( functions == null ? new JSFunctionObject[0] : functions );
    }
    
}
