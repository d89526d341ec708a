/*
 * Callback that receives the index LoopView reports as selected.
 */
package com.cytelio.widget.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
