package com.drasafen.webvideo.fragment;

import static com.drasafen.webvideo.AppTestSupport.open;
import static com.drasafen.webvideo.AppTestSupport.startMain;
import static com.drasafen.webvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.ui.MainActivity;
import com.drasafen.webvideo.ui.PlayTest;
import com.drasafen.webvideo.ui.yunplayer.VideoViewPlayingActivity;
import com.drasafen.webvideo.widget.listview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

    @Test
    public void pastedLinksPlayAndTheDrivesVideosStream() throws Exception {
        MainActivity main = startMain();
        main.mTabHost.setCurrentTab(2);
        View view = main.getSupportFragmentManager().findFragmentByTag("云播").getView();
        EditText url = (EditText) view.findViewById(R.id.txt_url);
        View play = view.findViewById(R.id.btn_play);

        url.setText(" ");
        play.performClick();
        assertEquals("链接地址不能为空", ShadowToast.getTextOfLatestToast());
        url.setText("thunder://abc");
        play.performClick();
        assertEquals("链接地址无效", ShadowToast.getTextOfLatestToast());

        url.setText("magnet:?xt=urn:btih:6d8a056dec04c35a5e7eaa7caa408513b202676a");
        play.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        CharSequence[] files = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        assertEquals(2, files.length);
        assertTrue(files[0].toString().startsWith("1.") && files[0].toString().contains("CD1.mkv"));

        url.setText("http://www.4567.tv/video/1.mp4");
        play.performClick();
        assertEquals("http://www.4567.tv/video/1.mp4",
                open(main, VideoViewPlayingActivity.class).getIntent().getData().toString());

        url.setText("ed2k://|file|云盘视频.mp4|4096|0123456789ABCDEF0123456789ABCDEF|/");
        play.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_code) != null);
        PlayTest.answer(ShadowDialog.getLatestDialog(), null, true);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        String stream = "http://pan.baidu.com/api/stream?path=%2Fmagnet%2F%E4%BA%91%E7%9B%98%E8%A7%86%E9%A2%91.mp4";
        assertEquals(stream, open(main, VideoViewPlayingActivity.class).getIntent().getData().toString());

        final XListView list = (XListView) view.findViewById(R.id.listView);
        TopMovieTest.pullDown(list);
        waitFor(() -> hasVideo(list.getAdapter()) >= 0);
        list.getAdapter().getView(hasVideo(list.getAdapter()), null, list).performClick();
        assertEquals(stream, open(main, VideoViewPlayingActivity.class).getIntent().getData().toString());
    }

    static int hasVideo(ListAdapter rows) {
        for (int i = 1; i < rows.getCount() - 1; i++) {
            TextView name = (TextView) rows.getView(i, null, null).findViewById(R.id.txtName);
            if (name.getText().toString().equals("云盘视频.mp4")) {
                return i;
            }
        }
        return -1;
    }
}
