/*
 * Plays a frame animation at a Box2D body's position. Frames are textures named link plus 1
 * through count, loaded in that order and shown with a fixed delay each. Each render call adds the
 * frame delta to the elapsed time and draws the current frame centred on the body until the
 * animation reports it has finished.
 */
package handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.lorreria.Game;

public class SmartSprite {
	protected Animation<TextureRegion> animation;
	protected float elapsedTime;
	protected Body body;
	protected float width;
	protected float  height;
	private Vector2 ModelOrigin;

	public SmartSprite(Body body, String link, Vector2 ModelOrigin, int count, float width, float height, float delay) {

		this.body = body;
		setAnimation(getSprites(link, count), delay);
		this.width = width;
		this.height = height;
		this.ModelOrigin = ModelOrigin;

	}

	private TextureRegion[] getSprites(String link, int count) {
		TextureRegion[] toReturn = new TextureRegion[count];

		// Keys start at 1, so link "boom" with count 3 loads boom1, boom2 and boom3 into slots 0
		// to 2.
		for (int i = 1; i <= count; i++) {
			Texture texture = Game.res.getTexture(link + String.valueOf(i));
			texture.setFilter(Texture.TextureFilter.MipMapLinearLinear,
					Texture.TextureFilter.Linear);
			toReturn[i - 1] = new TextureRegion();
			toReturn[i - 1].setRegion(texture);
		}

		return toReturn;
	}

	protected void setAnimation(TextureRegion[] sprites, float delay) {
		this.animation = new Animation<TextureRegion>(delay , sprites);
	}

	public void render(SpriteBatch sb) {
		// Time advances even on calls that draw nothing.
		elapsedTime += Gdx.graphics.getDeltaTime();
		// A looping frame is requested, but drawing stops once isFinished is true, which happens
		// after count * delay seconds. The animation therefore shows one pass.
		if (!isFinished())
			sb.draw(animation.getKeyFrame(elapsedTime, true), body
					.getPosition().x * 2 * B2DVars.PPM - width / 2, body
					.getPosition().y * 2 * B2DVars.PPM - height / 2, width,
					height);
	}

	/**
	 * Uses the non-looping finish test, which is true once the elapsed time passes the last frame.
	 */
	public boolean isFinished() {
		return animation.isAnimationFinished(elapsedTime);
	}

	public Body getBody() {
		return body;
	}

	public Vector2 getPosition() {
		return body.getPosition();
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
