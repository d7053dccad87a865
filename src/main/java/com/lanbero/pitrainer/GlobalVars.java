package com.lanbero.pitrainer;

/**
 * Mutable static state shared across activities; only globalTheme is also persisted, by
 * MainActivity under "pi_theme".
 */
public class GlobalVars {

    public static int globalTheme = 0;
    public static int currentPiPlace = 0;
    public static long maxDigits = 0;
    public static int winningCircleNum = -1;
    public static String digitTally = "3.";
    public static int errorTally = 0;

    public static int relHeight = 0; //height used for dynamic construction of the circles
    public static int circPadding = 0; //padding defined for circles in pxs
    public static int layoutSpeed = 1000; //millisecond pause between circles being sequentially activated

    /**
     * MainActivity clamps this to 2, 3, 4, 6 or 8.
     */
    public static int numChoices = 8; //the number of circles created
    public static int timerMode = 0;// 0 = no timer, 1 = spit fire, 2 = time attack
    public static int spitfireSeconds = 5; //amount of time per each pi digit
    public static int attackSeconds = 0; //total amount of time at the end of the game



}
