/*
 * Draws text from bitmap font strips: each glyph is cut out of a wide image by clipping to the
 * glyph's width and drawing the image shifted left by the glyph's x position in the strip.
 * Per-size width tables give every glyph's width, and init turns them into running x positions and
 * loads the colour strip images, so init must run before drawString. charWidth and stringWidth
 * measure text from the same tables, and drawString uses that width for right and centre anchors
 * before drawing glyph by glyph. All state is static and shared by every caller.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextDrawer{
	  
	/**
	 * Width tables for sizes 20 to 25 are indexed from '0' (character minus 48); widths25 has 11
	 * entries, covering '0' to ':'.
	 */
	private static byte widths25[] = {
		11,  9, 10, 10,  9, 10,  9, 10, 10, 10,  4                            
	};
	
	private static byte widths24[] = {
		13,  7, 12, 11, 12, 11, 11, 12, 11, 12,  5,  4, 9, 11, 8, 8, 13, 14, 
		13, 13, 14, 12, 11, 14, 14,  4, 11, 13, 11, 15, 
		14, 14, 12, 14, 13, 11, 11, 12, 14, 17, 13, 11,
		11  
	};
	
	private static byte widths22[] = {
	 8, 4, 8, 7, 7, 7, 7, 8, 7, 7, 3, 3, 6, 6, 5, 5, 8,  9,  8,  8, 9,  8, 7, 8,  9, 3, 6, 8, 7,
	10, 9, 8, 8, 9, 8, 6, 8, 7, 8, 11, 8, 7, 7                            
	};
	
	

	private static byte widths20[] = {
		8,  7, 10,  8,  9,  8,  8,  9,  9,  8,  3,  4, 7,  8,  7,  6, 11, 10, 9, 9, 
		8,  8,  9, 10,  9,  4,  7, 10,  7, 10,  9,  9, 8,  9,  9,  8, 8,  9, 10, 11, 
		11, 10,  8                            
	};

	/**
	 * Tables for sizes 10 to 18 are indexed from '!' (character minus 33) and hold 94 entries, one
	 * for each printable ASCII character up to '~'.
	 */
	private static byte widths18[] = {
		// '!' to '/'.
		5, 9, 10, 10, 17, 13, 4, 6, 6, 7, 11, 5, 7, 5, 5,

		// '0' to ';'.
		10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 7, 7,

		// '<' to 'Z'.
		11, 11, 11, 11, 18, 13, 13, 13, 13, 12, 11, 14, 13, 5,
		10, 13, 11, 15, 13, 14, 12, 14, 13, 12, 11, 13, 14, 17, 12, 13, 11,

		// '[' to '_'.
		6, 6, 6, 11, 11,

		// '`' to '}'.
		6, 10, 11, 10, 11, 11, 7, 11, 11, 4,
		6, 10, 5, 17, 11, 11, 11, 11, 7, 10,
		6, 11, 11, 15, 11, 11, 9, 7, 4, 7,

		// '~'.
		11
	};

	private static byte widths16[] = {
		// '!' to '/'.
		4, 8, 9, 9, 16, 12, 4, 5, 5, 6, 9, 4, 5, 4, 5,

		// '0' to ';'.
		9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 6, 6,

		// '<' to 'Z'.
		9, 9, 9, 10, 16, 11, 12, 12, 12, 11, 10, 12, 12, 4,
		9, 12, 10, 13, 12, 12, 11, 12, 12, 11, 10, 12, 12, 15, 11, 11, 9,

		// '[' to '_'.
		5, 5, 5, 9, 10,

		// '`' to '}'.
		5, 9, 10, 9, 10, 9, 6, 10, 10, 3,
		4, 9, 4, 14, 10, 10, 10, 10, 7, 9,
		5, 10, 9, 13, 9, 9, 9, 6, 4, 6,

		// '~'.
		9
	};

	private static byte widths14[] = {
		// '!' to '/'.
		4, 7, 8, 8, 10, 10, 3, 5, 5, 5, 8, 4, 5, 4, 5,

		// '0' to ';'.
		8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 4, 4, 

		// '<' to 'Z'.
		8, 8, 8, 9, 14, 9, 10, 10, 10, 9, 9, 11, 10, 4,
		8, 10, 8, 13, 10, 11, 9, 11, 10, 9, 8, 10, 9, 13, 9, 10, 9,

		// '[' to '_'.
		5, 5, 5, 8, 9,

		// '`' to '}'.
		5, 8, 9, 8, 9, 9, 5, 9, 9, 4, 
		4, 8, 4, 12, 9, 9, 9, 9, 7, 8, 
		5, 9, 9, 11, 8, 7, 7, 5, 3, 5,

		// '~'.
		8
	};

	private static byte widths12[] = {
		// '!' to '/'.
		3, 6, 8, 6, 9, 9, 3, 4, 5, 4, 7, 3, 4, 4, 4,

		// '0' to ';'.
		7, 6, 7, 7, 7, 7, 7, 7, 7, 7, 3, 3,

		// '<' to 'Z'.
		7, 7, 7, 7, 12, 8, 8, 8, 8, 7, 6, 8, 8, 3,
		7, 8, 7, 10, 8, 9, 8, 9, 9, 8, 7, 8, 10, 12, 8, 9, 7,

		// '[' to '_'.
		4, 4, 4, 7, 8,

		// '`' to '}'.
		4, 7, 7, 7, 7, 7, 5, 7, 7, 3,
		4, 7, 3, 11, 7, 7, 7, 7, 5, 7,
		5, 7, 8, 10, 7, 8, 6, 6, 2, 6,

		// '~'.
		7
	};

	private static byte widths10[] = {
		// '!' to '/'.
		3, 5, 7, 6, 9, 7, 2, 3, 3, 4, 6, 3, 3, 2, 4,

		// '0' to ';'.
		6, 4, 6, 6, 6, 6, 6, 6, 6, 6, 2, 2,

		// '<' to 'Z'.
		6, 6, 6, 6, 11, 8, 6, 6, 6, 6, 5, 7, 6, 2,
		5, 6, 5, 8, 6, 7, 6, 7, 6, 6, 6, 6, 8, 9, 7, 6, 5,

		// '[' to '_'.
		3, 4, 3, 5, 7,

		// '`' to '}'.
		3, 6, 6, 6, 6, 6, 4, 6, 6, 2,
		4, 5, 2, 8, 6, 6, 6, 6, 4, 6,
		4, 6, 7, 10, 6, 6, 5, 4, 3, 5,

		// '~'.
		8
	};
	/**
	 * Each offsets array holds, per glyph, its left x in the matching strip image, filled by init
	 * as running sums of the widths.
	 */
	private static short offsets10[] ;
	private static short offsets12[];
	private static short offsets14[];
	private static short offsets16[];
	private static short offsets18[];
	private static short offsets20[];
	private static short offsets22[];
	private static short offsets24[];
	private static  short offsets25[];
	/**
	 * Colour strips with six slots each; init loads only slot 2 of the red, white and green
	 * arrays, and drawString reads only slot 2.
	 */
	private static Image whiteFont[];
	private static Image redFont[] ;
	private static Image greenFont[];
	private static Image extraFont[];

	/**
	 * Fixed advances for space and tab, the same at every font size.
	 */
	private static int spaceWidth = 4;
	private static int tabWidth = 8;
	public static void init() 
	{
		int i;
		// Each offsets array is sized to match its widths table, so every glyph has a position.
		offsets10 = new short[widths10.length];
		offsets12 = new short[widths12.length];
		offsets14 = new short[widths14.length];
		offsets16 = new short[widths16.length];
		offsets18 = new short[widths18.length];
		offsets20 = new short[widths20.length];
		offsets22 = new short[widths22.length];
		offsets24 = new short[widths24.length];
		offsets25 = new short[widths25.length];
		
		
	    offsets10[0] = 0;
	    offsets12[0] = 0;
	    offsets14[0] = 0;
	    offsets16[0] = 0;
	    offsets18[0] = 0;
	    offsets20[0] = 0;
	    offsets22[0] = 0;
	    offsets24[0] = 0;
	    offsets25[0] = 0;
		try 
		{
			// Each offset is the previous offset plus the previous glyph's width, so glyph i
			// starts where glyph i-1 ends. For size 10, widths 3, 5, 7 give offsets 0, 3, 8 for
			// '!', '"' and '#'.
			for (i = 1; i < widths10.length; i++) {
				offsets10[i] = (short) (offsets10[i - 1] + widths10[i - 1]);
			}
			for (i = 1; i < widths12.length; i++) {
				offsets12[i] = (short) (offsets12[i - 1] + widths12[i - 1]);
			}
			for (i = 1; i < widths14.length; i++) {
				offsets14[i] = (short) (offsets14[i - 1] + widths14[i - 1]);
			}
			for (i = 1; i < widths16.length; i++) {
				offsets16[i] = (short) (offsets16[i - 1] + widths16[i - 1]);
			}
			for (i = 1; i < widths18.length; i++) {
				offsets18[i] = (short) (offsets18[i - 1] + widths18[i - 1]);
			}
			for (i = 1; i < widths20.length; i++) {
				offsets20[i] = (short) (offsets20[i - 1] + widths20[i - 1]);
			}
			for (i = 1; i < widths22.length; i++) {
				offsets22[i] = (short) (offsets22[i - 1] + widths22[i - 1]);
			}
			for (i = 1; i < widths24.length; i++) {
				offsets24[i] = (short) (offsets24[i - 1] + widths24[i - 1]);
			}
			for (i = 1; i < widths25.length; i++) {
				offsets25[i] = (short) (offsets25[i - 1] + widths25[i - 1]);
			}
			
		} catch (Exception exception) 
	    {
			// An exception is printed, and any offsets not yet filled stay at zero.
			exception.printStackTrace();
		}
			
		
		try 
		{
			// A strip that fails to load is printed and its slot stays null; the other colours
			// still load because each has its own try.
			redFont = new Image[6];
			redFont[2] = Image.createImage("/r1.png");
			
		
		} catch (Exception exception) {
			exception.printStackTrace();
		}		
		try 
		{
			
			whiteFont = new Image[6];
			whiteFont[2] = Image.createImage("/w1.png");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		try 
		{
			
			greenFont = new Image[6];
			greenFont[2] = Image.createImage("/g1.png");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		try 
		{
			
			extraFont = new Image[6];
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	

	/**
	 * Printable characters 33 to 126 take their width from the size's table. Space and tab have
	 * fixed advances, and newline uses the font size itself. Any other character, and a printable
	 * one at a size with no case here, gives 0.
	 */
	static int charWidth(char c, int myFontSize) 
	{
		if (c > 32 && c < 127) 
		{
			switch (myFontSize) 
			{
				case 9:
					// size 9 has no width table
					return ((byte[]) null)[c - 33];
				case 25:
					return widths25[c - 48];
				case 24:
					return widths24[c - 48];
				case 22:
					return widths22[c - 48];
				case 20:
					return widths20[c - 48];
				case 18:
					return widths18[c - 33];
				case 16:
					return widths16[c - 33];
				case 14:
					return widths14[c - 33];
				case 12:
					return widths12[c - 33];
				case 10:
					return widths10[c - 33];
			}
		    
		} 
		else if (c == 32) 
		{
			
			return spaceWidth;   
		} 
		else if (c == 9)
		{
		    
			return tabWidth;  
		} 
		else if (c == 10) 
		{
		    
			return myFontSize;
		}

		    
		return 0;
	}

	/**
	 * Sums charWidth over every character, so a null string or a size with no table measures 0.
	 * Example: "10" at size 12 is 6 + 7 = 13.
	 */
	public static int stringWidth(String str, int myFontSize) 
	{
		int textWidth = 0;

		if (str == null) 
		{
			return 0;
		}

		int length = str.length();

		for (int i = 0; i < length; i++)
		{
			textWidth += charWidth(str.charAt(i), myFontSize);
		}

		return textWidth;
	}

	public static void drawString(Graphics g, String str, int x, int y,int anchor, int myFontSize, int style) 
	{
		int anchorV;
		// TOP wins over BOTTOM and VCENTER, and LEFT wins over RIGHT and HCENTER. With no vertical
		// or no horizontal bit, the text is placed as for TOP or LEFT.
		if ((anchor & Graphics.TOP) != 0)
		{
			anchorV = 1; 
		} 
		else if ((anchor & Graphics.BOTTOM) != 0) 
		{
			anchorV = 2;
		} 
		else if ((anchor & Graphics.VCENTER) != 0) 
		{
			anchorV = 3;
		} 
		else 
		{
			anchorV = 0;
		}

		int anchorH;
		if ((anchor & Graphics.LEFT) != 0) 
		{
			anchorH = 1;
		} 
		else if ((anchor & Graphics.RIGHT) != 0) 
		{
			anchorH = 2;
		} 
		else if ((anchor & Graphics.HCENTER) != 0)
		{
			anchorH = 3;
		} 
		else 
		{
			anchorH = 0;
		}

		// Glyphs are always drawn from their top edge, so bottom anchoring moves y up by the font
		// size and centre anchoring by half of it.
		switch (anchorV) 
		{
		case 2:
			y -= myFontSize;
			break;

		case 3:
			y -= myFontSize / 2;
			break;
		}

		// Right and centre anchoring move x left by the measured width or half of it: with "10" at
		// size 12 and HCENTER, x drops by 13 / 2 = 6.
		switch (anchorH) 
		{
		case 2:
			x -= stringWidth(str, myFontSize);
			break;

		case 3:
			x -= stringWidth(str, myFontSize) / 2;
			break;
		}
    
		// charX is the left edge of the next glyph and advances by that glyph's width whether or
		// not anything was drawn.
		int charX = x;
		int len = str.length();
		for (int i = 0; i < len; i++) 
		{
			int w = 0;

			char ch = str.charAt(i);
			// Characters outside 33 to 126 are not drawn; they only advance by charWidth, for
			// example a space by 4.
			if (ch > 32 && ch < 127) 
			{
				switch (myFontSize) 
				{
				case 9:
					// size 9 has no width, offset or image table
					g.setClip(charX, y, ((byte[]) null)[ch - 33], ((short[]) null)[ch - 33]);
					g.drawImage(null, charX - ((short[]) null)[ch - 33], y, Graphics.TOP | Graphics.LEFT);
					w = ((byte[]) null)[ch - 33];
					break;
				// Sizes 20, 22 and 24 draw only in style 2, from the green strip, with a clip 14
				// pixels high; other styles only advance.
				case 24:
					if (style == 1)
						g.setClip(charX, y, widths24[ch - 48], 14);
					else if (style == 2)
					{
						g.setClip(charX, y, widths24[ch - 48], 14);
						g.drawImage(greenFont[2], charX- offsets24[ch - 48], y, Graphics.TOP| Graphics.LEFT);
					}
					w = widths24[ch - 48];
					break;
				// Size 25 draws only in style 5, from the red strip, with a clip 14 pixels high.
				case 25:
					if (style == 5)
					{
						g.setClip(charX, y, widths25[ch - 48], 14);
						g.drawImage(redFont[2], charX - offsets25[ch - 48], y, Graphics.TOP| Graphics.LEFT);
					}
					w = widths25[ch - 48];
					break;
				case 22:
					if (style == 1)
						g.setClip(charX, y, widths22[ch - 48], 14);
					else if (style == 2)
					{
						g.setClip(charX, y, widths22[ch - 48], 14);
						g.drawImage(greenFont[2], charX
								- offsets22[ch - 48], y,
								Graphics.TOP | Graphics.LEFT);
					}
					w = widths22[ch - 48];
					break;
				case 20:
					if (style == 1)
						g.setClip(charX, y, widths20[ch - 48], 14);
					else if (style == 2)
					{
						g.setClip(charX, y, widths20[ch - 48], 14);
						g.drawImage(greenFont[2], charX
								- offsets20[ch - 48], y,
								Graphics.TOP | Graphics.LEFT);
					}
					w = widths20[ch - 48];
					break;
				// Sizes 10 to 18 clip to the font size in height and pick the strip by style: 3
				// white, 4 extra, 5 red, 6 green. Any other style advances without drawing.
				case 18:
					if (style == 3)
					{
						
						g.setClip(charX, y, widths18[ch - 33], myFontSize);
						g.drawImage(whiteFont[2], charX
								- offsets18[ch - 33], y,
								Graphics.TOP | Graphics.LEFT);
						
					}

					else if (style == 4)
					{
						g.setClip(charX, y, widths18[ch - 33], myFontSize);
						g.drawImage(extraFont[2], charX
								- offsets18[ch - 33], y,
								Graphics.TOP | Graphics.LEFT);
					}

					else if (style == 5)
					{
						g.setClip(charX, y, widths18[ch - 33], myFontSize);
						g.drawImage(redFont[2], charX
								- offsets18[ch - 33], y,
								Graphics.TOP | Graphics.LEFT);
					}

					else if (style == 6)
					{
						g.setClip(charX, y, widths18[ch - 33], myFontSize);
						g.drawImage(greenFont[2], charX
								- offsets18[ch - 33], y,
								Graphics.TOP | Graphics.LEFT);
					}
					w = widths18[ch - 33];
					break;
				case 16:
					if (style == 3) 
					{
						

						g.setClip(charX, y, widths16[ch - 33], myFontSize);
						g.drawImage(whiteFont[2], charX
								- offsets16[ch - 33], y,
								Graphics.TOP | Graphics.LEFT);

					}

					else if (style == 4)
					{
						g.setClip(charX, y, widths16[ch - 33], myFontSize);
						g.drawImage(extraFont[2], charX
								- offsets16[ch - 33], y,
								Graphics.TOP | Graphics.LEFT);
					}

					else if (style == 5) 
					{
						g.setClip(charX, y, widths16[ch - 33], myFontSize);
						g.drawImage(redFont[2], charX
								- offsets16[ch - 33], y,
								Graphics.TOP | Graphics.LEFT);
					}

					else if (style == 6)
					{
						g.setClip(charX, y, widths16[ch - 33], myFontSize);
						g.drawImage(greenFont[2], charX
								- offsets16[ch - 33], y,
								Graphics.TOP | Graphics.LEFT);
					}
					w = widths16[ch - 33];
					break;

				case 14:
					if (style == 3)
					{
						
						g.setClip(charX, y, widths14[ch - 33], myFontSize);
						g.drawImage(whiteFont[2], charX
								- offsets14[ch - 33], y,
								Graphics.TOP | Graphics.LEFT);

					}

					else if (style == 4)
					{
						g.setClip(charX, y, widths14[ch - 33], myFontSize);
						g.drawImage(extraFont[2], charX
								- offsets14[ch - 33], y,
								Graphics.TOP | Graphics.LEFT);
					}

					else if (style == 5) 
					{
						g.setClip(charX, y, widths14[ch - 33], myFontSize);
						g.drawImage(redFont[2], charX
								- offsets14[ch - 33], y,
								Graphics.TOP | Graphics.LEFT);
					}

					else if (style == 6) 
					{
						g.setClip(charX, y, widths14[ch - 33], myFontSize);
						g.drawImage(greenFont[2], charX
								- offsets14[ch - 33], y,
								Graphics.TOP | Graphics.LEFT);
					}
					w = widths14[ch - 33];
					break;
				case 12:
				
					if (style == 3) 
					{
						// Logs to the console when the white strip is missing.
						if(whiteFont[2]==null)
						{
							System.out.println("font_image_w[2] null");
						}
						g.setClip(charX, y, widths12[ch - 33], myFontSize);
						g.drawImage(whiteFont[2], charX	- offsets12[ch - 33], y,Graphics.TOP | Graphics.LEFT);
					}

					else if (style == 4) 
					{
						g.setClip(charX, y, widths12[ch - 33],myFontSize);
						g.drawImage(extraFont[2], charX	- offsets12[ch - 33], y, Graphics.TOP| Graphics.LEFT);
					}

					else if (style == 5)
					{
						g.setClip(charX, y, widths12[ch - 33], myFontSize);
						g.drawImage(redFont[2], charX	- offsets12[ch - 33], y,Graphics.TOP | Graphics.LEFT);
					}

					else if (style == 6) 
					{
						g.setClip(charX, y, widths12[ch - 33], myFontSize);
						g.drawImage(greenFont[2], charX- offsets12[ch - 33], y,Graphics.TOP | Graphics.LEFT);
					}
					w = widths12[ch - 33];
					break;
				case 10:
				
					if (style == 3) 
					{
						// At size 10, '#' has index 2, width 7 and offset 8, so the clip spans
						// charX to charX+7 and the strip is drawn at charX-8, which shows only its
						// columns 8 to 14.
						g.setClip(charX, y, widths10[ch - 33], myFontSize);
						g.drawImage(whiteFont[2], charX	- offsets10[ch - 33], y,Graphics.TOP | Graphics.LEFT);
					}

					else if (style == 4)
					{
						g.setClip(charX, y, widths10[ch - 33], myFontSize);
						g.drawImage(extraFont[2], charX	- offsets10[ch - 33], y, Graphics.TOP| Graphics.LEFT);
					}

					else if (style == 5)
					{
						g.setClip(charX, y, widths10[ch - 33], myFontSize);
						g.drawImage(redFont[2], charX	- offsets10[ch - 33], y,Graphics.TOP | Graphics.LEFT);
					}

					else if (style == 6) 
					{
						g.setClip(charX, y, widths10[ch - 33], myFontSize);
						g.drawImage(greenFont[2], charX	- offsets10[ch - 33], y,Graphics.TOP | Graphics.LEFT);
					}
					w = widths10[ch - 33];
					break;
				// Other sizes draw nothing, and charWidth returns 0 for them, so every character
				// stays at the same x.
				default:
					w = charWidth(ch, myFontSize);
					break;
				}
			} else {
				w = charWidth(ch, myFontSize);
			}
			charX += w;
		}

		// The clip is reset once after all glyphs, to a fixed 360 by 640 area, so later drawing is
		// not confined to the last glyph.
		g.setClip(0, 0, 360, 640);
	}
}
