package com.taldalia.presidentsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void splashEndOpensMainMenuWithFourTabsAndTheListRows() {
		splash_screen splash = App.splash();
		assertTrue(splash.isFinishing());
		main_menu menu = App.next(splash, main_menu.class);

		TabHost tabs = menu.getTabHost();
		assertEquals(0, tabs.getCurrentTab());
		int[] contents = {R.id.MAIN_MENU_Study, R.id.MAIN_MENU_Flashcards, R.id.MAIN_MENU_Quizzes, R.id.MAIN_MENU_HS};
		for (int tab = 0; tab < contents.length; tab++) {
			tabs.setCurrentTab(tab);
			assertEquals(contents[tab], tabs.getCurrentView().getId());
		}
		tabs.setCurrentTab(contents.length);
		try {
			tabs.getCurrentView();
			throw new AssertionError("a fifth tab");
		} catch (IndexOutOfBoundsException expected) {
		}

		ListView study = (ListView) menu.findViewById(R.id.MAIN_MENU_Study_ListView);
		assertEquals(2, study.getChildCount());
		assertEquals("Presidents", ((TextView) study.getChildAt(0)).getText().toString());
		assertEquals("Vice Presidents", ((TextView) study.getChildAt(1)).getText().toString());
	}
}
