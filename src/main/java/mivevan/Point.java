/*
 * A point on the screen: where a ball's flight starts.
 */
package mivevan;

public final class Point
{
	int x, y;

	Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
