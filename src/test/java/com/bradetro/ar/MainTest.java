/*
 * Tests MainActivity against the sample categories. The current slide sets the title and detail
 * text. Tapping that slide or the scan button opens ScanARActivity with the category's products
 * and stores its id. An empty category list brings up an error dialog, and leaving by back takes
 * two presses within a time limit.
 */
package com.bradetro.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradetro.ar.activity.ScanARActivity;
import com.bradetro.ar.activity.SettingActivity;
import com.bradetro.ar.custom.SharedPrefs;
import com.bradetro.ar.model.CategoryObject;
import com.daimajia.slider.library.SliderLayout;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainTest extends AppTest {

    /** Opens the main screen and turns the slider to the category of that name. */
    static MainActivity mainOn(String categoryName) throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        SliderLayout slider = main.findViewById(R.id.main_sliderImg);
        TextView title = main.findViewById(R.id.main_menuTitle);
        // The title is filled only after the category answer arrives, so the main looper is run
        // until it is not empty.
        waitFor(() -> title.length() > 0);
        // The loop stops after two moves and so reaches any of the first three slides; a name it
        // never meets leaves the slider on the third and lets the caller's assertions fail.
        for (int i = 0; i < 2 && !title.getText().toString().equals(categoryName); i++) {
            slider.moveNextPosition(false);
        }
        return main;
    }

    @Test
    public void turningThePageShowsThatCategory() throws Exception {
        MainActivity main = mainOn("ดูแลเส้นผม");
        assertEquals("ดูแลเส้นผม", text(main, R.id.main_menuTitle));
        assertEquals("ผลิตภัณฑ์บำรุงเส้นผม", text(main, R.id.main_menuDetail));
        ((SliderLayout) main.findViewById(R.id.main_sliderImg)).moveNextPosition(false);
        assertEquals("ดูแลผิวหน้า", text(main, R.id.main_menuTitle));
    }

    @Test
    public void slideAndScanButtonOpenTheCategory() throws Exception {
        MainActivity main = mainOn("ดูแลเส้นผม");
        ((SliderLayout) main.findViewById(R.id.main_sliderImg)).getCurrentSlider().getView().performClick();
        // In the sample data, category 2 has 21 as its first product and category 1 has 12.
        assertCategoryOpened(main, 2, 21);

        main = mainOn("ดูแลผิวหน้า");
        main.scanARButton(null);
        assertCategoryOpened(main, 1, 12);
    }

    /**
     * The products come wrapped by Parceler under "category", and the chosen id is read back from
     * SharedPrefs.
     */
    private static void assertCategoryOpened(MainActivity main, int categoryId, int firstProductId) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanARActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<CategoryObject.ProductListSub> products = Parcels.unwrap(intent.getParcelableExtra("category"));
        assertEquals(firstProductId, products.get(0).getProductId());
        assertEquals(categoryId, SharedPrefs.getInstance(main).getCategoryID());
    }

    @Test
    public void emptyCategoryListShowsTheErrorDialog() throws Exception {
        withEmptyServer(empty -> {
            Robolectric.setupActivity(MainActivity.class);
            // The dialog appears only after the asynchronous answer, so the test waits before
            // reading its message view.
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals("เกิดข้อผิดพลาดโปรดติดต่อเจ้าหน้าที่",
                    text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        });
    }

    @Test
    public void settingsIconOpensSettingsAndBackTwiceLeaves() throws Exception {
        MainActivity main = mainOn("ดูแลผิวหน้า");
        main.findViewById(R.id.imageviewSetting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The first press only arms the exit; after 1.1 s of main-looper time it has lapsed, so
        // the second press arms it again, and a third press straight after leaves.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        main.onBackPressed();
        assertFalse("a press after the time limit counted as the second", main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
