/*
 * Declares an empty public class with no fields and no methods beyond the default constructor.
 */
package com.briravo.okhttputils.utils.jsonAnalysis;

public class JsonAnalysis {
}
