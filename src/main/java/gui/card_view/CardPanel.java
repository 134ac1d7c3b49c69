/*
 * Shows one card as a name field, a word-wrapped description and a square picture drawn over the
 * shared card background. Every child is placed with absolute bounds computed as a base position
 * times the scale factor, so the whole layout grows and shrinks together. The constructor builds
 * the children and then applies the current zoom factor, so a card created after zooming already
 * matches. Each zoom call runs update to resize and refont, then the superclass zoom to revalidate
 * and repaint.
 */
package gui.card_view;

import deck.Card;

import gui.ZoomController;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class CardPanel extends DeckablePanel{

	private static final long serialVersionUID = -4859362865208282308L;
	
	private BufferedImage img;
	private Card card;
	private int baseWidth;
	private int baseHeight;
	
	JTextArea descriptionField;
	JTextField nameField;
	
	private ImageIcon icon;
	private JLabel image;
	
	
	private float currentScale;
	
	public CardPanel(Card cardInfo) {
		super(cardInfo);
		this.card = cardInfo;
		this.init();
	}
	
	private void init()
	{
		// The base card size at factor 1; update multiplies both by the scale factor.
		baseWidth = 250;
		baseHeight = 350;
		this.setOpaque(false);
		
		// No layout manager, so the setBounds calls in update decide where each child sits.
		this.setLayout(null);
		
		nameField = new JTextField();
		nameField.setOpaque(false);
		nameField.setEditable(false);
		nameField.setText(card.getName());
		nameField.setBorder(new EmptyBorder(3,3,3,3));
		
		
		descriptionField = new JTextArea();
		descriptionField.setBackground(this.getBackground());
		descriptionField.setEditable(false);
		descriptionField.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		descriptionField.setText(card.getShortDescription());
		descriptionField.setLineWrap(true);
		descriptionField.setWrapStyleWord(true);
		descriptionField.setOpaque(false);
		
		try {
			this.img = ImageIO.read(new File("data/sample_tank_engine.png"));
		} catch (IOException e) {
			// If reading fails, a blank 200 by 200 image is used so the scaling below always has
			// an image to work on.
			this.img = new BufferedImage(200,200,BufferedImage.TYPE_INT_RGB);
			e.printStackTrace();
		}
		
		int rescaleSquare = 145;
		
		this.icon = new ImageIcon(this.img);
		icon = new ImageIcon(icon.getImage().getScaledInstance(rescaleSquare, rescaleSquare, java.awt.Image.SCALE_SMOOTH));
		
		// nameField is added in update, which runs on every zoom; adding it again there is
		// harmless because Swing first removes a component from its current parent.
		this.add(descriptionField);
		// Only children present at this point, here just the description area, get this panel's
		// mouse listener; the image label and name field are added afterwards.
		this.addMouseListiners();
		
		image = new JLabel();
		this.image.setIcon(icon);
		this.image.setBounds(50, 50 + 11, 150, 150);
		this.add(image);
		
		zoom(ZoomController.getZoomController().getCurrentScaleFactor());
	}
	
	private void update(float scaleFactor)
	{
		this.currentScale = scaleFactor;
		
		this.setLayout(null);
		
		// At factor 1.5 the card becomes 375 by 525.
		this.setPreferredSize(new Dimension(Math.round(this.baseWidth * scaleFactor), Math.round(this.baseHeight * scaleFactor)));
		this.setSize(Math.round(this.baseWidth * scaleFactor), Math.round(this.baseHeight * scaleFactor));
		
		
		nameField.setBounds(Math.round(25 * scaleFactor), Math.round(10 * scaleFactor), Math.round(195 * scaleFactor), Math.round(50 * scaleFactor));
		nameField.setFont(ZoomController.getZoomController().getMediumFont());
		
		this.add(nameField);
		

		descriptionField.setFont(ZoomController.getZoomController().getSmallFont());
		// The description height is the base height minus 280, i.e. 70 at factor 1; at 1.5 it is
		// 105 high starting at y 338 (337.5 rounded).
		descriptionField.setBounds(Math.round(15 * scaleFactor), Math.round(225 * scaleFactor), Math.round(220 * scaleFactor), Math.round((this.baseHeight - 280) * scaleFactor));
		
		int rescaleSquare = Math.round(145 * scaleFactor);
		
		// The picture stays square; at factor 0.8 it is 116 pixels a side.
		this.image.setBounds(Math.round(50 * scaleFactor), Math.round(61 * scaleFactor), rescaleSquare, rescaleSquare);
		
		// The icon is rescaled from the original image each time rather than from the previous
		// icon, so repeated zooms do not lose quality.
		this.icon = new ImageIcon(this.img);
		icon = new ImageIcon(icon.getImage().getScaledInstance(rescaleSquare, rescaleSquare, java.awt.Image.SCALE_SMOOTH));
		
		this.image.setIcon(icon);
		
		// At exactly factor 1 the fixed-size fonts replace the zoomed ones set above.
		if(scaleFactor == 1)
		{
			nameField.setFont(ZoomController.getZoomController().getMediumFontFS());
			descriptionField.setFont(ZoomController.getZoomController().getSmallFontFS());
		}
		
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
		// At factor 1 the original image is drawn unscaled; at any other factor the copy
		// ZoomController scaled is drawn.
		if(this.currentScale == 1)
		{
			g.drawImage(ZoomController.getZoomController().getCardBackgroundFullSize(), 0, 0, null);
		}
		else 
		{
			g.drawImage(ZoomController.getZoomController().getCardBackground(), 0, 0, null);
		}
		
		// The background is drawn first, so the children painted after this method appear on top
		// of it.
		super.paintComponent(g);
	}
	
	@Override
	public void zoom(double zoomFactor) {
		this.update((float) zoomFactor);
		// Resizing happens before the superclass revalidates and repaints, so those work on the
		// new bounds.
		super.zoom(zoomFactor);
	}

}
