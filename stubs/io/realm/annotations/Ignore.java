// Stand-in for io.realm.annotations.Ignore (Realm Java 3.x): a field the in-memory io.realm stand-in
// does not store, so copies read back from it hold the field's initial value.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
