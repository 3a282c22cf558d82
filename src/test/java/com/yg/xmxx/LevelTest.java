/*
 * Drives levels to their end on laid boards, waiting on the render thread for the level counter or
 * the game-over dialog. The asserted numbers fit these rules: a group of n stars scores 5n², the
 * stars left on a finished level earn 2000 − 20 × left², and level 2 needs 2500. Diamonds come
 * from the gift pack bought through buyGiftPack.
 */
package com.yg.xmxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yg.xmxx.game.Menu;
import com.yg.xmxx.game.PopStar;

import org.junit.Test;

import java.util.concurrent.Callable;

/** How a level ends: the leftover bonus, the next level, game over and its dialog. */
public class LevelTest extends PopStarTest {

	@Test
	public void clearedLevelAddsTheBonusAndStartsTheNextLevel() throws Exception {
		newGame();
		int[][] board = new int[10][10];
		for (int[] column : board) java.util.Arrays.fill(column, 0);
		// Colours 1 and 2 alternate up column 9, so none of the five stars touches one of its own
		// colour.
		for (int y = 0; y < 5; y++) board[9][y] = 1 + y % 2; // five stars left, no pair
		lay(board);
		// One tap pops all 95 colour-0 stars: 5 × 95² = 45125.
		tapStar(0, 0);
		waitForLevel(2);
		// Plus the bonus 2000 − 20 × 5² = 1500 for the five stars left.
		assertEquals(5 * 95 * 95 + 2000 - 20 * 5 * 5, score());
		// The level-2 target: 10 × 2² + 1950 × 2 − 1440 = 2500.
		assertEquals(10 * 2 * 2 + 1950 * 2 - 1440, target());
		waitForBoard(100);
		assertEquals(2, Game.setting.getSaveLevel());
	}

	@Test
	public void levelBelowTargetEndsInGameOverWhoseKeepSpendsDiamonds() throws Exception {
		newGame();
		gameOverWithPair();
		// The pair's 20 points become the best score, and the saved level drops to 0.
		assertEquals(20, Game.setting.getBestScore());
		assertEquals(0, Game.setting.getSaveLevel());
		waitFor("the countdown", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return (Integer) field(PopStar.over, "time") < 10;
			}
		});

		// Keep is tried only once the countdown has ticked below 10.
		tap(240, 187); // keep, without diamonds: the gift dialog opens instead
		assertTrue(shows(PopStar.youhun));
		assertTrue(shows(PopStar.over));
		buyGiftPack();
		assertFalse(shows(PopStar.youhun));
		tap(240, 187);
		// The pack gives 1025 diamonds, as the gift test shows, and the keep spends 5 of them.
		assertEquals(1020, shownDiamonds());
		assertFalse(shows(PopStar.over));
		assertEquals(1, level());
		assertEquals(0, score());
		// Keeping replays level 1 from a score of 0.
		assertEquals(1000, target());
		waitForBoard(100);

		gameOverWithPair();
		tap(380 + 30, 450 + 24); // close
		assertTrue(shows(Menu.screen));
	}

	@Test
	public void countdownEndReplaysLevelTwoFromItsStartingScore() throws Exception {
		newGame();
		buyGiftPack();
		int[][] board = deadBoard();
		for (int y = 0; y < 10; y++) board[0][y] = 0;
		for (int y = 0; y < 5; y++) board[1][y] = 0;
		lay(board);
		// 1125 passes the target of 1000, and the 85 stars left earn nothing, since 2000 − 20 ×
		// 85² is below zero.
		tapStar(0, 0); // 15 stars: 1125 points, 85 left, no pair
		waitForLevel(2);
		waitForBoard(100);
		// The score a level starts with is saved as the last score.
		assertEquals(1125, Game.setting.getLastScore());

		gameOverWithPair(); // 1145 of 2500
		waitFor("the countdown's end", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return PopStar.over.getStage() == null;
			}
		});
		// Running out the countdown also spends 5 diamonds, and level 2 starts again from 1125.
		assertEquals(1020, shownDiamonds());
		assertEquals(2, level());
		assertEquals(1125, score());
		assertEquals(2500, target());
		waitForBoard(100);
	}

	/** A pair on a dead board: 20 points, then 98 stars left and no bonus. */
	private void gameOverWithPair() throws Exception {
		int[][] board = deadBoard();
		// A vertical pair at (4, 0) and (4, 1) on an otherwise dead board.
		board[4][0] = board[4][1] = 0;
		lay(board);
		tapStar(4, 0);
		waitFor("the game-over dialog", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return PopStar.over.getStage() != null;
			}
		});
	}

	private void waitForLevel(final int level) throws Exception {
		waitFor("level " + level, new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return (Integer) field(PopStar.score, "level") == level;
			}
		});
	}
}
