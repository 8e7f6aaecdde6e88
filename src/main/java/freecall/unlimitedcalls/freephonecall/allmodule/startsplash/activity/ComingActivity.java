/*
 * Shows a static screen: on creation it only inflates the activity_coming layout and keeps no
 * state or behavior of its own.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import freecall.unlimitedcalls.freephonecall.R;

public class ComingActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coming);
    }
}
