/*
 * Counts down a stored number of seconds: getHourglass subtracts the whole seconds elapsed since
 * recordTime, so setting 60 and reading 2.5 s later gives 58.
 */
package com.synerel.sdk.cart.common;

/** 
 * @ClassName: Timer 
 * @Description: 计时器
 */
public class Timer {
    private long hourglass;
    private long recordTime;
    private long differenceTime;

    public Timer() {
        //记录起始时间
        recordTime = System.currentTimeMillis();
    }

    public long getHourglass() {
        //时间已流失的
        differenceTime = (System.currentTimeMillis() - recordTime) / 1000;
        return hourglass - differenceTime;
    }

    public void setHourglass(long remainLastTime) {
        // Setting the same value again keeps the old start time, so elapsed time keeps counting.
        if (hourglass != remainLastTime) {
            recordTime = System.currentTimeMillis();
        }
        hourglass = remainLastTime;
    }
}
