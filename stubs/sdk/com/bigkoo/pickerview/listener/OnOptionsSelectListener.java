// Stand-in for the PickerView library: told the chosen options when the picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /** The chosen index of each level (0 for a level without items); v is the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
