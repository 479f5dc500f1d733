package com.calvofen.mkutcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntConsumer;

/** What the tests share: the saved scores, the menu, and the ways a player reaches a screen. */
final class Play {

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static ActivityController<MenuActivity> menu() {
		return Robolectric.buildActivity(MenuActivity.class).setup();
	}

	/** Taps a menu button and opens what it starts; the menu pauses first, as on a phone. */
	static <T extends Activity> ActivityController<T> open(ActivityController<MenuActivity> menu, int button,
			Class<T> screen) {
		menu.get().findViewById(button).performClick();
		Intent next = shadowOf(menu.get()).getNextStartedActivity();
		menu.pause();
		ActivityController<T> opened = Robolectric.buildActivity(screen, next).setup();
		menu.stop();
		idle(1000);
		return opened;
	}

	/** colorButton1 to colorButton12, found by name as the screens find them. */
	static NButton button(Activity screen, int number) {
		return (NButton) screen.findViewById(
				screen.getResources().getIdentifier("colorButton" + number, "id", screen.getPackageName()));
	}

	/** The first shown colour button that holds the goal (right) or does not (wrong). */
	static NButton button(Activity screen, int goal, boolean right) {
		for (int i = 1; i <= 12; i++) {
			NButton button = button(screen, i);
			if (button.isShown() && (button.getClr() == goal) == right) return button;
		}
		throw new AssertionError("no " + (right ? "right" : "wrong") + " button");
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static String title(Dialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	static int picture(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	static int picture(Dialog dialog) {
		return picture((ImageView) dialog.findViewById(R.id.image));
	}

	/** The results dialog on screen, checked line by line. */
	static Dialog results(String title, int medal, String score, String previousBest) {
		Dialog results = dialog();
		assertTrue(results.isShowing());
		assertEquals(title, title(results));
		assertEquals(medal, picture(results));
		assertEquals(score, text(results, R.id.text));
		assertEquals(previousBest, text(results, R.id.text2));
		return results;
	}

	/**
	 * Sets up 300 rounds. A watchdog that sees no round end for 5 s moves the goal to black, far
	 * from every button colour, so that a set-up that would never end fails the test instead of
	 * freezing the run.
	 */
	static void setUpRounds(Runnable round, IntConsumer setGoal) {
		AtomicInteger done = new AtomicInteger();
		AtomicBoolean frozen = new AtomicBoolean();
		Thread watchdog = new Thread(() -> {
			try {
				while (done.get() < 300) {
					int seen = done.get();
					Thread.sleep(5000);
					if (done.get() == seen) {
						frozen.set(true);
						setGoal.accept(0xFF000000);
					}
				}
			} catch (InterruptedException stopped) {
			}
		});
		watchdog.setDaemon(true);
		watchdog.start();
		while (done.get() < 300 && !frozen.get()) {
			round.run();
			done.incrementAndGet();
		}
		done.set(300);
		assertFalse("a round's set-up never ended", frozen.get());
	}
}
