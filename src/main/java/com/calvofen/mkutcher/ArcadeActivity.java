/*
 * Runs one color-mixing round at a time: two tinted splash images show source colors, and the
 * player taps the button whose color is their channel-by-channel average. onCreate loads the
 * views, background and difficulty, then builds the first round; restartGame rebuilds the same
 * round state (TotalColors, Seq, Colors, GoalColor) for each later round and relies on onCreate
 * having run first. colorClick hides the buttons and hands the tapped color to checkVictory. On a
 * match it stores NowScore+1 and schedules restartGame after TimeDelay ms; otherwise it shows a
 * medal dialog, folds NowScore into BestScore and resets it to 0. Scores live in the default
 * SharedPreferences, and a banner view owned by MenuActivity is attached in onResume and detached
 * in onPause and onBack.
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
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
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

public class ArcadeActivity extends Activity {
	final Context context = this;
	/**
	 * Static copy of the "NowScore" preference, reloaded at the start of each round and shown in
	 * the title and in the end-of-run dialog.
	 */
	static int Score;
	private LinearLayout admob;
	private AdRequest adRequest = new AdRequest.Builder().build();
	private InterstitialAd interstitial;
	/**
	 * Degrees from 0 to 360 inclusive; Angle rotates both splash images in changeBitmapColor.
	 */
	int Angle, Angle2;
	private ImageView Correct;
	private ImageView WhatColor;
	int TotalColors;
	/**
	 * Twelve buttons resolved by the ids colorButton1 to colorButton12; only the first TotalColors
	 * are shown in a round.
	 */
	NButton[] CButtons = new NButton[12];
	/**
	 * Permutation of 0..TotalColors-1 from RandomSequence, padded with -1; Seq[0] and Seq[1] pick
	 * which two colors are mixed into the goal.
	 */
	int[] Seq = new int[12];
	int[] Colors = new int[12];
	/**
	 * Lower bound of the randInt(Sat, 240) saturation draw passed to GenerateColor; set once in
	 * onCreate and reused by restartGame.
	 */
	int Sat;
	/**
	 * Packed ARGB average of the two source colors; it is placed on exactly one button each round.
	 */
	int GoalColor;
	static String GoalPicture;
	static String CurrentPicture;
	private RelativeLayout layout;
	private ImageView AimImage, AnsImage;
	/**
	 * Armed 30 s after onCreate and again 90 s after each interstitial, so a lost round shows an
	 * ad at most that often.
	 */
	private boolean ShowAdSplash=false;
	private TextView TitleText, HelperText, PlusText;
	int AColor, BColor;
	/**
	 * Milliseconds driving the win delay and the hide animations; it is shorter for higher best
	 * scores.
	 */
	private int TimeDelay;
	private Bitmap preview_bitmap;
	static String[] Good = {"Perfect!","Excellent!","Super!","Well done!","Superman!","Cool !","Impressive","Nice","This is great!","You are good!","Amazing...","A real talent!","You are born to paint!","Very Good!","Great!","Phenomenal!","Superb!","Cool!","Out Of Sight!","Excellent!","Unbelievable Work!","Two Thumbs Up!","You've Got It!","Way To Go!","Outstanding Performance!","You've Outdone Yourself!","Marvelous!","Amazing Effort!","Bravo!","Exceptional!","Breathtaking!","Wonderful!","You're Special!","Keep Up The Good Work!","First Rate Work!","\tFantastic Work!","You Should Be Proud!","I Knew You Had It In You!","Sensational!","\tA+ Work!","What An Imagination!","Awesome!","You're A Great Example For Others!","You Made It Happen!","You're A Real Trooper!","It Couldn't Be Better!","Good For You!\t","You're A Good Sport!","You Made The Difference!","Take A Bow!","Super Job!","You're Unique!","How Thoughtful Of You!","Nice Going!","You're A Class Act!","Well Done!\tYou're Inspiring!","How Artistic!","You Go The Extra Mile!","Hooray For You!","Great Answer!","You Deserve A Hug!","High Five!","Extra Special Work!","Wow!","You're Getting Better!","You're Tops!\t","You're Amazing!","What A Great Idea!","You Figured It Out ","You've Got What It Takes!","You're Neat!","You're A Joy!","You're A Shining Star!","Spectacular Work!","You're #1!","You Tried Hard!","The Time You Put In Really Shows!","Remarkable!","How Extraordinary!","You're A Winner!","You Came Through!","That's Incredible!","5 Star Work!","You're Super!","You Can Do It!","You're The Greatest!","Sweet!","Great Effort!","How Original!","What A Genius!","You're A Natural!","Very Brave!","You're A Pleasure To Know!","Way To Go!","You're Sharp!","Congratulations!","I'm Proud Of You!","Thank You For Caring!","I'm Impressed!","You're Very Talented!","Great Discovery!","You're A Champ!","Right On!","You're So Kind!","Magnificent!","You've Earned My Respect!","Outstanding Effort!","Neat Work!","I Love It!","Beautiful!","Clever!","\tBrilliant!","That's Perfect!","Right On!","Your Best Work!","Expressive!","You've Improved!","Keep It Up!","Nice One!","Wicked!","Incomparable!","Incredible!","Stunning!","You Rule!","You Make Me Smile!","You Rock!","That's The Way!","A Job Well Done!","Way To Use Your Head!","You're Very Patient!","Wonderful!","Getting Better All The Time!","Super Duper!","Great Dedication!","Top Notch!","Hats Off To You!","Spectacular!","Very Courageous!","I Like It!","Great Enthusiasm!","Lovely!","\tIt's A Masterpiece!"};
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arcade);
		
		admob = (LinearLayout) findViewById(R.id.admob);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

		AimImage = (ImageView) findViewById(R.id.aimButton);
		AnsImage = (ImageView) findViewById(R.id.imageView1);

		// The background is decoded at inSampleSize 2, which halves width and height and so keeps
		// a quarter of the pixels; the stream is closed right after decoding.
		InputStream is = this.getResources().openRawResource(R.drawable.colorbg );
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inSampleSize = 2;
		preview_bitmap = BitmapFactory.decodeStream(is,null,options);
		try { is.close(); } catch (IOException e) { }
		BitmapDrawable viewBg = new BitmapDrawable( getResources(), preview_bitmap );
		layout = (RelativeLayout) findViewById(R.id.arcadeRelative);
		// setBackground exists only from API 16, so older devices use the deprecated
		// setBackgroundDrawable.
		if(android.os.Build.VERSION.SDK_INT<16)
			layout.setBackgroundDrawable(viewBg);
		else
			layout.setBackground(viewBg);
		
		final SharedPreferences PREF = PreferenceManager.getDefaultSharedPreferences(this);
		
		Angle = randInt(0, 360);
		Angle2 = ((randInt(0, 360)*randInt(0, 360))%360);

		// randInt is inclusive at both ends, so the drawable names run from spl0 to spl8.
		GoalPicture = "spl"+randInt(0,8);
		CurrentPicture = "spl"+randInt(0,8);
		
		getWindow().getAttributes().format = PixelFormat.RGBA_8888;

		Correct = (ImageView) findViewById(R.id.correct);
		WhatColor = (ImageView) findViewById(R.id.whatColor);
		TitleText = (TextView) findViewById(R.id.TitleText);
		HelperText = (TextView) findViewById(R.id.Helper);
		PlusText = (TextView) findViewById(R.id.plus);
		Correct.setVisibility(View.GONE);
		
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/agencyb.TTF");
		TitleText.setTypeface(tf);
		HelperText.setTypeface(tf);
        PlusText.setTypeface(tf);
        
		
		//The score every refresh
		Score = PREF.getInt("NowScore", 0);
		PlusText.setText("+");
		TitleText.setText("Score: " + Score);
		// Players whose best score is 5 or less get the hint text and hint image instead of their
		// best score.
		if(PREF.getInt("BestScore", 0) <= 5)
		{
			HelperText.setText("If we combie 2 colors ?");
			WhatColor.setVisibility(View.VISIBLE);
			
		}
		else
		{
			HelperText.setText("Best: " + PREF.getInt("BestScore", 0));
			WhatColor.setVisibility(View.GONE);

		}
		// Speed comes from the best score, not the current one: a best of 45 gives 100 ms, and a
		// best of 120 gives 25 ms.
		if(PREF.getInt("BestScore", 0) >= 100)
			TimeDelay = 25;
		else if (PREF.getInt("BestScore", 0) >= 60) TimeDelay = 50;
		else if (PREF.getInt("BestScore", 0) >= 30) TimeDelay = 100;
		else TimeDelay = 150;

		// The number of buttons grows with the current run's score; Score 20 gives 4 colors, so
		// Chunk below becomes 240/4 = 60 and button j draws hues from j*60 to (j+1)*60.
		if(Score < 5) TotalColors = 2;
		else if(Score < 15) TotalColors = 3;
		else if(Score < 30) TotalColors = 4;
		else if(Score < 60) TotalColors = 5;
		else if(Score < 100) TotalColors = 6;
		else if(Score < 120) TotalColors = 7;
		else if(Score < 140) TotalColors = 8;
		else if(Score < 160) TotalColors = 9;
		else if(Score < 170) TotalColors = 10;
		else if(Score < 200) TotalColors = 11;
		else TotalColors = 12;

		int i=0;
		// Ids are built as names at runtime, so the layout must define colorButton1 through
		// colorButton12.
		for(i=1;i<13;i++)
		{
			String TempTitler = "colorButton"+i;
			CButtons[i-1] = (NButton) findViewById(getResources().getIdentifier(TempTitler, "id", getPackageName()));
		}
	
		Sat = 150;
		int Chunk = 240/TotalColors;
	
		int Flag = 0;
		int[] A = new int[3];
		int[] B = new int[3];
		// Pick two source colors whose average is not too gray
		while (Flag == 0)
		{
			Seq = RandomSequence(TotalColors);
		
			for(int j=0;j<TotalColors;j++)
				Colors[j] = GenerateColor(randInt(Sat, 240),j*Chunk, (j+1)*Chunk);
			int[] ANS = new int[3];
			A = IntToRGB(Colors[Seq[0]]);
			B = IntToRGB(Colors[Seq[1]]);
			ANS[0] = (A[0] + B[0])/2;
			ANS[1] = (A[1] + B[1])/2;
			ANS[2] = (A[2] + B[2])/2;
			GoalColor = rgb(ANS);
			if(isGray(GoalColor,80) == false) Flag = 1;
		}
		// The two source colors are redrawn within their slices, so the buttons no longer hold the
		// exact colors on the splash images, while A and B keep the originals for those images.
		Colors[Seq[0]] = GenerateColor(randInt(Sat, 240), Seq[0]*Chunk, (Seq[0]+1)*Chunk);
		Colors[Seq[1]] = GenerateColor(randInt(Sat, 240), Seq[1]*Chunk, (Seq[1]+1)*Chunk);
		// Because Seq is a permutation of 0..TotalColors-1, Colors index i ends up on button i, so
		// this random index is the button carrying the goal.
		int RightColorPosition = randInt(0, TotalColors-1);
		Colors[RightColorPosition] = GoalColor;
		
		// Keep the wrong answers clearly distinct from the goal color
		for(i=0;i<TotalColors;i++)
			while(distanceColor(IntToRGB(GoalColor), IntToRGB(Colors[i])) <= 100 && i != RightColorPosition)
			{
				Colors[i] = GenerateColor(randInt(Sat, 240));
				if(distanceColor(IntToRGB(GoalColor), IntToRGB(Colors[i])) > 100 || i == RightColorPosition) break;
			}
		// colorClick later judges the value returned by getClr on the tapped button.
		for(i=0;i<TotalColors;i++)
		{
			CButtons[Seq[i]].setClr(Colors[Seq[i]]);
			CButtons[Seq[i]].setMyColor(Colors[Seq[i]]);
		}
       
		// The splash images show the source colors A and B from the last accepted pass.
		changeColor(rgb(A), "aimButton",GoalPicture);
		changeColor(rgb(B), "imageView1",CurrentPicture);
		
		// Buttons past TotalColors stay hidden for this round.
		for(i=TotalColors;i<12;i++)
			CButtons[i].setVisibility(View.GONE);
		
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
		  @Override
		  public void run() {
		    ShowAdSplash = true;
		  }
		}, 30000);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.arcade, menu);
		return true;
	}

	/**
	 * Every shown button starts shrinking over (TimeDelay-10)/2 ms, which is 70 ms for a delay of
	 * 150, and then the tapped button's color is judged; the view must be an NButton.
	 */
	public void colorClick(View view){

		for(int i=0;i<TotalColors;i++)
		{
			scaleOut(CButtons[i],(TimeDelay-10)/2);
		}

		checkVictory(((NButton)view).getClr());
		
	}
	@SuppressLint("NewApi")
	public static int getBG(TextView t) {
		ColorDrawable buttonColor = (ColorDrawable) t.getBackground();
		int colorId = 0;
		if(android.os.Build.VERSION.SDK_INT>=11)
			return buttonColor.getColor();
		else
		try{
		Field f = buttonColor.getClass().getDeclaredField("mState");
		f.setAccessible(true);
		Object obj = f.get(buttonColor);
		f = obj.getClass().getDeclaredField("mUseColor");
		f.setAccessible(true);
		
		colorId = f.getInt(obj);
		}
		catch(Exception e){}
		return colorId;
		}
    /**
     * Takes R, G and B from bits 16-23, 8-15 and 0-7 and drops alpha, so 0xFFC0CF30 gives {192,
     * 207, 48}.
     */
    public int[] IntToRGB(int Color){
    	//              R                          G                  B
    	int[] RGB = {(Color&0x00ff0000)>>(8*2),    (Color&0x0000ff00)>>(8),Color&0x000000ff};
    	return RGB;
    }
    /**
     * Maps a hue of 0..239 onto six 40-wide segments; in each, one channel is fixed at 128 +
     * 127*Sat/240, another is 255 minus it, and the third ramps with Hue%40. For Sat 150 and Hue
     * 50 this gives segment 1: G = 128+79 = 207, R = 255-(10*255/40) = 192, B = 48.
     */
    public int GenerateColor(int Sat) {
		int R,G,B;
		// Draws from the whole hue range. It redraws the wrong answers that come too close to the
		// goal.
		int Hue = randInt(0, 240 - 1); // Hue is a number between
		// 0 and (240-1)
		int Style = (Hue / 40);
		switch (Style) {
		case 0:
			R = (128 + (127 * Sat / 240));
			G = (((Hue % 40) * 255) / 40);
			B = 255 - R;
			return Color.rgb(R, G, B);

		case 1:
			G = (128 + (127 * Sat / 240));
			R = 255 - (((Hue % 40) * 255) / 40);
			B = 255 - G;
			return Color.rgb(R, G, B);

		case 2:
			G = (128 + (127 * Sat / 240));
			B = ((Hue % 40) * 255) / 40;
			R = 255 - G;
			return Color.rgb(R, G, B);

		case 3:
			B = (128 + (127 * Sat / 240));
			G = 255 - (((Hue % 40) * 255) / 40);
			R = 255 - B;
			return Color.rgb(R, G, B);

		case 4:
			B = (128 + (127 * Sat / 240));
			R = (((Hue % 40) * 255) / 40);
			G = 255 - B;
			return Color.rgb(R, G, B);

		case 5:
			R = (128 + (127 * Sat / 240));
			B = 255 - (((Hue % 40) * 255) / 40);
			G = 255 - R;
			return Color.rgb(R, G, B);

		}
		return 0;
	}
	/**
	 * Same mapping as the one-argument version, but the hue is drawn from min..max, so each button
	 * gets its own slice of the wheel and the colors stay spread apart.
	 */
	public int GenerateColor(int Sat,int min,int max) {
		int R,G,B;
		int Hue = randInt(min, max) % 240; // Hue is a number between min and max
		// Hues 0 to 239 map to cases 0 to 5. Hue is a wheel, so a max of
		// TotalColors*Chunk = 240 gives hue 0 again.
		int Style = (Hue / 40);
		switch (Style) {
		case 0:
			R = (128 + (127 * Sat / 240));
			G = (((Hue % 40) * 255) / 40);
			B = 255 - R;
			return Color.rgb(R, G, B);

		case 1:
			G = (128 + (127 * Sat / 240));
			R = 255 - (((Hue % 40) * 255) / 40);
			B = 255 - G;
			return Color.rgb(R, G, B);

		case 2:
			G = (128 + (127 * Sat / 240));
			B = ((Hue % 40) * 255) / 40;
			R = 255 - G;
			return Color.rgb(R, G, B);

		case 3:
			B = (128 + (127 * Sat / 240));
			G = 255 - (((Hue % 40) * 255) / 40);
			R = 255 - B;
			return Color.rgb(R, G, B);

		case 4:
			B = (128 + (127 * Sat / 240));
			R = (((Hue % 40) * 255) / 40);
			G = 255 - B;
			return Color.rgb(R, G, B);

		case 5:
			R = (128 + (127 * Sat / 240));
			B = 255 - (((Hue % 40) * 255) / 40);
			G = 255 - R;
			return Color.rgb(R, G, B);

		}
		return 0;
	}
	public static int randInt(int min, int max) 
	{

	    // NOTE: Usually this should be a field rather than a method
	    // variable so that it is not re-seeded every call.
	    Random rand = new Random();

	    // nextInt is normally exclusive of the top value,
	    // so add 1 to make it inclusive
	    int randomNum = rand.nextInt((max - min) + 1) + min;

	    return randomNum;
	}
	/**
	 * Packs {R, G, B} behind an alpha of 0xFF, the inverse of IntToRGB: {192, 207, 48} becomes
	 * 0xFFC0CF30. Each channel must be 0..255, or it spills into its neighbor.
	 */
	public int rgb(int[] RGB){
		int Ans=0;
		Ans = (Ans | 0xff);
		
		Ans = (Ans <<8) | RGB[0];
		
		Ans = (Ans <<8) | RGB[1];
		Ans = (Ans <<8) | RGB[2];
		return Ans;
	}
	/**
	 * Looks up both the target view and the drawable by name at runtime, then tints and rotates a
	 * freshly decoded copy.
	 */
	private void changeColor(int NewColor,String Who,String Picture) {
		ImageView image = (ImageView) findViewById(getResources().getIdentifier(Who, "id", getPackageName()));
		
		int resID = getResources().getIdentifier(Picture, "drawable",getPackageName());
		Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), resID);
		changeBitmapColor(sourceBitmap, image, NewColor);
	}
	
	private void changeBitmapColor(Bitmap sourceBitmap, ImageView image,
			int color) {
		// The crop keeps one pixel less in each dimension before the rotation by Angle; the
		// cropped intermediate is recycled once the rotated copy exists.
		Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
				sourceBitmap.getWidth() - 1, sourceBitmap.getHeight() - 1);
		Bitmap RotatedBitmap = RotateBitmap(resultBitmap, Angle);
		 Paint p = new Paint();
		 // LightingColorFilter multiplies each channel by the matching channel of color over 255
		 // and adds 1, so white areas of the splash take on the target color.
		 ColorFilter filter = new LightingColorFilter(color, 1);
		 p.setColorFilter(filter);
		 resultBitmap.recycle();
		 image.setImageBitmap(RotatedBitmap);
		 // The rotated bitmap is set on the view first and then painted over itself through the
		 // filter, so the view shows the tinted result.
		 Canvas canvas = new Canvas(RotatedBitmap);  
		 canvas.drawBitmap(RotatedBitmap, 0, 0, p);
		

	}
	/**
	 * Rotates about the origin with bilinear filtering; createBitmap with a matrix sizes its
	 * result to fit the rotated bounds.
	 */
	public static Bitmap RotateBitmap(Bitmap source, float angle)
	{
	      Matrix matrix = new Matrix();
	      matrix.postRotate(angle);
	      return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}
	/**
	 * Nested randInt calls give a red of 40..255 that leans high, while green and blue are wide
	 * products folded into 0..255 with %256.
	 */
	public int[] RandomColor(){
		int RANDU;
		int[] RGB= new int[3];
		RANDU = randInt(randInt(0, 255), 255);
		RGB[0] = randInt(randInt(40, 255), 255);
		RGB[1] = randInt(0, randInt(randInt(40, 255), 255) * RANDU)%256;
		RGB[2] = randInt(0, RANDU * 2 * randInt(randInt(40, 255), 255))%256;
		return RGB;
	} 
	
	/**
	 * Colors within a Manhattan distance of 10 from the goal count as a match. The goal color
	 * itself scores 0, and a color more than 100 away in Euclidean distance cannot match, because
	 * the Manhattan sum is never smaller than the Euclidean distance.
	 */
	public void checkVictory(int Color)
	{
		int[] A = IntToRGB(GoalColor);
		int[] B = IntToRGB(Color);
		if (Math.abs(A[0]-B[0])+Math.abs(A[1]-B[1])+Math.abs(A[2]-B[2]) <= 10)
		{

			// On a match the splash images shrink, NowScore+1 is committed, and restartGame runs
			// after TimeDelay ms, reading the new score back into Score.
			scaleOut(AimImage, TimeDelay/2);
			scaleOut(AnsImage,TimeDelay/2);
			
			Correct.setVisibility(View.VISIBLE);
			HelperText.setText(Good[randInt(0,Good.length-1)]);
			SharedPreferences PREF = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = PREF.edit();
			editor.putInt("NowScore", Score + 1);			
			// Commit the edits!
			editor.commit();
             final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
			  @Override
			  public void run() {
				  restartGame();
			  }
			}, TimeDelay);

			
		}
		else
		{
			// The dialog is only built while the activity is not finishing, because a dialog needs
			// a live window.
			if (!((Activity) context).isFinishing())
			{
				final Dialog dialog = new Dialog(context);
				dialog.setContentView(R.layout.popup);
				ImageView image = (ImageView) dialog.findViewById(R.id.image);
				final SharedPreferences PREF = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				// The medal is chosen from NowScore before the reset below. A new high gives gold.
				// Trailing the best by 4 or more with under 10 points gives bronze, as with 3
				// against a best of 8. Everything else gives silver, as with 6 against 8.
				if(PREF.getInt("NowScore", 0) > PREF.getInt("BestScore", 0)){
					dialog.setTitle("NEW RECORD!");
					image.setImageResource(R.drawable.goldmedal);
				}
				else if(PREF.getInt("NowScore", 0)+4 <= PREF.getInt("BestScore", 0) && PREF.getInt("NowScore", 0) < 10){
					dialog.setTitle("Try again!");
					image.setImageResource(R.drawable.bronzemedal);
				}
				else {
					dialog.setTitle("Not Bad!");
					image.setImageResource(R.drawable.silvermedal);
				}
				TextView text = (TextView) dialog.findViewById(R.id.text);
				TextView text2 = (TextView) dialog.findViewById(R.id.text2);
				text.setText("SCORE: " + Score);
				text2.setText("PREVIOUS BEST SCORE: " + PREF.getInt("BestScore", 0));
		
		
				Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				// if button is clicked, close the custom dialog
				dialogButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						restartGame();
						if(ShowAdSplash)
						{
							ShowAdSplash = false;
							MenuActivity.ShowAdOnExit = false;
							displayInterstitial();
							final Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
							  @Override
							  public void run() {
								  ShowAdSplash = true;
							  }
							}, 90000);
						}
					}
				});
				dialog.show();
				// Once the dialog is shown, the best score is raised if beaten and NowScore drops
				// to 0, so the next restartGame starts a fresh run with 2 colors.
				SharedPreferences.Editor editor = PREF.edit();
				if(PREF.getInt("NowScore", 0) > PREF.getInt("BestScore", 0)){
					editor.putInt("BestScore", PREF.getInt("NowScore", 0));
				}
				editor.putInt("NowScore", 0);
				// Commit the edits!
				editor.commit();
			}
			
		}
			
		
	}
	/**
	 * Fills a 12-slot array with -1, then draws values in 0..Size-1 and keeps only unused ones,
	 * retrying the same slot on a repeat, so the first Size slots hold a permutation; for Size 3 a
	 * result could be {2,0,1,-1,...}.
	 */
	public int[] RandomSequence(int Size)
	{
		int[] Seq = new int[12];
		for(int i=0;i<12;i++) Seq[i] = -1;
		for(int i=0;i<Size;i++)
		{
			int Rand = randInt(0, Size-1);
			if(isEmpty(Seq,Rand) == true) Seq[i] = Rand;
			else i--;
		}
		return Seq;
	}
	/**
	 * True when p occurs nowhere in Arr; the -1 padding never matches a drawn value.
	 */
	public boolean isEmpty(int[] Arr,int p)
	{
		for(int i=0;i<Arr.length;i++)
		{
			if(Arr[i] == p) return false;
		}
		return true;
	}
	/**
	 * Sums how far red sits from green and from blue; under Limit counts as gray, so {120,140,100}
	 * gives 20+20 = 40 and is gray for a limit of 80.
	 */
	public boolean isGray(int Color,int Limit)
	{
		int[] RGB = IntToRGB(Color);
		int Ans = Math.abs(RGB[0] - RGB[1]) + Math.abs(RGB[0] - RGB[2]);
		return Ans<Limit;
	}
	@Override
	public void onBackPressed() {
		SharedPreferences PREF = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		if(PREF.getInt("NowScore", 0) == 0)
		{
			onBack();
		}
		else
		{
		
			if (!((Activity) context).isFinishing())
			{
			final Dialog dialog = new Dialog(context);
			dialog.setContentView(R.layout.popup);
			ImageView image = (ImageView) dialog.findViewById(R.id.image);
			// Same medal rules as checkVictory, with an empty title for bronze.
			if(PREF.getInt("NowScore", 0) > PREF.getInt("BestScore", 0)){
				dialog.setTitle("NEW RECORD!");
				image.setImageResource(R.drawable.goldmedal);
			}
			else if(PREF.getInt("NowScore", 0)+4 <= PREF.getInt("BestScore", 0) && PREF.getInt("NowScore", 0) < 10){
				dialog.setTitle("");
				image.setImageResource(R.drawable.bronzemedal);
			}
			else {
				dialog.setTitle("Not Bad!");
				image.setImageResource(R.drawable.silvermedal);
			}
			TextView text = (TextView) dialog.findViewById(R.id.text);
			TextView text2 = (TextView) dialog.findViewById(R.id.text2);
			text.setText("SCORE: " + Score);
			text2.setText("PREVIOUS BEST SCORE: " + PREF.getInt("BestScore", 0));
	
			Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			// if button is clicked, close the custom dialog
			dialogButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					onBack();
				}
			});
			dialog.show();
		}
		}
		SharedPreferences.Editor editor = PREF.edit();
		if(PREF.getInt("NowScore", 0) > PREF.getInt("BestScore", 0)){
			editor.putInt("BestScore", PREF.getInt("NowScore", 0));
		}
		editor.putInt("NowScore", 0);
		// Commit the edits!
		editor.commit();
		
	}
	/**
	 * Frees the background bitmap, runs the default back handling, detaches the shared banner so
	 * another layout can take it, and finishes.
	 */
	public void onBack()
	{
		unloadBitmap();
		super.onBackPressed();
		admob.removeView(MenuActivity.adView);
		finish();
	}
	
	/**
	 * Euclidean distance between two RGB triples, truncated; black to white gives sqrt(3*255*255),
	 * about 441.
	 */
	public int distanceColor(int[] A,int[] B)
	{
		return (int)Math.sqrt((A[0]-B[0])*(A[0]-B[0]) + (A[1]-B[1])*(A[1]-B[1]) +(A[2]-B[2])*(A[2]-B[2]));
	}
   @SuppressLint("NewApi")
   public void unloadBitmap() {
       if (Correct!= null) {
    	   Correct.setBackgroundResource(0);
       }
       if (WhatColor!= null) {
    	   WhatColor.setBackgroundResource(0);
       }
       if (layout != null) {
    	   if(android.os.Build.VERSION.SDK_INT<16)
   			layout.setBackgroundDrawable(null);
    	   else
    		layout.setBackground(null);
       }
       layout.setBackgroundColor(0xFF002E48);
       preview_bitmap.recycle();
   }

   @Override
   public void onStart() {
     super.onStart();
     // Analytics start and stop are paired with the activity's visible lifetime.
     EasyTracker.getInstance(this).activityStart(this);
   }

   @Override
   public void onStop() {
     super.onStop(); 
     EasyTracker.getInstance(this).activityStop(this);
   }
   /**
    * Rebuilds a round exactly as onCreate does, then animates it in; it depends on onCreate having
    * set Sat, the views and TimeDelay.
    */
   public void restartGame(){
	   

		final SharedPreferences PREF = PreferenceManager.getDefaultSharedPreferences(this);
		
		Angle = randInt(0, 360);
		Angle2 = ((randInt(0, 360)*randInt(0, 360))%360);

		GoalPicture = "spl"+randInt(0,8);
		CurrentPicture = "spl"+randInt(0,8);
		
		Correct.setVisibility(View.GONE);
		
		//The score every refresh
		Score = PREF.getInt("NowScore", 0);
		PlusText.setText("+");
		TitleText.setText("Score: " + Score);
		if(PREF.getInt("BestScore", 0) <= 5)
		{
			HelperText.setText("If we combie 2 colors ?");
			WhatColor.setVisibility(View.VISIBLE);
			
		}
		else
		{
			HelperText.setText("Best: " + PREF.getInt("BestScore", 0));
			WhatColor.setVisibility(View.GONE);

		}

		if(Score < 5) TotalColors = 2;
		else if(Score < 15) TotalColors = 3;
		else if(Score < 30) TotalColors = 4;
		else if(Score < 60) TotalColors = 5;
		else if(Score < 100) TotalColors = 6;
		else if(Score < 120) TotalColors = 7;
		else if(Score < 140) TotalColors = 8;
		else if(Score < 160) TotalColors = 9;
		else if(Score < 170) TotalColors = 10;
		else if(Score < 200) TotalColors = 11;
		else TotalColors = 12;
		
		int i;
		for(i=1;i<13;i++)
		{
			String TempTitler = "colorButton"+i;
			CButtons[i-1] = (NButton) findViewById(getResources().getIdentifier(TempTitler, "id", getPackageName()));
		}
	
		int Chunk = 240/TotalColors;
	
		int Flag = 0;
		int[] A = new int[3];
		int[] B = new int[3];
		// Pick two source colors whose average is not too gray
		while (Flag == 0)
		{
			Seq = RandomSequence(TotalColors);
		
			for(int j=0;j<TotalColors;j++)
				Colors[j] = GenerateColor(randInt(Sat, 240),j*Chunk, (j+1)*Chunk);
			int[] ANS = new int[3];
			A = IntToRGB(Colors[Seq[0]]);
			B = IntToRGB(Colors[Seq[1]]);
			ANS[0] = (A[0] + B[0])/2;
			ANS[1] = (A[1] + B[1])/2;
			ANS[2] = (A[2] + B[2])/2;
			GoalColor = rgb(ANS);
			if(isGray(GoalColor,80) == false) Flag = 1;
		}
		Colors[Seq[0]] = GenerateColor(randInt(Sat, 240), Seq[0]*Chunk, (Seq[0]+1)*Chunk);
		Colors[Seq[1]] = GenerateColor(randInt(Sat, 240), Seq[1]*Chunk, (Seq[1]+1)*Chunk);
		int RightColorPosition = randInt(0, TotalColors-1);
		Colors[RightColorPosition] = GoalColor;
		
		// Keep the wrong answers clearly distinct from the goal color
		for(i=0;i<TotalColors;i++)
			while(distanceColor(IntToRGB(GoalColor), IntToRGB(Colors[i])) <= 100 && i != RightColorPosition)
			{
				Colors[i] = GenerateColor(randInt(Sat, 240));
				if(distanceColor(IntToRGB(GoalColor), IntToRGB(Colors[i])) > 100 || i == RightColorPosition) break;
			}
		for(i=0;i<TotalColors;i++)
		{
			CButtons[Seq[i]].setClr(Colors[Seq[i]]);
			CButtons[Seq[i]].setMyColor(Colors[Seq[i]]);
		}
       
		changeColor(rgb(A), "aimButton",GoalPicture);
		changeColor(rgb(B), "imageView1",CurrentPicture);
		
		// colorClick left these buttons GONE, and scaleIn makes them visible again over 70 ms.
		for(i=0;i<TotalColors;i++)
				scaleIn(CButtons[i],70);
		
		for(i=TotalColors;i<12;i++)
			CButtons[i].setVisibility(View.GONE);
		
		scaleIn(AimImage,TimeDelay/2);
		scaleIn(AnsImage,TimeDelay/2);
	
		
   }
   @Override
  	protected void onResume() {
  		super.onResume();
  		interstitial.loadAd(adRequest);
  		// A view can have only one parent at a time, which is why the banner is removed again in
  		// onPause and onBack.
  		admob.addView(MenuActivity.adView);
  	}
   /**
    * Shows the interstitial only once it has finished loading; otherwise nothing happens.
    */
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
 
   
	/**
	 * Shrinks the view to nothing about its center over speed ms, then sets it GONE; fill-after is
	 * off, so its scale is back to normal when it is next shown.
	 */
	public void scaleOut(final ImageView view, final int speed){
		ScaleAnimation animate = new ScaleAnimation(
			    1,0,
			    1,0,
			    Animation.RELATIVE_TO_SELF, 0.5f,
			    Animation.RELATIVE_TO_SELF, 0.5f);
		
		
			animate.setDuration(speed);
			animate.setFillAfter(false);
			animate.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationEnd(Animation animation) {
					view.setVisibility(View.GONE);
					
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}

				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				 
			 });
			 
			view.startAnimation(animate);
		
				
	}
	 
	 /**
	  * Makes the view visible and grows it from 0 to 102.5% over speed ms, then a second 100 ms
	  * animation settles it back to full size, giving a small overshoot.
	  */
	 public void scaleIn(final ImageView view,final int speed){
		 view.setVisibility(View.VISIBLE);
			ScaleAnimation animate = new ScaleAnimation(
				    0,1.025f,
				    0,1.025f,
				    Animation.RELATIVE_TO_SELF, 0.5f,
				    Animation.RELATIVE_TO_SELF, 0.5f);
				animate.setDuration(speed);
				animate.setFillAfter(false);
				animate.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationEnd(Animation animation) {
						ScaleAnimation animate = new ScaleAnimation(
							    1.025f,1,
							    1.025f,1,
							    Animation.RELATIVE_TO_SELF, 0.5f,
							    Animation.RELATIVE_TO_SELF, 0.5f);
							animate.setDuration(100);
							animate.setFillAfter(false);
							view.startAnimation(animate);
						
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}

					@Override
					public void onAnimationStart(Animation animation) {
						
					}	 
				 });
				 
				view.startAnimation(animate);
	 }

	
}
