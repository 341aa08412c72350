/*
 * An empty class with no fields, methods or behaviour.
 */
package com.synerel.sdk.address.model.entity;

public class AddToCard{
}
