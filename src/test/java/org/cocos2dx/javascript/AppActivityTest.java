/*
 * Drives the banner, interstitial, video, game splash, web page and analytics entries the way the
 * game does, then checks what the user sees and which scripts reach the game. Each test builds a
 * fresh activity with Game.start. Game.idle advances the main looper so that posted loads and
 * timers fire, and Game.offline turns the network off to force failed loads. Entries are called
 * from the test's main thread, so each one has already run when it returns. Game.scripts gives the
 * game's results as an ordered list.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.splash.SplashView;
import com.umeng.commonsdk.UMConfigure;
import com.wl.qmllk.huawei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Jobs 2 to 5, 9 and 10, driven through AppActivity's entries as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Views that the helpers add sit in this frame: the banner as the first child and a game
     * splash as the last.
     */
    private static ViewGroup content(AppActivity game) {
        return game.findViewById(android.R.id.content);
    }

    @Test
    public void bannerShowsAndHides() {
        AppActivity game = Game.start();
        // One second lets the banner's posted load run, so its text is already set.
        Game.idle(1);
        BannerView banner = (BannerView) content(game).getChildAt(0);
        // The banner starts hidden even though its ad has loaded; it becomes visible only when the
        // game asks.
        assertEquals(View.GONE, banner.getVisibility());
        AppActivity.showBannerAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Banner ad e1wsbxkgx3", banner.getText().toString());
        AppActivity.hideBannerAd();
        assertEquals(View.GONE, banner.getVisibility());
        // Sixty seconds covers any reload the banner schedules, and a reload must leave a hidden
        // banner hidden.
        Game.idle(60);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialReportsOneAfterItIsClosed() {
        Game.start();
        Game.idle(1);
        AppActivity.showInterstitialAd();
        // While the ad dialog is open nothing is reported. Dismissing it is the user closing the
        // ad, and only then does result 1 arrive.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        Game.idle(1);
        assertEquals(Collections.emptyList(), Game.scripts());
        ad.dismiss();
        Game.idle(1);
        assertEquals(Arrays.asList("window.playInterstitialFinish(1)"), Game.scripts());
    }

    @Test
    public void interstitialReportsTwoOnlyForAShowThatFailedToLoad() {
        // With no network the load started in onCreate fails, yet no script is sent; the failure
        // is reported as 2 only when the game asks for the ad.
        Game.offline();
        Game.start();
        Game.idle(1);
        assertEquals(Collections.emptyList(), Game.scripts());
        AppActivity.showInterstitialAd();
        Game.idle(1);
        assertEquals(Arrays.asList("window.playInterstitialFinish(2)"), Game.scripts());
    }

    @Test
    public void videoReportsOneWhenTheRewardCameBeforeTheClose() {
        Game.start();
        AppActivity.showVideoAd();
        // The first dialog is the wait dialog opened before the ad loads; a second later the ad's
        // own dialog is the latest one.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        Game.idle(1);
        Dialog ad = ShadowDialog.getLatestDialog();
        // Closing 16 s after the request counts as watched. forbidPhoneMonitor came when the ad
        // showed, result 1 follows the close, and the wait dialog is gone.
        Game.idle(15);
        ad.dismiss();
        Game.idle(1);
        assertFalse(wait.isShowing());
        assertEquals(Arrays.asList("window.forbidPhoneMonitor()", "window.showVideoFinish(1)"), Game.scripts());
    }

    @Test
    public void videoReportsTwoForAnEarlyCloseOrAFailedLoad() {
        Game.start();
        AppActivity.showVideoAd();
        // Closing 14 s after the request is too early and yields 2. The offline request then fails
        // to load, shows the failure toast and yields another 2. forbidPhoneMonitor appears only
        // once, for the single ad that actually showed.
        Game.idle(14);
        ShadowDialog.getLatestDialog().dismiss();
        Game.idle(2);
        Game.offline();
        AppActivity.showVideoAd();
        Game.idle(1);
        assertEquals("激励广告加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("window.forbidPhoneMonitor()", "window.showVideoFinish(2)", "window.showVideoFinish(2)"),
                Game.scripts());
    }

    @Test
    public void aSecondVideoRequestWhileTheWaitDialogIsUpStartsNothing() {
        Game.start();
        AppActivity.showVideoAd();
        AppActivity.showVideoAd();
        Game.idle(1);
        // Two dialogs in all, the wait dialog and one ad, plus a single forbidPhoneMonitor: the
        // second call started nothing of its own.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(Arrays.asList("window.forbidPhoneMonitor()"), Game.scripts());
    }

    @Test
    public void gameSplashShowsTheAdAndReportsOneWhenItEnds() {
        AppActivity game = Game.start();
        AppActivity.showGameSplash(false, 0);
        Game.idle(1);
        // The splash view is appended after the other children, so it is the content frame's last
        // child.
        SplashView splash = (SplashView) content(game).getChildAt(content(game).getChildCount() - 1);
        assertEquals("Splash ad g0o6fflo28", splash.getText().toString());
        assertEquals(Collections.emptyList(), Game.scripts());
        // Three more seconds end the splash: its view leaves the frame and result 1 follows.
        Game.idle(3);
        assertEquals(-1, content(game).indexOfChild(splash));
        assertEquals(Arrays.asList("window.showSplashFinish(1)"), Game.scripts());
    }

    @Test
    public void gameSplashReportsOneOnlyForAShownAdAndTheCallersValueOnTheVideoPath() {
        Game.start();
        // Four seconds let the first splash finish with 1. Offline, the plain path reports 2,
        // while the video path reports playVideoFinish with the caller's success value, here 1,
        // even offline.
        AppActivity.showGameSplash(false, 0);
        Game.idle(4);
        Game.offline();
        AppActivity.showGameSplash(false, 0);
        Game.idle(1);
        AppActivity.showGameSplash(true, 1);
        Game.idle(1);
        assertEquals(Arrays.asList("window.showSplashFinish(1)", "window.showSplashFinish(2)", "window.playVideoFinish(1)"),
                Game.scripts());
    }

    @Test
    public void openUrlShowsThePageAndCloseBlanksIt() {
        AppActivity game = Game.start();
        WebView web = game.findViewById(R.id.webView);
        // The web view's parent is the page container that openUrl shows and the close button
        // hides.
        View page = (View) web.getParent();
        AppActivity.openUrl("https://example.com/");
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("https://example.com/", shadowOf(web).getLastLoadedUrl());
        game.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, page.getVisibility());
        // Closing does more than hide the page: it also replaces it with about:blank.
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
    }

    /** How many of the Umeng SDK's warnings say this. */
    private static int umengWarnings(String part) {
        int count = 0;
        // Only log lines under the MobclickAgent tag are counted, which is why both statistics
        // tests enable UMConfigure logging before starting the game.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            count += item.msg.contains(part) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void statisticsReachUmengWithoutARefusal() {
        UMConfigure.setLogEnabled(true);
        Game.start();
        AppActivity.um_onEvent("shop#open#1");
        AppActivity.um_autoPropUse("bomb#1#2");
        AppActivity.um_propDetail("bomb#use#3");
        AppActivity.um_autoLevel("3", 1);
        AppActivity.um_autoLevel("3", 2);
        AppActivity.um_viewStart("home");
        AppActivity.um_viewEnd("home");
        // No line may carry the SDK's refusal text. The arguments above show the accepted shapes:
        // events with three '#'-separated parts, and levels as a number string with type 1 before
        // 2.
        assertEquals(0, umengWarnings("can't be use"));
    }

    @Test
    public void statisticsRulesForEventsAndLevels() {
        UMConfigure.setLogEnabled(true);
        Game.start();
        try {
            // The entry runs inline, so a two-part event throws ArrayIndexOutOfBoundsException
            // straight into this call; event names need a third part.
            AppActivity.um_onEvent("shop#open");
            throw new AssertionError("an event with two parts was taken");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
        // Trace: 2 with no earlier 1 warns once. Then 1 followed by 2 is a clean level, and 9 adds
        // no warning. Finally 3, after that level has ended, warns again, bringing the count to 2.
        AppActivity.um_autoLevel("4", 2);
        assertEquals(1, umengWarnings("before startLevel"));
        AppActivity.um_autoLevel("4", 1);
        AppActivity.um_autoLevel("4", 2);
        AppActivity.um_autoLevel("4", 9);
        assertEquals(1, umengWarnings("before startLevel"));
        AppActivity.um_autoLevel("4", 3);
        assertEquals(2, umengWarnings("before startLevel"));
    }
}
