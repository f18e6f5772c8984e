/*
 * Draws a gray selection frame with eight resize handles around a SelectableObject and lets the
 * user drag the frame to move the object or drag a handle to resize it. The overlay extends
 * editingPointSize pixels beyond the object on every side, and updateBounds recomputes that
 * rectangle and repositions the handles after each move, each resize step and each resize the
 * object reports. A drag is tracked by adding a motion listener on a left-button press and
 * removing it on release.
 */
package com.zenvotro.util.ui.selector;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class DefaultOverlay extends SelectionOverlay 
    implements MouseMotionListener,MouseListener,ComponentListener
{
    /**
     * Handle type codes; NORTH through SOUTH_EAST (0 to 7) also serve as indices into points,
     * while BORDER and MIDDLE fall into empty cases when resizing.
     */
    protected static final int NORTH = 0;
    protected static final int EAST  = 1;
    protected static final int WEST  = 2;
    protected static final int SOUTH = 3;
    protected static final int NORTH_WEST = 4;
    protected static final int NORTH_EAST = 5;
    protected static final int SOUTH_WEST = 6;
    protected static final int SOUTH_EAST = 7;
    protected static final int BORDER = 8;
    protected static final int MIDDLE = 9;

    private EditingPoint[] points;
    private SelectableObject myObject;

    /**
     * Thickness of the gray frame lines, drawn inside the margin set by editingPointSize.
     */
    private int borderSize       = 2;
    /**
     * Margin the overlay adds around the object on each side, and the size passed to every handle.
     */
    private int editingPointSize = 5;

    /**
     * Press point in overlay coordinates; it is set on press and not advanced while dragging.
     */
    private Point lastMoveLocation;

    /**
     * One instance listens to a single handle and turns drags on it into changes to the object's
     * bounds.
     */
    private class ResizeListener implements MouseMotionListener,MouseListener 
    {
	DefaultOverlay parentOverlay;
	EditingPoint myEditingPoint;
	private Point lastResizeLocation;

	private ResizeListener(DefaultOverlay ov,EditingPoint e) {
	    parentOverlay = ov;
	    myEditingPoint = e;
	}
	
        public void mousePressed(MouseEvent e) {
            final int modifiers = e.getModifiers();
            // Presses without the left button add no motion listener, so no drag runs with an
            // unset start point.
            if ((modifiers & InputEvent.BUTTON1_MASK) == 0) {
                return;
            }
            lastResizeLocation = e.getPoint();
            myEditingPoint.addMouseMotionListener(this);
        }

	public void mouseReleased(MouseEvent e) {
            myEditingPoint.removeMouseMotionListener(this);
        }

	public void mouseDragged(MouseEvent e) {
            // The dragged handle's type decides which edges move.
            int cornerType = ((EditingPoint)e.getSource()).getType();
            
            Point newLocation = e.getPoint();
            // The delta runs from the press point in the handle's coordinates; lastResizeLocation
            // is not advanced here.
            int dx = newLocation.x - lastResizeLocation.x;
            int dy = newLocation.y - lastResizeLocation.y;
            
            SelectableObject obj = parentOverlay.getUnderlyingObject();
            // A new Rectangle is edited, so the object changes only through the setBounds call
            // below.
            Rectangle bounds = new Rectangle(obj.getBounds());
            
	    switch (cornerType){
	    case NORTH:
		// Changed y (up or down) and the height
		bounds.y += dy;
		// Shrinking the height by the same dy keeps the bottom edge fixed: y=10, height=50, dy=5
		// gives y=15, height=45, bottom still 60. No bound is placed on width or height, so
		// dragging past the opposite edge gives zero or negative sizes.
		bounds.height -= dy;
		break;    
	    case EAST:
		// Change the width by dx
		bounds.width += dx;
		break;
	    case WEST:
		// Change the x(left or right) and the width
		bounds.x += dx;
		bounds.width -= dx;
		break;
	    case SOUTH:
		// Change the height by dy
		bounds.height += dy;
		break;
	    case NORTH_WEST:
		// X, y, width and height
		bounds.x += dx;
		bounds.y += dy;
		bounds.width -= dx;
		bounds.height -= dy;
		break;
	    case NORTH_EAST:
		// Y and height
		bounds.y += dy;
		bounds.height -= dy;
		// Width
		bounds.width += dx;
		break;
	    case SOUTH_WEST:
		// X
		bounds.x += dx;
		// Height
		bounds.height += dy;
		// Width
		bounds.width -= dx;
		break;		
	    case SOUTH_EAST:
		// Width
		bounds.width += dx;
		// Height
                bounds.height += dy;
		break;		
	    case BORDER:
		break;	    
	    case MIDDLE:
		break;		
	    }
            parentOverlay.getUnderlyingObject().setBounds(bounds);
            // The overlay and handles are resized after the object, so the frame follows the new
            // bounds.
            parentOverlay.updateBounds();
        }
            
	public void mouseMoved(MouseEvent e) {}
            
	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}
	    
	public void mouseClicked(MouseEvent e) {
	    System.out.println("Mouse Clicked: "+e);
	}
    }

    public DefaultOverlay(SelectableObject object) {
	myObject = object;
	setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));

	// One slot for each handle code from 0 to 7.
	points = new EditingPoint[8];

	for (int i = NORTH; i <= SOUTH_EAST; i++) {
	    points[i] = new EditingPoint(this, i, editingPointSize);
	    add(points[i]);
	    points[i].addMouseListener(new ResizeListener(this, points[i]));
	}
	// This runs after the loop, because updateBounds updates every entry in points.
	updateBounds();

	myObject.addComponentListener(this);
	addMouseListener(this);
    }
    
    public SelectableObject getUnderlyingObject(){
	return myObject;
    }

    /**
     * Paints the selection border and the editing points.
     */
    public void paintComponent(Graphics g) {
	Dimension mySize = getSize();

	// With the defaults this is 3, so the frame covers pixels 3 and 4 and ends at the object's
	// edge at 5.
	int borderGap = editingPointSize - borderSize;

	int horizontalLineLength = mySize.width - 2*borderGap;
	// For a 100x60 overlay the top bar starts at (3,3) and is 94 wide; the side bars run from y=5
	// for 50 pixels.
	int verticalLineLength = mySize.height - 2*editingPointSize;

	g.setColor(Color.gray);
	g.fillRect(borderGap, borderGap, horizontalLineLength, borderSize);
	g.fillRect(borderGap, editingPointSize, borderSize, verticalLineLength);
	g.fillRect(borderGap, mySize.height-editingPointSize, horizontalLineLength, borderSize);
	g.fillRect(mySize.width-editingPointSize, editingPointSize,
	    borderSize, verticalLineLength);


	// paint the editing points
	for (int i = NORTH; i <= SOUTH_EAST; i++) {
	    // Each handle paints in its own coordinates, and the translation is undone so the next
	    // handle starts from the overlay's origin.
	    g.translate(points[i].getLocation().x, points[i].getLocation().y);
	    points[i].paintComponent(g);
	    g.translate(-points[i].getLocation().x, -points[i].getLocation().y);
	}
    }
    
    /**
     * Grows the object's rectangle by editingPointSize on each side: an object at (20,30) of size
     * 90x50 gives an overlay at (15,25) of size 100x60.
     */
    public void updateBounds() {
	Rectangle myObjectBounds = myObject.getBounds();
	
	Rectangle myBounds = new Rectangle();
	myBounds.x = myObjectBounds.x - editingPointSize;
	myBounds.y = myObjectBounds.y - editingPointSize;
	myBounds.width  = myObjectBounds.width + editingPointSize*2;
	myBounds.height = myObjectBounds.height + editingPointSize*2;
	
	setBounds(myBounds);
	
	for (int i = NORTH; i <= SOUTH_EAST; i++) {
	    points[i].updateBounds();
	}
    }

    //----------------------------------------
    //
    //  MouseListener Implementation
    //
    //----------------------------------------

    public void mousePressed(MouseEvent e) {
        final int modifiers = e.getModifiers();
        if ((modifiers & InputEvent.BUTTON1_MASK) == 0) {
            return;
        }

        lastMoveLocation = e.getPoint();
        addMouseMotionListener(this);				
    }

    public void mouseReleased(MouseEvent e) {
	removeMouseMotionListener(this);
    }

    //----------------------------------------
    //
    //  MouseMotionListener Implementation
    //
    //----------------------------------------

    public void mouseDragged(MouseEvent e) {
        Point newLocation = e.getPoint();
        
        int dx = newLocation.x - lastMoveLocation.x;
        int dy = newLocation.y - lastMoveLocation.y;
                
        // The object moves by the delta from the press point: pressing at x=10 and dragging to
        // x=17 moves an object at x=40 to x=47.
        int newX = myObject.getBounds().x + dx;
        int newY = myObject.getBounds().y + dy;

        myObject.setLocation(newX, newY);
	
        // An explicit call is needed because componentMoved does nothing.
        updateBounds();
    }
    public void mouseMoved(MouseEvent e) {}
    public void mouseClicked(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    
    //----------------------------------------
    //
    //  ComponentListener Implementation
    //
    //----------------------------------------

    public void componentHidden(ComponentEvent e) {}
    public void componentMoved(ComponentEvent e) {}
    /**
     * Resizes made by other code reach the overlay here, but moves do not.
     */
    public void componentResized(ComponentEvent e) {
	updateBounds();
    }
    public void componentShown(ComponentEvent e) {}
}
