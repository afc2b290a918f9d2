/*
 * Runs one level of a cannon game on a 12-row by 14-column grid of balloon cells. resetLevel
 * places the shooter and sets the shot count, loadLevel fills the grid from the chosen map set,
 * launchBall fires, and updateGame moves every ball along a gravity arc and applies each cell
 * kind's effect when a ball touches it. Callers must run resetLevel before loadLevel, as
 * restartLevel does, because resetLevel empties the grid and zeroes the counters that loadLevel
 * counts up again. The static state field is shared with the rest of the game: it is 12 while
 * playing, and 10 or 11 choose which result-panel choices the menu and key handlers accept. Balls
 * live in the balls vector, and currentBall names the one last aimed or launched; updateGame adds
 * balls to that vector and removes them as cells spawn or stop shots.
 */
package mivevan;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameLevel
{
  /**
   * Shared screen mode of the level. It is 12 while playing; 10 and 11 choose which result-panel
   * options handleMenuAction and handleKeyCode accept. updateGame switches to 11 when no shots
   * remain and fewer cells than target have been destroyed.
   */
  public static int state;
  /**
   * Cleared before each grid pass in updateGame and set by hits on kind 7, 12 and 13 cells, or by
   * any cell still marked rendered. While it is true, updateGame does not switch to state 11.
   */
  boolean animating;
  int repeatCounter;
  /**
   * Top of the grid in pixels. Together with cellHeight it turns gridRow into shooterY.
   */
  int boardTop;
  /**
   * Grid cell size in pixels; resetLevel fixes it at 9 by 12. Each cell's hit box in updateGame
   * uses this size.
   */
  int cellWidth;
  /**
   * Result of the rectangle overlap test for the current ball and cell in updateGame. Only cells
   * that are not kind 14 use it.
   */
  private boolean blockHit;
  int pressX;
  int pressY;
  /**
   * Cells still to clear. loadLevel keeps it equal to totalBlocks while counting, and updateGame
   * lowers it by one each time it scores a removed cell.
   */
  int remainingBlocks;
  int cellHeight;
  int touchX;
  /**
   * Reset to 0 on each launch.
   */
  int idleTicks;
  int level;
  int touchY;
  int heldKey;
  int hudX;
  SpriteImage ballBlast1;
  SpriteImage ballBlast2;
  SpriteImage ballBlast3;
  /**
   * Shot sprite. updateGame sizes every ball's hit box from this image, so it must be loaded
   * before play starts.
   */
  SpriteImage shotImage;
  SpriteImage pinImage;
  SpriteImage spikeImage;
  SpriteImage balloonSprites;
  boolean keyHeld;
  Ball firstShot;
  /**
   * Cleared by resetLevel and set once a ball bounces off a kind 14 cell.
   */
  boolean keyControl;
  /**
   * Launch power as an int, copied from the ball that resetLevel creates. launchBall uses it when
   * it has to rebuild a ball from nothing.
   */
  int power;
  int hudY;
  int hudTextX;
  private int computedAngle;
  /**
   * Edge of a kind 14 cell that the ball's last move crossed: 1 top, 2 right, 3 bottom, 4 left, or
   * -1 for none.
   */
  private int hitSide;
  /**
   * Selected map set, 1 to 4. For any other value resetLevel, loadLevel and setBallsForLevel
   * assign no shooter position, grid or shot count.
   */
  int mapSet;
  /**
   * Goal for destroyed cells. updateGame moves to state 11 only while blocksDestroyed is below
   * this value; resetLevel sets it to 0.
   */
  int target;
  /**
   * Cells cleared in this attempt. The loss test compares it with target.
   */
  int blocksDestroyed;
  /**
   * Number of clearable cells in the loaded layout. Cell codes 13, 14 and 15 are not counted.
   */
  int totalBlocks;
  /**
   * Shots left. setBallsForLevel sets it for each level, and launchBall lowers it but never below
   * 0.
   */
  int ballsLeft;
  /**
   * Score for this attempt: 10 points for each counted cell that is cleared.
   */
  int scoreValue;
  int hudTextY;
  int menuButtonX;
  int touchMargin;
  int shooterFrame;
  int nextButtonX;
  int resetButtonX;
  double arrowX;
  double arrowY;
  double lineStartX;
  double lineStartY;
  double lineEndX;
  double lineEndY;
  double tipX;
  double tipY;
  double wingLeftX;
  double wingLeftY;
  double wingRightX;
  double wingRightY;
  double headLength;
  double headWidth;
  float aimRadians;
  float leftRadians;
  /**
   * Set when a kind 8 cell is hit. The next launchBall uses it to add two extra balls 10 degrees
   * on either side of the aim, then clears it.
   */
  private boolean gotBonusBlock;
  float rightRadians;
  private int cellX;
  private int cellY;
  private int cellW;
  private int cellH;
  private int ballXInt;
  private int ballYInt;
  /**
   * Ball hit box: the shot image size minus 8 pixels, which trims 4 pixels from each side before
   * the overlap test.
   */
  private int hitWidth;
  private int hitHeight;
  /**
   * Power range set by resetLevel, 14 to 60. Every new ball starts at minPower.
   */
  float minPower;
  float maxPower;
  int launchX;
  int launchY;
  /**
   * Shooter cell chosen for each level in resetLevel. shooterX is gridCol * cellWidth + 10 and
   * shooterY is gridRow * cellHeight + boardTop.
   */
  private int gridCol;
  private int gridRow;
  int shooterX;
  int shooterY;
  /**
   * Starting aim in degrees for the level's first ball, set for each level in resetLevel.
   */
  int aimAngle;
  /**
   * Raw cell codes of the loaded level, 12 rows by 14 columns, where 0 means empty.
   */
  private int[][] cellGrid = new int[12][14];
  /**
   * Live cells, indexed [row][col] like cellGrid. A slot becomes null when its cell is cleared.
   */
  Balloon[][] blockGrid = new Balloon[12][14];
  /**
   * Every ball in play. updateGame removes inactive balls from it while more than one remains.
   */
  Vector balls;
  private MapSetOne mapSetOne;
  private MapSetTwo mapSetTwo;
  private MapSetThree mapSetThree;
  private MapSetFour mapSetFour;
  /**
   * The ball last aimed or launched. The fire key checks its active flag, and every launch takes
   * its angle and power from it.
   */
  Ball currentBall;
  Shooting_Baloon host;
  int panelTitleY;
  int buttonsY;
  int labelX;
  int arrowShift;
  int pressDistance;
  int dragVelocity;
  int dragDistance;
  int spriteOffsetX;
  int spriteOffsetY;
  int totalHits;
  /**
   * Highlighted choice on the result panel: 1 to 3 in state 10, 1 to 2 in state 11. With a
   * pointer, resetLevel sets it to 100, which handleMenuAction matches to no action.
   */
  int menuSelection;
  int statHits;
  int statMisses;
  SpriteImage background;
  SpriteImage cannonBase;
  SpriteImage shooterSprite;
  SpriteImage loseTitle;
  SpriteImage buttonHighlight;
  SpriteImage resultPanel;
  SpriteImage button;
  SpriteImage hudPanel;
  SpriteImage popImage1;
  SpriteImage popImage2;
  SpriteImage burstSprites;
  SpriteImage winTitle;
  SpriteImage leftButton;
  SpriteImage rightButton;
  SpriteImage rightButtonPressed;
  SpriteImage leftButtonPressed;
  boolean leftPressed;
  boolean rightPressed;
  
  /**
   * Creates the map-set holders and the empty ball list, and starts at level 1. mapSet stays 0
   * until the caller sets it, and resetLevel and loadLevel need a value from 1 to 4.
   */
  public GameLevel(final Shooting_Baloon host) {
    super();
    this.host = host;
    this.mapSetOne = new MapSetOne();
    this.mapSetTwo = new MapSetTwo();
    this.mapSetThree = new MapSetThree();
    this.mapSetFour = new MapSetFour();
    this.balls = new Vector();
    this.statHits = 0;
    this.statMisses = 0;
    this.level = 1;
  }
  
  /**
   * Drops the level's sprite references so their images can be reclaimed. Every caller first
   * switches GameCanvas.screenState to another screen, because these sprites stay null until
   * something loads them again.
   */
  private void releaseSprites() {
    this.background = null;
    this.cannonBase = null;
    this.shooterSprite = null;
    this.pinImage = null;
    this.loseTitle = null;
    this.buttonHighlight = null;
    this.resultPanel = null;
    this.button = null;
    this.hudPanel = null;
    this.popImage1 = null;
    this.popImage2 = null;
    this.burstSprites = null;
    this.winTitle = null;
    this.leftButton = null;
    this.rightButton = null;
    this.rightButtonPressed = null;
    this.leftButtonPressed = null;
    this.ballBlast1 = null;
    this.ballBlast2 = null;
    this.ballBlast3 = null;
    this.shotImage = null;
    this.pinImage = null;
    this.spikeImage = null;
  }
  
  /**
   * Returns the level to its starting state for the current mapSet and level. It fixes the grid
   * geometry, empties blockGrid, zeroes the counters, picks the shooter cell, aim and shot count,
   * and replaces every ball with one fresh ball at the shooter. It does not fill the grid;
   * loadLevel must be called after it.
   */
  final void resetLevel() {
    this.repeatCounter = 0;
    this.boardTop = 20;
    this.cellWidth = 9;
    this.cellHeight = 12;
    // Empties every cell so loadLevel starts from a clear grid. Any failure here is swallowed by
    // the catch.
    try {
      for (int row = 0; row < 12; ++row) {
        for (int col = 0; col < 14; ++col) {
          if (this.blockGrid[row][col] != null) {
            this.blockGrid[row][col] = null;
          }
        }
      }
    }
    catch (Exception ex) {}
    this.keyControl = false;
    // Without a pointer, keys need a real choice highlighted, so 2 is preselected. With a pointer,
    // 100 matches none of the panel choices.
    if (!this.host.pointerSupported) {
      this.menuSelection = 2;
    }
    else {
      this.menuSelection = 100;
    }
    // totalBlocks must be zero before loadLevel, which adds one for every counted cell. Without
    // this reset, a replay would add the new count onto the old one.
    this.totalBlocks = (this.blocksDestroyed = 0);
    this.target = 0;
    this.scoreValue = 0;
    this.touchMargin = 20;
    // Back to play mode, so the fire key launches a ball instead of choosing a menu item.
    state = 12;
    this.minPower = 14.0f;
    this.maxPower = 60.0f;
    int id = this.level;
    // Each map set picks the shooter cell and aim from the level number. The launchX and launchY
    // set in each case are replaced at the end of the branch by the point computed from gridCol
    // and gridRow, so only gridCol, gridRow and aimAngle decide where the ball starts. A level
    // number with no case keeps the values from before the call.
    switch (this.mapSet) {
      // Map set 3, levels 1 to 25. For level 1, gridCol 1 and gridRow 6 give shooterX 1*9+10 = 19
      // and shooterY 6*12+20 = 92.
      case 3: {
        this.setBallsForLevel(id);
        switch (id) {
          case 1:
          case 4:
          case 5:
          case 7:
          case 9:
          case 10:
          case 12:
          case 13:
          case 18: {
            this.gridCol = 1;
            this.gridRow = 6;
            this.aimAngle = 63;
            this.launchX = 23;
            this.launchY = 139;
            break;
          }
          case 2:
          case 3:
          case 6:
          case 11:
          case 14:
          case 15:
          case 21:
          case 24: {
            this.gridCol = 11;
            this.gridRow = 7;
            this.aimAngle = 120;
            this.launchX = 193;
            this.launchY = 162;
            break;
          }
          case 8: {
            this.gridCol = 12;
            this.gridRow = 7;
            this.aimAngle = 120;
            this.launchX = 193;
            this.launchY = 162;
            break;
          }
          case 16:
          case 20: {
            this.gridCol = 12;
            this.gridRow = 4;
            this.aimAngle = 120;
            this.launchX = 210;
            this.launchY = 93;
            break;
          }
          case 17:
          case 22: {
            this.gridCol = 2;
            this.gridRow = 9;
            this.aimAngle = 60;
            this.launchX = 40;
            this.launchY = 208;
            break;
          }
          case 19: {
            this.gridCol = 2;
            this.gridRow = 5;
            this.aimAngle = 60;
            this.launchX = 40;
            this.launchY = 116;
            break;
          }
          case 23: {
            this.gridCol = 6;
            this.gridRow = 4;
            this.aimAngle = 60;
            this.launchX = 125;
            this.launchY = 93;
            break;
          }
          case 25: {
            this.gridCol = 6;
            this.gridRow = 5;
            this.aimAngle = 60;
            this.launchX = 125;
            this.launchY = 116;
            break;
          }
        }
        // Converts the chosen cell to pixels and makes it the launch point. Example: gridCol 11
        // and gridRow 7 give (109, 104).
        this.shooterX = this.gridCol * this.cellWidth + 10;
        this.shooterY = this.gridRow * this.cellHeight + this.boardTop;
        this.launchX = this.shooterX;
        this.launchY = this.shooterY;
        break;
      }
      // Map set 2. Level 1 puts the shooter at column 11, row 7, aiming at 120 degrees.
      case 2: {
        this.setBallsForLevel(id);
        switch (id) {
          case 1:
          case 15:
          case 17:
          case 19: {
            this.gridCol = 11;
            this.gridRow = 7;
            this.aimAngle = 120;
            this.launchX = 193;
            this.launchY = 162;
            break;
          }
          case 2:
          case 7:
          case 12: {
            this.gridCol = 1;
            this.gridRow = 6;
            this.aimAngle = 63;
            this.launchX = 23;
            this.launchY = 139;
            break;
          }
          case 3: {
            this.gridCol = 1;
            this.gridRow = 8;
            this.aimAngle = 63;
            this.launchX = 23;
            this.launchY = 162;
            break;
          }
          case 4: {
            this.gridCol = 10;
            this.gridRow = 4;
            this.aimAngle = 120;
            this.launchX = 159;
            this.launchY = 116;
            break;
          }
          case 5: {
            this.gridCol = 7;
            this.gridRow = 4;
            this.aimAngle = 120;
            this.launchX = 125;
            this.launchY = 93;
            break;
          }
          case 6:
          case 8:
          case 9:
          case 20: {
            this.gridCol = 12;
            this.gridRow = 5;
            this.aimAngle = 120;
            this.launchX = 210;
            this.launchY = 116;
            break;
          }
          case 10:
          case 11:
          case 13:
          case 14:
          case 16: {
            this.gridCol = 0;
            this.gridRow = 8;
            this.aimAngle = 63;
            this.launchX = 40;
            this.launchY = 185;
            break;
          }
          case 18: {
            this.gridCol = 7;
            this.gridRow = 9;
            this.aimAngle = 63;
            this.launchX = 125;
            this.launchY = 208;
            break;
          }
          case 21: {
            this.gridCol = 2;
            this.gridRow = 3;
            this.aimAngle = 63;
            this.launchX = 40;
            this.launchY = 47;
            break;
          }
          case 22: {
            this.gridCol = 1;
            this.gridRow = 6;
            this.aimAngle = 63;
            this.launchX = 23;
            this.launchY = 139;
            break;
          }
          case 23: {
            this.gridCol = 6;
            this.gridRow = 8;
            this.aimAngle = 63;
            this.launchX = 108;
            this.launchY = 208;
            break;
          }
          case 24: {
            this.gridCol = 0;
            this.gridRow = 8;
            this.aimAngle = 63;
            this.launchX = 40;
            this.launchY = 185;
            break;
          }
          case 25: {
            this.gridCol = 0;
            this.gridRow = 7;
            this.aimAngle = 63;
            this.launchX = 40;
            this.launchY = 162;
            break;
          }
        }
        this.shooterX = this.gridCol * this.cellWidth + 10;
        this.shooterY = this.gridRow * this.cellHeight + this.boardTop;
        this.launchX = this.shooterX;
        this.launchY = this.shooterY;
        break;
      }
      // Map set 1. Some cases set no launchX or launchY of their own; the end of the branch fills
      // both in anyway.
      case 1: {
        this.setBallsForLevel(id);
        switch (id) {
          case 1:
          case 12:
          case 15:
          case 16:
          case 20:
          case 23:
          case 24:
          case 25:
          case 27: {
            this.gridCol = 0;
            this.gridRow = 6;
            this.aimAngle = 63;
            break;
          }
          case 2:
          case 18:
          case 19:
          case 26: {
            this.gridCol = 11;
            this.gridRow = 7;
            this.aimAngle = 120;
            // Moves the point left by however much the screen is wider than 240 pixels. The
            // computed shooter point at the end of the branch then replaces it.
            this.launchX = 193 - (this.host.screenWidth - 240);
            this.launchY = 162;
            break;
          }
          case 3: {
            this.gridCol = 0;
            this.gridRow = 4;
            this.aimAngle = 63;
            break;
          }
          case 4: {
            this.gridCol = 1;
            this.gridRow = 6;
            this.aimAngle = 63;
            this.launchX = 23;
            this.launchY = 139;
            break;
          }
          case 5:
          case 6: {
            this.gridCol = 2;
            this.gridRow = 7;
            this.aimAngle = 63;
            this.launchX = 57;
            this.launchY = 162;
            break;
          }
          case 7: {
            this.gridCol = 1;
            this.gridRow = 8;
            this.aimAngle = 63;
            this.launchX = 23;
            this.launchY = 185;
            break;
          }
          case 8: {
            this.gridCol = 2;
            this.gridRow = 5;
            this.aimAngle = 63;
            this.launchX = 40;
            this.launchY = 116;
            break;
          }
          case 9: {
            this.gridCol = 12;
            this.gridRow = 7;
            this.aimAngle = 120;
            this.launchX = 210;
            this.launchY = 162;
            break;
          }
          case 10: {
            this.gridCol = 12;
            this.gridRow = 4;
            this.aimAngle = 120;
            this.launchX = 210;
            this.launchY = 93;
            break;
          }
          case 11: {
            this.gridCol = 9;
            this.gridRow = 6;
            this.aimAngle = 120;
            this.launchX = 159;
            this.launchY = 139;
            break;
          }
          case 13: {
            this.gridCol = 1;
            this.gridRow = 6;
            this.aimAngle = 63;
            this.launchX = 23;
            this.launchY = 139;
            break;
          }
          case 14: {
            this.gridCol = 1;
            this.gridRow = 8;
            this.aimAngle = 63;
            this.launchX = 40;
            this.launchY = 185;
            break;
          }
          case 17: {
            this.gridCol = 0;
            this.gridRow = 5;
            this.aimAngle = 63;
            break;
          }
          case 21: {
            this.gridCol = 3;
            this.gridRow = 5;
            this.aimAngle = 63;
            this.launchX = 57;
            this.launchY = 116;
            break;
          }
          case 22: {
            this.gridCol = 1;
            this.gridRow = 8;
            this.aimAngle = 63;
            this.launchX = 40;
            this.launchY = 185;
            break;
          }
          case 28: {
            this.gridCol = 7;
            this.gridRow = 6;
            this.aimAngle = 63;
            this.launchX = 24;
            this.launchY = 138;
            break;
          }
          case 29: {
            this.gridCol = 9;
            this.gridRow = 5;
            this.aimAngle = 120;
            this.launchX = 24;
            this.launchY = 138;
            break;
          }
          case 30: {
            this.gridCol = 7;
            this.gridRow = 4;
            this.aimAngle = 120;
            this.launchX = 24;
            this.launchY = 138;
            break;
          }
        }
        this.shooterX = this.gridCol * this.cellWidth + 10;
        this.shooterY = this.gridRow * this.cellHeight + this.boardTop;
        this.launchX = this.shooterX;
        this.launchY = this.shooterY;
        break;
      }
      // Map set 4 switches on this.level, which is the same value as id here. Level 1 uses column
      // 12, row 3, giving a shooter point of (118, 56).
      case 4: {
        this.setBallsForLevel(id);
        switch (this.level) {
          case 19: {
            this.gridCol = 7;
            this.gridRow = 6;
            this.aimAngle = 120;
            this.launchX = 125;
            this.launchY = 116;
            break;
          }
          case 5: {
            this.gridCol = 11;
            this.gridRow = 7;
            this.aimAngle = 120;
            this.launchX = 193;
            this.launchY = 162;
            break;
          }
          case 10:
          case 14:
          case 21: {
            this.gridCol = 1;
            this.gridRow = 6;
            this.aimAngle = 63;
            this.launchX = 23;
            this.launchY = 139;
            break;
          }
          case 7: {
            this.gridCol = 0;
            this.gridRow = 5;
            this.aimAngle = 63;
            this.launchX = 23;
            this.launchY = 139;
            break;
          }
          case 9: {
            this.gridCol = 1;
            this.gridRow = 6;
            this.aimAngle = 63;
            this.launchX = 23;
            this.launchY = 139;
            break;
          }
          case 8: {
            this.gridCol = 1;
            this.gridRow = 6;
            this.aimAngle = 63;
            this.launchX = 23;
            this.launchY = 139;
            break;
          }
          case 6: {
            this.gridCol = 1;
            this.gridRow = 6;
            this.aimAngle = 63;
            this.launchX = 23;
            this.launchY = 139;
            break;
          }
          case 25: {
            this.gridCol = 11;
            this.gridRow = 7;
            this.aimAngle = 120;
            this.launchX = 193 - (this.host.screenWidth - 240);
            this.launchY = 162;
            break;
          }
          case 4: {
            this.gridCol = 1;
            this.gridRow = 6;
            this.aimAngle = 63;
            this.launchX = 23;
            this.launchY = 139;
            break;
          }
          case 16:
          case 17:
          case 18: {
            this.gridCol = 11;
            this.gridRow = 7;
            this.aimAngle = 120;
            this.launchX = 193;
            this.launchY = 162;
            break;
          }
          case 20: {
            this.gridCol = 1;
            this.gridRow = 6;
            this.aimAngle = 63;
            this.launchX = 23;
            this.launchY = 139;
            break;
          }
          case 24: {
            this.gridCol = 1;
            this.gridRow = 6;
            this.aimAngle = 63;
            this.launchX = 23;
            this.launchY = 139;
            break;
          }
          case 23: {
            this.gridCol = 11;
            this.gridRow = 6;
            this.aimAngle = 120;
            this.launchX = 193;
            this.launchY = 139;
            break;
          }
          case 11:
          case 12: {
            this.gridCol = 11;
            this.gridRow = 7;
            this.aimAngle = 120;
            this.launchX = 193;
            this.launchY = 162;
            break;
          }
          case 3: {
            this.gridCol = 1;
            this.gridRow = 6;
            this.aimAngle = 63;
            this.launchX = 23;
            this.launchY = 139;
            break;
          }
          case 13:
          case 15:
          case 22: {
            this.gridCol = 11;
            this.gridRow = 4;
            this.aimAngle = 120;
            this.launchX = 193;
            this.launchY = 93;
            break;
          }
          case 2: {
            this.gridCol = 11;
            this.gridRow = 7;
            this.aimAngle = 120;
            this.launchX = 193;
            this.launchY = 162;
            break;
          }
          case 1: {
            this.gridCol = 12;
            this.gridRow = 3;
            this.aimAngle = 120;
            this.launchX = 193;
            this.launchY = 70;
            break;
          }
        }
        this.shooterX = this.gridCol * this.cellWidth + 10;
        this.shooterY = this.gridRow * this.cellHeight + this.boardTop;
        this.launchX = this.shooterX;
        this.launchY = this.shooterY;
        break;
      }
    }
    // Removes balls left over from the previous attempt so the new ball is the only one in play.
    if (this.balls.size() > 0) {
      this.balls.removeAllElements();
    }
    // Type 0 is the player's shot. It starts at the level's aim and minimum power from the shooter
    // point.
    this.currentBall = new Ball(0, this.aimAngle, this.minPower, this.launchX, this.launchY, this);
    this.balls.addElement(this.currentBall);
    this.power = (int)this.currentBall.power;
    this.shooterFrame = 0;
    // Clears any bonus from a kind 8 hit in the previous attempt so the first shot is a single
    // ball.
    this.gotBonusBlock = false;
  }
  
  /**
   * Fills blockGrid from the current map set's layout for levelNumber and counts the cells the
   * player has to clear. levelNumber is 1-based and is passed to getGrid as levelNumber - 1. Call
   * it after resetLevel, which zeroes totalBlocks. An exception stops the fill where it happened
   * and is swallowed, leaving the grid partly built.
   */
  final void loadLevel(final int levelNumber) {
    try {
      GameLevel.state = 12;
      switch (this.mapSet) {
        case 1: {
          this.cellGrid = MapSetOne.getGrid(levelNumber - 1);
          break;
        }
        case 2: {
          this.cellGrid = MapSetTwo.getGrid(levelNumber - 1);
          break;
        }
        case 3: {
          this.cellGrid = MapSetThree.getGrid(levelNumber - 1);
          break;
        }
        case 4: {
          this.cellGrid = MapSetFour.getGrid(levelNumber - 1);
          break;
        }
      }
      // Every slot is written, either with a new cell or with null, so no cell from an earlier
      // level survives.
      for (int row = 0; row < 12; ++row) {
        for (int col = 0; col < 14; ++col) {
          if (this.cellGrid[row][col] != 0) {
            // The stored code is passed to Balloon reduced by one, so code 1 becomes 0.
            this.blockGrid[row][col] = new Balloon(this, this.cellGrid[row][col] - 1, row, col);
            // cell values 13, 14 and 15 do not count as blocks to clear
            if (this.cellGrid[row][col] != 13 && this.cellGrid[row][col] != 14 && this.cellGrid[row][col] != 15) {
              ++this.totalBlocks;
              // Stays equal to totalBlocks while counting; for example, 20 counted cells leave
              // both at 20.
              this.remainingBlocks = this.totalBlocks;
            }
          }
          else {
            this.blockGrid[row][col] = null;
          }
        }
      }
    }
    catch (Exception ex) {}
  }
  
  /**
   * Fires the shot aimed in currentBall. With a pending bonus it first adds two more balls; then
   * it launches the ball or balls from the launch point at currentBall's power, uses up one shot
   * and clears the bonus. Exceptions are swallowed, so a failure partway can leave the shot count
   * unchanged.
   */
  final void launchBall() {
    try {
      this.idleTicks = 0;
      if (this.gotBonusBlock) {
        // Example: an aim of 63 degrees gives extra balls at 73 and 53 degrees with the same
        // power.
        final Ball higherBall = new Ball(0, this.currentBall.angle + 10.0f, this.currentBall.power, this.launchX, this.launchY, this);
        this.balls.addElement(higherBall);
        final Ball lowerBall = new Ball(0, this.currentBall.angle - 10.0f, this.currentBall.power, this.launchX, this.launchY, this);
        this.balls.addElement(lowerBall);
      }
      // When there are several balls and the current one is type 0, all of them go out together,
      // each at its own angle. Otherwise the single-ball path below runs, including when a type 1
      // or 2 ball is current.
      if (this.balls.size() > 1 && this.currentBall.type == 0) {
        for (int i = 0; i < this.balls.size(); ++i) {
          final Ball shot = (Ball)this.balls.elementAt(i);
          shot.launch(shot.angle, this.launchX, this.launchY, (int)this.currentBall.power);
        }
      }
      else {
        // The list can be empty after updateGame removes its last ball. In that case a replacement
        // ball is built with gravity 1.8 and the stored power.
        if (this.balls.size() == 0) {
          this.currentBall = new Ball(0, this.aimAngle, this.minPower, this.launchX, this.launchY, this);
          this.currentBall.gravity = 1.8;
          this.balls.addElement(this.currentBall);
          this.currentBall.power = this.power;
        }
        // Launches the first ball in the list with currentBall's aim and power, then makes it the
        // current ball, so later fire-key checks follow the ball that is actually in flight.
        final Ball firstBall = (Ball)this.balls.elementAt(0);
        this.currentBall.active = true;
        firstBall.launch(this.currentBall.angle, this.launchX, this.launchY, (int)this.currentBall.power);
        this.currentBall = firstBall;
      }
      // Stops at 0. updateGame treats 0 shots together with an inactive first ball as a possible
      // loss.
      if (this.ballsLeft != 0) {
        --this.ballsLeft;
      }
      this.gotBonusBlock = false;
    }
    catch (Exception ex) {}
  }
  
  /**
   * Advances the game by one tick. It moves each active ball along its arc and retires balls that
   * leave the screen, tests every cell against every ball and applies the cell kind's effect,
   * removes finished cells, checks for a loss, and finally stops balls that passed through a kind
   * 12 cell. Any exception ends the tick early and its stack trace is printed.
   */
  final void updateGame() {
    try {
      for (int i = 0; i < this.balls.size(); ++i) {
        final Ball ball = (Ball)this.balls.elementAt(i);
        // Exploding or inactive balls stay where they are.
        if (!ball.exploding && ball.active) {
          // The previous position is kept so a kind 14 cell can tell which edge the last move
          // crossed.
          ball.prevX = ball.x;
          ball.prevY = ball.y;
          // Each tick advances the ball's time by 0.3.
          ball.time += 0.3f;
          // Screen y grows downward, so velY lifts the ball and the gravity term pulls it back
          // down. Example: with speedScale 1, velY 10 and gravity 1.8, the first tick gives y =
          // origin.y - 3 + 0.162.
          ball.y = ball.origin.y - ball.velY * ball.time * ball.speedScale + ball.gravity * ball.time * ball.speedScale * ball.time * ball.speedScale;
          ball.x = ball.origin.x + ball.velX * ball.time * ball.speedScale;
          // A ball is out once x reaches or passes either side, or y reaches the bottom. There is
          // no top bound, so a high arc can come back into view.
          if (ball.x > 0.0 && ball.x < ball.level.host.screenWidth && ball.y < ball.level.host.screenHeight) {
            System.out.println("in" + ball.type);
          }
          else {
            System.out.println("out" + ball.type);
            ball.active = false;
            ball.drawn = false;
            if (ball.type == 1) {
              ball.active = false;
            }
          }
        }
        // With more than one ball, inactive balls are removed, and i steps back so the ball that
        // moves into slot i is not skipped. This loop never removes the last ball.
        if (this.balls.size() > 1) {
          if (!ball.active) {
            this.balls.removeElement(ball);
            --i;
          }
        }
        else if (ball.type == 1 && !ball.active) {
          // A lone type 1 ball that has stopped turns back into a type 0 ball, and currentBall is
          // marked inactive, which lets the fire key shoot again.
          System.out.println(" load update 3 ");
          this.currentBall.active = false;
          ball.type = 0;
        }
      }
      // Recomputed over the whole grid below; it ends up true if any cell is still busy.
      this.animating = false;
      for (int j = 0; j < 12; ++j) {
        for (int k = 0; k < 14; ++k) {
          final Balloon balloon;
          if ((balloon = this.blockGrid[j][k]) != null) {
            // Hit box for this cell, taken from the balloon's own x and y with the fixed cell
            // size.
            this.cellW = this.cellWidth;
            this.cellH = this.cellHeight;
            this.cellX = balloon.x;
            this.cellY = balloon.y;
            // balls.size() is read on every pass, so balls added by a cell effect are tested
            // against this same cell before the next cell is checked.
            for (int l = 0; l < this.balls.size(); ++l) {
              final Ball ball = (Ball)this.balls.elementAt(l);
              // Stays -1 until a kind 14 edge test computes a reflected angle.
              int bounceAngle = -1;
              this.blockHit = false;
              this.ballXInt = (int)ball.x;
              this.ballYInt = (int)ball.y;
              // shotImage must be loaded. If it is not, the exception escapes to the outer catch
              // and ends the tick at the first cell.
              this.hitWidth = this.shotImage.image.getWidth() - 8;
              this.hitHeight = this.shotImage.image.getHeight() - 8;
              this.hitSide = -1;
              // A failure in the contact tests is ignored and counts as no contact.
              try {
                if (ball.active) {
                  // Every kind except 14 uses a plain box overlap.
                  if (balloon.kind != 14) {
                    // rectangle overlap between the cell and the ball
                    final int cellLeft = this.cellX;
                    final int cellTop = this.cellY;
                    final int cellRight = this.cellX + this.cellW;
                    final int cellBottom = this.cellY + this.cellH;
                    final int ballLeft = this.ballXInt - this.hitWidth / 2;
                    final int ballTop = this.ballYInt - this.hitHeight / 2;
                    final int ballRight = this.ballXInt + this.hitWidth / 2;
                    final int ballBottom = this.ballYInt + this.hitHeight / 2;
                    // Touching edges count as overlap. Example: a cell spanning x 28 to 37 and a
                    // ball box spanning 36 to 44 overlap on x because 36 <= 37.
                    if (ballTop <= cellBottom && cellTop <= ballBottom && ballLeft <= cellRight && cellLeft <= ballRight) {
                      this.blockHit = true;
                    }
                  }
                  else {
                    // bouncing cell: find the side crossed by the last move and the reflected angle
                    if ((int)ball.prevY < this.cellY && segmentsIntersect((int)ball.prevX, (int)ball.prevY, (int)ball.x, (int)ball.y, this.cellX, this.cellY, this.cellX + this.cellW, this.cellY)) {
                      // Top edge: the move started above the cell and crossed its top. The edges
                      // are tried in the order top, right, bottom, left, and the first match wins.
                      // Reflection flips the vertical part, so an incoming 300 degrees leaves at
                      // 60.
                      bounceAngle = 360 - ball.computeAngle((int)ball.prevX, (int)ball.prevY, (int)ball.x, (int)ball.y);
                      this.hitSide = 1;
                    }
                    else if ((int)ball.prevX > this.cellX + this.cellW && segmentsIntersect((int)ball.prevX, (int)ball.prevY, (int)ball.x, (int)ball.y, this.cellX + this.cellW, this.cellY, this.cellX + this.cellW, this.cellY + this.cellH)) {
                      // Right edge, entered from the right. Angles up to 180 map to 180 - in and
                      // larger ones to 540 - in, so 150 becomes 30 and 200 becomes 340.
                      final int inAngle = ball.computeAngle((int)ball.prevX, (int)ball.prevY, (int)ball.x, (int)ball.y);
                      if (inAngle <= 180) {
                        bounceAngle = 180 - inAngle;
                      }
                      else {
                        bounceAngle = 360 - (inAngle - 180);
                      }
                      this.hitSide = 2;
                    }
                    else if ((int)ball.prevY > this.cellY + this.cellH && segmentsIntersect((int)ball.prevX, (int)ball.prevY, (int)ball.x, (int)ball.y, this.cellX, this.cellY + this.cellH, this.cellX + this.cellW, this.cellY + this.cellH)) {
                      // Bottom edge, entered from below. It uses the same vertical flip as the top
                      // edge.
                      bounceAngle = 360 - ball.computeAngle((int)ball.prevX, (int)ball.prevY, (int)ball.x, (int)ball.y);
                      this.hitSide = 3;
                    }
                    else if ((int)ball.prevX < this.cellX && segmentsIntersect((int)ball.prevX, (int)ball.prevY, (int)ball.x, (int)ball.y, this.cellX, this.cellY, this.cellX, this.cellY + this.cellH)) {
                      // Left edge, entered from the left. Angles under 90 map to 180 - in and the
                      // rest to 540 - in, so 30 becomes 150 and 300 becomes 240.
                      final int inAngle = ball.computeAngle((int)ball.prevX, (int)ball.prevY, (int)ball.x, (int)ball.y);
                      if (inAngle < 90) {
                        bounceAngle = 180 - inAngle;
                      }
                      else {
                        bounceAngle = 180 + (360 - inAngle);
                      }
                      this.hitSide = 4;
                    }
                  }
                }
              }
              catch (Exception ex2) {}
              // Effects run only when the box overlap or an edge crossing found contact between
              // this ball and this cell.
              if (this.hitSide != -1 || this.blockHit) {
                switch (balloon.kind) {
                  // Kind 6 converts each of its eight neighbours whose kind is below 12. Kinds 0
                  // to 5 gain 15 and kinds 7 to 11 gain 14, so 3 becomes 18 and 9 becomes 23; both
                  // land in the 15 to 25 range, which only stops balls. Neighbours of kind 6 stay
                  // as they are, and the ball stops.
                  case 6: {
                    // j > 0 and j + 1 < 12 keep each neighbour inside the 12 rows; the k checks do
                    // the same for the 14 columns.
                    if (j > 0 && this.blockGrid[j - 1][k] != null && this.blockGrid[j - 1][k].kind < 12) {
                      if (this.blockGrid[j - 1][k].kind < 6) {
                        this.blockGrid[j - 1][k].kind += 15;
                      }
                      else if (this.blockGrid[j - 1][k].kind > 6 && this.blockGrid[j - 1][k].kind < 12) {
                        this.blockGrid[j - 1][k].kind += 14;
                      }
                    }
                    if (j + 1 < 12 && this.blockGrid[j + 1][k] != null && this.blockGrid[j + 1][k].kind < 12) {
                      if (this.blockGrid[j + 1][k].kind < 6) {
                        this.blockGrid[j + 1][k].kind += 15;
                      }
                      else if (this.blockGrid[j + 1][k].kind > 6 && this.blockGrid[j + 1][k].kind < 12) {
                        this.blockGrid[j + 1][k].kind += 14;
                      }
                    }
                    if (k > 0 && this.blockGrid[j][k - 1] != null && this.blockGrid[j][k - 1].kind < 12) {
                      if (this.blockGrid[j][k - 1].kind < 6) {
                        this.blockGrid[j][k - 1].kind += 15;
                      }
                      else if (this.blockGrid[j][k - 1].kind > 6 && this.blockGrid[j][k - 1].kind < 12) {
                        this.blockGrid[j][k - 1].kind += 14;
                      }
                    }
                    if (k + 1 < 14 && this.blockGrid[j][k + 1] != null && this.blockGrid[j][k + 1].kind < 12) {
                      if (this.blockGrid[j][k + 1].kind < 6) {
                        this.blockGrid[j][k + 1].kind += 15;
                      }
                      else if (this.blockGrid[j][k + 1].kind > 6 && this.blockGrid[j][k + 1].kind < 12) {
                        this.blockGrid[j][k + 1].kind += 14;
                      }
                    }
                    if (j > 0 && k > 0 && this.blockGrid[j - 1][k - 1] != null && this.blockGrid[j - 1][k - 1].kind < 12) {
                      if (this.blockGrid[j - 1][k - 1].kind < 6) {
                        this.blockGrid[j - 1][k - 1].kind += 15;
                      }
                      else if (this.blockGrid[j - 1][k - 1].kind > 6 && this.blockGrid[j - 1][k - 1].kind < 12) {
                        this.blockGrid[j - 1][k - 1].kind += 14;
                      }
                    }
                    if (j > 0 && k + 1 < 14 && this.blockGrid[j - 1][k + 1] != null && this.blockGrid[j - 1][k + 1].kind < 12) {
                      if (this.blockGrid[j - 1][k + 1].kind < 6) {
                        this.blockGrid[j - 1][k + 1].kind += 15;
                      }
                      else if (this.blockGrid[j - 1][k + 1].kind > 6 && this.blockGrid[j - 1][k + 1].kind < 12) {
                        this.blockGrid[j - 1][k + 1].kind += 14;
                      }
                    }
                    if (j + 1 < 12 && k > 0 && this.blockGrid[j + 1][k - 1] != null && this.blockGrid[j + 1][k - 1].kind < 12) {
                      if (this.blockGrid[j + 1][k - 1].kind < 6) {
                        this.blockGrid[j + 1][k - 1].kind += 15;
                      }
                      else if (this.blockGrid[j + 1][k - 1].kind > 6 && this.blockGrid[j + 1][k - 1].kind < 12) {
                        this.blockGrid[j + 1][k - 1].kind += 14;
                      }
                    }
                    if (j + 1 < 12 && k + 1 < 14 && this.blockGrid[j + 1][k + 1] != null && this.blockGrid[j + 1][k + 1].kind < 12) {
                      if (this.blockGrid[j + 1][k + 1].kind < 6) {
                        this.blockGrid[j + 1][k + 1].kind += 15;
                      }
                      else if (this.blockGrid[j + 1][k + 1].kind > 6 && this.blockGrid[j + 1][k + 1].kind < 12) {
                        this.blockGrid[j + 1][k + 1].kind += 14;
                      }
                    }
                    ball.active = false;
                    break;
                  }
                  // Kind 7 is marked hit and set to state 4. A type 1 ball keeps flying through
                  // it; any other ball stops. The blast itself happens in the second switch below.
                  case 7: {
                    if (this.blockGrid[j][k] != null) {
                      this.blockGrid[j][k].hit = true;
                      this.blockGrid[j][k].state = 4;
                      this.animating = true;
                      if (ball.type == 1) {
                        ball.active = true;
                        break;
                      }
                      ball.active = false;
                      this.animating = true;
                    }
                    break;
                  }
                  // Kind 8 is only marked here; the second switch turns the mark into the launch
                  // bonus.
                  case 8: {
                    if (this.blockGrid[j][k] != null) {
                      this.blockGrid[j][k].hit = true;
                    }
                    break;
                  }
                  // Kind 9 lets the ball continue; the second switch sweeps its row.
                  case 9: {
                    if (this.blockGrid[j][k] != null) {
                      ball.active = true;
                      this.blockGrid[j][k].hit = true;
                    }
                    break;
                  }
                  // Kind 10 is marked here; the second switch spawns a ball from it and removes
                  // it.
                  case 10: {
                    if (this.blockGrid[j][k] != null) {
                      this.blockGrid[j][k].hit = true;
                    }
                    break;
                  }
                  // Kind 11 fires six gravity-free type 2 balls from the cell centre at 45, 90,
                  // 135, 225, 270 and 315 degrees, then scores the cell and removes it at once.
                  // The hit check stops a cell that is already flagged from firing here, and once
                  // the cell is removed the second switch finds its slot null.
                  case 11: {
                    if (this.blockGrid[j][k] != null && !this.blockGrid[j][k].hit) {
                      // With 9 by 12 cells, the centre is at cellX + 4 and cellY + 6, because 9 /
                      // 2 rounds down to 4.
                      final Ball shot45 = new Ball(2, 45.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                      shot45.gravity = 0.0;
                      this.balls.addElement(shot45);
                      final Ball shot90 = new Ball(2, 90.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                      shot90.gravity = 0.0;
                      this.balls.addElement(shot90);
                      final Ball shot135 = new Ball(2, 135.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                      shot135.gravity = 0.0;
                      this.balls.addElement(shot135);
                      final Ball shot225 = new Ball(2, 225.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                      shot225.gravity = 0.0;
                      this.balls.addElement(shot225);
                      final Ball shot270 = new Ball(2, 270.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                      shot270.gravity = 0.0;
                      this.balls.addElement(shot270);
                      final Ball shot315 = new Ball(2, 315.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                      shot315.gravity = 0.0;
                      this.balls.addElement(shot315);
                      shot45.active = true;
                      shot90.active = true;
                      shot135.active = true;
                      shot225.active = true;
                      shot270.active = true;
                      shot315.active = true;
                      this.blockGrid[j][k].hit = true;
                      this.blockGrid[j][k].state = 4;
                      this.blockGrid[j][k].hit = false;
                      // The slot is still filled at this point, so the cell is always counted: one
                      // more destroyed, 10 points, one fewer remaining.
                      if (this.blockGrid[j][k] != null) {
                        ++this.blocksDestroyed;
                        this.scoreValue += 10;
                        --this.remainingBlocks;
                      }
                      this.blockGrid[j][k] = null;
                    }
                    break;
                  }
                  // Kind 12 lets the ball carry on for the rest of this tick. Its hitting flag
                  // makes the loop at the end of updateGame stop it.
                  case 12: {
                    if (this.blockGrid[j][k] != null) {
                      this.blockGrid[j][k].hit = true;
                      ball.hitting = true;
                      this.animating = true;
                    }
                    break;
                  }
                  // Kind 13 stops the ball and sets it exploding, which also keeps it from moving
                  // in later ticks.
                  case 13: {
                    ball.active = false;
                    ball.exploding = true;
                    this.animating = true;
                    break;
                  }
                  // Kind 14 relaunches the ball from its previous position at the reflected angle
                  // with 5 less power, so 30 becomes 25 on each bounce. It also sets keyControl.
                  case 14: {
                    this.keyControl = true;
                    ball.launch(bounceAngle, (int)ball.prevX, (int)ball.prevY, (int)(ball.power - 5.0f));
                    break;
                  }
                  // Kinds 15 to 25, including cells converted by kind 6, only stop the ball.
                  case 15:
                  case 16:
                  case 17:
                  case 18:
                  case 19:
                  case 20:
                  case 21:
                  case 22:
                  case 23:
                  case 24:
                  case 25: {
                    ball.active = false;
                    break;
                  }
                  // Every other kind, 0 to 5 among them, is marked hit and set to state 4. The
                  // cell leaves blockGrid once it reports finished.
                  default: {
                    if (this.blockGrid[j][k] != null) {
                      this.blockGrid[j][k].hit = true;
                      this.blockGrid[j][k].state = 4;
                    }
                    break;
                  }
                }
              }
              // Second pass over the same cell for effects that depend on its hit flag. That flag
              // may also have been set earlier by a neighbour's blast or row sweep, so chained
              // cells fire here without a ball touching them, as long as at least one ball is in
              // the list.
              switch (balloon.kind) {
                case 10: {
                  if (this.blockGrid[j][k] != null && this.blockGrid[j][k].hit) {
                    // A type 1 ball at 270 degrees and power 15 starts from the cell centre, and
                    // the cell is scored and removed straight away.
                    final Ball drop = new Ball(1, 270.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                    this.balls.addElement(drop);
                    drop.active = true;
                    this.blockGrid[j][k].hit = false;
                    this.blockGrid[j][k].state = 4;
                    // Always true at this point, so the cell is counted exactly once.
                    if (this.blockGrid[j][k] != null) {
                      ++this.blocksDestroyed;
                      this.scoreValue += 10;
                      --this.remainingBlocks;
                    }
                    this.blockGrid[j][k] = null;
                  }
                  break;
                }
                // Marks every cell in the row from column k outward in both directions until a
                // kind 13 cell blocks the sweep. Empty slots are passed over, and cell k itself is
                // marked by both loops.
                case 9: {
                  if (this.blockGrid[j][k] != null && this.blockGrid[j][k].hit) {
                    this.blockGrid[j][k].state = Balloon.POPPING;
                    ball.active = true;
                    for (int col = k; col >= 0; --col) {
                      if (this.blockGrid[j][col] != null) {
                        if (this.blockGrid[j][col].kind == 13) {
                          break;
                        }
                        this.blockGrid[j][col].hit = true;
                      }
                    }
                    for (int col = k; col < 14; ++col) {
                      if (this.blockGrid[j][col] != null) {
                        if (this.blockGrid[j][col].kind == 13) {
                          break;
                        }
                        this.blockGrid[j][col].hit = true;
                      }
                    }
                  }
                  break;
                }
                // Sets the bonus that launchBall uses on the next shot.
                case 8: {
                  if (this.blockGrid[j][k] != null && this.blockGrid[j][k].hit) {
                    this.gotBonusBlock = true;
                  }
                  break;
                }
                // Blast. Up to two cells up, down, left and right are marked hit and set to state
                // 4, and each direction ends early at a kind 13 cell. An empty slot at distance 1
                // does not block distance 2. The four diagonal neighbours are marked without the
                // kind 13 check.
                case 7: {
                  if (this.blockGrid[j][k] != null && this.blockGrid[j][k].hit) {
                    balloon.state = Balloon.EXPLODING;
                    // For step 2, the check j - 2 >= 0 keeps the upward reach inside row 0; for
                    // example, at j = 1 only row 0 is marked.
                    for (int step = 1; step < 3; ++step) {
                      if (step == 1) {
                        if (j > 0 && this.blockGrid[j - step][k] != null) {
                          if (this.blockGrid[j - step][k].kind == 13) {
                            break;
                          }
                          this.blockGrid[j - step][k].hit = true;
                          this.blockGrid[j - step][k].state = 4;
                        }
                      }
                      else if (step == 2 && j - 2 >= 0 && this.blockGrid[j - step][k] != null) {
                        if (this.blockGrid[j - step][k].kind == 13) {
                          break;
                        }
                        this.blockGrid[j - step][k].hit = true;
                        this.blockGrid[j - step][k].state = 4;
                      }
                    }
                    for (int step = 1; step < 3; ++step) {
                      if (j + step < 12 && this.blockGrid[j + step][k] != null) {
                        if (this.blockGrid[j + step][k].kind == 13) {
                          break;
                        }
                        this.blockGrid[j + step][k].hit = true;
                        this.blockGrid[j + step][k].state = 4;
                      }
                    }
                    for (int step = 1; step < 3; ++step) {
                      if (step == 1) {
                        if (k > 0 && this.blockGrid[j][k - step] != null) {
                          if (this.blockGrid[j][k - step].kind == 13) {
                            break;
                          }
                          this.blockGrid[j][k - step].hit = true;
                          this.blockGrid[j][k - step].state = 4;
                        }
                      }
                      else if (step == 2 && k - 2 >= 0 && this.blockGrid[j][k - step] != null) {
                        if (this.blockGrid[j][k - step].kind == 13) {
                          break;
                        }
                        this.blockGrid[j][k - step].hit = true;
                        this.blockGrid[j][k - step].state = 4;
                      }
                    }
                    for (int step = 1; step < 3; ++step) {
                      if (k + step < 14 && this.blockGrid[j][k + step] != null) {
                        if (this.blockGrid[j][k + step].kind == 13) {
                          break;
                        }
                        this.blockGrid[j][k + step].hit = true;
                        this.blockGrid[j][k + step].state = 4;
                      }
                    }
                    if (j > 0 && k > 0 && this.blockGrid[j - 1][k - 1] != null) {
                      this.blockGrid[j - 1][k - 1].hit = true;
                      this.blockGrid[j - 1][k - 1].state = 4;
                    }
                    if (j > 0 && k + 1 < 14 && this.blockGrid[j - 1][k + 1] != null) {
                      this.blockGrid[j - 1][k + 1].hit = true;
                      this.blockGrid[j - 1][k + 1].state = 4;
                    }
                    if (j + 1 < 12 && k > 0 && this.blockGrid[j + 1][k - 1] != null) {
                      this.blockGrid[j + 1][k - 1].hit = true;
                      this.blockGrid[j + 1][k - 1].state = 4;
                    }
                    if (j + 1 < 12 && k + 1 < 14 && this.blockGrid[j + 1][k + 1] != null) {
                      this.blockGrid[j + 1][k + 1].hit = true;
                      this.blockGrid[j + 1][k + 1].state = 4;
                    }
                    // A type 1 ball survives the blast and keeps moving.
                    if (ball.type == 1) {
                      ball.active = true;
                    }
                  }
                  break;
                }
                // The same six-way burst as in the first switch, for a kind 11 cell whose hit flag
                // was set by something other than this ball's contact, such as a blast or a row
                // sweep. With a pointer, the ball's power is first reset to the stored launch
                // power.
                case 11: {
                  if (this.blockGrid[j][k] != null && this.blockGrid[j][k].hit) {
                    if (this.host.pointerSupported) {
                      ball.power = this.power;
                    }
                    final Ball shot45 = new Ball(2, 45.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                    shot45.gravity = 0.0;
                    this.balls.addElement(shot45);
                    final Ball shot90 = new Ball(2, 90.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                    shot90.gravity = 0.0;
                    this.balls.addElement(shot90);
                    final Ball shot135 = new Ball(2, 135.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                    shot135.gravity = 0.0;
                    this.balls.addElement(shot135);
                    final Ball shot225 = new Ball(2, 225.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                    shot225.gravity = 0.0;
                    this.balls.addElement(shot225);
                    final Ball shot270 = new Ball(2, 270.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                    shot270.gravity = 0.0;
                    this.balls.addElement(shot270);
                    final Ball shot315 = new Ball(2, 315.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                    shot315.gravity = 0.0;
                    this.balls.addElement(shot315);
                    shot45.active = true;
                    shot90.active = true;
                    shot135.active = true;
                    shot225.active = true;
                    shot270.active = true;
                    shot315.active = true;
                    this.blockGrid[j][k].hit = false;
                    this.blockGrid[j][k].hit = false;
                    this.blockGrid[j][k].state = 4;
                    if (this.blockGrid[j][k] != null) {
                      ++this.blocksDestroyed;
                      this.scoreValue += 10;
                      --this.remainingBlocks;
                    }
                    this.blockGrid[j][k] = null;
                  }
                  break;
                }
              }
              // A cell still marked rendered keeps animating true, which holds off the loss check.
              if (this.blockGrid[j][k] != null && this.blockGrid[j][k].rendered && !this.animating) {
                this.animating = true;
              }
              // Type 2 burst balls last about six ticks of 0.3 each. When one expires it is
              // removed, and currentBall's gravity is set back to 1.8.
              if (ball.time > 1.8 && ball.type == 2) {
                this.currentBall.gravity = 1.8;
                ball.active = false;
                this.balls.removeElement(ball);
              }
            }
            // Cells report finished on their own. A finished kind 12 cell is removed without
            // adding to the destroyed count or the score; any other kind adds one and 10 points.
            if (this.blockGrid[j][k] != null && this.blockGrid[j][k].finished) {
              if (this.blockGrid[j][k].kind != 12) {
                ++this.blocksDestroyed;
                this.scoreValue += 10;
                --this.remainingBlocks;
              }
              this.blockGrid[j][k] = null;
            }
          }
        }
      }
      // Loss test on the first ball: no shots left, nothing animating, the ball inactive and not
      // drawn, and fewer cells destroyed than target.
      if (this.balls.size() != 0) {
        final Ball firstBall = (Ball)this.balls.elementAt(0);
        if (this.ballsLeft == 0 && !this.animating && !firstBall.active && this.blocksDestroyed < this.target && !firstBall.drawn) {
          GameLevel.state = 11;
        }
      }
      // Balls that passed through a kind 12 cell this tick are stopped now, after every cell has
      // been tested.
      for (int i = 0; i < this.balls.size(); ++i) {
        final Ball ball;
        if ((ball = (Ball)this.balls.elementAt(i)).hitting) {
          ball.active = false;
          ball.hitting = false;
        }
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Replays the current level. resetLevel must run first because it clears the grid and the
   * counters that loadLevel fills in again.
   */
  private void restartLevel() {
    this.resetLevel();
    this.loadLevel(this.level);
  }
  
  /**
   * Acts on a result-panel choice. In state 10, 1 goes to the main menu, 2 goes to the next level
   * (or, after level 25, back to the game mode screen), and 3 replays the level. In state 11, 1
   * goes to the main menu and 2 replays. Any other selection, such as 100, does nothing.
   */
  final void handleMenuAction(final int selection) {
    if (GameLevel.state == 10) {
      switch (selection) {
        case 1: {
          // The main menu opens with its first item selected; the level's sprites are released
          // after the screen switch.
          this.host.mainMenu.selectedIndex = 0;
          this.host.mainMenu.loadImages();
          GameCanvas.screenState = Shooting_Baloon.STATE_MENU;
          this.releaseSprites();
          break;
        }
        case 3: {
          this.restartLevel();
          break;
        }
        case 2: {
          // All four map sets behave the same way: below level 25 the level number goes up and the
          // next layout loads, and at level 25 control returns to the game mode screen.
          switch (this.mapSet) {
            case 1: {
              if (this.level < 25) {
                ++this.level;
                this.resetLevel();
                this.loadLevel(this.level);
                break;
              }
              if (this.level == 25) {
                this.host.menuScreen.loadImages();
                GameCanvas.screenState = Shooting_Baloon.STATE_GAME_MODE;
                this.releaseSprites();
                break;
              }
              break;
            }
            case 2: {
              if (this.level < 25) {
                ++this.level;
                this.resetLevel();
                this.loadLevel(this.level);
                break;
              }
              if (this.level == 25) {
                this.host.menuScreen.loadImages();
                GameCanvas.screenState = Shooting_Baloon.STATE_GAME_MODE;
                this.releaseSprites();
                break;
              }
              break;
            }
            case 3: {
              if (this.level < 25) {
                ++this.level;
                this.resetLevel();
                this.loadLevel(this.level);
                break;
              }
              if (this.level == 25) {
                this.host.menuScreen.loadImages();
                GameCanvas.screenState = Shooting_Baloon.STATE_GAME_MODE;
                this.releaseSprites();
                break;
              }
              break;
            }
            case 4: {
              if (this.level < 25) {
                ++this.level;
                this.resetLevel();
                this.loadLevel(this.level);
              }
              else if (this.level == 25) {
                this.host.menuScreen.loadImages();
                GameCanvas.screenState = Shooting_Baloon.STATE_GAME_MODE;
                this.releaseSprites();
              }
              break;
            }
          }
          break;
        }
      }
    }
    else if (GameLevel.state == 11) {
      switch (selection) {
        case 1: {
          this.host.mainMenu.selectedIndex = 0;
          this.host.mainMenu.loadImages();
          GameCanvas.screenState = Shooting_Baloon.STATE_MENU;
          this.releaseSprites();
          break;
        }
        case 2: {
          this.restartLevel();
          break;
        }
      }
    }
  }
  
  /**
   * Maps key codes to play and panel actions. 50, 52, 53, 54 and 56 are the MIDP Canvas codes for
   * the digit keys 2, 4, 5, 6 and 8, and each is handled like the negative code beside it. In
   * state 12 the codes -1 to -4 and their digit partners only clear keyHeld; in states 10 and 11,
   * -3 and -4 move menuSelection with wrap-around.
   */
  public final void handleKeyCode(final int keyCode) {
    switch (keyCode) {
      // In play, -6 restarts the level at once.
      case -6: {
        if (GameLevel.state == 12) {
          this.leftPressed = false;
          this.restartLevel();
          break;
        }
        break;
      }
      case -5:
      case 53: {
        if (GameLevel.state == 12) {
          // Only one launch at a time: fire is ignored while currentBall is still active.
          if (!this.currentBall.active) {
            this.launchBall();
            break;
          }
          break;
        }
        else if (GameLevel.state == 10) {
          this.handleMenuAction(this.menuSelection);
          break;
        }
        else if (GameLevel.state == 11) {
          this.handleMenuAction(this.menuSelection);
          break;
        }
        break;
      }
      case -1:
      case 50: {
        if (GameLevel.state == 12) {
          this.keyHeld = false;
          break;
        }
        break;
      }
      case -3:
      case 52: {
        if (GameLevel.state == 12) {
          this.keyHeld = false;
        }
        else if (GameLevel.state == 11) {
          // State 11 has two choices, so moving left from 1 wraps to 2.
          if (this.menuSelection > 1) {
            --this.menuSelection;
          }
          else {
            this.menuSelection = 2;
          }
        }
        else if (GameLevel.state == 10) {
          // State 10 has three choices, so moving left goes from 2 to 1 and then wraps to 3.
          if (this.menuSelection > 1) {
            --this.menuSelection;
          }
          else {
            this.menuSelection = 3;
          }
        }
        break;
      }
      case -4:
      case 54: {
        if (GameLevel.state == 12) {
          this.keyHeld = false;
        }
        else if (GameLevel.state == 11) {
          // Moving right from 2 wraps back to 1.
          if (this.menuSelection < 2) {
            ++this.menuSelection;
          }
          else {
            this.menuSelection = 1;
          }
        }
        else if (GameLevel.state == 10) {
          // Moving right from 3 wraps back to 1.
          if (this.menuSelection < 3) {
            ++this.menuSelection;
          }
          else {
            this.menuSelection = 1;
          }
        }
        break;
      }
      case -2:
      case 56: {
        if (GameLevel.state == 12) {
          this.keyHeld = false;
        }
        break;
      }
      // In play, -7 leaves for the level grid of this map set with the current level focused.
      // focusIndex is 0-based, so level 5 becomes 4.
      case -7: {
        if (GameLevel.state == 12) {
          this.rightPressed = false;
          this.host.gridScreen.roomId = this.mapSet;
          this.host.gridScreen.focusIndex = this.level - 1;
          this.host.gridScreen.loadImages();
          GameCanvas.screenState = Shooting_Baloon.STATE_LEVELS;
          this.releaseSprites();
          break;
        }
        break;
      }
    }
  }
  
  /**
   * Tests whether the segment from (x1, y1) to (x2, y2) crosses the segment from (x3, y3) to (x4,
   * y4). It finds where the two infinite lines meet using the determinant formula in integer
   * arithmetic, then requires that point to lie within both segments' ranges on each axis, ends
   * included.
   */
  private static boolean segmentsIntersect(final int x1, final int y1, final int x2, final int y2, final int x3, final int y3, final int x4, final int y4) {
    int ix;
    int iy;
    try {
      // Integer division truncates the meeting point toward zero. Parallel lines give a zero
      // divisor, and the caught ArithmeticException returns false. Example: (10,5)-(10,15) and
      // (5,10)-(15,10) give a divisor of -100 and the point (10, 10).
      ix = ((x1 * y2 - y1 * x2) * (x3 - x4) - (x1 - x2) * (x3 * y4 - y3 * x4)) / ((x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4));
      iy = ((x1 * y2 - y1 * x2) * (y3 - y4) - (y1 - y2) * (x3 * y4 - y3 * x4)) / ((x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4));
      // A meeting point whose x or y equals 0 is reported as no crossing.
      if (ix == 0 || iy == 0) {
        return false;
      }
    }
    catch (Exception ex) {
      return false;
    }
    // Each range test orders the two ends first, so a segment may run in either direction. In the
    // example, 10 lies within 10..10 and within 5..15 on both axes, so the result is true.
    if (x1 >= x2) {
      if (x2 > ix || ix > x1) {
        return false;
      }
    }
    else if (x1 > ix || ix > x2) {
      return false;
    }
    if (y1 >= y2) {
      if (y2 > iy || iy > y1) {
        return false;
      }
    }
    else if (y1 > iy || iy > y2) {
      return false;
    }
    if (x3 >= x4) {
      if (x4 > ix || ix > x3) {
        return false;
      }
    }
    else if (x3 > ix || ix > x4) {
      return false;
    }
    if (y3 >= y4) {
      if (y4 > iy || iy > y3) {
        return false;
      }
    }
    else if (y3 > iy || iy > y4) {
      return false;
    }
    return true;
  }
  
  /**
   * Draws one frame of a horizontal sprite strip. The clip limits drawing to a frameWidth by
   * frameHeight box at (x, y), and the strip is shifted left by frame * frameWidth so only that
   * frame shows; the clip is then reset to the full screen. Example: frame 2 with width 16 at x =
   * 100 draws the strip at 68, exposing its columns 32 to 47. MIDP treats anchor 0 as top left.
   */
  public final void drawFrame(final Graphics graphics, final Image image, final int frameWidth, final int frameHeight, final int x, final int y, final int frame, final int frameRow) {
    try {
      graphics.setClip(x, y, frameWidth, frameHeight);
      graphics.drawImage(image, x - frame * frameWidth, y, 0);
      graphics.setClip(0, 0, this.host.screenWidth, this.host.screenHeight);
    }
    catch (Exception ex) {}
  }
  
  /**
   * Sets ballsLeft from a fixed table for map sets 1 to 4 and levels 1 to 25; for example, map set
   * 4 level 19 gets 7 shots. Any other combination leaves ballsLeft as it was.
   */
  private void setBallsForLevel(final int levelNumber) {
    switch (this.mapSet) {
      // Map set 1 gives between 2 and 6 shots per level.
      case 1: {
        switch (levelNumber) {
          case 1: {
            this.ballsLeft = 6;
            return;
          }
          case 2: {
            this.ballsLeft = 6;
            return;
          }
          case 3: {
            this.ballsLeft = 4;
            return;
          }
          case 4: {
            this.ballsLeft = 3;
            return;
          }
          case 5: {
            this.ballsLeft = 4;
            return;
          }
          case 6: {
            this.ballsLeft = 3;
            return;
          }
          case 7: {
            this.ballsLeft = 4;
            return;
          }
          case 8: {
            this.ballsLeft = 3;
            return;
          }
          case 9: {
            this.ballsLeft = 2;
            return;
          }
          case 10: {
            this.ballsLeft = 3;
            return;
          }
          case 11: {
            this.ballsLeft = 2;
            return;
          }
          case 12: {
            this.ballsLeft = 3;
            return;
          }
          case 13: {
            this.ballsLeft = 2;
            return;
          }
          case 14: {
            this.ballsLeft = 4;
            return;
          }
          case 15: {
            this.ballsLeft = 2;
            return;
          }
          case 16: {
            this.ballsLeft = 3;
            return;
          }
          case 17: {
            this.ballsLeft = 3;
            return;
          }
          case 18: {
            this.ballsLeft = 3;
            return;
          }
          case 19: {
            this.ballsLeft = 4;
            return;
          }
          case 20: {
            this.ballsLeft = 3;
            return;
          }
          case 21: {
            this.ballsLeft = 4;
            return;
          }
          case 22: {
            this.ballsLeft = 3;
            return;
          }
          case 23: {
            this.ballsLeft = 3;
            return;
          }
          case 24: {
            this.ballsLeft = 3;
            return;
          }
          case 25: {
            this.ballsLeft = 5;
            return;
          }
        }
        break;
      }
      // Map set 2 gives between 3 and 6 shots per level.
      case 2: {
        switch (levelNumber) {
          case 1: {
            this.ballsLeft = 3;
            return;
          }
          case 2: {
            this.ballsLeft = 3;
            return;
          }
          case 3: {
            this.ballsLeft = 3;
            return;
          }
          case 4: {
            this.ballsLeft = 3;
            return;
          }
          case 5: {
            this.ballsLeft = 3;
            return;
          }
          case 6: {
            this.ballsLeft = 3;
            return;
          }
          case 7: {
            this.ballsLeft = 3;
            return;
          }
          case 8: {
            this.ballsLeft = 4;
            return;
          }
          case 9: {
            this.ballsLeft = 3;
            return;
          }
          case 10: {
            this.ballsLeft = 6;
            return;
          }
          case 11: {
            this.ballsLeft = 3;
            return;
          }
          case 12: {
            this.ballsLeft = 3;
            return;
          }
          case 13: {
            this.ballsLeft = 6;
            return;
          }
          case 14: {
            this.ballsLeft = 5;
            return;
          }
          case 15: {
            this.ballsLeft = 3;
            return;
          }
          case 16: {
            this.ballsLeft = 3;
            return;
          }
          case 17: {
            this.ballsLeft = 4;
            return;
          }
          case 18: {
            this.ballsLeft = 3;
            return;
          }
          case 19: {
            this.ballsLeft = 3;
            return;
          }
          case 20: {
            this.ballsLeft = 3;
            return;
          }
          case 21: {
            this.ballsLeft = 4;
            return;
          }
          case 22: {
            this.ballsLeft = 3;
            return;
          }
          case 23: {
            this.ballsLeft = 3;
            return;
          }
          case 24: {
            this.ballsLeft = 3;
            return;
          }
          case 25: {
            this.ballsLeft = 5;
            return;
          }
        }
        break;
      }
      // Map set 3 gives between 2 and 4 shots per level.
      case 3: {
        switch (levelNumber) {
          case 1: {
            this.ballsLeft = 3;
            return;
          }
          case 2: {
            this.ballsLeft = 3;
            return;
          }
          case 3: {
            this.ballsLeft = 3;
            return;
          }
          case 4: {
            this.ballsLeft = 4;
            return;
          }
          case 5: {
            this.ballsLeft = 3;
            return;
          }
          case 6: {
            this.ballsLeft = 3;
            return;
          }
          case 7: {
            this.ballsLeft = 3;
            return;
          }
          case 8: {
            this.ballsLeft = 3;
            return;
          }
          case 9: {
            this.ballsLeft = 3;
            return;
          }
          case 10: {
            this.ballsLeft = 3;
            return;
          }
          case 11: {
            this.ballsLeft = 3;
            return;
          }
          case 12: {
            this.ballsLeft = 4;
            return;
          }
          case 13: {
            this.ballsLeft = 3;
            return;
          }
          case 14: {
            this.ballsLeft = 3;
            return;
          }
          case 15: {
            this.ballsLeft = 3;
            return;
          }
          case 16: {
            this.ballsLeft = 3;
            return;
          }
          case 17: {
            this.ballsLeft = 4;
            return;
          }
          case 18: {
            this.ballsLeft = 4;
            return;
          }
          case 19: {
            this.ballsLeft = 4;
            return;
          }
          case 20: {
            this.ballsLeft = 3;
            return;
          }
          case 21: {
            this.ballsLeft = 2;
            return;
          }
          case 22: {
            this.ballsLeft = 3;
            return;
          }
          case 23: {
            this.ballsLeft = 3;
            return;
          }
          case 24: {
            this.ballsLeft = 3;
            return;
          }
          case 25: {
            this.ballsLeft = 3;
            return;
          }
        }
        break;
      }
      // Map set 4 gives between 2 and 7 shots per level.
      case 4: {
        switch (levelNumber) {
          case 1: {
            this.ballsLeft = 2;
            return;
          }
          case 2: {
            this.ballsLeft = 3;
            return;
          }
          case 3: {
            this.ballsLeft = 3;
            return;
          }
          case 4: {
            this.ballsLeft = 3;
            return;
          }
          case 5: {
            this.ballsLeft = 3;
            return;
          }
          case 6: {
            this.ballsLeft = 3;
            return;
          }
          case 7: {
            this.ballsLeft = 3;
            return;
          }
          case 8: {
            this.ballsLeft = 3;
            return;
          }
          case 9: {
            this.ballsLeft = 3;
            return;
          }
          case 10: {
            this.ballsLeft = 3;
            return;
          }
          case 11: {
            this.ballsLeft = 3;
            return;
          }
          case 12: {
            this.ballsLeft = 3;
            return;
          }
          case 13: {
            this.ballsLeft = 3;
            return;
          }
          case 14: {
            this.ballsLeft = 3;
            return;
          }
          case 15: {
            this.ballsLeft = 3;
            return;
          }
          case 16: {
            this.ballsLeft = 5;
            return;
          }
          case 17: {
            this.ballsLeft = 3;
            return;
          }
          case 18: {
            this.ballsLeft = 4;
            return;
          }
          case 19: {
            this.ballsLeft = 7;
            return;
          }
          case 20: {
            this.ballsLeft = 4;
            return;
          }
          case 21: {
            this.ballsLeft = 3;
            return;
          }
          case 22: {
            this.ballsLeft = 3;
            return;
          }
          case 23: {
            this.ballsLeft = 3;
            return;
          }
          case 24: {
            this.ballsLeft = 3;
            return;
          }
          case 25: {
            this.ballsLeft = 3;
            return;
          }
        }
        break;
      }
    }
  }
  
  /**
   * Straight-line distance, rounded down by the int cast: (0,0) to (3,4) gives 5, and (0,0) to
   * (1,1) gives 1.
   */
  static int distance(final int x1, final int y1, final int x2, final int y2) {
    final int dx = x2 - x1;
    final int dy = y2 - y1;
    return (int)Math.sqrt(dx * dx + dy * dy);
  }
  
  /**
   * Asks currentBall for the angle of the move from (x1, y1) to (x2, y2) and stores it in
   * computedAngle. currentBall must exist, which resetLevel ensures.
   */
  final int computeBallAngle(final int x1, final int y1, final int x2, final int y2) {
    this.computedAngle = this.currentBall.computeAngle(x1, y1, x2, y2);
    return this.computedAngle;
  }
}
