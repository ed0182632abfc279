/*
 * A 720x80 textured platform on a Box2D body. Each update pushes the body upward while it is at or
 * below 2 metres and snaps it back to exactly 2 when it rises above.
 */
package entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.lorreria.Game;

import handlers.B2DVars;

public class Platform {
	private Body body;
	private Texture tex;
	private float width, height;

	public Platform(Body body, String color) {

		this.body = body;
		tex = Game.res.getTexture(color);
		tex.setFilter(Texture.TextureFilter.MipMapLinearLinear,
				Texture.TextureFilter.Linear);
		width = 720;
		height = 80;
	}

	public void draw(SpriteBatch sb) {
		sb.draw(tex, body.getPosition().x * B2DVars.PPM - width / 4 - 1,
				body.getPosition().y * 2 * B2DVars.PPM - height / 2,
				width, height);
	}

	public void update() {
		// The force grows with the gap below 2: at y = 1.5 it is (0.5 / 0.1 * 1.5) + 10 = 17.5,
		// and at y = 2 it is 10. Above 2 the body is placed at y = 2 with angle 0.
		if (body.getPosition().y <= 2.0f)
			body.applyForceToCenter(0,
					((2 - body.getPosition().y) / 0.1f * 1.5f) + 10,
					false);
		else
			body.setTransform(
					new Vector2(body.getPosition().x, 2.0f) , 0);
	}

	public boolean higherThan(float a) {

		// a is in pixels, and dividing by PPM turns it into metres before the comparison.
		return body.getPosition().y >= a / B2DVars.PPM;
	}

	public boolean higherThan() {

		return body.getPosition().y >= -0.2f;
	}
}
