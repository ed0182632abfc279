/*
 * Plays whole user journeys on the headless game, frame by frame and tap by tap, and checks the
 * top state, stored preferences, the handler's recorded requests and private fields read by
 * reflection. Tap coordinates are pixels on the 720 by 1280 screen, and each tap costs two frames.
 * Play's private createNewPet is called directly so a pet of known colour and shape lands at a
 * known x.
 */
package com.lorreria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;

import entities.Cat;

import handlers.B2DVars;
import handlers.B2DVars.Color;
import handlers.B2DVars.Shape;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.Stack;

import org.junit.Test;

import states.GameState;
import states.Play;

import syviria.BubbleBtn;
import syviria.CCButton;
import syviria.CCStack;
import syviria.Counter;

/**
 * One test for each thing a player can do, through the game as Game.main starts it.
 */
@SuppressWarnings("unchecked")
public class ScreensTest extends HeadlessGame {

	@Test
	public void startShowsSplashMutedThenHowToPlayOnFirstRunAndMenuLater() {
		// Sound is stored as on, yet it reads off at frame 290 while the splash is still up, and
		// reads on again once the splash has handed over by frame 320.
		Gdx.app.getPreferences("4cats").putBoolean("sound", true).flush();
		create();
		frames(290);
		assertEquals(B2DVars.SPLASH, top());
		assertFalse(Game.dbase.sound());
		frames(30);
		// No firstTime flag was stored, so the splash leads to the how-to-play screen; the second
		// create finds it recorded and lands on the menu.
		assertEquals(B2DVars.QUESTION, top());
		assertTrue(Game.dbase.sound());

		create();
		frames(SPLASH_FRAMES);
		assertEquals(B2DVars.MENU, top());
	}

	@Test
	public void howToPlayMenuGoesToMenu() {
		create();
		frames(SPLASH_FRAMES);
		tap(360, 1180);
		assertEquals(B2DVars.MENU, top());
	}

	@Test
	public void menuOpensScreensFlipsSoundRatesAndShares() {
		startAtMenu();
		// The menu asks for the banner when it appears, and opening the shop hides it.
		assertEquals("banner true", last());
		tap(520, 650);
		assertEquals(B2DVars.SHOP, top());
		assertTrue(requests.contains("banner false"));
		tap(360, 100);
		tap(200, 650);
		assertEquals(B2DVars.QUESTION, top());
		tap(360, 1180);

		CCButton sound = ((Map<String, BubbleBtn>) get(gsm().getGameState(), "btns")).get("sound").getBtn();
		// The sound button starts on the sound_off texture; a tap stores true and swaps it to
		// sound_on.
		assertSame(Game.res.getTexture("sound_off"), get(sound, "tex"));
		tap(420, 580);
		assertTrue(Game.dbase.sound());
		assertSame(Game.res.getTexture("sound_on"), get(sound, "tex"));

		// (300, 580) sends the rating request, and (600, 1040) shares a message carrying the
		// stored best score of 12.
		tap(300, 580);
		assertEquals("perexod", last());
		Game.dbase.saveHighScore(12);
		tap(600, 1040);
		assertTrue(last().startsWith("share 4pets: Hey, my high score in 4pets is 12,"));

		// Cleared so that starting play can be shown to send exactly one request, hiding the
		// banner.
		requests.clear();
		tap(360, 760);
		assertEquals(B2DVars.PLAY, top());
		assertEquals(Collections.singletonList("banner false"), requests);
	}

	@Test
	public void playSpawnsTapsScoresCollectsCoinsAndLoses() throws Exception {
		startAtMenu();
		tap(360, 760);
		Play play = (Play) gsm().getGameState();
		Array<Cat> cats = get(play, "cats");
		// At 60 frames a second a pet appears every 30 frames here: one after 30 frames, two after
		// 60.
		frames(30);
		assertEquals(1, cats.size);
		frames(30);
		assertEquals(2, cats.size);
		// A tap at (700, 1270) leaves one tap effect, gone 30 frames later.
		tap(700, 1270);
		assertEquals(1, ((Array<?>) get(play, "taps")).size);
		frames(30);
		assertEquals(0, ((Array<?>) get(play, "taps")).size);

		CCStack stack = get(play, "stack");
		Counter counter = get(play, "counter");
		// Four red boxes at x 0, 90, 180 and 270: the stack grows to 1, 2 and 3, then scores 6 and
		// empties on the fourth.
		for (int i = 0; i < 4; i++) {
			tapWorld(pet(play, i * 90, Shape.Box, Color.Red));
			assertEquals(i < 3 ? i + 1 : 0, ((Array<?>) get(stack, "stack")).size);
		}
		assertEquals(6L, (long) counter.getPoints());
		// A coin pet goes to the stored money rather than to the stack.
		tapWorld(pet(play, 100, Shape.Circle, Color.Coin));
		assertEquals(1, Game.dbase.getMoney());

		// Red box, red circle, then blue box breaks the stack, and the round moves to the Shake
		// state.
		tapWorld(pet(play, 0, Shape.Box, Color.Red));
		tapWorld(pet(play, 90, Shape.Circle, Color.Red));
		tapWorld(pet(play, 180, Shape.Box, Color.Blue));
		assertEquals("Shake", get(play, "stateOfPlay").toString());
		// one slow frame finishes all the recent tap effects together
		when(Gdx.graphics.getDeltaTime()).thenReturn(0.3f);
		frames(1);
		// Put back to 1/60 at once, since the mocked clock is shared by every later frame.
		when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);
		frames(2);
		assertEquals(0, ((Array<?>) get(play, "taps")).size);
		boolean shaken = false;
		// The camera must leave the centre on some frame of these 70 and be back by the end, with
		// the round lost.
		for (int i = 0; i < 70; i++) {
			frames(1);
			shaken |= !game.camOnCenter();
		}
		assertTrue(shaken);
		assertTrue(game.camOnCenter());
		assertEquals("Loose", get(play, "stateOfPlay").toString());
		// The lose screen's blocks show the best score of 6 and the one coin.
		assertEquals("Best: 6", get(get(play, "looseBtns"), "bestPointsBlock", "text"));
		assertEquals("Coins: 1", get(get(play, "looseBtns"), "coins", "text"));
		// No interstitial after the first loss; the loop below expects one only after the third.
		assertFalse(requests.contains("interstitial true"));

		// (360, 432) restarts, and a new Play object replaces the old one.
		tap(360, 432);
		assertNotSame(play, gsm().getGameState());
		play = (Play) gsm().getGameState();
		assertTrue(play.isPlay());
		for (int loss = 2; loss <= 3; loss++) {
			// the platform pushed below the screen ends the round too
			Body platform = get(get(play, "platform"), "body");
			// Moved to y -1, the platform ends the round within 70 frames, the same as the lost
			// stack above.
			platform.setTransform(1.81f, -1f, 0);
			frames(70);
			assertEquals("Loose", get(play, "stateOfPlay").toString());
			assertEquals(loss == 3, requests.contains("interstitial true"));
			if (loss == 2) {
				tap(360, 432);
				play = (Play) gsm().getGameState();
			}
		}
		// (360, 552) on the lose screen goes back to the menu.
		tap(360, 552);
		assertEquals(B2DVars.MENU, top());
	}

	@Test
	public void pauseStopsPlayResumesAfterCountdownAndLeavesToMenu() {
		startAtMenu();
		tap(360, 760);
		Play play = (Play) gsm().getGameState();
		// (40, 40) near the top left pauses, and the pause screen shows the banner.
		tap(40, 40);
		assertEquals(B2DVars.PAUSE, top());
		assertTrue(requests.contains("banner true"));
		tap(520, 720);
		assertTrue(Game.dbase.sound());
		// (360, 400) resumes into the same Play object: after 180 frames it is still stopped with
		// no pets, and by frame 280 play is running with one pet.
		tap(360, 400);
		assertSame(play, gsm().getGameState());
		frames(180);
		assertFalse(play.isPlay());
		assertEquals(0, ((Array<?>) get(play, "cats")).size);
		frames(100);
		assertTrue(play.isPlay());
		assertEquals(1, ((Array<?>) get(play, "cats")).size);

		// Pushes the pause screen just as the tap did; (360, 540) then leaves to the menu, and the
		// stack holding one state shows Play was removed too.
		game.pause();
		assertEquals(B2DVars.PAUSE, top());
		tap(360, 540);
		assertEquals(B2DVars.MENU, top());
		assertEquals(1, ((Stack<GameState>) get(gsm(), "gameStates")).size());
	}

	@Test
	public void shopBuysWhatCoinsAllowAndChoosesOwnedPets() {
		startAtMenu();
		// With 20 coins, (490, 380) buys the owl for 15 and selects it; the dog at (230, 580) is
		// then beyond the 5 left, so nothing changes; (230, 380) picks the owned cat.
		Game.dbase.addMoney(20);
		tap(520, 650);
		tap(490, 380);
		assertEquals(5, Game.dbase.getMoney());
		assertTrue(Game.dbase.havePet("owl"));
		assertEquals("owl", Game.dbase.getCurrentPet());
		tap(230, 580);
		assertEquals(5, Game.dbase.getMoney());
		assertFalse(Game.dbase.havePet("dog"));
		assertEquals("owl", Game.dbase.getCurrentPet());
		tap(230, 380);
		assertEquals("cat", Game.dbase.getCurrentPet());
		assertEquals("cat", get(gsm().getGameState(), "chosen"));
		tap(360, 100);
		assertEquals(B2DVars.MENU, top());
	}

	private String last() {
		// The latest request; it throws if none has been recorded.
		return requests.get(requests.size() - 1);
	}

	private static String get(Object map, String key, String field) {
		// Reads a field from the value stored under key in a map, such as a text block inside
		// looseBtns.
		return get(((Map<?, ?>) map).get(key), field);
	}

	/** Drops a chosen pet through Play's own createNewPet and returns where to tap it. */
	private Vector2 pet(Play play, int x, Shape shape, Color color) throws Exception {
		Method m = Play.class.getDeclaredMethod("createNewPet", int.class, int.class, Shape.class, Color.class);
		m.setAccessible(true);
		// 300 goes in as the second int, after the given x; the test takes the last cat as the new
		// pet, and its world centre is what tapWorld turns into pixels.
		m.invoke(play, x, 300, shape, color);
		Array<Cat> cats = get(play, "cats");
		return cats.peek().getBody().getWorldCenter();
	}
}
