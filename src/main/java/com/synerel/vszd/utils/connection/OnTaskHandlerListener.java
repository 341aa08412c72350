/*
 * Task callbacks keyed by an action code, for fetching a model, processing it, and reporting an
 * exception.
 */
package com.synerel.vszd.utils.connection;

public interface OnTaskHandlerListener {

    Object onConnection(int action, Object... params) throws Exception;

    void onProcessData(int action, Object model, Object... params) throws Exception;

    void onException(int action, Exception e, Object... params);

}
