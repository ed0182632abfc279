package handlers;

/**
 * The touch as the states read it: position in screen pixels from the top left, and whether it
 * went down or up on this frame.
 */
public class Input {
	public static float x;
	public static float y;

	// Set by InputProcessor.
	static boolean down;
	private static boolean pdown;

	public static boolean isPressed() {
		// True for one frame only, as long as update runs once a frame after the states have read
		// the touch.
		return down && !pdown;
	}

	public static boolean isReleased() {
		return !down && pdown;
	}

	/**
	 * This frame becomes the last frame.
	 */
	public static void update() {
		pdown = down;
	}
}
