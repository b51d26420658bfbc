/*
 * Runs the whole app once under Robolectric against the replacement server. It starts from the
 * welcome screen and follows every screen the app goes on to start. It then saves a PNG of the
 * last screen and prints that screen's class name and visible text.
 */
package com.dravenix.weibo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dravenix.weibo.activity.WelcomeActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the replacement server and the launcher activity under
 * Robolectric, follows the screens the app opens, and shows the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		AppHost.startServer();
		Activity screen = AppHost.launch(WelcomeActivity.class);
		// AppHost.next yields each activity the current one started, so the loop ends on the
		// screen the app settles on. When nothing was started, the welcome screen is kept.
		for (Activity next = AppHost.next(); next != null; next = AppHost.next()) {
			screen = next;
		}
		View root = screen.getWindow().getDecorView();
		// A window that has not been laid out can measure 0 wide or high, and Bitmap.createBitmap
		// rejects a zero size, so each side is kept at 1 pixel or more.
		Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen reached: " + screen.getClass().getName());
		System.out.print(AppHost.visibleText(screen));
		System.out.println("Screenshot: target/screen.png");
		AppHost.stopServer();
	}
}
