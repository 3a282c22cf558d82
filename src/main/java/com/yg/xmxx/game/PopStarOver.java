/*
 * Game-over overlay that gives the player ten seconds to continue for five diamonds or go back to
 * the menu. act counts the timer down each frame. Both the timeout and the keep button try
 * PopStar.prop.spendDiamond(5), and on success they call PopStar.score.forcedPass() and remove the
 * overlay. setParent restarts the timer on every attach and detach.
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

public class PopStarOver extends Group {
    private ClickListener listener;

    private Button close, keep;

    /**
     * duration holds the remaining seconds as a float and time holds its truncated whole seconds
     * for display; time == 0 also serves as the stopped state checked in act.
     */
    private float duration = 10;
    private int time = 10;
    private String text_1 = "继续通关打爆机！";
    private String text_2 = "挑战一次需要五个钻石。";
    private BitmapFont white_font, black_font;
    private Texture shadow, over_bg, title;

    public PopStarOver() {
        setBounds(0, 0, 480, 800);
        white_font = Game.assets.white_font;
        black_font = Game.assets.black_font;
        shadow = Game.assets.dialog_shadow;
        over_bg = Game.assets.dialog_bg2;
        title = Game.assets.dialog_over_title;
        initButton();
    }

    private void initButton() {
        listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor actor = event.getListenerActor();
                if (actor == close) {
                    remove();
                    Menu.showScreen();
                } else if (actor == keep) {
                    // Zeroing time first stops the countdown in act, so a failed spend is not
                    // followed by a second, automatic attempt.
                    time = 0;
                    if (PopStar.prop.spendDiamond(5)) {
                        PopStar.score.forcedPass();
                        remove();
                    }
                }
            }
        };
        //关闭按钮
        TextureRegionDrawable up = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_close));
        close = new Button(up, up);
        close.setBounds(380, 450, Game.assets.dialog_close.getWidth()
                , Game.assets.dialog_close.getHeight());
        close.addListener(listener);
        addActor(close);

        up = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_over_keep));
        keep = new Button(up, up);
        keep.setBounds(140, 160, 200, 55);
        keep.addListener(listener);
        addActor(keep);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(shadow, 0, 0, 480, 800);
        batch.draw(over_bg, 50, 120, 380, 370);
        batch.draw(Game.assets.dialog_title_bg, (480 - (Game.assets.dialog_title_bg.getWidth() * 2 / 3)) / 2, 435, Game.assets.dialog_title_bg.getWidth() * 2 / 3, Game.assets.dialog_title_bg.getHeight() * 2 / 3);
        batch.draw(Game.assets.sb, (480 - (Game.assets.sb.getWidth() * 2 / 3)) / 2, 450, Game.assets.sb.getWidth() * 2 / 3, Game.assets.sb.getHeight() * 2 / 3);
        batch.draw(Game.assets.continue_game, (480 - (Game.assets.continue_game.getWidth() * 2 / 3)) / 2, 275, Game.assets.continue_game.getWidth() * 2 / 3, Game.assets.continue_game.getHeight() * 2 / 3);

        // The seconds label and the fei art are drawn after the children so they appear over the
        // keep button.
        super.draw(batch, parentAlpha);
        black_font.setScale(.5f);
        black_font.draw(batch, time + "秒", 295, 200);
        batch.draw(Game.assets.fei, (480 - (Game.assets.fei.getWidth() * 2 / 3)) / 2, 220, Game.assets.fei.getWidth() * 2 / 3, Game.assets.fei.getHeight() * 2 / 3);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (time != 0) {
            duration -= delta;
            // Truncation shows 9 after the first frame (10 - 0.016 = 9.984) and reaches 0 once
            // duration falls below 1, so the automatic attempt fires about nine seconds after the
            // overlay appears.
            time = (int) duration;
            if (time == 0) {
                // If the spend fails, time stays 0, the countdown stops and the overlay remains
                // until a button is pressed.
                if (PopStar.prop.spendDiamond(5)) {
                    PopStar.score.forcedPass();
                    remove();
                }
            }
        }
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        //加入或移出时重置倒计时
        duration = 10;
        time = 10;
    }
}
