package mivevan;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator inside the test JVM, as the phone does, and drives it: keys,
 * pointer, the canvas's own ticks, and paints into an off-screen 128 x 160 image.
 */
final class Phone
{
	final Shooting_Baloon midlet;
	final GameCanvas canvas;
	final Image screen = Image.createImage(128, 160);
	/** The phone of the test before; its canvas would otherwise share the static screen numbers. */
	private static Phone last;

	private Phone(Shooting_Baloon midlet) throws Exception
	{
		this.midlet = midlet;
		this.canvas = midlet.gameCanvas;
		// Once the phone has shown the canvas and its thread runs, the canvas ticks only when a
		// test lets it (live), so events and ticks never overlap.
		for (int i = 0; i < 500 && field(canvas, "gameThread") == null; i++)
			settle(10);
		settle(120);
		canvas.hideNotify();
		settle(120);
	}

	static Phone start() throws Exception
	{
		if (last != null)
			last.stop();
		Object old = MIDletBridge.getCurrentMIDlet();
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "mivevan.Shooting_Baloon"});
		for (int i = 0; i < 500; i++)
		{
			Object now = MIDletBridge.getCurrentMIDlet();
			if (now != null && now != old)
				return last = new Phone((Shooting_Baloon) now);
			Thread.sleep(10);
		}
		throw new AssertionError("the MIDlet did not start");
	}

	/**
	 * Ends the canvas's thread: run returns once gameThread no longer names it. The phone may still
	 * paint this canvas once as the next MIDlet starts, so the shared screen number is left on no
	 * screen, whose paint only fills.
	 */
	private void stop() throws Exception
	{
		canvas.hideNotify();
		java.lang.reflect.Field f = GameCanvas.class.getDeclaredField("gameThread");
		f.setAccessible(true);
		Thread thread = (Thread) f.get(canvas);
		f.set(canvas, null);
		synchronized (canvas)
		{
			canvas.notifyAll();
		}
		if (thread != null)
			thread.join(1000);
		GameCanvas.screenState = 0;
	}

	void press(int key)
	{
		canvas.keyPressed(key);
		canvas.keyReleased(key);
	}

	void tap(int x, int y)
	{
		canvas.pointerPressed(x, y);
		canvas.pointerReleased(x, y);
	}

	void drag(int x0, int y0, int x1, int y1)
	{
		canvas.pointerPressed(x0, y0);
		canvas.pointerDragged((x0 + x1) / 2, (y0 + y1) / 2);
		canvas.pointerDragged(x1, y1);
		canvas.pointerReleased(x1, y1);
	}

	void paint()
	{
		canvas.paint(screen.getGraphics());
	}

	/** One tick as the canvas's thread and the phone's repaint make it: the level moves, then paints. */
	void tick(int count)
	{
		for (int i = 0; i < count; i++)
		{
			if (GameCanvas.screenState == 505)
				midlet.gameLevel.updateGame();
			paint();
		}
	}

	/** Ticks until the condition holds; fails after a limit. */
	void tickUntil(BooleanSupplier condition)
	{
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++)
			tick(1);
		if (!condition.getAsBoolean())
			throw new AssertionError("condition not reached");
	}

	/** Lets the canvas's own thread tick for a while (the phone repaints as it asks). */
	void live(long millis) throws InterruptedException
	{
		canvas.showNotify();
		Thread.sleep(millis);
		canvas.hideNotify();
		settle(120);
	}

	private static void settle(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	int pixel(int x, int y)
	{
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	/** The colour of a resource's placeholder art, top-left pixel. */
	static int colourOf(String path) throws Exception
	{
		int[] rgb = new int[1];
		Image.createImage(path).getRGB(rgb, 0, 1, 0, 0, 1, 1);
		return rgb[0] & 0xffffff;
	}

	/** From the start to the main menu, answering the sound prompt by key. */
	void toMenu(boolean sound)
	{
		tick(22);
		press(sound ? -5 : -7);
		tickUntil(() -> GameCanvas.screenState == 503);
		paint();
	}

	/** Opens a room from the menu and a level from its grid, by keys. */
	void toLevel(int room, int level)
	{
		press(-2);
		press(-1);
		while (midlet.mainMenu.selectedIndex != 0)
			press(-2);
		press(-5);
		paint();
		for (int i = 0; i < room; i++)
			press(-2);
		press(-5);
		paint();
		midlet.gridScreen.focusIndex = level - 1;
		paint();
		press(-5);
		paint();
	}

	/**
	 * Aims and shoots by touch as a player does: press just out from the launcher along the angle
	 * (degrees), drag out by twice the power, release there.
	 */
	void shoot(int angle, int power)
	{
		GameLevel level = midlet.gameLevel;
		double a = Math.toRadians(angle);
		int d = 10 + 2 * power + 1;
		canvas.pointerPressed(level.launchX + (int) Math.round(10 * Math.cos(a)), level.launchY - (int) Math.round(10 * Math.sin(a)));
		int x = level.launchX + (int) Math.round(d * Math.cos(a));
		int y = level.launchY - (int) Math.round(d * Math.sin(a));
		canvas.pointerDragged(x, y);
		canvas.pointerReleased(x, y);
		tickUntil(() -> !level.currentBall.active && !level.animating && level.balls.size() <= 1);
		tick(25);
	}

	static Object field(Object owner, String name) throws Exception
	{
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
