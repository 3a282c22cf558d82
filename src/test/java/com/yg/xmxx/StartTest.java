/*
 * Checks that the app starts at its main menu. On the render thread it builds a one-line summary
 * of the menu's actors, button count, sound state and music, and prints it. It then asserts the
 * menu state and waits for fireworks.
 */
package com.yg.xmxx;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.yg.xmxx.game.Menu;

import org.junit.Test;

import java.util.concurrent.Callable;

public class StartTest extends AppTest {

	/** The app starts to its main menu with its music, the sound button as stored, and fireworks. */
	@Test
	public void startsToTheMainMenu() throws Exception {
		// The summary is gathered inside onGame, so the scene graph and the music are read on the
		// render thread.
		String menu = onGame(new Callable<String>() {
			@Override
			public String call() {
				StringBuilder text = new StringBuilder("main menu:");
				for (Actor actor : Menu.screen.getChildren()) text.append(' ').append(actor.getClass().getSimpleName());
				text.append(", buttons ").append(Menu.button.getChildren().size);
				text.append(", sound ").append(Menu.button.sound.isChecked() ? "on" : "off");
				text.append(", menu music ").append(Game.assets.menu_bgm.isPlaying() ? "playing" : "silent");
				return text.toString();
			}
		});
		System.out.println(menu);
		// The menu screen must be a direct child of the stage root, not nested in another group.
		assertSame(Menu.screen.getStage().getRoot(), Menu.screen.getParent());
		assertTrue(Game.assets.menu_bgm.isPlaying());
		assertFalse(Game.assets.music_bgm.isPlaying());
		assertTrue(Game.setting.isPlayerEnabled());
		assertTrue(Menu.button.sound.isChecked());
		waitFor("the menu's own fireworks", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// The private fireworks array is read by reflection, and the wait ends once it
				// holds at least one.
				return ((Array<?>) field(Menu.firework, "fireworks")).size > 0;
			}
		});
	}
}
