/*
 * Checks that the completion screen's home button starts MainActivity and finishes itself.
 */
package com.lanbero.pitrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllDigitsCompletedTest {

    @Test
    public void homeButtonOpensStartScreenAndFinishes() {
        AllDigitsCompleted end = Robolectric.buildActivity(AllDigitsCompleted.class).setup().get();
        end.findViewById(R.id.homeAllDigitsButton).performClick();

        // Robolectric records the started intent instead of launching it, so the test reads the
        // target class from it.
        assertEquals(MainActivity.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
        assertTrue(end.isFinishing());
    }
}
