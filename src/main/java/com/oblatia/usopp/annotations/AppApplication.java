package com.oblatia.usopp.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a no-argument method of an init module (a class marked with {@link Usopp}) that the
 * launcher runs when the application starts: on the main thread, or off it when the method also
 * carries {@link Thread}.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AppApplication {
}
