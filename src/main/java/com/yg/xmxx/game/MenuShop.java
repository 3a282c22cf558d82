/*
 * Builds a full-screen shop overlay that lists diamond packs with their prices, shows the player's
 * stored diamond total and starts a purchase when a pack button is tapped. The constructor takes
 * shared textures and fonts from Game.assets, reads the stored total from Game.setting and creates
 * the buttons. One click listener routes every button either to removing the overlay or to
 * AndroidLauncherQBS. The shown total is a cached copy that is reread on construction, on being
 * attached to a parent and in obtainDiamond.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.yg.xmxx.AndroidLauncherQBS;
import com.yg.xmxx.Game;

/**
 * Full-screen shop dialog. Tier i pairs baseDiamonds[i] * multiple diamonds with the price
 * money[i], and money.length sets how many tiers get a button and a row.
 */
public class MenuShop extends Group {
    //每档商品的基础钻石量，实际数量为 baseDiamonds[i] * multiple
    public static int[] baseDiamonds = {5, 15, 35, 55, 95, 145, 205};
    /**
     * Because this is a float, each product baseDiamonds[i] * multiple is a float, and every use
     * here casts it to int, which drops any fraction.
     */
    public static float multiple = 5;
    private ClickListener listener;
    private Button close;
    /**
     * Cached copy used only for the 持有 line in draw; it can lag behind Game.setting until
     * setParent or obtainDiamond rereads it.
     */
    private long diamondAmount = 0;
    //单位：人民币 元
    private int[] money = {1, 2, 4, 6, 8, 10};
    private BitmapFont white_font, black_font;
    private Texture shadow, dialog_bg, title_bg, title_shop, diamond, zengsong, shop_item;

    public MenuShop() {
        setBounds(0, 0, 480, 800);
        diamondAmount = Game.setting.getDiamondAmount();

        white_font = Game.assets.white_font;
        black_font = Game.assets.black_font;

        shadow = Game.assets.dialog_shadow;
        dialog_bg = Game.assets.dialog_bg;
        title_bg = Game.assets.dialog_title_bg;
        title_shop = Game.assets.dialog_title_shop;
        diamond = Game.assets.prop_diamond;
        zengsong = Game.assets.dialog_zengsong;
        shop_item = Game.assets.dialog_shop_item;

        initButton();
    }

    private void initButton() {
        // One listener serves every button and dispatches on the actor name, so the names set
        // below ("close", "item_0" … "item_5") must match these strings. Tier i bills
        // baseDiamonds[i] * multiple, e.g. item_0 gives 5 * 5 = 25 and item_1 gives 15 * 5 = 75.
        listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // getListenerActor is the button the listener was added to, not whatever child was
                // hit, so the name lookup works for a touch anywhere on the button.
                String key = event.getListenerActor().getName();
                if (key.equals("close")) {
                    remove();
                } else if (key.equals("item_0")) {
                    AndroidLauncherQBS.Billing((int) (baseDiamonds[0] * multiple), "002");
                    AndroidLauncherQBS.getInstance().order(1);
                } else if (key.equals("item_1")) {
                    AndroidLauncherQBS.Billing((int) (baseDiamonds[1] * multiple), "003");
                    AndroidLauncherQBS.getInstance().order(2);
                } else if (key.equals("item_2")) {
                    AndroidLauncherQBS.getInstance().order(3);
                    AndroidLauncherQBS.Billing((int) (baseDiamonds[2] * multiple), "004");
                } else if (key.equals("item_3")) {
                    AndroidLauncherQBS.getInstance().order(4);
                    AndroidLauncherQBS.Billing((int) (baseDiamonds[3] * multiple), "005");
                } else if (key.equals("item_4")) {
                    AndroidLauncherQBS.getInstance().order(5);
                    AndroidLauncherQBS.Billing((int) (baseDiamonds[4] * multiple), "006");
                } else if (key.equals("item_5")) {
                    AndroidLauncherQBS.getInstance().order(6);
                    AndroidLauncherQBS.Billing((int) (baseDiamonds[5] * multiple), "007");
                }
            }
        };
        //关闭按钮
        TextureRegionDrawable up = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_close));
        close = new Button(up, up);
        close.setBounds(405, 655, Game.assets.dialog_close.getWidth()
                , Game.assets.dialog_close.getHeight());
        close.setName("close");
        close.addListener(listener);
        addActor(close);
        //商品按钮

        up = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_shop_money));
        // Buttons run top-down: item_0 sits at y 575 and each later tier is 81 units lower, e.g.
        // item_5 at 575 - 405 = 170.
        for (int i = 0; i < money.length; i++) {
            Button btnItem = new Button(up, up);
            btnItem.setName("item_" + i);
            //购买按钮的位置，每档向下排列
            btnItem.setBounds(315, 575 - i * 81, 100, 45);
            btnItem.addListener(listener);
            addActor(btnItem);
        }
    }

    /**
     * 游戏获得钻石量
     *
     * @param amount 新获得的钻石数据
     */
    public void obtainDiamond(int amount) {
        // Rereads the stored total first so that an amount changed elsewhere is not overwritten;
        // e.g. stored 100 plus 25 saves 125 and also leaves 125 in the cached field through the
        // compound assignment.
        diamondAmount = Game.setting.getDiamondAmount();
        Game.setting.setDiamondAmount(diamondAmount += amount);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(shadow, 0, 0, 480, 800);
        batch.draw(dialog_bg, 20, 100, 440, 600);
        // Texture sizes are ints, so a 300-wide title backdrop becomes 200 wide and is centered at
        // x = (480 - 200) / 2 = 140.
        batch.draw(title_bg, (480 - (title_bg.getWidth() * 2 / 3)) / 2, 643, title_bg.getWidth() * 2 / 3, title_bg.getHeight() * 2 / 3);
        batch.draw(title_shop, (480 - (title_shop.getWidth() * 2 / 3)) / 2, 665, title_shop.getWidth() * 2 / 3, title_shop.getHeight() * 2 / 3);

        // Row backgrounds stack bottom-up from y 150, while buttons and labels run top-down. With
        // six tiers, the background for i = 5 (y 555) is therefore the one behind item_0 at 575
        // and its labels at 610.
        for (int i = 0; i < money.length; i++) {
            batch.draw(shop_item, 30, 150 + i * 81, 420, 85);
            batch.draw(diamond, 70, 170 + i * 81, 48, 48);
        }
        // Buttons are drawn over the row art, and the text that follows is drawn over the buttons.
        super.draw(batch, parentAlpha);
        // The fonts are shared Game.assets objects, so their scale is set again on every draw.
        white_font.setScale(.9f);
        black_font.setScale(.7f);
        for (int i = 0; i < money.length; i++) {
            //钻石数量
            white_font.draw(batch, "x" + (int) (baseDiamonds[i] * multiple), 180, 610 - i * 81);
            //几元
            black_font.draw(batch, "￥:" + money[i] + "元", 325, 608 - i * 81);
        }

        black_font.setScale(.7f);
        black_font.draw(batch, "持有:", 150, 140);
        batch.draw(diamond, 216, 115, 30, 30);
        black_font.draw(batch, diamondAmount + "个", 260, 140);

        black_font.draw(batch, "", 120, 105);
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        if (parent != null) {
            // Refreshes the shown total on each attach, since diamonds may have changed while the
            // shop was detached.
            diamondAmount = Game.setting.getDiamondAmount();
        }
    }

}
