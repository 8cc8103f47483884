/*
 * Checks the native overlay, bottom banner and full-screen insert through AppActivity's entries,
 * finding each layout by its fixed position in the content frame. A test starts the game and waits
 * a second for the first loads. It then calls an entry on the main thread, where it runs inline,
 * and clicks views and lets time pass with Game.idle. Each test asserts some of the following:
 * visibility, drawn text, the shared isHaveNativeInsert flag, the button animation and the scripts
 * sent to the game.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.wl.qmllk.huawei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Jobs 6 to 8: the native overlay, banner and insert, driven through AppActivity's entries. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    /**
     * Child indexes in the content frame; index 0 is the banner ad, so the three native layouts
     * take 1 to 3.
     */
    private static final int OVERLAY = 1;
    private static final int BANNER = 2;
    private static final int INSERT = 3;

    /** The game with its ads loaded; each native layout sits in the content frame in init order. */
    private static ViewGroup startGame() {
        // One second of idling runs the loads that each helper posted during onCreate.
        ViewGroup content = Game.start().findViewById(android.R.id.content);
        Game.idle(1);
        return content;
    }

    private static View view(ViewGroup content, int layout, int id) {
        // An id of 0 selects the layout's root view, whose visibility is the layout's own.
        return id == 0 ? content.getChildAt(layout) : content.getChildAt(layout).findViewById(id);
    }

    private static String text(ViewGroup content, int layout, int id) {
        return ((TextView) view(content, layout, id)).getText().toString();
    }

    @Test
    public void overlayShowsTheAdAndReportsItsClick() {
        ViewGroup content = startGame();
        // The drawn texts end in a load counter: #1 marks the first ad loaded for this slot, and
        // #2 would mark a reload.
        AppActivity.showNativeAd(false, 0, "", 1, false);
        assertEquals(View.VISIBLE, view(content, OVERLAY, 0).getVisibility());
        assertEquals("Native ad a5ahaft916 #1", text(content, OVERLAY, R.id.title_tv));
        assertEquals("Source a5ahaft916 #1", text(content, OVERLAY, R.id.desc_tv));
        // Clicking the ad's button reports forbidPhoneMonitor to the game; only the close icon
        // hides the overlay.
        view(content, OVERLAY, R.id.click_bn).performClick();
        assertEquals(Arrays.asList("window.forbidPhoneMonitor()"), Game.scripts());
        view(content, OVERLAY, R.id.close_iv).performClick();
        assertEquals(View.GONE, view(content, OVERLAY, 0).getVisibility());
    }

    @Test
    public void bannerDrawsEachAdAsItLoadsAndShowsWhenAsked() {
        ViewGroup content = startGame();
        // The banner already shows its first ad's text while still hidden, so drawing happens at
        // load time, not at show time.
        assertEquals("Native ad s4wa4raem9 #1", text(content, BANNER, R.id.title_tv));
        assertEquals(View.GONE, view(content, BANNER, 0).getVisibility());
        AppActivity.showNativeBannerAd(false, 0, "", 0, false);
        assertEquals(View.VISIBLE, view(content, BANNER, 0).getVisibility());
        // Waiting one second past bottomNativeRefreshDur (31 s with the default 30) brings in the
        // second load, #2.
        Game.idle(AppActivity.bottomNativeRefreshDur + 1);
        assertEquals("Native ad s4wa4raem9 #2", text(content, BANNER, R.id.title_tv));
    }

    @Test
    public void insertShowsFullScreenAndItsCloseReportsToTheGame() {
        ViewGroup content = startGame();
        // The insert is stretched to MATCH_PARENT height, and isHaveNativeInsert goes from -1 to 1
        // while it shows. Closing puts the flag back to -1 and sends showNativeFinish.
        AppActivity.showNativeInsertAd(true, 0, "", 1, false);
        View insert = view(content, INSERT, 0);
        assertEquals(View.VISIBLE, insert.getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, insert.getLayoutParams().height);
        assertEquals(1, AppActivity.isHaveNativeInsert);
        view(content, INSERT, R.id.close_iv).performClick();
        assertEquals(View.GONE, insert.getVisibility());
        assertEquals(-1, AppActivity.isHaveNativeInsert);
        assertEquals(Arrays.asList("window.showNativeFinish()"), Game.scripts());
    }

    @Test
    public void shownWithNoAdLoadedTheOverlayAndInsertCloseInstead() {
        // Offline, no native ad loads, so both shows leave their layouts GONE. The insert still
        // reports showNativeFinish as if it had been closed, while the overlay sends nothing.
        Game.offline();
        ViewGroup content = startGame();
        AppActivity.showNativeAd(false, 0, "", 1, false);
        assertEquals(View.GONE, view(content, OVERLAY, 0).getVisibility());
        AppActivity.showNativeInsertAd(true, 0, "", 1, false);
        assertEquals(View.GONE, view(content, INSERT, 0).getVisibility());
        assertEquals(-1, AppActivity.isHaveNativeInsert);
        assertEquals(Arrays.asList("window.showNativeFinish()"), Game.scripts());
    }

    @Test
    public void theInsertNeverShowsAClickedAdAgain() {
        ViewGroup content = startGame();
        AppActivity.showNativeInsertAd(true, 0, "", 1, false);
        // A click hides the insert and reports forbidPhoneMonitor and then showNativeFinish. The
        // next show, with no new load since, stays hidden and sends another showNativeFinish.
        view(content, INSERT, R.id.click_bn).performClick();
        assertEquals(View.GONE, view(content, INSERT, 0).getVisibility());
        AppActivity.showNativeInsertAd(true, 0, "", 1, false);
        assertEquals(View.GONE, view(content, INSERT, 0).getVisibility());
        assertEquals(Arrays.asList("window.forbidPhoneMonitor()", "window.showNativeFinish()", "window.showNativeFinish()"),
                Game.scripts());
    }

    @Test
    public void hidingDuringTheRedrawAfterAClickCancelsIt() {
        ViewGroup content = startGame();
        AppActivity.showNativeAd(false, 0, "", 1, false);
        // The click schedules a redraw; calling hideNativeAd straight after must cancel it, so a
        // second later the overlay is still GONE.
        view(content, OVERLAY, R.id.click_bn).performClick();
        AppActivity.hideNativeAd();
        Game.idle(1);
        assertEquals(View.GONE, view(content, OVERLAY, 0).getVisibility());
    }

    @Test
    public void bannerTouchAreaStaysHiddenForTheOffTimeAfterEachClick() {
        ViewGroup content = startGame();
        AppActivity.showNativeBannerAd(true, 0, "", 0, false);
        View touch = view(content, BANNER, R.id.touch_bn);
        assertEquals(View.VISIBLE, touch.getVisibility());
        view(content, BANNER, R.id.click_bn).performClick();
        // Trace with the default 30: the first click is at 0 s and the check at 15 s (30 / 2). A
        // second click at 15 s restarts the off time, so at 44 s (29 s after it) the area is still
        // hidden, and at 46 s it is back.
        Game.idle(AppActivity.gameBottomNativeOffDur / 2);
        assertEquals(View.GONE, touch.getVisibility());
        view(content, BANNER, R.id.click_bn).performClick();
        Game.idle(AppActivity.gameBottomNativeOffDur - 1);
        assertEquals(View.GONE, touch.getVisibility());
        Game.idle(2);
        assertEquals(View.VISIBLE, touch.getVisibility());
    }

    @Test
    public void theButtonPulsesOnlyWithUseBtnAction() {
        ViewGroup content = startGame();
        // With useBtnAction true the overlay's button gets a ScaleAnimation; the insert, shown
        // with false, has no animation.
        AppActivity.showNativeAd(false, 0, "", 1, true);
        AppActivity.showNativeInsertAd(true, 0, "", 1, false);
        assertTrue(view(content, OVERLAY, R.id.click_bn).getAnimation() instanceof ScaleAnimation);
        assertNull(view(content, INSERT, R.id.click_bn).getAnimation());
    }
}
