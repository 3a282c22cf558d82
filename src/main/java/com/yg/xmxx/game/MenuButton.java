/*
 * Lays out the main menu buttons on a 480x800 group and routes every click through one listener
 * that compares the event's listener actor against each button field. Start and continue open
 * PopStar in new or continued mode. Shop, help and cdkey add the matching Menu panel to this
 * group's parent. The sound toggle drives Game.player and saves the choice in Game.setting. The
 * red-packet actor is created only when Game.setting.isPresent() is true during construction, so
 * each use of it in initButton is guarded by that check, and fadePresent() expects it to exist.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.yg.xmxx.Game;

public class MenuButton extends Group {

	public Button start;  // START Button
	public Button ctnu; //继续StarButton
	public Button shop;
	public Button help;
	public Button sound;
	public Button cdkey;
	/**
	 * Null unless presents were enabled when the bar was built.
	 */
	private Actor presentActor;//红包actor
	private Texture present;//红包显示
	private ClickListener listener;
	
	public MenuButton() {
		setBounds(0, 0, 480, 800);
		present = Game.assets.button_present;
		initButton();
	}

	private void initButton() {
		
		// The branch is chosen by the identity of the actor the listener is attached to. A new
		// button therefore needs both a branch here and an addListener call below.
		listener = new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getListenerActor();
				if(actor == start){ //开始游戏
					PopStar.showScreen(PopStar.Mode_NewGame);
					// This runs after showScreen, so when sound is on the game music replaces the
					// menu music.
					if (sound.isChecked()){//设置了音乐开关
                        Game.player.setEnabled(true);
                        Game.player.playMusic(Game.assets.music_bgm);//播放游戏音乐
                        Game.setting.setPlayerEnabled(true);//音乐状态保存到设置中
                    }
                    else{
                        Game.player.setEnabled(false);
                        Game.player.stopMusic();
                        Game.setting.setPlayerEnabled(false);//音乐状态保存到设置中
                    }
				}else if(actor == ctnu){ //继续游戏
					PopStar.showScreen(PopStar.Mode_CtnuGame);
					
				}else if(actor == shop){ //商店按钮
					// Panels are added to the parent rather than to this group, so they draw above
					// the buttons. Menu.onBackPressed removes them from there.
					getParent().addActor(Menu.shop);
					
				}else if(actor == help){ //帮助
					getParent().addActor(Menu.help);
					
				}else if(actor == cdkey){ //兑换码
					getParent().addActor(Menu.cdkey);
					
				}else if(actor == sound){ //音乐开关
					if (sound.isChecked()){//游戏音乐开关
                        Game.player.setEnabled(true);
                        Game.player.playMusic(Game.assets.menu_bgm);//播放主屏音乐
                        Game.setting.setPlayerEnabled(true);//音乐状态保存到设置中
                    }
                    else{
                        Game.player.setEnabled(false);
                        Game.player.stopMusic();
                        Game.setting.setPlayerEnabled(false);//音乐状态保存到设置中
                    }
				}else if(actor == presentActor){ //红包领取是否打开
					// The setting is checked again because it may have changed since the actor was
					// created.
					if (Game.setting.isPresent()){
						getParent().addActor(Menu.present);//显示红包领取活动
					}
				}
			}
		};
		
		
		TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(Game.assets.button_start));
		start = new Button(drawable,drawable);
		drawable = new TextureRegionDrawable(new TextureRegion(Game.assets.button_ctnu));
		ctnu = new Button(drawable,drawable);
		
		drawable = new TextureRegionDrawable(new TextureRegion(Game.assets.button_shop));
		shop = new Button(drawable,drawable);
		
		drawable = new TextureRegionDrawable(new TextureRegion(Game.assets.button_help));
		help = new Button(drawable,drawable);
		
		drawable = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_title_cdkey));
		cdkey = new Button(drawable,drawable);
		
		drawable = new TextureRegionDrawable(new TextureRegion(Game.assets.button_sound_off));
		Drawable drawable_1 = new TextureRegionDrawable(new TextureRegion(Game.assets.button_sound_on));
		// The up and down images show the sound-off image and the checked image shows sound-on, so
		// the icon follows isChecked().
		sound = new Button(drawable,drawable,drawable_1);
		// Restores the saved state so the icon matches before any click.
		if (Game.setting.isPlayerEnabled()){//如果当前是播放 则设置sound为选中
			sound.setChecked(true);
		}
		
		if (Game.setting.isPresent()){//游戏提供红包 则显示红包按钮
			presentActor = new Actor(){
				@Override
				public void draw(Batch batch, float parentAlpha) {
					// The setting is rechecked on every frame, so the button stops drawing if
					// presents are turned off later.
					if (Game.setting.isPresent()){
						batch.draw(present, getX(), getY(),getWidth(),getHeight());
						
					}
				}	
			};
		}
				
		// 红包按钮在两种大小之间循环缩放
		Action small =Actions.parallel(Actions.sizeTo(83f,75f,1f),Actions.moveTo(380.5f,449.5f,1f));
		// Each move covers half the size change, so the button grows and shrinks about the same
		// centre. It goes from 83x75 at (380.5, 449.5) to 104x94 at (370, 440), and in both states
		// the centre x is 422. Each step takes one second.
		Action big =Actions.parallel(Actions.sizeTo(104f,94f,1f),Actions.moveTo(370f, 440f,1f));
		if (Game.setting.isPresent()){
			// forever(sequence(small, big)) keeps the pulse running for as long as the actor
			// lives.
			presentActor.addAction(Actions.forever(Actions.sequence(small,big)));
		}
		
		// Buttons are drawn at two thirds of their texture size using integer division. Start is
		// centred horizontally and placed a quarter of the leftover height up, less 20. For a
		// 300x120 texture this gives 200x80 at x (480-200)/2 = 140 and y (800-80)/4-20 = 160.
		int width = Game.assets.button_start.getWidth()*2/3;
		int height = Game.assets.button_start.getHeight()*2/3;
		int x = (480-width)/2;
		int y  = (800-height)/4-20;//高度起始坐标
		start.setBounds(x,y, width, height);
		
		width = Game.assets.button_ctnu.getWidth()*2/3;
		height = Game.assets.button_ctnu.getHeight()* 2/3;
		x = (480-width)/2;
		// height is reused as a fixed step of 80, so ctnu lands at start's y minus 70 with a fixed
		// height of 70. Only its width comes from the texture.
		height = 70+10;
		ctnu.setBounds(x,y-height+10,width,70);//放在开始按钮下方

		// shop, sound and help form a row below ctnu. Shop starts 40 left of ctnu, sound follows
		// shop directly, and help leaves a 5-pixel gap after sound.
		shop.setBounds(ctnu.getX()-40, ctnu.getY()-ctnu.getHeight()-13, Game.assets.button_shop.getWidth()*2/3, Game.assets.button_shop.getHeight()*2/3);
		sound.setBounds(shop.getX()+shop.getWidth(), shop.getY(), Game.assets.button_sound_off.getWidth()*2/3, Game.assets.button_sound_off.getHeight()*2/3);
		help.setBounds(sound.getX()+sound.getWidth()+5, shop.getY(), Game.assets.button_help.getWidth()*2/3, Game.assets.button_help.getHeight()*2/3);
		// The redeem-code button sits in the top left corner at half its title's size.
		cdkey.setBounds(10, 790-Game.assets.dialog_title_cdkey.getHeight()/2, Game.assets.dialog_title_cdkey.getWidth()/2, Game.assets.dialog_title_cdkey.getHeight()/2);
		
		start.addListener(listener);
		ctnu.addListener(listener);
		shop.addListener(listener);
		help.addListener(listener);
		sound.addListener(listener);
		cdkey.addListener(listener);
		if (Game.setting.isPresent()){
			presentActor.addListener(listener);//红包领取按钮
		}
		
		addActor(start);
		addActor(ctnu);
		addActor(shop);
		addActor(help);
		addActor(sound);
		addActor(cdkey);
		if (Game.setting.isPresent()){
			addActor(presentActor);//当前需要点击红包
		}
	}
	
	/**
	 * Stops the present button from reacting to clicks and takes the present panel off screen.
	 * presentActor and Menu.present must exist, which only holds when presents were enabled at
	 * construction.
	 */
	public void fadePresent() {
		presentActor.removeListener(listener);
		Menu.present.remove();
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

}
