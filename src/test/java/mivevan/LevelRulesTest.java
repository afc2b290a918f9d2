/*
 * Runs the level rules on level 1 of room 1 with its map emptied. put places single balloons by
 * kind number, ballAt parks the current ball in a cell, and then updateGame or a paint decides.
 * The tests read the state numbers 12 for play going on, 10 for won and 11 for lost, along with
 * hit flags, kinds and counters.
 */
package mivevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules that playing a level rests on: win and lose, and what each special balloon does
 * when a ball reaches it (GameLevel.updateGame), on an emptied level 1 of room 1.
 */
public class LevelRulesTest
{
	private Phone p;
	private GameLevel level;

	@Before
	public void openLevel() throws Exception
	{
		p = Phone.start();
		p.toMenu(false);
		p.toLevel(1, 1);
		level = p.midlet.gameLevel;
		// An empty grid of 12 rows by 14 columns, indexed row first, replaces the map, so only the
		// balloons a test places can be hit or counted.
		level.blockGrid = new Balloon[12][14];
	}

	private Balloon put(int kind, int row, int col)
	{
		return level.blockGrid[row][col] = new Balloon(level, kind, row, col);
	}

	/** Puts the current ball, standing still, in the middle of a cell. */
	private Ball ballAt(int row, int col)
	{
		Ball ball = level.currentBall;
		// For cell (5,5) this gives (49, 86); zero speed and zero gravity keep the ball in that
		// cell for the next update.
		ball.origin = new Point(col * 9 + 4, 20 + row * 12 + 6);
		ball.velX = 0;
		ball.velY = 0;
		ball.gravity = 0;
		ball.active = true;
		return ball;
	}

	@Test
	public void winNeedsTheTargetSpentBallsAndNothingMoving()
	{
		// 10 balloons give a target of 8, which 8 destroyed meets. The state still stays 12 while
		// a ball is in hand, while one flies, or while animating is set.
		level.totalBlocks = 10;
		level.remainingBlocks = 2;
		level.blocksDestroyed = 8;
		level.ballsLeft = 1;
		p.paint();
		assertEquals(8, level.target);
		assertEquals(12, GameLevel.state);
		level.ballsLeft = 0;
		level.currentBall.active = true;
		p.paint();
		assertEquals(12, GameLevel.state);
		level.currentBall.active = false;
		level.animating = true;
		p.paint();
		assertEquals(12, GameLevel.state);
		level.animating = false;
		p.paint();
		assertEquals(10, GameLevel.state);
	}

	@Test
	public void noBalloonsLeftWinsWithBallsInHand()
	{
		level.totalBlocks = 5;
		level.blocksDestroyed = 5;
		level.remainingBlocks = 0;
		level.ballsLeft = 3;
		p.paint();
		assertEquals(10, GameLevel.state);
	}

	@Test
	public void loseWaitsForABurstThenComesBelowTheTarget()
	{
		// 7 of 10 is one short of that target, but the bursting balloon keeps the state at 12
		// until its cell is cleared.
		level.totalBlocks = 10;
		level.blocksDestroyed = 7;
		level.ballsLeft = 0;
		p.paint();
		Balloon bursting = put(0, 0, 13);
		bursting.hit = true;
		bursting.rendered = true;
		level.updateGame();
		assertEquals(12, GameLevel.state);
		level.blockGrid[0][13] = null;
		level.updateGame();
		assertEquals(11, GameLevel.state);
	}

	@Test
	public void plainBalloonPopsCountsAndLetsTheBallOn()
	{
		// Kind 3 pops without stopping the ball; once its burst leaves the cell, it counts one
		// balloon and scores 10.
		Balloon plain = put(3, 5, 5);
		Ball ball = ballAt(5, 5);
		level.updateGame();
		assertTrue(plain.hit);
		assertTrue(ball.active);
		ball.active = false;
		p.tickUntil(() -> level.blockGrid[5][5] == null);
		assertEquals(1, level.blocksDestroyed);
		assertEquals(10, level.scoreValue);
	}

	@Test
	public void iceFreezesItsNeighboursAndStopsTheBall()
	{
		// Ice (kind 6) changes its neighbours: kind 0 turns to 15, the bomb's 7 turns to 21, and
		// the wall's 13 stays.
		put(6, 5, 5);
		Balloon above = put(0, 4, 5);
		Balloon bomb = put(7, 6, 4);
		Balloon wall = put(13, 5, 4);
		Ball ball = ballAt(5, 5);
		level.updateGame();
		assertFalse(ball.active);
		assertEquals(15, above.kind);
		assertEquals(21, bomb.kind);
		assertEquals(13, wall.kind);
		// a frozen balloon stops a ball and does not pop
		ball = ballAt(4, 5);
		level.updateGame();
		assertFalse(ball.active);
		assertFalse(above.hit);
	}

	@Test
	public void bombBlastsTwoCellsAcrossAndTheDiagonals()
	{
		// Two cells straight out and one diagonal cell are in reach. (2,5), three up, is not, and
		// the wall at (5,3) shields (5,2).
		Balloon bomb = put(7, 5, 5);
		Balloon up2 = put(0, 3, 5);
		Balloon right2 = put(1, 5, 7);
		Balloon diagonal = put(2, 4, 4);
		Balloon far = put(3, 2, 5);
		Balloon behindWall = put(4, 5, 2);
		put(13, 5, 3);
		ballAt(5, 5);
		level.updateGame();
		assertEquals(Balloon.EXPLODING, bomb.state);
		assertTrue(up2.hit && right2.hit && diagonal.hit);
		assertFalse(far.hit);
		assertFalse(behindWall.hit);
	}

	@Test
	public void tripleBalloonMakesTheNextShotThreeBalls()
	{
		put(8, 5, 5);
		Ball ball = ballAt(5, 5);
		level.updateGame();
		ball.active = false;
		level.launchBall();
		assertEquals(3, level.balls.size());
	}

	@Test
	public void arrowClearsItsRowUpToAWall()
	{
		// The sweep along row 5 stops at the wall in column 9, so column 11 and row 6 stay whole.
		put(9, 5, 5);
		Balloon left = put(0, 5, 1);
		Balloon right = put(0, 5, 8);
		put(13, 5, 9);
		Balloon beyond = put(0, 5, 11);
		Balloon otherRow = put(0, 6, 5);
		ballAt(5, 5);
		level.updateGame();
		assertTrue(left.hit && right.hit);
		assertFalse(beyond.hit);
		assertFalse(otherRow.hit);
	}

	@Test
	public void spikeDropsABallStraightDown()
	{
		// The spike's cell clears and counts at once, and its drop joins the balls list at index
		// 1, after the main ball.
		put(10, 5, 5);
		ballAt(5, 5);
		level.updateGame();
		assertNull(level.blockGrid[5][5]);
		assertEquals(1, level.blocksDestroyed);
		Ball drop = (Ball) level.balls.elementAt(1);
		assertEquals(1, drop.type);
		assertEquals(270, (int) drop.angle);
		assertTrue(drop.active);
	}

	@Test
	public void theNextShotEndsItsTurnWhenTheMainBallLeftBeforeASpikesDrop()
	{
		// The main ball leaves before the drop ends, yet the next shot (53, the 5 key) still
		// closes its turn. The one counted balloon now equals totalBlocks, so the paint gives 10.
		put(10, 1, 5);
		Ball main = ballAt(1, 5);
		level.updateGame();
		Ball drop = (Ball) level.balls.elementAt(1);
		main.velX = 200;
		p.tickUntil(() -> !drop.active);
		assertFalse(level.balls.contains(main));
		level.totalBlocks = 1;
		level.ballsLeft = 1;
		p.press(53);
		p.tickUntil(() -> !level.currentBall.active);
		p.paint();
		assertEquals(10, GameLevel.state);
	}

	@Test
	public void sixWayBalloonFiresSixBalls()
	{
		put(11, 5, 5);
		ballAt(5, 5);
		level.remainingBlocks = 1;
		level.updateGame();
		assertNull(level.blockGrid[5][5]);
		assertEquals(7, level.balls.size());
		assertEquals(1, level.blocksDestroyed);
		assertEquals(0, level.remainingBlocks);
	}

	@Test
	public void dudPopsWithoutCounting()
	{
		Balloon dud = put(12, 5, 5);
		Ball ball = ballAt(5, 5);
		level.updateGame();
		assertTrue(dud.hit);
		assertFalse(ball.active);
		p.tickUntil(() -> level.blockGrid[5][5] == null);
		assertEquals(0, level.blocksDestroyed);
	}

	@Test
	public void wallStopsTheBallAndStays()
	{
		// A wall leaves the ball exploding and, thirty ticks later, still stands in its cell
		// unhit.
		Balloon wall = put(13, 5, 5);
		Ball ball = ballAt(5, 5);
		level.updateGame();
		assertFalse(ball.active);
		assertTrue(ball.exploding);
		p.tick(30);
		assertTrue(level.blockGrid[5][5] == wall && !wall.hit);
	}

	@Test
	public void bouncerReflectsTheBall()
	{
		put(14, 5, 5);
		Ball ball = level.currentBall;
		// x 40 is one 9-pixel cell left of the bouncer in column 5, and 86 is row 5's height as
		// ballAt computes it.
		ball.x = 40;
		ball.y = 86;
		ball.origin = new Point(40, 86);
		ball.velX = 8 / 0.3f;
		ball.velY = 0;
		ball.gravity = 0;
		ball.power = 30;
		ball.active = true;
		level.updateGame();
		assertEquals(180, (int) ball.angle);
		assertTrue(ball.active);
		assertTrue(ball.velX < 0);
		// and back from its right side
		ball.x = 59;
		ball.origin = new Point(59, 86);
		ball.time = 0;
		ball.velX = -8 / 0.3f;
		level.updateGame();
		assertEquals(0, (int) ball.angle);
		assertTrue(ball.velX > 0);
	}

	@Test
	public void winningLevel25UnlocksTheNextRoomAndNextGoesToTheRooms()
	{
		// Winning level 25 sets unlocked[0], the flag for room 2, and sets levelReached[0] to 25.
		// Choice 2 on the panel then leads to screen 509.
		level.level = 25;
		level.totalBlocks = 10;
		level.blocksDestroyed = 10;
		level.ballsLeft = 0;
		p.paint();
		assertEquals(10, GameLevel.state);
		assertTrue(p.midlet.scoreStore.unlocked[0]);
		assertFalse(p.midlet.scoreStore.unlocked[1]);
		assertEquals(25, p.midlet.scoreStore.levelReached[0]);
		p.press(-4);
		p.press(-4);
		assertEquals(2, level.menuSelection);
		p.press(-5);
		assertEquals(509, GameCanvas.screenState);
		p.paint();
	}
}
