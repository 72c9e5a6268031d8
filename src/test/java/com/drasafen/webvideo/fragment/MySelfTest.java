package com.drasafen.webvideo.fragment;

import static com.drasafen.webvideo.AppTestSupport.open;
import static com.drasafen.webvideo.AppTestSupport.startMain;
import static com.drasafen.webvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.app.AppContext;
import com.drasafen.webvideo.app.AppDataManager;
import com.drasafen.webvideo.db.DataStoreTest;
import com.drasafen.webvideo.model.FavoriteItem;
import com.drasafen.webvideo.ui.MainActivity;
import com.drasafen.webvideo.ui.MovieDetailActivity;
import com.drasafen.webvideo.ui.SimpleBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class MySelfTest {

    static SimpleBackActivity openEntry(MainActivity main, int id) {
        main.mTabHost.setCurrentTab(3);
        main.getSupportFragmentManager().findFragmentByTag("我的").getView().findViewById(id).performClick();
        return open(main, SimpleBackActivity.class);
    }

    static View content(SimpleBackActivity screen) {
        return screen.getSupportFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void favouritesAndHistoryShowTheirOwnMovies() throws Exception {
        MainActivity main = startMain();
        AppDataManager.dataStore.addFavorite(DataStoreTest.movie("http://www.4567.tv/movie/1.html", 1));
        AppDataManager.dataStore.save(DataStoreTest.movie("http://www.4567.tv/movie/2.html", 1));

        SimpleBackActivity likes = openEntry(main, R.id.my_like);
        assertEquals("我的收藏", likes.getActionBar().getTitle());
        GridView grid = (GridView) content(likes).findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals("http://www.4567.tv/movie/1.html",
                open(likes, MovieDetailActivity.class).getIntent().getStringExtra("url"));

        grid = (GridView) content(openEntry(main, R.id.my_history)).findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("http://www.4567.tv/movie/2.html", ((FavoriteItem) grid.getAdapter().getItem(0)).url);

        assertEquals("关于", openEntry(main, R.id.my_about).getActionBar().getTitle());
    }

    @Test
    public void settingsStoreTheImageSwitchAndClearTheCache() throws Exception {
        MainActivity main = startMain();
        File cached = new File(main.getCacheDir(), "page.html");
        Files.write(cached.toPath(), new byte[2048]);
        View settings = content(openEntry(main, R.id.my_setting));
        TextView size = (TextView) settings.findViewById(R.id.tv_cache_size);
        assertNotEquals("0.0B", size.getText().toString());

        settings.findViewById(R.id.tb_load_img).performClick();
        assertFalse(AppContext.getBoolean("KEY_LOAD_IMAGE", true));

        settings.findViewById(R.id.rl_clean_cache).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "缓存清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
        assertEquals("0KB", size.getText().toString());
    }

    @Test
    public void feedbackIsMailedAndEmptyFeedbackRefused() throws Exception {
        MainActivity main = startMain();
        SimpleBackActivity screen = openEntry(main, R.id.my_feeback);
        View feedback = content(screen);
        feedback.findViewById(R.id.btn_feedback).performClick();
        assertEquals("请先填写您的建议", ShadowToast.getTextOfLatestToast());

        int before = StandIns.mail.getReceivedMessages().length;
        ((EditText) feedback.findViewById(R.id.txt_body)).setText("希望增加更多片源");
        feedback.findViewById(R.id.btn_feedback).performClick();
        waitFor(() -> screen.isFinishing());
        assertEquals(before + 1, StandIns.mail.getReceivedMessages().length);
        MimeMessage mail = StandIns.mail.getReceivedMessages()[before];
        assertEquals("反馈意见-匿名", mail.getSubject());
        assertEquals("希望增加更多片源", ((Multipart) mail.getContent()).getBodyPart(0).getContent());
    }

    @Test
    public void localTorrentBecomesAMagnetToPlay() throws Exception {
        MainActivity main = startMain();
        File torrent = new File(Environment.getExternalStorageDirectory(), "sample.torrent");
        Files.copy(new File(StandIns.DATA, "sample.torrent").toPath(), torrent.toPath());
        new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "notes.txt")).close();
        main.mTabHost.setCurrentTab(3);
        main.getSupportFragmentManager().findFragmentByTag("我的").getView()
                .findViewById(R.id.my_torrent).performClick();
        final AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView files = (ListView) shadowOf(picker).getView();
        int picked = -1;
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            String name = (String) ((java.util.Map) files.getAdapter().getItem(i)).get("name");
            assertFalse(name.equals("notes.txt"));
            if (name.equals("sample.torrent")) {
                picked = i;
            }
        }
        files.performItemClick(null, picked, picked);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != picker);
        assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
    }
}
