/*
 * A 48×48 board tile actor that draws one of five coloured textures, or its heart variant, at
 * pixel coordinates taken from its grid cell (gridX*48, gridY*48). rebirth gives it a random
 * colour and makes it visible. setGrid and reset snap it back onto its cell. showScore adds a
 * floating score label to the parent group; the label flies to a fixed point and then removes
 * itself. The colour is a plain int, and any value outside the five constants is drawn as blue.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.yg.xmxx.Game;

public class PopStarStar extends Actor {
	public static final int color_blue = 0;
	public static final int color_green = 1;
	public static final int color_purple = 2;
	public static final int color_red = 3;
	public static final int color_yellow = 4;
	
	/**
	 * Holds one of the color_* constants. setStarColor does no range check, so other values fall
	 * through to the blue default in both texture lookups.
	 */
	private int color = 0;
	private int gridX = 0;
	private int gridY = 0;
	/**
	 * One label per star, reused by every showScore call, so a new call takes over a label that
	 * may still be flying.
	 */
	private Score score = new Score();
	private boolean showHeart = false;
	
	private static Texture getTexture(PopStarStar star) {
		Texture color;
		switch (star.getStarColor()) {
		case color_blue:
			color = Game.assets.star_blue;
			break;
		case color_green:
			color = Game.assets.star_green;
			break;
		case color_purple:
			color = Game.assets.star_purple;
			break;
		case color_red:
			color = Game.assets.star_red;
			break;
		case color_yellow:
			color = Game.assets.star_yellow;
			break;
		default:
			color = Game.assets.star_blue;
			break;
		}
		return color;
	}
	
	/**
	 * Uses the same fallback to blue as getTexture, but picks from the heart textures.
	 */
	private static Texture getHeartTexture(PopStarStar star){
		Texture color;
		switch (star.getStarColor()) {
		case color_blue:
			color = Game.assets.star_blue_heart;
			break;
		case color_green:
			color = Game.assets.star_green_heart;
			break;
		case color_purple:
			color = Game.assets.star_purple_heart;
			break;
		case color_red:
			color = Game.assets.star_red_heart;
			break;
		case color_yellow:
			color = Game.assets.star_yellow_heart;
			break;
		default:
			color = Game.assets.star_blue_heart;
			break;
		}
		return color; 
	}
	
	/**
	 * The label has zero size, so draw offsets the text 24 px right and up from its position,
	 * about the centre of a 48-pixel tile.
	 */
	private class Score extends Actor{
		private String score;
		private BitmapFont white_font = Game.assets.white_font;
		
		public Score() {
			setSize(0, 0);
		}
		
		public void draw(Batch batch, float parentAlpha) {
			// The font comes from the shared Game.assets, so its scale is set on every draw rather
			// than relying on whatever another user left behind.
			white_font.setScale(1.4f);
			white_font.draw(batch,score, getX()+24.0f,getY()+24.0f);
		}
		
		public void setScore(String score) {
			this.score = score;
		}
	}

	
	public PopStarStar() {
		// Stars start hidden and only appear once rebirth is called.
		setSize(48.0f, 48.0f);
		setVisible(false);
	}
	
	public int getStarColor() {
		return color;
	}

	public void setStarColor(int star_color) {
		this.color = star_color;
	}
	
	public int getGridX() {
		return gridX;
	}

	public int getGridY() {
		return gridY;
	}

	public void setGridX(int starGridX) {
		this.gridX = starGridX;
	}

	public void setGridY(int starGridY) {
		this.gridY = starGridY;
	}
	
	public void showHeart(boolean b){
		showHeart = b;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(showHeart){
			batch.draw(getHeartTexture(this), getX(),getY(),getWidth(),getHeight());
		}else{
			batch.draw(getTexture(this),getX(),getY(),getWidth(),getHeight());
		}
	}
	public void showScore(int n){
		// Dropping any running flight lets a repeated call restart the label from this tile.
		score.clearActions();
		score.setPosition(getX(), getY());
		// For example, n = 3 shows "25" and n = 1 shows "5".
		score.setScore((n*10 - 5)+"");
		
		
		// The target is a fixed point in the parent's coordinates, reached in 0.5 s, after which
		// the run action detaches the label.
		MoveToAction move = Actions.moveTo(180.0f, 650.0f, 0.5f);
		Action remove =  Actions.run(new Runnable() {
			
			@Override
			public void run() {
				score.remove();
			}
		});
		score.addAction(Actions.sequence(move,remove));
		// This needs the star to already be in a group, or getParent() is null. Adding the label
		// appends it to the parent's children, so it draws above the stars.
		getParent().addActor(score);
	}

	public void reset(){
		clearActions();
		// For example, gridX = 2 and gridY = 5 give bounds at (96, 240), 48×48, and any running
		// move or fall is cancelled.
		setBounds(gridX*48,gridY*48,48.0f,48.0f);
	}
	
	public void rebirth(int x, int y) {
		clearActions();
		// Both bounds are inclusive, so each of the five colours 0–4 can come up.
		this.color = MathUtils.random(color_blue, color_yellow);
		this.gridX = x;
		this.gridY = y;
		setPosition(gridX * 48, gridY * 48);
		setSize(48.0f, 48.0f);
		// Clears a heart flag left over from the star's previous use.
		showHeart = false;
		setVisible(true);
	}

	public void setGrid(int i, int j) {
		this.gridX = i;
		this.gridY = j;
		setPosition(gridX * 48, gridY * 48);
	}

}
