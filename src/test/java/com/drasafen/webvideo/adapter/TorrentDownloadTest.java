package com.drasafen.webvideo.adapter;

import static com.drasafen.webvideo.AppTestSupport.startMain;
import static com.drasafen.webvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.app.AppDataManager;
import com.drasafen.webvideo.ui.MovieDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TorrentDownloadTest {

    @Test
    public void btTiantangLinkDownloadsItsTorrentAndListsItsFiles() throws Exception {
        startMain();
        Intent intent = new Intent().putExtra("url", "http://www.4567.tv/movie/14.html").putExtra("name", "");
        final MovieDetailActivity detail = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.error_layout).getVisibility() == View.GONE);
        GridView episodes = (GridView) detail.findViewById(R.id.tab_url);
        EpisodeAdapter adapter = (EpisodeAdapter) episodes.getAdapter();
        int bt = 0;
        while (!adapter.episodes[bt].startsWith("http://www.bttiantang.com")) {
            bt++;
        }
        adapter.getView(bt, null, episodes).performClick();
        final AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否下载该视频种子文件？", shadowOf(ask).getMessage());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        File saved = new File(AppDataManager.seedDir, adapter.sourceName + (bt + 1) + ".torrent");
        assertTrue(saved.length() > 0);
        CharSequence[] files = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        assertEquals(2, files.length);
    }
}
