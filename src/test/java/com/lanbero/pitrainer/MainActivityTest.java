/*
 * Drives the start screen under Robolectric. Each test builds MainActivity, changes one input, and
 * checks the resulting GlobalVars field, view state, stored preference or started intent. Spinner
 * choices go through choose, which drains the main looper so the selection listener has run before
 * anything is asserted.
 */
package com.lanbero.pitrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup takes the activity through create, start and resume, so its listeners and initial view
     * state are in place.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void choose(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // Spinner selection reaches its listener through the main looper. Without idling,
        // GlobalVars would still hold the old values.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Also the app's start here: the manifest's launcher activity, opened as the launcher opens it. */
    @Test
    public void launcherOpensWithItsViews() throws Exception {
        // The intent is resolved from the manifest's launcher entry, so the test checks which
        // activity really opens first rather than assuming MainActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanbero.pitrainer");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(MainActivity.class, main.getClass());
        for (int id : new int[] {R.id.relativeLayoutMain, R.id.startDigitInput, R.id.numberChoicesInput,
                R.id.secPerNumInput, R.id.themeSelectorImage, R.id.spinnerSpeed, R.id.spinnerTimed}) {
            assertNotNull(main.findViewById(id));
        }
        // The speed field is display only and changes through its spinner. The seconds input stays
        // hidden until spitfire is chosen.
        assertFalse(main.findViewById(R.id.speedEditText).isFocusable());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.secPerNumInput).getVisibility());
    }

    @Test
    public void themeTapTurnsDarkAndIsKeptForTheNextStart() {
        start().findViewById(R.id.themeSelectorImage).performClick();

        assertEquals(1, RuntimeEnvironment.getApplication()
                .getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE).getInt("pi_theme", 0));
        // A second, fresh MainActivity must read the dark theme back from preferences, which
        // proves it persisted beyond the first instance.
        ColorDrawable background = (ColorDrawable) start().findViewById(R.id.relativeLayoutMain).getBackground();
        assertEquals(Color.parseColor("#292929"), background.getColor());
    }

    @Test
    public void speedInstantSetsLayoutSpeedZero() {
        MainActivity main = start();
        // Position 0 of the speed spinner is the instant speed, which reveals circles with no
        // delay.
        choose(main, R.id.spinnerSpeed, 0);
        assertEquals(0, GlobalVars.layoutSpeed);
    }

    @Test
    public void timerSpitfireShowsSecondsInput() {
        MainActivity main = start();
        choose(main, R.id.spinnerTimed, 1);
        assertEquals(1, GlobalVars.timerMode);
        assertEquals(View.VISIBLE, main.findViewById(R.id.secPerNumInput).getVisibility());
    }

    @Test
    public void startButtonClampsInputsAndOpensNewRound() {
        MainActivity main = start();
        // Empty inputs fall back to place 0, 8 choices and 5 seconds.
        main.findViewById(R.id.startButton).performClick();
        assertEquals(0, GlobalVars.currentPiPlace);
        assertEquals(8, GlobalVars.numChoices);
        assertEquals(5, GlobalVars.spitfireSeconds);
        assertEquals(NewRound.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ((TextView) main.findViewById(R.id.startDigitInput)).setText("12345");
        ((TextView) main.findViewById(R.id.numberChoicesInput)).setText("5");
        ((TextView) main.findViewById(R.id.secPerNumInput)).setText("250");
        main.findViewById(R.id.startButton).performClick();
        // Out-of-range inputs are clamped: start digit 12345 becomes 9998, 5 choices become 6, and
        // 250 seconds become 99.
        assertEquals(9998, GlobalVars.currentPiPlace);
        assertEquals(6, GlobalVars.numChoices);
        assertEquals(99, GlobalVars.spitfireSeconds);
    }
}
