/*
 * Shows the red-packet dialog, whose claim button starts a billing request through
 * AndroidLauncherQBS.Billing using money and a fixed code, then closes the dialog. Buttons are
 * built, and the dialog drawn, only while Game.setting.isPresent() is true. That setting is
 * checked at construction, on every draw and again on click. If it is turned off after
 * construction, the dialog disappears and a click sends no billing request. The close button only
 * removes the group.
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
import com.yg.xmxx.AndroidLauncherQBS;
import com.yg.xmxx.Game;

public class MenuPresent extends Group {
	
	private Button close;
	private Button lingqu;//领取按钮
	private ClickListener listener;
	private String text_1 = "点击领取需要信息费0.1元(不含通信费)";
	/**
	 * This value is passed as is to Billing. text_1 is a fixed string, so changing money does not
	 * change the fee shown to the player.
	 */
	private int money = 10;//支付费用
	private BitmapFont black_font;
	private BitmapFont blue_font;
	private Texture shadow;
	private Texture dialog_bg;
	private Texture title_bg;
	private Texture dialog_title_present;
	private Texture diamond;
	private Texture shop_item;

	
	public MenuPresent() {
		setBounds(0, 0, 480, 800);
		black_font = Game.assets.black_font;
		blue_font = Game.assets.blue_font;
		shadow = Game.assets.dialog_shadow;
		dialog_bg = Game.assets.dialog_bg2;
		title_bg = Game.assets.dialog_title_bg;
		dialog_title_present = Game.assets.dialog_title_present;
		diamond = Game.assets.prop_diamond;
		shop_item = Game.assets.dialog_shop_item;
		// When presents are off, close, lingqu and listener stay null and no buttons are added, so
		// the group has nothing to click.
		if (Game.setting.isPresent()){
			initButton();
		}
	}
	
	private void initButton() {
		
		listener = new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getListenerActor();
				if(actor == close){ //关闭红包界面面板
					remove();
				}else if(actor == lingqu){ //点击领取按钮获得红包
					if(Game.setting.isPresent()){
						AndroidLauncherQBS.Billing(money,"001");//发起计费
						// The dialog is removed as soon as Billing returns, and nothing here
						// depends on the billing result.
						remove();
					}
				}
			}
		};
		TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_close));
		close = new Button(drawable,drawable);
		// The close button uses the texture's full pixel size, unlike the titles, which are scaled
		// to two thirds.
		close.setBounds(390,560, Game.assets.dialog_close.getWidth(),Game.assets.dialog_close.getHeight());
		close.addListener(listener);

		addActor(close);
		
		//创建领取按钮
		drawable = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_lingqu));
		lingqu = new Button(drawable,drawable);
		lingqu.setBounds(140,230,200,55);
		lingqu.addListener(listener);
		addActor(lingqu);		
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (Game.setting.isPresent()){
			batch.draw(shadow,0,0,480,800);
			batch.draw(dialog_bg,50,200,380,400);
			batch.draw(title_bg,(480 - title_bg.getWidth()*2/3)/2,545,title_bg.getWidth()*2/3,title_bg.getHeight()*2/3);
			batch.draw(dialog_title_present, (480 - dialog_title_present.getWidth()*2/3)/2+5, 565, dialog_title_present.getWidth()*2/3, dialog_title_present.getHeight()*2/3);
			// The image is drawn at its natural size, centred on the stage. For example, a 300x200
			// texture lands at ((480-300)/2, (800-200)/2) = (90, 300).
			batch.draw(Game.assets.present_bg,(480-Game.assets.present_bg.getWidth())/2,(800-Game.assets.present_bg.getHeight())/2,Game.assets.present_bg.getWidth(),Game.assets.present_bg.getHeight());
			black_font.setColor(255f);
			black_font.setScale(0.5f);
			black_font.drawWrapped(batch, text_1, 110, 220, 280);
			
			// super.draw is inside the guard, so the buttons are hidden together with the dialog.
			super.draw(batch, parentAlpha);
		}
	}
}
