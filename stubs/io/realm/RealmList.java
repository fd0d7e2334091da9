// Stands in for Realm's RealmList: a plain list; saving a model copies its elements into their own tables.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
