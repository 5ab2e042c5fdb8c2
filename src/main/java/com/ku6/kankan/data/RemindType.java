/*
 * Maps each reminder style (ring, vibrate, both) to a display name and a numeric code, with a
 * lookup from code to name.
 */
package com.ku6.kankan.data;

/**
 * 提醒方式类型
 */
public enum  RemindType {
    // 响铃
    TYPE1("响铃", 10),

    // 震动
    TYPE2("震动", 20),

    // 响铃加震动
    TYPE3("响铃加震动", 30);

    /**
     * 提醒类型名字
     */
    private String remindName;

    /**
     * 提醒类型代号
     */
    private int remindCode;

    RemindType(String remindName, int remindCode) {
        this.remindName = remindName;
        this.remindCode = remindCode;
    }

    public String getRemindName() {
        return remindName;
    }

    /**
     * The parameter is called typeName but it replaces remindName. Like the other setter, it
     * changes the shared enum constant.
     */
    public void setRemindName(String typeName) {
        this.remindName = typeName;
    }

    public int getRemindCode() {
        return remindCode;
    }

    public void setRemindCode(int remindCode) {
        this.remindCode = remindCode;
    }

    /**
     * 根据code代号获取提醒类型名
     */
    public static String getRemindName(int code) {
        for (RemindType remindType : RemindType.values()) {
            if (remindType.getRemindCode() == code) {
                return remindType.remindName;
            }
        }
        // Unmatched codes fall back to 响铃, the name TYPE1 starts with.
        return "响铃";
    }

}
