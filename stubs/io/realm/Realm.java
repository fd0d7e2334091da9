// Stands in for Realm: an in-memory store per configuration name, kept for the life of the process.
package io.realm;

import android.content.Context;
import io.realm.annotations.PrimaryKey;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    private static final Map<String, Map<Class<?>, List<RealmObject>>> stores = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, List<RealmObject>> tables;
    private Map<Class<?>, List<RealmObject>> before;

    private Realm(Map<Class<?>, List<RealmObject>> tables) {
        this.tables = tables;
    }

    // Nothing to load: the store is in memory.
    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
        return getInstance(defaultConfiguration);
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        return new Realm(stores.computeIfAbsent(configuration.name, name -> new HashMap<>()));
    }

    List<RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    public void beginTransaction() {
        if (before != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        before = new HashMap<>();
        tables.forEach((clazz, rows) -> before.put(clazz, new ArrayList<>(rows)));
    }

    // As in Realm, committing after cancelTransaction (or without begin) throws.
    public void commitTransaction() {
        if (before == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        before = null;
    }

    public boolean isInTransaction() {
        return before != null;
    }

    // Nothing to release: the store is in memory.
    public void close() {
    }

    public void cancelTransaction() {
        if (before == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        tables.clear();
        tables.putAll(before);
        before = null;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    // Inserts a copy of the object, or replaces the row with the same primary key. Objects held in
    // its RealmList fields are copied into their own tables the same way.
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        try {
            return upsert(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E upsert(E object) throws ReflectiveOperationException {
        Class<E> clazz = (Class<E>) object.getClass();
        E copy = clazz.getDeclaredConstructor().newInstance();
        Field key = null;
        for (Field f : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            f.setAccessible(true);
            Object value = f.get(object);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (RealmList<?>) value) {
                    list.add(item instanceof RealmObject ? upsert((RealmObject) item) : item);
                }
                value = list;
            }
            f.set(copy, value);
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                key = f;
            }
        }
        List<RealmObject> rows = table(clazz);
        for (int i = 0; key != null && i < rows.size(); i++) {
            if (Objects.equals(key.get(rows.get(i)), key.get(copy))) {
                rows.set(i, copy);
                return copy;
            }
        }
        rows.add(copy);
        return copy;
    }
}
