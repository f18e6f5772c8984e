package com.zenvotro.util.ui;

import com.zenvotro.util.io.StreamUtil;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.AbstractButton;
import javax.swing.DefaultButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * A button drawn from pictures, with its text centred over them and an optional text shadow.
 */
public class ImageButton extends JButton
{
   private Color m_shadowColor;
   private int m_shadowOffset;

   public ImageButton()
   {
      setHorizontalTextPosition(CENTER);
   }

   /**
    * Draws the text's shadow beneath the text, before the text itself.
    */
   public void updateUI()
   {
      setUI(new BasicButtonUI()
      {
         protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text)
         {
            if (m_shadowColor != null) {
               FontMetrics fm = g.getFontMetrics(b.getFont());
               g.setFont(b.getFont());
               g.setColor(m_shadowColor);
               g.drawString(text, textRect.x + m_shadowOffset,
                            textRect.y + fm.getAscent() + m_shadowOffset);
            }
            super.paintText(g, b, textRect, text);
         }
      });
   }

   /**
    * Loads the named class-path resources as the button's pictures: index 0 normal, 1 selected,
    * 2 mouse-over.
    *
    * @exception IOException if one of them can't be read
    */
   public void setImages(String [] images) throws IOException
   {
      ImageIcon [] icons = new ImageIcon[images.length];
      for (int i = 0; i < images.length; i++) {
         InputStream is = getClass().getClassLoader().getResourceAsStream(images[i]);
         if (is == null)
            throw new IOException("Unable to read image " + images[i]);
         icons[i] = new ImageIcon(StreamUtil.inputStreamToBytes(is));
         is.close();
      }
      if (icons.length > 0)
         setIcon(icons[0]);
      if (icons.length > 1)
         setSelectedIcon(icons[1]);
      if (icons.length > 2) {
         setRolloverIcon(icons[2]);
         setRolloverEnabled(true);
      }
   }

   /**
    * With toggle true a click toggles the selected state; otherwise the button only fires.
    */
   public void setToggle(boolean toggle)
   {
      setModel(toggle ? new JToggleButton.ToggleButtonModel() : new DefaultButtonModel());
   }

   /**
    * Draws the text's shadow in the given colour, offset by the given pixels right and down.
    */
   public void setShadow(Color color, int offset)
   {
      m_shadowColor = color;
      m_shadowOffset = offset;
      repaint();
   }
}
