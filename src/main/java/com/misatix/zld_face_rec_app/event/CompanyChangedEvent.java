/*
 * Declares a class with no fields, so only its type carries any meaning.
 */
package com.misatix.zld_face_rec_app.event;

public class CompanyChangedEvent {
}
