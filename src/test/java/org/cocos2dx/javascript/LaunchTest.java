/*
 * Starts the app the way the device does, from the manifest's launcher activity, and then follows
 * each activity that one starts. On a first run without privacy consent, the launcher starts the
 * game straight away, and the test inspects the game's content frame. After agreePrivacy, a second
 * launch first shows the splash ad and starts the game only a few seconds later.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hms.ads.banner.BannerView;
import com.wl.qmllk.huawei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the host's part. It builds the manifest's launcher activity, launches the
 * activity that it starts, and prints the log to the console. Job 1's test.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void printLog() {
        // Sends Robolectric's captured log to standard output before each test.
        ShadowLog.stream = System.out;
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name its component explicitly. Its class is loaded by name and must
        // extend Activity, otherwise asSubclass throws ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Activity launcher() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // resolveActivity finds this package's launcher entry, and setting its class name makes
        // the intent explicit for start.
        main.setClassName(context, context.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        return start(main);
    }

    @Test
    public void withoutConsentTheGameComesUpAndAgreeingShowsTheSplashAdNextTime() throws Exception {
        Activity splash = launcher();
        AppActivity game = (AppActivity) start(shadowOf(splash).getNextStartedActivity());
        ViewGroup content = game.findViewById(android.R.id.content);
        assertEquals(5, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof BannerView);
        assertNotNull(game.findViewById(R.id.webView));

        AppActivity.agreePrivacy();
        splash = launcher();
        Game.idle(1);
        assertEquals("Splash ad g0o6fflo28", ((TextView) splash.findViewById(R.id.splash_ad_view)).getText().toString());
        // Right after the ad appears nothing has been started yet; three more seconds later the
        // splash starts the game.
        assertNull(shadowOf(splash).getNextStartedActivity());
        Game.idle(3);
        assertTrue(start(shadowOf(splash).getNextStartedActivity()) instanceof AppActivity);
    }
}
