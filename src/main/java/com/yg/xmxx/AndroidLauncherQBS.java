/*
 * Bridges the libGDX game and Android. onCreate starts Game, lays a hidden code-entry field over
 * it, publishes the activity through static fields and initialises the GameInterface billing SDK.
 * Billing and PopStarYouhunBilling start a purchase through that SDK, and its callback credits
 * diamonds to the menu shop or to PopStar's prop. The static handler turns calls from game code
 * into view changes, so showCdkeyInput, fadeCdkeyInput and showToast need onCreate to have run
 * first.
 */
package com.yg.xmxx;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.NumberKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.yg.xmxx.game.Menu;
import com.yg.xmxx.game.PopStar;

public class AndroidLauncherQBS extends AndroidApplication {

	private static final String TAG="AndroidLauncher";

	@SuppressLint("ShowToast")
	public static Toast toast;

	/**
	 * When true, exitGame skips the SDK exit prompt and exits at once.
	 */
	public static boolean isRb = false;

	public static Context mContext = null;
	
	public static Context context;

	/**
	 * Set in onCreate after initialize, so getInstance returns null before then; both billing
	 * methods and their callbacks read it.
	 */
	public static AndroidLauncherQBS sInstance = null;
	private ProgressDialog mProgressDialog;
	private IAPListener mListener;

	public static  CdkeyInput cdkeyInput;
	
	public static AndroidLauncherQBS getInstance(){
		return sInstance;
	}

	public static int msgType = 0;

	/**
	 * Both arrays hold six entries, so an index into eventName also indexes pointid.
	 */
	public static String[] eventName = { "newgift","15diamond","30diamond","50diamond","100diamond","200diamond"};
	private static String[] pointid = { "YOUR_PAYCODE_1"/*新手礼包*/,"YOUR_PAYCODE_1"/*15*/, "YOUR_PAYCODE_2", "YOUR_PAYCODE_2", "YOUR_PAYCODE_2", "YOUR_PAYCODE_2" };
	
	private ImageView mMoreGameBtn;

	/**
	 * Passes fee to the SDK as the billing code. On resultCode 1 it adds count diamonds through
	 * Menu.shop. For code "001" it also marks the present as taken and hides it in Game.setting
	 * and Menu.button. Code 2 and every other code call onBillingFail.
	 */
	public static void Billing(final int count,final String fee) {

		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
			public void onResult(int resultCode, String billingIndex, Object obj) {
				switch (resultCode) {
				case 1:

					Game.setting.getDiamondAmount();
					Menu.shop.obtainDiamond(count);
					if ("001".equals(fee)){
						Game.setting.setPresent(true);
						Game.setting.fadePresent();
						Menu.button.fadePresent();
					}
					break;
				case 2:
					AndroidLauncherQBS.getInstance().onBillingFail();
					break;
				default:
					AndroidLauncherQBS.getInstance().onBillingFail();
					break;
				}
			}
		};
		GameInterface.doBilling(AndroidLauncherQBS.getInstance(), true, true, fee, null, payCallback);
	}

	/**
	 * Like Billing, but it always bills code "008" and on resultCode 1 credits PopStar.prop
	 * instead of the menu shop; a toast follows every result.
	 */
	public static void PopStarYouhunBilling(final int count,final int fee) {
		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
			public void onResult(int resultCode, String billingIndex, Object obj) {
				String result = "";
				switch (resultCode) {
				case 1:
					PopStar.prop.obtainDiamond(count);
					break;
				case 2:
					AndroidLauncherQBS.getInstance().onBillingFail();
					break;
				default:
					AndroidLauncherQBS.getInstance().onBillingFail();
					break;
				}

				Toast.makeText(AndroidLauncherQBS.getInstance(), result, Toast.LENGTH_SHORT).show();
			}
		};
		GameInterface.doBilling(AndroidLauncherQBS.getInstance(), true, true, "008", null, payCallback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		mContext = this;
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		config.useImmersiveMode = false;
		config.useWakelock = true;
		initialize(new Game(), config);
		// Added after initialize, so addContentView stacks it above the game view; it starts GONE
		// until handler code 101 shows it.
		cdkeyInput = new CdkeyInput(this);
		this.addContentView(cdkeyInput, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		cdkeyInput.setVisibility(View.GONE);


		sInstance = this;
		GameInterface.initializeApp(this);
		IAPHandler mHandler = new IAPHandler(this);

		mListener = new IAPListener(this, mHandler);
    }


	
	/**
	 * super is not called, so Back never finishes the activity by default; Game.onBackPressed
	 * decides.
	 */
	@Override
	public void onBackPressed() {
		Game.onBackPressed();
	}
	
	@Override
	protected void onPause() { 
		super.onPause();
		// Game.screen can still be null if the activity pauses before the game has set a screen.
		if( Game.screen != null ) Game.screen.pause();
	}

	/**
	 * Overlay for typing a code: one centred line on a transparent background that accepts only
	 * the ASCII digits and letters in chars.
	 */
	public class CdkeyInput extends RelativeLayout {

		private String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		private EditText editText;
		public CdkeyInput(Context context) {
			super(context);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			editText = new EditText(context);
			editText.setBackgroundColor(Color.TRANSPARENT);
			editText.setSingleLine();
			editText.setTextColor(Color.BLACK);
			editText.setGravity(Gravity.CENTER);
			editText.setKeyListener(new NumberKeyListener() {

				@Override
				public int getInputType() {
					// Reporting TYPE_CLASS_TEXT asks for a text keyboard even though a
					// NumberKeyListener is used, so letters can be typed.
					return android.text.InputType.TYPE_CLASS_TEXT;
				}
				@Override
				protected char[] getAcceptedChars() {
					return chars.toCharArray();
				}
			});
			LayoutParams lParams = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Places the field 42.5% down the screen; for example, a 1280 px tall display gives a
			// top margin of 544 px.
			lParams.topMargin = (int) (dm.heightPixels*0.425f);
			editText.setLayoutParams(lParams);
			this.addView(editText);
		}

		public String getText() {

			return editText.getText().toString();
		}

		public void clearText() {
			editText.setText("");
		}
	}
	
	 /**
	  * Message codes: 101 shows the code field, 102 empties and hides it, and 103 cancels any
	  * current toast and shows text.
	  */
	 private static Handler handler = new Handler(){
	     @Override
	     public void handleMessage(Message msg) {
	         switch(msg.what){
	         case 101:
	             cdkeyInput.setVisibility(View.VISIBLE);
	             break;
	         case 102:
	             cdkeyInput.clearText();
	             cdkeyInput.setVisibility(View.GONE);
	             break;
	         case 103:
	             if(toast != null)toast.cancel();
	             toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
	             toast.show();
	             break;
	         }
	         
	     }
	     
	 };

	 public static void showCdkeyInput(){
	     handler.sendEmptyMessage(101);
	 }
	 public static void fadeCdkeyInput(){
	     handler.sendEmptyMessage(102);
	 }
	 private static String text;
	 /**
	  * text is read only when message 103 is handled, so two quick calls both show the second
	  * string.
	  */
	 public static void showToast(String str){
	     text = str;
	     handler.sendEmptyMessage(103);         
	 }
	//计费提示信息
	private void showProgressDialog() {
		// Created once and reused; the isShowing check keeps it from being shown twice.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}
	 	
	public void dismissProgressDialog() {
		if ((null != mProgressDialog) && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Returns true when the UMENG_APPKEY metadata ends in "f11b". It also returns true when the
	 * package lookup throws NameNotFoundException, because result keeps its initial value.
	 */
	private boolean hasValidAppKey(int id) {
		// 检查AndroidManifest.xml中UMENG_APPKEY的结尾
		boolean result = true;
		try {
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			String appKey = appInfo.metaData.getString("UMENG_APPKEY");
			if ((appKey != null) && appKey.endsWith("f11b")) {
				result = true;
			} else {
				result = false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Records msg in msgType. If the key check passes, it shows the progress dialog through
	 * runOnUiThread, so callers on other threads are fine. Exceptions are logged, not rethrown.
	 */
	public void order(int msg) {

		msgType = msg;
		try {

			if (hasValidAppKey(10086)) {
				
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						showProgressDialog();
					}
				});
			}

		} catch (Exception ex) {
			Log.e(TAG, "购买过程发送异常", ex);
		}
	}

	public void onBillingSuccess() {
	}

	public void onBillingFail() {
	}
	
	public void exitGame() {
		// The SDK prompt finishes the activity and then exits the app on confirm; on cancel it
		// shows a short toast.
		if(isRb == false){
			GameInterface.exit(this, new GameInterface.GameExitCallback() {

				@Override
				public void onConfirmExit() {
					AndroidLauncherQBS.this.finish();
					Game.app.exit();
				}

				@Override
				public void onCancelExit() {
					Toast.makeText(AndroidLauncherQBS.this, "取消退出", Toast.LENGTH_SHORT).show();
				}
			});
		}else{
			Game.app.exit();
		}
	}	
}
