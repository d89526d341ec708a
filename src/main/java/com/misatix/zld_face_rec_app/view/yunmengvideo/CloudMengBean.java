/*
 * Holds a server type and a list of cameras. Each camera has a channel name, a picture url, a
 * numeric status and a video url. Getters and setters read and write the fields directly, with no
 * checks or copies.
 */
package com.misatix.zld_face_rec_app.view.yunmengvideo;

import java.util.List;

/**
 * The project's cameras of the cloud video service.
 */
public class CloudMengBean {
    private String server_type;
    /**
     * Null until setCameras is called, so callers of getCameras must handle null.
     */
    private List<CamerasBean> cameras;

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

    /**
     * Static, so a camera can be created without a CloudMengBean instance.
     */
    public static class CamerasBean {
        private String channelName;
        private String channelPicUrl;
        /**
         * Primitive int, so it reads 0 when never set.
         */
        private int channelStatus;
        private String video_url;

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getChannelPicUrl() {
            return channelPicUrl;
        }

        public void setChannelPicUrl(String channelPicUrl) {
            this.channelPicUrl = channelPicUrl;
        }

        public int getChannelStatus() {
            return channelStatus;
        }

        public void setChannelStatus(int channelStatus) {
            this.channelStatus = channelStatus;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }
}
