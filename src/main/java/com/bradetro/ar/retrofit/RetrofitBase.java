/*
 * Builds a new Retrofit instance on every call and reads the base URL at that moment, so a system
 * property set between calls applies to the next one. Gson turns JSON bodies into the model
 * objects.
 */
package com.bradetro.ar.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bradetro.ar.BuildConfig;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBase {
    /**
     * The web service's address is the system property "nilecon.url" when set, else
     * BuildConfig.SERVER_NILECON. Callbacks run on the main thread.
     */
    public static Retrofit getBuilderNilecon(Context context) {
        // Callbacks are posted to the main looper, so Callback methods can touch views directly.
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("nilecon.url", BuildConfig.SERVER_NILECON))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
    }
}
