/*
 * Plays the game screen end to end. startRound fills MainActivity's inputs, takes the intent its
 * Start button records, and builds NewRound from it, so the round reads the GlobalVars the start
 * screen set. Instant speed makes every circle visible right after setup. The timer tests advance
 * the main looper's clock to make ticks and timeouts fire.
 */
package com.lanbero.pitrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewRoundTest {

    /** Fills the start screen as a user would, with speed "Instant", taps Start and opens the screen it asks for. */
    private static NewRound startRound(String startDigit, int timerPosition, String seconds) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TextView) main.findViewById(R.id.startDigitInput)).setText(startDigit);
        ((TextView) main.findViewById(R.id.secPerNumInput)).setText(seconds);
        ((Spinner) main.findViewById(R.id.spinnerSpeed)).setSelection(0);
        ((Spinner) main.findViewById(R.id.spinnerTimed)).setSelection(timerPosition);
        // Lets the spinner listeners write GlobalVars before Start reads them.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.startButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(NewRound.class, intent).setup().get();
    }

    private static TextView circle(NewRound round, int slot) {
        // Grid children are in slot order because NewRound adds them in a loop by slot.
        return (TextView) ((ViewGroup) round.findViewById(R.id.circleGrid)).getChildAt(slot);
    }

    private static String text(NewRound round, int id) {
        return ((TextView) round.findViewById(id)).getText().toString();
    }

    /** Asserts a full set of 8 circles in which only the winning slot holds the digit. */
    private static void assertSetFor(NewRound round, String digit) {
        for (int slot = 0; slot < 8; slot++) {
            assertEquals(View.VISIBLE, circle(round, slot).getVisibility());
            // Exactly one circle, the winning slot, shows the digit. Decoys never equal it.
            assertEquals(slot == GlobalVars.winningCircleNum, digit.equals(circle(round, slot).getText().toString()));
        }
    }

    @Test
    public void playRightTapAddsDigitWrongTapCountsError() {
        NewRound round = startRound("", 0, "");
        // Place 0 asks for the 1 of 3.1. After a right tap, place 1 asks for 4.
        assertSetFor(round, "1");

        circle(round, GlobalVars.winningCircleNum).performClick();
        assertEquals("3.1", text(round, R.id.digitTallyText));
        assertSetFor(round, "4");

        // With all 8 circles shown, the next slot mod 8 is always a wrong one. The error leaves
        // the place at 1.
        circle(round, (GlobalVars.winningCircleNum + 1) % 8).performClick();
        assertEquals("Errors: 1", text(round, R.id.errorTallyText));
        assertEquals(1, GlobalVars.currentPiPlace);
    }

    @Test
    public void lastDigitOpensAllDigitsCompleted() {
        // 9998 is the highest start place, so a single right tap reaches the 9999-digit end.
        NewRound round = startRound("9998", 0, "");
        circle(round, GlobalVars.winningCircleNum).performClick();

        assertEquals(AllDigitsCompleted.class.getName(), shadowOf(round).getNextStartedActivity().getComponent().getClassName());
        assertTrue(round.isFinishing());
    }

    @Test
    public void spitfireTimeoutCountsErrorAndDealsSamePlaceAgain() {
        NewRound round = startRound("", 1, "1");
        // 1500 ms passes the 1 second spitfire timeout once. The fresh timer has not finished a
        // second yet, so it still shows 1 left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals("Errors: 1", text(round, R.id.errorTallyText));
        assertEquals(0, GlobalVars.currentPiPlace);
        assertSetFor(round, "1");
        assertEquals("Seconds left: 1", text(round, R.id.timerText));
    }

    @Test
    public void timeAttackCountsTheRoundUp() {
        NewRound round = startRound("", 2, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // After 3 seconds the elapsed whole seconds read 3, both in GlobalVars and on screen.
        assertEquals(3, GlobalVars.attackSeconds);
        assertEquals("Time: 3", text(round, R.id.timerText));
    }
}
