package com.zenvotro.util.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;

import javax.swing.JComponent;

/*
 * Class FadeEffectSupport
 * Provides base support for creating fade effects on a component. 
 **/
public abstract class FadeEffectSupport extends JComponent
{
  public static final int FADE_OUT = 0;
  public static final int FADE_IN = 1;

  private Component myComponent;
  private Image componentImage, backgroundImage, offscreenBuffer;
  private boolean paintImage;

  private int fadeDir;

  /**
   * Defaults of 10 frames with 40 ms pauses make a fade last about 400 ms.
   */
  private int steps = 10;
  private int msDelay = 40;

  /**
   * Constructor FadeEffectSupport
   * Constructs a new FadeEffectSupport
   * @param c - the Component to fade.
   * @param fadeDirection - the direction to fade the component; 
   * FADE_IN or FADE_OUT.
  **/
  public FadeEffectSupport(Component c, int fadeDirection)
  {
    paintImage = true;
    myComponent = c;
    fadeDir = fadeDirection;
  }

  /**
   * Method initFade
   * Sets up the fade effect. Initialization code to do things 
   * such as initialize instance variables and the like should be 
   * placed here.
   * 
  **/
  protected abstract void initFade();

  /**
   * Method doFadeFrame
   * Called by doFade() to perform the fade operation. Use this method 
   * to draw the image for the ith frame (where i is the frame passed in)
   * onto the specified Graphics object. The graphics object belongs to 
   * an offscreen buffer that already holds the background and may 
   * be written to directly. When this function returns, doFade() 
   * draws the buffer to the screen.
   * @param frame - the frame to draw
   * @param g - the Graphics context with which to draw the frame.
  **/
  protected abstract void doFadeFrame(int frame, java.awt.Graphics g);

  /**
   * Method getFadeDirection
   * Returns an int, indicating the direction of the fade; 
   * FADE_IN or FADE_OUT.
  **/
  public int getFadeDirection() { return fadeDir; }

  /**
   * Method setNumFrames
   * Sets the number of frames the fade effect has. This is, in essence, 
   * the number of calls that will be made to doFadeFrame() in order to 
   * draw the fade frames. This parameter can be used to change the duration 
   * (and perceived smoothness) of the fade effect.
   * See also: setFrameDelay().
   * @param frames - the number of frames to draw.
  **/
  public void setNumFrames(int frames) { steps = frames; }

  /**
   * Method setFrameDelay
   * Sets a delay, in ms ("milliseconds"), to pause between the drawing 
   * of each frame. 
   * @param ms - the number of ms to wait between draws of each fade frame.
  **/
  public void setFrameDelay(int ms) { msDelay = ms; }

  /**
   * Method getNumFrames
   * Returns the number of frames in this fade effect.
   * @return int, representing how many frames there are in the effect.
  **/
  public int getNumFrames() { return steps; }

  /**
   * Method getDelay
   * Returns the number of ms to delay between drawing each frame.
   * @return the number of ms to delay between frame draws.
  **/
  public int getDelay() { return msDelay; }
 
  /**
   * Method getComponentImage
   * Returns an Image representing the associated Component as it 
   * currently exists on the screen.
   * @return the Image representing the Component on-screen.
  **/

  public Image getComponentImage()
  {
    // Null until the first doFade call.
    return componentImage;
  }

  /**
   * Method doFade
   * Causes the fade effect to be drawn synchronously to the screen. 
   * Note: The current thread is paused until the effect is finished.
  **/
  public void doFade()
  {
    // The snapshot and background are captured only once and reused by later calls, so a resized
    // or repainted component is not recaptured.
    if (componentImage == null)
    {
      initComponentImage();
    }
    
    if (backgroundImage == null)
    {
      backgroundImage = captureBackground();
    }
    
    // Runs after capture, so subclasses can read the size set by initComponentImage.
    initFade();    

    // getGraphics returns null unless this component is displayable, so it must be added and shown
    // before doFade.
    Graphics g = getGraphics();
    Graphics offg = offscreenBuffer.getGraphics();

    // Each frame first redraws the background, so earlier frames do not build up. The finished
    // buffer then goes to screen in one draw, which avoids flicker.
    for (int i=0; i<steps; i++)
    {
      offg.drawImage(backgroundImage, 0, 0, this);
      doFadeFrame(i, offg);
      g.drawImage(offscreenBuffer, 0, 0, this);
      paintImage = false;
      try
      { 
        // Sleeps on the calling thread. On the event dispatch thread, no events or repaints are
        // handled until the fade ends.
        Thread.currentThread().sleep(msDelay);
      } catch(Exception e) {}
    }

    g.dispose();
    offg.dispose();
  }

  public Component getMyComponent()
  {
     return myComponent;
  }

  /**
   * Method paintComponent
   * Paints the associated Component when fading out and the 
   * component image is to be painted.
   * @param g - the Graphics object for which to paint.
  **/
  protected void paintComponent(Graphics g)
  {
     // When fading out, a repaint draws the live component until doFade draws its first frame.
     if ( (fadeDir == FADE_OUT) && paintImage )
     {
      myComponent.paint(g);
     }
  }

  private void initComponentImage()
  {
    Dimension size = myComponent.getSize();
    setPreferredSize(size);
    setSize(size);

    boolean opaque = true;
    if (myComponent instanceof JComponent)
    {
      if (!((JComponent)myComponent).isOpaque()) opaque = false;
    }

    Image image = this.createImage(size.width, size.height);
    Graphics gr = image.getGraphics();
    gr.setClip(0, 0, size.width, size.height);
    if (opaque)
    {
      gr.setColor(myComponent.getBackground());
      gr.fillRect(0, 0, size.width, size.height);
    }
    else
    {
      gr.setColor(Color.magenta);
      gr.fillRect(0, 0, size.width, size.height);
    }
    myComponent.paint(gr);
    gr.dispose();
    // Non-opaque components get their magenta background made transparent.
    if (!opaque)
    {
      ImageFilter filter = new TransparencyFilter(Color.magenta);
      ImageProducer ip = new FilteredImageSource(image.getSource(), filter);
      componentImage = this.createImage(ip);
    }
    else componentImage = image;

    // The buffer matches this component's size, which was just set from the faded component.
    offscreenBuffer = createImage(getSize().width, getSize().height);
  }

  protected Image captureBackground()
  {
    int width = myComponent.getSize().width;
    int height = myComponent.getSize().height;

    Image background = createImage(width, height);

    // Climbs to the outermost lightweight ancestor directly under a heavyweight container, so its
    // update paints everything drawn behind this component.
    Container c = getParent();
    while (JComponent.isLightweightComponent(c.getParent()))
    {
      c = c.getParent();
    }

    Graphics oGraphics = background.getGraphics();
    Point cLoc = c.getLocationOnScreen();
    Point oLoc = this.getLocationOnScreen();
    // Maps this component's area to the image origin, e.g. with this at screen (110,60) and c at
    // (100,50), dx and dy are 10. The clip limits painting to that area.
    int dx = oLoc.x - cLoc.x, dy = oLoc.y - cLoc.y;
    oGraphics.translate(-dx, -dy);
    oGraphics.setClip(dx, dy, width, height);
    c.update(oGraphics);

    return background;
  }
}
