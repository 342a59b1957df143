/*
 * Drives the start window and the band-diagram window from JUnit the way a user would. Every Swing
 * read or write goes through edt, so tests see the state left after queued events have run.
 * Private fields are reached by reflection, and buttons and menu items are located by their
 * visible text along a path. Actions that open a modal dialog are queued with invokeLater so the
 * test thread stays free. The test thread then polls for the dialog by title.
 */
package LCAO.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Drives the program's windows from a test as a user would, on the event thread. */
final class Gui {

    /**
     * Runs the task with invokeAndWait and carries its return value out through a list. A checked
     * exception from the task is wrapped so it can leave the Runnable. The resulting
     * InvocationTargetException becomes an AssertionError, which fails the test.
     */
    static <T> T edt(Callable<T> task) {
        List<T> result = new ArrayList<>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.add(task.call());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return result.get(0);
    }

    /** Builds the start window as main does. */
    static LCAOStart start() {
        return edt(() -> {
            LCAOStart start = new LCAOStart();
            start.displayWindow();
            return start;
        });
    }

    /**
     * Disposes every window, dialogs included, so the next test starts with no leftover frames.
     */
    static void closeAll() {
        edt(() -> {
            for (Window w : Window.getWindows()) w.dispose();
            return null;
        });
    }

    /**
     * Uses getDeclaredField on the owner's own class, so only fields declared there are found,
     * never inherited ones. An absent name fails the test with an AssertionError.
     */
    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static JFrame frame(LCAOStart start) {
        return get(start, "startFrame");
    }

    static LCAOGraph graph(LCAOStart start) {
        return get(start, "myLCAOGraph");
    }

    static LCAOGraph.Plot[] plots(LCAOStart start) {
        return get(graph(start), "myPlots");
    }

    static String text(LCAOStart start, String field) {
        return edt(() -> ((JTextField) get(start, field)).getText());
    }

    static void choose(LCAOStart start, String material) {
        edt(() -> {
            ((JComboBox<?>) get(start, "cboMaterials")).setSelectedItem(material);
            return null;
        });
    }

    /** Types into a field and leaves it: its verifier runs. A rejected value opens a dialog. */
    static void type(LCAOStart start, String field, String text) {
        JTextField f = get(start, field);
        // The text is set and verified with invokeLater rather than invokeAndWait, because a
        // rejected value shows a modal dialog that would block the caller. Later edt calls still
        // run after this event, since both go through the same event queue.
        SwingUtilities.invokeLater(() -> {
            f.setText(text);
            f.getInputVerifier().verify(f);
        });
    }

    /** Finds the button or menu item with this text under root, menus included. */
    static AbstractButton find(Component root, String text) {
        if (root instanceof AbstractButton && text.equals(((AbstractButton) root).getText()))
            return (AbstractButton) root;
        // A JMenu's items are not among its ordinary child components, so getMenuComponents is
        // used for menus. The search is depth-first and returns the first match, or null.
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
            : root instanceof Container ? ((Container) root).getComponents() : new Component[0];
        for (Component child : children) {
            AbstractButton found = find(child, text);
            if (found != null) return found;
        }
        return null;
    }

    /** Follows a path of texts, such as "File", "Remove plot", "AlP". */
    static AbstractButton item(Component root, String... path) {
        return edt(() -> {
            Component at = root;
            // Each step searches below the previous match. If a step finds nothing, find(null, …)
            // gives null for every remaining step, so an absent entry yields null rather than an
            // exception.
            for (String text : path) at = find(at, text);
            return (AbstractButton) at;
        });
    }

    static void click(Component root, String... path) {
        // The lookup and the click are two separate event-thread tasks. doClick runs the listeners
        // before edt returns, so this is unsuitable for a click that opens a modal dialog.
        AbstractButton button = item(root, path);
        edt(() -> {
            button.doClick();
            return null;
        });
    }

    /** Clicks without waiting, for what opens a modal dialog. */
    static void clickLater(Component root, String... path) {
        // Only the lookup waits, because item runs it through edt; the click itself is queued and
        // the method returns at once.
        SwingUtilities.invokeLater(item(root, path)::doClick);
    }

    static void plot(LCAOStart start, String material) {
        choose(start, material);
        click(frame(start), "Plot");
    }

    /** Waits for the shown dialog with this title and hands it to use. */
    static <T> T dialog(String title, Function<JDialog, T> use) {
        // Polls up to 200 times at 25 ms, roughly five seconds, before failing. A null from use
        // counts as "not yet", so use must return non-null to end the wait.
        for (int i = 0; i < 200; i++) {
            T result = edt(() -> {
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
                        return use.apply((JDialog) w);
                return null;
            });
            if (result != null) return result;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("No dialog " + title);
    }

    /** The texts of the dialog's labels; the dialog is closed. */
    static List<String> labels(String title) {
        return dialog(title, d -> {
            List<String> texts = new ArrayList<>();
            collect(d, texts);
            // Disposing the dialog lets the queued click that opened it, blocked inside the modal
            // dialog, finish.
            d.dispose();
            return texts;
        });
    }

    /**
     * Collects label texts depth-first in component order, including labels nested inside panels.
     */
    private static void collect(Container c, List<String> texts) {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel) texts.add(((JLabel) child).getText());
            if (child instanceof Container) collect((Container) child, texts);
        }
    }
}
