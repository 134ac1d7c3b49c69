/*
 * Keeps one shared zoom factor and the things derived from it: a card background image scaled by
 * that factor and three fonts sized by it. A slider's change event sets the factor to the slider
 * value divided by 100, then rebuilds the background and fonts, and only after that notifies every
 * registered ZoomListiner. Because of that order, listeners can read the fonts and background from
 * inside their zoom callback and get values that match the new factor. Listeners are held in
 * registration order and called in that order.
 */
package gui;

import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;

import javax.imageio.ImageIO;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ZoomController implements ChangeListener{
	
	private AffineTransform backgroundScaleAx;
	
	private BufferedImage cardBackgroundFull;
	private BufferedImage cardBackground;
	
	/**
	 * The single instance, created on the first call to getZoomController.
	 */
	private static ZoomController zoomController;
	
	/**
	 * Starts at 1, the full-size factor; CardPanel compares against exactly 1 to choose the
	 * unscaled background and fixed-size fonts.
	 */
	private double zoomVal = 1;
	private Collection<ZoomListiner> zoomListiners;
	
	private Font smallFont;
	private Font mediumFont;
	private Font largeFont;
	
	private ZoomController()
	{
		zoomListiners = new LinkedList<ZoomListiner>();
		backgroundScaleAx = new AffineTransform();
		this.initalizeBackgrounds();
		this.updateBackgrounds();
		this.updateFonts();
	}
	
	public static ZoomController getZoomController()
	{
		if(zoomController == null)
		{
			zoomController = new ZoomController();
		}
		return zoomController;
	}
	
	public void addZoomListiner(ZoomListiner z)
	{
		zoomListiners.add(z);
	}
	
	public void removeZoomListiner(ZoomListiner z)
	{
		zoomListiners.remove(z);
	}
	
	@Override
	public void stateChanged(ChangeEvent event) 
	{
		if(event.getSource() instanceof JSlider)
		{
			// A slider value of 150 gives a factor of 1.5. Events from other sources keep the old
			// factor but still rebuild and notify below.
			this.zoomVal = ((JSlider) event.getSource()).getValue()/100.0;
		}
		
		// Fonts and background are rebuilt before listeners are told, so a listener reading them
		// in zoom sees the new sizes.
		this.updateBackgrounds();
		this.updateFonts();
		this.sendZoomUpdates();
	}
	
	private void updateFonts()
	{
		// Sizes are rounded from 10, 15 and 20 times the factor; at 1.5 they become 15, 23 (from
		// 22.5) and 30.
		smallFont = new Font("Verdana",Font.PLAIN, Math.round(10 * (float) zoomVal));
		mediumFont = new Font("Verdana",Font.PLAIN, Math.round(15 * (float) zoomVal));
		largeFont = new Font("Verdana",Font.BOLD, Math.round(20 * (float) zoomVal));
	}
	
	private void sendZoomUpdates()
	{
		for(ZoomListiner z: zoomListiners)
		{
			z.zoom(this.zoomVal);
		}
	}

	public BufferedImage getCardBackground() {
		return cardBackground;
	}
	
	public BufferedImage getCardBackgroundFullSize() {
		return cardBackgroundFull;
	}
	
	private void initalizeBackgrounds()
	{
		try {
			// If the read fails, the stack trace is printed and cardBackgroundFull stays null,
			// which updateBackgrounds checks for.
			this.cardBackgroundFull = ImageIO.read(new File("data/graphics/Card_Background(small).png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Font getSmallFont() {
		return smallFont;
	}

	public Font getMediumFont() {
		return mediumFont;
	}

	public Font getLargeFont() {
		return largeFont;
	}
	
	/**
	 * These sizes ignore the zoom factor; the large one is 18, not the 20 that getLargeFont gives
	 * at factor 1.
	 */
	public Font getSmallFontFS()
	{
		return new Font("Verdana",Font.PLAIN, 10);
	}
	public Font getMediumFontFS()
	{
		return new Font("Verdana",Font.PLAIN, 15);
	}
	public Font getLargeFontFS()
	{
		return new Font("Verdana",Font.BOLD, 18);
	}
	
	public double getCurrentScaleFactor()
	{
		return this.zoomVal;
	}
	
	
	private void updateBackgrounds()
	{
		// The transform is updated even when there is no image, so it always matches zoomVal.
		this.backgroundScaleAx.setToScale(this.zoomVal, this.zoomVal);
		// Without a readable background image, cards are drawn without one.
		if(cardBackgroundFull == null) return;
		// Passing null as the destination makes the filter create a new image, so the full-size
		// original is never changed; at factor 0.5 each side is halved.
		this.cardBackground = new AffineTransformOp(this.backgroundScaleAx, AffineTransformOp.TYPE_BILINEAR).filter(cardBackgroundFull, null);
	}

}
