package com.yg.xmxx.device;

import android.opengl.GLSurfaceView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's GL thread (test side, Robolectric never starts one). From onResume
 * to onPause one thread plays it: it hands libGDX a GL stand-in, tells the renderer the view's
 * size once the view has one (that creates the game), then draws a frame about every 16 ms,
 * whatever render mode is asked for. Robolectric's clock, which libGDX's backend reads for the
 * frame time, moves on 16 ms with each frame.
 * onSurfaceCreated is never called: it reaches EGL, which is not here.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {

	private static final long FRAME = 16;

	/** What made the last GL thread stop, if it was not onPause. */
	public static volatile Throwable failure;

	@RealObject
	private GLSurfaceView view;
	private GLSurfaceView.Renderer renderer;
	private volatile boolean running;
	private Thread thread;

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
	}

	@Implementation
	protected void setRenderMode(int mode) {
	}

	@Implementation
	protected void requestRender() {
	}

	@Implementation
	protected void onResume() {
		running = true;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					GL10 gl = GLStandIn.create();
					Gdx.gl = (GL20) gl;
					Gdx.gl20 = (GL20) gl;
					while (running && view.getWidth() == 0) Thread.sleep(5);
					if (running) renderer.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
					while (running) {
						renderer.onDrawFrame(gl);
						ShadowSystemClock.advanceBy(FRAME, TimeUnit.MILLISECONDS);
						Thread.sleep(FRAME);
					}
				} catch (Throwable t) {
					failure = t;
					t.printStackTrace();
				}
			}
		}, "GLThread stand-in");
		thread.start();
	}

	@Implementation
	protected void onPause() {
		running = false;
		try {
			thread.join(5000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
