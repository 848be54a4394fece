// Stand-in for the small ORM the code names com.tgb.lk.a.*: the column annotation; a() is the column name. An int
// field's column is INTEGER, a String field's TEXT.
package com.tgb.lk.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface a {

    String a();
}
