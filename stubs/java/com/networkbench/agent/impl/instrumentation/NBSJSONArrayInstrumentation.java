// Stand-in for the Tingyun APM JSONArray wrapper (com.networkbench), not the vendor's code:
// hands on to org.json.JSONArray.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;

public class NBSJSONArrayInstrumentation {

    public static String toString(JSONArray jsonArray) {
        return jsonArray.toString();
    }
}
