/*
 * Reads getSelectedItem when run rather than at construction, so a posted callback reports the
 * index current at that moment.
 */
package com.cytelio.widget.loopview;

final class OnItemSelectedRunnable implements Runnable {
    final LoopView loopView;

    OnItemSelectedRunnable(LoopView loopview) {
        loopView = loopview;
    }

    @Override
    public final void run() {
        loopView.onItemSelectedListener.onItemSelected(loopView.getSelectedItem());
    }
}
