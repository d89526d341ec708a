/*
 * Empty class with no fields or methods.
 */
package com.misatix.zld_face_rec_app.model.contract;

public class ManagePositionEntity {
}
