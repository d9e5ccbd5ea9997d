package com.taldalia.presidentsfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import org.robolectric.Robolectric;

/**
 * Test helper that plays the device's part: starts the app at its launcher, lets the splash
 * screen run, and creates each screen that a screen starts.
 */
final class App {

	private App() {
	}

	/** Starts splash_screen and lets its animation run to its end. */
	static splash_screen splash() {
		splash_screen splash = Robolectric.buildActivity(splash_screen.class).setup().get();
		idle(3000);
		return splash;
	}

	/** The main menu that the splash screen opens. */
	static main_menu mainMenu() {
		return next(splash(), main_menu.class);
	}

	/** Creates the screen that the given one started last, which must be of the expected class. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Clicks the row of a list that shows the given label. */
	static void clickRow(Activity screen, int list, String label) {
		ListView view = (ListView) screen.findViewById(list);
		for (int i = 0; i < view.getChildCount(); i++) {
			if (label.equals(view.getItemAtPosition(i))) {
				view.performItemClick(view.getChildAt(i), i, i);
				return;
			}
		}
		throw new AssertionError("no row " + label);
	}

	/** Runs the main looper's work due within the given milliseconds. */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
