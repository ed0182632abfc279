/*
 * Shows the how-to-play screen: a column of texts and three rows of four pet textures from the pet
 * set stored as current. One row shares a colour, one shares a shape, and one repeats neither
 * colour nor shape. fillHashMap picks the rows once in the constructor, so they stay fixed while
 * render draws them each frame. Releasing a touch on the menu text pops this state and pushes the
 * menu.
 */
package states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.lorreria.Game;

import handlers.B2DVars;
import handlers.GameStateManager;
import handlers.Input;

import syviria.CCBackGround;
import syviria.Text;

import java.util.HashMap;
import java.util.Random;

public class Question extends GameState {

	/**
	 * Prefix of every pet texture key, read once when the state is created and joined with the
	 * shape and colour names.
	 */
	private String currentPet = Game.dbase.getCurrentPet();
	
	private World world;
	private Box2DDebugRenderer b2dr;
	
	private CCBackGround backGround;
	private HashMap<String, Text> texts;
	private HashMap<String, Texture> petsByColor;
	private HashMap<String, Texture> petsByShape;
	private HashMap<String, Texture> petsDifferent;
	private Texture coin;
	private OrthographicCamera b2dcam;
	
	public Question(GameStateManager gsm, int stateId) {
		super(gsm, stateId);
		
		// Only anchors the Text bodies; update never steps it.
		world = new World(new Vector2(0, -6f), true);
		b2dr = new Box2DDebugRenderer();
		backGround = new CCBackGround("WHITE");
		b2dcam = new OrthographicCamera();
        b2dcam.setToOrtho(false, 3.6f, 6.4f);
		texts = new HashMap<String, Text>();
		
		texts.put("welcome", new Text("purple", "Welcome to the 4pets!", 70, 1.8f, 5.9f, world));
		texts.put("howtoplay", new Text("purple", "How to play?", 80, 1.8f, 5.3f, world));
		texts.put("first", new Text("purple", "Collect pets combination of 4", 50, 1.8f, 4.3f, world));
		texts.put("color", new Text("purple", "by color", 50, 0.9f, 3.8f, world));
		petsByColor = fillHashMap("color");
		texts.put("shape", new Text("purple", "by shape", 50, 0.9f, 3.2f, world));
		petsByShape = fillHashMap("shape");
		texts.put("different", new Text("purple", "different", 50, 0.9f, 2.6f, world));
		petsDifferent = fillHashMap("different");
		texts.put("platform", new Text("purple", "Do not let fall through the platform!", 40, 1.8f, 1.9f, world));
		texts.put("coins", new Text("purple", "Collect coins to buy \nnew pets in the store", 40, 1.2f, 0.8f, world));
		coin = Game.res.getTexture("coin");
		coin.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
		texts.put("menu", new Text("purple", "menu", 80, 1.8f, 0.5f, world));
		
		gsm.game().hideBanner();
	}
	
	/**
	 * Returns four textures keyed "0" to "3" for the requested row kind; any other byWhat yields
	 * an empty map.
	 */
	private HashMap<String, Texture> fillHashMap(String byWhat) {
		HashMap<String, Texture> newHashMap = new HashMap<String, Texture>();
		Random r = new Random();
		if (byWhat.equals("color")) {
			// One colour for the whole row, drawn from every Color constant but the last.
			int color = r.nextInt(B2DVars.Color.values().length - 1);
			int [] shapes = new int[4];
			for (int i = 0; i < 4; i++) {
				shapes[i] = i;
			}
			int count = 4;
			// Partial Fisher-Yates shuffle: pick a slot among the first count, use it, swap it to
			// the end and shrink count, so four distinct shapes come out. With [0,1,2,3], picking
			// slot 1 uses shape 1 and leaves 0, 3, 2 to choose from.
			for (int i = 0; i < 4; i++) {
				int shape = r.nextInt(count);
				Texture tex = Game.res.getTexture(currentPet + B2DVars.toString(B2DVars.Shape.values()[shapes[shape]]) + B2DVars.toString(B2DVars.Color.values()[color]));
				tex.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
				newHashMap.put(i + "", tex);
				int swap = shapes[shape];
				shapes[shape] = shapes[count-1];
				shapes[count-1] = swap;
				count--;
			}
			return newHashMap;
		} else if (byWhat.equals("shape")) {
			// Same draw with the roles swapped: one shape and four distinct colour indices 0 to 3.
			int shape = r.nextInt(B2DVars.Shape.values().length);
			int [] colors = new int[4];
			for (int i = 0; i < 4; i++) {
				colors[i] = i;
			}
			int count = 4;
			for (int i = 0; i < 4; i++) {
				int color = r.nextInt(count);
				Texture tex = Game.res.getTexture(currentPet + B2DVars.toString(B2DVars.Shape.values()[shape]) + B2DVars.toString(B2DVars.Color.values()[colors[color]]));
				tex.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
				newHashMap.put(i + "", tex);
				int swap = colors[color];
				colors[color] = colors[count-1];
				colors[count-1] = swap;
				count--;
			}
			return newHashMap;
		} else if (byWhat.equals("different")) {
			int [] shapes = new int[4];
			for (int i = 0; i < 4; i++) {
				shapes[i] = i;
			}
			int [] colors = new int[4];
			for (int i = 0; i < 4; i++) {
				colors[i] = i;
			}
			int count = 4;
			// Colour and shape slots are drawn independently, but each comes from its own
			// shrinking pool, so no colour and no shape repeats across the four.
			for (int i = 0; i < 4; i++) {
				int color = r.nextInt(count);
				int shape = r.nextInt(count);
				Texture tex = Game.res.getTexture(currentPet + B2DVars.toString(B2DVars.Shape.values()[shapes[shape]]) + B2DVars.toString(B2DVars.Color.values()[colors[color]]));
				tex.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
				newHashMap.put(i + "", tex);
				int swap = colors[color];
				colors[color] = colors[count-1];
				colors[count-1] = swap;
				swap = shapes[shape];
				shapes[shape] = shapes[count-1];
				shapes[count-1] = swap;
				count--;
			}
			return newHashMap;
		}
		return newHashMap;
	}

	@Override
	public void handleInput() {
		if (Input.isReleased()) {
			if (texts.get("menu").isClicked(Input.x, Input.y, gsm.game())) {
				gsm.popState();
				gsm.pushState(B2DVars.MENU);
			}
		}
	}

	@Override
	public void update(float dt) {
		handleInput();		
	}

	@Override
	public void render() {
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		sb.begin();
		backGround.draw(sb);
		for(Text item:texts.values()) {
			item.draw(sb);
		}
		
		// The y passed here is already doubled and drawHashMap doubles it again, so 190 * 2 puts
		// this row at 760.
		drawHashMap(sb, petsByColor, 190 * 2);
		drawHashMap(sb, petsByShape, 160 * 2);
		drawHashMap(sb, petsDifferent, 130 * 2);
		
		sb.draw(coin, 553.8462f, 120 * 2, 40 * 2, 40 * 2);
		
		sb.end();
	}

	private void drawHashMap(SpriteBatch sb, HashMap<String, Texture> hashMap, float y) {
		float x = 0f;
		for (Texture tex:hashMap.values()) {
			// The k-th texture in map iteration order is drawn 80 square at x = (180 + 45k) * 2,
			// giving 360, 450, 540 and 630.
			sb.draw(tex, (180 + x) * 2, y * 2, 40 * 2, 40 * 2);
			x += 45;
		}
	}
	
	@Override
	public void dispose() {
		world.dispose();
		b2dr.dispose();
	}

}
