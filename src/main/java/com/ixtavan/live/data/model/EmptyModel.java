/*
 * Fieldless model for responses whose body carries nothing to read.
 */
package com.ixtavan.live.data.model;

public class EmptyModel {

}
