/*
 * Acts as the MIDlet entry point: the constructor builds every screen object, loads assets and
 * shows the game canvas, so startApp has nothing left to do. Each screen object is given this
 * instance. The STATE_ constants are integer screen-state codes, and one of them is stored in the
 * canvas at start-up. Background music goes through sound_play and sound_stop, which keep one
 * Player at a time. sound_play stops the current track first when the id changes, and sound_stop
 * acts only while sound is enabled and a track is marked playing.
 */
package mivevan;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class Shooting_Baloon extends MIDlet
{
	public static final int STATE_SOUND_ONOFF_ = 510;
	public static final int STATE_LOGO_Welcome = 501;
	public static final int STATE_SPLASH = 502;
	public static final int STATE_MENU = 503;
	public static final int STATE_LEVELS = 504;
	public static final int STATE_GAME_MODE = 509;
	public static final int STATE_GAME = 505;
	public static final int STATE_EXITING = 506;
	public static final int STATE_GAME_OVER = 507;
	public static final int STATE_ABOUT_US = 1;
	public static final int STATE_HELP = 2;
	public static final int STATE_EXIT = -7;
	private int soundId;
	boolean busy = false;
	GameCanvas gameCanvas;
	MainMenu mainMenu;
	private Player player;
	boolean soundEnabled=false;
	private boolean soundPlaying = false;
	WelcomeScreen welcomeScreen;
	GridScreen gridScreen;
	AssetLoader assets;
	boolean pointerSupported = false;
	int screenWidth;
	int screenHeight;
	ScoreStore scoreStore;
	GameLevel gameLevel;
	MenuScreen menuScreen;
	public Shooting_Baloon()
	{
		// The canvas is built first because pointerSupported is read from it and its display is
		// used to show it at the end of the constructor.
		gameCanvas=new GameCanvas(this);
		pointerSupported = gameCanvas.supportsPointer();
		welcomeScreen = new WelcomeScreen(this);
		gameLevel = new GameLevel(this);
		 mainMenu = new MainMenu(this);
		 gridScreen = new GridScreen(this);
		menuScreen = new MenuScreen(this);
		assets = new AssetLoader();
		scoreStore = new ScoreStore();
		// The welcome screen gets state 10 before loadAssets runs, and the canvas state is set
		// before the canvas is made current, so the canvas already holds the welcome state when it
		// is first shown.
		welcomeScreen.screenState=10;
		welcomeScreen.loadAssets();
		System.out.println("loadImage--welcome---");
		gameCanvas.screenState=STATE_LOGO_Welcome;
		assets.load();
		gameCanvas.display.setCurrent(gameCanvas);
	}
	public void startApp(){}
	public void pauseApp(){
		// Only raises the canvas pause flag; startApp does not clear it.
		gameCanvas.paused=true;
	}
	public void destroyApp(boolean unconditional){
		// Assets are released and the reference dropped before the music stops and the MIDlet
		// reports itself destroyed.
		assets.release();
		assets = null;
		sound_stop();
		notifyDestroyed();
	}
	public void sound_play(int id) 
	{
		// A different id stops the current track first. The new id is recorded even when sound is
		// off, so a later call with the same id stops nothing.
		if (soundId != id) 
		{
			sound_stop();
			soundId = id;
		}
		// Nothing is created while sound is disabled, and a track already marked playing is not
		// restarted.
		if (!soundEnabled || soundPlaying)
			return;
		try
		{
			switch (id) 
			{
			// Id 0 creates no player. Ids 1, 2 and any id other than 0, 3 and 4 loop without end
			// (loop count -1), while 3 and 4 play once.
			case 0:
				break;
			case 1:
				player=Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/menu.mid")), "audio/midi");
				player.setLoopCount(-1);
				break;
			case 2:
				player=Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/gameplay.mid")), "audio/midi");
				player.setLoopCount(-1);
				break;
			case 3:
				player=Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/yowin.mid")), "audio/midi");
				break;
			case 4:
				player=Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/gameover.mid")), "audio/midi");
				break;
			default:
				player=Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/Splash.mid")), "audio/midi");
				player.setLoopCount(-1);
			}
		}
		catch (IOException ioe)
		{
			// a track that cannot be loaded leaves the player as it was
		}
		catch (MediaException me)
		{
			// a track that cannot be loaded leaves the player as it was
		}
		try
		{
			// The start waits 750 ms on the calling thread. An interruption or a start failure
			// returns with soundPlaying still false.
			if (player != null)
			{
				Thread.sleep(750); 
				player.start();
				soundPlaying = true;
			}
		}
		catch(InterruptedException ie)
		{
			return;
		} catch (MediaException me)
		{
			return;
		}
	}
	public void sound_stop()
	{
		// Nothing happens unless a player exists, sound is enabled and a track is marked playing.
		// The flag is cleared before stopping, so it ends up false even if the stop fails.
		if (player == null || !soundEnabled || !soundPlaying)
			return;
		else 
			soundPlaying = false;

		try 
		{
			// The player is stopped, freed and closed, then dropped so the next sound_play creates
			// a fresh one.
			player.stop();
			player.deallocate();
			player.close();
			player = null;
		} 
		catch (MediaException me)
		{
			Alert a = new Alert("sorry for intrruption", " in stopSound", null, null);
			a.setTimeout(Alert.FOREVER);
			System.out.println("error"+me.getMessage());
			me.printStackTrace();
		}
	}
}
