package com.oblatia.plugin.rocket.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A switch; the method is called with the new state. Unless isTemp, the state is kept across launches
 * and applied again when the page is bound.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CheckBox {
    boolean isTemp() default false;
}
