// Part of the Firebase database stand-in (Firebase is not served by Maven Central): parses the JSON
// the database answers with and maps a value onto the class a GenericTypeIndicator names, field by
// field (fields take the keys of their names; other keys are skipped).
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Values {
    private Values() {
    }

    /** JSON text as maps, lists, strings, numbers, booleans and null. */
    static Object parse(String json) throws JSONException {
        return plain(new JSONTokener(json).nextValue());
    }

    private static Object plain(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.get(i)));
            }
            return list;
        }
        // Whole numbers stay as org.json gives them, Integer when they fit in an int and Long
        // otherwise, so a read into Object can yield an Integer where Firebase always yields Long.
        return json == JSONObject.NULL ? null : json;
    }

    static Object convert(Object value, Type type, Map<TypeVariable<?>, Type> bindings) {
        if (value == null) {
            return null;
        }
        if (type instanceof TypeVariable) {
            Type bound = bindings == null ? null : bindings.get(type);
            return convert(value, bound != null ? bound : ((TypeVariable<?>) type).getBounds()[0], bindings);
        }
        if (type instanceof WildcardType) {
            return convert(value, ((WildcardType) type).getUpperBounds()[0], bindings);
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            Type[] arguments = parameterized.getActualTypeArguments();
            if (Collection.class.isAssignableFrom(raw)) {
                List<Object> list = new ArrayList<>();
                for (Object item : elements(value)) {
                    list.add(convert(item, arguments[0], bindings));
                }
                return list;
            }
            if (Map.class.isAssignableFrom(raw)) {
                Map<String, Object> map = new LinkedHashMap<>();
                for (Map.Entry<?, ?> entry : asMap(value).entrySet()) {
                    map.put(String.valueOf(entry.getKey()), convert(entry.getValue(), arguments[1], bindings));
                }
                return map;
            }
            Map<TypeVariable<?>, Type> inner = new HashMap<>();
            TypeVariable<?>[] variables = raw.getTypeParameters();
            for (int i = 0; i < variables.length; i++) {
                Type argument = arguments[i];
                inner.put(variables[i], argument instanceof TypeVariable && bindings != null && bindings.containsKey(argument)
                        ? bindings.get(argument) : argument);
            }
            return bean(value, raw, inner);
        }
        return plainClass(value, (Class<?>) type);
    }

    private static Object plainClass(Object value, Class<?> type) {
        if (type == Object.class) {
            return value;
        }
        if (type == String.class) {
            if (!(value instanceof String)) {
                throw new DatabaseException("Failed to convert " + value + " to String", null);
            }
            return value;
        }
        if (type == Boolean.class || type == boolean.class) {
            if (!(value instanceof Boolean)) {
                throw new DatabaseException("Failed to convert " + value + " to boolean", null);
            }
            return value;
        }
        if (Number.class.isAssignableFrom(box(type)) || type.isPrimitive()) {
            if (!(value instanceof Number)) {
                throw new DatabaseException("Failed to convert " + value + " to " + type.getSimpleName(), null);
            }
            Number number = (Number) value;
            Class<?> boxed = box(type);
            // Numbers outside the int range wrap silently here: the Long 2147483648 becomes
            // -2147483648 in an int field, whereas Firebase throws for a value outside the 32-bit
            // range.
            if (boxed == Integer.class) return number.intValue();
            if (boxed == Long.class) return number.longValue();
            if (boxed == Float.class) return number.floatValue();
            return number.doubleValue();
        }
        if (type.isEnum()) {
            for (Object constant : type.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(value)) {
                    return constant;
                }
            }
            throw new DatabaseException("Could not find enum value of " + type.getName() + " for " + value, null);
        }
        if (List.class.isAssignableFrom(type)) {
            return new ArrayList<>(elements(value));
        }
        if (Map.class.isAssignableFrom(type)) {
            return asMap(value);
        }
        return bean(value, type, new HashMap<>());
    }

    /** Builds the class through its no-argument constructor, then sets each field its key names. */
    private static Object bean(Object value, Class<?> type, Map<TypeVariable<?>, Type> bindings) {
        Map<?, ?> map = asMap(value);
        Object bean;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + type.getName() + " does not define a no-argument constructor", e);
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Fields are matched by their own names, private ones included, and getters,
                // setters and @PropertyName are not consulted, whereas Firebase maps through
                // public fields and setters and honours that annotation.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || !map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(bean, convert(map.get(field.getName()), field.getGenericType(), bindings));
                } catch (IllegalAccessException e) {
                    throw new DatabaseException("Could not set " + field.getName() + " of " + type.getName(), e);
                }
            }
        }
        return bean;
    }

    private static Map<?, ?> asMap(Object value) {
        if (!(value instanceof Map)) {
            throw new DatabaseException("Expected a Map while deserializing, but got " + value.getClass(), null);
        }
        return (Map<?, ?>) value;
    }

    /** A list, or a map whose keys are the indexes of its values, as the database stores arrays. */
    private static Collection<?> elements(Object value) {
        if (value instanceof List) {
            return (List<?>) value;
        }
        // A map where a List is declared is read as its values in the order of the JSON text,
        // whereas Firebase's mapper throws here.
        if (value instanceof Map) {
            return ((Map<?, ?>) value).values();
        }
        throw new DatabaseException("Expected a List while deserializing, but got " + value.getClass(), null);
    }

    private static Class<?> box(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == boolean.class) return Boolean.class;
        return type;
    }
}
