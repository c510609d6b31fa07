package com.mt.airad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the library's example against the stand-in ad server and saves its screen, once the
 * banner shows its first ad, as target/example.png. Run by the README's example command, not by
 * the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleScreen extends StandInServer {
	@Test
	public void start() throws Exception {
		AdBannerView banner = AdHost.example(heard);
		// The screen is drawn only once the first ad page shows, and the root view covers the
		// whole window.
		AdHost.shown(banner, page("1001"));
		View screen = banner.getRootView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/example.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved the example's screen, showing " + page("1001") + ", to target/example.png");
	}
}
