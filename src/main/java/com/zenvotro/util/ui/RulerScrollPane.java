package com.zenvotro.util.ui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class RulerScrollPane extends JScrollPane {
    JScrollBar hbar,vbar;
    RulerPane hruler,vruler;
    /**
     * Constructor
     */
    public RulerScrollPane() {
	super(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	initPane();
    }

    /**
     * Constructor
     */
    public RulerScrollPane(int width,int height) {
		super(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		initPane();
		setDimensions(width,height);
    }
    
    /**
     * Passes mouse motion events on to the default handling.
     */
    public void processMouseMotionEvent(MouseEvent e) {
		super.processMouseMotionEvent(e);    	
    }

    private void initPane() {
	hbar = getHorizontalScrollBar();
	vbar = getVerticalScrollBar();
	enableEvents(AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.CONTAINER_EVENT_MASK |
	     AWTEvent.FOCUS_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK |
	     AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK |
	     AWTEvent.ACTION_EVENT_MASK | AWTEvent.ADJUSTMENT_EVENT_MASK);
    }

    /**
     * The rulers follow the mouse over the viewport's view, whether it is set before or after.
     */
    public void setViewportView(Component view) {
	listenToView(false);
	super.setViewportView(view);
	listenToView(true);
    }

    /**
     * Adds the rulers to, or removes them from, the mouse-motion listeners of the current view.
     */
    private void listenToView(boolean listen) {
	if (hruler == null || getViewport().getView() == null) return;
	Component view = getViewport().getView();
	if (listen) {
	    view.addMouseMotionListener(hruler);
	    view.addMouseMotionListener(vruler);
	} else {
	    view.removeMouseMotionListener(hruler);
	    view.removeMouseMotionListener(vruler);
	}
    }

    public void setDimensions(int width,int height) {
	
	// Old rulers are detached first so they no longer follow the mouse or the scrollbars.
	if (hruler != null) {
	    listenToView(false);
	    hbar.removeAdjustmentListener(hruler);
	    vbar.removeAdjustmentListener(vruler);
	}

	hruler = new RulerPane(0, width, RulerPane.HORIZONTAL_RULE);
	vruler = new RulerPane(0, height, RulerPane.VERTICAL_RULE);
	// The values 20 and 25 match the amounts added to the preferred size below.
	hruler.setRulerHeight(20);
	vruler.setRulerHeight(25);
	setColumnHeaderView(hruler);
	setRowHeaderView(vruler);
	listenToView(true);
	hbar.addAdjustmentListener(hruler);
	vbar.addAdjustmentListener(vruler);
	setPreferredSize(new Dimension(width+25, height+20));
	}

    public void setRulerColor(Color c) {
	if (hruler != null)
	    hruler.setBackground(c);
	if (vruler != null)
	    vruler.setBackground(c);
    }
}
