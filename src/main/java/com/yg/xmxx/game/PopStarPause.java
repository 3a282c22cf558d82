/*
 * Pause overlay for the game screen. Attaching it pauses Game.player and sets the screen's pause
 * flag, and detaching it reverses both, so every button that closes the overlay resumes play
 * through setParent. Three of the buttons only close the overlay; back also calls
 * Game.screen.pause() and then shows the menu.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.yg.xmxx.Game;

public class PopStarPause extends Group {
    private ClickListener listener;
    private Button close, back, keep_circle, keep;

    private Texture shadow, pause_bg, title_bg, title_pause;

    public PopStarPause() {
        setBounds(0, 0, 480, 800);
        shadow = Game.assets.dialog_shadow;
        pause_bg = Game.assets.dialog_bg2;
        title_bg = Game.assets.dialog_title_bg;
        title_pause = Game.assets.dialog_title_pause;
        initButton();
    }

    private void initButton() {
        listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Buttons are matched by identity against the fields, so a new button needs its
                // own field and its own branch here.
                Actor actor = event.getListenerActor();
                if (actor == close) {
                    remove();
                } else if (actor == keep_circle) {
                    remove();
                } else if (actor == keep) {
                    remove();
                } else if (actor == back) {
                    // This runs before remove(), while the overlay is still attached and the pause
                    // flag is still set. remove() then triggers setParent(null), which resumes the
                    // player before Menu.showScreen().
                    Game.screen.pause();
                    remove();
                    Menu.showScreen();
                }
            }
        };
        //关闭按钮
        TextureRegionDrawable up = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_close));
        close = new Button(up, up);
        close.setBounds(390, 560, Game.assets.dialog_close.getWidth()
                , Game.assets.dialog_close.getHeight());
        close.addListener(listener);
        addActor(close);

        up = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_pause_back));
        back = new Button(up, up);
        // back and keep sit side by side at y 240: back spans x 90–230 and keep spans x 241–381.
        back.setBounds(90, 240, 140, 55);
        back.addListener(listener);
        addActor(back);
        up = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_pause_keep_circle));
        keep_circle = new Button(up, up);
        // Centered using the texture's int width, e.g. a width of 200 gives x = 140.
        keep_circle.setBounds((480 - Game.assets.dialog_pause_keep_circle.getWidth()) / 2, 340, Game.assets.dialog_pause_keep_circle.getWidth(), Game.assets.dialog_pause_keep_circle.getHeight());
        keep_circle.addListener(listener);
        addActor(keep_circle);
        up = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_pause_keep));
        keep = new Button(up, up);
        keep.setBounds(241, 240, 140, 55);
        keep.addListener(listener);
        addActor(keep);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(shadow, 0, 0, 480, 800);
        batch.draw(pause_bg, 50, 200, 380, 400);
        batch.draw(title_bg, (480 - (title_bg.getWidth() * 2 / 3)) / 2, 545, title_bg.getWidth() * 2 / 3, title_bg.getHeight() * 2 / 3);
        batch.draw(title_pause, (480 - (title_pause.getWidth() * 2 / 3)) / 2, 558, title_pause.getWidth() * 2 / 3, title_pause.getHeight() * 2 / 3);
        // Only the height is scaled to two thirds; the width stays at the texture's own size and
        // is centered.
        batch.draw(Game.assets.pause_info, (480 - Game.assets.pause_info.getWidth()) / 2, 308, Game.assets.pause_info.getWidth(), Game.assets.pause_info.getHeight() * 2 / 3);

        // Children are drawn last so the buttons cover the panel art.
        super.draw(batch, parentAlpha);
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        // Each attach pauses and each removal resumes, whatever causes it, so any path that
        // removes the overlay, including PopStar.onBackPressed, restores play.
        if (parent == null) {
            Game.player.resume();
            Game.screen.setPause(false);
        } else {
            Game.player.pause();
            Game.screen.setPause(true);
        }
    }
}
