/*
 * Empty class with no fields or methods; it only names a type in this package.
 */
package com.briravo.okhttputils.utils.bean;

public class CarListData {
}
