package com.misatix.zld_face_rec_app.model.websign;

/**
 * Answer of a sign-in; nothing of it is read.
 */
public class CourseSignEntity {
}
