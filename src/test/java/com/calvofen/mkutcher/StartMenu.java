package com.calvofen.mkutcher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: Robolectric plays the host's part and opens MenuActivity as the launcher would, then
 * the menu's figures are printed and its screen is saved as target/menu.png. Run it with
 * mvn -B test -Dtest=StartMenu (the name keeps it out of the normal test run).
 */
@RunWith(RobolectricTestRunner.class)
public class StartMenu {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.calvofen.mkutcher", MenuActivity.class.getName());
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, launcher).setup().get();
		int[][] lines = { { R.id.classicText, R.id.userLevel }, { R.id.arcadeText, R.id.userScore },
				{ R.id.raceText, R.id.raceScore } };
		for (int[] line : lines) {
			TextView label = (TextView) menu.findViewById(line[0]);
			if (label.getVisibility() == View.VISIBLE)
				System.out.println(label.getText() + "" + ((TextView) menu.findViewById(line[1])).getText());
		}

		View root = menu.getWindow().getDecorView();
		int w = menu.getResources().getDisplayMetrics().widthPixels;
		int h = menu.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap screen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		File png = new File("target/menu.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The menu's screen is saved in " + png.getAbsolutePath());
	}
}
