/*
 * Builds a score card view tree entirely in code: a top frame holding a background image, a
 * circular avatar and a ring over it, and a bottom-aligned column of four text rows for name,
 * score, bid and hand. Every size comes from GameData.scaleWidthCopy or GameData.scaleHeight.
 * getInstance hands out one shared card built on first use. dismiss detaches that card's root from
 * whatever parent holds it, so it can be attached to another screen.
 */
package com.raltero.twentyeight;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import utils.CircularImageView;
import utils.FontLoader;
import utils.GameData;

public final class ScoreCardView
{
	FrameLayout root,winnerFrame;
	CircularImageView avatar;
	/**
	 * Scratch field, reassigned for each child in the constructor, so after construction it holds
	 * the avatar ring's params.
	 */
	FrameLayout.LayoutParams params;
	LinearLayout textColumn;
	TextView nameText,scoreText,bidText,handText;
	LinearLayout.LayoutParams textParams;
	FontLoader typefaces;
	ImageView avatarRing,winnerBg;
	/**
	 * Starts as the card width but is reused as scratch width in the constructor; afterwards it
	 * holds the scaled 170 ring size.
	 */
	int cardWidth=GameData.scaleWidthCopy(250);
	int cardHeight;
	/**
	 * Created by the first getInstance call, so the views keep that first caller's Context.
	 */
	private static ScoreCardView instance;

	// The card shared by the screens that show one at a time.
	public static ScoreCardView getInstance(Context context)
	{
		// A later call with a different Context still returns the card built with the first one.
		if(instance==null)
			instance=new ScoreCardView(context);
		return instance;
	}

	// Takes the card off the screen that shows it.
	public void dismiss()
	{
		// A card that is not attached has no parent, so dismiss then does nothing.
		if(root.getParent()!=null)
			((ViewGroup)root.getParent()).removeView(root);
	}
	/**
	 * Public, so callers can also build cards separate from the shared instance.
	 */
	public ScoreCardView(Context context)
	{
		typefaces=new FontLoader(context.getAssets());
		
		root=new FrameLayout(context);
		
		// The root is a fixed box, scaled 250 wide by 410 tall; children are placed inside it by
		// gravity.
		params =new FrameLayout.LayoutParams(cardWidth,GameData.scaleHeight(410));
		root.setLayoutParams(params);
		
		cardHeight =GameData.scaleHeight(213);
		winnerFrame=new FrameLayout(context);
		// The winner frame spans the full card width at the top, scaled 213 tall.
		winnerFrame.setLayoutParams(params=new FrameLayout.LayoutParams(cardWidth,cardHeight,Gravity.CENTER_HORIZONTAL|Gravity.TOP));

		root.addView(winnerFrame);
		
		cardHeight = GameData.scaleHeight(213);
		// Keeps the background image at a 201:213 aspect ratio; if scaleHeight(213) gives 426, the
		// width is 426*201/213 = 402.
		cardWidth = cardHeight*201/213;
		winnerBg=new ImageView(context);
		winnerBg.setBackgroundResource(R.drawable.winnerbg);
		winnerBg.setLayoutParams(params=new FrameLayout.LayoutParams(cardWidth,cardHeight,Gravity.CENTER_HORIZONTAL|Gravity.TOP));
		winnerFrame.addView(winnerBg);

		
		cardWidth=GameData.scaleWidthCopy(165);
		avatar=new CircularImageView(context);
		avatar.setImageResource(R.drawable.user_default);
		// Both sides come from the width, so the avatar stays square and the circle is not
		// stretched.
		avatar.setLayoutParams(params=new FrameLayout.LayoutParams(cardWidth,cardWidth,Gravity.CENTER));
		params.topMargin=GameData.scaleHeight(20);
		winnerFrame.addView(avatar);
		
		// The ring is scaled 170 against the avatar's 165, so it sits slightly outside it.
		cardWidth=GameData.scaleWidthCopy(170);
		avatarRing=new ImageView(context);
		avatarRing.setImageResource(R.drawable.progress_outer_ring);
		avatarRing.setLayoutParams(params=new FrameLayout.LayoutParams(cardWidth,cardWidth,Gravity.CENTER));
		params.topMargin=GameData.scaleHeight(20);
		// Added after the avatar with the same centering and top margin, so the FrameLayout draws
		// the ring on top of the avatar.
		winnerFrame.addView(avatarRing);

		//text

		params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		// Anchored to the root's bottom, below the winner frame, inside the 410 tall box.
		textColumn=new LinearLayout(context);
		textColumn.setOrientation(LinearLayout.VERTICAL);
		textColumn.setLayoutParams(params);
		root.addView(textColumn);
		
		nameText=new TextView(context);
		nameText.setText("Player");
		nameText.setTypeface(typefaces.typeface);
		nameText.setTextColor(context.getResources().getColor(R.color.white));
		// Pixel units apply the scaled value as is instead of treating it as a scaled size unit.
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleHeight(25));
		// Keeps a long name on one line instead of wrapping and pushing the rows below down.
		nameText.setSingleLine();
		// Each row gets its own params object because the bottom margins differ; sharing one would
		// give every row the last margins set.
		textParams= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.bottomMargin=GameData.scaleHeight(23);
		textParams.gravity=Gravity.CENTER;
		nameText.setGravity(Gravity.CENTER);
		nameText.setLayoutParams(textParams);
		textColumn.addView(nameText);
		
		scoreText = new TextView(context);
		scoreText.setText("Score");
		scoreText.setTextColor(context.getResources().getColor(R.color.white_text));
		scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleHeight(25));
		scoreText.setTypeface(typefaces.typeface);
		textParams= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.bottomMargin=GameData.scaleHeight(30);
		textParams.gravity=Gravity.CENTER;
		scoreText.setLayoutParams(textParams);
		textColumn.addView(scoreText);
		
		
		
		bidText = new TextView(context);
		bidText.setText("Bid");
		bidText.setTextColor(context.getResources().getColor(R.color.white_text));
		bidText.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleHeight(25));
		bidText.setTypeface(typefaces.typeface);
		textParams= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.bottomMargin=GameData.scaleHeight(30);
		textParams.gravity=Gravity.CENTER;
		bidText.setLayoutParams(textParams);
		textColumn.addView(bidText);
		
		handText = new TextView(context);
		handText.setText("Hand");
		handText.setTypeface(typefaces.typeface);
		handText.setTextColor(context.getResources().getColor(R.color.white_text));
		handText.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleHeight(25));
		textParams= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Only the last row uses a near-zero bottom margin, so the column ends at the root's
		// bottom edge.
		textParams.bottomMargin=GameData.scaleHeight(1);
		textParams.gravity=Gravity.CENTER;
		handText.setLayoutParams(textParams);
		textColumn.addView(handText);
		
		
		
		
	}

}
