/*
 * Plays the Race screen, which is unlocked by saving a BestScore of 30 before the menu opens. The
 * first tap starts a countdown shown in the title. Right taps add time and raise the count in the
 * helper, and wrong taps take time away. When the clock runs out or reaches zero, the results
 * dialog shows the score and saves a better RaceRecord. Other checks pin the colour tolerance and
 * the set-up of rounds at a high score.
 */
package com.calvofen.mkutcher;

import static com.calvofen.mkutcher.Play.*;
import static org.junit.Assert.*;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RaceActivityTest {

	static RaceActivity openRace() {
		prefs().edit().putInt("BestScore", 30).commit();
		return open(menu(), R.id.buttonRace, RaceActivity.class).get();
	}

	@Test
	public void theFirstTapStartsTheCountdownAndTheResultsKeepTheRecord() {
		RaceActivity race = openRace();
		assertEquals("RACE MODE", text(race, R.id.TitleText));
		for (int i = 0; i < 4; i++) button(race, race.GoalColor, true).performClick();
		// The helper counts right taps. idle(0) runs what is already due on the main looper, so
		// the title shows the clock.
		assertEquals("4", text(race, R.id.Helper));
		idle(0);
		assertEquals("11", text(race, R.id.TitleText));

		// Twelve seconds run the clock out.
		idle(12000);
		// No RaceRecord is saved yet, so the previous best reads 0.
		Dialog results = results("NEW RECORD!", R.drawable.goldmedal, "SCORE: 4", "PREVIOUS BEST SCORE: 0");
		assertEquals(4, prefs().getInt("RaceRecord", 0));
		assertEquals("RACE MODE", text(race, R.id.TitleText));
		results.findViewById(R.id.dialogButtonOK).performClick();
		assertFalse(results.isShowing());
		assertEquals("0", text(race, R.id.Helper));
	}

	@Test
	public void rightTapsAddTimeWrongTapsTakeItAndZeroEndsTheRound() {
		RaceActivity race = openRace();
		button(race, race.GoalColor, false).performClick();
		idle(0);
		// A first, wrong tap starts the clock at 8. A right tap then adds 1, and each further
		// wrong tap takes 2, down to 1.
		assertEquals("8", text(race, R.id.TitleText));
		button(race, race.GoalColor, true).performClick();
		idle(0);
		assertEquals("9", text(race, R.id.TitleText));
		for (int left = 7; left > 0; left -= 2) {
			button(race, race.GoalColor, false).performClick();
			idle(0);
			assertEquals(Integer.toString(left), text(race, R.id.TitleText));
		}
		assertNull(dialog());
		// At 1, one more miss ends the round at once, with the single right tap as the score.
		button(race, race.GoalColor, false).performClick();
		assertEquals("SCORE: 1", text(dialog(), R.id.text));
		assertEquals("RACE MODE", text(race, R.id.TitleText));
	}

	@Test
	public void aTapWithin10OfTheGoalCounts() {
		RaceActivity race = openRace();
		int[] goal = race.IntToRGB(race.GoalColor);
		// Moving blue toward the middle keeps it within 0 to 255: a blue of 40 is tried at 50,
		// then at 51.
		int step = goal[2] > 127 ? -1 : 1;
		race.checkVictory(race.rgb(new int[] { goal[0], goal[1], goal[2] + 10 * step }));
		assertEquals("1", text(race, R.id.Helper));
		// A match sets a new goal, so the goal is read again.
		goal = race.IntToRGB(race.GoalColor);
		step = goal[2] > 127 ? -1 : 1;
		race.checkVictory(race.rgb(new int[] { goal[0], goal[1], goal[2] + 11 * step }));
		// Off by 11, the count stays at 1.
		assertEquals("1", text(race, R.id.Helper));
	}

	@Test
	public void roundsAtTheHighestScoresAreAlwaysSetUp() throws Exception {
		RaceActivity race = Robolectric.buildActivity(RaceActivity.class).create().get();
		// RaceScore is private, so 220 is set by reflection before the rounds are set up.
		Field score = RaceActivity.class.getDeclaredField("RaceScore");
		score.setAccessible(true);
		score.setInt(race, 220);
		setUpRounds(race::restartGame, goal -> race.GoalColor = goal);
		assertEquals(12, race.TotalColors);
		int[] goal = race.IntToRGB(race.GoalColor);
		for (NButton button : race.CButtons) {
			if (button.getClr() != race.GoalColor)
				assertTrue(race.distanceColor(goal, race.IntToRGB(button.getClr())) > 100);
		}
		assertEquals(0xFFCF0030, race.GenerateColor(150, 240, 240));
	}
}
