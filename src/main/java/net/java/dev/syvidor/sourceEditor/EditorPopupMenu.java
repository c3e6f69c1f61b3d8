/*
 * Right-click menu for the editor; every item sends its action to the controller, and EditorPanel
 * shows the menu on a popup trigger. The constructor creates the items, adds them in order with
 * separators between the history, clipboard and search/compile groups, and then wires them. Each
 * of those steps reads the fields the one before it filled, so their order matters.
 */
package net.java.dev.syvidor.sourceEditor;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import net.java.dev.syvidor.SyviDorController;

/* -------------
   EditorPopupMenu
   ------------- */

public class EditorPopupMenu extends JPopupMenu
{
    
    /**
     * The single action listener shared by every item.
     */
    private SyviDorController controller;

    private JMenuItem itemUndo;
    private JMenuItem itemRedo;

    private JMenuItem itemCut;
    private JMenuItem itemCopy;
    private JMenuItem itemPaste;
    private JMenuItem itemSelectAll;

    private JMenuItem itemFindReplace;
    private JMenuItem itemFindNext;
    private JMenuItem itemFileFind;
    private JMenuItem itemFindPrevious;
    private JMenuItem itemCompile;
    
    
    /** Creates a new instance of EditorPopupMenu */
    public EditorPopupMenu( SyviDorController controller )
    {
        super();
        
        this.controller = controller;
        
        initComponents();
        // addMenus and addListeners both read the fields that initComponents fills, so it must run
        // first.
        addMenus();
        addListeners();
    }
    
    
    private void initComponents()
    {
        itemUndo            = new JMenuItem( "Undo" );
        itemRedo            = new JMenuItem( "Redo" );
                            
        itemCut             = new JMenuItem( "Cut" );
        itemCopy            = new JMenuItem( "Copy" );
        itemPaste           = new JMenuItem( "Paste" );
        itemSelectAll       = new JMenuItem( "Select All" );
                            
        itemFindReplace     = new JMenuItem( "Find/Replace" );
        itemFindNext        = new JMenuItem( "Find Next" );
        itemFileFind        = new JMenuItem( "File Find" );
        itemFindPrevious    = new JMenuItem( "Find Previous" );
        itemCompile         = new JMenuItem( "Compile" );
    }
    
    
    private void addMenus()
    {
        add( itemUndo );
        add( itemRedo );
        
        // Separators split Undo/Redo from the clipboard items, and those from the find and compile
        // items.
        addSeparator();
        
        add( itemCut );
        add( itemCopy );
        add( itemPaste );
        add( itemSelectAll );
        
        addSeparator();
        
        add( itemFindReplace );
        add( itemFindNext );
        add( itemFileFind );
        add( itemFindPrevious );
        add( itemCompile );
        
    }
    
    
    private void addListeners()
    {
        // All items share one controller listener, so the controller can tell them apart only by
        // action command.
        itemUndo.addActionListener( controller );
        // Only Undo and Redo get explicit commands. Other items report their label text as the
        // command, so the controller must match the exact labels, e.g. "Find Previous" for
        // itemFindPrevious.
        itemUndo.setActionCommand( "Undo" );
        itemRedo.addActionListener( controller );
        itemRedo.setActionCommand( "Redo" );
        
        itemCut.addActionListener( controller );
        itemCopy.addActionListener( controller );
        itemPaste.addActionListener( controller );
        itemSelectAll.addActionListener( controller );
        
        itemFindReplace.addActionListener( controller );
        itemFindNext.addActionListener( controller );
        itemFindPrevious.addActionListener( controller );
        // File Find is wired after Find Previous but shown before it; the order of listener calls
        // does not change the menu.
        itemFileFind.addActionListener( controller );
        // Compile is the last menu entry, and its command is its label, "Compile".
        itemCompile.addActionListener( controller );
        
    }
    
}
