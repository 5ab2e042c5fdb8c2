/*
 * Maps each alarm kind to a display name and a numeric code, with static lookups in both
 * directions that fall back to defaults when nothing matches.
 */
package com.ku6.kankan.data;

/**
 * 闹钟类型
 */
public enum AlarmType {
    // 起床闹钟
    TYPE1("起床闹钟", 10),

    // 自定义
    TYPE2("自定义", 20),

    // 倒计时
    TYPE3("倒计时", 30),

    // 轮班
    TYPE4("轮班闹钟", 40);

    /**
     * 闹钟类型名字
     */
    private String typeName;

    /**
     * 闹钟类型代号
     */
    private int typeCode;

    AlarmType(String typeName, int typeCode) {
        this.typeName = typeName;
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * The setters change the constant itself, so a new value is seen everywhere in the process and
     * by both lookups.
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * 根据code代号获取闹钟类型名
     */
    public static String getAlarmTypeName(int code) {
        for (AlarmType alarmType : AlarmType.values()) {
            if (alarmType.getTypeCode() == code) {
                return alarmType.typeName;
            }
        }
        // An unmatched code returns the fixed text 起床, not a member's name.
        return "起床";
    }

    /**
     * 根据名字获取code代号
     */
    public static int getCode(String name) {
        for (AlarmType alarmType : AlarmType.values()) {
            // name must be non-null because equals is called on it. An unmatched name yields 10,
            // which is TYPE1's code.
            if (name.equals(alarmType.getTypeName())) {
                return alarmType.typeCode;
            }
        }
        return 10;
    }


}
