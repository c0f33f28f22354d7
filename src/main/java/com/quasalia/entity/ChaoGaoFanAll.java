package com.quasalia.entity;

import java.io.Serializable;

/**
 * The super-high-rebate ("chaogaofan") list reply. Only its remind entry is read (PbRecommand's
 * nextremind / lastremind).
 */
public class ChaoGaoFanAll implements Serializable {
    private static final long serialVersionUID = 1L;

    /** A remind entry of the list; stored with PbRecommand, so it is Serializable. */
    public static class NextremindEntity implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}
