/*
 * Runs the settings screen and hands the chosen options to the game through static GlobalVars
 * fields. On creation it restores the saved theme from SharedPreferences, scales sun and moon
 * icons for the theme toggle, colors the views to match, and fills the speed and timer spinners,
 * whose listeners write layoutSpeed and timerMode as soon as a choice is made. The start button
 * reads the three text inputs, clamps each into range, stores them in GlobalVars and opens
 * NewRound. The intent carries no extras, so GlobalVars is the only way these settings are passed
 * on.
 */
package com.lanbero.pitrainer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    /**
     * Name of the private preference file; its "pi_theme" key holds 1 for the dark theme and 0 for
     * light.
     */
    public static final String PREFS_NAME = "pi_preferences";

    private Spinner dropdownSpeed;
    private Spinner dropdownTimer;
    /**
     * Labels are matched as exact strings in the speed listener, so renaming one without changing
     * its branch leaves layoutSpeed at its previous value.
     */
    private static final String[] items = {"Instant","Very Fast","Fast","Medium","Slow"};
    /**
     * Position order gives Off, Spitfire and Time Attack, which the listener turns into timerMode
     * 0, 1 and 2.
     */
    private static final String[] itemsTimer = {"Off","Spitfire","Time Attack"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // A missing key yields 0, so a first launch uses the light theme.
        com.lanbero.pitrainer.GlobalVars.globalTheme = prefs.getInt("pi_theme", 0);

        final RelativeLayout relativelayoutBg = findViewById(R.id.relativeLayoutMain);

        final TextView startDigitInput = findViewById(R.id.startDigitInput);

        final TextView numChoicesInputTheme = findViewById(R.id.numberChoicesInput);

        //create bitmaps for theme buttons
        final int w = getWindowManager().getDefaultDisplay().getWidth();

        final ImageView themeButton = findViewById(R.id.themeSelectorImage);

        // Icons are square at a tenth of the display width, e.g. a 1080 px wide screen gives 108
        // by 108 px.
        int themeWidthHeight = w/10;
        // Both bitmaps are decoded and scaled once per creation and captured by the click
        // listener, so toggling the theme never reloads them.
        Bitmap bMapLght = BitmapFactory.decodeResource(getResources(), R.drawable.pi_sun_icon);
        final Bitmap bMapScaledLight = Bitmap.createScaledBitmap(bMapLght, themeWidthHeight, themeWidthHeight, true);
        Bitmap bMapDrk = BitmapFactory.decodeResource(getResources(), R.drawable.pi_moon_icon);
        final Bitmap bMapScaledDark = Bitmap.createScaledBitmap(bMapDrk, themeWidthHeight, themeWidthHeight, true);

        // The light icon is the default; the dark branch below swaps it when the saved theme is 1.
        themeButton.setImageBitmap(bMapScaledLight);

        final TextView speedText = findViewById(R.id.speedEditText);
        // Labels are made non-focusable so they cannot take input focus.
        speedText.setFocusable(false);

        final TextView timerText = findViewById(R.id.timerEditText);
        timerText.setFocusable(false);

        //initialize settings input fields
        final TextView secPerNumText = findViewById(R.id.secPerNumText);
        secPerNumText.setFocusable(false);
        final TextView skipDigitText = findViewById(R.id.skipDigitText);
        skipDigitText.setFocusable(false);
        final TextView numChoicesTextTheme = findViewById(R.id.numChoicesText);
        numChoicesTextTheme.setFocusable(false);
        final TextView secPNumInput = findViewById(R.id.secPerNumInput);

        //hide spit fire settings until its selected
        secPerNumText.setVisibility(View.INVISIBLE);
        // The seconds-per-digit controls stay hidden until Spitfire is chosen in the timer
        // spinner.
        secPNumInput.setVisibility(View.INVISIBLE);

        // Resets speed and timer to the values matching the spinners' default picks, Medium (1000
        // ms) and Off, because the static fields keep whatever an earlier visit chose.
        GlobalVars.layoutSpeed = 1000;
        GlobalVars.timerMode = 0;

        // Uses the same color set as the toggle's dark branch; a view added to one list must be
        // added to the other and to the light branch too, or it shows the wrong colors after a
        // switch.
        if(GlobalVars.globalTheme == 1){

            themeButton.setImageBitmap(bMapScaledDark);
            relativelayoutBg.setBackgroundColor(Color.parseColor("#292929"));
            speedText.setTextColor(Color.parseColor("#FFFFFF"));
            timerText.setTextColor(Color.parseColor("#FFFFFF"));
            secPerNumText.setTextColor(Color.parseColor("#FFFFFF"));
            skipDigitText.setTextColor(Color.parseColor("#FFFFFF"));
            numChoicesTextTheme.setTextColor(Color.parseColor("#FFFFFF"));
            startDigitInput.setTextColor(Color.parseColor("#FFFFFF"));
            startDigitInput.setHintTextColor(Color.parseColor("#CDCDCD"));
            secPNumInput.setTextColor(Color.parseColor("#FFFFFF"));
            secPNumInput.setHintTextColor(Color.parseColor("#CDCDCD"));
            numChoicesInputTheme.setTextColor(Color.parseColor("#FFFFFF"));
            numChoicesInputTheme.setHintTextColor(Color.parseColor("#CDCDCD"));


        }

        dropdownSpeed = findViewById(R.id.spinnerSpeed);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dropdownSpeed.setAdapter(adapter);
        // Position 3 is Medium, matching the 1000 ms set above.
        dropdownSpeed.setSelection(3);

        dropdownTimer = findViewById(R.id.spinnerTimed);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, itemsTimer);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dropdownTimer.setAdapter(adapter2);
        // Position 0 is Off, matching timerMode 0 set above.
        dropdownTimer.setSelection(0);



        themeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between the two themes: it recolors every themed view, updates
                // GlobalVars.globalTheme, then stores the new value. apply() writes to disk in the
                // background, so the static field changes at once while the file is written later.
                if(com.lanbero.pitrainer.GlobalVars.globalTheme==0){

                    themeButton.setImageBitmap(bMapScaledDark);
                    relativelayoutBg.setBackgroundColor(Color.parseColor("#292929"));
                    speedText.setTextColor(Color.parseColor("#FFFFFF"));
                    timerText.setTextColor(Color.parseColor("#FFFFFF"));
                    secPerNumText.setTextColor(Color.parseColor("#FFFFFF"));
                    skipDigitText.setTextColor(Color.parseColor("#FFFFFF"));
                    numChoicesTextTheme.setTextColor(Color.parseColor("#FFFFFF"));
                    startDigitInput.setTextColor(Color.parseColor("#FFFFFF"));
                    startDigitInput.setHintTextColor(Color.parseColor("#CDCDCD"));
                    secPNumInput.setTextColor(Color.parseColor("#FFFFFF"));
                    secPNumInput.setHintTextColor(Color.parseColor("#CDCDCD"));
                    numChoicesInputTheme.setTextColor(Color.parseColor("#FFFFFF"));
                    numChoicesInputTheme.setHintTextColor(Color.parseColor("#CDCDCD"));


                    com.lanbero.pitrainer.GlobalVars.globalTheme=1;
                    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();

                    // Put the theme setting into local storage
                    editor.putInt("pi_theme", 1);

                    //Save the edits
                    editor.apply();
                }else{

                    themeButton.setImageBitmap(bMapScaledLight);
                    relativelayoutBg.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    speedText.setTextColor(Color.parseColor("#000000"));
                    timerText.setTextColor(Color.parseColor("#000000"));
                    secPerNumText.setTextColor(Color.parseColor("#000000"));
                    skipDigitText.setTextColor(Color.parseColor("#000000"));
                    numChoicesTextTheme.setTextColor(Color.parseColor("#000000"));
                    startDigitInput.setTextColor(Color.parseColor("#000000"));
                    startDigitInput.setHintTextColor(Color.parseColor("#808080"));
                    secPNumInput.setTextColor(Color.parseColor("#000000"));
                    secPNumInput.setHintTextColor(Color.parseColor("#808080"));
                    numChoicesInputTheme.setTextColor(Color.parseColor("#000000"));
                    numChoicesInputTheme.setHintTextColor(Color.parseColor("#808080"));

                    com.lanbero.pitrainer.GlobalVars.globalTheme=0;
                    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();

                    // Put the theme setting into local storage
                    editor.putInt("pi_theme", 0);

                    //Save the edits
                    editor.apply();
                }
            }
        });

        dropdownSpeed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                String chosenSpeed = (String)parent.getItemAtPosition(position);

                // Maps the label to the pause in milliseconds between circles, from 0 for Instant
                // up to 1500 for Slow; a label that matches no branch changes nothing.
                if(chosenSpeed=="Instant"){
                    com.lanbero.pitrainer.GlobalVars.layoutSpeed = 0;

                }else if(chosenSpeed=="Very Fast"){
                    com.lanbero.pitrainer.GlobalVars.layoutSpeed = 250;

                }else if(chosenSpeed=="Fast"){
                    com.lanbero.pitrainer.GlobalVars.layoutSpeed = 500;

                }else if(chosenSpeed=="Medium"){
                    com.lanbero.pitrainer.GlobalVars.layoutSpeed = 1000;

                }else if(chosenSpeed=="Slow"){
                    com.lanbero.pitrainer.GlobalVars.layoutSpeed = 1500;

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dropdownTimer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                String chosenTimer = (String)parent.getItemAtPosition(position);

                // Only Spitfire shows the seconds-per-digit input; Off and Time Attack both hide
                // it.
                if(chosenTimer=="Off"){
                    com.lanbero.pitrainer.GlobalVars.timerMode = 0;
                    secPerNumText.setVisibility(View.INVISIBLE);
                    secPNumInput.setVisibility(View.INVISIBLE);
                }else if(chosenTimer=="Spitfire"){
                    com.lanbero.pitrainer.GlobalVars.timerMode = 1;
                    secPerNumText.setVisibility(View.VISIBLE);
                    secPNumInput.setVisibility(View.VISIBLE);
                }else if(chosenTimer=="Time Attack"){
                    com.lanbero.pitrainer.GlobalVars.timerMode = 2;
                    secPerNumText.setVisibility(View.INVISIBLE);
                    secPNumInput.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent){

            }
        });

    }

    /**
     * Start button handler. This activity is not finished, so pressing back from the game returns
     * to these settings.
     */
    public void startButtonAction(View view){

        Intent intent = new Intent(this, com.lanbero.pitrainer.NewRound.class);

        // Burrow through user input and set the global variables for the game
        GlobalVars.attackSeconds = 0;


        //Users input string for pi digit of interest will be clamped and set to
        //current pi place value
        GlobalVars.maxDigits = 9999;
        final TextView piStartDigit = findViewById(R.id.startDigitInput);
        String piStartDigitStr = piStartDigit.getText().toString();

        // Start place: empty input means 0. More than 18 characters is capped without parsing,
        // because a 19-digit string can exceed the range of long. Anything from 9999 up becomes
        // 9998, e.g. 12000 gives 9998, so large positive input is cut down to a value that fits an
        // int.
        if(piStartDigit.length()==0){
            piStartDigitStr = "0";

        }else if (piStartDigit.length()>18){ //cannot store input as long

            piStartDigitStr = String.valueOf(GlobalVars.maxDigits-1);

        }else if(Long.parseLong(piStartDigitStr)>0 && Long.parseLong(piStartDigitStr) >= GlobalVars.maxDigits){ //cannot start past the last digit

            piStartDigitStr = String.valueOf(GlobalVars.maxDigits-1);

        }


        com.lanbero.pitrainer.GlobalVars.currentPiPlace = Integer.parseInt(piStartDigitStr);


        final TextView numChoiceInput = findViewById(R.id.numberChoicesInput);
        String numChoicesStr = numChoiceInput.getText().toString();

        // Choice count: empty or multi-character input gives 8, 0 or 1 gives 2, 5 becomes 6, and 7
        // to 9 become 8. A single digit therefore ends as 2, 3, 4, 6 or 8.
        // GenerateNumbers.AugmentWinningCircleNum has remapping branches for 3 and 6.
        if(numChoiceInput.length()==0){
            numChoicesStr = "8";

        }else if (numChoiceInput.length() > 1){ //number too long

            numChoicesStr = "8";

        }else if(Long.parseLong(numChoicesStr) <= 1){ //number too small

            numChoicesStr = "2";

        }else if(Integer.parseInt(numChoicesStr)==5){ //5 choices is not supported, use 6

            numChoicesStr = "6";

        }else if(Integer.parseInt(numChoicesStr)>6){

            numChoicesStr = "8";

        }

        com.lanbero.pitrainer.GlobalVars.numChoices = Integer.parseInt(numChoicesStr);

        final TextView spitfireSeconds = findViewById(R.id.secPerNumInput);
        String spitfireTimeSec = spitfireSeconds.getText().toString();

        // Spitfire seconds: empty gives 5, input longer than 18 characters or above 99 gives 99,
        // and anything below 1 gives 1, so a numeric entry lands in 1 to 99. For example, 150
        // becomes 99 and 0 becomes 1.
        if(spitfireSeconds.length()==0){
            spitfireTimeSec = "5";

        }else if (spitfireSeconds.length()>18){ //cannot store input as long

            spitfireTimeSec = "99";

        }else if(Long.parseLong(spitfireTimeSec) < 1 ){

            spitfireTimeSec = "1";

        }else if(Long.parseLong(spitfireTimeSec) > 99){

            spitfireTimeSec = "99";

        }

        // Stored even when the timer mode is not Spitfire; the new round is launched only after
        // all three values are set.
        com.lanbero.pitrainer.GlobalVars.spitfireSeconds = Integer.parseInt(spitfireTimeSec);

        //Launch the new round activity
        startActivity(intent);


    }


}
