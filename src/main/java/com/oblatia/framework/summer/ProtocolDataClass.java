package com.oblatia.framework.summer;

/**
 * Writes the small "middle" classes that link a protocol key to its class: a class named after the
 * key (or after the shadow interface) in {@link #DATA_PACKAGE}, holding the other name in its static
 * field {@code value}. ProtocolInterpreter reads these classes at run time.
 */
public class ProtocolDataClass {
    public static final String DATA_PACKAGE = "com.oblatia.framework.summer.data";

    public static String getClassNameForPackage(String name) {
        return DATA_PACKAGE + "." + name;
    }

    public String generateMiddleClass(String className, String value) {
        StringBuilder sb = new StringBuilder();
        sb.append("package ").append(DATA_PACKAGE).append(";\n\n");
        sb.append("public class ").append(className).append(" {\n");
        sb.append("    public static String value = \"").append(value).append("\";\n");
        sb.append("}\n");
        return sb.toString();
    }
}
