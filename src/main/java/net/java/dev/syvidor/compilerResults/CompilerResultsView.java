package net.java.dev.syvidor.compilerResults;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.java.dev.syvidor.components.SyviDorView;

/* -------------
   CompilerResultsView
   ------------- */

public class CompilerResultsView extends SyviDorView
{
    
    private JTextArea txtResults;
    
    
    /** Creates a new instance of CompilerResultsView */
    public CompilerResultsView() 
    {
        // The id names this view to the docking framework and must differ from the other views'
        // ids.
        super( "compiler.results.view", "Compiler Results" );
        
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
        // Adds the docking framework's pin button to the view's title bar.
        addAction( "pin" );
        
        txtResults = new JTextArea();
        // Read-only. The text changes only through display.
        txtResults.setEditable( false );
    } 
    
    
    
    // Layout Components
    protected void layoutComponents()
    {
        setContentPane( new JScrollPane( txtResults ) );
    } 
    
        
    // Remove Listeners
    protected void removeListeners()
    {
    }
    
    
    /**
     * Shows the compiler's message; an empty one clears the view.
     */
    public void display( String message )
    {
        txtResults.setText( message );
    }
    
}
