package com.oblatia.dilutions;

/**
 * Fills the annotated fields of a routed activity or fragment from its route (through the
 * router, see UiInterpreter.inject).
 */
public class DilutionsInjector {

    private static final DilutionsInjector INSTANCE = new DilutionsInjector();

    public static DilutionsInjector getInstance() {
        return INSTANCE;
    }

    public void inject(Object target) {
        Interpreter.injectFields(target);
    }
}
