/*
 * Keeps a managed button's text in step with its selected state and, for an ImageButton, its text
 * and shadow colours in step with the selected state and the mouse. Every action and mouse event
 * funnels into updateButtonState, which reads the ButtonInfo shared with ButtonManager.
 */
package com.zenvotro.util.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class ButtonManagerListener implements ActionListener, MouseListener 
{
   private ButtonInfo m_info;
   ButtonManagerListener(ButtonInfo info)
   {
      m_info = info;
   }
   public void actionPerformed(ActionEvent e)
   {
      updateButtonState(false);
   }
   private void updateButtonState(boolean mouseOver) 
   {
      if (m_info.m_button.isSelected()) {
        m_info.m_button.setText(m_info.m_selectedText);
      } else {
	m_info.m_button.setText(m_info.m_normalText);
      }
      // The cast to ImageButtonInfo holds because ButtonManager creates that subtype for every
      // ImageButton; a null colour array means the button was built without colours, so only the
      // text changes.
      if (m_info.m_button instanceof ImageButton) {
         ImageButton button = (ImageButton)m_info.m_button;
	  ImageButtonInfo info = (ImageButtonInfo)m_info;
	  if (info.m_textColors == null) {
	     return;
	  }
	  // Colour index 2 is the hover look, 1 the selected look and 0 the normal look; hover takes
	  // priority over selection.
	  if (mouseOver) {
	     button.setForeground(info.m_textColors[2]);
	     button.setShadow(info.m_shadowColors[2], info.m_shadowOffset);
	  } else if (button.isSelected()){
	     button.setForeground(info.m_textColors[1]);
	     button.setShadow(info.m_shadowColors[1], info.m_shadowOffset);
	  } else {
	     button.setForeground(info.m_textColors[0]);
	     button.setShadow(info.m_shadowColors[0], info.m_shadowOffset);
	  }
      }
   }
   /**
    * Clicks are left to actionPerformed, which fires for the same click.
    */
   public void mouseClicked(MouseEvent e)
   {
   }
   public void mouseEntered(MouseEvent e)
   {
      updateButtonState(true);
   }
   public void mouseExited(MouseEvent e)
   {
      updateButtonState(false);
   }
   /**
    * Pressing or releasing drops the hover colours until the mouse enters again.
    */
   public void mousePressed(MouseEvent e)
   {
      updateButtonState(false);
   }
   public void mouseReleased(MouseEvent e)
   {
      updateButtonState(false);
   }
}
