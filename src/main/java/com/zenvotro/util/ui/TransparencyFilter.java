/*
 * Turns pixels of one colour transparent by clearing their alpha byte, keeping their colour bits.
 */
package com.zenvotro.util.ui;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * Makes the pixels of one colour fully transparent.
 */
public class TransparencyFilter extends RGBImageFilter
{
  private int rgb;

  public TransparencyFilter(Color c)
  {
    // Alpha is masked off, so matching compares colour only, whatever the alpha of c or the pixel.
    rgb = c.getRGB() & 0xffffff;
    canFilterIndexColorModel = true;
  }

  public int filterRGB(int x, int y, int argb)
  {
    if ((argb & 0xffffff) == rgb) return argb & 0xffffff;
    return argb;
  }
}
