/*
 * Wraps one reflected public method of a plugin together with the plugin instance. At construction
 * it reads the method's annotations once into a widget type, an optional title and an annotation
 * value. RocketRegistrar builds one per method, keeps those whose type is not TYPE_NONE, and hands
 * them with the plugin to AnnotationBinder.
 */
package com.oblatia.plugin.rocket;

import com.oblatia.plugin.rocket.annotation.Button;
import com.oblatia.plugin.rocket.annotation.CheckBox;
import com.oblatia.plugin.rocket.annotation.EditText;
import com.oblatia.plugin.rocket.annotation.Spinner;
import com.oblatia.plugin.rocket.annotation.TextArea;
import com.oblatia.plugin.rocket.annotation.Title;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * @描述: 申明的注解
 */
public class AnnotatedMethod {

    static final int TYPE_BUTTON   = 0x01;
    static final int TYPE_CHECKBOX = 0x02;
    static final int TYPE_SPINNER  = 0x03;
    static final int TYPE_EDITTEXT = 0x04;
    static final int TYPE_TEXTAREA = 0x05;
    static final int TYPE_NONE     = -1;

    private int    type  = TYPE_NONE;
    private String title = "";
    /**
     * Holds what the widget annotation yields: Button, Spinner and EditText supply value(), and
     * CheckBox supplies isTemp(). It stays null when no such annotation sets it.
     */
    private Object value;
    private final Method method;
    private       Object target;

    private AnnotatedMethod(Method method, Object target) {
        this.method = method;
        this.target = target;
        parseAnnotations();
    }

    static AnnotatedMethod create(Method method, Object target) {
        return new AnnotatedMethod(method, target);
    }

    /**
     * getAnnotations sees only annotations retained at runtime. The checks are not exclusive: with
     * several widget annotations, the last one in iteration order sets type. TextArea sets no
     * value, so a Button followed by a TextArea ends as TYPE_TEXTAREA still holding the Button
     * value. A Title alone leaves TYPE_NONE.
     */
    private void parseAnnotations() {
        Annotation[] annotations = method.getAnnotations();
        for (Annotation annotation : annotations) {
            Class<?> clz = annotation.annotationType();
            if (clz == Title.class) {
                title = ((Title) annotation).value();
            }

            if (clz == Button.class) {
                type = TYPE_BUTTON;
                value = ((Button) annotation).value();
            }

            if (clz == CheckBox.class) {
                type = TYPE_CHECKBOX;
                value = ((CheckBox) annotation).isTemp();
            }
            if (clz == Spinner.class) {
                value = ((Spinner) annotation).value();
                type = TYPE_SPINNER;
            }
            if (clz == TextArea.class) {
                type = TYPE_TEXTAREA;
            }
            if (clz == EditText.class) {
                value = ((EditText) annotation).value();
                type = TYPE_EDITTEXT;
            }
        }
    }

    Method getMethod() {
        return method;
    }

    int getType() {
        return type;
    }

    Object getValue() {
        return value;
    }

    String getTitle() {
        return title;
    }

    Object getTarget() {
        return target;
    }

}
