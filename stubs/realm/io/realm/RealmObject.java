/*
 * Stand-in for Realm's base class of stored objects (io.realm.RealmObject).
 */
package io.realm;

public abstract class RealmObject {
}
