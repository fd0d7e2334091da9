// Stands in for Realm's RealmObject: the superclass of every stored model.
package io.realm;

public abstract class RealmObject {
}
