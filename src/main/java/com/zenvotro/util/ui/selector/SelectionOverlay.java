package com.zenvotro.util.ui.selector;

import javax.swing.JComponent;

/**
 * A lightweight component laid over a selected object. It has no layout manager: a subclass
 * places its children itself.
 */
public abstract class SelectionOverlay extends JComponent
{
    public SelectionOverlay()
    {
	setLayout(null);
    }
}
