/*
 * Empty supertype that ConstructionLogImpl extends for construction log entries.
 */
package com.misatix.zld_face_rec_app.view.addconstruction;

public abstract class AbsConstructionLog {
}
