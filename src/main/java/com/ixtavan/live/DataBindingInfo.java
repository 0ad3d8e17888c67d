/*
 * Empty class with no fields or methods.
 */
package com.ixtavan.live;

public class DataBindingInfo {

}
