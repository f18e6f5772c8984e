/*
 * Styles Swing buttons as borderless, hand-cursor, right-aligned image buttons and wires them so
 * that their text follows their selected state. Every entry point first goes through
 * buildButtonImages. It loads icons through the caller's class loader and fetches or creates the
 * button's ButtonInfo in a shared static table. The variants that take text then store the normal
 * and selected strings in that ButtonInfo and attach a ButtonManagerListener, which swaps the text
 * after each action. The ImageButton variant with colours runs the shorter ImageButton variant
 * first, because it reads back the ImageButtonInfo that call registers.
 */
package com.zenvotro.util.ui;

import com.zenvotro.util.io.StreamUtil;
import com.zenvotro.util.misc.LogManager;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;

public
class ButtonManager 
{
   /**
    * Maps each button to its ButtonInfo, so repeated build calls on the same button update one
    * record instead of creating another; the table is static and shared by all callers.
    */
   private static Hashtable m_buttonTable = new Hashtable();

   private static
   ButtonInfo buildButtonImages (
      Object callingObject, 
      AbstractButton button,
      String normalIconResource,
      String selectedIconResource)
   {
      // Resources are looked up through the caller's class loader, so icon names are full resource
      // paths in that loader, not paths relative to this package.
      ClassLoader cl = callingObject.getClass().getClassLoader();
      ButtonInfo info = (ButtonInfo)m_buttonTable.get(button);
      if (info == null) {
         // An ImageButton always gets an ImageButtonInfo, which is what lets ButtonManagerListener
         // and the colour variant of buildButton cast the record back.
         if (button instanceof ImageButton) {
	    info = new ImageButtonInfo();
	 } else {
	    info = new ButtonInfo();
         }
	 info.m_button = button;
	 m_buttonTable.put(button, info);
      }

      button.setBorder(null);
      if (normalIconResource != null) {
         // A load failure of any kind is only logged: the button keeps its earlier icon and size,
         // and the method still goes on to style it.
         try {
	    InputStream is = cl.getResourceAsStream(normalIconResource);
            byte [] bytes = StreamUtil.inputStreamToBytes(is);
	    ImageIcon icon = new ImageIcon(bytes);
	    button.setIcon(icon);
	    info.m_normalIcon = icon;
	    // The preferred size comes from the normal icon alone; the selected icon below does not
	    // change it.
	    button.setPreferredSize(new Dimension(icon.getIconWidth(),
		                                  icon.getIconHeight()));
	 } catch (Exception e) {
	    LogManager.err("ToggleButtonManager", 
                                        "Unable to load image " + normalIconResource);
         }
      } 
      if (selectedIconResource != null) {
         try {
	    InputStream is = cl.getResourceAsStream(selectedIconResource);
            byte [] bytes = StreamUtil.inputStreamToBytes(is);
	    ImageIcon icon = new ImageIcon(bytes);
	    button.setSelectedIcon(icon);
	    info.m_selectedIcon = icon;
	 } catch (Exception e) { 
	    LogManager.err("ToggleButtonManager", 
                                        "Unable to load image " + selectedIconResource);
         }
      }
      button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); 
      button.setFocusPainted(false);
      button.setContentAreaFilled(false);
      button.setAlignmentX(1.0f);
      button.setHorizontalAlignment(button.RIGHT);
      button.setMargin(new Insets(0, 0, 0, 0));
      return info;
   }


   public static void 
buildButton(
	Object callingObject, 
	ImageButton button,
	String [] images,
        String passiveText,
        String activeText,
        Color [] textColors,
	Color [] fontShadowColors,
	int fontShadowOffset,
        Font font)
   {
      // Runs the toggle setup first, which registers the ImageButtonInfo read back on the next
      // line.
      buildButton(callingObject, button, images, passiveText, activeText);
      ImageButtonInfo info = (ImageButtonInfo)m_buttonTable.get(button);
      if (info == null)
         return;
      info.m_shadowColors = fontShadowColors;
      info.m_shadowOffset = fontShadowOffset;
      info.m_textColors = textColors;
      info.m_font = font;

      // Index 0 of each colour array is used for the unselected state and index 1 for the selected
      // one; ButtonManagerListener also reads index 2 on mouse-over, so both arrays need at least
      // three entries.
      if (button.isSelected()) {
         button.setText(activeText);
         button.setForeground(textColors[1]);
         button.setShadow(fontShadowColors[1], fontShadowOffset);
      } else {
         button.setText(passiveText);
         button.setForeground(textColors[0]);
         button.setShadow(fontShadowColors[0], fontShadowOffset);
      }
      // A null font keeps the button's current font.
      if (font != null)
         button.setFont(font);
      button.addMouseListener(info.m_buttonListener);
   }

   public static void 
buildButton(
	Object callingObject, 
	ImageButton button,
	String [] images,
        String passiveText,
        String activeText)
   {
      // No icons are passed because an ImageButton takes its pictures from setImages below; the
      // call still registers the record and applies the common styling.
      ButtonInfo info = buildButtonImages(callingObject, button, null, null);
      info.m_normalText = passiveText;
      info.m_selectedText = activeText;

      button.setToggle(true);
      try {
         button.setImages(images);
      } catch (IOException e) {
         LogManager.err("ButtonManager", "Unable to load images for ImageButton ", e);
      }
      if (button.isSelected() == true) {
         button.setText(activeText);
      } else {
         button.setText(passiveText);
      }
      // After each action the listener rewrites the text so that it tracks the new selected state.
      ActionListener l = new ButtonManagerListener(info);
      button.addActionListener(l);
   }
   
   public static void 
buildButton(
      Object callingObject, 
      AbstractButton button, 
      String normalIconResource,
      String selectedIconResource)
   {
      // Sets icons and styling only; no text is set and no listener is attached.
      buildButtonImages(callingObject, button, normalIconResource, selectedIconResource);
   }

   /**
    * Set the button string to normalText, or to selectedText when the
    * button is selected, and widen the button by the width of the longer
    * of the two texts plus 5.
    */
   public static void 
buildButton(
	Object callingObject, 
	AbstractButton button, 
	String normalIconResource,
	String selectedIconResource,
	String normalText,
	String selectedText,
	int alignment)
   {
      ButtonInfo info = buildButtonImages(callingObject, button, 
	    normalIconResource, selectedIconResource);
      button.setHorizontalTextPosition(alignment);

      info.m_normalText = normalText;
      info.m_selectedText = selectedText;

      // Both texts must be non-null because their lengths are read; the longer one is chosen by
      // character count and then measured in pixels.
      String maxText;
      if (normalText.length() > selectedText.length())
         maxText = normalText;
      else
         maxText = selectedText;
      FontMetrics fm = button.getFontMetrics(button.getFont());
      // Example: if the longer text measures 40 pixels in the button's font and the icon set the
      // preferred width to 32, the width becomes 32 + 40 + 5 = 77, and the height is unchanged.
      int extraWidth = fm.stringWidth(maxText) + 5;
      java.awt.Dimension currentSize = button.getPreferredSize();
      currentSize.width += extraWidth;
      button.setPreferredSize(currentSize);

      if (button.isSelected() == true) {
         button.setText(selectedText);
      } else {
         button.setText(normalText);
      }
      ButtonManagerListener l = new ButtonManagerListener(info);
      button.addActionListener(l);
   }
}
