/*
 * Lays image-covered scratch cards over App Inventor arrangements and reports scratching progress
 * as events keyed by a caller-chosen id. The parallel lists SV and SVid pair each ScratchView with
 * its id at the same index. The public functions find a card by looking up the id in SVid, and the
 * reveal listener goes the other way, finding the view in SV to recover its id. Unknown ids are
 * ignored, or give false. Outside the companion, the constructor checks the user ID and ends the
 * app on a mismatch.
 */
package com.rentevex.ScratchIT;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.HVArrangement;
import com.rentevex.ScratchIT.nikzutils.nikzutils;
import com.rentevex.ScratchIT.scratchview.ScratchView;

import java.util.ArrayList;

@DesignerComponent(version = 2, 
description = "Using this extension you can create scratch card with image overlay. It very easy to use that you can just create scratch card of any layout.", 
nonVisible = true, 
category = ComponentCategory.EXTENSION)

@SimpleObject(external = true)

public class ScratchIT extends AndroidNonvisibleComponent {

	/**
	 * Index i of SVid and index i of SV describe the same card, so entries must be added and
	 * removed together.
	 */
	private ArrayList<Integer> SVid = new ArrayList<Integer>();
	private ArrayList<ScratchView> SV = new ArrayList<ScratchView>();
	private ArrayList<View> UsedView = new ArrayList<View>();
	
	/**
	 * A fraction from 0 to 1; the default 0.7 means 70 percent. It is read when a card is created.
	 */
	private float minimumpercent = 0.7f;
	
	public ComponentContainer myCContainer;

	private final Context myContext;
	private final Activity myActivity;
	
	nikzutils myUtils;
	
	private final double deviceDensity;

	public ScratchIT(ComponentContainer cc) {
		super(cc.$form());
		myCContainer = cc;
		myContext = cc.$context();
		myActivity = (Activity) cc.$context();
		myUtils = new nikzutils(cc);
		deviceDensity = cc.$form().deviceDensity();
		// Outside the companion, only the listed user IDs may run this extension
		if (!myUtils.isCompanion()) {
			if (!(myUtils.GetUserID().equals("sample_user_1")||myUtils.GetUserID().equals("sample_user_2")||myUtils.GetUserID().equals("sample_user_3")||myUtils.GetUserID().equals("sample_user_4")||myUtils.GetUserID().equals("sample_user_5")||myUtils.GetUserID().equals("sample_user_6")||myUtils.GetUserID().equals("sample_user_7")||myUtils.GetUserID().equals("sample_user_8"))) {
				CharSequence key = "Not Verified";
				int Length = 1;
				Toast.makeText(myActivity, key, Length);
				// Finishing the activity and then calling System.exit ends the whole process.
				myActivity.finish();
				System.exit(0);
			}
		}
	}
	
	/**
	 * indexOf gives the view's position in SV, and that position holds its id in SVid; views that
	 * were not registered here are ignored.
	 */
	private void OnGetReveal(ScratchView scratchView) {
		if (SV.contains(scratchView)) {
			int Index = SV.indexOf(scratchView);
			int id = SVid.get(Index);
			Revealed(id);
		}
	}
	
	private void OnGetRevealChanged(ScratchView scratchView,float percent) {
		if (SV.contains(scratchView)) {
			int Index = SV.indexOf(scratchView);
			int id = SVid.get(Index);
			// The listener gives a fraction, which is reported as a whole percent; for example,
			// 0.456 becomes 45, because the cast truncates.
			int percentX100 = (int) (percent*100);
			RevealChanged(id,percentX100);
		}
	}

	@SimpleFunction
	public void Create (HVArrangement harrangement ,final int id, String image) {
		View view = harrangement.getView();
		ViewGroup V = (ViewGroup) view;
		// These helpers fall back to layout params or the parent when the arrangement has not been
		// measured yet.
		final int HEIGHT = getExactHeight(view);
		final int WIDTH = getExactWidth(view);
		
		Bitmap bitmap = myUtils.getBitmap(image);
		
		double SCALE_WIDTH;
		double SCALE_HEIGHT;
		
		int HEIGHT2 = HEIGHT;
		int WIDTH2;
		
		// Scale the image to cover the arrangement, then crop it centered
		SCALE_HEIGHT = (HEIGHT/(double)bitmap.getHeight()) + 0.1; 
		// Example: a 300x200 arrangement and a 100x100 image give SCALE_HEIGHT 2.1 and WIDTH2 210.
		// That is less than 300, so WIDTH2 becomes 300, SCALE_WIDTH is 3.1 and HEIGHT2 is 310, and
		// the image is scaled to 300x310.
		WIDTH2 = (int) Math.ceil((bitmap.getWidth()*SCALE_HEIGHT));
		if (WIDTH2 < WIDTH) {
			WIDTH2 = WIDTH;
			SCALE_WIDTH = ((double)WIDTH/((double)bitmap.getWidth())) + 0.1;
			HEIGHT2 = (int) Math.ceil((bitmap.getHeight()*SCALE_WIDTH));
		}
		
		Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, WIDTH2, HEIGHT2, true);

		int Xoffset;
		int Yoffset;
		
		// The scaled image is never smaller than the target in either dimension, so both offsets
		// are zero or more. In the example above, X is 0 and Y is (310-200)/2 = 55.
		Xoffset = (bitmap1.getWidth() - WIDTH )/2;
		Yoffset = (bitmap1.getHeight() - HEIGHT)/2;
		
		// The crop is exactly WIDTH by HEIGHT, so the overlay matches the arrangement's size.
		Bitmap bitmap2 = Bitmap.createBitmap(bitmap1,Xoffset,Yoffset,WIDTH,HEIGHT);
		
		ScratchView scratchView = new ScratchView(myContext, bitmap2);
		scratchView.setRevealListener(new ScratchView.IRevealListener() {  
            
             
                                  @Override  
                                  public void onRevealPercentChangedListener(ScratchView siv, float percent) {  
                                        OnGetRevealChanged(siv, percent);
                                  }  


                                  @Override  
                                  public void onRevealed(ScratchView siv) {  
                                        OnGetReveal(siv);
                                  }  
		});  
		// The value is captured now, so a later SetMinimumPercent call does not change cards that
		// already exist.
		scratchView.setMinimumPercent(minimumpercent);
		// Both lists are appended together to keep their indices aligned. If an id is used twice,
		// lookups by id always find the first card with it.
		SV.add(scratchView);
		SVid.add(id);
		// The arrangement's view is cast to a ViewGroup and the card is added to it as a child.
		V.addView(scratchView);
	}
	
	@SimpleEvent
	public void RevealChanged(int id, int percent) {
		EventDispatcher.dispatchEvent(this, "RevealChanged",id,percent);
	}
	
	@SimpleEvent
	public void Revealed(int id) {
		EventDispatcher.dispatchEvent(this, "Revealed",id);
	}
	
	@SimpleFunction
	public boolean isRevealed(int id) {
		if (SVid.contains(id)) {
			// An unknown id gives false.
			return SV.get(SVid.indexOf(id)).isRevealedTriggered();
		}else{
			return false;
		}
	}

	@SimpleFunction
	public void SetMinimumPercent (int percent) {
		// For example, 70 becomes 0.7; this only affects cards created afterwards.
		minimumpercent = percent/100.0f;
	}
	
	@SimpleFunction
	public void SetVisibility (int id ,boolean V) {
		if (SVid.contains(id)) {
			if (V == false) {
				// INVISIBLE hides the card but keeps its space in the layout.
				SV.get(SVid.indexOf(id)).setVisibility(View.INVISIBLE);
			}else{
				SV.get(SVid.indexOf(id)).setVisibility(View.VISIBLE);
			}
		}
	}
	
	@SimpleFunction
	public boolean GetVisibility (int id) {
		if (SVid.contains(id)) {
			// Only VISIBLE counts as visible; an unknown id gives false.
			return SV.get(SVid.indexOf(id)).getVisibility() == View.VISIBLE;
		}else{
			return false;
		}
	}
	
	@SimpleFunction
	public void ReMask (int id) {
		if (SVid.contains(id)) {
			// Unknown ids are ignored here and in Reveal.
			SV.get(SVid.indexOf(id)).mask();
		}
	}
	
	@SimpleFunction
	public void Reveal (int id) {
		if (SVid.contains(id)) {
			SV.get(SVid.indexOf(id)).reveal();
		}
	}
	
	@SimpleFunction
	public void ToogleLock (int id, boolean toogle) {
		if (SVid.contains(id)) {
			// Passing true locks the card, because isUnlocked is set to the opposite of the
			// argument.
			SV.get(SVid.indexOf(id)).isUnlocked = !toogle;
		}
	}
	
	// Falls back from the measured size to the layout size, then to the parent's height
	public int getExactHeight (View view) {
		int Height = 0;
		if (view.getMeasuredHeight() != 0) {
			Height = view.getMeasuredHeight();
		}else{
			// A height of 0 or MATCH_PARENT defers to the parent, recursing upward
			// until a view gives a nonzero measure or a fixed size.
			if (view.getLayoutParams().height == 0||view.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT||view.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
				if (view.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
					// An unconstrained measure gives the content's natural height.
					view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                     View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                  Height = view.getMeasuredHeight();
                  view.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                   ViewGroup.LayoutParams.MATCH_PARENT); 
				}else{
					// The parent is cast to a ViewGroup and its height is used instead, following
					// the same rules.
					ViewGroup V = (ViewGroup) view.getParent();
					Height = getExactHeight(V);
				}
			}else{
				// A fixed size in the layout params is used as is.
				Height = view.getLayoutParams().height;
			}
		}
		return Height;
	}
	
	// Falls back from the measured size to the layout size, then to the parent's width
	public int getExactWidth (View view) {
		int Width = 0;
		if (view.getMeasuredWidth() != 0) {
			Width = view.getMeasuredWidth();
		}else{
			if (view.getLayoutParams().width == 0||view.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT||view.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
				if (view.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
					// An unconstrained measure gives the content's natural width.
					view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                     View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                  Width = view.getMeasuredWidth();
                  view.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                   ViewGroup.LayoutParams.MATCH_PARENT); 
				}else{
					// As in getExactHeight, zero and MATCH_PARENT defer to the parent's width.
					ViewGroup V = (ViewGroup) view.getParent();
					Width = getExactWidth(V);
				}
			}else{
				Width = view.getLayoutParams().width;
			}
		}
		return Width;
	}
}
