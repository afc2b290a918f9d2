/*
 * Shows the room selection menu: four bars labelled Room 1 to Room 4, a highlight on the selected
 * bar, lock icons on rooms the score store still marks locked, and select and back soft keys. Key
 * codes go to handleCommand, and touch events set pressed flags that draw reads to show the
 * clicked key images. Choosing an unlocked room loads the grid screen's images, sets the level's
 * map set, switches the canvas state and frees this menu's images, so loadImages must run again
 * before the next draw. Back loads the main menu's images and switches to it.
 */
package mivevan;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class MenuScreen {

    private SpriteImage backgroundImage, selectImage, back1Image, back1ClickImage, selectClickImage,menuBarImage, menuUnselectImage, nameImage;
    private Shooting_Baloon game;
    /**
     * Row of the highlighted bar, 0 to 3 with keys. Touch devices start at 100, which matches no
     * room in handleCommand and places the highlight 2500 pixels below the first bar.
     */
    int selectedIndex;
    private int menuX, menuY, nameX, margin, touchX;
    private int touchY, itemSpacing, unused;
    /**
     * Set while a soft key is held down, so that draw shows its clicked image.
     */
    boolean selectPressed,backPressed;
	private Image roomLockImage;

    public MenuScreen(Shooting_Baloon midlet) {
        game = midlet;

       
        itemSpacing = 25;
        touchX = 0;

        if (!this.game.pointerSupported) {
            selectedIndex = 0;
        } else {
            selectedIndex = 100;
        }
        
        
		touchY = 0;
		selectPressed =false;
		backPressed =false;
        margin=5;
    }

    

    /**
     * Loads each image only when its field is null, so a call after unloadImages reloads just what
     * was freed. A failed load prints a message and leaves the field null. The layout at the end
     * needs the menu bar and name images.
     */
    final void loadImages() {
		if (roomLockImage == null)
			try {
				roomLockImage = Image.createImage("/roomlock.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		menuUnselectImage=new SpriteImage("/menu_unselect.png");
		try{
		    if (menuBarImage == null)
		    	menuBarImage = new SpriteImage("/Menu-Bar1.png");
		} 
		catch (Exception e) {
		    System.out.println(" Menu-Bar1 load nhi horhi h ");
		}
		try{
		    if (backgroundImage == null)
		    	backgroundImage = new SpriteImage("/menu-240x320.jpg");
		} 
		catch (Exception e) {
		    System.out.println(" menu-240x320 load nhi horhi h ");
		}
		   try{
			    if (selectImage == null)
			    	selectImage = new SpriteImage("/select.png");
			} 
			catch (Exception e) {
			    System.out.println(" select load nhi horhi h ");
			}
		   try{
			    if (back1Image == null)
			    	back1Image = new SpriteImage("/back1.png");
			} 
			catch (Exception e) {
			    System.out.println(" back1 load nhi horhi h ");
			}
		   
		   try{
			    if (selectClickImage == null)
			    	selectClickImage = new SpriteImage("/select_click.png");
			} 
			catch (Exception e) {
			    System.out.println(" select_click load nhi horhi h ");
			}
		   
		   try{
			    if (back1ClickImage == null)
			    	back1ClickImage = new SpriteImage("/back1_click.png");
			} 
			catch (Exception e) {
			    System.out.println(" back1_click load nhi horhi h ");
			}
		   
		   try{
			    if (nameImage == null)
			        nameImage = new SpriteImage("/name.png");
			} 
			catch (Exception e) {
			    System.out.println(" name load nhi horhi h ");
			}
		   menuUnselectImage=new SpriteImage("/menu_unselect.png");
		// Centres the bars horizontally and starts them just below the title image, which is drawn
		// at the top of the screen.
		menuX = (game.screenWidth - menuBarImage.image.getWidth()) / 2;
		menuY = nameImage.image.getHeight();
		
		nameX = (game.screenWidth - nameImage.image.getWidth()) / 2;
		
		unused = 0;

    }

    /**
     * Keeps roomLockImage across unloads, so loadImages creates it only once.
     */
    private void unloadImages() {
        menuUnselectImage = menuBarImage = backgroundImage = selectImage = back1Image = selectClickImage = back1ClickImage= nameImage = null;
        System.gc();
    }

    public final void draw(Graphics g) {

        g.drawImage(backgroundImage.image, (game.screenWidth - backgroundImage.image.getWidth()) / 2, (game.screenHeight - backgroundImage.image.getHeight()) / 2, 0);
        g.drawImage(nameImage.image,nameX,0,0);
        
        // The bars are 25 pixels apart, and the highlight image is laid over the bar at
        // selectedIndex.
        for (int i = 0; i < 4; i++) {
            g.drawImage(menuBarImage.image, menuX, menuY + i * itemSpacing, 0);
        }
        g.drawImage(menuUnselectImage.image, menuX, menuY + selectedIndex * itemSpacing, 0);

        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    TextDrawer.drawString(g, "Room : 1", menuX+15, menuY + 5 + i * itemSpacing, 0, 12, 3);
                    break;
                case 1:
                    TextDrawer.drawString(g, "Room : 2", menuX+15, menuY + 5 + i * itemSpacing, 0, 12, 3);
                    // unlocked[0] gates Room 2, unlocked[1] gates Room 3 and unlocked[2] gates
                    // Room 4; Room 1 never shows a lock.
                    if(!game.scoreStore.unlocked[0])
        				g.drawImage(roomLockImage, menuX+69, menuY-2 + i * itemSpacing,
        						0);
                    break;
                case 2:
                    TextDrawer.drawString(g, "Room : 3", menuX+15, menuY + 5 + i * itemSpacing, 0, 12, 3);
                    if(!game.scoreStore.unlocked[1])
        				g.drawImage(roomLockImage, menuX+69, menuY-2 + i * itemSpacing,
        						0);
                    break;
                case 3:
                    TextDrawer.drawString(g, "Room : 4", menuX+15, menuY + 5 + i * itemSpacing, 0, 12, 3);
                    if(!game.scoreStore.unlocked[2])
        				g.drawImage(roomLockImage, menuX+69, menuY-2 + i * itemSpacing,
        						0);
                    break;
            }
        }
		// Draws the select key only on devices without pointer support; the back key is always
		// drawn.
		if(!game.pointerSupported)
		{
			if(selectPressed)
	    		g.drawImage(selectClickImage.image, 0, game.screenHeight - selectClickImage.image.getHeight(),
						0);
			else
				g.drawImage(selectImage.image, 0, game.screenHeight - selectImage.image.getHeight(),
					0);
		}
		
		if(backPressed)
		{
			System.out.println(" backclick----------------- ");
    		g.drawImage(back1ClickImage.image, game.screenWidth - back1ClickImage.image.getWidth(), game.screenHeight - back1ClickImage.image.getHeight(),
					0);
		}
		else
		    g.drawImage(back1Image.image, game.screenWidth - back1Image.image.getWidth(), game.screenHeight - back1Image.image.getHeight(),
				0);

        g.setColor(0, 210, 100);
        // Only the last colour, black, stays set on the Graphics when draw returns.
        g.setColor(0x000000);
    }

    public final void handleCommand(int command) {
        switch (command) {

        	// Back clears the pressed flag on touch devices, or resets the main menu highlight on
        	// key devices. It then loads the main menu's images and switches to it, without
        	// freeing this screen's images.
        	case -7:
		if(game.pointerSupported)
		    backPressed = false;
		else
		    game.mainMenu.selectedIndex = 0;
	    game.mainMenu.loadImages();
	    GameCanvas.screenState = Shooting_Baloon.STATE_MENU;
	   	System.out.println("unload game mode-----2222-----------");
	    break;
	case -6:
	    // the left soft key selects the room just as fire does
	    selectPressed=false;
    	// Fire: each room branch loads the grid screen, moves its focus to the first cell on key
    	// devices, sets mapSet to the room number and frees this screen's images. A locked room
    	// leaves everything unchanged, and a selectedIndex outside 0-3 matches no branch.
    	case -5:
		if (selectedIndex == 0) {//Room 1
		    game.gridScreen.loadImages();
		    if (!game.pointerSupported)
		    	game.gridScreen.focusIndex = 0;
		    game.gameLevel.mapSet = 1;
		    GameCanvas.screenState = Shooting_Baloon.STATE_LEVELS;
		  	this.unloadImages();
		  	System.out.println("unload game mode----select------------");
		    break;
		}
		else if(selectedIndex==1){//Room 2
			 if (game.scoreStore.unlocked[0]) {
			    	game.gridScreen.loadImages();
				    if (!game.pointerSupported)
				    	game.gridScreen.focusIndex = 0;
				    game.gameLevel.mapSet = 2;
				    }
			 	 else
				    	break;
				    System.out.println("load gmenuImage----------------");
				    GameCanvas.screenState = Shooting_Baloon.STATE_LEVELS;
				  	this.unloadImages();
				  	System.out.println("unload game mode----------------");
				  	break;
		}
		else if(selectedIndex==2){//Room 3
			 if (game.scoreStore.unlocked[1]) {
			    	game.gridScreen.loadImages();
				    if (!game.pointerSupported)
				    	game.gridScreen.focusIndex = 0;
				    game.gameLevel.mapSet = 3;
				    }else
				    	break;
				    System.out.println("load gmenuImage----------------");
				    GameCanvas.screenState = Shooting_Baloon.STATE_LEVELS;
				  	this.unloadImages();
				  	System.out.println("unload game mode----------------");
				  	break;
		}
		else if(selectedIndex==3){//Room 4
			 if (game.scoreStore.unlocked[2]) {
			    	game.gridScreen.loadImages();
				    if (!game.pointerSupported)
				    	game.gridScreen.focusIndex = 0;
				    game.gameLevel.mapSet = 4;
				    }else
				    	return;
				    System.out.println("load gmenuImage----------------");
				    GameCanvas.screenState = Shooting_Baloon.STATE_LEVELS;
				  	this.unloadImages();
				  	System.out.println("unload game mode----------------");
				  	break;
		}
	    break;
        }
    }
    
    /**
     * Hit areas are the soft key images grown by margin (5 pixels) toward the screen centre. For
     * example, a 40x20 select image gives x from 0 to 45 over the bottom 25 pixels.
     */
    public final void pointerPressed(int x, int y) 
    {
        touchX = x;
        touchY = y;
        
        if (touchX>=0 && touchX<=selectImage.image.getWidth()+margin && touchY>=game.screenHeight - selectImage.image.getHeight()-margin && touchY<=game.screenHeight) 
        {
        	selectPressed = true;
            System.out.println("point of startX "+touchX);
            System.out.println("j--------pressed touched----------");
            return;
        }
        else if (touchX>=game.screenWidth - (back1Image.image.getWidth()+margin) && touchX<=game.screenWidth && touchY>=game.screenHeight - back1Image.image.getHeight()-margin && touchY<=game.screenHeight) 
        {
        	backPressed = true;
        	return;
        }
    }
    
    /**
     * Releasing over select only clears its flag. Releasing over back also runs the back command,
     * so back acts on release rather than on press.
     */
    public final void pointerReleased(int x,int y)
    {
        touchX = x;
        touchY = y;
        
    	if (touchX>=0 && touchX<=selectImage.image.getWidth()+margin && touchY>=game.screenHeight - selectImage.image.getHeight()-margin && touchY<=game.screenHeight) 
        {
        	selectPressed = false;
            return;
        }
    	else if (touchX>=game.screenWidth - (back1Image.image.getWidth()+margin) && touchX<=game.screenWidth && touchY>=game.screenHeight - back1Image.image.getHeight()-margin && touchY<=game.screenHeight) 
        {
        	backPressed = false;
        	 handleCommand(-7);
        	return;
        }
    }

    /**
     * A drag over either key clears that key's pressed flag without running any command, so the
     * later release over back still runs it.
     */
    public final void pointerDragged(int x, int y){
    	
    	if (x>=0 && x<=selectImage.image.getWidth()+margin && y>=game.screenHeight - selectImage.image.getHeight()-margin && y<=game.screenHeight) 
        {
        	selectPressed = false;
        	return;
        }
    	else if (x>=game.screenWidth - (back1Image.image.getWidth()+margin) && x<=game.screenWidth && y>=game.screenHeight - back1Image.image.getHeight()-margin && y<=game.screenHeight) 
        {
        	backPressed = false;
        	return;
        }
    }

	public final void playMenuMusic(){
		game.sound_play(1);
    }
}
