// Stand-in for the IndexBar library: what the sticky-title decoration reads from each row.
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {

    /** Whether the row takes part in the titles. */
    boolean isShowSuspension();

    /** The title of the row's group; a new title starts where it changes. */
    String getSuspensionTag();
}
