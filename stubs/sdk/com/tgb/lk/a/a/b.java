// Stand-in for the small ORM the code names com.tgb.lk.a.*: the id annotation, put beside a column annotation on
// an integer field; that column becomes INTEGER PRIMARY KEY AUTOINCREMENT, is left out of inserts and receives
// the new row id.
package com.tgb.lk.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface b {
}
