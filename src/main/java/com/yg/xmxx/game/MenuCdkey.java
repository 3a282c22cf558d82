/*
 * Shows the redeem-code dialog and keeps a platform text field in step with it: setParent shows
 * the launcher's input box when the group gains a parent and hides it when the group is removed.
 * The claim button reads the typed text from AndroidLauncherQBS.cdkeyInput, shows it in a toast
 * after a fixed prefix, then closes the dialog. Closing also hides the input through setParent.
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

public class MenuCdkey extends Group {
	
	private Button close;
	private Button lingqu;//领取按钮
	private ClickListener listener;
	private String text_1 = "请在下方输入获得的兑换码然后点击领取按钮即可取回购买的钻石。";
	private String text_2 = "输入内容测试:";
	private BitmapFont black_font;
	private Texture shadow;
	private Texture cdkey_bg;
	private Texture title_bg;
	private Texture title_cdkey;
	private Texture text_bg;
	
	public MenuCdkey() {
		setBounds(0, 0, 480, 800);
		black_font = Game.assets.black_font;
		shadow = Game.assets.dialog_shadow;
		cdkey_bg = Game.assets.dialog_bg;
		title_bg = Game.assets.dialog_title_bg;
		title_cdkey = Game.assets.dialog_title_cdkey;
		text_bg = Game.assets.prop_paint_bg;
		initButton();
	}
	
	private void initButton() {
		
		listener = new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getListenerActor();
				if(actor == close){ //关闭兑换码面板
					remove();
				}else if(actor == lingqu){ //领取
					//读取输入框的兑换码 
					String inputStr = AndroidLauncherQBS.cdkeyInput.getText();
					//弹出提示显示输入内容
					AndroidLauncherQBS.showToast(text_2+inputStr);
					// remove() clears the parent, which calls setParent(null) and so hides the
					// input box.
					remove();
				}
			}
		};
		TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_close));
		close = new Button(drawable,drawable);
		close.setBounds(335,630,48,48);
		close.addListener(listener);
		addActor(close);
		
		//创建领取按钮
		drawable = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_lingqu));
		lingqu = new Button(drawable,drawable);
		lingqu.setBounds(110,290,260,90);
		lingqu.addListener(listener);
		addActor(lingqu);
		
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Order matters here. The shadow, panel, title strip, title and text background are drawn
		// first, and the buttons are drawn last through super.draw so they sit on top.
		batch.draw(shadow,0,0,480,800);
		batch.draw(cdkey_bg,50,275,380,365);
		batch.draw(title_bg,17,570,446,130);
		batch.draw(title_cdkey,140,635,200,60);
		batch.draw(text_bg,100,410,280,52);
		
		black_font.setScale(0.8f);
		// The text wraps within 290 pixels, and y 570 is the top of the first line.
		black_font.drawWrapped(batch, text_1, 100,570, 290);
		
		
		super.draw(batch, parentAlpha);
	}
	
	@Override
	protected void setParent(Group parent) {
		// The parent is updated first, then the platform input is toggled. This hook fires on
		// every add and remove, including the addActor call from MenuButton.
		super.setParent(parent);
		//为空则说明cdkey界面关闭  需要同时隐藏输入框
		if (parent == null){
			AndroidLauncherQBS.fadeCdkeyInput();
		}else{
			//非空说明打开界面 需要同时显示出来输入框
			AndroidLauncherQBS.showCdkeyInput();
		}
	}
	
}
