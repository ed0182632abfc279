/*
 * Draws a 720x1280 background. Only the colour name WHITE assigns a texture, and any other name
 * leaves the region without one.
 */
package syviria;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lorreria.Game;

import java.util.ArrayList;

public class CCBackGround {
	private TextureRegion backGround;
	private ArrayList<TextureRegion> rObjects;

	public CCBackGround(String color)

	{
		backGround = new TextureRegion();
		rObjects = new ArrayList<TextureRegion>();
		if (color.equals("WHITE"))
			backGround.setRegion(Game.res.getTexture("white"));
	}

	/**
	 * Called once per frame but changes nothing.
	 */
	public void update(float dt)

	{

	}

	public void draw(SpriteBatch sb)

	{
		sb.draw(backGround, 0, 0, 720, 1280);
	}

}
