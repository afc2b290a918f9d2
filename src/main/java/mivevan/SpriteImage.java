/*
 * One image resource, loaded from its path on the class path ("/name.png") when the screen that
 * draws it is opened; the screens draw its image field and drop the object to free it.
 */
package mivevan;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class SpriteImage
{
	Image image;

	SpriteImage(String path)
	{
		try
		{
			image = Image.createImage(path);
		}
		catch (IOException e)
		{
			throw new IllegalArgumentException("image not found: " + path);
		}
	}
}
