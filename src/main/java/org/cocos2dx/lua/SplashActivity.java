/*
 * Shows the splash drawable stretched to fill the screen, then after SPLASH_DELAY starts
 * AppActivity and finishes, so the splash leaves the back stack.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.dalvorio.scnlp.R;

public class SplashActivity extends Activity {

    /**
     * Milliseconds, the unit postDelayed takes.
     */
    private static final int SPLASH_DELAY = 2000;//闪屏显示时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView splash = new ImageView(this);
        splash.setImageResource(R.drawable.splash);
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(splash);
        // Handler() binds to the current thread's looper, the main one in onCreate, so the
        // hand-off runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, AppActivity.class));
                finish();
            }
        }, SPLASH_DELAY);
    }
}
