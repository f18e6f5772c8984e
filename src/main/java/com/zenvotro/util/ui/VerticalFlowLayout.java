package com.zenvotro.util.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays components out in one column, top to bottom, vgap apart and hgap from the sides.
 */
public class VerticalFlowLayout implements LayoutManager
{
   private int m_alignment;
   private int m_hgap;
   private int m_vgap;
   private boolean m_hfill;
   private boolean m_vfill;

   /**
    * @param alignment where the column sits when there is room to spare: 0 top, 1 middle,
    * 2 bottom
    * @param hfill if true every component gets the container's inner width
    * @param vfill if true the last component is stretched to the bottom
    */
   public VerticalFlowLayout(int alignment, int hgap, int vgap, boolean hfill, boolean vfill)
   {
      m_alignment = alignment;
      m_hgap = hgap;
      m_vgap = vgap;
      m_hfill = hfill;
      m_vfill = vfill;
   }

   public void addLayoutComponent(String name, Component comp) {}

   public void removeLayoutComponent(Component comp) {}

   public Dimension preferredLayoutSize(Container parent)
   {
      return layoutSize(parent, true);
   }

   public Dimension minimumLayoutSize(Container parent)
   {
      return layoutSize(parent, false);
   }

   private Dimension layoutSize(Container parent, boolean preferred)
   {
      Insets insets = parent.getInsets();
      Dimension size = new Dimension(0, m_vgap);
      for (int i = 0; i < parent.getComponentCount(); i++) {
         Component c = parent.getComponent(i);
         if (!c.isVisible())
            continue;
         Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
         size.width = Math.max(size.width, d.width);
         size.height += d.height + m_vgap;
      }
      size.width += 2 * m_hgap + insets.left + insets.right;
      size.height += insets.top + insets.bottom;
      return size;
   }

   public void layoutContainer(Container parent)
   {
      Insets insets = parent.getInsets();
      Dimension size = parent.getSize();
      int width = size.width - insets.left - insets.right - 2 * m_hgap;
      int bottom = size.height - insets.bottom;
      int spare = size.height - preferredLayoutSize(parent).height;
      int y = insets.top + m_vgap;
      if (!m_vfill && spare > 0)
         y += spare * m_alignment / 2;

      Component last = null;
      for (int i = 0; i < parent.getComponentCount(); i++) {
         Component c = parent.getComponent(i);
         if (!c.isVisible())
            continue;
         Dimension d = c.getPreferredSize();
         c.setBounds(insets.left + m_hgap, y, m_hfill ? width : d.width, d.height);
         y += d.height + m_vgap;
         last = c;
      }
      if (m_vfill && last != null)
         last.setSize(last.getWidth(), bottom - m_vgap - last.getY());
   }
}
