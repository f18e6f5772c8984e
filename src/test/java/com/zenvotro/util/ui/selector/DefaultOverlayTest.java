/*
 * Tests the overlay that frames a selectable component with editing handles, as it follows drags
 * and outside resizes. A plain panel marked as selectable is placed in a parent with no layout,
 * and the overlay is added above it. Synthetic press, drag and release events on a handle resize
 * the box, and the same events on the overlay move it, while the overlay keeps a 5-pixel margin
 * around the box.
 */
package com.zenvotro.util.ui.selector;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DefaultOverlayTest {

    /**
     * Adds nothing to JPanel except the SelectableObject type, which is what the overlay needs.
     */
    static class Box extends JPanel implements SelectableObject {
    }

    /**
     * Sends a single left-button press, drag and release in the component's own coordinates.
     */
    private static void drag(java.awt.Component c, int x, int y, int dx, int dy) {
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, x, y, 1, false));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_MASK, x + dx, y + dy, 0, false));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_MASK, x + dx, y + dy, 1, false));
    }

    @Test
    public void overlayResizesAndMovesItsObject() throws Exception {
        JPanel parent = new JPanel(null);
        Box box = new Box();
        parent.add(box);
        box.setBounds(100, 50, 200, 80);
        DefaultOverlay overlay = new DefaultOverlay(box);
        parent.add(overlay, 0);
        // The overlay extends 5 pixels past each side of the box, so (100, 50, 200, 80) becomes
        // (95, 45, 210, 90).
        assertEquals(new Rectangle(95, 45, 210, 90), overlay.getBounds());
        EditingPoint southEast = (EditingPoint) overlay.getComponent(DefaultOverlay.SOUTH_EAST);
        // Handles are 5 pixels square. The south-east one sits at (210 - 5, 90 - 5), and the north
        // one at (210 - 5) / 2 = 102, using integer division.
        assertEquals(new Rectangle(205, 85, 5, 5), southEast.getBounds());
        assertEquals(new Rectangle(102, 0, 5, 5), overlay.getComponent(DefaultOverlay.NORTH).getBounds());

        // Dragging the south-east handle by (10, 5) grows the box to 210 by 85, and the overlay
        // grows with it.
        drag(southEast, 2, 2, 10, 5);
        assertEquals(new Rectangle(100, 50, 210, 85), box.getBounds());
        assertEquals(new Rectangle(95, 45, 220, 95), overlay.getBounds());

        // Dragging the overlay itself by (10, 20) moves the box to (110, 70) without changing its
        // size.
        drag(overlay, 50, 50, 10, 20);
        assertEquals(new Rectangle(110, 70, 210, 85), box.getBounds());
        assertEquals(new Rectangle(105, 65, 220, 95), overlay.getBounds());

        // A resize from elsewhere reaches the overlay through the event queue.
        box.setSize(300, 100);
        // The empty task only waits until the events already queued, including the box's resize
        // notice, have been handled.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertEquals(new Rectangle(105, 65, 310, 110), overlay.getBounds());
    }
}
