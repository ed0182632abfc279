/*
 * A game piece on a Box2D body, with a colour and a shape, drawn from one texture chosen at
 * construction. A coin uses the coin texture. Any other piece uses a key made of the current pet,
 * the shape name and the colour name, so cat, Box and Red give "catboxred". It draws either
 * rotated at its body position or at a given screen spot without rotation.
 */
package entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.lorreria.Game;

import handlers.B2DVars;

public class Cat {
	private Body body;
	private B2DVars.Shape shape;
	private B2DVars.Color color;
	private Vector2 ModelOrigin;
	private TextureRegion tex;
	private float width, height;

	public Cat(Body body, Vector2 ModelOrigin, B2DVars.Color color, B2DVars.Shape shape)

	{
		this.body = body;
		this.shape = shape;
		this.color = color;
		this.ModelOrigin = ModelOrigin;
		Texture tex = getTexture(color, shape);
		tex.setFilter(Texture.TextureFilter.MipMapLinearLinear,
				Texture.TextureFilter.Linear);
		this.tex = new TextureRegion();
		this.tex.setRegion(tex);
		// Fixed 120-pixel size used by the in-world draw. The other draw overload takes its own
		// size.
		width = 120;
		height = 120;

	}

	public void draw(SpriteBatch sb)
	{
		// The body position is in metres, and multiplying by 2 * PPM (200) gives pixels, so x =
		// 1.5 draws at 300.
		sb.draw(tex, body.getPosition().x * 2 * B2DVars.PPM,
				body.getPosition().y * 2 * B2DVars.PPM, ModelOrigin.x,
				ModelOrigin.y, width, height, 1, 1, body.getTransform().getOrientation().angle());

	}

	public void draw(SpriteBatch sb, int x, int y, int width, int height)

	{
		sb.draw(tex, x, y, ModelOrigin.x,
				ModelOrigin.y, width, height, 1, 1, 0);
	}

	private Texture getTexture(B2DVars.Color color, B2DVars.Shape shape)

	{
		return B2DVars.Color.Coin == color ? Game.res.getTexture("coin")
				: Game.res.getTexture(Game.dbase.getCurrentPet()
						+ B2DVars.toString(shape) + B2DVars.toString(color));
	}

	public B2DVars.Shape getShape() {
		return shape;
	}

	public B2DVars.Color getColor() {
		return color;
	}
	public Body getBody() {
		return body;
	}
}
