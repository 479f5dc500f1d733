/*
 * Builds the main menu screen: it loads a half-size background, shows the saved level, best arcade
 * score and race record with rank badges, and starts the Classic, Arcade or Race activity when a
 * button is tapped. Race stays locked, with its labels hidden and a dialog shown instead, until
 * the stored BestScore reaches 30. Button images are decoded through makeDrawable, and
 * preview_bitmap always holds whichever bitmap was decoded last. A banner ad is removed from its
 * container in onPause and added back in onResume. An interstitial loaded at creation may be shown
 * when the user backs out.
 */
package com.calvofen.mkutcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;

public class MenuActivity extends Activity {

	private Button ClassicButton;
	private Button ArcadeButton;
	private Button RaceButton;
	private TextView ClassicText;
	private TextView ArcadeText;
	private TextView UserLevel;
	private TextView RaceText;
	private TextView RaceScore;
	private TextView UserScore;
	private ImageView ClassicRank;
	private ImageView ArcadeRank;
	private LinearLayout admob;
	/**
	 * Static, so one value is shared by every instance of this activity and can be set from other
	 * classes; onBackPressed reads it.
	 */
	public static boolean ShowAdOnExit=false;
	private RelativeLayout layout;
	final Context context = this;

	/**
	 * Reassigned on every makeDrawable call, so after onCreate it refers to the last button image
	 * rather than the menu background.
	 */
	private Bitmap preview_bitmap;
	private InterstitialAd interstitial;
	
	/**
	 * ResumeFlag becomes true only after a pause, which lets onResume tell a return from the first
	 * start; RaceMode mirrors BestScore >= 30 and is never reset to false.
	 */
	private boolean ResumeFlag=false, RaceMode=false;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	public static AdView adView;
	
	@SuppressLint("NewApi") 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		
	    // Loaded once here; displayInterstitial shows it only if this request has finished
	    // loading.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
	    
	    createAd();
		
		InputStream is = this.getResources().openRawResource(R.drawable.menubg);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 decodes every second pixel in each direction, so a 1080x1920 image
		// becomes 540x960, which is about a quarter of the memory.
		options.inSampleSize = 2;
		preview_bitmap = BitmapFactory.decodeStream(is, null, options);
		try { is.close(); } catch (IOException e) { }
		BitmapDrawable viewBg = new BitmapDrawable(this.getResources(),preview_bitmap);
		
		layout = (RelativeLayout) findViewById(R.id.mainRelative);
        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT < 16)
            layout.setBackgroundDrawable(viewBg);
        else
        	layout.setBackground(viewBg);
	
	    ClassicButton = (Button) findViewById(R.id.buttonClassic);
	    ArcadeButton = (Button) findViewById(R.id.buttonArcade);
	    RaceButton = (Button) findViewById(R.id.buttonRace);
	    
	    ClassicText = (TextView) findViewById(R.id.classicText);
		ArcadeText = (TextView) findViewById(R.id.arcadeText);
		UserLevel = (TextView) findViewById(R.id.userLevel);
		UserScore = (TextView) findViewById(R.id.userScore);
		RaceText = (TextView) findViewById(R.id.raceText);
		RaceScore = (TextView) findViewById(R.id.raceScore);

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/agencyb.TTF");
		ClassicText.setTypeface(tf);
		ArcadeText.setTypeface(tf);
		UserLevel.setTypeface(tf);
		UserScore.setTypeface(tf);
		RaceScore.setTypeface(tf);
		RaceText.setTypeface(tf);
		
		ClassicText.setText("Classic: ");
		ArcadeText.setText("Arcade: ");
		RaceText.setText("Race: ");
		    	
		SharedPreferences PREF = PreferenceManager.getDefaultSharedPreferences(this);
		UserLevel.setText(Integer.toString(PREF.getInt("UserLevel", 0)));
		UserScore.setText(Integer.toString(PREF.getInt("BestScore", 0)));
		RaceScore.setText(Integer.toString(PREF.getInt("RaceRecord", 0)));
		
    	ClassicRank = (ImageView) findViewById(R.id.rankLevel);
    	ArcadeRank = (ImageView) findViewById(R.id.rankScore);
    	setRank(PREF.getInt("UserLevel", 0), PREF.getInt("BestScore", 0));

		// Uses the same threshold of 30 as onResume and the text in showRaceDialog, so all three
		// must change together.
		if(PREF.getInt("BestScore", 0)>=30) RaceMode=true;
		
    	if(Build.VERSION.SDK_INT < 16) {
    		if(PREF.getInt("BestScore", 0)>=30) RaceButton.setBackgroundDrawable(makeDrawable("racebtn"));
    		else 								RaceButton.setBackgroundDrawable(makeDrawable("racebtn3"));
    		ClassicButton.setBackgroundDrawable(makeDrawable("classicbtn"));
    		ArcadeButton.setBackgroundDrawable(makeDrawable("arcadebtn"));
    	}
        else{
            if(PREF.getInt("BestScore", 0)>=30) RaceButton.setBackground(makeDrawable("racebtn"));
            else								RaceButton.setBackground(makeDrawable("racebtn3"));
            ClassicButton.setBackground(makeDrawable("classicbtn"));
            ArcadeButton.setBackground(makeDrawable("arcadebtn"));
        }
        
    	// The race labels are hidden while Race is locked, and onResume shows them again once the
    	// threshold is reached.
    	if(!RaceMode) {
    		RaceScore.setVisibility(View.GONE);
    		RaceText.setVisibility(View.GONE);
    	}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	
	@SuppressLint("NewApi") 
	public void onClassic(View view) {
    	// Swaps in the "2" variant of the image before the launch; onResume puts back the normal
    	// image when the user returns.
    	if(Build.VERSION.SDK_INT < 16)
    		ClassicButton.setBackgroundDrawable(makeDrawable("classicbtn2"));
        else
        	ClassicButton.setBackground(makeDrawable("classicbtn2"));
    	
		Intent intent = new Intent(this, GameActivity.class);
		startActivity(intent);
	}

	@SuppressLint("NewApi") 
	public void onArcade(View view) {
    	if(Build.VERSION.SDK_INT < 16)
    		ArcadeButton.setBackgroundDrawable(makeDrawable("arcadebtn2"));
        else
        	ArcadeButton.setBackground(makeDrawable("arcadebtn2"));
    	
		Intent intent = new Intent(this, ArcadeActivity.class);
		startActivity(intent);
	}
    
	@SuppressLint("NewApi") 
	public void onRace(View view) {
		// While locked, the tap shows the unlock dialog and never starts RaceActivity.
		if(RaceMode) {
			if(Build.VERSION.SDK_INT < 16)
				RaceButton.setBackgroundDrawable(makeDrawable("racebtn2"));
			else
				RaceButton.setBackground(makeDrawable("racebtn2"));
			Intent intent = new Intent(this, RaceActivity.class);
			startActivity(intent);
		}
		else showRaceDialog();
	}
    
	@Override
	public void onBackPressed() {
		SharedPreferences PREF = PreferenceManager.getDefaultSharedPreferences(this);
		// A sum of zero means neither a level nor a score has been saved; in that case the
		// interstitial is tried whatever ShowAdOnExit says.
		if(PREF.getInt("UserLevel", 0)+PREF.getInt("BestScore", 0) == 0) displayInterstitial();
		else if(ShowAdOnExit) {
			displayInterstitial();
		}
		finish();
	}
	
    /**
     * Both badges are made visible first, so a badge hidden by an earlier call comes back once its
     * value passes 3. Each chain picks the first bound the value is below: Level 3 hides the
     * badge, Level 64 gets rank2 and Level 350 gets rank9. Score 30 gets arank2 and Score 210 or
     * more gets arank10.
     */
    public void setRank(int Level, int Score) {
		ClassicRank.setVisibility(View.VISIBLE);
		ArcadeRank.setVisibility(View.VISIBLE);

		if(Level<=3) ClassicRank.setVisibility(View.GONE);
		else if(Level < 20) ClassicRank.setImageResource(R.drawable.rank1);
		else if(Level < 65) ClassicRank.setImageResource(R.drawable.rank2);
		else if(Level < 110) ClassicRank.setImageResource(R.drawable.rank3);
		else if(Level < 155) ClassicRank.setImageResource(R.drawable.rank4);
		else if(Level < 200) ClassicRank.setImageResource(R.drawable.rank5);
		else if(Level < 250) ClassicRank.setImageResource(R.drawable.rank6);
		else if(Level < 300) ClassicRank.setImageResource(R.drawable.rank7);
		else if(Level < 350) ClassicRank.setImageResource(R.drawable.rank8);
		else ClassicRank.setImageResource(R.drawable.rank9);
		
		if(Score<=3) ArcadeRank.setVisibility(View.GONE);
		else if(Score < 20) ArcadeRank.setImageResource(R.drawable.arank1);
		else if(Score < 35) ArcadeRank.setImageResource(R.drawable.arank2);
		else if(Score < 60) ArcadeRank.setImageResource(R.drawable.arank3);
		else if(Score < 85) ArcadeRank.setImageResource(R.drawable.arank4);
		else if(Score < 110) ArcadeRank.setImageResource(R.drawable.arank5);
		else if(Score < 135) ArcadeRank.setImageResource(R.drawable.arank6);
		else if(Score < 160) ArcadeRank.setImageResource(R.drawable.arank7);
		else if(Score < 185) ArcadeRank.setImageResource(R.drawable.arank8);
		else if(Score < 210) ArcadeRank.setImageResource(R.drawable.arank9);
		else ArcadeRank.setImageResource(R.drawable.arank10);
		
    }
    
	@SuppressLint("NewApi") 
	public void unloadBitmap() {
		ClassicText.setVisibility(View.GONE);
		ArcadeText.setVisibility(View.GONE);
		UserLevel.setVisibility(View.GONE);
		UserScore.setVisibility(View.GONE);
		
		// Setting resource 0 clears each image so the views no longer refer to the decoded
		// bitmaps.
		if(ClassicRank != null) ClassicRank.setImageResource(0);
		if(ArcadeRank != null) ArcadeRank.setImageResource(0);
		if(ClassicButton != null) ClassicButton.setBackgroundResource(0);
		if(ArcadeButton != null) ArcadeButton.setBackgroundResource(0);

		if(layout != null) {
			if(Build.VERSION.SDK_INT < 16)
				layout.setBackgroundDrawable(null);
			else
				layout.setBackground(null);
		}
		
		// Gives the screen an opaque solid colour once the background image is removed.
		layout.setBackgroundColor(0xFF002E48);
		preview_bitmap.recycle();
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Paired with activityStop in onStop, so analytics sees every visible period of this
	    // screen.
	    EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
	
	public void createAd() {
		// Stored in a static field, so the AdView instance is reachable after this activity is
		// gone. Its container is looked up here, so setContentView must run before this method.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		admob = (LinearLayout) findViewById(R.id.admob);
		admob.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	public BitmapDrawable makeDrawable(String What) {
		// The name is resolved at runtime to a drawable ID in this package, so it must match a
		// drawable resource file name exactly.
		InputStream is = this.getResources().openRawResource(this.getResources().getIdentifier(What, "drawable", getPackageName()));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		preview_bitmap = BitmapFactory.decodeStream(is, null, options);
		try { is.close(); } catch (IOException e) { }
		BitmapDrawable viewBg = new BitmapDrawable(this.getResources(),preview_bitmap);
		return(viewBg);
	}
	
    @Override
    protected void onPause() {
    	super.onPause();
    	ResumeFlag=true;
		// The banner is taken out of its container here and put back in onResume, so the two must
		// stay paired.
		admob.removeView(adView);
	}
    
    @SuppressLint("NewApi")
	@Override
    protected void onResume() {
    	// Read before super.onResume and updateRank, so an arcade score saved while this screen
    	// was hidden unlocks Race on return.
    	if(PreferenceManager.getDefaultSharedPreferences(this).getInt("BestScore", 0)>=30) RaceMode=true;

    	super.onResume();
    	updateRank();
    	if(RaceMode) {
    		RaceScore.setVisibility(View.VISIBLE);
    		RaceText.setVisibility(View.VISIBLE);
    	}
        if(Build.VERSION.SDK_INT < 16) {
        	ClassicButton.setBackgroundDrawable(makeDrawable("classicbtn"));
    		ArcadeButton.setBackgroundDrawable(makeDrawable("arcadebtn"));
    		if(RaceMode) RaceButton.setBackgroundDrawable(makeDrawable("racebtn"));
    		else	 	 RaceButton.setBackgroundDrawable(makeDrawable("racebtn3"));
        }
        else{
        	ClassicButton.setBackground(makeDrawable("classicbtn"));
    		ArcadeButton.setBackground(makeDrawable("arcadebtn"));
    		if(RaceMode) RaceButton.setBackground(makeDrawable("racebtn"));
    		else 		 RaceButton.setBackground(makeDrawable("racebtn3"));
        }
    	// On the first onResume after onCreate the flag is still false, so the banner that
    	// createAd already attached is not added a second time.
    	if(ResumeFlag) admob.addView(adView);
    }
    
    /**
     * Reloads the three stored values and the badges after returning from a game, with the same
     * keys and default 0 as onCreate.
     */
    public void updateRank() {
    	SharedPreferences PREF = PreferenceManager.getDefaultSharedPreferences(this);
    	UserLevel.setText(Integer.toString(PREF.getInt("UserLevel", 0)));
    	UserScore.setText(Integer.toString(PREF.getInt("BestScore", 0)));
    	RaceScore.setText(Integer.toString(PREF.getInt("RaceRecord", 0)));
    	setRank(PREF.getInt("UserLevel", 0), PREF.getInt("BestScore", 0));
    }
    
    public void showRaceDialog() {
		// The dialog is only built while the activity is not finishing, because a dialog cannot be
		// shown over an activity that is closing.
		if (!((Activity) context).isFinishing()) {
    		final Dialog dialog = new Dialog(context);
	 		
	 		dialog.setContentView(R.layout.popup);	 		
	 		ImageView image = (ImageView) dialog.findViewById(R.id.image);
	 		image.setImageResource(R.drawable.silvermedal);
	 		// INVISIBLE hides the medal but keeps its space in the popup layout, which GONE would
	 		// remove.
	 		image.setVisibility(View.INVISIBLE);
	 		
	 		SharedPreferences PREF = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	 		dialog.setTitle("Need to unlock !");
	 		TextView text = (TextView) dialog.findViewById(R.id.text);
	 		TextView text2 = (TextView) dialog.findViewById(R.id.text2);
	 		text.setText("In order to play, you need Arcade Score: 30");
	 		text2.setText("You now have:  " + PREF.getInt("BestScore",0));
	 		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
	 		// Back presses and outside touches are ignored, so only the OK button closes the
	 		// dialog.
	 		dialog.setCancelable(false);
	 		dialog.setCanceledOnTouchOutside(false);

	 		dialogButton.setOnClickListener(new View.OnClickListener() {
	 			@Override
	 			public void onClick(View v) {
	 				dialog.dismiss();
	 			}
	 		});
	 		dialog.show();
	
    	}
	 }
    
	public void displayInterstitial() {
		// Returns without doing anything while the single request from onCreate is still loading
		// or has failed, so exiting never waits on an ad.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
}
