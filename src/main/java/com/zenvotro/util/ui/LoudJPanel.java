/*
 * Forwards each event it handles up the parent chain to every NosyParentContainer ancestor, after
 * normal dispatch. Mouse points are translated level by level, so each ancestor's listeners see
 * coordinates in that ancestor's own space.
 */
package com.zenvotro.util.ui;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public class LoudJPanel extends JPanel implements NosyParentContainer {
    public LoudJPanel() {
		enableEvents(AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.CONTAINER_EVENT_MASK |
		    AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK |
		    AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK |
		    AWTEvent.ACTION_EVENT_MASK | AWTEvent.ADJUSTMENT_EVENT_MASK);
    }

    /**
     * Calls the superclass dispatch directly rather than processEvent, so a forwarded event is not
     * forwarded a second time from here.
     */
    public void childEvent(AWTEvent event) {
    	super.processEvent(event);
    }

    public void processEvent(AWTEvent event) {
    	super.processEvent(event);
		Container lastcon, container;
		lastcon = this;
		container = lastcon.getParent();
		while (container != null) {
	    	// The translation happens before the type check, so plain containers in between still
	    	// contribute their location to the offset.
	    	if (event instanceof MouseEvent) ((MouseEvent) event).translatePoint(lastcon.getLocation().x, lastcon.getLocation().y);

		    if (container instanceof NosyParentContainer) {
				((NosyParentContainer)container).childEvent (event);
		    }

			lastcon = container;
			container = lastcon.getParent();
		}
    }
}
