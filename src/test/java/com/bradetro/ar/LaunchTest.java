/*
 * Tests the launch path against the test server's sample data. The first run goes to the tutorial,
 * later runs download the archive once per version and open MainActivity, and failed updates still
 * open MainActivity with a toast. It also checks the default HTTPS address and the tutorial's
 * pages, font and ways out. next waits for the started activity because the update answers arrive
 * asynchronously.
 */
package com.bradetro.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bradetro.ar.activity.LoadJsonActivity;
import com.bradetro.ar.activity.TutorialActivity;
import com.bradetro.ar.custom.SharedPrefs;
import com.bradetro.ar.database.TutorialManager;
import com.bradetro.ar.retrofit.RetrofitBase;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends AppTest {

    /**
     * Builds the activity from the package's launch intent and runs it through setup, which
     * reaches setupUI and so starts the tutorial or the update.
     */
    private static LoadJsonActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.bradetro.ar");
        return Robolectric.buildActivity(LoadJsonActivity.class, intent).setup().get();
    }

    private static String next(LoadJsonActivity activity) throws InterruptedException {
        return waitForNext(activity).getComponent().getClassName();
    }

    @Test
    public void firstLaunchShowsTutorialThenUpdatesOnceAndOpensMain() throws Exception {
        // With nothing stored, the first launch marks the tutorial seen, hands over to it and
        // finishes.
        LoadJsonActivity first = launch();
        assertEquals(TutorialActivity.class.getName(), next(first));
        assertTrue(first.isFinishing());

        // The server's version differs from the empty stored one, so this launch downloads and
        // unpacks the archive; targets.json is one of its entries and the server's version is "2".
        LoadJsonActivity second = launch();
        assertEquals(MainActivity.class.getName(), next(second));
        File targets = new File(second.getFilesDir(), "targets.json");
        assertTrue(targets.isFile());
        assertEquals("2", SharedPrefs.getInstance(second).getVersionName());

        // With the file deleted, a launch at the same version must not download again, so the file
        // stays absent.
        assertTrue(targets.delete());
        assertEquals(MainActivity.class.getName(), next(launch()));
        assertFalse("the same version is downloaded again", targets.exists());
    }

    @Test
    public void webServiceIsReachedOverHttpsUnlessPointedElsewhere() {
        // clearProperty returns the old value, so finally can restore it for the other tests.
        String url = System.clearProperty("nilecon.url");
        try {
            // With the property cleared, the address comes from BuildConfig.SERVER_NILECON.
            assertTrue(RetrofitBase.getBuilderNilecon(RuntimeEnvironment.getApplication()).baseUrl().isHttps());
        } finally {
            System.setProperty("nilecon.url", url);
        }
    }

    @Test
    public void tutorialPagesCarryTheFontAndTheButtonLeadsOn() {
        TutorialActivity tutorial = Robolectric.setupActivity(TutorialActivity.class);
        // Three pages are expected; the title checked is on the first page, and the legacy shadow
        // records the font's asset path as its family name.
        assertEquals(3, ((ViewPager) tutorial.findViewById(R.id.viewpager)).getAdapter().getCount());
        TextView title = tutorial.findViewById(R.id.tutorial_item_title);
        assertEquals("เลือกหมวดสินค้า", title.getText().toString());
        ShadowLegacyTypeface font = Shadow.extract(title.getTypeface());
        assertEquals("fonts/DB_Adman_X_Li_v3.2.ttf", font.getFontDescription().getFamilyName());

        // Calling the button's handler with a null view leads back to LoadJsonActivity and
        // finishes the tutorial.
        tutorial.understandButton(null);
        assertEquals(LoadJsonActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void swipePastTheLastTutorialPageLeadsOn() {
        TutorialActivity tutorial = Robolectric.setupActivity(TutorialActivity.class);
        ViewPager pager = tutorial.findViewById(R.id.viewpager);
        // A 50-pixel drag to the left from the middle page starts nothing; the same drag from the
        // last page leads on.
        pager.setCurrentItem(1, false);
        pager.beginFakeDrag();
        pager.fakeDragBy(-50);
        pager.endFakeDrag();
        assertEquals(null, shadowOf(tutorial).getNextStartedActivity());

        pager.setCurrentItem(2, false);
        pager.beginFakeDrag();
        pager.fakeDragBy(-50);
        pager.endFakeDrag();
        assertEquals(LoadJsonActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedUpdateSaysWhyAndStillOpensMain() throws Exception {
        // Marking the tutorial seen lets launch go straight to the update.
        new TutorialManager().setEverSeen();
        withEmptyServer(empty -> {
            // The toast carries the server's own error text, which LoadJsonActivity shows when an
            // answer reports no success.
            assertEquals(MainActivity.class.getName(), next(launch()));
            assertEquals("No AR data has been published", ShadowToast.getTextOfLatestToast());

            // With the server stopped, the request fails outright and gives the connection error;
            // neither failure stores a version, so the stored name stays empty.
            empty.stop();
            assertEquals(MainActivity.class.getName(), next(launch()));
            assertEquals("ไม่สามารถเชื่อมต่อเซิร์ฟเวอร์ได้", ShadowToast.getTextOfLatestToast());
            assertEquals("", SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).getVersionName());
        });
    }
}
