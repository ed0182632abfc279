package com.lorreria;

import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;

import handlers.GameStateManager;
import handlers.InputProcessor;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.mockito.stubbing.Answer;

/**
 * Runs the real Game on libGDX's headless backend: a GL mock, a 720 x 1280 screen at 60 frames a
 * second, taps through handlers.InputProcessor and frames through Game.render.
 */
public abstract class HeadlessGame {
	/**
	 * The splash is still on top after 290 frames and gone by 320, about 5.3 s at 60 frames a
	 * second.
	 */
	protected static final int SPLASH_FRAMES = 320;
	protected final List<String> requests = new ArrayList<String>();
	protected final InputProcessor input = new InputProcessor();
	protected Game game;

	@BeforeClass
	public static void boot() {
		// The application and the mocks are built once and shared by every test class in the run.
		if (Gdx.app != null)
			return;
		new HeadlessApplication(new ApplicationAdapter() {});
		GL20 gl = mock(GL20.class);
		// Non-zero handles, so libGDX takes the shaders, programs and buffers as created.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenBuffer()).thenReturn(1);
		// Writes 1 into the status buffer (argument 2), so every compile and link reports success.
		Answer<Void> ok = inv -> {
			((IntBuffer) inv.getArgument(2)).put(0, 1);
			return null;
		};
		doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		// Set after HeadlessApplication is built, since it installs its own Gdx.graphics.
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		// 720 by 1280 pixels over a 3.6 by 6.4 m world is 200 pixels a metre, as tapWorld assumes.
		when(graphics.getWidth()).thenReturn(720);
		when(graphics.getHeight()).thenReturn(1280);
		// A fixed delta makes frame counts times: 60 frames are one second.
		when(graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.graphics = graphics;
	}

	@Before
	public void clearPreferences() {
		// The same preferences the game uses, emptied so no test sees another's money, scores or
		// flags.
		Preferences prefs = Gdx.app.getPreferences("4cats");
		prefs.clear();
		prefs.flush();
	}

	/** Creates the game as Game.main does, with a handler that records each request. */
	protected Game create() {
		game = new Game(new IActivityRequestHandler() {
			public void showAdMob(boolean show) { requests.add("banner " + show); }
			public void showOrLoadInterstital(boolean show) { requests.add("interstitial " + show); }
			public void shareScore(String title, String message) { requests.add("share " + title + ": " + message); }
			public void perexod() { requests.add("perexod"); }
		});
		game.create();
		return game;
	}

	/** Starts a later run and lets the splash hand over to the menu. */
	protected void startAtMenu() {
		// A stored firstTime marks a later run, so the splash hands over to the menu and not to
		// the how-to-play.
		Gdx.app.getPreferences("4cats").putBoolean("firstTime", true).flush();
		create();
		frames(SPLASH_FRAMES);
	}

	protected void frames(int n) {
		for (int i = 0; i < n; i++)
			game.render();
	}

	/** A press and a release a frame apart, at screen pixels from the top left. */
	protected void tap(float x, float y) {
		// Press and release land on separate frames, so isPressed and isReleased each hold for one
		// render.
		input.touchDown((int) x, (int) y, 0, 0);
		game.render();
		input.touchUp((int) x, (int) y, 0, 0);
		game.render();
	}

	/** A tap on a world point in metres (3.6 by 6.4, y up). */
	protected void tapWorld(Vector2 p) {
		// The y axis is flipped: the world point (1.8, 3.2) is tapped at pixel (360, 640).
		tap(p.x * 200, (6.4f - p.y) * 200);
	}

	protected GameStateManager gsm() {
		return get(game, "gsm");
	}

	protected int top() {
		return gsm().whatState();
	}

	@SuppressWarnings("unchecked")
	protected static <T> T get(Object o, String name) {
		// Walks the superclasses, since fields such as gsm may be declared on a parent class.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}
}
