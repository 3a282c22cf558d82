/*
 * Draws the full 480x800 menu background and one scaled line of white text near the top left,
 * using textures and fonts taken from Game.assets.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.yg.xmxx.Game;
import com.yg.xmxx.sprite.Animator;

public class MenuBg extends Actor {

	private Texture bg_menu;
	private Texture bg_menu_title;
	private BitmapFont white_font;
	private Animator animator;
	
	private String text_1 = "";
	
	public MenuBg() {
		setBounds(0, 0, 480, 800);
		white_font = Game.assets.white_font;
		bg_menu = Game.assets.bg_menu;
		
		animator = new Animator();
		animator.create(Game.assets.main_ui_1,Game.assets.main_ui_1.getWidth(),Game.assets.main_ui_1.getHeight());
		animator.setLoop(true);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(bg_menu,0,0,480,800);
		// The font comes from Game.assets and is shared, so its scale is set on every draw rather
		// than assumed.
		white_font.setScale(0.6f);
		white_font.draw(batch, text_1, 10, 780);
	}
	
}
