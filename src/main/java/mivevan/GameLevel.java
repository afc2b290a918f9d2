package mivevan;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameLevel
{
  public static int state;
  boolean animating;
  int repeatCounter;
  int boardTop;
  int cellWidth;
  private boolean blockHit;
  int pressX;
  int pressY;
  int remainingBlocks;
  int cellHeight;
  int touchX;
  int idleTicks;
  int level;
  int touchY;
  int heldKey;
  int hudX;
  SpriteImage ballBlast1;
  SpriteImage ballBlast2;
  SpriteImage ballBlast3;
  SpriteImage shotImage;
  SpriteImage pinImage;
  SpriteImage spikeImage;
  SpriteImage balloonSprites;
  boolean keyHeld;
  Ball firstShot;
  boolean keyControl;
  int power;
  int hudY;
  int hudTextX;
  private int computedAngle;
  private int hitSide;
  int mapSet;
  int target;
  int blocksDestroyed;
  int totalBlocks;
  int ballsLeft;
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
  private boolean gotBonusBlock;
  float rightRadians;
  private int cellX;
  private int cellY;
  private int cellW;
  private int cellH;
  private int ballXInt;
  private int ballYInt;
  private int hitWidth;
  private int hitHeight;
  float minPower;
  float maxPower;
  int launchX;
  int launchY;
  private int gridCol;
  private int gridRow;
  int shooterX;
  int shooterY;
  int aimAngle;
  private int[][] cellGrid = new int[12][14];
  Balloon[][] blockGrid = new Balloon[12][14];
  Vector balls;
  private MapSetOne mapSetOne;
  private MapSetTwo mapSetTwo;
  private MapSetThree mapSetThree;
  private MapSetFour mapSetFour;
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
  
  final void resetLevel() {
    this.repeatCounter = 0;
    this.boardTop = 20;
    this.cellWidth = 9;
    this.cellHeight = 12;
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
    if (!this.host.pointerSupported) {
      this.menuSelection = 2;
    }
    else {
      this.menuSelection = 100;
    }
    this.totalBlocks = (this.blocksDestroyed = 0);
    this.target = 0;
    this.scoreValue = 0;
    this.touchMargin = 20;
    state = 12;
    this.minPower = 14.0f;
    this.maxPower = 60.0f;
    int id = this.level;
    final GameLevel gl = this;
    switch (this.mapSet) {
      case 3: {
        id = this.level;
        gl.setBallsForLevel(id);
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
            gl.gridCol = 1;
            gl.gridRow = 6;
            gl.aimAngle = 63;
            gl.launchX = 23;
            gl.launchY = 139;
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
            gl.gridCol = 11;
            gl.gridRow = 7;
            gl.aimAngle = 120;
            gl.launchX = 193;
            gl.launchY = 162;
            break;
          }
          case 8: {
            gl.gridCol = 12;
            gl.gridRow = 7;
            gl.aimAngle = 120;
            gl.launchX = 193;
            gl.launchY = 162;
            break;
          }
          case 16:
          case 20: {
            gl.gridCol = 12;
            gl.gridRow = 4;
            gl.aimAngle = 120;
            gl.launchX = 210;
            gl.launchY = 93;
            break;
          }
          case 17:
          case 22: {
            gl.gridCol = 2;
            gl.gridRow = 9;
            gl.aimAngle = 60;
            gl.launchX = 40;
            gl.launchY = 208;
            break;
          }
          case 19: {
            gl.gridCol = 2;
            gl.gridRow = 5;
            gl.aimAngle = 60;
            gl.launchX = 40;
            gl.launchY = 116;
            break;
          }
          case 23: {
            gl.gridCol = 6;
            gl.gridRow = 4;
            gl.aimAngle = 60;
            gl.launchX = 125;
            gl.launchY = 93;
            break;
          }
          case 25: {
            gl.gridCol = 6;
            gl.gridRow = 5;
            gl.aimAngle = 60;
            gl.launchX = 125;
            gl.launchY = 116;
            break;
          }
        }
        gl.shooterX = gl.gridCol * gl.cellWidth + 10;
        gl.shooterY = gl.gridRow * gl.cellHeight + gl.boardTop;
        gl.launchX = gl.shooterX;
        gl.launchY = gl.shooterY;
        break;
      }
      case 2: {
        id = this.level;
        gl.setBallsForLevel(id);
        switch (id) {
          case 1:
          case 15:
          case 17:
          case 19: {
            gl.gridCol = 11;
            gl.gridRow = 7;
            gl.aimAngle = 120;
            gl.launchX = 193;
            gl.launchY = 162;
            break;
          }
          case 2:
          case 7:
          case 12: {
            gl.gridCol = 1;
            gl.gridRow = 6;
            gl.aimAngle = 63;
            gl.launchX = 23;
            gl.launchY = 139;
            break;
          }
          case 3: {
            gl.gridCol = 1;
            gl.gridRow = 8;
            gl.aimAngle = 63;
            gl.launchX = 23;
            gl.launchY = 162;
            break;
          }
          case 4: {
            gl.gridCol = 10;
            gl.gridRow = 4;
            gl.aimAngle = 120;
            gl.launchX = 159;
            gl.launchY = 116;
            break;
          }
          case 5: {
            gl.gridCol = 7;
            gl.gridRow = 4;
            gl.aimAngle = 120;
            gl.launchX = 125;
            gl.launchY = 93;
            break;
          }
          case 6:
          case 8:
          case 9:
          case 20: {
            gl.gridCol = 12;
            gl.gridRow = 5;
            gl.aimAngle = 120;
            gl.launchX = 210;
            gl.launchY = 116;
            break;
          }
          case 10:
          case 11:
          case 13:
          case 14:
          case 16: {
            gl.gridCol = 0;
            gl.gridRow = 8;
            gl.aimAngle = 63;
            gl.launchX = 40;
            gl.launchY = 185;
            break;
          }
          case 18: {
            gl.gridCol = 7;
            gl.gridRow = 9;
            gl.aimAngle = 63;
            gl.launchX = 125;
            gl.launchY = 208;
            break;
          }
          case 21: {
            gl.gridCol = 2;
            gl.gridRow = 3;
            gl.aimAngle = 63;
            gl.launchX = 40;
            gl.launchY = 47;
            break;
          }
          case 22: {
            gl.gridCol = 1;
            gl.gridRow = 6;
            gl.aimAngle = 63;
            gl.launchX = 23;
            gl.launchY = 139;
            break;
          }
          case 23: {
            gl.gridCol = 6;
            gl.gridRow = 8;
            gl.aimAngle = 63;
            gl.launchX = 108;
            gl.launchY = 208;
            break;
          }
          case 24: {
            gl.gridCol = 0;
            gl.gridRow = 8;
            gl.aimAngle = 63;
            gl.launchX = 40;
            gl.launchY = 185;
            break;
          }
          case 25: {
            gl.gridCol = 0;
            gl.gridRow = 7;
            gl.aimAngle = 63;
            gl.launchX = 40;
            gl.launchY = 162;
            break;
          }
        }
        gl.shooterX = gl.gridCol * gl.cellWidth + 10;
        gl.shooterY = gl.gridRow * gl.cellHeight + gl.boardTop;
        gl.launchX = gl.shooterX;
        gl.launchY = gl.shooterY;
        break;
      }
      case 1: {
        gl.setBallsForLevel(id);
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
            gl.gridCol = 0;
            gl.gridRow = 6;
            gl.aimAngle = 63;
            break;
          }
          case 2:
          case 18:
          case 19:
          case 26: {
            gl.gridCol = 11;
            gl.gridRow = 7;
            gl.aimAngle = 120;
            gl.launchX = 193 - (gl.host.screenWidth - 240);
            gl.launchY = 162;
            break;
          }
          case 3: {
            gl.gridCol = 0;
            gl.gridRow = 4;
            gl.aimAngle = 63;
            break;
          }
          case 4: {
            gl.gridCol = 1;
            gl.gridRow = 6;
            gl.aimAngle = 63;
            gl.launchX = 23;
            gl.launchY = 139;
            break;
          }
          case 5:
          case 6: {
            gl.gridCol = 2;
            gl.gridRow = 7;
            gl.aimAngle = 63;
            gl.launchX = 57;
            gl.launchY = 162;
            break;
          }
          case 7: {
            gl.gridCol = 1;
            gl.gridRow = 8;
            gl.aimAngle = 63;
            gl.launchX = 23;
            gl.launchY = 185;
            break;
          }
          case 8: {
            gl.gridCol = 2;
            gl.gridRow = 5;
            gl.aimAngle = 63;
            gl.launchX = 40;
            gl.launchY = 116;
            break;
          }
          case 9: {
            gl.gridCol = 12;
            gl.gridRow = 7;
            gl.aimAngle = 120;
            gl.launchX = 210;
            gl.launchY = 162;
            break;
          }
          case 10: {
            gl.gridCol = 12;
            gl.gridRow = 4;
            gl.aimAngle = 120;
            gl.launchX = 210;
            gl.launchY = 93;
            break;
          }
          case 11: {
            gl.gridCol = 9;
            gl.gridRow = 6;
            gl.aimAngle = 120;
            gl.launchX = 159;
            gl.launchY = 139;
            break;
          }
          case 13: {
            gl.gridCol = 1;
            gl.gridRow = 6;
            gl.aimAngle = 63;
            gl.launchX = 23;
            gl.launchY = 139;
            break;
          }
          case 14: {
            gl.gridCol = 1;
            gl.gridRow = 8;
            gl.aimAngle = 63;
            gl.launchX = 40;
            gl.launchY = 185;
            break;
          }
          case 17: {
            gl.gridCol = 0;
            gl.gridRow = 5;
            gl.aimAngle = 63;
            break;
          }
          case 21: {
            gl.gridCol = 3;
            gl.gridRow = 5;
            gl.aimAngle = 63;
            gl.launchX = 57;
            gl.launchY = 116;
            break;
          }
          case 22: {
            gl.gridCol = 1;
            gl.gridRow = 8;
            gl.aimAngle = 63;
            gl.launchX = 40;
            gl.launchY = 185;
            break;
          }
          case 28: {
            gl.gridCol = 7;
            gl.gridRow = 6;
            gl.aimAngle = 63;
            gl.launchX = 24;
            gl.launchY = 138;
            break;
          }
          case 29: {
            gl.gridCol = 9;
            gl.gridRow = 5;
            gl.aimAngle = 120;
            gl.launchX = 24;
            gl.launchY = 138;
            break;
          }
          case 30: {
            gl.gridCol = 7;
            gl.gridRow = 4;
            gl.aimAngle = 120;
            gl.launchX = 24;
            gl.launchY = 138;
            break;
          }
        }
        gl.shooterX = gl.gridCol * gl.cellWidth + 10;
        gl.shooterY = gl.gridRow * gl.cellHeight + gl.boardTop;
        gl.launchX = gl.shooterX;
        gl.launchY = gl.shooterY;
        break;
      }
      case 4: {
        gl.setBallsForLevel(id);
        switch (this.level) {
          case 19: {
            gl.gridCol = 7;
            gl.gridRow = 6;
            gl.aimAngle = 120;
            gl.launchX = 125;
            gl.launchY = 116;
            break;
          }
          case 5: {
            gl.gridCol = 11;
            gl.gridRow = 7;
            gl.aimAngle = 120;
            gl.launchX = 193;
            gl.launchY = 162;
            break;
          }
          case 10:
          case 14:
          case 21: {
            gl.gridCol = 1;
            gl.gridRow = 6;
            gl.aimAngle = 63;
            gl.launchX = 23;
            gl.launchY = 139;
            break;
          }
          case 7: {
            gl.gridCol = 0;
            gl.gridRow = 5;
            gl.aimAngle = 63;
            gl.launchX = 23;
            gl.launchY = 139;
            break;
          }
          case 9: {
            gl.gridCol = 1;
            gl.gridRow = 6;
            gl.aimAngle = 63;
            gl.launchX = 23;
            gl.launchY = 139;
            break;
          }
          case 8: {
            gl.gridCol = 1;
            gl.gridRow = 6;
            gl.aimAngle = 63;
            gl.launchX = 23;
            gl.launchY = 139;
            break;
          }
          case 6: {
            gl.gridCol = 1;
            gl.gridRow = 6;
            gl.aimAngle = 63;
            gl.launchX = 23;
            gl.launchY = 139;
            break;
          }
          case 25: {
            gl.gridCol = 11;
            gl.gridRow = 7;
            gl.aimAngle = 120;
            gl.launchX = 193 - (gl.host.screenWidth - 240);
            gl.launchY = 162;
            break;
          }
          case 4: {
            gl.gridCol = 1;
            gl.gridRow = 6;
            gl.aimAngle = 63;
            gl.launchX = 23;
            gl.launchY = 139;
            break;
          }
          case 16:
          case 17:
          case 18: {
            gl.gridCol = 11;
            gl.gridRow = 7;
            gl.aimAngle = 120;
            gl.launchX = 193;
            gl.launchY = 162;
            break;
          }
          case 20: {
            gl.gridCol = 1;
            gl.gridRow = 6;
            gl.aimAngle = 63;
            gl.launchX = 23;
            gl.launchY = 139;
            break;
          }
          case 24: {
            gl.gridCol = 1;
            gl.gridRow = 6;
            gl.aimAngle = 63;
            gl.launchX = 23;
            gl.launchY = 139;
            break;
          }
          case 23: {
            gl.gridCol = 11;
            gl.gridRow = 6;
            gl.aimAngle = 120;
            gl.launchX = 193;
            gl.launchY = 139;
            break;
          }
          case 11:
          case 12: {
            gl.gridCol = 11;
            gl.gridRow = 7;
            gl.aimAngle = 120;
            gl.launchX = 193;
            gl.launchY = 162;
            break;
          }
          case 3: {
            gl.gridCol = 1;
            gl.gridRow = 6;
            gl.aimAngle = 63;
            gl.launchX = 23;
            gl.launchY = 139;
            break;
          }
          case 13:
          case 15:
          case 22: {
            gl.gridCol = 11;
            gl.gridRow = 4;
            gl.aimAngle = 120;
            gl.launchX = 193;
            gl.launchY = 93;
            break;
          }
          case 2: {
            gl.gridCol = 11;
            gl.gridRow = 7;
            gl.aimAngle = 120;
            gl.launchX = 193;
            gl.launchY = 162;
            break;
          }
          case 1: {
            gl.gridCol = 12;
            gl.gridRow = 3;
            gl.aimAngle = 120;
            gl.launchX = 193;
            gl.launchY = 70;
            break;
          }
        }
        gl.shooterX = gl.gridCol * gl.cellWidth + 10;
        gl.shooterY = gl.gridRow * gl.cellHeight + gl.boardTop;
        gl.launchX = gl.shooterX;
        gl.launchY = gl.shooterY;
        break;
      }
    }
    if (this.balls.size() > 0) {
      this.balls.removeAllElements();
    }
    this.currentBall = new Ball(0, this.aimAngle, this.minPower, this.launchX, this.launchY, this);
    this.balls.addElement(this.currentBall);
    this.power = (int)this.currentBall.power;
    this.shooterFrame = 0;
    this.gotBonusBlock = false;
  }
  
  final void loadLevel(final int n) {
    try {
      GameLevel.state = 12;
      switch (this.mapSet) {
        case 1: {
          this.cellGrid = MapSetOne.getGrid(n - 1);
          break;
        }
        case 2: {
          this.cellGrid = MapSetTwo.getGrid(n - 1);
          break;
        }
        case 3: {
          this.cellGrid = MapSetThree.getGrid(n - 1);
          break;
        }
        case 4: {
          this.cellGrid = MapSetFour.getGrid(n - 1);
          break;
        }
      }
      for (int row = 0; row < 12; ++row) {
        for (int col = 0; col < 14; ++col) {
          if (this.cellGrid[row][col] != 0) {
            this.blockGrid[row][col] = new Balloon(this, this.cellGrid[row][col] - 1, row, col);
            // cell values 13, 14 and 15 do not count as blocks to clear
            if (this.cellGrid[row][col] != 13 && this.cellGrid[row][col] != 14 && this.cellGrid[row][col] != 15) {
              ++this.totalBlocks;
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
  
  final void launchBall() {
    try {
      this.idleTicks = 0;
      if (this.gotBonusBlock) {
        final Ball ball = new Ball(0, this.currentBall.angle + 10.0f, this.currentBall.power, this.launchX, this.launchY, this);
        this.balls.addElement(ball);
        final Ball ball2 = new Ball(0, this.currentBall.angle - 10.0f, this.currentBall.power, this.launchX, this.launchY, this);
        this.balls.addElement(ball2);
      }
      if (this.balls.size() > 1 && this.currentBall.type == 0) {
        for (int i = 0; i < this.balls.size(); ++i) {
          final Ball ball3 = (Ball)this.balls.elementAt(i);
          ball3.launch(ball3.angle, this.launchX, this.launchY, (int)this.currentBall.power);
        }
      }
      else {
        if (this.balls.size() == 0) {
          this.currentBall = new Ball(0, this.aimAngle, this.minPower, this.launchX, this.launchY, this);
          this.currentBall.gravity = 1.8;
          this.balls.addElement(this.currentBall);
          this.currentBall.power = this.power;
        }
        final Ball ball4 = (Ball)this.balls.elementAt(0);
        this.currentBall.active = true;
        ball4.launch(this.currentBall.angle, this.launchX, this.launchY, (int)this.currentBall.power);
        this.currentBall = ball4;
      }
      if (this.ballsLeft != 0) {
        --this.ballsLeft;
      }
      this.gotBonusBlock = false;
    }
    catch (Exception ex) {}
  }
  
  final void updateGame() {
    try {
      for (int i = 0; i < this.balls.size(); ++i) {
        final Ball ball = (Ball)this.balls.elementAt(i);
        final Ball ball2 = ball;
        final Ball ball3 = ball;
        if (!ball.exploding && ball3.active) {
          ball3.prevX = ball3.x;
          ball3.prevY = ball3.y;
          ball3.time += 0.30000001192092896;
          ball3.y = ball3.origin.y - ball3.velY * ball3.time * ball3.speedScale + ball3.gravity * ball3.time * ball3.speedScale * ball3.time * ball3.speedScale;
          ball3.x = ball3.origin.x + ball3.velX * ball3.time * ball3.speedScale;
          if (ball3.x > 0.0 && ball3.x < ball3.level.host.screenWidth && ball3.y < ball3.level.host.screenHeight) {
            System.out.println("in" + ball3.type);
          }
          else {
            System.out.println("out" + ball3.type);
            ball3.active = false;
            ball3.drawn = false;
            if (ball3.type == 1) {
              ball3.active = false;
            }
          }
        }
        if (this.balls.size() > 1) {
          if (!ball2.active) {
            this.balls.removeElement(ball2);
            --i;
          }
        }
        else if (ball2.type == 1 && !ball2.active) {
          System.out.println(" load update 3 ");
          this.currentBall.active = false;
          ball2.type = 0;
        }
      }
      this.animating = false;
      for (int j = 0; j < 12; ++j) {
        for (int k = 0; k < 14; ++k) {
          final Balloon balloon;
          if ((balloon = this.blockGrid[j][k]) != null) {
            this.cellW = this.cellWidth;
            this.cellH = this.cellHeight;
            this.cellX = balloon.x;
            this.cellY = balloon.y;
            for (int l = 0; l < this.balls.size(); ++l) {
              final Ball ball4 = (Ball)this.balls.elementAt(l);
              int n2 = -1;
              this.blockHit = false;
              this.ballXInt = (int)ball4.x;
              this.ballYInt = (int)ball4.y;
              this.hitWidth = this.shotImage.image.getWidth() - 8;
              this.hitHeight = this.shotImage.image.getHeight() - 8;
              this.hitSide = -1;
              try {
                if (ball4.active) {
                  if (balloon.kind != 14) {
                    // rectangle overlap between the cell and the ball
                    final int n4 = this.cellX;
                    final int n5 = this.cellY;
                    final int n6 = this.cellX + this.cellW;
                    final int n7 = this.cellY + this.cellH;
                    final int n8 = this.ballXInt - this.hitWidth / 2;
                    final int n9 = this.ballYInt - this.hitHeight / 2;
                    final int n10 = this.ballXInt + this.hitWidth / 2;
                    final int n11 = this.ballYInt + this.hitHeight / 2;
                    if (n9 <= n7 && n5 <= n11 && n8 <= n6 && n4 <= n10) {
                      this.blockHit = true;
                    }
                  }
                  else {
                    // bouncing cell: find the side crossed by the last move and the reflected angle
                    if ((int)ball4.prevY < this.cellY && segmentsIntersect((int)ball4.prevX, (int)ball4.prevY, (int)ball4.x, (int)ball4.y, this.cellX, this.cellY, this.cellX + this.cellW, this.cellY)) {
                      n2 = 360 - ball4.computeAngle((int)ball4.prevX, (int)ball4.prevY, (int)ball4.x, (int)ball4.y);
                      this.hitSide = 1;
                    }
                    else if ((int)ball4.prevX > this.cellX + this.cellW && segmentsIntersect((int)ball4.prevX, (int)ball4.prevY, (int)ball4.x, (int)ball4.y, this.cellX + this.cellW, this.cellY, this.cellX + this.cellW, this.cellY + this.cellH)) {
                      final int n12 = ball4.computeAngle((int)ball4.prevX, (int)ball4.prevY, (int)ball4.x, (int)ball4.y);
                      if (n12 <= 180) {
                        n2 = 180 - n12;
                      }
                      else {
                        n2 = 360 - (n12 - 180);
                      }
                      this.hitSide = 2;
                    }
                    else if ((int)ball4.prevY > this.cellY + this.cellH && segmentsIntersect((int)ball4.prevX, (int)ball4.prevY, (int)ball4.x, (int)ball4.y, this.cellX, this.cellY + this.cellH, this.cellX + this.cellW, this.cellY + this.cellH)) {
                      n2 = 360 - ball4.computeAngle((int)ball4.prevX, (int)ball4.prevY, (int)ball4.x, (int)ball4.y);
                      this.hitSide = 3;
                    }
                    else if ((int)ball4.prevX < this.cellX && segmentsIntersect((int)ball4.prevX, (int)ball4.prevY, (int)ball4.x, (int)ball4.y, this.cellX, this.cellY, this.cellX, this.cellY + this.cellH)) {
                      final int n13 = ball4.computeAngle((int)ball4.prevX, (int)ball4.prevY, (int)ball4.x, (int)ball4.y);
                      if (n13 < 90) {
                        n2 = 180 - n13;
                      }
                      else {
                        n2 = 180 + (360 - n13);
                      }
                      this.hitSide = 4;
                    }
                  }
                }
              }
              catch (Exception ex2) {}
              if (this.hitSide != -1 || this.blockHit) {
                switch (balloon.kind) {
                  case 6: {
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
                    ball4.active = false;
                    break;
                  }
                  case 7: {
                    if (this.blockGrid[j][k] != null) {
                      this.blockGrid[j][k].hit = true;
                      this.blockGrid[j][k].state = 4;
                      this.animating = true;
                      if (ball4.type == 1) {
                        ball4.active = true;
                        break;
                      }
                      ball4.active = false;
                      this.animating = true;
                    }
                    break;
                  }
                  case 8: {
                    if (this.blockGrid[j][k] != null) {
                      this.blockGrid[j][k].hit = true;
                    }
                    break;
                  }
                  case 9: {
                    if (this.blockGrid[j][k] != null) {
                      ball4.active = true;
                      this.blockGrid[j][k].hit = true;
                    }
                    break;
                  }
                  case 10: {
                    if (this.blockGrid[j][k] != null) {
                      this.blockGrid[j][k].hit = true;
                    }
                    break;
                  }
                  case 11: {
                    if (this.blockGrid[j][k] != null && !this.blockGrid[j][k].hit) {
                      final Ball ball5 = new Ball(2, 45.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                      ball5.gravity = 0.0;
                      this.balls.addElement(ball5);
                      final Ball ball6 = new Ball(2, 90.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                      ball6.gravity = 0.0;
                      this.balls.addElement(ball6);
                      final Ball ball7 = new Ball(2, 135.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                      ball7.gravity = 0.0;
                      this.balls.addElement(ball7);
                      final Ball ball8 = new Ball(2, 225.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                      ball8.gravity = 0.0;
                      this.balls.addElement(ball8);
                      final Ball ball9 = new Ball(2, 270.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                      ball9.gravity = 0.0;
                      this.balls.addElement(ball9);
                      final Ball ball10 = new Ball(2, 315.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                      ball10.gravity = 0.0;
                      this.balls.addElement(ball10);
                      ball5.active = true;
                      ball6.active = true;
                      ball7.active = true;
                      ball8.active = true;
                      ball9.active = true;
                      ball10.active = true;
                      this.blockGrid[j][k].hit = true;
                      this.blockGrid[j][k].state = 4;
                      this.blockGrid[j][k].hit = false;
                      if (this.blockGrid[j][k] != null) {
                        ++this.blocksDestroyed;
                        this.scoreValue += 10;
                        --this.remainingBlocks;
                      }
                      this.blockGrid[j][k] = null;
                    }
                    break;
                  }
                  case 12: {
                    if (this.blockGrid[j][k] != null) {
                      this.blockGrid[j][k].hit = true;
                      ball4.hitting = true;
                      this.animating = true;
                    }
                    break;
                  }
                  case 13: {
                    ball4.active = false;
                    ball4.exploding = true;
                    this.animating = true;
                    if (this.host.pointerSupported) {}
                    break;
                  }
                  case 14: {
                    this.keyControl = true;
                    ball4.launch((float)n2, (int)ball4.prevX, (int)ball4.prevY, (int)(ball4.power - 5.0f));
                    break;
                  }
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
                    ball4.active = false;
                    break;
                  }
                  default: {
                    if (this.blockGrid[j][k] != null) {
                      this.blockGrid[j][k].hit = true;
                      this.blockGrid[j][k].state = 4;
                    }
                    break;
                  }
                }
              }
              switch (balloon.kind) {
                case 10: {
                  if (this.blockGrid[j][k] != null && this.blockGrid[j][k].hit) {
                    final Ball ball11 = new Ball(1, 270.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                    this.balls.addElement(ball11);
                    ball11.active = true;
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
                case 9: {
                  if (this.blockGrid[j][k] != null && this.blockGrid[j][k].hit) {
                    this.blockGrid[j][k].state = 2;
                    ball4.active = true;
                    for (int n6 = k; n6 >= 0; --n6) {
                      if (this.blockGrid[j][n6] != null) {
                        if (this.blockGrid[j][n6].kind == 13) {
                          break;
                        }
                        this.blockGrid[j][n6].hit = true;
                      }
                    }
                    for (int n7 = k; n7 < 14; ++n7) {
                      if (this.blockGrid[j][n7] != null) {
                        if (this.blockGrid[j][n7].kind == 13) {
                          break;
                        }
                        this.blockGrid[j][n7].hit = true;
                      }
                    }
                  }
                  break;
                }
                case 8: {
                  if (this.blockGrid[j][k] != null && this.blockGrid[j][k].hit) {
                    this.gotBonusBlock = true;
                  }
                  break;
                }
                case 7: {
                  if (this.blockGrid[j][k] != null && this.blockGrid[j][k].hit) {
                    balloon.state = 1;
                    for (int n7 = 1; n7 < 3; ++n7) {
                      if (n7 == 1) {
                        if (j > 0 && this.blockGrid[j - n7][k] != null) {
                          if (this.blockGrid[j - n7][k].kind == 13) {
                            break;
                          }
                          this.blockGrid[j - n7][k].hit = true;
                          this.blockGrid[j - n7][k].state = 4;
                        }
                      }
                      else if (n7 == 2 && j - 2 >= 0 && this.blockGrid[j - n7][k] != null) {
                        if (this.blockGrid[j - n7][k].kind == 13) {
                          break;
                        }
                        this.blockGrid[j - n7][k].hit = true;
                        this.blockGrid[j - n7][k].state = 4;
                      }
                    }
                    for (int n8 = 1; n8 < 3; ++n8) {
                      if (j + n8 < 12 && this.blockGrid[j + n8][k] != null) {
                        if (this.blockGrid[j + n8][k].kind == 13) {
                          break;
                        }
                        this.blockGrid[j + n8][k].hit = true;
                        this.blockGrid[j + n8][k].state = 4;
                      }
                    }
                    for (int n9 = 1; n9 < 3; ++n9) {
                      if (n9 == 1) {
                        if (k > 0 && this.blockGrid[j][k - n9] != null) {
                          if (this.blockGrid[j][k - n9].kind == 13) {
                            break;
                          }
                          this.blockGrid[j][k - n9].hit = true;
                          this.blockGrid[j][k - n9].state = 4;
                        }
                      }
                      else if (n9 == 2 && k - 2 >= 0 && this.blockGrid[j][k - n9] != null) {
                        if (this.blockGrid[j][k - n9].kind == 13) {
                          break;
                        }
                        this.blockGrid[j][k - n9].hit = true;
                        this.blockGrid[j][k - n9].state = 4;
                      }
                    }
                    for (int n10 = 1; n10 < 3; ++n10) {
                      if (k + n10 < 14 && this.blockGrid[j][k + n10] != null) {
                        if (this.blockGrid[j][k + n10].kind == 13) {
                          break;
                        }
                        this.blockGrid[j][k + n10].hit = true;
                        this.blockGrid[j][k + n10].state = 4;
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
                    if (ball4.type == 1) {
                      ball4.active = true;
                    }
                  }
                  break;
                }
                case 11: {
                  if (this.blockGrid[j][k] != null && this.blockGrid[j][k].hit) {
                    if (this.host.pointerSupported) {
                      ball4.power = this.power;
                    }
                    final Ball ball12 = new Ball(2, 45.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                    ball12.gravity = 0.0;
                    this.balls.addElement(ball12);
                    final Ball ball13 = new Ball(2, 90.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                    ball13.gravity = 0.0;
                    this.balls.addElement(ball13);
                    final Ball ball14 = new Ball(2, 135.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                    ball14.gravity = 0.0;
                    this.balls.addElement(ball14);
                    final Ball ball15 = new Ball(2, 225.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                    ball15.gravity = 0.0;
                    this.balls.addElement(ball15);
                    final Ball ball16 = new Ball(2, 270.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                    ball16.gravity = 0.0;
                    this.balls.addElement(ball16);
                    final Ball ball17 = new Ball(2, 315.0f, 15.0f, this.cellX + this.cellWidth / 2, this.cellY + this.cellHeight / 2, this);
                    ball17.gravity = 0.0;
                    this.balls.addElement(ball17);
                    ball12.active = true;
                    ball13.active = true;
                    ball14.active = true;
                    ball15.active = true;
                    ball16.active = true;
                    ball17.active = true;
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
              if (this.blockGrid[j][k] != null && this.blockGrid[j][k] != null && this.blockGrid[j][k].rendered && !this.animating) {
                this.animating = true;
              }
              if (ball4.time > 1.8 && ball4.type == 2) {
                this.currentBall.gravity = 1.8;
                ball4.active = false;
                this.balls.removeElement(ball4);
              }
            }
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
      if (this.balls.size() != 0) {
        final Ball ball18 = (Ball)this.balls.elementAt(0);
        if (this.ballsLeft == 0 && !this.animating && !ball18.active && this.blocksDestroyed < this.target && !ball18.drawn) {
          GameLevel.state = 11;
        }
      }
      for (int n14 = 0; n14 < this.balls.size(); ++n14) {
        final Ball ball19;
        if ((ball19 = (Ball)this.balls.elementAt(n14)).hitting) {
          ball19.active = false;
          ball19.hitting = false;
        }
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
      ex.getMessage();
    }
  }
  
  private void restartLevel() {
    this.resetLevel();
    this.loadLevel(this.level);
  }
  
  final void handleMenuAction(final int n) {
    if (GameLevel.state == 10) {
      switch (n) {
        case 1: {
          this.host.mainMenu.selectedIndex = 0;
          this.host.mainMenu.loadImages();
          GameCanvas.screenState = 503;
          this.releaseSprites();
          break;
        }
        case 3: {
          this.restartLevel();
          break;
        }
        case 2: {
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
                GameCanvas.screenState = 509;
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
                GameCanvas.screenState = 509;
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
                GameCanvas.screenState = 509;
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
                GameCanvas.screenState = 509;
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
      switch (n) {
        case 1: {
          this.host.mainMenu.selectedIndex = 0;
          this.host.mainMenu.loadImages();
          GameCanvas.screenState = 503;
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
  
  public final void handleKeyCode(final int n) {
    switch (n) {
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
          if (this.menuSelection > 1) {
            --this.menuSelection;
          }
          else {
            this.menuSelection = 2;
          }
        }
        else if (GameLevel.state == 10) {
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
          if (this.menuSelection < 2) {
            ++this.menuSelection;
          }
          else {
            this.menuSelection = 1;
          }
        }
        else if (GameLevel.state == 10) {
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
      case -7: {
        if (GameLevel.state == 12) {
          this.rightPressed = false;
          this.host.gridScreen.roomId = this.mapSet;
          this.host.gridScreen.focusIndex = this.level - 1;
          this.host.gridScreen.loadImages();
          GameCanvas.screenState = 504;
          this.releaseSprites();
          break;
        }
        break;
      }
    }
  }
  
  private static boolean segmentsIntersect(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8) {
    int n9;
    int n10;
    try {
      n9 = ((n * n4 - n2 * n3) * (n5 - n7) - (n - n3) * (n5 * n8 - n6 * n7)) / ((n - n3) * (n6 - n8) - (n2 - n4) * (n5 - n7));
      n10 = ((n * n4 - n2 * n3) * (n6 - n8) - (n2 - n4) * (n5 * n8 - n6 * n7)) / ((n - n3) * (n6 - n8) - (n2 - n4) * (n5 - n7));
      if (n9 == 0 || n10 == 0) {
        return false;
      }
    }
    catch (Exception ex) {
      return false;
    }
    if (n >= n3) {
      if (n3 > n9 || n9 > n) {
        return false;
      }
    }
    else if (n > n9 || n9 > n3) {
      return false;
    }
    if (n2 >= n4) {
      if (n4 > n10 || n10 > n2) {
        return false;
      }
    }
    else if (n2 > n10 || n10 > n4) {
      return false;
    }
    if (n5 >= n7) {
      if (n7 > n9 || n9 > n5) {
        return false;
      }
    }
    else if (n5 > n9 || n9 > n7) {
      return false;
    }
    if (n6 >= n8) {
      if (n8 > n10 || n10 > n6) {
        return false;
      }
    }
    else if (n6 > n10 || n10 > n8) {
      return false;
    }
    return true;
  }
  
  public final void drawFrame(final Graphics graphics, final Image image, final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
    try {
      graphics.setClip(n3, n4, n, n2);
      graphics.drawImage(image, n3 - n5 * n, n4 - n2 * 0, 0);
      graphics.setClip(0, 0, this.host.screenWidth, this.host.screenHeight);
    }
    catch (Exception ex) {}
  }
  
  private void setBallsForLevel(final int n) {
    switch (this.mapSet) {
      case 1: {
        switch (n) {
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
      case 2: {
        switch (n) {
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
      case 3: {
        switch (n) {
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
      case 4: {
        switch (n) {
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
  
  static int distance(final int n, final int n2, final int n3, final int n4) {
    final int n5 = n3 - n;
    final int n6 = n4 - n2;
    return (int)Math.sqrt(n5 * n5 + n6 * n6);
  }
  
  final int computeBallAngle(final int n, final int n2, final int n3, final int n4) {
    this.computedAngle = this.currentBall.computeAngle(n, n2, n3, n4);
    return this.computedAngle;
  }
}
