/*
 * Shows a confirmation dialog over the nearest Frame that encloses a container and returns the
 * value the dialog reports once setVisible returns, or -1 when no Frame encloses it.
 */
package com.zenvotro.util.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

public class DialogPane 
{
   private static Frame findParentFrame(Container c)
   {
	while (c != null && !(c instanceof Frame))
	{
		c = c.getParent();
	}
	return (Frame)c;	
   } 
   public static int showConfirmDialog(Container parent, Component message) 
   {
	Frame frame = findParentFrame(parent);
	if (frame == null){
		System.err.println("Error: No parent frame found to display confirm dialog.");
		return -1;
	}

        MyDialog myDialog = new MyDialog(frame, message);
        myDialog.setLocationRelativeTo(frame);
        myDialog.setVisible(true);
        return myDialog.getResultVal();
    }
}
