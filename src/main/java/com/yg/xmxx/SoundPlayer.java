package com.yg.xmxx;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Plays the one looping music track and the sound effects. Effects are heard only while the
 * player is enabled, i.e. while music is switched on.
 */
public class SoundPlayer {

	private boolean enabled = true;
	private Music music;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Loops music in place of the track playing before.
	 */
	public void playMusic(Music music) {
		stopMusic();
		this.music = music;
		music.setLooping(true);
		music.play();
	}

	public void stopMusic() {
		if (music != null) music.stop();
		music = null;
	}

	public void playSound(Sound sound) {
		if (enabled) sound.play();
	}

	public void pause() {
		if (music != null) music.pause();
	}

	public void resume() {
		if (music != null) music.play();
	}
}
