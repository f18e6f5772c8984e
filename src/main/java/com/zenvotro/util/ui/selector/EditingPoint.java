package com.zenvotro.util.ui.selector;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A square resize handle at one edge or corner of a SelectionOverlay. Its type is one of
 * DefaultOverlay's NORTH, EAST, WEST, SOUTH, NORTH_WEST, NORTH_EAST, SOUTH_WEST, SOUTH_EAST.
 */
public class EditingPoint extends JComponent
{
    private SelectionOverlay overlay;
    private int type;
    private int size;

    public EditingPoint(SelectionOverlay ov, int t, int s)
    {
	overlay = ov;
	type = t;
	size = s;
    }

    public int getType()
    {
	return type;
    }

    /**
     * Places the handle at its edge or corner of the overlay: NORTH at the top centre,
     * SOUTH_EAST at the bottom right, and so on.
     */
    public void updateBounds()
    {
	int right = overlay.getWidth() - size;
	int bottom = overlay.getHeight() - size;
	int x = 0, y = 0;
	switch (type) {
	case DefaultOverlay.NORTH:      x = right / 2; break;
	case DefaultOverlay.EAST:       x = right; y = bottom / 2; break;
	case DefaultOverlay.WEST:       y = bottom / 2; break;
	case DefaultOverlay.SOUTH:      x = right / 2; y = bottom; break;
	case DefaultOverlay.NORTH_WEST: break;
	case DefaultOverlay.NORTH_EAST: x = right; break;
	case DefaultOverlay.SOUTH_WEST: y = bottom; break;
	case DefaultOverlay.SOUTH_EAST: x = right; y = bottom; break;
	}
	setBounds(x, y, size, size);
    }

    protected void paintComponent(Graphics g)
    {
	g.setColor(Color.white);
	g.fillRect(0, 0, size, size);
	g.setColor(Color.black);
	g.drawRect(0, 0, size - 1, size - 1);
    }
}
