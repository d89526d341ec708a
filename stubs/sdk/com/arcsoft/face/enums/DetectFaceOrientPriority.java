// Stand-in for the ArcSoft face engine's DetectFaceOrientPriority: which face orientations are searched.
package com.arcsoft.face.enums;

public enum DetectFaceOrientPriority {
    ASF_OP_ALL_OUT
}
