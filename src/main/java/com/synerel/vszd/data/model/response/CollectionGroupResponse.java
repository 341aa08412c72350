/*
 * Response holder that carries a single package-private integer count.
 */
package com.synerel.vszd.data.model.response;

public class CollectionGroupResponse {
    int count;
}
