// Stand-in for the small ORM the code names com.tgb.lk.a.*: the table annotation; a() is the table name.
package com.tgb.lk.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface c {

    String a();
}
