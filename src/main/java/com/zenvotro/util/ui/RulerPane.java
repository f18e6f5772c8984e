package com.zenvotro.util.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Shape;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

/**
 * Pixel ruler for one axis. It follows the view's mouse through MouseMotionListener and the scroll
 * position through AdjustmentListener.
 */
public class RulerPane extends JPanel implements MouseMotionListener, AdjustmentListener {

    public static final int HORIZONTAL_RULE = 0;
    public static final int VERTICAL_RULE = 1;

    private int rulerHeight;
    private int startLabel;
    private int rulerLength;

    private int type;

    private int majorGrid;
    private int minorGrid;

    private Font gridFont;
    private FontMetrics gridFontMetrics;

    private int viewOffset;

    private int lastLocation;
    
    /**
     * Creates a new RulerPane.
     * @param start Lowest value on the ruler.
     * @param length Length of the ruler.
     * @param t Type of ruler (<b>HORIZONTAL_RULE</b> or <b>VERTICAL_RULE</b>).
     */
    protected RulerPane(int start, int length, int t) {
		// Major spacing is set before minor because setMinorGridLine only accepts a divisor of the
		// current major spacing. type is set first, as updateSize reads it.
		type = t;
		setLabelFont(new Font("SansSerif", Font.PLAIN, 9));
		setMajorGridLine(50);
		setMinorGridLine(10);
		setRulerHeight(20);
		setLabelRange(start, length);
		viewOffset = 0;
    }

    /**
     * Sets the font for the ruler labels.
     * @param f Font for the labels.
     */
    public void setLabelFont(Font f) {
		gridFont = f;
		gridFontMetrics = getFontMetrics(gridFont);
    }

    /**
     * Sets the ruler height.
     * @param height The new height of the ruler.
     */
    public void setRulerHeight(int height) {
		rulerHeight = height;
		updateSize();
    }

    /**
     * Paints the ruler
     * @param g Polymorphic graphics context
     */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (isHorizontal()) {
		    // Shifts by the recorded scroll offset and draws only across the visible extent.
		    g.translate(viewOffset, 0);
		    drawRuler(g, 0, getVisibleRect().getSize().width - 1);
		} else {
		    g.translate(0, viewOffset);
		    drawRuler(g, 0, getVisibleRect().getSize().height - 1);
		}
    }

    /**
     * If the mouse is moved over the ruler pointer should move acccordingly.
     * @param e The mouse event.
     */
    public void mouseMoved(MouseEvent e) {
		if (isHorizontal())
		    drawPointer(e.getX());
		else
		    drawPointer(e.getY());
    }

    /**
     * Dragging the mouse is ignored.
     *
     * @param e Mouse event.
     */
    public void mouseDragged(MouseEvent e) {
    }

    /**
     * Keeps track of the scroll offset.
     * @param e AdjustmentEvent
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
		viewOffset = e.getValue();
    }

    /**
     * Sets the first label and the length of the ruler.
     * @param start The lower limit.
     * @param length The length of the ruler.
     */
    public void setLabelRange(int start, int length) {
		startLabel = start;
		rulerLength = length;
		updateSize();
    }

    /**
     * Sets the distance (in pixels) between major grid lines.
     * @param width Distance between major grid lines.
     */
    public void setMajorGridLine(int width) {
		majorGrid = width;
    }

    /**
     * Sets the distance (in pixels) between minor grid lines.
     * @param width For division of major grid lines width.
     * @return <b>true</b> if the width can preside on a major grid.
     */
    public boolean setMinorGridLine(int width) {
		// Width must divide the major spacing. With 50, a width of 10 is accepted, 15 returns
		// false and keeps the old value, and 0 throws ArithmeticException.
		if (majorGrid % width != 0) return false;
		minorGrid = width;
		return true;
    }

    /**
     * @return <b>true</b> if it is a horizontal ruler.
     */
    public boolean isHorizontal() {
		return (type == HORIZONTAL_RULE);
    }

    /**
     * @return Ruler length.
     */
    public int getRulerLength() {
		return rulerLength;
    }

    /**
     * @return Ruler height.
     */
    public int getRulerHeight() {
		return rulerHeight;
    }


    /**
     * @return Physical length (in pixels) between major grid lines.
     */
    public int getMajorGridLine() {
		return majorGrid;
    }

    /**
     * @return Physical length (in pixels) between minor grid lines.
     */
    public int getMinorGridLine() {
		return minorGrid;
    }

    /**
     * Drawing a line on the ruler to trace the position of the mouse.
     * @param location Location.
     */
    protected void drawPointer(int location) {
		// Draws straight onto the screen outside paint, so the context from getGraphics is
		// disposed at the end.
		Graphics g = getGraphics();
		if (isHorizontal()) g.translate(viewOffset, 0); 
		else g.translate(0, viewOffset);
		// Erases the old pointer line, then redraws the ticks just after it so marks under the
		// line come back.
		Shape clip = g.getClip();
		clearRect(g, lastLocation, lastLocation);	// hide former line
		drawRuler(g, lastLocation - 1, lastLocation + 2 * minorGrid);
		// drawRuler narrows the clip to the ticks it redrew; the new line may lie outside them.
		g.setClip(clip);
		if (isHorizontal())
		    g.drawLine(location, 0, location, rulerHeight - 1);
		else
		    g.drawLine(0, location, rulerHeight - 1, location);
		lastLocation = location;
		g.dispose();
    }

    /**
     * Sets ruler's size.
     */
    private void updateSize() {
		if (isHorizontal())
		    setPreferredSize(new Dimension(rulerLength, rulerHeight));
		else
		    setPreferredSize(new Dimension(rulerHeight, rulerLength));
    }

    /**
     * Deletes part of the ruler.
     * @param g Grpahics context of the ruler.
     * @param startLocation Location that the deletion starts.
     * @param endLocation Location that the deletion ends.
     */
    private void clearRect(Graphics g, int startLocation, int endLocation) {
		g.setColor(getBackground());
		// A thickness of rulerHeight - 1 leaves the bottom baseline row untouched.
		if (isHorizontal())
		    g.fillRect(startLocation, 0, endLocation - startLocation + 1, rulerHeight - 1);
		else
		    g.fillRect(0, startLocation, rulerHeight - 1, endLocation - startLocation + 1);
		g.setColor(getForeground());
    }

    /**
     * Draw the ruler.
     * @param g Graphics context of the ruler.
     * @param startLocation Location that the drawing starts.
     * @param endLocation Location that the drawing ends.
     */
    private void drawRuler(Graphics g, int startLocation, int endLocation) {
		// Distance to the first minor tick: with minor 10 and offset 23 this gives 7, the tick at
		// absolute 30. An offset that is a whole multiple gives 10, which is reset to 0 below.
		int firstGrid = minorGrid - (viewOffset % minorGrid);
		int labelHeight = gridFontMetrics.getAscent();
		boolean horizontal = isHorizontal();
		g.setColor(getForeground());
		g.setFont(gridFont);
		if (startLocation < 0) startLocation = 0;
		if (firstGrid == minorGrid) firstGrid = 0;
		// Rounds the start down to a minor step and adds that distance, so a start of 45 becomes
		// 47.
		int startLocal = firstGrid + startLocation - startLocation % minorGrid;
		int i;
		if (horizontal) {
		    if (endLocation >= getVisibleRect().width)
				endLocation = getVisibleRect().width - 1;
		    g.setClip(startLocal - 1, 0, endLocation + 1, rulerHeight);
		} else {
		    if (endLocation >= getVisibleRect().height)
				endLocation = getVisibleRect().height - 1;
		    g.setClip(0, startLocal - 1, rulerHeight, endLocation + 1);
		}
		if (horizontal) {
		    g.drawLine(startLocation, rulerHeight - 1, endLocation - 1, rulerHeight - 1);
		} else {
		    g.drawLine(rulerHeight - 1, startLocation, rulerHeight - 1, endLocation - 1);
		}
		for (i = startLocal; i < endLocation; i += minorGrid) {
		    // Labels show absolute positions, shifted by startLabel.
		    String label = Integer.toString(i + startLabel + viewOffset);
		    int labelWidth = gridFontMetrics.stringWidth(label);
		    if ((viewOffset + i) % majorGrid == 0) {
				if (horizontal) {
				    // The tick at the edge gets no label, since the label would be drawn before
				    // position 0.
				    if (i != 0)
						g.drawString(label, i - labelWidth - 2, labelHeight + 2);
				    g.drawLine(i, 0, i, rulerHeight);
				} else {
				    if (i != 0)
						g.drawString(label, 0, i - labelHeight + 2);
				    g.drawLine(0, i, rulerHeight, i);
				}
		    } else {
				// Minor ticks cover the lower third: with height 20 they run from 13 to 20.
				if (horizontal)
				    g.drawLine(i, (int) (rulerHeight / 1.5), i, rulerHeight);
				else
				    g.drawLine((int) (rulerHeight / 1.5), i, rulerHeight, i);
		    }
		}
    }
}
