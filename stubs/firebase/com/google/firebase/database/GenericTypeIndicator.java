// Stand-in for Firebase's GenericTypeIndicator (Firebase is not served by Maven Central): a subclass
// names, as its type argument, the generic type a snapshot's value is read into.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericTypeIndicator<T> {
    Type type() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new DatabaseException("GenericTypeIndicator must be subclassed with its type argument", null);
        }
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }
}
