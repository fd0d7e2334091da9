// Stands in for Realm's RealmResults: a live result that runs its query again on every read.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Map<String, String> equal;
    private final String sortField;

    RealmResults(Realm realm, Class<E> clazz, Map<String, String> equal, String sortField) {
        this.realm = realm;
        this.clazz = clazz;
        this.equal = equal;
        this.sortField = sortField;
    }

    private List<E> rows() {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : realm.table(clazz)) {
            boolean matches = true;
            for (Map.Entry<String, String> e : equal.entrySet()) {
                Object value = RealmQuery.value(row, e.getKey());
                matches &= value != null && value.equals(e.getValue());
            }
            if (matches) {
                rows.add(clazz.cast(row));
            }
        }
        if (sortField != null) {
            rows.sort(Comparator.comparing((E row) -> (String) RealmQuery.value(row, sortField),
                    Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /**
     * The order argument is ignored and rows always sort ascending; Realm honours the order.
     */
    public RealmResults<E> sort(String field, Sort order) {
        return new RealmResults<>(realm, clazz, equal, field);
    }

    // Deletes the rows this result holds now; rows they link to stay in their own tables.
    public boolean deleteAllFromRealm() {
        // Realm throws here outside a write transaction; this stub has no such check.
        List<E> rows = rows();
        realm.table(clazz).removeAll(rows);
        return !rows.isEmpty();
    }
}
