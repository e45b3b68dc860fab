/*
 * Robolectric tests for product 12's video list. firstVideo reaches the list through the product's
 * detail screen and returns the first row, laid out. A tap must count one more view on the server
 * and start the player with that video's id. When the count call fails, no player starts.
 */
package com.bradetro.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.bradetro.ar.activity.PlayerVideoActivity;
import com.bradetro.ar.activity.VideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class VideoTest extends AppTest {

    /** Opens the video list of product 12, as its detail's video menu does, and gives its first row. */
    private static View firstVideo() throws InterruptedException {
        // The detail activity is used only as the context for building the intent.
        Intent intent = new Intent(ProductTest.openDetail(), VideoActivity.class);
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        RecyclerView list = videos.findViewById(R.id.video_rv);
        // The list fills once its data arrives, so rows are read only after the count is above 0.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Clears the intents recorded by the earlier screens, so later checks see only what the
        // row tap starts.
        while (shadowOf(videos).getNextStartedActivity() != null) {
            // the screens on the way here
        }
        list.measure(0, 0);
        list.layout(0, 0, 500, 500);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static int views(View row) {
        // Drops every non-digit before parsing. For example, "1,234 views" gives 1234.
        return Integer.parseInt(text(row, R.id.video_item_tvViews).replaceAll("\\D", ""));
    }

    @Test
    public void tapCountsAViewAndPlaysThatVideo() throws Exception {
        View row = firstVideo();
        assertEquals("รีวิวครีมบำรุงผิว", text(row, R.id.video_item_tvTitle));
        int views = views(row);

        row.performClick();
        Intent play = waitForNext((Activity) row.getContext());
        assertEquals("aBcD123xYz0", play.getStringExtra("idYoutube"));
        // Opens the whole path again so the count is fetched anew from the server. It must be one
        // higher.
        assertEquals(views + 1, views(firstVideo()));

        PlayerVideoActivity player = Robolectric.buildActivity(PlayerVideoActivity.class, play).setup().get();
        WebView webView = player.findViewById(R.id.player_webView);
        // The player loads YouTube's embed page for the id, with autoplay set to 1.
        assertEquals("https://www.youtube.com/embed/aBcD123xYz0?autoplay=1", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void failedCountPlaysNothing() throws Exception {
        View row = firstVideo();
        // The row was built before the server was switched to empty, so only the tap's count call
        // meets the empty server.
        withEmptyServer(empty -> {
            row.performClick();
            // Waits until the latest dialog has closed before checking that nothing was started.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf((Activity) row.getContext()).getNextStartedActivity());
        });
    }
}
