/*
 * Launches the app as the launcher would, under Robolectric. It checks that the launch entry is
 * SpleshActivity, that its toolbar serves as the action bar and that its window is fullscreen. It
 * then advances the main looper's clock to show that HomeActivity starts at 1500 ms, not before,
 * and that the splash finishes.
 */
package com.garremex.picstain_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import com.garremex.picstain_photo.activity.HomeActivity;
import com.garremex.picstain_photo.activity.SpleshActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsAtTheSplashWhichOpensHomeAfter1500ms() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SpleshActivity.class.getName(), launch.getComponent().getClassName());

        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class, launch).setup().get();
        Toolbar toolbar = splash.findViewById(R.id.toolbar);
        // A title set through the support action bar reaches this toolbar view only if the toolbar
        // was installed as the action bar.
        splash.getSupportActionBar().setTitle("shown in the toolbar");
        assertEquals("shown in the toolbar", toolbar.getTitle());
        assertNotEquals(0, splash.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // idleFor runs the main looper tasks that fall due within the given time. So nothing has
        // started at 1000 ms, and the handoff has happened by 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
