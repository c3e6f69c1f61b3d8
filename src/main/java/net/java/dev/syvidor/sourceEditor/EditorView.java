/*
 * Holds one EditorPanel per open file in a tabbed pane and sends each editing command to the panel
 * in the selected tab. newFile and openFile add a tab and select it; openFile first looks for a
 * tab whose file path matches and selects that instead. Tab changes reach the controller as change
 * events, and tabClosed asks the editor of a closed tab to close. Most commands go through
 * getActiveEditor, so they need a selected tab.
 */
package net.java.dev.syvidor.sourceEditor;

import java.awt.Component;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import net.java.dev.syvidor.SyviDor;
import net.java.dev.syvidor.SyviDorController;
import net.java.dev.syvidor.common.TabListener;
import net.java.dev.syvidor.components.SyviDorView;
import net.java.dev.syvidor.objects.FileObject;
import net.java.dev.syvidor.objects.JSFunctionObject;

/* -------------
   EditorView
   ------------- */

public class EditorView extends SyviDorView implements TabListener
{
    
    private SyviDorController controller;
    
    private JTabbedPane tabbedPane;
    
    
    /** Creates a new instance of EditorView */
    public EditorView( SyviDorController controller ) 
    {
        super( "editor.view", null, null );
        
        this.controller = controller;
        
        initComponents();
        layoutComponents();
        addListeners();
    }
    
    
    
    // Add Listeners
    protected void addListeners()
    {
        tabbedPane.addChangeListener( controller );
    }
    
    
    // Initialize Components
    protected void initComponents()
    {
        addAction( "close" );
        addAction( "pin" );
        
        setTerritoryBlocked( "CENTER", true );
        setTitlebar( null );
        
        tabbedPane = new JTabbedPane();
    } 
    
    
    
    // Layout Components
    protected void layoutComponents()
    {
        setContentPane( tabbedPane );
    } 
    
        
    // Remove Listeners
    protected void removeListeners()
    {
    }
    
    
    protected void setTabTitle( String title )
    {
        // Renames only the selected tab, so the editor being renamed must be the one selected.
        tabbedPane.setTitleAt( tabbedPane.getSelectedIndex(), title );
    }
    
    
    
    public EditorPanel getActiveEditor()
    {
        // Null when no tab is open; the cast holds because every tab added here is an EditorPanel.
        return (EditorPanel)tabbedPane.getSelectedComponent();
    }
    
    
    private EditorPanel[] getAllEditors()
    {
        // The cast assumes every child of the tabbed pane is an EditorPanel, which holds while
        // tabs are added only by newFile and openFile.
        Component[] components = tabbedPane.getComponents();
        EditorPanel[] editorPanels = new EditorPanel[ components.length ];
        
        for( int i = 0; i < components.length; i++ )
        {
            editorPanels[i] = (EditorPanel)components[i];
        }
        
        return editorPanels;
    }
    
    
    
    public void newFile( FileObject file )
    {
        EditorPanel editorPanel = new EditorPanel( controller, file );

        Icon fileIcon = new ImageIcon( SyviDor.class.getResource( "images/file.gif" ) );
        tabbedPane.addTab( editorPanel.getTitle(), fileIcon, editorPanel );
        
        // Selects the new tab, which is last because addTab appends.
        tabbedPane.setSelectedIndex( tabbedPane.getComponentCount() - 1 );
    }
    
    
    
    public void openFile( FileObject file ) throws Exception
    {
        boolean fileAlreadyOpen = false;
        
        // The panel is built before the check only to compare paths; if the file is already open,
        // the panel is dropped and the file is never read.
        EditorPanel editorPanel = new EditorPanel( controller, file );
        
        EditorPanel[] editorPanels = getAllEditors();
        
        for( int i = 0; i < editorPanels.length; i++ )
        {
            // Objects.equals lets null paths compare without throwing; two null paths count as
            // equal.
            if( Objects.equals( editorPanels[i].getFile().getFilePath(), editorPanel.getFile().getFilePath() ) )
            {
                fileAlreadyOpen = true;
                tabbedPane.setSelectedIndex( i );
                break;
            }
        }
        
        if( !fileAlreadyOpen )
        {
            // The file is read before the tab is added, so a read error throws and no tab appears.
            editorPanel.openFile();
            
            Icon fileIcon = new ImageIcon( SyviDor.class.getResource( "images/file.gif" ) );
            tabbedPane.addTab( editorPanel.getTitle(), fileIcon, editorPanel );
            
            tabbedPane.setSelectedIndex( tabbedPane.getComponentCount() - 1 );
            
        }
    }
    
    
    
    public void save( boolean forcedSave ) throws Exception
    {
        // Writes the active editor without a prompt, and only if it has unsaved edits.
        getActiveEditor().save( true );
    }
    
    
    
    /**
     * The active editor now belongs to the file: its text is written there and its tab renamed.
     */
    public void saveAs( FileObject file ) throws Exception
    {
        getActiveEditor().saveAs( file );
        // The tab is renamed only after the write succeeds; a failed write throws first and keeps
        // the old title.
        setTabTitle( file.getFilename() );
    }
    
    
    
    /**
     * Every editor with unsaved edits is written without a prompt.
     */
    public void saveAll() throws Exception
    {
        EditorPanel[] editorPanels = getAllEditors();
        
        for( int i = 0; i < editorPanels.length; i++ )
        {
            // Editors with no edits return at once, and a failed write stops the loop.
            editorPanels[i].save( true );
        }
    }
    
    
    
    public FileObject getActiveFile()
    {
        return getActiveEditor().getFile();
    }
    
    
    
    public void close() throws Exception
    {
        getActiveEditor().close();
        
        // After Cancel the editor is still unsaved, so its tab stays. After No it counts as saved
        // and the tab is removed without writing.
        if( getActiveEditor().isSaved() )
        {
            tabbedPane.remove( getActiveEditor() );
        }
    }
    
    
    
    public void closeAll() throws Exception
    {
        EditorPanel[] editorPanels = getAllEditors();
        
        for( int i = 0; i < editorPanels.length; i++ )
        {
            // Each editor prompts in turn, and its tab is removed once close returns. An exception
            // stops the loop, so later tabs stay open.
            editorPanels[i].close();
            tabbedPane.remove( editorPanels[i] );
        }
    }
    
    
    
    public void undo()
    {
        getActiveEditor().undo();
    }
    
    
    public void redo()
    {
        getActiveEditor().redo();
    }
    
    
    public void cut()
    {
        getActiveEditor().cut();
    }
    
    
    public void copy()
    {
        getActiveEditor().copy();
    }
    
    
    public void paste()
    {
        getActiveEditor().paste();
    }
    
    
    public void selectAll()
    {
        getActiveEditor().selectAll();
    }
    
    
    public void findReplace()
    {
        getActiveEditor().findReplace();
    }
    
    
    public void findNext()
    {
        getActiveEditor().findNext();
    }
    
    
    public void findPrevious()
    {
        getActiveEditor().findPrevious();
    }
    
    
    public void compile() throws Exception
    {
        getActiveEditor().compile();
    }
    
    
    
    public void print()
    {
        getActiveEditor().print();
    }
    
    
     
    public JSFunctionObject[] getFunctionsOutline() throws Exception
    {
        return getActiveEditor().getFunctionsOutline();
    }
    
    
    
    // Tab Listener methods
    
    public void tabClosed( Component component )
    {
        EditorPanel editorPanel = (EditorPanel)component;
        
        try 
        {
            editorPanel.close(); 
        }
        catch( Exception ex )
        {
            // Errors from close, such as a failed write, are shown in a dialog instead of being
            // passed on.
            JOptionPane.showMessageDialog( controller, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE );    
        }
    }
    
    
    /**
     * Counts tabs, not components: a closed tab's component is still there while the tabbed pane
     * tells its listeners of the change.
     */
    public boolean filesOpen()
    {
        return tabbedPane.getTabCount() != 0;
    }
    
      
}
