/*
 * Tests the screens that show web content. An infographic row opens its PDF through the online
 * viewer in FullWebViewActivity. FullWebViewActivity loads HTML, a given link or the shop page,
 * depending on the type extra. The settings screen shows the version and opens the tutorial and
 * its web pages. Pages are checked through Robolectric's WebView shadow, which records the last
 * URL or HTML loaded instead of rendering it.
 */
package com.bradetro.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.bradetro.ar.activity.FullWebViewActivity;
import com.bradetro.ar.activity.InfographicActivity;
import com.bradetro.ar.activity.SettingActivity;
import com.bradetro.ar.activity.TutorialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class PagesTest extends AppTest {

    /**
     * Builds and fully starts FullWebViewActivity from the intent a previous screen produced.
     */
    private static FullWebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(FullWebViewActivity.class, intent).setup().get();
    }

    private static ShadowWebView page(FullWebViewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    private static String url(Intent intent) {
        return page(open(intent)).getLastLoadedUrl();
    }

    @Test
    public void infographicTapOpensItsPdfThroughTheViewer() throws Exception {
        // Starts from a product detail screen opened by ProductTest's helper.
        android.app.Activity detail = ProductTest.openDetail();
        detail.findViewById(R.id.detail_llInfographic).performClick();
        InfographicActivity infographics = Robolectric.buildActivity(InfographicActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView list = infographics.findViewById(R.id.infographic_rv);
        // A RecyclerView creates its rows only during layout, so the list is measured and laid out
        // before its first row is looked up.
        list.measure(0, 0);
        list.layout(0, 0, 500, 500);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("วิธีใช้ครีมบำรุงผิว", text(row, R.id.infographic_item_tvTitle));

        row.performClick();
        FullWebViewActivity pdf = open(shadowOf(infographics).getNextStartedActivity());
        // The PDF link is appended unchanged to Service.GOOGLE_PDF.
        assertEquals("https://docs.google.com/viewer?embedded=true&url=https://www.shop.example/pdf/info12.pdf",
                page(pdf).getLastLoadedUrl());
        assertEquals("อินโฟกราฟิก", text(pdf, R.id.txtTitleToolbar));
    }

    @Test
    public void eachKindOfWebPageLoadsItsContent() {
        Intent description = new Intent(RuntimeEnvironment.getApplication(), FullWebViewActivity.class)
                .putExtra("type", 1).putExtra("desc", "<p>ครีม</p>");
        FullWebViewActivity activity = open(description);
        // Type 1 loads the desc extra as HTML with a base URL, wrapped in a page body that uses
        // the app font from assets.
        String html = page(activity).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<body><p>ครีม</p></body>"));
        assertTrue(html.contains("file:///android_asset/fonts/DB_Adman_X_Li_v3.2.ttf"));
        assertEquals("ข้อมูลผลิตภัณฑ์", text(activity, R.id.txtTitleToolbar));

        // Copies of the first intent change the type: type 2 loads the weblink extra, and type 3
        // loads the fixed products page without a link extra.
        Intent link = new Intent(description).putExtra("type", 2).putExtra("weblink", "https://www.shop.example/products/12.html");
        assertEquals("https://www.shop.example/products/12.html", url(link));

        Intent shop = new Intent(description).putExtra("type", 3);
        assertEquals("https://www.shop.example/content/th_TH/products.html", url(shop));
    }

    @Test
    public void settingsShowTheVersionAndOpenTheirPages() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("1.0", text(settings, R.id.setting_tvVersion));
        assertEquals("ตั้งค่า", text(settings, R.id.txtTitleToolbar));

        settings.findViewById(R.id.setting_tvTutorial).performClick();
        assertEquals(TutorialActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The ids and the expected pages are matched by index, and each click's intent is opened
        // as FullWebViewActivity so its loaded URL can be compared.
        int[] ids = {R.id.setting_tvWebsite, R.id.setting_tvAboutMe, R.id.setting_tvRePortAProblem};
        String[] pages = {"https://www.shop.example/content/th_TH/products.html",
                "https://www.shop.example/content/th_TH/join/getting_started/faq.html", "http://testflight.example/?page_id=683"};
        for (int i = 0; i < ids.length; i++) {
            settings.findViewById(ids[i]).performClick();
            assertEquals(pages[i], url(shadowOf(settings).getNextStartedActivity()));
        }
    }
}
