package com.yg.xmxx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.yg.xmxx.device.ShadowGLSurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android does, with the device's stand-ins, and drives it the way a player
 * does: touches on the game view and the back key. Game state is read on the render thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ActivityController<AndroidLauncherQBS> controller;
	protected AndroidLauncherQBS activity;

	@Before
	public void startApp() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(3600000, 0);
			}
		});
		GameInterface.answerPaid(false);
		launch();
	}

	@After
	public void stopApp() {
		idle();
		if (controller != null) controller.pause().stop().destroy();
		controller = null;
	}

	/** Builds the activity and waits until the game shows its main menu. */
	protected void launch() throws Exception {
		ShadowGLSurfaceView.failure = null;
		controller = Robolectric.buildActivity(AndroidLauncherQBS.class).setup();
		activity = controller.get();
		waitFor("the main menu", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return com.yg.xmxx.game.Menu.screen != null && com.yg.xmxx.game.Menu.screen.getStage() != null;
			}
		});
	}

	/** Closes the app as Android does when the player leaves it, and starts it again. */
	protected void restart() throws Exception {
		stopApp();
		launch();
	}

	/** Runs job on the render thread, as the game's own code runs, and returns its answer. */
	protected <T> T onGame(final Callable<T> job) throws Exception {
		final Object[] answer = new Object[1];
		final Exception[] failure = new Exception[1];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				try {
					answer[0] = job.call();
				} catch (Exception e) {
					failure[0] = e;
				}
				done.countDown();
			}
		});
		if (!done.await(10, TimeUnit.SECONDS)) {
			throw new AssertionError("the render thread stopped", ShadowGLSurfaceView.failure);
		}
		if (failure[0] != null) throw failure[0];
		@SuppressWarnings("unchecked")
		T result = (T) answer[0];
		return result;
	}

	/** Lets the game draw a few frames and Android's UI thread run what was posted to it. */
	protected void frames() throws Exception {
		for (int i = 0; i < 3; i++) {
			onGame(new Callable<Object>() {
				@Override
				public Object call() {
					return null;
				}
			});
			idle();
		}
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Polls condition on the render thread, letting the UI thread run, for up to 30 s. */
	protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (onGame(condition)) return;
			Thread.sleep(20);
		}
		throw new AssertionError("waited in vain for " + what, ShadowGLSurfaceView.failure);
	}

	/** A touch on the game view at a point of the 480x800 stage. */
	protected void tap(float x, float y) throws Exception {
		View view = ((AndroidGraphics) Gdx.graphics).getView();
		long now = SystemClock.uptimeMillis();
		float viewY = view.getHeight() - y * view.getHeight() / 800f;
		float viewX = x * view.getWidth() / 480f;
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, viewX, viewY, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, viewX, viewY, 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
		frames();
	}

	/** A touch on the middle of actor. */
	protected void tap(final Actor actor) throws Exception {
		assertTrue("tapped on a hidden actor", actor.isVisible());
		Vector2 point = onGame(new Callable<Vector2>() {
			@Override
			public Vector2 call() {
				return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
			}
		});
		tap(point.x, point.y);
	}

	/** The back key, as Android hands it to the activity. */
	protected void back() throws Exception {
		activity.onBackPressed();
		frames();
	}

	/** Reads a field the game keeps to itself. */
	protected static Object field(Object owner, String name) throws Exception {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (field.getName().equals(name)) {
					field.setAccessible(true);
					return field.get(owner);
				}
			}
		}
		throw new NoSuchFieldException(name);
	}
}
