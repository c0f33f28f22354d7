/*
 * Fills an invalid label with a default chosen by type code.
 */
package com.quasalia.utils;

/**
 * 标签为空时按类型码返回默认标签
 */
public class LabelResolver {
    private static String singleLetterLabel = "m";
    private static String labelCode46 = "46";
    public static String labelCode41 = "41";
    private static String labelCode44 = "44";
    public static int typeCode1 = 111;
    public static int typeCode2 = 121;
    public static int typeCode3 = 131;
    public static int typeCode4 = 141;

    /**
     * A valid label is returned unchanged. Otherwise 111 gives "m", 121 gives "41", 131 gives
     * "46", 141 gives "44", and any other code gives "". The code fields are public and not final,
     * so reassigning one changes this mapping.
     */
    public static String resolveLabel(String labels,int typeCode){
        if (!PriceUtil.isValidString(labels)){
            if (typeCode==typeCode1){
                labels = singleLetterLabel;
            }else if (typeCode == typeCode2){
                labels = labelCode41;
            }else if(typeCode==typeCode3){
                labels = labelCode46;
            }else if(typeCode==typeCode4){
                labels = labelCode44;
            }else {
                labels = "";
            }
        }
        return labels;
    }
}
