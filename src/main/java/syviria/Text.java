/*
 * Clickable text label: it measures its string with a BitmapFont and builds a static sensor box
 * body sized to the measured text at the given meter position. draw converts the body position
 * back to pixels and centers the text on it, and isClicked converts a screen touch into meters and
 * tests it against the box. setText rebuilds both the measured size and the body, so the hit area
 * follows the text. Each click flips a switcher flag and plays a click sound.
 */
package syviria;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.lorreria.Game;

import handlers.B2DVars;

public class Text {


    protected Body body;
    protected float width;
    protected float height;

    private BitmapFont font;
    private String text;
    private float sizeOfText;
    /**
     * Flipped on every successful isClicked, so a label can act as an on/off toggle through
     * getSwitcher.
     */
    private boolean switcher;// Для переключатальных кнопок!


    private float x;
    private float y;

// x и y учитывая что они в метрах! В единицах box2d
    public Text(String keyOfFont, String text, float sizeOfText, float x, float y, World world){
        this.x = x;
        this.y = y;
        font = Game.res.getFont(keyOfFont);

        this.text = text;
        this.sizeOfText = sizeOfText;

        // destroyLast is false because no body exists yet on the first call.
        setText(String.valueOf(text), world, false);
    }

    public void draw(SpriteBatch sb){
        // The font is shared through Game.res, so the scale is reset before every draw; otherwise
        // another label's size would leak in.
        font.getData().scaleX = sizeOfText / B2DVars.startSizeOfText; // Чтобы надписи были одинакого размера
        font.getData().scaleY = sizeOfText / B2DVars.startSizeOfText;

        // Body meters are scaled back to pixels (times 2 * PPM), and half the measured width is
        // subtracted so the text is centered horizontally on the body; adding height lifts it,
        // since BitmapFont draws downward from the given y.
        font.draw(sb, String.valueOf(text), body.getPosition().x * 2 * B2DVars.PPM - width/2, body.getPosition().y * 2 * B2DVars.PPM + height/font.getScaleY());
    }

    public void setText(String text, World world, boolean destroyLast){
        // Pass true only when a body already exists; the old body is removed so repeated calls do
        // not stack bodies in the world.
        if(destroyLast)
            world.destroyBody(body);
        this.text = text;
        font.getData().scaleX = sizeOfText / B2DVars.startSizeOfText; // Чтобы надписи были одинакого размера
        font.getData().scaleY = sizeOfText / B2DVars.startSizeOfText;
        GlyphLayout glyphLayout = new GlyphLayout();
        glyphLayout.setText(font, this.text);
        width = glyphLayout.width;
        height = glyphLayout.height;
        glyphLayout.reset();

        BodyDef bdef = new BodyDef();
        bdef.position.set(x, y);
        bdef.type = BodyDef.BodyType.StaticBody;
        body = world.createBody(bdef);

        PolygonShape shape = new PolygonShape();
        // Half-extents in meters; the width is divided by 4 to fit the pixel-to-meter factor of 2
        // used in draw and isClicked, and the height is also divided by the font scale.
        shape.setAsBox(width/B2DVars.PPM/2/2, height/B2DVars.PPM/2/font.getScaleY());

        FixtureDef fdef = new FixtureDef();
        fdef.shape = shape;


        fdef.isSensor = true;
        body.createFixture(fdef);
        shape.dispose();
    }

    /**
     * The y coordinate is flipped against 6.4 because screen y grows downward while Box2D y grows
     * upward; both axes are halved and scaled by the game's screen-to-world ratio before the
     * fixture test.
     */
    public boolean isClicked(float x, float y, Game game) {//x и y даны в обычном формате а не в
        // формате в метрах
        if (body.getFixtureList().first().testPoint(x / B2DVars.PPM / 2 * game.screenToWorldX(), 6.4f - y / B2DVars.PPM / 2 * game.screenToWorldY())) {
            // A hit both toggles switcher and plays the click sound before returning true.
            reSwitch();
            Game.dbase.getSounder().smallSound("click");
            return true;
        } else return false;
    }

    public boolean getSwitcher(){
        return switcher;
    }

    /**
     * Called from isClicked, so every click changes the state that getSwitcher returns.
     */
    public void reSwitch(){
        if(switcher) switcher = false;
        else switcher = true;
    }
}
