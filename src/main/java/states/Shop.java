/*
 * Runs the pet shop screen, where five pets each get a randomly styled picture button and a price
 * button. Both kinds of button are backed by static sensor bodies in a private Box2D world that
 * serve only as hit areas. Ownership and the current pet are read from Game.dbase when the screen
 * opens and cached in items and chosen. handleInput, called from update, spends coins, writes
 * purchases and selections back to the store and keeps those caches in step. render draws from the
 * caches, hiding the price of each owned pet and marking the chosen one with a check.
 */
package states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.lorreria.Game;

import handlers.B2DVars;
import handlers.GameStateManager;
import handlers.Input;

import syviria.CCBackGround;
import syviria.CCButton;
import syviria.CCButtonWithText;
import syviria.Text;

import java.util.HashMap;
import java.util.Random;

public class Shop extends GameState {
    private World world = new World(new Vector2(0, -6), true);
    private Box2DDebugRenderer b2dr = new Box2DDebugRenderer();

    private CCBackGround backGround = new CCBackGround("WHITE");
    /**
     * Texts keyed by role; the coins entry is rebuilt after each purchase rather than every frame.
     */
    private HashMap<String, Text> btns = new HashMap<String, Text>();
    /**
     * Price buttons keyed by pet name; the button text is the price and is parsed as a long when
     * buying, so it must stay a plain number.
     */
    private HashMap<String, CCButtonWithText> price;
    private HashMap<String, CCButton> pets;
    /**
     * Ownership per pet; its keys match those of pets and price, and both input loops and render
     * unbox the looked-up value directly.
     */
    private HashMap<String, Boolean> items;
    /**
     * Name of the pet in use, compared with each pet key when drawing the check mark.
     */
    private String chosen;
    private TextureRegion check;
    private OrthographicCamera b2dcam;

    public Shop(GameStateManager gsm, int state) {
        super(gsm, state);
        btns.put("menu", new Text("purple", "menu", 80, 1.8f, 5.9f, world));
        btns.put("coins", new Text("purple", "Coins: " + Game.dbase.getMoney(), 80, 1.8f, 5.4f, world));
        price = new HashMap<String, CCButtonWithText>();
        // Each price button shares its centre with the pet button of the same name as a larger box
        // over the picture; positions are in pixels and are converted to world units in
        // createButtonWithText.
        price.put("cat", createButtonWithText("fill_frame", "white", "0", 80, 60, 40, 115, 450));
        price.put("owl", createButtonWithText("fill_frame", "white", "15", 80, 60, 40, 245, 450));
        price.put("dog", createButtonWithText("fill_frame", "white", "25", 80, 60, 40, 115, 350));
        price.put("penguin", createButtonWithText("fill_frame", "white", "30", 80, 60, 40, 245, 350));
        price.put("tiger", createButtonWithText("fill_frame", "white", "45", 80, 60, 40, 115, 250));

        pets = new HashMap<String, CCButton>();
        pets.put("cat", createButton(randomColorAndShape("cat"), 40, 40, 115, 450));
        pets.put("owl", createButton(randomColorAndShape("owl"), 40, 40, 245, 450));
        pets.put("dog", createButton(randomColorAndShape("dog"), 40, 40, 115, 350));
        pets.put("penguin", createButton(randomColorAndShape("penguin"), 40, 40, 245, 350));
        pets.put("tiger", createButton(randomColorAndShape("tiger"), 40, 40, 115, 250));

        items = new HashMap<String, Boolean>();
        items.put("cat", Game.dbase.havePet("cat"));
        items.put("owl", Game.dbase.havePet("owl"));
        items.put("dog", Game.dbase.havePet("dog"));
        items.put("penguin", Game.dbase.havePet("penguin"));
        items.put("tiger", Game.dbase.havePet("tiger"));
        chosen = Game.dbase.getCurrentPet();

        Texture tex = Game.res.getTexture("check");
        tex.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
        check = new TextureRegion();
        check.setRegion(tex);

        gsm.game().showBanner();

        b2dcam = new OrthographicCamera();
        b2dcam.setToOrtho(false, 3.6f, 6.4f);
    }

    private String randomColorAndShape(String pet) {
        Random r = new Random();
        int shape = r.nextInt(B2DVars.Shape.values().length);
        // Colour is drawn from all constants but the last, since the bound is length minus one;
        // the result is the pet name followed by the shape and colour strings, used as a picture
        // key.
        int color = r.nextInt(B2DVars.Color.values().length - 1);
        return pet + B2DVars.toString(B2DVars.Shape.values()[shape]) + B2DVars.toString(B2DVars.Color.values()[color]);
    }

    @Override
    public void handleInput() {
        // Acts once per touch release, and the menu, price and pet checks all run on that same
        // release.
        if (Input.isReleased()) {
            if (btns.get("menu").isClicked(Input.x, Input.y, gsm.game())) {
                gsm.game().hideBanner();
                // The shop is popped before the menu is pushed, so it does not stay on the stack
                // beneath it.
                gsm.popState();
                // back to the menu state
                gsm.pushState(B2DVars.MENU);
            }
            // Buys only a pet not yet owned whose price the coins cover; with 20 coins the owl at
            // 15 is bought, leaving 5, while the dog at 25 is refused without any message.
            for (String key : price.keySet()) {
                if (price.get(key).isClicked(Input.x, Input.y, gsm.game())) {
                    if (!items.get(key)) {
                        if (Game.dbase.getMoney() >= Long.valueOf(price.get(key).getText())) {
                            Game.dbase.decMoney(Long.valueOf(price.get(key).getText()));
                            // The label is rebuilt from the stored total after the decrement, not
                            // adjusted locally.
                            btns.get("coins").setText("Coins: " + Game.dbase.getMoney(), world, true);
                            Game.dbase.save(key, true);
                            items.put(key, true);
                        }
                    }
                }
            }
            // Runs after the price loop, so a pet bought on this release already counts as owned
            // and can be chosen by the same tap if its button is hit as well.
            for (String key : pets.keySet()) {
                if (pets.get(key).isClicked(Input.x, Input.y, gsm.game())) {
                    // Clicks on unowned pets are ignored, so chosen changes only to an owned pet.
                    if (items.get(key)) {
                        Game.dbase.saveCurrentPet(key);
                        chosen = key;
                    }
                }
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
        for (Text item : btns.values()) {
            item.draw(sb);
        }

        for (String key : pets.keySet()) {
            pets.get(key).draw(sb);
            // For the cat, centred at 115 pixels, body x times PPM gives 115 and doubling gives
            // 230, to which half the button width is added; y is 450 doubled minus half the
            // height.
            if (chosen.equals(key)) {
                // check mark at the right edge of the selected pet, body position converted back to pixels
                sb.draw(check,
                        pets.get(key).getWidth() / 2 + pets.get(key).getBody().getPosition().x * 2 * B2DVars.PPM,
                        pets.get(key).getBody().getPosition().y * 2 * B2DVars.PPM - pets.get(key).getHeight() / 2,
                        60, 60);
            }
        }

        for (String key : price.keySet()) {
            // Owned pets show no price; the price loop in handleInput also skips owned pets, so a
            // tap on the hidden area buys nothing.
            if (!items.get(key)) {
                price.get(key).draw(sb);
            }
        }

        sb.end();
    }

    @Override
    public void dispose() {
        // Disposing the world also frees every body created for the buttons.
        world.dispose();
        b2dr.dispose();
    }

    private CCButtonWithText createButtonWithText(String keyToPic, String keyToFont, String text, float sizeOfText, float width, float height, float x, float y) {
        // Pixel centre and half-extents are divided by PPM; setAsBox takes half sizes, so the
        // button is given twice the width and height, 160 by 120 for a price button.
        BodyDef bdef = new BodyDef();
        bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);
        bdef.type = BodyDef.BodyType.StaticBody;
        Body body = world.createBody(bdef);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width / B2DVars.PPM, height / B2DVars.PPM);
        FixtureDef fdef = new FixtureDef();
        fdef.shape = shape;
        // A sensor gets no collision response, and with a static body the button never moves
        // despite the world's gravity.
        fdef.isSensor = true;
        body.createFixture(fdef);
        // The fixture keeps its own copy of the shape, so the native shape can be freed here.
        shape.dispose();
        return new CCButtonWithText(body, keyToPic, keyToFont, text, sizeOfText, width * 2, height * 2);
    }

    /**
     * Same body setup as createButtonWithText for a picture-only button; half-extents of 40 give
     * an 80 by 80 button.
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
        shape.dispose();
        return new CCButton(body, keyToPic, width * 2, height * 2);
    }
}
