/*
 * Runs the game's single full-screen canvas: the static screenState picks which screen object paints
 * and which one receives keys and pointer events. A background thread, started by showNotify,
 * updates that screen on each tick, asks the midlet for its sound, repaints, and then waits 50 ms.
 * The menu, level and shooting screens are drawn and hit-tested inline here by reading and writing
 * their public fields, so paint also steps the balloon-burst animation, decides the win and saves
 * records. Result-panel button positions are computed in paint and then tested by the pointer
 * handlers, so taps on those buttons only count after a paint in that state.
 */
package mivevan;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Implements Runnable as the game-loop thread's target and CommandListener for the Back command
 * that only touch devices get. The same instance is also the monitor that run waits on and that
 * showNotify notifies.
 */
public final class GameCanvas extends Canvas implements Runnable, CommandListener
{
    /**
     * Owning midlet. Every screen object and every shared value is reached through it:
     * pointerSupported, screen size, records and sound.
     */
    private Shooting_Baloon midlet;
    Display display;
    /**
     * Loop thread. run keeps looping only while the thread running it is the one stored here, so
     * replacing or clearing this field lets an old loop end after its current tick.
     */
    private Thread gameThread;
    /**
     * Static screen selector read by paint, by every input handler and by run. Assigning it, here
     * or from another class, switches the active screen at the next event or tick. A value with no
     * matching case gets paint's default blank fill and is ignored by input.
     */
    public static int screenState;
    /**
     * True while the canvas is shown. run only updates and repaints when this is set; otherwise it
     * parks in wait(0) until showNotify notifies.
     */
    private boolean running = false;
    /**
     * Set by hideNotify and cleared by showNotify. run reads it once on entry and returns at once
     * if it is set.
     */
    boolean paused;
    /**
     * Canvas-level copy of the last press position, handed to the active screen before that
     * screen's own press handling.
     */
    private int pressX;
    private int pressY;
    /**
     * Last release position, passed on to the screen handling the release.
     */
    private int pointerX;
    private int pointerY;
    /**
     * Exists only on touch devices; commandAction compares against this reference to recognise it.
     */
    private Command backCommand;
    /**
     * Extra height for the help text, read by HelpScreen; this version leaves it 0.
     */
    int extraHeight;
    
    /**
     * The midlet's screens must be reachable through it before any paint or event arrives. Pointer
     * support is stored in pointerSupported, which later decides whether the Back command exists and
     * whether the menu and level screens draw their left or exit soft buttons.
     */
    public GameCanvas(final Shooting_Baloon midlet) {
        this.midlet = midlet;
        this.midlet.pointerSupported = this.supportsPointer();
        this.pressX = 0;
        this.pressY = 0;
        this.display = Display.getDisplay(midlet);
        // Full-screen mode lets the canvas draw over the whole display instead of leaving room for
        // a title or command bar.
        this.setFullScreenMode(true);
        // Only touch devices get the Back command. commandAction turns it into keyReleased(-7),
        // the same path a -7 key takes.
        if (this.midlet.pointerSupported) {
            this.backCommand = new Command("Back", Command.BACK, 1);
            this.addCommand(this.backCommand);
            this.setCommandListener(this);
        }
        // Initialised before the canvas can be shown, because paint calls TextDrawer.drawString on the
        // level and shooting screens from the first frame.
        TextDrawer.init();
    }
    
    /**
     * Draws whichever screen screenState names. Screens 1 and 2 share helpScreen, while the splash
     * and options screens draw themselves. The menu, level and shooting screens are drawn inline
     * from their fields. The shooting branch also writes game state, so every repaint there
     * doubles as a tick for burst animation, win detection and record saving.
     */
    protected final void paint(final Graphics g) {
        switch (GameCanvas.screenState) {
            case Shooting_Baloon.STATE_ABOUT_US: {
                this.midlet.mainMenu.helpScreen.paint(g);
                break;
            }
            case Shooting_Baloon.STATE_HELP: {
                this.midlet.mainMenu.helpScreen.paint(g);
                break;
            }
            case Shooting_Baloon.STATE_LOGO_Welcome: {
                this.midlet.welcomeScreen.paint(g);
                break;
            }
            case Shooting_Baloon.STATE_MENU: {
                final MainMenu mainMenu = this.midlet.mainMenu;
                // Fills the screen with the current colour before drawing the centred background,
                // so areas the background does not cover show no leftovers from the previous
                // screen.
                g.fillRect(0, 0, mainMenu.game.screenWidth, mainMenu.game.screenHeight);
                g.setColor(255, 255, 255);
                // Centres the background. With a 240 px wide screen and a 200 px image, the left
                // edge is (240 - 200) / 2 = 20. An image larger than the screen gets a negative
                // offset and is cropped evenly on both sides.
                g.drawImage(mainMenu.menuBg.image, (mainMenu.game.screenWidth - mainMenu.menuBg.image.getWidth()) / 2, (mainMenu.game.screenHeight - mainMenu.menuBg.image.getHeight()) / 2, 0);
                g.drawImage(mainMenu.nameImage.image, mainMenu.nameX, mainMenu.nameY, 0);
                g.setColor(0);
                // The exit soft button is drawn only without touch. selectPressed, set by keyPressed
                // on -6 or -5 and cleared by pointer code, swaps in the pressed image.
                if (!mainMenu.game.pointerSupported) {
                    if (mainMenu.selectPressed) {
                        g.drawImage(mainMenu.selectClickImage.image, 0, mainMenu.game.screenHeight - mainMenu.selectClickImage.image.getHeight(), 0);
                    }
                    else {
                        g.drawImage(mainMenu.selectImage.image, 0, mainMenu.game.screenHeight - mainMenu.selectImage.image.getHeight(), 0);
                    }
                }
                // Four row frames are stacked itemSpacing apart from menuY, and the highlight lands
                // on row selectedIndex. After a touch release, selectedIndex is 100, which places
                // the highlight 100 rows down, away from the four frames.
                for (int i = 0; i < 4; ++i) {
                    g.drawImage(mainMenu.menuBar.image, mainMenu.menuBarX, mainMenu.menuY + i * mainMenu.itemSpacing, 0);
                }
                g.drawImage(mainMenu.unselectImage.image, mainMenu.menuBarX, mainMenu.menuY + mainMenu.selectedIndex * mainMenu.itemSpacing, 0);
                // Row labels come in fixed order: play, about, sound, help. Row 2 shows the
                // sound-off image while muted is set and the sound-on image otherwise.
                for (int j = 0; j < 4; ++j) {
                    switch (j) {
                        case 0: {
                            g.drawImage(mainMenu.playLabel.image, mainMenu.menuBarX, mainMenu.menuY + j * mainMenu.itemSpacing, 0);
                            break;
                        }
                        case 1: {
                            g.drawImage(mainMenu.aboutLabel.image, mainMenu.menuBarX, mainMenu.menuY + j * mainMenu.itemSpacing, 0);
                            break;
                        }
                        case 2: {
                            if (mainMenu.muted) {
                                g.drawImage(mainMenu.soundOffLabel.image, mainMenu.menuBarX, mainMenu.menuY + j * mainMenu.itemSpacing, 0);
                                break;
                            }
                            g.drawImage(mainMenu.soundOnLabel.image, mainMenu.menuBarX, mainMenu.menuY + j * mainMenu.itemSpacing, 0);
                            break;
                        }
                        case 3: {
                            g.drawImage(mainMenu.helpLabel.image, mainMenu.menuBarX, mainMenu.menuY + j * mainMenu.itemSpacing, 0);
                            break;
                        }
                    }
                }
                if (!mainMenu.game.pointerSupported) {
                    if (mainMenu.selectPressed) {
                        g.drawImage(mainMenu.selectClickImage.image, 0, mainMenu.game.screenHeight - mainMenu.selectClickImage.image.getHeight(), 0);
                    }
                    else {
                        g.drawImage(mainMenu.selectImage.image, 0, mainMenu.game.screenHeight - mainMenu.selectImage.image.getHeight(), 0);
                    }
                }
                // The back button sits flush with the bottom-right corner, and backPressed picks
                // its pressed image. Either branch ends the menu case.
                if (mainMenu.backPressed) {
                    g.drawImage(mainMenu.backClickImage.image, mainMenu.game.screenWidth - mainMenu.backClickImage.image.getWidth(), mainMenu.game.screenHeight - mainMenu.backClickImage.image.getHeight(), 0);
                    break;
                }
                g.drawImage(mainMenu.backImage.image, mainMenu.game.screenWidth - mainMenu.backImage.image.getWidth(), mainMenu.game.screenHeight - mainMenu.backImage.image.getHeight(), 0);
                break;
            }
            case Shooting_Baloon.STATE_LEVELS: {
                final GridScreen gridScreen = this.midlet.gridScreen;
                // Draws the centred background, then the title 2 px above titleY. layoutGrid runs
                // before paintLevels on every paint, so the grid always shows the page that the
                // latest swipe or key chose.
                g.drawImage(gridScreen.background.image, (gridScreen.game.screenWidth - gridScreen.background.image.getWidth()) / 2, (gridScreen.game.screenHeight - gridScreen.background.image.getHeight()) / 2, 0);
                TextDrawer.drawString(g, " LEVELS ", gridScreen.titleX, gridScreen.titleY - 2, 0, gridScreen.titleFont, gridScreen.titleStyle);
                gridScreen.layoutGrid();
                gridScreen.paintLevels(g);
                // As on the menu, the left soft button appears only on devices without touch; the
                // back button is drawn for both.
                if (!gridScreen.game.pointerSupported) {
                    if (gridScreen.selectPressed) {
                        g.drawImage(gridScreen.selectClickImage.image, 0, gridScreen.game.screenHeight - gridScreen.selectClickImage.image.getHeight(), 0);
                    }
                    else {
                        g.drawImage(gridScreen.selectImage.image, 0, gridScreen.game.screenHeight - gridScreen.selectImage.image.getHeight(), 0);
                    }
                }
                if (gridScreen.backPressed) {
                    g.drawImage(gridScreen.backClickImage.image, gridScreen.game.screenWidth - gridScreen.backClickImage.image.getWidth(), gridScreen.game.screenHeight - gridScreen.backClickImage.image.getHeight(), 0);
                    break;
                }
                g.drawImage(gridScreen.backImage.image, gridScreen.game.screenWidth - gridScreen.backImage.image.getWidth(), gridScreen.game.screenHeight - gridScreen.backImage.image.getHeight(), 0);
                break;
            }
            case Shooting_Baloon.STATE_GAME: {
                final GameLevel gameLevel = this.midlet.gameLevel;
                // The background is drawn at the origin. Layers follow in this order: balloons,
                // shots, trajectory preview, cannon, shooter, arrow, HUD, soft buttons and result
                // panel. The result panel therefore ends up on top of everything.
                g.drawImage(gameLevel.background.image, 0, 0, 0);
                // Walks the 12 by 14 balloon grid; empty cells hold null and are skipped. Kinds 7,
                // 9 and 11 play draw while popping. Kinds 13 and 14 always draw their static
                // frame. Every other kind runs the burst animation below.
                for (int i = 0; i < 12; ++i) {
                    for (int j = 0; j < 14; ++j) {
                        if (gameLevel.blockGrid[i][j] != null) {
                            final Balloon balloon = gameLevel.blockGrid[i][j];
                            switch (balloon.kind) {
                                case 7: {
                                    if (balloon.hit) {
                                        balloon.draw(g);
                                        break;
                                    }
                                    // The intact balloon is drawn from the shared balloonSprites
                                    // sheet at the balloon's position, passing the cell size and
                                    // the balloon's kind to drawFrame.
                                    balloon.drawFrame(g, balloon.level.balloonSprites.image, balloon.level.cellWidth, balloon.level.cellHeight, balloon.x, balloon.y, balloon.kind, 0);
                                    break;
                                }
                                case 9: {
                                    if (balloon.hit) {
                                        balloon.draw(g);
                                        break;
                                    }
                                    balloon.drawFrame(g, balloon.level.balloonSprites.image, balloon.level.cellWidth, balloon.level.cellHeight, balloon.x, balloon.y, balloon.kind, 0);
                                    break;
                                }
                                case 11: {
                                    if (balloon.hit) {
                                        balloon.draw(g);
                                        break;
                                    }
                                    balloon.drawFrame(g, balloon.level.balloonSprites.image, balloon.level.cellWidth, balloon.level.cellHeight, balloon.x, balloon.y, balloon.kind, 0);
                                    break;
                                }
                                // Kinds 13 and 14 skip the popping check, so no pop or burst is
                                // ever drawn for them here.
                                case 13:
                                case 14: {
                                    balloon.drawFrame(g, balloon.level.balloonSprites.image, balloon.level.cellWidth, balloon.level.cellHeight, balloon.x, balloon.y, balloon.kind, 0);
                                    break;
                                }
                                default: {
                                    // Each paint grows burstRadius by one until it reaches 20, so
                                    // the burst takes about one step per loop tick. While it
                                    // grows, the current shot is locked, which hides the
                                    // trajectory preview further down. Once the radius has reached
                                    // 20, the balloon is marked finished, the shot is unlocked
                                    // and nothing more is drawn for this balloon.
                                    if (balloon.hit) {
                                        if (balloon.burstRadius >= 20.0f) {
                                            balloon.finished = true;
                                            balloon.level.currentBall.locked = false;
                                            break;
                                        }
                                        ++balloon.burstRadius;
                                        balloon.rendered = true;
                                        balloon.level.currentBall.locked = true;
                                        // The angle restarts at 0 on every paint, so the eight
                                        // pieces always sit at 0, 45 and so on up to 315 degrees.
                                        // Only the radius changes between frames.
                                        balloon.burstAngle = 0;
                                        // eight pieces fly outwards, one every 45 degrees
                                        for (int k = 0; k < 8; ++k) {
                                            // Converts degrees to radians with the pi field. Each
                                            // piece sits burstRadius away from the cell centre.
                                            // Screen y grows downward, so a positive sine moves a
                                            // piece down. At angle 0 with burstRadius 5, pieceX is
                                            // x + cellWidth/2 + 5 and pieceY stays on the centre
                                            // row.
                                            balloon.burstRadians = balloon.burstAngle * balloon.pi / 180.0;
                                            balloon.pieceX = (int)(balloon.x + balloon.level.cellWidth / 2 + balloon.burstRadius * Math.cos(balloon.burstRadians));
                                            balloon.pieceY = (int)(balloon.y + balloon.level.cellHeight / 2 + balloon.burstRadius * Math.sin(balloon.burstRadians));
                                            // Chooses the clip offsets handed to drawPiece, each
                                            // 0, 1 or 2 times pieceWidth and pieceHeight. Angle 0
                                            // uses 2 widths and 1 height, 225 uses 0 and 0, and 45
                                            // uses 2 and 2. The loop only produces multiples of 45
                                            // below 360, so every value it reaches has a case.
                                            switch (balloon.burstAngle) {
                                                default: {
                                                    balloon.clipX = balloon.pieceWidth;
                                                    balloon.clipY = balloon.pieceHeight;
                                                    break;
                                                }
                                                case 45: {
                                                    balloon.clipX = 2 * balloon.pieceWidth;
                                                    balloon.clipY = 2 * balloon.pieceHeight;
                                                    break;
                                                }
                                                case 135: {
                                                    balloon.clipX = 0;
                                                    balloon.clipY = 2 * balloon.pieceHeight;
                                                    break;
                                                }
                                                case 225: {
                                                    balloon.clipX = 0;
                                                    balloon.clipY = 0;
                                                    break;
                                                }
                                                case 315: {
                                                    balloon.clipX = 2 * balloon.pieceWidth;
                                                    balloon.clipY = 0;
                                                    break;
                                                }
                                                case 270: {
                                                    balloon.clipX = balloon.pieceWidth;
                                                    balloon.clipY = 0;
                                                    break;
                                                }
                                                case 90: {
                                                    balloon.clipX = balloon.pieceWidth;
                                                    balloon.clipY = 2 * balloon.pieceHeight;
                                                    break;
                                                }
                                                case 180: {
                                                    balloon.clipX = 0;
                                                    balloon.clipY = balloon.pieceHeight;
                                                    break;
                                                }
                                                case 0: {
                                                    balloon.clipX = 2 * balloon.pieceWidth;
                                                    balloon.clipY = balloon.pieceHeight;
                                                    break;
                                                }
                                            }
                                            balloon.drawPiece(g, balloon.level.balloonSprites.image, balloon.pieceWidth, balloon.pieceHeight, balloon.pieceX, balloon.pieceY, balloon.kind, 0, balloon.clipX, balloon.clipY);
                                            balloon.burstAngle += 45;
                                        }
                                        // A ninth piece, with clip offsets of one piece width and
                                        // one piece height, stays at the cell centre while the
                                        // other eight move outward.
                                        balloon.drawPiece(g, balloon.level.balloonSprites.image, balloon.pieceWidth, balloon.pieceHeight, balloon.x + balloon.level.cellWidth / 2, balloon.y + balloon.level.cellHeight / 2, balloon.kind, 0, balloon.pieceWidth, balloon.pieceHeight);
                                        break;
                                    }
                                    // A balloon that is not popping draws its intact frame.
                                    balloon.drawFrame(g, balloon.level.balloonSprites.image, balloon.level.cellWidth, balloon.level.cellHeight, balloon.x, balloon.y, balloon.kind, 0);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Draws every projectile in balls. Exploding takes precedence over flying. Anchor
                // 3 is Graphics.HCENTER | VCENTER, so each image is centred on the projectile's
                // (x, y). Kind 1 uses pinImage, kinds 0 and 2 use shotImage, and any other kind
                // is not drawn.
                for (int i = 0; i < gameLevel.balls.size(); ++i) {
                    final Ball ball = (Ball)gameLevel.balls.elementAt(i);
                    switch (ball.type) {
                        case 0: {
                            if (ball.exploding) {
                                ball.paint(g);
                                break;
                            }
                            if (ball.active) {
                                g.drawImage(ball.level.shotImage.image, (int)ball.x, (int)ball.y, 3);
                                break;
                            }
                            break;
                        }
                        case 1: {
                            if (ball.exploding) {
                                ball.paint(g);
                                break;
                            }
                            if (ball.active) {
                                g.drawImage(ball.level.pinImage.image, (int)ball.x, (int)ball.y, 3);
                                break;
                            }
                            ball.active = false;
                            break;
                        }
                        case 2: {
                            if (ball.exploding) {
                                ball.paint(g);
                                break;
                            }
                            if (ball.active) {
                                g.drawImage(ball.level.shotImage.image, (int)ball.x, (int)ball.y, 3);
                                break;
                            }
                            break;
                        }
                    }
                }
                final Ball currentBall = gameLevel.currentBall;
                // dotted preview of the shot's trajectory
                if (!currentBall.active && !currentBall.locked && currentBall.type != 1) {
                    // The velocity is split from speed along aimAngle; with aimAngle 0, all of the
                    // speed goes into velX. The preview rewrites the shot's velocity and
                    // origin from the cannon position on every paint.
                    final double radians = currentBall.level.aimAngle * currentBall.pi / 180.0;
                    currentBall.velX = (float)(currentBall.power * Math.cos(radians));
                    currentBall.velY = (float)(currentBall.power * Math.sin(radians));
                    currentBall.origin.x = currentBall.level.launchX;
                    currentBall.origin.y = currentBall.level.launchY;
                    // Draws twenty dots for steps 0 to 19. Each dot uses t = step * speedScale,
                    // x = origin.x + vx*t and y = origin.y - vy*t + gravity*t*t. The minus sign
                    // makes a positive vy go up on screen. For example, with vx 10, vy 0,
                    // speedScale 0.5, gravity 1 and step 4: t is 2, x is origin.x + 20 and y is
                    // origin.y + 4.
                    for (int step = 0; step < 20; ++step) {
                        final double dotY = currentBall.origin.y - currentBall.velY * step * currentBall.speedScale + currentBall.gravity * step * currentBall.speedScale * step * currentBall.speedScale;
                        final double dotX = currentBall.origin.x + currentBall.velX * step * currentBall.speedScale;
                        g.setColor(255, 255, 255);
                        // Each dot is a filled 3 by 3 circle whose bounding box has its top-left
                        // corner at the computed point.
                        g.fillArc((int)dotX, (int)dotY, 3, 3, 0, 360);
                    }
                }
                // Anchor 17 is Graphics.HCENTER | TOP, so the cannon base is centred horizontally
                // on launchX with its top edge 8 px above launchY.
                g.drawImage(gameLevel.cannonBase.image, gameLevel.launchX, gameLevel.launchY - 8, 17);
                // The sprite offsets are set back to -5 on every paint, so a value written
                // elsewhere does not survive into the shooter's drawing.
                gameLevel.spriteOffsetX = -5;
                gameLevel.spriteOffsetY = -5;
                // The shooter sheet holds four frames side by side, so each frame is the sheet
                // width divided by 4. shooterFrame, which run cycles through 0 to 3 while a turn
                // key is held, picks the frame.
                gameLevel.drawFrame(g, gameLevel.shooterSprite.image, gameLevel.shooterSprite.image.getWidth() / 4, gameLevel.shooterSprite.image.getHeight(), gameLevel.shooterX + gameLevel.spriteOffsetX, gameLevel.shooterY + gameLevel.spriteOffsetY, gameLevel.shooterFrame, 0);
                // Computes the aim angle and its two perpendiculars, aimAngle + 90 and aimAngle +
                // 270, in radians; the perpendiculars place the arrow head's wings.
                gameLevel.aimRadians = (float)(gameLevel.aimAngle * gameLevel.currentBall.pi / 180.0);
                gameLevel.leftRadians = (float)((gameLevel.aimAngle + 90) * gameLevel.currentBall.pi / 180.0);
                gameLevel.rightRadians = (float)((gameLevel.aimAngle + 270) * gameLevel.currentBall.pi / 180.0);
                // arrowShift is subtracted here and added back to every x that is drawn below, so
                // the shaft is drawn starting at shooterX itself.
                gameLevel.arrowX = gameLevel.shooterX - gameLevel.arrowShift;
                gameLevel.arrowY = gameLevel.shooterY;
                gameLevel.headLength = 9.0;
                gameLevel.headWidth = 5.0;
                gameLevel.lineStartX = gameLevel.arrowX;
                gameLevel.lineStartY = gameLevel.arrowY;
                // The arrow is half as long as the shot's strength: power under key control, the
                // shot's speed otherwise. Angles are negated because screen y runs downward. With
                // power 40 and aimAngle 90, and pi holding π, the shaft ends 20 px straight above
                // its start.
                if (gameLevel.keyControl) {
                    gameLevel.lineEndX = (float)(gameLevel.arrowX + gameLevel.power / 2 * Math.cos(-gameLevel.aimRadians));
                    gameLevel.lineEndY = (float)(gameLevel.arrowY + gameLevel.power / 2 * Math.sin(-gameLevel.aimRadians));
                }
                else {
                    gameLevel.lineEndX = (float)(gameLevel.arrowX + gameLevel.currentBall.power / 2.0f * Math.cos(-gameLevel.aimRadians));
                    gameLevel.lineEndY = (float)(gameLevel.arrowY + gameLevel.currentBall.power / 2.0f * Math.sin(-gameLevel.aimRadians));
                }
                // The tip lies headLength (9 px) beyond the shaft end along the aim, and the wings
                // lie headWidth (5 px) to each side at right angles. Continuing the example, the
                // tip is 29 px above the start and the wings are 5 px left and right of the shaft
                // end.
                gameLevel.tipX = (float)(gameLevel.lineEndX + gameLevel.headLength * Math.cos(-gameLevel.aimRadians));
                gameLevel.tipY = (float)(gameLevel.lineEndY + gameLevel.headLength * Math.sin(-gameLevel.aimRadians));
                gameLevel.wingLeftX = (float)(gameLevel.lineEndX + gameLevel.headWidth * Math.cos(-gameLevel.leftRadians));
                gameLevel.wingLeftY = (float)(gameLevel.lineEndY + gameLevel.headWidth * Math.sin(-gameLevel.leftRadians));
                gameLevel.wingRightX = (float)(gameLevel.lineEndX + gameLevel.headWidth * Math.cos(-gameLevel.rightRadians));
                gameLevel.wingRightY = (float)(gameLevel.lineEndY + gameLevel.headWidth * Math.sin(-gameLevel.rightRadians));
                g.setColor(255, 255, 255);
                g.fillTriangle((int)gameLevel.tipX + gameLevel.arrowShift, (int)gameLevel.tipY, (int)gameLevel.wingLeftX + gameLevel.arrowShift, (int)gameLevel.wingLeftY, (int)gameLevel.wingRightX + gameLevel.arrowShift, (int)gameLevel.wingRightY);
                // Five lines run from the same start, with the end nudged by one pixel in x and in
                // y, which thickens the shaft to about three pixels.
                g.drawLine((int)gameLevel.lineStartX + gameLevel.arrowShift, (int)gameLevel.lineStartY, (int)gameLevel.lineEndX + gameLevel.arrowShift, (int)gameLevel.lineEndY);
                g.drawLine((int)gameLevel.lineStartX + gameLevel.arrowShift, (int)gameLevel.lineStartY, (int)gameLevel.lineEndX + 1 + gameLevel.arrowShift, (int)gameLevel.lineEndY);
                g.drawLine((int)gameLevel.lineStartX + gameLevel.arrowShift, (int)gameLevel.lineStartY, (int)gameLevel.lineEndX - 1 + gameLevel.arrowShift, (int)gameLevel.lineEndY);
                g.drawLine((int)gameLevel.lineStartX + gameLevel.arrowShift, (int)gameLevel.lineStartY, (int)gameLevel.lineEndX + gameLevel.arrowShift, (int)gameLevel.lineEndY + 1);
                g.drawLine((int)gameLevel.lineStartX + gameLevel.arrowShift, (int)gameLevel.lineStartY, (int)gameLevel.lineEndX + gameLevel.arrowShift, (int)gameLevel.lineEndY - 1);
                gameLevel.hudX = 0;
                gameLevel.hudY = 0;
                gameLevel.hudTextX = 6;
                gameLevel.hudTextY = 5;
                // Tiles four HUD panels across the top edge, one each for level, balls, target and
                // blasts. The text positions below step by the same panel width so each value sits
                // in its own panel.
                for (int i = 0; i < 4; ++i) {
                    g.drawImage(gameLevel.hudPanel.image, 0 + gameLevel.hudPanel.image.getWidth() * i, 0, 0);
                }
                // The target is 80 percent of totalBlocks in integer arithmetic, rounding down;
                // totalBlocks 57 gives 57 * 80 / 100 = 45. It is recomputed on every paint.
                gameLevel.target = gameLevel.totalBlocks * 80 / 100;
                // With more than one projectile in balls, the win waits for the first projectile
                // in the list to stop flying; otherwise it waits for currentBall.
                if (gameLevel.balls.size() > 1) {
                    gameLevel.firstShot = (Ball)gameLevel.balls.elementAt(0);
                    System.out.println(" score " + gameLevel.blocksDestroyed + "target " + gameLevel.target + " animCountinue " + gameLevel.animating + " balls " + gameLevel.ballsLeft + "bal red " + gameLevel.remainingBlocks + " shoot game " + gameLevel.firstShot.active);
                    // A win needs all of these: score has reached the target, no animation is
                    // running, the player is out of balls or no red balloons remain, and the
                    // watched shot has landed. GameLevel.state 10 then brings up the result panel drawn
                    // further down. This check runs on every paint, not from update.
                    if (gameLevel.blocksDestroyed >= gameLevel.target && !gameLevel.animating && (gameLevel.ballsLeft == 0 || gameLevel.remainingBlocks == 0) && !gameLevel.firstShot.active) {
                        GameLevel.state = 10;
                        // Finishing level 25 of room 1, 2 or 3 sets unlocked[mapSet - 1]. Without
                        // touch, the menu's selectedIndex is also set to the room number.
                        if (gameLevel.level == 25 && gameLevel.mapSet == 1) {
                            gameLevel.host.scoreStore.unlocked[0] = true;
                            if (!gameLevel.host.pointerSupported) {
                                gameLevel.host.mainMenu.selectedIndex = 1;
                            }
                        }
                        if (gameLevel.level == 25 && gameLevel.mapSet == 2) {
                            gameLevel.host.scoreStore.unlocked[1] = true;
                            if (!gameLevel.host.pointerSupported) {
                                gameLevel.host.mainMenu.selectedIndex = 2;
                            }
                        }
                        if (gameLevel.level == 25 && gameLevel.mapSet == 3) {
                            gameLevel.host.scoreStore.unlocked[2] = true;
                            if (!gameLevel.host.pointerSupported) {
                                gameLevel.host.mainMenu.selectedIndex = 3;
                            }
                        }
                    }
                }
                else {
                    System.out.println("else " + "score " + gameLevel.blocksDestroyed + "target " + gameLevel.target + " animCountinue " + gameLevel.animating + " balls " + gameLevel.ballsLeft + "bal red " + gameLevel.remainingBlocks + " shoot game " + gameLevel.currentBall.active);
                    // Applies the same win rule when at most one projectile exists, watching
                    // currentBall instead.
                    if (gameLevel.blocksDestroyed >= gameLevel.target && !gameLevel.animating && (gameLevel.ballsLeft == 0 || gameLevel.remainingBlocks == 0) && !gameLevel.currentBall.active) {
                        GameLevel.state = 10;
                        if (gameLevel.level == 25 && gameLevel.mapSet == 1) {
                            gameLevel.host.scoreStore.unlocked[0] = true;
                            if (!gameLevel.host.pointerSupported) {
                                gameLevel.host.mainMenu.selectedIndex = 1;
                            }
                        }
                        if (gameLevel.level == 25 && gameLevel.mapSet == 2) {
                            gameLevel.host.scoreStore.unlocked[1] = true;
                            if (!gameLevel.host.pointerSupported) {
                                gameLevel.host.mainMenu.selectedIndex = 2;
                            }
                        }
                        if (gameLevel.level == 25 && gameLevel.mapSet == 3) {
                            gameLevel.host.scoreStore.unlocked[2] = true;
                            if (!gameLevel.host.pointerSupported) {
                                gameLevel.host.mainMenu.selectedIndex = 3;
                            }
                        }
                    }
                }
                // HUD text is placed one value per panel, each offset by hudTextX and hudTextY.
                // The shift left by 1 is twice the panel width. 12 and the last argument are
                // passed to TextDrawer as they stand.
                TextDrawer.drawString(g, "Level : " + gameLevel.level, gameLevel.hudTextX, gameLevel.hudTextY, 0, 12, 5);
                TextDrawer.drawString(g, "Ball : " + gameLevel.ballsLeft, gameLevel.hudTextX + gameLevel.hudPanel.image.getWidth(), gameLevel.hudTextY, 0, 12, 5);
                TextDrawer.drawString(g, "Target: " + gameLevel.target, gameLevel.hudTextX + (gameLevel.hudPanel.image.getWidth() << 1), gameLevel.hudTextY, 0, 12, 5);
                TextDrawer.drawString(g, "Blast : " + gameLevel.scoreValue, gameLevel.hudTextX + gameLevel.hudPanel.image.getWidth() * 3, gameLevel.hudTextY, 0, 12, 5);
                // On this screen the left and right soft buttons are drawn for both touch and key
                // devices, flush with the bottom corners. Each pressed flag swaps in that button's
                // pressed image.
                if (gameLevel.leftPressed) {
                    g.drawImage(gameLevel.leftButtonPressed.image, 0, gameLevel.host.screenHeight - gameLevel.leftButtonPressed.image.getHeight(), 0);
                }
                else {
                    g.drawImage(gameLevel.leftButton.image, 0, gameLevel.host.screenHeight - gameLevel.leftButton.image.getHeight(), 0);
                }
                if (gameLevel.rightPressed) {
                    g.drawImage(gameLevel.rightButtonPressed.image, gameLevel.host.screenWidth - gameLevel.rightButtonPressed.image.getWidth(), gameLevel.host.screenHeight - gameLevel.rightButtonPressed.image.getHeight(), 0);
                }
                else {
                    g.drawImage(gameLevel.rightButton.image, gameLevel.host.screenWidth - gameLevel.rightButton.image.getWidth(), gameLevel.host.screenHeight - gameLevel.rightButton.image.getHeight(), 0);
                }
                // mapSet and level are 1-based; a 0 in either would throw
                // ArrayIndexOutOfBoundsException here. A new best blast count is stored and saved
                // as soon as blasts exceeds it, during play as well as on winning.
                if (gameLevel.host.scoreStore.bestScores[gameLevel.mapSet - 1][gameLevel.level - 1] < gameLevel.scoreValue) {
                    gameLevel.host.scoreStore.bestScores[gameLevel.mapSet - 1][gameLevel.level - 1] = gameLevel.scoreValue;
                    gameLevel.host.scoreStore.save();
                }
                // Win panel. If this level is past levelReached for the room, it is recorded and
                // saved first.
                if (GameLevel.state == 10) {
                    if (gameLevel.host.scoreStore.levelReached[gameLevel.mapSet - 1] < gameLevel.level) {
                        gameLevel.host.scoreStore.levelReached[gameLevel.mapSet - 1] = gameLevel.level;
                        gameLevel.host.scoreStore.save();
                    }
                    // The layout fields written here are the ones pointerPressed, pointerDragged
                    // and pointerReleased test, so the buttons respond only after one paint in
                    // this state. With cellHeight 20, cellWidth 20 and a 60 px button: menu is at
                    // 50, next at 50 + 60 + 4 = 114, and reset at 50 + 120 + 6 = 176.
                    gameLevel.menuButtonX = gameLevel.cellHeight * 5 / 2;
                    // The title sits 13 px below the top of the centred result panel. The button
                    // row lies below the title, two HUD-panel heights further down, plus 15 px.
                    gameLevel.panelTitleY = (gameLevel.host.screenHeight - gameLevel.resultPanel.image.getHeight()) / 2 + 13;
                    gameLevel.buttonsY = gameLevel.panelTitleY + gameLevel.winTitle.image.getHeight() + (gameLevel.hudPanel.image.getHeight() << 1) + 15;
                    gameLevel.nextButtonX = gameLevel.menuButtonX + gameLevel.button.image.getWidth() + gameLevel.cellWidth / 5;
                    gameLevel.resetButtonX = gameLevel.menuButtonX + 2 * gameLevel.button.image.getWidth() + gameLevel.cellHeight / 3;
                    gameLevel.labelX = gameLevel.menuButtonX + gameLevel.cellWidth;
                    g.drawImage(gameLevel.hudPanel.image, gameLevel.resultPanel.image.getWidth() / 2 + 40, gameLevel.panelTitleY + gameLevel.winTitle.image.getHeight() + gameLevel.cellHeight / 4, 0);
                    g.drawImage(gameLevel.hudPanel.image, gameLevel.resultPanel.image.getWidth() / 2 + 40, gameLevel.panelTitleY + gameLevel.winTitle.image.getHeight() + gameLevel.hudPanel.image.getHeight() + gameLevel.cellHeight / 4, 0);
                    TextDrawer.drawString(g, "" + gameLevel.host.scoreStore.bestScores[gameLevel.mapSet - 1][gameLevel.level - 1], gameLevel.resultPanel.image.getWidth() / 2 + 80, gameLevel.panelTitleY + gameLevel.winTitle.image.getHeight() + gameLevel.cellHeight / 2, 0, 12, 3);
                    TextDrawer.drawString(g, "" + gameLevel.scoreValue, gameLevel.resultPanel.image.getWidth() / 2 + 80, gameLevel.panelTitleY + gameLevel.winTitle.image.getHeight() + gameLevel.hudPanel.image.getHeight() + gameLevel.cellHeight / 2, 0, 12, 3);
                    // The panel is centred on the screen, and the win title is centred
                    // horizontally over it at panelTitleY.
                    g.drawImage(gameLevel.resultPanel.image, (gameLevel.host.screenWidth - gameLevel.resultPanel.image.getWidth()) / 2, (gameLevel.host.screenHeight - gameLevel.resultPanel.image.getHeight()) / 2, 0);
                    g.drawImage(gameLevel.winTitle.image, (gameLevel.host.screenWidth - gameLevel.winTitle.image.getWidth()) / 2, gameLevel.panelTitleY, 0);
                    // The labels start one cell width right of the menu button, on the same rows
                    // as the score boxes: one for the best score and one a HUD-panel height lower
                    // for the current blasts.
                    TextDrawer.drawString(g, "Best Score :", gameLevel.labelX, gameLevel.panelTitleY + gameLevel.winTitle.image.getHeight() + gameLevel.cellHeight / 2, 0, 12, 5);
                    TextDrawer.drawString(g, "Score :", gameLevel.labelX, gameLevel.panelTitleY + gameLevel.winTitle.image.getHeight() + gameLevel.hudPanel.image.getHeight() + gameLevel.cellHeight / 2, 0, 12, 5);
                    g.drawImage(gameLevel.hudPanel.image, gameLevel.resultPanel.image.getWidth() / 2, gameLevel.panelTitleY + gameLevel.winTitle.image.getHeight() + gameLevel.cellHeight / 4, 0);
                    g.drawImage(gameLevel.hudPanel.image, gameLevel.resultPanel.image.getWidth() / 2, gameLevel.panelTitleY + gameLevel.winTitle.image.getHeight() + gameLevel.hudPanel.image.getHeight() + gameLevel.cellHeight / 4, 0);
                    TextDrawer.drawString(g, "" + gameLevel.host.scoreStore.bestScores[gameLevel.mapSet - 1][gameLevel.level - 1], gameLevel.resultPanel.image.getWidth() / 2 + 30, gameLevel.panelTitleY + gameLevel.winTitle.image.getHeight() + gameLevel.cellHeight / 2, 0, 12, 3);
                    TextDrawer.drawString(g, "" + gameLevel.scoreValue, gameLevel.resultPanel.image.getWidth() / 2 + 30, gameLevel.panelTitleY + gameLevel.winTitle.image.getHeight() + gameLevel.hudPanel.image.getHeight() + gameLevel.cellHeight / 2, 0, 12, 3);
                    // Three buttons sit in a row. menuSelection 1, 2 or 3 lays the highlight over
                    // menu, next or reset; any other value shows no highlight.
                    g.drawImage(gameLevel.button.image, gameLevel.menuButtonX, gameLevel.buttonsY, 0);
                    g.drawImage(gameLevel.button.image, gameLevel.nextButtonX, gameLevel.buttonsY, 0);
                    g.drawImage(gameLevel.button.image, gameLevel.resetButtonX, gameLevel.buttonsY, 0);
                    switch (gameLevel.menuSelection) {
                        case 1: {
                            g.drawImage(gameLevel.buttonHighlight.image, gameLevel.menuButtonX, gameLevel.buttonsY, 0);
                            break;
                        }
                        case 2: {
                            g.drawImage(gameLevel.buttonHighlight.image, gameLevel.nextButtonX, gameLevel.buttonsY, 0);
                            break;
                        }
                        case 3: {
                            g.drawImage(gameLevel.buttonHighlight.image, gameLevel.resetButtonX, gameLevel.buttonsY, 0);
                            break;
                        }
                    }
                    // Captions are inset by fixed amounts (17, 18 and 16 px in, 10 px down) to sit
                    // inside the button image.
                    TextDrawer.drawString(g, "Menu", gameLevel.menuButtonX + 17, gameLevel.buttonsY + 10, 0, 12, 5);
                    TextDrawer.drawString(g, "Next", gameLevel.nextButtonX + 18, gameLevel.buttonsY + 10, 0, 12, 5);
                    TextDrawer.drawString(g, "Reset", gameLevel.resetButtonX + 16, gameLevel.buttonsY + 10, 0, 12, 5);
                }
                else if (GameLevel.state == 11) {
                    // Lose panel with two buttons, so menuSelection 3 shows no highlight. With a
                    // result panel 200 wide, a 60 px button and cellWidth 20: menu is at 100 - 60
                    // - 20 + 60 = 80, and the second button at 80 + 60 + 20 = 160.
                    gameLevel.menuButtonX = (gameLevel.resultPanel.image.getWidth() / 2 - gameLevel.button.image.getWidth() - 20 + 3 * gameLevel.cellWidth);
                    gameLevel.panelTitleY = ((gameLevel.host.screenHeight - gameLevel.resultPanel.image.getHeight()) / 2 + 25);
                    gameLevel.buttonsY = (gameLevel.panelTitleY + gameLevel.loseTitle.image.getHeight() + (gameLevel.hudPanel.image.getHeight() << 1) + 15);
                    gameLevel.nextButtonX = (gameLevel.menuButtonX + gameLevel.button.image.getWidth() + 20);
                    // Same label column as on the win panel: cellHeight * 5 / 2 + cellWidth,
                    // computed directly because menuButtonX differs here.
                    gameLevel.labelX = (gameLevel.cellHeight * 5 / 2 + gameLevel.cellWidth);
                    g.drawImage(gameLevel.resultPanel.image, (gameLevel.host.screenWidth - gameLevel.resultPanel.image.getWidth()) / 2, (gameLevel.host.screenHeight - gameLevel.resultPanel.image.getHeight()) / 2, 0);
                    g.drawImage(gameLevel.loseTitle.image, (gameLevel.host.screenWidth - gameLevel.loseTitle.image.getWidth()) / 2, gameLevel.panelTitleY, 0);
                    g.drawImage(gameLevel.hudPanel.image, gameLevel.resultPanel.image.getWidth() / 2 + 40, gameLevel.panelTitleY + gameLevel.loseTitle.image.getHeight() + gameLevel.cellHeight / 4, 0);
                    g.drawImage(gameLevel.hudPanel.image, gameLevel.resultPanel.image.getWidth() / 2 + 40, gameLevel.panelTitleY + gameLevel.loseTitle.image.getHeight() + gameLevel.hudPanel.image.getHeight() + gameLevel.cellHeight / 4, 0);
                    TextDrawer.drawString(g, "" + gameLevel.host.scoreStore.bestScores[gameLevel.mapSet - 1][gameLevel.level - 1], gameLevel.resultPanel.image.getWidth() / 2 + 80, gameLevel.panelTitleY + gameLevel.loseTitle.image.getHeight() + gameLevel.cellHeight / 2, 0, 12, 3);
                    TextDrawer.drawString(g, "" + gameLevel.scoreValue, gameLevel.resultPanel.image.getWidth() / 2 + 80, gameLevel.panelTitleY + gameLevel.loseTitle.image.getHeight() + gameLevel.hudPanel.image.getHeight() + gameLevel.cellHeight / 2, 0, 12, 3);
                    TextDrawer.drawString(g, "Best Score :", gameLevel.labelX, gameLevel.panelTitleY + gameLevel.loseTitle.image.getHeight() + gameLevel.cellHeight / 2, 0, 12, 5);
                    TextDrawer.drawString(g, "Score :", gameLevel.labelX, gameLevel.panelTitleY + gameLevel.loseTitle.image.getHeight() + gameLevel.hudPanel.image.getHeight() + gameLevel.cellHeight / 2, 0, 12, 5);
                    g.drawImage(gameLevel.button.image, gameLevel.menuButtonX, gameLevel.buttonsY, 0);
                    g.drawImage(gameLevel.button.image, gameLevel.nextButtonX, gameLevel.buttonsY, 0);
                    switch (gameLevel.menuSelection) {
                        case 1: {
                            g.drawImage(gameLevel.buttonHighlight.image, gameLevel.menuButtonX, gameLevel.buttonsY, 0);
                            break;
                        }
                        case 2: {
                            g.drawImage(gameLevel.buttonHighlight.image, gameLevel.nextButtonX, gameLevel.buttonsY, 0);
                            break;
                        }
                    }
                    TextDrawer.drawString(g, "Menu", gameLevel.menuButtonX + 17, gameLevel.buttonsY + 10, 0, 12, 5);
                    // The second button shares nextButtonX with the win panel's next button but is
                    // captioned Reset.
                    TextDrawer.drawString(g, "Reset", gameLevel.nextButtonX + 16, gameLevel.buttonsY + 10, 0, 12, 5);
                }
                // Leaves white as the current colour when the shooting screen finishes drawing.
                g.setColor(255, 255, 255);
                break;
            }
            case Shooting_Baloon.STATE_GAME_MODE: {
                this.midlet.menuScreen.draw(g);
                break;
            }
            default: {
                // Any other screenState fills the screen with the current colour and then sets white.
                g.fillRect(0, 0, this.midlet.screenWidth, this.midlet.screenHeight);
                g.setColor(255, 255, 255);
                break;
            }
        }
    }
    
    /**
     * Ignored. Repeats of a held key come from run, which reads keyHeld and heldKey.
     */
    public final void keyRepeated(final int key) {
    }
    
    /**
     * Raw key codes, not passed through the KeyMapper, go to the active screen. Most screens only
     * set pressed-look flags here and act on the release, which keyReleased routes to each
     * screen's handler.
     */
    public final void keyPressed(int key) {
        switch (GameCanvas.screenState) {
            case Shooting_Baloon.STATE_ABOUT_US: {
                this.midlet.mainMenu.helpScreen.onKeyAction(key);
                break;
            }
            case Shooting_Baloon.STATE_HELP: {
                this.midlet.mainMenu.helpScreen.onKeyAction(key);
                break;
            }
            case Shooting_Baloon.STATE_LOGO_Welcome: {
                this.midlet.welcomeScreen.handleKeyPress(key);
                break;
            }
            case Shooting_Baloon.STATE_MENU: {
                final MainMenu mainMenu = this.midlet.mainMenu;
                // -7 gives the back button its pressed look, and -6 or -5 give the select button
                // its pressed look. The actual action happens on release.
                switch (key) {
                    case -7: {
                        mainMenu.backPressed = true;
                        break;
                    }
                    case -6: {
                        mainMenu.selectPressed = true;
                        break;
                    }
                    case -5: {
                        mainMenu.selectPressed = true;
                        break;
                    }
                }
                break;
            }
            case Shooting_Baloon.STATE_LEVELS: {
                final GridScreen gridScreen = this.midlet.gridScreen;
                // Only -7, -6 and -5 reach gridScreen.handleCommand on press; every other key is
                // handled on release.
                switch (key) {
                    case -7: {
                        gridScreen.handleCommand(key);
                        gridScreen.handleCommand(key);
                        break;
                    }
                    case -6: {
                        gridScreen.handleCommand(key);
                        break;
                    }
                    case -5: {
                        gridScreen.handleCommand(key);
                        break;
                    }
                }
                break;
            }
            case Shooting_Baloon.STATE_GAME: {
                final GameLevel gameLevel = this.midlet.gameLevel;
                // Presses only count while GameLevel.state is 12; on the result panels they do nothing
                // here.
                if (GameLevel.state == 12) {
                    switch (key) {
                        case -7: {
                            gameLevel.rightPressed = true;
                            break;
                        }
                        case -6:
                        case 53: {
                            gameLevel.leftPressed = true;
                            break;
                        }
                        // Each of these four pairs of codes is stored in heldKey with keyHeld set.
                        // run then turns or powers the shot once per tick while the key stays
                        // down.
                        case -4:
                        case 54: {
                            gameLevel.heldKey = key;
                            gameLevel.keyHeld = true;
                            break;
                        }
                        case -3:
                        case 52: {
                            gameLevel.heldKey = key;
                            gameLevel.keyHeld = true;
                            break;
                        }
                        case -2:
                        case 56: {
                            gameLevel.heldKey = key;
                            gameLevel.keyHeld = true;
                            break;
                        }
                        case -1:
                        case 50: {
                            gameLevel.heldKey = key;
                            gameLevel.keyHeld = true;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                break;
            }
            case Shooting_Baloon.STATE_GAME_MODE: {
                final MenuScreen menuScreen = this.midlet.menuScreen;
                switch (key) {
                    case -7: {
                        menuScreen.backPressed = true;
                        break;
                    }
                    case -6:
                    case -5: {
                        menuScreen.selectPressed = true;
                        break;
                    }
                    case 56:
                    case -2: {
                        // The options selection wraps over four entries, 0 to 3: next from 3 goes
                        // to 0, and previous from 0 goes to 3.
                        if (menuScreen.selectedIndex >= 3) {
                            menuScreen.selectedIndex = 0;
                            break;
                        }
                        ++menuScreen.selectedIndex;
                        break;
                    }
                    case 50:
                    case -1: {
                        if (menuScreen.selectedIndex <= 0) {
                            menuScreen.selectedIndex = 3;
                            break;
                        }
                        --menuScreen.selectedIndex;
                        break;
                    }
                }
                break;
            }
        }
        // After the per-screen handling, -7 and -6 are also passed to fireGameAction, whatever the
        // screen.
        switch (key) {
            case -7: {
                this.fireGameAction(key);
                break;
            }
            case -6: {
                this.fireGameAction(key);
                break;
            }
        }
    }
    
    /**
     * Maps the code through this canvas's KeyMapper when one exists, then passes it to
     * getGameAction. MIDP's getGameAction throws IllegalArgumentException for a code that is not a
     * valid key.
     */
    private void fireGameAction(final int key) {
        int mapped = key;
        final KeyMapper mapper;
        if ((mapper = KeyMapper.forCanvas(this)) != null) {
            mapped = mapper.map(key);
        }
        this.getGameAction(mapped);
    }
    
    /**
     * Unlike keyPressed, this translates the code through the KeyMapper first, so screen handlers
     * see mapped codes on release. Release is where most screens act: menu, shooting and options
     * get onKeyAction, handleKeyCode and handleCommand, and the level screen gets handleKey with
     * 2001 and the key.
     */
    public final void keyReleased(int key) {
        final KeyMapper mapper;
        if ((mapper = KeyMapper.forCanvas(this)) != null) {
            key = mapper.map(key);
        }
        switch (GameCanvas.screenState) {
            case Shooting_Baloon.STATE_ABOUT_US: {
                this.midlet.mainMenu.helpScreen.scrollKey(key);
                break;
            }
            case Shooting_Baloon.STATE_HELP: {
                this.midlet.mainMenu.helpScreen.scrollKey(key);
                break;
            }
            case Shooting_Baloon.STATE_LOGO_Welcome: {
                this.midlet.welcomeScreen.handleKeyRelease(key);
                break;
            }
            case Shooting_Baloon.STATE_MENU: {
                this.midlet.mainMenu.onKeyAction(key);
                break;
            }
            case Shooting_Baloon.STATE_LEVELS: {
                this.midlet.gridScreen.handleKey(2001, key);
                break;
            }
            case Shooting_Baloon.STATE_GAME: {
                this.midlet.gameLevel.handleKeyCode(key);
                break;
            }
            case Shooting_Baloon.STATE_GAME_MODE: {
                this.midlet.menuScreen.handleCommand(key);
                break;
            }
            default: {
                break;
            }
        }
    }
    
    /**
     * The game loop on gameThread. On each tick while running, it updates the active screen, asks
     * for its sound, repaints, and waits up to 50 ms on this monitor. While not running, it waits
     * with no timeout until showNotify notifies. Exceptions from waiting are swallowed, so the
     * loop ends only when gameThread stops naming the current thread.
     */
    public final void run() {
        final Thread currentThread = Thread.currentThread();
        // paused is read only here, so it matters only at thread start; showNotify clears it
        // before starting the thread.
        if (!this.paused) {
            while (currentThread == this.gameThread) {
                if (this.running) {
                    switch (GameCanvas.screenState) {
                        case Shooting_Baloon.STATE_LOGO_Welcome: {
                            this.midlet.welcomeScreen.playMenuMusic();
                            break;
                        }
                        case Shooting_Baloon.STATE_MENU: {
                            final MainMenu mainMenu = this.midlet.mainMenu;
                            // sound_play(1) is requested on every tick while the menu shows and
                            // muted is not set. The level screen below requests the same sound
                            // without checking muted.
                            if (!mainMenu.muted) {
                                mainMenu.game.sound_play(1);
                                break;
                            }
                            break;
                        }
                        case Shooting_Baloon.STATE_LEVELS: {
                            this.midlet.gridScreen.game.sound_play(1);
                            break;
                        }
                        case Shooting_Baloon.STATE_GAME: {
                            final GameLevel gameLevel = this.midlet.gameLevel;
                            // update moves the game first, then the sound for the state is
                            // requested: 3 in state 10, 4 in state 11 and 2 in state 12.
                            gameLevel.updateGame();
                            switch (GameLevel.state) {
                                case 10: {
                                    gameLevel.host.sound_play(3);
                                    break;
                                }
                                case 11: {
                                    gameLevel.host.sound_play(4);
                                    break;
                                }
                                case 12: {
                                    gameLevel.host.sound_play(2);
                                    break;
                                }
                            }
                            // Held-key repeat applies only during play (state 12) and only while a
                            // key is recorded as held.
                            if (!gameLevel.keyHeld || GameLevel.state != 12) {
                                break;
                            }
                            // repeatCounter counts ticks. While counter / 10 is below 5, meaning
                            // counts 0 to 49, each tick applies one step. At 50 the counter resets
                            // to 0 and is then bumped to 1, so one tick in every 51 makes no step.
                            // At 50 ms per wait, that is at most about 20 steps a second.
                            if (gameLevel.repeatCounter / 10 < 5) {
                                switch (gameLevel.heldKey) {
                                    default: {
                                        break;
                                    }
                                    case -4:
                                    case 54: {
                                        if (GameLevel.state != 12) {
                                            break;
                                        }
                                        // One pair of codes cycles shooterFrame forward (0, 1, 2,
                                        // 3, then 0) and lowers aimAngle by one degree. The next
                                        // pair cycles it backward and raises the angle.
                                        // currentBall.angle is kept equal to aimAngle.
                                        if (gameLevel.shooterFrame < 3) {
                                            gameLevel.shooterFrame = gameLevel.shooterFrame + 1;
                                        }
                                        else {
                                            gameLevel.shooterFrame = 0;
                                        }
                                        gameLevel.currentBall.angle = --gameLevel.aimAngle;
                                        break;
                                    }
                                    case -3:
                                    case 52: {
                                        if (GameLevel.state != 12) {
                                            break;
                                        }
                                        if (gameLevel.shooterFrame > 0) {
                                            gameLevel.shooterFrame = gameLevel.shooterFrame - 1;
                                        }
                                        else {
                                            gameLevel.shooterFrame = 3;
                                        }
                                        gameLevel.currentBall.angle = ++gameLevel.aimAngle;
                                        break;
                                    }
                                    case -2:
                                    case 56: {
                                        if (GameLevel.state != 12) {
                                            break;
                                        }
                                        // Lowers speed and power by one per tick while speed stays
                                        // above minPower. Once speed is at or below it, speed is
                                        // set to minPower and power is left as it is.
                                        if (gameLevel.currentBall.power > gameLevel.minPower) {
                                            gameLevel.currentBall.power -= 1.0f;
                                            --gameLevel.power;
                                            gameLevel.currentBall.angle = gameLevel.aimAngle;
                                            break;
                                        }
                                        gameLevel.currentBall.power = gameLevel.minPower;
                                        break;
                                    }
                                    case -1:
                                    case 50: {
                                        if (GameLevel.state != 12) {
                                            break;
                                        }
                                        // Raises power and speed by one per tick while speed is
                                        // below maxPower. Once speed reaches it, speed is set to
                                        // maxPower.
                                        if (gameLevel.currentBall.power < gameLevel.maxPower) {
                                            ++gameLevel.power;
                                            gameLevel.currentBall.power += 1.0f;
                                            gameLevel.currentBall.angle = gameLevel.aimAngle;
                                            break;
                                        }
                                        gameLevel.currentBall.power = gameLevel.maxPower;
                                        break;
                                    }
                                }
                            }
                            else {
                                gameLevel.repeatCounter = 0;
                            }
                            ++gameLevel.repeatCounter;
                            break;
                        }
                        case Shooting_Baloon.STATE_GAME_MODE: {
                            this.midlet.menuScreen.playMenuMusic();
                            break;
                        }
                        case Shooting_Baloon.STATE_SOUND_ONOFF_: {
                            // Screen 510 only clears the midlet's busy flag on every tick.
                            this.midlet.busy = false;
                            break;
                        }
                    }
                    // repaint is asynchronous: paint runs later on the UI thread, so the screen
                    // reflects this tick's update whenever that paint happens.
                    this.repaint();
                    try {
                        synchronized (this) {
                            // wait, rather than sleep, lets showNotify's notify cut the pause
                            // short. wait requires holding the monitor, hence the synchronized
                            // block.
                            this.wait(50L);
                        }
                    }
                    catch (Exception ex) {}
                }
                else {
                    try {
                        synchronized (this) {
                            // showNotify may have set running since the check above; its
                            // notify would then find no one waiting.
                            if (!this.running) {
                                this.wait(0L);
                            }
                        }
                    }
                    catch (Exception ex2) {}
                }
            }
        }
    }
    
    /**
     * Called when the canvas becomes visible. It clears paused, enables the loop and starts the
     * thread the first time. It then notifies so that a loop parked in wait(0) resumes at once.
     */
    public final void showNotify() {
        if (this.paused) {
            this.paused = false;
        }
        this.running = true;
        // The thread is created once and kept across hide and show; later calls only wake it.
        if (this.gameThread == null) {
            (this.gameThread = new Thread(this)).start();
        }
        synchronized (this) {
            this.notify();
        }
    }
    
    /**
     * Stops ticks without ending the thread: run finishes its current tick and then waits with no
     * timeout. Sound is stopped through the midlet straight away.
     */
    public final void hideNotify() {
        this.paused = true;
        this.running = false;
        this.midlet.sound_stop();
    }
    
    /**
     * Follows the finger. It moves menu and result-button highlights, tracks level-grid swipes and
     * sets shot aim and power. Nothing opens or fires here; the release does that from the state
     * left behind.
     */
    public final void pointerDragged(final int x, final int y) {
        switch (GameCanvas.screenState) {
            case Shooting_Baloon.STATE_ABOUT_US: {
                this.midlet.mainMenu.helpScreen.onPointerDragged(x, y);
                break;
            }
            case Shooting_Baloon.STATE_HELP: {
                this.midlet.mainMenu.helpScreen.onPointerDragged(x, y);
                break;
            }
            case Shooting_Baloon.STATE_LOGO_Welcome: {
                this.midlet.welcomeScreen.handlePointerDragged(x, y);
                break;
            }
            case Shooting_Baloon.STATE_MENU: {
                final MainMenu mainMenu = this.midlet.mainMenu;
                if (mainMenu.currentScreen == Shooting_Baloon.STATE_MENU) {
                    // The rows are tested with growing upper bounds in order, so the first bound
                    // the finger falls under picks the row. With menuY 100 and itemSpacing 30, y
                    // 145 fails at or below 130 but passes at or below 160, giving item 1; y 130
                    // exactly gives item 0.
                    if (x >= mainMenu.menuBarX && x <= mainMenu.menuBarX + mainMenu.menuBar.image.getWidth() && y >= mainMenu.menuY && y <= mainMenu.menuY + 1 * mainMenu.itemSpacing) {
                        // Dragging onto a row other than the selected one sets selectionHandled,
                        // so the release will not open anything. The highlight still follows the
                        // finger.
                        if (mainMenu.selectedIndex != 0) {
                            mainMenu.selectionHandled = true;
                        }
                        if (mainMenu.selectionHandled) {
                            mainMenu.selectedIndex = 0;
                        }
                        System.out.println("play");
                    }
                    else if (x >= mainMenu.menuBarX && x <= mainMenu.menuBarX + mainMenu.menuBar.image.getWidth() && y >= mainMenu.menuY && y <= mainMenu.menuY + 2 * mainMenu.itemSpacing) {
                        if (mainMenu.selectedIndex != 1) {
                            mainMenu.selectionHandled = true;
                        }
                        if (mainMenu.selectionHandled) {
                            mainMenu.selectedIndex = 1;
                        }
                        System.out.println("about us");
                    }
                    else if (x >= mainMenu.menuBarX && x <= mainMenu.menuBarX + mainMenu.menuBar.image.getWidth() && y >= mainMenu.menuY && y <= mainMenu.menuY + 3 * mainMenu.itemSpacing) {
                        if (mainMenu.selectedIndex != 2) {
                            mainMenu.selectionHandled = true;
                        }
                        if (mainMenu.selectionHandled) {
                            mainMenu.selectedIndex = 2;
                        }
                        System.out.println("sound");
                    }
                    else if (x >= mainMenu.menuBarX && x <= mainMenu.menuBarX + mainMenu.menuBar.image.getWidth() && y >= mainMenu.menuY && y <= mainMenu.menuY + 4 * mainMenu.itemSpacing) {
                        if (mainMenu.selectedIndex != 3) {
                            mainMenu.selectionHandled = true;
                        }
                        if (mainMenu.selectionHandled) {
                            mainMenu.selectedIndex = 3;
                        }
                        System.out.println("help");
                    }
                    else {
                        // Off the rows, selectedIndex 100 moves the highlight far below them.
                        mainMenu.selectedIndex = 100;
                    }
                    // Dragging inside the exit area, which is the bottom-left corner widened by
                    // touchMargin, clears selectPressed.
                    if (x >= 0 && x <= mainMenu.selectImage.image.getWidth() + mainMenu.touchMargin && y >= mainMenu.game.screenHeight - mainMenu.selectImage.image.getHeight() - mainMenu.touchMargin && y <= mainMenu.game.screenHeight) {
                        mainMenu.selectPressed = false;
                    }
                    else if (x >= mainMenu.game.screenWidth - (mainMenu.backImage.image.getWidth() + mainMenu.touchMargin) && mainMenu.pressX <= mainMenu.game.screenWidth && mainMenu.pressY >= mainMenu.game.screenHeight - mainMenu.backImage.image.getHeight() - mainMenu.touchMargin && mainMenu.pressY <= mainMenu.game.screenHeight) {
                        mainMenu.backPressed = false;
                    }
                    break;
                }
                if (GameCanvas.screenState != Shooting_Baloon.STATE_HELP) {
                    if (x >= mainMenu.game.screenWidth - (mainMenu.backImage.image.getWidth() + mainMenu.touchMargin) && mainMenu.pressX <= mainMenu.game.screenWidth && mainMenu.pressY >= mainMenu.game.screenHeight - mainMenu.backImage.image.getHeight() - mainMenu.touchMargin && mainMenu.pressY <= mainMenu.game.screenHeight) {
                        mainMenu.backPressed = false;
                        break;
                    }
                    if (mainMenu.currentScreen == Shooting_Baloon.STATE_ABOUT_US) {
                        if (x >= mainMenu.game.screenWidth - (mainMenu.backImage.image.getWidth() + mainMenu.touchMargin) && mainMenu.pressX <= mainMenu.game.screenWidth && mainMenu.pressY >= mainMenu.game.screenHeight - mainMenu.backImage.image.getHeight() - mainMenu.touchMargin && mainMenu.pressY <= mainMenu.game.screenHeight) {
                            mainMenu.backPressed = false;
                            break;
                        }
                    }
                    else if (mainMenu.currentScreen == Shooting_Baloon.STATE_EXIT && x >= mainMenu.game.screenWidth - (mainMenu.backImage.image.getWidth() + mainMenu.touchMargin) && mainMenu.pressX <= mainMenu.game.screenWidth && mainMenu.pressY >= mainMenu.game.screenHeight - mainMenu.backImage.image.getHeight() - mainMenu.touchMargin && mainMenu.pressY <= mainMenu.game.screenHeight) {
                        mainMenu.backPressed = false;
                        break;
                    }
                    break;
                }
                break;
            }
            case Shooting_Baloon.STATE_LEVELS: {
                final GridScreen gridScreen = this.midlet.gridScreen;
                // Drags are tracked only at or below gridTop. dragX is the press x minus the
                // current x, so moving the finger left gives a positive value; pressing at 200 and
                // dragging to 150 gives 50. More than 10 px in either axis marks the gesture as a
                // drag, which stops the release from picking a level.
                if (y >= gridScreen.gridTop && y <= gridScreen.game.screenHeight) {
                    gridScreen.dragX = gridScreen.startX - x;
                    gridScreen.dragY = gridScreen.startY - y;
                    if (Math.abs(gridScreen.dragX) > 10 || Math.abs(gridScreen.dragY) > 10) {
                        gridScreen.dragging = true;
                        System.out.println(" dragged" + gridScreen.focusIndex + "  " + gridScreen.levelCount + "   " + gridScreen.dragX);
                    }
                    break;
                }
                break;
            }
            case Shooting_Baloon.STATE_GAME: {
                final GameLevel gameLevel = this.midlet.gameLevel;
                // On a result panel, dragging over a button moves the selection to it, and moving
                // off all buttons keeps the last selection. Edge pixels miss because the tests are
                // strict.
                switch (GameLevel.state) {
                    case 10: {
                        if (x > gameLevel.menuButtonX && x < gameLevel.menuButtonX + gameLevel.button.image.getWidth() && y > gameLevel.buttonsY && y < gameLevel.buttonsY + gameLevel.button.image.getHeight()) {
                            if (gameLevel.menuSelection != 1) {
                                gameLevel.menuSelection = 1;
                            }
                        }
                        else if (x > gameLevel.nextButtonX && x < gameLevel.nextButtonX + gameLevel.button.image.getWidth() && y > gameLevel.buttonsY && y < gameLevel.buttonsY + gameLevel.button.image.getHeight()) {
                            if (gameLevel.menuSelection != 2) {
                                gameLevel.menuSelection = 2;
                            }
                        }
                        else if (x > gameLevel.resetButtonX && x < gameLevel.resetButtonX + gameLevel.button.image.getWidth() && y > gameLevel.buttonsY && y < gameLevel.buttonsY + gameLevel.button.image.getHeight() && gameLevel.menuSelection != 3) {
                            gameLevel.menuSelection = 3;
                        }
                        break;
                    }
                    case 11: {
                        if (x > gameLevel.menuButtonX && x < gameLevel.menuButtonX + gameLevel.button.image.getWidth() && y > gameLevel.buttonsY && y < gameLevel.buttonsY + gameLevel.button.image.getHeight()) {
                            if (gameLevel.menuSelection != 1) {
                                gameLevel.menuSelection = 1;
                            }
                        }
                        else if (x > gameLevel.nextButtonX && x < gameLevel.nextButtonX + gameLevel.button.image.getWidth() && y > gameLevel.buttonsY && y < gameLevel.buttonsY + gameLevel.button.image.getHeight() && gameLevel.menuSelection != 2) {
                            gameLevel.menuSelection = 2;
                        }
                        break;
                    }
                    case 12: {
                        // Soft buttons count only while pressDistance exceeds dragVelocity.
                        // Dragging inside one clears its pressed look.
                        if (gameLevel.pressDistance > gameLevel.dragVelocity) {
                            if (x >= 0 && x <= gameLevel.leftButton.image.getWidth() + gameLevel.touchMargin && y >= gameLevel.host.screenHeight - gameLevel.leftButton.image.getHeight() - gameLevel.touchMargin && y <= gameLevel.host.screenHeight) {
                                gameLevel.leftPressed = false;
                            }
                            if (x >= gameLevel.host.screenWidth - (gameLevel.rightButton.image.getWidth() + gameLevel.touchMargin) && x <= gameLevel.host.screenWidth && y >= gameLevel.host.screenHeight - gameLevel.rightButton.image.getHeight() - gameLevel.touchMargin && y <= gameLevel.host.screenHeight) {
                                gameLevel.rightPressed = false;
                            }
                        }
                        if (x >= 0 && x <= gameLevel.host.screenWidth && y >= 0 && y <= gameLevel.host.screenHeight) {
                            // aimAngle follows the finger. dragDistance is the distance from the
                            // cannon to the finger. dragVelocity is the distance from the finger
                            // to the point pressDistance out from the cannon along the aim, with
                            // that point's y measured upward from launchY.
                            gameLevel.aimAngle = gameLevel.computeBallAngle(gameLevel.launchX, gameLevel.launchY, x, y);
                            gameLevel.currentBall.angle = gameLevel.computeBallAngle(gameLevel.launchX, gameLevel.launchY, x, y);
                            gameLevel.dragDistance = GameLevel.distance(gameLevel.launchX, gameLevel.launchY, x, y);
                            gameLevel.dragVelocity = GameLevel.distance(gameLevel.launchX + (int)(gameLevel.pressDistance * Math.cos(Math.toRadians(gameLevel.currentBall.angle))), gameLevel.host.gameCanvas.getHeight() - (gameLevel.host.gameCanvas.getHeight() - gameLevel.launchY + (int)(gameLevel.pressDistance * Math.sin(Math.toRadians(gameLevel.currentBall.angle)))), x, y);
                            // Power is set only once the finger is at least as far from the cannon
                            // as the press was. Speed and power become dragVelocity / 2, clamped
                            // to minPower and maxPower. For example, with a press 40 px out and a
                            // drag to 101 px along the aim line, dragVelocity is about 61, so
                            // speed is 30, or 25 if maxPower is 25.
                            if (gameLevel.pressDistance <= gameLevel.dragDistance) {
                                gameLevel.currentBall.power = gameLevel.dragVelocity / 2;
                                gameLevel.power = gameLevel.dragVelocity / 2;
                                if (gameLevel.currentBall.power < gameLevel.minPower) {
                                    gameLevel.currentBall.power = gameLevel.minPower;
                                    gameLevel.power = (int)gameLevel.minPower;
                                }
                                else if (gameLevel.currentBall.power > gameLevel.maxPower) {
                                    gameLevel.currentBall.power = gameLevel.maxPower;
                                    gameLevel.power = (int)gameLevel.maxPower;
                                }
                            }
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            case Shooting_Baloon.STATE_GAME_MODE: {
                this.midlet.menuScreen.pointerDragged(x, y);
                break;
            }
        }
    }
    
    /**
     * Stores the press, then lets the active screen select whatever lies under it. The matching
     * release decides whether anything happens.
     */
    public final void pointerPressed(final int pressX, final int pressY) {
        this.pressX = pressX;
        this.pressY = pressY;
        switch (GameCanvas.screenState) {
            case Shooting_Baloon.STATE_ABOUT_US: {
                this.midlet.mainMenu.helpScreen.onPointerPressed(this.pressX, this.pressY);
                break;
            }
            case Shooting_Baloon.STATE_HELP: {
                this.midlet.mainMenu.helpScreen.onPointerPressed(this.pressX, this.pressY);
                break;
            }
            case Shooting_Baloon.STATE_LOGO_Welcome: {
                this.midlet.welcomeScreen.handlePointerPressed(this.pressX, this.pressY);
                break;
            }
            case Shooting_Baloon.STATE_MENU: {
                final MainMenu mainMenu = this.midlet.mainMenu;
                mainMenu.pressX = this.pressX;
                mainMenu.pressY = this.pressY;
                if (GameCanvas.screenState == Shooting_Baloon.STATE_MENU) {
                    // Uses the same ordered row bands as pointerDragged. Pressing a row selects it
                    // and clears selectionHandled, arming the release to open that item.
                    if (mainMenu.pressX >= mainMenu.menuBarX && mainMenu.pressX <= mainMenu.menuBarX + mainMenu.menuBar.image.getWidth() && mainMenu.pressY >= mainMenu.menuY && mainMenu.pressY <= mainMenu.menuY + 1 * mainMenu.itemSpacing) {
                        mainMenu.selectedIndex = 0;
                        mainMenu.selectionHandled = false;
                        System.out.println("play");
                    }
                    else if (mainMenu.pressX >= mainMenu.menuBarX && mainMenu.pressX <= mainMenu.menuBarX + mainMenu.menuBar.image.getWidth() && mainMenu.pressY >= mainMenu.menuY && mainMenu.pressY <= mainMenu.menuY + 2 * mainMenu.itemSpacing) {
                        mainMenu.selectedIndex = 1;
                        mainMenu.selectionHandled = false;
                        System.out.println("about us");
                    }
                    else if (mainMenu.pressX >= mainMenu.menuBarX && mainMenu.pressX <= mainMenu.menuBarX + mainMenu.menuBar.image.getWidth() && mainMenu.pressY >= mainMenu.menuY && mainMenu.pressY <= mainMenu.menuY + 3 * mainMenu.itemSpacing) {
                        mainMenu.selectedIndex = 2;
                        mainMenu.selectionHandled = false;
                    }
                    else if (mainMenu.pressX >= mainMenu.menuBarX && mainMenu.pressX <= mainMenu.menuBarX + mainMenu.menuBar.image.getWidth() && mainMenu.pressY >= mainMenu.menuY && mainMenu.pressY <= mainMenu.menuY + 4 * mainMenu.itemSpacing) {
                        mainMenu.selectedIndex = 3;
                        mainMenu.selectionHandled = false;
                        System.out.println("help");
                    }
                    // The exit area is the bottom-left corner enlarged by touchMargin on its inner
                    // sides; the back area mirrors it at the bottom right.
                    if (mainMenu.pressX >= 0 && mainMenu.pressX <= mainMenu.selectImage.image.getWidth() + mainMenu.touchMargin && mainMenu.pressY >= mainMenu.game.screenHeight - mainMenu.selectImage.image.getHeight() - mainMenu.touchMargin && mainMenu.pressY <= mainMenu.game.screenHeight) {
                        mainMenu.selectPressed = true;
                        System.out.println("point of startX " + mainMenu.pressX);
                        System.out.println("j--------pressed touched----------");
                    }
                    else if (mainMenu.pressX >= mainMenu.game.screenWidth - (mainMenu.backImage.image.getWidth() + mainMenu.touchMargin) && mainMenu.pressX <= mainMenu.game.screenWidth && mainMenu.pressY >= mainMenu.game.screenHeight - mainMenu.backImage.image.getHeight() - mainMenu.touchMargin && mainMenu.pressY <= mainMenu.game.screenHeight) {
                        mainMenu.backPressed = true;
                    }
                }
                else if (GameCanvas.screenState == Shooting_Baloon.STATE_EXIT) {
                    if (mainMenu.pressX >= mainMenu.game.screenWidth - (mainMenu.backImage.image.getWidth() + mainMenu.touchMargin) && mainMenu.pressX <= mainMenu.game.screenWidth && mainMenu.pressY >= mainMenu.game.screenHeight - mainMenu.backImage.image.getHeight() - mainMenu.touchMargin && mainMenu.pressY <= mainMenu.game.screenHeight) {
                        mainMenu.backPressed = true;
                    }
                    System.out.println("point of startX-------------   " + mainMenu.pressX);
                    System.out.println("point of startY----------------   " + mainMenu.pressY);
                }
                if (GameCanvas.screenState == Shooting_Baloon.STATE_ABOUT_US) {
                    if (mainMenu.pressX >= mainMenu.game.screenWidth - (mainMenu.backImage.image.getWidth() + mainMenu.touchMargin) && mainMenu.pressX <= mainMenu.game.screenWidth && mainMenu.pressY >= mainMenu.game.screenHeight - mainMenu.backImage.image.getHeight() - mainMenu.touchMargin && mainMenu.pressY <= mainMenu.game.screenHeight) {
                        mainMenu.backPressed = true;
                        break;
                    }
                    break;
                }
                else {
                    if (GameCanvas.screenState == Shooting_Baloon.STATE_HELP && mainMenu.pressX >= mainMenu.game.screenWidth - (mainMenu.backImage.image.getWidth() + mainMenu.touchMargin) && mainMenu.pressX <= mainMenu.game.screenWidth && mainMenu.pressY >= mainMenu.game.screenHeight - mainMenu.backImage.image.getHeight() - mainMenu.touchMargin && mainMenu.pressY <= mainMenu.game.screenHeight) {
                        mainMenu.backPressed = true;
                        break;
                    }
                    break;
                }
            }
            case Shooting_Baloon.STATE_LEVELS: {
                final GridScreen gridScreen = this.midlet.gridScreen;
                final int y = this.pressY;
                final int x = this.pressX;
                // A press in the back area goes straight to handleKey(-7), before any grid
                // handling.
                if (x >= gridScreen.game.screenWidth - (gridScreen.backImage.image.getWidth() + gridScreen.touchMargin) && x <= gridScreen.game.screenWidth && y >= gridScreen.game.screenHeight - gridScreen.backImage.image.getHeight() - gridScreen.touchMargin && y <= gridScreen.game.screenHeight) {
                    System.out.println("grid  press  isBackClick ");
                    gridScreen.handleCommand(-7);
                }
                // Kept so that pointerDragged can compute dragX and dragY from the press.
                gridScreen.startX = x;
                gridScreen.startY = y;
                // Maps the press to a grid cell. For example, take gridTop 60, cellGap 4, cells 40
                // by 40 and 5 columns, with a press at (120, 150). Then row = 90 / 44 = 2 and
                // column = (120 - 13) / 44 = 2, so focusIndex = firstIndex + 12. For x below 13 the
                // numerator is negative, and Java's truncation toward zero still gives column 0.
                if (y >= gridScreen.gridTop && y <= gridScreen.gridTop + (gridScreen.cellHeight * gridScreen.rowsPerPage + gridScreen.cellGap * (gridScreen.rowsPerPage - 1)) + 16) {
                    gridScreen.row = (y - gridScreen.gridTop) / (gridScreen.cellGap + gridScreen.cellHeight);
                    gridScreen.column = (x - 9 - gridScreen.cellGap) / (gridScreen.cellWidth + gridScreen.cellGap);
                    gridScreen.focusIndex = gridScreen.firstIndex + gridScreen.column + gridScreen.row * gridScreen.colsPerRow;
                    // Cells past the last level clamp the focus to levelCount - 1.
                    if (gridScreen.focusIndex >= gridScreen.levelCount) {
                        gridScreen.focusIndex = gridScreen.levelCount - 1;
                    }
                    System.out.println("grid  press  if " + gridScreen.startX);
                }
                System.out.println("grid  focus_id-------------------- " + gridScreen.focusIndex + "  " + gridScreen.startX);
                break;
            }
            case Shooting_Baloon.STATE_GAME: {
                final GameLevel gameLevel = this.midlet.gameLevel;
                final int y = this.pressY;
                final int x = this.pressX;
                // pressX and pressY stay fixed for the whole gesture, while touchX and touchY are
                // overwritten again on release.
                gameLevel.pressX = x;
                gameLevel.pressY = y;
                gameLevel.touchX = x;
                gameLevel.touchY = y;
                switch (GameLevel.state) {
                    case 10: {
                        // The press selects the result button under it; the release later
                        // activates the selection.
                        if (gameLevel.touchX > gameLevel.menuButtonX && gameLevel.touchX < gameLevel.menuButtonX + gameLevel.button.image.getWidth() && gameLevel.touchY > gameLevel.buttonsY && gameLevel.touchY < gameLevel.buttonsY + gameLevel.button.image.getHeight()) {
                            gameLevel.menuSelection = 1;
                            break;
                        }
                        if (gameLevel.touchX > gameLevel.nextButtonX && gameLevel.touchX < gameLevel.nextButtonX + gameLevel.button.image.getWidth() && gameLevel.touchY > gameLevel.buttonsY && gameLevel.touchY < gameLevel.buttonsY + gameLevel.button.image.getHeight()) {
                            gameLevel.menuSelection = 2;
                            break;
                        }
                        if (gameLevel.touchX > gameLevel.resetButtonX && gameLevel.touchX < gameLevel.resetButtonX + gameLevel.button.image.getWidth() && gameLevel.touchY > gameLevel.buttonsY && gameLevel.touchY < gameLevel.buttonsY + gameLevel.button.image.getHeight()) {
                            gameLevel.menuSelection = 3;
                            break;
                        }
                        break;
                    }
                    case 11: {
                        if (gameLevel.touchX > gameLevel.menuButtonX && gameLevel.touchX < gameLevel.menuButtonX + gameLevel.button.image.getWidth() && gameLevel.touchY > gameLevel.buttonsY && gameLevel.touchY < gameLevel.buttonsY + gameLevel.button.image.getHeight()) {
                            gameLevel.menuSelection = 1;
                            break;
                        }
                        if (gameLevel.touchX > gameLevel.nextButtonX && gameLevel.touchX < gameLevel.nextButtonX + gameLevel.button.image.getWidth() && gameLevel.touchY > gameLevel.buttonsY && gameLevel.touchY < gameLevel.buttonsY + gameLevel.button.image.getHeight()) {
                            gameLevel.menuSelection = 2;
                            break;
                        }
                        break;
                    }
                    case 12: {
                        // Soft buttons only get their pressed look while pressDistance exceeds
                        // dragVelocity. A press starts a new gesture, so the last drag's
                        // dragVelocity is cleared first.
                        gameLevel.dragVelocity = 0;
                        if (gameLevel.pressDistance > gameLevel.dragVelocity) {
                            if (gameLevel.touchX >= 0 && gameLevel.touchX <= gameLevel.leftButton.image.getWidth() + gameLevel.touchMargin && gameLevel.touchY >= gameLevel.host.screenHeight - gameLevel.leftButton.image.getHeight() - gameLevel.touchMargin && gameLevel.touchY <= gameLevel.host.screenHeight) {
                                gameLevel.leftPressed = true;
                            }
                            else if (gameLevel.touchX >= gameLevel.host.screenWidth - (gameLevel.rightButton.image.getWidth() + gameLevel.touchMargin) && gameLevel.touchX <= gameLevel.host.screenWidth && gameLevel.touchY >= gameLevel.host.screenHeight - gameLevel.rightButton.image.getHeight() - gameLevel.touchMargin && gameLevel.touchY <= gameLevel.host.screenHeight) {
                                gameLevel.rightPressed = true;
                            }
                        }
                        // Any press on screen aims at the finger and records pressDistance, the
                        // finger's distance from the cannon. pointerDragged measures power against
                        // this value, and pointerReleased compares against it to decide whether to
                        // fire.
                        if (x >= 0 && x <= gameLevel.host.screenWidth && y >= 0 && y <= gameLevel.host.screenHeight) {
                            gameLevel.aimAngle = gameLevel.computeBallAngle(gameLevel.launchX, gameLevel.launchY, x, y);
                            gameLevel.currentBall.angle = gameLevel.computeBallAngle(gameLevel.launchX, gameLevel.launchY, x, y);
                            gameLevel.pressDistance = GameLevel.distance(gameLevel.launchX, gameLevel.launchY, gameLevel.pressX, gameLevel.pressY);
                            System.out.println("pointer press 222222-------------- x =" + x + " y = " + y);
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            case Shooting_Baloon.STATE_GAME_MODE: {
                this.midlet.menuScreen.pointerPressed(this.pressX, this.pressY);
                break;
            }
        }
    }
    
    /**
     * Acts on the finished gesture: it opens menu items, turns level pages or starts a level,
     * activates result buttons and fires the shot.
     */
    public final void pointerReleased(final int pointerX, final int pointerY) {
        this.pointerX = pointerX;
        this.pointerY = pointerY;
        switch (GameCanvas.screenState) {
            case Shooting_Baloon.STATE_ABOUT_US: {
                this.midlet.mainMenu.helpScreen.onPointerReleased(this.pointerX, this.pointerY);
                break;
            }
            case Shooting_Baloon.STATE_HELP: {
                this.midlet.mainMenu.helpScreen.onPointerReleased(this.pointerX, this.pointerY);
                break;
            }
            case Shooting_Baloon.STATE_LOGO_Welcome: {
                this.midlet.welcomeScreen.handlePointerReleased(this.pointerX, this.pointerY);
                break;
            }
            case Shooting_Baloon.STATE_MENU: {
                final MainMenu mainMenu = this.midlet.mainMenu;
                mainMenu.releaseX = this.pointerX;
                mainMenu.releaseY = this.pointerY;
                if (GameCanvas.screenState == Shooting_Baloon.STATE_MENU) {
                    // Opens the item chosen at press time, but only if no drag cancelled it.
                    // runAction's exceptions are printed and dropped. selectionHandled is then set
                    // so a repeated release does nothing, and selectedIndex 100 moves the highlight
                    // off the rows.
                    if (mainMenu.releaseX >= mainMenu.menuBarX && mainMenu.releaseX <= mainMenu.menuBarX + mainMenu.menuBar.image.getWidth() && mainMenu.releaseY >= mainMenu.menuY && mainMenu.releaseY <= mainMenu.menuY + 1 * mainMenu.itemSpacing) {
                        if (!mainMenu.selectionHandled) {
                            try {
                                mainMenu.runAction(mainMenu.selectedIndex);
                            }
                            catch (Exception ex) {
                                System.out.println("play " + ex.getMessage());
                            }
                            mainMenu.selectionHandled = true;
                        }
                        System.out.println("play");
                        mainMenu.selectedIndex = 100;
                    }
                    else if (mainMenu.releaseX >= mainMenu.menuBarX && mainMenu.releaseX <= mainMenu.menuBarX + mainMenu.menuBar.image.getWidth() && mainMenu.releaseY >= mainMenu.menuY && mainMenu.releaseY <= mainMenu.menuY + 2 * mainMenu.itemSpacing) {
                        if (!mainMenu.selectionHandled) {
                            try {
                                mainMenu.runAction(mainMenu.selectedIndex);
                            }
                            catch (Exception ex2) {
                                System.out.println("about " + ex2.getMessage());
                            }
                            mainMenu.selectionHandled = true;
                        }
                        System.out.println("about us");
                        mainMenu.selectedIndex = 100;
                    }
                    else if (mainMenu.releaseX >= mainMenu.menuBarX && mainMenu.releaseX <= mainMenu.menuBarX + mainMenu.menuBar.image.getWidth() && mainMenu.releaseY >= mainMenu.menuY && mainMenu.releaseY <= mainMenu.menuY + 3 * mainMenu.itemSpacing) {
                        if (!mainMenu.selectionHandled) {
                            try {
                                mainMenu.runAction(mainMenu.selectedIndex);
                            }
                            catch (Exception ex3) {}
                            mainMenu.selectionHandled = true;
                        }
                        mainMenu.selectedIndex = 100;
                    }
                    else if (mainMenu.releaseX >= mainMenu.menuBarX && mainMenu.releaseX <= mainMenu.menuBarX + mainMenu.menuBar.image.getWidth() && mainMenu.releaseY >= mainMenu.menuY && mainMenu.releaseY <= mainMenu.menuY + 4 * mainMenu.itemSpacing) {
                        if (!mainMenu.selectionHandled) {
                            try {
                                mainMenu.runAction(mainMenu.selectedIndex);
                            }
                            catch (Exception ex4) {
                                System.out.println("help " + ex4.getMessage());
                            }
                            mainMenu.selectionHandled = true;
                        }
                        System.out.println("help");
                        mainMenu.selectedIndex = 100;
                    }
                    else if (mainMenu.releaseX >= mainMenu.game.screenWidth - (mainMenu.backImage.image.getWidth() + mainMenu.touchMargin) && mainMenu.releaseX <= mainMenu.game.screenWidth && mainMenu.releaseY >= mainMenu.game.screenHeight - mainMenu.backImage.image.getHeight() - mainMenu.touchMargin && mainMenu.releaseY <= mainMenu.game.screenHeight) {
                        mainMenu.backPressed = false;
                        mainMenu.onKeyAction(-7);
                    }
                    break;
                }
                if (GameCanvas.screenState == Shooting_Baloon.STATE_EXIT) {
                    if (mainMenu.releaseX >= 0 && mainMenu.releaseX <= mainMenu.selectImage.image.getWidth() + mainMenu.touchMargin && mainMenu.releaseY >= mainMenu.game.screenHeight - mainMenu.selectImage.image.getHeight() - mainMenu.touchMargin && mainMenu.releaseY <= mainMenu.game.screenHeight) {
                        mainMenu.selectPressed = false;
                        if (GameCanvas.screenState == Shooting_Baloon.STATE_EXIT) {
                            mainMenu.game.destroyApp(true);
                        }
                        else {
                            try {
                                mainMenu.runAction(mainMenu.selectedIndex);
                            }
                            catch (Exception ex5) {
                                System.out.println("Exit " + ex5.getMessage());
                            }
                        }
                    }
                    else if (mainMenu.releaseX >= mainMenu.game.screenWidth - (mainMenu.backImage.image.getWidth() + mainMenu.touchMargin) && mainMenu.pressX <= mainMenu.game.screenWidth && mainMenu.pressY >= mainMenu.game.screenHeight - mainMenu.backImage.image.getHeight() - mainMenu.touchMargin && mainMenu.pressY <= mainMenu.game.screenHeight) {
                        mainMenu.backPressed = false;
                        mainMenu.onKeyAction(-7);
                    }
                    System.out.println("point of startX " + mainMenu.pressX);
                    System.out.println("j--------pressed touched----------");
                }
                else {
                    if (mainMenu.releaseX >= mainMenu.game.screenWidth - (mainMenu.backImage.image.getWidth() + mainMenu.touchMargin) && mainMenu.releaseX <= mainMenu.game.screenWidth && mainMenu.releaseY >= mainMenu.game.screenHeight - mainMenu.backImage.image.getHeight() - mainMenu.touchMargin && mainMenu.releaseY <= mainMenu.game.screenHeight) {
                        System.out.println(" realeased  ");
                        mainMenu.backPressed = false;
                        if (GameCanvas.screenState == Shooting_Baloon.STATE_EXIT) {
                            System.out.println("=============if=================" + mainMenu.currentScreen);
                            GameCanvas.screenState = Shooting_Baloon.STATE_MENU;
                            break;
                        }
                        if (GameCanvas.screenState == Shooting_Baloon.STATE_HELP) {
                            System.out.println("========== else====================" + mainMenu.currentScreen);
                            mainMenu.helpShown = true;
                            System.out.println("========== else==============hhheeelllpp======" + mainMenu.helpShown);
                            GameCanvas.screenState = Shooting_Baloon.STATE_MENU;
                            break;
                        }
                        if (GameCanvas.screenState == Shooting_Baloon.STATE_ABOUT_US) {
                            System.out.println("========== else====================" + mainMenu.currentScreen);
                            GameCanvas.screenState = Shooting_Baloon.STATE_MENU;
                            break;
                        }
                        System.out.println("========== ====================" + mainMenu.helpShown);
                        if (!mainMenu.helpShown) {
                            System.out.println("==========else help====================" + mainMenu.currentScreen);
                        }
                        GameCanvas.screenState = Shooting_Baloon.STATE_EXIT;
                        mainMenu.onKeyAction(-7);
                    }
                    break;
                }
                break;
            }
            case Shooting_Baloon.STATE_LEVELS: {
                final GridScreen gridScreen = this.midlet.gridScreen;
                final int y = this.pointerY;
                final int x = this.pointerX;
                // A release in the back area leaves for screen 509. Without touch, room 1 to 4
                // preselects options entry 0 to 3. The options screen is then opened, screenState
                // switched and the level screen closed. The tap check below still runs afterwards.
                if (x >= gridScreen.game.screenWidth - (gridScreen.backImage.image.getWidth() + gridScreen.touchMargin) && x <= gridScreen.game.screenWidth && y >= gridScreen.game.screenHeight - gridScreen.backImage.image.getHeight() - gridScreen.touchMargin && y <= gridScreen.game.screenHeight) {
                    gridScreen.backPressed = false;
                    System.out.println(" room bAck " + gridScreen.roomId);
                    if (!gridScreen.game.pointerSupported) {
                        switch (gridScreen.roomId) {
                            case 1: {
                                gridScreen.game.menuScreen.selectedIndex = 0;
                                break;
                            }
                            case 2: {
                                gridScreen.game.menuScreen.selectedIndex = 1;
                                break;
                            }
                            case 3: {
                                gridScreen.game.menuScreen.selectedIndex = 2;
                                break;
                            }
                            case 4: {
                                gridScreen.game.menuScreen.selectedIndex = 3;
                                break;
                            }
                        }
                    }
                    gridScreen.game.menuScreen.loadImages();
                    GameCanvas.screenState = Shooting_Baloon.STATE_GAME_MODE;
                    gridScreen.releaseImages();
                }
                // A release without a drag counts as a tap. The cell under it is focused as in
                // pointerPressed, with cellGap added to the height limit. If the cell lies past
                // the last level, focus is clamped and the method returns without starting
                // anything; otherwise handleKey(2001, -5) acts on the focused level.
                if (!gridScreen.dragging) {
                    if (y >= gridScreen.gridTop && y <= gridScreen.gridTop + (gridScreen.cellHeight * gridScreen.rowsPerPage + gridScreen.cellGap * (gridScreen.rowsPerPage - 1)) + gridScreen.cellGap + 16) {
                        gridScreen.row = (y - gridScreen.gridTop) / (gridScreen.cellGap + gridScreen.cellHeight);
                        gridScreen.column = (x - 9 - gridScreen.cellGap) / (gridScreen.cellWidth + gridScreen.cellGap);
                        gridScreen.focusIndex = gridScreen.firstIndex + gridScreen.column + gridScreen.row * gridScreen.colsPerRow;
                        if (gridScreen.focusIndex >= gridScreen.levelCount) {
                            gridScreen.focusIndex = gridScreen.levelCount - 1;
                            break;
                        }
                        gridScreen.handleKey(2001, -5);
                    }
                }
                else if (gridScreen.dragging) {
                    // a long enough horizontal swipe turns the page
                    if (gridScreen.dragX > 30) {
                        // A page turn needs more than 30 px. dragX 50 moves to the next page while
                        // currentPage is below pageCount, shifting focusIndex by pageSize; dragX -50
                        // moves back while currentPage is above 1. A drag between 10 and 30 px
                        // changes nothing.
                        if (gridScreen.currentPage < gridScreen.pageCount) {
                            ++gridScreen.currentPage;
                            gridScreen.focusIndex += gridScreen.pageSize;
                            gridScreen.layoutGrid();
                        }
                    }
                    else if (gridScreen.dragX < -30 && gridScreen.currentPage > 1) {
                        --gridScreen.currentPage;
                        gridScreen.focusIndex -= gridScreen.pageSize;
                        System.out.println(" left ------ page " + gridScreen.focusIndex);
                        gridScreen.layoutGrid();
                    }
                }
                // Clears gesture state so the next press starts fresh.
                gridScreen.backPressed = false;
                gridScreen.dragX = 0;
                gridScreen.dragging = false;
                break;
            }
            case Shooting_Baloon.STATE_GAME: {
                final GameLevel gameLevel = this.midlet.gameLevel;
                gameLevel.touchX = this.pointerX;
                gameLevel.touchY = this.pointerY;
                switch (GameLevel.state) {
                    case 10: {
                        // A release over any result button activates menuSelection, which press
                        // or drag last set to the button under the finger; it does not test which
                        // button the release itself hit.
                        if (gameLevel.touchX > gameLevel.menuButtonX && gameLevel.touchX < gameLevel.menuButtonX + gameLevel.button.image.getWidth() && gameLevel.touchY > gameLevel.buttonsY && gameLevel.touchY < gameLevel.buttonsY + gameLevel.button.image.getHeight()) {
                            gameLevel.handleMenuAction(gameLevel.menuSelection);
                            break;
                        }
                        if (gameLevel.touchX > gameLevel.nextButtonX && gameLevel.touchX < gameLevel.nextButtonX + gameLevel.button.image.getWidth() && gameLevel.touchY > gameLevel.buttonsY && gameLevel.touchY < gameLevel.buttonsY + gameLevel.button.image.getHeight()) {
                            gameLevel.handleMenuAction(gameLevel.menuSelection);
                            break;
                        }
                        if (gameLevel.touchX > gameLevel.resetButtonX && gameLevel.touchX < gameLevel.resetButtonX + gameLevel.button.image.getWidth() && gameLevel.touchY > gameLevel.buttonsY && gameLevel.touchY < gameLevel.buttonsY + gameLevel.button.image.getHeight()) {
                            gameLevel.handleMenuAction(gameLevel.menuSelection);
                            break;
                        }
                        break;
                    }
                    case 11: {
                        if (gameLevel.touchX > gameLevel.menuButtonX && gameLevel.touchX < gameLevel.menuButtonX + gameLevel.button.image.getWidth() && gameLevel.touchY > gameLevel.buttonsY && gameLevel.touchY < gameLevel.buttonsY + gameLevel.button.image.getHeight()) {
                            gameLevel.handleMenuAction(gameLevel.menuSelection);
                            break;
                        }
                        if (gameLevel.touchX > gameLevel.nextButtonX && gameLevel.touchX < gameLevel.nextButtonX + gameLevel.button.image.getWidth() && gameLevel.touchY > gameLevel.buttonsY && gameLevel.touchY < gameLevel.buttonsY + gameLevel.button.image.getHeight()) {
                            gameLevel.handleMenuAction(gameLevel.menuSelection);
                            break;
                        }
                        break;
                    }
                    case 12: {
                        // Soft buttons: releasing inside the left one sends -6 to handleKey and
                        // inside the right one sends -7, clearing the pressed look first.
                        if (gameLevel.pressDistance > gameLevel.dragVelocity) {
                            if (gameLevel.touchX >= 0 && gameLevel.touchX <= gameLevel.leftButton.image.getWidth() + gameLevel.touchMargin && gameLevel.touchY >= gameLevel.host.screenHeight - gameLevel.leftButton.image.getHeight() - gameLevel.touchMargin && gameLevel.touchY <= gameLevel.host.screenHeight) {
                                gameLevel.leftPressed = false;
                                gameLevel.handleKeyCode(-6);
                            }
                            if (gameLevel.touchX >= gameLevel.host.screenWidth - (gameLevel.rightButton.image.getWidth() + gameLevel.touchMargin) && gameLevel.touchX <= gameLevel.host.screenWidth && gameLevel.touchY >= gameLevel.host.screenHeight - gameLevel.rightButton.image.getHeight() - gameLevel.touchMargin && gameLevel.touchY <= gameLevel.host.screenHeight) {
                                gameLevel.rightPressed = false;
                                gameLevel.handleKeyCode(-7);
                            }
                        }
                        // A release on screen while the shot has not been fired can fire it. If
                        // dragVelocity is above 0, the aim moves to the release point first. The
                        // shot fires when pressDistance is less than twice dragVelocity: with a
                        // press 40 px out, dragVelocity 25 fires (40 < 50) but 15 does not (40 <
                        // 30 fails). A press clears dragVelocity, so a tap without a drag does not
                        // fire.
                        if (pointerX >= 0 && pointerX <= gameLevel.host.screenWidth && pointerY >= 0 && pointerY <= gameLevel.host.screenHeight && !gameLevel.currentBall.active) {
                            if (gameLevel.dragVelocity > 0) {
                                gameLevel.aimAngle = gameLevel.computeBallAngle(gameLevel.launchX, gameLevel.launchY, pointerX, pointerY);
                                gameLevel.currentBall.angle = gameLevel.computeBallAngle(gameLevel.launchX, gameLevel.launchY, pointerX, pointerY);
                            }
                            System.out.println("velocity dis --------------  =" + gameLevel.pressDistance + " velocity " + gameLevel.dragVelocity + " getvelo " + gameLevel.power);
                            if (gameLevel.pressDistance < gameLevel.dragVelocity << 1) {
                                gameLevel.launchBall();
                                break;
                            }
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            case Shooting_Baloon.STATE_GAME_MODE: {
                this.midlet.menuScreen.pointerReleased(this.pointerX, this.pointerY);
                break;
            }
        }
    }
    
    /**
     * The Back command is routed as a release of -7. It therefore passes through the KeyMapper and
     * reaches the active screen's release handling just like a key.
     */
    public final void commandAction(final Command command, final Displayable displayable) {
        if (command == this.backCommand) {
            this.keyReleased(-7);
        }
    }
    
    /**
     * Touch counts only when the device reports both press and release events and drag events. The
     * constructor stores the result in midlet.pointerSupported.
     */
    public final boolean supportsPointer() {
        return this.hasPointerEvents() && this.hasPointerMotionEvents();
    }
}
