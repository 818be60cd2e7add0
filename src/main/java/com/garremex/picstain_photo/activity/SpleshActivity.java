package com.garremex.picstain_photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import com.garremex.picstain_photo.R;

public class SpleshActivity extends AppCompatActivity {

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splesh_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // After 1500 ms HomeActivity is started and this activity finishes, so Back from
        // HomeActivity does not come back here. Leaving the splash first cancels it in onDestroy.
        handler = new Handler();
        handler.postDelayed(new Runnable() {

			/*
			 * Showing splash screen with a timer.
			 */

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start the home activity
                Intent mainIntent = new Intent(SpleshActivity.this, HomeActivity.class);
                startActivity(mainIntent);

                // close this activity
                finish();
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
