// Stands in for Realm's Sort: the order that RealmResults.sort takes (the code only sorts ascending).
package io.realm;

public enum Sort {
    ASCENDING
}
