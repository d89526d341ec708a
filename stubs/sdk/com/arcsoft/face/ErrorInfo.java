// Stand-in for the ArcSoft face engine's ErrorInfo: the result codes its calls return.
package com.arcsoft.face;

public class ErrorInfo {

    public static final int MOK = 0;
    public static final int MERR_INVALID_PARAM = 2;
    public static final int MERR_BAD_STATE = 5;
    /** Activation refused: there is no licence server to activate against. */
    public static final int MERR_ASF_ACTIVATION_FAIL = 0x16002;
    /** init without an activation. */
    public static final int MERR_ASF_NOT_ACTIVATED = 0x16004;
}
