// Stand-in for io.realm.annotations.PrimaryKey (Realm Java 3.x): marks the field that keys a model's
// store in the in-memory io.realm stand-in. Kept at run time, where the stand-in reads it.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
