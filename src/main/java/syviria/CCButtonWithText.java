/*
 * Adds a text label over a CCButton, drawn in a keyed font scaled to the wanted size. setText
 * measures the label at that scale so that draw can centre it horizontally on the body.
 */
package syviria;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.lorreria.Game;

import handlers.B2DVars;

public class CCButtonWithText extends CCButton {

	private float heightOfText;
	private float widthOfText;
	private BitmapFont font;

	private String text;
	private float sizeOfText;

	public CCButtonWithText(Body body, String keyOfPic, String keyOfFont,
			String text, float sizeOfText, float width, float height) {
		super(body, keyOfPic, width, height);
		font = Game.res.getFont(keyOfFont);
		this.text = text;
		this.sizeOfText = sizeOfText;
		setText(String.valueOf(text));
	}

	@Override
	public void draw(SpriteBatch sb) {
		super.draw(sb);
		// The scale is set again on every draw: with sizeOfText 30 and a base of 60, both axes
		// become 0.5.
		font.getData().scaleX = sizeOfText / B2DVars.startSizeOfText;
		font.getData().scaleY = sizeOfText / B2DVars.startSizeOfText;
		// x centres the measured width on the body. y lifts the text above the body centre by the
		// measured height divided by the scale.
		font.draw(sb,
				text + "",
				body.getPosition().x * 2 * B2DVars.PPM - widthOfText / 2, body
						.getPosition().y * 2 * B2DVars.PPM + heightOfText
						/ font.getData().scaleY);

	}

	/**
	 * Use this to change the label, because it recomputes the width and height that draw depends
	 * on.
	 */
	public void setText(String text) {
		this.text = text;
		font.getData().scaleX = sizeOfText / B2DVars.startSizeOfText;
		font.getData().scaleY = sizeOfText / B2DVars.startSizeOfText;
		GlyphLayout glyphLayout = new GlyphLayout();
		glyphLayout.setText(font, this.text);
		widthOfText = glyphLayout.width;
		heightOfText = glyphLayout.height;
		glyphLayout.reset();
	}

	public String getText() {
		return text;
	}

}
