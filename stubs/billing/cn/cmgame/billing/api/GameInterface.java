package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

/**
 * Stand-in for China Mobile's game billing SDK, which no registry serves. It charges nothing and
 * answers every billing unpaid, unless a test's own call to answerPaid says otherwise. Its answers
 * come on the UI thread, as the SDK's dialogs do, and exit asks with a plain confirm dialog.
 */
public class GameInterface {

	/** The SDK's result code for a paid billing. */
	private static final int PAID = 1;
	private static final int UNPAID = 2;

	private static boolean paid = false;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** For tests only: the billings that follow answer paid, or unpaid again. */
	public static void answerPaid(boolean paid) {
		GameInterface.paid = paid;
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated,
			final String billingIndex, String cpParam, final IPayCallback callback) {
		final int result = paid ? PAID : UNPAID;
		Log.i("GameInterface", "billing " + billingIndex + (paid ? " paid" : " unpaid"));
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(result, billingIndex, null);
			}
		});
	}

	public static void exit(final Activity activity, final GameExitCallback callback) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity)
						.setMessage("退出游戏？")
						.setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.onConfirmExit();
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.onCancelExit();
							}
						})
						.show();
			}
		});
	}
}
