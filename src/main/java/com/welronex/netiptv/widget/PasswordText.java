/*
 * Six-box numeric code entry. A digit key stores the digit, appends it to passwordBuffer through
 * getText, and posts a MaskUpdateTask that redraws the boxes on the handler's thread; the delete
 * and left keys drop the last digit. While the view is attached, a Timer sends ticks through
 * BlinkTask to PasswordHandler, which uses getTextView to blink the box for the next digit.
 * passwordBuffer, cursorOn and handler are package-private so these helper classes can share them,
 * and getPassword reads the code without changing it.
 */
package com.welronex.netiptv.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.util.Logger;

import java.util.Timer;

public class PasswordText extends LinearLayout {

    Context context;
    /**
     * Flipped by PasswordHandler on each tick, so the next box alternates between transparent and
     * black.
     */
    boolean cursorOn = true;
    /**
     * The last digit pressed, as text; getText appends it.
     */
    private String pendingDigit = "";
    TextView digit1, digit2, digit3, digit4, digit5, digit6;
    /**
     * Entered digits, never more than six, because getText checks the length before appending.
     */
    StringBuffer passwordBuffer = new StringBuffer();
    /**
     * Created along with the view, so its messages run on the looper of the thread that built the
     * view, not on the timer thread.
     */
    Handler handler = new PasswordHandler(this);
    private Timer timer;

    public PasswordText(Context context) {
        super(context);
        init(context);
    }

    public PasswordText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    // Returns the box where the next digit goes, after resetting all colors
    protected TextView getTextView() {
        TextView textView = null;
        resetTextColors();
        // A length of n selects box n+1: with two digits entered the cursor is on digit3. At six
        // there is no box left, and null is returned.
        switch (passwordBuffer.toString().length()) {
            case 0:
                textView = digit1;
                break;
            case 1:
                textView = digit2;
                break;
            case 2:
                textView = digit3;
                break;
            case 3:
                textView = digit4;
                break;
            case 4:
                textView = digit5;
                break;
            case 5:
                textView = digit6;
                break;
            case 6:
            default:
                break;
        }
        return textView;
    }

    private void resetTextColors() {
        digit1.setTextColor(Color.GREEN);
        digit2.setTextColor(Color.GREEN);
        digit3.setTextColor(Color.GREEN);
        digit4.setTextColor(Color.GREEN);
        digit5.setTextColor(Color.GREEN);
        digit6.setTextColor(Color.GREEN);
    }


    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root adds the layout's boxes as children, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.tv_password, this);
        digit1 = (TextView) findViewById(R.id.tv_01);
        digit2 = (TextView) findViewById(R.id.tv_02);
        digit3 = (TextView) findViewById(R.id.tv_03);
        digit4 = (TextView) findViewById(R.id.tv_04);
        digit5 = (TextView) findViewById(R.id.tv_05);
        digit6 = (TextView) findViewById(R.id.tv_06);
        // Focusable in touch mode so it can hold focus and receive key events; PasswordHandler
        // also blinks only while the view is focused.
        this.setFocusableInTouchMode(true);
    }

    // The box blinks while the view is shown. Its timer thread stops when the view is removed,
    // so it no longer keeps the view and its context alive.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startBlinking();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the timer made by onAttachedToWindow. Each attach creates a new Timer, so every
        // attach needs this matching cancel.
        timer.cancel();
        super.onDetachedFromWindow();
    }

    // Sends a blink tick to the handler every 500 ms
    private void startBlinking() {
        timer = new Timer();
        // The first tick comes after 1 ms. BlinkTask only sends a message, so every view change
        // happens on the handler's thread.
        timer.schedule(new BlinkTask(this), 1, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.debugTagged("redline", " onKeyDown length " + passwordBuffer.length());
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                // Key codes 0 to 9 are consecutive, so subtracting KEYCODE_0 gives the digit:
                // KEYCODE_7 minus KEYCODE_0 is 7.
                pendingDigit = String.valueOf(event.getKeyCode() - KeyEvent.KEYCODE_0);
                // Appends the digit; a seventh digit is dropped because the buffer already holds
                // six.
                getText();
                // Posted rather than run here, so the mask is redrawn after onKeyDown returns,
                // using the buffer length at that moment.
                handler.post(new MaskUpdateTask(this));
                break;

            case KeyEvent.KEYCODE_DEL:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // With an empty buffer the key is consumed by returning true, so super never sees
                // it. Otherwise the last digit is removed and super still gets the key.
                if (passwordBuffer.length() > 0) {
                    passwordBuffer.delete(passwordBuffer.toString().length() - 1,
                            passwordBuffer.toString().length());
                    // BackspaceTask is posted to the same handler, so it runs after any mask
                    // update already queued.
                    handler.post(new BackspaceTask(this));
                    Logger.debugTagged("redline", "newLength:" + passwordBuffer.length());
                } else {
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Each call appends pendingDigit while fewer than six digits are held, so a second call
     * without a new key press appends the same digit again; getPassword reads the code without
     * appending.
     */
    public String getText() {
        if (passwordBuffer.toString().length() < 6) {
            passwordBuffer.append(pendingDigit);

        }
        Logger.debugTagged("redline", " your password length is " + passwordBuffer.length());
        return passwordBuffer.toString();
    }

    public String getPassword() {
        Logger.debugTagged("redline", "getPassword length " + passwordBuffer.length());
        return passwordBuffer.toString();
    }


    /**
     * Marks the box for the last entered digit with * and the next box with _. Example: after the
     * third digit the length is 3, so digit3 shows * and digit4 shows _. A length of 0 changes
     * nothing, and each call touches at most two boxes.
     */
    final void updateMask() {
        switch (passwordBuffer.toString().length()) {
            case 6:
                digit6.setText("*");
                break;
            case 5:
                digit5.setText("*");
                digit6.setText("_");
                break;
            case 4:
                digit4.setText("*");
                digit5.setText("_");
                break;
            case 3:
                digit3.setText("*");
                digit4.setText("_");
                break;
            case 2:
                digit2.setText("*");
                digit3.setText("_");
                break;
            case 1:
                digit1.setText("*");
                digit2.setText("_");
                break;
            case 0:
            default:

                break;
        }
    }
}// end class
