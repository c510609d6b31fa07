package com.mt.airad;

class AdConstants2 {

    protected static String requestParam9;
    protected static String requestParam14;
    protected static String requestParam2;
    protected static String requestParam12 = null;
    protected static String requestParam10 = null;
    protected static String requestParam8 = null;
    protected static String requestParam5 = null;
    protected static String requestParam16 = null;
    protected static String requestParam4 = null;
    protected static String requestParam13 = null;
    protected static String requestParam7 = null;
    protected static String requestParam3 = null;
    protected static String requestParam15 = null;
    protected static String requestParam6 = null;
    protected static String requestParam11 = null;
    protected static String requestParam1 = null;
}
