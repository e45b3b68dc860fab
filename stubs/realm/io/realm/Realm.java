/*
 * Stand-in for Realm's database (io.realm), whose native library loads only on Android. It holds
 * just what TutorialManager calls: the objects created are kept in memory for the process.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class Realm {
    private static Realm defaultInstance;
    private final List<RealmObject> objects = new ArrayList<>();

    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new Realm();
        }
        return defaultInstance;
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /**
     * Realm throws when createObject runs outside a write transaction. Here the transaction
     * methods are empty and nothing is checked.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E object = clazz.newInstance();
            objects.add(object);
            return object;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(clazz.getName() + " can't be created", e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        List<E> found = new ArrayList<>();
        for (RealmObject object : objects) {
            if (clazz.isInstance(object)) {
                found.add(clazz.cast(object));
            }
        }
        return new RealmQuery<>(found);
    }
}
