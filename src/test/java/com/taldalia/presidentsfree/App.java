/*
 * Drives the app under Robolectric the way a device would. splash builds the splash screen and
 * idles it. next reads the intent a screen last started and builds that activity from it. open
 * chains these steps to reach a screen from a main-menu list. Each step relies on the one before
 * having queued its intent, so calls run in the order splash, then next or open. swipe and touch
 * feed synthetic MotionEvents to an activity's dispatchTouchEvent, and idle advances the main
 * looper's clock so that posted work runs.
 */
package com.taldalia.presidentsfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
		// setup() runs create, start and resume, so the screen's own posted work is queued before
		// the idle below.
		splash_screen splash = Robolectric.buildActivity(splash_screen.class).setup().get();
		// Advancing the looper 3000 ms runs delayed posts up to that time; mainMenu reads the
		// started intent only after this returns.
		idle(3000);
		return splash;
	}

	/** The main menu that the splash screen opens. */
	static main_menu mainMenu() {
		return next(splash(), main_menu.class);
	}

	/** Creates the screen that the given one started last, which must be of the expected class. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		// getNextStartedActivity consumes the intent. A second call on the same screen reads the
		// next one queued, or null, which then fails at getComponent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// The activity is built with that intent, so any extras it carries reach the new screen.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Opens a screen from the main menu's list row with the given label. */
	static <T extends Activity> T open(int list, String label, Class<T> screen) {
		main_menu menu = mainMenu();
		clickRow(menu, list, label);
		return next(menu, screen);
	}

	/** A fling from x = from to x = to, 100 ms long, at one height. */
	static void swipe(Activity screen, float from, float to) {
		// All three events share one down time t. Event times of 0, 50 and 100 ms make, for
		// example, a 250 to 50 swipe a 200 px leftward fling at 2 px per ms.
		long t = SystemClock.uptimeMillis();
		touch(screen, t, t, MotionEvent.ACTION_DOWN, from, 300);
		touch(screen, t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, 300);
		touch(screen, t, t + 100, MotionEvent.ACTION_UP, to, 300);
	}

	static void touch(Activity screen, long down, long at, int action, float x, float y) {
		// Meta state is 0; obtain draws the event from a pool, so it is recycled once dispatched.
		MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
		screen.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Clicks the row of a list that shows the given label. */
	static void clickRow(Activity screen, int list, String label) {
		ListView view = (ListView) screen.findViewById(list);
		// Only rows currently laid out as children are searched, and the child index is also used
		// as the adapter position, which matches only while row 0 is the first row shown.
		for (int i = 0; i < view.getChildCount(); i++) {
			if (label.equals(view.getItemAtPosition(i))) {
				view.performItemClick(view.getChildAt(i), i, i);
				return;
			}
		}
		// A missing label fails the test instead of clicking nothing.
		throw new AssertionError("no row " + label);
	}

	/** Runs the main looper's work due within the given milliseconds. */
	static void idle(long millis) {
		// Time moves forward by millis; 0 runs only work that is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
