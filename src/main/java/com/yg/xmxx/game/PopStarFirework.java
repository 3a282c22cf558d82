/*
 * Keeps a list of fireworks, each with its own clock. act advances every clock, plays one burst
 * sound when a firework reaches RISE, and drops it at RISE + BURST. draw renders each firework
 * from its clock alone, either as a rising trail or as a ring of fading sparks. The actor covers
 * the whole 480x800 stage but takes no touches, so it never blocks the buttons or stars beneath
 * it.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.yg.xmxx.Game;

/**
 * Fireworks drawn with the trail image eff (拖尾). Each one rises from the bottom, bursts with one
 * of the three fireworks sounds into sparks that fly out and fade.
 */
public class PopStarFirework extends Actor {

	/**
	 * Seconds of rising, then seconds of bursting, so a firework lives 1.8 s once its delay has
	 * passed.
	 */
	private static final float RISE = 0.8f;
	private static final float BURST = 1.0f;
	private static final int SPARKS = 12;

	private Texture eff;
	private Array<Firework> fireworks = new Array<Firework>();

	public PopStarFirework() {
		setBounds(0, 0, 480, 800);
		setTouchable(Touchable.disabled);
		eff = Game.assets.eff;
	}

	/**
	 * Launches count fireworks, 0.15 s apart.
	 */
	public void add(int count) {
		for (int i = 0; i < count; i++) {
			// A delay is stored as negative time: the third firework of add(3) starts at -0.3 and
			// waits 0.3 s before it rises.
			fireworks.add(new Firework(i * 0.15f));
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Walks backwards so that removeIndex does not skip the firework that slides into the
		// freed slot.
		for (int i = fireworks.size - 1; i >= 0; i--) {
			Firework firework = fireworks.get(i);
			firework.time += delta;
			if (firework.time >= RISE && !firework.burst) {
				// The flag makes the sound play only once, on the first frame at or past RISE.
				firework.burst = true;
				Game.player.playSound(sound());
			}
			if (firework.time >= RISE + BURST) fireworks.removeIndex(i);
		}
	}

	private Sound sound() {
		switch (MathUtils.random(1, 3)) {
		case 1:
			return Game.assets.sound_fireworks_01;
		case 2:
			return Game.assets.sound_fireworks_02;
		default:
			return Game.assets.sound_fireworks_03;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		float color = batch.getPackedColor();
		for (Firework firework : fireworks) {
			// Still waiting out its launch delay.
			if (firework.time < 0) continue;
			if (firework.time < RISE) {
				// The rocket: its trail points down behind it.
				float y = firework.y * firework.time / RISE;
				batch.setColor(firework.r, firework.g, firework.b, 1);
				batch.draw(eff, firework.x - 8, y - 48, 16, 48);
			} else {
				// t runs from 0 to 1 over the burst; at t = 0.5 the sparks are 60 px out at half
				// opacity.
				float t = (firework.time - RISE) / BURST;
				batch.setColor(firework.r, firework.g, firework.b, 1 - t);
				for (int i = 0; i < SPARKS; i++) {
					// Twelve sparks, 30 degrees apart.
					float angle = 360f / SPARKS * i;
					float distance = 120 * t;
					float x = firework.x + MathUtils.cosDeg(angle) * distance;
					float y = firework.y + MathUtils.sinDeg(angle) * distance;
					// Each spark's trail points back to the centre of the burst.
					batch.draw(eff, x - 4, y, 4, 0, 8, 32, 1, 1, angle - 90, 0, 0, eff.getWidth(),
							eff.getHeight(), false, false);
				}
			}
		}
		// Restores the batch colour so that actors drawn later are not tinted.
		batch.setColor(color);
	}

	private static class Firework {
		float time;
		float x = MathUtils.random(60, 420);
		float y = MathUtils.random(450, 700);
		float r = MathUtils.random(0.5f, 1f);
		float g = MathUtils.random(0.3f, 1f);
		float b = MathUtils.random(0.3f, 1f);
		boolean burst;

		Firework(float delay) {
			time = -delay;
		}
	}
}
