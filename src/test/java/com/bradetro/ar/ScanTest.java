/*
 * Robolectric tests for the scan screen: how many products its strip shows, the camera permission
 * flow that adds the camera view, and choosing a product by tapping or by a recognised target.
 * openSkinCare picks a category on the main screen and calls its scan handler directly. It then
 * builds the scan activity from the intent that the handler recorded, and ProductTest and
 * VideoTest use it as their starting point. Each choice must start the product dialog, store the
 * product id, and mark the chosen strip item.
 */
package com.bradetro.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradetro.ar.activity.ScanARActivity;
import com.bradetro.ar.ar.GLView;
import com.bradetro.ar.custom.SharedPrefs;
import com.bradetro.ar.dialog.DetailItemDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ScanTest extends AppTest {

    /** Opens the scan screen on the skin care category, as the main screen's scan button does. */
    static ScanARActivity openSkinCare() throws InterruptedException {
        MainActivity main = MainTest.mainOn("ดูแลผิวหน้า");
        // The handler is called directly with a null View rather than through a click.
        main.scanARButton(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ScanARActivity.class, intent).setup().get();
    }

    /**
     * Counts the adapter's items, so no layout is needed, unlike reading view holders.
     */
    private static int productCount(ScanARActivity scan) {
        return ((RecyclerView) scan.findViewById(R.id.scanAR_rv)).getAdapter().getItemCount();
    }

    @Test
    public void productStripComesFromTheIntentThenFromTheSavedList() throws Exception {
        assertEquals(2, productCount(openSkinCare()));
        // This activity is built without the main screen's extras. It still shows two products,
        // which the first launch in this same test must have saved.
        assertEquals(2, productCount(Robolectric.setupActivity(ScanARActivity.class)));
    }

    @Test
    public void cameraViewIsAttachedOnceCameraIsGranted() throws Exception {
        ScanARActivity scan = openSkinCare();
        ViewGroup preview = scan.findViewById(R.id.scanAR_preview);
        // The screen asks for CAMERA when it starts. The preview stays empty until the answer
        // arrives.
        ShadowActivity.PermissionsRequest request = shadowOf(scan).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertEquals(0, preview.getChildCount());

        // The same request code is answered twice: first with a denial, which only shows a toast,
        // then with a grant.
        scan.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied to permission CAMERA", ShadowToast.getTextOfLatestToast());
        assertEquals(0, preview.getChildCount());

        scan.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(preview.getChildAt(0) instanceof GLView);
    }

    @Test
    public void tapOrRecognisedTargetPicksThatProduct() throws Exception {
        // Granting before launch lets the screen add its GLView right away, and the
        // recognised-target step below needs that view.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanARActivity scan = openSkinCare();
        RecyclerView strip = scan.findViewById(R.id.scanAR_rv);

        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertPicked(scan, strip, 1, "13");

        GLView glView = (GLView) ((ViewGroup) scan.findViewById(R.id.scanAR_preview)).getChildAt(0);
        // Simulates recognition of target "12". The intent arrives asynchronously, so the test
        // waits with peek, which leaves the intent for assertPicked to take.
        glView.onTargetFound("12");
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        assertPicked(scan, strip, 0, "12");
    }

    private static void assertPicked(ScanARActivity scan, RecyclerView strip, int position, String productId) {
        Intent intent = shadowOf(scan).getNextStartedActivity();
        assertEquals(DetailItemDialog.class.getName(), intent.getComponent().getClassName());
        assertEquals(productId, intent.getStringExtra("product_id"));
        // The id is stored as a number. For example, "13" is stored as 13.
        assertEquals(Integer.parseInt(productId), SharedPrefs.getInstance(scan).getProductId());
        // Lays out the strip so the item's view holder exists before its select mark is read.
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 200);
        ImageView select = strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.scanAR_item_imgSelect);
        // The chosen item's select mark must be the bg_circle_blue resource.
        assertEquals(R.drawable.bg_circle_blue, shadowOf(select.getDrawable()).getCreatedFromResId());
    }
}
