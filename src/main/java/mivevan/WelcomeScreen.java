/*
 * Drives two screens through the static screenState: state 10 shows a logo, asks whether to enable
 * sound and then plays a short splash before the main menu; state 11 asks whether to exit.
 * loadAssets must run before paint or any pointer handler, since they read the images without null
 * checks. Key presses set the sound choice and the pressed highlights, and key releases act on
 * them. Pointer events are turned into the same key codes by testing two bottom-corner button
 * areas.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;

final class WelcomeScreen {

  private SpriteImage splashImage, logoImage, menuBackground, soundOnImage, soundOffImage, noClickImage, selectClickImage;
  private SpriteImage nameImage;
  private Shooting_Baloon game;
  private boolean soundAnswered;
  private boolean noPressed;
  /**
   * Static, so it is shared by every instance: 10 selects the sound prompt and splash, 11 the exit
   * prompt; other values draw nothing and ignore keys.
   */
  public static int screenState;
  private int textStyle;
  private int touchX, touchY;
  private int touchMargin;
  private int frameCounter;
  private int textOffset;
  /**
   * Counts paints while the sound question is unanswered; the logo shows until it passes 20.
   */
  private int idleTicks;
  private boolean selectPressed;
  private int textY;
  private int exitY;
  private int nameX;
  private int nameY;
  int soundState;
  int halfScreen;

  /**
   * The size read from the canvas is then overridden: width becomes 128 and height is capped at
   * 160, and later layout uses these values.
   */
  public WelcomeScreen(Shooting_Baloon game) {

    this.game = game;
    game.screenWidth = game.gameCanvas.getWidth();
    game.screenHeight = game.gameCanvas.getHeight();
    game.screenWidth = 128;
    if (game.screenHeight > 160)
      game.screenHeight = 160;

    halfScreen = this.halfScreen / 2;
    textStyle = 5;
    touchX = 0;
    touchY = 0;
    frameCounter = 0;
    soundAnswered = false;
    idleTicks = 0;
    selectPressed = false;
    noPressed = false;
    soundState = 0;

  }

  /**
   * Only state 10 loads the logo, splash and name images and centres the name horizontally; both
   * states set text offsets. The shared button and background images load only when their fields
   * are null.
   */
  final void loadAssets() {

 System.out.println("load welcome image---------------" + game.soundEnabled);
    if (screenState == 10) {
      logoImage = new SpriteImage("/logo.png");
      splashImage = new SpriteImage("/splash-.jpg");
      nameImage = new SpriteImage("/name.png");
      nameX = (game.screenWidth - this.nameImage.image.getWidth()) / 2;
      nameY = 0;
      textY = 40;
      textOffset = 5;
      exitY = 40;
      touchMargin = 5;
    } else if (screenState == 11) {
      textY = 35;
      exitY = 40;
      textOffset = 5;
      touchMargin = 5;
    }

    if (menuBackground == null)
      menuBackground = new SpriteImage("/menu-240x320.jpg");
    if (soundOnImage == null)
      soundOnImage = new SpriteImage("/select.png");
    if (soundOffImage == null)
      soundOffImage = new SpriteImage("/no.png");
    if (selectClickImage == null)
      selectClickImage = new SpriteImage("/select_click.png");
    if (noClickImage == null)
      noClickImage = new SpriteImage("/no_click.png");
  }

  /**
   * Clears the logo and shared button images, but keeps splashImage and nameImage.
   */
  private void releaseAssets() {
    logoImage = null;
    menuBackground = null;
    soundOnImage = null;
    soundOffImage = null;
    selectClickImage = null;
    noClickImage = null;
    System.gc();
  }

  /**
   * In state 10, before an answer, the first 21 paints (idleTicks 0 to 20) show the logo centred
   * on white, using anchor 3 (HCENTER | VCENTER); after that the sound prompt appears.
   */
  public final void paint(Graphics graphics) {
    if (screenState == 10) {
      if (soundAnswered) {
        // Once answered, the splash is shown for 20 paints and sound 1 is requested on each one.
        // On the next paint the main menu's images are loaded and control passes to STATE_MENU.
        if (frameCounter < 20) {
          graphics.drawImage(this.splashImage.image, (this.game.screenWidth - this.splashImage.image.getWidth()) / 2,
              (this.game.screenHeight - this.splashImage.image.getHeight()) / 2, 0);
          graphics.drawImage(this.nameImage.image, nameX, 0, 0);
          this.game.sound_play(1);
          ++frameCounter;
          return;
        } else {
          this.game.mainMenu.loadImages();
          GameCanvas.screenState = Shooting_Baloon.STATE_MENU;
          releaseAssets();
          return;
        }
      } else {
        if (idleTicks > 20) {
          graphics.drawImage(menuBackground.image, (this.game.screenWidth - this.menuBackground.image.getWidth()) / 2,
              0, 0);

          // The left button uses its pressed image while selectPressed is set, and the right
          // button does the same while noPressed is set.
          if (selectPressed) {
            graphics.drawImage(selectClickImage.image, 0, this.game.screenHeight - selectClickImage.image.getHeight(),
                0);

          } else {
            graphics.drawImage(soundOnImage.image, 0, this.game.screenHeight - soundOnImage.image.getHeight(), 0);

          }
          if (noPressed) {
            graphics.drawImage(noClickImage.image, this.game.screenWidth - noClickImage.image.getWidth(),
                this.game.screenHeight - noClickImage.image.getHeight(), 0);
          } else {

            graphics.drawImage(soundOffImage.image, this.game.screenWidth - soundOffImage.image.getWidth(),
                this.game.screenHeight - soundOffImage.image.getHeight(), 0);
          }
          graphics.setColor(00, 210, 100);
          graphics.setColor(0);

          // Right-aligned: x is the screen width minus the text width minus 20 px.
          TextDrawer.drawString(graphics, "  Enable Sound ?",
              this.game.screenWidth - TextDrawer.stringWidth("  Enable Sound ?", 10) - 20, textY + textOffset, 0, 10,
              textStyle);
        } else {
          graphics.setColor(255, 255, 255);
          graphics.fillRect(0, 0, this.game.screenWidth, this.game.screenHeight);
          graphics.drawImage(this.logoImage.image, this.game.screenWidth / 2, this.game.screenHeight / 2, 3);
        }
      }
      ++idleTicks;

    } else if (screenState == 11) {
      graphics.drawImage(menuBackground.image, 0, 0, 0);

      TextDrawer.drawString(graphics, "Do you want to exit ?",
          this.game.screenWidth - TextDrawer.stringWidth("Do you want to exit ?", 10) - 7, exitY, 0, 10, 5);

      if (selectPressed) {
        graphics.drawImage(selectClickImage.image, 0, this.game.screenHeight - selectClickImage.image.getHeight(), 0);

      } else {
        graphics.drawImage(soundOnImage.image, 0, this.game.screenHeight - soundOnImage.image.getHeight(), 0);

      }
      if (noPressed) {
        graphics.drawImage(noClickImage.image, this.game.screenWidth - noClickImage.image.getWidth(),
            this.game.screenHeight - noClickImage.image.getHeight(), 0);
      } else {

        graphics.drawImage(soundOffImage.image, this.game.screenWidth - soundOffImage.image.getWidth(),
            this.game.screenHeight - soundOffImage.image.getHeight(), 0);
      }

    }

  }

  /**
   * Press handling only records the choice and highlights the button; paint and handleKeyRelease
   * act on it.
   */
  public final void handleKeyPress(int keyCode) {
    if (screenState == 10) {
      switch (keyCode) {
        case -7:
          // Declining mutes the menu. Volume still follows soundEnabled, so sound switched on
          // earlier keeps volume 100.
          soundState = 0;
          game.mainMenu.muted = true;
          if (!game.soundEnabled) {
            game.mainMenu.volume = 0;
          } else {
            game.mainMenu.volume = 100;
          }
          noPressed = true;
          break;
        case -5:
        case -6:
          soundState = 1;
          game.mainMenu.muted = false;
          // soundEnabled is set true before the test, so accepting always leaves volume at 100.
          game.soundEnabled = true;
          if (!game.soundEnabled) {
            game.mainMenu.volume = 0;
          } else {
            game.mainMenu.volume = 100;
          }
          this.selectPressed = true;
          break;
        default:
          break;
      }
    } else if (screenState == 11) {
      switch (keyCode) {
        case -7:
          noPressed = true;
          break;
        case -6:
          // On the exit prompt, confirming zeroes the menu volume before the release quits the
          // app.
          game.mainMenu.volume = 0;
          selectPressed = true;
          break;
        case -5:
          game.mainMenu.volume = 0;
          selectPressed = true;
          break;
        default:
          break;
      }
    }
  }

  /**
   * In state 10 either release sets soundAnswered, which moves paint from the prompt to the
   * splash.
   */
  public final void handleKeyRelease(int keyCode) {
    if (screenState == 10) {
      switch (keyCode) {

        case -7:
          soundAnswered = true;
          noPressed = false;

          System.out.println("loadImage--splash---");
        System.out.println("unloadImage--welcome---");
          break;
        case -6:
        case -5:
          soundAnswered = true;
          this.selectPressed = false;
          System.out.println("bsound---" + game.soundEnabled);
        
        System.out.println("loadImage--splash---");
        System.out.println("unloadImage--welcome---");
          break;
        default:
          break;
      }
    } else if (screenState == 11) {
      switch (keyCode) {

        case -7:
          // Releasing -7 on the exit prompt returns to the main menu, loading its images before
          // this screen drops its own, and unmutes it.
          game.mainMenu.loadImages();
          GameCanvas.screenState = Shooting_Baloon.STATE_MENU;
          releaseAssets();
          game.mainMenu.muted = false;
          break;
        case -6:
          this.selectPressed = false;

          game.destroyApp(true);
          break;
        case -5:
          this.selectPressed = false;
          game.destroyApp(true);
          break;
        default:
          break;
      }
    }

  }

  /**
   * The left button area runs from x 0 to image width + touchMargin and from screenHeight - image
   * height - touchMargin down to the bottom edge. With a 40x20 image, margin 5 and height 160 that
   * is x 0..45, y 135..160. The right area mirrors it against the right edge.
   */
  public final void handlePointerPressed(int x, int y) {
    touchX = x;
    touchY = y;

    if (this.touchX >= 0 && this.touchX <= this.soundOnImage.image.getWidth() + touchMargin
        && this.touchY >= this.game.screenHeight - this.soundOnImage.image.getHeight() - touchMargin
        && this.touchY <= this.game.screenHeight) {

      // A touch on the left area acts like key -5 and one on the right like -7. The first test
      // wins where they overlap.
      handleKeyPress(-5);
    } else if (this.touchX >= this.game.screenWidth - (this.soundOffImage.image.getWidth() + touchMargin)
        && this.touchX <= this.game.screenWidth
        && this.touchY >= this.game.screenHeight - this.soundOffImage.image.getHeight() - touchMargin
        && this.touchY <= this.game.screenHeight) {
      handleKeyPress(-7);
    }
  }

  public final void handlePointerReleased(int x, int y) {

    touchX = x;
    touchY = y;
    if (this.touchX >= 0 && this.touchX <= this.soundOnImage.image.getWidth() + touchMargin
        && this.touchY >= this.game.screenHeight - this.soundOnImage.image.getHeight() - touchMargin
        && this.touchY <= this.game.screenHeight) {
      this.selectPressed = false;

      // A release on the left area is forwarded as -6, which handleKeyRelease treats the same as
      // -5.
      handleKeyRelease(-6);
    } else if (this.touchX >= this.game.screenWidth - (this.soundOffImage.image.getWidth() + touchMargin)
        && this.touchX <= this.game.screenWidth
        && this.touchY >= this.game.screenHeight - this.soundOffImage.image.getHeight() - touchMargin
        && this.touchY <= this.game.screenHeight) {
      this.noPressed = false;
      handleKeyRelease(-7);
    }
  }

  /**
   * Dragging over a button's area clears its pressed highlight without triggering an action.
   */
  public final void handlePointerDragged(int x, int y) {
    if (x >= 0 && x <= this.soundOnImage.image.getWidth() + touchMargin
        && y >= this.game.screenHeight - this.soundOnImage.image.getHeight() - touchMargin
        && y <= this.game.screenHeight) {
      this.selectPressed = false;
    } else if (x >= this.game.screenWidth - (this.soundOffImage.image.getWidth() + touchMargin)
        && x <= this.game.screenWidth
        && y >= this.game.screenHeight - this.soundOffImage.image.getHeight() - touchMargin
        && y <= this.game.screenHeight) {
      this.noPressed = false;
    }
  }

  /**
   * Requests sound 1, the same one the splash plays.
   */
  public final void playMenuMusic() {
    game.sound_play(1);
  }
}
