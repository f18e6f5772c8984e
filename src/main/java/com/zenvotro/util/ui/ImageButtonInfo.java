package com.zenvotro.util.ui;

import java.awt.Color;
import java.awt.Font;

/**
 * The state ButtonManager keeps for an ImageButton. The colour arrays are indexed 0 normal,
 * 1 selected, 2 mouse-over.
 */
class ImageButtonInfo extends ButtonInfo
{
   Color [] m_textColors;
   Color [] m_shadowColors;
   int m_shadowOffset;
   Font m_font;
   /**
    * Added by ButtonManager as the button's mouse listener, so hover and press update text and
    * colours.
    */
   ButtonManagerListener m_buttonListener = new ButtonManagerListener(this);
}
