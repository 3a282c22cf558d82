/*
 * Loads every font, music track, sound and texture the game uses into public fields, which stay
 * null until loadAssets runs. loadAssets reads each file from internal assets and gives every
 * texture linear filtering through setFilter, including each font's page texture. Creating
 * textures needs libGDX's GL context, so loadAssets has to run after the application has started,
 * on the rendering thread. Callers then read the fields directly.
 */
package com.yg.xmxx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class GameAssets {
	// game bg
	public Texture bg_menu;
	public Texture bg_popstar;
	
	// game star
	public Texture star_blue;
	public Texture star_blue_heart;
	public Texture star_green;
	public Texture star_green_heart;
	public Texture star_purple;
	public Texture star_purple_heart;
	public Texture star_red;
	public Texture star_red_heart;
	public Texture star_yellow;
	public Texture star_yellow_heart;
	
	// popstar prompt
	public Texture prompt_zhan;
	public Texture prompt_niub;
	public Texture prompt_diaozhatian;
	public Texture prompt_level_clear;
	
	// game button
	public Texture button_start;
	public Texture button_ctnu;
	public Texture button_shop;
	public Texture button_sound_on;
	public Texture button_sound_off;
	public Texture button_help;
	public Texture button_present;
	
	// props
	public Texture prop_diamond;
	public Texture prop_diamond_bg;
	public Texture prop_add;
	public Texture prop_pause;
	public Texture prop_bomb;
	public Texture prop_paint;
	public Texture prop_rainbow;
	public Texture prop_paint_bg;
	public Texture prop_paint_arrow;
	public Texture prop_paint_back;
	
	// dialog
	public Texture dialog_bg;
	public Texture dialog_bg2;
	public Texture dialog_close;
	public Texture dialog_shadow;
	public Texture dialog_lingqu;
	public Texture dialog_zengsong;
	
	public Texture dialog_title_bg;
	public Texture dialog_title_cdkey;
	public Texture dialog_title_help;
	public Texture dialog_title_lottery;
	public Texture dialog_title_pause;
	public Texture dialog_title_present;
	public Texture dialog_title_privilege;
	public Texture dialog_title_shop;
	
	public Texture dialog_pause_back;
	public Texture dialog_pause_keep;
	public Texture dialog_pause_keep_circle;
	
	public Texture dialog_over_title;
	public Texture dialog_over_keep;
	
	public Texture dialog_help_1;
	public Texture dialog_help_2;
	
	public Texture dialog_shop_item;
	public Texture dialog_shop_money;
	
	// other
	public Texture title;
	public Texture title_top;
	public Texture blue_title;
	public Texture target;
	
	public Texture score;
	public Texture high_score;
	public Texture level;
	public Texture level_bg;
	public Texture present_bg;
	
	public Texture pause_info;
	public Texture main_ui_1;
	public Texture continue_game;
	
	public Texture fei;
	public Texture sb;
	public Texture eff;//拖尾
	
	/**
	 * Music objects stream from their file while playing, unlike Sound, which libGDX decodes fully
	 * into memory before use.
	 */
	public Music music_bgm;
	public Music menu_bgm;  
	
	/**
	 * Short effects use Sound, which libGDX can play as several overlapping instances.
	 */
	public Sound sound_combo_1;
	public Sound sound_combo_2;
	public Sound sound_combo_3;
	public Sound sound_fireworks_01;
	public Sound sound_fireworks_02;
	public Sound sound_fireworks_03;
	public Sound sound_nextgame;
	public Sound sound_pop;
	public Sound sound_propbomb; 
	public Sound sound_proppaint;
	public Sound sound_proprainbow;
	public Sound sound_readygo; 
	
	// font
	public BitmapFont white_font;
	public BitmapFont black_font;
	public BitmapFont blue_font;
	
	/**
	 * Package-private factory and the only way to get an instance, since the constructor is
	 * private; the new object holds no assets until loadAssets is called.
	 */
	static GameAssets create() {
		return new GameAssets();
	}
	
	private GameAssets() {}
	
	/**
	 * Loads fonts first, then audio, then textures group by group. A missing or unreadable file
	 * makes libGDX throw at that point, leaving every field loaded before it set and every later
	 * field null. Calling it twice creates fresh objects and replaces the old references.
	 */
	public void loadAssets() {
		// The false argument keeps glyphs unflipped for libGDX's default y-up coordinates.
		// Filtering the font's page texture smooths text when it is drawn scaled.
		white_font = new BitmapFont(Gdx.files.internal("font/white_font.fnt"),
									Gdx.files.internal("font/white_font.png"), false);
		setFilter(white_font.getRegion().getTexture());
		black_font = new BitmapFont(Gdx.files.internal("font/black_font.fnt"),
									Gdx.files.internal("font/black_font.png"), false);
		setFilter(black_font.getRegion().getTexture());
		blue_font = new BitmapFont(Gdx.files.internal("font/blue_font.fnt"),
									Gdx.files.internal("font/blue_font.png"), false);
		setFilter(blue_font.getRegion().getTexture());
		
		// Both background tracks are Music; the effects below are Sounds from mixed .ogg and .aac
		// files.
		music_bgm = Gdx.audio.newMusic(Gdx.files.internal("music/bgm.aac"));
		menu_bgm = Gdx.audio.newMusic(Gdx.files.internal("music/m_bgm.aac"));
		sound_combo_1 = Gdx.audio.newSound(Gdx.files.internal("music/combo_1.ogg"));
		sound_combo_2 = Gdx.audio.newSound(Gdx.files.internal("music/combo_2.ogg"));
		sound_combo_3 = Gdx.audio.newSound(Gdx.files.internal("music/combo_3.ogg"));
		sound_fireworks_01 = Gdx.audio.newSound(Gdx.files.internal("music/fireworks_01.ogg"));
		sound_fireworks_02 = Gdx.audio.newSound(Gdx.files.internal("music/fireworks_02.ogg"));
		sound_fireworks_03 = Gdx.audio.newSound(Gdx.files.internal("music/fireworks_03.ogg"));
		sound_nextgame = Gdx.audio.newSound(Gdx.files.internal("music/nextgame.ogg"));
		sound_pop = Gdx.audio.newSound(Gdx.files.internal("music/pop.aac"));
		sound_propbomb = Gdx.audio.newSound(Gdx.files.internal("music/propbomb.ogg"));
		sound_proppaint = Gdx.audio.newSound(Gdx.files.internal("music/proppaint.ogg"));
		sound_proprainbow = Gdx.audio.newSound(Gdx.files.internal("music/proprainbow.ogg"));
		sound_readygo = Gdx.audio.newSound(Gdx.files.internal("music/readygo.ogg"));
		
		
		// load game bg
		bg_menu = new Texture("image/bg_menu.jpg");
		bg_popstar = new Texture("image/bg_popstar.jpg");
		setFilter(bg_menu);
		setFilter(bg_popstar);
		
		// load game star
		star_blue = new Texture("image/star_blue.png");
		star_blue_heart = new Texture("image/star_blue_heart.png");
		star_green = new Texture("image/star_green.png");
		star_green_heart = new Texture("image/star_green_heart.png");
		star_purple = new Texture("image/star_purple.png");
		star_purple_heart = new Texture("image/star_purple_heart.png");
		star_red = new Texture("image/star_red.png");
		star_red_heart = new Texture("image/star_red_heart.png");
		star_yellow = new Texture("image/star_yellow.png");
		star_yellow_heart = new Texture("image/star_yellow_heart.png");
		setFilter(star_blue);
		setFilter(star_blue_heart);
		setFilter(star_green);
		setFilter(star_green_heart);
		setFilter(star_purple);
		setFilter(star_purple_heart);
		setFilter(star_red);
		setFilter(star_red_heart);
		setFilter(star_yellow);
		setFilter(star_yellow_heart);
		
		// load game prompt
		prompt_zhan = new Texture("image/prompt_zhan.png");
		prompt_niub = new Texture("image/prompt_niub.png");
		prompt_diaozhatian = new Texture("image/prompt_diaozhatian.png");
		prompt_level_clear = new Texture("image/prompt_level_clear.png");
		setFilter(prompt_zhan);
		setFilter(prompt_niub);
		setFilter(prompt_diaozhatian);
		setFilter(prompt_level_clear);
		
		// load game button
		button_start = new Texture("image/button_start.png");
		button_ctnu = new Texture("image/button_ctnu.png");
		button_shop = new Texture("image/button_shop.png");
		button_sound_on = new Texture("image/button_sound_on.png");
		button_sound_off = new Texture("image/button_sound_off.png");
		button_help = new Texture("image/button_help.png");
		button_present = new Texture("image/button_present.png");
		setFilter(button_start);
		setFilter(button_ctnu);
		setFilter(button_shop);
		setFilter(button_sound_on);
		setFilter(button_sound_off);
		setFilter(button_help);
		setFilter(button_present);
		
		// load game props
		prop_diamond = new Texture("image/prop_diamond.png");
		prop_diamond_bg = new Texture("image/prop_diamond_bg.png");
		prop_add = new Texture("image/prop_add.png");
		prop_pause = new Texture("image/prop_pause.png");
		prop_bomb = new Texture("image/prop_bomb.png");
		prop_paint = new Texture("image/prop_paint.png");
		prop_rainbow = new Texture("image/prop_rainbow.png");
		prop_paint_bg = new Texture("image/prop_paint_bg.png");
		prop_paint_arrow = new Texture("image/prop_paint_arrow.png");
		prop_paint_back = new Texture("image/prop_paint_back.png");
		setFilter(prop_diamond);
		setFilter(prop_diamond_bg);
		setFilter(prop_add);
		setFilter(prop_pause);
		setFilter(prop_bomb);
		setFilter(prop_paint);
		setFilter(prop_rainbow);
		setFilter(prop_paint_bg);
		setFilter(prop_paint_arrow);
		setFilter(prop_paint_back);
		
		// load dialog
		dialog_bg = new Texture("image/dialog_bg.png");
		dialog_bg2 = new Texture("image/dialog_bg2.png");
		dialog_close = new Texture("image/dialog_close.png");
		dialog_shadow = new Texture("image/dialog_shadow.png");
		dialog_lingqu = new Texture("image/dialog_lingqu.png");
		dialog_zengsong = new Texture("image/dialog_zengsong.png");
		dialog_title_bg = new Texture("image/dialog_title_bg.png");
		dialog_title_cdkey = new Texture("image/dialog_title_cdkey.png");
		dialog_title_help = new Texture("image/dialog_title_help.png");
		dialog_title_lottery = new Texture("image/dialog_title_lottery.png");
		dialog_title_pause = new Texture("image/dialog_title_pause.png");
		dialog_title_present = new Texture("image/dialog_title_present.png");
		dialog_title_privilege = new Texture("image/dialog_title_privilege.png");
		dialog_title_shop = new Texture("image/dialog_title_shop.png");
		
		setFilter(dialog_bg);
		setFilter(dialog_bg2);
		setFilter(dialog_close);
		setFilter(dialog_shadow);
		setFilter(dialog_lingqu);
		setFilter(dialog_zengsong);
		setFilter(dialog_title_bg);
		setFilter(dialog_title_cdkey);
		setFilter(dialog_title_help);
		setFilter(dialog_title_lottery);
		setFilter(dialog_title_pause);
		setFilter(dialog_title_present);
		setFilter(dialog_title_privilege);
		setFilter(dialog_title_shop);
		
		dialog_pause_back = new Texture("image/dialog_pause_back.png");
		dialog_pause_keep = new Texture("image/dialog_pause_keep.png");
		dialog_pause_keep_circle = new Texture("image/dialog_pause_keep_circle.png");
		setFilter(dialog_pause_back);
		setFilter(dialog_pause_keep);
		setFilter(dialog_pause_keep_circle);
		
		dialog_over_title = new Texture("image/dialog_over_title.png");
		dialog_over_keep = new Texture("image/dialog_over_keep.png");
		setFilter(dialog_over_title);
		setFilter(dialog_over_keep);
		
		dialog_help_1 = new Texture("image/dialog_help_1.png");
		dialog_help_2 = new Texture("image/dialog_help_2.png");
		setFilter(dialog_help_1);
		setFilter(dialog_help_2);
		
		dialog_shop_item = new Texture("image/dialog_shop_item.png");
		dialog_shop_money = new Texture("image/dialog_shop_money.png");
		setFilter(dialog_shop_item);
		setFilter(dialog_shop_money);
		
		// load other
		title = new Texture("image/title.png");
		setFilter(title);
		title_top = new Texture("image/title_top.png");
		setFilter(title_top);
		blue_title = new Texture("image/blue_title.png");
		setFilter(blue_title);
		target = new Texture("image/target.png");
		setFilter(target);
		
		score = new Texture("image/score.png");
		setFilter(score);
		high_score = new Texture("image/high_score.png");
		setFilter(high_score);
		level_bg = new Texture("image/level_bg.png");
		setFilter(level_bg);
		level = new Texture("image/level.png");
		setFilter(level);
		present_bg = new Texture("image/present_bg.png");
		setFilter(present_bg);
		
		pause_info = new Texture("image/pause_info.png");
		setFilter(pause_info);
		main_ui_1 = new Texture("image/main_ui_1.png");
		setFilter(main_ui_1);
		continue_game = new Texture("image/continue_game.png");
		setFilter(continue_game);
		
		fei = new Texture("image/fei.png");
		setFilter(fei);
		
		sb = new Texture("image/sb.png");
		setFilter(sb);
		
		eff = new Texture("image/eff.png");
		setFilter(eff);
	}
	
	/**
	 * Sets Linear for both minification and magnification, so textures drawn smaller or larger
	 * than their pixel size are interpolated, not blocky; no mipmaps are used, since none of these
	 * textures is created with them.
	 */
	private void setFilter(Texture texture) {
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); 
	}
}
