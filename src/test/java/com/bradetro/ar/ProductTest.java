/*
 * Robolectric tests for a product's pop-up dialog and its detail screen, reached as a user reaches
 * them. openDialog taps the first item in the scan screen's strip, takes the intent that the tap
 * recorded and builds the dialog from it. openDetail goes one step further through the dialog's
 * see-more link. Robolectric only records the activities a screen starts, so each step takes the
 * next intent and builds the target activity itself. The tests check the product texts, the extras
 * of each button's intent, which screens finish, and the downloads queued for promotion pictures.
 */
package com.bradetro.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradetro.ar.activity.DetailProductActivity;
import com.bradetro.ar.activity.FullWebViewActivity;
import com.bradetro.ar.activity.InfographicActivity;
import com.bradetro.ar.activity.ScanARActivity;
import com.bradetro.ar.activity.VideoActivity;
import com.bradetro.ar.dialog.DetailItemDialog;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

public class ProductTest extends AppTest {

    /** Opens product 12's dialog from the scan screen, as a tap in the strip does. */
    static DetailItemDialog openDialog() throws InterruptedException {
        // Strip position 0 holds product 12. ScanTest's assertPicked pairs position 0 with id
        // "12".
        ScanARActivity scan = ScanTest.openSkinCare();
        ((RecyclerView) scan.findViewById(R.id.scanAR_rv)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click only records the intent. getNextStartedActivity removes it from the recorded
        // queue, so the dialog has to be built from it by hand.
        Intent intent = shadowOf(scan).getNextStartedActivity();
        DetailItemDialog dialog = Robolectric.buildActivity(DetailItemDialog.class, intent).setup().get();
        // The dialog fills its name only after its data arrives, so it is read only once the name
        // field is not empty.
        waitFor(() -> text(dialog, R.id.detail_dialog_productName).length() > 0);
        return dialog;
    }

    /** Opens product 12's detail through its dialog's "see more". */
    static DetailProductActivity openDetail() throws InterruptedException {
        DetailItemDialog dialog = openDialog();
        dialog.findViewById(R.id.detail_dialog_tvSeeMore).performClick();
        Intent intent = shadowOf(dialog).getNextStartedActivity();
        return Robolectric.buildActivity(DetailProductActivity.class, intent).setup().get();
    }

    /**
     * Returns the intent that the click started, or null if it started none. Taking the intent
     * removes it, so the next call sees only what a later click starts.
     */
    private static Intent click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void dialogShowsTheProductAndItsButtonsLead() throws Exception {
        DetailItemDialog dialog = openDialog();
        assertEquals("ครีมบำรุงผิว", text(dialog, R.id.detail_dialog_productName));
        assertEquals("ครีมบำรุงผิวหน้าสูตรเข้มข้น", text(dialog, R.id.detail_dialog_productDetail));

        Intent buy = click(dialog, R.id.detail_item_buyNow);
        assertEquals(FullWebViewActivity.class.getName(), buy.getComponent().getClassName());
        // The buy button uses type 2 together with a weblink extra. The detail screen's
        // product-info menu uses type 1 with a desc extra instead.
        assertEquals(2, buy.getIntExtra("type", 0));
        assertEquals("https://www.shop.example/products/12.html", buy.getStringExtra("weblink"));

        // Closing only marks the dialog as finishing. The see-more click that follows still runs
        // and records its intent.
        click(dialog, R.id.detail_dialog_imgClose);
        assertTrue(dialog.isFinishing());

        Intent seeMore = click(dialog, R.id.detail_dialog_tvSeeMore);
        assertEquals(DetailProductActivity.class.getName(), seeMore.getComponent().getClassName());
    }

    @Test
    public void dialogForAProductTheServerDoesNotHaveClosesWithAMessage() throws Exception {
        // No component is set here because buildActivity sets it. Id 99 must be absent from the
        // served product data.
        Intent intent = new Intent().putExtra("product_id", "99");
        DetailItemDialog dialog = Robolectric.buildActivity(DetailItemDialog.class, intent).setup().get();
        waitFor(dialog::isFinishing);
        assertEquals("เกิดข้อผิดพลาดโปรดติดต่อเจ้าหน้าที่", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailClosesTheScanScreenAndBackReopensIt() throws Exception {
        ScanARActivity scan = ScanTest.openSkinCare();
        // openDetail opens a scan screen of its own, so scan is a separate, earlier instance. The
        // detail screen still finishes it.
        DetailProductActivity detail = openDetail();
        waitFor(scan::isFinishing);
        assertEquals("ครีมบำรุงผิว", text(detail, R.id.product_detail_tvProductName));
        assertEquals("รายละเอียดสินค้า", text(detail, R.id.txtTitleToolbar));

        // Going back finishes the detail screen and starts a new scan screen, not just a return to
        // an earlier one.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertEquals(ScanARActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Robolectric's request keeps to the public folders that apps targeting Android 10 and up are
     * held to; this app targets 27 and has the legacy storage, where the request makes its folder.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * Robolectric injects the real request here, so the shadowed setter can return it and keep
         * the builder's chained calls working.
         */
        @RealObject
        private DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File folder = Environment.getExternalStoragePublicDirectory(dirType);
            // The result of mkdirs is not checked. If the folder already exists, the call changes
            // nothing.
            folder.mkdirs();
            // Records the destination as subPath under that folder. The test later reads this back
            // through getDestination.
            setDestinationFromBase(folder, subPath);
            return request;
        }
    }

    /**
     * This shadow applies to this test only. The other tests keep Robolectric's own request.
     */
    @Test
    @Config(shadows = LegacyStorageRequest.class)
    public void promotionPicturesToggleAndEachIsSavedUnderItsNameAfterYes() throws Exception {
        DetailProductActivity detail = openDetail();
        RecyclerView pictures = detail.findViewById(R.id.recycleview);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        // Each tap toggles the pictures between VISIBLE and GONE, so two taps bring them back to
        // visible.
        detail.findViewById(R.id.detail_imgShowDetail).performClick();
        assertEquals(View.GONE, pictures.getVisibility());
        detail.findViewById(R.id.detail_imgShowDetail).performClick();
        assertEquals(View.VISIBLE, pictures.getVisibility());

        // A RecyclerView creates no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition gives null. A measure spec of 0 means UNSPECIFIED.
        pictures.measure(0, 0);
        pictures.layout(0, 0, 500, 500);
        DownloadManager downloads = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
        for (int i = 0; i < 2; i++) {
            pictures.findViewHolderForAdapterPosition(i).itemView.performClick();
            // Each picture tap opens a confirm prompt. The latest dialog is that picture's prompt.
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertEquals("คุณต้องการบันทึกรูปภาพ ?", text(prompt.getWindow().getDecorView(), android.R.id.message));
            ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the work pending on the main thread, so the download is queued before the next
            // picture is tapped.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Requests are indexed in the order they were queued. Request 0 comes from picture 0 and
        // request 1 from picture 1, and each is saved under its own file name.
        assertEquals("https://www.shop.example/images/promo12.jpg",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getDestination().getPath().endsWith("/promo12.jpg"));
        assertTrue(shadowOf(shadowOf(downloads).getRequest(1)).getDestination().getPath().endsWith("/promo12b.jpg"));
    }

    @Test
    public void shareBuyAndTheProductMenusOpenTheirScreens() throws Exception {
        DetailProductActivity detail = openDetail();
        Intent share = click(detail, R.id.detail_llShare);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("https://www.shop.example/products/12.html",
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        Intent buy = click(detail, R.id.detail_tvBuy);
        assertEquals(2, buy.getIntExtra("type", 0));
        assertEquals("https://www.shop.example/products/12.html", buy.getStringExtra("weblink"));

        Intent info = click(detail, R.id.detail_llProductInfo);
        assertEquals(1, info.getIntExtra("type", 0));
        assertEquals("<p>ครีมบำรุงผิวหน้า <b>สูตรเข้มข้น</b></p>", info.getStringExtra("desc"));

        assertEquals(InfographicActivity.class.getName(), click(detail, R.id.detail_llInfographic).getComponent().getClassName());
        assertEquals(VideoActivity.class.getName(), click(detail, R.id.detail_llVideo).getComponent().getClassName());
        // Unlike the dialog's close button, none of these menus finishes the detail screen.
        assertFalse(detail.isFinishing());
    }
}
