/*
 * Shows the splash image full screen for five seconds with sound muted, then replaces itself with
 * the state given as first. The sound setting is saved on entry and turned back on at exit only if
 * it was on before.
 */
package states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.lorreria.Game;

import handlers.GameStateManager;

import syviria.CCBackGround;
import syviria.TimerGhost;

public class SplashActivity extends GameState {
    private Texture pic;
    private CCBackGround backGround;
    private TimerGhost timer;
    private boolean wasSound;
    /**
     * State id pushed once the timer runs out.
     */
    private int first;

    public SplashActivity(GameStateManager gsm, int state, int first) {
        super(gsm, state);
        this.pic = Game.res.getTexture("splashscreen");
        pic.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);

        backGround = new CCBackGround("WHITE");
        timer = new TimerGhost();
        timer.start(5f);
        gsm.game().hideBanner();
        // sound stays muted while the splash is shown
        wasSound = Game.dbase.sound();
        Game.dbase.soundOff();
        this.first = first;
    }

    @Override
    public void handleInput() {
    }

    @Override
    public void update(float dt) {
        // Runs when the timer reports completion; the splash is popped before the next state is
        // pushed, so it does not remain underneath.
        if (timer.update(dt)==true) {
            if (wasSound == true)
                Game.dbase.soundOn();
            gsm.popState();
            gsm.pushState(first);
        }
    }

    @Override
    public void render() {
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        sb.begin();
        backGround.draw(sb);
        // Stretched over a fixed 720 by 1280 area.
        sb.draw(pic, 0, 0, 720, 1280);
        sb.end();
    }

    @Override
    public void dispose() {
        pic.dispose();
    }
}
