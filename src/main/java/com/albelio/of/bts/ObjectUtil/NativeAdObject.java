/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.albelio.of.bts.ObjectUtil;

public class NativeAdObject {

}
