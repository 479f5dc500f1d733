/*
 * Plays the Classic screen, where the colours of the tapped buttons are mixed and must come near
 * enough to GoalColor. A win saves UserLevel one higher, and a second later the next level is
 * shown. A miss asks the player to try again, and the restart picture brings the buttons back.
 * savePuzzle writes the keys the screen restores when it opens, so a test can start on a known
 * goal and set of colours. The last test calls the mixing and checking methods directly.
 */
package com.calvofen.mkutcher;

import static com.calvofen.mkutcher.Play.*;
import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/**
	 * Opaque ARGB: alpha FF, then red, green and blue.
	 */
	static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, GREEN = 0xFF00FF00, YELLOW = 0xFFFFFF00;
	/** RED and BLUE mixed. */
	static final int PURPLE = 0xFF7F007F;

	/**
	 * Colour i is stored under "Color" + i and is shown on colorButton i + 1, as
	 * aReopenedScreenShowsTheSavedPuzzle checks.
	 */
	static void savePuzzle(int level, int goal, int... colours) {
		SharedPreferences.Editor editor = prefs().edit().putInt("UserLevel", level).putBoolean("Saved", true)
				.putInt("GoalColor", goal);
		for (int i = 0; i < colours.length; i++) editor.putInt("Color" + i, colours[i]);
		editor.commit();
	}

	@Test
	public void winningALevelSavesTheNextAndBackReturnsToTheMenu() {
		ActivityController<MenuActivity> menu = menu();
		ActivityController<GameActivity> controller = open(menu, R.id.buttonClassic, GameActivity.class);
		GameActivity game = controller.get();
		assertEquals("Level 1", text(game, R.id.TitleText));
		// Level 1 shows only the first button.
		assertEquals(View.GONE, button(game, 2).getVisibility());

		button(game, 1).performClick();
		assertEquals(2, prefs().getInt("UserLevel", 0));
		assertTrue(Arrays.asList(GameActivity.Good).contains(text(game, R.id.Helper)));
		idle(1000);
		assertEquals("Level 2", text(game, R.id.TitleText));
		assertTrue(prefs().getBoolean("Saved", false));
		assertEquals(View.VISIBLE, button(game, 2).getVisibility());
		assertEquals(View.GONE, button(game, 3).getVisibility());

		game.onBackPressed();
		assertTrue(game.isFinishing());
		controller.pause();
		menu.restart().resume();
		assertTrue(((LinearLayout) menu.get().findViewById(R.id.admob)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void missesShowTryAgainAndRollBackBringsTheButtonsBack() {
		savePuzzle(5, PURPLE, RED, BLUE, GREEN);
		GameActivity game = open(menu(), R.id.buttonClassic, GameActivity.class).get();
		View restart = game.findViewById(R.id.restartPic);
		button(game, 1).performClick();
		// RED then GREEN does not make the purple goal.
		button(game, 3).performClick();
		assertEquals("Please try again!", text(game, R.id.Helper));
		assertEquals(View.VISIBLE, restart.getVisibility());
		idle(500);
		// The tapped button 3 is hidden once half a second has run.
		assertEquals(View.INVISIBLE, button(game, 3).getVisibility());

		restart.performClick();
		assertEquals(View.GONE, restart.getVisibility());
		assertEquals(View.VISIBLE, button(game, 1).getVisibility());
		assertEquals(View.VISIBLE, button(game, 3).getVisibility());
		assertEquals("Find 2 Colors", text(game, R.id.Helper));
		// RED and BLUE mix to PURPLE, so the level is won and 6 is saved.
		button(game, 1).performClick();
		button(game, 2).performClick();
		assertEquals(6, prefs().getInt("UserLevel", 0));
	}

	@Test
	public void aReopenedScreenShowsTheSavedPuzzle() {
		// With no puzzle saved at level 20, the screen draws four colours and stores each under
		// the key of its button.
		prefs().edit().putInt("UserLevel", 20).commit();
		ActivityController<MenuActivity> menu = menu();
		ActivityController<GameActivity> first = open(menu, R.id.buttonClassic, GameActivity.class);
		int[] colours = new int[4];
		for (int i = 0; i < 4; i++) {
			colours[i] = button(first.get(), i + 1).getClr();
			assertEquals(prefs().getInt("Color" + i, 0), colours[i]);
		}
		first.get().onBackPressed();
		first.pause();
		menu.restart().resume();

		GameActivity again = open(menu, R.id.buttonClassic, GameActivity.class).get();
		// Reopened, the screen shows the stored goal and colours, not new ones.
		assertEquals(prefs().getInt("GoalColor", 0), again.GoalColor);
		for (int i = 0; i < 4; i++) assertEquals(colours[i], button(again, i + 1).getClr());
	}

	@Test
	public void theNewLevelBadgeStaysAfterAWinThatReachesIt() {
		// Winning level 39 with RED and BLUE reaches 40. The newlevel badge stays up after the
		// second of looper time that changes the title.
		savePuzzle(39, PURPLE, RED, BLUE, GREEN, YELLOW);
		GameActivity game = open(menu(), R.id.buttonClassic, GameActivity.class).get();
		button(game, 1).performClick();
		button(game, 2).performClick();
		idle(1000);
		assertEquals("Level 40", text(game, R.id.TitleText));
		ImageView badge = (ImageView) game.findViewById(R.id.correct);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(R.drawable.newlevel, picture(badge));
	}

	@Test
	public void mixingGrayAndTheWinTolerance() {
		GameActivity game = open(menu(), R.id.buttonClassic, GameActivity.class).get();
		// -1 is opaque white. At one click the earlier colour is dropped, as SmallMix(-1, BLUE, 1)
		// also shows.
		game.CurrentColor = -1;
		game.NumOfClicks = 1;
		game.MixColor(0xFFC86432);
		assertEquals(0xFFC86432, game.CurrentColor);
		game.NumOfClicks = 2;
		game.MixColor(0xFF6464FF);
		// At two clicks each channel is the mean, rounded down: red 200 and 100 give 150 (0x96),
		// and blue 50 and 255 give 152 (0x98).
		assertEquals(0xFF966498, game.CurrentColor);
		game.NumOfClicks = 3;
		game.MixColor(0xFF000000);
		// At three clicks black weighs one third: red 150 becomes 100 (0x64), green 100 becomes 66
		// (0x42) and blue 152 becomes 101 (0x65).
		assertEquals(0xFF644265, game.CurrentColor);

		assertEquals(BLUE, game.SmallMix(-1, BLUE, 1));
		assertEquals(PURPLE, game.SmallMix(RED, BLUE, 2));
		// PURPLE's red of 127, weighed two thirds against black, gives 84 (0x54).
		assertEquals(0xFF540054, game.SmallMix(PURPLE, 0xFF000000, 3));

		// With 80, channels 200, 150, 180 count as gray, and 100, 100, 180 do not.
		assertTrue(game.isGray(0xFFC896B4, 80));
		assertFalse(game.isGray(0xFF6464B4, 80));

		int[] sequence = game.RandomSequence(6);
		Arrays.sort(sequence);
		// RandomSequence(6) holds each of 0 to 5 exactly once.
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5 }, sequence);
		assertEquals(0xFFCF0030, game.GenerateColor(150, 240, 240));

		game.NumOfClicks = 0;
		game.GoalColor = 0xFFC86432;
		game.CurrentColor = 0xFFBE6E46;
		// Against goal channels 200, 100, 50, the colour 190, 110, 70 wins. The next check moves
		// blue one step further, to 71, and the level stays at 1.
		game.checkVictory();
		assertEquals(2, prefs().getInt("UserLevel", 0));
		prefs().edit().putInt("UserLevel", 1).commit();
		game.CurrentColor = 0xFFBE6E47;
		game.checkVictory();
		assertEquals(1, prefs().getInt("UserLevel", 0));
	}
}
