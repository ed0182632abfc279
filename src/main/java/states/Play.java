/*
 * Runs one round of the falling-pets game. A pet body with a random shape and colour is spawned
 * every half second above a dynamic platform that sits between two walls. Tapping a pet moves it
 * onto the stack, and the round ends when the stack refuses a pet or platform.higherThan() returns
 * false. stateOfPlay decides what update and render do: loose() enters Shake, the end of the
 * rumble switches to Loose, and the pause countdown returns to Play. Cats and tap effects are
 * removed in update from index lists that are filled in handleInput and render, and layout sizes
 * given in pixels of a 360x640 view are divided by B2DVars.PPM to get world units.
 */
package states;

import cam.Rumble;
import cam.SmartCamera;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.lorreria.Game;

import entities.Cat;
import entities.Platform;

import handlers.B2DVars;
import handlers.BodyEditorLoader;
import handlers.GameStateManager;
import handlers.Input;
import handlers.SmartSprite;

import syviria.CCBackGround;
import syviria.CCButton;
import syviria.CCButtonWithText;
import syviria.CCStack;
import syviria.Counter;
import syviria.Text;
import syviria.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Play extends GameState {
	
    /**
     * Wraps the dynamic plank built by createPlatform; while in Play, update calls loose() once
     * its higherThan check is false.
     */
    private Platform platform;

	/**
	 * Box2D world with gravity -6 on y; besides the pets and platform it holds static sensor
	 * bodies that only place UI elements, so pets pass through them.
	 */
	private World world;
	private Box2DDebugRenderer b2dr;
	
	private Array<Cat> cats;
	/**
	 * Indices into cats queued by handleInput and applied in update only after world.step.
	 */
	private ArrayList<Integer> catsToRemove;
	private Array<SmartSprite> taps;
	/**
	 * Indices of finished tap effects, gathered by render and removed by update.
	 */
	private ArrayList<Integer> tapsToRemove;
	
	/**
	 * Seconds collected toward the next pet spawn, drained in 0.5 s steps.
	 */
	private float accum;
	
	private BitmapFont font;
	private Counter counter;
	private CCStack stack;
	private CCBackGround backGround;
	private Timer timer;
	private HashMap<String, CCButton> btns;
	private HashMap<String, Text> looseBtns;
	private CCButton grayBackground;
	
	private SmartCamera b2dcam;
	/**
	 * Drives the Shake phase: loose() starts it, and update switches to Loose when tick reports
	 * true.
	 */
	private Rumble rumble;

	
	public Play(GameStateManager gsm, int stateId) {
		super(gsm, stateId);
		stateOfPlay = State.Play;
		
		world = new World(new Vector2(0, -6f), true);
		b2dr = new Box2DDebugRenderer();
		
		cam.setBounds(0, 360, 0, 640);
		
		createPlatform();
		createWalls();
		
		cats = new Array<Cat>();
		catsToRemove = new ArrayList<Integer>();
		taps = new Array<SmartSprite>();
		tapsToRemove = new ArrayList<Integer>(); 
		
		accum = 0;
		
		font = Game.res.getFont("purple");
		counter = new Counter(font, 60);
		stack = new CCStack(counter);
		backGround = new CCBackGround("WHITE");
		// A 3-second countdown centred at (180, 320), the middle of the 360x640 view; it is drawn
		// only while enabled.
		timer = createTimer("block", "white", 3, 80, 30, 30, 180, 320);
		
		btns = new HashMap<String, CCButton>();
		// Half-extent of 15 px placed near the top-left corner of the view.
		btns.put("pause", createButton("pause", 15, 15, 20, 620));
		
		looseBtns = new HashMap<String, Text>();
		// Lose-screen texts placed in world units: x 1.8 is the middle of the 3.6 width, and the
		// rows step down by 0.6.
		looseBtns.put("bestPointsBlock", new Text("purple", "Best: ", 80, 1.8f, 5.44f, world));
		looseBtns.put("coins", new Text("purple", "Coins: " + Game.dbase.getMoney(), 80, 1.8f, 4.84f, world));
		looseBtns.put("newGame", new Text("purple", "New Game", 80, 1.8f, 4.24f, world));
		looseBtns.put("menu", new Text("purple", "Menu", 80, 1.8f, 3.64f, world));		
		// Half-extents of 1280 by 720 around (0, 640) reach past every edge of the 360x640 view,
		// so at half alpha it dims the whole scene.
		grayBackground = createButton("white", 1280, 720, 0, 640);
		grayBackground.setAlpha(0.5f);
		
        // Covers the same area in world units (3.6 by 6.4) that cam covers in pixels.
        b2dcam = new SmartCamera();
        b2dcam.setToOrtho(false, 3.6f, 6.4f);
        b2dcam.setBounds(0, 3.6f, 0, 6.4f);
        
        rumble = new Rumble();
	}
	

	@Override
	public void handleInput() {
		if (stateOfPlay == State.Play) {
			if (Input.isPressed()) {
				// The tap effect is placed in pixel units of a 360x640 view: raw touch coordinates
				// are halved, scaled by the game's screen-to-world factors, and y is flipped from the
				// top-left touch origin to the bottom-up world origin.
				taps.add(makeTap("tap", 6, 135, 135, Input.x / 2 * gsm.game().screenToWorldX(), 640 - Input.y / 2 * gsm.game().screenToWorldY(), 0.05f));
				// Only the first pet whose fixture contains the touch is taken; the return also
				// skips the pause check, so one press never both takes a pet and pauses.
				for (int i = 0; i < cats.size; i++) {
					for (int j = 0; j < cats.get(i).getBody().getFixtureList().size; j++) {
						// Same touch conversion as the tap, but divided by PPM first to get world
						// units; 6.4 is the view height in those units.
						if (cats.get(i).getBody().getFixtureList().get(j).testPoint(Input.x / B2DVars.PPM / 2 * gsm.game().screenToWorldX(), 6.4f - Input.y / B2DVars.PPM / 2 * gsm.game().screenToWorldY())) {
							catsToRemove.add(i);
							if (cats.get(i).getColor() == B2DVars.Color.Coin) {
					    		  Game.dbase.getSounder().smallSound("coin");
							}
							// A false result from addCat ends the round, and the pet stays queued
							// for removal.
							if (!stack.addCat(cats.get(i))) {
								loose();
							}
							return;
						 }
					}
				}
				if (btns.get("pause").isClicked(Input.x, Input.y, gsm.game())) {
					pause(3);
				}
			}	
		} else if (stateOfPlay == State.Loose) {
			// On the lose screen buttons act on release, and each choice pops this state before
			// pushing the next one.
			if (Input.isReleased()) {
				if (looseBtns.get("newGame").isClicked(Input.x, Input.y, gsm.game())) {
					gsm.popState();
					gsm.pushState(B2DVars.PLAY);
				}
				else if (looseBtns.get("menu").isClicked(Input.x, Input.y, gsm.game())) {
			        gsm.popState();
			        gsm.pushState(B2DVars.MENU);		
		        }
			}
		} 		
	}

	@Override
	public void update(float dt) {
		handleInput();
		
		// The check runs only in Play, so once loose() has moved the state to Shake it is not
		// called again every frame.
		if (!platform.higherThan() && stateOfPlay == State.Play) {
			loose();
		}
		
		if (rumble.tick(dt, game)) {
			stateOfPlay = State.Loose;
		}
		
		if (timer.isEnabled()) {
			// When the countdown started by pause() reports done, play resumes.
			if (timer.update(dt)) {
				stateOfPlay = State.Play;
			}
		}
		
		if (stateOfPlay == State.Play) {
			accum += dt;
			// The inner loop drains every full 0.5 s, so at most one pet spawns per frame: a 1.2 s
			// frame gives one pet and leaves 0.2 s.
			if (accum >= 0.5) {
				while(accum >= 0.5) {
					accum -= 0.5;
				}
				createPet();
			}
			platform.update();
			// Steps with 6 velocity and 2 position iterations; queued cats are removed only after
			// the step.
			world.step(dt, 6, 2);
			
			for (int i = 0; i < catsToRemove.size(); i++) {
				// The body is destroyed before removeIndex because the lookup goes through the Cat
				// that is still in the array.
				world.destroyBody(cats.get(catsToRemove.get(i)).getBody());
				cats.removeIndex(catsToRemove.get(i));
			}
			catsToRemove.clear();
		}
		
		// Taps are cleaned up in every state because their finished flags are gathered in render,
		// even while play is stopped. The indices were gathered in ascending order, so they are
		// removed from the last one down and no removal shifts an index still to come.
		for (int i = tapsToRemove.size() - 1; i >= 0; i--) {
			world.destroyBody(taps.get(tapsToRemove.get(i)).getBody());
			taps.removeIndex(tapsToRemove.get(i));
		}
		tapsToRemove.clear();	
	}

	@Override
	public void render() {
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		sb.begin();		
		backGround.draw(sb);
		
		if (stateOfPlay == State.Play) {
			btns.get("pause").draw(sb);
		}
		
		// Draw order sets the layers: cats and platform sit under the gray overlay and lose texts,
		// while taps, counter, stack and timer are drawn on top.
		for (int i = 0; i < cats.size; i++) {
			cats.get(i).draw(sb);
		}
		platform.draw(sb);
		
		if (stateOfPlay == State.Loose) {
			grayBackground.draw(sb);
			for (Text t:looseBtns.values()) {
				t.draw(sb);
			}
		}
		
		
		for (int i = 0; i < taps.size; i++) {
			// Finished taps are skipped, and their indices are queued in ascending order for
			// update to remove.
			if (taps.get(i).isFinished()) {
				tapsToRemove.add(i);
			} else {
				taps.get(i).render(sb);
			}
		}
		
		counter.draw(sb);
		stack.draw(sb);
		if (timer.isEnabled()) {
			timer.draw(sb);
		}
		
		sb.end();
	}

	/**
	 * Sets Pause, pushes the pause state over this one and starts the countdown that update uses
	 * to return to Play; handleInput passes 3 seconds.
	 */
	public void pause(int timerSec) {
		stateOfPlay = State.Pause;
		gsm.pushState(B2DVars.PAUSE);
		timer.start(timerSec);
	}
	
	public void loose() {
		// Shake stops spawning, stepping and input handling until the rumble ends. The score is
		// saved before the best score is read back, so the lose text reflects the save.
		stateOfPlay = State.Shake;
		Game.dbase.saveHighScore(counter.getPoints());
		looseBtns.get("bestPointsBlock").setText("Best: " + Game.dbase.getHighScore(), world, true);
		looseBtns.get("coins").setText("Coins: " + Game.dbase.getMoney(), world, true);
		rumble.rumble(25f, 1);
		
		// An interstitial ad is shown only when addPlay returns true.
		if (gsm.game().addPlay()) {
			gsm.game().showLoadInterstitialAd();
		}
		
	}
	
	@Override
	public void dispose() {
		world.dispose();
		b2dr.dispose();
	}
	
	private void createPet() {
		Random r = new Random();
		// Shape is drawn from every Shape constant and colour from every Color constant but the
		// last. x falls in 0 to 299 px, and the spawn height of 580 is near the top of the 640
		// view.
		int shape = r.nextInt(B2DVars.Shape.values().length);
		int color = r.nextInt(B2DVars.Color.values().length - 1);
    	int x = r.nextInt(300);
		int y = 580;
		// about one pet in fifteen is a coin
		if (r.nextInt(15) + 1 == 5) {
			createNewPet(x, y, B2DVars.Shape.Circle, B2DVars.Color.Coin);
		} else {
			createNewPet(x, y, B2DVars.Shape.values()[shape], B2DVars.Color.values()[color]);
		}
    }
			
	private void createNewPet(int x, int y, B2DVars.Shape shape, B2DVars.Color color) {
		BodyEditorLoader loader = null;
		
        // Picks the collision outline file that matches the shape.
        if (shape == B2DVars.Shape.Box) {
        	loader = new BodyEditorLoader(Gdx.files.internal("res/smooth_box.json"));
        } else if (shape == B2DVars.Shape.Pentagon) {
        	loader = new BodyEditorLoader(Gdx.files.internal("res/smooth_pentagon.json"));
        } else if (shape == B2DVars.Shape.Triangle) {
        	loader = new BodyEditorLoader(Gdx.files.internal("res/smooth_triangle.json"));
        } else if (shape == B2DVars.Shape.Circle) {
        	loader = new BodyEditorLoader(Gdx.files.internal("res/circle.json"));
        }
        
        BodyDef bd = new BodyDef ();
        bd.position.set(x / B2DVars.PPM, y / B2DVars.PPM);
        bd.type = BodyDef.BodyType.DynamicBody;
        FixtureDef fd = new FixtureDef();
        fd.density = 1;
        fd.friction = 0.2f;
        fd.restitution = 0.4f;
        Body body = world.createBody(bd);
        // The fixtures and the origin both use scale 0.6, so the Cat's drawing origin matches its
        // outline; cpy gives the Cat its own vector.
        loader.attachFixture(body, "main", fd, 0.6f);
        Vector2 ModelOrigin = loader.getOrigin("main", 0.6f).cpy();
        
        // The outline may attach several fixtures, so each one is tagged, and handleInput tests
        // every fixture.
        for (int i = 0; i < body.getFixtureList().size; i++) {
        	body.getFixtureList().get(i).setUserData("cat");
        }
        
        cats.add(new Cat(body, ModelOrigin, color, shape));
	}
	
	/**
	 * Two static walls with half-height 6 around y 3, spanning -3 to 9, well above the 6.4 view.
	 * The left wall spans x -0.11 to 0.01 and the right one 3.61 to 3.63, just outside the 0 to
	 * 3.6 width.
	 */
	private void createWalls() {
		BodyDef bdef = new BodyDef();
		bdef.position.set(-0.05f, 3);
		bdef.type = BodyDef.BodyType.StaticBody;
		Body body = world.createBody(bdef);
		
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(0.06f, 6f);
		FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;
		body.createFixture(fdef);
		
		BodyDef bdef1 = new BodyDef();
		bdef1.position.set(3.62f, 3);
		bdef1.type = BodyDef.BodyType.StaticBody;
		body = world.createBody(bdef1);
		
		PolygonShape shape1 = new PolygonShape();
		shape1.setAsBox(0.01f, 6f);
		FixtureDef fdef1 = new FixtureDef();
		fdef1.shape = shape1;
		body.createFixture(fdef1);
	}
	
	private void createPlatform() {
		// Dynamic plank 3.58 wide and 0.4 thick centred at (1.81, 1); it spans x 0.02 to 3.6,
		// inside the walls' inner faces at 0.01 and 3.61.
		BodyDef bdef = new BodyDef();
		bdef.position.set(1.81f, 1f);
		bdef.type = BodyDef.BodyType.DynamicBody;
		Body body = world.createBody(bdef);
		
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(1.79f, 0.2f);
		FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;
		body.createFixture(fdef);
		
		platform = new Platform(body, "purple");
	}
	
	/**
	 * Places a UI element as a static sensor body, with position and half-extents given in pixels
	 * and divided by PPM; setAsBox takes half-extents, so the button receives width * 2 and height
	 * * 2 as its full size.
	 */
	private CCButton createButton(String keyToPic, float width, float height, float x, float y) {
		BodyDef bdef = new BodyDef();
		bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);
		bdef.type = BodyDef.BodyType.StaticBody;
		Body body = world.createBody(bdef);

		PolygonShape shape = new PolygonShape();
		shape.setAsBox(width / B2DVars.PPM, height / B2DVars.PPM);
		FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;
		fdef.isSensor = true;
		body.createFixture(fdef);
		
		return new CCButton(body, keyToPic, width * 2, height * 2);
	}
	
	/**
	 * Same sensor-body layout as createButton, for the countdown.
	 */
	private Timer createTimer(String keyToPic, String keyToFont, int sec, float sizeOfText, float width, float height, float x, float y) {
		BodyDef bdef = new BodyDef();
		bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);
		bdef.type = BodyDef.BodyType.StaticBody;
		Body body = world.createBody(bdef);
				
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(width / B2DVars.PPM, height / B2DVars.PPM);
		FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;
		fdef.isSensor = true;
		body.createFixture(fdef);
		
		return new Timer(body, keyToPic, keyToFont, sec, sizeOfText, width * 2, height * 2);		
	}
	
	/**
	 * Same sensor-body layout as createButton, for a button with a label.
	 */
	private CCButton createButtonWithText(String keyToPic, String keyToFont, String text, float sizeOfText, float width, float height, float x, float y) {
		BodyDef bdef = new BodyDef();
		bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);
		bdef.type = BodyDef.BodyType.StaticBody;
		Body body = world.createBody(bdef);
		
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(width / B2DVars.PPM, height / B2DVars.PPM);
		FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;
		fdef.isSensor = true;
		body.createFixture(fdef);
		
		return new CCButtonWithText(body, keyToPic, keyToFont, text, sizeOfText, width * 2, height * 2);
	}
	
	/**
	 * Same body setup as createButton; the shape is disposed once the fixture has been created
	 * from it, and the sprite's origin is the centre of its width and height.
	 */
	private SmartSprite makeTap(String key, int count, float width, float height, float x, float y, float delay) {
		BodyDef bdef = new BodyDef();
		bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);
		bdef.type = BodyDef.BodyType.StaticBody;
		Body body = world.createBody(bdef);
		
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(width / B2DVars.PPM, height / B2DVars.PPM);
		FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;
		fdef.isSensor = true;
		body.createFixture(fdef);
		shape.dispose();
		
		return new SmartSprite(body, key, new Vector2(width / 2, height / 2), 6, width, height, delay);
	}
}
