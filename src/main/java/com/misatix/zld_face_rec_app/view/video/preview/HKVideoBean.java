/*
 * Holds a project's camera list and the login settings for the video service: a server type, a
 * list of CamerasBean and one AppInitParamsBean. Fields and accessors carry the mixed snake_case
 * and camelCase names as they stand, so any mapping by property name depends on those exact
 * spellings. It is a plain mutable holder with no checks, so every field may be null or zero until
 * it is set.
 */
package com.misatix.zld_face_rec_app.view.video.preview;

import java.util.List;

/**
 * The project's cameras and the account to log in to the video service with.
 */
public class HKVideoBean {
    private String server_type;
    private List<CamerasBean> cameras;
    private AppInitParamsBean app_init_params;

    public String getServer_type() {
        return server_type;
    }

    public void setServer_type(String server_type) {
        this.server_type = server_type;
    }

    public List<CamerasBean> getCameras() {
        return cameras;
    }

    public void setCameras(List<CamerasBean> cameras) {
        this.cameras = cameras;
    }

    public AppInitParamsBean getApp_init_params() {
        return app_init_params;
    }

    public void setApp_init_params(AppInitParamsBean app_init_params) {
        this.app_init_params = app_init_params;
    }

    /**
     * Each camera's uuid, display name, type code, stream URL and online status code.
     */
    public static class CamerasBean {
        private String cameraUuid;
        private String cameraName;
        private int cameraType;
        /**
         * The address a player would open for this camera's stream.
         */
        private String video_url;
        private int onLineStatus;

        public String getCameraUuid() {
            return cameraUuid;
        }

        public void setCameraUuid(String cameraUuid) {
            this.cameraUuid = cameraUuid;
        }

        public String getCameraName() {
            return cameraName;
        }

        public void setCameraName(String cameraName) {
            this.cameraName = cameraName;
        }

        public int getCameraType() {
            return cameraType;
        }

        public void setCameraType(int cameraType) {
            this.cameraType = cameraType;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public int getOnLineStatus() {
            return onLineStatus;
        }

        public void setOnLineStatus(int onLineStatus) {
            this.onLineStatus = onLineStatus;
        }
    }

    /**
     * The endpoint, account and password to log in with, plus a login flag.
     */
    public static class AppInitParamsBean {
        private String endpoint;
        private String login_account;
        private String password;
        /**
         * A boolean, so bean naming gives isLogin rather than getLogin as its getter.
         */
        private boolean login;

        public String getEndpoint() {
            return endpoint;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public String getLogin_account() {
            return login_account;
        }

        public void setLogin_account(String login_account) {
            this.login_account = login_account;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public boolean isLogin() {
            return login;
        }

        public void setLogin(boolean login) {
            this.login = login;
        }
    }
}
