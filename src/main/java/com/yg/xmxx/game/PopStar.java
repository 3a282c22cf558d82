/*
 * Holds the in-game screen as a lazily built singleton and exposes its parts through static fields
 * that other classes read as PopStar.score, PopStar.prop and so on. showScreen builds the screen
 * on first use, switches to it and calls start. start resets the parts and then sets up either a
 * new or a restored game.
 */
package com.yg.xmxx.game;

import com.yg.xmxx.Game;
import com.yg.xmxx.GameScreen;

/**
 * 游戏界面
 */
public class PopStar extends GameScreen.MultiScreen {
    public static PopStarPause pause;
    public static PopStarOver over;
    public static PopStarYouhun youhun;
    public static PopStarScore score;
    public static PopStarWorld starWorld;
    public static PopStarProp prop;
    public static PopStarFirework firework;
    public static PopStarBg bg;
    public static int Mode_NewGame = 0;
    public static int Mode_CtnuGame = 1;

    /**
     * Each construction replaces every static part. Only five parts are added as actors, and
     * starWorld goes last, so it draws on top; pause is attached by onBackPressed.
     */
    private PopStar() {
        bg = new PopStarBg();
        firework = new PopStarFirework();
        starWorld = new PopStarWorld();
        prop = new PopStarProp();
        score = new PopStarScore();
        pause = new PopStarPause();
        over = new PopStarOver();
        youhun = new PopStarYouhun();

        addActor(bg);

        addActor(firework);

        addActor(prop);
        addActor(score);
        addActor(starWorld);

    }

    private static PopStar screen;

    /**
     * 显示游戏界面
     *
     * @param startMode 游戏初始化模式
     */
    public static void showScreen(int startMode) {
        if (screen == null)
            screen = new PopStar();
        Game.screen.setScreen(screen);
        screen.start(startMode);
    }

    public static void exit() {
        // Clearing the singleton makes the next showScreen rebuild the screen and all its static
        // parts.
        screen = null;
    }

    public void start(int startMode) {
        score.reset();
        starWorld.reset();
        prop.reset();

        // Any other mode leaves only the resets. For continue, saved level 0 starts fresh, a live
        // saved grid restores both board and score, and otherwise score data is restored before
        // score.start().
        if (startMode == Mode_NewGame) {
            Game.setting.saveLevel(0);
            score.start();
        } else if (startMode == Mode_CtnuGame) {
            if (Game.setting.getSaveLevel() == 0) {
                score.start();
            } else if (Game.setting.starGridAlive()) {
                starWorld.loadSaveData();
                score.loadSaveData();
            } else {
                score.loadSaveData();
                score.start();
            }
        }
    }

    @Override
    public void pause() {
        score.saveData();
        starWorld.saveData();
    }

    @Override
    public void onBackPressed() {
        if (pause.getParent() == null)
            addActor(pause);
        else
            pause.remove();
    }
}
