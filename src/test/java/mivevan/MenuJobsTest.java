/*
 * Walks the menus with key codes and pointer events through Phone. Each test checks
 * GameCanvas.screenState and, where a screen is drawn, compares one pixel with the top-left pixel
 * of the expected image. The tests use these numbers: 501 for the start and exit prompts, 503 for
 * the main menu, 509 for the room choice, 504 for a level grid, 505 for a level, and 1 and 2 for
 * About and help.
 */
package mivevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** From the start through the menus to the level grid. */
public class MenuJobsTest
{
	@Test
	public void startShowsTheLogoThenTheSoundPrompt() throws Exception
	{
		Phone p = Phone.start();
		assertEquals(501, GameCanvas.screenState);
		assertEquals(10, WelcomeScreen.screenState);
		p.paint();
		assertEquals(Phone.colourOf("/logo.png"), p.pixel(64, 80));
		// Twenty-two ticks carry the logo through to the sound prompt, which is drawn over the
		// menu background.
		p.tick(22);
		assertEquals(Phone.colourOf("/menu-240x320.jpg"), p.pixel(64, 20));
		assertEquals(Phone.colourOf("/select.png"), p.pixel(2, 158));
	}

	@Test
	public void yesTurnsTheMenuMusicOn() throws Exception
	{
		Phone p = Phone.start();
		p.toMenu(true);
		assertTrue(p.midlet.soundEnabled);
		assertFalse(p.midlet.mainMenu.muted);
		assertEquals(1, Phone.field(p.midlet, "soundId"));
	}

	@Test
	public void noByTouchLeavesSoundOffAndTheMenuSaysSo() throws Exception
	{
		Phone p = Phone.start();
		p.tick(22);
		// (120, 155) is at the bottom right of the 128 by 160 screen, where a tap answers no, as
		// the right soft key does.
		p.tap(120, 155);
		p.tickUntil(() -> GameCanvas.screenState == 503);
		p.paint();
		assertFalse(p.midlet.soundEnabled);
		assertTrue(p.midlet.mainMenu.muted);
		assertEquals(Phone.colourOf("/sound_off.png"), p.pixel(21, 72));
		assertEquals(Phone.colourOf("/play.png"), p.pixel(21, 22));
	}

	@Test
	public void menuRowsWrapAndOpenByKeyOrTouch() throws Exception
	{
		Phone p = Phone.start();
		p.toMenu(false);
		MainMenu menu = p.midlet.mainMenu;
		// Down from the opening selection gives row 0, and up and down wrap between rows 0 and 3.
		p.press(-2);
		assertEquals(0, menu.selectedIndex);
		p.press(-1);
		assertEquals(3, menu.selectedIndex);
		p.press(-2);
		assertEquals(0, menu.selectedIndex);
		p.press(-1);
		p.paint();
		assertEquals(Phone.colourOf("/menu_unselect.png"), p.pixel(100, 105));
		// Row 3 opens the help screen, number 2, and the right soft key returns to the menu.
		p.press(-5);
		assertEquals(2, GameCanvas.screenState);
		p.press(-7);
		assertEquals(503, GameCanvas.screenState);
		p.paint();
		// a drag off the pressed row cancels it
		p.drag(64, 110, 64, 30);
		assertEquals(503, GameCanvas.screenState);
		// selectedIndex 100 is what the cancelled drag leaves, with no row chosen.
		assertEquals(100, menu.selectedIndex);
		// press a row and release on it to open it
		p.tap(64, 50);
		assertEquals(1, GameCanvas.screenState);
	}

	@Test
	public void soundRowTogglesTheMusicAndItsLabel() throws Exception
	{
		Phone p = Phone.start();
		p.toMenu(true);
		for (int i = 0; i < 3; i++)
			p.press(-2);
		assertEquals(2, p.midlet.mainMenu.selectedIndex);
		p.press(-5);
		p.paint();
		assertFalse(p.midlet.soundEnabled);
		assertEquals(Phone.colourOf("/sound_off.png"), p.pixel(21, 72));
		p.press(-6);
		p.paint();
		assertTrue(p.midlet.soundEnabled);
		assertEquals(Phone.colourOf("/sound_on.png"), p.pixel(21, 72));
	}

	@Test
	public void aboutShowsItsPictureAndGoesBack() throws Exception
	{
		Phone p = Phone.start();
		p.toMenu(false);
		p.press(-2);
		p.press(-2);
		p.press(-5);
		assertEquals(1, GameCanvas.screenState);
		p.paint();
		assertEquals(Phone.colourOf("/aboutus.jpg"), p.pixel(64, 80));
		p.tap(120, 155);
		assertEquals(503, GameCanvas.screenState);
		p.paint();
	}

	@Test
	public void helpWrapsTheTouchTextAndScrollsWithinItsLines() throws Exception
	{
		Phone p = Phone.start();
		p.toMenu(false);
		p.press(-2);
		p.press(-1);
		p.press(-5);
		assertEquals(2, GameCanvas.screenState);
		HelpScreen help = p.midlet.mainMenu.helpScreen;
		String[] lines = (String[]) Phone.field(help, "lines");
		int count = (Integer) Phone.field(help, "lineCount");
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < count; i++)
		{
			// Every trimmed line must fit in 113 pixels at size 10, which is the 128-pixel screen
			// less 15.
			assertTrue(lines[i], TextDrawer.stringWidth(lines[i].trim(), 10) <= 128 - 15);
			text.append(lines[i]);
		}
		assertTrue(text.toString().contains("Drag on screen to set direction"));
		p.paint();
		// Up at the first line keeps firstLine at 0. Pressing down count + 5 times shows that
		// scrolling stops before firstLine reaches count, with lastVisibleLine at count.
		p.press(-1);
		assertEquals(0, Phone.field(help, "firstLine"));
		for (int i = 0; i < count + 5; i++)
		{
			p.press(-2);
			p.paint();
		}
		int last = (Integer) Phone.field(help, "firstLine");
		assertTrue(last > 0 && last < count);
		assertEquals(count, Phone.field(help, "lastVisibleLine"));
		// A 35-pixel downward drag scrolls back by one line.
		p.drag(64, 60, 64, 95);
		assertEquals(last - 1, Phone.field(help, "firstLine"));
		p.press(-7);
		assertEquals(503, GameCanvas.screenState);
	}

	@Test
	public void helpOnAKeyDeviceExplainsTheKeys() throws Exception
	{
		Phone p = Phone.start();
		// Clearing pointerSupported before the menu opens makes the help describe the keys instead
		// of dragging.
		p.midlet.pointerSupported = false;
		p.toMenu(false);
		p.press(-2);
		p.press(-1);
		p.press(-5);
		String[] lines = (String[]) Phone.field(p.midlet.mainMenu.helpScreen, "lines");
		assertTrue(java.util.Arrays.toString(lines).contains("Game controls"));
	}

	@Test
	public void exitAsksAndNoReturnsYesEnds() throws Exception
	{
		Phone p = Phone.start();
		p.toMenu(false);
		// The right soft key asks to exit, shown as welcome state 11 over the menu picture.
		// Pressing it again answers no, while fire on the prompt ends the midlet and leaves assets
		// null.
		p.press(-7);
		assertEquals(501, GameCanvas.screenState);
		assertEquals(11, WelcomeScreen.screenState);
		p.paint();
		assertEquals(Phone.colourOf("/menu-240x320.jpg"), p.pixel(64, 100));
		p.press(-7);
		assertEquals(503, GameCanvas.screenState);
		p.paint();
		p.press(-7);
		p.paint();
		p.press(-5);
		assertNull(p.midlet.assets);
	}

	@Test
	public void lockedRoomsStayShutUntilUnlocked() throws Exception
	{
		Phone p = Phone.start();
		p.toMenu(false);
		p.press(-2);
		p.press(-5);
		assertEquals(509, GameCanvas.screenState);
		// Two downs reach room 2, which is locked. Fire stays on 509 until unlocked[0] is set, and
		// then it opens the grid with mapSet 2.
		p.press(-2);
		p.press(-2);
		p.paint();
		assertEquals(Phone.colourOf("/roomlock.png"), p.pixel(90, 46));
		p.press(-5);
		assertEquals(509, GameCanvas.screenState);
		p.midlet.scoreStore.unlocked[0] = true;
		p.press(-5);
		assertEquals(504, GameCanvas.screenState);
		assertEquals(2, p.midlet.gameLevel.mapSet);
		p.paint();
		p.press(-7);
		assertEquals(509, GameCanvas.screenState);
		p.paint();
		p.press(-7);
		assertEquals(503, GameCanvas.screenState);
	}

	@Test
	public void leftSoftKeyOpensTheHighlightedRoomLikeFire() throws Exception
	{
		Phone p = Phone.start();
		p.toMenu(false);
		p.press(-2);
		p.press(-5);
		p.press(-2);
		p.press(-6);
		assertEquals(504, GameCanvas.screenState);
		assertEquals(1, p.midlet.gameLevel.mapSet);
		p.paint();
	}

	@Test
	public void levelGridLocksPagesAndStarts() throws Exception
	{
		Phone p = Phone.start();
		p.toMenu(false);
		p.toLevel(1, 2);
		GridScreen grid = p.midlet.gridScreen;
		assertEquals(504, GameCanvas.screenState);
		assertEquals(1, grid.focusIndex);
		assertEquals(Phone.colourOf("/lock.png"), p.pixel(62, 22));
		// a locked level does not start, by key or by tap
		p.press(-5);
		p.tap(37, 22);
		assertEquals(504, GameCanvas.screenState);
		// keys turn pages at the page's ends, both ways
		p.press(-3);
		p.press(-3);
		assertEquals(24, grid.focusIndex);
		assertEquals(2, grid.currentPage);
		for (int i = 0; i < 5; i++)
			p.press(-3);
		assertEquals(19, grid.focusIndex);
		assertEquals(1, grid.currentPage);
		p.press(-4);
		assertEquals(20, grid.focusIndex);
		assertEquals(2, grid.currentPage);
		// swipes turn pages
		p.drag(40, 60, 100, 60);
		assertEquals(1, grid.currentPage);
		p.drag(100, 60, 40, 60);
		assertEquals(2, grid.currentPage);
		p.drag(40, 60, 100, 60);
		p.paint();
		// the right soft key only goes back
		p.press(-7);
		assertEquals(509, GameCanvas.screenState);
		p.paint();
		// Fire reopens room 1, which is still highlighted, and a tap on the first cell starts
		// level 1.
		p.press(-5);
		p.paint();
		p.tap(15, 25);
		assertEquals(505, GameCanvas.screenState);
		assertEquals(1, p.midlet.gameLevel.level);
	}
}
