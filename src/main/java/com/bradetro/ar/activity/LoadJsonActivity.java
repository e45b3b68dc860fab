/*
 * Decides at launch between the tutorial and the data update. On the first run it marks the
 * tutorial seen and hands over to TutorialActivity. On later runs it asks the web service for the
 * current archive, compares that archive's version with the stored one, and then either downloads
 * and unpacks the archive or goes straight on. The update's outcomes end in openMain, the one
 * place that stores the version, shows a message and opens MainActivity. Retrofit answers arrive
 * on the main thread, while the OkHttp download and the unzip run on an OkHttp worker thread.
 */
package com.bradetro.ar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bradetro.ar.MainActivity;
import com.bradetro.ar.R;
import com.bradetro.ar.custom.AbstractActivity;
import com.bradetro.ar.custom.SharedPrefs;
import com.bradetro.ar.database.TutorialManager;
import com.bradetro.ar.model.ZipFileObject;
import com.bradetro.ar.retrofit.RetrofitBase;
import com.bradetro.ar.retrofit.RetrofitService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher: shows the tutorial once, then brings the AR data up to the server's version and opens
 * MainActivity.
 */
public class LoadJsonActivity extends AbstractActivity {
    /**
     * Tells whether the tutorial was shown before; it is created in bindUI, so it exists when
     * setupUI reads it.
     */
    private TutorialManager tutorialManager;

    @Override
    protected int setContentView() {
        return R.layout.activity_load_json;
    }

    @Override
    protected void bindUI(Bundle savedInstanceState) {
        tutorialManager = new TutorialManager();
    }

    @Override
    protected void setupUI() {
        // The flag is set before leaving, so the next launch skips the tutorial and runs the
        // update; finish() keeps this screen off the back stack.
        if (!tutorialManager.isEverSeen()) {
            tutorialManager.setEverSeen();
            startActivity(new Intent(activity, TutorialActivity.class));
            finish();
        } else {
            apiZipFile();
        }
    }

    private void apiZipFile() {
        // The callbacks below run on the main thread, through the executor that RetrofitBase
        // installs.
        RetrofitService service = RetrofitBase.getBuilderNilecon(activity).create(RetrofitService.class);
        Call<ZipFileObject> call = service.getZipFile();
        call.enqueue(new Callback<ZipFileObject>() {
            @Override
            public void onResponse(Call<ZipFileObject> call, Response<ZipFileObject> response) {
                ZipFileObject object = response.body();
                // Retrofit gives a null body on a non-2xx answer, and that case is reported like a
                // failed connection.
                if (object == null) {
                    openMain(null, getString(R.string.error_connect_server));
                } else if (!object.isSuccess()) {
                    openMain(null, object.getErrMessage());
                } else if (object.getVersionName().equals(SharedPrefs.getInstance(activity).getVersionName())) {
                    openMain(null, null);
                } else {
                    downloadZip(object);
                }
            }

            @Override
            public void onFailure(Call<ZipFileObject> call, Throwable t) {
                openMain(null, getString(R.string.error_connect_server));
            }
        });
    }

    /**
     * Downloads the archive of the AR targets and unpacks it into the app's files folder; the
     * version is stored only once that is done.
     */
    private void downloadZip(final ZipFileObject object) {
        // The link is a full URL taken from the answer, fetched with a plain OkHttp client; its
        // callbacks run off the UI thread, and openMain switches back.
        Request request = new Request.Builder().url(object.getLink()).build();
        new OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                openMain(null, "ดาวน์โหลดข้อมูลไม่สำเร็จ");
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                try {
                    // A non-2xx answer is turned into an IOException, so it takes the same path as
                    // a broken stream.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    unzip(response.body().byteStream());
                    // The new version is handed over only after unzip returns normally, so an
                    // interrupted download leaves the old version stored and the next launch tries
                    // again.
                    openMain(object.getVersionName(), null);
                } catch (IOException e) {
                    openMain(null, "ดาวน์โหลดข้อมูลไม่สำเร็จ");
                } finally {
                    // The response is closed whether unzip succeeded or threw.
                    response.close();
                }
            }
        });
    }

    /**
     * Writes each entry under getFilesDir() at its path inside the archive, overwriting files of
     * the same name; parent folders are made for file entries whose folder entry is absent or
     * comes later.
     */
    private void unzip(InputStream inputStream) throws IOException {
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        byte[] buffer = new byte[8192];
        ZipEntry entry;
        while ((entry = zipInputStream.getNextEntry()) != null) {
            File file = new File(getFilesDir(), entry.getName());
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            file.getParentFile().mkdirs();
            FileOutputStream outputStream = new FileOutputStream(file);
            int count;
            // read returns -1 at the end of the current entry rather than the whole archive, so
            // each file gets only its own bytes.
            while ((count = zipInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            outputStream.close();
        }
        zipInputStream.close();
    }

    /**
     * On the UI thread: stores the new version when one was unpacked, shows the message when there
     * is one, and goes on to MainActivity.
     */
    private void openMain(final String versionName, final String message) {
        // Needed because one caller is OkHttp's background callback; a null versionName, given on
        // every failure and in the up-to-date case, leaves the stored version untouched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (versionName != null) {
                    SharedPrefs.getInstance(activity).setVersionName(versionName);
                }
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                startActivity(new Intent(activity, MainActivity.class));
                finish();
            }
        });
    }
}
