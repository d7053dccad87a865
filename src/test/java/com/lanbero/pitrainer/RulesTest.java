/*
 * Pins down the helpers the game screen relies on, checked directly without any activity. These
 * are the decoy arrays, the mapping from choice position to grid slot, the pi digit string against
 * check values, and how CountUpTimer turns remaining milliseconds into elapsed seconds.
 */
package com.lanbero.pitrainer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the game screen rests on: GenerateNumbers and CountUpTimer. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void decoysAreDistinctNeverTheTrueDigitThenMinusOne() {
        for (int choices : new int[] {2, 3, 4, 6, 8}) {
            for (int trueDigit = 0; trueDigit <= 9; trueDigit++) {
                int[] decoys = GenerateNumbers.ReturnDecoyNumbers(trueDigit, choices);
                assertEquals(choices, decoys.length);
                // The last entry is the -1 end marker. The others must be distinct digits 0 to 9
                // other than the true digit, and the nine candidates cover the seven decoys needed
                // for 8 choices.
                assertEquals(-1, decoys[choices - 1]);
                Set<Integer> seen = new HashSet<>();
                for (int i = 0; i < choices - 1; i++) {
                    assertTrue(decoys[i] >= 0 && decoys[i] <= 9);
                    assertNotEquals(trueDigit, decoys[i]);
                    assertTrue(seen.add(decoys[i]));
                }
            }
        }
    }

    @Test
    public void winningCircleSlotsForThreeSixAndEightChoices() {
        // Fewer choices use fixed slots from the eight. Eight choices use every slot in order.
        assertArrayEquals(new int[] {2, 6, 7}, slots(3));
        assertArrayEquals(new int[] {0, 1, 4, 5, 6, 7}, slots(6));
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7}, slots(8));
    }

    private static int[] slots(int choices) {
        int[] slots = new int[choices];
        for (int i = 0; i < choices; i++) {
            slots[i] = GenerateNumbers.AugmentWinningCircleNum(i, choices);
        }
        return slots;
    }

    @Test
    public void piDigitsMatchCheckValues() {
        // The string holds digits after the decimal point only, hence 14159 at the start.
        String pi = GenerateNumbers.ReturnPiDigits(9999);
        assertEquals(9999, pi.length());
        assertEquals("14159", pi.substring(0, 5));
        assertEquals("999999", pi.substring(761, 767));
        assertEquals("5525637567", pi.substring(9989));
    }

    @Test
    public void countUpTimerRoundsDownAndEndsOnFullDuration() {
        final List<Integer> seconds = new ArrayList<>();
        CountUpTimer timer = new CountUpTimer(5000) {
            @Override
            public void onTick(int second) {
                seconds.add(second);
            }
        };
        // onTick is fed remaining milliseconds directly: 5000 - 3400 = 1600 elapsed, rounded down
        // to 1. onFinish reports the full 5.
        timer.onTick(3400L);
        timer.onFinish();
        assertEquals(List.of(1, 5), seconds);
    }
}
