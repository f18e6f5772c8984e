package com.zenvotro.util.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.MemoryImageSource;
import java.util.Hashtable;
import java.util.Random;

import javax.swing.JComponent;

/**
 * Takes the pixels of a snapshot from an ImageProducer and dissolves them onto a component at
 * (x, y): fadeIn reveals a random scattering of pixels each frame until the snapshot is whole,
 * fadeOut removes them the same way until nothing is left.
 */
public class Dissolver implements ImageConsumer
{
  /**
   * Like FadeEffectSupport, 10 frames with 40 ms pauses.
   */
  private static final int FRAMES = 10;
  private static final int DELAY = 40;

  private JComponent myComponent;
  private int x, y;
  private int width, height;
  private int[] pixels;

  public Dissolver(JComponent c, int x, int y)
  {
    myComponent = c;
    this.x = x;
    this.y = y;
  }

  public void setDimensions(int w, int h)
  {
    width = w;
    height = h;
    pixels = new int[w * h];
  }

  public void setPixels(int px, int py, int w, int h, ColorModel model, byte[] src, int off, int scansize)
  {
    for (int j = 0; j < h; j++)
      for (int i = 0; i < w; i++)
        pixels[(py + j) * width + px + i] = model.getRGB(src[off + j * scansize + i] & 0xff);
  }

  public void setPixels(int px, int py, int w, int h, ColorModel model, int[] src, int off, int scansize)
  {
    for (int j = 0; j < h; j++)
      for (int i = 0; i < w; i++)
        pixels[(py + j) * width + px + i] = model.getRGB(src[off + j * scansize + i]);
  }

  public void setProperties(Hashtable props) {}

  public void setColorModel(ColorModel model) {}

  public void setHints(int hints) {}

  public void imageComplete(int status) {}

  /**
   * Reveals the snapshot a random scattering of pixels per frame until it is whole.
   */
  public void fadeIn()
  {
    dissolve(true);
  }

  /**
   * Removes the snapshot a random scattering of pixels per frame until nothing is left.
   */
  public void fadeOut()
  {
    dissolve(false);
  }

  private void dissolve(boolean in)
  {
    if (pixels == null) return;
    int[] shown = new int[pixels.length];
    if (!in) System.arraycopy(pixels, 0, shown, 0, pixels.length);
    MemoryImageSource source = new MemoryImageSource(width, height, shown, 0, width);
    source.setAnimated(true);
    Image image = myComponent.createImage(source);

    // A random order of all pixel positions; each frame takes the next share of it.
    int[] order = new int[pixels.length];
    for (int i = 0; i < order.length; i++) order[i] = i;
    Random random = new Random();
    for (int i = order.length - 1; i > 0; i--)
    {
      int j = random.nextInt(i + 1);
      int t = order[i];
      order[i] = order[j];
      order[j] = t;
    }

    int done = 0;
    for (int frame = 1; frame <= FRAMES; frame++)
    {
      int next = order.length * frame / FRAMES;
      for (; done < next; done++)
        shown[order[done]] = in ? pixels[order[done]] : 0;
      source.newPixels();
      // Repaints what lies behind, so removed pixels disappear, then draws the frame over it.
      myComponent.paintImmediately(x, y, width, height);
      Graphics g = myComponent.getGraphics();
      if (g != null)
      {
        g.drawImage(image, x, y, null);
        g.dispose();
      }
      try
      {
        Thread.sleep(DELAY);
      } catch (InterruptedException e) {}
    }
  }
}
