/*
 * Runs one colour-mixing puzzle screen. A goal swatch is tinted with the integer average of
 * TrueColors randomly generated colours, and the player taps colour buttons to build the same
 * average on a second swatch. onCreate calls setDesign, and restartGame runs its own copy of that
 * level table, to set TrueColors, FalseColors and Sat. Each then either generates and stores a new
 * puzzle or reloads the stored one from default SharedPreferences under the keys Saved, GoalColor
 * and Color0, Color1 and so on. Each tap runs colorClick, then MixColor, then checkVictory; a win
 * writes UserLevel + 1 and Saved false, and restartGame reads that level back to build the next
 * puzzle.
 */
package com.calvofen.mkutcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class GameActivity extends Activity {
	/**
	 * The colour buttons, refilled from colorButton1..colorButton12 in onCreate and
	 * restartGame, so index i holds button number i + 1.
	 */
	NButton CButtons[] = new NButton[12];
	/**
	 * Counts taps since the last reset. MixColor divides by it, so colorClick raises it before
	 * mixing; rollBack and restartGame zero it and set CurrentColor to -1.
	 */
	int NumOfClicks = 0;
	/**
	 * Packed colour of the player's mix. -1 means nothing has been mixed yet: IntToRGB reads it as
	 * white (255,255,255), and MixColor takes it as the cue to use the next colour unchanged.
	 * During puzzle generation it briefly holds the running goal average.
	 */
	int CurrentColor = 0;
	/**
	 * Degrees by which both tinted pictures are rotated in changeBitmapColor. randInt includes
	 * both ends, so 0 and 360 can both occur; restartGame draws a new angle for each puzzle.
	 */
	int Angle = randInt(0, 360);
	int Angle2 = randInt(0, 360) * randInt(0, 360) % 360;
	/**
	 * Static, so shared by every instance. onCreate and restartGame reload it from the UserLevel
	 * preference (default 1), while checkVictory only writes the preference.
	 */
	static int UserLevel;
	/**
	 * Help text for the current level, written by the level table and put back by rollBack after a
	 * wrong-answer message has replaced it.
	 */
	static String BackupHelp;
	/**
	 * Drawable names "spl0" to "spl8", since randInt(0, 8) includes both ends; changeColor
	 * resolves them by name, this one for the player's swatch and GoalPicture for the goal swatch.
	 */
	static String CurrentPicture;
	static String GoalPicture;
	private ImageView Correct;
	private TextView TitleText;
	/**
	 * TrueColors + FalseColors is the number of buttons in use; the level table keeps it between 1
	 * and 12, because it sizes the colour arrays, divides 240 into Chunk and indexes CButtons.
	 */
	int TrueColors; // the amount of colors needed to be mixed
	int FalseColors; // the amount of colors that shouldn't be mixed
	/**
	 * Packed goal colour, the integer average of the true colours; it is stored under "GoalColor"
	 * so a reopened level shows the same target.
	 */
	int GoalColor;
	private TextView PlusText;
	private TextView HelperText;
	private ImageView RestartPic;
	private ImageView AnsImage;
	private ImageView AimImage;
	private ImageView WhatColor;
	private LinearLayout admob;
	private RelativeLayout layout;
	/**
	 * Half-size decode of the background, kept so unloadBitmap can recycle it.
	 */
	private Bitmap preview_bitmap;
	/**
	 * Lower bound of the random saturation randInt(Sat, 240) passed to GenerateColor; a lower
	 * bound allows duller colours.
	 */
	int Sat;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);

		// set up the background
		admob = (LinearLayout) findViewById(R.id.admob);
		// inSampleSize 2 decodes the background at half width and half height, a quarter of the
		// pixels.
		InputStream is = getResources().openRawResource(R.drawable.colorbg);
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		preview_bitmap = BitmapFactory.decodeStream(is, null, options);
		try { is.close(); } catch (IOException e) { }
		BitmapDrawable viewBg = new BitmapDrawable(getResources(), preview_bitmap);
		layout = (RelativeLayout) findViewById(R.id.gameRelative);
		// setBackground exists only from API 16, hence the version check and the NewApi
		// suppression.
		if (Build.VERSION.SDK_INT < 16) {
			layout.setBackgroundDrawable(viewBg);
		} else {
			layout.setBackground(viewBg);
		}
		// get the user's level
		SharedPreferences PREF = PreferenceManager.getDefaultSharedPreferences(this);
		UserLevel = PREF.getInt("UserLevel", 1);
		// Each swatch gets its own picture, chosen independently, so the two can differ.
		GoalPicture = "spl" + randInt(0, 8);
		CurrentPicture = "spl" + randInt(0, 8);
		getWindow().getAttributes().format = PixelFormat.RGBA_8888;

		// Set up the texts and fonts
		TitleText = (TextView) findViewById(R.id.TitleText);
		HelperText = (TextView) findViewById(R.id.Helper);
		PlusText = (TextView) findViewById(R.id.plus);
		Correct = (ImageView) findViewById(R.id.correct);
		RestartPic = (ImageView) findViewById(R.id.restartPic);
		AimImage = (ImageView) findViewById(R.id.aimButton);
		AnsImage = (ImageView) findViewById(R.id.imageView1);
		Correct.setVisibility(View.GONE);
		RestartPic.setVisibility(View.GONE);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/agencyb.TTF");
		TitleText.setTypeface(tf);
		HelperText.setTypeface(tf);
		PlusText.setTypeface(tf);
		PlusText.setText("=");
		TitleText.setText("Level " + UserLevel);

		// setDesign must run after the views above are found, because it writes HelperText and
		// Correct. It must also run before the arrays below, because it sets the TrueColors and
		// FalseColors that size them.
		setDesign();

		// load buttons
		for (int i = 1; i < 13; i++) {
			String TempTitler = "colorButton" + i;
			CButtons[i - 1] = (NButton) findViewById(getResources().getIdentifier(TempTitler, "id", getPackageName()));
		}

		// define the color cube
		int Chunk; // chunk of space for each color
		// Chunk splits the 240-step hue wheel into equal bands, one per button; with 4 buttons
		// Chunk is 60, so button j draws its hue from j*60 to (j+1)*60.
		int[] Seq = new int[TrueColors + FalseColors]; // save the sequence of
														// true colors
		int[] Colors = new int[TrueColors + FalseColors]; // the generated
															// colors
		Chunk = 240 / (TrueColors + FalseColors);

		// set buttons
		if (PREF.getBoolean("Saved", false) == false) {
			// this is the first time you enter the new design
			// randomly choose a goal color that isn't gray and SAVE it
			int GrayFlag = 0;
			// Saved is false on first run and after each win, so a new puzzle is built; otherwise
			// the stored one is reused. The loop rerolls the whole puzzle until isGray with limit
			// 80 rejects the goal no more, so a dull mix of opposite hues is thrown away; with one
			// true colour the goal is that colour itself.
			while (GrayFlag == 0) {
				CurrentColor = -1;

				// random a sequence to which true colors should go to
				Seq = RandomSequence(TrueColors + FalseColors);
				for (int j = 0; j < TrueColors + FalseColors; j++) {
					// Button j's colour comes from hue band j, so no two buttons share a band;
					// neighbouring bands share an end point, e.g. 60 lies in both band 0 and band
					// 1 when Chunk is 60.
					Colors[j] = GenerateColor(randInt(Sat, 240), j * Chunk, (j + 1) * Chunk);
				}
				// Seq is a random permutation, and its first TrueColors entries pick the buttons
				// whose colours make up the goal; the rest are decoys. SmallMix keeps a running
				// integer average, so true reds of 200 and 100 give (1*200 + 100) / 2 = 150. For i
				// = 0 SmallMix returns the colour unchanged, so the -1 start value never enters
				// the mix.
				for (int i = 0; i < TrueColors; i++) {// generate the right
														// colors and assign
														// them
					CurrentColor = SmallMix(CurrentColor, Colors[Seq[i]], i + 1);
					// setClr and setMyColor both receive the colour; colorClick reads it back with
					// getClr.
					CButtons[Seq[i]].setClr(Colors[Seq[i]]);
					CButtons[Seq[i]].setMyColor(Colors[Seq[i]]);
				}
				if (isGray(CurrentColor, 80) == false) {
					GrayFlag = 1;
				}// if the color is not gray - we're done
			}

			// lock the good color in and save it
			GoalColor = CurrentColor;
			// CurrentColor goes back to -1 so the player's swatch starts untinted and the first
			// tap starts a fresh mix.
			CurrentColor = -1;
			// The goal picture is tinted with GoalColor, while -1 passes white to the lighting
			// filter and leaves the player's picture in its own colours.
			changeColor(GoalColor, "aimButton", GoalPicture);
			changeColor(CurrentColor, "imageView1", CurrentPicture);

			// generate false colors and assign them
			for (int i = TrueColors; i < TrueColors + FalseColors; i++) {
				CButtons[Seq[i]].setClr(Colors[Seq[i]]);
				CButtons[Seq[i]].setMyColor(Colors[Seq[i]]);
			}
			// assign the rest of the buttons as invisible
			for (int i = TrueColors + FalseColors; i < 12; i++) {
				CButtons[i].setVisibility(View.GONE);
			}

			// save the level
			SharedPreferences.Editor editor = PREF.edit();
			editor.putInt("GoalColor", GoalColor);
			// Colours are stored by button index, so Color0 belongs to colorButton1 and so on;
			// GoalColor is stored rather than recomputed from them.
			for (int i = 0; i < TrueColors + FalseColors; i++) // save all colors
			{
				editor.putInt("Color" + Integer.toString(i), Colors[i]);
			}
			editor.putBoolean("Saved", true);
			// commit writes synchronously, so the puzzle is on disk before the player can act on
			// it.
			editor.commit();

		}
		else { // not the first time
			// On reload Seq is only a fresh permutation, and since it covers every index, button j
			// still receives Colors[j]. So the layout matches the stored one, and GoalColor comes
			// straight from preferences.
			Seq = RandomSequence(TrueColors + FalseColors);
			for (int j = 0; j < TrueColors + FalseColors; j++) {
				// Keys are read for the current level's button count; a missing key yields -1,
				// which shows as white.
				Colors[j] = PREF.getInt("Color" + Integer.toString(j), -1);
			}
			for (int i = 0; i < TrueColors; i++) {// assign the saved right
													// colors
				CButtons[Seq[i]].setClr(Colors[Seq[i]]);
				CButtons[Seq[i]].setMyColor(Colors[Seq[i]]);
			}
			GoalColor = PREF.getInt("GoalColor", -1);
			CurrentColor = -1;
			changeColor(GoalColor, "aimButton", GoalPicture);
			changeColor(CurrentColor, "imageView1", CurrentPicture);

			// assign the saved false colors
			for (int i = TrueColors; i < TrueColors + FalseColors; i++) {
				CButtons[Seq[i]].setClr(Colors[Seq[i]]);
				CButtons[Seq[i]].setMyColor(Colors[Seq[i]]);
			}
			// assign the rest of the buttons as invisible
			for (int i = TrueColors + FalseColors; i < 12; i++) {
				CButtons[i].setVisibility(View.GONE);
			}
		}

		// allow an ad on exit after 60 sec
		Handler handler = new Handler();
		// After 60 seconds on this screen the menu's ShowAdOnExit flag is set.
		handler.postDelayed(new Runnable() {
			public void run() {
				MenuActivity.ShowAdOnExit = true;
			}
		}, 60000);

		// Both swatches grow in over 1000 ms on first entry, slower than the 150 ms that
		// restartGame uses.
		scaleIn(AimImage, 1000);
		scaleIn(AnsImage, 1000);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.game, menu);
		return true;
	}

	/**
	 * Tap handler for a colour button. It hides the badge or tick, counts the tap, mixes in the
	 * button's colour, shrinks the button to INVISIBLE so it cannot be tapped again, then tests
	 * for a win. NumOfClicks must rise before MixColor runs, because MixColor divides by it.
	 */
	public void colorClick(View view) {
		// Do something in response to button
		Correct.setVisibility(View.GONE);
		NumOfClicks++;
		MixColor(((NButton) view).getClr());
		scaleOut((ImageView) view, 100);
		checkVictory();
	}

	/**
	 * Undoes the player's mix without changing the puzzle: it shows the tapped buttons again,
	 * resets the swatch to white, clears the tap count and restores the level's help text.
	 */
	public void rollBack(View view) {
		// hide the restart button
		RestartPic.setVisibility(View.GONE);

		// restore all buttons to visible again
		for (int i = 0; i < TrueColors + FalseColors; i++) {
			// Only tapped buttons are INVISIBLE; GONE marks buttons unused at this level, and
			// those stay hidden.
			if (CButtons[i].getVisibility() == View.INVISIBLE) {
				scaleIn(CButtons[i], 100);
			}
		}
		// return the original color to the AnsImage.
		changeColor(-1, "imageView1", CurrentPicture);
		CurrentColor = -1; // -1 = start value
		NumOfClicks = 0;
		HelperText.setText(BackupHelp);

		// The new-level badge is shown again at the levels where TrueColors rises (40, 100, 180,
		// 300), since colorClick hides Correct on every tap.
		if ((UserLevel == 40) || (UserLevel == 100) || (UserLevel == 180) || (UserLevel == 300)) {
			Correct.setVisibility(View.VISIBLE);
			Correct.setImageResource(R.drawable.newlevel);
		}
	} // rollBack

	/**
	 * Adds NewColor to the player's running average, where NumOfClicks counts the colours in it,
	 * this one included. Example: red (255,0,0) first gives red; blue (0,0,255) next, with
	 * NumOfClicks 2, gives red (1*255 + 0) / 2 = 127 and blue 127. Integer division drops the
	 * fraction at each step, so the result can fall a step or two below the exact mean.
	 */
	public void MixColor(int NewColor) {
		// Converting Ints to RGB
		int[] RGB_A = IntToRGB(CurrentColor);
		int[] RGB_B = IntToRGB(NewColor);
		// -1 means no colour yet, so the first colour is taken whole rather than averaged with
		// white.
		if (CurrentColor == -1) {
			changeColor(Color.rgb(RGB_B[0], RGB_B[1], RGB_B[2]), "imageView1", CurrentPicture);
			// save the value of the color
			CurrentColor = Color.rgb(RGB_B[0], RGB_B[1], RGB_B[2]);
		} else {// mix in the new value according to number of clicks
			RGB_A[0] = (((NumOfClicks - 1) * RGB_A[0]) + RGB_B[0]) / NumOfClicks;
			RGB_A[1] = (((NumOfClicks - 1) * RGB_A[1]) + RGB_B[1]) / NumOfClicks;
			RGB_A[2] = (((NumOfClicks - 1) * RGB_A[2]) + RGB_B[2]) / NumOfClicks;
			changeColor(Color.rgb(RGB_A[0], RGB_A[1], RGB_A[2]), "imageView1", CurrentPicture);
			// save the value of the color
			CurrentColor = Color.rgb(RGB_A[0], RGB_A[1], RGB_A[2]);
		}

	} // MixColor

	/**
	 * Splits a packed ARGB int into {red, green, blue} and drops alpha; -1 gives {255, 255, 255}.
	 */
	public int[] IntToRGB(int Color) {
		int[] RGB = new int[3];
		RGB[2] = Color & 0x000000ff;
		RGB[1] = (Color & 0x0000ff00) >> 8;
		RGB[0] = (Color & 0x00ff0000) >> 16;
		return (RGB);
	} // IntToRGB

	/**
	 * Builds a colour from a random hue in 0..239, split into six phases of 40 steps. In each
	 * phase one channel is fixed at 128 + Sat*127/240 (255 at Sat 240, 233 at Sat 200), a second
	 * ramps with Hue % 40 from 0 up to 248, and the third is 255 minus the first. Example: Hue 50
	 * at Sat 240 is phase 1, giving green 255, red 255 - (10*255/40) = 192 and blue 0.
	 */
	public int GenerateColor(int Sat) {
		int R = 0;
		int G = 0;
		int B = 0;
		int i = 0;
		int Hue = randInt(0, 239);
		int Style = Hue / 40; // 6 phases
		switch (Style) {
		case 0: // no blue
			R = ((Sat * 127) / 240) + 128;
			G = ((Hue % 40) * 255) / 40;
			B = 255 - R;
			i = Color.rgb(R, G, B);
			break;
		case 1: // not bordeaux
			G = ((Sat * 127) / 240) + 128;
			R = 255 - (((Hue % 40) * 255) / 40);
			B = 255 - G;
			i = Color.rgb(R, G, B);
			break;
		case 2: // no green
			G = ((Sat * 127) / 240) + 128;
			B = ((Hue % 40) * 255) / 40;
			R = 255 - G;
			i = Color.rgb(R, G, B);
			break;
		case 3: // no yellow
			B = ((Sat * 127) / 240) + 128;
			G = 255 - (((Hue % 40) * 255) / 40);
			R = 255 - B;
			i = Color.rgb(R, G, B);
			break;
		case 4: // not purple red
			B = ((Sat * 127) / 240) + 128;
			R = ((Hue % 40) * 255) / 40;
			G = 255 - B;
			i = Color.rgb(R, G, B);
			break;
		case 5: // not green blue
			R = ((Sat * 127) / 240) + 128;
			B = 255 - (((Hue % 40) * 255) / 40);
			G = 255 - R;
			i = Color.rgb(R, G, B);
			break;
		default:
			break;
		}
		return (i);
	} // GenerateColor

	/**
	 * Same phases as above, but Hue is drawn from min..max inclusive. Hue is a wheel, so 240
	 * wraps to hue 0.
	 */
	public int GenerateColor(int Sat, int min, int max) {
		// Because of the % 240, Hue stays in 0..239, so Style is 0 to 5 and one of the cases
		// always returns. For Sat within 0..240 every channel stays within 0..255.
		int R = 0;
		int G = 0;
		int B = 0;
		int Hue = randInt(min, max) % 240;
		int Style = Hue / 40; // 6 phases
		switch (Style) {
		case 0: // no blue
			R = ((Sat * 127) / 240) + 128;
			G = ((Hue % 40) * 255) / 40;
			B = 255 - R;
			return (Color.rgb(R, G, B));
		case 1: // not bordeaux
			G = ((Sat * 127) / 240) + 128;
			R = 255 - (((Hue % 40) * 255) / 40);
			B = 255 - G;
			return (Color.rgb(R, G, B));
		case 2: // no green
			G = ((Sat * 127) / 240) + 128;
			B = ((Hue % 40) * 255) / 40;
			R = 255 - G;
			return (Color.rgb(R, G, B));
		case 3: // no yellow
			B = ((Sat * 127) / 240) + 128;
			G = 255 - (((Hue % 40) * 255) / 40);
			R = 255 - B;
			return (Color.rgb(R, G, B));
		case 4: // not purple red
			B = ((Sat * 127) / 240) + 128;
			R = ((Hue % 40) * 255) / 40;
			G = 255 - B;
			return (Color.rgb(R, G, B));
		case 5: // not green blue
			R = ((Sat * 127) / 240) + 128;
			B = 255 - (((Hue % 40) * 255) / 40);
			G = 255 - R;
			return (Color.rgb(R, G, B));
		}
		return (0);
	} // GenerateColor

	/**
	 * Returns a uniform value in min..max with both ends included; randInt(0, 8), for example,
	 * gives one of nine values. If max is below min, the bound passed to nextInt is zero or
	 * negative and it throws. A new Random is made on every call.
	 */
	public static int randInt(int min, int max) {
		// This method will generate a random number (literally)
		Random rand = new Random();
		int randomNum = rand.nextInt((max - min) + 1) + min;
		return randomNum;
	} // RandInt

	/**
	 * Packs {red, green, blue} into an opaque ARGB int, shifting 8 bits left after alpha 0xff and
	 * after each channel; {1, 2, 3} becomes 0xFF010203. Channels must be within 0..255, or their
	 * bits would run into the next field.
	 */
	public int rgb(int[] RGB) { // arrange RGB to a int
		int Ans = 0;
		Ans = (Ans | 0xff) << 8;
		Ans = (Ans | RGB[0]) << 8;
		Ans = (Ans | RGB[1]) << 8;
		Ans = (Ans | RGB[2]);
		return (Ans);
	} // rgb

	/**
	 * Finds the target view and the source drawable by resource name and decodes a new bitmap from
	 * the drawable on every call. It then tints the bitmap with NewColor and plays the bump
	 * animation.
	 */
	private void changeColor(int NewColor, String Who, String Picture) {
		// this function gets a new color and paints the image 'Who', with it.
		ImageView image = (ImageView) findViewById(getResources().getIdentifier(Who, "id", getPackageName()));
		int resID = getResources().getIdentifier(Picture, "drawable", getPackageName());
		Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), resID);

		changeBitmapColor(sourceBitmap, image, NewColor);
		bump(image, 500);
	} // changeColor

	/**
	 * Crops one pixel off the right and bottom edges, rotates by Angle, and hands the rotated
	 * bitmap to the view before tinting it in place.
	 */
	private void changeBitmapColor(Bitmap sourceBitmap, ImageView image, int color) {
		Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth() - 1,
				sourceBitmap.getHeight() - 1);

		Bitmap RotatedBitmap = RotateBitmap(resultBitmap, this.Angle);

		Paint p = new Paint();
		// LightingColorFilter multiplies each channel by the matching channel of color over 255,
		// so white areas take on the colour and -1 leaves pixels unchanged. The add value 1 falls
		// in the blue channel.
		ColorFilter filter = new LightingColorFilter(color, 1);

		p.setColorFilter(filter);

		// The crop is recycled only after RotateBitmap has used it.
		resultBitmap.recycle();
		image.setImageBitmap(RotatedBitmap);

		// Drawing the bitmap onto a canvas over itself through the filter replaces its pixels with
		// tinted ones, and the view already holds this bitmap.
		Canvas canvas = new Canvas(RotatedBitmap);
		canvas.drawBitmap(RotatedBitmap, 0, 0, p);
	}

	/**
	 * Rotates about the origin with filtering. createBitmap sizes the result to the rotated
	 * bounds, so for angles that are not multiples of 90 the result is larger than the source.
	 */
	public static Bitmap RotateBitmap(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	/**
	 * The mix wins when the summed absolute channel difference from the goal is at most 40.
	 * Example: goal (150,100,50) against mix (140,110,60) differs by 10 + 10 + 10 = 30, which
	 * wins; a gap of 41 does not.
	 */
	public void checkVictory() {
		// take the gap between the answer color to the goal color
		int[] A = IntToRGB(GoalColor);
		int[] B = IntToRGB(CurrentColor);
		if ((Math.abs(A[0] - B[0]) + Math.abs(A[1] - B[1]) + Math.abs(A[2] - B[2])) <= 40) {
			scaleOut(AimImage, 250);
			scaleOut(AnsImage, 250);
			Correct.setImageResource(R.drawable.correct2);
			scaleIn(Correct, 150);
			HelperText.setText(Good[randInt(0, Good.length - 1)]);
			// Read and set next level
			SharedPreferences PREF = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = PREF.edit();
			// Saved false makes restartGame build a fresh puzzle. The level is raised only in
			// preferences, and restartGame reloads it from there.
			editor.putBoolean("Saved", false);
			editor.putInt("UserLevel", UserLevel + 1);
			editor.commit();

			Handler handler = new Handler();
			// restartGame runs 400 ms later, after the 250 ms swatch shrink has ended.
			handler.postDelayed(new Runnable() {
				public void run() {
					restartGame();
				}
			}, 400);
		} else {// wrong answer , if first 15 levels - show button of main image
			// A wrong mix is reported only once at least TrueColors taps have been made, and only
			// up to level 15; the restart picture is offered only up to level 11.
			if ((NumOfClicks >= TrueColors) && (UserLevel <= 15)) {
				if (UserLevel <= 11)
					RestartPic.setVisibility(View.VISIBLE);
				HelperText.setText("Please try again!");
			}
		}
	} // checkVictory

	/**
	 * Returns a random permutation of 0..Size-1 by rejection: each slot draws from the whole range
	 * and retries with i-- when the value is already taken. Example for Size 3: draws 2, then 2
	 * again (retried), then 0, then 1, giving {2, 0, 1}. Size 0 returns an empty array.
	 */
	public int[] RandomSequence(int Size) {
		int Rand;
		boolean Ans;
		int[] Seq = new int[Size];
		// mark all slots as empty
		for (int i = 0; i < Size; i++) {
			// -1 can never be drawn, so isEmpty never mistakes an unfilled slot for a taken value.
			Seq[i] = -1;
		}
		// Randomly choose the numbers 0 to Size - 1 one by one
		for (int i = 0; i < Size; i++) {
			Rand = randInt(0, Size - 1);
			Ans = isEmpty(Seq, Rand);
			if (Ans == true) { // if not yet picked
				Seq[i] = Rand;
			} else {// if already picked, try another random
				i--;
			}
		}
		return (Seq);
	} // RandomSequence

	/**
	 * Linear scan that returns true when p does not occur in Arr.
	 */
	public boolean isEmpty(int[] Arr, int p) { // if exists returns false
		for (int i = 0; i < Arr.length; i++) {
			if (Arr[i] == p) {
				return (false);
			}
		}
		return (true);
	} // IsEmpty

	/**
	 * Counts a colour as grey when |R-G| + |R-B| is below Limit; green is not compared with blue.
	 * With Limit 80, (200,150,160) gives 50 + 40 = 90, not grey, while (120,130,100) gives 10 + 20
	 * = 30, grey.
	 */
	public boolean isGray(int Color, int Limit) {
		int[] RGB = IntToRGB(Color);
		int Ans = Math.abs(RGB[0] - RGB[1]) + Math.abs(RGB[0] - RGB[2]);
		if (Ans < Limit) {
			return (true);
		} else {
			return (false);
		}
	} // isGray

	@Override
	public void onBackPressed() {
		// Frees the bitmaps and detaches the shared ad view before the screen closes.
		unloadBitmap();
		admob.removeView(MenuActivity.adView);
		super.onBackPressed();
		finish();
	}

	/**
	 * Running average used while building the goal. For n > 1 it returns ((n-1)*Old + New) / n per
	 * channel, so after n calls the result is the mean of the n colours up to rounding. For n = 1
	 * it returns NewColor and ignores OldColor. Example: n = 3, old red 150, new red 0 gives
	 * (2*150 + 0) / 3 = 100, the mean of 200, 100 and 0.
	 */
	public int SmallMix(int OldColor, int NewColor, int n) {
		// Converting Ints to RGB
		if (n != 1) {
			int[] Ans = new int[3];
			int[] Old = IntToRGB(OldColor);
			int[] New = IntToRGB(NewColor);

			Ans[0] = (((n - 1) * Old[0]) + New[0]) / n;
			Ans[1] = (((n - 1) * Old[1]) + New[1]) / n;
			Ans[2] = (((n - 1) * Old[2]) + New[2]) / n;
			NewColor = rgb(Ans);
		}
		return (NewColor);
	} // SmallMix

	/**
	 * Clears the images and the background drawable before recycling preview_bitmap, so no view is
	 * left drawing the recycled bitmap; a solid colour replaces the background.
	 */
	@SuppressLint("NewApi")
	public void unloadBitmap() {
		if (Correct != null)
			Correct.setImageResource(0);
		if (WhatColor != null)
			WhatColor.setImageResource(0);
		if (RestartPic != null)
			RestartPic.setImageResource(0);
		if (layout != null) {
			if (Build.VERSION.SDK_INT < 16) {
				layout.setBackgroundDrawable(null);
			} else {
				layout.setBackground(null);
			}
		}
		layout.setBackgroundColor(0xFF002E48);
		preview_bitmap.recycle();
	}

	@Override
	public void onStart() {

		super.onStart();
		// Starting the analytics session here pairs with stopping it in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {

		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Builds the next puzzle in place after a win. It resets the mixing state and angles, reloads
	 * UserLevel from preferences, and applies its own copy of the setDesign level table. It then
	 * generates or reloads colours the same way onCreate does, so any change to the level table or
	 * to those steps must be made in both places.
	 */
	public void restartGame() {
		NumOfClicks = 0;
		CurrentColor = 0;
		Angle = randInt(0, 360);
		Angle2 = (randInt(0, 360) * randInt(0, 360)) % 360;

		// restore all buttons to visible again
		for (int i = 0; i < 12; i++) {
			// All twelve buttons are made visible first, because tapped ones are INVISIBLE and
			// unused ones GONE; the unused ones are hidden again below.
			CButtons[i].setVisibility(View.VISIBLE); // restore all buttons...
		}

		// get the user's level
		SharedPreferences PREF = PreferenceManager.getDefaultSharedPreferences(this);
		UserLevel = PREF.getInt("UserLevel", 1);
		GoalPicture = "spl" + randInt(0, 8);
		CurrentPicture = "spl" + randInt(0, 8);
		// Shrinks away the win tick; on the levels where TrueColors rises, the badge is shown
		// again below.
		scaleOut(Correct, 150);
		PlusText.setText("=");
		TitleText.setText("Level " + UserLevel);

		if (UserLevel == 1) { // first color is easy
			TrueColors = 1;
			FalseColors = 0;
			Sat = 240;
		} else if ((UserLevel == 2) || (UserLevel == 3)) {
			TrueColors = 2;
			FalseColors = 0;
			Sat = 240;
		} else if (UserLevel < 5) {
			TrueColors = 2;
			FalseColors = 1;
			Sat = 240;
		} else if (UserLevel < 10) {
			TrueColors = 2;
			FalseColors = 1;
			Sat = 230;
		} else if (UserLevel < 20) {
			TrueColors = 2;
			FalseColors = 2;
			Sat = 240;
		} else if (UserLevel < 30) {
			TrueColors = 2;
			FalseColors = 2;
			Sat = 230;
		} else if (UserLevel < 40) {
			TrueColors = 2;
			FalseColors = 2;
			Sat = 210;
		} else if (UserLevel < 50) { // ____________40
			TrueColors = 3;
			FalseColors = 1;
			Sat = 240;
		} else if (UserLevel < 60) {
			TrueColors = 3;
			FalseColors = 1;
			Sat = 230;
		} else if (UserLevel < 70) {
			TrueColors = 3;
			FalseColors = 2;
			Sat = 220;
		} else if (UserLevel < 80) {
			TrueColors = 3;
			FalseColors = 2;
			Sat = 210;
		} else if (UserLevel < 90) {
			TrueColors = 3;
			FalseColors = 3;
			Sat = 200;
		} else if (UserLevel < 100) {
			TrueColors = 3;
			FalseColors = 3;
			Sat = 190;
		} else if (UserLevel < 120) {// ___100
			TrueColors = 4;
			FalseColors = 1;
			Sat = 240;
		} else if (UserLevel < 140) {
			TrueColors = 4;
			FalseColors = 2;
			Sat = 230;
		} else if (UserLevel < 160) {
			TrueColors = 4;
			FalseColors = 3;
			Sat = 220;
		} else if (UserLevel < 180) {
			TrueColors = 4;
			FalseColors = 4;
			Sat = 210;
		} else if (UserLevel < 200) { // _180
			TrueColors = 5;
			FalseColors = 1;
			Sat = 240;
		} else if (UserLevel < 220) {
			TrueColors = 5;
			FalseColors = 2;
			Sat = 235;
		} else if (UserLevel < 240) {
			TrueColors = 5;
			FalseColors = 3;
			Sat = 230;
		} else if (UserLevel < 260) {
			TrueColors = 5;
			FalseColors = 3;
			Sat = 225;
		} else if (UserLevel < 280) {
			TrueColors = 5;
			FalseColors = 4;
			Sat = 220;
		} else if (UserLevel < 300) { // 280
			TrueColors = 5;
			FalseColors = 5;
			Sat = 215;
		} else if (UserLevel < 320) {
			TrueColors = 6;
			FalseColors = 1;
			Sat = 240;
		} else if (UserLevel < 340) {
			TrueColors = 6;
			FalseColors = 2;
			Sat = 235;
		} else if (UserLevel < 360) {
			TrueColors = 6;
			FalseColors = 3;
			Sat = 230;
		} else if (UserLevel < 380) {
			TrueColors = 6;
			FalseColors = 4;
			Sat = 225;
		} else if (UserLevel < 400) { // 380
			TrueColors = 6;
			FalseColors = 5;
			Sat = 220;
		} else { // 400
			TrueColors = 6;
			FalseColors = 6;
			Sat = 215;
		}

		if (UserLevel == 1) {
			HelperText.setText("Find the Color !");
			BackupHelp = "Find the Color !";
		} else if (UserLevel == 2) {
			HelperText.setText("You can combine colors !");
			BackupHelp = "You can combine colors !";
		} else if (UserLevel == 3) {
			HelperText.setText("Find the right 2 colors!");
			BackupHelp = "Find the right 2 colors!";
		} else {
			HelperText.setText("Find " + TrueColors + " Colors");
			BackupHelp = "Find " + TrueColors + " Colors";
		}

		if ((UserLevel == 40) || (UserLevel == 100) || (UserLevel == 180) || (UserLevel == 300)) {
			// Drops the scaleOut above, whose end would hide the badge again.
			Correct.clearAnimation();
			Correct.setVisibility(View.VISIBLE);
			Correct.setImageResource(R.drawable.newlevel);
		}
		WhatColor = ((ImageView) findViewById(R.id.whatColor));
		if ((TrueColors + FalseColors) == 1) {
			WhatColor.setImageResource(R.drawable.add1);
		} else if ((TrueColors + FalseColors) == 2) {
			WhatColor.setImageResource(R.drawable.add2);
		} else {
			WhatColor.setVisibility(View.GONE);
		}

		// load buttons
		for (int i = 1; i < 13; i++) {
			String TempTitler = "colorButton" + i;
			CButtons[i - 1] = (NButton) findViewById(getResources().getIdentifier(TempTitler, "id", getPackageName()));
		}

		// define the color cube
		int Chunk; // chunk of space for each color
		int[] Seq = new int[TrueColors + FalseColors]; // save the sequence of
														// true colors
		int[] Colors = new int[TrueColors + FalseColors]; // the generated
															// colors
		Chunk = 240 / (TrueColors + FalseColors);

		// set buttons
		if (PREF.getBoolean("Saved", false) == false) {
			// this is the first time you enter the new design
			// randomly choose a goal color that isn't gray and SAVE it
			int GrayFlag = 0;
			while (GrayFlag == 0) {
				CurrentColor = -1;

				// random a sequence to which true colors should go to
				Seq = RandomSequence(TrueColors + FalseColors);
				for (int j = 0; j < TrueColors + FalseColors; j++) {
					Colors[j] = GenerateColor(randInt(Sat, 240), j * Chunk, (j + 1) * Chunk);
				}
				for (int i = 0; i < TrueColors; i++) {// generate the right
														// colors and assign
														// them
					CurrentColor = SmallMix(CurrentColor, Colors[Seq[i]], i + 1);
					CButtons[Seq[i]].setClr(Colors[Seq[i]]);
					CButtons[Seq[i]].setMyColor(Colors[Seq[i]]);
				}
				if (isGray(CurrentColor, 80) == false) {
					GrayFlag = 1;
				}// if the color is not gray - we're done
			}

			// lock the good color in and save it
			GoalColor = CurrentColor;
			CurrentColor = -1;
			changeColor(GoalColor, "aimButton", GoalPicture);
			changeColor(CurrentColor, "imageView1", CurrentPicture);

			// generate false colors and assign them
			for (int i = TrueColors; i < TrueColors + FalseColors; i++) {
				CButtons[Seq[i]].setClr(Colors[Seq[i]]);
				CButtons[Seq[i]].setMyColor(Colors[Seq[i]]);
			}
			// assign the rest of the buttons as invisible
			for (int i = TrueColors + FalseColors; i < 12; i++) {
				CButtons[i].setVisibility(View.GONE);
			}

			// save the level
			SharedPreferences.Editor editor = PREF.edit();
			editor.putInt("GoalColor", GoalColor);
			for (int i = 0; i < TrueColors + FalseColors; i++) // save all colors
			{
				editor.putInt("Color" + Integer.toString(i), Colors[i]);
			}
			editor.putBoolean("Saved", true);
			editor.commit();

		}
		else { // not the first time
			Seq = RandomSequence(TrueColors + FalseColors);
			for (int j = 0; j < TrueColors + FalseColors; j++) {
				Colors[j] = PREF.getInt("Color" + Integer.toString(j), -1);
			}
			for (int i = 0; i < TrueColors; i++) {// assign the saved right
													// colors
				CButtons[Seq[i]].setClr(Colors[Seq[i]]);
				CButtons[Seq[i]].setMyColor(Colors[Seq[i]]);
			}
			GoalColor = PREF.getInt("GoalColor", -1);
			CurrentColor = -1;
			changeColor(GoalColor, "aimButton", GoalPicture);
			changeColor(CurrentColor, "imageView1", CurrentPicture);

			// assign the saved false colors
			for (int i = TrueColors; i < TrueColors + FalseColors; i++) {
				CButtons[Seq[i]].setClr(Colors[Seq[i]]);
				CButtons[Seq[i]].setMyColor(Colors[Seq[i]]);
			}
			// assign the rest of the buttons as invisible
			for (int i = TrueColors + FalseColors; i < 12; i++) {
				CButtons[i].setVisibility(View.GONE);
			}
		}

		// The swatches return over 150 ms after checkVictory shrank them.
		scaleIn(AimImage, 150);
		scaleIn(AnsImage, 150);

	}

	@Override
	protected void onPause() {
		// The ad view belongs to MenuActivity, and a view can have only one parent at a time, so
		// it is detached here and added again in onResume.
		admob.removeView(MenuActivity.adView);
		super.onPause();
	}

	@Override
	protected void onResume() {
		admob.addView(MenuActivity.adView);
		super.onResume();
	}

	/**
	 * Maps UserLevel to button counts and saturation. TrueColors goes from 1 to 6, rising at
	 * levels 2, 40, 100, 180 and 300, while FalseColors and the Sat floor change within each span.
	 * Example: level 57 falls in the < 60 branch, giving 3 true and 1 false colour, 4 buttons and
	 * Sat 230. It also sets the help text, BackupHelp, the new-level badge and the WhatColor hint.
	 */
	public void setDesign() {
		// set the amount of colors and saturation by the user's level
		if (UserLevel == 1) { // first color is easy
			TrueColors = 1;
			FalseColors = 0;
			Sat = 240;
		} else if ((UserLevel == 2) || (UserLevel == 3)) {
			TrueColors = 2;
			FalseColors = 0;
			Sat = 240;
		} else if (UserLevel < 5) {
			TrueColors = 2;
			FalseColors = 1;
			Sat = 240;
		} else if (UserLevel < 10) {
			TrueColors = 2;
			FalseColors = 1;
			Sat = 230;
		} else if (UserLevel < 20) {
			TrueColors = 2;
			FalseColors = 2;
			Sat = 240;
		} else if (UserLevel < 30) {
			TrueColors = 2;
			FalseColors = 2;
			Sat = 230;
		} else if (UserLevel < 40) {
			TrueColors = 2;
			FalseColors = 2;
			Sat = 210;
		} else if (UserLevel < 50) { // ____________40
			TrueColors = 3;
			FalseColors = 1;
			Sat = 240;
		} else if (UserLevel < 60) {
			TrueColors = 3;
			FalseColors = 1;
			Sat = 230;
		} else if (UserLevel < 70) {
			TrueColors = 3;
			FalseColors = 2;
			Sat = 220;
		} else if (UserLevel < 80) {
			TrueColors = 3;
			FalseColors = 2;
			Sat = 210;
		} else if (UserLevel < 90) {
			TrueColors = 3;
			FalseColors = 3;
			Sat = 200;
		} else if (UserLevel < 100) {
			TrueColors = 3;
			FalseColors = 3;
			Sat = 190;
		} else if (UserLevel < 120) {// ___100
			TrueColors = 4;
			FalseColors = 1;
			Sat = 240;
		} else if (UserLevel < 140) {
			TrueColors = 4;
			FalseColors = 2;
			Sat = 230;
		} else if (UserLevel < 160) {
			TrueColors = 4;
			FalseColors = 3;
			Sat = 220;
		} else if (UserLevel < 180) {
			TrueColors = 4;
			FalseColors = 4;
			Sat = 210;
		} else if (UserLevel < 200) { // _180
			TrueColors = 5;
			FalseColors = 1;
			Sat = 240;
		} else if (UserLevel < 220) {
			TrueColors = 5;
			FalseColors = 2;
			Sat = 235;
		} else if (UserLevel < 240) {
			TrueColors = 5;
			FalseColors = 3;
			Sat = 230;
		} else if (UserLevel < 260) {
			TrueColors = 5;
			FalseColors = 3;
			Sat = 225;
		} else if (UserLevel < 280) {
			TrueColors = 5;
			FalseColors = 4;
			Sat = 220;
		} else if (UserLevel < 300) { // 280
			TrueColors = 5;
			FalseColors = 5;
			Sat = 215;
		} else if (UserLevel < 320) {
			TrueColors = 6;
			FalseColors = 1;
			Sat = 240;
		} else if (UserLevel < 340) {
			TrueColors = 6;
			FalseColors = 2;
			Sat = 235;
		} else if (UserLevel < 360) {
			TrueColors = 6;
			FalseColors = 3;
			Sat = 230;
		} else if (UserLevel < 380) {
			TrueColors = 6;
			FalseColors = 4;
			Sat = 225;
		} else if (UserLevel < 400) { // 380
			TrueColors = 6;
			FalseColors = 5;
			Sat = 220;
		} else { // 400
			TrueColors = 6;
			FalseColors = 6;
			Sat = 215;
		}

		if (UserLevel == 1) {
			HelperText.setText("Find the Color !");
			BackupHelp = "Find the Color !";
		} else if (UserLevel == 2) {
			HelperText.setText("You can combine colors !");
			BackupHelp = "You can combine colors !";
		} else if (UserLevel == 3) {
			HelperText.setText("Find the right 2 colors!");
			BackupHelp = "Find the right 2 colors!";
		} else {
			HelperText.setText("Find " + TrueColors + " Colors");
			BackupHelp = "Find " + TrueColors + " Colors";
		}

		if ((UserLevel == 40) || (UserLevel == 100) || (UserLevel == 180) || (UserLevel == 300)) {
			Correct.setVisibility(View.VISIBLE);
			Correct.setImageResource(R.drawable.newlevel);
		}
		WhatColor = ((ImageView) findViewById(R.id.whatColor));
		// The add1 or add2 hint appears only when one or two buttons are in use; otherwise
		// WhatColor is hidden with GONE.
		if ((TrueColors + FalseColors) == 1) {
			WhatColor.setImageResource(R.drawable.add1);
		} else if ((TrueColors + FalseColors) == 2) {
			WhatColor.setImageResource(R.drawable.add2);
		} else {
			WhatColor.setVisibility(View.GONE);
		}
	} // setDesign

	/**
	 * Grows the view to 102.5% around its centre over 70 ms, then shrinks it back over another 70
	 * ms, keeping the final scale.
	 */
	public void bump(final ImageView view, int speed) {
		// grow slightly and shrink back
		ScaleAnimation animate = new ScaleAnimation(1.0f, 1.025f, 1.0f, 1.025f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animate.setDuration(70);
		animate.setFillAfter(true);
		animate.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				ScaleAnimation animateAgain = new ScaleAnimation(1.025f, 1.0f, 1.025f, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				animateAgain.setDuration(70);
				animateAgain.setFillAfter(true);
				view.startAnimation(animateAgain);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		view.startAnimation(animate);
	} // bump

	/**
	 * Shrinks the view to nothing around its centre over speed ms, then sets it INVISIBLE.
	 * fillAfter is false, so the view returns to full scale and keeps its place while hidden, and
	 * rollBack looks for that INVISIBLE state.
	 */
	public void scaleOut(final ImageView view, int speed) {
		// shrink to nothing, then hide
		ScaleAnimation animate = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animate.setDuration(speed);
		animate.setFillAfter(false);
		animate.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		view.startAnimation(animate);
	} // scaleOut

	/**
	 * Sets the view VISIBLE first so the animation can be seen, grows it from zero to 102.5% over
	 * speed ms, then settles it to full size over 100 ms.
	 */
	public void scaleIn(final ImageView view, int speed) {
		// show and grow from nothing, then settle to normal size
		view.setVisibility(View.VISIBLE);
		ScaleAnimation animate = new ScaleAnimation(0.0f, 1.025f, 0.0f, 1.025f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animate.setDuration(speed);
		animate.setFillAfter(false);
		animate.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				ScaleAnimation animateAgain = new ScaleAnimation(1.025f, 1.0f, 1.025f, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				animateAgain.setDuration(100);
				animateAgain.setFillAfter(false);
				view.startAnimation(animateAgain);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		view.startAnimation(animate);
	} // scaleIn

	/**
	 * Win messages; checkVictory picks one with randInt(0, Good.length - 1), whose inclusive
	 * bounds reach every entry.
	 */
	static String[] Good = { "Perfect!",
			"Excellent!",
			"Super!",
			"Well done!",
			"Superman!",
			"Cool !",
			"Impressive",
			"Nice",
			"This is great!",
			"You are good!",
			"Amazing...",
			"A real talent!",
			"You are born to paint!",
			"Very Good!",
			"Great!",
			"Phenomenal!",
			"Superb!",
			"Cool!",
			"Out Of Sight!",
			"Excellent!",
			"Unbelievable Work!",
			"Two Thumbs Up!",
			"You've Got It!",
			"Way To Go!",
			"Outstanding Performance!",
			"You've Outdone Yourself!",
			"Marvelous!",
			"Amazing Effort!",
			"Bravo!",
			"Exceptional!",
			"Breathtaking!",
			"Wonderful!",
			"You're Special!",
			"Keep Up The Good Work!",
			"First Rate Work!",
			"\tFantastic Work!",
			"You Should Be Proud!",
			"I Knew You Had It In You!",
			"Sensational!",
			"\tA+ Work!",
			"What An Imagination!",
			"Awesome!",
			"You're A Great Example For Others!",
			"You Made It Happen!",
			"You're A Real Trooper!",
			"It Couldn't Be Better!",
			"Good For You!\t",
			"You're A Good Sport!",
			"You Made The Difference!",
			"Take A Bow!",
			"Super Job!",
			"You're Unique!",
			"How Thoughtful Of You!",
			"Nice Going!",
			"You're A Class Act!",
			"Well Done!\tYou're Inspiring!",
			"How Artistic!",
			"Hooray For You!",
			"Great Answer!",
			"You Deserve A Hug!",
			"High Five!",
			"Extra Special Work!",
			"Wow!",
			"You're Getting Better!",
			"You're Tops!\t",
			"You're Amazing!",
			"What A Great Idea!",
			"You Figured It Out ",
			"You've Got What It Takes!",
			"You're Neat!",
			"You're A Joy!",
			"You're A Shining Star!",
			"Spectacular Work!",
			"You're #1!",
			"You Tried Hard!",
			"Remarkable!",
			"How Extraordinary!",
			"You're A Winner!",
			"You Came Through!",
			"That's Incredible!",
			"5 Star Work!",
			"You're Super!",
			"You Can Do It!",
			"You're The Greatest!",
			"Sweet!",
			"Great Effort!",
			"How Original!",
			"What A Genius!",
			"You're A Natural!",
			"Very Brave!",
			"You're A Pleasure To Know!",
			"Way To Go!",
			"You're Sharp!",
			"Congratulations!",
			"I'm Proud Of You!",
			"Thank You For Caring!",
			"I'm Impressed!",
			"You're Very Talented!",
			"Great Discovery!",
			"You're A Champ!",
			"Right On!",
			"You're So Kind!",
			"Magnificent!",
			"You've Earned My Respect!",
			"Outstanding Effort!",
			"Neat Work!",
			"I Love It!",
			"Beautiful!",
			"Clever!",
			"\tBrilliant!",
			"That's Perfect!",
			"Right On!",
			"Your Best Work!",
			"Expressive!",
			"You've Improved!",
			"Keep It Up!",
			"Nice One!",
			"Wicked!",
			"Incomparable!",
			"Incredible!",
			"Stunning!",
			"You Rule!",
			"You Make Me Smile!",
			"You Rock!",
			"That's The Way!",
			"A Job Well Done!",
			"Way To Use Your Head!",
			"You're Very Patient!",
			"Wonderful!",
			"Getting Better All The Time!",
			"Super Duper!",
			"Great Dedication!",
			"Top Notch!",
			"Hats Off To You!",
			"Spectacular!",
			"Very Courageous!",
			"I Like It!",
			"Great Enthusiasm!",
			"Lovely!",
			"\tIt's A Masterpiece!" };

}
