package handlers;

import com.lorreria.Game;

import states.CCMenu;
import states.GameState;
import states.Pause;
import states.Play;
import states.Question;
import states.Shop;
import states.SplashActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * A stack of screens; only the top one is updated and drawn.
 */
public class GameStateManager {
	private Game game;
	private Stack<GameState> gameStates;
	private ArrayList<GameState> popped;
	/**
	 * The state id the splash hands over to when it ends.
	 */
	private int first;

	/**
	 * Starts with the splash, which hands over to first when it ends.
	 */
	public GameStateManager(Game game, int first) {
		this.game = game;
		this.first = first;
		gameStates = new Stack<GameState>();
		popped = new ArrayList<GameState>();
		pushState(B2DVars.SPLASH);
	}

	public Game game() {
		return game;
	}

	public void update(float dt) {
		// peek throws EmptyStackException once every state has been popped and none pushed.
		gameStates.peek().update(dt);
		// A state popped during its own update is disposed only once that update has returned.
		for (GameState state : popped)
			state.dispose();
		// Cleared so that each popped state is disposed exactly once.
		popped.clear();
	}

	public void render() {
		gameStates.peek().render();
	}

	private GameState getState(int state) {
		if (state == B2DVars.SPLASH)
			return new SplashActivity(this, state, first);
		if (state == B2DVars.MENU)
			return new CCMenu(this, state);
		if (state == B2DVars.PLAY)
			return new Play(this, state);
		if (state == B2DVars.SHOP)
			return new Shop(this, state);
		if (state == B2DVars.QUESTION)
			return new Question(this, state);
		if (state == B2DVars.PAUSE)
			return new Pause(this, state);
		// An unknown id gives null, and pushState pushes it as it is.
		return null;
	}

	public void pushState(int state) {
		gameStates.push(getState(state));
	}

	public void popState() {
		// The popped state stays alive until the next update has run.
		popped.add(gameStates.pop());
	}

	public int whatState() {
		return gameStates.peek().whatState();
	}

	public GameState getGameState() {
		return gameStates.peek();
	}
}
