/*
 * Main menu screen: the constructor builds a Box2D world with downward gravity, places the named
 * bubble buttons and a best-score label in it, and shows the banner ad. Each frame, update
 * advances every BubbleBtn and then runs handleInput. handleInput acts on at most one button per
 * release: it either switches to another state or toggles sound, rates or shares. render draws the
 * background, the buttons and the label inside one sb.begin/sb.end pair, and dispose frees the
 * world that owns all their bodies.
 */
package states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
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

import syviria.BubbleBtn;
import syviria.CCBackGround;
import syviria.CCButton;
import syviria.CCButtonWithText;
import syviria.Text;

import java.util.HashMap;

public class CCMenu extends GameState{

    /**
     * Owns the Box2D bodies of every button and of the best label; all of them are created against
     * this world, so disposing it releases them together.
     */
    private World world;
    private Box2DDebugRenderer b2dr;
    private CCBackGround backGround;
    private Text best;
    /**
     * Buttons keyed by role; handleInput looks each one up by these exact keys, so renaming a key
     * here means renaming it there too.
     */
    private HashMap<String, BubbleBtn> btns;

    private OrthographicCamera b2dcam;


    public CCMenu(GameStateManager gsm, int state) {
        super(gsm, state);
        // Gravity of -6 on y; the second argument lets resting bodies sleep.
        world = new World(new Vector2(0, -6), true);
        b2dr = new Box2DDebugRenderer();
        backGround = new CCBackGround("WHITE");
        btns = new HashMap<String, BubbleBtn>();

        // Position and size arguments are written as halves with int division, so 520 / 2 passes
        // 260 and 56 / 2 passes 28.
        btns.put("play", new BubbleBtn("play", 60 ,60 ,30 ,30, 179.75f, 260, 10, world));
        btns.put("shop", new BubbleBtn("shop", 56 / 2,56 / 2 ,20 ,20, 520 /2, 630 /2, 5, world));
        btns.put("sound", new BubbleBtn("sound_on", 56 / 2,56 / 2 ,20 ,20, 420 /2, 700 /2, 5, world));
        btns.put("rate", new BubbleBtn("rate",56 / 2,56 / 2 , 20 ,20, 300 /2, 700 /2, 5, world));
        btns.put("question", new BubbleBtn("question", 56 / 2,56 / 2 , 20 ,20, 200 /2, 630 /2, 5, world));
        btns.put("logo", new BubbleBtn("logo", 360 / 2 , 180 /2, 180 ,90, 360/2, 1080 /2, 20, world));
        btns.put("share", new BubbleBtn("share", 56 /2 ,56 /2 ,20 ,20, 600 /2, 240 /2, 5, world));

        // The sound button is constructed with the "sound_on" picture and corrected here from the
        // stored setting, so the icon matches the saved state when the menu opens.
        if(Game.dbase.sound()) btns.get("sound").getBtn().setPicture("sound_on");
        else btns.get("sound").getBtn().setPicture("sound_off");

        // The score is read once at construction; the label does not refresh while the menu stays
        // open.
        best = new Text("purple", "Best: " + Game.dbase.getHighScore(), 45, 1.8f, 0.4f, world);

        // The banner shown here is hidden again on every branch of handleInput that leaves this
        // state.
        gsm.game().showBanner();

        b2dcam = new OrthographicCamera();
        b2dcam.setToOrtho(false, 3.6f, 6.4f);
    }

    @Override
    public void handleInput() {

        // Buttons react only when a touch is released, not while it is held.
        if(Input.isReleased()){
            // The else-if chain means only the first matching button in this order acts on a
            // release, even if hit areas overlap.
            if(btns.get("play").getBtn().isClicked(Input.x, Input.y, gsm.game())){
                gsm.game().hideBanner();
                gsm.popState();
                // popState runs before pushState, so the menu is replaced rather than left
                // underneath the new state.
                gsm.pushState(B2DVars.PLAY);
            } else if (btns.get("sound").getBtn().isClicked(Input.x, Input.y, gsm.game())) {
                // Flips the stored setting and the icon together, so the icon always shows the
                // setting now in effect.
                if(Game.dbase.sound()){
                    btns.get("sound").getBtn().setPicture("sound_off");
                    Game.dbase.soundOff();

                }
                else{
                    btns.get("sound").getBtn().setPicture("sound_on");
                    Game.dbase.soundOn();
                }
            } else if (btns.get("shop").getBtn().isClicked(Input.x, Input.y, gsm.game())){
                gsm.game().hideBanner();
                gsm.popState();
                gsm.pushState(B2DVars.SHOP);
            } else if (btns.get("question").getBtn().isClicked(Input.x, Input.y, gsm.game())){
                gsm.game().hideBanner();
                gsm.popState();
                gsm.pushState(B2DVars.QUESTION);
            } else if (btns.get("rate").getBtn().isClicked(Input.x, Input.y, gsm.game())){
                gsm.game().perexod();
            } else if (btns.get("share").getBtn().isClicked(Input.x, Input.y, gsm.game())){
                // The share text embeds the current high score read at click time.
                gsm.game().share("Hey, my high score in 4pets is " + Game.dbase.getHighScore() + ", join me! \n" +
                        "https://play.google.com/store/apps/details?id=com.lorreria");
            }


        }
    }

    @Override
    public void update(float dt) {

        // Buttons are updated before input is handled, so clicks are tested against their
        // positions for this frame.
        for (BubbleBtn btn: btns.values()) {
            btn.update(dt);
        }
        // handleInput is driven from update rather than called separately by the state manager.
        handleInput();

    }



    @Override
    public void render() {
        // Clears only the colour buffer; the background drawn next covers the screen.
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        sb.begin();

        backGround.draw(sb);//Fixed and Updateless
        // HashMap iteration order is not the insertion order, so the draw order of overlapping
        // buttons is not fixed by the put order above.
        for (BubbleBtn o : btns.values()) {
            o.getBtn().draw(sb);
        }
        best.draw(sb);
        sb.end();

    }

    @Override
    public void dispose() {
        // Disposing the world destroys every button and label body created in it.
        world.dispose();
        b2dr.dispose();
    }


    private CCButton createButton(String keyToPic, float widthOfBody, float heightOfBody, float x, float y){
        // Создаем кнопки для выбора
        BodyDef bdef = new BodyDef();
        bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);
        bdef.type = BodyDef.BodyType.StaticBody;
        Body body = world.createBody(bdef);

        PolygonShape shape = new PolygonShape();
        shape.setAsBox(widthOfBody/ B2DVars.PPM, heightOfBody/ B2DVars.PPM);

        FixtureDef fdef = new FixtureDef();
        fdef.shape = shape;
        fdef.isSensor = true;
        body.createFixture(fdef);

        return new CCButton(body, keyToPic, widthOfBody * 2, heightOfBody * 2);
    }

    private CCButton createButtonWithText(String keyToPic, String keyToFont,String text, float sizeOfText, float width, float height, float x, float y){
        // Создаем кнопки для выбора
        BodyDef bdef = new BodyDef();
        bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);
        bdef.type = BodyDef.BodyType.StaticBody;
        Body body = world.createBody(bdef);

        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width/ B2DVars.PPM, height/ B2DVars.PPM);

        FixtureDef fdef = new FixtureDef();
        fdef.shape = shape;

        fdef.isSensor = true;
        body.createFixture(fdef);

        return new CCButtonWithText(body, keyToPic, keyToFont, text,sizeOfText, width * 2, height * 2);
    }

}
