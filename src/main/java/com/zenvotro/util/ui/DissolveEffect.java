/*
 * Stands in for a component during a dissolve. It snapshots the component into an image and feeds
 * that image to a Dissolver as soon as it gains a native peer. fadeIn and fadeOut then leave the
 * drawing of the fade to the Dissolver. Until a fade starts it paints the live component, unless
 * it was built to start blank.
 */
package com.zenvotro.util.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class DissolveEffect extends JComponent
{

  private Dissolver dissolver;
  private Component myComponent;
  private Image componentImage = null;
  private ImageProducer ip;
  private JLabel[] labelSet;
  private boolean startBlank;
  private boolean noMorePaint = false;

  public DissolveEffect(Component c, boolean defaultBlank)
  {

    myComponent = c;
    dissolver = new Dissolver(this, 0, 0);
    startBlank = defaultBlank;

  }

  public void addNotify()
  {
    // createImage only returns an image once the component is displayable, so the snapshot must
    // follow super.addNotify.
    super.addNotify();

    initImageProducer();
    // ip stays null for a zero-size component, so no production is started.
    if (ip != null) ip.startProduction(dissolver);

  }

  public void paint(Graphics g)
  {
    if (!startBlank && !noMorePaint) myComponent.paint(g);
  }

  private void initImageProducer()
  {

    Dimension size = myComponent.getSize();
    setPreferredSize(size);
    setSize(size);

    // For a zero-size component nothing is captured and no producer is built, so a fade shows
    // nothing.
    if (size.width == 0 || size.height == 0)
      return;

    boolean opaque = true;

    // Only a JComponent can report itself non-opaque; any other component is treated as opaque.
    if (myComponent instanceof JComponent)
    {
      if (!((JComponent)myComponent).isOpaque()) opaque = false;
    }

    componentImage = this.createImage(size.width, size.height);
    Graphics gr = componentImage.getGraphics();
    gr.setClip(0, 0, size.width, size.height);
    if (opaque)
    {
      gr.setColor(myComponent.getBackground());
      gr.fillRect(0, 0, size.width, size.height);
    }
    else
    {
      // A non-opaque component is painted over solid magenta, and magenta is also the colour
      // handed to TransparencyFilter for the filtered source.
      gr.setColor(Color.magenta);
      gr.fillRect(0, 0, size.width, size.height);
    }
    gr.setColor(myComponent.getForeground());
    myComponent.paint(gr);
    gr.dispose();

		  
    if (!opaque)
    {
      ImageFilter filter = new TransparencyFilter(Color.magenta);
      ip = new FilteredImageSource(componentImage.getSource(), filter);
    }
    else ip = componentImage.getSource();

  }

  public void fadeIn()
  {
    // Once a fade begins, paint draws nothing, leaving the screen to the Dissolver.
    noMorePaint = true;
    dissolver.fadeIn();
  }

  public void fadeOut()
  {
    noMorePaint = true;
    dissolver.fadeOut();
  }

  protected void finalize() throws Throwable
  {
    System.out.println("GARBAGE COLLECT> Dissolve Effect on "+
		       myComponent.getClass().getName()+ " collected");
  }
}
