package com.yg.xmxx;

import static org.junit.Assert.assertEquals;

import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.yg.xmxx.game.Menu;
import com.yg.xmxx.game.PopStar;
import com.yg.xmxx.game.PopStarStar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Plays on the game screen: reads and lays out the board, taps stars, buys diamonds.
 */
public abstract class PopStarTest extends AppTest {

	protected static final int EMPTY = -1;

	/** Taps START on the menu and waits until the level's 100 stars have landed. */
	protected void newGame() throws Exception {
		tap(Menu.button.start);
		waitForBoard(100);
	}

	protected void waitForBoard(final int stars) throws Exception {
		waitFor(stars + " stars on a playable board", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return PopStar.starWorld.starsAlive() && count(board()) == stars;
			}
		});
	}

	/** Waits until every pop, fall and shift has ended. */
	protected void waitForRest() throws Exception {
		waitFor("the board at rest", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return (Integer) field(PopStar.starWorld, "actionSum") == 0;
			}
		});
	}

	/** The colour of each cell's star, or EMPTY, read from the stars on the board. */
	protected static int[][] board() {
		int[][] board = new int[10][10];
		for (int[] column : board) java.util.Arrays.fill(column, EMPTY);
		for (PopStarStar star : stars()) board[star.getGridX()][star.getGridY()] = star.getStarColor();
		return board;
	}

	/** The stars on the board: those the world shows. */
	protected static List<PopStarStar> stars() {
		List<PopStarStar> stars = new ArrayList<PopStarStar>();
		for (Actor actor : PopStar.starWorld.getChildren()) {
			if (actor instanceof PopStarStar && actor.isVisible()) stars.add((PopStarStar) actor);
		}
		return stars;
	}

	protected static int count(int[][] board) {
		int stars = 0;
		for (int[] column : board) for (int color : column) if (color != EMPTY) stars++;
		return stars;
	}

	/**
	 * A board without a pair of same-coloured neighbours: colours 1 to 4, so that groups can be
	 * laid on it in colour 0.
	 */
	protected static int[][] deadBoard() {
		int[][] board = new int[10][10];
		for (int x = 0; x < 10; x++) for (int y = 0; y < 10; y++) board[x][y] = 1 + (x + 2 * y) % 4;
		return board;
	}

	/** deadBoard with a pair at the top right, which keeps it playable. */
	protected static int[][] playableBoard() {
		int[][] board = deadBoard();
		board[8][9] = 0;
		board[9][9] = 0;
		return board;
	}

	/** Recolours the stars on the board as given. */
	protected void lay(final int[][] colors) throws Exception {
		onGame(new Callable<Object>() {
			@Override
			public Object call() {
				for (PopStarStar star : stars()) star.setStarColor(colors[star.getGridX()][star.getGridY()]);
				return null;
			}
		});
	}

	protected void tapStar(int x, int y) throws Exception {
		tap(x * 48 + 24, 82 + y * 48 + 24);
	}

	protected long score() throws Exception {
		return this.<Long>read(PopStar.score, "score");
	}

	protected int level() throws Exception {
		return this.<Integer>read(PopStar.score, "level");
	}

	protected long target() throws Exception {
		return this.<Long>read(PopStar.score, "target");
	}

	/** The diamond count the top bar shows. */
	protected long shownDiamonds() throws Exception {
		return this.<Long>read(PopStar.prop, "diamondAmount");
	}

	/** Reads a field the game keeps to itself, on the render thread. */
	protected <T> T read(final Object owner, final String name) throws Exception {
		return onGame(new Callable<T>() {
			@Override
			@SuppressWarnings("unchecked")
			public T call() throws Exception {
				return (T) field(owner, name);
			}
		});
	}

	protected boolean shows(final Actor dialog) throws Exception {
		return onGame(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return dialog.getStage() != null;
			}
		});
	}

	/**
	 * Buys the gift pack, as a player does when diamonds run short: the diamond button on the top
	 * bar opens the gift dialog, its claim button bills, and this time the billing is paid.
	 */
	protected void buyGiftPack() throws Exception {
		long before = shownDiamonds();
		tap(345, 768);
		GameInterface.answerPaid(true);
		tap(240, 267);
		GameInterface.answerPaid(false);
		idle();
		frames();
		assertEquals(before + 1025, shownDiamonds());
	}
}
