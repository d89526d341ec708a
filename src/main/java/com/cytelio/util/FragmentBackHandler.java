/*
 * Contract for handling a back press, reporting the outcome as a boolean.
 */
package com.cytelio.util;

public interface FragmentBackHandler {
 
    boolean onBackPressed();
}
