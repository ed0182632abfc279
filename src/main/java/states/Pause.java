/*
 * Pause overlay with two text labels, resume and menu, and a sound toggle bubble, all given bodies
 * in a private Box2D world. On a touch release, resume pops only this state, while menu pops this
 * state and the one beneath it and then pushes the menu. The sound toggle is checked separately on
 * every release. update advances only the bubble before handling input, and render draws the
 * background, the labels and the bubble.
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

public class Pause extends GameState{

    private World world;
    private Box2DDebugRenderer b2dr;
    private CCBackGround backGround;
    /**
     * Labels are plain Text objects, whose isClicked also flips their switcher and plays the click
     * sound.
     */
    private HashMap<String, Text> btns;
    private BubbleBtn sound;

    private OrthographicCamera b2dcam;


    public Pause(GameStateManager gsm, int state) {
        super(gsm, state);
        world = new World(new Vector2(0, -6), true);
        b2dr = new Box2DDebugRenderer();
        backGround = new CCBackGround("WHITE");
        btns = new HashMap<String, Text>();

        // Label positions are given in Box2D meters, unlike the bubble, which takes halved integer
        // values.
        btns.put("resume", new Text("purple", "resume", 80, 1.8f, 4.4f, world));
        btns.put("menu", new Text("purple", "menu", 80, 1.8f, 3.7f, world));
        // Created with the "sound_on" picture, which the next lines replace from the stored
        // setting.
        sound = new BubbleBtn("sound_on", 56 / 2,56 / 2 ,20 ,20, 520 /2, 560 /2, 5, world);

        // Matches the icon to the saved sound setting before the first frame.
        if(Game.dbase.sound()) sound.getBtn().setPicture("sound_on");
        else sound.getBtn().setPicture("sound_off");

        // Every branch that leaves this state hides the banner again.
        gsm.game().showBanner();

        b2dcam = new OrthographicCamera();
        b2dcam.setToOrtho(false, 3.6f, 6.4f);
    }

    @Override
    public void handleInput() {

        if(Input.isReleased()){

            // Only one of resume or menu acts per release, because of the else-if.
            if(btns.get("resume").isClicked(Input.x, Input.y, gsm.game())){
                gsm.game().hideBanner();
                // A single pop returns to the state stacked under the pause screen.
                gsm.popState();
            } else if (btns.get("menu").isClicked(Input.x, Input.y, gsm.game())){
                gsm.game().hideBanner();
                gsm.popState();
                // The second pop removes the state that was paused, so the menu pushed next sits
                // in its place rather than on top of it.
                gsm.popState();
                gsm.pushState(B2DVars.MENU);
            }

            // A separate if rather than another else-if, so this test runs on every release
            // whether or not a label matched first.
            if(sound.getBtn().isClicked(Input.x, Input.y, gsm.game())){
                if(Game.dbase.sound()){
                    sound.getBtn().setPicture("sound_off");
                    Game.dbase.soundOff();
                }
                else{
                    sound.getBtn().setPicture("sound_on");
                    Game.dbase.soundOn();
                }
            }


        }
    }

    @Override
    public void update(float dt) {
        // Labels have no update step; only the bubble is advanced before input is handled.
        sound.update(dt);
        handleInput();
    }



    @Override
    public void render() {
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        sb.begin();

        backGround.draw(sb);//Fixed and Updateless

        // Label draw order follows HashMap iteration, which is not the insertion order.
        for (Text o : btns.values()) {
            o.draw(sb);
        }

        sound.getBtn().draw(sb);
        sb.end();



    }

    /**
     * Disposing the world frees the bodies of the labels and the sound button.
     */
    @Override
    public void dispose() {
        world.dispose();
        b2dr.dispose();
    }


    private CCButton createButton(String keyToPic, float width, float height, float x, float y){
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

        return new CCButton(body, keyToPic, width * 2, height * 2);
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
