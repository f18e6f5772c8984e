/*
 * Tests the Swing controls that can be built and checked without showing a window. Each test
 * builds a control, drives it with direct calls or dispatched mouse events, and reads back its
 * text, colours, sizes, bar states or painted pixels. The nested recorders extend the loud panes
 * to capture each mouse event passed up to them. Nothing is shared between tests except the two
 * image paths, which are resolved against this test instance.
 */
package com.zenvotro.util.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import org.junit.Test;

/**
 * The controls that need no window of their own.
 */
public class ControlsTest {

    static final String INFO = "com/zenvotro/util/ui/images/info.gif";
    static final String WARN = "com/zenvotro/util/ui/images/warn.gif";

    @Test
    public void iconButtonShowsTheTextOfItsState() {
        JToggleButton button = new JToggleButton();
        // The test expects the preferred width to fit the longer, selected text: 32, plus the
        // pixel width of "Selected text" in the button's own font, plus 5.
        ButtonManager.buildButton(this, button, INFO, WARN, "Off", "Selected text", SwingConstants.RIGHT);
        assertEquals("Off", button.getText());
        assertNotNull(button.getSelectedIcon());
        FontMetrics fm = button.getFontMetrics(button.getFont());
        assertEquals(32 + fm.stringWidth("Selected text") + 5, button.getPreferredSize().width);
        button.doClick();
        assertEquals("Selected text", button.getText());
        button.doClick();
        assertEquals("Off", button.getText());
    }

    @Test
    public void imageButtonFollowsSelectionAndHover() {
        ImageButton button = new ImageButton();
        // The expected colours show how the index is read: index 0 is used unselected, index 1
        // when selected and index 2 while the pointer is over the button.
        Color[] text = {Color.black, Color.blue, Color.red};
        Color[] shadow = {Color.gray, Color.green, Color.yellow};
        ButtonManager.buildButton(this, button, new String[] {INFO, WARN, INFO}, "Play", "Stop",
            text, shadow, 2, new Font("SansSerif", Font.BOLD, 12));
        assertEquals("Play", button.getText());
        assertSame(Color.black, button.getForeground());
        assertNotNull(button.getIcon());
        assertNotNull(button.getSelectedIcon());

        button.doClick();
        assertTrue(button.isSelected());
        assertEquals("Stop", button.getText());
        assertSame(Color.blue, button.getForeground());

        // A pointer entering the selected button switches it to the hover colour, and leaving it
        // restores the selected colour rather than the unselected one.
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
        assertSame(Color.red, button.getForeground());
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_EXITED, 0, 0, 1, 1, 0, false));
        assertSame(Color.blue, button.getForeground());

        button.doClick();
        assertFalse(button.isSelected());
        assertEquals("Play", button.getText());

        // The shadow is drawn beneath the text in its colour.
        button.setSize(button.getPreferredSize());
        // The button is painted into an off-screen image at its preferred size, so the shadow
        // colour can be found without a display.
        BufferedImage image = new BufferedImage(button.getWidth(), button.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        button.paint(g);
        g.dispose();
        assertTrue(holds(image, Color.gray));
    }

    /**
     * Scans every pixel and stops at the first match, so it reports whether a colour appears
     * anywhere, not how often.
     */
    static boolean holds(BufferedImage image, Color c) {
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // Alpha is masked off on both sides, so only the colour channels are compared: the
                // image's pixels and the Color's value both carry an alpha byte.
                if ((image.getRGB(x, y) & 0xffffff) == (c.getRGB() & 0xffffff)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Records the point of each mouse event handed up from a descendant, then passes the event on
     * so the rest of the chain still runs.
     */
    static class Recorder extends LoudJPanel {
        List<Point> points = new ArrayList<Point>();

        public void childEvent(AWTEvent event) {
            if (event instanceof MouseEvent) points.add(((MouseEvent) event).getPoint());
            super.childEvent(event);
        }
    }

    static class LayeredRecorder extends LoudJLayeredPane {
        List<Point> points = new ArrayList<Point>();

        public void childEvent(AWTEvent event) {
            if (event instanceof MouseEvent) points.add(((MouseEvent) event).getPoint());
            super.childEvent(event);
        }
    }

    @Test
    public void loudPanesPassEventsToNosyAncestors() {
        Recorder outer = new Recorder();
        LoudJLayeredPane middle = new LoudJLayeredPane();
        LoudJPanel inner = new LoudJPanel();
        outer.setLayout(null);
        outer.add(middle);
        middle.setBounds(10, 20, 100, 100);
        middle.add(inner);
        inner.setBounds(3, 4, 50, 50);
        // The press at (1, 2) in the inner panel reaches the outer pane exactly once, translated
        // through both offsets: 1 + 3 + 10 = 14 and 2 + 4 + 20 = 26.
        inner.dispatchEvent(new MouseEvent(inner, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 2, 1, false));
        List<Point> expected = new ArrayList<Point>();
        expected.add(new Point(14, 26));
        assertEquals(expected, outer.points);

        LayeredRecorder layered = new LayeredRecorder();
        LoudJLayeredPane child = new LoudJLayeredPane();
        layered.add(child);
        child.setBounds(5, 6, 20, 20);
        child.dispatchEvent(new MouseEvent(child, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
        // A release at (1, 1) in a child placed at (5, 6) arrives at the layered parent as (6, 7).
        expected.set(0, new Point(6, 7));
        assertEquals(expected, layered.points);
    }

    /**
     * Counts the bars whose background differs from white, the colour given to both indicators
     * below, so a lit bar is any bar not painted that colour.
     */
    private static int lit(VolumeIndicator v) {
        int n = 0;
        for (int i = 0; i < v.bars.length; i++) {
            if (!v.bars[i].getBackground().equals(Color.white)) n++;
        }
        return n;
    }

    @Test
    public void volumeIndicatorLightsItsShareOfBars() {
        // The value of 50 in the range 0 to 100 lights 50 / 100 of 10 bars, which is 5.
        VolumeIndicator v = new VolumeIndicator(VolumeIndicator.VERTICAL, Color.white, 10, 100, 0, 50);
        assertEquals(100, v.getMaximum());
        assertEquals(0, v.getMinimum());
        assertEquals(5, lit(v));
        v.setValue(20);
        assertEquals(2, lit(v));
        // The value 500 is clamped to the maximum of 100, which lights all 10 bars.
        v.setValue(500);
        assertEquals(100, v.getValue());
        assertEquals(10, lit(v));

        // This range runs from 10 to 20, so lit bars are counted from the minimum: 15 gives (15 -
        // 10) / (20 - 10) of 10, which is 5, and 0 is clamped up to 10.
        VolumeIndicator offset = new VolumeIndicator(VolumeIndicator.HORIZONTAL, Color.white, 10, 20, 10, 10);
        assertEquals(0, lit(offset));
        offset.setValue(15);
        assertEquals(5, lit(offset));
        offset.setValue(0);
        assertEquals(10, offset.getValue());
    }

    @Test
    public void rulerPaneGrid() {
        RulerScrollPane pane = new RulerScrollPane(400, 300);
        assertEquals(400, pane.hruler.getRulerLength());
        assertEquals(300, pane.vruler.getRulerLength());
        // The pane's preferred size exceeds the ruler lengths by 25 across and 20 down.
        assertEquals(425, pane.getPreferredSize().width);
        assertEquals(320, pane.getPreferredSize().height);
        RulerPane vertical = new RulerPane(0, 300, RulerPane.VERTICAL_RULE);
        assertEquals(20, vertical.getPreferredSize().width);
        assertEquals(300, vertical.getPreferredSize().height);
        // A minor grid line of 15 is refused and the value stays at 10, while 25 is accepted.
        assertFalse(pane.hruler.setMinorGridLine(15));
        assertEquals(10, pane.hruler.getMinorGridLine());
        assertTrue(pane.hruler.setMinorGridLine(25));
        assertEquals(25, pane.hruler.getMinorGridLine());
    }
}
