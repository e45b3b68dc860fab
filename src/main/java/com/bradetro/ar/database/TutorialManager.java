/*
 * Stores and reads a tutorial-seen flag in the default Realm: setEverSeen inserts a TutorialObject
 * flagged true, and isEverSeen checks whether one exists.
 */
package com.bradetro.ar.database;

import com.bradetro.ar.model.realm.TutorialObject;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class TutorialManager {
    private Realm realm;

    public TutorialManager() {
        this.realm = Realm.getDefaultInstance();
    }

    public void setEverSeen() {
        realm.beginTransaction();
        // Each call adds a new row, so repeated calls leave several; isEverSeen only checks
        // whether any exist.
        TutorialObject tutorialObject = realm.createObject(TutorialObject.class);
        tutorialObject.setFirstOpen(true);
        realm.commitTransaction();
    }

    public boolean isEverSeen() {
        RealmQuery<TutorialObject> query = realm.where(TutorialObject.class);

        RealmResults<TutorialObject> result = query.equalTo("isFirstOpen", true).findAll();

        if (result.size() == 0) {
            return false;
        } else {
            return true;
        }
    }
}
