/*
 * Builds the main menu as a single screen instance that is created on first use, and exposes its
 * panels through static fields so the button bar and overlay panels can reach each other through
 * Menu. The constructor creates the panels but adds only the background, button bar and fireworks.
 * The other panels are added on demand by MenuButton and removed with remove().
 */
package com.yg.xmxx.game;

import com.yg.xmxx.AndroidLauncherQBS;
import com.yg.xmxx.Game;
import com.yg.xmxx.GameScreen;

public class Menu extends GameScreen.MultiScreen {

	public static Menu screen;
	public static MenuBg bg;
	public static MenuButton button;
	public static MenuFirework firework;
	public static MenuHelp help;
	public static MenuShop shop;
	public static MenuPresent present;//红包界面
	public static MenuCdkey cdkey;
	
	public static void showScreen() {
		// Reuses the existing instance, so panels keep their state between visits until exit()
		// clears it.
		if(screen == null) {
			screen = new Menu();
		}
		Game.screen.setScreen(screen);
	}
	
	public static void exit() {
		screen = null;
	}
	
	private Menu() {
		bg = new MenuBg();
		button = new MenuButton();
		firework = new MenuFirework();
		help = new MenuHelp();
		shop = new MenuShop();
		cdkey = new MenuCdkey();
		if (Game.setting.isPresent()){
			present = new MenuPresent();//需要提供红包 显示红包领取界面
		}
		addActor(bg);
		addActor(button);
		addActor(firework);
		// This has to run after MenuButton is built, because the sound button's checked state is
		// restored from the saved setting there.
		if (button.sound.isChecked()){//设置了音乐开关
            Game.player.setEnabled(true);//设置音乐播放
            Game.player.playMusic(Game.assets.menu_bgm);//播放主屏音乐
            Game.setting.setPlayerEnabled(true);//音乐状态保存到设置中
        }
		else{
            Game.player.setEnabled(false);
            Game.player.stopMusic();
            Game.setting.setPlayerEnabled(false);//音乐状态保存到设置中
        }
	}

	@Override
	public void onBackPressed() {
		// Back closes help first, then the shop, and exits the game only when neither is shown.
		// The cdkey and present panels are not checked here.
		if(help.getParent() != null) {
			help.remove();
		}else if(shop.getParent() != null){
			shop.remove();
		}else{
			AndroidLauncherQBS.sInstance.exitGame();
		}
	}
}
