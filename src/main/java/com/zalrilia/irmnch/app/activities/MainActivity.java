/*
 * Sets the activity_main layout and shows DashboardFragment in R.id.content_frame, where later
 * screens replace it. setActionBarTitle lets those screens set the bar's title. Each creation
 * stores the instance in the static mainActivity field.
 */
package com.zalrilia.irmnch.app.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrilia.irmnch.app.R;
import com.zalrilia.irmnch.app.fragments.DashboardFragment;

/**
 * Hosts the app's screens in R.id.content_frame, starting with the dashboard.
 */
public class MainActivity extends AppCompatActivity {
    public static MainActivity mainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainActivity = this;
        // On recreation the fragment manager restores the shown screen itself, so adding the
        // dashboard again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new DashboardFragment(), "Dashboard").commit();
        }
    }

    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }
}
