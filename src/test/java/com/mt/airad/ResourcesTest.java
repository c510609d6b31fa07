package com.mt.airad;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;

public class ResourcesTest extends StandInServer {
	@Test
	public void imagesAreCachedAndTheBannerShowsItsBackground() throws Exception {
		AdBannerView banner = AdHost.example(heard);
		((AirAD) banner.getParent()).setBannerBGMode(AirAD.BannerBGMode.BANNER_BG_ON);
		AdHost.shown(banner, page("1001"));
		for (String image : AdConstants.IMAGE_NAMES) {
			// Every image the SDK names must be cached non-empty under .airAD/1.3.
			assertTrue(image, new File(Environment.getExternalStorageDirectory(), ".airAD/1.3/" + image).length() > 0);
		}
		ImageView background = (ImageView) banner.getChildAt(0);
		// This checks the same bitmap object, not merely an equal image.
		assertSame(ButtonIcons.refreshIcon, ((BitmapDrawable) background.getDrawable()).getBitmap());
	}
}
