/*
 * Models one shot ball. launch places it at a start point and splits its power into velX and velY
 * from an angle given in degrees, while paint plays a short hit animation at the current x and y.
 * Types 0 and 2 show three GameLevel sprites for three calls each and then switch the ball off;
 * type 1 shows an icon for 20 calls. Every animating paint sets level.animating. computeAngle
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
	boolean exploding, drawn, hitting;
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
	Point origin;
	double time, x, y;
	double prevX, prevY;
	float velX, velY;
	private int animFrame;
	GameLevel level;

	Ball(int type, float angle, float power, int x, int y,
			GameLevel screen) {
		this.speedScale = 1;
		this.active = false;
		this.drawn = false;
		this.hitting = false;

		this.prevX = x;
		this.prevY = y;
		this.x = this.prevX;
		this.y = this.prevY;
		this.time = 0;
		this.exploding = false;
		level = screen;
		this.origin = new Point(x, y);

		this.type = type;
		this.angle = angle;
		this.power = power;
		double angleRad = this.angle * pi / 180;
		this.velX = (float) (this.power * Math.cos(angleRad));
		this.velY = (float) (this.power * Math.sin(angleRad));
		animFrame = 0;
	}

	final void launch(float angle, int x, int y, int power) {
		this.origin = new Point(x, y);
		this.prevX = x;
		this.y = y;
		this.x = x;
		this.prevY = y;
		this.y = this.prevY;
		this.angle = angle;
		this.animFrame = 0;
		this.frameCount = 0;
		this.time = 0;
		this.exploding = false;
		this.active = true;
		this.drawn = true;
		this.power = power;
		// A negative power cancels the shot: the ball stays inactive and undrawn, power and angle
		// are reloaded from level.power and level.aimAngle, and velX and velY keep their
		// previous values.
		if (this.power < 0)
                {
			System.out.println(" w h   ");
			this.active = false;
			this.drawn = false;

			this.power = level.power;
			this.angle = level.aimAngle;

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
			// animFrame 0 to 2 draws ballBlast1, 3 to 5 ballBlast2 and 6 to 8 ballBlast3, each
			// centred on x and y. The tenth call turns the ball off.
			if (animFrame < 9) {
				switch (animFrame) {
				case 0:
				case 1:
				case 2:
					g.drawImage(level.ballBlast1.image, ((int) x - level.ballBlast1.image
							.getWidth() / 2),
							(((int) y - level.ballBlast1.image.getHeight() / 2)),
							0);
					break;
				case 3:
				case 4:
				case 5:

					g.drawImage(level.ballBlast2.image, ((int) x - level.ballBlast2.image
							.getWidth() / 2),
							(((int) y - level.ballBlast2.image.getHeight() / 2)),
							0);
					break;
				case 6:
				case 7:
				case 8:
					g.drawImage(level.ballBlast3.image, (((int) x - level.ballBlast3.image
							.getWidth() / 2)), ((int) y - level.ballBlast3.image
							.getHeight() / 2), 0);
					break;
				}
				animFrame++;
				this.hitting = false;
				this.drawn = true;
				level.animating = true;
				return;

			} else {
				this.drawn = false;
				this.active = false;
				this.prevX = 0;
				this.prevY = 0;
			}
			break;
            case 1:
                if (frameCount < 20){

                    // The icon's top-left corner is placed at x and y, unlike the centred sprites
                    // of types 0 and 2.
                    g.drawImage(level.spikeImage.image,(((int) x)),(((int) y)), 0);
                        this.hitting = false;
                        this.frameCount++;
                        level.animating = true;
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

					g.drawImage(level.ballBlast1.image, ((int) x - level.ballBlast1.image
							.getWidth() / 2),
							(((int) y - level.ballBlast1.image.getHeight() / 2)),
							0);
					break;
				case 3:
				case 4:
				case 5:
					g.drawImage(level.ballBlast2.image, ((int) x - level.ballBlast2.image
							.getWidth() / 2),
							(((int) y - level.ballBlast2.image.getHeight() / 2)),
                                                        0);
					break;
				case 6:
				case 7:
				case 8:
					g.drawImage(level.ballBlast3.image, ((int) x - level.ballBlast3.image
							.getWidth() / 2), (((int) y - level.ballBlast3.image
							.getHeight() / 2)), 0);
					break;
				}
				level.animating = true;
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
			// The slope's sign is kept outside assets.atan, so that call only receives non-negative
			// values. The result is converted with Math.toDegrees and made positive, leaving
			// direction to the quadrant tests.
			angle = (angle > 0) ? level.host.assets
					.atan(angle) : -level.host.assets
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
