/*
 * Holds shared constants and enums: pixels per metre, state ids, the base font size, the
 * preferences name, and the piece colours, shapes and match kinds.
 */
package handlers;

public class B2DVars {

	public static final float PPM = 100;

	public static final int SPLASH = 356029103, MENU = 83774392,
			AD = 517291311, PLAY = 388031654, LEVEL_SELECT = -9238732,
			SHOP = 83124122, QUESTION = 912274622, PAUSE = 388031690;

	/**
	 * Base font size, and it is not final. A text scale is the wanted size divided by this value,
	 * so 30 / 60 = 0.5.
	 */
	public static float startSizeOfText = 60;
	public static final String DBase = "4cats";

	public enum Color {
		Red, Gray, Blue, Green, Coin
	}

	public enum Shape {
		Triangle, Box, Pentagon, Circle
	}

	public enum Sign {
		Color, Shape, Different, None, All
	}

	/**
	 * Gives the lowercase names used in texture keys. A null argument gives null, and so does
	 * Color.Coin in the colour overload.
	 */
	public static String toString(Shape shape) {
		return shape == Shape.Triangle ? "triangle" : shape == Shape.Box ? "box"
				: shape == Shape.Pentagon ? "pentagon" : shape == Shape.Circle ? "circle"
						: null;
	}

	public static String toString(Color color) {
		return color == Color.Blue ? "blue" : color == Color.Gray ? "gray"
				: color == Color.Green ? "green" : color == Color.Red ? "red"
						: null;
	}
}
