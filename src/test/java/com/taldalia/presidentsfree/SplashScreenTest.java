/*
 * Robolectric tests of the hand-off from splash_screen to main_menu. The first runs the splash to
 * its end, then checks the menu's tab host and the rows of its Study list. The second stops the
 * fade-in by holding back choreographer frames, pauses the screen, and checks that nothing starts
 * until the screen is resumed with frames running again. Both rely on the App helpers to advance
 * the main looper and to take the activity started next.
 */
package com.taldalia.presidentsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void splashEndOpensMainMenuWithFourTabsAndTheListRows() {
		splash_screen splash = App.splash();
		// The splash must already be finishing once its run is over, before the started main_menu
		// is even created.
		assertTrue(splash.isFinishing());
		main_menu menu = App.next(splash, main_menu.class);

		TabHost tabs = menu.getTabHost();
		assertEquals(0, tabs.getCurrentTab());
		// Tab index i must show contents[i], so this order is the tab order.
		int[] contents = {R.id.MAIN_MENU_Study, R.id.MAIN_MENU_Flashcards, R.id.MAIN_MENU_Quizzes, R.id.MAIN_MENU_HS};
		for (int tab = 0; tab < contents.length; tab++) {
			tabs.setCurrentTab(tab);
			assertEquals(contents[tab], tabs.getCurrentView().getId());
		}
		// Robolectric's tab host throws IndexOutOfBoundsException for a tab past the last one, so
		// reaching the AssertionError means a fifth tab exists.
		tabs.setCurrentTab(contents.length);
		try {
			tabs.getCurrentView();
			throw new AssertionError("a fifth tab");
		} catch (IndexOutOfBoundsException expected) {
		}

		ListView study = (ListView) menu.findViewById(R.id.MAIN_MENU_Study_ListView);
		// getChildCount counts the row views actually built, so the list must lay out exactly two
		// rows.
		assertEquals(2, study.getChildCount());
		assertEquals("Presidents", ((TextView) study.getChildAt(0)).getText().toString());
		assertEquals("Vice Presidents", ((TextView) study.getChildAt(1)).getText().toString());
	}

	@Test
	public void leavingTheSplashWhileItFadesInOpensNothingUntilItIsBack() {
		// With frames held back, the fade-in is still running when the screen pauses.
		ShadowChoreographer.setPaused(true);
		ActivityController<splash_screen> splash = Robolectric.buildActivity(splash_screen.class).setup();
		// Half a second into the fade-in; with frames paused the animation cannot reach its end.
		App.idle(500);
		splash.pause();
		// Three more seconds while paused must neither start the menu nor finish the splash.
		App.idle(3000);
		assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
		assertFalse(splash.get().isFinishing());

		// Back on the screen, frames run freely again and the fade-in plays to its end.
		ShadowChoreographer.setPaused(false);
		splash.resume();
		App.idle(3000);
		// App.next is handed the same splash, so the main_menu has to be started only after the
		// resume.
		App.next(splash.get(), main_menu.class);
	}
}
