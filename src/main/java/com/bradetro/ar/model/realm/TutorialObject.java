/*
 * Realm-stored record whose single boolean field, queried by name in TutorialManager, marks the
 * tutorial as seen.
 */
package com.bradetro.ar.model.realm;

import io.realm.RealmObject;

public class TutorialObject extends RealmObject{

    private boolean isFirstOpen;

    public boolean isFirstOpen() {
        return isFirstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        isFirstOpen = firstOpen;
    }
}
