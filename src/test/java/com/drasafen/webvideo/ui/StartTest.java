package com.drasafen.webvideo.ui;

import static com.drasafen.webvideo.AppTestSupport.open;
import static com.drasafen.webvideo.AppTestSupport.startMain;
import static com.drasafen.webvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.drasafen.webvideo.app.AppContext;
import com.drasafen.webvideo.fragment.NewsFragment;
import com.drasafen.webvideo.fragment.TopMovieFragment;
import com.drasafen.webvideo.service.PullMessageService;
import com.drasafen.webvideo.util.FormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.StandIns;
import standin.UpdateStandIn;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashGoesToMainWithItsTabsAndService() throws Exception {
        StandIns.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        MainActivity main = open(splash, MainActivity.class);

        TabWidget tabs = main.mTabHost.getTabWidget();
        String[] titles = {"首页", "排行", "云播", "我的"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildTabViewAt(i)).getText());
        }
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("首页") instanceof NewsFragment);
        tabs.getChildTabViewAt(1).performClick();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("排行") instanceof TopMovieFragment);
        assertEquals(View.GONE, main.getSupportFragmentManager().findFragmentByTag("首页").getView().getVisibility());
        assertEquals(PullMessageService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertFalse(main.isFinishing());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateIsOfferedTwoDaysAfterTheFirstStart() throws Exception {
        MainActivity first = startMain();
        assertTrue(AppContext.getString("KEY_CHECK_UPDATE", null) != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, ShadowDialog.getLatestDialog());

        AppContext.putString("KEY_CHECK_UPDATE",
                FormatUtils.formatDateTime(System.currentTimeMillis() - 3L * 24 * 3600 * 1000));
        MainActivity main = startMain();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UpdateActivity update = open(main, UpdateActivity.class);
        assertEquals(UpdateStandIn.DOWN_URL, update.getIntent().getStringExtra("downUrl"));
    }
}
