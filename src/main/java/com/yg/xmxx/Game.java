package com.yg.xmxx;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.yg.xmxx.game.Menu;
import com.yg.xmxx.game.PopStar;

/**
 * The libGDX game that AndroidLauncherQBS hosts. Its statics are what every screen and panel
 * reaches: the assets, the stored settings, the sound player and the screen that shows them.
 */
public class Game implements ApplicationListener {

	public static GameAssets assets;
	public static GameSetting setting;
	public static SoundPlayer player;
	public static GameScreen screen;
	public static Application app;
	public static Files files;
	public static Graphics graphics;

	/**
	 * Runs on the render thread once the GL context exists. The menu reads the settings, the
	 * player and the assets as it is built, so those come first.
	 */
	@Override
	public void create() {
		app = Gdx.app;
		files = Gdx.files;
		graphics = Gdx.graphics;
		assets = GameAssets.create();
		assets.loadAssets();
		setting = new GameSetting();
		player = new SoundPlayer();
		screen = new GameScreen();
		// Screens kept from an earlier Game were built on its assets.
		Menu.exit();
		PopStar.exit();
		Menu.showScreen();
	}

	@Override
	public void resize(int width, int height) {
		screen.resize(width, height);
	}

	@Override
	public void render() {
		screen.render(graphics.getDeltaTime());
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	/**
	 * The back key, from Android's UI thread or from the pause button. It is handed to the current
	 * screen on the render thread, which owns the stage.
	 */
	public static void onBackPressed() {
		if (app == null) return;
		app.postRunnable(new Runnable() {
			@Override
			public void run() {
				screen.onBackPressed();
			}
		});
	}

	/**
	 * A star is on the board while it is visible; popped stars are hidden, not removed.
	 */
	public static boolean exist(Actor actor) {
		return actor != null && actor.isVisible();
	}
}
