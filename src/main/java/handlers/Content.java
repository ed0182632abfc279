/*
 * Keeps the game's textures, fonts, music and sounds in four string-keyed maps, so each resource
 * is loaded once from the internal files and then fetched by key from any screen. Getting a key
 * that was never loaded returns null, as HashMap.get does. removeAll ends every resource's life at
 * once, and loading can start again afterwards.
 */
package handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.HashMap;

/**
 * Every resource of the game, one map per kind, looked up by key.
 */
public class Content {
	private HashMap<String, Texture> textures = new HashMap<String, Texture>();
	private HashMap<String, BitmapFont> fonts = new HashMap<String, BitmapFont>();
	private HashMap<String, Music> music = new HashMap<String, Music>();
	private HashMap<String, Sound> sounds = new HashMap<String, Sound>();

	/**
	 * Loaded with mipmaps, since every caller filters with MipMapLinearLinear.
	 */
	public void loadTexture(String path, String key) {
		textures.put(key, new Texture(Gdx.files.internal(path), true));
	}

	public Texture getTexture(String key) {
		return textures.get(key);
	}

	/**
	 * The path comes without extension; the AngelCode file is path + ".fnt".
	 */
	public void loadFont(String path, String key) {
		fonts.put(key, new BitmapFont(Gdx.files.internal(path + ".fnt")));
	}

	public BitmapFont getFont(String key) {
		return fonts.get(key);
	}

	public void loadMusic(String path, String key) {
		music.put(key, Gdx.audio.newMusic(Gdx.files.internal(path)));
	}

	public Music getMusic(String key) {
		return music.get(key);
	}

	public void loadSound(String path, String key) {
		sounds.put(key, Gdx.audio.newSound(Gdx.files.internal(path)));
	}

	public Sound getSound(String key) {
		return sounds.get(key);
	}

	/**
	 * Each resource is disposed before the maps are cleared, since removing the entries alone
	 * would leave their native memory held; after this, every getter returns null until its key is
	 * loaded again.
	 */
	public void removeAll() {
		for (Texture t : textures.values())
			t.dispose();
		for (BitmapFont f : fonts.values())
			f.dispose();
		for (Music m : music.values())
			m.dispose();
		for (Sound s : sounds.values())
			s.dispose();
		textures.clear();
		fonts.clear();
		music.clear();
		sounds.clear();
	}
}
