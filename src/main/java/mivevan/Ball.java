/*
 * Models one shot ball. launch places it at a start point and splits its power into velX and velY
 * from an angle given in degrees, while paint plays a short hit animation at the current x and y.
 * Types 0 and 2 show three GameLevel sprites for three calls each and then switch the ball off;
 * type 1 shows an icon for 20 calls. Every animating paint sets assets.chainPending. computeAngle
 * turns two screen points into an aiming angle.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;

/**
 * Represents the Shooting Ball sprite & its methods
 * Using this sprite, Shots of diff-types of ball can beadded in the game
 */
public final class Ball
{
	boolean active, locked;
	boolean bounced, drawn, hitting;
	float angle;
	int type;
	float power;
	int speedScale;
	double gravity = 1.8;
	/**
	 * Close to 22/7 rather than Math.PI. For example, 90 degrees converts to about 1.5714 radians,
	 * so velX becomes a tiny negative fraction of power instead of zero.
	 */
	double pi = 3.142857;
        private int frameCount;
	Point path;
	double time, x, y;
	double startX, startY;
	float velX, velY;
	private int animFrame;
	GameLevel assets;

	Ball(int type, float angle, float ppower, int x, int y,
			GameLevel screen) {
		this.speedScale = 1;
		this.active = false;
		this.drawn = false;
		this.hitting = false;

		this.startX = x;
		this.startY = y;
		this.x = this.startX;
		this.y = this.startY;
		this.time = 0;
		this.bounced = false;
		assets = screen;
		this.path = new Point(x, y);

		this.type = type;
		this.angle = angle;
		this.power = ppower;
		double angleRad = this.angle * pi / 180;
		this.velX = (float) (this.power * Math.cos(angleRad));
		this.velY = (float) (this.power * Math.sin(angleRad));
		animFrame = 0;
	}

	final void launch(float angle, int x, int y, int power) {
		this.path = new Point(x, y);
		this.startX = x;
		this.y = y;
		this.x = x;
		this.startY = y;
		this.y = this.startY;
		this.angle = angle;
		this.animFrame = 0;
		this.frameCount = 0;
		this.time = 0;
		this.bounced = false;
		this.active = true;
		this.drawn = true;
		this.power = power;
		// A negative power cancels the shot: the ball stays inactive and undrawn, power and angle
		// are reloaded from assets.startX and assets.ballImageIndex, and velX and velY keep their
		// previous values.
		if (this.power < 0)
                {
			System.out.println(" w h   ");
			this.active = false;
			this.drawn = false;

			this.power = assets.startX;
			this.angle = assets.ballImageIndex;

		}
                else {
			double angleRad = this.angle * pi / 180;
			this.velX = (float) (this.power * Math.cos(angleRad));
			this.velY = (float) (this.power * Math.sin(angleRad));
		}
	}

	final void paint(Graphics g) {
		switch (type) {
		case 0:
			// animFrame 0 to 2 draws backSprite, 3 to 5 frameSprite and 6 to 8 barSprite, each
			// centred on x and y. The tenth call turns the ball off.
			if (animFrame < 9) {
				switch (animFrame) {
				case 0:
				case 1:
				case 2:
					g.drawImage(assets.backSprite.image, ((int) x - assets.backSprite.image
							.getWidth() / 2),
							(((int) y - assets.backSprite.image.getHeight() / 2)),
							0);
					break;
				case 3:
				case 4:
				case 5:

					g.drawImage(assets.frameSprite.image, ((int) x - assets.frameSprite.image
							.getWidth() / 2),
							(((int) y - assets.frameSprite.image.getHeight() / 2)),
							0);
					break;
				case 6:
				case 7:
				case 8:
					g.drawImage(assets.barSprite.image, (((int) x - assets.barSprite.image
							.getWidth() / 2)), ((int) y - assets.barSprite.image
							.getHeight() / 2), 0);
					break;
				}
				animFrame++;
				this.hitting = false;
				this.drawn = true;
				assets.chainPending = true;
				return;

			} else {
				this.drawn = false;
				this.active = false;
				this.startX = 0;
				this.startY = 0;
			}
			break;
            case 1:
                if (frameCount < 20){

                    // The icon's top-left corner is placed at x and y, unlike the centred sprites
                    // of types 0 and 2.
                    g.drawImage(assets.iconSprite.image,(((int) x)),(((int) y)), 0);
                        this.hitting = false;
                        this.frameCount++;
                        assets.chainPending = true;
                        this.drawn = true;
                        return;
                }

        else{
                        this.active = false;
                        this.drawn = false;
                }
                break;

             case 2:

                             if (animFrame < 9) {
				switch (animFrame) {
				case 0:
				case 1:
				case 2:

					g.drawImage(assets.backSprite.image, ((int) x - assets.backSprite.image
							.getWidth() / 2),
							(((int) y - assets.backSprite.image.getHeight() / 2)),
							0);
					break;
				case 3:
				case 4:
				case 5:
					g.drawImage(assets.frameSprite.image, ((int) x - assets.frameSprite.image
							.getWidth() / 2),
							(((int) y - assets.frameSprite.image.getHeight() / 2)),
                                                        0);
					break;
				case 6:
				case 7:
				case 8:
					g.drawImage(assets.barSprite.image, ((int) x - assets.barSprite.image
							.getWidth() / 2), (((int) y - assets.barSprite.image
							.getHeight() / 2)), 0);
					break;
				}
				assets.chainPending = true;
				this.drawn = true;
				this.hitting = false;
				animFrame++;
				return;
			} else {
				this.active = false;
				this.drawn = false;
			}
			break;

		}

	}

	public final int computeAngle(int x1, int y1, int x2, int y2)
        {
		double angle = 0.0;
		int quad = 0;
		double xDiff = x2 - x1;
		double yDiff = y2 - y1;
		// Equal x gives 90 with no quadrant adjustment, whether the second point is above or
		// below.
		if ((x2 - x1) == 0) {
			angle = 90;
		} else {
			angle = yDiff / xDiff;
			// The slope's sign is kept outside trig.atan, so that call only receives non-negative
			// values. The result is converted with Math.toDegrees and made positive, leaving
			// direction to the quadrant tests.
			angle = (angle > 0) ? assets.host.assets
					.atan(angle) : -assets.host.assets
							.atan(-angle);
			angle = Math.abs(Math.toDegrees(angle));

		}

		// Screen y grows downward, so quadrant 1 means the second point is up and to the right.
		// For example, from (0, 0) to (-10, -10) the base angle is 45, and quadrant 2 turns it
		// into 135.
		if (x1 < x2 && y1 > y2) {
			quad = 1;
		} else if (x1 > x2 && y1 >= y2) {
			quad = 2;
		} else if (x1 > x2 && y1 < y2) {
			quad = 3;
		} else if (x1 < x2 && y1 < y2) {
			quad = 4;
		}

		switch (quad) {
		case 2:
			angle = 180.0 - angle;

			break;

		case 3:
			angle += 180.0;

			break;

		case 4:
			angle = 360.0 - angle;

			break;
		}

		// The cast truncates toward zero, so 134.9 becomes 134.
		return (int) angle;
	}

}
