package blink.game.fingerrevolution_pro1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@After
	public void restorePro() {
		Main.PRO = true;
	}

	@Test
	public void showsTheLevelsAndHidesBuyInPro() {
		Main main = Robolectric.setupActivity(Main.class);
		for (int id : new int[] {R.id.easy_button, R.id.medium_button, R.id.hard_button, R.id.difficult_button}) {
			assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
		}
		assertEquals(View.INVISIBLE, main.findViewById(R.id.buy_button).getVisibility());
	}

	@Test
	public void buyOpensTheMarketPageWhenNotPro() {
		Main.PRO = false;
		Main main = Robolectric.setupActivity(Main.class);
		main.findViewById(R.id.buy_button).performClick();
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertTrue(market.getDataString().startsWith("market://details?id="));
	}
}
