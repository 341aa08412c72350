/*
 * Turns a Throwable into an exception record and passes it to Statistics.Record. summit is the
 * only public entry; build fills in the stack trace, the exception text, the time and the user
 * fields from CpConfig.
 */
package com.synerel.sdk.statistics;

import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.sdk.statistics.param.ExceptionParam;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class CpError {
    /**
     * 异常统计
     */
    public static void summit(Throwable ex) {
        ExceptionParam param = build(ex);
        Statistics.getInstance().Record(param);
    }

    private static ExceptionParam build(Throwable e) {
        ExceptionParam param = new ExceptionParam();

        ByteArrayOutputStream b = null;
        PrintStream p = null;
        try {
               b = new ByteArrayOutputStream();
               p = new PrintStream(b);
               // The full stack trace is printed into an in-memory buffer and decoded with the
               // platform default charset. A failure here leaves both trace fields unset, but the
               // record is still sent.
               e.printStackTrace(p);
               byte[] buff = b.toByteArray();
               param.stack_trace = new String(buff);
            // 异常类型
            param.exception_type = e.toString();
        } catch (Exception e2) {
        } finally {
            try {
                if (p != null) p.close();
                if (b != null) b.close();
            } catch (Exception e2) {
            }
        }

        param.event_time = Long.toString(System.currentTimeMillis() + CpConfig.time_deviation);
        param.userid = formalValue(CpConfig.userid);
        param.vipruid = formalValue(CpConfig.vipruid);
        param.user_group = formalValue(CpConfig.user_group);

        return param;
    }

    private static String formalValue(String value) {
        return value == null || value.length() <= 0 ? null : value;
    }


}
