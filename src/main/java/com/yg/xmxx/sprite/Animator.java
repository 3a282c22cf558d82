/*
 * Cuts a texture into one row of frames and shows them in turn, moving to the next frame after a
 * set number of draw calls. create must run before draw, since draw indexes walkFrames. After
 * that, setPosition, setTime and setLoop configure playback, and draw is called every frame. In
 * loop mode the frames cycle forever. setLoop(false) arms a single pass, and isOver turns true
 * once that pass wraps back to frame 0.
 */
package com.yg.xmxx.sprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

/**
 * 动画类
 * Plays one row of frames. It counts draw calls rather than elapsed time.
 */
public class Animator{
	Random random = new Random();
	private static final int FRAME_ROWS = 1;
    private SpriteBatch batch1;
    private int width,height;
    private boolean isCreate = false;
    
    TextureRegion[] walkFrames;
    Animation walkAnimation;
    TextureRegion currentFrame;
    float stateTime;
    float x,y;
    int index = 0;
    
    /**
     * time starts equal to stopTime, so the first draw advances index before drawing anything.
     */
    int randomIndex = 10;
    int time = randomIndex;
    int stopTime = randomIndex;
    boolean isPos ;
    boolean isLoop;
    boolean loop;
    
    /**
     * 获取精灵成员的宽度
     */
    public int getWidth() {
    	return width;
	}
    
    /**
     * 获取精灵成员的高度
     */
    public int getHeight() {
    	return height;
	}
    
    /**
     * @param walkSheet 使用的纹理图片
     * @param cols 多少列
     * 
     */
    public void create(Texture walkSheet , int cols){
    	if (!isCreate) {
            //需要切割的行和列
            int FRAME_COLS = cols;
            // Integer division: for example, a 400 px sheet with cols = 4 gives 100 px frames,
            // each as tall as the sheet.
            width = walkSheet.getWidth()/cols;
            height = walkSheet.getHeight();
            // With the tile height equal to the sheet height, split yields a single row, tmp[0].
            TextureRegion[][] tmp = TextureRegion.split(walkSheet, width, height);
            walkFrames = new TextureRegion[FRAME_COLS * FRAME_ROWS];
            int index = 0;
            for (int i = 0; i < FRAME_ROWS ; i++){
                for (int j = 0; j < FRAME_COLS; j++) {
                    walkFrames[index++] = tmp[i][j];
                }
            }

            // Later create calls are ignored, even with a different sheet, until clean() resets
            // the flag.
            isCreate = true;
        }
    }
    
    /**
     * 
     *@param width 整张图片的宽度（切成两帧）
     *@param height 每张图片的高度
     */
    public void create(Texture walkSheet , int width ,int height){
    	if (!isCreate) {
            //需要切割的行和列
            int FRAME_COLS = 2;
            // The width argument is the whole sheet's width; halving it always yields exactly two
            // frames.
            this.width = width/FRAME_COLS;
            this.height = height;
            TextureRegion[][] tmp = TextureRegion.split(walkSheet, this.width, this.height);
            walkFrames = new TextureRegion[FRAME_COLS * FRAME_ROWS];
            int index = 0;
            for (int i = 0; i < FRAME_ROWS ; i++){
                for (int j = 0; j < FRAME_COLS; j++) {
                    walkFrames[index++] = tmp[i][j];
                }
            }

            isCreate = true;
        }
    }
    
    /**
     * 指定制定位置
     */
    public void setPosition(float x,float y,boolean pos){
    	this.x = x;
    	this.y = y;
    	// When pos is true, draw ignores its x and y arguments and keeps these coordinates.
    	this.isPos = pos;
    }
    
    public void setLoop(boolean b){
    	this.isLoop = b;
    	// Only false arms a pass; setLoop(true) leaves loop as it was, and the isLoop branch in
    	// draw takes precedence.
    	if(!isLoop)
    		loop = true;
    }
    
    /**
     * 设置动画播放间隔时间
     */
    public void setTime(int n){
    	this.time = n;
    	// With n = 10, each frame stays for 11 draw calls: the advancing call plus ten increments
    	// from 0 to 10.
    	this.stopTime = time;
    }
    
    /**
     * 绘制当前帧；循环模式下一直播放，否则播放完一遍后结束
     */
    public void draw(Batch batch,float x, float y, float width, float height) {
    	if(!isPos){
        	this.x = x;
        	this.y = y;
        }
    	
    	if(isLoop){
    		if(time < stopTime){
        		time ++;
        	}else{
        		index ++;
        		time = 0;
        	}
            // Wraps back to frame 0 so playback repeats indefinitely.
            if(index>=walkFrames.length){
            	index = 0;
            }
            batch.draw(walkFrames[index], this.x, this.y,width,height);
    	}
        else if(loop){
        	if(time < stopTime){
        		time ++;
        	}else{
        		index ++;
        		time = 0;
        	}
            if(index>=walkFrames.length){
            	index = 0;
            	loop = false;
            }
            batch.draw(walkFrames[index], this.x, this.y,width,height);
        }
    }
    
    /**
     * @return 播放动画是否结束
     */
    public boolean isOver(){
    	// This is also true before setLoop(false) has ever been called, since loop starts false.
    	return !loop;
    }
    
    /**清除动画*/
    public void clean() {
    	// Only the flag is reset; the old frames stay in walkFrames until the next create replaces
    	// them.
    	isCreate = false;
	} 

}
