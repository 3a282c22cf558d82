package com.yg.xmxx.game;

import com.badlogic.gdx.math.MathUtils;

/**
 * The menu's fireworks, launched one at a time by themselves while the menu shows.
 */
public class MenuFirework extends PopStarFirework {

	private float wait = 1;

	@Override
	public void act(float delta) {
		super.act(delta);
		wait -= delta;
		if (wait <= 0) {
			add(1);
			wait = MathUtils.random(1.5f, 3f);
		}
	}
}
