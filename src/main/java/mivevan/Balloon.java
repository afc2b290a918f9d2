/*
 * Holds one balloon on the level grid and plays its end animation. The constructor turns row and
 * column into pixel coordinates from the level's cell size and board top. draw runs once per frame
 * and advances the counter for the animation that state selects, until it sets finished. The
 * exploding and popping branches then clear both drawn and active on the level's current ball,
 * while the falling branch clears only active.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Balloon {

    GameLevel level;
    int x, y, pieceX, pieceY, clipX, kind, state, clipY, burstAngle, pieceWidth, pieceHeight;
    private int offsetX, offsetY, row, column, fadeFrame, animFrame, animStep;
    double burstRadians, pi = 3.142857;
    boolean rendered, finished, hit;
    float burstRadius;

    public Balloon(GameLevel level, int kind, int row, int col) {
        hit = false;
        this.level = level;
        this.column = col;
        this.row = row;
        this.fadeFrame = 0;
        this.kind = kind;
        rendered = false;
        offsetX = 0;
        offsetY = level.boardTop;
        // For example, with 20x20 cells and boardTop 40, row 2 and column 3 give x = 60 and y =
        // 80, the cell's top-left corner.
        x = column * level.cellWidth + offsetX;
        y = row * level.cellHeight + offsetY;
        burstAngle = 0;
        // The integer division happens before the value is widened to float, so a cell width of 20
        // gives 6.0, not 6.67.
        burstRadius = level.cellWidth / 3;
        animStep = 0;
        pieceHeight = level.cellHeight / 3;
        pieceWidth = level.cellWidth / 3;
    }

    /**
     * Clips to a cellW by cellH window and shifts the sheet left by frame cell widths plus insetX
     * and up by insetY, so one piece shows through.
     */
    public final void drawPiece(Graphics g, Image img, int cellW, int cellH, int x, int y, int frame, int frameRow, int insetX, int insetY) {
        try {
            g.setClip(x, y, cellW, cellH);
            g.drawImage(img, x - frame * level.cellWidth - insetX, y - insetY, 0);
            g.setClip(0, 0, level.host.screenWidth, level.host.screenHeight);
        } catch (Exception e) {
        }
    }

    /**
     * Treats img as a strip of cellW-wide frames; shifting it left by frame*cellW inside a
     * one-frame clip leaves only that frame visible. The full-screen clip is then restored, and
     * drawing exceptions are swallowed.
     */
    public final void drawFrame(Graphics g, Image img, int cellW, int cellH, int x, int y, int frame, int frameRow) {
        try {
            g.setClip(x, y, cellW, cellH);
            g.drawImage(img, x - frame * cellW, y, 0);
            g.setClip(0, 0, level.host.screenWidth, level.host.screenHeight);
        } catch (Exception e) {
        }

    }

    void draw(Graphics g) {
        switch (state) {
            case Balloon.INACTIVE:
                break;
            case Balloon.EXPLODING:
                // The burst strip holds three frames, each shown for three calls: animFrame 0-2
                // shows frame 0, 3-5 shows frame 1, 6-8 shows frame 2, and 9 finishes.
                if (animFrame / 3 < 3) {
                    drawFrame(g, level.burstSprites.image, level.burstSprites.image.getWidth() / 3, level.burstSprites.image.getHeight(), (x - ((level.burstSprites.image.getWidth() / 3) / 3)), (y - level.burstSprites.image.getHeight() / 3), animFrame / 3, 0);
                    rendered = true;

                } else {
                    finished = true;
                    level.currentBall.drawn = false;
                    level.currentBall.active = false;
                }
                animFrame++;
                break;
            case Balloon.POPPING:
                // Over six calls, steps 0-2 show the first pop image and steps 3-5 the second,
                // each centred on x; step 6 finishes.
                if (animStep < 6) {
                    switch (animStep) {
                        case 0:
                        case 1:
                        case 2:
                            g.drawImage(level.popImage1.image, x - (level.popImage1.image.getWidth() / 2), (y - (level.popImage1.image.getHeight() / 3)), 0);
                            break;
                        case 3:
                        case 4:
                        case 5:
                            g.drawImage(level.popImage2.image, x - (level.popImage2.image.getWidth() / 2), (y - (level.popImage2.image.getHeight() / 3)), 0);
                            rendered = true;
                            break;
                        default:
                            break;
                    }
                    animStep++;
                } else {
                    finished = true;
                    level.currentBall.drawn = false;
                    level.currentBall.active = false;
                }
                break;
            case Balloon.FALLING:
                // Uses the same three-frame timing as EXPLODING, but on its own counter, and it
                // leaves currentBall.drawn untouched.
                if (fadeFrame / 3 < 3) {
                    drawFrame(g, level.burstSprites.image, level.burstSprites.image.getWidth() / 3, level.burstSprites.image.getHeight(), (x - ((level.burstSprites.image.getWidth() / 3) / 3)), (y - level.burstSprites.image.getHeight() / 3), fadeFrame / 3, 0);
                    rendered = true;
                } else {
                    finished = true;
                    level.currentBall.active = false;
                }
                fadeFrame++;
                break;
        }
    }
    // Values of state, selecting the animation played by draw
    final static int INACTIVE = 0;
    final static int EXPLODING = 1;
    final static int POPPING = 2;
    final static int FALLING = 3;
}
