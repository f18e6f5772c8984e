package com.zenvotro.util.ui.selector;

import java.awt.Rectangle;
import java.awt.event.ComponentListener;

/**
 * An object a SelectionOverlay can select, move and resize; a Component implements it.
 */
public interface SelectableObject
{
    public Rectangle getBounds();

    public void setBounds(Rectangle r);

    public void setLocation(int x, int y);

    public void addComponentListener(ComponentListener l);
}
