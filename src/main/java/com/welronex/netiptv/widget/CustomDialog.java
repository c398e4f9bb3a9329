/*
 * Builds a full-screen dialog from one inflated layout, configured through chained setters that
 * each return the same dialog. The constructor inflates the views and registers two listeners.
 * When the dialog is shown, DialogShowListener makes the panel visible and calls notifyPresenter
 * to play a scale animation on mainLayout. Clicks reaching mainLayout go to OutsideClickListener,
 * which dismisses the dialog when cancelable is true. getInstance hands out one shared dialog per
 * context, and dismiss hides both buttons, so each reuse must set the button text again for them
 * to appear.
 */
package com.welronex.netiptv.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.animation.FadeAnimation;
import com.welronex.netiptv.animation.ScaleAnimation;

public class CustomDialog extends Dialog implements DialogInterface {

    private TextView titleView, messageView;
    private LinearLayout topPanel, contentPanel;
    private FrameLayout customPanel;
    private RelativeLayout mainLayout;
    private View rootView, customView, titleDivider;
    private Button positiveButton, negativeButton;
    /**
     * Plays the show animation; initViews assigns a ScaleAnimation, held through the FadeAnimation
     * type.
     */
    private FadeAnimation presenter;
    /**
     * Package-private so DialogShowListener can make it visible when the dialog is shown.
     */
    LinearLayout parentPanel;
    /**
     * -1 means no duration was set, so notifyPresenter leaves the presenter's own duration alone.
     */
    private int animationDuration = -1;
    /**
     * Shared dialog returned by getInstance, together with the context it was last requested for.
     */
    private static CustomDialog instance;
    private static Context lastContext;

    /**
     * Read by OutsideClickListener; while false, clicks on mainLayout leave the dialog open.
     * Starts true.
     */
    boolean cancelable = true;

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        // initViews runs in the constructor, so every setter can be called before show.
        initViews(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets window width and height to MATCH_PARENT so the dialog window fills its parent in
        // both directions; onCreate runs before the first show, so even that show uses these
        // sizes.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);
    }

    // One shared dialog, recreated when requested for a different context
    public static CustomDialog getInstance(Context context) {
        // Example: the first call with context A builds a dialog, and a second call with A returns
        // the same one. A call with B builds a new dialog, and the one for A is no longer held
        // here.
        if (instance == null || !lastContext.equals(context)) {
            synchronized (CustomDialog.class) {
                if (instance == null || !lastContext.equals(context)) {
                    instance = new CustomDialog(context, R.style.dialog_untran);
                }
            }

        }

        // Updated on every call, after any rebuild, so the next call compares against this
        // context.
        lastContext = context;
        return instance;
    }

    private void initViews(Context context) {
        rootView = View.inflate(context, R.layout.dialog_layout, null);
        parentPanel = (LinearLayout) rootView.findViewById(R.id.parentPanel);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.main);
        topPanel = (LinearLayout) rootView.findViewById(R.id.topPanel);
        contentPanel = (LinearLayout) rootView.findViewById(R.id.contentPanel);
        customPanel = (FrameLayout) rootView.findViewById(R.id.customPanel);
        titleView = (TextView) rootView.findViewById(R.id.alertTitle);
        messageView = (TextView) rootView.findViewById(R.id.message);
        titleDivider = rootView.findViewById(R.id.titleDivider);
        // button1 and button2 are the positive and negative buttons; dismiss hides them, and
        // setPositiveText and setNegativeText make them visible again.
        positiveButton = (Button) rootView.findViewById(R.id.button1);
        negativeButton = (Button) rootView.findViewById(R.id.button2);
        presenter = new ScaleAnimation();
        this.setContentView(rootView);

        // On show: make parentPanel visible, then run the animation through notifyPresenter.
        this.setOnShowListener(new DialogShowListener(this));
        mainLayout.setOnClickListener(new OutsideClickListener(this));
    }

    /**
     * Colors only the title divider, not the dialog background. Color.parseColor accepts strings
     * such as "#FF8800" and throws IllegalArgumentException for text it cannot parse; the other
     * color setters follow the same rule.
     */
    public CustomDialog setBgColor(String color) {
        titleDivider.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    /**
     * A null title hides the whole top panel with GONE. Any non-null text, even empty text, shows
     * it.
     */
    public CustomDialog setTitleText(CharSequence title) {
        setViewVisibility(topPanel, title);

        titleView.setText(title);
        return this;
    }

    public CustomDialog setTitleColor(String color) {
        titleView.setTextColor(Color.parseColor(color));
        return this;
    }

    /**
     * Same rule as the title: a null message hides contentPanel.
     */
    public CustomDialog setMessageText(CharSequence msg) {
        setViewVisibility(contentPanel, msg);

        messageView.setText(msg);
        return this;
    }

    public CustomDialog setMessageColor(String color) {
        messageView.setTextColor(Color.parseColor(color));
        return this;
    }

    /**
     * Stored until the next show, when notifyPresenter applies it. Leave it at -1 to keep the
     * presenter's default duration.
     */
    public CustomDialog setAnimationDuration(int duration) {
        animationDuration = duration;
        return this;
    }

    public CustomDialog setPositiveText(CharSequence positive) {
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(positive);
        return this;
    }


    public CustomDialog setNegativeText(CharSequence negative) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(negative);
        return this;
    }

    /**
     * Listeners stay attached across dismiss and across reuse of the shared dialog until they are
     * replaced.
     */
    public CustomDialog setPositiveClickListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);

        return this;
    }

    public CustomDialog setPositiveFocusListener(View.OnFocusChangeListener listener) {
        positiveButton.setOnFocusChangeListener(listener);

        return this;
    }

    public CustomDialog setNegativeClickListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
        return this;
    }


    /**
     * Inflates a new view on each call and replaces whatever the custom panel held, so at most one
     * custom view is present; getCustomView returns the latest one.
     */
    public CustomDialog setCustomLayout(int layoutRes, Context context) {
        customView = View.inflate(context, layoutRes, null);
        if (customPanel.getChildCount() > 0) {
            customPanel.removeAllViews();
        }
        customPanel.addView(customView);

        return this;
    }

    /**
     * Empties the panel and makes getCustomView return null.
     */
    public CustomDialog clearCustomView() {
        if (customPanel.getChildCount() > 0) {
            customPanel.removeAllViews();
        }
        customView = null;
        return this;
    }

    public View getCustomView() {
        return customView;
    }

    private void setViewVisibility(View view, Object obj) {
        if (obj == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Called from DialogShowListener on each show. Once a duration has been set, it is pushed to
     * the presenter before every play.
     */
    final void notifyPresenter() {
        if (animationDuration != -1) {
            // Math.abs turns a negative value such as -300 into 300.
            presenter.setDuration(Math.abs(animationDuration));
        }
        presenter.play(mainLayout);
    }

    @Override
    public void dismiss() {
        // Buttons are hidden after dismissing, so the next configuration of the shared dialog
        // starts with no buttons showing.
        super.dismiss();
        positiveButton.setVisibility(View.GONE);
        negativeButton.setVisibility(View.GONE);
    }
}
