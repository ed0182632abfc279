/*
 * Animates a CCButton's drawn size as a bubble that grows and then settles. Each update grows the
 * size by toAdd until it reaches 1.15 times the end size, then shrinks it by half that step down
 * to the end size and stops. The end size is four times the body size passed in, and the button's
 * body is a static sensor box.
 */
package syviria;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import handlers.B2DVars;

public class BubbleBtn {

	private enum State {
		increase, decrease, stop
	}

	private boolean increase;
	private float startHeight, startWidth, endHeight, endWidth, curHeight,
			curWidth;
	private State state;
	private float toAdd;
	private CCButton btn;

	public BubbleBtn(String keyToPic, float widthOfBody, float heightOfBody,
			float startWidth, float startHeight, float x, float y,
			float toAdd, World world)

	{
		this.startHeight = startHeight;
		this.startWidth = startWidth;
		// End size is four times the body size, so heightOfBody 50 gives 200.
		this.endHeight = 4.f * heightOfBody;
		this.endWidth = 4.f * widthOfBody;
		this.curHeight = startHeight;
		this.curWidth = startWidth;
		this.state = State.increase;
		this.toAdd = toAdd;
		btn = createButton(world, keyToPic, widthOfBody, heightOfBody,
				startWidth, startHeight, x, y);

	}
	public CCButton getBtn() {
		return btn;
	}

	/**
	 * dt is not used. Each call moves the size by a fixed toAdd, so the speed depends on how often
	 * update is called.
	 */
	public void update(float dt)

	{
		if (state == State.increase) {
			inc();
		} else if (state == State.decrease) {
			dec();
		}
	}

	private void dec() {
		if (curWidth > endWidth) {
			if (curWidth - toAdd < endWidth)
				curWidth = endWidth;
			else
				curWidth -= toAdd;
			btn.setWidth(curWidth);
		}
		if (curHeight > endHeight) {
			if (curHeight - toAdd < endHeight)
				curHeight = endHeight;
			else
				curHeight -= toAdd;
			btn.setHeight(curHeight);
		}
		// The state stops only when both sizes sit on the end values, which the clamps above
		// ensure.
		if ((curWidth == endWidth) & (curHeight == endHeight))
			state = State.stop;
	}

	private void inc() {
		// Each dimension is clamped to the peak. With endWidth 200 the peak is 230, so from 225 a
		// step of 10 lands on 230.
		if (curWidth < endWidth * 1.15f) {
			if (curWidth + toAdd > endWidth * 1.15f)
				curWidth = endWidth * 1.15f;
			else
				curWidth += toAdd;
			btn.setWidth(curWidth);
		}
		if (curHeight < endHeight * 1.15f) {
			if (curHeight + toAdd > endHeight * 1.15f)
				curHeight = endHeight * 1.15f;
			else
				curHeight += toAdd;
			btn.setHeight(curHeight);
		}
		// Both dimensions must reach the peak before the direction turns, and the step is halved
		// for the shrink phase. Exact float equality holds because the clamp assigns the same
		// expression.
		if ((curWidth == endWidth * 1.15f) & (curHeight == endHeight * 1.15f))
			{
				state = State.decrease;
				toAdd /= 2.f;
			}
	}

	private CCButton createButton(World world, String keyToPic,
			float widthOfBody, float heightOfBody, float startWidth,
			float startHeight, float x, float y)

	{
		BodyDef bdef = new BodyDef();
		// The pixel position is converted to metres. setAsBox takes half-extents, so the sensor
		// box spans twice widthOfBody in metres.
		bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);
		bdef.type = BodyDef.BodyType.StaticBody;
		Body body = world.createBody(bdef);
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(widthOfBody / B2DVars.PPM, heightOfBody
				/ B2DVars.PPM);
		FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;
		fdef.isSensor = true;
		body.createFixture(fdef);
		// CCButton doubles these sizes again, so before any update the button is drawn at four
		// times the start size.
		return new CCButton(body, keyToPic, startWidth * 2,
				startHeight * 2);
	}

}
