package com.calvofen.mkutcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A colour button of the Classic, Arcade and Race screens. Clr is the colour that the game
 * compares; the button shows it as its background.
 */
public class NButton extends ImageView {
	private int Clr;

	public NButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setClr(int Color) {
		Clr = Color;
	}

	public int getClr() {
		return Clr;
	}

	public void setMyColor(int Color) {
		setBackgroundColor(Color);
	}

	public void setMyRaceColor(int Color) {
		setMyColor(Color);
	}
}
