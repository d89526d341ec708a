package com.misatix.zld_face_rec_app.model.enviroment;

/**
 * One environment monitor the project may see; the list's being non-empty is what counts.
 */
public class EnviromentPermissionEntity {
}
