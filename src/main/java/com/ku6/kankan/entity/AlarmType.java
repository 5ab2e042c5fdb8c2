/*
 * Lists four alarm kinds, each pairing a display name with a numeric code. Two lookups convert
 * between name and code, and both fall back to TYPE1 when nothing matches.
 */
package com.ku6.kankan.entity;

/**
 * 闹钟的四种模式
 */
public enum AlarmType {
    TYPE1("起床闹钟",10),
    TYPE2("自定义闹钟",20),
    TYPE3("倒计时",30),
    TYPE4("轮班",40);

    private String alarmTypeName;
    private int alarmTypeCode;

    AlarmType(String alarmTypeName,int alarmTypeCode) {
        this.alarmTypeName = alarmTypeName;
        this.alarmTypeCode = alarmTypeCode;
    }

    public String getAlarmTypeName() {
        return alarmTypeName;
    }

    /**
     * The setters change the enum constant itself, which is shared by the whole app, so later
     * getName and getCode results change for every caller.
     */
    public void setAlarmTypeName(String alarmTypeName) {
        this.alarmTypeName = alarmTypeName;
    }

    public int getAlarmTypeCode() {
        return alarmTypeCode;
    }

    public void setAlarmTypeCode(int alarmTypeCode) {
        this.alarmTypeCode = alarmTypeCode;
    }

    /**
     * Scans the constants for a matching code. For example, code 40 gives TYPE4's name, while an
     * unknown code such as 99 gives TYPE1's name.
     */
    public static String getName(int index) {
        for (AlarmType alarmTypeEnum : AlarmType.values()) {
            if (alarmTypeEnum.getAlarmTypeCode() == index) {
                return alarmTypeEnum.alarmTypeName;
            }
        }

        return "起床闹钟";
    }

    /**
     * Uses name.equals, so a null name throws NullPointerException. An unmatched name returns 10,
     * TYPE1's code.
     */
    public static int getCode(String name) {
        for (AlarmType alarmTypeEnum : AlarmType.values()) {
            if (name.equals(alarmTypeEnum.getAlarmTypeName())) {
                return alarmTypeEnum.alarmTypeCode;
            }
        }
        return 10;
    }
}//end enum
