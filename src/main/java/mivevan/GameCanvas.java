/*
 * Runs the game's single full-screen canvas: the static screenId picks which screen object paints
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
     * touchEnabled, screen size, records and sound.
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
    public static int screenId;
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
     * The midlet's screens must be reachable through it before any paint or event arrives. Pointer
     * support is stored in touchEnabled, which later decides whether the Back command exists and
     * whether the menu and level screens draw their left or exit soft buttons.
     */
    public GameCanvas(final Shooting_Baloon midlet) {
        this.midlet = midlet;
        this.midlet.touchEnabled = this.supportsPointer();
        this.pressX = 0;
        this.pressY = 0;
        this.display = Display.getDisplay(midlet);
        // Full-screen mode lets the canvas draw over the whole display instead of leaving room for
        // a title or command bar.
        this.setFullScreenMode(true);
        // Only touch devices get the Back command. commandAction turns it into keyReleased(-7),
        // the same path a -7 key takes.
        if (this.midlet.touchEnabled) {
            this.backCommand = new Command("Back", 2, 1);
            this.addCommand(this.backCommand);
            this.setCommandListener(this);
        }
        // Initialised before the canvas can be shown, because paint calls TextUtil.drawText on the
        // level and shooting screens from the first frame.
        TextUtil.init();
    }
    
    /**
     * Draws whichever screen screenId names. Screens 1 and 2 share infoScreen, while the splash
     * and options screens draw themselves. The menu, level and shooting screens are drawn inline
     * from their fields. The shooting branch also writes game state, so every repaint there
     * doubles as a tick for burst animation, win detection and record saving.
     */
    protected final void paint(final Graphics graphics) {
        switch (GameCanvas.screenId) {
            case 1: {
                this.midlet.menuScreen.infoScreen.draw(graphics);
                break;
            }
            case 2: {
                this.midlet.menuScreen.infoScreen.draw(graphics);
                break;
            }
            case 501: {
                this.midlet.splashScreen.draw(graphics);
                break;
            }
            case 503: {
                final MenuScreen menuScreen = this.midlet.menuScreen;
                final Graphics g = graphics;
                // Fills the screen with the current colour before drawing the centred background,
                // so areas the background does not cover show no leftovers from the previous
                // screen.
                g.fillRect(0, 0, menuScreen.midlet.screenWidth, menuScreen.midlet.screenHeight);
                g.setColor(255, 255, 255);
                // Centres the background. With a 240 px wide screen and a 200 px image, the left
                // edge is (240 - 200) / 2 = 20. An image larger than the screen gets a negative
                // offset and is cropped evenly on both sides.
                g.drawImage(menuScreen.background.image, (menuScreen.midlet.screenWidth - menuScreen.background.image.getWidth()) / 2, (menuScreen.midlet.screenHeight - menuScreen.background.image.getHeight()) / 2, 0);
                g.drawImage(menuScreen.logo.image, menuScreen.logoX, menuScreen.logoY, 0);
                g.setColor(0);
                // The exit soft button is drawn only without touch. exitPressed, set by keyPressed
                // on -6 or -5 and cleared by pointer code, swaps in the pressed image.
                if (!menuScreen.midlet.touchEnabled) {
                    if (menuScreen.exitPressed) {
                        g.drawImage(menuScreen.exitButtonPressed.image, 0, menuScreen.midlet.screenHeight - menuScreen.exitButtonPressed.image.getHeight(), 0);
                    }
                    else {
                        g.drawImage(menuScreen.exitButton.image, 0, menuScreen.midlet.screenHeight - menuScreen.exitButton.image.getHeight(), 0);
                    }
                }
                // Four row frames are stacked itemHeight apart from menuY, and the highlight lands
                // on row selectedItem. After a touch release, selectedItem is 100, which places
                // the highlight 100 rows down, away from the four frames.
                for (int i = 0; i < 4; ++i) {
                    g.drawImage(menuScreen.itemFrame.image, menuScreen.menuX, menuScreen.menuY + i * menuScreen.itemHeight, 0);
                }
                g.drawImage(menuScreen.itemHighlight.image, menuScreen.menuX, menuScreen.menuY + menuScreen.selectedItem * menuScreen.itemHeight, 0);
                // Row labels come in fixed order: play, about, sound, help. Row 2 shows the
                // sound-off image while muted is set and the sound-on image otherwise.
                for (int j = 0; j < 4; ++j) {
                    switch (j) {
                        case 0: {
                            g.drawImage(menuScreen.playLabel.image, menuScreen.menuX, menuScreen.menuY + j * menuScreen.itemHeight, 0);
                            break;
                        }
                        case 1: {
                            g.drawImage(menuScreen.aboutLabel.image, menuScreen.menuX, menuScreen.menuY + j * menuScreen.itemHeight, 0);
                            break;
                        }
                        case 2: {
                            if (menuScreen.muted) {
                                g.drawImage(menuScreen.soundOffLabel.image, menuScreen.menuX, menuScreen.menuY + j * menuScreen.itemHeight, 0);
                                break;
                            }
                            g.drawImage(menuScreen.soundOnLabel.image, menuScreen.menuX, menuScreen.menuY + j * menuScreen.itemHeight, 0);
                            break;
                        }
                        case 3: {
                            g.drawImage(menuScreen.helpLabel.image, menuScreen.menuX, menuScreen.menuY + j * menuScreen.itemHeight, 0);
                            break;
                        }
                    }
                }
                if (!menuScreen.midlet.touchEnabled) {
                    if (menuScreen.exitPressed) {
                        g.drawImage(menuScreen.exitButtonPressed.image, 0, menuScreen.midlet.screenHeight - menuScreen.exitButtonPressed.image.getHeight(), 0);
                    }
                    else {
                        g.drawImage(menuScreen.exitButton.image, 0, menuScreen.midlet.screenHeight - menuScreen.exitButton.image.getHeight(), 0);
                    }
                }
                // The back button sits flush with the bottom-right corner, and backPressed picks
                // its pressed image. Either branch ends the menu case.
                if (menuScreen.backPressed) {
                    g.drawImage(menuScreen.backButtonPressed.image, menuScreen.midlet.screenWidth - menuScreen.backButtonPressed.image.getWidth(), menuScreen.midlet.screenHeight - menuScreen.backButtonPressed.image.getHeight(), 0);
                    break;
                }
                g.drawImage(menuScreen.backButton.image, menuScreen.midlet.screenWidth - menuScreen.backButton.image.getWidth(), menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight(), 0);
                break;
            }
            case 504: {
                final LevelScreen levelScreen = this.midlet.levelScreen;
                final Graphics g = graphics;
                // Draws the centred background, then the title 2 px above titleY. updatePage runs
                // before drawGrid on every paint, so the grid always shows the page that the
                // latest swipe or key chose.
                g.drawImage(levelScreen.background.image, (levelScreen.midlet.screenWidth - levelScreen.background.image.getWidth()) / 2, (levelScreen.midlet.screenHeight - levelScreen.background.image.getHeight()) / 2, 0);
                TextUtil.drawText(g, " LEVELS ", levelScreen.titleX, levelScreen.titleY - 2, 0, levelScreen.titleFont, levelScreen.titleStyle);
                levelScreen.updatePage();
                levelScreen.drawGrid(g);
                // As on the menu, the left soft button appears only on devices without touch; the
                // back button is drawn for both.
                if (!levelScreen.midlet.touchEnabled) {
                    if (levelScreen.leftPressed) {
                        g.drawImage(levelScreen.leftButtonPressed.image, 0, levelScreen.midlet.screenHeight - levelScreen.leftButtonPressed.image.getHeight(), 0);
                    }
                    else {
                        g.drawImage(levelScreen.leftButton.image, 0, levelScreen.midlet.screenHeight - levelScreen.leftButton.image.getHeight(), 0);
                    }
                }
                if (levelScreen.backPressed) {
                    g.drawImage(levelScreen.backButtonPressed.image, levelScreen.midlet.screenWidth - levelScreen.backButtonPressed.image.getWidth(), levelScreen.midlet.screenHeight - levelScreen.backButtonPressed.image.getHeight(), 0);
                    break;
                }
                g.drawImage(levelScreen.backButton.image, levelScreen.midlet.screenWidth - levelScreen.backButton.image.getWidth(), levelScreen.midlet.screenHeight - levelScreen.backButton.image.getHeight(), 0);
                break;
            }
            case 505: {
                final ShootingScreen shootingScreen = this.midlet.shootingScreen;
                final Graphics g = graphics;
                // The background is drawn at the origin. Layers follow in this order: balloons,
                // shots, trajectory preview, cannon, shooter, arrow, HUD, soft buttons and result
                // panel. The result panel therefore ends up on top of everything.
                g.drawImage(shootingScreen.background.image, 0, 0, 0);
                // Walks the 12 by 14 balloon grid; empty cells hold null and are skipped. Kinds 7,
                // 9 and 11 play drawPop while popping. Kinds 13 and 14 always draw their static
                // frame. Every other kind runs the burst animation below.
                for (int i = 0; i < 12; ++i) {
                    for (int j = 0; j < 14; ++j) {
                        if (shootingScreen.balloons[i][j] != null) {
                            final Balloon balloon2 = shootingScreen.balloons[i][j];
                            final Graphics g2 = g;
                            switch (balloon2.kind) {
                                case 7: {
                                    if (balloon2.popping) {
                                        balloon2.drawPop(g2);
                                        break;
                                    }
                                    // The intact balloon is drawn from the shared balloonSprites
                                    // sheet at the balloon's position, passing the cell size and
                                    // the balloon's kind to drawFrame.
                                    balloon2.drawFrame(g2, balloon2.screen.balloonSprites.image, balloon2.screen.cellWidth, balloon2.screen.cellHeight, balloon2.x, balloon2.y, balloon2.kind, 0);
                                    break;
                                }
                                case 9: {
                                    if (balloon2.popping) {
                                        balloon2.drawPop(g2);
                                        break;
                                    }
                                    balloon2.drawFrame(g2, balloon2.screen.balloonSprites.image, balloon2.screen.cellWidth, balloon2.screen.cellHeight, balloon2.x, balloon2.y, balloon2.kind, 0);
                                    break;
                                }
                                case 11: {
                                    if (balloon2.popping) {
                                        balloon2.drawPop(g2);
                                        break;
                                    }
                                    balloon2.drawFrame(g2, balloon2.screen.balloonSprites.image, balloon2.screen.cellWidth, balloon2.screen.cellHeight, balloon2.x, balloon2.y, balloon2.kind, 0);
                                    break;
                                }
                                // Kinds 13 and 14 skip the popping check, so no pop or burst is
                                // ever drawn for them here.
                                case 13:
                                case 14: {
                                    balloon2.drawFrame(g2, balloon2.screen.balloonSprites.image, balloon2.screen.cellWidth, balloon2.screen.cellHeight, balloon2.x, balloon2.y, balloon2.kind, 0);
                                    break;
                                }
                                default: {
                                    // Each paint grows burstRadius by one until it reaches 20, so
                                    // the burst takes about one step per loop tick. While it
                                    // grows, the current shot is locked, which hides the
                                    // trajectory preview further down. Once the radius has reached
                                    // 20, the balloon is marked burstDone, the shot is unlocked
                                    // and nothing more is drawn for this balloon.
                                    if (balloon2.popping) {
                                        final Graphics g3 = g2;
                                        final Balloon balloon3 = balloon2;
                                        if (balloon2.burstRadius >= 20.0f) {
                                            balloon3.burstDone = true;
                                            balloon3.screen.currentShot.locked = false;
                                            break;
                                        }
                                        ++balloon3.burstRadius;
                                        balloon3.bursting = true;
                                        balloon3.screen.currentShot.locked = true;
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
                                            balloon3.pieceX = (int)(balloon3.x + balloon3.screen.cellWidth / 2 + balloon3.burstRadius * Math.cos(balloon3.burstRadians));
                                            balloon3.pieceY = (int)(balloon3.y + balloon3.screen.cellHeight / 2 + balloon3.burstRadius * Math.sin(balloon3.burstRadians));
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
                                                    balloon3.clipY = 2 * balloon3.pieceHeight;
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
                                            balloon3.drawPiece(g3, balloon3.screen.balloonSprites.image, balloon3.pieceWidth, balloon3.pieceHeight, balloon3.pieceX, balloon3.pieceY, balloon3.kind, 0, balloon3.clipX, balloon3.clipY);
                                            balloon3.burstAngle += 45;
                                        }
                                        // A ninth piece, with clip offsets of one piece width and
                                        // one piece height, stays at the cell centre while the
                                        // other eight move outward.
                                        balloon3.drawPiece(g3, balloon3.screen.balloonSprites.image, balloon3.pieceWidth, balloon3.pieceHeight, balloon3.x + balloon3.screen.cellWidth / 2, balloon3.y + balloon3.screen.cellHeight / 2, balloon3.kind, 0, balloon3.pieceWidth, balloon3.pieceHeight);
                                        break;
                                    }
                                    // A balloon that is not popping draws its intact frame.
                                    balloon2.drawFrame(g2, balloon2.screen.balloonSprites.image, balloon2.screen.cellWidth, balloon2.screen.cellHeight, balloon2.x, balloon2.y, balloon2.kind, 0);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Draws every projectile in shots. Exploding takes precedence over flying. Anchor
                // 3 is Graphics.HCENTER | VCENTER, so each image is centred on the projectile's
                // (x, y). Kind 1 uses bombImage, kinds 0 and 2 use shotImage, and any other kind
                // is not drawn.
                for (int i = 0; i < shootingScreen.shots.size(); ++i) {
                    final Projectile projectile3 = (Projectile)shootingScreen.shots.elementAt(i);
                    final Graphics g2 = g;
                    switch (projectile3.kind) {
                        case 0: {
                            if (projectile3.exploding) {
                                projectile3.drawExplosion(g2);
                                break;
                            }
                            if (projectile3.flying) {
                                g2.drawImage(projectile3.screen.shotImage.image, (int)projectile3.x, (int)projectile3.y, 3);
                                break;
                            }
                            break;
                        }
                        case 1: {
                            if (projectile3.exploding) {
                                projectile3.drawExplosion(g2);
                                break;
                            }
                            if (projectile3.flying) {
                                g2.drawImage(projectile3.screen.bombImage.image, (int)projectile3.x, (int)projectile3.y, 3);
                                break;
                            }
                            projectile3.flying = false;
                            break;
                        }
                        case 2: {
                            if (projectile3.exploding) {
                                projectile3.drawExplosion(g2);
                                break;
                            }
                            if (projectile3.flying) {
                                g2.drawImage(projectile3.screen.shotImage.image, (int)projectile3.x, (int)projectile3.y, 3);
                                break;
                            }
                            break;
                        }
                    }
                }
                final Projectile projectile4 = shootingScreen.currentShot;
                final Graphics g2 = g;
                // dotted preview of the shot's trajectory
                if (!projectile4.flying && !projectile4.locked && projectile4.kind != 1) {
                    // The velocity is split from speed along aimAngle; with aimAngle 0, all of the
                    // speed goes into velocityX. The preview rewrites the shot's velocity and
                    // origin from the cannon position on every paint.
                    final double radians = projectile4.screen.aimAngle * projectile4.pi / 180.0;
                    projectile4.velocityX = (float)(projectile4.speed * Math.cos(radians));
                    projectile4.velocityY = (float)(projectile4.speed * Math.sin(radians));
                    projectile4.origin.x = projectile4.screen.cannonX;
                    projectile4.origin.y = projectile4.screen.cannonY;
                    // Draws twenty dots for steps 0 to 19; (int)(l + 0.3f) truncates back to l, so
                    // 3.3 becomes 3. Each dot uses t = step * timeStep, x = origin.x + vx*t and y
                    // = origin.y - vy*t + gravity*t*t. The minus sign makes a positive vy go up on
                    // screen. For example, with vx 10, vy 0, timeStep 0.5, gravity 1 and step 4: t
                    // is 2, x is origin.x + 20 and y is origin.y + 4.
                    for (int l = 0; l < 20; ++l) {
                        final int step = (int)(l + 0.3f);
                        final double dotY = projectile4.origin.y - projectile4.velocityY * step * projectile4.timeStep + projectile4.gravity * step * projectile4.timeStep * step * projectile4.timeStep;
                        final double dotX = projectile4.origin.x + projectile4.velocityX * step * projectile4.timeStep;
                        g2.setColor(255, 255, 255);
                        // Each dot is a filled 3 by 3 circle whose bounding box has its top-left
                        // corner at the computed point.
                        g2.fillArc((int)dotX, (int)dotY, 3, 3, 0, 360);
                    }
                }
                // Anchor 17 is Graphics.HCENTER | TOP, so the cannon base is centred horizontally
                // on cannonX with its top edge 8 px above cannonY.
                g.drawImage(shootingScreen.cannonBase.image, shootingScreen.cannonX, shootingScreen.cannonY - 8, 17);
                final Graphics g3 = g;
                final ShootingScreen shootingScreen2 = shootingScreen;
                // The sprite offsets are set back to -5 on every paint, so a value written
                // elsewhere does not survive into the shooter's drawing.
                shootingScreen.spriteOffsetX = -5;
                shootingScreen2.spriteOffsetY = -5;
                // The shooter sheet holds four frames side by side, so each frame is the sheet
                // width divided by 4. shooterFrame, which run cycles through 0 to 3 while a turn
                // key is held, picks the frame.
                shootingScreen2.drawFrame(g3, shootingScreen2.shooterSprite.image, shootingScreen2.shooterSprite.image.getWidth() / 4, shootingScreen2.shooterSprite.image.getHeight(), shootingScreen2.shooterX + shootingScreen2.spriteOffsetX, shootingScreen2.shooterY + shootingScreen2.spriteOffsetY, shootingScreen2.shooterFrame, 0);
                final Graphics g4 = g;
                final ShootingScreen shootingScreen3 = shootingScreen;
                // Computes the aim angle and its two perpendiculars, aimAngle + 90 and aimAngle +
                // 270, in radians; the perpendiculars place the arrow head's wings.
                shootingScreen.aimRadians = (float)(shootingScreen.aimAngle * shootingScreen.currentShot.pi / 180.0);
                shootingScreen3.leftRadians = (float)((shootingScreen3.aimAngle + 90) * shootingScreen3.currentShot.pi / 180.0);
                shootingScreen3.rightRadians = (float)((shootingScreen3.aimAngle + 270) * shootingScreen3.currentShot.pi / 180.0);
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
                    shootingScreen3.lineEndX = (float)(shootingScreen3.arrowX + shootingScreen3.currentShot.speed / 2.0f * Math.cos(-shootingScreen3.aimRadians));
                    shootingScreen3.lineEndY = (float)(shootingScreen3.arrowY + shootingScreen3.currentShot.speed / 2.0f * Math.sin(-shootingScreen3.aimRadians));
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
                final ShootingScreen shootingScreen4 = shootingScreen;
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
                // The target is 80 percent of maxScore in integer arithmetic, rounding down;
                // maxScore 57 gives 57 * 80 / 100 = 45. It is recomputed on every paint.
                shootingScreen4.target = shootingScreen4.maxScore * 80 / 100;
                // With more than one projectile in shots, the win waits for the first projectile
                // in the list to stop flying; otherwise it waits for currentShot.
                if (shootingScreen4.shots.size() > 1) {
                    shootingScreen4.firstShot = (Projectile)shootingScreen4.shots.elementAt(0);
                    System.out.println(" score " + shootingScreen4.score + "target " + shootingScreen4.target + " animCountinue " + shootingScreen4.animating + " balls " + shootingScreen4.ballsLeft + "bal red " + shootingScreen4.redBalloons + " shoot game " + shootingScreen4.firstShot.flying);
                    // A win needs all of these: score has reached the target, no animation is
                    // running, the player is out of balls or no red balloons remain, and the
                    // watched shot has landed. gameState 10 then brings up the result panel drawn
                    // further down. This check runs on every paint, not from update.
                    if (shootingScreen4.score >= shootingScreen4.target && !shootingScreen4.animating && (shootingScreen4.ballsLeft == 0 || shootingScreen4.redBalloons == 0) && !shootingScreen4.firstShot.flying) {
                        ShootingScreen.gameState = 10;
                        // Finishing level 25 of world 1, 2 or 3 sets unlocked[world - 1]. Without
                        // touch, the menu's selectedItem is also set to the world number.
                        if (shootingScreen4.level == 25 && shootingScreen4.world == 1) {
                            shootingScreen4.midlet.records.unlocked[0] = true;
                            if (!shootingScreen4.midlet.touchEnabled) {
                                shootingScreen4.midlet.menuScreen.selectedItem = 1;
                            }
                        }
                        if (shootingScreen4.level == 25 && shootingScreen4.world == 2) {
                            shootingScreen4.midlet.records.unlocked[1] = true;
                            if (!shootingScreen4.midlet.touchEnabled) {
                                shootingScreen4.midlet.menuScreen.selectedItem = 2;
                            }
                        }
                        if (shootingScreen4.level == 25 && shootingScreen4.world == 3) {
                            shootingScreen4.midlet.records.unlocked[2] = true;
                            if (!shootingScreen4.midlet.touchEnabled) {
                                shootingScreen4.midlet.menuScreen.selectedItem = 3;
                            }
                        }
                    }
                }
                else {
                    System.out.println("else " + "score " + shootingScreen4.score + "target " + shootingScreen4.target + " animCountinue " + shootingScreen4.animating + " balls " + shootingScreen4.ballsLeft + "bal red " + shootingScreen4.redBalloons + " shoot game " + shootingScreen4.currentShot.flying);
                    // Applies the same win rule when at most one projectile exists, watching
                    // currentShot instead.
                    if (shootingScreen4.score >= shootingScreen4.target && !shootingScreen4.animating && (shootingScreen4.ballsLeft == 0 || shootingScreen4.redBalloons == 0) && !shootingScreen4.currentShot.flying) {
                        ShootingScreen.gameState = 10;
                        if (shootingScreen4.level == 25 && shootingScreen4.world == 1) {
                            shootingScreen4.midlet.records.unlocked[0] = true;
                            if (!shootingScreen4.midlet.touchEnabled) {
                                shootingScreen4.midlet.menuScreen.selectedItem = 1;
                            }
                        }
                        if (shootingScreen4.level == 25 && shootingScreen4.world == 2) {
                            shootingScreen4.midlet.records.unlocked[1] = true;
                            if (!shootingScreen4.midlet.touchEnabled) {
                                shootingScreen4.midlet.menuScreen.selectedItem = 2;
                            }
                        }
                        if (shootingScreen4.level == 25 && shootingScreen4.world == 3) {
                            shootingScreen4.midlet.records.unlocked[2] = true;
                            if (!shootingScreen4.midlet.touchEnabled) {
                                shootingScreen4.midlet.menuScreen.selectedItem = 3;
                            }
                        }
                    }
                }
                // HUD text is placed one value per panel, each offset by hudTextX and hudTextY.
                // The shift left by 1 is twice the panel width. 12 and the last argument are
                // passed to TextUtil as they stand.
                TextUtil.drawText(g5, "Level : " + shootingScreen4.level, shootingScreen4.hudTextX, shootingScreen4.hudTextY, 0, 12, 5);
                TextUtil.drawText(g5, "Ball : " + shootingScreen4.ballsLeft, shootingScreen4.hudTextX + shootingScreen4.hudPanel.image.getWidth(), shootingScreen4.hudTextY, 0, 12, 5);
                TextUtil.drawText(g5, "Target: " + shootingScreen4.target, shootingScreen4.hudTextX + (shootingScreen4.hudPanel.image.getWidth() << 1), shootingScreen4.hudTextY, 0, 12, 5);
                TextUtil.drawText(g5, "Blast : " + shootingScreen4.blasts, shootingScreen4.hudTextX + shootingScreen4.hudPanel.image.getWidth() * 3, shootingScreen4.hudTextY, 0, 12, 5);
                // On this screen the left and right soft buttons are drawn for both touch and key
                // devices, flush with the bottom corners. Each pressed flag swaps in that button's
                // pressed image.
                if (shootingScreen.leftPressed) {
                    g.drawImage(shootingScreen.leftButtonPressed.image, 0, shootingScreen.midlet.screenHeight - shootingScreen.leftButtonPressed.image.getHeight(), 0);
                }
                else {
                    g.drawImage(shootingScreen.leftButton.image, 0, shootingScreen.midlet.screenHeight - shootingScreen.leftButton.image.getHeight(), 0);
                }
                if (shootingScreen.rightPressed) {
                    g.drawImage(shootingScreen.rightButtonPressed.image, shootingScreen.midlet.screenWidth - shootingScreen.rightButtonPressed.image.getWidth(), shootingScreen.midlet.screenHeight - shootingScreen.rightButtonPressed.image.getHeight(), 0);
                }
                else {
                    g.drawImage(shootingScreen.rightButton.image, shootingScreen.midlet.screenWidth - shootingScreen.rightButton.image.getWidth(), shootingScreen.midlet.screenHeight - shootingScreen.rightButton.image.getHeight(), 0);
                }
                final Graphics g6 = g;
                final ShootingScreen shootingScreen5 = shootingScreen;
                // world and level are 1-based; a 0 in either would throw
                // ArrayIndexOutOfBoundsException here. A new best blast count is stored and saved
                // as soon as blasts exceeds it, during play as well as on winning.
                if (shootingScreen.midlet.records.bestScores[shootingScreen5.world - 1][shootingScreen5.level - 1] < shootingScreen5.blasts) {
                    shootingScreen5.midlet.records.bestScores[shootingScreen5.world - 1][shootingScreen5.level - 1] = shootingScreen5.blasts;
                    shootingScreen5.midlet.records.save();
                }
                // Win panel. If this level is past levelReached for the world, it is recorded and
                // saved first.
                if (ShootingScreen.gameState == 10) {
                    if (shootingScreen5.midlet.records.levelReached[shootingScreen5.world - 1] < shootingScreen5.level) {
                        shootingScreen5.midlet.records.levelReached[shootingScreen5.world - 1] = shootingScreen5.level;
                        shootingScreen5.midlet.records.save();
                    }
                    // The layout fields written here are the ones pointerPressed, pointerDragged
                    // and pointerReleased test, so the buttons respond only after one paint in
                    // this state. With cellHeight 20, cellWidth 20 and a 60 px button: menu is at
                    // 50, next at 50 + 60 + 4 = 114, and reset at 50 + 120 + 6 = 176.
                    shootingScreen5.menuButtonX = shootingScreen5.cellHeight * 5 / 2;
                    // The title sits 13 px below the top of the centred result panel. The button
                    // row lies below the title, two HUD-panel heights further down, plus 15 px.
                    shootingScreen5.panelTitleY = (shootingScreen5.midlet.screenHeight - shootingScreen5.resultPanel.image.getHeight()) / 2 + 13;
                    shootingScreen5.buttonsY = shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + (shootingScreen5.hudPanel.image.getHeight() << 1) + 15;
                    shootingScreen5.nextButtonX = shootingScreen5.menuButtonX + shootingScreen5.button.image.getWidth() + shootingScreen5.cellWidth / 5;
                    shootingScreen5.resetButtonX = shootingScreen5.menuButtonX + 2 * shootingScreen5.button.image.getWidth() + shootingScreen5.cellHeight / 3;
                    shootingScreen5.labelX = shootingScreen5.menuButtonX + shootingScreen5.cellWidth;
                    g6.drawImage(shootingScreen5.scoreBox.image, shootingScreen5.resultPanel.image.getWidth() / 2 + 40, shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + shootingScreen5.cellHeight / 4, 0);
                    g6.drawImage(shootingScreen5.scoreBox.image, shootingScreen5.resultPanel.image.getWidth() / 2 + 40, shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + shootingScreen5.hudPanel.image.getHeight() + shootingScreen5.cellHeight / 4, 0);
                    TextUtil.drawText(g6, "" + shootingScreen5.midlet.records.bestScores[shootingScreen5.world - 1][shootingScreen5.level - 1], shootingScreen5.resultPanel.image.getWidth() / 2 + 80, shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + shootingScreen5.cellHeight / 2, 0, 12, 3);
                    TextUtil.drawText(g6, "" + shootingScreen5.blasts, shootingScreen5.resultPanel.image.getWidth() / 2 + 80, shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + shootingScreen5.hudPanel.image.getHeight() + shootingScreen5.cellHeight / 2, 0, 12, 3);
                    // The panel is centred on the screen, and the win title is centred
                    // horizontally over it at panelTitleY.
                    g6.drawImage(shootingScreen5.resultPanel.image, (shootingScreen5.midlet.screenWidth - shootingScreen5.resultPanel.image.getWidth()) / 2, (shootingScreen5.midlet.screenHeight - shootingScreen5.resultPanel.image.getHeight()) / 2, 0);
                    g6.drawImage(shootingScreen5.winTitle.image, (shootingScreen5.midlet.screenWidth - shootingScreen5.winTitle.image.getWidth()) / 2, shootingScreen5.panelTitleY, 0);
                    // The labels start one cell width right of the menu button, on the same rows
                    // as the score boxes: one for the best score and one a HUD-panel height lower
                    // for the current blasts.
                    TextUtil.drawText(g6, "Best Score :", shootingScreen5.labelX, shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + shootingScreen5.cellHeight / 2, 0, 12, 5);
                    TextUtil.drawText(g6, "Score :", shootingScreen5.labelX, shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + shootingScreen5.hudPanel.image.getHeight() + shootingScreen5.cellHeight / 2, 0, 12, 5);
                    g6.drawImage(shootingScreen5.scoreBox.image, shootingScreen5.resultPanel.image.getWidth() / 2, shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + shootingScreen5.cellHeight / 4, 0);
                    g6.drawImage(shootingScreen5.scoreBox.image, shootingScreen5.resultPanel.image.getWidth() / 2, shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + shootingScreen5.hudPanel.image.getHeight() + shootingScreen5.cellHeight / 4, 0);
                    TextUtil.drawText(g6, "" + shootingScreen5.midlet.records.bestScores[shootingScreen5.world - 1][shootingScreen5.level - 1], shootingScreen5.resultPanel.image.getWidth() / 2 + 30, shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + shootingScreen5.cellHeight / 2, 0, 12, 3);
                    TextUtil.drawText(g6, "" + shootingScreen5.blasts, shootingScreen5.resultPanel.image.getWidth() / 2 + 30, shootingScreen5.panelTitleY + shootingScreen5.winTitle.image.getHeight() + shootingScreen5.hudPanel.image.getHeight() + shootingScreen5.cellHeight / 2, 0, 12, 3);
                    // Three buttons sit in a row. selectedButton 1, 2 or 3 lays the highlight over
                    // menu, next or reset; any other value shows no highlight.
                    g6.drawImage(shootingScreen5.button.image, shootingScreen5.menuButtonX, shootingScreen5.buttonsY, 0);
                    g6.drawImage(shootingScreen5.button.image, shootingScreen5.nextButtonX, shootingScreen5.buttonsY, 0);
                    g6.drawImage(shootingScreen5.button.image, shootingScreen5.resetButtonX, shootingScreen5.buttonsY, 0);
                    switch (shootingScreen5.selectedButton) {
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
                    TextUtil.drawText(g6, "Menu", shootingScreen5.menuButtonX + 17, shootingScreen5.buttonsY + 10, 0, 12, 5);
                    TextUtil.drawText(g6, "Next", shootingScreen5.nextButtonX + 18, shootingScreen5.buttonsY + 10, 0, 12, 5);
                    TextUtil.drawText(g6, "Reset", shootingScreen5.resetButtonX + 16, shootingScreen5.buttonsY + 10, 0, 12, 5);
                }
                else if (ShootingScreen.gameState == 11) {
                    // Lose panel with two buttons, so selectedButton 3 shows no highlight. With a
                    // result panel 200 wide, a 60 px button and cellWidth 20: menu is at 100 - 60
                    // - 20 + 60 = 80, and the second button at 80 + 60 + 20 = 160.
                    shootingScreen5.menuButtonX = (shootingScreen5.resultPanel.image.getWidth() / 2 - shootingScreen5.button.image.getWidth() - 20 + 3 * shootingScreen5.cellWidth);
                    shootingScreen5.panelTitleY = ((shootingScreen5.midlet.screenHeight - shootingScreen5.resultPanel.image.getHeight()) / 2 + 25);
                    shootingScreen5.buttonsY = (shootingScreen5.panelTitleY + shootingScreen5.loseTitle.image.getHeight() + (shootingScreen5.hudPanel.image.getHeight() << 1) + 15);
                    shootingScreen5.nextButtonX = (shootingScreen5.menuButtonX + shootingScreen5.button.image.getWidth() + 20);
                    // Same label column as on the win panel: cellHeight * 5 / 2 + cellWidth,
                    // computed directly because menuButtonX differs here.
                    shootingScreen5.labelX = (shootingScreen5.cellHeight * 5 / 2 + shootingScreen5.cellWidth);
                    g6.drawImage(shootingScreen5.resultPanel.image, (shootingScreen5.midlet.screenWidth - shootingScreen5.resultPanel.image.getWidth()) / 2, (shootingScreen5.midlet.screenHeight - shootingScreen5.resultPanel.image.getHeight()) / 2, 0);
                    g6.drawImage(shootingScreen5.loseTitle.image, (shootingScreen5.midlet.screenWidth - shootingScreen5.loseTitle.image.getWidth()) / 2, shootingScreen5.panelTitleY, 0);
                    g6.drawImage(shootingScreen5.scoreBox.image, shootingScreen5.resultPanel.image.getWidth() / 2 + 40, shootingScreen5.panelTitleY + shootingScreen5.loseTitle.image.getHeight() + shootingScreen5.cellHeight / 4, 0);
                    g6.drawImage(shootingScreen5.scoreBox.image, shootingScreen5.resultPanel.image.getWidth() / 2 + 40, shootingScreen5.panelTitleY + shootingScreen5.loseTitle.image.getHeight() + shootingScreen5.hudPanel.image.getHeight() + shootingScreen5.cellHeight / 4, 0);
                    TextUtil.drawText(g6, "" + shootingScreen5.midlet.records.bestScores[shootingScreen5.world - 1][shootingScreen5.level - 1], shootingScreen5.resultPanel.image.getWidth() / 2 + 80, shootingScreen5.panelTitleY + shootingScreen5.loseTitle.image.getHeight() + shootingScreen5.cellHeight / 2, 0, 12, 3);
                    TextUtil.drawText(g6, "" + shootingScreen5.blasts, shootingScreen5.resultPanel.image.getWidth() / 2 + 80, shootingScreen5.panelTitleY + shootingScreen5.loseTitle.image.getHeight() + shootingScreen5.hudPanel.image.getHeight() + shootingScreen5.cellHeight / 2, 0, 12, 3);
                    TextUtil.drawText(g6, "Best Score :", shootingScreen5.labelX, shootingScreen5.panelTitleY + shootingScreen5.loseTitle.image.getHeight() + shootingScreen5.cellHeight / 2, 0, 12, 5);
                    TextUtil.drawText(g6, "Score :", shootingScreen5.labelX, shootingScreen5.panelTitleY + shootingScreen5.loseTitle.image.getHeight() + shootingScreen5.hudPanel.image.getHeight() + shootingScreen5.cellHeight / 2, 0, 12, 5);
                    g6.drawImage(shootingScreen5.button.image, shootingScreen5.menuButtonX, shootingScreen5.buttonsY, 0);
                    g6.drawImage(shootingScreen5.button.image, shootingScreen5.nextButtonX, shootingScreen5.buttonsY, 0);
                    switch (shootingScreen5.selectedButton) {
                        case 1: {
                            g6.drawImage(shootingScreen5.buttonHighlight.image, shootingScreen5.menuButtonX, shootingScreen5.buttonsY, 0);
                            break;
                        }
                        case 2: {
                            g6.drawImage(shootingScreen5.buttonHighlight.image, shootingScreen5.nextButtonX, shootingScreen5.buttonsY, 0);
                            break;
                        }
                    }
                    TextUtil.drawText(g6, "Menu", shootingScreen5.menuButtonX + 17, shootingScreen5.buttonsY + 10, 0, 12, 5);
                    // The second button shares nextButtonX with the win panel's next button but is
                    // captioned Reset.
                    TextUtil.drawText(g6, "Reset", shootingScreen5.nextButtonX + 16, shootingScreen5.buttonsY + 10, 0, 12, 5);
                }
                // Leaves white as the current colour when the shooting screen finishes drawing.
                g.setColor(255, 255, 255);
                break;
            }
            case 509: {
                this.midlet.optionsScreen.draw(graphics);
                break;
            }
            default: {
                // Any other screenId fills the screen with the current colour and then sets white.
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
        switch (GameCanvas.screenId) {
            case 1: {
                this.midlet.menuScreen.infoScreen.keyPressed(key);
                break;
            }
            case 2: {
                this.midlet.menuScreen.infoScreen.keyPressed(key);
                break;
            }
            case 501: {
                this.midlet.splashScreen.keyPressed(key);
                break;
            }
            case 503: {
                final MenuScreen menuScreen = this.midlet.menuScreen;
                switch (GameCanvas.screenId) {
                    case 503: {
                        // -7 gives the back button its pressed look, and -6 or -5 give the exit
                        // button its pressed look. The actual action happens on release.
                        switch (key) {
                            case -7: {
                                menuScreen.backPressed = true;
                                break;
                            }
                            case -6: {
                                menuScreen.exitPressed = true;
                                break;
                            }
                            case -5: {
                                menuScreen.exitPressed = true;
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case 504: {
                final LevelScreen levelScreen = this.midlet.levelScreen;
                // Only -7, -6 and -5 reach levelScreen.handleKey on press; every other key is
                // handled on release.
                switch (key) {
                    case -7: {
                        levelScreen.handleKey(key);
                        levelScreen.handleKey(key);
                        break;
                    }
                    case -6: {
                        levelScreen.handleKey(key);
                        break;
                    }
                    case -5: {
                        levelScreen.handleKey(key);
                        break;
                    }
                }
                break;
            }
            case 505: {
                final ShootingScreen shootingScreen = this.midlet.shootingScreen;
                // Presses only count while gameState is 12; on the result panels they do nothing
                // here.
                if (ShootingScreen.gameState == 12) {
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
                final OptionsScreen optionsScreen = this.midlet.optionsScreen;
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
     * get handleKey, and the level screen gets handleAction with 2001 and the key.
     */
    public final void keyReleased(int key) {
        final KeyMapper mapper;
        if ((mapper = KeyMapper.forCanvas(this)) != null) {
            key = mapper.map(key);
        }
        switch (GameCanvas.screenId) {
            case 1: {
                this.midlet.menuScreen.infoScreen.keyReleased(key);
                break;
            }
            case 2: {
                this.midlet.menuScreen.infoScreen.keyReleased(key);
                break;
            }
            case 501: {
                this.midlet.splashScreen.keyReleased(key);
                break;
            }
            case 503: {
                this.midlet.menuScreen.handleKey(key);
                break;
            }
            case 504: {
                this.midlet.levelScreen.handleAction(2001, key);
                break;
            }
            case 505: {
                this.midlet.shootingScreen.handleKey(key);
                break;
            }
            case 509: {
                this.midlet.optionsScreen.handleKey(key);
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
                    switch (GameCanvas.screenId) {
                        case 501: {
                            this.midlet.splashScreen.update();
                            break;
                        }
                        case 503: {
                            final MenuScreen menuScreen = this.midlet.menuScreen;
                            // sound_play(1) is requested on every tick while the menu shows and
                            // muted is not set. The level screen below requests the same sound
                            // without checking muted.
                            if (!menuScreen.muted) {
                                menuScreen.midlet.sound_play(1);
                                break;
                            }
                            break;
                        }
                        case 504: {
                            this.midlet.levelScreen.midlet.sound_play(1);
                            break;
                        }
                        case 505: {
                            final ShootingScreen shootingScreen = this.midlet.shootingScreen;
                            // update moves the game first, then the sound for the state is
                            // requested: 3 in state 10, 4 in state 11 and 2 in state 12.
                            shootingScreen.update();
                            switch (ShootingScreen.gameState) {
                                case 10: {
                                    shootingScreen.midlet.sound_play(3);
                                    break;
                                }
                                case 11: {
                                    shootingScreen.midlet.sound_play(4);
                                    break;
                                }
                                case 12: {
                                    shootingScreen.midlet.sound_play(2);
                                    break;
                                }
                            }
                            // Held-key repeat applies only during play (state 12) and only while a
                            // key is recorded as held.
                            if (!shootingScreen.keyHeld || ShootingScreen.gameState != 12) {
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
                                        if (ShootingScreen.gameState != 12) {
                                            break;
                                        }
                                        // One pair of codes cycles shooterFrame forward (0, 1, 2,
                                        // 3, then 0) and lowers aimAngle by one degree. The next
                                        // pair cycles it backward and raises the angle.
                                        // currentShot.angle is kept equal to aimAngle.
                                        if (shootingScreen.shooterFrame < 3) {
                                            shootingScreen.shooterFrame = shootingScreen.shooterFrame + 1;
                                        }
                                        else {
                                            shootingScreen.shooterFrame = 0;
                                        }
                                        shootingScreen.currentShot.angle = --shootingScreen.aimAngle;
                                        break;
                                    }
                                    case -3:
                                    case 52: {
                                        if (ShootingScreen.gameState != 12) {
                                            break;
                                        }
                                        if (shootingScreen.shooterFrame > 0) {
                                            shootingScreen.shooterFrame = shootingScreen.shooterFrame - 1;
                                        }
                                        else {
                                            shootingScreen.shooterFrame = 3;
                                        }
                                        shootingScreen.currentShot.angle = ++shootingScreen.aimAngle;
                                        break;
                                    }
                                    case -2:
                                    case 56: {
                                        if (ShootingScreen.gameState != 12) {
                                            break;
                                        }
                                        // Lowers speed and power by one per tick while speed stays
                                        // above minPower. Once speed is at or below it, speed is
                                        // set to minPower and power is left as it is.
                                        if (shootingScreen.currentShot.speed > shootingScreen.minPower) {
                                            shootingScreen.currentShot.speed -= 1.0f;
                                            --shootingScreen.power;
                                            shootingScreen.currentShot.angle = shootingScreen.aimAngle;
                                            break;
                                        }
                                        shootingScreen.currentShot.speed = shootingScreen.minPower;
                                        break;
                                    }
                                    case -1:
                                    case 50: {
                                        if (ShootingScreen.gameState != 12) {
                                            break;
                                        }
                                        // Raises power and speed by one per tick while speed is
                                        // below maxPower. Once speed reaches it, speed is set to
                                        // maxPower.
                                        if (shootingScreen.currentShot.speed < shootingScreen.maxPower) {
                                            ++shootingScreen.power;
                                            shootingScreen.currentShot.speed += 1.0f;
                                            shootingScreen.currentShot.angle = shootingScreen.aimAngle;
                                            break;
                                        }
                                        shootingScreen.currentShot.speed = shootingScreen.maxPower;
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
                            this.midlet.optionsScreen.update();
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
                            this.wait(0L);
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
        switch (GameCanvas.screenId) {
            case 1: {
                this.midlet.menuScreen.infoScreen.pointerDragged(x, y);
                break;
            }
            case 2: {
                this.midlet.menuScreen.infoScreen.pointerDragged(x, y);
                break;
            }
            case 501: {
                this.midlet.splashScreen.pointerDragged(x, y);
                break;
            }
            case 503: {
                final MenuScreen menuScreen = this.midlet.menuScreen;
                if (menuScreen.currentScreen == 503) {
                    // The rows are tested with growing upper bounds in order, so the first bound
                    // the finger falls under picks the row. With menuY 100 and itemHeight 30, y
                    // 145 fails at or below 130 but passes at or below 160, giving item 1; y 130
                    // exactly gives item 0.
                    if (x >= menuScreen.menuX && x <= menuScreen.menuX + menuScreen.itemFrame.image.getWidth() && y >= menuScreen.menuY && y <= menuScreen.menuY + 1 * menuScreen.itemHeight) {
                        // Dragging onto a row other than the selected one sets selectionHandled,
                        // so the release will not open anything. The highlight still follows the
                        // finger.
                        if (menuScreen.selectedItem != 0) {
                            menuScreen.selectionHandled = true;
                        }
                        if (menuScreen.selectionHandled) {
                            menuScreen.selectedItem = 0;
                        }
                        System.out.println("play");
                    }
                    else if (x >= menuScreen.menuX && x <= menuScreen.menuX + menuScreen.itemFrame.image.getWidth() && y >= menuScreen.menuY && y <= menuScreen.menuY + 2 * menuScreen.itemHeight) {
                        if (menuScreen.selectedItem != 1) {
                            menuScreen.selectionHandled = true;
                        }
                        if (menuScreen.selectionHandled) {
                            menuScreen.selectedItem = 1;
                        }
                        System.out.println("about us");
                    }
                    else if (x >= menuScreen.menuX && x <= menuScreen.menuX + menuScreen.itemFrame.image.getWidth() && y >= menuScreen.menuY && y <= menuScreen.menuY + 3 * menuScreen.itemHeight) {
                        if (menuScreen.selectedItem != 2) {
                            menuScreen.selectionHandled = true;
                        }
                        if (menuScreen.selectionHandled) {
                            menuScreen.selectedItem = 2;
                        }
                        System.out.println("sound");
                    }
                    else if (x >= menuScreen.menuX && x <= menuScreen.menuX + menuScreen.itemFrame.image.getWidth() && y >= menuScreen.menuY && y <= menuScreen.menuY + 4 * menuScreen.itemHeight) {
                        if (menuScreen.selectedItem != 3) {
                            menuScreen.selectionHandled = true;
                        }
                        if (menuScreen.selectionHandled) {
                            menuScreen.selectedItem = 3;
                        }
                        System.out.println("help");
                    }
                    else {
                        // Off the rows, selectedItem 100 moves the highlight far below them.
                        menuScreen.selectedItem = 100;
                    }
                    // Dragging inside the exit area, which is the bottom-left corner widened by
                    // touchMargin, clears exitPressed.
                    if (x >= 0 && x <= menuScreen.exitButton.image.getWidth() + menuScreen.touchMargin && y >= menuScreen.midlet.screenHeight - menuScreen.exitButton.image.getHeight() - menuScreen.touchMargin && y <= menuScreen.midlet.screenHeight) {
                        menuScreen.exitPressed = false;
                    }
                    else if (x >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.touchMargin) && menuScreen.pressX <= menuScreen.midlet.screenWidth && menuScreen.pressY >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.touchMargin && menuScreen.pressY <= menuScreen.midlet.screenHeight) {
                        menuScreen.backPressed = false;
                    }
                    break;
                }
                if (GameCanvas.screenId != 2) {
                    if (x >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.touchMargin) && menuScreen.pressX <= menuScreen.midlet.screenWidth && menuScreen.pressY >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.touchMargin && menuScreen.pressY <= menuScreen.midlet.screenHeight) {
                        menuScreen.backPressed = false;
                        break;
                    }
                    if (menuScreen.currentScreen == 1) {
                        if (x >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.touchMargin) && menuScreen.pressX <= menuScreen.midlet.screenWidth && menuScreen.pressY >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.touchMargin && menuScreen.pressY <= menuScreen.midlet.screenHeight) {
                            menuScreen.backPressed = false;
                            break;
                        }
                    }
                    else if (menuScreen.currentScreen == -7 && x >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.touchMargin) && menuScreen.pressX <= menuScreen.midlet.screenWidth && menuScreen.pressY >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.touchMargin && menuScreen.pressY <= menuScreen.midlet.screenHeight) {
                        menuScreen.backPressed = false;
                        break;
                    }
                    break;
                }
                break;
            }
            case 504: {
                final LevelScreen levelScreen = this.midlet.levelScreen;
                // Drags are tracked only at or below gridTop. dragX is the press x minus the
                // current x, so moving the finger left gives a positive value; pressing at 200 and
                // dragging to 150 gives 50. More than 10 px in either axis marks the gesture as a
                // drag, which stops the release from picking a level.
                if (y >= levelScreen.gridTop && y <= levelScreen.midlet.screenHeight) {
                    levelScreen.dragX = levelScreen.pressX - x;
                    levelScreen.dragY = levelScreen.pressY - y;
                    if (Math.abs(levelScreen.dragX) > 10 || Math.abs(levelScreen.dragY) > 10) {
                        levelScreen.dragging = true;
                        System.out.println(" dragged" + levelScreen.focusId + "  " + levelScreen.levelCount + "   " + levelScreen.dragX);
                    }
                    break;
                }
                break;
            }
            case 505: {
                final ShootingScreen shootingScreen = this.midlet.shootingScreen;
                // On a result panel, dragging over a button moves the selection to it, and moving
                // off all buttons keeps the last selection. Edge pixels miss because the tests are
                // strict.
                switch (ShootingScreen.gameState) {
                    case 10: {
                        if (x > shootingScreen.menuButtonX && x < shootingScreen.menuButtonX + shootingScreen.button.image.getWidth() && y > shootingScreen.buttonsY && y < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            if (shootingScreen.selectedButton != 1) {
                                shootingScreen.selectedButton = 1;
                            }
                        }
                        else if (x > shootingScreen.nextButtonX && x < shootingScreen.nextButtonX + shootingScreen.button.image.getWidth() && y > shootingScreen.buttonsY && y < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            if (shootingScreen.selectedButton != 2) {
                                shootingScreen.selectedButton = 2;
                            }
                        }
                        else if (x > shootingScreen.resetButtonX && x < shootingScreen.resetButtonX + shootingScreen.button.image.getWidth() && y > shootingScreen.buttonsY && y < shootingScreen.buttonsY + shootingScreen.button.image.getHeight() && shootingScreen.selectedButton != 3) {
                            shootingScreen.selectedButton = 3;
                        }
                        break;
                    }
                    case 11: {
                        if (x > shootingScreen.menuButtonX && x < shootingScreen.menuButtonX + shootingScreen.button.image.getWidth() && y > shootingScreen.buttonsY && y < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            if (shootingScreen.selectedButton != 1) {
                                shootingScreen.selectedButton = 1;
                            }
                        }
                        else if (x > shootingScreen.nextButtonX && x < shootingScreen.nextButtonX + shootingScreen.button.image.getWidth() && y > shootingScreen.buttonsY && y < shootingScreen.buttonsY + shootingScreen.button.image.getHeight() && shootingScreen.selectedButton != 2) {
                            shootingScreen.selectedButton = 2;
                        }
                        break;
                    }
                    case 12: {
                        // Soft buttons count only while pressDistance exceeds dragVelocity.
                        // Dragging inside one clears its pressed look.
                        if (shootingScreen.pressDistance > shootingScreen.dragVelocity) {
                            if (x >= 0 && x <= shootingScreen.leftButton.image.getWidth() + shootingScreen.touchMargin && y >= shootingScreen.midlet.screenHeight - shootingScreen.leftButton.image.getHeight() - shootingScreen.touchMargin && y <= shootingScreen.midlet.screenHeight) {
                                shootingScreen.leftPressed = false;
                            }
                            if (x >= shootingScreen.midlet.screenWidth - (shootingScreen.rightButton.image.getWidth() + shootingScreen.touchMargin) && x <= shootingScreen.midlet.screenWidth && y >= shootingScreen.midlet.screenHeight - shootingScreen.rightButton.image.getHeight() - shootingScreen.touchMargin && y <= shootingScreen.midlet.screenHeight) {
                                shootingScreen.rightPressed = false;
                            }
                        }
                        if (x >= 0 && x <= shootingScreen.midlet.screenWidth && y >= 0 && y <= shootingScreen.midlet.screenHeight) {
                            // aimAngle follows the finger. dragDistance is the distance from the
                            // cannon to the finger. dragVelocity is the distance from the finger
                            // to the point pressDistance out from the cannon along the aim, with
                            // that point's y measured upward from cannonY.
                            shootingScreen.aimAngle = shootingScreen.angleTo(shootingScreen.cannonX, shootingScreen.cannonY, x, y);
                            shootingScreen.currentShot.angle = shootingScreen.angleTo(shootingScreen.cannonX, shootingScreen.cannonY, x, y);
                            shootingScreen.dragDistance = ShootingScreen.distance(shootingScreen.cannonX, shootingScreen.cannonY, x, y);
                            shootingScreen.dragVelocity = ShootingScreen.distance(shootingScreen.cannonX + (int)(shootingScreen.pressDistance * Math.cos(Math.toRadians(shootingScreen.currentShot.angle))), shootingScreen.midlet.canvas.getHeight() - (shootingScreen.midlet.canvas.getHeight() - shootingScreen.cannonY + (int)(shootingScreen.pressDistance * Math.sin(Math.toRadians(shootingScreen.currentShot.angle)))), x, y);
                            // Power is set only once the finger is at least as far from the cannon
                            // as the press was. Speed and power become dragVelocity / 2, clamped
                            // to minPower and maxPower. For example, with a press 40 px out and a
                            // drag to 101 px along the aim line, dragVelocity is about 61, so
                            // speed is 30, or 25 if maxPower is 25.
                            if (shootingScreen.pressDistance <= shootingScreen.dragDistance) {
                                shootingScreen.currentShot.speed = shootingScreen.dragVelocity / 2;
                                shootingScreen.power = shootingScreen.dragVelocity / 2;
                                if (shootingScreen.currentShot.speed < shootingScreen.minPower) {
                                    shootingScreen.currentShot.speed = shootingScreen.minPower;
                                    shootingScreen.power = (int)shootingScreen.minPower;
                                }
                                else if (shootingScreen.currentShot.speed > shootingScreen.maxPower) {
                                    shootingScreen.currentShot.speed = shootingScreen.maxPower;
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
                this.midlet.optionsScreen.pointerDragged(x, y);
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
        switch (GameCanvas.screenId) {
            case 1: {
                this.midlet.menuScreen.infoScreen.pointerPressed(this.pressX, this.pressY);
                break;
            }
            case 2: {
                this.midlet.menuScreen.infoScreen.pointerPressed(this.pressX, this.pressY);
                break;
            }
            case 501: {
                this.midlet.splashScreen.pointerPressed(this.pressX, this.pressY);
                break;
            }
            case 503: {
                final MenuScreen menuScreen = this.midlet.menuScreen;
                menuScreen.pressX = this.pressX;
                menuScreen.pressY = this.pressY;
                if (GameCanvas.screenId == 503) {
                    // Uses the same ordered row bands as pointerDragged. Pressing a row selects it
                    // and clears selectionHandled, arming the release to open that item.
                    if (menuScreen.pressX >= menuScreen.menuX && menuScreen.pressX <= menuScreen.menuX + menuScreen.itemFrame.image.getWidth() && menuScreen.pressY >= menuScreen.menuY && menuScreen.pressY <= menuScreen.menuY + 1 * menuScreen.itemHeight) {
                        menuScreen.selectedItem = 0;
                        menuScreen.selectionHandled = false;
                        System.out.println("play");
                    }
                    else if (menuScreen.pressX >= menuScreen.menuX && menuScreen.pressX <= menuScreen.menuX + menuScreen.itemFrame.image.getWidth() && menuScreen.pressY >= menuScreen.menuY && menuScreen.pressY <= menuScreen.menuY + 2 * menuScreen.itemHeight) {
                        menuScreen.selectedItem = 1;
                        menuScreen.selectionHandled = false;
                        System.out.println("about us");
                    }
                    else if (menuScreen.pressX >= menuScreen.menuX && menuScreen.pressX <= menuScreen.menuX + menuScreen.itemFrame.image.getWidth() && menuScreen.pressY >= menuScreen.menuY && menuScreen.pressY <= menuScreen.menuY + 3 * menuScreen.itemHeight) {
                        menuScreen.selectedItem = 2;
                        menuScreen.selectionHandled = false;
                    }
                    else if (menuScreen.pressX >= menuScreen.menuX && menuScreen.pressX <= menuScreen.menuX + menuScreen.itemFrame.image.getWidth() && menuScreen.pressY >= menuScreen.menuY && menuScreen.pressY <= menuScreen.menuY + 4 * menuScreen.itemHeight) {
                        menuScreen.selectedItem = 3;
                        menuScreen.selectionHandled = false;
                        System.out.println("help");
                    }
                    // The exit area is the bottom-left corner enlarged by touchMargin on its inner
                    // sides; the back area mirrors it at the bottom right.
                    if (menuScreen.pressX >= 0 && menuScreen.pressX <= menuScreen.exitButton.image.getWidth() + menuScreen.touchMargin && menuScreen.pressY >= menuScreen.midlet.screenHeight - menuScreen.exitButton.image.getHeight() - menuScreen.touchMargin && menuScreen.pressY <= menuScreen.midlet.screenHeight) {
                        menuScreen.exitPressed = true;
                        System.out.println("point of startX " + menuScreen.pressX);
                        System.out.println("j--------pressed touched----------");
                    }
                    else if (menuScreen.pressX >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.touchMargin) && menuScreen.pressX <= menuScreen.midlet.screenWidth && menuScreen.pressY >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.touchMargin && menuScreen.pressY <= menuScreen.midlet.screenHeight) {
                        menuScreen.backPressed = true;
                    }
                }
                else if (GameCanvas.screenId == -7) {
                    if (menuScreen.pressX >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.touchMargin) && menuScreen.pressX <= menuScreen.midlet.screenWidth && menuScreen.pressY >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.touchMargin && menuScreen.pressY <= menuScreen.midlet.screenHeight) {
                        menuScreen.backPressed = true;
                    }
                    System.out.println("point of startX-------------   " + menuScreen.pressX);
                    System.out.println("point of startY----------------   " + menuScreen.pressY);
                }
                if (GameCanvas.screenId == 1) {
                    if (menuScreen.pressX >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.touchMargin) && menuScreen.pressX <= menuScreen.midlet.screenWidth && menuScreen.pressY >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.touchMargin && menuScreen.pressY <= menuScreen.midlet.screenHeight) {
                        menuScreen.backPressed = true;
                        break;
                    }
                    break;
                }
                else {
                    if (GameCanvas.screenId == 2 && menuScreen.pressX >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.touchMargin) && menuScreen.pressX <= menuScreen.midlet.screenWidth && menuScreen.pressY >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.touchMargin && menuScreen.pressY <= menuScreen.midlet.screenHeight) {
                        menuScreen.backPressed = true;
                        break;
                    }
                    break;
                }
            }
            case 504: {
                final LevelScreen levelScreen = this.midlet.levelScreen;
                final int y = this.pressY;
                final int x = this.pressX;
                // A press in the back area goes straight to handleKey(-7), before any grid
                // handling.
                if (x >= levelScreen.midlet.screenWidth - (levelScreen.backButton.image.getWidth() + levelScreen.touchMargin) && x <= levelScreen.midlet.screenWidth && y >= levelScreen.midlet.screenHeight - levelScreen.backButton.image.getHeight() - levelScreen.touchMargin && y <= levelScreen.midlet.screenHeight) {
                    System.out.println("grid  press  isBackClick ");
                    levelScreen.handleKey(-7);
                }
                // Kept so that pointerDragged can compute dragX and dragY from the press.
                levelScreen.pressX = x;
                levelScreen.pressY = y;
                // Maps the press to a grid cell. For example, take gridTop 60, cellGap 4, cells 40
                // by 40 and 5 columns, with a press at (120, 150). Then row = 90 / 44 = 2 and
                // column = (120 - 13) / 44 = 2, so focusId = pageStart + 12. For x below 13 the
                // numerator is negative, and Java's truncation toward zero still gives column 0.
                if (y >= levelScreen.gridTop && y <= levelScreen.gridTop + (levelScreen.cellHeight * levelScreen.rows + levelScreen.cellGap * (levelScreen.rows - 1)) + 16) {
                    levelScreen.row = (y - levelScreen.gridTop) / (levelScreen.cellGap + levelScreen.cellHeight);
                    levelScreen.column = (x - 9 - levelScreen.cellGap) / (levelScreen.cellWidth + levelScreen.cellGap);
                    levelScreen.focusId = levelScreen.pageStart + levelScreen.column + levelScreen.row * levelScreen.columns;
                    // Cells past the last level clamp the focus to levelCount - 1.
                    if (levelScreen.focusId >= levelScreen.levelCount) {
                        levelScreen.focusId = levelScreen.levelCount - 1;
                    }
                    System.out.println("grid  press  if " + levelScreen.pressX);
                }
                System.out.println("grid  focus_id-------------------- " + levelScreen.focusId + "  " + levelScreen.pressX);
                break;
            }
            case 505: {
                final ShootingScreen shootingScreen = this.midlet.shootingScreen;
                final int y = this.pressY;
                final int x = this.pressX;
                // pressX and pressY stay fixed for the whole gesture, while touchX and touchY are
                // overwritten again on release.
                shootingScreen.pressX = x;
                shootingScreen.pressY = y;
                shootingScreen.touchX = x;
                shootingScreen.touchY = y;
                switch (ShootingScreen.gameState) {
                    case 10: {
                        // The press selects the result button under it; the release later
                        // activates the selection.
                        if (shootingScreen.touchX > shootingScreen.menuButtonX && shootingScreen.touchX < shootingScreen.menuButtonX + shootingScreen.button.image.getWidth() && shootingScreen.touchY > shootingScreen.buttonsY && shootingScreen.touchY < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            shootingScreen.selectedButton = 1;
                            break;
                        }
                        if (shootingScreen.touchX > shootingScreen.nextButtonX && shootingScreen.touchX < shootingScreen.nextButtonX + shootingScreen.button.image.getWidth() && shootingScreen.touchY > shootingScreen.buttonsY && shootingScreen.touchY < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            shootingScreen.selectedButton = 2;
                            break;
                        }
                        if (shootingScreen.touchX > shootingScreen.resetButtonX && shootingScreen.touchX < shootingScreen.resetButtonX + shootingScreen.button.image.getWidth() && shootingScreen.touchY > shootingScreen.buttonsY && shootingScreen.touchY < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            shootingScreen.selectedButton = 3;
                            break;
                        }
                        break;
                    }
                    case 11: {
                        if (shootingScreen.touchX > shootingScreen.menuButtonX && shootingScreen.touchX < shootingScreen.menuButtonX + shootingScreen.button.image.getWidth() && shootingScreen.touchY > shootingScreen.buttonsY && shootingScreen.touchY < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            shootingScreen.selectedButton = 1;
                            break;
                        }
                        if (shootingScreen.touchX > shootingScreen.nextButtonX && shootingScreen.touchX < shootingScreen.nextButtonX + shootingScreen.button.image.getWidth() && shootingScreen.touchY > shootingScreen.buttonsY && shootingScreen.touchY < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            shootingScreen.selectedButton = 2;
                            break;
                        }
                        break;
                    }
                    case 12: {
                        // Soft buttons only get their pressed look while pressDistance exceeds
                        // dragVelocity. dragVelocity still holds the value from the previous drag
                        // at this point.
                        if (shootingScreen.pressDistance > shootingScreen.dragVelocity) {
                            if (shootingScreen.touchX >= 0 && shootingScreen.touchX <= shootingScreen.leftButton.image.getWidth() + shootingScreen.touchMargin && shootingScreen.touchY >= shootingScreen.midlet.screenHeight - shootingScreen.leftButton.image.getHeight() - shootingScreen.touchMargin && shootingScreen.touchY <= shootingScreen.midlet.screenHeight) {
                                shootingScreen.leftPressed = true;
                            }
                            else if (shootingScreen.touchX >= shootingScreen.midlet.screenWidth - (shootingScreen.rightButton.image.getWidth() + shootingScreen.touchMargin) && shootingScreen.touchX <= shootingScreen.midlet.screenWidth && shootingScreen.touchY >= shootingScreen.midlet.screenHeight - shootingScreen.rightButton.image.getHeight() - shootingScreen.touchMargin && shootingScreen.touchY <= shootingScreen.midlet.screenHeight) {
                                shootingScreen.rightPressed = true;
                            }
                        }
                        // Any press on screen aims at the finger and records pressDistance, the
                        // finger's distance from the cannon. pointerDragged measures power against
                        // this value, and pointerReleased compares against it to decide whether to
                        // fire.
                        if (x >= 0 && x <= shootingScreen.midlet.screenWidth && y >= 0 && y <= shootingScreen.midlet.screenHeight) {
                            shootingScreen.aimAngle = shootingScreen.angleTo(shootingScreen.cannonX, shootingScreen.cannonY, x, y);
                            shootingScreen.currentShot.angle = shootingScreen.angleTo(shootingScreen.cannonX, shootingScreen.cannonY, x, y);
                            shootingScreen.pressDistance = ShootingScreen.distance(shootingScreen.cannonX, shootingScreen.cannonY, shootingScreen.pressX, shootingScreen.pressY);
                            System.out.println("pointer press 222222-------------- x =" + x + " y = " + y);
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            case 509: {
                this.midlet.optionsScreen.pointerPressed(this.pressX, this.pressY);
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
        switch (GameCanvas.screenId) {
            case 1: {
                this.midlet.menuScreen.infoScreen.pointerReleased(this.pointerX, this.pointerY);
                break;
            }
            case 2: {
                this.midlet.menuScreen.infoScreen.pointerReleased(this.pointerX, this.pointerY);
                break;
            }
            case 501: {
                this.midlet.splashScreen.pointerReleased(this.pointerX, this.pointerY);
                break;
            }
            case 503: {
                final MenuScreen menuScreen = this.midlet.menuScreen;
                menuScreen.releaseX = this.pointerX;
                menuScreen.releaseY = this.pointerY;
                if (GameCanvas.screenId == 503) {
                    // Opens the item chosen at press time, but only if no drag cancelled it.
                    // openItem's exceptions are printed and dropped. selectionHandled is then set
                    // so a repeated release does nothing, and selectedItem 100 moves the highlight
                    // off the rows.
                    if (menuScreen.releaseX >= menuScreen.menuX && menuScreen.releaseX <= menuScreen.menuX + menuScreen.itemFrame.image.getWidth() && menuScreen.releaseY >= menuScreen.menuY && menuScreen.releaseY <= menuScreen.menuY + 1 * menuScreen.itemHeight) {
                        if (!menuScreen.selectionHandled) {
                            try {
                                menuScreen.openItem(menuScreen.selectedItem);
                            }
                            catch (Exception ex) {
                                System.out.println("play " + ex.getMessage());
                            }
                            menuScreen.selectionHandled = true;
                        }
                        System.out.println("play");
                        menuScreen.selectedItem = 100;
                    }
                    else if (menuScreen.releaseX >= menuScreen.menuX && menuScreen.releaseX <= menuScreen.menuX + menuScreen.itemFrame.image.getWidth() && menuScreen.releaseY >= menuScreen.menuY && menuScreen.releaseY <= menuScreen.menuY + 2 * menuScreen.itemHeight) {
                        if (!menuScreen.selectionHandled) {
                            try {
                                menuScreen.openItem(menuScreen.selectedItem);
                            }
                            catch (Exception ex2) {
                                System.out.println("about " + ex2.getMessage());
                            }
                            menuScreen.selectionHandled = true;
                        }
                        System.out.println("about us");
                        menuScreen.selectedItem = 100;
                    }
                    else if (menuScreen.releaseX >= menuScreen.menuX && menuScreen.releaseX <= menuScreen.menuX + menuScreen.itemFrame.image.getWidth() && menuScreen.releaseY >= menuScreen.menuY && menuScreen.releaseY <= menuScreen.menuY + 3 * menuScreen.itemHeight) {
                        if (!menuScreen.selectionHandled) {
                            try {
                                menuScreen.openItem(menuScreen.selectedItem);
                            }
                            catch (Exception ex3) {}
                            menuScreen.selectionHandled = true;
                        }
                        menuScreen.selectedItem = 100;
                    }
                    else if (menuScreen.releaseX >= menuScreen.menuX && menuScreen.releaseX <= menuScreen.menuX + menuScreen.itemFrame.image.getWidth() && menuScreen.releaseY >= menuScreen.menuY && menuScreen.releaseY <= menuScreen.menuY + 4 * menuScreen.itemHeight) {
                        if (!menuScreen.selectionHandled) {
                            try {
                                menuScreen.openItem(menuScreen.selectedItem);
                            }
                            catch (Exception ex4) {
                                System.out.println("help " + ex4.getMessage());
                            }
                            menuScreen.selectionHandled = true;
                        }
                        System.out.println("help");
                        menuScreen.selectedItem = 100;
                    }
                    else if (menuScreen.releaseX >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.touchMargin) && menuScreen.releaseX <= menuScreen.midlet.screenWidth && menuScreen.releaseY >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.touchMargin && menuScreen.releaseY <= menuScreen.midlet.screenHeight) {
                        menuScreen.backPressed = false;
                        menuScreen.handleKey(-7);
                    }
                    break;
                }
                if (GameCanvas.screenId == -7) {
                    if (menuScreen.releaseX >= 0 && menuScreen.releaseX <= menuScreen.exitButton.image.getWidth() + menuScreen.touchMargin && menuScreen.releaseY >= menuScreen.midlet.screenHeight - menuScreen.exitButton.image.getHeight() - menuScreen.touchMargin && menuScreen.releaseY <= menuScreen.midlet.screenHeight) {
                        menuScreen.exitPressed = false;
                        if (GameCanvas.screenId == -7) {
                            menuScreen.midlet.destroyApp(true);
                        }
                        else {
                            try {
                                menuScreen.openItem(menuScreen.selectedItem);
                            }
                            catch (Exception ex5) {
                                System.out.println("Exit " + ex5.getMessage());
                            }
                        }
                    }
                    else if (menuScreen.releaseX >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.touchMargin) && menuScreen.pressX <= menuScreen.midlet.screenWidth && menuScreen.pressY >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.touchMargin && menuScreen.pressY <= menuScreen.midlet.screenHeight) {
                        menuScreen.backPressed = false;
                        menuScreen.handleKey(-7);
                    }
                    System.out.println("point of startX " + menuScreen.pressX);
                    System.out.println("j--------pressed touched----------");
                }
                else {
                    if (menuScreen.releaseX >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.touchMargin) && menuScreen.releaseX <= menuScreen.midlet.screenWidth && menuScreen.releaseY >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.touchMargin && menuScreen.releaseY <= menuScreen.midlet.screenHeight) {
                        System.out.println(" realeased  ");
                        menuScreen.backPressed = false;
                        if (GameCanvas.screenId == -7) {
                            System.out.println("=============if=================" + menuScreen.currentScreen);
                            GameCanvas.screenId = 503;
                            break;
                        }
                        if (GameCanvas.screenId == 2) {
                            System.out.println("========== else====================" + menuScreen.currentScreen);
                            menuScreen.helpShown = true;
                            System.out.println("========== else==============hhheeelllpp======" + menuScreen.helpShown);
                            GameCanvas.screenId = 503;
                            break;
                        }
                        if (GameCanvas.screenId == 1) {
                            System.out.println("========== else====================" + menuScreen.currentScreen);
                            GameCanvas.screenId = 503;
                            break;
                        }
                        System.out.println("========== ====================" + menuScreen.helpShown);
                        if (!menuScreen.helpShown) {
                            System.out.println("==========else help====================" + menuScreen.currentScreen);
                        }
                        GameCanvas.screenId = -7;
                        menuScreen.handleKey(-7);
                    }
                    break;
                }
                break;
            }
            case 504: {
                final LevelScreen levelScreen = this.midlet.levelScreen;
                final int y = this.pointerY;
                final int x = this.pointerX;
                // A release in the back area leaves for screen 509. Without touch, room 1 to 4
                // preselects options entry 0 to 3. The options screen is then opened, screenId
                // switched and the level screen closed. The tap check below still runs afterwards.
                if (x >= levelScreen.midlet.screenWidth - (levelScreen.backButton.image.getWidth() + levelScreen.touchMargin) && x <= levelScreen.midlet.screenWidth && y >= levelScreen.midlet.screenHeight - levelScreen.backButton.image.getHeight() - levelScreen.touchMargin && y <= levelScreen.midlet.screenHeight) {
                    levelScreen.backPressed = false;
                    System.out.println(" room bAck " + levelScreen.room);
                    if (!levelScreen.midlet.touchEnabled) {
                        switch (levelScreen.room) {
                            case 1: {
                                levelScreen.midlet.optionsScreen.selectedIndex = 0;
                                break;
                            }
                            case 2: {
                                levelScreen.midlet.optionsScreen.selectedIndex = 1;
                                break;
                            }
                            case 3: {
                                levelScreen.midlet.optionsScreen.selectedIndex = 2;
                                break;
                            }
                            case 4: {
                                levelScreen.midlet.optionsScreen.selectedIndex = 3;
                                break;
                            }
                        }
                    }
                    levelScreen.midlet.optionsScreen.open();
                    GameCanvas.screenId = 509;
                    levelScreen.close();
                }
                // A release without a drag counts as a tap. The cell under it is focused as in
                // pointerPressed, with cellGap added to the height limit. If the cell lies past
                // the last level, focus is clamped and the method returns without starting
                // anything; otherwise handleAction(2001, -5) acts on the focused level.
                if (!levelScreen.dragging) {
                    if (y >= levelScreen.gridTop && y <= levelScreen.gridTop + (levelScreen.cellHeight * levelScreen.rows + levelScreen.cellGap * (levelScreen.rows - 1)) + levelScreen.cellGap + 16) {
                        levelScreen.row = (y - levelScreen.gridTop) / (levelScreen.cellGap + levelScreen.cellHeight);
                        levelScreen.column = (x - 9 - levelScreen.cellGap) / (levelScreen.cellWidth + levelScreen.cellGap);
                        levelScreen.focusId = levelScreen.pageStart + levelScreen.column + levelScreen.row * levelScreen.columns;
                        if (levelScreen.focusId >= levelScreen.levelCount) {
                            levelScreen.focusId = levelScreen.levelCount - 1;
                            break;
                        }
                        levelScreen.handleAction(2001, -5);
                    }
                }
                else if (levelScreen.dragging) {
                    // a long enough horizontal swipe turns the page
                    if (levelScreen.dragX > 30) {
                        // A page turn needs more than 30 px. dragX 50 moves to the next page while
                        // page is below pageCount, shifting focusId by levelsPerPage; dragX -50
                        // moves back while page is above 1. A drag between 10 and 30 px changes
                        // nothing.
                        if (levelScreen.page < levelScreen.pageCount) {
                            ++levelScreen.page;
                            levelScreen.focusId += levelScreen.levelsPerPage;
                            levelScreen.updatePage();
                        }
                    }
                    else if (levelScreen.dragX < -30 && levelScreen.page > 1) {
                        --levelScreen.page;
                        levelScreen.focusId -= levelScreen.levelsPerPage;
                        System.out.println(" left ------ page " + levelScreen.focusId);
                        levelScreen.updatePage();
                    }
                }
                // Clears gesture state so the next press starts fresh.
                levelScreen.backPressed = false;
                levelScreen.dragX = 0;
                levelScreen.dragging = false;
                break;
            }
            case 505: {
                final ShootingScreen shootingScreen = this.midlet.shootingScreen;
                shootingScreen.touchX = this.pointerX;
                shootingScreen.touchY = this.pointerY;
                switch (ShootingScreen.gameState) {
                    case 10: {
                        // A release over any result button activates selectedButton, which press
                        // or drag last set to the button under the finger; it does not test which
                        // button the release itself hit.
                        if (shootingScreen.touchX > shootingScreen.menuButtonX && shootingScreen.touchX < shootingScreen.menuButtonX + shootingScreen.button.image.getWidth() && shootingScreen.touchY > shootingScreen.buttonsY && shootingScreen.touchY < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            shootingScreen.activateButton(shootingScreen.selectedButton);
                            break;
                        }
                        if (shootingScreen.touchX > shootingScreen.nextButtonX && shootingScreen.touchX < shootingScreen.nextButtonX + shootingScreen.button.image.getWidth() && shootingScreen.touchY > shootingScreen.buttonsY && shootingScreen.touchY < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            shootingScreen.activateButton(shootingScreen.selectedButton);
                            break;
                        }
                        if (shootingScreen.touchX > shootingScreen.resetButtonX && shootingScreen.touchX < shootingScreen.resetButtonX + shootingScreen.button.image.getWidth() && shootingScreen.touchY > shootingScreen.buttonsY && shootingScreen.touchY < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            shootingScreen.activateButton(shootingScreen.selectedButton);
                            break;
                        }
                        break;
                    }
                    case 11: {
                        if (shootingScreen.touchX > shootingScreen.menuButtonX && shootingScreen.touchX < shootingScreen.menuButtonX + shootingScreen.button.image.getWidth() && shootingScreen.touchY > shootingScreen.buttonsY && shootingScreen.touchY < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            shootingScreen.activateButton(shootingScreen.selectedButton);
                            break;
                        }
                        if (shootingScreen.touchX > shootingScreen.nextButtonX && shootingScreen.touchX < shootingScreen.nextButtonX + shootingScreen.button.image.getWidth() && shootingScreen.touchY > shootingScreen.buttonsY && shootingScreen.touchY < shootingScreen.buttonsY + shootingScreen.button.image.getHeight()) {
                            shootingScreen.activateButton(shootingScreen.selectedButton);
                            break;
                        }
                        break;
                    }
                    case 12: {
                        // Soft buttons: releasing inside the left one sends -6 to handleKey and
                        // inside the right one sends -7, clearing the pressed look first.
                        if (shootingScreen.pressDistance > shootingScreen.dragVelocity) {
                            if (shootingScreen.touchX >= 0 && shootingScreen.touchX <= shootingScreen.leftButton.image.getWidth() + shootingScreen.touchMargin && shootingScreen.touchY >= shootingScreen.midlet.screenHeight - shootingScreen.leftButton.image.getHeight() - shootingScreen.touchMargin && shootingScreen.touchY <= shootingScreen.midlet.screenHeight) {
                                shootingScreen.leftPressed = false;
                                shootingScreen.handleKey(-6);
                            }
                            if (shootingScreen.touchX >= shootingScreen.midlet.screenWidth - (shootingScreen.rightButton.image.getWidth() + shootingScreen.touchMargin) && shootingScreen.touchX <= shootingScreen.midlet.screenWidth && shootingScreen.touchY >= shootingScreen.midlet.screenHeight - shootingScreen.rightButton.image.getHeight() - shootingScreen.touchMargin && shootingScreen.touchY <= shootingScreen.midlet.screenHeight) {
                                shootingScreen.rightPressed = false;
                                shootingScreen.handleKey(-7);
                            }
                        }
                        // A release on screen while the shot has not been fired can fire it. If
                        // dragVelocity is above 0, the aim moves to the release point first. The
                        // shot fires when pressDistance is less than twice dragVelocity: with a
                        // press 40 px out, dragVelocity 25 fires (40 < 50) but 15 does not (40 <
                        // 30 fails). A press does not reset dragVelocity, so a tap without a drag
                        // compares against the last drag's value.
                        if (pointerX >= 0 && pointerX <= shootingScreen.midlet.screenWidth && pointerY >= 0 && pointerY <= shootingScreen.midlet.screenHeight && !shootingScreen.currentShot.flying) {
                            if (shootingScreen.dragVelocity > 0) {
                                shootingScreen.aimAngle = shootingScreen.angleTo(shootingScreen.cannonX, shootingScreen.cannonY, pointerX, pointerY);
                                shootingScreen.currentShot.angle = shootingScreen.angleTo(shootingScreen.cannonX, shootingScreen.cannonY, pointerX, pointerY);
                            }
                            System.out.println("velocity dis --------------  =" + shootingScreen.pressDistance + " velocity " + shootingScreen.dragVelocity + " getvelo " + shootingScreen.power);
                            if (shootingScreen.pressDistance < shootingScreen.dragVelocity << 1) {
                                shootingScreen.shoot();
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
                this.midlet.optionsScreen.pointerReleased(this.pointerX, this.pointerY);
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
     * constructor stores the result in midlet.touchEnabled.
     */
    public final boolean supportsPointer() {
        return this.hasPointerEvents() && this.hasPointerMotionEvents();
    }
}
