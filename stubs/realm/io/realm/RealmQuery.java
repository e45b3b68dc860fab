/*
 * Stand-in for Realm's query (io.realm.RealmQuery): equalTo compares the value of the named field.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private List<E> objects;

    RealmQuery(List<E> objects) {
        this.objects = objects;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        List<E> found = new ArrayList<>();
        for (E object : objects) {
            try {
                Field field = object.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                if (value.equals(field.get(object))) {
                    found.add(object);
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                throw new IllegalArgumentException("No field " + fieldName, e);
            }
        }
        objects = found;
        return this;
    }

    /**
     * Returns a fixed snapshot, unlike Realm, whose results update live as objects are added.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(objects);
    }
}
