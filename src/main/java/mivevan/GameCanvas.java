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
            this.backCommand = new Command("Back", 2, 1);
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
    protected final void paint(final Graphics graphics) {
        switch (GameCanvas.screenState) {
            case 1: {
                this.midlet.mainMenu.helpScreen.paint(graphics);
                break;
            }
            case 2: {
                this.midlet.mainMenu.helpScreen.paint(graphics);
                break;
            }
            case 501: {
                this.midlet.welcomeScreen.paint(graphics);
                break;
            }
            case 503: {
                final MainMenu menuScreen = this.midlet.mainMenu;
                final Graphics g = graphics;
                // Fills the screen with the current colour before drawing the centred background,
                // so areas the background does not cover show no leftovers from the previous
                // screen.
                g.fillRect(0, 0, menuScreen.game.screenWidth, menuScreen.game.screenHeight);
                g.setColor(255, 255, 255);
                // Centres the background. With a 240 px wide screen and a 200 px image, the left
                // edge is (240 - 200) / 2 = 20. An image larger than the screen gets a negative
                // offset and is cropped evenly on both sides.
                g.drawImage(menuScreen.menuBg.image, (menuScreen.game.screenWidth - menuScreen.menuBg.image.getWidth()) / 2, (menuScreen.game.screenHeight - menuScreen.menuBg.image.getHeight()) / 2, 0);
                g.drawImage(menuScreen.nameImage.image, menuScreen.nameX, menuScreen.nameY, 0);
                g.setColor(0);
                // The exit soft button is drawn only without touch. selectPressed, set by keyPressed
                // on -6 or -5 and cleared by pointer code, swaps in the pressed image.
                if (!menuScreen.game.pointerSupported) {
                    if (menuScreen.selectPressed) {
                        g.drawImage(menuScreen.selectClickImage.image, 0, menuScreen.game.screenHeight - menuScreen.selectClickImage.image.getHeight(), 0);
                    }
                    else {
                        g.drawImage(menuScreen.selectImage.image, 0, menuScreen.game.screenHeight - menuScreen.selectImage.image.getHeight(), 0);
                    }
                }
                // Four row frames are stacked itemSpacing apart from menuY, and the highlight lands
                // on row selectedIndex. After a touch release, selectedIndex is 100, which places
                // the highlight 100 rows down, away from the four frames.
                for (int i = 0; i < 4; ++i) {
                    g.drawImage(menuScreen.menuBar.image, menuScreen.menuBarX, menuScreen.menuY + i * menuScreen.itemSpacing, 0);
                }
                g.drawImage(menuScreen.unselectImage.image, menuScreen.menuBarX, menuScreen.menuY + menuScreen.selectedIndex * menuScreen.itemSpacing, 0);
                // Row labels come in fixed order: play, about, sound, help. Row 2 shows the
                // sound-off image while muted is set and the sound-on image otherwise.
                for (int j = 0; j < 4; ++j) {
                    switch (j) {
                        case 0: {
                            g.drawImage(menuScreen.playLabel.image, menuScreen.menuBarX, menuScreen.menuY + j * menuScreen.itemSpacing, 0);
                            break;
                        }
                        case 1: {
                            g.drawImage(menuScreen.aboutLabel.image, menuScreen.menuBarX, menuScreen.menuY + j * menuScreen.itemSpacing, 0);
                            break;
                        }
                        case 2: {
                            if (menuScreen.muted) {
                                g.drawImage(menuScreen.soundOffLabel.image, menuScreen.menuBarX, menuScreen.menuY + j * menuScreen.itemSpacing, 0);
                                break;
                            }
                            g.drawImage(menuScreen.soundOnLabel.image, menuScreen.menuBarX, menuScreen.menuY + j * menuScreen.itemSpacing, 0);
                            break;
                        }
                        case 3: {
                            g.drawImage(menuScreen.helpLabel.image, menuScreen.menuBarX, menuScreen.menuY + j * menuScreen.itemSpacing, 0);
                            break;
                        }
                    }
                }
                if (!menuScreen.game.pointerSupported) {
                    if (menuScreen.selectPressed) {
                        g.drawImage(menuScreen.selectClickImage.image, 0, menuScreen.game.screenHeight - menuScreen.selectClickImage.image.getHeight(), 0);
                    }
                    else {
                        g.drawImage(menuScreen.selectImage.image, 0, menuScreen.game.screenHeight - menuScreen.selectImage.image.getHeight(), 0);
                    }
                }
                // The back button sits flush with the bottom-right corner, and backPressed picks
                // its pressed image. Either branch ends the menu case.
                if (menuScreen.backPressed) {
                    g.drawImage(menuScreen.backClickImage.image, menuScreen.game.screenWidth - menuScreen.backClickImage.image.getWidth(), menuScreen.game.screenHeight - menuScreen.backClickImage.image.getHeight(), 0);
                    break;
                }
                g.drawImage(menuScreen.backImage.image, menuScreen.game.screenWidth - menuScreen.backImage.image.getWidth(), menuScreen.game.screenHeight - menuScreen.backImage.image.getHeight(), 0);
                break;
            }
            case 504: {
                final GridScreen levelScreen = this.midlet.gridScreen;
                final Graphics g = graphics;
                // Draws the centred background, then the title 2 px above titleY. layoutGrid runs
                // before paintLevels on every paint, so the grid always shows the page that the
                // latest swipe or key chose.
                g.drawImage(levelScreen.background.image, (levelScreen.game.screenWidth - levelScreen.background.image.getWidth()) / 2, (levelScreen.game.screenHeight - levelScreen.background.image.getHeight()) / 2, 0);
                TextDrawer.drawString(g, " LEVELS ", levelScreen.titleX, levelScreen.titleY - 2, 0, levelScreen.titleFont, levelScreen.titleStyle);
                levelScreen.layoutGrid();
                levelScreen.paintLevels(g);
                // As on the menu, the left soft button appears only on devices without touch; the
                // back button is drawn for both.
                if (!levelScreen.game.pointerSupported) {
                    if (levelScreen.selectPressed) {
                        g.drawImage(levelScreen.selectClickImage.image, 0, levelScreen.game.screenHeight - levelScreen.selectClickImage.image.getHeight(), 0);
                    }
                    else {
                        g.drawImage(levelScreen.selectImage.image, 0, levelScreen.game.screenHeight - levelScreen.selectImage.image.getHeight(), 0);
                    }
                }
                if (levelScreen.backPressed) {
                    g.drawImage(levelScreen.backClickImage.image, levelScreen.game.screenWidth - levelScreen.backClickImage.image.getWidth(), levelScreen.game.screenHeight - levelScreen.backClickImage.image.getHeight(), 0);
                    break;
                }
                g.drawImage(levelScreen.backImage.image, levelScreen.game.screenWidth - levelScreen.backImage.image.getWidth(), levelScreen.game.screenHeight - levelScreen.backImage.image.getHeight(), 0);
                break;
            }
            case 505: {
                final GameLevel shootingScreen = this.midlet.gameLevel;
                final Graphics g = graphics;
                // The background is drawn at the origin. Layers follow in this order: balloons,
                // shots, trajectory preview, cannon, shooter, arrow, HUD, soft buttons and result
                // panel. The result panel therefore ends up on top of everything.
                g.drawImage(shootingScreen.background.image, 0, 0, 0);
                // Walks the 12 by 14 balloon grid; empty cells hold null and are skipped. Kinds 7,
                // 9 and 11 play draw while popping. Kinds 13 and 14 always draw their static
                // frame. Every other kind runs the burst animation below.
                for (int i = 0; i < 12; ++i) {
                    for (int j = 0; j < 14; ++j) {
                        if (shootingScreen.blockGrid[i][j] != null) {
                            final Balloon balloon2 = shootingScreen.blockGrid[i][j];
                            final Graphics g2 = g;
                            switch (balloon2.kind) {
                                case 7: {
                                    if (balloon2.hit) {
                                        balloon2.draw(g2);
                                        break;
                                    }
                                    // The intact balloon is drawn from the shared balloonSprites
                                    // sheet at the balloon's position, passing the cell size and
                                    // the balloon's kind to drawFrame.
                                    balloon2.drawFrame(g2, balloon2.level.balloonSprites.image, balloon2.level.cellWidth, balloon2.level.cellHeight, balloon2.x, balloon2.y, balloon2.kind, 0);
                                    break;
                                }
                                case 9: {
                                    if (balloon2.hit) {
                                        balloon2.draw(g2);
                                        break;
                                    }
                                    balloon2.drawFrame(g2, balloon2.level.balloonSprites.image, balloon2.level.cellWidth, balloon2.level.cellHeight, balloon2.x, balloon2.y, balloon2.kind, 0);
                                    break;
                                }
                                case 11: {
                                    if (balloon2.hit) {
                                        balloon2.draw(g2);
                                        break;
                                    }
                                    balloon2.drawFrame(g2, balloon2.level.balloonSprites.image, balloon2.level.cellWidth, balloon2.level.cellHeight, balloon2.x, balloon2.y, balloon2.kind, 0);
                                    break;
                                }
                                // Kinds 13 and 14 skip the popping check, so no pop or burst is
                                // ever drawn for them here.
                                case 13:
                                case 14: {
                                    balloon2.drawFrame(g2, balloon2.level.balloonSprites.image, balloon2.level.cellWidth, balloon2.level.cellHeight, balloon2.x, balloon2.y, balloon2.kind, 0);
                                    break;
                                }
                                default: {
                                    // Each paint grows burstRadius by one until it reaches 20, so
                                    // the burst takes about one step per loop tick. While it
                                    // grows, the current shot is locked, which hides the
                                    // trajectory preview further down. Once the radius has reached
                                    // 20, the balloon is marked finished, the shot is unlocked
                                    // and nothing more is drawn for this balloon.
                                    if (balloon2.hit) {
                                        final Graphics g3 = g2;
                                        final Balloon balloon3 = balloon2;
                                        if (balloon2.burstRadius >= 20.0f) {
                                            balloon3.finished = true;
                                            balloon3.level.currentBall.locked = false;
                                            break;
                                        }
                                        ++balloon3.burstRadius;
                                        balloon3.rendered = true;
                                        balloon3.level.currentBall.locked = true;
                                        // The angle restarts at 0 on every paint, so the eight
                                        // pieces always sit at 0, 45 and so on up to 315 degrees.
                                        // Only the radius changes between frames.
                                        balloon3.burstAngle = 0;
                                        // eight pieces fly outwards, one every 45 degrees
                                        for (int k = 0; k < 8; ++k) {
                                            // Converts degrees to radians with the pi field. Each
                                            // piece sits burstRadius away from the cell centre.
                                            // Screen y grows downward, so a positive sine moves a
                                            // piece down. At angle 0 with burstRadius 5, pieceX is
                                            // x + cellWidth/2 + 5 and pieceY stays on the centre
                                            // row.
                                            balloon3.burstRadians = balloon3.burstAngle * balloon3.pi / 180.0;
                                            balloon3.pieceX = (int)(balloon3.x + balloon3.level.cellWidth / 2 + balloon3.burstRadius * Math.cos(balloon3.burstRadians));
                                            balloon3.pieceY = (int)(balloon3.y + balloon3.level.cellHeight / 2 + balloon3.burstRadius * Math.sin(balloon3.burstRadians));
                                            // Chooses the clip offsets handed to drawPiece, each
                                            // 0, 1 or 2 times pieceWidth and pieceHeight. Angle 0
                                            // uses 2 widths and 1 height, 225 uses 0 and 0, and 45
                                            // uses 2 and 2. The loop only produces multiples of 45
                                            // below 360, so every value it reaches has a case.
                                            switch (balloon3.burstAngle) {
                                                default: {
                                                    balloon3.clipX = balloon3.pieceWidth;
                                                    balloon3.clipY = balloon3.pieceHeight;
                                                    break;
                                                }
                                                case 45: {
                                                    balloon3.clipX = 2 * balloon3.pieceWidth;
                                                    balloon3.clipY = 2 * balloon3.pieceHeight;
                                                    break;
                                                }
                                                case 135: {
                                                    balloon3.clipX = 0;
                                                    balloon3.clipY = 2 * balloon3.pieceHeight;
                                                    break;
                                                }
                                                case 225: {
                                                    balloon3.clipX = 0;
                                                    balloon3.clipY = 0;
                                                    break;
                                                }
                                                case 315: {
                                                    balloon3.clipX = 2 * balloon3.pieceWidth;
                                                    balloon3.clipY = 0;
                                                    break;
                                                }
                                                case 270: {
                                                    balloon3.clipX = balloon3.pieceWidth;
                                                    balloon3.clipY = 0;
                                                    break;
                                                }
                                                case 90: {
                                                    balloon3.clipX = balloon3.pieceWidth;
                                                    balloon3.clipY = 2 * balloon3.pieceHeight;
                                                    break;
                                                }
                                                case 180: {
                                                    balloon3.clipX = 0;
                                                    balloon3.clipY = balloon3.pieceHeight;
                                                    break;
                                                }
                                                case 0: {
                                                    balloon3.clipX = 2 * balloon3.pieceWidth;
                                                    balloon3.clipY = balloon3.pieceHeight;
                                                    break;
                                                }
                                            }
                                            balloon3.drawPiece(g3, balloon3.level.balloonSprites.image, balloon3.pieceWidth, balloon3.pieceHeight, balloon3.pieceX, balloon3.pieceY, balloon3.kind, 0, balloon3.clipX, balloon3.clipY);
                                            balloon3.burstAngle += 45;
                                        }
                                        // A ninth piece, with clip offsets of one piece width and
                                        // one piece height, stays at the cell centre while the
                                        // other eight move outward.
                                        balloon3.drawPiece(g3, balloon3.level.balloonSprites.image, balloon3.pieceWidth, balloon3.pieceHeight, balloon3.x + balloon3.level.cellWidth / 2, balloon3.y + balloon3.level.cellHeight / 2, balloon3.kind, 0, balloon3.pieceWidth, balloon3.pieceHeight);
                                        break;
                                    }
                                    // A balloon that is not popping draws its intact frame.
                                    balloon2.drawFrame(g2, balloon2.level.balloonSprites.image, balloon2.level.cellWidth, balloon2.level.cellHeight, balloon2.x, balloon2.y, balloon2.kind, 0);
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
                for (int i = 0; i < shootingScreen.balls.size(); ++i) {
                    final Ball projectile3 = (Ball)shootingScreen.balls.elementAt(i);
                    final Graphics g2 = g;
                    switch (projectile3.type) {
                        case 0: {
                            if (projectile3.exploding) {
                                projectile3.paint(g2);
                                break;
                            }
                            if (projectile3.active) {
                                g2.drawImage(projectile3.level.shotImage.image, (int)projectile3.x, (int)projectile3.y, 3);
                                break;
                            }
                            break;
                        }
                        case 1: {
                            if (projectile3.exploding) {
                                projectile3.paint(g2);
                                break;
                            }
                            if (projectile3.active) {
                                g2.drawImage(projectile3.level.pinImage.image, (int)projectile3.x, (int)projectile3.y, 3);
                                break;
                            }
                            projectile3.active = false;
                            break;
                        }
                        case 2: {
                            if (projectile3.exploding) {
                                projectile3.paint(g2);
                                break;
                            }
                            if (projectile3.active) {
                                g2.drawImage(projectile3.level.shotImage.image, (int)projectile3.x, (int)projectile3.y, 3);
                                break;
                            }
                            break;
                        }
                    }
                }
                final Ball projectile4 = shootingScreen.currentBall;
                final Graphics g2 = g;
                // dotted preview of the shot's trajectory
                if (!projectile4.active && !projectile4.locked && projectile4.type != 1) {
                    // The velocity is split from speed along aimAngle; with aimAngle 0, all of the
                    // speed goes into velX. The preview rewrites the shot's velocity and
                    // origin from the cannon position on every paint.
                    final double radians = projectile4.level.aimAngle * projectile4.pi / 180.0;
                    projectile4.velX = (float)(projectile4.power * Math.cos(radians));
                    projectile4.velY = (float)(projectile4.power * Math.sin(radians));
                    projectile4.origin.x = projectile4.level.launchX;
                    projectile4.origin.y = projectile4.level.launchY;
                    // Draws twenty dots for steps 0 to 19; (int)(l + 0.3f) truncates back to l, so
                    // 3.3 becomes 3. Each dot uses t = step * speedScale, x = origin.x + vx*t and y
                    // = origin.y - vy*t + gravity*t*t. The minus sign makes a positive vy go up on
                    // screen. For example, with vx 10, vy 0, speedScale 0.5, gravity 1 and step 4: t
                    // is 2, x is origin.x + 20 and y is origin.y + 4.
                    for (int l = 0; l < 20; ++l) {
                        final int step = (int)(l + 0.3f);
                        final double dotY = projectile4.origin.y - projectile4.velY * step * projectile4.speedScale + projectile4.gravity * step * projectile4.speedScale * step * projectile4.speedScale;
                        final double dotX = projectile4.origin.x + projectile4.velX * step * projectile4.speedScale;
                        g2.setColor(255, 255, 255);
                        // Each dot is a filled 3 by 3 circle whose bounding box has its top-left
                        // corner at the computed point.
                        g2.fillArc((int)dotX, (int)dotY, 3, 3, 0, 360);
                    }
                }
                // Anchor 17 is Graphics.HCENTER | TOP, so the cannon base is centred horizontally
                // on launchX with its top edge 8 px above launchY.
                g.drawImage(shootingScreen.cannonBase.image, shootingScreen.launchX, shootingScreen.launchY - 8, 17);
                final Graphics g3 = g;
                final GameLevel shootingScreen2 = shootingScreen;
                // The sprite offsets are set back to -5 on every paint, so a value written
                // elsewhere does not survive into the shooter's drawing.
                shootingScreen.spriteOffsetX = -5;
                shootingScreen2.spriteOffsetY = -5;
                // The shooter sheet holds four frames side by side, so each frame is the sheet
                // width divided by 4. shooterFrame, which run cycles through 0 to 3 while a turn
                // key is held, picks the frame.
                shootingScreen2.drawFrame(g3, shootingScreen2.shooterSprite.image, shootingScreen2.shooterSprite.image.getWidth() / 4, shootingScreen2.shooterSprite.image.getHeight(), shootingScreen2.shooterX + shootingScreen2.spriteOffsetX, shootingScreen2.shooterY + shootingScreen2.spriteOffsetY, shootingScreen2.shooterFrame, 0);
                final Graphics g4 = g;
                final GameLevel shootingScreen3 = shootingScreen;
                // Computes the aim angle and its two perpendiculars, aimAngle + 90 and aimAngle +
                // 270, in radians; the perpendiculars place the arrow head's wings.
                shootingScreen.aimRadians = (float)(shootingScreen.aimAngle * shootingScreen.currentBall.pi / 180.0);
                shootingScreen3.leftRadians = (float)((shootingScreen3.aimAngle + 90) * shootingScreen3.currentBall.pi / 180.0);
                shootingScreen3.rightRadians = (float)((shootingScreen3.aimAngle + 270) * shootingScreen3.currentBall.pi / 180.0);
                // arrowShift is subtracted here and added back to every x that is drawn below, so
                // the shaft is drawn starting at shooterX itself.
                shootingScreen3.arrowX = shootingScreen3.shooterX - shootingScreen3.arrowShift;
                shootingScreen3.arrowY = shootingScreen3.shooterY;
                shootingScreen3.headLength = 9.0;
                shootingScreen3.headWidth = 5.0;
                shootingScreen3.lineStartX = shootingScreen3.arrowX;
                shootingScreen3.lineStartY = shootingScreen3.arrowY;
                // The arrow is half as long as the shot's strength: power under key control, the
                // shot's speed otherwise. Angles are negated because screen y runs downward. With
                // power 40 and aimAngle 90, and pi holding π, the shaft ends 20 px straight above
                // its start.
                if (shootingScreen3.keyControl) {
                    shootingScreen3.lineEndX = (float)(shootingScreen3.arrowX + shootingScreen3.power / 2 * Math.cos(-shootingScreen3.aimRadians));
                    shootingScreen3.lineEndY = (float)(shootingScreen3.arrowY + shootingScreen3.power / 2 * Math.sin(-shootingScreen3.aimRadians));
                }
                else {
                    shootingScreen3.lineEndX = (float)(shootingScreen3.arrowX + shootingScreen3.currentBall.power / 2.0f * Math.cos(-shootingScreen3.aimRadians));
                    shootingScreen3.lineEndY = (float)(shootingScreen3.arrowY + shootingScreen3.currentBall.power / 2.0f * Math.sin(-shootingScreen3.aimRadians));
                }
                // The tip lies headLength (9 px) beyond the shaft end along the aim, and the wings
                // lie headWidth (5 px) to each side at right angles. Continuing the example, the
                // tip is 29 px above the start and the wings are 5 px left and right of the shaft
                // end.
                shootingScreen3.tipX = (float)(shootingScreen3.lineEndX + shootingScreen3.headLength * Math.cos(-shootingScreen3.aimRadians));
                shootingScreen3.tipY = (float)(shootingScreen3.lineEndY + shootingScreen3.headLength * Math.sin(-shootingScreen3.aimRadians));
                shootingScreen3.wingLeftX = (float)(shootingScreen3.lineEndX + shootingScreen3.headWidth * Math.cos(-shootingScreen3.leftRadians));
                shootingScreen3.wingLeftY = (float)(shootingScreen3.lineEndY + shootingScreen3.headWidth * Math.sin(-shootingScreen3.leftRadians));
                shootingScreen3.wingRightX = (float)(shootingScreen3.lineEndX + shootingScreen3.headWidth * Math.cos(-shootingScreen3.rightRadians));
                shootingScreen3.wingRightY = (float)(shootingScreen3.lineEndY + shootingScreen3.headWidth * Math.sin(-shootingScreen3.rightRadians));
                g4.setColor(255, 255, 255);
                g4.fillTriangle((int)shootingScreen3.tipX + shootingScreen3.arrowShift, (int)shootingScreen3.tipY, (int)shootingScreen3.wingLeftX + shootingScreen3.arrowShift, (int)shootingScreen3.wingLeftY, (int)shootingScreen3.wingRightX + shootingScreen3.arrowShift, (int)shootingScreen3.wingRightY);
                // Five lines run from the same start, with the end nudged by one pixel in x and in
                // y, which thickens the shaft to about three pixels.
                g4.drawLine((int)shootingScreen3.lineStartX + shootingScreen3.arrowShift, (int)shootingScreen3.lineStartY, (int)shootingScreen3.lineEndX + shootingScreen3.arrowShift, (int)shootingScreen3.lineEndY);
                g4.drawLine((int)shootingScreen3.lineStartX + shootingScreen3.arrowShift, (int)shootingScreen3.lineStartY, (int)shootingScreen3.lineEndX + 1 + shootingScreen3.arrowShift, (int)shootingScreen3.lineEndY);
                g4.drawLine((int)shootingScreen3.lineStartX + shootingScreen3.arrowShift, (int)shootingScreen3.lineStartY, (int)shootingScreen3.lineEndX - 1 + shootingScreen3.arrowShift, (int)shootingScreen3.lineEndY);
                g4.drawLine((int)shootingScreen3.lineStartX + shootingScreen3.arrowShift, (int)shootingScreen3.lineStartY, (int)shootingScreen3.lineEndX + shootingScreen3.arrowShift, (int)shootingScreen3.lineEndY + 1);
                g4.drawLine((int)shootingScreen3.lineStartX + shootingScreen3.arrowShift, (int)shootingScreen3.lineStartY, (int)shootingScreen3.lineEndX + shootingScreen3.arrowShift, (int)shootingScreen3.lineEndY - 1);
                final Graphics g5 = g;
                final GameLevel shootingScreen4 = shootingScreen;
                shootingScreen.hudX = 0;
                shootingScreen4.hudY = 0;
                shootingScreen4.hudTextX = 6;
                shootingScreen4.hudTextY = 5;
                // Tiles four HUD panels across the top edge, one each for level, balls, target and
                // blasts. The text positions below step by the same panel width so each value sits
                // in its own panel.
                for (int i = 0; i < 4; ++i) {
                    g5.drawImage(shootingScreen4.hudPanel.image, 0 + shootingScreen4.hudPanel.image.getWidth() * i, 0, 0);
                }
                // The target is 80 percent of totalBlocks in integer arithmetic, rounding down;
                // totalBlocks 57 gives 57 * 80 / 100 = 45. It is recomputed on every paint.
                shootingScreen4.target = shootingScreen4.totalBlocks * 80 / 100;
                // With more than one projectile in balls, the win waits for the first projectile
                // in the list to stop flying; otherwise it waits for currentBall.
                if (shootingScreen4.balls.size() > 1) {
                    shootingScreen4.firstShot = (Ball)shootingScreen4.balls.elementAt(0);
                    System.out.println(" score " + shootingScreen4.blocksDestroyed + "target " + shootingScreen4.target + " animCountinue " + shootingScreen4.animating + " balls " + shootingScreen4.ballsLeft + "bal red " + shootingScreen4.remainingBlocks + " shoot game " + shootingScreen4.firstShot.active);
                    // A win needs all of these: score has reached the target, no animation is
                    // running, the player is out of balls or no red balloons remain, and the
                    // watched shot has landed. GameLevel.state 10 then brings up the result panel drawn
                    // further down. This check runs on every paint, not from update.
                    if (shootingScreen4.blocksDestroyed >= shootingScreen4.target && !shootingScreen4.animating && (shootingScreen4.ballsLeft == 0 || shootingScreen4.remainingBlocks == 0) && !shootingScreen4.firstShot.active) {
                        GameLevel.state = 10;
                        // Finishing level 25 of room 1, 2 or 3 sets unlocked[mapSet - 1]. Without
                        // touch, the menu's selectedIndex is also set to the room number.
                        if (shootingScreen4.level == 25 && shootingScreen4.mapSet == 1) {
                            shootingScreen4.host.scoreStore.unlocked[0] = true;
                            if (!shootingScreen4.host.pointerSupported) {
                                shootingScreen4.host.mainMenu.selectedIndex = 1;
                            }
                        }
                        if (shootingScreen4.level == 25 && shootingScreen4.mapSet == 2) {
                            shootingScreen4.host.scoreStore.unlocked[1] = true;
                            if (!shootingScreen4.host.pointerSupported) {
                                shootingScreen4.host.mainMenu.selectedIndex = 2;
                            }
                        }
                        if (shootingScreen4.level == 25 && shootingScreen4.mapSet == 3) {
                            shootingScreen4.host.scoreStore.unlocked[2] = true;
                            if (!shootingScreen4.host.pointerSupported) {
                                shootingScreen4.host.mainMenu.selectedIndex = 3;
                            }
                        }
                    }
                }
                else {
                    System.out.println("else " + "score " + shootingScreen4.blocksDestroyed + "target " + shootingScreen4.target + " animCountinue " + shootingScreen4.animating + " balls " + shootingScreen4.ballsLeft + "bal red " + shootingScreen4.remainingBlocks + " shoot game " + shootingScreen4.currentBall.active);
                    // Applies the same win rule when at most one projectile exists, watching
                    // currentBall instead.
                    if (shootingScreen4.blocksDestroyed >= shootingScreen4.target && !shootingScreen4.animating && (shootingScreen4.ballsLeft == 0 || shootingScreen4.remainingBlocks == 0) && !shootingScreen4.currentBall.active) {
                        GameLevel.state = 10;
                        if (shootingScreen4.level == 25 && shootingScreen4.mapSet == 1) {
                            shootingScreen4.host.scoreStore.unlocked[0] = true;
                            if (!shootingScreen4.host.pointerSupported) {
                                shootingScreen4.host.mainMenu.selectedIndex = 1;
                            }
                        }
                        if (shootingScreen4.level == 25 && shootingScreen4.mapSet == 2) {
                            shootingScreen4.host.scoreStore.unlocked[1] = true;
                            if (!shootingScreen4.host.pointerSupported) {
                                shootingScreen4.host.mainMenu.selectedIndex = 2;
                            }
                        }
                        if (shootingScreen4.level == 25 && shootingScreen4.mapSet == 3) {
                            shootingScreen4.host.scoreStore.unlocked[2] = true;
                            if (!shootingScreen4.host.pointerSupported) {
                                shootingScreen4.host.mainMenu.selectedIndex = 3;
                            }
                        }
                    }
                }
                // HUD text is placed one value per panel, each offset by hudTextX and hudTextY.
                // The shift left by 1 is twice the panel width. 12 and the last argument are
                // passed to TextDrawer as they stand.
                TextDrawer.drawString(g5, "Level : " + shootingScreen4.level, shootingScreen4.hudTextX, shootingScreen4.hudTextY, 0, 12, 5);
                TextDrawer.drawString(g5, "Ball : " + shootingScreen4.ballsLeft, shootingScreen4.hudTextX + shootingScreen4.hudPanel.image.getWidth(), shootingScreen4.hudTextY, 0, 12, 5);
                TextDrawer.drawString(g5, "Target: " + shootingScreen4.target, shootingScreen4.hudTextX + (shootingScreen4.hudPanel.image.getWidth() << 1), shootingScreen4.hudTextY, 0, 12, 5);
                TextDrawer.drawString(g5, "Blast : " + shootingScreen4.scoreValue, shootingScreen4.hudTextX + shootingScreen4.hudPanel.image.getWidth() * 3, shootingScreen4.hudTextY, 0, 12, 5);
                // On this screen the left and right soft buttons are drawn for both touch and key
                // devices, flush with the bottom corners. Each pressed flag swaps in that button's
                // pressed image.
                if (shootingScreen.leftPressed) {
                    g.drawImage(shootingScreen.leftButtonPressed.image, 0, shootingScreen.host.screenHeight - shootingScreen.leftButtonPressed.image.getHeight(), 0);
                }
                else {
                    g.drawImage(shootingScreen.leftButton.image, 0, shootingScreen.host.screenHeight - shootingScreen.leftButton.image.getHeight(), 0);
                }
                if (shootingScreen.rightPressed) {
                    g.drawImage(shootingScreen.rightButtonPressed.image, shootingScreen.host.screenWidth - shootingScreen.rightButtonPressed.image.getWidth(), shootingScreen.host.screenHeight - shootingScreen.rightButtonPressed.image.getHeight(), 0);
                }
                else {
                    g.drawImage(shootingScreen.rightButton.image, shootingScreen.host.screenWidth - shootingScreen.rightButton.image.getWidth(), shootingScreen.host.screenHeight - shootingScreen.rightButton.image.getHeight(), 0);
                }
                final Graphics g6 = g;
                final GameLevel shootingScreen5 = shootingScreen;
                // mapSet and level are 1-based; a 0 in either would throw
                // ArrayIndexOutOfBoundsException here. A new best blast count is stored and saved
                // as soon as blasts exceeds it, during play as well as on winning.
                if (shootingScreen.host.scoreStore.bestScores[shootingScreen5.mapSet - 1][shootingScreen5.level - 1] < shootingScreen5.scoreValue) {
                    shootingScreen5.host.scoreStore.bestScores[shootingScreen5.mapSet - 1][shootingScreen5.level - 1] = shootingScreen5.scoreValue;
                    shootingScreen5.host.scoreStore.save();
                }
                // Win panel. If this level is past levelReached for the room, it is recorded and
                // saved first.
                if (GameLevel.state == 10) {
                    if (shootingScreen5.host.scoreStore.levelReached[shootingScreen5.mapSet - 1] < shootingScreen5.level) {
                        shootingScreen5.host.scoreStore.levelReached[shootingScreen5.mapSet - 1] = shootingScreen5.level;
                        shootingScreen5.host.scoreStore.save();
                    }
                    // The layout fields written here are the ones pointerPressed, pointerDragged
                    // and pointerReleased test, so the buttons respond only after one paint in
                    // this state. With cellHeight 20, cellWidth 20 and a 60 px button: menu is at
                    // 50, next at 50 + 60 + 4 = 114, and reset at 50 + 120 + 6 = 176.
                    shootingScreen5.menuButtonX = shootingScreen5.cellHeight * 5 / 2;
                    // The title sits 13 px below the top of the centred result panel. The button
                    // row lies below the title, two HUD-panel heights further down, plus 15 px.
                    shootingScreen5.panelTitleY = (shootingScreen5.host.screenHeight - shootingScreen5.resultPanel.image.getHeight()) / 2 + 13;
                    shootingScreen5.buttonsY = shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + (shootingScreen5.hudPanel.image.getHeight() << 1) + 15;
                    shootingScreen5.nextButtonX = shootingScreen5.menuButtonX + shootingScreen5.button.image.getWidth() + shootingScreen5.cellWidth / 5;
                    shootingScreen5.resetButtonX = shootingScreen5.menuButtonX + 2 * shootingScreen5.button.image.getWidth() + shootingScreen5.cellHeight / 3;
                    shootingScreen5.labelX = shootingScreen5.menuButtonX + shootingScreen5.cellWidth;
                    g6.drawImage(shootingScreen5.hudPanel.image, shootingScreen5.resultPanel.image.getWidth() / 2 + 40, shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + shootingScreen5.cellHeight / 4, 0);
                    g6.drawImage(shootingScreen5.hudPanel.image, shootingScreen5.resultPanel.image.getWidth() / 2 + 40, shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + shootingScreen5.hudPanel.image.getHeight() + shootingScreen5.cellHeight / 4, 0);
                    TextDrawer.drawString(g6, "" + shootingScreen5.host.scoreStore.bestScores[shootingScreen5.mapSet - 1][shootingScreen5.level - 1], shootingScreen5.resultPanel.image.getWidth() / 2 + 80, shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + shootingScreen5.cellHeight / 2, 0, 12, 3);
                    TextDrawer.drawString(g6, "" + shootingScreen5.scoreValue, shootingScreen5.resultPanel.image.getWidth() / 2 + 80, shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + shootingScreen5.hudPanel.image.getHeight() + shootingScreen5.cellHeight / 2, 0, 12, 3);
                    // The panel is centred on the screen, and the win title is centred
                    // horizontally over it at panelTitleY.
                    g6.drawImage(shootingScreen5.resultPanel.image, (shootingScreen5.host.screenWidth - shootingScreen5.resultPanel.image.getWidth()) / 2, (shootingScreen5.host.screenHeight - shootingScreen5.resultPanel.image.getHeight()) / 2, 0);
                    g6.drawImage(shootingScreen5.winTitle.image, (shootingScreen5.host.screenWidth - shootingScreen5.winTitle.image.getWidth()) / 2, shootingScreen5.panelTitleY, 0);
                    // The labels start one cell width right of the menu button, on the same rows
                    // as the score boxes: one for the best score and one a HUD-panel height lower
                    // for the current blasts.
                    TextDrawer.drawString(g6, "Best Score :", shootingScreen5.labelX, shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + shootingScreen5.cellHeight / 2, 0, 12, 5);
                    TextDrawer.drawString(g6, "Score :", shootingScreen5.labelX, shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + shootingScreen5.hudPanel.image.getHeight() + shootingScreen5.cellHeight / 2, 0, 12, 5);
                    g6.drawImage(shootingScreen5.hudPanel.image, shootingScreen5.resultPanel.image.getWidth() / 2, shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + shootingScreen5.cellHeight / 4, 0);
                    g6.drawImage(shootingScreen5.hudPanel.image, shootingScreen5.resultPanel.image.getWidth() / 2, shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + shootingScreen5.hudPanel.image.getHeight() + shootingScreen5.cellHeight / 4, 0);
                    TextDrawer.drawString(g6, "" + shootingScreen5.host.scoreStore.bestScores[shootingScreen5.mapSet - 1][shootingScreen5.level - 1], shootingScreen5.resultPanel.image.getWidth() / 2 + 30, shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + shootingScreen5.cellHeight / 2, 0, 12, 3);
                    TextDrawer.drawString(g6, "" + shootingScreen5.scoreValue, shootingScreen5.resultPanel.image.getWidth() / 2 + 30, shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + shootingScreen5.hudPanel.image.getHeight() + shootingScreen5.cellHeight / 2, 0, 12, 3);
                    // Three buttons sit in a row. menuSelection 1, 2 or 3 lays the highlight over
                    // menu, next or reset; any other value shows no highlight.
                    g6.drawImage(shootingScreen5.button.image, shootingScreen5.menuButtonX, shootingScreen5.buttonsY, 0);
                    g6.drawImage(shootingScreen5.button.image, shootingScreen5.nextButtonX, shootingScreen5.buttonsY, 0);
                    g6.drawImage(shootingScreen5.button.image, shootingScreen5.resetButtonX, shootingScreen5.buttonsY, 0);
                    switch (shootingScreen5.menuSelection) {
                        case 1: {
                            g6.drawImage(shootingScreen5.buttonHighlight.image, shootingScreen5.menuButtonX, shootingScreen5.buttonsY, 0);
                            break;
                        }
                        case 2: {
                            g6.drawImage(shootingScreen5.buttonHighlight.image, shootingScreen5.nextButtonX, shootingScreen5.buttonsY, 0);
                            break;
                        }
                        case 3: {
                            g6.drawImage(shootingScreen5.buttonHighlight.image, shootingScreen5.resetButtonX, shootingScreen5.buttonsY, 0);
                            break;
                        }
                    }
                    // Captions are inset by fixed amounts (17, 18 and 16 px in, 10 px down) to sit
                    // inside the button image.
                    TextDrawer.drawString(g6, "Menu", shootingScreen5.menuButtonX + 17, shootingScreen5.buttonsY + 10, 0, 12, 5);
                    TextDrawer.drawString(g6, "Next", shootingScreen5.nextButtonX + 18, shootingScreen5.buttonsY + 10, 0, 12, 5);
                    TextDrawer.drawString(g6, "Reset", shootingScreen5.resetButtonX + 16, shootingScreen5.buttonsY + 10, 0, 12, 5);
                }
                else if (GameLevel.state == 11) {
                    // Lose panel with two buttons, so menuSelection 3 shows no highlight. With a
                    // result panel 200 wide, a 60 px button and cellWidth 20: menu is at 100 - 60
                    // - 20 + 60 = 80, and the second button at 80 + 60 + 20 = 160.
                    shootingScreen5.menuButtonX = (shootingScreen5.resultPanel.image.getWidth() / 2 - shootingScreen5.button.image.getWidth() - 20 + 3 * shootingScreen5.cellWidth);
                    shootingScreen5.panelTitleY = ((shootingScreen5.host.screenHeight - shootingScreen5.resultPanel.image.getHeight()) / 2 + 25);
                    shootingScreen5.buttonsY = (shootingScreen5.panelTitleY + shootingScreen5.loseTitle.image.getHeight() + (shootingScreen5.hudPanel.image.getHeight() << 1) + 15);
                    shootingScreen5.nextButtonX = (shootingScreen5.menuButtonX + shootingScreen5.button.image.getWidth() + 20);
                    // Same label column as on the win panel: cellHeight * 5 / 2 + cellWidth,
                    // computed directly because menuButtonX differs here.
                    shootingScreen5.labelX = (shootingScreen5.cellHeight * 5 / 2 + shootingScreen5.cellWidth);
                    g6.drawImage(shootingScreen5.resultPanel.image, (shootingScreen5.host.screenWidth - shootingScreen5.resultPanel.image.getWidth()) / 2, (shootingScreen5.host.screenHeight - shootingScreen5.resultPanel.image.getHeight()) / 2, 0);
                    g6.drawImage(shootingScreen5.loseTitle.image, (shootingScreen5.host.screenWidth - shootingScreen5.loseTitle.image.getWidth()) / 2, shootingScreen5.panelTitleY, 0);
                    g6.drawImage(shootingScreen5.hudPanel.image, shootingScreen5.resultPanel.image.getWidth() / 2 + 40, shootingScreen5.panelTitleY + shootingScreen5.loseTitle.image.getHeight() + shootingScreen5.cellHeight / 4, 0);
                    g6.drawImage(shootingScreen5.hudPanel.image, shootingScreen5.resultPanel.image.getWidth() / 2 + 40, shootingScreen5.panelTitleY + shootingScreen5.loseTitle.image.getHeight() + shootingScreen5.hudPanel.image.getHeight() + shootingScreen5.cellHeight / 4, 0);
                    TextDrawer.drawString(g6, "" + shootingScreen5.host.scoreStore.bestScores[shootingScreen5.mapSet - 1][shootingScreen5.level - 1], shootingScreen5.resultPanel.image.getWidth() / 2 + 80, shootingScreen5.panelTitleY + shootingScreen5.loseTitle.image.getHeight() + shootingScreen5.cellHeight / 2, 0, 12, 3);
                    TextDrawer.drawString(g6, "" + shootingScreen5.scoreValue, shootingScreen5.resultPanel.image.getWidth() / 2 + 80, shootingScreen5.panelTitleY + shootingScreen5.loseTitle.image.getHeight() + shootingScreen5.hudPanel.image.getHeight() + shootingScreen5.cellHeight / 2, 0, 12, 3);
                    TextDrawer.drawString(g6, "Best Score :", shootingScreen5.labelX, shootingScreen5.panelTitleY + shootingScreen5.loseTitle.image.getHeight() + shootingScreen5.cellHeight / 2, 0, 12, 5);
                    TextDrawer.drawString(g6, "Score :", shootingScreen5.labelX, shootingScreen5.panelTitleY + shootingScreen5.loseTitle.image.getHeight() + shootingScreen5.hudPanel.image.getHeight() + shootingScreen5.cellHeight / 2, 0, 12, 5);
                    g6.drawImage(shootingScreen5.button.image, shootingScreen5.menuButtonX, shootingScreen5.buttonsY, 0);
                    g6.drawImage(shootingScreen5.button.image, shootingScreen5.nextButtonX, shootingScreen5.buttonsY, 0);
                    switch (shootingScreen5.menuSelection) {
                        case 1: {
                            g6.drawImage(shootingScreen5.buttonHighlight.image, shootingScreen5.menuButtonX, shootingScreen5.buttonsY, 0);
                            break;
                        }
                        case 2: {
                            g6.drawImage(shootingScreen5.buttonHighlight.image, shootingScreen5.nextButtonX, shootingScreen5.buttonsY, 0);
                            break;
                        }
                    }
                    TextDrawer.drawString(g6, "Menu", shootingScreen5.menuButtonX + 17, shootingScreen5.buttonsY + 10, 0, 12, 5);
                    // The second button shares nextButtonX with the win panel's next button but is
                    // captioned Reset.
                    TextDrawer.drawString(g6, "Reset", shootingScreen5.nextButtonX + 16, shootingScreen5.buttonsY + 10, 0, 12, 5);
                }
                // Leaves white as the current colour when the shooting screen finishes drawing.
                g.setColor(255, 255, 255);
                break;
            }
            case 509: {
                this.midlet.menuScreen.draw(graphics);
                break;
            }
            default: {
                // Any other screenState fills the screen with the current colour and then sets white.
                graphics.fillRect(0, 0, this.midlet.screenWidth, this.midlet.screenHeight);
                graphics.setColor(255, 255, 255);
                break;
            }
        }
    }
    
    /**
     * Ignored. Repeats of a held key come from run, which reads keyHeld and heldKey.
     */
    public final void keyRepeated(final int n) {
    }
    
    /**
     * Raw key codes, not passed through the KeyMapper, go to the active screen. Most screens only
     * set pressed-look flags here and act on the release, which keyReleased routes to each
     * screen's handler.
     */
    public final void keyPressed(int key) {
        switch (GameCanvas.screenState) {
            case 1: {
                this.midlet.mainMenu.helpScreen.onKeyAction(key);
                break;
            }
            case 2: {
                this.midlet.mainMenu.helpScreen.onKeyAction(key);
                break;
            }
            case 501: {
                this.midlet.welcomeScreen.handleKeyPress(key);
                break;
            }
            case 503: {
                final MainMenu menuScreen = this.midlet.mainMenu;
                switch (GameCanvas.screenState) {
                    case 503: {
                        // -7 gives the back button its pressed look, and -6 or -5 give the exit
                        // button its pressed look. The actual action happens on release.
                        switch (key) {
                            case -7: {
                                menuScreen.backPressed = true;
                                break;
                            }
                            case -6: {
                                menuScreen.selectPressed = true;
                                break;
                            }
                            case -5: {
                                menuScreen.selectPressed = true;
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case 504: {
                final GridScreen levelScreen = this.midlet.gridScreen;
                // Only -7, -6 and -5 reach levelScreen.handleCommand on press; every other key is
                // handled on release.
                switch (key) {
                    case -7: {
                        levelScreen.handleCommand(key);
                        levelScreen.handleCommand(key);
                        break;
                    }
                    case -6: {
                        levelScreen.handleCommand(key);
                        break;
                    }
                    case -5: {
                        levelScreen.handleCommand(key);
                        break;
                    }
                }
                break;
            }
            case 505: {
                final GameLevel shootingScreen = this.midlet.gameLevel;
                // Presses only count while GameLevel.state is 12; on the result panels they do nothing
                // here.
                if (GameLevel.state == 12) {
                    switch (key) {
                        case -7: {
                            shootingScreen.rightPressed = true;
                            break;
                        }
                        case -6:
                        case 53: {
                            shootingScreen.leftPressed = true;
                            break;
                        }
                        // Each of these four pairs of codes is stored in heldKey with keyHeld set.
                        // run then turns or powers the shot once per tick while the key stays
                        // down.
                        case -4:
                        case 54: {
                            shootingScreen.heldKey = key;
                            shootingScreen.keyHeld = true;
                            break;
                        }
                        case -3:
                        case 52: {
                            shootingScreen.heldKey = key;
                            shootingScreen.keyHeld = true;
                            break;
                        }
                        case -2:
                        case 56: {
                            shootingScreen.heldKey = key;
                            shootingScreen.keyHeld = true;
                            break;
                        }
                        case -1:
                        case 50: {
                            shootingScreen.heldKey = key;
                            shootingScreen.keyHeld = true;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                break;
            }
            case 509: {
                final MenuScreen optionsScreen = this.midlet.menuScreen;
                switch (key) {
                    case -7: {
                        optionsScreen.backPressed = true;
                        break;
                    }
                    case -6:
                    case -5: {
                        optionsScreen.selectPressed = true;
                        break;
                    }
                    case 56:
                    case -2: {
                        // The options selection wraps over four entries, 0 to 3: next from 3 goes
                        // to 0, and previous from 0 goes to 3.
                        if (optionsScreen.selectedIndex >= 3) {
                            optionsScreen.selectedIndex = 0;
                            break;
                        }
                        ++optionsScreen.selectedIndex;
                        break;
                    }
                    case 50:
                    case -1: {
                        if (optionsScreen.selectedIndex <= 0) {
                            optionsScreen.selectedIndex = 3;
                            break;
                        }
                        --optionsScreen.selectedIndex;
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
    private void fireGameAction(final int n) {
        int mapped = n;
        final KeyMapper mapper;
        if ((mapper = KeyMapper.forCanvas(this)) != null) {
            mapped = mapper.map(n);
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
            case 1: {
                this.midlet.mainMenu.helpScreen.scrollKey(key);
                break;
            }
            case 2: {
                this.midlet.mainMenu.helpScreen.scrollKey(key);
                break;
            }
            case 501: {
                this.midlet.welcomeScreen.handleKeyRelease(key);
                break;
            }
            case 503: {
                this.midlet.mainMenu.onKeyAction(key);
                break;
            }
            case 504: {
                this.midlet.gridScreen.handleKey(2001, key);
                break;
            }
            case 505: {
                this.midlet.gameLevel.handleKeyCode(key);
                break;
            }
            case 509: {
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
                        case 501: {
                            this.midlet.welcomeScreen.playMenuMusic();
                            break;
                        }
                        case 503: {
                            final MainMenu menuScreen = this.midlet.mainMenu;
                            // sound_play(1) is requested on every tick while the menu shows and
                            // muted is not set. The level screen below requests the same sound
                            // without checking muted.
                            if (!menuScreen.muted) {
                                menuScreen.game.sound_play(1);
                                break;
                            }
                            break;
                        }
                        case 504: {
                            this.midlet.gridScreen.game.sound_play(1);
                            break;
                        }
                        case 505: {
                            final GameLevel shootingScreen = this.midlet.gameLevel;
                            // update moves the game first, then the sound for the state is
                            // requested: 3 in state 10, 4 in state 11 and 2 in state 12.
                            shootingScreen.updateGame();
                            switch (GameLevel.state) {
                                case 10: {
                                    shootingScreen.host.sound_play(3);
                                    break;
                                }
                                case 11: {
                                    shootingScreen.host.sound_play(4);
                                    break;
                                }
                                case 12: {
                                    shootingScreen.host.sound_play(2);
                                    break;
                                }
                            }
                            // Held-key repeat applies only during play (state 12) and only while a
                            // key is recorded as held.
                            if (!shootingScreen.keyHeld || GameLevel.state != 12) {
                                break;
                            }
                            // repeatCounter counts ticks. While counter / 10 is below 5, meaning
                            // counts 0 to 49, each tick applies one step. At 50 the counter resets
                            // to 0 and is then bumped to 1, so one tick in every 51 makes no step.
                            // At 50 ms per wait, that is at most about 20 steps a second.
                            if (shootingScreen.repeatCounter / 10 < 5) {
                                switch (shootingScreen.heldKey) {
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
                                        if (shootingScreen.shooterFrame < 3) {
                                            shootingScreen.shooterFrame = shootingScreen.shooterFrame + 1;
                                        }
                                        else {
                                            shootingScreen.shooterFrame = 0;
                                        }
                                        shootingScreen.currentBall.angle = --shootingScreen.aimAngle;
                                        break;
                                    }
                                    case -3:
                                    case 52: {
                                        if (GameLevel.state != 12) {
                                            break;
                                        }
                                        if (shootingScreen.shooterFrame > 0) {
                                            shootingScreen.shooterFrame = shootingScreen.shooterFrame - 1;
                                        }
                                        else {
                                            shootingScreen.shooterFrame = 3;
                                        }
                                        shootingScreen.currentBall.angle = ++shootingScreen.aimAngle;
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
                                        if (shootingScreen.currentBall.power > shootingScreen.minPower) {
                                            shootingScreen.currentBall.power -= 1.0f;
                                            --shootingScreen.power;
                                            shootingScreen.currentBall.angle = shootingScreen.aimAngle;
                                            break;
                                        }
                                        shootingScreen.currentBall.power = shootingScreen.minPower;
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
                                        if (shootingScreen.currentBall.power < shootingScreen.maxPower) {
                                            ++shootingScreen.power;
                                            shootingScreen.currentBall.power += 1.0f;
                                            shootingScreen.currentBall.angle = shootingScreen.aimAngle;
                                            break;
                                        }
                                        shootingScreen.currentBall.power = shootingScreen.maxPower;
                                        break;
                                    }
                                }
                            }
                            else {
                                shootingScreen.repeatCounter = 0;
                            }
                            ++shootingScreen.repeatCounter;
                            break;
                        }
                        case 509: {
                            this.midlet.menuScreen.playMenuMusic();
                            break;
                        }
                        case 510: {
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
            case 1: {
                this.midlet.mainMenu.helpScreen.onPointerDragged(x, y);
                break;
            }
            case 2: {
                this.midlet.mainMenu.helpScreen.onPointerDragged(x, y);
                break;
            }
            case 501: {
                this.midlet.welcomeScreen.handlePointerDragged(x, y);
                break;
            }
            case 503: {
                final MainMenu menuScreen = this.midlet.mainMenu;
                if (menuScreen.currentScreen == 503) {
                    // The rows are tested with growing upper bounds in order, so the first bound
                    // the finger falls under picks the row. With menuY 100 and itemSpacing 30, y
                    // 145 fails at or below 130 but passes at or below 160, giving item 1; y 130
                    // exactly gives item 0.
                    if (x >= menuScreen.menuBarX && x <= menuScreen.menuBarX + menuScreen.menuBar.image.getWidth() && y >= menuScreen.menuY && y <= menuScreen.menuY + 1 * menuScreen.itemSpacing) {
                        // Dragging onto a row other than the selected one sets selectionHandled,
                        // so the release will not open anything. The highlight still follows the
                        // finger.
                        if (menuScreen.selectedIndex != 0) {
                            menuScreen.selectionHandled = true;
                        }
                        if (menuScreen.selectionHandled) {
                            menuScreen.selectedIndex = 0;
                        }
                        System.out.println("play");
                    }
                    else if (x >= menuScreen.menuBarX && x <= menuScreen.menuBarX + menuScreen.menuBar.image.getWidth() && y >= menuScreen.menuY && y <= menuScreen.menuY + 2 * menuScreen.itemSpacing) {
                        if (menuScreen.selectedIndex != 1) {
                            menuScreen.selectionHandled = true;
                        }
                        if (menuScreen.selectionHandled) {
                            menuScreen.selectedIndex = 1;
                        }
                        System.out.println("about us");
                    }
                    else if (x >= menuScreen.menuBarX && x <= menuScreen.menuBarX + menuScreen.menuBar.image.getWidth() && y >= menuScreen.menuY && y <= menuScreen.menuY + 3 * menuScreen.itemSpacing) {
                        if (menuScreen.selectedIndex != 2) {
                            menuScreen.selectionHandled = true;
                        }
                        if (menuScreen.selectionHandled) {
                            menuScreen.selectedIndex = 2;
                        }
                        System.out.println("sound");
                    }
                    else if (x >= menuScreen.menuBarX && x <= menuScreen.menuBarX + menuScreen.menuBar.image.getWidth() && y >= menuScreen.menuY && y <= menuScreen.menuY + 4 * menuScreen.itemSpacing) {
                        if (menuScreen.selectedIndex != 3) {
                            menuScreen.selectionHandled = true;
                        }
                        if (menuScreen.selectionHandled) {
                            menuScreen.selectedIndex = 3;
                        }
                        System.out.println("help");
                    }
                    else {
                        // Off the rows, selectedIndex 100 moves the highlight far below them.
                        menuScreen.selectedIndex = 100;
                    }
                    // Dragging inside the exit area, which is the bottom-left corner widened by
                    // touchMargin, clears selectPressed.
                    if (x >= 0 && x <= menuScreen.selectImage.image.getWidth() + menuScreen.touchMargin && y >= menuScreen.game.screenHeight - menuScreen.selectImage.image.getHeight() - menuScreen.touchMargin && y <= menuScreen.game.screenHeight) {
                        menuScreen.selectPressed = false;
                    }
                    else if (x >= menuScreen.game.screenWidth - (menuScreen.backImage.image.getWidth() + menuScreen.touchMargin) && menuScreen.pressX <= menuScreen.game.screenWidth && menuScreen.pressY >= menuScreen.game.screenHeight - menuScreen.backImage.image.getHeight() - menuScreen.touchMargin && menuScreen.pressY <= menuScreen.game.screenHeight) {
                        menuScreen.backPressed = false;
                    }
                    break;
                }
                if (GameCanvas.screenState != 2) {
                    if (x >= menuScreen.game.screenWidth - (menuScreen.backImage.image.getWidth() + menuScreen.touchMargin) && menuScreen.pressX <= menuScreen.game.screenWidth && menuScreen.pressY >= menuScreen.game.screenHeight - menuScreen.backImage.image.getHeight() - menuScreen.touchMargin && menuScreen.pressY <= menuScreen.game.screenHeight) {
                        menuScreen.backPressed = false;
                        break;
                    }
                    if (menuScreen.currentScreen == 1) {
                        if (x >= menuScreen.game.screenWidth - (menuScreen.backImage.image.getWidth() + menuScreen.touchMargin) && menuScreen.pressX <= menuScreen.game.screenWidth && menuScreen.pressY >= menuScreen.game.screenHeight - menuScreen.backImage.image.getHeight() - menuScreen.touchMargin && menuScreen.pressY <= menuScreen.game.screenHeight) {
                            menuScreen.backPressed = false;
                            break;
                        }
                    }
                    else if (menuScreen.currentScreen == -7 && x >= menuScreen.game.screenWidth - (menuScreen.backImage.image.getWidth() + menuScreen.touchMargin) && menuScreen.pressX <= menuScreen.game.screenWidth && menuScreen.pressY >= menuScreen.game.screenHeight - menuScreen.backImage.image.getHeight() - menuScreen.touchMargin && menuScreen.pressY <= menuScreen.game.screenHeight) {
                        menuScreen.backPressed = false;
                        break;
                    }
                    break;
                }
                break;
            }
            case 504: {
                final GridScreen levelScreen = this.midlet.gridScreen;
                // Drags are tracked only at or below gridTop. dragX is the press x minus the
                // current x, so moving the finger left gives a positive value; pressing at 200 and
                // dragging to 150 gives 50. More than 10 px in either axis marks the gesture as a
                // drag, which stops the release from picking a level.
                if (y >= levelScreen.gridTop && y <= levelScreen.game.screenHeight) {
                    levelScreen.dragX = levelScreen.startX - x;
                    levelScreen.dragY = levelScreen.startY - y;
                    if (Math.abs(levelScreen.dragX) > 10 || Math.abs(levelScreen.dragY) > 10) {
                        levelScreen.dragging = true;
                        System.out.println(" dragged" + levelScreen.focusIndex + "  " + levelScreen.levelCount + "   " + levelScreen.dragX);
                    }
                    break;
                }
                break;
            }
            case 505: {
                final GameLevel shootingScreen = this.midlet.gameLevel;
                // On a result panel, dragging over a button moves the selection to it, and moving
                // off all buttons keeps the last selection. Edge pixels miss because the tests are
                // strict.
                switch (GameLevel.state) {
                    case 10: {
                        if (x > shootingScreen.menuButtonX && x < shootingScreen.menuButtonX + shootingScreen.button.image.getWidth() && y > shootingScreen.buttonsY && y < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            if (shootingScreen.menuSelection != 1) {
                                shootingScreen.menuSelection = 1;
                            }
                        }
                        else if (x > shootingScreen.nextButtonX && x < shootingScreen.nextButtonX + shootingScreen.button.image.getWidth() && y > shootingScreen.buttonsY && y < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            if (shootingScreen.menuSelection != 2) {
                                shootingScreen.menuSelection = 2;
                            }
                        }
                        else if (x > shootingScreen.resetButtonX && x < shootingScreen.resetButtonX + shootingScreen.button.image.getWidth() && y > shootingScreen.buttonsY && y < shootingScreen.buttonsY + shootingScreen.button.image.getHeight() && shootingScreen.menuSelection != 3) {
                            shootingScreen.menuSelection = 3;
                        }
                        break;
                    }
                    case 11: {
                        if (x > shootingScreen.menuButtonX && x < shootingScreen.menuButtonX + shootingScreen.button.image.getWidth() && y > shootingScreen.buttonsY && y < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            if (shootingScreen.menuSelection != 1) {
                                shootingScreen.menuSelection = 1;
                            }
                        }
                        else if (x > shootingScreen.nextButtonX && x < shootingScreen.nextButtonX + shootingScreen.button.image.getWidth() && y > shootingScreen.buttonsY && y < shootingScreen.buttonsY + shootingScreen.button.image.getHeight() && shootingScreen.menuSelection != 2) {
                            shootingScreen.menuSelection = 2;
                        }
                        break;
                    }
                    case 12: {
                        // Soft buttons count only while pressDistance exceeds dragVelocity.
                        // Dragging inside one clears its pressed look.
                        if (shootingScreen.pressDistance > shootingScreen.dragVelocity) {
                            if (x >= 0 && x <= shootingScreen.leftButton.image.getWidth() + shootingScreen.touchMargin && y >= shootingScreen.host.screenHeight - shootingScreen.leftButton.image.getHeight() - shootingScreen.touchMargin && y <= shootingScreen.host.screenHeight) {
                                shootingScreen.leftPressed = false;
                            }
                            if (x >= shootingScreen.host.screenWidth - (shootingScreen.rightButton.image.getWidth() + shootingScreen.touchMargin) && x <= shootingScreen.host.screenWidth && y >= shootingScreen.host.screenHeight - shootingScreen.rightButton.image.getHeight() - shootingScreen.touchMargin && y <= shootingScreen.host.screenHeight) {
                                shootingScreen.rightPressed = false;
                            }
                        }
                        if (x >= 0 && x <= shootingScreen.host.screenWidth && y >= 0 && y <= shootingScreen.host.screenHeight) {
                            // aimAngle follows the finger. dragDistance is the distance from the
                            // cannon to the finger. dragVelocity is the distance from the finger
                            // to the point pressDistance out from the cannon along the aim, with
                            // that point's y measured upward from launchY.
                            shootingScreen.aimAngle = shootingScreen.computeBallAngle(shootingScreen.launchX, shootingScreen.launchY, x, y);
                            shootingScreen.currentBall.angle = shootingScreen.computeBallAngle(shootingScreen.launchX, shootingScreen.launchY, x, y);
                            shootingScreen.dragDistance = GameLevel.distance(shootingScreen.launchX, shootingScreen.launchY, x, y);
                            shootingScreen.dragVelocity = GameLevel.distance(shootingScreen.launchX + (int)(shootingScreen.pressDistance * Math.cos(Math.toRadians(shootingScreen.currentBall.angle))), shootingScreen.host.gameCanvas.getHeight() - (shootingScreen.host.gameCanvas.getHeight() - shootingScreen.launchY + (int)(shootingScreen.pressDistance * Math.sin(Math.toRadians(shootingScreen.currentBall.angle)))), x, y);
                            // Power is set only once the finger is at least as far from the cannon
                            // as the press was. Speed and power become dragVelocity / 2, clamped
                            // to minPower and maxPower. For example, with a press 40 px out and a
                            // drag to 101 px along the aim line, dragVelocity is about 61, so
                            // speed is 30, or 25 if maxPower is 25.
                            if (shootingScreen.pressDistance <= shootingScreen.dragDistance) {
                                shootingScreen.currentBall.power = shootingScreen.dragVelocity / 2;
                                shootingScreen.power = shootingScreen.dragVelocity / 2;
                                if (shootingScreen.currentBall.power < shootingScreen.minPower) {
                                    shootingScreen.currentBall.power = shootingScreen.minPower;
                                    shootingScreen.power = (int)shootingScreen.minPower;
                                }
                                else if (shootingScreen.currentBall.power > shootingScreen.maxPower) {
                                    shootingScreen.currentBall.power = shootingScreen.maxPower;
                                    shootingScreen.power = (int)shootingScreen.maxPower;
                                }
                            }
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            case 509: {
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
            case 1: {
                this.midlet.mainMenu.helpScreen.onPointerPressed(this.pressX, this.pressY);
                break;
            }
            case 2: {
                this.midlet.mainMenu.helpScreen.onPointerPressed(this.pressX, this.pressY);
                break;
            }
            case 501: {
                this.midlet.welcomeScreen.handlePointerPressed(this.pressX, this.pressY);
                break;
            }
            case 503: {
                final MainMenu menuScreen = this.midlet.mainMenu;
                menuScreen.pressX = this.pressX;
                menuScreen.pressY = this.pressY;
                if (GameCanvas.screenState == 503) {
                    // Uses the same ordered row bands as pointerDragged. Pressing a row selects it
                    // and clears selectionHandled, arming the release to open that item.
                    if (menuScreen.pressX >= menuScreen.menuBarX && menuScreen.pressX <= menuScreen.menuBarX + menuScreen.menuBar.image.getWidth() && menuScreen.pressY >= menuScreen.menuY && menuScreen.pressY <= menuScreen.menuY + 1 * menuScreen.itemSpacing) {
                        menuScreen.selectedIndex = 0;
                        menuScreen.selectionHandled = false;
                        System.out.println("play");
                    }
                    else if (menuScreen.pressX >= menuScreen.menuBarX && menuScreen.pressX <= menuScreen.menuBarX + menuScreen.menuBar.image.getWidth() && menuScreen.pressY >= menuScreen.menuY && menuScreen.pressY <= menuScreen.menuY + 2 * menuScreen.itemSpacing) {
                        menuScreen.selectedIndex = 1;
                        menuScreen.selectionHandled = false;
                        System.out.println("about us");
                    }
                    else if (menuScreen.pressX >= menuScreen.menuBarX && menuScreen.pressX <= menuScreen.menuBarX + menuScreen.menuBar.image.getWidth() && menuScreen.pressY >= menuScreen.menuY && menuScreen.pressY <= menuScreen.menuY + 3 * menuScreen.itemSpacing) {
                        menuScreen.selectedIndex = 2;
                        menuScreen.selectionHandled = false;
                    }
                    else if (menuScreen.pressX >= menuScreen.menuBarX && menuScreen.pressX <= menuScreen.menuBarX + menuScreen.menuBar.image.getWidth() && menuScreen.pressY >= menuScreen.menuY && menuScreen.pressY <= menuScreen.menuY + 4 * menuScreen.itemSpacing) {
                        menuScreen.selectedIndex = 3;
                        menuScreen.selectionHandled = false;
                        System.out.println("help");
                    }
                    // The exit area is the bottom-left corner enlarged by touchMargin on its inner
                    // sides; the back area mirrors it at the bottom right.
                    if (menuScreen.pressX >= 0 && menuScreen.pressX <= menuScreen.selectImage.image.getWidth() + menuScreen.touchMargin && menuScreen.pressY >= menuScreen.game.screenHeight - menuScreen.selectImage.image.getHeight() - menuScreen.touchMargin && menuScreen.pressY <= menuScreen.game.screenHeight) {
                        menuScreen.selectPressed = true;
                        System.out.println("point of startX " + menuScreen.pressX);
                        System.out.println("j--------pressed touched----------");
                    }
                    else if (menuScreen.pressX >= menuScreen.game.screenWidth - (menuScreen.backImage.image.getWidth() + menuScreen.touchMargin) && menuScreen.pressX <= menuScreen.game.screenWidth && menuScreen.pressY >= menuScreen.game.screenHeight - menuScreen.backImage.image.getHeight() - menuScreen.touchMargin && menuScreen.pressY <= menuScreen.game.screenHeight) {
                        menuScreen.backPressed = true;
                    }
                }
                else if (GameCanvas.screenState == -7) {
                    if (menuScreen.pressX >= menuScreen.game.screenWidth - (menuScreen.backImage.image.getWidth() + menuScreen.touchMargin) && menuScreen.pressX <= menuScreen.game.screenWidth && menuScreen.pressY >= menuScreen.game.screenHeight - menuScreen.backImage.image.getHeight() - menuScreen.touchMargin && menuScreen.pressY <= menuScreen.game.screenHeight) {
                        menuScreen.backPressed = true;
                    }
                    System.out.println("point of startX-------------   " + menuScreen.pressX);
                    System.out.println("point of startY----------------   " + menuScreen.pressY);
                }
                if (GameCanvas.screenState == 1) {
                    if (menuScreen.pressX >= menuScreen.game.screenWidth - (menuScreen.backImage.image.getWidth() + menuScreen.touchMargin) && menuScreen.pressX <= menuScreen.game.screenWidth && menuScreen.pressY >= menuScreen.game.screenHeight - menuScreen.backImage.image.getHeight() - menuScreen.touchMargin && menuScreen.pressY <= menuScreen.game.screenHeight) {
                        menuScreen.backPressed = true;
                        break;
                    }
                    break;
                }
                else {
                    if (GameCanvas.screenState == 2 && menuScreen.pressX >= menuScreen.game.screenWidth - (menuScreen.backImage.image.getWidth() + menuScreen.touchMargin) && menuScreen.pressX <= menuScreen.game.screenWidth && menuScreen.pressY >= menuScreen.game.screenHeight - menuScreen.backImage.image.getHeight() - menuScreen.touchMargin && menuScreen.pressY <= menuScreen.game.screenHeight) {
                        menuScreen.backPressed = true;
                        break;
                    }
                    break;
                }
            }
            case 504: {
                final GridScreen levelScreen = this.midlet.gridScreen;
                final int y = this.pressY;
                final int x = this.pressX;
                // A press in the back area goes straight to handleKey(-7), before any grid
                // handling.
                if (x >= levelScreen.game.screenWidth - (levelScreen.backImage.image.getWidth() + levelScreen.touchMargin) && x <= levelScreen.game.screenWidth && y >= levelScreen.game.screenHeight - levelScreen.backImage.image.getHeight() - levelScreen.touchMargin && y <= levelScreen.game.screenHeight) {
                    System.out.println("grid  press  isBackClick ");
                    levelScreen.handleCommand(-7);
                }
                // Kept so that pointerDragged can compute dragX and dragY from the press.
                levelScreen.startX = x;
                levelScreen.startY = y;
                // Maps the press to a grid cell. For example, take gridTop 60, cellGap 4, cells 40
                // by 40 and 5 columns, with a press at (120, 150). Then row = 90 / 44 = 2 and
                // column = (120 - 13) / 44 = 2, so focusIndex = firstIndex + 12. For x below 13 the
                // numerator is negative, and Java's truncation toward zero still gives column 0.
                if (y >= levelScreen.gridTop && y <= levelScreen.gridTop + (levelScreen.cellHeight * levelScreen.rowsPerPage + levelScreen.cellGap * (levelScreen.rowsPerPage - 1)) + 16) {
                    levelScreen.row = (y - levelScreen.gridTop) / (levelScreen.cellGap + levelScreen.cellHeight);
                    levelScreen.column = (x - 9 - levelScreen.cellGap) / (levelScreen.cellWidth + levelScreen.cellGap);
                    levelScreen.focusIndex = levelScreen.firstIndex + levelScreen.column + levelScreen.row * levelScreen.colsPerRow;
                    // Cells past the last level clamp the focus to levelCount - 1.
                    if (levelScreen.focusIndex >= levelScreen.levelCount) {
                        levelScreen.focusIndex = levelScreen.levelCount - 1;
                    }
                    System.out.println("grid  press  if " + levelScreen.startX);
                }
                System.out.println("grid  focus_id-------------------- " + levelScreen.focusIndex + "  " + levelScreen.startX);
                break;
            }
            case 505: {
                final GameLevel shootingScreen = this.midlet.gameLevel;
                final int y = this.pressY;
                final int x = this.pressX;
                // pressX and pressY stay fixed for the whole gesture, while touchX and touchY are
                // overwritten again on release.
                shootingScreen.pressX = x;
                shootingScreen.pressY = y;
                shootingScreen.touchX = x;
                shootingScreen.touchY = y;
                switch (GameLevel.state) {
                    case 10: {
                        // The press selects the result button under it; the release later
                        // activates the selection.
                        if (shootingScreen.touchX > shootingScreen.menuButtonX && shootingScreen.touchX < shootingScreen.menuButtonX + shootingScreen.button.image.getWidth() && shootingScreen.touchY > shootingScreen.buttonsY && shootingScreen.touchY < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            shootingScreen.menuSelection = 1;
                            break;
                        }
                        if (shootingScreen.touchX > shootingScreen.nextButtonX && shootingScreen.touchX < shootingScreen.nextButtonX + shootingScreen.button.image.getWidth() && shootingScreen.touchY > shootingScreen.buttonsY && shootingScreen.touchY < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            shootingScreen.menuSelection = 2;
                            break;
                        }
                        if (shootingScreen.touchX > shootingScreen.resetButtonX && shootingScreen.touchX < shootingScreen.resetButtonX + shootingScreen.button.image.getWidth() && shootingScreen.touchY > shootingScreen.buttonsY && shootingScreen.touchY < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            shootingScreen.menuSelection = 3;
                            break;
                        }
                        break;
                    }
                    case 11: {
                        if (shootingScreen.touchX > shootingScreen.menuButtonX && shootingScreen.touchX < shootingScreen.menuButtonX + shootingScreen.button.image.getWidth() && shootingScreen.touchY > shootingScreen.buttonsY && shootingScreen.touchY < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            shootingScreen.menuSelection = 1;
                            break;
                        }
                        if (shootingScreen.touchX > shootingScreen.nextButtonX && shootingScreen.touchX < shootingScreen.nextButtonX + shootingScreen.button.image.getWidth() && shootingScreen.touchY > shootingScreen.buttonsY && shootingScreen.touchY < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            shootingScreen.menuSelection = 2;
                            break;
                        }
                        break;
                    }
                    case 12: {
                        // Soft buttons only get their pressed look while pressDistance exceeds
                        // dragVelocity. A press starts a new gesture, so the last drag's
                        // dragVelocity is cleared first.
                        shootingScreen.dragVelocity = 0;
                        if (shootingScreen.pressDistance > shootingScreen.dragVelocity) {
                            if (shootingScreen.touchX >= 0 && shootingScreen.touchX <= shootingScreen.leftButton.image.getWidth() + shootingScreen.touchMargin && shootingScreen.touchY >= shootingScreen.host.screenHeight - shootingScreen.leftButton.image.getHeight() - shootingScreen.touchMargin && shootingScreen.touchY <= shootingScreen.host.screenHeight) {
                                shootingScreen.leftPressed = true;
                            }
                            else if (shootingScreen.touchX >= shootingScreen.host.screenWidth - (shootingScreen.rightButton.image.getWidth() + shootingScreen.touchMargin) && shootingScreen.touchX <= shootingScreen.host.screenWidth && shootingScreen.touchY >= shootingScreen.host.screenHeight - shootingScreen.rightButton.image.getHeight() - shootingScreen.touchMargin && shootingScreen.touchY <= shootingScreen.host.screenHeight) {
                                shootingScreen.rightPressed = true;
                            }
                        }
                        // Any press on screen aims at the finger and records pressDistance, the
                        // finger's distance from the cannon. pointerDragged measures power against
                        // this value, and pointerReleased compares against it to decide whether to
                        // fire.
                        if (x >= 0 && x <= shootingScreen.host.screenWidth && y >= 0 && y <= shootingScreen.host.screenHeight) {
                            shootingScreen.aimAngle = shootingScreen.computeBallAngle(shootingScreen.launchX, shootingScreen.launchY, x, y);
                            shootingScreen.currentBall.angle = shootingScreen.computeBallAngle(shootingScreen.launchX, shootingScreen.launchY, x, y);
                            shootingScreen.pressDistance = GameLevel.distance(shootingScreen.launchX, shootingScreen.launchY, shootingScreen.pressX, shootingScreen.pressY);
                            System.out.println("pointer press 222222-------------- x =" + x + " y = " + y);
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            case 509: {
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
            case 1: {
                this.midlet.mainMenu.helpScreen.onPointerReleased(this.pointerX, this.pointerY);
                break;
            }
            case 2: {
                this.midlet.mainMenu.helpScreen.onPointerReleased(this.pointerX, this.pointerY);
                break;
            }
            case 501: {
                this.midlet.welcomeScreen.handlePointerReleased(this.pointerX, this.pointerY);
                break;
            }
            case 503: {
                final MainMenu menuScreen = this.midlet.mainMenu;
                menuScreen.releaseX = this.pointerX;
                menuScreen.releaseY = this.pointerY;
                if (GameCanvas.screenState == 503) {
                    // Opens the item chosen at press time, but only if no drag cancelled it.
                    // runAction's exceptions are printed and dropped. selectionHandled is then set
                    // so a repeated release does nothing, and selectedIndex 100 moves the highlight
                    // off the rows.
                    if (menuScreen.releaseX >= menuScreen.menuBarX && menuScreen.releaseX <= menuScreen.menuBarX + menuScreen.menuBar.image.getWidth() && menuScreen.releaseY >= menuScreen.menuY && menuScreen.releaseY <= menuScreen.menuY + 1 * menuScreen.itemSpacing) {
                        if (!menuScreen.selectionHandled) {
                            try {
                                menuScreen.runAction(menuScreen.selectedIndex);
                            }
                            catch (Exception ex) {
                                System.out.println("play " + ex.getMessage());
                            }
                            menuScreen.selectionHandled = true;
                        }
                        System.out.println("play");
                        menuScreen.selectedIndex = 100;
                    }
                    else if (menuScreen.releaseX >= menuScreen.menuBarX && menuScreen.releaseX <= menuScreen.menuBarX + menuScreen.menuBar.image.getWidth() && menuScreen.releaseY >= menuScreen.menuY && menuScreen.releaseY <= menuScreen.menuY + 2 * menuScreen.itemSpacing) {
                        if (!menuScreen.selectionHandled) {
                            try {
                                menuScreen.runAction(menuScreen.selectedIndex);
                            }
                            catch (Exception ex2) {
                                System.out.println("about " + ex2.getMessage());
                            }
                            menuScreen.selectionHandled = true;
                        }
                        System.out.println("about us");
                        menuScreen.selectedIndex = 100;
                    }
                    else if (menuScreen.releaseX >= menuScreen.menuBarX && menuScreen.releaseX <= menuScreen.menuBarX + menuScreen.menuBar.image.getWidth() && menuScreen.releaseY >= menuScreen.menuY && menuScreen.releaseY <= menuScreen.menuY + 3 * menuScreen.itemSpacing) {
                        if (!menuScreen.selectionHandled) {
                            try {
                                menuScreen.runAction(menuScreen.selectedIndex);
                            }
                            catch (Exception ex3) {}
                            menuScreen.selectionHandled = true;
                        }
                        menuScreen.selectedIndex = 100;
                    }
                    else if (menuScreen.releaseX >= menuScreen.menuBarX && menuScreen.releaseX <= menuScreen.menuBarX + menuScreen.menuBar.image.getWidth() && menuScreen.releaseY >= menuScreen.menuY && menuScreen.releaseY <= menuScreen.menuY + 4 * menuScreen.itemSpacing) {
                        if (!menuScreen.selectionHandled) {
                            try {
                                menuScreen.runAction(menuScreen.selectedIndex);
                            }
                            catch (Exception ex4) {
                                System.out.println("help " + ex4.getMessage());
                            }
                            menuScreen.selectionHandled = true;
                        }
                        System.out.println("help");
                        menuScreen.selectedIndex = 100;
                    }
                    else if (menuScreen.releaseX >= menuScreen.game.screenWidth - (menuScreen.backImage.image.getWidth() + menuScreen.touchMargin) && menuScreen.releaseX <= menuScreen.game.screenWidth && menuScreen.releaseY >= menuScreen.game.screenHeight - menuScreen.backImage.image.getHeight() - menuScreen.touchMargin && menuScreen.releaseY <= menuScreen.game.screenHeight) {
                        menuScreen.backPressed = false;
                        menuScreen.onKeyAction(-7);
                    }
                    break;
                }
                if (GameCanvas.screenState == -7) {
                    if (menuScreen.releaseX >= 0 && menuScreen.releaseX <= menuScreen.selectImage.image.getWidth() + menuScreen.touchMargin && menuScreen.releaseY >= menuScreen.game.screenHeight - menuScreen.selectImage.image.getHeight() - menuScreen.touchMargin && menuScreen.releaseY <= menuScreen.game.screenHeight) {
                        menuScreen.selectPressed = false;
                        if (GameCanvas.screenState == -7) {
                            menuScreen.game.destroyApp(true);
                        }
                        else {
                            try {
                                menuScreen.runAction(menuScreen.selectedIndex);
                            }
                            catch (Exception ex5) {
                                System.out.println("Exit " + ex5.getMessage());
                            }
                        }
                    }
                    else if (menuScreen.releaseX >= menuScreen.game.screenWidth - (menuScreen.backImage.image.getWidth() + menuScreen.touchMargin) && menuScreen.pressX <= menuScreen.game.screenWidth && menuScreen.pressY >= menuScreen.game.screenHeight - menuScreen.backImage.image.getHeight() - menuScreen.touchMargin && menuScreen.pressY <= menuScreen.game.screenHeight) {
                        menuScreen.backPressed = false;
                        menuScreen.onKeyAction(-7);
                    }
                    System.out.println("point of startX " + menuScreen.pressX);
                    System.out.println("j--------pressed touched----------");
                }
                else {
                    if (menuScreen.releaseX >= menuScreen.game.screenWidth - (menuScreen.backImage.image.getWidth() + menuScreen.touchMargin) && menuScreen.releaseX <= menuScreen.game.screenWidth && menuScreen.releaseY >= menuScreen.game.screenHeight - menuScreen.backImage.image.getHeight() - menuScreen.touchMargin && menuScreen.releaseY <= menuScreen.game.screenHeight) {
                        System.out.println(" realeased  ");
                        menuScreen.backPressed = false;
                        if (GameCanvas.screenState == -7) {
                            System.out.println("=============if=================" + menuScreen.currentScreen);
                            GameCanvas.screenState = 503;
                            break;
                        }
                        if (GameCanvas.screenState == 2) {
                            System.out.println("========== else====================" + menuScreen.currentScreen);
                            menuScreen.helpShown = true;
                            System.out.println("========== else==============hhheeelllpp======" + menuScreen.helpShown);
                            GameCanvas.screenState = 503;
                            break;
                        }
                        if (GameCanvas.screenState == 1) {
                            System.out.println("========== else====================" + menuScreen.currentScreen);
                            GameCanvas.screenState = 503;
                            break;
                        }
                        System.out.println("========== ====================" + menuScreen.helpShown);
                        if (!menuScreen.helpShown) {
                            System.out.println("==========else help====================" + menuScreen.currentScreen);
                        }
                        GameCanvas.screenState = -7;
                        menuScreen.onKeyAction(-7);
                    }
                    break;
                }
                break;
            }
            case 504: {
                final GridScreen levelScreen = this.midlet.gridScreen;
                final int y = this.pointerY;
                final int x = this.pointerX;
                // A release in the back area leaves for screen 509. Without touch, room 1 to 4
                // preselects options entry 0 to 3. The options screen is then opened, screenState
                // switched and the level screen closed. The tap check below still runs afterwards.
                if (x >= levelScreen.game.screenWidth - (levelScreen.backImage.image.getWidth() + levelScreen.touchMargin) && x <= levelScreen.game.screenWidth && y >= levelScreen.game.screenHeight - levelScreen.backImage.image.getHeight() - levelScreen.touchMargin && y <= levelScreen.game.screenHeight) {
                    levelScreen.backPressed = false;
                    System.out.println(" room bAck " + levelScreen.roomId);
                    if (!levelScreen.game.pointerSupported) {
                        switch (levelScreen.roomId) {
                            case 1: {
                                levelScreen.game.menuScreen.selectedIndex = 0;
                                break;
                            }
                            case 2: {
                                levelScreen.game.menuScreen.selectedIndex = 1;
                                break;
                            }
                            case 3: {
                                levelScreen.game.menuScreen.selectedIndex = 2;
                                break;
                            }
                            case 4: {
                                levelScreen.game.menuScreen.selectedIndex = 3;
                                break;
                            }
                        }
                    }
                    levelScreen.game.menuScreen.loadImages();
                    GameCanvas.screenState = 509;
                    levelScreen.releaseImages();
                }
                // A release without a drag counts as a tap. The cell under it is focused as in
                // pointerPressed, with cellGap added to the height limit. If the cell lies past
                // the last level, focus is clamped and the method returns without starting
                // anything; otherwise handleKey(2001, -5) acts on the focused level.
                if (!levelScreen.dragging) {
                    if (y >= levelScreen.gridTop && y <= levelScreen.gridTop + (levelScreen.cellHeight * levelScreen.rowsPerPage + levelScreen.cellGap * (levelScreen.rowsPerPage - 1)) + levelScreen.cellGap + 16) {
                        levelScreen.row = (y - levelScreen.gridTop) / (levelScreen.cellGap + levelScreen.cellHeight);
                        levelScreen.column = (x - 9 - levelScreen.cellGap) / (levelScreen.cellWidth + levelScreen.cellGap);
                        levelScreen.focusIndex = levelScreen.firstIndex + levelScreen.column + levelScreen.row * levelScreen.colsPerRow;
                        if (levelScreen.focusIndex >= levelScreen.levelCount) {
                            levelScreen.focusIndex = levelScreen.levelCount - 1;
                            break;
                        }
                        levelScreen.handleKey(2001, -5);
                    }
                }
                else if (levelScreen.dragging) {
                    // a long enough horizontal swipe turns the page
                    if (levelScreen.dragX > 30) {
                        // A page turn needs more than 30 px. dragX 50 moves to the next page while
                        // currentPage is below pageCount, shifting focusIndex by pageSize; dragX -50
                        // moves back while currentPage is above 1. A drag between 10 and 30 px
                        // changes nothing.
                        if (levelScreen.currentPage < levelScreen.pageCount) {
                            ++levelScreen.currentPage;
                            levelScreen.focusIndex += levelScreen.pageSize;
                            levelScreen.layoutGrid();
                        }
                    }
                    else if (levelScreen.dragX < -30 && levelScreen.currentPage > 1) {
                        --levelScreen.currentPage;
                        levelScreen.focusIndex -= levelScreen.pageSize;
                        System.out.println(" left ------ page " + levelScreen.focusIndex);
                        levelScreen.layoutGrid();
                    }
                }
                // Clears gesture state so the next press starts fresh.
                levelScreen.backPressed = false;
                levelScreen.dragX = 0;
                levelScreen.dragging = false;
                break;
            }
            case 505: {
                final GameLevel shootingScreen = this.midlet.gameLevel;
                shootingScreen.touchX = this.pointerX;
                shootingScreen.touchY = this.pointerY;
                switch (GameLevel.state) {
                    case 10: {
                        // A release over any result button activates menuSelection, which press
                        // or drag last set to the button under the finger; it does not test which
                        // button the release itself hit.
                        if (shootingScreen.touchX > shootingScreen.menuButtonX && shootingScreen.touchX < shootingScreen.menuButtonX + shootingScreen.button.image.getWidth() && shootingScreen.touchY > shootingScreen.buttonsY && shootingScreen.touchY < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            shootingScreen.handleMenuAction(shootingScreen.menuSelection);
                            break;
                        }
                        if (shootingScreen.touchX > shootingScreen.nextButtonX && shootingScreen.touchX < shootingScreen.nextButtonX + shootingScreen.button.image.getWidth() && shootingScreen.touchY > shootingScreen.buttonsY && shootingScreen.touchY < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            shootingScreen.handleMenuAction(shootingScreen.menuSelection);
                            break;
                        }
                        if (shootingScreen.touchX > shootingScreen.resetButtonX && shootingScreen.touchX < shootingScreen.resetButtonX + shootingScreen.button.image.getWidth() && shootingScreen.touchY > shootingScreen.buttonsY && shootingScreen.touchY < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            shootingScreen.handleMenuAction(shootingScreen.menuSelection);
                            break;
                        }
                        break;
                    }
                    case 11: {
                        if (shootingScreen.touchX > shootingScreen.menuButtonX && shootingScreen.touchX < shootingScreen.menuButtonX + shootingScreen.button.image.getWidth() && shootingScreen.touchY > shootingScreen.buttonsY && shootingScreen.touchY < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            shootingScreen.handleMenuAction(shootingScreen.menuSelection);
                            break;
                        }
                        if (shootingScreen.touchX > shootingScreen.nextButtonX && shootingScreen.touchX < shootingScreen.nextButtonX + shootingScreen.button.image.getWidth() && shootingScreen.touchY > shootingScreen.buttonsY && shootingScreen.touchY < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            shootingScreen.handleMenuAction(shootingScreen.menuSelection);
                            break;
                        }
                        break;
                    }
                    case 12: {
                        // Soft buttons: releasing inside the left one sends -6 to handleKey and
                        // inside the right one sends -7, clearing the pressed look first.
                        if (shootingScreen.pressDistance > shootingScreen.dragVelocity) {
                            if (shootingScreen.touchX >= 0 && shootingScreen.touchX <= shootingScreen.leftButton.image.getWidth() + shootingScreen.touchMargin && shootingScreen.touchY >= shootingScreen.host.screenHeight - shootingScreen.leftButton.image.getHeight() - shootingScreen.touchMargin && shootingScreen.touchY <= shootingScreen.host.screenHeight) {
                                shootingScreen.leftPressed = false;
                                shootingScreen.handleKeyCode(-6);
                            }
                            if (shootingScreen.touchX >= shootingScreen.host.screenWidth - (shootingScreen.rightButton.image.getWidth() + shootingScreen.touchMargin) && shootingScreen.touchX <= shootingScreen.host.screenWidth && shootingScreen.touchY >= shootingScreen.host.screenHeight - shootingScreen.rightButton.image.getHeight() - shootingScreen.touchMargin && shootingScreen.touchY <= shootingScreen.host.screenHeight) {
                                shootingScreen.rightPressed = false;
                                shootingScreen.handleKeyCode(-7);
                            }
                        }
                        // A release on screen while the shot has not been fired can fire it. If
                        // dragVelocity is above 0, the aim moves to the release point first. The
                        // shot fires when pressDistance is less than twice dragVelocity: with a
                        // press 40 px out, dragVelocity 25 fires (40 < 50) but 15 does not (40 <
                        // 30 fails). A press clears dragVelocity, so a tap without a drag does not
                        // fire.
                        if (pointerX >= 0 && pointerX <= shootingScreen.host.screenWidth && pointerY >= 0 && pointerY <= shootingScreen.host.screenHeight && !shootingScreen.currentBall.active) {
                            if (shootingScreen.dragVelocity > 0) {
                                shootingScreen.aimAngle = shootingScreen.computeBallAngle(shootingScreen.launchX, shootingScreen.launchY, pointerX, pointerY);
                                shootingScreen.currentBall.angle = shootingScreen.computeBallAngle(shootingScreen.launchX, shootingScreen.launchY, pointerX, pointerY);
                            }
                            System.out.println("velocity dis --------------  =" + shootingScreen.pressDistance + " velocity " + shootingScreen.dragVelocity + " getvelo " + shootingScreen.power);
                            if (shootingScreen.pressDistance < shootingScreen.dragVelocity << 1) {
                                shootingScreen.launchBall();
                                break;
                            }
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            case 509: {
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
