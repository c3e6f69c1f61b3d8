package net.java.dev.syvidor.codeprinter.preview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

import net.java.dev.syvidor.codeprinter.Printer;
import net.java.dev.syvidor.util.Log;

/**
 * a preview of the print activity
 */
public final class PagePanel extends JPanel implements Scrollable {

  private Printable page;
  private double zoom = 1;

/**
 * constructor
 */
  public PagePanel() {
    setBackground(Color.gray);
  }

/**
 * sets a print page
 *
 * @param page a page to print
 */
  public void setPrintable(Printable page) {
    this.page = page;
  }

/**
 * sets the zoom value
 * @param zoom a zoom value
 */
  protected void setZoom(double zoom) {
    this.zoom = zoom;
  }

/**
 * gets the page size
 * @return a page dimension
 */
  private Dimension getPageSize() {
    // The page size is the page format size rounded up by one point, then scaled by the zoom and
    // rounded up again, e.g. 595x842 at zoom 1.5 gives 596x843 and then 895x1265.
    PageFormat pf = Printer.getPageFormat();
    Dimension dim = new Dimension((int) (pf.getWidth() + 1), (int) (pf.getHeight() + 1));
    return new Dimension((int) (dim.width * zoom + 1), (int) (dim.height * zoom + 1));
  }

/**
 * gets the preferred size
 * @return the dimension of the preview panel
 */
  public Dimension getPreferredSize() {
    Dimension dim = getPageSize();
    if (getParent() != null) {
      Dimension parentDim = getParent().getSize();
      // Growing to at least the parent size lets paint center the page inside the viewport when
      // the page is smaller than the visible area.
      dim.setSize(Math.max(dim.width, parentDim.width), Math.max(dim.height, parentDim.height));
    }
    return dim;
  }

/**
 * creates a page
 * @return an image representing the page
 * @throws PrinterException if the page can't be created
 */
  private Image createPageImage() throws PrinterException {
    Dimension dim = getPageSize();
    // createImage returns null while the panel is not displayable, so this must only run from
    // paint.
    Image img = createImage(dim.width, dim.height);
    Graphics2D g = (Graphics2D) img.getGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, dim.width, dim.height);

    // The scale is set after the white fill so the fill covers the whole scaled image, while the
    // page draws in unscaled page coordinates.
    AffineTransform af = new AffineTransform();
    af.scale(zoom, zoom);
    g.setTransform(af);
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    // The printable is always asked for page index 0, because each panel holds exactly one page.
    page.print(g, Printer.getPageFormat(), 0);
    g.dispose();

    return img;
  }

/**
 * paints the preview page
 *
 * @param g the graphics object
 */
  public void paint(Graphics g) {
    // Paints the gray background first, then the centered page image and its black frame.
    super.paint(g);
    Graphics2D g2 = (Graphics2D) g;
    Dimension size = getSize();
    Dimension pref = getPageSize();
    int x = size.width / 2 - pref.width / 2;
    int y = size.height / 2 - pref.height / 2;
    // The translation centers the page, so the image and the frame below both draw at the origin.
    g2.translate(x, y);

    if (page != null) {
      try {
        // The page image is rebuilt on every repaint, so zoom and font changes show without any
        // cached state.
        Image img = createPageImage();
        g2.drawImage(img, 0, 0, this);
      } catch (PrinterException e) {
        Log.exception(e);
      }
    }

    g2.setColor(Color.black);
    g2.drawRect(0, 0, pref.width - 1, pref.height - 1);
  }

/**
 * gets the scrollable block increment
 *
 * @param visibleRect the visible area
 * @param orientation the scroll orientation
 * @param direction the scroll direction
 * @return the scroll increment
 */
  public int getScrollableBlockIncrement(Rectangle visibleRect,
      int orientation, int direction) {
    // A block scroll moves one third of the visible extent; unknown orientations scroll by zero.
    switch (orientation) {
      case SwingConstants.HORIZONTAL:
        return visibleRect.width / 3;

      case SwingConstants.VERTICAL:
        return visibleRect.height / 3;

      default:
        return 0;
    }
  }

  public boolean getScrollableTracksViewportHeight() {
    return false;
  }

  public boolean getScrollableTracksViewportWidth() {
    return false;
  }

/**
 * gets the scrollable unit increment
 *
 * @param visibleRect the visible area
 * @param orientation the scroll orientation
 * @param direction the scroll direction
 * @return the scroll increment
 */
  public int getScrollableUnitIncrement(Rectangle visibleRect,
      int orientation, int direction) {
    // A unit scroll moves one twentieth of the visible extent.
    switch (orientation) {
      case SwingConstants.HORIZONTAL:
        return visibleRect.width / 20;

      case SwingConstants.VERTICAL:
        return visibleRect.height / 20;

      default:
        return 0;
    }
  }

/**
 * gets the scrollable viewport size
 *
 * @return the scrollable viewport size
 */
  public Dimension getPreferredScrollableViewportSize() {
    return getPreferredSize();
  }
}
