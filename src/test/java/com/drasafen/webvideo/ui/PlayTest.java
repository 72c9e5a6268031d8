/*
 * Follows an ed2k episode from the detail page to the player. Clicking the episode shows a dialog
 * with the file name and size, and confirming opens a verify-code dialog. A wrong code is answered
 * first and the right one after, then the player starts on a stream url and the movie is recorded
 * in history.
 */
package com.drasafen.webvideo.ui;

import static com.drasafen.webvideo.AppTestSupport.open;
import static com.drasafen.webvideo.AppTestSupport.startMain;
import static com.drasafen.webvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.app.AppDataManager;
import com.drasafen.webvideo.model.FavoriteItem;
import com.drasafen.webvideo.ui.yunplayer.VideoViewPlayingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /** Waits for the verify-code dialog with a fresh code and answers it. */
    public static String answer(Dialog dialog, String previousToken, boolean right) throws Exception {
        // The input's tag holds the current token, and waitFor blocks until it differs from
        // previousToken, so after a wrong answer the next call waits for the refreshed code.
        // StandIns.drive.codeFor gives the matching code, while "0000" serves as the wrong one.
        // The token used is returned so the caller can pass it back.
        final EditText input = (EditText) dialog.findViewById(R.id.txt_code);
        waitFor(() -> input.getTag() != null && !input.getTag().equals(previousToken));
        String token = input.getTag().toString();
        input.setText(right ? StandIns.drive.codeFor(token) : "0000");
        dialog.findViewById(R.id.btnOk).performClick();
        return token;
    }

    @Test
    public void ed2kLinkPlaysAfterTheVerifyCodeAndIsKeptInHistory() throws Exception {
        startMain();
        MovieDetailActivity detail = MovieDetailTest.openDetail();
        GridView episodes = (GridView) detail.findViewById(R.id.tab_url);
        episodes.getAdapter().getView(0, null, episodes).performClick();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        // The message is a name ending ".mkv" with a size in parentheses, for example
        // "a.mkv(1.5MB)"; the unit letter is optional, so "(512B)" also matches.
        assertTrue(shadowOf(info).getMessage().toString().matches(".+\\.mkv\\([0-9.]+[KMG]?B\\)"));
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The code dialog appears only after background work, so the test waits until the latest
        // dialog has the code field.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_code) != null);
        Dialog code = ShadowDialog.getLatestDialog();
        String wrong = answer(code, null, false);
        String right = answer(code, wrong, true);
        // Distinct tokens show that the wrong answer fetched a new code.
        assertNotEquals(wrong, right);

        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        VideoViewPlayingActivity player = open(detail, VideoViewPlayingActivity.class);
        // The player's data is a pan.baidu.com stream url whose path parameter is the
        // percent-encoded save folder "/ed2k/".
        assertTrue(player.getIntent().getData().toString().startsWith("http://pan.baidu.com/api/stream?path=%2Fed2k%2F"));
        assertTrue(player.getIntent().getStringExtra("name").endsWith(".mkv"));
        // The first history entry from getVideos(0) must be the detail page's URL.
        List history = AppDataManager.dataStore.getVideos(0);
        assertEquals(MovieDetailTest.URL, ((FavoriteItem) history.get(0)).url);
    }
}
