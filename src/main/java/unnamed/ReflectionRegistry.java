/*
 * Builds type descriptions as text and keeps the registered ones. typeOf(ClassTokenA.class, x)
 * gives "ClassTokenA<x>", and nested(type, 2) marks type as level 2: "2:type".
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReflectionRegistry {
    public static final List<String> registered = new CopyOnWriteArrayList<>();

    public static void register(String type) {
        registered.add(type);
    }

    public static String typeOf(Class<?> cls, Object argument) {
        return cls.getSimpleName() + "<" + argument + ">";
    }

    public static String nested(String type, int level) {
        return level + ":" + type;
    }
}
