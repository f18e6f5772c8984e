/*
 * Fades a component by revealing or hiding its captured image behind a clip rectangle that moves
 * by a fixed step each frame. FadeEffectSupport.doFade calls initFade after it has captured the
 * image and sized this component; initFade then computes the start rectangle and the per-frame
 * deltas. doFadeFrame draws the image through the rectangle for a given frame. Only LEFT_TO_RIGHT
 * is handled.
 */
package com.zenvotro.util.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

public class ClipFadeEffects extends FadeEffectSupport
{  

   public static final int LEFT_TO_RIGHT = 0;

   private Rectangle initialClip = new Rectangle();
   private Rectangle finalClip = new Rectangle();
   private int dx, dy, dheight, dwidth;
   private int type;

   public ClipFadeEffects(Component c, int fadeType, int fadeDirection)
   {
      super (c, fadeDirection);
      type = fadeType;
   }

   /**
    * Any other type leaves both rectangles empty and the deltas at zero, so no part of the image
    * is drawn.
    */
   protected void initFade()
   {
      switch (type)
      {
         case LEFT_TO_RIGHT:
	    leftToRightFade();
            break;
	 default:
	    break;
      }
   }

   protected void doFadeFrame(int frame, Graphics g)
   {
      Rectangle clip = new Rectangle();
      // Frames run from 0 to numFrames - 1, so frame 0 shows the start clip and the last frame
      // stops one step short of the final clip.
      clip.x = initialClip.x + dx*frame;
      clip.y = initialClip.y + dy*frame;
      clip.width = initialClip.width + dwidth*frame;
      clip.height = initialClip.height + dheight*frame;
      g.setClip(clip);
      g.drawImage(getComponentImage(), 0, 0, this);
   }

   private void leftToRightFade()
   {
      // This is the effect's own size, which doFade has already set to the component's size.
      Dimension size = getSize();
      switch(getFadeDirection())
      {
	case FadeEffectSupport.FADE_IN:
                                   initialClip.x = initialClip.y = initialClip.width = 0;
				   initialClip.height = size.height;

				   finalClip.x = finalClip.y = 0;
				   finalClip.width = size.width;
				   finalClip.height = size.height;
            break;
	case FadeEffectSupport.FADE_OUT:
                                   initialClip.x = initialClip.y = 0;
				   initialClip.width = size.width;
				   initialClip.height = size.height;

				   finalClip.x = size.width;
                          	   finalClip.y = 0;
				   finalClip.width = 0;
				   finalClip.height = size.height;
	    break;
	default:
	    break;
      }
      int numFrames = getNumFrames();
      // Integer division truncates: a width of 105 over 10 frames gives a step of 10, so a
      // fade-in's last frame (frame 9) shows 90 pixels; zero frames would throw
      // ArithmeticException here.
      dx = (finalClip.x - initialClip.x)/numFrames;
      dy = (finalClip.y - initialClip.y)/numFrames;
      dwidth = (finalClip.width - initialClip.width)/numFrames;
      dheight = (finalClip.height - initialClip.height)/numFrames;
   }
   
  protected void finalize() throws Throwable
  {
    System.out.println("GARBAGE COLLECT> Clip Fade Effect for "+
		       getMyComponent().getClass().getName()+ " collected");
  }

}
