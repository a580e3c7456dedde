/*
 * Holds five fixed string codes in the codes list, which the static initialiser fills once.
 * reservedCodes and otherCodes start out empty.
 */
package com.xm.app.common;

import java.util.ArrayList;
import java.util.List;

public class CodeLists {

    private final static String CDIC_QDJJ = "hqycdj";
    private final static String CDIC_TDCG = "hqchdj";
    private final static String CDIC_XP = "hqxpdj";
    private final static String DC_JSH = "jskcdj";
    private final static String CDIC_FH = "hqfhdj";

    /**
     * These are plain mutable ArrayLists shared by the whole process, so a change made by any
     * caller is seen everywhere.
     */
    public static final List<String> codes = new ArrayList<>();
    public static final List<String> reservedCodes = new ArrayList<>();
    public static final List<String> otherCodes = new ArrayList<>();

    static {
        codes.add(CDIC_QDJJ);
        codes.add(CDIC_TDCG);
        codes.add(CDIC_XP);
        codes.add(DC_JSH);
        codes.add(CDIC_FH);
    }
}
