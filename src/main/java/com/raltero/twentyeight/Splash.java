/*
 * Splash activity that records the screen size into GameData, sizes the splash image, stores a
 * device identifier, then opens DashBoard. Navigation depends on the resumed flag, shared by
 * onResume and a task posted 500 ms after onCreate. Whichever runs second finds the flag set, then
 * starts DashBoard and finishes. onPause clears the flag, so leaving the screen restarts that
 * handshake. onDestroy releases SoundManager's players and clears shared references.
 */
package com.raltero.twentyeight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import utils.FontLoader;
import utils.GameData;
import utils.PreferenceManager;
import utils.SoundManager;

/**
 * Splash screen that moves on to the dash board after a short delay
 */
public class Splash extends Activity implements View.OnClickListener{
	
	ImageView splashImage;
    FrameLayout mainFrame;
	Animation clickAnim;
	FontLoader fontLoader;
	/**
	 * Set in onCreate to the application context, so other code can reach a Context without
	 * holding this activity.
	 */
	public static Context appContext;
	HashMap<String,String> valueMap=new HashMap<String, String>();
	SoundManager soundManager;
	private long startTime=0;
	private boolean launched=false;
	private int counter=0;
	private float scale=0;
	/**
	 * Handshake flag between onResume and the delayed task.
	 */
	boolean resumed;
	
	public static Handler handler;
	private final int splashDelay=1000;
	GameData config=GameData.getInstance();
	/**
	 * The handshake must start unset, so the first onResume only sets the flag.
	 */
	public Splash() {
		resumed=false;
	}
	/**
	 *On Create method to build views, storing the device id
	 */
    @Override 
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        
        Splash.appContext=getApplicationContext();
        //Getting the screen width and height
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        GameData.screenHeight = displaymetrics.heightPixels;
        GameData.screenWidth = displaymetrics.widthPixels;	
        // In portrait the pixel dimensions are swapped, so GameData always stores the long side as
        // width; a 1080x1920 portrait screen gives screenWidth 1920 and screenHeight 1080.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            GameData.screenHeight = displaymetrics.widthPixels;
            GameData.screenWidth = displaymetrics.heightPixels;	
        }
        else
        {
            GameData.screenHeight = displaymetrics.heightPixels;
            GameData.screenWidth = displaymetrics.widthPixels;	
        }
       soundManager= SoundManager.create(getApplicationContext());
       fontLoader=new FontLoader(getAssets());
       //Getting the screen width and height
       DisplayMetrics displaymetrics1 = new DisplayMetrics();
       getWindowManager().getDefaultDisplay().getMetrics(displaymetrics1);
       GameData.screenHeight = displaymetrics1.heightPixels;
       GameData.screenWidth = displaymetrics1.widthPixels;
       if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
       {
           GameData.screenHeight = displaymetrics1.widthPixels;
           GameData.screenWidth = displaymetrics1.heightPixels;
       }
       else
       {
           GameData.screenHeight = displaymetrics1.heightPixels;
           GameData.screenWidth = displaymetrics1.widthPixels;
       } 
      
       splashImage=(ImageView)findViewById(R.id.splash);
       mainFrame=(FrameLayout)findViewById(R.id.main_frame);
       
       clickAnim=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.click_anim);
      
       //Getting the screen width and height
       DisplayMetrics displaymetrics3 = new DisplayMetrics();
       getWindowManager().getDefaultDisplay().getMetrics(displaymetrics3);
       GameData.screenHeight = displaymetrics3.heightPixels;
       GameData.screenWidth = displaymetrics3.widthPixels;
       if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
       {
           GameData.screenHeight = displaymetrics3.widthPixels;
           GameData.screenWidth = displaymetrics3.heightPixels;
       }
       else
       {
           GameData.screenHeight = displaymetrics3.heightPixels;
           GameData.screenWidth = displaymetrics3.widthPixels;
       }
       LinearLayout.LayoutParams linearParams;
       FrameLayout.LayoutParams frameParams;
       
       //mid board img Size
       int mainFrameWidth= GameData.screenWidth*470/1280;
       // Keeps a 470:86 ratio; with screenWidth 1920 this gives 705 by 129, and the top margin
       // below is 129/15 = 8.
       int mainFrameHeight=mainFrameWidth * 86 / 470;
       
       
       int mainFrameTop=(mainFrameHeight/15);
       
       linearParams = new LinearLayout.LayoutParams(mainFrameWidth, mainFrameHeight);
       linearParams.topMargin = mainFrameTop;
       
       //button sizes
       int buttonWidth=GameData.screenWidth*318/1280;
       // Keeps a 318:58 ratio; with screenWidth 1920 the button is 477 by 87.
       int buttonHeight=buttonWidth*58/318;
       
       
       linearParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
       
       
       int boardMarginTop = 70;
       frameParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
       
       // Fills config.scaledWidth and config.scaledHeight, which the next line reads, so this call
       // must come first.
       config.setScaledSize(629, 550);
       frameParams = new FrameLayout.LayoutParams(config.scaledWidth,config.scaledHeight,Gravity.CENTER_HORIZONTAL);
       // Scales a 70 pixel margin from a 720 reference height; screenHeight 1080 gives 105.
       frameParams.topMargin = GameData.screenHeight * boardMarginTop / 720;
       
       splashImage.setLayoutParams(frameParams);
       int frameWidth = GameData.screenWidth;
       linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       int textWidth = GameData.screenWidth;

       // Built on the UI thread, so the posted task runs on the main looper and may start
       // activities.
       Handler handler = new Handler();
       // If onResume already ran the flag is set and this task navigates; if the activity was
       // paused first, it only sets the flag and the next onResume navigates.
       handler.postDelayed(new Runnable() {
           public void run() {
               if (resumed) {
                   startActivity(new Intent(Splash.this, DashBoard.class));
                   finish();
               } else {
                   resumed = true;
               }
           }
       }, 500);
        new StringBuilder("wwwwwwwwww config  ").append(config.configCount);

        // Runs on each onCreate, so the stored identifier is refreshed on every launch.
        Splash.storeDeviceId();


    }

	
	/**
	 * Method to get the mac id from the device and store it through PreferenceManager
	 */
	private static void storeDeviceId(){
    		
    		String macId="";
    		String macAddress=Splash.readWifiMacAddress();
    		String[] tokens=macAddress.split(":");
    		// Starts at index 1, so the first byte is dropped; tokens aa, bb, cc yield bbcc, and
    		// when no address was found the loop adds nothing.
    		for(int i=1;i<tokens.length;i++){
    			macId+=tokens[i];
    		}
    		
    		PreferenceManager.setMac(macId);
    	 	 
    	}

	
	/**
	 * Reads the MAC address of the wlan0 interface, or an empty string if it is not available
	 */
	private static String readWifiMacAddress() {
		try {
			// Any exception here is swallowed and the method returns the empty string.
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				// Only the interface named wlan0, compared case-insensitively, is read.
				if (!intf.getName().equalsIgnoreCase("wlan0")){ 
					continue;
				}
	
				byte[] mac = intf.getHardwareAddress();
				// The interface exists but reports no hardware address, so the caller gets an
				// empty string.
				if (mac==null){
					return "";
				}
				
				StringBuilder buf = new StringBuilder();
				for (byte aMac : mac) {
					// Masking with 0xFF turns the signed byte into 0 to 255; there is no zero
					// padding, so 0x05 becomes 5, not 05.
					buf.append(Integer.toHexString(aMac & 0xFF) + ":");
				}
				if (buf.length()>0) {
					// Drops the trailing colon left by the loop.
					buf.deleteCharAt(buf.length() - 1);
				}
				
				// Returns at the first wlan0 match; no other interfaces are examined after it.
				return buf.toString();
			}
		} catch (Exception e) {
		}
		return "";
	
	}
	    
	@Override
	public void onClick(View v) 
	{
		
	}
	@Override
	public void onBackPressed() {		
		super.onBackPressed();
		try {
	    // Back ends the whole process after the default handling, so no other activity of the app
	    // survives.
	    android.os.Process.killProcess(android.os.Process.myPid());
	    System.exit(0);
	   
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		try {
			// Each player is released and then nulled, so SoundManager keeps no reference to a
			// released player.
			soundManager.player.release();
			soundManager.player=null;
			if(soundManager.backgroundPlayer!=null)
			{
				soundManager.backgroundPlayer.release();
				soundManager.backgroundPlayer=null;
			}
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		// Lets other code reading config see that the splash is gone.
		config.splashVisible=false;
		handler=null;
		try 
		{
			// Resource id 0 removes the backgrounds, so their drawables are no longer referenced
			// by these views.
			mainFrame.setBackgroundResource(0);
			splashImage.setBackgroundResource(0);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only a request to the runtime; collection is not guaranteed.
		System.gc();
	}
	@Override
	protected void onPause() 
	{
	
		super.onPause();
		// Clearing the flag means a return to the screen restarts the handshake instead of
		// navigating at once.
		resumed=false;
		config.splashVisible = false;
	}
	@Override
	protected void onResume()
	{	
		super.onResume();
		
		// Set here only if the delayed task already ran while the activity was paused.
		if(resumed)
		{
			startActivity(new Intent(this, DashBoard.class));
			finish();
		}
		else
		{
			resumed=true;
		}
		
		try {
			config.splashVisible = true;
			// Shares the static handler through config while the splash is visible.
			config.handler = handler;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
	}
}
