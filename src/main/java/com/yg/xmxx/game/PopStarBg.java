/*
 * Draws the game backdrop: a full 480×800 background, the blue title at three quarters of its
 * width and two thirds of its height plus 5 centered at y 680, and the top strip stretched across
 * the full width against the top edge.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.yg.xmxx.Game;

public class PopStarBg extends Actor {
    private Texture bg_popstar, title_top;

    public PopStarBg() {

        setBounds(0, 0, 480, 800);
        bg_popstar = Game.assets.bg_popstar;
        title_top = Game.assets.title_top;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(bg_popstar, 0, 0, 480, 800);
        batch.draw(Game.assets.blue_title, (480 - (Game.assets.blue_title.getWidth() * 3 / 4)) / 2, 680, Game.assets.blue_title.getWidth() * 3 / 4, Game.assets.blue_title.getHeight() * 2 / 3 + 5);
        batch.draw(title_top, 0, 800 - title_top.getHeight(), 480, title_top.getHeight());

    }

}
