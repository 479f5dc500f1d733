/*
 * Checks the menu's figures, rank badges and buttons. After a restart and resume following Arcade,
 * a BestScore of 30 updates the score and its badge, shows the race line with RaceRecord, and puts
 * the banner back in the admob container. A locked Race opens a dialog instead of a screen.
 * setRank is driven across its edges, and back finishes the menu, with the interstitial's loaded
 * flag read to tell whether it was shown.
 */
package com.calvofen.mkutcher;

import static com.calvofen.mkutcher.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@Test
	public void menuShowsScoresBadgesAndUnlocksRaceOnReturn() {
		// Level 25 and a best of 10 give the second classic badge and the first arcade one, and
		// the race line stays hidden.
		prefs().edit().putInt("UserLevel", 25).putInt("BestScore", 10).putInt("RaceRecord", 7).commit();
		ActivityController<MenuActivity> controller = menu();
		MenuActivity menu = controller.get();
		assertEquals("25", text(menu, R.id.userLevel));
		assertEquals("10", text(menu, R.id.userScore));
		assertEquals(R.drawable.rank2, picture((ImageView) menu.findViewById(R.id.rankLevel)));
		assertEquals(R.drawable.arank1, picture((ImageView) menu.findViewById(R.id.rankScore)));
		assertEquals(View.GONE, menu.findViewById(R.id.raceText).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.raceScore).getVisibility());
		assertTrue(((LinearLayout) menu.findViewById(R.id.admob)).getChildAt(0) instanceof AdView);

		// The Arcade screen is opened and paused, and the higher best is saved before the menu
		// comes back.
		open(controller, R.id.buttonArcade, ArcadeActivity.class).pause();
		prefs().edit().putInt("BestScore", 30).commit();
		// A best of 30 unlocks Race, the amount the locked dialog asks for.
		controller.restart().resume();
		assertEquals("30", text(menu, R.id.userScore));
		assertEquals(R.drawable.arank2, picture((ImageView) menu.findViewById(R.id.rankScore)));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.raceText).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.raceScore).getVisibility());
		assertEquals("7", text(menu, R.id.raceScore));
		assertTrue(((LinearLayout) menu.findViewById(R.id.admob)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void lockedRaceShowsWhatIsNeeded() {
		prefs().edit().putInt("BestScore", 12).commit();
		MenuActivity menu = menu().get();
		menu.findViewById(R.id.buttonRace).performClick();
		// No screen starts while Race is locked.
		assertNull(shadowOf(menu).getNextStartedActivity());
		Dialog dialog = dialog();
		assertTrue(dialog.isShowing());
		assertEquals("Need to unlock !", title(dialog));
		assertEquals("In order to play, you need Arcade Score: 30", text(dialog, R.id.text));
		// The two spaces are part of the dialog's text.
		assertEquals("You now have:  12", text(dialog, R.id.text2));
		dialog.findViewById(R.id.dialogButtonOK).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void rankThresholds() {
		MenuActivity menu = menu().get();
		ImageView classic = (ImageView) menu.findViewById(R.id.rankLevel);
		ImageView arcade = (ImageView) menu.findViewById(R.id.rankScore);
		// At 3 both badges are hidden; from 4 they show.
		menu.setRank(3, 3);
		assertEquals(View.GONE, classic.getVisibility());
		assertEquals(View.GONE, arcade.getVisibility());
		// Each row pairs a value with its badge at a tested edge. The classic badge is rank1 from
		// 4, rank2 from 20 and rank9 at 350. The arcade badge is arank2 from 20 and arank10 at
		// 210.
		int[][] cases = { { 4, R.drawable.rank1, 4, R.drawable.arank1 }, { 19, R.drawable.rank1, 19, R.drawable.arank1 },
				{ 20, R.drawable.rank2, 20, R.drawable.arank2 }, { 349, R.drawable.rank8, 209, R.drawable.arank9 },
				{ 350, R.drawable.rank9, 210, R.drawable.arank10 } };
		for (int[] c : cases) {
			menu.setRank(c[0], c[2]);
			assertEquals(View.VISIBLE, classic.getVisibility());
			assertEquals("level " + c[0], c[1], picture(classic));
			assertEquals(View.VISIBLE, arcade.getVisibility());
			assertEquals("score " + c[2], c[3], picture(arcade));
		}
	}

	@Test
	public void backLeavesWithTheInterstitialOnlyBeforeAnyScore() throws Exception {
		// The flag is static, so it is set before both menus rather than left at whatever value it
		// holds.
		MenuActivity.ShowAdOnExit = false;
		// interstitial is private, so it is read by reflection.
		Field interstitial = MenuActivity.class.getDeclaredField("interstitial");
		interstitial.setAccessible(true);

		MenuActivity fresh = menu().get();
		fresh.onBackPressed();
		assertTrue(fresh.isFinishing());
		// This InterstitialAd counts as loaded from loadAd until show. False here means it was
		// never loaded or was shown; with a level saved, it stays loaded and unshown.
		assertFalse(((InterstitialAd) interstitial.get(fresh)).isLoaded());

		prefs().edit().putInt("UserLevel", 2).commit();
		MenuActivity playing = menu().get();
		playing.onBackPressed();
		assertTrue(playing.isFinishing());
		assertTrue(((InterstitialAd) interstitial.get(playing)).isLoaded());
	}
}
