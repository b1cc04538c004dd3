// Stand-in for Firebase's IgnoreExtraProperties (Firebase is not served by Maven Central): marks a
// class whose values may hold keys it has no field for; the stand-in's mapper skips such keys anyway.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
