package com.yg.xmxx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * What the game keeps between starts, in libGDX Preferences. Every change is written at once.
 */
public class GameSetting {

	private Preferences preferences;

	public GameSetting() {
		preferences = Gdx.app.getPreferences("setting");
	}

	public long getDiamondAmount() {
		return preferences.getLong("diamond", 0);
	}

	public void setDiamondAmount(long amount) {
		preferences.putLong("diamond", amount).flush();
	}

	/**
	 * The red-envelope present is on offer until it is bought.
	 */
	public boolean isPresent() {
		return preferences.getBoolean("present", true);
	}

	public void setPresent(boolean present) {
		preferences.putBoolean("present", present).flush();
	}

	/**
	 * Takes the present off the menu for good.
	 */
	public void fadePresent() {
		setPresent(false);
	}

	public boolean isPlayerEnabled() {
		return preferences.getBoolean("player", true);
	}

	public void setPlayerEnabled(boolean enabled) {
		preferences.putBoolean("player", enabled).flush();
	}

	public int getSaveLevel() {
		return preferences.getInteger("level", 0);
	}

	public void saveLevel(int level) {
		preferences.putInteger("level", level).flush();
	}

	public long getSaveScore() {
		return preferences.getLong("score", 0);
	}

	public void saveScore(long score) {
		preferences.putLong("score", score).flush();
	}

	public long getLastScore() {
		return preferences.getLong("lastScore", 0);
	}

	public void saveLastScore(long score) {
		preferences.putLong("lastScore", score).flush();
	}

	public long getBestScore() {
		return preferences.getLong("bestScore", 0);
	}

	public void saveBestScore(long score) {
		preferences.putLong("bestScore", score).flush();
	}

	public boolean starGridAlive() {
		return preferences.getBoolean("gridAlive", false);
	}

	public void setStarGridAlive(boolean alive) {
		preferences.putBoolean("gridAlive", alive).flush();
	}

	/**
	 * 100 characters, one per cell in x*10+y order: a colour code, or '9' for an empty cell.
	 */
	public String getSaveStarGrid() {
		return preferences.getString("grid", "");
	}

	public void saveStarGrid(String grid) {
		preferences.putString("grid", grid).flush();
	}
}
