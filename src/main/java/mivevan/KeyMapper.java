/*
 * Turns the device's key code into the codes the screens switch on: -1 up, -2 down, -3 left,
 * -4 right, -5 fire, -6 and -7 the soft keys, and the digit keys as they are. Any other code is
 * taken through the canvas's game action.
 */
package mivevan;

import javax.microedition.lcdui.Canvas;

public final class KeyMapper
{
	private final Canvas canvas;

	private KeyMapper(Canvas canvas)
	{
		this.canvas = canvas;
	}

	static KeyMapper forCanvas(Canvas canvas)
	{
		return new KeyMapper(canvas);
	}

	int map(int code)
	{
		if ((code <= -1 && code >= -7) || (code >= Canvas.KEY_NUM0 && code <= Canvas.KEY_NUM9))
			return code;
		int action;
		try
		{
			action = canvas.getGameAction(code);
		}
		catch (IllegalArgumentException e)
		{
			return code;
		}
		switch (action)
		{
		case Canvas.UP:
			return -1;
		case Canvas.DOWN:
			return -2;
		case Canvas.LEFT:
			return -3;
		case Canvas.RIGHT:
			return -4;
		case Canvas.FIRE:
			return -5;
		}
		return code;
	}
}
