package mivevan;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Balloon {

    GameLevel game;
    int x, y, frameDelay, maxFrames, spawnCount, index, state, lives, phase, stepX, stepY;
    private int offsetX, offsetY, row, column, fadeFrame, animFrame, animStep;
    double weight, pi = 3.142857;
    boolean rendered, finished, hit;
    float unitSize;

    public Balloon(GameLevel level, int index, int row, int col) {
        hit = false;
        this.game = level;
        this.column = col;
        this.row = row;
        this.fadeFrame = 0;
        this.index = index;
        rendered = false;
        offsetX = 0;
        offsetY = level.boardTop;
        x = column * level.cellWidth + offsetX;
        y = row * level.cellHeight + offsetY;
        phase = 0;
        unitSize = level.cellWidth / 3;
        animStep = 0;
        stepY = level.cellHeight / 3;
        stepX = level.cellWidth / 3;
    }

    public final void drawFramed(Graphics g, Image img, int cellW, int cellH, int x, int y, int atRow, int atColumn, int tooX, int toY) {
        try {
            g.setClip(x, y, cellW, cellH);
            g.drawImage(img, x - atRow * game.cellWidth - tooX, y - 0 * game.cellHeight - toY, 0);
            g.setClip(0, 0, game.host.screenWidth, game.host.screenHeight);
        } catch (Exception e) {
        }
    }

    public final void drawSimple(Graphics g, Image img, int cellW, int cellH, int x, int y, int atRow, int atColumn) {
        try {
            g.setClip(x, y, cellW, cellH);
            g.drawImage(img, x - atRow * cellW, y - cellH * 0, 0);
            g.setClip(0, 0, game.host.screenWidth, game.host.screenHeight);
        } catch (Exception e) {
        }

    }

    void draw(Graphics g) {
        switch (state) {
            case Balloon.INACTIVE:
                break;
            case Balloon.EXPLODING:
                if (animFrame / 3 < 3) {
                    drawSimple(g, game.starSprite.image, game.starSprite.image.getWidth() / 3, game.starSprite.image.getHeight(), (x - ((game.starSprite.image.getWidth() / 3) / 3)), (y - game.starSprite.image.getHeight() / 3), animFrame / 3, 0);
                    rendered = true;

                } else {
                    finished = true;
                    game.currentBall.drawn = false;
                    game.currentBall.active = false;
                }
                animFrame++;
                break;
            case Balloon.POPPING:
                if (animStep < 6) {
                    switch (animStep) {
                        case 0:
                        case 1:
                        case 2:
                            g.drawImage(game.gemSprite.image, x - (game.gemSprite.image.getWidth() / 2), (y - (game.gemSprite.image.getHeight() / 3)), 0);
                            break;
                        case 3:
                        case 4:
                        case 5:
                            g.drawImage(game.coinSprite.image, x - (game.coinSprite.image.getWidth() / 2), (y - (game.coinSprite.image.getHeight() / 3)), 0);
                            rendered = true;
                            break;
                        default:
                            break;
                    }
                    animStep++;
                } else {
                    finished = true;
                    game.currentBall.drawn = false;
                    game.currentBall.active = false;
                }
                break;
            case Balloon.FALLING:
                if (fadeFrame / 3 < 3) {
                    drawSimple(g, game.starSprite.image, game.starSprite.image.getWidth() / 3, game.starSprite.image.getHeight(), (x - ((game.starSprite.image.getWidth() / 3) / 3)), (y - game.starSprite.image.getHeight() / 3), fadeFrame / 3, 0);
                    rendered = true;
                } else {
                    finished = true;
                    game.currentBall.active = false;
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
