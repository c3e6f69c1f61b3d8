/*
 * Drives the running program for the tests: a single window, started once and reset before each
 * test, is shared through a static field. Reads of Swing state go through onEdt, which runs a task
 * on the event dispatch thread and waits for its result, and await polls such a probe until it
 * yields a value. Actions that may open a modal dialog, such as menu, click, choose and popupItem,
 * are posted with invokeLater and followed by idle, so the test thread stays free to answer the
 * dialog. Components are found by walking containers recursively with all.
 */
package net.java.dev.syvidor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import net.java.dev.syvidor.sourceEditor.EditorPanel;

/**
 * Drives the program as a user does: it is started by its main method, and menu items, buttons
 * and dialogs are used from the test thread while the program runs on the event dispatch thread.
 */
final class Gui {

    /**
     * Null until the first start; every helper then works on this window.
     */
    private static SyviDorController controller;

    /**
     * synchronized so that concurrent calls cannot launch two windows; the probe returns the first
     * showing frame that is a SyviDorController.
     */
    static synchronized SyviDorController start() throws Exception {
        if (controller == null) {
            SyviDor.main(new String[0]);
            controller = await(() -> {
                for (Frame frame : Frame.getFrames()) {
                    if (frame instanceof SyviDorController && frame.isShowing()) {
                        return (SyviDorController) frame;
                    }
                }
                return null;
            });
        }
        // reset runs on every call, including the first, so each test starts without a project or
        // open files.
        reset();
        return controller;
    }

    /** Closes what a test left open, then the project and its files, dropping unsaved edits. */
    static void reset() throws Exception {
        // Close Project is posted later because it may ask a modal save question for each edited
        // file.
        SwingUtilities.invokeLater(() -> controller.actionPerformed(new ActionEvent(controller, 0, "Close Project")));
        JDialog left;
        // Each dialog that shows within 700 ms is answered No when it has that button, dropping
        // the edit, and is otherwise disposed; the loop ends once 700 ms pass with no dialog.
        while ((left = await(Gui::newestDialog, 700)) != null) {
            JDialog dialog = left;
            List<String> buttons = onEdt(() -> {
                List<String> texts = new ArrayList<String>();
                for (AbstractButton button : all(dialog, AbstractButton.class)) {
                    texts.add(button.getText());
                }
                return texts;
            });
            if (buttons.contains("No")) {
                click("No");
            } else {
                onEdt(() -> {
                    dialog.dispose();
                    return null;
                });
            }
        }
        idle();
    }

    /**
     * invokeAndWait blocks until the task has run, and get returns its result or throws its
     * failure wrapped in an ExecutionException; invokeAndWait cannot be called from the event
     * dispatch thread itself.
     */
    static <T> T onEdt(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<T>(task);
        SwingUtilities.invokeAndWait(future);
        return future.get();
    }

    /**
     * The first empty task runs after the events already queued; the second runs after anything
     * those events queued in turn.
     */
    static void idle() throws Exception {
        onEdt(() -> null);
        onEdt(() -> null);
    }

    static <T> T await(Callable<T> probe) throws Exception {
        // Waits at most ten seconds and turns a timeout into a test failure.
        T value = await(probe, 10000);
        if (value == null) {
            throw new AssertionError("the program did not get there in time");
        }
        return value;
    }

    /** The probe's first value that is neither null nor false, or null after the timeout. */
    static <T> T await(Callable<T> probe, long millis) throws Exception {
        // The probe runs at least once, even with a zero timeout, and every 50 ms after;
        // Boolean.FALSE counts as not ready, so boolean probes can be awaited.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            T value = onEdt(probe);
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                return null;
            }
            Thread.sleep(50);
        }
    }

    /** Runs a menu item of the main window later, so that a modal dialog does not block. */
    static void menu(String label) throws Exception {
        JMenuItem item = onEdt(() -> {
            // Only the direct items of each top-level menu are searched; null entries, such as
            // separators, are skipped.
            for (int i = 0; i < controller.getJMenuBar().getMenuCount(); i++) {
                JMenu menu = controller.getJMenuBar().getMenu(i);
                for (int j = 0; j < menu.getItemCount(); j++) {
                    if (menu.getItem(j) != null && menu.getItem(j).getText().equals(label)) {
                        return menu.getItem(j);
                    }
                }
            }
            throw new AssertionError("no menu item " + label);
        });
        // doClick is posted later so a modal dialog it opens blocks the event dispatch thread, not
        // the test thread.
        SwingUtilities.invokeLater(item::doClick);
        idle();
    }

    static boolean enabled(String label) throws Exception {
        // all reaches items inside menus through getMenuComponents; the first item with the label
        // decides.
        for (JMenuItem item : all(controller.getJMenuBar(), JMenuItem.class)) {
            if (item.getText().equals(label)) {
                return onEdt(item::isEnabled);
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    /** The newest showing dialog. */
    static JDialog dialog() throws Exception {
        return await(Gui::newestDialog);
    }

    /**
     * Takes the last showing dialog in Window.getWindows order as the newest; it is called on the
     * event dispatch thread through await.
     */
    private static JDialog newestDialog() {
        JDialog newest = null;
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()) {
                newest = (JDialog) window;
            }
        }
        return newest;
    }

    /** The question or message dialog that is showing, if any. */
    static JOptionPane prompt() {
        // Returns the first option pane of the first showing dialog that holds one; it must run on
        // the event dispatch thread.
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && window instanceof JDialog && !all((JDialog) window, JOptionPane.class).isEmpty()) {
                return all((JDialog) window, JOptionPane.class).get(0);
            }
        }
        return null;
    }

    static String message() throws Exception {
        // Waits up to ten seconds for a prompt; String.valueOf turns a message that is not a
        // string into text.
        return String.valueOf(await(() -> prompt()).getMessage());
    }

    /** Clicks a button of the newest dialog; what it starts runs later. */
    static void click(String text) throws Exception {
        JDialog dialog = dialog();
        AbstractButton button = onEdt(() -> {
            for (AbstractButton b : all(dialog, AbstractButton.class)) {
                // String.valueOf turns a missing button text into "null" instead of failing, and
                // trim ignores surrounding spaces in the label.
                if (text.equals(String.valueOf(b.getText()).trim())) {
                    return b;
                }
            }
            throw new AssertionError("no button " + text);
        });
        SwingUtilities.invokeLater(button::doClick);
        idle();
    }

    /** Types into the text fields of the newest dialog, in their order. */
    static void type(String... texts) throws Exception {
        JDialog dialog = dialog();
        onEdt(() -> {
            List<JTextField> fields = all(dialog, JTextField.class);
            // The i-th text goes into the i-th field in tree order; extra fields keep their text,
            // and more texts than fields throw.
            for (int i = 0; i < texts.length; i++) {
                fields.get(i).setText(texts[i]);
            }
            return null;
        });
    }

    /** Chooses the file in the file chooser that is showing. */
    static void choose(File file) throws Exception {
        // Waits until the newest dialog holds a file chooser, since the chooser shows only after
        // the posted menu action runs.
        JFileChooser chooser = await(() -> {
            JDialog dialog = newestDialog();
            List<JFileChooser> choosers = dialog == null ? null : all(dialog, JFileChooser.class);
            return choosers == null || choosers.isEmpty() ? null : choosers.get(0);
        });
        // Approving closes the chooser dialog and lets the program's action continue, which may
        // open another modal dialog, so it is posted later.
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        idle();
    }

    /** Opens a file with File > Open File. */
    static EditorPanel open(File file) throws Exception {
        menu("Open File");
        choose(file);
        // An earlier tab may still be active while the file opens, so this waits until the active
        // editor shows this very file.
        return await(() -> {
            EditorPanel editor = controller.getEditorView().getActiveEditor();
            return editor != null && controller.getEditorView().getActiveFile().getFile().equals(file) ? editor : null;
        });
    }

    /** Clicks an item of the popup menu that is showing. */
    static void popupItem(String label) throws Exception {
        JMenuItem item = await(() -> {
            for (Window window : Window.getWindows()) {
                for (JPopupMenu popup : all(window, JPopupMenu.class)) {
                    for (JMenuItem candidate : all(popup, JMenuItem.class)) {
                        // Only popups that are showing count, so a popup built but hidden is not
                        // clicked.
                        if (popup.isShowing() && candidate.getText().equals(label)) {
                            return candidate;
                        }
                    }
                }
            }
            return null;
        });
        SwingUtilities.invokeLater(item::doClick);
        idle();
    }

    /** Sends the popup trigger to a component, as a right click does. */
    static void rightClick(Component component) throws Exception {
        onEdt(() -> {
            // A press at 5,5 with the popup trigger flag set and one click, dispatched straight to
            // the component.
            component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, true));
            return null;
        });
    }

    static List<String> outline() throws Exception {
        return onEdt(() -> {
            List<String> functions = new ArrayList<String>();
            // The outline view's first list holds one entry per function, as "name : line".
            ListModel<?> model = all(controller.getOutlineView(), JList.class).get(0).getModel();
            for (int i = 0; i < model.getSize(); i++) {
                functions.add(model.getElementAt(i).toString());
            }
            return functions;
        });
    }

    /** Types the text at the offset, as a user does. */
    static void insert(EditorPanel editor, int offset, String text) throws Exception {
        onEdt(() -> {
            // Setting the caret with no selection makes replaceSelection an insertion through the
            // document, as typing is, so undo and the unsaved state follow it.
            editor.getTxtCodePane().getTextPane().setCaretPosition(offset);
            editor.getTxtCodePane().getTextPane().replaceSelection(text);
            return null;
        });
    }

    static String text(JTextComponent component) throws Exception {
        return onEdt(component::getText);
    }

    static String selection(EditorPanel editor) throws Exception {
        return onEdt(() -> editor.getTxtCodePane().getSelectedText());
    }

    static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        // Bytes use the platform default charset, the same one read decodes with; missing parent
        // folders are made first.
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    /**
     * Collects matches at any depth below the root, in depth-first order, but never the root
     * itself.
     */
    static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // A JMenu keeps its items in its popup menu rather than as its own components, so
        // getMenuComponents is walked instead.
        for (Component child : root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }
}
