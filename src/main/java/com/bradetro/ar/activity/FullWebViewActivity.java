/*
 * Shows either an HTML fragment or a web page in one WebView, chosen by the int extra "type".
 * setupUI maps the type to a title and to content stored in html or linkWeb, then setWebView picks
 * the load method. Mode 1 renders html with loadDataWithBaseURL, mode 2 loads linkWeb directly,
 * and mode 3 loads linkWeb behind the Service.GOOGLE_PDF prefix.
 */
package com.bradetro.ar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetro.ar.R;
import com.bradetro.ar.custom.AbstractAppCompatActivity;
import com.bradetro.ar.custom.Service;

public class FullWebViewActivity extends AbstractAppCompatActivity {

    private WebView webView;
    private Intent intent;
    private String linkWeb, html;

    @Override
    protected int setContentView() {
        return R.layout.activity_full_web_view;
    }

    @Override
    protected void bindActionbar(ImageView imgIcon, ImageView menuLeft, ImageView menuRight, LinearLayout toolbar, TextView txtTitleToolbar, View viewLineShadow) {
        txtTitleToolbar.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.img_iph_logo_ar3x,0);
        changeStatusBarColor(R.color.color_blue_status_bar);
    }

    @Override
    protected void bindUI(Bundle savedInstanceState) {
        webView = findViewById(R.id.webView);
    }

    @Override
    protected void setupUI() {
        // JavaScript is enabled for every page this screen loads.
        webView.getSettings().setJavaScriptEnabled(true);

        // The body style points at a font file in the app's assets and justifies the text of the
        // description fragment.
        String htmlStart = "<html><head><style type=\"text/css\">@font-face {" +
                "font-family: MyFont;src: url(\"file:///android_asset/fonts/DB_Adman_X_Li_v3.2.ttf\")}" +
                "body {font-family: MyFont;font-size: medium;text-align: justify;}" +
                "</style></head><body>";
        String htmlEnd = "</body></html>";

        intent = getIntent();

        // A missing type reads as 0 and falls to default, which leaves the WebView empty and the
        // title unset.
        switch (intent.getIntExtra("type", 0)) {

            case 1:
                setTitlebar("ข้อมูลผลิตภัณฑ์");
                // Type 1 wraps the caller's desc string in the header and footer; a null desc
                // would be appended as the text "null".
                html = htmlStart + intent.getExtras().getString("desc") + htmlEnd;
                setWebView(1);
                break;
            case 2:
                setTitlebar("ซื้อสินค้า");
                linkWeb = intent.getExtras().getString("weblink");
                setWebView(2);
                break;
            case 3:
                setTitlebar("ซื้อสินค้า");
                // Types 3 to 5 ignore the extras and load fixed addresses.
                linkWeb = "https://www.shop.example/content/th_TH/products.html";
                setWebView(2);
                break;
            case 4:
                setTitlebar("About Me");
                linkWeb = "https://www.shop.example/content/th_TH/join/getting_started/faq.html";
                setWebView(2);
                break;
            case 5:
                setTitlebar("About Me");
                linkWeb = "http://testflight.example/?page_id=683";
                setWebView(2);
                break;
            case 6:
                setTitlebar(activity.getString(R.string.title_Infographic));
                linkWeb = intent.getExtras().getString("weblink");
                // Type 6, sent by InfographicActivity, routes the caller's link through the PDF
                // viewer prefix.
                setWebView(3);
                break;
            default:
                break;
        }
    }


    private void setWebView(int val) {
        switch (val) {
            case 1:
                // With a null base URL, relative links inside the fragment have no page address to
                // resolve against.
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                break;
            case 2:
                webView.loadUrl(linkWeb);
                break;
            case 3:
                // PDFs are shown through an online viewer prefix
                webView.loadUrl(Service.GOOGLE_PDF + linkWeb);
                break;
            default:
                break;
        }

        // Setting a WebViewClient keeps link navigation inside this WebView rather than handing it
        // to a browser; the overridden callbacks add no behaviour of their own.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
    }
}
