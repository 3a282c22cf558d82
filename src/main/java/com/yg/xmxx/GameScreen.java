package com.yg.xmxx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * The stage every layout is drawn on, 480x800 whatever the display, showing one MultiScreen at a
 * time. It takes the input, so touches reach the current screen's buttons and stars.
 */
public class GameScreen {

	private Stage stage;
	private MultiScreen current;
	private boolean pause = false;

	public GameScreen() {
		stage = new Stage(new StretchViewport(480, 800));
		Gdx.input.setInputProcessor(stage);
	}

	/**
	 * Shows screen in place of the last one. A screen keeps its children while it is off the
	 * stage, so showing it again goes on where it was.
	 */
	public void setScreen(MultiScreen screen) {
		if (current != null) current.remove();
		current = screen;
		stage.addActor(screen);
	}

	/**
	 * While paused nothing acts, so moves, countdowns and prompts hold; touches still reach the
	 * buttons.
	 */
	public void setPause(boolean pause) {
		this.pause = pause;
	}

	public void pause() {
		if (current != null) current.pause();
	}

	public void onBackPressed() {
		if (current != null) current.onBackPressed();
	}

	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (!pause) stage.act(delta);
		stage.draw();
	}

	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	/**
	 * A whole screen of the game. pause() is asked to keep what a later start needs, and
	 * onBackPressed() takes the back key.
	 */
	public static class MultiScreen extends Group {

		public void pause() {
		}

		public void onBackPressed() {
		}
	}
}
