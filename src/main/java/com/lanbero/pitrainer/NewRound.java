/*
 * Runs one round of the pi drill. onCreate builds the pi digit string up to maxDigits and seeds
 * the tally with the digits before currentPiPlace. It then themes the screen and builds eight
 * hidden circle views, and deals the first set. newSet puts the true digit for currentPiPlace in a
 * random circle and decoys in the others, revealing them through the shared Handler. circleTapped
 * either counts an error or advances the place and deals again, until maxDigits hands off to
 * AllDigitsCompleted. All round state lives in static GlobalVars fields.
 */
package com.lanbero.pitrainer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * The game screen: sets of circles for the current pi place, one of them holding the true digit.
 * Reads the GlobalVars that MainActivity set.
 */
public class NewRound extends AppCompatActivity {

    /**
     * Posts the delayed reveals of circles. It is cleared at the start of each set and in
     * stopTimers, so a reveal pending from an earlier set never shows a circle of the current one.
     */
    private final Handler handler = new Handler();
    private final Random random = new Random();
    /**
     * Indexed by grid slot 0 to 7. The views are built once in onCreate and reused for every set.
     */
    private final TextView[] circles = new TextView[8];
    private String piDigits;
    private TextView digitTallyText;
    private TextView errorTallyText;
    private TextView timerText;
    /**
     * In time attack this holds one timer for the whole round. In spitfire it is replaced at every
     * set.
     */
    private CountUpTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_round);

        // piDigits holds only the digits after the decimal point, so index 0 is the 1 of 3.14, and
        // currentPiPlace indexes straight into it.
        piDigits = GenerateNumbers.ReturnPiDigits((int) GlobalVars.maxDigits);
        GlobalVars.errorTally = 0;
        // The player starts with the digits before the chosen place already shown, for example
        // place 0 gives "3." and place 3 gives "3.141".
        GlobalVars.digitTally = "3." + piDigits.substring(0, GlobalVars.currentPiPlace);

        digitTallyText = findViewById(R.id.digitTallyText);
        errorTallyText = findViewById(R.id.errorTallyText);
        timerText = findViewById(R.id.timerText);
        digitTallyText.setText(GlobalVars.digitTally);
        showErrors();

        // MainActivity's light and dark palettes
        int textColor = Color.parseColor(GlobalVars.globalTheme == 1 ? "#FFFFFF" : "#000000");
        findViewById(R.id.newRoundLayout).setBackgroundColor(
                Color.parseColor(GlobalVars.globalTheme == 1 ? "#292929" : "#FFFFFF"));
        digitTallyText.setTextColor(textColor);
        errorTallyText.setTextColor(textColor);
        timerText.setTextColor(textColor);

        // Dynamic construction: eight circle slots, two per row, sized to fit four rows on screen
        DisplayMetrics screen = getResources().getDisplayMetrics();
        // Integer pixel sizes, for example on a 1080 by 1920 screen: padding is 27, and the circle
        // side is min(540, 320) - 54 = 266. A row is then 266 + 2 * 27 = 320 pixels, a sixth of
        // the height.
        GlobalVars.circPadding = screen.widthPixels / 40;
        GlobalVars.relHeight = Math.min(screen.widthPixels / 2, screen.heightPixels / 6) - 2 * GlobalVars.circPadding;
        GridLayout circleGrid = findViewById(R.id.circleGrid);
        for (int slot = 0; slot < circles.length; slot++) {
            GradientDrawable circleShape = new GradientDrawable();
            circleShape.setShape(GradientDrawable.OVAL);
            circleShape.setColor(Color.parseColor("#3F51B5"));

            TextView circle = new TextView(this);
            circle.setBackground(circleShape);
            circle.setTextColor(Color.parseColor("#FFFFFF"));
            circle.setGravity(Gravity.CENTER);
            // The digit is sized at half the circle's diameter, in raw pixels, so it scales with
            // the circle.
            circle.setTextSize(TypedValue.COMPLEX_UNIT_PX, GlobalVars.relHeight / 2f);
            // Slots stay hidden until newSet reveals them, so slots not used by a smaller
            // numChoices never show.
            circle.setVisibility(View.INVISIBLE);
            // The listener reports the slot, which circleTapped compares with
            // GlobalVars.winningCircleNum.
            final int circleSlot = slot;
            circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    circleTapped(circleSlot);
                }
            });

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = GlobalVars.relHeight;
            params.height = GlobalVars.relHeight;
            params.setMargins(GlobalVars.circPadding, GlobalVars.circPadding, GlobalVars.circPadding, GlobalVars.circPadding);
            circleGrid.addView(circle, params);
            circles[slot] = circle;
        }

        // Time attack: one timer counts up the whole round; a CountDownTimer of Long.MAX_VALUE
        // overflows, so it runs for Integer.MAX_VALUE seconds
        if (GlobalVars.timerMode == 2) {
            // The long literal keeps the product in long arithmetic. onTick receives elapsed whole
            // seconds, rounded down.
            timer = new CountUpTimer(1000L * Integer.MAX_VALUE) {
                @Override
                public void onTick(int second) {
                    // Copied into GlobalVars so the elapsed time is available outside this
                    // activity.
                    GlobalVars.attackSeconds = second;
                    timerText.setText("Time: " + second);
                }
            };
            timer.start();
        }

        newSet();
    }

    /**
     * Deals the circles for currentPiPlace: the true digit in a random one, decoys in the others,
     * shown one after another layoutSpeed ms apart. Spitfire gives the set its own timer.
     */
    private void newSet() {
        // Pending reveals from the previous set are dropped and every slot is hidden before
        // dealing, so a quick tap never leaves old circles or reveals behind.
        handler.removeCallbacksAndMessages(null);
        for (TextView circle : circles) {
            circle.setVisibility(View.INVISIBLE);
        }

        // Subtracting '0' turns the digit character into its value 0 to 9.
        int trueDigit = piDigits.charAt(GlobalVars.currentPiPlace) - '0';
        // The array has numChoices entries: distinct digits that never equal the true digit, with
        // -1 as the last entry.
        int[] decoys = GenerateNumbers.ReturnDecoyNumbers(trueDigit, GlobalVars.numChoices);
        // winningIndex is a position among the choices, not a grid slot. The loop maps it to a
        // slot below.
        int winningIndex = random.nextInt(GlobalVars.numChoices);
        int decoyIndex = 0;
        int shown = 0;

        for (int i = 0; i < GlobalVars.numChoices; i++) {
            // Positions map to fixed slots; for example, 3 choices use slots 2, 6 and 7. The
            // winning slot is stored for circleTapped to check.
            int slot = GenerateNumbers.AugmentWinningCircleNum(i, GlobalVars.numChoices);
            final TextView circle = circles[slot];
            if (i == winningIndex) {
                GlobalVars.winningCircleNum = slot;
                circle.setText(String.valueOf(trueDigit));
            } else if (decoys[decoyIndex] != -1) {
                circle.setText(String.valueOf(decoys[decoyIndex++]));
            } else {
                continue;
            }

            // shown counts only circles actually dealt, so delays run 0, layoutSpeed, 2 *
            // layoutSpeed and so on. With a layoutSpeed of 200, the third circle appears at 400
            // ms. The cast keeps the product from overflowing int.
            long delay = (long) shown++ * GlobalVars.layoutSpeed;
            // A zero delay shows the circle at once. With speed 0, every circle is visible as soon
            // as newSet returns.
            if (delay == 0) {
                circle.setVisibility(View.VISIBLE);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        circle.setVisibility(View.VISIBLE);
                    }
                }, delay);
            }
        }

        // Spitfire gives each set its own countdown. The old one is cancelled first so only one
        // timer can fire onFinish.
        if (GlobalVars.timerMode == 1) {
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountUpTimer(GlobalVars.spitfireSeconds * 1000L) {
                @Override
                public void onTick(int second) {
                    // second counts up, so the text shows the remainder. With spitfireSeconds of
                    // 5, a tick at 2 shows 3.
                    timerText.setText("Seconds left: " + (GlobalVars.spitfireSeconds - second));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Out of time: an error, and a new set for the same place
                    GlobalVars.errorTally++;
                    showErrors();
                    newSet();
                }
            };
            timer.start();
        }
    }

    /**
     * A wrong tap only counts an error and leaves the set as dealt. A right tap appends the digit,
     * advances the place and deals the next set.
     */
    private void circleTapped(int slot) {
        if (slot != GlobalVars.winningCircleNum) {
            GlobalVars.errorTally++;
            showErrors();
            return;
        }

        // The digit is appended before the place is incremented, so it is the digit just answered.
        GlobalVars.digitTally += piDigits.charAt(GlobalVars.currentPiPlace);
        GlobalVars.currentPiPlace++;
        digitTallyText.setText(GlobalVars.digitTally);

        // piDigits holds maxDigits digits, so reaching maxDigits means newSet would have no digit
        // left to read.
        if (GlobalVars.currentPiPlace >= GlobalVars.maxDigits) {
            // Timers and pending reveals stop before leaving, so no tick or onFinish runs against
            // the finished screen.
            stopTimers();
            startActivity(new Intent(this, com.lanbero.pitrainer.AllDigitsCompleted.class));
            finish();
        } else {
            newSet();
        }
    }

    private void showErrors() {
        errorTallyText.setText("Errors: " + GlobalVars.errorTally);
    }

    private void stopTimers() {
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Covers every other way off the screen, so posted reveals and timer callbacks never
        // outlive the activity.
        stopTimers();
        super.onDestroy();
    }

}
