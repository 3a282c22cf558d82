/*
 * A full-screen 480×800 purchase offer dialog. It draws a shadow, a panel, a title, the diamond
 * count and a wrapped prompt, then its children: a close button, a claim button and a pulsing gift
 * image. Both buttons share one ClickListener and tell themselves apart by the listener actor. The
 * claim button calls the billing method with a diamond amount computed from the last entry of
 * MenuShop.baseDiamonds times MenuShop.multiple, and both buttons then detach the dialog. draw
 * recomputes the same amount on every frame, so the displayed number follows any change to those
 * shop values.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.yg.xmxx.AndroidLauncherQBS;
import com.yg.xmxx.Game;

public class PopStarYouhun extends Group{

	private ClickListener listener;
	private Button close,lingqu;
	private BitmapFont black_font;
	private Texture shadow,dialog_bg,title_bg,title_privilege;
	private Texture zengsong,diamond;
	private String text_1 = "提示:抢礼包咯！礼包内含";
	/**
	 * Field initialisers run in textual order, so text_3 is built before text_2 copies it.
	 * Assigning text_3 later does not change text_2.
	 */
	String text_3 = "" + 15;
	private String text_2 = "个钻石！点击领取您将通过短信方式支付"+text_3+"元。";
	
	public PopStarYouhun() {
		setBounds(0, 0, 480, 800);
		black_font = Game.assets.black_font;
		shadow = Game.assets.dialog_shadow;
		dialog_bg = Game.assets.dialog_bg2;
		title_bg = Game.assets.dialog_title_bg;
		title_privilege = Game.assets.dialog_title_privilege;
		zengsong = Game.assets.dialog_zengsong;
		diamond = Game.assets.prop_diamond;
		initButton();
	}
	
	private void initButton(){
		// getListenerActor returns the button the listener is attached to, not the deepest child
		// hit, so the identity checks below work.
		listener = new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getListenerActor();
				if(actor == close){
					PopStarYouhun.this.remove();
				}
				else if(actor == lingqu){
					// The same amount shown in draw. The cast to int drops any fraction of the
					// product.
					AndroidLauncherQBS.PopStarYouhunBilling((int)(MenuShop.baseDiamonds[MenuShop.baseDiamonds.length-1]*MenuShop.multiple),1500);
					// The dialog detaches as soon as the billing call returns.
					PopStarYouhun.this.remove();
				}
			}
		}; 
		TextureRegionDrawable draw = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_close));
		close = new Button(draw, draw);
		close.setBounds(390, 560, Game.assets.dialog_close.getWidth(), Game.assets.dialog_close.getHeight());
		close.addListener(listener);
		addActor(close);
		
		TextureRegionDrawable draw_1 = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_lingqu));
		lingqu = new Button(draw_1, draw_1);
		lingqu.setBounds(140, 240, 200, 55);
		lingqu.addListener(listener);
		addActor(lingqu);
		Actor actor = new Actor(){
			@Override
			public void draw(Batch batch, float parentAlpha) {
				batch.draw(zengsong, getX(), getY(), getWidth(), getHeight());
			}
		};
		actor.setBounds(100, 350, 146, 146);
		// The gift shrinks from 146 to 100 while its corner moves by 23 = (146−100)/2, so its
		// centre stays at (173, 423). It then grows back, with each half taking 1 s, repeated
		// forever.
		Action action1 = Actions.parallel(Actions.sizeTo(100, 100, 1.0f),Actions.moveTo(123, 373, 1.0f));
		Action action2 = Actions.parallel(Actions.sizeTo(146, 146, 1.0f),Actions.moveTo(100, 350, 1.0f));
		actor.addAction(Actions.forever(Actions.sequence(action1,action2)));
		addActor(actor);
		
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The background is drawn before super.draw, so the buttons and the gift render on top of
		// it.
		batch.draw(shadow, 0, 0, 480, 800);
		batch.draw(dialog_bg, 50, 200, 380, 400);
		// The title art is scaled to 2/3 and centred using integer math. For example, a 300 px
		// texture draws 200 px wide at x = (480−200)/2 = 140.
		batch.draw(title_bg, (480 - title_bg.getWidth()*2/3)/2, 545, title_bg.getWidth()*2/3, title_bg.getHeight()*2/3);
		batch.draw(title_privilege, (480 - title_privilege.getWidth()*2/3)/2, 558, title_privilege.getWidth()*2/3, title_privilege.getHeight()*2/3);
		// The shared font is drawn at two sizes here, so its scale is set before each text.
		black_font.setScale(1.0f);
		black_font.draw(batch,(int)(MenuShop.baseDiamonds[MenuShop.baseDiamonds.length-1]*MenuShop.multiple)+"个 ", 270, 420);
		
		black_font.setScale(0.4f);
		black_font.drawWrapped(batch, text_1+(int)(MenuShop.baseDiamonds[MenuShop.baseDiamonds.length-1]*MenuShop.multiple)+text_2, 110, 335, 240);
		
		super.draw(batch, parentAlpha);
	}

}
