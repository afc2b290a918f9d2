/*
 * Drives the main menu. loadImages creates the sprites on demand and centres the bar and title
 * from game.screenWidth. onKeyAction moves selectedIndex through items 0 to 3 with wraparound, and
 * runAction opens the chosen item. Every screen change loads the target screen's images first,
 * then changes the static GameCanvas.screenState, then calls releaseImages to drop the menu's
 * larger sprites. The HelpScreen built here shares this menu and the game, and reads fontSize and
 * helpTitleY back from it.
 */
package mivevan;

public final class MainMenu
{
    boolean selectionHandled;
    boolean helpShown;


    boolean muted = true;
    HelpScreen helpScreen;

    int currentScreen;

    Shooting_Baloon game;
    boolean selectPressed;
    int selectedIndex;

    SpriteImage menuBg;
    SpriteImage menuBar;
    SpriteImage nameImage;
    SpriteImage selectImage;
    SpriteImage backImage;
    SpriteImage selectClickImage;
    SpriteImage backClickImage;
     SpriteImage unselectImage;
    SpriteImage playLabel, aboutLabel, soundOnLabel, soundOffLabel, helpLabel;
    int volume;
    int nameX;
    int menuY;
    int menuBarX;
    int helpTitleY;
    int itemSpacing;
    int fontSize;
    int pressX;
    int pressY;
    int releaseX;
    int releaseY;
    int touchMargin;



    final void loadImages()
    {


        System.out.println("hello menu");

      


        backPressed = false;
        selectPressed = false;
        if(menuBg == null)
        {
            menuBg = new SpriteImage("/menu-240x320.jpg");
        }




        if(menuBar == null)
        {
            menuBar = new SpriteImage("/Menu-Bar1.png");
        }
        if(nameImage == null)
        {
            nameImage = new SpriteImage("/name.png");
        }
        if(selectImage == null)
        {
            selectImage = new SpriteImage("/select.png");

        }

        if(selectClickImage == null)
        {
            selectClickImage = new SpriteImage("/select_click.png");
        }
        if(backImage == null)
        {
            backImage = new SpriteImage("/back1.png");
        }
        if(backClickImage == null)
        {
            backClickImage = new SpriteImage("/back1_click.png");
        }
        if(unselectImage == null)
        {
            unselectImage = new SpriteImage("/menu_unselect.png");
        }
        if(playLabel == null)
        {
            playLabel = new SpriteImage("/play.png");
            aboutLabel = new SpriteImage("/about.png");
            soundOnLabel = new SpriteImage("/sound_on.png");
            soundOffLabel = new SpriteImage("/sound_off.png");
            helpLabel = new SpriteImage("/help.png");
        }




        // Centring rule: on a 240-pixel screen a 200-pixel bar gives menuBarX = (240 - 200) / 2 =
        // 20. This reads menuBar and nameImage, so it must follow the null checks above that
        // create them.
        menuBarX = (game.screenWidth - menuBar.image.getWidth())/2;
        menuY = nameImage.image.getHeight();
        nameX = (game.screenWidth - nameImage.image.getWidth())/2;
        nameY = 0;
    }



    int nameY;

    /**
     * Drops only some sprites: selectClickImage and backImage stay cached, and loadImages
     * recreates just the fields left null. System.gc asks the VM to reclaim the freed images
     * before the next screen allocates its own.
     */
    private void releaseImages()
    {
        menuBg = null;
        menuBar = null;
        unselectImage = null;
        nameImage = null;
        selectImage = null;
        backClickImage = null;
        playLabel = aboutLabel = soundOnLabel = soundOffLabel = helpLabel = null;
        System.gc();
    }

    /**
     * Also builds the help screen, then blocks the calling thread for 1.5 seconds before
     * returning; an interrupt during that wait is printed and ignored.
     */
    public MainMenu(Shooting_Baloon game)
    {
        selectionHandled = true;
        muted = false;
        touchMargin = 20;
        helpShown = false;
        this.game = game;
        helpScreen = new HelpScreen(this,game);
        currentScreen = Shooting_Baloon.STATE_MENU;
        fontSize = 10;
        // Starts outside the 0 to 3 item range, so a select before any navigation matches no case
        // in runAction; the first down press wraps it to 0.
        selectedIndex = 12;
        helpTitleY = 10;
        itemSpacing = 25;

         	 	try{
         	 	Thread.sleep(1500);}
         	 	catch(InterruptedException ex){ex.printStackTrace();}
	}

    /**
     * Index 0 opens game mode, 1 the help screen as an about page, 3 the help screen with text,
     * and 2 toggles sound; any other index does nothing. In case 0 a failed game-mode load is only
     * printed, and the state still changes.
     */
    final void runAction(int index)
    {


        System.out.println("unload menu--dsdf--------------"+index);
        switch (index)
        {
            case 0:
                System.out.println("load gameMode----------------");
            try
            {   game.menuScreen.loadImages();}
            catch(Exception e)
            {
                System.out.println(" load nhi ho rha h ");
            }
            GameCanvas.screenState = Shooting_Baloon.STATE_GAME_MODE;
            releaseImages();
            System.out.println("unload menu----------------");
            break;
        case 1:
            // HelpScreen.paint draws only the about image while GameCanvas.screenState is 1, so no
            // text is wrapped for this item.
            helpScreen.loadImages();

            GameCanvas.screenState = Shooting_Baloon.STATE_ABOUT_US;
            releaseImages();

            System.out.println("unload menu----------------");
            break;

        case 3:

            System.out.println(" -----------------helpdata-------------------------help");
            helpScreen.loadImages();

            System.out.println("load help----------------");
            GameCanvas.screenState = Shooting_Baloon.STATE_HELP;
            releaseImages();

            System.out.println("unload menu----------------" + game.pointerSupported);
            // Message 0 describes key controls and message 1 touch gestures, picked from
            // game.pointerSupported; wrapping also resets the help scroll to the first line.
            if (!game.pointerSupported){
                    helpScreen.wrapText(HelpText.messages[0]);
            }
            else if (game.pointerSupported)
            {
                    helpScreen.wrapText(HelpText.messages[1]);

            }
            break;
        case 2:
            // toggles the sound setting
            if(game.welcomeScreen.soundState == 0 || muted)
            {

                System.out.println(" sound on welcome valse");
                muted = false;
                game.soundEnabled =  true;
                game.welcomeScreen.soundState = 1;
            }
            else if(game.welcomeScreen.soundState == 1 || !muted)
            {

                // Reached whenever the first test fails, that is with soundState not 0 and
                // muted false, so this branch always switches sound off and sets
                // muted to mark it.
                muted = true;

                game.welcomeScreen.soundState = 0;
                game.sound_stop();
                game.soundEnabled =  false;
            }
                    
                 break;
                    
                    }
	    }
        boolean backPressed;
        public final void onKeyAction(int keyCode)
	{
            switch(keyCode){

                // left soft key
                case -6:
                    try{
                   runAction(selectedIndex);}

                     catch(Exception e)
                    {
                       System.out.println("reset "+ e.getMessage());

                    }
                    break;

                // right soft key
                case -7:
                  // Right soft key loads the exit screen's images first, then switches both screen
                  // states and releases the menu sprites.
                  game.welcomeScreen.loadAssets();
                
	   System.out.println("loadImage --exit -");

              
                WelcomeScreen.screenState = 11;
                GameCanvas.screenState = Shooting_Baloon.STATE_LOGO_Welcome;
                releaseImages();
                
   System.out.println("unloadImage --menu -");
            break;
         }
            switch(keyCode)
            {
                // down
                case -2:
                   // While GameCanvas.screenState is 2 or -7 the index is pinned to 3. Otherwise
                   // it wraps: down from 3 gives 0, and up from 0 gives 3.
                   if(GameCanvas.screenState == Shooting_Baloon.STATE_HELP || GameCanvas.screenState == Shooting_Baloon.STATE_EXIT)
                       selectedIndex = 3;
                   else
                    {if(selectedIndex < 3)
                    {
 			selectedIndex++;
		    }
                    else
		    {
			selectedIndex = 0;
		    }
                    }


		break;

        // up
        case -1:
                if(GameCanvas.screenState == Shooting_Baloon.STATE_HELP || GameCanvas.screenState == Shooting_Baloon.STATE_EXIT)
                       selectedIndex = 3;
                else
                    {if(selectedIndex > 0)
                    {

		    	selectedIndex--;
		    }
                    else
		     {
			selectedIndex = 3;

		     }
                }

		break;

            // select key
            case -5:
                      selectPressed = false;
            try{
                 System.out.println("select "+selectedIndex);
                  runAction(selectedIndex);}

                   catch(Exception e)
                  {
                    System.out.println("select "+ e.getMessage());

                     }

			break;

		}

	}

}
