/*
 * An App Inventor extension that builds a tab-style menu bar inside an arrangement the caller
 * passes in, and raises block events when an option is tapped or long-pressed. Create runs once
 * and builds a frame that fills the arrangement, with a rounded sliding card behind a row of
 * equal-width cells, each holding an icon and a label. Only the active option's label has width;
 * the others start at width 0. A tap goes through GotClicked, which collapses the old label,
 * expands the new one, slides the card and fires OptionClicked. SetCardLayout depends on the sizes
 * Create stores, so it has effect only after Create.
 */
package com.rentevex.SmoothMenuBar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.ReplForm;
import com.google.appinventor.components.runtime.util.MediaUtil;
import com.google.appinventor.components.runtime.util.YailList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@DesignerComponent(version = 9, description = "", category = ComponentCategory.EXTENSION, nonVisible = true)
@SimpleObject(external = true)
public class SmoothMenuBar extends AndroidNonvisibleComponent {

    /**
     * Pixels per dp, used by Dp2Px and Px2Dp.
     */
    public double deviceDensity;
    public ComponentContainer myCContainer;
    /**
     * CVWidth and CVHeight hold the arrangement's measured size at the time Create runs.
     */
    int CVWidth;
    int CVHeight;
    ArrayList<String> myIconsList;
    View ContainerView;
    ArrayList<String> myOptionsList;
    /**
     * ClickingViewList and myLabelList are parallel to myOptionsList by index, so option i's cell
     * and label share index i.
     */
    ArrayList<View> ClickingViewList;
    ArrayList<View> myLabelList;
    LinearLayout FrontParentLayout;
    FrameLayout parentLayout;
    FrameLayout cardLayout;
    /**
     * Name of the active option; every lookup uses indexOf, so with duplicate names the first
     * match wins.
     */
    String myActive;
    /**
     * Integer share of the width per option, for example 1000 / 3 = 333.
     */
    int optionWidth;
    boolean isCreated = false;
    String ActivePath = " ";
    /**
     * Decides where fonts load from: a file path in the companion, the APK assets otherwise.
     */
    boolean isCompanion;
    private final Context myContext;
    private final Activity myActivity;
    private FrameLayout myActivityFrameLayout;

    public SmoothMenuBar(ComponentContainer container) {

        super(container.$form());
        myCContainer = container;
        myContext = container.$context();
        myActivity = container.$context();
        myActivityFrameLayout = (FrameLayout) myActivity.getWindow().getDecorView();
        deviceDensity = container.$form().deviceDensity();
        this.isCompanion = container.$form() instanceof ReplForm;

    }

    /**
     * Slides the view horizontally by animating translationX, easing out toward the end.
     */
    public static void MoveX(View view, float startX, float endX, int duration) {
        Animator translateAnimator = ObjectAnimator.ofFloat(view, "translationX", startX, endX);
        translateAnimator.setInterpolator(new DecelerateInterpolator());
        translateAnimator.setDuration(duration);
        translateAnimator.start();

    }

    /**
     * Width is not an animatable property, so each frame writes the animated int into the layout
     * params and requests a new layout; the AnimatorSet passes its ease-in-out interpolator down
     * to the child animation.
     */
    public void AnimateWidth(View view, int startSize, int endsize, int duration) {
        ValueAnimator widthAnim = ValueAnimator.ofInt(startSize, endsize).setDuration(duration);

        widthAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator va) {
                Integer value = (Integer) va.getAnimatedValue();
                view.getLayoutParams().width = value.intValue();
                view.requestLayout();
            }
        });
        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.play(widthAnim);
        animSet.start();

    }

    public void ArrangementResetter(View view) {

    }

    /**
     * Builds the whole menu; every argument is described in the block text above.
     */
    @SimpleFunction(description = "Using this Block you can create the menu bar inside any Horizontal or Vertical Arrangement\n" +
            "Following are the way to use blocks\n" +
            "Arrangement - In this you have set your Horizontal Or Vertical Arrangement with Height and width defined for menu\n" +
            "BackgroundColor - Hex Code of Background Color of Menu \n" +
            "SliderColor - Hex code of color of card moves on Click\n" +
            "OptionList - List of Strings of all the option you want \n" +
            "IconsList - List of icons name if it is image then every item in list must be Icon Filename with its format and then the parameter IconFont must pe blank, if its font then every item must contain the icon name also font file name must be defined in IconFont parameter\n" +
            "ActiveOption - This parameter will set the sliding card behind the Option when menu created\n" +
            "IconFont - Name the file of the font you are using for icon but remember if you are using image icon then leave it blank text\n" +
            "TextIcon - Name the file of the font you are using for Text if you want any else leave it blank\n" +
            "TextColor - Hex code of Color of the text You want to set for option text and icon if used")

    public void Create(HVArrangement MyArrangement, String backgroundcolor, String slidercolor, YailList myOptions, YailList myIcons, String activeOption, String IconFont, String TextIcon, String TextColor) {
        // Any later call to Create is ignored, even with different arguments.
        if (!isCreated) {
            ContainerView = MyArrangement.getView();
            // The list needs at least one option, because ListSize is the divisor for optionWidth.
            int ListSize = myOptions.size();
            myOptionsList = new ArrayList<String>(Arrays.asList(myOptions.toStringArray()));
            // Icons are read by the same index as options, so this list must be at least as long
            // as the options list.
            myIconsList = new ArrayList<String>(Arrays.asList(myIcons.toStringArray()));
            ClickingViewList = new ArrayList<View>(ListSize);
            myLabelList = new ArrayList<View>(ListSize);
            // Measured sizes are 0 until the arrangement has been laid out, which would give
            // zero-sized cells and card.
            CVHeight = ContainerView.getMeasuredHeight();
            CVWidth = ContainerView.getMeasuredWidth();
            myActive = activeOption;
            optionWidth = CVWidth / ListSize;
            ArrangementResetter(ContainerView);
            parentLayout = new FrameLayout(myContext);
            FrameLayout.LayoutParams pLparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            parentLayout.setLayoutParams(pLparams);
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for text it cannot parse.
            parentLayout.setBackgroundColor(Color.parseColor(backgroundcolor));
            ((ViewGroup) ContainerView).addView(parentLayout);
            cardLayout = new FrameLayout(myContext);
            // The card starts one cell wide and three quarters of the height, pinned to the left
            // edge, and is placed by translationX.
            FrameLayout.LayoutParams cLparams = new FrameLayout.LayoutParams(optionWidth, (int) (0.75 * CVHeight));
            cLparams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            cardLayout.setLayoutParams(cLparams);
            Outline cardOutline = new Outline();
            // The radius is 12 dp: at density 2 it gives 24 px.
            cardOutline.setRoundRect(0, 0, optionWidth, (int) (0.75 * CVHeight), (int) Dp2Px(12));
            cardLayout.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.set(cardOutline);
                }
            });
            cardLayout.setClipToOutline(true);
            cardLayout.setBackgroundColor(Color.parseColor(slidercolor));
            // A negative Z, together with being added before the row, keeps the card drawn behind
            // the option cells.
            cardLayout.setTranslationZ(-3);
            parentLayout.addView(cardLayout);
            // A horizontal row stacked over the card, holding one cell per option.
            FrontParentLayout = new LinearLayout(myContext);
            LinearLayout.LayoutParams FPLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            FrontParentLayout.setLayoutParams(FPLParams);
            FrontParentLayout.setTranslationZ(0);
            FrontParentLayout.setOrientation(LinearLayout.HORIZONTAL);
            FrontParentLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            FrontParentLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
            parentLayout.addView(FrontParentLayout);
            for (int i = 0; i < ListSize; i++) {
                // A final copy of the loop index lets each listener capture its own option.
                int optionIndex = i;
                LinearLayout clickingLL = new LinearLayout(myContext);
                clickingLL.setLayoutParams(new LinearLayout.LayoutParams(optionWidth, CVHeight));
                clickingLL.setOrientation(LinearLayout.HORIZONTAL);
                clickingLL.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
                clickingLL.setVerticalGravity(Gravity.CENTER_VERTICAL);
                clickingLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener passes the option's name, not its index, into GotClicked.
                        GotClicked(myOptionsList.get(optionIndex));
                    }
                });
                clickingLL.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        OnLongClicked(myOptionsList.get(optionIndex));
                        // Returning true consumes the long press, so a normal click does not also
                        // fire.
                        return true;
                    }
                });
                FrontParentLayout.addView(clickingLL);
                ClickingViewList.add(clickingLL);
                LinearLayout textLabel = new LinearLayout(myContext);
                // The label holder is 90% of the cell's width and the same height as the card, so
                // icon and text sit inside the card's area.
                textLabel.setLayoutParams(new LinearLayout.LayoutParams((int) (optionWidth * 0.9), (int) (0.75 * CVHeight)));
                textLabel.setGravity(Gravity.CENTER);
                textLabel.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
                textLabel.setVerticalGravity(Gravity.CENTER_VERTICAL);
                textLabel.setOrientation(LinearLayout.HORIZONTAL);
                clickingLL.addView(textLabel);
                LinearLayout IconLayout = new LinearLayout(myContext);
                IconLayout.setLayoutParams(new LinearLayout.LayoutParams((int) Dp2Px(30), (int) Dp2Px(30)));
                IconLayout.setGravity(Gravity.CENTER);
                IconLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
                IconLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
                IconLayout.setOrientation(LinearLayout.HORIZONTAL);
                textLabel.addView(IconLayout);
                // A blank IconFont means each icon entry is an image name for SetImage; otherwise
                // the entry is drawn as text in that font.
                if (IconFont.trim().isEmpty()) {
                    LinearLayout IconLayoutImage = new LinearLayout(myContext);
                    IconLayoutImage.setLayoutParams(new LinearLayout.LayoutParams((int) Dp2Px(20), (int) Dp2Px(20)));
                    IconLayoutImage.setGravity(Gravity.CENTER);
                    IconLayoutImage.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
                    IconLayoutImage.setVerticalGravity(Gravity.CENTER_VERTICAL);
                    IconLayoutImage.setOrientation(LinearLayout.HORIZONTAL);
                    SetImage(IconLayoutImage, myIconsList.get(i));
                    IconLayout.addView(IconLayoutImage);
                } else {
                    TextView iconText = new TextView(myContext);
                    iconText.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    iconText.setMaxLines(1);
                    iconText.setTextColor(Color.parseColor(TextColor));
                    iconText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) Dp2Px(20));
                    if (IconFont.trim().isEmpty()) {
                        iconText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    } else {
                        // In the companion the font is read from its asset path on disk, while a
                        // built app reads it from the APK assets.
                        if (isCompanion) {
                            iconText.setTypeface(Typeface.createFromFile(new File(getFontPath(IconFont))));
                        } else {
                            iconText.setTypeface(Typeface.createFromAsset(myContext.getAssets(), IconFont));
                        }
                    }
                    iconText.setText(myIconsList.get(i));
                    IconLayout.addView(iconText);
                }
                TextView label = new TextView(myContext);
                ViewGroup.LayoutParams paramsLabel;
                // Only the active option's label gets content width, and the card is moved to that
                // cell. For example, index 2 with optionWidth 270 gives translationX 540. If
                // activeOption matches no option, no label is shown and the card stays at 0.
                if (myActive.equals(myOptionsList.get(i))) {
                    paramsLabel = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    cardLayout.setTranslationX(optionWidth * myOptionsList.indexOf(myActive));
                } else {
                    paramsLabel = new ViewGroup.LayoutParams(
                            0, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                label.setLayoutParams(paramsLabel);
                label.setMaxLines(1);
                label.setTextColor(Color.parseColor(TextColor));
                label.setText(myOptionsList.get(i));

                // Labels are always bold, using the default typeface or the given font file.
                if (TextIcon.trim().isEmpty()) {
                    label.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                } else {
                    if (isCompanion) {
                        label.setTypeface(Typeface.createFromFile(new File(getFontPath(TextIcon))), Typeface.BOLD);
                    } else {
                        label.setTypeface(Typeface.createFromAsset(myContext.getAssets(), TextIcon), Typeface.BOLD);
                    }
                }

                textLabel.addView(label);
                myLabelList.add(label);

            }
            // Set only after every cell has been built.
            isCreated = true;
        }

    }

    /**
     * Inverse of Dp2Px: at density 2, 24 px gives 12 dp.
     */
    public double Px2Dp(float px) {
        return px / deviceDensity;

    }

    /**
     * Gives the label's natural width, which is the target when a label expands.
     */
    public int GetRequiredWidth(View view) {
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view.getMeasuredWidth();
    }

    /**
     * Tapping the option that is already active does nothing and fires no event.
     */
    public void GotClicked(String clickedOption) {
        if (!myActive.equals(clickedOption)) {
            View label;
            int curwidth;
            // The old label is looked up before myActive changes, because both lookups go through
            // myActive. An active option that is not in the list has no label to collapse.
            if (myOptionsList.contains(myActive)) {
                label = myLabelList.get(myOptionsList.indexOf(myActive));
                curwidth = label.getWidth();
                AnimateWidth(label, curwidth, 0, 300);
            }
            myActive = clickedOption;
            // clickedOption always comes from a cell's listener, so indexOf finds it.
            label = myLabelList.get(myOptionsList.indexOf(myActive));
            AnimateWidth(label, 0, GetRequiredWidth(label), 300);
            // The card's target is the cell's x plus half the spare width. For example, a cell at
            // 270 with optionWidth 270 and a 200-wide card gives 270 + 35 = 305.
            MoveX(cardLayout, cardLayout.getTranslationX(), (ClickingViewList.get(myOptionsList.indexOf(clickedOption)).getX() + (optionWidth - cardLayout.getWidth()) / 2), 300);
            // The event fires as soon as the animations start, not after they finish.
            OptionClicked(clickedOption);

        }
    }

    /**
     * Raises the long-press block event with the option's name.
     */
    @SimpleEvent
    public void OnLongClicked(String LongClickedOption) {
        EventDispatcher.dispatchEvent(this, "OnLongClicked", LongClickedOption);
    }

    /**
     * Raises the tap block event with the option's name.
     */
    @SimpleEvent
    public void OptionClicked(String ClickedOption) {
        EventDispatcher.dispatchEvent(this, "OptionClicked", ClickedOption);
    }

    /**
     * For example, 12 dp at density 2 gives 24 px; callers truncate the result to int.
     */
    public double Dp2Px(float dp) {
        return dp * deviceDensity;
    }

    /**
     * Takes sizes in dp. Width is clamped to one cell and height to the arrangement, while the
     * radius is not clamped. For example, 150 dp at density 2 is 300 px, which becomes 270 when
     * optionWidth is 270.
     */
    @SimpleFunction
    public void SetCardLayout(int height, int width, int radius) {
        int iH = (int) Dp2Px(height);
        int iW = (int) Dp2Px(width);
        int iR = (int) Dp2Px(radius);

        // Check and adjust width and height if necessary
        if (iW > optionWidth) {
            iW = optionWidth;
        }
        if (iH > CVHeight) {
            iH = CVHeight;
        }

        // Get layout parameters for cardLayout
        if (isCreated) {
            // The cast holds because Create gave the card FrameLayout params.
            FrameLayout.LayoutParams cardParams = (FrameLayout.LayoutParams) cardLayout.getLayoutParams();
            cardParams.height = iH;
            cardParams.width = iW;
            cardLayout.setLayoutParams(cardParams);

            // Create new outline and apply to cardLayout
            Outline cardOutline = new Outline();
            cardOutline.setRoundRect(0, 0, iW, iH, iR);
            // The outline is rebuilt so that the rounded clip matches the new size.
            cardLayout.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.set(cardOutline);
                }
            });

            cardLayout.setClipToOutline(true);
            // Re-centers the card under the active option: 250 at index 1 with width 200 gives
            // 275. An active option that is not in the list keeps the card in the first cell.
            cardLayout.setTranslationX(optionWidth * Math.max(0, myOptionsList.indexOf(myActive)) + (optionWidth - iW) / 2);
        }

    }

    /**
     * An empty path leaves the view unchanged, and any failure while loading the image is
     * swallowed.
     */
    public void SetImage(View targetView, String imagePath) {
        try {
            if (imagePath.length() > 0) {
                targetView.setBackground(MediaUtil.getBitmapDrawable(myCContainer.$form(), imagePath));
                targetView.invalidate();
            }
        } catch (Exception e) {
            // Image could not be loaded; leave the view unchanged
        }
    }

    /**
     * Resolves a font name to the path the form uses for that asset; only the companion branches
     * use it.
     */
    public String getFontPath(String fontName) {
        return myCContainer.$form().getAssetPath(fontName);
    }
}
