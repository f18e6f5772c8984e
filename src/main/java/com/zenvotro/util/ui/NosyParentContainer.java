package com.zenvotro.util.ui;

import java.awt.AWTEvent;

/**
 * A container that wants to see the events its LoudJPanel and LoudJLayeredPane descendants
 * process.
 */
public interface NosyParentContainer {

    /**
     * Called with an event a descendant has processed; a mouse point is relative to this
     * container.
     */
    public void childEvent(AWTEvent event);
}
