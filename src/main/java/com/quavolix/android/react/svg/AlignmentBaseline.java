package com.quavolix.android.react.svg;

/**
 * 文字的 alignment-baseline 取值
 */
enum AlignmentBaseline {
    baseline("baseline"),
    textBottom("text-bottom"),
    alphabetic("alphabetic"),
    ideographic("ideographic"),
    middle("middle"),
    central("central"),
    mathematical("mathematical"),
    textTop("text-top"),
    bottom("bottom"),
    center("center"),
    top("top"),
    textBeforeEdge("text-before-edge"),
    textAfterEdge("text-after-edge"),
    beforeEdge("before-edge"),
    afterEdge("after-edge"),
    hanging("hanging");

    private final String alignment;

    AlignmentBaseline(String alignment) {
        this.alignment = alignment;
    }

    /**
     * 按 SVG 写法（如 "text-bottom"）取值；未知取值抛 IllegalArgumentException
     */
    static AlignmentBaseline getEnum(String strVal) {
        String value = strVal == null ? "" : strVal.trim();
        for (AlignmentBaseline item : values()) {
            if (item.alignment.equals(value)) {
                return item;
            }
        }
        throw new IllegalArgumentException("Unknown 'alignment-baseline' Value: " + strVal);
    }

    @Override
    public String toString() {
        return alignment;
    }
}
