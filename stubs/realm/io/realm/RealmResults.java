/*
 * Stand-in for Realm's query results (io.realm.RealmResults).
 */
package io.realm;

import java.util.List;

public class RealmResults<E extends RealmObject> {
    private final List<E> objects;

    /**
     * Realm's results can update as the data changes, but this list stays as queried.
     */
    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    public int size() {
        return objects.size();
    }
}
