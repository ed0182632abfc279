/*
 * Checks the rules the screens rely on, one piece at a time: stack scoring and coins, stored
 * preferences, countdown timers, camera rumble, the rising platform and the body loader. Each test
 * first creates a full Game, so Game.res and Game.dbase are loaded, and gets its own Box2D world,
 * which tearDown disposes.
 */
package com.lorreria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cam.Rumble;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import containers.DBase;

import entities.Cat;
import entities.Platform;

import handlers.B2DVars.Color;
import handlers.B2DVars.Shape;
import handlers.BodyEditorLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import syviria.CCStack;
import syviria.Counter;
import syviria.Timer;
import syviria.TimerGhost;

/**
 * The rules and branches that the screens rest on.
 */
public class RulesTest extends HeadlessGame {
	private World world;

	@Before
	public void setUp() {
		create();
		// The platform test expects Platform.update alone to lift the body to about y 2 and hold
		// it there against this downward pull of 6.
		world = new World(new Vector2(0, -6f), true);
	}

	@After
	public void tearDown() {
		world.dispose();
	}

	private Body body(BodyDef.BodyType type, float x, float y) {
		BodyDef bdef = new BodyDef();
		bdef.type = type;
		bdef.position.set(x, y);
		return world.createBody(bdef);
	}

	private Cat cat(Color color, Shape shape) {
		// Every cat gets a static body at the origin and a zero vector, so only colour and shape
		// differ between pets.
		return new Cat(body(BodyDef.BodyType.StaticBody, 0, 0), new Vector2(), color, shape);
	}

	/** Adds the pets; true if every one was taken. */
	private boolean add(CCStack stack, Object... pets) {
		// Combined with &= rather than &&, so every pet is still added after one is refused.
		boolean ok = true;
		// pets alternates a Color and a Shape, so it needs an even length; an odd count throws
		// ArrayIndexOutOfBoundsException on the last index.
		for (int i = 0; i < pets.length; i += 2)
			ok &= stack.addCat(cat((Color) pets[i], (Shape) pets[i + 1]));
		return ok;
	}

	@Test
	public void stackScoresAlikeColourShapeAndDifferent() {
		Counter counter = new Counter(Game.res.getFont("purple"), 60);
		CCStack stack = new CCStack(counter);
		// Each full stack of four adds to the counter: all alike gives 6, one colour with four
		// shapes gives 4, one shape with four colours gives 4, and nothing alike gives 16, so the
		// total runs 6, 10, 14, 30.
		assertTrue(add(stack, Color.Red, Shape.Box, Color.Red, Shape.Box, Color.Red, Shape.Box, Color.Red, Shape.Box));
		assertEquals(6L, (long) counter.getPoints());
		assertTrue(add(stack, Color.Red, Shape.Box, Color.Red, Shape.Circle, Color.Red, Shape.Triangle, Color.Red, Shape.Pentagon));
		assertEquals(10L, (long) counter.getPoints());
		assertTrue(add(stack, Color.Red, Shape.Box, Color.Blue, Shape.Box, Color.Green, Shape.Box, Color.Gray, Shape.Box));
		assertEquals(14L, (long) counter.getPoints());
		assertTrue(add(stack, Color.Red, Shape.Box, Color.Blue, Shape.Circle, Color.Green, Shape.Triangle, Color.Gray, Shape.Pentagon));
		assertEquals(30L, (long) counter.getPoints());
	}

	@Test
	public void stackFailsAndClearsOnABreakingPetAndTakesCoinsAside() {
		Counter counter = new Counter(Game.res.getFont("purple"), 60);
		CCStack stack = new CCStack(counter);
		assertTrue(add(stack, Color.Red, Shape.Box, Color.Red, Shape.Circle));
		// After a red box and a red circle, the blue box is refused, and the pets so far score
		// nothing.
		assertFalse(add(stack, Color.Blue, Shape.Box));
		assertEquals(0L, (long) counter.getPoints());
		// cleared: four more alike score on their own
		assertTrue(add(stack, Color.Blue, Shape.Box, Color.Blue, Shape.Box, Color.Coin, Shape.Circle, Color.Blue, Shape.Box));
		// Only three blue boxes are stacked here, since the coin is set aside rather than stacked,
		// so the fourth blue box at the next line brings the 6 points.
		assertEquals(0L, (long) counter.getPoints());
		assertTrue(add(stack, Color.Blue, Shape.Box));
		assertEquals(6L, (long) counter.getPoints());
		// The coin is counted by the stack and also stored in Game.dbase, which clearPreferences
		// emptied before this test, so both read exactly 1.
		assertEquals(1, stack.getEarnedCoins());
		assertEquals(1, Game.dbase.getMoney());
	}

	@Test
	public void dbaseHighScoreOnlyRisesMoneyAndFirstRun() {
		Gdx.app.getPreferences("4cats").clear();
		DBase dbase = new DBase("4cats");
		assertTrue(dbase.firstTime());
		// A lower score never replaces the stored best: 10 then 5 leaves 10, while 12 replaces it.
		dbase.saveHighScore(10);
		dbase.saveHighScore(5);
		assertEquals(10, dbase.getHighScore());
		dbase.saveHighScore(12);
		assertEquals(12, dbase.getHighScore());
		dbase.addMoney(3);
		dbase.decMoney(2);
		// 3 added minus 2 taken from a cleared start leaves 1.
		assertEquals(1, dbase.getMoney());
		// A new DBase over the same preferences reads the saved flag back, so firstTime turns
		// false.
		dbase.save("firstTime", true);
		assertFalse(new DBase("4cats").firstTime());
	}

	@Test
	public void timersCountDownAndFinishOnce() {
		TimerGhost ghost = new TimerGhost();
		// With start(2) and steps of 0.5, 0.5 and 1, the elapsed time reaches 2 on the third step,
		// the only call that returns true; later calls return false and the timer stays disabled.
		ghost.start(2);
		assertFalse(ghost.update(0.5f));
		assertFalse(ghost.update(0.5f));
		assertTrue(ghost.isEnabled());
		assertTrue(ghost.update(1));
		assertFalse(ghost.update(1));
		assertFalse(ghost.isEnabled());

		Timer timer = new Timer(body(BodyDef.BodyType.StaticBody, 1, 1), "block", "white", 3, 80, 30, 30);
		timer.start(1);
		// With start(1), the first one-second update already shows "0" but returns false; the
		// finish is reported on the next update, and only once.
		assertFalse(timer.update(1));
		assertEquals("0", timer.getText());
		assertTrue(timer.update(1));
		assertFalse(timer.update(1));
		assertFalse(timer.isEnabled());
	}

	@Test
	public void rumbleShakesForItsTimeThenRecentres() {
		Rumble rumble = new Rumble();
		// Before rumble is called, tick reports nothing.
		assertFalse(rumble.tick(0.5f, game));
		rumble.rumble(25, 1);
		// The shake is still going at 0.5 s with the camera off centre; by 1.1 s tick returns true
		// once, and the next tick returns false with the camera recentred.
		assertFalse(rumble.tick(0.5f, game));
		assertFalse(game.camOnCenter());
		assertTrue(rumble.tick(0.6f, game));
		assertFalse(rumble.tick(0.1f, game));
		assertTrue(game.camOnCenter());
	}

	@Test
	public void platformIsHeldUpAndJudgedByItsHeight() {
		// A box 3.58 wide and 0.4 high (half-extents 1.79 and 0.2) centred at x 1.81, spanning the
		// 3.6 m width used by tapWorld.
		Body b = body(BodyDef.BodyType.DynamicBody, 1.81f, 1f);
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(1.79f, 0.2f);
		b.createFixture(shape, 0);
		Platform platform = new Platform(b, "purple");
		// Three seconds of 60 Hz steps with update called before each one; the body must never
		// pass y 2.1 while rising and must settle within 0.05 of y 2.
		for (int i = 0; i < 180; i++) {
			platform.update();
			world.step(1 / 60f, 6, 2);
			assertTrue(b.getPosition().y < 2.1f);
		}
		assertEquals(2, b.getPosition().y, 0.05f);
		assertTrue(platform.higherThan());
		assertTrue(platform.higherThan(150));
		assertFalse(platform.higherThan(250));
		// Moved to y -0.3, the no-argument check turns false.
		b.setTransform(1.81f, -0.3f, 0);
		assertFalse(platform.higherThan());
	}

	@Test
	public void bodyLoaderScalesFixturesAndOrigin() throws Exception {
		// The JSON goes to a temporary file so the loader reads it through a FileHandle like any
		// asset.
		FileHandle file = new FileHandle(java.io.File.createTempFile("body", ".json"));
		file.writeString("{\"rigidBodies\":[{\"name\":\"main\",\"origin\":{\"x\":0.5,\"y\":0.25},"
				+ "\"polygons\":[[{\"x\":0,\"y\":0},{\"x\":1,\"y\":0},{\"x\":0,\"y\":1}]],"
				+ "\"circles\":[{\"cx\":0.5,\"cy\":0.5,\"r\":0.25}]}]}", false);
		BodyEditorLoader loader = new BodyEditorLoader(file);
		Body b = body(BodyDef.BodyType.DynamicBody, 0, 0);
		FixtureDef fd = new FixtureDef();
		fd.friction = 0.2f;
		// Scale 0.6 turns picture units into metres: vertex (1, 0) gets length 0.6, circle centre
		// (0.5, 0.5) becomes (0.3, 0.3), radius 0.25 becomes 0.15 and origin (0.5, 0.25) becomes
		// (0.3, 0.15).
		loader.attachFixture(b, "main", fd, 0.6f);
		// One polygon plus one circle gives two fixtures, and the test expects the polygon at
		// index 0.
		assertEquals(2, b.getFixtureList().size);
		Vector2 v = new Vector2();
		((PolygonShape) b.getFixtureList().get(0).getShape()).getVertex(1, v);
		assertEquals(0.6f, v.len(), 1e-5f);
		CircleShape circle = (CircleShape) b.getFixtureList().get(1).getShape();
		assertEquals(0.15f, circle.getRadius(), 1e-5f);
		assertEquals(new Vector2(0.3f, 0.3f), circle.getPosition());
		// The friction set once on the shared FixtureDef reaches every fixture.
		for (Fixture f : b.getFixtureList())
			assertEquals(0.2f, f.getFriction(), 0);
		assertEquals(new Vector2(0.3f, 0.15f), loader.getOrigin("main", 0.6f));

		// the four shapes that Play drops each fit the 0.6 m picture
		for (String name : new String[] {"smooth_box", "smooth_pentagon", "smooth_triangle", "circle"}) {
			Body pet = body(BodyDef.BodyType.DynamicBody, 0, 0);
			new BodyEditorLoader(Gdx.files.internal("res/" + name + ".json")).attachFixture(pet, "main", new FixtureDef(), 0.6f);
			// Each asset must give exactly one fixture that holds (0.3, 0.3), the middle of the
			// square, and leaves out a point just above 0.6.
			assertEquals(1, pet.getFixtureList().size);
			assertTrue(pet.getFixtureList().first().testPoint(0.3f, 0.3f));
			assertFalse(pet.getFixtureList().first().testPoint(0.3f, 0.61f));
		}
	}
}
