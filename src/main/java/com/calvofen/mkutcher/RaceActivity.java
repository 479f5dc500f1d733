/*
 * Runs a timed color-mixing round: a goal color is made by averaging two random button colors,
 * whose originals are shown as two tinted target dots, and the player must tap the button that
 * holds the goal. onCreate and restartGame build each board the same way: pick hue chunks, mix a
 * goal that is not grayish, place it on one button, and push every other button far from it.
 * colorClick starts or adjusts a CountDownTimer and passes the tapped color to checkVictory, which
 * scores the tap and deals a new board. When time runs out, showDialog saves the record, resets
 * score and timer, and its button starts the next game.
 */
package com.calvofen.mkutcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Random;

public class RaceActivity extends Activity {
	
	static String BackupHelp;
	/**
	 * Kept as a field so the dialog code can both check isFinishing on it and build the Dialog
	 * with it.
	 */
	final Context context = this;
	private ImageView Correct;
	private int RaceScore = 0;
	protected TextView TitleText;
	protected TextView HelperText;
	protected TextView PlusText;
	/**
	 * Holds the twelve buttons found by the ids colorButton1 to colorButton12; index i holds
	 * colorButtonN where N is i+1.
	 */
	NButton[] CButtons = new NButton[12];
	/**
	 * The first TotalColors entries are a shuffle of 0..TotalColors-1, and the rest are -1.
	 */
	int[] Seq = new int[12];
	int[] Colors = new int[12];
	int AColor,BColor,GoalColor;
	int TotalColors;
	private Bitmap preview_bitmap;
	private RelativeLayout layout;	
	boolean FirstClick = false; 
	CountDownTimer mCountDownTimer;
	long countdownPeriod;
	/**
	 * Saturation floor for randInt(Sat, 240); it is set only in onCreate, and restartGame reuses
	 * it.
	 */
	int Sat;
	private AdRequest adRequest;
	private InterstitialAd interstitial;
	private LinearLayout admob;
	/**
	 * Becomes true 30 s after onCreate, and again 90 s after an interstitial is shown; the
	 * dialog's button checks it before showing an ad.
	 */
	private boolean ShowAdSplash = false;
	
	/**
	 * Builds the first board with two colors, decodes the background at reduced size and sets up
	 * the ad, fonts and score text; the timer is not started until the first tap.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_race);
		admob = (LinearLayout)findViewById(R.id.admob);
		adRequest = new AdRequest.Builder().build();
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitial.loadAd(adRequest);
		
		//Creates bitmap from resource file
		InputStream is = getResources().openRawResource(R.drawable.racebg);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 halves width and height, so the decoded bitmap has a quarter of the
		// pixels.
		options.inSampleSize = 2;
		preview_bitmap = BitmapFactory.decodeStream(is,null,options);
		try { is.close(); } catch (IOException e) { }
		//Creates drawable for layout and sets layout
		BitmapDrawable viewBg = new BitmapDrawable(getResources(), preview_bitmap);
		layout = (RelativeLayout)findViewById(R.id.raceRelative);
		
		// setBackground needs API 16, so older devices use the deprecated setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < 16) {
			layout.setBackgroundDrawable(viewBg);
		} else {
			layout.setBackground(viewBg);
		}
		this.getWindow().getAttributes().format = PixelFormat.RGBA_8888;
		Correct = (ImageView) findViewById(R.id.correct);
		TitleText = (TextView) findViewById(R.id.TitleText);
		HelperText = (TextView) findViewById(R.id.Helper);
		PlusText = (TextView) findViewById(R.id.plus);
		Correct.setVisibility(View.GONE);
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/agencyb.TTF"); 
		TitleText.setTypeface(tf);
		HelperText.setTypeface(tf);
		PlusText.setTypeface(tf);
		TotalColors = 2;
		PlusText.setText("+");
		HelperText.setText(Integer.toString(RaceScore));
		
		//Put the color buttons into an array
		for(int i=1; i<13; i++ ) {
			CButtons[i-1] = (NButton) findViewById(getResources().getIdentifier("colorButton"+i, "id", getPackageName()));
		}
		
		//creates the random colors
		Sat = 150;
		// Splits the 240-step hue wheel into equal chunks, one per visible button; with 3 colors
		// Chunk is 80 and button j draws its hue from j*80 to (j+1)*80.
		int Chunk = 240/TotalColors;
		int Flag = 0;
		int ANS[] = new int[3];
		int A[] = new int[3];
		int B[] = new int[3];
		
		// Rerolls the whole set until the mix is not grayish; for example (207,48,100) and
		// (48,100,207) average to (127,74,153), and |127-74|+|127-153| = 79 < 80, so that set is
		// rejected.
		while(Flag == 0) {
			Seq = RandomSequence(TotalColors);		
			for(int j=0; j<TotalColors; j++) {
				Colors[j]=GenerateColor(randInt(Sat, 240),j*Chunk,(j+1)*Chunk);
			}
			// A and B keep the unmodified RGB of the two picked colors; they tint the target dots
			// below, even after the buttons at those slots are redrawn.
			A = IntToRGB(Colors[Seq[0]]);
			B = IntToRGB(Colors[Seq[1]]);
			ANS[0] = (A[0]+B[0])/2;
			ANS[1] = (A[1]+B[1])/2;
			ANS[2] = (A[2]+B[2])/2;
			GoalColor = rgb(ANS);
			if(!isGray(GoalColor,80)) {
				Flag=1;
			}

		}	
		
		//Create Pieces for the answer
		Colors[Seq[0]]=GenerateColor(randInt(Sat, 240), Seq[0]*Chunk, (Seq[0]+1)*Chunk);
		// This line and the one above redraw both answer pieces inside their own hue chunks, so
		// those buttons no longer show the exact colors that were mixed.
		Colors[Seq[1]]=GenerateColor(randInt(Sat, 240), Seq[1]*Chunk, (Seq[1]+1)*Chunk);
		
		//sets one of the other buttons to be the right one
		int RightColorPosition = randInt(0, TotalColors-1);
		// The goal may land on any visible slot, including one of the two slots just redrawn.
		Colors[RightColorPosition] = GoalColor;
		
		//Check that no other colors are close to answer
		for(int j=0; j<TotalColors; j++) {

			// Any other button within distance 100 of the goal is redrawn from the whole hue range
			// until it is farther away.
			do {
				if((distanceColor(IntToRGB(GoalColor),IntToRGB(Colors[j]))<=100)&&j!=RightColorPosition) {
					Colors[j]=GenerateColor(randInt(Sat, 240));
				}
			} while((distanceColor(IntToRGB(GoalColor),IntToRGB(Colors[j]))<=100)&&j!=RightColorPosition);
		}
		
		//Setting Colors For Buttons & Aim Dots based on the random colors
		for(int i=0; i<TotalColors; i++ ) {
			// Seq is a shuffle of 0..TotalColors-1, so this loop colors every visible button
			// exactly once.
			CButtons[Seq[i]].setClr(Colors[Seq[i]]);
			CButtons[Seq[i]].setMyRaceColor(Colors[Seq[i]]);
		}
		
		//sets the target dots in the corners
		changeColor(rgb(A),"aimButton","leftrace");
		changeColor(rgb(B),"imageView1","rightrace");

		// Buttons past TotalColors are GONE, so they take no layout space.
		for(int i=TotalColors; i<12; i++ ) {
			CButtons[i].setVisibility(View.GONE);
		}
			
		HelperText.setText(Integer.toString(RaceScore));
		// Every game starts with 10 s; onTick overwrites this with the time left, so the next
		// timer resumes from there.
		countdownPeriod = 10000;
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				ShowAdSplash = true;
			}
		}, 30000);
		
		}

	/**
	 * The first tap starts the 10 s clock; every tap then hides the tapped button and scores its
	 * color.
	 */
	public void colorClick(View view) {
		if(!FirstClick) {
				createCountDownTimer(0);
			FirstClick = true;
		}

		if(mCountDownTimer!=null) {
			mCountDownTimer.cancel();
		}
		// checkVictory always cancels this timer and creates another one, so the extra 3 s is
		// replaced by checkVictory's +1 s or -2 s in the same call.
		createCountDownTimer(3000);
		view.setVisibility(View.INVISIBLE);
		NButton btn = (NButton)view;
		checkVictory(btn.getClr());	
	}	
	
	/**
	 * Returns the color of a TextView whose background must be a ColorDrawable; below API 11 it
	 * reads the private mState.mUseColor field by reflection and returns 0 if that fails.
	 */
	@SuppressLint("NewApi")
	public static int getBG(TextView v) {
		ColorDrawable cd = (ColorDrawable) v.getBackground();
		int color = 0;
		if (Build.VERSION.SDK_INT >= 11) {
		    color = cd.getColor();
		} else {
		    try {
		        Field f = cd.getClass().getDeclaredField("mState"); 
		        f.setAccessible(true);
		        Object obj = f.get(cd);
		        f = obj.getClass().getDeclaredField("mUseColor");
		        f.setAccessible(true);
		        color = f.getInt(obj);
		    } catch (Exception e) {

		    }
		}
		return color;
	}
	
	//Convert Byte Value Int into R G and B
		public int[] IntToRGB(int Color) {
			// Drops alpha and returns {R, G, B}; 0xFF336699 gives {0x33, 0x66, 0x99}.
			int RGB[] = new int[3];
			RGB[2] =  Color & 0xFF;
			Color >>= 8;
			RGB[1] =  Color & 0xFF;
			Color >>= 8;
			RGB[0] =  Color & 0xFF; 
			
			return RGB;
		}
		
		//Generate Random Color for Buttons - Full Range
		public int GenerateColor(int Sat) {
			// Draws a hue from the whole 0..239 wheel; it is used when a non-answer button must be
			// moved away from the goal.
			int Hue = randInt(0, 239);
			int R = 0, G = 0, B = 0;
			
			// Each 40-step sector sets one channel high, one low and ramps the third; with Sat 150
			// the high channel is 127*150/240+128 = 207 and the low one is 48.
			switch (Hue/40)
			{
				case 0:
				{
					R = 127*Sat/240+128;
					G = Hue%40*255/40;
					B = 255 - R;
					break;
				}
				case 1:
				{
					G = 127*Sat/240+128;
					R = 255 - Hue%40*255/40;
					B = 255 - G;
					break;
				}
				case 2:
				{
					G = 127*Sat/240+128;
					B = Hue%40*255/40;
					R = 255 - G;
					break;
				}
				case 3:
				{
					B = 127*Sat/240+128;
					G = 255 - Hue%40*255/40;
					R = 255 - B;
					break;
				}
				case 4:
				{
					B = 127*Sat/240+128;
					R = Hue%40*255/40;
					G = 255 - B;
					break;
				}		
				case 5:
				{
					R = 127*Sat/240+128;
					B = 255 - Hue%40*255/40;
					G = 255 - R;
					break;
				}
				// Hue/40 is always 0 to 5 here, since Hue is at most 239.
				default:
					return 0;
			}
			return Color.rgb(R, G, B);
		}

		//Generate Random Color for Buttons
		public int GenerateColor(int Sat,int min,int max) {
			// If max is 240, Hue can be 240, which wraps round the wheel to hue 0.
			int Hue = randInt(min,max) % 240;
			// Same six-sector mapping as the one-argument version; hue 50 falls in sector 1,
			// giving G = 207 and R = 255 - 10*255/40 = 192.
			int R = 0, G = 0, B = 0;
			
			switch (Hue/40)
			{
				case 0:
				{
					R = 127*Sat/240+128;
					G = Hue%40*255/40;
					B = 255 - R;
					break;
				}
				case 1:
				{
					G = 127*Sat/240+128;
					R = 255 - Hue%40*255/40;
					B = 255 - G;
					break;
				}
				case 2:
				{
					G = 127*Sat/240+128;
					B = Hue%40*255/40;
					R = 255 - G;
					break;
				}
				case 3:
				{
					B = 127*Sat/240+128;
					G = 255 - Hue%40*255/40;
					R = 255 - B;
					break;
				}
				case 4:
				{
					B = 127*Sat/240+128;
					R = Hue%40*255/40;
					G = 255 - B;
					break;
				}		
				case 5:
				{
					R = 127*Sat/240+128;
					B = 255 - Hue%40*255/40;
					G = 255 - R;
					break;
				}
				default:
					return 0;
			}
			return Color.rgb(R, G, B);
		}
		
		//Generate A Random Number in Range - Inclusive
		public static int randInt(int min, int max) {
			
			// Both bounds are inclusive, so randInt(0, 1) returns 0 or 1; max must not be below
			// min, or nextInt gets a bound under 1 and throws.
			Random rand = new Random();
			
			int randomNum = rand.nextInt((max - min) + 1) + min;
			
			return randomNum;	
		}
	
		//Make a Byte Value Int from R G B input
		public int rgb(int[] RGB) {
			// Packs an opaque ARGB int; {0x33, 0x66, 0x99} gives 0xFF336699. Channels must be
			// 0..255, since they are OR'ed in without masking.
			int Ans = 0x0;
			Ans = Ans | (255);
			Ans = Ans << 8;
			Ans = Ans | RGB[0];
			Ans = Ans << 8;
			Ans = Ans | RGB[1];
			Ans = Ans << 8;
			Ans = Ans | RGB[2];	
			return Ans;
		}
	
		//Changes Image Bitmap View
		private void changeColor(int NewColor, String Who, String Picture)
		{
			   // Resolves the ImageView and the drawable by name at run time, so the strings must
			   // match resource names in the package.
			   ImageView image=(ImageView)findViewById(getResources().getIdentifier(Who, "id", getPackageName()));
			   int resID=getResources().getIdentifier(Picture, "drawable", getPackageName());
			   Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(),resID);
			   changeBitmapColor(sourceBitmap, image, NewColor);
		}

		//Changes Bitmap Colors
		private void changeBitmapColor(Bitmap sourceBitmap, ImageView image, int color) {
			Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
			        sourceBitmap.getWidth() - 1, sourceBitmap.getHeight() - 1);
			Paint p = new Paint();
			// LightingColorFilter scales each channel by the matching channel of color/255 and
			// adds the low byte to blue, so white parts of the dot come out as the target color.
			ColorFilter filter = new LightingColorFilter(color, 1);
			p.setColorFilter(filter);
			image.setImageBitmap(resultBitmap);
			Canvas canvas = new Canvas(resultBitmap);
			canvas.drawBitmap(resultBitmap,0,0,p);
		}
		
		//Generates a random RGB triple
		public int[] RandomColor() {
			// Red is drawn from a random lower bound up to 255, which favors bright values; green
			// and blue come from wide products reduced mod 256.
			int RGB[] = new int[3];
			int RANDU = 0;
			RANDU = randInt(randInt(0,255),255);
			RGB[0] = randInt(randInt(40,255),255);
			RGB[1] = (randInt(0,RANDU*randInt(randInt(40,255),255)))%256;
			RGB[2] = (randInt(0,RANDU*2*randInt(randInt(40,255),255)))%256;
			return RGB;	
		}

		/**
		 * Scores a tapped color against GoalColor and always deals a fresh board, whether the tap
		 * was right or wrong.
		 */
		public void checkVictory(int Color) {
			int A[],B[];
			A = IntToRGB(GoalColor);
			B = IntToRGB(Color);
			
			// A Manhattan distance of at most 10 is a match. Every other button sits more than 100
			// away in Euclidean distance, and the Manhattan distance is never smaller than that,
			// so only the goal button can pass.
			if((Math.abs(A[0]-B[0])+Math.abs(A[1]-B[1])+Math.abs(A[2]-B[2]))<=10) {
				Correct.setImageResource(R.drawable.correct2);
				Correct.setVisibility(View.VISIBLE);
				HelperText.setText(Integer.toString(++RaceScore));
				if(mCountDownTimer!=null) {
					mCountDownTimer.cancel();
				}
				// A right tap restarts the clock with one extra second over the time left.
				createCountDownTimer(1000);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						Correct.setVisibility(View.GONE);	
					}
				}, 800);
				// restartGame reads the new score, so crossing a threshold such as 10 adds a
				// button to the next board.
				restartGame();
			
			} else {
				Correct.setImageResource(R.drawable.tinyx);
				Correct.setVisibility(View.VISIBLE);
				HelperText.setText(Integer.toString(RaceScore));
				if(mCountDownTimer!=null) {
					mCountDownTimer.cancel();
				}
				// A wrong tap costs two seconds; if less than 2 s were left, createCountDownTimer
				// ends the game at once.
				createCountDownTimer(-2000);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						Correct.setVisibility(View.GONE);	
					}
				}, 800);
				restartGame();
			}
		}
		
		public int[] RandomSequence(int Size) {
			// Fills the slots with -1 first, so isEmpty never mistakes an unset slot for a used
			// index 0.
			int[] Seq = new int[12];
			int Rand=0;
			for (int i=0; i<12; i++) {
				Seq[i] = -1;
			}
			for(int i=0; i<Size; i++) {
				Rand = randInt(0, Size-1);
				// Rejection sampling: a repeated draw undoes i and draws again for the same slot.
				if(isEmpty(Seq, Rand)) {
					Seq[i] = Rand;
				} else {
					i--;
				}
			}
			

			return Seq;
		}
		
		public boolean isEmpty(int[] Arr, int p) {
			
			
			// Scans all twelve slots, including the -1 ones, and returns false as soon as p is
			// found.
			for(int i=0; i<Arr.length; i++) {
				if(Arr[i]==p) {
					return false;
				}
			}
			return true;
		}
		
		public boolean isGray(int Color,int Limit) {
			// Measures only how far green and blue sit from red; (120,100,130) scores 20+10 = 30,
			// which is under 80, so it counts as gray.
			int RGB[] = IntToRGB(Color);
			int Ans = Math.abs(RGB[0]-RGB[1])+Math.abs(RGB[0]-RGB[2]);
				
			return (Ans<Limit);
		}
		
		@Override 
		 public void onBackPressed() {
				// Sends back through onBack, so the timer, bitmap and banner are released before
				// the activity closes.
				onBack();
				return;	
		 }
		
		public void onBack() {
			// Stops a running countdown, which would otherwise go on ticking after the screen is
			// left.
			if(mCountDownTimer!=null) {
				mCountDownTimer.cancel();
			}
			unloadBitmap();
			// The shared banner view is added in onResume and removed in onPause and here, since a
			// view can have only one parent at a time.
			admob.removeView(MenuActivity.adView);
			super.onBackPressed();
			finish();
		}
		
		public int distanceColor(int[] A, int[] B) {
			// Euclidean RGB distance truncated to int; (0,0,0) to (60,80,0) gives 100, which the
			// board builder still counts as too close.
			return (int) Math.sqrt(((A[0]-B[0])*(A[0]-B[0]))+((A[1]-B[1])*(A[1]-B[1]))+((A[2]-B[2])*(A[2]-B[2])));
		}
		
		@SuppressWarnings("deprecation")
		@SuppressLint("NewApi")
		public void unloadBitmap() {
			// Detaches the decoded background before recycling it, so the layout does not keep
			// drawing a recycled bitmap.
			if(Correct!=null) Correct.setBackgroundResource(0);
			if (layout != null)
			{   
				if (Build.VERSION.SDK_INT < 16) {
					layout.setBackgroundDrawable(null);
				} else {
					layout.setBackground(null);
				}
			}
			layout.setBackgroundColor(0xFF26154F);
			preview_bitmap.recycle();
			  
		}
		
		@Override
		public void onStart() {
		    super.onStart();
		    EasyTracker.getInstance(this).activityStart(this);
		}
		
		@Override
		public void onStop() {
		    super.onStop();
		    EasyTracker.getInstance(this).activityStop(this);
		}
		
		public void restartGame() {
			// Maps score to button count; for example a score of 45 gives 4 buttons and 220 or
			// more gives all 12. The count is always at least 2, which the Seq[1] lookup needs.
			if (RaceScore < 10) {
				TotalColors = 2;
			} else if (RaceScore < 30) {
				TotalColors = 3;
			} else if (RaceScore < 60) {
				TotalColors = 4;
			} else if (RaceScore < 100) {
				TotalColors = 5;
			} else if (RaceScore < 120) {
				TotalColors = 6;
			} else if (RaceScore < 140) {
				TotalColors = 7;
			} else if (RaceScore < 160) {
				TotalColors = 8;
			} else if (RaceScore < 180) {
				TotalColors = 9;
			} else if (RaceScore < 200) {
				TotalColors = 10;
			} else if (RaceScore < 220) {
				TotalColors = 11;
			} else {
				TotalColors = 12;
			}
			
			//Put the color buttons into an array
			for(int i=1; i<13; i++ ) {
				// Repeats the id lookup from onCreate, so CButtons matches the current layout.
				CButtons[i-1] = (NButton) findViewById(getResources().getIdentifier("colorButton"+i, "id", getPackageName()));
			}
			
			//creates the random colors
			int Chunk = 240/TotalColors;
			int Flag = 0;
			int ANS[] = new int[3];
			int A[] = new int[3];
			int B[] = new int[3];
			
			// Same reroll-until-not-gray loop as in onCreate, now with the Chunk for the current
			// button count.
			while(Flag == 0) {
				Seq = RandomSequence(TotalColors);		
				for(int j=0; j<TotalColors; j++) {
					Colors[j]=GenerateColor(randInt(Sat, 240),j*Chunk,(j+1)*Chunk);
				}
				A = IntToRGB(Colors[Seq[0]]);
				B = IntToRGB(Colors[Seq[1]]);
				ANS[0] = (A[0]+B[0])/2;
				ANS[1] = (A[1]+B[1])/2;
				ANS[2] = (A[2]+B[2])/2;
				GoalColor = rgb(ANS);
				if(!isGray(GoalColor,80)) {
					Flag=1;
				}

			}	
			
			//Create Pieces for the answer
			Colors[Seq[0]]=GenerateColor(randInt(Sat, 240), Seq[0]*Chunk, (Seq[0]+1)*Chunk);
			Colors[Seq[1]]=GenerateColor(randInt(Sat, 240), Seq[1]*Chunk, (Seq[1]+1)*Chunk);
			
			//sets one of the other buttons to be the right one
			int RightColorPosition = randInt(0, TotalColors-1);
			Colors[RightColorPosition] = GoalColor;
			
			//Check that no other colors are close to answer
			for(int j=0; j<TotalColors; j++) {

				// Redraws any non-goal button within distance 100 of the goal from the full hue
				// wheel until it is farther away.
				do {
					if((distanceColor(IntToRGB(GoalColor),IntToRGB(Colors[j]))<=100)&&j!=RightColorPosition) {
						Colors[j]=GenerateColor(randInt(Sat, 240));
					}
				} while((distanceColor(IntToRGB(GoalColor),IntToRGB(Colors[j]))<=100)&&j!=RightColorPosition);
			}
			
			//Setting Colors For Buttons & Aim Dots based on the random colors
			for(int i=0; i<TotalColors; i++ ) {
				CButtons[Seq[i]].setClr(Colors[Seq[i]]);
				CButtons[Seq[i]].setMyRaceColor(Colors[Seq[i]]);
			}
			
			//sets the target dots in the corners
			changeColor(rgb(A),"aimButton","leftrace");
			changeColor(rgb(B),"imageView1","rightrace");

			// Makes every button visible first, since tapped buttons were left INVISIBLE and
			// earlier boards may have hidden others as GONE, then hides the ones past TotalColors.
			for(int i=0; i<12; i++ ) {
				CButtons[i].setVisibility(View.VISIBLE);
			}
			
			for(int i=TotalColors; i<12; i++ ) {
				CButtons[i].setVisibility(View.GONE);
			}
				
		
		}
		
		@Override
		protected void onResume() {
			super.onResume();
			// Requests a fresh interstitial each time the screen returns, so displayInterstitial
			// has one ready if it has loaded.
			interstitial.loadAd(adRequest);
			admob.addView(MenuActivity.adView);
		}
		
		public void displayInterstitial() {
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			admob.removeView(MenuActivity.adView);
		}
		

		public void createCountDownTimer(int Add) {
			// Add adjusts the remaining time; for example 6400 ms left gives a 7400 ms timer after
			// a right tap and 4400 ms after a wrong one. A total of zero or less skips the timer
			// and ends the game.
			if(countdownPeriod + Add > 0) {
			mCountDownTimer = new CountDownTimer(countdownPeriod + Add, 1000) {

				public void onTick(long millisUntilFinished) {
					TitleText.setText(""+millisUntilFinished / 1000);
					// Whole seconds pick one of three text colors: 8 and above, 5 to 7, and below
					// 5.
					if(millisUntilFinished / 1000 >= 8) {
						TitleText.setTextColor(0xFF6FEE6F);
					} else if (millisUntilFinished / 1000 >= 5) {
						TitleText.setTextColor(0xFFEAE970);
					} else {
						TitleText.setTextColor(0xFFEE6F6F);
					}
					// Saving the time left here lets the next timer created after a tap continue
					// from it.
					countdownPeriod = millisUntilFinished;
				}

				public void onFinish() {
					showDialog();
				  }
			}.start();
			} else {
				// The game ends here without a timer, so onFinish is not involved.
				showDialog();
			}
		}
		
		public void showDialog() {
			// Does nothing while the activity is finishing, for example when a timer ends after
			// the player has left.
			if(((Activity) context).isFinishing() == false) {
	        final Dialog dialog = new Dialog(context);
			dialog.setContentView(R.layout.popup);
			ImageView image = (ImageView) dialog.findViewById(R.id.image);
			SharedPreferences PREF = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// The record is read before a new one is saved, so the "previous best" line below shows
			// the record as it stood before this round.
			int PreviousRecord = PREF.getInt("RaceRecord", 0);
			if (RaceScore > PreviousRecord) {
				dialog.setTitle("NEW RECORD!");
				image.setImageResource(R.drawable.goldmedal);
				SharedPreferences.Editor editor=PREF.edit();
				editor.putInt("RaceRecord", RaceScore);
				editor.commit();
			} else {
				dialog.setTitle("Not bad !");
				image.setImageResource(R.drawable.silvermedal);
			}
			
			TextView text = (TextView) dialog.findViewById(R.id.text);
			TextView text2 = (TextView) dialog.findViewById(R.id.text2);
			text.setText("SCORE: "+RaceScore);
			text2.setText("PREVIOUS BEST SCORE: "+ PreviousRecord);
			Button dialogButton = (Button)dialog.findViewById(R.id.dialogButtonOK);
			
			// The player can close the dialog only with its button, because that click is what
			// starts the next game.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			
			// if button is clicked, close the custom dialog
			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					restartGame();
					// Shows at most one interstitial per window: the flag is cleared here and set
					// again 90 s later. MenuActivity.ShowAdOnExit is cleared at the same time.
					if(ShowAdSplash) {
							ShowAdSplash = false;
							MenuActivity.ShowAdOnExit = false;
							displayInterstitial();
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									ShowAdSplash = true;
								}
							}, 90000);
					 }					

				}
			});
	
			dialog.show();
			// Score, first-click state and clock are reset after the dialog has read them, so the
			// next tap starts a fresh 10 s game, and restartGame from the button deals a two-color
			// board.
			RaceScore = 0;
			FirstClick = false;
			countdownPeriod = 10000;
			if(mCountDownTimer!=null) {
				mCountDownTimer.cancel();
			}
			HelperText.setText("0");
			TitleText.setText("RACE MODE");
		}
	}
}
