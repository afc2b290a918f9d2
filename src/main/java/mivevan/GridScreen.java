/*
 * Shows a paged grid of level tiles, moves a focus cell in response to key codes and starts the
 * focused level when it is unlocked. loadImages must run before layoutGrid, because layoutGrid
 * divides by the cell sizes that loadImages derives from the level tile image. layoutGrid turns
 * the screen size and focusIndex into rows, columns, page count, current page and the index range
 * firstIndex..endIndex that paintLevels draws. handleKey moves focusIndex and calls layoutGrid
 * again so the page follows the focus; confirming a level or going back switches
 * GameCanvas.screenState and drops this screen's images.
 */
package mivevan;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GridScreen {
  int roomId;
  int titleX = 35;

  int titleY = 5;
  int titleFont = 10;
  /**
   * Column and row of the cell being placed; paintLevels resets both to 0 at the start of the
   * current page and advances them once per cell.
   */
  private int cursorCol = 0;
  private int cursorRow = 0;

  Shooting_Baloon game;
  private Image lockImage;
  private Image levelImage;
  int titleStyle;
  private Image focusImage;
  /**
   * Room for 100 labels, but initLevelLabels fills only the first 25, with "1" to "25".
   */
  private String[] levelLabels = new String[100];
  private int spare;
  int column;
  int startX;

  /**
   * Subtracted from every cell's x in paintLevels, so a positive value shifts the whole grid left.
   */
  int dragX;
  int startY;
  int dragY;
  int row;

  int pageCount;
  /**
   * One-based page number; layoutGrid recomputes it from focusIndex on every call.
   */
  int currentPage;

  int rowsPerPage;
  int colsPerRow;

  int cellGap;
  int levelCount;

  int pageSize;
  /**
   * Zero-based index of the focused level; the level started on confirm is focusIndex + 1.
   */
  int focusIndex;

  /**
   * firstIndex is inclusive and endIndex exclusive: the current page shows levels firstIndex to
   * endIndex - 1.
   */
  int firstIndex;
  int endIndex;
  private int drawX;
  private int drawY;

  int gridTop;
  private int panelWidth;
  boolean dragging;

  SpriteImage background;
  private SpriteImage levelSelMask;
  SpriteImage backImage;
  SpriteImage selectImage;
  SpriteImage backClickImage;
  SpriteImage selectClickImage;

  boolean selectPressed;
  boolean backPressed;

  /**
   * Tile size plus padding (10 px wider, 15 px taller), set in loadImages; both stay 0 until then,
   * and layoutGrid divides by them.
   */
  int cellWidth;
  int cellHeight;
  int touchMargin = 20;

  /**
   * The argument is not read: this always prepares 25 levels and puts the focus on the first level
   * of page 1.
   */
  private void initLevelLabels(int level) {
    currentPage = 1;
    for (int index = 0; index < 25; index++) {
      String label = "" + (index + 1);
      this.levelLabels[index] = label;
    }
    this.focusIndex = 0;
    this.levelCount = 25;
  }

  /**
   * Only the page equal to currentPage gets cells drawn; for each index in firstIndex..endIndex it
   * places a tile, prints the level number if unlocked, and adds the lock and focus overlays.
   */
  final void paintLevels(Graphics g) {
    this.panelWidth = 130;
    for (int page = 1; page <= this.pageCount; ++page) {
      if (page == this.currentPage) {
        cursorCol = 0;
        cursorRow = 0;

        for (int cell = this.firstIndex; cell < this.endIndex; ++cell) {

          // x = col * (cellGap + cellWidth) + cellGap + 10 - dragX; for example col 2, cellGap 4,
          // cellWidth 30 and dragX 0 give 2*34 + 4 + 10 = 82.
          this.drawX = cursorCol * cellGap + cellGap + 10 + cellWidth * cursorCol - dragX;
          this.drawY = gridTop + 5 + cellGap + cursorRow * cellGap + cellHeight * cursorRow;
          g.drawImage(this.levelImage, this.drawX, this.drawY, 0);
          // levelReached for the current map set holds the highest unlocked zero-based index, so a
          // value of 3 unlocks cells 0 to 3, that is levels 1 to 4.
          if (cell <= this.game.scoreStore.levelReached[this.game.gameLevel.mapSet - 1]) {
            int number = cell + 1;

            try {

              // Numbers are drawn one digit at a time: 7 goes at x + 6, while 17 draws "1" at x +
              // 5 and "7" at x + 11. Any exception from the text drawer is swallowed, so that tile
              // just has no number.
              if ((number / 10) == 0) {
                int digit = number % 10;
                TextDrawer.drawString(g, "" + digit, (this.drawX + 6),
                    (this.drawY + 8), 0, 12, 3);
              } else {
                int tens = number / 10;
                int ones = number % 10;
                TextDrawer.drawString(g, "" + tens, (this.drawX + 5),
                    (this.drawY + 8), 0, 12, 3);
                TextDrawer.drawString(g, "" + ones, (this.drawX + 11),
                    (this.drawY + 8), 0, 12, 3);
              }

            } catch (Exception e) {
            }
          }

          String label = "" + (cell + 1);
          // On a locked cell the focus frame is drawn after the lock, so the focus stays visible
          // on locked levels.
          if (cell > this.game.scoreStore.levelReached[this.game.gameLevel.mapSet - 1]) {
            g.drawImage(this.lockImage, this.drawX, this.drawY, 0);
            if (cell == this.focusIndex) {
              g.drawImage(this.focusImage, this.drawX, this.drawY, 0);
            }
          } else {
            if (cell == this.focusIndex) {
              g.drawImage(this.focusImage, this.drawX, this.drawY, 0);
            }

            if (cell > this.game.scoreStore.levelReached[this.game.gameLevel.mapSet - 1]) {
              g.setColor(0);
              g.drawString(label, (50), (50), 0);
            }

          }

          // Wrap to the next row after colsPerRow cells, and back to row 0 after rowsPerPage rows.
          ++cursorCol;
          if (cursorCol >= colsPerRow) {
            cursorCol = 0;
            ++cursorRow;
          }
          if (cursorRow >= rowsPerPage) {
            cursorRow = 0;
          }
        }
      }
      // Runs once per pass of the page loop, so the page markers are drawn pageCount times per
      // paint.
      drawLevelMarkers(g);
    }
  }

  /**
   * Draws one 5x5 dot per page, 10 px apart and centred in a 130 px panel near the bottom. With 3
   * pages the left edges are 53, 63 and 73, since (130 - 30) / 2 = 50 and page 1 gives 10 + 1 + 50
   * - 8. The current page's dot is orange and gets a 7x7 outline one pixel further out; the others
   * are white.
   */
  private void drawLevelMarkers(Graphics graphics) {
    int markerY = this.game.screenHeight - this.cellHeight / 2 + 5;
    for (int page = 1; page <= this.pageCount; ++page) {
      if (page == this.currentPage) {
        graphics.setColor(247, 170, 1);
        graphics.drawRect(page * 10 + 1 + (this.panelWidth - this.pageCount * 10) / 2 - 9, markerY - 1, 7, 7);
        graphics.setColor(247, 170, 1);
        graphics.fillRect(page * 10 + 1 + (this.panelWidth - this.pageCount * 10) / 2 - 8, markerY, 5, 5);
      } else {
        graphics.setColor(255, 255, 255);
        graphics.fillRect(page * 10 + 1 + (this.panelWidth - this.pageCount * 10) / 2 - 8, markerY, 5, 5);
      }
    }
  }

  /**
   * Starts with no buttons pressed, no drag offset and focus on level 1; images and layout come
   * later from loadImages and layoutGrid.
   */
  GridScreen(Shooting_Baloon game) {
    titleStyle = 6;
    backPressed = false;
    selectPressed = false;
    this.game = game;
    this.dragging = false;
    this.drawX = 0;
    this.drawY = 0;
    this.focusIndex = 0;
    // The returned Display is not kept; the call needs game to be the MIDlet.
    Display.getDisplay(game);
    this.initLevelLabels(25);
  }

  /**
   * Loads each image only if its field is null, so repeated calls reuse what is already loaded.
   * Each load has its own try, so one missing resource does not stop the rest.
   */
  final void loadImages() {
    try {
      try {
        if (this.backImage == null)
          this.backImage = new SpriteImage("/back1.png");
      } catch (Exception e) {
        System.out.println(" back1 load nhi ho rhi ");
      }

      try {
        if (this.selectImage == null)
          this.selectImage = new SpriteImage("/select.png");
      } catch (Exception e) {
        System.out.println(" selectImg load nhi ho rhi ");
      }

      try {
        if (this.backClickImage == null)
          this.backClickImage = new SpriteImage("/back1_click.png");
      } catch (Exception e) {
        System.out.println(" back1_click load nhi ho rhi ");
      }
      try {
        if (this.selectClickImage == null)
          this.selectClickImage = new SpriteImage("/select_click.png");
      } catch (Exception e) {
        System.out.println(" select_click load nhi ho rhi ");
      }

      try {
        if (this.background == null)
          this.background = new SpriteImage("/bg.jpg");
      } catch (Exception e) {
        System.out.println(" bg load nhi ho rhi ");
      }
      try {
        if (this.lockImage == null)
          this.lockImage = Image.createImage("/lock.png");
      } catch (Exception e) {
        System.out.println(" loack load nhi ho rhi ");
      }

      try {
        if (this.levelImage == null)
          this.levelImage = Image.createImage("/lvl_0.png");
      } catch (Exception e) {
        System.out.println(" lvl_0 load nhi ho rhi ");
      }
      try {
        if (this.focusImage == null)
          this.focusImage = Image.createImage("/lvl_sel.png");
      } catch (Exception e) {
        System.out.println(" lvl_sel load nhi ho rhi ");
      }

      try {
        if (this.levelSelMask == null)
          this.levelSelMask = new SpriteImage("/lvl_sel.png");
      } catch (Exception e) {
        System.out.println(" lvl_sel 2 load nhi ho rhi ");
      }

      // If levelImage failed to load, getWidth throws, the outer catch prints a message, and
      // cellWidth and cellHeight keep their previous values.
      this.cellWidth = this.levelImage.getWidth() + 10;
      this.cellHeight = this.levelImage.getHeight() + 15;

    } catch (Exception e) {
      System.out.println(" error ");
    }
  }

  /**
   * Drops every image reference so loadImages has to reload them; System.gc only asks the VM to
   * reclaim them.
   */
  final void releaseImages() {
    this.backImage = null;
    this.selectImage = null;
    this.backClickImage = null;
    this.selectClickImage = null;
    this.background = null;
    this.lockImage = null;
    this.levelImage = null;
    this.focusImage = null;
    this.levelSelMask = null;
    System.gc();
  }

  /**
   * Handles a key release. The first parameter is not read. After the switch, code -7 separately
   * sends the player back to the mode screen.
   */
  final void handleKey(int unused, int keyCode) {
    switch (keyCode) {
      case -6:
      case -5:
      // 53 is the MIDP code for the 5 key; together with -6 and -5 it confirms the focused level.
      case 53:
        this.selectPressed = false;

        // Locked levels are ignored apart from clearing the select highlight.
        if (this.focusIndex <= this.game.scoreStore.levelReached[this.game.gameLevel.mapSet - 1]) {
          System.out.println("grid id 420 " + focusIndex + "  " + game.scoreStore.levelReached[game.gameLevel.mapSet - 1]);
          this.game.gameLevel.level = this.focusIndex + 1;
          this.game.gameLevel.resetLevel();

          // Each game sprite is created only if it is still null, so sprites left from an earlier
          // round are reused. Everything must be in place before loadLevel and the switch to
          // STATE_GAME.
          GameLevel level;
          if ((level = this.game.gameLevel).background == null) {
            level.background = new SpriteImage("/bg.jpg");
          }

          if (level.cannonBase == null) {
            level.cannonBase = new SpriteImage("/cannon.png");
          }

          if (level.shooterSprite == null) {
            level.shooterSprite = new SpriteImage("/ring.png");
          }

          if (level.pinImage == null) {
            level.pinImage = new SpriteImage("/pin.png");
          }
          if (level.popImage1 == null) {
            level.popImage1 = new SpriteImage("/eblast.png");
          }

          if (level.popImage2 == null) {
            level.popImage2 = new SpriteImage("/eblast1.png");
          }

          if (level.burstSprites == null) {
            level.burstSprites = new SpriteImage("/bblast.png");
          }
          if (level.winTitle == null) {
            level.winTitle = new SpriteImage("/completed.png");
          }

          if (level.resultPanel == null) {
            level.resultPanel = new SpriteImage("/board.png");
          }

          if (level.button == null) {
            level.button = new SpriteImage("/menu_button.png");
          }

          if (level.hudPanel == null) {
            level.hudPanel = new SpriteImage("/score_text.png");
          }

          if (level.loseTitle == null) {
            level.loseTitle = new SpriteImage("/level_faild.png");
          }

          if (level.buttonHighlight == null) {
            level.buttonHighlight = new SpriteImage("/menu_button_sel.png");
          }

          if (level.leftButton == null) {
            level.leftButton = new SpriteImage("/reset.png");
          }

          if (level.rightButton == null) {
            level.rightButton = new SpriteImage("/back1.png");
          }

          if (level.leftButtonPressed == null) {
            level.leftButtonPressed = new SpriteImage("/reset_2.png");
          }

          if (level.rightButtonPressed == null) {
            level.rightButtonPressed = new SpriteImage("/back1_click.png");
          }

          if (level.spikeImage == null) {
            level.spikeImage = new SpriteImage("/spike1.png");
          }

          if (level.ballBlast1 == null) {
            level.ballBlast1 = new SpriteImage("/ballblast2.png");
          }

          if (level.ballBlast2 == null) {
            level.ballBlast2 = new SpriteImage("/ballblast3.png");
          }

          if (level.ballBlast3 == null) {
            level.ballBlast3 = new SpriteImage("/ballblast4.png");
          }

          if (level.shotImage == null) {
            level.shotImage = new SpriteImage("/bullet.png");
          }

          if (level.balloonSprites == null) {
            level.balloonSprites = new SpriteImage("/tileimages.png");
          }
          this.game.gameLevel.loadLevel(this.game.gameLevel.level);
          GameCanvas.screenState = Shooting_Baloon.STATE_GAME;
          // The grid images are dropped only after the game state is set; loadImages brings them
          // back the next time this screen opens.
          releaseImages();
        }
        break;

      case -4:

        // Moves focus one level forward. From the last level it wraps to level 1 on page 1.
        if (this.focusIndex + 1 >= this.levelCount) {
          this.focusIndex = 0;
          this.currentPage = 1;
        } else if (this.focusIndex == this.endIndex - 1) {
          if (this.currentPage < this.pageCount) {
            ++this.currentPage;
          }
          this.focusIndex = this.endIndex;
          System.out.println(" end focuds_id ------------ " + focusIndex);
        } else {

          ++this.focusIndex;
          System.out.println(" else focuds_id ------------ " + focusIndex);
        }
        layoutGrid();
        break;
      case 52:
      case -3:
        // Moves focus one level back (52 is the 4 key). From level 1 it wraps to the last level on
        // the last page, and from a page's first cell it moves to the previous page's last cell.
        if (this.focusIndex == 0) {
          this.currentPage = this.pageCount;
          this.focusIndex = this.levelCount - 1;
        } else if (this.focusIndex == this.firstIndex) {
          this.focusIndex = this.firstIndex - 1;
          if (this.currentPage > 1) {
            --this.currentPage;
          }
        } else {

          --this.focusIndex;
        }
        layoutGrid();
        break;
      case -2:
      case 56:
        // Moves down one row if that cell is still on this page (56 is the 8 key). Otherwise it
        // jumps up rowsPerPage - 1 rows to the same column in the top row; with 4 columns, 3 rows
        // and page 0..12, index 9 becomes 9 - 8 = 1.
        if (this.focusIndex + this.colsPerRow <= this.endIndex - 1) {
          this.focusIndex += this.colsPerRow;
        } else {
          this.focusIndex -= this.colsPerRow * (this.rowsPerPage - 1);
          if (this.focusIndex <= this.firstIndex) {
            this.focusIndex = this.firstIndex;
          }
        }
        break;
      case 50:
      case -1:
        // Moves up one row within the page (50 is the 2 key). Otherwise it jumps down rowsPerPage
        // - 1 rows. If that passes endIndex on a short last page, it clamps to endIndex -
        // colsPerRow.
        if (this.focusIndex - this.colsPerRow >= this.firstIndex) {
          this.focusIndex -= this.colsPerRow;
        } else {
          this.focusIndex += this.colsPerRow * (this.rowsPerPage - 1);
          if (this.focusIndex >= this.endIndex) {
            this.focusIndex = this.endIndex - this.colsPerRow;
          }
        }

        layoutGrid();
    }
    if (keyCode == -7) {
      backPressed = false;
      System.out.println(" room bAck " + roomId);
      // Without pointer support, the menu selection is restored from roomId: rooms 1 to 4 map to
      // entries 0 to 3, and any other roomId leaves it unchanged.
      if (!game.pointerSupported) {
        switch (roomId) {
          case 1:
            game.menuScreen.selectedIndex = 0;
            break;
          case 2:
            game.menuScreen.selectedIndex = 1;
            break;
          case 3:
            game.menuScreen.selectedIndex = 2;
            break;
          case 4:
            game.menuScreen.selectedIndex = 3;
            break;
        }
      }
      game.menuScreen.loadImages();
      GameCanvas.screenState = Shooting_Baloon.STATE_GAME_MODE;
      releaseImages();

    }
  }

  // Computes the grid dimensions and the range of levels shown on the current page.
  final void layoutGrid() {
    // The grid starts 15 px from the top; rows are how many whole cellHeight steps fit below it.
    this.gridTop = 15;
    this.rowsPerPage = (this.game.screenHeight - this.gridTop) / this.cellHeight;
    // The + 1 lets the columns together exceed the width less 5 px, so spare, and with it cellGap,
    // can be negative.
    this.colsPerRow = ((this.game.screenWidth - 5) / this.cellWidth) + 1;
    this.spare = this.game.screenWidth - this.colsPerRow * this.cellWidth;
    this.cellGap = this.spare / (this.colsPerRow + 2);
    this.spare = (this.game.screenHeight - this.gridTop)
        - (this.rowsPerPage * this.cellHeight + (this.rowsPerPage + 1) * this.cellGap);
    this.pageSize = this.colsPerRow * this.rowsPerPage;

    // Pages are rounded up: 25 levels with pageSize 12 give 25 / 12 + 1 = 3 pages.
    if (this.levelCount % this.pageSize == 0) {
      this.pageCount = this.levelCount / this.pageSize;
    } else {
      this.pageCount = this.levelCount / this.pageSize + 1;
    }

    this.spare = this.game.screenWidth - this.pageCount * 5;
    // Clamped only after pageCount is computed, so when everything fits on one page pageSize
    // equals levelCount and pageCount is 1.
    if (this.pageSize > this.levelCount) {
      this.pageSize = this.levelCount;
    }

    // Derives the page from focus: with pageSize 12, index 5 gives page 1, index 12 gives page 2,
    // and index 13 gives 13 / 12 + 1 = 2. A negative focus is reset to 0.
    if (this.focusIndex < this.pageSize) {
      if (this.focusIndex < 0) {
        this.focusIndex = 0;
      }
      this.currentPage = 1;
    } else if (this.focusIndex == this.pageSize) {
      this.currentPage = 2;
    } else if (this.focusIndex > this.pageSize) {
      this.currentPage = this.focusIndex / this.pageSize + 1;
    }

    // On the last page endIndex is clamped to levelCount, and rowsPerPage shrinks to the rows
    // actually used. With 25 levels, pageSize 12 and 4 columns, page 3 is 24..25 with 1 row. The
    // next layoutGrid call recomputes rowsPerPage from the screen.
    if (this.currentPage == this.pageCount) {
      this.firstIndex = this.pageSize * (this.pageCount - 1);
      this.endIndex = this.firstIndex + this.pageSize;
      if (this.endIndex > this.levelCount) {
        this.endIndex = this.levelCount;
      }

      if (this.endIndex - this.firstIndex < this.pageSize) {
        this.rowsPerPage = (this.endIndex - this.firstIndex) / this.colsPerRow;
        if ((this.endIndex - this.firstIndex) % this.colsPerRow != 0) {
          this.rowsPerPage = (this.endIndex - this.firstIndex) / this.colsPerRow + 1;
        }
      }
    } else {
      this.firstIndex = (this.currentPage - 1) * this.pageSize;
      this.endIndex = this.firstIndex + this.pageSize;
    }
  }

  /**
   * Sets the press highlights that handleKey clears: -7 marks Back as pressed, -6 and -5 mark
   * Select.
   */
  public final void handleCommand(int command) {
    switch (command) {
      case -7:
        backPressed = true;
        break;

      case -6:
        selectPressed = true;
        break;
      case -5:
        selectPressed = true;
        break;
    }
  }

}
