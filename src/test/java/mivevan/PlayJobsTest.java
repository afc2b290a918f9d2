/*
 * Plays level 1 of room 1 through Phone's shots, key presses and ticks. levelOne is the shared
 * start, and winLevelOne is a known two-shot win. The tests check scores, the won and lost panels,
 * soft-key restarts, and the progress that a new midlet reads back.
 */
package mivevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Playing a level of room 1, its result and the saved progress. */
public class PlayJobsTest
{
	private static Phone levelOne() throws Exception
	{
		Phone p = Phone.start();
		p.toMenu(false);
		p.toLevel(1, 1);
		assertEquals(505, GameCanvas.screenState);
		assertEquals(12, GameLevel.state);
		return p;
	}

	/** Level 1 of room 1 falls to two shots. */
	private static void winLevelOne(Phone p)
	{
		p.shoot(27, 21);
		p.shoot(41, 40);
		assertEquals(10, GameLevel.state);
	}

	@Test
	public void keysAndDragAimAndSetPowerAndTheBallFlies() throws Exception
	{
		Phone p = levelOne();
		GameLevel level = p.midlet.gameLevel;
		assertEquals(6, level.ballsLeft);
		int angle = level.aimAngle;
		// 54 is the 6 key. Holding it while live lets the canvas's own thread tick for 300 ms
		// lowers aimAngle, and the 2 key (50) raises power the same way.
		p.canvas.keyPressed(54);
		p.live(300);
		p.canvas.keyReleased(54);
		assertTrue(level.aimAngle < angle);
		assertEquals(level.aimAngle, (int) level.currentBall.angle);
		p.canvas.keyPressed(50);
		p.live(300);
		p.canvas.keyReleased(50);
		assertTrue(level.currentBall.power > 14);
		assertEquals(level.power, (int) level.currentBall.power);
		// a drag aims at the finger through the arctangent table
		p.canvas.pointerPressed(level.launchX + 8, level.launchY - 6);
		p.canvas.pointerDragged(level.launchX + 40, level.launchY - 30);
		assertEquals(36, level.aimAngle);
		p.canvas.keyPressed(53);
		p.canvas.keyReleased(53);
		assertTrue(level.currentBall.active);
		assertEquals(5, level.ballsLeft);
		double x = level.currentBall.x;
		p.tick(3);
		assertTrue(level.currentBall.x > x);
		p.tickUntil(() -> !level.currentBall.active);
		p.tick(25);
		assertTrue(level.blocksDestroyed > 0);
		assertEquals(10 * level.blocksDestroyed, level.scoreValue);
	}

	@Test
	public void winningShowsThePanelAndNextOpensTheNextLevel() throws Exception
	{
		Phone p = levelOne();
		winLevelOne(p);
		GameLevel level = p.midlet.gameLevel;
		// 150 is 15 balloons at 10 each, and 15 is the totalBlocks the restart test reports.
		assertEquals(150, level.scoreValue);
		assertEquals(150, p.midlet.scoreStore.bestScores[0][0]);
		assertEquals(1, p.midlet.scoreStore.levelReached[0]);
		assertEquals(Phone.colourOf("/completed.png"), p.pixel(64, 50));
		p.tap(75, 110);
		assertEquals(2, level.level);
		assertEquals(12, GameLevel.state);
		p.paint();
	}

	@Test
	public void spendingTheBallsBelowTheTargetLosesAndResetRestarts() throws Exception
	{
		Phone p = levelOne();
		GameLevel level = p.midlet.gameLevel;
		// Six shots straight down spend all six balls. Choice 2 on the lost panel then restarts
		// the level with six balls.
		for (int i = 0; i < 6; i++)
			p.shoot(270, 20);
		assertEquals(11, GameLevel.state);
		assertEquals(Phone.colourOf("/level_faild.png"), p.pixel(64, 60));
		p.press(-4);
		p.press(-4);
		assertEquals(2, level.menuSelection);
		p.press(-5);
		assertEquals(12, GameLevel.state);
		assertEquals(6, level.ballsLeft);
	}

	@Test
	public void softKeysRestartTheLevelOrLeaveForTheGrid() throws Exception
	{
		Phone p = levelOne();
		GameLevel level = p.midlet.gameLevel;
		p.shoot(27, 21);
		assertTrue(level.blocksDestroyed > 0);
		p.press(-6);
		assertEquals(6, level.ballsLeft);
		assertEquals(0, level.blocksDestroyed);
		assertEquals(15, level.totalBlocks);
		// a tap on the left soft button after a dragged shot restarts and fires nothing
		p.tap(3, 157);
		assertEquals(6, level.ballsLeft);
		assertFalse(level.currentBall.active);
		p.press(-7);
		assertEquals(504, GameCanvas.screenState);
		assertEquals(0, p.midlet.gridScreen.focusIndex);
		assertEquals(1, p.midlet.gridScreen.roomId);
		p.paint();
	}

	@Test
	public void progressIsReadBackOnTheNextStart() throws Exception
	{
		Phone p = levelOne();
		winLevelOne(p);
		// A new midlet reads back the record that the win saved; winning level 1 unlocks no room.
		Shooting_Baloon next = new Shooting_Baloon();
		assertEquals(1, next.scoreStore.levelReached[0]);
		assertEquals(150, next.scoreStore.bestScores[0][0]);
		assertFalse(next.scoreStore.unlocked[0]);
	}

	@Test
	public void hidingTheCanvasStopsTheTicksAndShowingResumesThem() throws Exception
	{
		Phone p = levelOne();
		GameLevel level = p.midlet.gameLevel;
		p.press(53);
		double x = level.currentBall.x;
		// The Phone constructor hid the canvas, so its thread does not tick during the sleep. live
		// shows the canvas for 150 ms, after which the ball has moved or stopped.
		Thread.sleep(300);
		assertEquals(x, level.currentBall.x, 0);
		p.live(150);
		assertTrue(level.currentBall.x != x || !level.currentBall.active);
	}
}
