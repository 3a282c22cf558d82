/*
 * Tracks score, target and level, draws the top scoreboard, and drives each level's flow through
 * timed scene2d action sequences. updateScore adds points for each removal. showSurplus slides a
 * bonus panel in and then calls clearAll. nextLevel slides the panel out and then calls start,
 * which either advances the level and plays an intro before starWorld builds a new grid, or ends
 * the game. The displayed score counts up toward the real score in act. Progress goes to
 * Game.setting through nextLevelComplete, saveData and start, and loadSaveData restores it. Prompt
 * and LevelClear start their own animation when attached; the outer methods animate the other
 * pop-ups.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.yg.xmxx.Game;

public class PopStarScore extends Actor {
	private long score = 0;
	private long bestScore = 0;
	private long target = 0;
	private int level = 1;
	/**
	 * Score as shown on screen; act moves it toward score by one step per frame.
	 */
	private long shownScore = 0;
	private int surplus = 0;
	private int awardScore = 0;
	private int findStarSum = 0;
	private BitmapFont white_font;
	/**
	 * start cycles this from 0 to 4, one step per call; it is static, so all instances share it.
	 */
	public static int color = 0;// 0 4颜色变化
	private HitPrompt hitPrompt = new HitPrompt();
	private SurplusPrompt surplusPrompt = new SurplusPrompt();
	private LevelPrompt levelPrompt = new LevelPrompt();
	private TargetPrompt targetPrompt = new TargetPrompt();
	private LevelClear levelClear = new LevelClear();
	private Prompt prompt = new Prompt();

	public PopStarScore() {
		setBounds(0, 0, 0, 0);
		white_font = Game.assets.white_font;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		white_font.setScale(0.9f);
		// Draws level_bg with 20 pixels trimmed from its width and 15 from its height, placed so
		// its top edge sits at y = 800.
		batch.draw(Game.assets.level_bg, 20f, 800
				- Game.assets.level_bg.getHeight() + 15, Game.assets.level_bg
				.getWidth() - 20, Game.assets.level_bg.getHeight() - 15);
		batch.draw(
				Game.assets.level,
				(Game.assets.level_bg.getWidth() - Game.assets.level.getWidth() / 3) / 2 + 10,
				770, Game.assets.level.getWidth() / 3,
				Game.assets.level.getHeight() / 3);
		batch.draw(Game.assets.target, 130, 765,
				Game.assets.target.getWidth() / 3,
				Game.assets.target.getHeight() / 3);
		batch.draw(Game.assets.score, 130, 730,
				Game.assets.score.getWidth() / 3,
				Game.assets.score.getHeight() / 3);
		batch.draw(Game.assets.high_score, 130, 691,
				Game.assets.high_score.getWidth() / 3,
				Game.assets.high_score.getHeight() / 3);

		white_font.draw(batch, bestScore + "",
				Game.assets.high_score.getWidth() / 3 + 135, 725);

		white_font.draw(batch, level + "",
				(Game.assets.level_bg.getWidth() - String.valueOf(level).length() * 10) / 2 + 5, 775);

		white_font.draw(batch, target + "", 195, 798);

		white_font.draw(batch, shownScore + "", 195, 760);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Steps by 40 while more than 60 behind, then by 1. From 0 toward 100 it goes 0 to 40;
		// then 40 + 60 is not below 100, so it counts 41, 42 and on up to 100. The last branch
		// snaps the shown score to score if it is ahead.
		if (shownScore + 60 < score)
			shownScore += 40;
		else if (shownScore < score)
			shownScore += 1;
		else
			shownScore = score;
	}

	public void loadSaveData() {
		level = Game.setting.getSaveLevel();
		score = Game.setting.getSaveScore();
		shownScore = Game.setting.getSaveScore();
		// The target for level n is 10n² + 1950n − 1440, with level 1 fixed at 1000: level 2 gives
		// 40 + 3900 − 1440 = 2500, and level 3 gives 4500.
		if (level == 1)
			target = 1000;
		else
			target = level * 10 * level + level * 1950 - 1440;
	}

	public void updateScore(int findStars) {
		PopStar.prop.fadePrompt();
		findStarSum = findStars;
		// A removal of n stars scores 5n²: removing 4 gives 80, removing 10 gives 500.
		score += 5 * findStars * findStars;
		// The level-clear badge is attached once, just after starWorld among the children so it
		// draws above it; the parent check stops later scoring from restarting its animation.
		if (score > target && levelClear.getParent() == null) {
			getParent().addActorAfter(PopStar.starWorld, levelClear);
			Game.player.playSound(Game.assets.sound_nextgame);
		}
		// The hit prompt stays attached until fadePrompt; addActor moves it to the top if it is
		// already attached.
		getParent().addActor(hitPrompt);
	}

	public void showSurplus(int surplus) {

		this.surplus = surplus;
		// The bonus for fewer than 10 stars left is 2000 − 20s²: 0 left gives 2000, 3 gives 1820
		// and 9 gives 380; 10 or more gives nothing.
		if (surplus < 10) {
			awardScore = 2000 - surplus * surplus * 20;
			score += awardScore;
		} else
			awardScore = 0;

		Action complete = Actions.run(new Runnable() {
			@Override
			public void run() {
				PopStar.starWorld.clearAll();
			}
		});
		// Drops any earlier slide so the panel starts off-screen at x = 480. It slides to 0 in 0.4
		// s, and then starWorld.clearAll runs.
		surplusPrompt.clearActions();
		surplusPrompt.setPosition(480, 0);
		surplusPrompt.addAction(Actions.sequence(
				Actions.moveTo(0, 0, 0.4f), complete));
		getParent().addActor(surplusPrompt);
	}

	// 加载下一关
	public void nextLevel() {
		Action start = Actions.run(new Runnable() {
			@Override
			public void run() {
				// Runs after the panel has slid to x = -480; start goes first, then the panel is
				// detached.
				start();
				surplusPrompt.remove();
			}
		});
		surplusPrompt.clearActions();
		// With fewer than 15 left, the panel first waits 1.2 − 0.08s seconds, so 5 left waits 0.8
		// s; with 15 or more it slides out at once. The delay stays positive for every s below 15.
		if (surplus < 15)
			surplusPrompt.addAction(Actions.sequence(Actions.delay(1.2f - surplus * 0.08f),
					Actions.moveTo(-480, 0, 0.4f), start));
		else
			surplusPrompt.addAction(Actions.sequence(
					Actions.moveTo(-480, 0, 0.4f), start));
		getParent().addActor(surplusPrompt);

	}

	public void start() {
		color++;
		if (color > 4)
			color = 0;
		PopStar.score.fadePrompt();
		PopStar.prop.fadePrompt();
		levelClear.remove();
		// Reaching the target exactly counts as passing here.
		if (score >= target) {
			level++;
			if (level == 1)
				target = 1000;
			else
				target = level * 10 * level + level * 1950 - 1440;

			// start screen
			Action levelStart = Actions.run(new Runnable() {
				@Override
				public void run() {
					PopStar.starWorld.birthGridStar();
					levelPrompt.remove();
					targetPrompt.remove();
				}
			});
			Action ready = Actions.run(new Runnable() {
				@Override
				public void run() {
					Game.player.playSound(Game.assets.sound_readygo);
				}
			});
			levelPrompt.clearActions();
			levelPrompt.setPosition(480, 0);
			// The level text slides in for 0.4 s, holds 1.2 s and slides out for 0.4 s, ending at
			// 2.0 s. The target sequence (0.4 delay + 0.4 + 0.8 + 0.4) finishes at the same
			// moment.
			levelPrompt.addAction(Actions.sequence(
					Actions.moveTo(0, 0, 0.4f, Interpolation.pow2In),
					Actions.delay(1.2f),
					Actions.moveTo(-480, 0, 0.4f, Interpolation.pow2Out)));
			getParent().addActor(levelPrompt);

			targetPrompt.setPosition(480, 0);
			targetPrompt.clearActions();
			targetPrompt.addAction(Actions.sequence(Actions.delay(0.4f),
					Actions.moveTo(0, 0, 0.4f, Interpolation.pow2In), ready,
					Actions.delay(0.8f),
					Actions.moveTo(-480, 0, 0.4f, Interpolation.pow2Out),
					levelStart));
			getParent().addActor(targetPrompt);
		} else {
			// Game over: the best score is saved if beaten, and the saved level is reset to 0
			// before the over actor is shown.
			if (score > Game.setting.getBestScore())
				Game.setting.saveBestScore(score);
			Game.setting.saveLevel(0);
			getParent().addActor(PopStar.over);
		}
	}

	// 强制过关
	public void forcedPass() {
		// Below level 2 everything is zeroed, so start sees 0 >= 0 and moves to level 1 with
		// target 1000. Otherwise the last saved score and the previous level's target are
		// restored, and start advances only if that score meets that target.
		if (level < 2) {
			level = 0;
			score = 0;
			target = 0;
		} else {
			score = Game.setting.getLastScore();
			level--;
			if (level == 1)
				target = 1000;
			else
				target = level * 10 * level + level * 1950 - 1440;
		}
		start();
	}

	// 每完成一关，保存分数
	public void nextLevelComplete() {
		// Saves the score and level when a level ends; forcedPass reads the score back through
		// getLastScore.
		Game.setting.saveLastScore(score);
		Game.setting.saveLevel(level);
	}

	public void saveData() {
		Game.setting.saveScore(score);
	}

	public void fadePrompt() {
		hitPrompt.remove();
	}

	/**
	 * Setting level and target to 0 lets the next start call step to level 1 with target 1000,
	 * since 0 >= 0. Each pop-up loses its pending actions as well as its parent, so no old
	 * sequence can fire later.
	 */
	public void reset() {
		bestScore = Game.setting.getBestScore();
		score = 0;
		target = 0;
		level = 0;
		shownScore = 0;
		hitPrompt.clearActions();
		hitPrompt.remove();
		surplusPrompt.clearActions();
		surplusPrompt.remove();
		levelPrompt.clearActions();
		levelPrompt.remove();
		targetPrompt.clearActions();
		targetPrompt.remove();
		levelClear.clearActions();
		levelClear.remove();
		prompt.clearActions();
		prompt.remove();
	}

	public void showPrompt() {
		// Only removals of more than 4 stars get a pop-up; the firework count is findStarSum ×
		// 1.2, truncated, so 10 stars gives 12.
		if (findStarSum > 4) {
			getParent().addActor(prompt);
			PopStar.firework.add((int) (findStarSum * 1.2f));
		}
	}

	class Prompt extends Actor {
		private Texture prompt;
		private Color color;

		@Override
		public void draw(Batch batch, float parentAlpha) {
			// Saves the batch tint, draws with the actor's own colour so the fade actions show,
			// then restores the tint.
			color = batch.getColor();
			batch.setColor(getColor());
			batch.draw(prompt, getX(), getY(), getWidth(), getHeight());
			batch.setColor(color);
		}

		@Override
		protected void setParent(Group parent) {
			super.setParent(parent);
			if (parent != null) {
				clearActions();
				Action remove = Actions.run(new Runnable() {
					@Override
					public void run() {
						remove();
					}
				});
				switch (MathUtils.random(1, 3)) {
				case 1:
					setSize(Game.assets.prompt_diaozhatian.getWidth(),
							Game.assets.prompt_diaozhatian.getHeight());
					// Centres the image on the 480×800 screen. The later moveTo to (480 − w/2)/2
					// keeps it centred while sizeTo halves it over 0.5 s.
					setPosition(
							(480 - Game.assets.prompt_diaozhatian.getWidth()) / 2,
							(800 - Game.assets.prompt_diaozhatian.getHeight()) / 2);
					prompt = Game.assets.prompt_diaozhatian;
					// The sequence ends with a 0.5 s fade-out and then removes the actor, so
					// showPrompt can attach it again later.
					addAction(Actions
							.sequence(
									Actions.fadeIn(0.1f),
									Actions.repeat(
											0,
											Actions.sequence(
													Actions.fadeOut(0.06f),
													Actions.fadeIn(0.06f))),
									Actions.parallel(
											Actions.moveTo(
													(480 - Game.assets.prompt_diaozhatian
															.getWidth() / 2) / 2,
													(800 - Game.assets.prompt_diaozhatian
															.getHeight() / 2) / 2,
													0.5f),
											Actions.sizeTo(
													Game.assets.prompt_diaozhatian
															.getWidth() / 2,
													Game.assets.prompt_diaozhatian
															.getHeight() / 2,
													0.5f)),
									Actions.fadeOut(0.5f), remove));
					Game.player.playSound(Game.assets.sound_combo_3);
					break;
				case 2:
					setSize(Game.assets.prompt_niub.getWidth(),
							Game.assets.prompt_niub.getHeight());
					setPosition((480 - Game.assets.prompt_niub.getWidth()) / 2,
							(800 - Game.assets.prompt_niub.getHeight()) / 2);
					prompt = Game.assets.prompt_niub;
					addAction(Actions
							.sequence(
									Actions.fadeIn(0.1f),
									Actions.repeat(
											0,
											Actions.sequence(
													Actions.fadeOut(0.06f),
													Actions.fadeIn(0.06f))),
									Actions.parallel(
											Actions.moveTo(
													(480 - Game.assets.prompt_niub
															.getWidth() / 2) / 2,
													(800 - Game.assets.prompt_niub
															.getHeight() / 2) / 2,
													0.5f),
											Actions.sizeTo(
													Game.assets.prompt_niub
															.getWidth() / 2,
													Game.assets.prompt_niub
															.getHeight() / 2,
													0.5f)),
									Actions.fadeOut(0.5f), remove));
					Game.player.playSound(Game.assets.sound_combo_2);
					break;
				case 3:
					prompt = Game.assets.prompt_zhan;
					setSize(Game.assets.prompt_zhan.getWidth(),
							Game.assets.prompt_zhan.getHeight());
					setPosition((480 - Game.assets.prompt_zhan.getWidth()) / 2,
							(800 - Game.assets.prompt_zhan.getHeight()) / 2);
					addAction(Actions
							.sequence(
									Actions.fadeIn(0.1f),
									Actions.repeat(
											0,
											Actions.sequence(
													Actions.fadeOut(0.06f),
													Actions.fadeIn(0.06f))),
									Actions.parallel(
											Actions.moveTo(
													(480 - Game.assets.prompt_zhan
															.getWidth() / 2) / 2,
													(800 - Game.assets.prompt_zhan
															.getHeight() / 2) / 2,
													0.5f),
											Actions.sizeTo(
													Game.assets.prompt_zhan
															.getWidth() / 2,
													Game.assets.prompt_zhan
															.getHeight() / 2,
													0.5f)),
									Actions.fadeOut(0.5f), remove));
					Game.player.playSound(Game.assets.sound_combo_1);
					break;
				default:
				}
			}
		}
	}

	class LevelClear extends Actor {
		private Texture levelClear = Game.assets.prompt_level_clear;
		private Color color;

		@Override
		public void draw(Batch batch, float parentAlpha) {
			color = batch.getColor();
			batch.setColor(getColor());
			batch.draw(levelClear, getX(), getY(), getWidth(), getHeight());
			batch.setColor(color);
		}

		@Override
		protected void setParent(Group parent) {
			super.setParent(parent);
			if (parent != null) {
				clearActions();
				// Starts as a 260×160 badge at (110, 320) and flashes four times at 0.04 s per
				// half. It then shrinks to 130×80 while moving to (350, 620), and stays there
				// until start or reset removes it.
				setSize(260, 160);
				setPosition(110, 800 - 480);
				addAction(Actions
						.sequence(
								Actions.fadeIn(0.1f),
								Actions.repeat(
										4,
										Actions.sequence(Actions.fadeOut(0.04f),
												Actions.fadeIn(0.04f))),
								Actions.parallel(
										Actions.moveTo(350, 620, 0.3f,
												Interpolation.pow2In),
										Actions.sizeTo(130, 80, 0.3f))));
			}
		}
	}

	class HitPrompt extends Actor {
		@Override
		public void draw(Batch batch, float parentAlpha) {
			white_font.setScale(1.4f);
			// Uses findStarSum from the last updateScore, so the points shown match the 5n² it
			// added.
			white_font.draw(batch, (findStarSum + "连消"
					+ findStarSum * findStarSum * 5 + "分 "), 135, 800 - 150);
		}
	}

	class SurplusPrompt extends Actor {
		@Override
		public void draw(Batch batch, float parentAlpha) {
			white_font.setScale(1.8f);
			// The x follows the actor's slide and shifts 15 pixels left per digit to keep the
			// number roughly centred.
			white_font.draw(batch, ("奖励" + awardScore + "分"), getX() + 155
					- String.valueOf(awardScore).length() * 15, 800 - 200);
			white_font.draw(batch, ("剩余" + surplus + "颗"), getX() + 150
					- String.valueOf(surplus).length() * 15, 800 - 270);
		}
	}

	class LevelPrompt extends Actor {
		@Override
		public void draw(Batch batch, float parentAlpha) {
			white_font.setScale(1.8f);
			// Uses the same per-digit offset as the other panels; when start shows this, level
			// already holds the advanced value.
			white_font.draw(batch, ("关卡" + level), getX() + 185 - String.valueOf(level).length()
					* 15, 800 - 200);
		}
	}

	class TargetPrompt extends Actor {
		@Override
		public void draw(Batch batch, float parentAlpha) {
			white_font.setScale(1.6f);
			white_font.draw(batch, ("目标分数" + target), getX() + 150
					- String.valueOf(target).length() * 15, 800 - 270);
		}
	}

}
