/*
 * Builds the game-screen toolbar in a 480x800 area: a pause button and three prop buttons along
 * the bottom, and a diamond counter with two buttons at the top. One shared click listener handles
 * every button press. Bomb and paint toggle a selected prop mode that other code reads through
 * getPropType, while rainbow acts at once through starWorld. The diamond count is cached in a
 * field, re-read from Game.setting before each change and written back after it. A hint prompt
 * child is added while a prop is selected and removed by fadePrompt or reset.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.yg.xmxx.Game;

public class PopStarProp extends Group {

	/**
	 * Values of propType; prop_normal means no prop is selected.
	 */
	public final static int prop_normal = 0;
	public final static int prop_bomb = 1;
	public final static int prop_paint = 2;
	public final static int prop_rainbow = 3;
	private int propType;
	private Button bomb;
	private Button paint;
	private Button rainbow;
	private Button pause;
	private Button diamond,add;
	private ClickListener listener;
	private PropPrompt prompt = new PropPrompt();
	private BitmapFont white_font;
	private Texture diamond_bg;
	/**
	 * Cached copy of the stored diamond total, drawn each frame; reset and every method that
	 * changes it refresh it from Game.setting.
	 */
	private long diamondAmount = 0;

	public PopStarProp() {
		setBounds(0, 0, 480, 800);
		diamondAmount = Game.setting.getDiamondAmount();
		white_font = Game.assets.white_font;
		diamond_bg = Game.assets.prop_diamond_bg;
		initButton();
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The backgrounds are drawn before super.draw so the buttons and the prompt render on top
		// of them.
		batch.draw(Game.assets.title, 0, 0, 480, Game.assets.title.getHeight());
		batch.draw(diamond_bg, 320, 747, 140, 40);
		super.draw(batch, parentAlpha);
		// PropPrompt changes this shared font's scale while the children draw, so the scale is set
		// again here after super.draw.
		white_font.setScale(0.9f);
		// Right-aligns the count by shifting 10 pixels left per digit: 125 has three digits, so x
		// = 400 - 30 = 370.
		white_font.draw(batch, diamondAmount + "", 400 - String.valueOf(diamondAmount).length() * 10,
				785);
	}
	public int getPropType() {
		return propType;
	}

	public void setPropTypeToNormal() {
		propType = prop_normal;
	}

	private void initButton() {
		listener = new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getListenerActor();
				if (actor == bomb) {
					if (PopStar.starWorld.starsAlive()) {
						// A second press while bomb is selected clears the mode and its prompt
						// instead of selecting it again.
						if (propType == prop_bomb) {
							propType = prop_normal;
							fadePrompt();
						} else if (diamondAmount >= 5) {
							propType = prop_bomb;
							prompt.setDetails("炸掉3x3豆豆");
							prompt.setX(150);
							// Hides the score's hit prompt so only one prompt text shows at a
							// time.
							PopStar.score.fadePrompt();
							addActor(prompt);
						}else{
							getParent().addActor(PopStar.youhun);
						}
					}
				} else if (actor == paint) {
					if (PopStar.starWorld.starsAlive()) {
						if (propType == prop_paint) {
							propType = prop_normal;
							fadePrompt();
						} else if (diamondAmount >= 5) {
							propType = prop_paint;
							prompt.setDetails("选择需要变色的豆豆");
							prompt.setX(75);
							PopStar.score.fadePrompt();
							addActor(prompt);
						}else{
							getParent().addActor(PopStar.youhun);
						}
					}
				} else if (actor == rainbow) {
					if (PopStar.starWorld.starsAlive()) {
						// Unlike bomb and paint, rainbow has no toggle: it sets the mode and calls
						// rainbowClearStars straight away.
						if (diamondAmount >= 5) {
							propType = prop_rainbow;
							prompt.setDetails("旋转花费5颗钻石");
							prompt.setX(75);
							PopStar.score.fadePrompt();
							addActor(prompt);
							PopStar.starWorld.rainbowClearStars();
						}else{
							getParent().addActor(PopStar.youhun);
						}
					}
				} else if (actor == pause) {
					Game.onBackPressed();
				}else if (actor == diamond) {
				    getParent().addActor(PopStar.youhun);
				}else if (actor == add) {
					getParent().addActor(PopStar.youhun);
				}
			}
		};

		// Prop buttons are spaced 114 pixels apart from x = 130, so they start at 130, 244 and
		// 358.
		int x = 130;
		TextureRegionDrawable btn = new TextureRegionDrawable(new TextureRegion(
				Game.assets.prop_bomb));
		// The same drawable is used for the up and down states, so a press shows no visual change.
		bomb = new Button(btn, btn);
		bomb.addListener(listener);
		bomb.setBounds(x, 3, 70, 70);
		addActor(bomb);

		btn = new TextureRegionDrawable(new TextureRegion(
				Game.assets.prop_paint));
		paint = new Button(btn, btn);
		paint.addListener(listener);
		paint.setBounds(x + 114, 3, 70, 70);
		addActor(paint);

		btn = new TextureRegionDrawable(new TextureRegion(
				Game.assets.prop_rainbow));
		rainbow = new Button(btn, btn);
		rainbow.addListener(listener);
		rainbow.setBounds(x + 228, 3, 70, 70);
		addActor(rainbow);

		btn = new TextureRegionDrawable(new TextureRegion(
				Game.assets.prop_pause));
		pause = new Button(btn, btn);
		pause.addListener(listener);
		pause.setBounds(22, 6, 64, 64);
		addActor(pause);
		
		btn = new TextureRegionDrawable(new TextureRegion(
				Game.assets.prop_diamond));
		diamond = new Button(btn, btn);
		diamond.addListener(listener);
		diamond.setBounds(330, 753, 30, 30);
		addActor(diamond);
		
		btn = new TextureRegionDrawable(new TextureRegion(
				Game.assets.prop_add));
		add = new Button(btn, btn);
		add.addListener(listener);
		add.setBounds(422, 753, 30, 30);
		addActor(add);
		
	}
	// 增加钻石
	public void obtainDiamond(int count) {
		// Re-reads the stored total first so a change made elsewhere through Game.setting is not
		// overwritten by the cached value.
		diamondAmount = Game.setting.getDiamondAmount();
		diamondAmount += count;
		Game.setting.setDiamondAmount(diamondAmount);
	}

	/**
	 * Adds count the same way obtainDiamond does and returns count unchanged.
	 */
	public int Diamond(int count) {
		diamondAmount = Game.setting.getDiamondAmount();
		diamondAmount += count;
		Game.setting.setDiamondAmount(diamondAmount);
		return count;
	}

	/**
	 * Only when the stored total covers count does it deduct, store the new total and return true.
	 * Otherwise nothing changes, false is returned and the youhun actor is added to the parent.
	 */
	public boolean spendDiamond(int count) {
		boolean spent = false;
		diamondAmount = Game.setting.getDiamondAmount();
		if (diamondAmount >= count) {
			diamondAmount -= count;
			Game.setting.setDiamondAmount(diamondAmount);
			spent = true;
		} else {
			getParent().addActor(PopStar.youhun);
		}

		return spent;
	}

	/**
	 * Re-syncs the cached total, clears any selected prop and removes its prompt.
	 */
	public void reset() {
		diamondAmount = Game.setting.getDiamondAmount();
		propType = prop_normal;
		fadePrompt();
	}

	public void fadePrompt() {
		prompt.remove();
	}

	/**
	 * Draws the current prop hint at font scale 1.4, at the x set by the click handler and a fixed
	 * y of 650.
	 */
	class PropPrompt extends Actor {
		private String details = "";

		public void setDetails(String details) {
			this.details = details;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			white_font.setScale(1.4f);
			white_font.draw(batch, details, getX(), 650);
		}
	}
}
