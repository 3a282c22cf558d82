/*
 * Runs a 10 by 10 tap-to-clear star board as a scene2d group that owns 100 reused star actors,
 * keeps colour-specific particle pools, and hosts a colour-picking panel for the paint prop. Taps
 * go through the touch listener to a same-colour flood fill, a 3x3 bomb or the paint panel. A
 * clear hides stars, then gravity packs each column down, empty columns close leftward, and a
 * dead-end check ends the round when no same-coloured neighbours remain. The shared actionSum
 * counts running move or pop actions; each step returns early while it is non-zero and is
 * re-entered from the last action's callback, so the steps run in that fixed order. The grid array
 * is rebuilt from visible stars before each pass, and act pulses the largest group as a hint when
 * the board has been idle.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.yg.xmxx.Game;
import com.yg.xmxx.sprite.Animator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PopStarWorld extends Group {
	// 世界
	private PopStarStar[] stars = new PopStarStar[100];
	/**
	 * Cell lookup by column then row, rebuilt from star visibility by updateGrid; a null cell is
	 * empty, and grid coordinates times 48 give the actor's pixel position.
	 */
	private PopStarStar[][] grid = new PopStarStar[10][10];
	/**
	 * Scratch buffer filled by the flood fill and the bomb; findStarSum counts its used slots, and
	 * 100 slots are enough for a full board.
	 */
	private PopStarStar[] findStars = new PopStarStar[100];
	/**
	 * Visited marks for the flood fill; a cell is marked before recursing so that it is added to
	 * findStars at most once.
	 */
	private boolean[][] findPosition = new boolean[10][10];
	/**
	 * One row per hint group: index 0 holds the group size and index 1 its start index in
	 * findStars.
	 */
	private int[][] starGroup = new int[100][2];
	// 海星状态
	private boolean starsAlive = false;
	/**
	 * Seconds since the last hint or tip reset; act shows a hint once this passes 8, so starting
	 * at 6 gives the first hint about 2 seconds after play begins.
	 */
	private float duration = 6;
	// 找到的海星数量
	private int findStarSum = 0;
	// 事件动作总数量控制
	private int actionSum = 0;
	// 涂色面板
	private PaintStarColorPanel paintPanel = new PaintStarColorPanel();
	// 输入监听
	private PopStarStarTouchListener popStarStarTouchListener = new PopStarStarTouchListener();
	// 绘制粒子特效
	private SnapshotArray<ParticleEffectPool.PooledEffect> particleChildren = new SnapshotArray<ParticleEffectPool.PooledEffect>(true, 4,
			ParticleEffectPool.PooledEffect.class);
	private PopStarStar[][] newgrid = new PopStarStar[10][10];
	private List<Animator> animatorList = new ArrayList<Animator>();
	// 消除粒子特效
	private ParticleEffect effect_blue;
	private ParticleEffect effect_green;
	private ParticleEffect effect_purple;
	private ParticleEffect effect_red;
	private ParticleEffect effect_yellow;
	private ParticleEffectPool effectPool_blue;
	private ParticleEffectPool effectPool_green;
	private ParticleEffectPool effectPool_purple;
	private ParticleEffectPool effectPool_red;
	private ParticleEffectPool effectPool_yellow;
	// 星图纵向偏移
	public static final int offset_y = 82;

	// 构造
	public PopStarWorld() {
		// The stars are added as children before any effect is drawn, so particles drawn in draw
		// after super.draw appear on top of them.
		initStars();
		initParticleEffect();
		// 480 is ten 48-pixel columns wide; offset_y lifts the board within the parent.
		setBounds(0, offset_y, 480, 562);
	}

	// 初始化海星
	private void initStars() {
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				// Stars are stored column-major at index x*10+y, the same layout used by the save
				// string.
				stars[x * 10 + y] = new PopStarStar();
				stars[x * 10 + y].addListener(popStarStarTouchListener);
				addActor(stars[x * 10 + y]);
			}
		}
	}

	// 初始化粒子
	private void initParticleEffect() {
		// 初始化
		effect_blue = new ParticleEffect();
		effect_green = new ParticleEffect();
		effect_purple = new ParticleEffect();
		effect_red = new ParticleEffect();
		effect_yellow = new ParticleEffect();
		effect_blue.load(Game.files.internal("particle/blue"), Game.files.internal("particle"));
		effect_green.load(Game.files.internal("particle/green"), Game.files.internal("particle"));
		effect_purple.load(Game.files.internal("particle/purple"), Game.files.internal("particle"));
		effect_red.load(Game.files.internal("particle/red"), Game.files.internal("particle"));
		effect_yellow.load(Game.files.internal("particle/yellow"), Game.files.internal("particle"));
		// Each pool starts with room for 8 effects and keeps at most 15 free ones.
		effectPool_blue = new ParticleEffectPool(effect_blue, 8, 15);
		effectPool_green = new ParticleEffectPool(effect_green, 8, 15);
		effectPool_purple = new ParticleEffectPool(effect_purple, 8, 15);
		effectPool_red = new ParticleEffectPool(effect_red, 8, 15);
		effectPool_yellow = new ParticleEffectPool(effect_yellow, 8, 15);
	}

	// 读取存档数据
	public void loadSaveData() {
		String saveData = Game.setting.getSaveStarGrid();
		// The saved string must hold at least 100 characters, one per cell in column-major order;
		// a shorter one fails when it is indexed below.
		char[] colors = saveData.toCharArray();
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				PopStarStar starStar = stars[x * 10 + y];
				// rebirth is given the cell before the saved colour is applied, so a '9'
				// afterwards only needs to hide the star.
				starStar.rebirth(x, y);
				char color = colors[x * 10 + y];
				// '9' marks an empty cell; any other character is read as a one-digit colour, so
				// colours must stay in 0..8 for the round trip with saveData.
				if (color == '9')
					starStar.setVisible(false);
				else
					starStar.setStarColor(Integer.parseInt(color + ""));
			}
		}
		updateGrid();
		for (int y = 0; y < 10; y++) {
			for (int x = 0; x < 10; x++) {
				// Only visible stars get an entry animation, so if every saved cell is empty
				// actionSum stays 0 and starsAlive is never set here.
				if (Game.exist(grid[x][y])) {
					final PopStarStar star = grid[x][y];
					// Each star starts at y 800, above the board, and slides down to its cell in
					// 0.3 seconds; all stars move together.
					star.setPosition(star.getGridX() * 48, 800);
					MoveToAction moveToAction = Actions.moveTo(star.getGridX() * 48, star.getGridY() * 48, 0.3f);
					Action cutAction = Actions.run(new Runnable() {
						@Override
						public void run() {
							// The last entry animation to finish brings the count to zero and
							// enables play and hints.
							actionSum--;
							if (actionSum == 0) {
								starsAlive = true;
							}
						}
					});
					star.addAction(Actions.sequence(moveToAction, cutAction));
					actionSum++;
				}
			}
		}
	}

	// 写入存档数据
	public void saveData() {
		// Nothing is saved while an animation is running or after a dead end; the alive flag is
		// cleared instead so that the stale grid is not restored.
		if (starsAlive) {
			Game.setting.setStarGridAlive(true);
			String saveData = "";
			// Cell (0,0) becomes character 0, (0,1) character 1 and (1,0) character 10, matching
			// loadSaveData.
			for (int x = 0; x < 10; x++) {
				for (int y = 0; y < 10; y++) {
					if (Game.exist(grid[x][y]))
						saveData += grid[x][y].getStarColor();
					else
						saveData += '9';
				}
			}
			Game.setting.saveStarGrid(saveData);
		} else {
			Game.setting.setStarGridAlive(false);
		}
	}

	// 海星状态
	public boolean starsAlive() {
		return starsAlive;
	}

	// 海星出生
	public void birthGridStar() {
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				// Every cell is rebirthed, so after updateGrid the loop below reads all 100 cells
				// without an existence check and needs each one to be occupied.
				stars[x * 10 + y].rebirth(x, y);
			}
		}
		updateGrid();
		for (int y = 0; y < 10; y++) {
			for (int x = 0; x < 10; x++) {
				final PopStarStar star = grid[x][y];
				star.setPosition(star.getGridX() * 48, 800);
				MoveToAction moveToAction = Actions.moveTo(star.getGridX() * 48, star.getGridY() * 48, 0.3f);
				Action cutAction = Actions.run(new Runnable() {
					@Override
					public void run() {
						actionSum--;
						// Once the whole new board has landed, play is enabled and the score panel
						// is told the level has started.
						if (actionSum == 0) {
							starsAlive = true;
							// 显示进度条效果
							PopStar.score.nextLevelComplete();
						}
					}
				});
				star.addAction(Actions.sequence(moveToAction, cutAction));
				actionSum++;
			}
		}
	}

	// 清除相同颜色方法
	private void clearSameColorStar(PopStarStar star) {
		// Taps during any running animation are ignored so the grid is not read half-moved.
		if (actionSum != 0)
			return;
		// 标记位置初始化
		clearTips();
		// clearTips has already rebuilt grid and cleared findPosition, which the flood fill below
		// relies on.
		findStarSum = 0;
		// 以点击的海星为检查依据递归寻找满足条件的相邻海星
		findPosition[star.getGridX()][star.getGridY()] = true;
		// The tapped star is marked and stored first, so findStarSum 1 after the fill means it has
		// no same-coloured neighbour and nothing is cleared.
		findStars[findStarSum++] = star;
		findSameColorStar(star);
		if (findStarSum > 1) {
			// 存储选中海星
			animatorList.clear();
			// Sorting by position makes stars pop column by column from left to right and bottom
			// to top within a column, whatever order the fill found them in.
			sortFindStars();
			for (int i = 0; i < findStarSum; i++) {
				final PopStarStar starStar = findStars[i];
				final int number = i + 1;
				// Star i pops after i*0.15 seconds, so a group of 4 pops at 0, 0.15, 0.3 and 0.45
				// seconds, and number i+1 is passed to showScore.
				starStar.showHeart(true);
				// 延迟消除
				Action waitShow = Actions.delay(i * 0.15f);
				// 消除当前海星，下落，中心化，防重置处理
				Action showParticleEffect = Actions.run(new Runnable() {
					@Override
					public void run() {
						// Every pop calls gridGravity, but only the pop that drops actionSum to
						// zero gets past its guard, so gravity runs once after the whole group is
						// gone.
						showParticleEffect(starStar);
						starStar.setVisible(false);
						Game.player.playSound(Game.assets.sound_pop);
						starStar.showScore(number);
						actionSum--;
						if (actionSum == 0) {
							PopStar.score.showPrompt();
						}
						gridGravity();
					}

				});
				starStar.addAction(Actions.sequence(waitShow, showParticleEffect));
				actionSum++;
			}
			// actionSum is positive here, so this call returns at once; the real gravity pass
			// starts from the last pop's callback.
			gridGravity();
			// 显示分数
			PopStar.score.updateScore(findStarSum);
		}
	}

	// 海星下落
	private void gridGravity() {
		// Also guards the per-pop calls from clearSameColorStar, so gravity starts only after
		// every pop has finished.
		if (actionSum != 0)
			return;
		// Hidden stars leave grid here, so the popped cells show up as gaps.
		updateGrid();
		// 遍历寻找处于悬空状态的海星
		for (int x = 0; x < 10; x++) {
			// 已下落海星数量
			int dropped = 0;
			// y坐标记录
			int fall = -1;
			for (int y = 0; y < 10; y++) {
				// 找到悬空位置，fall记录悬空开始位置
				if (fall == -1) {
					// fall is the first empty row in the column; later gaps do not move it,
					// because dropped already counts every star placed above it.
					if (!Game.exist(grid[x][y]))
						fall = y;
					else
						fall = -1;
				} else {
					// 当前所查找位置存在海星，做下落处理
					if (Game.exist(grid[x][y])) {
						final PopStarStar dropStar = grid[x][y];
						// dropped counts stars already moved in this column, so survivors pack
						// down from the first gap in their original order. Example: rows 2 to 4 empty,
						// so the star at row 5 goes to row 2 and the star at row 6 goes to row 3.
						dropStar.setGridY(fall + dropped);
						// The move takes 0.1 seconds per cell fallen, so a star at pixel 240
						// moving to row 2 (pixel 96) falls 3 cells in 0.3 seconds.
						MoveToAction drop = Actions.moveTo(dropStar.getGridX() * 48, dropStar.getGridY() * 48,
								(dropStar.getY() - dropStar.getGridY() * 48) / 48.0f * 0.1f);
						Action complete = Actions.run(new Runnable() {
							@Override
							public void run() {
								actionSum--;
								// Each finished drop tries to close empty columns, but only the
								// last one gets past that method's actionSum guard.
								closeEmptyColumns();
							}
						});
						dropStar.addAction(Actions.sequence(drop, complete));
						actionSum++;
						dropped++;
					}
				}
			}
		}
		// Runs at once when no star had to fall; if drops were started it returns, and the last
		// drop's callback calls it again.
		closeEmptyColumns();
	}

	// 升序排列
	private void sortFindStars() {
		// Bubble sort by actor x and then y; for at most 100 stars the quadratic cost is small.
		for (int i = 0; i < findStarSum - 1; i++) {
			for (int j = 0; j < findStarSum - 1 - i; j++) {
				if (findStars[j].getX() > findStars[j + 1].getX()) {
					PopStarStar s = findStars[j];
					findStars[j] = findStars[j + 1];
					findStars[j + 1] = s;
				} else if (findStars[j].getX() == findStars[j + 1].getX() && findStars[j].getY() > findStars[j + 1].getY()) {
					PopStarStar s = findStars[j];
					findStars[j] = findStars[j + 1];
					findStars[j + 1] = s;
				}
			}
		}
	}

	// 海星位置中心化
	private void closeEmptyColumns() {
		// Runs only after all drops have finished, so every column is packed down and row 0 tells
		// whether a column is empty.
		if (actionSum != 0)
			return;
		updateGrid();
		// 遍历寻找空列
		int shifted = 0;
		int fall = -1;
		for (int x = 0; x < 10; x++) {
			// 找到空列位置，fall记录空列开始位置
			if (fall == -1) {
				// A column whose bottom cell is empty is taken as empty, which holds because
				// gravity has already packed it.
				if (!Game.exist(grid[x][0]))
					fall = x;
				else
					fall = -1;
			} else {
				// 当前所查找列存在海星，做左移处理
				if (Game.exist(grid[x][0])) {
					for (int y = 0; y < 10; y++) {
						if (Game.exist(grid[x][y])) {
							final PopStarStar dropStar = grid[x][y];
							// shifted counts non-empty columns already moved, so the remaining
							// columns close up from the first empty one and keep their order.
							dropStar.setGridX(fall + shifted);
							// Move time is 0.1 seconds per column shifted, e.g. from column 5 to
							// column 3 takes 0.2 seconds.
							MoveToAction drop = Actions.moveTo(dropStar.getGridX() * 48, dropStar.getGridY() * 48,
									(dropStar.getX() - dropStar.getGridX() * 48) / 48.0f * 0.1f);
							Action complete = Actions.run(new Runnable() {
								@Override
								public void run() {
									actionSum--;
									// The last column move to finish runs the dead-end check;
									// earlier ones return on the actionSum guard.
									checkDeadEnd();
								}
							});
							dropStar.addAction(Actions.sequence(drop, complete));
							actionSum++;
						}
					}
					shifted++;
				}
			}
		}
		// 进行是否可以继续消除的检查
		checkDeadEnd();
	}

	// 判断星图是否还有可消除的对象
	private void checkDeadEnd() {
		// Skipped while actions are pending; the last pending action's callback calls it again.
		if (actionSum != 0)
			return;
		updateGrid();
		int leftover = 0;
		// 海星组合
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				// Checking only the right and upper neighbours covers every adjacent pair once,
				// since each pair is seen from its left or lower member.
				if (Game.exist(grid[x][y])) {
					// 右边有一样的颜色返回 || 上面有一样的颜色返回
					if ((x < 9 && Game.exist(grid[x + 1][y]) && grid[x][y].getStarColor() == grid[x + 1][y].getStarColor())
							|| (y < 9 && Game.exist(grid[x][y + 1]) && grid[x][y].getStarColor() == grid[x][y + 1].getStarColor()))
						return;
				}
			}
		}
		// 若可以执行到此处说明所剩海星无法消除
		starsAlive = false;
		// Reached only with no clearable pair: play stops and the remaining star count is passed
		// to the score panel, e.g. 3 stars left gives showSurplus(3).
		leftover = 0;
		for (int x = 0; x < 10; x++) {
			for (int y = 9; y >= 0; y--) {
				if (Game.exist(grid[x][y]))
					leftover++;
			}
		}
		PopStar.score.showSurplus(leftover);
	}

	// 爆炸消除所有海星
	public void clearAll() {
		// Reads grid as last rebuilt rather than rebuilding it, so grid must match the visible
		// stars when this is called.
		for (int x = 0; x < 10; x++) {
			for (int y = 9; y >= 0; y--) {
				if (Game.exist(grid[x][y])) {
					final PopStarStar starStar = grid[x][y];
					Action showParticleEffect = Actions.run(new Runnable() {
						@Override
						public void run() {
							showParticleEffect(starStar);
							Game.player.playSound(Game.assets.sound_pop);
							starStar.setVisible(false);
							actionSum--;
							if (actionSum == 0) {
								PopStar.score.nextLevel();
							}
						}
					});
					// actionSum before the increment is this star's order, so the k-th star pops
					// at k*0.08 seconds and a full board of 100 ends at 7.92 seconds.
					starStar.addAction(Actions.sequence(Actions.delay(actionSum * 0.08f), showParticleEffect));
					actionSum++;
				}
			}
		}
		// With no stars left the next level is still reached, through an action that runs on a
		// later act of this group.
		if (actionSum == 0) {
			addAction(Actions.run(new Runnable() {
				@Override
				public void run() {
					PopStar.score.nextLevel();
				}
			}));
		}
	}

	// 寻找星图中具备相同颜色的相连海星
	private void findSameColorStar(PopStarStar star) {
		// 左边相同颜色的海星
		if (star.getGridX() > 0 && !findPosition[star.getGridX() - 1][star.getGridY()]) {
			// Neighbours are tried left, right, down, up, and each match recurses at once, so the
			// fill is depth-first and can recurse as deep as the group is large.
			PopStarStar findStar = grid[star.getGridX() - 1][star.getGridY()];
			if (Game.exist(findStar) && findStar.getStarColor() == star.getStarColor()) {
				findPosition[star.getGridX() - 1][star.getGridY()] = true;
				findStars[findStarSum++] = findStar;
				findSameColorStar(findStar);
			}
		}
		// 右边相同颜色的海星
		if (star.getGridX() < 9 && !findPosition[star.getGridX() + 1][star.getGridY()]) {
			PopStarStar findStar = grid[star.getGridX() + 1][star.getGridY()];
			if (Game.exist(findStar) && findStar.getStarColor() == star.getStarColor()) {
				findPosition[star.getGridX() + 1][star.getGridY()] = true;
				findStars[findStarSum++] = findStar;
				findSameColorStar(findStar);
			}
		}
		// 下边相同颜色的海星
		if (star.getGridY() > 0 && !findPosition[star.getGridX()][star.getGridY() - 1]) {
			PopStarStar findStar = grid[star.getGridX()][star.getGridY() - 1];
			if (Game.exist(findStar) && findStar.getStarColor() == star.getStarColor()) {
				findPosition[star.getGridX()][star.getGridY() - 1] = true;
				findStars[findStarSum++] = findStar;
				findSameColorStar(findStar);
			}
		}
		// 上边相同颜色的海星
		if (star.getGridY() < 9 && !findPosition[star.getGridX()][star.getGridY() + 1]) {
			PopStarStar findStar = grid[star.getGridX()][star.getGridY() + 1];
			if (Game.exist(findStar) && findStar.getStarColor() == star.getStarColor()) {
				findPosition[star.getGridX()][star.getGridY() + 1] = true;
				findStars[findStarSum++] = findStar;
				findSameColorStar(findStar);
			}
		}
	}

	// 爆炸消除周边海星道具
	private void bombClearStars(PopStarStar star) {
		// Same guard as the normal tap: no prop use while stars are moving.
		if (actionSum != 0)
			return;
		clearTips();
		findStarSum = 0;
		// 寻找目标星周围可以消除的海星
		for (int x = star.getGridX() - 1; x <= star.getGridX() + 1; x++) {
			for (int y = star.getGridY() - 1; y <= star.getGridY() + 1; y++) {
				// The 3x3 square is clipped to the board, so a corner star clears at most 4 cells
				// and an inner one at most 9.
				if (x > -1 && x < 10 && y > -1 && y < 10 && Game.exist(grid[x][y]))
					findStars[findStarSum++] = grid[x][y];
			}
		}
		// Bomb victims vanish at once, with no delay or actionSum tracking, so gravity can start
		// straight away.
		if (findStarSum > 0) {
			// 消除海星
			for (int i = 0; i < findStarSum; i++) {
				showParticleEffect(findStars[i]);
				findStars[i].setVisible(false);
			}
			// The prop is switched back to normal and 5 diamonds are spent only when at least one
			// star was hit.
			PopStar.prop.setPropTypeToNormal();
			PopStar.prop.fadePrompt();
			PopStar.prop.spendDiamond(5);
			gridGravity();
		}
		// The bomb sound plays even when no star was hit.
		Game.player.playSound(Game.assets.sound_propbomb);
	}

	// 彩虹道具：重置现存海星
	public void rainbowClearStars() {
		// The rainbow prop is refused while any animation is running.
		if (actionSum != 0)
			return;
		updateGrid();
		List<PopStarStar> popStarStar = new ArrayList<PopStarStar>();
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				PopStarStar star = grid[x][y];
				if (Game.exist(star)) {
					popStarStar.add(star);
				}
			}
		}
		Collections.shuffle(popStarStar);
		// Each occupied cell is reborn at its own coordinates, so the set of occupied cells is
		// unchanged and no gravity pass is needed before checkDeadEnd.
		for (int y = 0; y < 10; y++) {
			for (int x = 0; x < 10; x++) {
				if (Game.exist(grid[x][y])) {
					PopStarStar star = grid[x][y];
					star.rebirth(x, y);
				}
			}
		}
		// The cost and the return to the normal prop apply as soon as the rebirths are done.
		PopStar.prop.setPropTypeToNormal();
		PopStar.prop.spendDiamond(5);
		// Whether any same-coloured pair remains is checked again after the rebirths, which can
		// end the round.
		checkDeadEnd();
		Game.player.playSound(Game.assets.sound_proprainbow);
	}

	// 根据可见海星更新网格
	private void updateGrid() {
		// 数据初始化
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				// Clearing first means a hidden star leaves its old cell empty instead of stale.
				grid[x][y] = null;
			}
		}
		// 可见海星 --> grid
		for (int i = 0; i < 100; i++) {
			PopStarStar star = stars[i];
			// Visibility alone decides membership; if two visible stars share a cell, the one with
			// the higher index wins.
			if (star.isVisible())
				grid[star.getGridX()][star.getGridY()] = star;
		}
	}

	// 清除海星提示
	public void clearTips() {
		// Rebuilding first means only visible stars get reset, and any running hint pulse on them
		// is replaced by that reset.
		updateGrid();
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				findPosition[x][y] = false;
				if (Game.exist(grid[x][y]))
					grid[x][y].reset();
			}
		}
		// Set to 6 rather than 0, so after a tap the next hint comes about 2 seconds later instead
		// of 8.
		duration = 6;
	}

	// 检查是否需要提示
	@Override
	public void act(float delta) {
		super.act(delta);
		duration += delta;
		// Hints run only during live play with the board at rest, checked every frame once 8
		// seconds have passed.
		if (starsAlive && duration > 8.0f && actionSum == 0) {
			updateGrid();
			for (int x = 0; x < 10; x++)
				for (int y = 0; y < 10; y++)
					findPosition[x][y] = false;
			int starGroupSum = 0;
			findStarSum = 0;
			for (int x = 0; x < 10; x++) {
				for (int y = 0; y < 10; y++) {
					if (!findPosition[x][y] && Game.exist(grid[x][y])) {
						// Each flood fill appends its group contiguously to findStars, so
						// groupStart is the group's start index and findStarSum - groupStart its
						// size.
						int groupStart = findStarSum;
						findPosition[x][y] = true;
						findStars[findStarSum++] = grid[x][y];
						findSameColorStar(grid[x][y]);
						// Only groups of two or more are recorded, because single stars cannot be
						// cleared.
						if (findStarSum - groupStart > 1) {
							// 每组相同颜色海星的个数及起点
							starGroup[starGroupSum][0] = findStarSum - groupStart;
							starGroup[starGroupSum][1] = groupStart;
							++starGroupSum;
						}
					}
				}
			}
			// 找出相同颜色海星中数量最多的一组
			int maxSum = 0;
			// Strict > keeps the first largest group in column-major scan order when sizes tie;
			// with no groups maxSum stays 0 and no star pulses.
			int start = 0;
			for (int i = 0; i < starGroupSum; i++) {
				if (starGroup[i][0] > maxSum) {
					maxSum = starGroup[i][0];
					start = starGroup[i][1];
				}
			}
			// 提示数量最多的一组
			for (int i = start; i < start + maxSum; i++) {
				// reset is called first so the pulse starts from the star's normal state.
				final PopStarStar starStar = findStars[i];
				starStar.reset();
				// Shrinking from 48 to 40 while moving 4 pixels right and up keeps the star
				// centred; the target positions are taken now, from where the star rests.
				Action sizeShrink = Actions.parallel(Actions.sizeTo(40.0F, 40.0F, 0.8F),
						Actions.moveTo(starStar.getX() + 4, starStar.getY() + 4, 0.8F));
				Action sizeRestore = Actions.parallel(Actions.sizeTo(48.0F, 48.0F, 0.8F),
						Actions.moveTo(starStar.getX(), starStar.getY(), 0.8F));
				Action sizeChange = Actions.sequence(sizeShrink, sizeRestore, Actions.delay(0.4f));
				// Each cycle lasts 0.8 + 0.8 + 0.4 = 2 seconds, so the pulse runs 6 seconds; it is
				// not counted in actionSum, so taps stay allowed.
				starStar.addAction(Actions.repeat(3, sizeChange));
			}
			// The next hint comes 8 seconds later unless clearTips sets the timer to 6.
			duration = 0;
		}
	}

	// reset
	public void reset() {
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				// Hiding every star empties the board for the next updateGrid; starsAlive is left
				// as it is.
				stars[x * 10 + y].setVisible(false);
			}
		}
		// 重置提示计时
		duration = 6.0f;
		// 重置查找数量
		findStarSum = 0;
		// 重置动作数量
		actionSum = 0;
	}

	// 显示粒子特效
	private void showParticleEffect(PopStarStar star) {
		// Colours outside the five known ones fall back to the blue pool.
		ParticleEffectPool.PooledEffect pooledEffect = matchParticleEffectColor(star);
		// +24 centres the effect in the 48-pixel cell. offset_y adds the world's vertical offset
		// because effects are drawn straight to the batch, not as child actors.
		pooledEffect.setPosition(star.getGridX() * 48 + 24, star.getGridY() * 48 + 24 + offset_y);
		// The effect lives in particleChildren until draw sees it has completed.
		particleChildren.add(pooledEffect);
	}

	// 海星颜色匹配
	private ParticleEffectPool.PooledEffect matchParticleEffectColor(PopStarStar star) {
		ParticleEffectPool.PooledEffect effect;
		// Each colour takes its effect from its own pool, so a pop shows particles matching the
		// star.
		switch (star.getStarColor()) {
		case PopStarStar.color_blue:
			effect = effectPool_blue.obtain();
			break;
		case PopStarStar.color_green:
			effect = effectPool_green.obtain();
			break;
		case PopStarStar.color_purple:
			effect = effectPool_purple.obtain();
			break;
		case PopStarStar.color_red:
			effect = effectPool_red.obtain();
			break;
		case PopStarStar.color_yellow:
			effect = effectPool_yellow.obtain();
			break;
		// An unknown colour still gets an effect, taken from the blue pool.
		default:
			effect = effectPool_blue.obtain();
			break;
		}
		return effect;
	}

	// 绘制
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// 绘制粒子特效
		ParticleEffectPool.PooledEffect[] pooledEffects = particleChildren.begin();
		for (int i = 0, n = particleChildren.size; i < n; i++) {
			ParticleEffectPool.PooledEffect pooledEffect = pooledEffects[i];
			// Effects advance by the frame's delta time as they are drawn, so they only progress
			// while this group is drawn.
			pooledEffect.draw(batch, Game.graphics.getDeltaTime());
			// Removing by identity takes the finished effect out of the list so it is no longer
			// drawn.
			if (pooledEffect.isComplete())
				particleChildren.removeValue(pooledEffect, true);
		}
		particleChildren.end();
	}

	// 颜色选择View
	class PaintStarColorPanel extends Group {
		private PopStarStar star;
		private Texture paint_bg;
		private float paint_bg_x;
		private float paint_bg_y;
		private Texture paint_arrow;
		private float paint_arrow_x;
		private float paint_arrow_y;
		private Button blue;
		private Button green;
		private Button purple;
		private Button red;
		private Button yellow;
		private Button back;
		private float offset;
		private InputListener buttonlistener;

		public PaintStarColorPanel() {
			// Covers the full 480x800 area of the parent.
			setBounds(0, 0, 480, 800);
			// 图片背景
			paint_bg = Game.assets.prop_paint_bg;
			// 箭头提示
			paint_arrow = Game.assets.prop_paint_arrow;
			// 按钮监听
			buttonlistener = new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// Without a selected star any button just cancels the paint prop and closes
					// the panel.
					if (star == null) {
						PopStar.prop.setPropTypeToNormal();
						PopStar.prop.fadePrompt();
						remove();
						return false;
					}
					Actor actor = event.getListenerActor();
					// Back changes nothing; any other button sets the star to its colour.
					if (actor != back)
						if (actor == blue)
							star.setStarColor(PopStarStar.color_blue);
						else if (actor == green)
							star.setStarColor(PopStarStar.color_green);
						else if (actor == purple)
							star.setStarColor(PopStarStar.color_purple);
						else if (actor == red)
							star.setStarColor(PopStarStar.color_red);
						else if (actor == yellow)
							star.setStarColor(PopStarStar.color_yellow);
					// Only a real colour choice costs 5 diamonds; clearTips rebuilds the grid and
					// the dead-end check runs because the new colour may remove the last pair.
					if (actor != back) {
						PopStar.prop.spendDiamond(5);
						clearTips();
						checkDeadEnd();
						Game.player.playSound(Game.assets.sound_proppaint);
					}
					// Every path returns the prop to normal and removes the panel, so one tap on
					// the panel always closes it.
					PopStar.prop.setPropTypeToNormal();
					PopStar.prop.fadePrompt();
					remove();
					// Returning false means the listener does not take the touch, so no later
					// touch events follow from it.
					return false;
				}
			};
			// 按钮构造
			initButton();
		}

		// 按钮构造
		private void initButton() {
			TextureRegionDrawable bluetextureDrawable = new TextureRegionDrawable(new TextureRegion(Game.assets.star_blue));
			// Each button uses the same drawable for up and down, so pressing it does not change
			// its look.
			blue = new Button(bluetextureDrawable, bluetextureDrawable);
			blue.addListener(buttonlistener);
			addActor(blue);
			TextureRegionDrawable greentextureDrawable = new TextureRegionDrawable(new TextureRegion(Game.assets.star_green));
			green = new Button(greentextureDrawable, greentextureDrawable);
			green.addListener(buttonlistener);
			addActor(green);
			TextureRegionDrawable purpletextureDrawable = new TextureRegionDrawable(new TextureRegion(Game.assets.star_purple));
			purple = new Button(purpletextureDrawable, purpletextureDrawable);
			purple.addListener(buttonlistener);
			addActor(purple);
			TextureRegionDrawable redtextureDrawable = new TextureRegionDrawable(new TextureRegion(Game.assets.star_red));
			red = new Button(redtextureDrawable, redtextureDrawable);
			red.addListener(buttonlistener);
			addActor(red);
			TextureRegionDrawable yellowtextureDrawable = new TextureRegionDrawable(new TextureRegion(Game.assets.star_yellow));
			yellow = new Button(yellowtextureDrawable, yellowtextureDrawable);
			yellow.addListener(buttonlistener);
			addActor(yellow);
			TextureRegionDrawable backtextureDrawable = new TextureRegionDrawable(new TextureRegion(Game.assets.prop_paint_back));
			back = new Button(backtextureDrawable, backtextureDrawable);
			back.addListener(buttonlistener);
			addActor(back);
		}

		// 设置选择星星
		public void setStar(PopStarStar star) {
			this.star = star;
			// At the edge columns the whole row is moved 20 pixels; inner columns use offset 0.
			if (star.getGridX() == 0) {
				offset = -20;
			} else if (star.getGridX() == 9) {
				offset = 20;
			} else {
				offset = 0;
			}
			// The arrow is placed over the chosen star's column; with gridY 2 the arrow y is 196,
			// the background y 230 and the buttons y 260.
			this.paint_arrow_x = star.getGridX() * 48;
			this.paint_arrow_y = star.getGridY() * 48 + 48 + 52;
			this.paint_bg_x = 10f + offset;
			this.paint_bg_y = star.getGridY() * 48 + 86 + 48;
			// 蓝
			blue.setBounds(34f + offset, star.getGridY() * 48 + 116 + 48, 48, 48);
			// 绿
			green.setBounds(106f + offset, star.getGridY() * 48 + 116 + 48, 48, 48);
			// 紫
			purple.setBounds(178f + offset, star.getGridY() * 48 + 116 + 48, 48, 48);
			// 红
			red.setBounds(250f + offset, star.getGridY() * 48 + 116 + 48, 48, 48);
			// 黄
			yellow.setBounds(322f + offset, star.getGridY() * 48 + 116 + 48, 48, 48);
			// 返回
			back.setBounds(394f + offset, star.getGridY() * 48 + 116 + 48, 48, 48);
		}

		// 绘制背景提示
		@Override
		public void draw(Batch batch, float parentAlpha) {
			// Background and arrow are drawn before super.draw, so the buttons appear over them;
			// the background is 460 wide and 100 tall.
			batch.draw(paint_bg, paint_bg_x, paint_bg_y, 480 - 10 - 10, 48 + 48 + 4);
			batch.draw(paint_arrow, paint_arrow_x, paint_arrow_y, 48, 48);
			super.draw(batch, parentAlpha);
		}

	}

	// 海星触摸监听事件
	private class PopStarStarTouchListener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// 海星可见，且没有动作正在进行
			Actor targetActor = event.getListenerActor();
			// Hidden stars and taps during animations are ignored; a hidden star would be a
			// cleared cell.
			if (!targetActor.isVisible() || actionSum != 0)
				return false;
			// mode处理
			if (PopStar.prop.getPropType() == PopStarProp.prop_normal) {
				// Which action a tap does depends on the prop currently selected.
				clearSameColorStar((PopStarStar) event.getListenerActor());
			} else if (PopStar.prop.getPropType() == PopStarProp.prop_bomb) {
				bombClearStars((PopStarStar) event.getListenerActor());
			} else if (PopStar.prop.getPropType() == PopStarProp.prop_paint) {
				paintPanel.setStar((PopStarStar) event.getListenerActor());
				// The panel is added to the world's parent, so its bounds are in the parent's
				// coordinates and not shifted by offset_y.
				getParent().addActor(paintPanel);
			}
			// The tap is never claimed, so this listener gets no later touch events for it.
			return false;
		}
	}

}
