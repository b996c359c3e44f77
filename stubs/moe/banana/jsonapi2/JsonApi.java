// Stands for moe.banana.jsonapi2.JsonApi of the moshi-jsonapi library (not served by any registry):
// a small working replacement, written from this project's callers.
package moe.banana.jsonapi2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a Resource class to its JSON:API "type" string.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonApi {
    String type();
}
