/*
 * Level meter built from a row or column of labels. setValue clamps the value into [min, max], and
 * updateVolume colours the matching share of bars from index 0 upward on a green-to-red ramp,
 * leaving the rest in the empty colour. The constructor stores settings and builds the bars in
 * jbInit. setMaximum, setMinimum and setEmptyColor only store fields, so the bars change on the
 * next setValue.
 */
package com.zenvotro.util.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class VolumeIndicator extends JPanel {
    private static final int DEFAULT_MAX = 15;
    private static final int DEFAULT_MIN = 0;
    private static final int DEFAULT_VALUE = 10;
    private static final int DEFAULT_NUM_BAR = 10;
    private static final Color DEFAULT_EMPTY_COLOR = new Color(225, 225, 225);
    private static final int DEFAULT_BAR_PREFERRED_WIDTH = 18;
    private static final int DEFAULT_BAR_PREFERRED_HEIGHT = 10;
    
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;
    private int m_max;
    private int m_min;
    private int m_value;
    private int m_numBar;
    private Color m_emptyColor;
    private int m_orientation;
    /**
     * Colour increment per bar, round(255 / numBar); 10 bars give 26, since 25.5 rounds up.
     */
    private int step;
    
    /**
     * Index 0 sits at the bottom for a vertical meter and at the left for a horizontal one, and is
     * the first to light.
     */
    JLabel[] bars;
    
    public int getMaximum()
    {
    	return m_max;
    }
    public void setMaximum(int max)
    {
    	m_max = max;
    }
    
    public int getMinimum()
    {
    	return m_min;
    }
    public void setMinimum(int min)
    {
    	m_min = min;
    }
    
    public int getValue()
    {
    	return m_value;
    }
    public void setValue(int value)
    {
    	if (value > m_max)
    		m_value = m_max;
    	else if (value < m_min)
    		m_value = m_min;
    	else
    		m_value = value;
    	updateVolume();
    }
    
    public void setNumBar(int num)
    {
    	m_numBar = num;
    }
    
    public void setEmptyColor(Color color)
    {
    	m_emptyColor = color;
    }
    
    /**
     * Applies the size to each current bar, then repaints the panel.
     */
    public void setBarPreferredSize(Dimension dim)
    {
    	for (int i = 0; i < m_numBar; i++)
    		bars[i].setPreferredSize(dim);   
    	repaint();
    }
    
    public VolumeIndicator() {
    	this(VERTICAL, DEFAULT_EMPTY_COLOR, DEFAULT_NUM_BAR, DEFAULT_MAX, DEFAULT_MIN, DEFAULT_VALUE);
    }
    
    public VolumeIndicator(int numBar)
    {
    	this(VERTICAL, DEFAULT_EMPTY_COLOR, numBar, DEFAULT_MAX, DEFAULT_MIN, DEFAULT_VALUE);
    }
    
    public VolumeIndicator(int orientation, Color color, int numBar, int max, int min, int value) {
    	m_orientation = orientation;
    	m_emptyColor = color;    	
    	m_numBar = numBar;
    	m_max = max;
    	m_min = min;
    	// Applies the same clamp as setValue, but without updateVolume, because the bars do not
    	// exist yet; jbInit calls it once they do.
    	if (value > m_max)
    		m_value = m_max;
    	else if (value < m_min)
    		m_value = m_min;
    	else
    		m_value = value;
        	
        // Any exception from building the bars is printed and swallowed, so construction still
        // returns.
        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception {
    	this.setLayout(new GridBagLayout());
    	step = (int)Math.round((double)255/m_numBar);
		bars = new JLabel[m_numBar];
    	for (int i = 0; i < m_numBar; i++) {
			bars[i] = new JLabel();
			bars[i].setOpaque(true);
			bars[i].setBackground(m_emptyColor);
			bars[i].setBorder(BorderFactory.createEtchedBorder());
    	}
    	
    	for (int i = 0; i < m_numBar; i++) 
    	{
    		if (m_orientation == VolumeIndicator.VERTICAL)
    			constrain(this, bars[i], 0, m_numBar - i - 1, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.NORTHWEST, 0.0, 1.0, 1, 1, 1, 0);
            else
            	constrain(this, bars[i], i, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 1, 1, 0, 1);
        }
    	
    	setBarPreferredSize(new Dimension(18, 18));
    	updateVolume();
    }
    
    private void constrain(Container container, Component component, int grid_x, int grid_y, 
                           int grid_width, int grid_height, int fill, int anchor, double weight_x, 
                           double weight_y, int top, int left, int bottom, int right) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = grid_x;
        c.gridy = grid_y;
        c.gridwidth = grid_width;
        c.gridheight = grid_height;
        c.fill = fill;
        c.anchor = anchor;
        c.weightx = weight_x;
        c.weighty = weight_y;

        // Insets are set only when some side is positive; otherwise the default zero insets stay.
        if (top + bottom + left + right > 0)
            c.insets = new Insets(top, left, bottom, right);
        ((GridBagLayout) container.getLayout()).setConstraints(component, c);
        container.add(component);
    }
    
    private void updateVolume()
    {
    	// Share of bars lit, rounded: a value of 10 on 0..15 with 10 bars gives 6.67, so 7 bars
    	// are lit; the share is (value - min) / (max - min).
    	int numPaintedBar = (int)Math.round((double)(m_value - m_min) / (m_max - m_min) * m_numBar);
    	// The value can exceed the range after setMaximum lowers it; value 15 with max cut to 10
    	// gives a share of 1.5, so the count is capped at numBar.
    	if (numPaintedBar > m_numBar)
    		numPaintedBar = m_numBar;
    	for (int i = 0; i < numPaintedBar; i++)
    	{
    		// Bar i gets red i*step and green 255 - i*step; with 10 bars, bar 0 is pure green and
    		// bar 6 is (156, 99, 0).
    		bars[i].setBackground(new Color(i * step, 255-i*step, 0));
    	}
    	for (int i = numPaintedBar; i < m_numBar; i++)
    	{
    		// Resetting the remaining bars clears any lit by an earlier, higher value.
    		bars[i].setBackground(m_emptyColor);
    	}
    }
}
