/* Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database, not served):
 * marks a class whose stored keys without a matching property are skipped when a snapshot is
 * read into it. DataSnapshot.getValue(Class) skips such keys for every class. */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
