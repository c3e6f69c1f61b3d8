/*
 * Edits one JavaScript file in a text pane, tracking edits for undo and whether the text has been
 * written since the last change. Each undoable edit from the pane goes to the UndoManager and
 * clears the saved flag; save writes the pane text to the file and sets the flag again, asking the
 * user first unless forced. openFile detaches the listeners while it loads, so loading counts as
 * neither an edit nor an undo step, then attaches them again. Find, compile, outline and print
 * hand the text, file or path to other SyviDor services.
 */
package net.java.dev.syvidor.sourceEditor;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

import net.java.dev.syvidor.SyviDorController;
import net.java.dev.syvidor.components.SyviDorPanel;
import net.java.dev.syvidor.components.text.SyviDorTextPane;
import net.java.dev.syvidor.find.SyviDorFind;
import net.java.dev.syvidor.find.SyviDorFindType;
import net.java.dev.syvidor.objects.FileObject;
import net.java.dev.syvidor.objects.JSCompilerObject;
import net.java.dev.syvidor.objects.JSFunctionObject;
import net.java.dev.syvidor.print.SyviDorPrint;

/* -------------
   Text Editor
   ------------- */

public class EditorPanel extends SyviDorPanel implements   UndoableEditListener,
                                                        MouseListener
{
    
    private SyviDorController controller;
    
    private UndoManager undoManager;
    
    private SyviDorTextPane txtCodePane;
    
    private EditorPopupMenu popupMenu;
    
    /**
     * The file this editor reads from and writes to; saveAs replaces it.
     */
    private FileObject file;
    
    /**
     * Keeps the last search settings. It is null until findReplace runs, and until then findNext
     * and findPrevious do nothing.
     */
    private SyviDorFindType findType;
    
    /**
     * True when the pane text matches what was last loaded or saved, or when the user chose not to
     * save.
     */
    private boolean saved;
    
    
    
    public EditorPanel( SyviDorController controller, FileObject file ) 
    {
        this.controller = controller;
        this.file = file;
        // A new editor starts saved, so closing one that was never edited asks nothing and writes
        // nothing.
        this.saved = true;
        
        initComponents();
        layoutComponents();
        addListeners();
    }
    
    
    
    // Add Listeners
    protected void addListeners()
    {
        txtCodePane.addMouseListener( this );
        txtCodePane.addUndoableEditListener( this );
    }
    
    
    // Initialize Components
    protected void initComponents()
    {
        undoManager = new UndoManager();
        
        txtCodePane = new SyviDorTextPane();
        // The starting text is set before addListeners runs, so it is not an undo step and does
        // not clear saved.
        txtCodePane.setText( "/*JavaScript source file, " + System.getProperty( "user.name" ) + " */" );
        
        popupMenu = new EditorPopupMenu( controller );
    } 
    
    
    
    // Layout Components
    protected void layoutComponents()
    {
        setLayout( new BorderLayout() );
        add( new JScrollPane( txtCodePane ), BorderLayout.CENTER );
    } 
    
        
    // Remove Listeners
    protected void removeListeners()
    {
        txtCodePane.removeMouseListener( this );
        txtCodePane.removeUndoableEditListener( this );
    }
    
    
    
    protected void setCode( String text )
    {
        txtCodePane.setText( text );
    }
    
    
    protected String getCode()
    {
        return txtCodePane.getText();
    }
    
    
    
    protected void undo()
    {
        // canUndo is checked so that a call with no history does nothing instead of throwing
        // CannotUndoException; redo is guarded the same way.
        if( undoManager.canUndo() )
        {
            undoManager.undo();
        }
    }
    
    
    protected void redo()
    {
        if( undoManager.canRedo() )
        {
            undoManager.redo();
        }
    }
   
    
    protected void cut()
    {
        txtCodePane.cut();
    }
    
    
    protected void copy()
    {
        txtCodePane.copy();
    }
    
    
    protected void paste()
    {
        txtCodePane.paste();
    }
    
    
    protected void selectAll()
    {
        txtCodePane.selectAll();
    }
    
    
    protected void findReplace()
    {
        // The same SyviDorFindType is kept across calls, so the settings entered stay for findNext
        // and findPrevious. The instance held by find after execute replaces the stored one.
        if( findType == null )
        {
            findType = new SyviDorFindType(); 
        }
        
        findType.setCommandCode( 1 );
        findType.setParentFrameRef( controller );
        
        SyviDorFind find = new SyviDorFind();
        find.setFindType( findType );
        find.execute();
        
        findType = find.getFindType();
    }
    
    
    
    protected void findNext()
    {
        if( findType != null )
        {
            findType.setCommandCode( 2 );
            SyviDorFind find = new SyviDorFind();
            find.setFindType( findType );
            find.execute();
            
        }
    }
    
    
    protected void findPrevious()
    {
        if( findType != null )
        {
            findType.setCommandCode( 3 );
            SyviDorFind find = new SyviDorFind();
            find.setFindType( findType );
            find.execute();
        }
    }
    
    
        
    protected void save( boolean forcedSave ) throws Exception
    {
        if( !saved )
        {
            int option = -1;
            
            if( !forcedSave )
            {
                // Yes writes the file. No marks it saved without writing. Cancel or closing the
                // dialog leaves saved false, so the caller can see that changes remain.
                option = JOptionPane.showConfirmDialog( controller, "Do you want to save file", "Save File", JOptionPane.YES_NO_CANCEL_OPTION );
            }
            else
            {
                option = JOptionPane.YES_OPTION;
            }
            
            if( option == JOptionPane.YES_OPTION )
            {
                PrintWriter writer = null;

                try
                {
                    // Opening the stream truncates the file. write does not trigger autoflush, and
                    // PrintWriter keeps its errors, so checkError sends the text to disk and tells
                    // whether that failed.
                    writer = new PrintWriter( new FileOutputStream( file.getFile() ), true );
                    writer.write( getCode() );
                    if( writer.checkError() )
                    {
                        throw new IOException( "Unable to save " + file.getFilePath() );
                    }
                }
                catch( Exception e )
                {
                    // A failed write is rethrown before saved is set, so the editor stays unsaved.
                    throw e;
                }
                finally
                {
                    if( writer != null )
                    {
                        writer.close();
                    }
                }
                saved = true;
            }
            else if( option == JOptionPane.NO_OPTION )
            {
                saved = true;
            }
        }
    }
    
    
    /**
     * The editor now belongs to the file, and its text is written there even without edits.
     */
    protected void saveAs( FileObject file ) throws Exception
    {
        this.file = file;
        // Without clearing saved, save would return at once for an editor with no edits.
        saved = false;
        save( true );
    }
    
    
    protected void close() throws Exception
    {
        // Prompts only if there are unsaved edits; callers read isSaved afterwards to learn
        // whether the user cancelled.
        save( false );
    }
    
    
    protected void compile() throws Exception
    {
        // Compiles the file on disk, not the pane text, so unsaved edits are not seen;
        // getFunctionsOutline works the same way.
        JSCompilerObject.getCompilerInstance().compileSource( file.getFilePath() );
    }
    
    
    
    protected void openFile() throws Exception
    {
        // Listeners are removed while the text is replaced, so the loaded content is not an undo
        // step and saved stays true.
        removeListeners();
        BufferedReader reader = null;
        
        try
        {
            reader = new BufferedReader( new FileReader( file.getFile() ) );
            String code = "";
            String line = "";
            
            while( ( line = reader.readLine() ) != null )
            {
                // Each line ends with \n, so saving writes back the lines that were read. For
                // example, lines "a" and "b" become "a\nb\n".
                code += line + "\n";
            }
            
            // readLine drops any \r, so a file with Windows line endings is written back with \n
            // only, and a last line without a newline gains one.
            setCode( code );
        }
        catch( Exception e )
        {
            throw e;
        }
        finally
        {
            if( reader != null )
            {
                reader.close();
            }
        }
        
        addListeners();
    }
    
    
    
    protected void print()
    {
        SyviDorPrint print = new SyviDorPrint();
        print.setCommandCode( 5 );
        print.setParentRef( controller );
        print.setTextToPrint( getCode() );
        // The print job gets the pane text, as it is now, together with the file's name.
        print.setFileName( getFile().getFilename() );
        print.execute();
        
    }
    
    
    
    protected JSFunctionObject[] getFunctionsOutline() throws Exception
    {
        return JSCompilerObject.getCompilerInstance().getFunctionsOutline( file.getFilePath() );
    }
    
    
    
    protected String getTitle()
    {
        return file.getFilename();
    }
    
    
    
    protected FileObject getFile()
    {
        return file;
    }
    
    
    
    // UndoableEditListener methods 
    public void undoableEditHappened( UndoableEditEvent e )
    {
        // Each edit is recorded for undo and also marks the editor unsaved.
        undoManager.addEdit( e.getEdit() );
        saved = false;
    }
    
    
    
    // MouseListener methods 
    public void mouseClicked( MouseEvent e )
    {
    }
    
    public void mouseEntered( MouseEvent e )
    {
    }
    
    public void mouseExited( MouseEvent e )
    {
    }
    
    public void mousePressed( MouseEvent e )
    {
        // Both press and release are checked, because platforms differ on which of the two events
        // is the popup trigger.
        if( e.isPopupTrigger() )
        {
            popupMenu.show( e.getComponent(), 
                         e.getX(), 
                         e.getY() );
        }        
    }
    
    public void mouseReleased( MouseEvent e )
    {
        if( e.isPopupTrigger() )
        {
            popupMenu.show( e.getComponent(), 
                         e.getX(), 
                         e.getY() );
        }        
    }
    
    
    
    public SyviDorTextPane getTxtCodePane() {
   
        return txtCodePane;
    }

    public void setTxtCodePane(SyviDorTextPane txtCodePane) {
    
        this.txtCodePane = txtCodePane;
    }
    
    
    
    public boolean isSaved()
    {
        return saved;
    }
}
