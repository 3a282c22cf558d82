/*
 * Draws the help dialog as an overlay made of a shadow over the whole stage, two panels, a title,
 * two illustrations, three prop icons and their wrapped descriptions. Its only child is a close
 * button, which removes the group from its parent. All drawing happens in draw() from textures
 * cached in the constructor, at positions fixed for a 480x800 stage.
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

public class MenuHelp extends Group {

	private Button close; // Close Button
	private ClickListener listener;
	private String text_1 = "玩法:\n点击颜色连接在一起的豆豆消除分数达到目标即可通关。\n消除的豆豆越多得到的分数越高。";
	private String text_2 = "消除的豆豆越多得到的分数越高。";
	private String text_3 = "道具:";
	private String text_4 = "炸弹:消除选中豆豆的周围9个豆豆。";
	private String text_5 = "刷子:可以随意的改变选中豆豆的颜色。";
	private String text_6 = "旋转:使用以后所有的豆豆颜色随机改变。";
	/**
	 * This cost line is shared and drawn under each of the three prop descriptions.
	 */
	private String text_7 = "（每次消耗5枚钻石）";
	private String text_8 = "";
	private String text_9 = "";

	private Texture shadow;
	private Texture help_bg;
	private Texture dialog_bg;
	private BitmapFont black_font;
	private Texture title_bg;
	private Texture title_help;
	private Texture help_1;
	private Texture help_2;
	private Texture paint;
	private Texture bomb;
	private Texture rainbow;

	public MenuHelp() {
		setBounds(0, 0, 480, 800);
		shadow = Game.assets.dialog_shadow;
		help_bg = Game.assets.dialog_bg;
		black_font = Game.assets.black_font;
		title_bg = Game.assets.dialog_title_bg;
		title_help = Game.assets.dialog_title_help;
		help_1 = Game.assets.dialog_help_1;
		help_2 = Game.assets.dialog_help_2;
		paint = Game.assets.prop_paint;
		bomb = Game.assets.prop_bomb;
		rainbow = Game.assets.prop_rainbow;
		dialog_bg = Game.assets.dialog_bg2;
		initButton();
	}

	private void initButton() {

		listener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getListenerActor();
				if (actor == close) { // 关闭帮助
					remove();
				}
			}
		};

		TextureRegionDrawable drawable = new TextureRegionDrawable(
				new TextureRegion(Game.assets.dialog_close));
		close = new Button(drawable, drawable);
		// close.getWidth() and getHeight() are the size the Button gave itself from its drawable,
		// so the texture keeps its own size.
		close.setBounds(410,  // x
				660, // y
				close.getWidth(), close.getHeight());
		close.addListener(listener);

		addActor(close);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(shadow, 0, 0, 480, 800); // 半透明黑幕
		batch.draw(help_bg, 20, 100, 440, 600);// 帮助窗
		// The upper panel's y is the texture's own pixel height, so it moves if the image is
		// resized. The lower panel is fixed at 103.
		batch.draw(dialog_bg, 27, dialog_bg.getHeight(), 428, 300);// 第一个背景图
		batch.draw(dialog_bg, 27, 103, 428, 300);// 第二个背景图

		// Titles are scaled to two thirds, centred and then nudged 5 right. For example, a
		// 300-wide strip is drawn 200 wide at x (480-200)/2+5 = 145.
		batch.draw(title_bg, (480 - title_bg.getWidth()*2/3)/2+5, 646, title_bg.getWidth()*2/3,title_bg.getHeight()*2/3);
		batch.draw(title_help, (480 - title_help.getWidth()*2/3)/2+5, 665, title_help.getWidth()*2/3,title_help.getHeight()*2/3);// "帮助窗的大标题"

		batch.draw(help_1, 70, 430, 160, 100);// 帮助图1
		batch.draw(help_2, 250, 430, 160, 100);// 帮助图2
		batch.draw(bomb, 65, 255, 48, 48); //分别是 炸弹,刷子,旋转的图标
		batch.draw(paint, 65, 195, 48, 48);
		batch.draw(rainbow, 65, 135, 48, 48);
			
		// The font is shared, so its scale is set before each block rather than relying on
		// whatever scale was last used.
		black_font.setScale(0.6f);
		black_font.drawWrapped(batch, text_1, 65, 630, 350); // 最上面的玩法文字
		black_font.drawWrapped(batch, text_3, 65, 335, 100); // 道具文字

		black_font.setScale(0.5f);
		black_font.drawWrapped(batch, text_4, 125, 300, 360); // 炸弹说明
		black_font.drawWrapped(batch, text_7, 125, 280, 360);

		black_font.drawWrapped(batch, text_5, 125, 240, 360); // 刷子说明
		black_font.drawWrapped(batch, text_7, 125, 220, 360);

		black_font.drawWrapped(batch, text_6, 125, 180, 360); // 旋转说明
		black_font.drawWrapped(batch, text_7, 125, 160, 360);

		black_font.setScale(0.6f);
		black_font.drawWrapped(batch, text_8, 65, 125, 360);
		black_font.drawWrapped(batch, text_9, 65, 100, 360);
		
		// Children are drawn last so the close button sits above the panel.
		super.draw(batch, parentAlpha);
	}
}
