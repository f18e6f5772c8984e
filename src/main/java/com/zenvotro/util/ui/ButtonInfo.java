package com.zenvotro.util.ui;

import javax.swing.AbstractButton;
import javax.swing.Icon;

/**
 * The state ButtonManager keeps for one button: its icons and its texts.
 */
class ButtonInfo
{
   AbstractButton m_button;
   Icon m_normalIcon;
   Icon m_selectedIcon;
   String m_normalText;
   String m_selectedText;
}
