/*
 * Splash screen: it sets the file cache path, runs the StartupAgent hooks and a network check,
 * then fades the logo in over 1.5 seconds. When the fade ends, WelcomeAnimationListener takes over
 * and chooses between the login screen and the main menu.
 */
package com.dravenix.weibo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.ImageDownloader;
import com.dravenix.weibo.util.UiUtils;

public class WelcomeActivity extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FileCache.filesDir = getFilesDir() + "/";
		setContentView(R.layout.welcome_screen);
		
		com.sdk.agent.StartupAgent.attach(this);
        com.sdk.agent.StartupAgent.init();
        com.sdk.agent.StartupAgent.prepare(this);
        com.sdk.agent.StartupAgent.start(this);
        com.sdk.agent.StartupAgent.register(this);
		
		ImageDownloader.checkNetworkState(this);

		ImageView logo = (ImageView) findViewById(R.id.logo);
        AlphaAnimation fadeIn = new AlphaAnimation(0.1F, 1.0F); 
        fadeIn.setDuration(1500); 
        logo.startAnimation(fadeIn); 
        // The listener is attached in the same onCreate pass, before the animation is first drawn,
        // so its end callback is not missed.
        fadeIn.setAnimationListener(new WelcomeAnimationListener(this)); 
	}
	
	protected void onPause() {
		super.onPause();
		UiUtils.onPagePause(this);
	}
	protected void onResume() {
		super.onResume();
		UiUtils.onPageResume(this);
	}
}
