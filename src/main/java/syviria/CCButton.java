/*
 * A textured button tied to a Box2D body. It draws centred on the body at a set transparency,
 * finds taps by testing a point against the body's first fixture, and keeps an on/off flag that
 * flips on each hit. Sizes passed to the constructor are doubled.
 */
package syviria;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.lorreria.Game;

import handlers.B2DVars;

public class CCButton {
	private Sprite sprite;
	protected Body body;
	private Texture tex;
	protected float width, height;
	private  boolean switcher;
	private float alpha;

	public CCButton(Body body, String key, float width, float height) {
		this.body = body;
		tex = Game.res.getTexture(key);
		tex.setFilter(Texture.TextureFilter.MipMapLinearLinear,
				Texture.TextureFilter.Linear);
		// The stored size is twice the argument, so width 100 is drawn 200 pixels wide.
		this.width = width * 2;
		this.height = height * 2;
		switcher = false;
		alpha = 1f;
	}

	public void draw(SpriteBatch sb) {
		// The batch tint is changed for this one draw. Its alpha is set back to 1 afterwards and
		// the colour channels are kept.
		Color c = sb.getColor();
		sb.setColor(c.r, c.g, c.b, alpha);
		sb.draw(tex, body.getPosition().x * 2 * B2DVars.PPM - width / 2, body
				.getPosition().y * 2 * B2DVars.PPM - height / 2, width, height);
		sb.setColor(c.r, c.g, c.b, 1f);
	}

	public boolean isClicked(float x, float y, Game game) {
		// Screen pixels become world metres: divide by PPM and by 2, scale by the game's
		// screen-to-world ratio, and flip y against a height of 6.4 metres (1280 / 200).
		if (body.getFixtureList().first()
				.testPoint(x / B2DVars.PPM / 2 * game.screenToWorldX(),
						6.4f - y / B2DVars.PPM / 2 * game.screenToWorldY())) {
			// A hit flips the toggle and plays the click effect before returning true.
			reSwitch();
			Game.dbase.getSounder().smallSound("click");
			return true;
		}
		return false;
	}

	public boolean getSwitcher() {
		return switcher;
	}

	public void reSwitch() {
		if (switcher) {
			switcher = false;
		} else {
			switcher = true;
		}
	}

	public void setPicture(String key) {
		tex = Game.res.getTexture(key);
		tex.setFilter(Texture.TextureFilter.MipMapLinearLinear,
				Texture.TextureFilter.Linear);
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
	public float getAlpha() {
		return alpha;
	}
	public void setWidth(float width) {
		this.width = width;
	}

	public void setHeight(float height) {
		this.height = height;
	}
	public Body getBody() {
		return body;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
