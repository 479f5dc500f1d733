/*
 * Drives the Arcade screen after reaching it from the menu, and checks the saved scores against
 * what is shown. A right tap raises NowScore at once and the title a second later. A wrong tap, or
 * back with a score, opens the results dialog, saves a better BestScore and clears NowScore. Other
 * checks call checkVictory directly to pin the medals and the win tolerance, and set up many
 * rounds at a high score.
 */
package com.calvofen.mkutcher;

import static com.calvofen.mkutcher.Play.*;
import static org.junit.Assert.*;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ArcadeActivityTest {

	@Test
	public void rightTapScoresAndWrongTapShowsTheResults() {
		// A best of 8 keeps a score of 1 below the record, so the results show bronze.
		prefs().edit().putInt("BestScore", 8).commit();
		ArcadeActivity arcade = open(menu(), R.id.buttonArcade, ArcadeActivity.class).get();
		assertEquals("Score: 0", text(arcade, R.id.TitleText));
		button(arcade, arcade.GoalColor, true).performClick();
		assertEquals(1, prefs().getInt("NowScore", 0));
		assertTrue(Arrays.asList(ArcadeActivity.Good).contains(text(arcade, R.id.Helper)));
		// The title changes only after the main looper has run a second on.
		idle(1000);
		assertEquals("Score: 1", text(arcade, R.id.TitleText));

		button(arcade, arcade.GoalColor, false).performClick();
		Dialog results = results("Try again!", R.drawable.bronzemedal, "SCORE: 1", "PREVIOUS BEST SCORE: 8");
		assertEquals(8, prefs().getInt("BestScore", 0));
		assertEquals(0, prefs().getInt("NowScore", -1));
		results.findViewById(R.id.dialogButtonOK).performClick();
		assertFalse(results.isShowing());
		idle(1000);
		assertEquals("Score: 0", text(arcade, R.id.TitleText));
		assertTrue(button(arcade, arcade.GoalColor, true).isShown());
	}

	@Test
	public void medalsRecordsAndTheWinTolerance() {
		ArcadeActivity arcade = open(menu(), R.id.buttonArcade, ArcadeActivity.class).get();
		Object[][] cases = { { 9, 8, "NEW RECORD!", R.drawable.goldmedal, 9 },
				{ 4, 8, "Try again!", R.drawable.bronzemedal, 8 }, { 5, 8, "Not Bad!", R.drawable.silvermedal, 8 },
				{ 10, 30, "Not Bad!", R.drawable.silvermedal, 30 } };
		for (Object[] c : cases) {
			prefs().edit().putInt("NowScore", (Integer) c[0]).putInt("BestScore", (Integer) c[1]).commit();
			// Passes the goal with every RGB channel inverted and alpha kept opaque, then reads
			// each row's title, medal and kept best from the dialog that follows. A score of 9
			// over a best of 8 saves 9, and 10 under 30 earns silver where 4 under 8 gets bronze.
			arcade.checkVictory(~arcade.GoalColor | 0xFF000000);
			assertEquals(c[2], title(dialog()));
			assertEquals(c[3], picture(dialog()));
			assertEquals(c[4], prefs().getInt("BestScore", 0));
			dialog().dismiss();
		}

		int[] goal = arcade.IntToRGB(arcade.GoalColor);
		// Moving toward the middle keeps the shifted red within 0 to 255: a red of 200 is tried at
		// 190, then at 189.
		int step = goal[0] > 127 ? -1 : 1;
		prefs().edit().putInt("NowScore", 0).commit();
		// Both the saved and the static score are cleared, so the first match reads as 1.
		ArcadeActivity.Score = 0;
		arcade.checkVictory(arcade.rgb(new int[] { goal[0] + 10 * step, goal[1], goal[2] }));
		assertEquals(1, prefs().getInt("NowScore", 0));
		// One more step on the same channel is a miss and opens the results.
		arcade.checkVictory(arcade.rgb(new int[] { goal[0] + 11 * step, goal[1], goal[2] }));
		assertEquals("Try again!", title(dialog()));
	}

	@Test
	public void backWithAScoreShowsTheResultsAndBackAtZeroLeaves() {
		ArcadeActivity idle = open(menu(), R.id.buttonArcade, ArcadeActivity.class).get();
		idle.onBackPressed();
		assertNull(dialog());
		assertTrue(idle.isFinishing());

		prefs().edit().putInt("NowScore", 5).putInt("BestScore", 3).commit();
		ArcadeActivity playing = open(menu(), R.id.buttonArcade, ArcadeActivity.class).get();
		playing.onBackPressed();
		assertEquals("NEW RECORD!", title(dialog()));
		assertEquals("SCORE: 5", text(dialog(), R.id.text));
		assertEquals(5, prefs().getInt("BestScore", 0));
		assertEquals(0, prefs().getInt("NowScore", -1));
		assertFalse(playing.isFinishing());
		dialog().findViewById(R.id.dialogButtonOK).performClick();
		assertTrue(playing.isFinishing());
	}

	@Test
	public void roundsAtTheHighestScoresAreAlwaysSetUp() {
		// Built on its own rather than through the menu, then given a saved score of 210 before
		// the rounds are set up.
		ArcadeActivity arcade = Robolectric.buildActivity(ArcadeActivity.class).create().get();
		prefs().edit().putInt("NowScore", 210).commit();
		setUpRounds(arcade::restartGame, goal -> arcade.GoalColor = goal);
		assertEquals(12, arcade.TotalColors);
		int[] goal = arcade.IntToRGB(arcade.GoalColor);
		// Each button other than the goal's must be more than 100 from the goal by distanceColor.
		for (NButton button : arcade.CButtons) {
			if (button.getClr() != arcade.GoalColor)
				assertTrue(arcade.distanceColor(goal, arcade.IntToRGB(button.getClr())) > 100);
		}
		// Pins GenerateColor's output for one fixed input, the same value the other screens give.
		assertEquals(0xFFCF0030, arcade.GenerateColor(150, 240, 240));
	}
}
