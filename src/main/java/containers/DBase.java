/*
 * Keeps game settings and progress in a libGDX Preferences store opened by the given name. It
 * stores the high score, money, the chosen pet, the owned pets and the sound flag. Each save
 * writes one key and flushes at once. The constructor reads the stored sound flag and passes it to
 * the Sounder it builds, and soundOn and soundOff keep that Sounder and the stored flag in step.
 */
package containers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import handlers.Sounder;

public class DBase {
	private static String highScore = "highScore";
	private static String sound = "sound";
	private Preferences prefs;
	private Sounder sounder;

	public DBase(String name) {
		prefs = Gdx.app.getPreferences(name);
		sounder = new Sounder(sound());
	}

	private void save(String name, long count)

	{
		prefs.putLong(name, count);
		prefs.flush();
	}

	public void save(String name, boolean value)

	{
		prefs.putBoolean(name, value);
		prefs.flush();
	}

	private void save(String name, String value)

	{
		prefs.putString(name, value);
		prefs.flush();
	}

	/**
	 * Returns the stored value, or 0 when the key is absent. A 0 result is written back, so
	 * reading a missing key creates it with 0.
	 */
	private long getLong(String name) {
		long res = prefs.getLong(name, 0);
		if (res == 0) {
			save(name, 0);
		}
		return res;
	}

	private boolean getBool(String name)

	{
		return prefs.getBoolean(name, false);
	}

	private String getString(String name)

	{
		return prefs.getString(name, "None");
	}

	private String getString(String name, String defaultValue)

	{
		return prefs.getString(name, defaultValue);
	}

	/**
	 * Only a score strictly above the stored one is written. Equal or lower scores change nothing.
	 */
	public void saveHighScore(long score) {
		if (score > getLong(highScore))
			save(highScore, score);
	}

	public long getHighScore() {
		return getLong(highScore);
	}

	public String getCurrentPet() {
		return getString("pet", "cat");
	}

	public void saveCurrentPet(String pet) {
		save("pet", pet);
	}

	/**
	 * Ownership is a boolean stored with the pet's own name as its key.
	 */
	public void savePet(String pet) {
		save(pet, true);
	}

	public boolean havePet(String pet) {
		return getBool(pet);
	}

	public boolean sound() {
		return getBool(sound);
	}

	public void soundOn() {
		sounder.on();
		save(sound, true);
	}

	public void soundOff() {
		sounder.off();
		save(sound, false);
	}

	public Sounder getSounder() {
		return sounder;
	}

	/**
	 * True while the key firstTime is absent or holds false.
	 */
	public boolean firstTime() {
		return !getBool("firstTime");
	}

	public void addMoney(long toAdd) {
		save("money",getLong("money")+toAdd);
	}
	/**
	 * There is no lower bound: with 3 stored, decMoney(5) stores -2.
	 */
	public void decMoney(long toDec) {
		save("money",getLong("money")-toDec);
	}
	public long getMoney() {
		return getLong("money");
	}
}
