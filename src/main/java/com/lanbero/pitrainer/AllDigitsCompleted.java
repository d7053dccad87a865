/*
 * Shows a closing screen whose text view cannot take focus, and handles its home button by opening
 * MainActivity and closing this screen.
 */
package com.lanbero.pitrainer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class AllDigitsCompleted extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_digits_completed);
        final TextView youFinishedText = findViewById(R.id.youFinishedText);
        youFinishedText.setFocusable(false);
    }

    public void homeAllDigitsButton(View view){
        Intent intentHome = new Intent(this, com.lanbero.pitrainer.MainActivity.class);
        startActivity(intentHome);
        // Finishing removes this screen from the back stack, so pressing back from the main menu
        // does not return here.
        finish();

    }

}
