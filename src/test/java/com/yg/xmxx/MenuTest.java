/*
 * Taps the menu's buttons and the dialogs they open. It then checks the stored settings, the
 * music, the Android dialogs and toasts, and the billing requests that the log records under the
 * GameInterface tag. Each payment answer is set with GameInterface.answerPaid; startApp sets it to
 * false before every test.
 */
package com.yg.xmxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.yg.xmxx.game.Menu;
import com.yg.xmxx.game.MenuShop;
import com.yg.xmxx.game.PopStar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The menu's buttons, its dialogs and what they bill. */
public class MenuTest extends PopStarTest {

	@Test
	public void soundButtonSwitchesMusicAndTheNextStartObeysIt() throws Exception {
		tap(Menu.button.sound);
		assertFalse(Game.assets.menu_bgm.isPlaying());
		assertFalse(Game.setting.isPlayerEnabled());
		tap(Menu.button.sound);
		assertTrue(Game.assets.menu_bgm.isPlaying());
		// A third tap leaves sound off, which is the state the restart must keep.
		tap(Menu.button.sound);

		restart();
		assertFalse(Menu.button.sound.isChecked());
		assertFalse(Game.assets.menu_bgm.isPlaying());
		newGame();
		// The game music obeys the stored setting as well.
		assertFalse(Game.assets.music_bgm.isPlaying());
	}

	@Test
	public void shopBillsEachTierAndAddsItsDiamondsOnlyWhenPaid() throws Exception {
		tap(Menu.button.shop);
		assertTrue(shows(Menu.shop));
		// The tiers stand 81 px apart, the first at y 597.
		tap(365, 597); // the first tier, unpaid
		idle();
		assertEquals(0, Game.setting.getDiamondAmount());

		GameInterface.answerPaid(true);
		long total = 0;
		for (int tier = 0; tier < 6; tier++) {
			tap(365, 597 - tier * 81);
			// Each tier adds its base amount times the multiple, truncated to a whole number.
			total += (long) (MenuShop.baseDiamonds[tier] * MenuShop.multiple);
		}
		idle();
		// The six tiers sum to 1725.
		assertEquals(25 + 75 + 175 + 275 + 475 + 725, total);
		assertEquals(total, Game.setting.getDiamondAmount());
		// The shop's own count agrees with the stored amount.
		assertEquals(total, field(Menu.shop, "diamondAmount"));
		// The unpaid attempt is billed too; tier i bills code 002 + i.
		assertEquals(billed("002 unpaid", "002 paid", "003 paid", "004 paid", "005 paid", "006 paid", "007 paid"), billings());
		assertNull(ShadowDialog.getLatestDialog()); // no app key, so no wait dialog

		tap(435, 679); // close
		assertFalse(shows(Menu.shop));
		tap(Menu.button.shop);
		// The back key closes the shop and leaves the menu showing.
		back();
		assertFalse(shows(Menu.shop));
		assertTrue(shows(Menu.screen));
	}

	@Test
	public void helpClosesByItsButtonAndTheBackKey() throws Exception {
		tap(Menu.button.help);
		assertTrue(shows(Menu.help));
		tap(440, 684);
		assertFalse(shows(Menu.help));
		tap(Menu.button.help);
		back();
		assertFalse(shows(Menu.help));
		// Back on the help dialog only closes it; no exit dialog appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void presentStaysOnOfferUntilPaidThenLeavesForGood() throws Exception {
		// The present is the last child of the button group.
		final Actor present = Menu.button.getChildren().peek();
		waitFor("the present button to pulse to its full size", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A width over 83 px means the pulse has grown the button.
				return present.getWidth() > 83;
			}
		});
		// Its centre stays at y 487 to within 1 px while it grows and shrinks.
		assertEquals(487, onGame(new Callable<Float>() { // it pulses about a fixed centre
			@Override
			public Float call() {
				return present.getY() + present.getHeight() / 2;
			}
		}), 1);
		tap(present);
		assertTrue(shows(Menu.present));
		// An unpaid claim leaves the present on offer and adds no diamonds.
		tap(240, 257); // claim, unpaid
		idle();
		assertTrue(Game.setting.isPresent());
		assertEquals(0, Game.setting.getDiamondAmount());

		tap(present);
		GameInterface.answerPaid(true);
		tap(240, 257);
		idle();
		assertFalse(Game.setting.isPresent());
		// A paid claim adds 10 diamonds and withdraws the offer for good.
		assertEquals(10, Game.setting.getDiamondAmount());
		assertEquals(billed("001 unpaid", "001 paid"), billings());
		// The button is still visible, but tapping it no longer opens the dialog.
		tap(present);
		assertFalse(shows(Menu.present));

		restart();
		// After a restart the group holds only its six buttons.
		assertEquals(6, Menu.button.getChildren().size); // the six buttons, no present
	}

	@Test
	public void giftDialogBillsAndAddsTheLargestPackToTheGame() throws Exception {
		newGame();
		// Both the + and the diamond on the game screen open the gift dialog.
		tap(437, 768); // +
		assertTrue(shows(PopStar.youhun));
		tap(420, 584); // close
		assertFalse(shows(PopStar.youhun));
		tap(345, 768); // the diamond
		tap(240, 267); // claim, unpaid
		idle();
		// An unpaid claim closes the dialog without adding diamonds.
		assertFalse(shows(PopStar.youhun));
		assertEquals(0, shownDiamonds());
		buyGiftPack();
		// The gift pack adds 1025 diamonds and bills code 008.
		assertEquals(1025, Game.setting.getDiamondAmount());
		assertEquals(billed("008 unpaid", "008 paid"), billings());
	}

	@Test
	public void backKeyAsksToExitAndCancelKeepsTheMenu() throws Exception {
		back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button cancels: a toast shows and the activity keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertTrue(shows(Menu.screen));

		back();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void redeemCodeFieldTakesLettersAndDigitsAndItsClaimToastsThem() throws Exception {
		tap(Menu.button.cdkey);
		assertTrue(shows(Menu.cdkey));
		idle();
		// The input is an Android view laid over the game, and its first child is the text field.
		EditText field = (EditText) AndroidLauncherQBS.cdkeyInput.getChildAt(0);
		assertEquals(View.VISIBLE, AndroidLauncherQBS.cdkeyInput.getVisibility());
		// Minus and space are dropped; letters and digits are kept.
		type(field, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_Z);
		String code = field.getText().toString();
		// The comparison is lower-cased, so the case the field keeps does not matter.
		assertEquals("a7z", code.toLowerCase());
		tap(240, 335); // claim
		idle();
		// Claiming toasts the code after a fixed prefix, closes the dialog, hides the input and
		// clears it.
		assertEquals("输入内容测试:" + code, ShadowToast.getTextOfLatestToast());
		assertFalse(shows(Menu.cdkey));
		assertEquals(View.GONE, AndroidLauncherQBS.cdkeyInput.getVisibility());
		assertEquals("", field.getText().toString());

		tap(Menu.button.cdkey);
		idle();
		type(field, KeyEvent.KEYCODE_B);
		// Closing also hides the input and clears the field.
		tap(359, 654); // close
		idle();
		assertFalse(shows(Menu.cdkey));
		assertEquals(View.GONE, AndroidLauncherQBS.cdkeyInput.getVisibility());
		assertEquals("", field.getText().toString());
	}

	private static void type(EditText field, int... keys) {
		for (int key : keys) {
			// Each key goes down and then up, as a keyboard sends it.
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
	}

	private static List<String> billed(String... billings) {
		List<String> list = new ArrayList<String>();
		// Matches the form in which the log records each billing.
		for (String billing : billings) list.add("billing " + billing);
		return list;
	}

	/** What the billing stand-in was asked to bill, and how it answered. */
	private static List<String> billings() {
		List<String> list = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameInterface")) list.add(item.msg);
		return list;
	}
}
