package blink.game.fingerrevolution_pro1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * PRO is static and shared by every test, so each test resets it to true.
	 */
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
		// In the pro build the buy button is hidden, while the four levels stay visible.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.buy_button).getVisibility());
	}

	@Test
	public void newSongAfterMainIsRecreatedKeepsTheLevel() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		controller.get().findViewById(R.id.hard_button).performClick();
		shadowOf(controller.get()).receiveResult(shadowOf(controller.get()).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra(ChooseSong.SONG_CHOSEN, Main.songs.get(0).getDbName()));
		Intent round = shadowOf(controller.get()).getNextStartedActivity();

		// The level must outlive the recreate: New Song still opens the chooser at hard.
		controller.recreate();
		shadowOf(controller.get()).receiveResult(round, Activity.RESULT_OK,
				new Intent().putExtra(DroidzActivity.CONTINUE_OPTION, DroidzActivity.CONTINUE_OPT_NEW_SONG));
		assertEquals("hard", shadowOf(controller.get()).getNextStartedActivity().getStringExtra(Main.EXTRA_DIFFICULTY));
	}

	@Test
	public void buyOpensTheMarketPageWhenNotPro() {
		Main.PRO = false;
		Main main = Robolectric.setupActivity(Main.class);
		main.findViewById(R.id.buy_button).performClick();
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// Outside pro, buy opens the app's market details page.
		assertTrue(market.getDataString().startsWith("market://details?id="));
	}
}
