/*
 * Lazily created singleton over one private SharedPreferences file named myPrefs. It stores the
 * tutorial flag, category id, a JSON list of category products, a version name and the selected
 * product id. Each setter writes one key and calls apply, so the value is visible to reads at once
 * while the disk write happens in the background. Getters return false, 0 or an empty string when
 * a key was never set.
 */
package com.bradetro.ar.custom;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.bradetro.ar.model.CategoryObject;

import java.util.ArrayList;

public class SharedPrefs {
    private static SharedPrefs instance = null;
    private SharedPreferences preferencesData;
    private Context context;

    private SharedPrefs(Context context) {
        // Keeps an Application context so the long-lived singleton does not hold an Activity.
        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }
        preferencesData = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
    }

    public static SharedPrefs getInstance(Context context) {
        // Not synchronized; the context from the first call is used and later callers' contexts
        // are ignored.
        if (instance == null) {
            instance = new SharedPrefs(context);
        }
        return instance;
    }

    public void setIsTutorial(boolean isTutorial) {
        SharedPreferences.Editor editor = preferencesData.edit();
        editor.putBoolean("Tutorial", isTutorial);
        editor.apply();
    }

    public boolean isTutorial() {
        return preferencesData.getBoolean("Tutorial", false);
    }

    public void setCategoryID(int categoryID) {
        SharedPreferences.Editor editor = preferencesData.edit();
        editor.putInt("CategoryId", categoryID);
        editor.apply();
    }

    public int getCategoryID() {
        return preferencesData.getInt("CategoryId", 0);
    }

    public void setArrayCategory(ArrayList<CategoryObject.ProductListSub> arrayList) {
        SharedPreferences.Editor editor = preferencesData.edit();
        Gson gson = new Gson();
        // Serialized with Gson; it is read back only as the raw string from getJsonCategory, so
        // callers must parse it themselves.
        String json = gson.toJson(arrayList);
        editor.putString("jsonCategory", json);
        editor.apply();
    }

    public String getJsonCategory() {
        return preferencesData.getString("jsonCategory", "");
    }

    public void setVersionName(String ver) {
        SharedPreferences.Editor editor = preferencesData.edit();
        editor.putString("VersionName", ver);
        editor.apply();
    }

    public String getVersionName() {
        return preferencesData.getString("VersionName", "");
    }

    public void setProductId(int productId) {
        SharedPreferences.Editor editor = preferencesData.edit();
        editor.putInt("productId", productId);
        editor.apply();
    }

    public int getProductId() {
        // Returns 0 when no product has been chosen, and ScanArItemAdapter compares that value
        // against each product id.
        return preferencesData.getInt("productId", 0);
    }

}
