/*
 * Shows either an about picture, while GameCanvas.screenState is 1, or a scrollable block of
 * wrapped help text, with a back button in the lower right corner. wrapText splits a message into
 * the growable lines array. paint draws from firstLine until the vertical space runs out and
 * records lastVisibleLine, which scrollKey uses to stop scrolling down. loadImages must run before
 * paint or any pointer handler, since they all dereference its sprites; scrollKey(-7) frees them
 * again and hands control back to the menu.
 */
package mivevan;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen {
	private Shooting_Baloon game;
	private MainMenu menu;

private		int textBottom = 160;
private		int marginX = 10;
private		int textX = 15;
private		int lineHeight = 15;
private		int textY = 35;
private		int textBottomPad = -20;
private		int textMargin = 10;
private		int scrollBarX = 120;
private		int linesPerPage = 6;
private		String title = " ";
private		String lines[] = { null, null, null, null, null };
private		int lineCount;
private		int firstLine;
private		int totalLines;
private		int lastVisibleLine;
private		int backMargin;
private		int pointerX;
private		int pointerY;
private		int releaseX;
private		int releaseY;
private		boolean backPressed;
private		int screenWidth;
private		int textColor[] ={0, 0, 0 };
private		Font font;
private		SpriteImage backImage;
private		SpriteImage backClickImage;
private		SpriteImage bgImage;
private		SpriteImage aboutImage;



	public HelpScreen(MainMenu menu, Shooting_Baloon game) {
		this.font =Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD ,Font.SIZE_SMALL);
		this.pointerX = 0;
		this.backMargin = 20;
		this.pointerY = 0;
		this.releaseX = 0;
		this.releaseY = 0;
		this.backPressed = false;
		this.menu = menu;
		this.game = game;
		this.screenWidth =  game.screenWidth;

	}


        public final void loadImages()
        {
            bgImage = new SpriteImage("/bg.jpg");
        
        // Extra canvas height buys extra visible lines: with extraHeight 30 and lineHeight 15,
        // linesPerPage grows from 6 to 8 and textBottom by 30. scrollKey(-7) subtracts both on exit.
        this.linesPerPage = this.linesPerPage
				+ (game.gameCanvas.extraHeight / lineHeight);
		this.textBottom += game.gameCanvas.extraHeight;

		backImage = new SpriteImage("/back1.png");
		backClickImage = new SpriteImage("/back1_click.png");
		if (aboutImage == null) {
			aboutImage = new SpriteImage("/aboutus.jpg");

		}

	}


        public final void paint(Graphics graphics)
        {




			graphics.drawImage(bgImage.image, (screenWidth - bgImage.image.getWidth()) / 2, (textBottom - bgImage.image.getHeight()) / 2, 0);
			if (GameCanvas.screenState == Shooting_Baloon.STATE_ABOUT_US) {
			graphics.drawImage(aboutImage.image, (screenWidth - aboutImage.image.getWidth()) / 2, (textBottom - aboutImage.image.getHeight()) / 2, 0);
		} else {


			TextDrawer.drawString(graphics, "HELP", game.screenWidth-TextDrawer.stringWidth("HELP?", 12)-10, game.mainMenu.helpTitleY-6, -5, 10, 6);

			System.out.println(" differ y ");

			int currentY;
			int i;
			currentY = textY;

			if (lineCount == 0) {
				graphics.setColor(textColor[0], textColor[1], textColor[2]);
				graphics.drawString(title, (screenWidth - font.stringWidth(title))/2, (game.screenWidth - marginX) / 2, Graphics.TOP | Graphics.LEFT);
			} else {
				graphics.setColor(textColor[0], textColor[1], textColor[2]);
				i = firstLine;

                        // Worked case without extra height: lines start at y 35 and are drawn
                        // while y + 15 stays below 160 - 20 = 140. That draws lines at 35, 50, 65,
                        // 80, 95 and 110, six in all.
                        while (i < lineCount && currentY + lineHeight < textBottom + textBottomPad)
				{
					TextDrawer.drawString(graphics, lines[i], textX, currentY, Graphics.TOP | Graphics.LEFT, 10, 6);
					TextDrawer.drawString(graphics, lines[i], textX, currentY, Graphics.TOP | Graphics.LEFT, 10, 6);
					currentY += this.lineHeight;
					i++;
				}
				lastVisibleLine = i;
			}
			// Integer scrollbar maths: with linesPerPage 6, lineHeight 15 and totalLines 16,
			// scrollHeight is 90 / 10 = 9. The track is 9 * 10 = 90 pixels tall, and the thumb
			// sits 9 pixels lower for each scrolled line. Text that fits gets no scrollbar.
			if (totalLines > linesPerPage) {
			int scrollHeight = (linesPerPage * lineHeight)
					/ (totalLines - linesPerPage);
			int scrollPosHeight = scrollHeight
					* (totalLines - linesPerPage);
			int scrollY = textY;
			graphics.fillRect(scrollBarX, scrollY, 6, scrollPosHeight);
			graphics.setColor(255, 255, 128);
			graphics.drawRect(scrollBarX, scrollY, 6, scrollPosHeight);
			graphics.fillRect(scrollBarX, scrollY + scrollHeight * firstLine,
					6, scrollHeight);
			}
		}
		if (backPressed) {
			System.out.println(" backclick----------------- ");
			graphics.drawImage(backClickImage.image, game.screenWidth - backClickImage.image.getWidth(), game.screenHeight - backClickImage.image.getHeight(), 0);

		} else {
			graphics.drawImage(backImage.image, game.screenWidth - backImage.image.getWidth(), game.screenHeight
					- backImage.image.getHeight(), 0);
		}

	}

	/**
	 * Greedy word wrap. wordWidth sums the widths of the word being read, currentWidth is the
	 * width already committed to the current line, and spacePos marks where the uncommitted word
	 * starts. A carriage return or newline ends the line at once, and a space commits the word
	 * plus its space. A character that would push past maxWidth either moves the word to a new
	 * line or, when the line holds no whole word yet, breaks the word at that point.
	 */
	public final void wrapText(String text) {
		char charArr[];

		int itemIndex;
		int currentWidth;
		int wordWidth;
		int spacePos;
		boolean wordOnLine;
		itemIndex = 0;
		spacePos = 0;
		currentWidth = 0;
		wordWidth = 0;
		// Usable width leaves one capital M plus textMargin free: a 240-pixel screen with a
		// 10-pixel M gives 240 - 10 - 10 = 220.
		int maxWidth = screenWidth - font.stringWidth("M")
				- textMargin;
		firstLine = 0;
		lineCount = 0;
		lines[lineCount] = "";

		// The appended space sends the final word through the space branch, so it is committed
		// without extra handling after the loop.
		text = text + " ";
		charArr = text.toCharArray();
		// set once the current line holds a complete word
		wordOnLine = false;

		for (itemIndex = 0; itemIndex < charArr.length; itemIndex++) {
			wordWidth += TextDrawer.charWidth(charArr[itemIndex], menu.fontSize);
			if (charArr[itemIndex] == '\r') {
				lines[lineCount] = lines[lineCount]
						+ new String(charArr, spacePos, itemIndex
								- spacePos);
				lineCount++;
				ensureCapacity(lineCount);
				lines[lineCount] = "";
				currentWidth = 0;
				wordWidth = 0;
				spacePos = itemIndex;
				spacePos++;
			} else if (charArr[itemIndex] == '\n') {
				lines[lineCount] = lines[lineCount]
						+ new String(charArr, spacePos, itemIndex
								- spacePos);
				lineCount++;
				ensureCapacity(lineCount);
				lines[lineCount] = "";
				currentWidth = 0;
				wordWidth = 0;
				spacePos = itemIndex;
				spacePos++;
			} else if (charArr[itemIndex] == ' ')
			{
				lines[lineCount] = (lines[lineCount] + new String(charArr,
						spacePos, itemIndex - spacePos)) + " ";
				wordWidth = 0;
				currentWidth = TextDrawer.stringWidth(lines[lineCount],
						16);
				spacePos = itemIndex;
				spacePos++;
				wordOnLine = true;
			} else if (wordWidth + currentWidth > maxWidth)
			{
				if (wordOnLine) {
					lineCount++;
					ensureCapacity(lineCount);
					lines[lineCount] = new String(charArr, spacePos, itemIndex - spacePos);
					wordOnLine = false;
				} else {
					// A single word wider than the line is cut here: the part read so far ends
					// this line, and the next line starts empty.
					lines[lineCount] = lines[lineCount]
							+ new String(charArr, spacePos, itemIndex
									- spacePos);
					lineCount++;
					ensureCapacity(lineCount);
					lines[lineCount] = "";
				}
				wordWidth = TextDrawer.charWidth(charArr[itemIndex],
						16);

				currentWidth = TextDrawer.stringWidth(lines[lineCount],
						16);
				// The overflowing character is not yet copied, so it becomes the first character
				// of the next chunk.
				spacePos = itemIndex;

			}
		}
		// Turns the last line index into a count, so totalLines equals the number of lines.
		lineCount++;
		ensureCapacity(lineCount);
		totalLines = lineCount;

	}

        /**
         * Called after every lineCount increment with the new index, so the index can only reach
         * the length, never pass it.
         */
        private void ensureCapacity(int index) {
                // Check if the index is equal to the length of the lines array
            
		if (index == lines.length) {
			// Create a new array with a larger size

                    String[] newArray = new String[lines.length + 5];

			// Copy the existing values to the new array
			System.arraycopy(lines, 0, newArray, 0, lines.length);

			// Set the lines array to the new array
			lines = newArray;
			

			System.gc();

		}
	}



	public final void onKeyAction(int keyCode)
        {
            switch (keyCode) {

		// right soft key
		case -7:
			backPressed = true;




			break;
		}

	}

	public final void scrollKey(int keycode)
        {

            switch (keycode)
            {
            // up
            case -1:

			if(firstLine > 0) {
				firstLine--;
				

			}
			System.out.println(" startLine  up --------- " + firstLine);

			break;

		// down
		case -2:

			// lastVisibleLine comes from the previous paint, so scrolling down stops once the last
			// line has been drawn.
			if (totalLines > lastVisibleLine) {
				firstLine++;
			
			}
			System.out.println(" startLine  down --------- " + firstLine);

			break;

                
		// right soft key: back to the menu
		case -7:
                    
                    System.out.println(" differ y " + game.gameCanvas.extraHeight
					+ " y " + (textBottom - bgImage.image.getHeight()) / 2);
			System.out.println(" startLine  h --------- " + textBottom);
			game.mainMenu.loadImages();
			GameCanvas.screenState = Shooting_Baloon.STATE_MENU;
			textBottom -= game.gameCanvas.extraHeight;
			aboutImage  = null;
			backClickImage=null;
			backImage=null;
			bgImage=null;
			linesPerPage = linesPerPage - (game.gameCanvas.extraHeight/lineHeight);

			System.gc();

			break;
		}

	}
        
 public final void onPointerPressed(int x, int y)
        {
		pointerX = x;
		pointerY = y;
		// The hit box is the back image enlarged by backMargin pixels to the left and above. For
		// example, a 40 by 20 image on a 240 by 320 screen accepts x from 180 and y from 280.
		if (pointerX >= (game.screenWidth - (backImage.image.getWidth()+backMargin))
				&& pointerX <= game.screenWidth
				&& pointerY >= (game.screenHeight - backImage.image.getHeight() - backMargin)
				&& pointerY <= game.screenHeight) {
			backPressed = true;
		}

	}

	public final void onPointerDragged(int x, int y)
        {

		if (x >= ((game.screenWidth - bgImage.image.getWidth())/2)
				&& x <= (((game.screenWidth - bgImage.image.getWidth())/2)+bgImage.image.getWidth())
				&& y >= ((game.screenHeight - bgImage.image.getHeight())/2)
				&& y <= (((game.screenHeight-bgImage.image.getHeight())/2)+bgImage.image.getHeight())) {
			System.out.println(" hel p collide ");
			// pointerY moves only when a step is taken, so small movements add up. A press at y
			// 100 dragged to 125 exceeds 20 pixels, scrolls to earlier lines by one, and makes 125
			// the new reference.
			if (pointerY < y && Math.abs(pointerY - y)>20 )
                        {

                            pointerY = y;
                            scrollKey(-1);

			} else if (pointerY > y && Math.abs(pointerY - y)>20)
                        {
                            pointerY = y;
                            scrollKey(-2);

                        }

		}

	}

	public final void onPointerReleased(int x, int y)
        {
		releaseX = x;
		releaseY = y;
		// Releasing inside the same enlarged box clears the pressed look and leaves the screen; a
		// release elsewhere keeps backPressed as it was.
		if (releaseX >= (game.screenWidth - (backImage.image.getWidth()+backMargin))
				&& releaseX <= game.screenWidth
				&& releaseY >= (game.screenHeight - backImage.image.getHeight() - backMargin)
				&& releaseY <= game.screenHeight) {
			backPressed = false;

		scrollKey(-7);

                }

        }

    

}
