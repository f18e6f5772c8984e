/*
 * Builds a small message window: a non-modal, ownerless JDialog holding an optional type icon on
 * the left, the message in the centre and an OK button below. The component itself is never
 * displayed; its setVisible drives the dialog. When shown, the dialog is centred over the parent
 * component or the screen, and when hidden it is disposed. The OK button closes it either by
 * action or by any key pressed while it has focus.
 */
package com.zenvotro.util.ui;

import com.zenvotro.util.io.StreamUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class ZenvotroMessageDialog  extends JComponent
{
   /**
    * These type values match those of JOptionPane, and PLAIN_MESSAGE is the default.
    */
   public static final int ERROR_MESSAGE 	 = 0;
   public static final int INFORMATION_MESSAGE   = 1;
   public static final int WARNING_MESSAGE 	 = 2;
   public static final int QUESTION_MESSAGE 	 = 3;
   public static final int PLAIN_MESSAGE 	 = -1;

   /**
    * Resolved by Class.getResourceAsStream relative to this class's package, since the names have
    * no leading slash.
    */
   public static final String ERROR_ICON = "images/error.gif";
   public static final String INFORMATION_ICON = "images/info.gif";
   public static final String WARNING_ICON = "images/warn.gif";
   public static final String QUESTION_ICON = "images/question.gif";

   private Icon m_icon = null;
   private int m_messageType  = PLAIN_MESSAGE;
   private JDialog m_dialog = null;
   private Component m_parent = null;

   public ZenvotroMessageDialog(Object message)
   {
      this(null, message, null, PLAIN_MESSAGE, null);
   }

   public ZenvotroMessageDialog(Component parent, Object message)
   {
      this(parent, message, null, PLAIN_MESSAGE, null);
   }

   public ZenvotroMessageDialog(Object message, String title, int messageType)
   {
      this(null, message, title, messageType, null);
   }

   public ZenvotroMessageDialog(Component parent, Object message,  String title, int messageType)
   {
      this(parent, message, title, messageType, null);
   }

   public ZenvotroMessageDialog(
         Component parentComponent, 
	 Object message,
	 String title,
	 int messageType,
	 Icon icon
         )
   {
      m_parent = parentComponent;
      // With a null owner the dialog is independent of the parent component, which is used only
      // for positioning.
      m_dialog = new JDialog((Frame)null, title, false);
      m_icon = icon;
      m_messageType = messageType;
      Container contentPane = m_dialog.getContentPane();
      contentPane.setLayout(new BorderLayout());

      // Plain messages get no icon panel; any other type uses the given icon, or the type's
      // default when none is given.
      if (m_messageType != PLAIN_MESSAGE)
      {
         JLabel label = new JLabel();

         if (m_icon == null)
            label.setIcon(getMessageIcon(m_messageType));
	 else
            label.setIcon(m_icon);

	 JPanel iconPanel = new JPanel();
         iconPanel.add(label);
	 contentPane.add(iconPanel, BorderLayout.WEST);
      }

      JPanel panel = new JPanel();
      panel.setLayout(new VerticalFlowLayout(1, 5, 5, true, false));

      // A Component is added as it is, a String goes into a read-only text area, and any other
      // message type adds nothing.
      if (message instanceof Component)
         panel.add((Component)message);
      else if (message instanceof String)
      {
         JTextArea area = new JTextArea((String)message);
	 // A null background makes the text area take its parent panel's colour.
	 area.setBackground(null);
	 area.setEditable(false);
	 panel.add(area);
      }
      contentPane.add(panel, BorderLayout.CENTER);

      JPanel buttonPanel = new JPanel();

      JButton button = new JButton("OK");
      button.addActionListener(
		  new ActionListener()
		  {
		     public void actionPerformed(ActionEvent e)
		     { 
		 	  // setVisible(false) here is this class's override, which hides and disposes the
		 	  // dialog.
		 	  setVisible(false);
		     }
		  }
                  );

      button.addKeyListener(
		    new KeyAdapter()
		    { 
		       public void keyPressed(KeyEvent e)
		       { 
		           setVisible(false);
		       }
		    }
	            );

      buttonPanel.add(button);
      contentPane.add(buttonPanel, BorderLayout.SOUTH);

      m_dialog.setResizable(false);
      adjustPreferredSize();
   }

   public void adjustPreferredSize()
   {
      Dimension dim = m_dialog.getPreferredSize();
      // Pads the preferred size by 35 pixels each way, so 300 by 150 becomes 335 by 185; the
      // dialog is not resizable afterwards.
      m_dialog.setSize(dim.width+35, dim.height+35);
   }

   public Icon getMessageIcon(int messageType)
   {
      switch (messageType) 
      {
         case ERROR_MESSAGE:
	    return getIcon(ERROR_ICON);

         case INFORMATION_MESSAGE:
            return getIcon(INFORMATION_ICON);

         case WARNING_MESSAGE:
            return getIcon(WARNING_ICON);

         case QUESTION_MESSAGE: 
            return getIcon(QUESTION_ICON);

         case PLAIN_MESSAGE:
         default: 
            // Unknown types, and PLAIN_MESSAGE when asked directly, get the information icon.
            return getIcon(INFORMATION_ICON);
      }
   }

   private Icon getIcon(String iconName)
   {
      ImageIcon icon = null;
      try 
      {
         // An IOException is logged and yields a null icon, so the label then shows no picture.
         icon = new ImageIcon(StreamUtil.inputStreamToBytes(this.getClass().getResourceAsStream(iconName)));
      }
      catch(IOException e)
      {
         System.out.println("MyOptionPane --- Unable to get Icon " + iconName);
      }
      return icon;
   }

   public void setVisible(boolean visible)
   {
      if (!visible)
      {
         m_dialog.setVisible(false);
	 m_dialog.dispose();
	 return;
      }

      // getSize returns a copy, so the clamping below affects only the position: a dialog larger
      // than its parent is placed at the parent's top-left corner and keeps its own size.
      Dimension frameSize = m_dialog.getSize();
      Dimension parentSize = null;
      Point parentLoc = null;

      if (m_parent !=null)
      {
	 parentSize = m_parent.getSize();
         parentLoc = new Point(0, 0);
         SwingUtilities.convertPointToScreen(parentLoc, m_parent);
      }
      else
	 parentSize = Toolkit.getDefaultToolkit().getScreenSize();

      if (frameSize.height > parentSize.height)
	 frameSize.height = parentSize.height;
      if (frameSize.width > parentSize.width)
	 frameSize.width = parentSize.width;

      if (m_parent == null)
      {
         // Example: on a 1920 by 1080 screen a 400 by 200 dialog is placed at (760, 440).
         m_dialog.setLocation((parentSize.width - frameSize.width)/2,
			    (parentSize.height - frameSize.height)/2);
      }
      else
      {
         // Centres over the parent, whose location is taken on the screen even when it sits
         // inside a window.
         m_dialog.setLocation(parentLoc.x + ((parentSize.width - frameSize.width)/2), 
			    parentLoc.y + (parentSize.height - frameSize.height)/2);
      }
      m_dialog.setVisible(visible);
   }   
}
