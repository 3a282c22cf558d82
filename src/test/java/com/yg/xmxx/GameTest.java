/*
 * Plays the game screen the way a player does: it starts from the menu, lays chosen boards, taps
 * stars and reads the results on the render thread. Board arrays are indexed [x][y] with y = 0 at
 * the bottom, as the falling columns show. The expected scores fit 5 points times the square of
 * the group size, so 3 stars give 45 and 10 give 500.
 */
package com.yg.xmxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.yg.xmxx.game.Menu;
import com.yg.xmxx.game.PopStar;
import com.yg.xmxx.game.PopStarStar;

import org.junit.Test;

import java.util.concurrent.Callable;

/** The game screen's jobs, started from the menu as a player starts them. */
public class GameTest extends PopStarTest {

	@Test
	public void newGameAnnouncesLevelOneAndDropsHundredStars() throws Exception {
		tap(Menu.button.start);
		assertTrue(shows(PopStar.starWorld));
		assertEquals(1, level());
		assertEquals(1000, target());
		assertTrue(shows(this.<Actor>read(PopStar.score, "levelPrompt")));
		assertTrue(shows(this.<Actor>read(PopStar.score, "targetPrompt")));
		assertTrue(Game.assets.music_bgm.isPlaying());
		assertFalse(Game.assets.menu_bgm.isPlaying());
		// The saved level is checked only once all 100 stars are on the board.
		waitForBoard(100);
		assertEquals(1, Game.setting.getSaveLevel());
	}

	@Test
	public void tapPopsTheGroupStarsFallAndEmptyColumnsClose() throws Exception {
		newGame();
		int[][] board = playableBoard();
		// A vertical group of three colour-0 stars at the foot of column 3.
		board[3][0] = board[3][1] = board[3][2] = 0;
		for (int y = 0; y < 10; y++) board[0][y] = board[1][y] == 0 ? 1 : board[0][y];
		lay(board);

		// A star with no same-coloured neighbour pops nothing: the board and the score stay as
		// laid.
		tapStar(5, 5); // a lone star
		waitForRest();
		assertArrayEquals(board, board());
		assertEquals(0, score());

		tapStar(3, 1);
		// 168 = 3 × 48 + 24 and 106 = 82 + 24 are the centre of cell (3, 0).
		assertEquals(168, burst().x, 0); // the first pop, (3, 0), bursts in the middle of its cell
		assertEquals(82 + 24, burst().y, 0);
		waitForRest();
		// 5 × 3² = 45.
		assertEquals(45, score());
		int[][] expected = deadBoard();
		// Column 3 drops by three: the star that stood at y + 3 now stands at y, and the top three
		// cells are empty.
		for (int y = 0; y < 7; y++) expected[3][y] = board[3][y + 3];
		for (int y = 7; y < 10; y++) expected[3][y] = EMPTY;
		// The pair that the laid board keeps at the top right is untouched.
		expected[8][9] = expected[9][9] = 0;
		assertArrayEquals(expected, board());
	}

	/** Where the first particle burst on the board is, on the stage. */
	private Vector2 burst() throws Exception {
		return onGame(new Callable<Vector2>() {
			@Override
			public Vector2 call() throws Exception {
				// The star world's particleChildren holds the bursts; the first emitter of the
				// first burst gives its position.
				Array<?> bursts = (Array<?>) field(PopStar.starWorld, "particleChildren");
				ParticleEmitter emitter = ((ParticleEffect) bursts.first()).getEmitters().first();
				return new Vector2(emitter.getX(), emitter.getY());
			}
		});
	}

	@Test
	public void emptiedColumnClosesToTheLeft() throws Exception {
		newGame();
		int[][] board = playableBoard();
		// A whole column of one colour: 10 stars, 5 × 10² = 500 points.
		for (int y = 0; y < 10; y++) board[0][y] = 0;
		lay(board);
		tapStar(0, 4);
		waitForRest();
		assertEquals(500, score());
		int[][] expected = new int[10][10];
		// Every column to the right of the emptied one moves one place left, and column 9 is left
		// empty.
		for (int x = 0; x < 9; x++) expected[x] = board[x + 1];
		java.util.Arrays.fill(expected[9], EMPTY);
		assertArrayEquals(expected, board());
	}

	@Test
	public void comboOfFiveShowsABannerAndFireworks() throws Exception {
		newGame();
		int[][] board = playableBoard();
		board[0][0] = board[0][1] = board[0][2] = board[0][3] = 0; // four
		board[5][0] = board[5][1] = board[5][2] = board[5][3] = board[5][4] = 0; // five
		lay(board);

		// Four stars (80 points) fall short of a combo, so there is no banner and no fireworks.
		tapStar(0, 0);
		waitForRest();
		assertEquals(0, banners());
		assertEquals(0, fireworks());

		tapStar(5, 0);
		waitForRest();
		// 80 for the four plus 125 for the five; only the five brings one banner and six
		// fireworks.
		assertEquals(80 + 125, score());
		assertEquals(1, banners());
		assertEquals(6, fireworks());
	}

	private int banners() throws Exception {
		return onGame(new Callable<Integer>() {
			@Override
			public Integer call() {
				int banners = 0;
				for (Actor actor : PopStar.starWorld.getParent().getChildren()) {
					// Banners are counted as siblings of the star world whose class is named
					// Prompt.
					if (actor.getClass().getSimpleName().equals("Prompt")) banners++;
				}
				return banners;
			}
		});
	}

	private int fireworks() throws Exception {
		return this.<Array<?>>read(PopStar.firework, "fireworks").size;
	}

	@Test
	public void idleBoardHintsItsLargestGroup() throws Exception {
		newGame();
		int[][] board = playableBoard(); // its pair is at the top right
		// A square of four colour-0 stars, larger than the pair at the top right.
		board[6][0] = board[6][1] = board[7][0] = board[7][1] = 0;
		lay(board);
		tapStar(4, 4); // a lone star: the tap clears the hints and restarts the idle time
		// A hinted star pulses, and the pulse shows up as actions on it.
		waitFor("the group of four to pulse", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pulses(6, 0) && pulses(6, 1) && pulses(7, 0) && pulses(7, 1);
			}
		});
		assertFalse(onGame(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Only the largest group is hinted, so the smaller pair stays still.
				return pulses(8, 9) || pulses(9, 9);
			}
		}));
	}

	private static boolean pulses(int x, int y) {
		for (PopStarStar star : stars()) {
			// Any running action counts as a pulse.
			if (star.getGridX() == x && star.getGridY() == y) return star.getActions().size > 0;
		}
		return false;
	}

	@Test
	public void pauseStopsPlayUntilAContinueButtonAndItsBackSavesTheGame() throws Exception {
		newGame();
		// Stage coordinates: 480x800 with y pointing up.
		tap(54, 38); // the pause button
		assertPaused(true);
		tap(420, 584); // close
		assertPaused(false);
		// The back key toggles the pause dialog both ways.
		back();
		assertPaused(true);
		back();
		assertPaused(false);
		tap(54, 38);
		tap(240, 400); // the round continue button
		assertPaused(false);
		tap(54, 38);
		tap(311, 267); // continue
		assertPaused(false);

		tap(54, 38);
		// Leaving for the menu saves the board as 100 characters, one per cell.
		tap(160, 267); // back to the menu
		assertTrue(shows(Menu.screen));
		assertFalse(shows(PopStar.pause));
		assertTrue(Game.setting.starGridAlive());
		assertEquals(100, Game.setting.getSaveStarGrid().length());
	}

	private void assertPaused(boolean paused) throws Exception {
		assertEquals(paused, shows(PopStar.pause));
		// The game music plays exactly when the game is not paused.
		assertEquals(!paused, Game.assets.music_bgm.isPlaying());
		float hintTime = hintTime();
		frames();
		// While paused the stage does not act, so the idle timer must hold across a few frames;
		// while playing, it must move.
		assertEquals(paused, hintTime == hintTime());
	}

	private float hintTime() throws Exception {
		return this.<Float>read(PopStar.starWorld, "duration");
	}

	@Test
	public void continueRestoresTheSavedLevelScoreAndBoard() throws Exception {
		// With nothing saved, continue starts level 1 with a target of 1000.
		tap(Menu.button.ctnu); // nothing saved yet: level 1
		waitForBoard(100);
		assertEquals(1, level());
		assertEquals(1000, target());

		int[][] board = playableBoard();
		board[3][0] = board[3][1] = board[3][2] = 0;
		lay(board);
		tapStar(3, 1);
		waitForRest();
		int[][] saved = board();

		// After the three pops, the saved board holds 97 stars.
		restart(); // leaving the app saves the game
		tap(Menu.button.ctnu);
		waitForBoard(97);
		assertEquals(1, level());
		assertEquals(45, score());
		assertEquals(1000, target());
		// The board, level, score of 45 and target all come back as they were.
		assertArrayEquals(saved, board());
	}
}
