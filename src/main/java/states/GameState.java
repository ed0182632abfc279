/*
 * Abstract base for every screen that the state manager stacks. The constructor pulls the shared
 * SpriteBatch, the main camera and the HUD camera from the game through the manager, so every
 * subclass draws with the same batch. Subclasses supply handleInput, update, render and dispose,
 * and whatState reports the id each one was created with.
 */
package states;

import cam.SmartCamera;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorreria.Game;

import handlers.GameStateManager;

public abstract class GameState {

    protected GameStateManager gsm;
    protected Game game;

    protected SpriteBatch sb;
    protected SmartCamera cam;
    protected OrthographicCamera hudCam;
    /**
     * Never assigned here, so it stays null until a subclass sets it, and isPlay returns false
     * until then.
     */
    protected State stateOfPlay;


    /**
     * Id passed in by the state manager when it creates the screen; whatState hands it back.
     */
    protected int state;

    /**
     * True only when stateOfPlay is exactly Play; Shake, Pause, Loose and null all give false.
     */
    public boolean isPlay(){
        if(stateOfPlay == State.Play) return true;
        else return false;
    }

    protected enum State{
        Play,
        Shake,
        Pause,
        Loose
    }

    /**
     * gsm.game() must already return a game whose batch and cameras exist, because they are copied
     * into fields here.
     */
    protected GameState(GameStateManager gsm, int state){
        this.gsm = gsm;
        game = gsm.game();
        sb = game.getSpriteBatch();
        cam = game.getCam();
        hudCam = game.getHUDCam();
        this.state = state;
    }

    public SmartCamera getCam(){
        return cam;
    }

    public int whatState(){
        return state;
    }

    public abstract void handleInput();
    public abstract void update(float dt);
    public abstract void render();
    public abstract void dispose();
}
