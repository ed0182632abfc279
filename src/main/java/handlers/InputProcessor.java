/*
 * Each touch event copies its pixel position into Input and sets Input.down, true on press and
 * drag and false on release; returning true marks the event handled.
 */
package handlers;

import com.badlogic.gdx.InputAdapter;

/**
 * Hands the touches from libGDX on to Input.
 */
public class InputProcessor extends InputAdapter {

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		Input.x = x;
		Input.y = y;
		Input.down = true;
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		Input.x = x;
		Input.y = y;
		Input.down = true;
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		Input.x = x;
		Input.y = y;
		Input.down = false;
		return true;
	}
}
