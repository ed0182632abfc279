/*
 * Runs a libGDX application that loads every texture, font and sound into the shared static
 * Content store in create, sets up the world and HUD cameras and one SpriteBatch, and then passes
 * each frame's update and render to a GameStateManager. The camera helpers recompute the batch
 * projection after every move, and Rumble relies on them to shake and recentre the view. Ads,
 * interstitials and score sharing are forwarded to the IActivityRequestHandler given to the
 * constructor. The static dbase and res are read by other classes through Game, so they exist only
 * after create has run.
 */
package com.lorreria;

import cam.SmartCamera;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import containers.DBase;

import handlers.B2DVars;
import handlers.Content;
import handlers.GameStateManager;
import handlers.Input;
import handlers.InputProcessor;

import states.Play;

public class Game extends ApplicationAdapter {
	private int counterOfPlays;
	private IActivityRequestHandler myRequestHandler;
	
	/**
	 * Returns true on every third call and restarts the count: calls 1 and 2 return false, call 3
	 * returns true and resets to 0, and call 4 returns false again.
	 */
	public boolean addPlay(){
		boolean reached = false;
		counterOfPlays++;
		if(counterOfPlays == 3){
			counterOfPlays = 0;
			reached = true;
		}
		return reached;

	}
	
	/**
	 * Sends the fixed TITLE along with the caller's score text to the handler.
	 */
	public void share(String score){
		myRequestHandler.shareScore(TITLE, score);
	}
	
	public Game(IActivityRequestHandler handler) {
		this.myRequestHandler  = handler;
	}
	public void showBanner() {
		myRequestHandler.showAdMob(true);

    }
	
	public void hideBanner() {
		myRequestHandler.showAdMob(false);

    }
    public void showLoadInterstitialAd () {
        myRequestHandler.showOrLoadInterstital(true);
    }
    
    public IActivityRequestHandler getRequest() {
		return myRequestHandler;
	}
	/**
	 * Forwards straight to the handler method of the same name.
	 */
	public void perexod() {
		myRequestHandler.perexod();
   }
	
	
	private GameStateManager gsm;
	private boolean onPause;
	
	private SpriteBatch sb;
	private SmartCamera cam;
	private OrthographicCamera hudCam;
	
	public static final String TITLE = "4pets";
	/**
	 * The world camera is twice this virtual size (720x1280), so its centre is exactly (V_WIDTH,
	 * V_HEIGHT).
	 */
	public static final int V_WIDTH = 360;
	public static final int V_HEIGHT = 640;
	public static final int SCALE = 2;

	public static final float STEP = 1 / 60f;
	private float accum;
	
	public SpriteBatch getSpriteBatch() {
		return sb;
	}
	
	public SmartCamera getCam() {
		return cam;
	}
	
	public OrthographicCamera getHUDCam() {
		return hudCam;
	}
	
	/**
	 * Ratios of world size to window pixels: a window 360 pixels wide gives 720 / 360 = 2.
	 */
	private float screenToWorldX;
	private float screenToWorldY;
	
	public static DBase dbase;
	public static Content res;
	
	@Override
	public void create () 
	{
		Gdx.input.setInputProcessor(new InputProcessor());
		onPause = false;
		
		res = new Content();
		
		// Each call loads 16 textures, covering four shapes in four colours.
		loadPet("cat");
		loadPet("dog");
		loadPet("owl");
		loadPet("tiger");
		loadPet("penguin");
		
		res.loadTexture("res/platform.png", "platform");
		res.loadTexture("res/coin.png", "coin");
		
		res.loadFont("res/fonts/font_purple", "purple");
		res.loadFont("res/fonts/font_white", "white");
		
		res.loadTexture("res/background/white.png", "white");
		res.loadTexture("res/background/purple.png", "purple");
		res.loadTexture("res/background/blue.png", "blue");
		res.loadTexture("res/background/gray.png", "gray");
		
		
		res.loadTexture("res/hud/pause.png", "pause");
		res.loadTexture("res/hud/play.png", "play");
		res.loadTexture("res/hud/camera.png", "camera");
		res.loadTexture("res/hud/rate.png", "rate");
		res.loadTexture("res/hud/shop.png", "shop");
		res.loadTexture("res/hud/sound_on.png", "sound_on");
		res.loadTexture("res/hud/sound_off.png", "sound_off");
		res.loadTexture("res/hud/question.png", "question");
		res.loadTexture("res/hud/ads.png", "ads");
		res.loadTexture("res/hud/share.png", "share");
		res.loadTexture("res/hud/block.png", "block");
		
		res.loadTexture("res/empty_frame.png", "empty_frame");
		res.loadTexture("res/fill_frame.png", "fill_frame");
		res.loadTexture("res/check.png", "check");
		res.loadTexture("res/hud/resumebtn.png", "resumebtn");
		res.loadTexture("res/hud/menubtn.png", "menubtn");
		res.loadTexture("res/logo.png", "logo");
		res.loadTexture("res/splashscreen.png", "splashscreen");		
		
		res.loadMusic("res/sounds/background.mp3", "background");
		res.loadSound("res/sounds/click.wav", "click");
		res.loadSound("res/sounds/coin.wav", "coin");
		
		
		res.loadTexture("res/hud/tap1.png", "tap1");
		res.loadTexture("res/hud/tap2.png", "tap2");
		res.loadTexture("res/hud/tap3.png", "tap3");
		res.loadTexture("res/hud/tap4.png", "tap4");
		res.loadTexture("res/hud/tap5.png", "tap5");
		res.loadTexture("res/hud/tap6.png", "tap6");
		
		sb = new SpriteBatch();
		cam = new SmartCamera();
		// The y axis points up from the bottom-left corner, across a 720x1280 world.
		cam.setToOrtho(false, V_WIDTH * 2, V_HEIGHT * 2);
		hudCam = new OrthographicCamera();
		hudCam.setToOrtho(false, V_WIDTH , V_HEIGHT );
		// Sprites are drawn with the world camera until a camera helper replaces the projection.
		sb.setProjectionMatrix(cam.combined);
		
		dbase = new DBase("4cats");
		// Writes cat as true on every launch.
		dbase.save("cat", true);
		
		// The numbers 720 and 1280 match the world camera viewport, so a 720x1280 window gives
		// ratios of 1.
		screenToWorldX = 720 / (float) Gdx.graphics.getWidth();
		screenToWorldY = 1280 / (float) Gdx.graphics.getHeight();
		counterOfPlays = 0;
		
		myRequestHandler.showOrLoadInterstital(false);
		
		// start state ids understood by GameStateManager
		if(dbase.firstTime())
		{
			// Both branches store the same firstTime flag. Only the start state differs: QUESTION
			// when dbase.firstTime() returns true, MENU otherwise.
			dbase.save("firstTime", true);
			gsm = new GameStateManager(this, B2DVars.QUESTION);
		}
		else
		{
			dbase.save("firstTime", true);
			gsm = new GameStateManager(this, B2DVars.MENU);
		}
			
	}
	
	public float screenToWorldX()
	{
		return screenToWorldX;
	}
	
	public float screenToWorldY()
	{
		return screenToWorldY;
	}
	
	@Override
	public void render() 
	{
		// The window title is rebuilt every frame with the current frame rate.
		Gdx.graphics.setTitle(TITLE + " -- FPS: " + Gdx.graphics.getFramesPerSecond());
		gsm.update(Gdx.graphics.getDeltaTime());
		gsm.render();
		// Input.update runs after the states have updated and rendered, so they all read this
		// frame's input first.
		Input.update();
	}
	
	@Override
	public void dispose () 
	{ 
		res.removeAll();
		sb.dispose();
	}
	
	@Override
	public void pause() 
	{
		super.pause();
		// The state is paused with argument 3 only when the manager is in PLAY and that state
		// reports isPlay; other states ignore the pause.
		if(gsm.whatState() == B2DVars.PLAY)
		{
			if(gsm.getGameState().isPlay())
			    ((Play)gsm.getGameState()).pause(3);
		}
	}
	
	private void loadPet(String s)
	{
		// Path and key follow one pattern: s = "cat" loads res/cat/catboxblue.png under the key
		// catboxblue.
		res.loadTexture("res/" + s + "/" + s + "boxblue.png", s + "boxblue");
		res.loadTexture("res/" + s + "/" + s + "boxgray.png", s+ "boxgray");
		res.loadTexture("res/" + s + "/" + s+"boxgreen.png", s+"boxgreen");
		res.loadTexture("res/" + s + "/" + s+"boxred.png", s+"boxred");
		
		res.loadTexture("res/" + s + "/" + s + "circleblue.png", s + "circleblue");
		res.loadTexture("res/" + s + "/" + s+"circlegray.png", s+"circlegray");
		res.loadTexture("res/" + s + "/" + s+"circlegreen.png", s+"circlegreen");
		res.loadTexture("res/" + s + "/" + s+"circlered.png", s+"circlered");
		
		res.loadTexture("res/" + s + "/" + s + "pentagonblue.png", s + "pentagonblue");
		res.loadTexture("res/" + s + "/" + s+"pentagongray.png", s+"pentagongray");
		res.loadTexture("res/" + s + "/" + s+"pentagongreen.png", s+"pentagongreen");
		res.loadTexture("res/" + s + "/" + s+"pentagonred.png", s+"pentagonred");
		
		res.loadTexture("res/" + s + "/" + s + "triangleblue.png", s + "triangleblue");
		res.loadTexture("res/" + s + "/" + s+"trianglegray.png", s+"trianglegray");
		res.loadTexture("res/" + s + "/" + s+"trianglegreen.png", s+"trianglegreen");
		res.loadTexture("res/" + s + "/" + s + "trianglered.png", s + "trianglered");
	}
	
	public Vector3 getPCam()
	{
		return cam.position;
	}
	
	/**
	 * Every camera change is followed by update and a new batch projection, so sprites drawn
	 * afterwards use the moved view.
	 */
	public void translateXYcam(float x, float y)
	{
	    cam.translate(x, y);
		cam.update();
		sb.setProjectionMatrix(cam.combined);	
	}
	
	public void setXYcam(float x, float y)
	{
		cam.position.x = x;
		cam.position.y = y;
		cam.update();
		sb.setProjectionMatrix(cam.combined);
	}
	
	public boolean camOnCenter()
	{
		// Uses exact float equality against (360, 640), so any leftover translation counts as
		// off-centre; Rumble uses this to alternate offset and recentring frames.
		return (cam.position.x == V_WIDTH && cam.position.y == V_HEIGHT);
	}
	
	public void setXYcamToCentre()
	{
		// Sets z to 0 along with the centre position.
		cam.position.set(V_WIDTH, V_HEIGHT, 0);
	    cam.update();
	    sb.setProjectionMatrix(cam.combined);
	}
	
	public boolean onPause()
	{
		// The field is private and set only in create, where it is false.
		return onPause;
	}
	
	public static void main (String[] arg)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(TITLE);
		// Opens a 720x1280 window, matching the world camera viewport.
		config.setWindowedMode(V_WIDTH * SCALE, V_HEIGHT * SCALE);
		// Uses a desktop handler for the ad and share requests.
		new Lwjgl3Application(new Game(new DesktopRequestHandler()), config);
	}
}
