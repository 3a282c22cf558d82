package com.yg.xmxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.yg.xmxx.game.PopStar;

import org.junit.Test;

import java.util.Arrays;

/** The props on the game screen's bottom bar, 5 diamonds each. */
public class PropTest extends PopStarTest {

	@Test
	public void propsSpendFiveDiamondsEach() throws Exception {
		newGame();
		lay(playableBoard());
		tap(165, 38); // the bomb, without diamonds: the gift dialog opens
		assertTrue(shows(PopStar.youhun));
		tap(420, 584); // close it
		assertFalse(shows(PopStar.youhun));
		buyGiftPack();

		tap(165, 38); // the bomb clears a 3x3 square
		tapStar(5, 5);
		waitForRest();
		assertEquals(91, count(board()));
		assertEquals(1020, shownDiamonds());
		assertEquals(1020, Game.setting.getDiamondAmount());

		tap(279, 38); // the paint, then its back button
		tapStar(0, 0);
		tap(398, 188);
		assertEquals(1, board()[0][0]);
		assertEquals(1020, shownDiamonds());
		tap(279, 38); // the paint, then red
		tapStar(0, 0);
		tap(254, 188);
		assertEquals(3, board()[0][0]);
		assertEquals(1015, shownDiamonds());

		int[][] before = board();
		tap(393, 38); // the rainbow recolours every star
		waitForRest();
		int[][] after = board();
		assertFalse(Arrays.deepEquals(before, after));
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) assertEquals(before[x][y] == EMPTY, after[x][y] == EMPTY);
		}
		assertEquals(1010, shownDiamonds());

		int[][] colors = playableBoard();
		for (int x = 0; x < 10; x++) colors[x][0] = 0;
		lay(colors);
		tapStar(0, 0); // the bottom row pops, one star after another
		tap(393, 38); // the rainbow, pressed while they pop, does nothing
		waitForRest();
		tapStar(0, 0);
		assertFalse(shows((Actor) field(PopStar.starWorld, "paintPanel")));
		assertEquals(1010, shownDiamonds());
	}
}
