/*
 * Tests the controls that open windows or read pixels from the screen, so a display is needed.
 * Before each test a visible parent frame and an AWT Robot are set up, and the robot waits for the
 * frame to appear; after each test every window is disposed, so no test sees another's windows.
 * The helpers read screen pixels relative to a component, search component trees by type and
 * button text, and poll until a window shows or settles at an expected spot. Modal confirm dialogs
 * are opened on a separate thread and answered by clicking their buttons on the event thread.
 */
package com.zenvotro.util.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenvotro.util.io.ExtensionFileFilter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The controls that show windows; they run under a display (xvfb-run).
 */
public class WindowsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Robot robot;
    private JFrame frame;

    @Before
    public void showFrame() throws Exception {
        // A Robot is needed both to read screen pixels and to wait until pending events and
        // painting have finished.
        robot = new Robot();
        frame = new JFrame("parent");
        frame.getContentPane().setLayout(null);
        frame.setBounds(20, 20, 400, 300);
        frame.setVisible(true);
        robot.waitForIdle();
    }

    @After
    public void closeWindows() {
        // Disposes every window the JVM knows of, including dialogs and choosers a failed test
        // left open.
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            windows[i].dispose();
        }
    }

    /**
     * Converts component-relative coordinates to screen coordinates, so the colour read is what is
     * actually shown there.
     */
    private Color pixel(Component c, int x, int y) {
        Point p = c.getLocationOnScreen();
        return robot.getPixelColor(p.x + x, p.y + y);
    }

    private static boolean red(Color c) {
        // Uses wide thresholds rather than exact equality, so that a shown red still matches after
        // the display converts its colours.
        return c.getRed() > 200 && c.getGreen() < 60 && c.getBlue() < 60;
    }

    /** The component the effects picture: a red panel shown at the frame's bottom right. */
    private JPanel redPanel(int width, int height) {
        JPanel red = new JPanel();
        red.setBackground(Color.red);
        frame.getContentPane().add(red);
        red.setBounds(300, 200, width, height);
        return red;
    }

    /**
     * Searches the tree depth first and returns the first match. With a non-null text, only
     * buttons can match, since every other component is compared as an empty string.
     */
    private static Component find(Container c, Class<?> type, String text) {
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++) {
            Component child = children[i];
            if (type.isInstance(child) && (text == null || text.equals(
                    child instanceof AbstractButton ? ((AbstractButton) child).getText() : ""))) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, for a shown window of the given type
     * other than the parent frame, and fails the test if none appears.
     */
    private Window showing(Class<?> type) throws InterruptedException {
        for (int tries = 0; tries < 100; tries++) {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++) {
                if (type.isInstance(windows[i]) && windows[i] != frame && windows[i].isShowing()) {
                    return windows[i];
                }
            }
            Thread.sleep(50);
        }
        fail("no " + type.getName() + " showed");
        return null;
    }

    /**
     * Under Xvfb a window's bounds follow the X server's answers, which come in late: a frame just
     * shown may report (0, 0) for a while, and one just resized its earlier size.
     */
    private static Point settledLocation(Window w, Point expected) throws InterruptedException {
        // Returns the last location read even when it never matches, so a failing assertion
        // reports where the window really is.
        for (int tries = 0; tries < 100 && !expected.equals(w.getLocation()); tries++) {
            Thread.sleep(50);
        }
        return w.getLocation();
    }

    private static boolean paintsRed(FadeEffectSupport effect) {
        // The effect is painted into a 100 by 50 image, and only the centre pixel (50, 25) is
        // tested.
        BufferedImage image = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        effect.paintComponent(g);
        g.dispose();
        return red(new Color(image.getRGB(50, 25)));
    }

    @Test
    public void clipFadeDrawsTheComponentPicture() {
        JPanel red = redPanel(100, 50);
        ClipFadeEffects in = new ClipFadeEffects(red, ClipFadeEffects.LEFT_TO_RIGHT, FadeEffectSupport.FADE_IN);
        frame.getContentPane().add(in);
        in.setBounds(10, 10, 100, 50);
        robot.waitForIdle();
        // Before doFade the effect shows nothing of the panel, and afterwards the same pixel is
        // red and a picture of the component has been taken.
        assertFalse(red(pixel(in, 5, 25)));
        in.doFade();
        assertNotNull(in.getComponentImage());
        assertTrue(red(pixel(in, 5, 25)));

        // A fade-out paints the live component until its first frame.
        ClipFadeEffects out = new ClipFadeEffects(red, ClipFadeEffects.LEFT_TO_RIGHT, FadeEffectSupport.FADE_OUT);
        frame.getContentPane().add(out);
        out.setBounds(150, 10, 100, 50);
        robot.waitForIdle();
        assertTrue(paintsRed(out));
        out.doFade();
        assertFalse(paintsRed(out));
    }

    @Test
    public void dissolveRevealsThenRemovesTheComponent() {
        // A component not yet laid out has no size, and the effect shows nothing of it.
        DissolveEffect unsized = new DissolveEffect(new JPanel(), false);
        frame.getContentPane().add(unsized);
        unsized.fadeIn();

        DissolveEffect effect = new DissolveEffect(redPanel(60, 40), true);
        frame.getContentPane().add(effect);
        effect.setLocation(10, 10);
        robot.waitForIdle();
        // Before fadeIn no red shows. After it, both the middle and the corner pixel (1, 1) are
        // red, and after fadeOut the middle and the point (58, 38), near the bottom right of the
        // 60 by 40 panel, are no longer red.
        assertFalse(red(pixel(effect, 30, 20)));
        effect.fadeIn();
        assertTrue(red(pixel(effect, 30, 20)));
        assertTrue(red(pixel(effect, 1, 1)));
        effect.fadeOut();
        assertFalse(red(pixel(effect, 30, 20)));
        assertFalse(red(pixel(effect, 58, 38)));
    }

    /**
     * The confirm dialog blocks its caller until answered, so it runs on its own thread while this
     * thread finds the dialog and clicks the named button. The result starts at Integer.MIN_VALUE,
     * so a dialog that never returned shows up as that value.
     */
    private int confirm(final Container parent, String button) throws Exception {
        final int[] result = {Integer.MIN_VALUE};
        Thread t = new Thread() {
            public void run() {
                result[0] = DialogPane.showConfirmDialog(parent, new JLabel("Sure?"));
            }
        };
        t.start();
        final AbstractButton b = (AbstractButton) find((JDialog) showing(JDialog.class), AbstractButton.class, button);
        // The click is made on the event dispatch thread, where Swing expects button actions to
        // run.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
        // Waits at most five seconds, so a dialog that never closes cannot hang the test.
        t.join(5000);
        return result[0];
    }

    @Test
    public void confirmDialogAnswers() throws Exception {
        JPanel panel = new JPanel();
        frame.getContentPane().add(panel);
        assertEquals(JOptionPane.OK_OPTION, confirm(panel, "Okay"));
        assertEquals(JOptionPane.CANCEL_OPTION, confirm(panel, "Cancel"));
        // A panel that is in no window, called on the test thread itself, must return -1 at once
        // without waiting for a click.
        assertEquals(-1, DialogPane.showConfirmDialog(new JPanel(), new JLabel("Sure?")));
    }

    @Test
    public void messageDialogShowsItsMessageAndHides() throws Exception {
        // setVisible returns without blocking here, since the test goes on to find the dialog and
        // close it.
        new ZenvotroMessageDialog(frame, "All done", "Note", ZenvotroMessageDialog.WARNING_MESSAGE).setVisible(true);
        JDialog dialog = (JDialog) showing(JDialog.class);
        assertEquals("Note", dialog.getTitle());
        // The warning message shows a 32-pixel-wide icon on its first label.
        assertEquals(32, ((JLabel) find(dialog, JLabel.class, null)).getIcon().getIconWidth());
        assertEquals("All done", ((JTextArea) find(dialog, JTextArea.class, null)).getText());
        ((AbstractButton) find(dialog, AbstractButton.class, "OK")).doClick();
        assertFalse(dialog.isShowing());

        new ZenvotroMessageDialog("Press a key").setVisible(true);
        dialog = (JDialog) showing(JDialog.class);
        AbstractButton ok = (AbstractButton) find(dialog, AbstractButton.class, "OK");
        KeyEvent key = new KeyEvent(ok, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
        // The listeners are called directly instead of dispatching the event, so the test does not
        // depend on which component holds the keyboard focus.
        KeyListener[] listeners = ok.getKeyListeners();
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].keyPressed(key);
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fileChooserDelegatesAndCentres() throws Exception {
        ZenvotroFileChooser chooser = new ZenvotroFileChooser(frame, tmp.getRoot());
        // Canonical forms are compared, so two different spellings of the same temporary directory
        // do not fail the test.
        assertEquals(tmp.getRoot().getCanonicalFile(), chooser.getCurrentDirectory().getCanonicalFile());
        ExtensionFileFilter filter = new ExtensionFileFilter("txt");
        chooser.setFileFilter(filter);
        assertEquals(filter, chooser.getFileFilter());
        // accept follows the filter just set, taking the .txt name and refusing the .doc one.
        assertTrue(chooser.accept(new File("a.txt")));
        assertFalse(chooser.accept(new File("a.doc")));

        final List<String> commands = new ArrayList<String>();
        chooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                commands.add(e.getActionCommand());
            }
        });
        chooser.approveSelection();
        chooser.cancelSelection();
        // Each call sends one action event, in call order, carrying the chooser's own command
        // constants.
        assertEquals(Arrays.asList(ZenvotroFileChooser.APPROVE_SELECTION, ZenvotroFileChooser.CANCEL_SELECTION), commands);

        chooser.setTitle("Pick");
        chooser.setDialogTitle("Choose");
        // The window title and the dialog title are kept apart, and the shown frame carries the
        // window title.
        assertEquals("Pick", chooser.getTitle());
        assertEquals("Choose", chooser.getDialogTitle());
        chooser.setSize(200, 150);
        robot.waitForIdle();
        chooser.setVisible(true);
        Frame shown = (Frame) showing(JFrame.class);
        assertEquals("Pick", shown.getTitle());
        Point p = frame.getLocationOnScreen();
        // The 200 by 150 chooser is centred on the 400 by 300 parent: (400 - 200) / 2 = 100 and
        // (300 - 150) / 2 = 75.
        Point centred = new Point(p.x + 100, p.y + 75);
        assertEquals(centred, settledLocation(shown, centred));
        chooser.dispose();

        // With no parent the chooser is centred on the screen.
        ZenvotroFileChooser alone = new ZenvotroFileChooser();
        alone.setSize(200, 150);
        robot.waitForIdle();
        alone.setVisible(true);
        Dimension screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // With no parent, the chooser is centred on the whole screen instead.
        centred = new Point((screen.width - 200) / 2, (screen.height - 150) / 2);
        assertEquals(centred, settledLocation(showing(JFrame.class), centred));
        alone.dispose();
    }

    @Test
    public void rulersFollowAViewSetLater() {
        RulerScrollPane pane = new RulerScrollPane(200, 150);
        frame.setContentPane(pane);
        JPanel view = new JPanel();
        view.setPreferredSize(new Dimension(400, 300));
        pane.setViewportView(view);
        frame.validate();
        robot.waitForIdle();
        // After a view is set, both rulers are registered as mouse-motion listeners on it.
        assertTrue(Arrays.asList(view.getMouseMotionListeners()).containsAll(Arrays.asList(pane.hruler, pane.vruler)));

        Color before = pixel(pane.hruler, 15, 3);
        // The pointer moves back, past the ticks redrawn behind its last spot.
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, 150, 120, 0, false));
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, 15, 15, 0, false));
        assertFalse(before.equals(pixel(pane.hruler, 15, 3)));
        assertFalse(before.equals(pixel(pane.vruler, 3, 15)));

        // Replacing the view takes the rulers off the old view and adds them to the new one.
        JPanel other = new JPanel();
        pane.setViewportView(other);
        assertFalse(Arrays.asList(view.getMouseMotionListeners()).contains(pane.hruler));
        assertTrue(Arrays.asList(other.getMouseMotionListeners()).contains(pane.vruler));
    }
}
