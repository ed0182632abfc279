/*
 * Owns the looping background music and plays short effects only while its play flag is set.
 * Turning sound off sets the music volume to 0 instead of stopping it, and turning it on sets 0.1.
 */
package handlers;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.lorreria.Game;

public class Sounder {
	private Music background;
	private boolean play;

	public Sounder(boolean play) {
		background = Game.res.getMusic("background");
		this.play = play;
		if (play)
			background.setVolume(0.1f);
		else
			background.setVolume(0);
		background.setLooping(true);
		background.play();
	}

	public void on() {
		play = true;
		background.setVolume(0.1f);

	}

	public void off() {
		play = false;
		background.setVolume(0);
	}

	/**
	 * While sound is off, effects are skipped. Otherwise the keyed sound plays at full volume.
	 */
	public void smallSound(String key) {
		if (play) {
			Sound sound = Game.res.getSound(key);
			sound.setLooping(0, false);
			sound.play(1);
		}
	}
}
