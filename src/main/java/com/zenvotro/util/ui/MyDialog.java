/*
 * Modal dialog that places a caller-supplied component above Okay and Cancel buttons and records
 * which button hid it. The caller shows it, which blocks, then reads getResultVal. The result
 * starts as CANCEL_OPTION, so hiding by other means reports cancel. The dialog's size follows the
 * content's preferred size, clamped by updateSize.
 */
package com.zenvotro.util.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

class MyDialog extends JDialog implements ActionListener, WindowListener {
    /**
     * Holds either JOptionPane.OK_OPTION or CANCEL_OPTION.
     */
    private int resultVal;
	
    public MyDialog(Frame f, Component content) {
		// The true flag makes the dialog modal, so setVisible(true) does not return until
		// actionPerformed hides it.
		super(f, true);
		resultVal = JOptionPane.CANCEL_OPTION;
		
		getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints constraint;
	
		constraint = new GridBagConstraints();
		constraint.insets = new Insets(2, 2, 2, 2);
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.gridheight = 1;
		// The content spans both button columns on row 0 and fills both ways with full weight, so
		// it takes any extra space.
		constraint.gridwidth = 2;
		constraint.anchor = GridBagConstraints.WEST;
		constraint.fill = GridBagConstraints.BOTH;
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		getContentPane().add(content, constraint);
	
		JButton okayButton = new JButton("Okay");
		constraint = new GridBagConstraints();
		constraint.insets = new Insets(2, 2, 2, 2);
		constraint.gridx = 0;
		constraint.gridy = 1;
		constraint.gridheight = 1;
		constraint.gridwidth = 1;
		// Both buttons get equal weight, so the two columns split the width; Okay hugs the right
		// edge of its cell and Cancel the left, which puts them side by side near the middle.
		constraint.anchor = GridBagConstraints.EAST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		getContentPane().add(okayButton, constraint);
	
		JButton cancelButton = new JButton("Cancel");
		constraint = new GridBagConstraints();
		constraint.insets = new Insets(2, 2, 2, 2);
		constraint.gridx = 1;
		constraint.gridy = 1;
		constraint.gridheight = 1;
		constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.WEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		getContentPane().add(cancelButton, constraint);
	
	
		/* Dynamic resizing */
		content.addComponentListener(new ComponentAdapter() {
		    // A resized content changes the preferred size, so the dialog is re-clamped and its
		    // layout redone.
		    public void componentResized(ComponentEvent ev) {
	    		updateSize();
	    		validate();
		    }
		});
		okayButton.setActionCommand("okay");
		okayButton.addActionListener(this);
		cancelButton.setActionCommand("cancel");
		cancelButton.addActionListener(this);
		updateSize();
    }

    /**
     * Clamps each side of the preferred size into 200..400 pixels before applying it; for example,
     * a preferred 150x520 becomes 200x400.
     */
    final void updateSize() {
		Dimension size = getPreferredSize();
		if (size.width < 200) size.width = 200;
		if (size.width > 400) size.width = 400;
		if (size.height < 200) size.height = 200;
		if (size.height > 400) size.height = 400;
		setSize(size);
    }

    public void windowDeactivated(WindowEvent ev) {}
    public void windowDeiconified(WindowEvent ev) {}
    public void windowIconified(WindowEvent ev) {}
    public void windowOpened(WindowEvent ev) {}
    public void windowActivated(WindowEvent ev) {}
    public void windowClosing(WindowEvent ev) {}
    public void windowClosed(WindowEvent ev) {
		resultVal = JOptionPane.CANCEL_OPTION;
    }
    /**
     * Any command other than "okay" counts as cancel; hiding the dialog releases the blocked
     * setVisible(true) call.
     */
    public void actionPerformed(ActionEvent ev) {
		if (ev.getActionCommand().equals("okay")) resultVal = JOptionPane.OK_OPTION;
		else resultVal = JOptionPane.CANCEL_OPTION;
		setVisible(false);
    }
    public int getResultVal() {
		return resultVal;
    }
}
