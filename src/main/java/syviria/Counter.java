/*
 * Holds a running point total and draws it centred near the top of a 720-pixel-wide screen.
 */
package syviria;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import handlers.B2DVars;

public class Counter {
	private long points;
	private BitmapFont font;
	private float sizeOfText;
	private GlyphLayout glyphLayout;
	private float widthOfText;
	private float heightOfText;

	public Counter(BitmapFont font, float sizeOfText) {
		points = 0;
		this.font = font;
		this.sizeOfText = sizeOfText;
		// The layout is created once and reused, and draw measures the current text again each
		// time.
		this.glyphLayout = new GlyphLayout();
		glyphLayout.setText(font,
				"0");
		widthOfText = glyphLayout.width;
		heightOfText = glyphLayout.height;
	}

	public void addPoints(int points)

	{
		this.points += points;
	}

	/**
	 * Returns the total boxed as a Long.
	 */
	public Long getPoints() {
		return points;
	}

	public void draw(SpriteBatch sb)

	{
		String text = String.valueOf(points);
		// The font is scaled first and the text measured after, so the text is centred on x = 360
		// and drawn at y = 1255.
		font.getData().scaleX = sizeOfText / B2DVars.startSizeOfText;
		font.getData().scaleY = sizeOfText / B2DVars.startSizeOfText;
		glyphLayout.setText(font, text);
		widthOfText = glyphLayout.width;
		heightOfText = glyphLayout.height;
		font.draw(sb, text, 360 - widthOfText / 2, 1255);
	}

	public void setPoints(int points) {
		this.points = points;
	}
}
