package com.misatix.zld_face_rec_app.util;

/**
 * 类描述：视频平台资源查询的分页参数及根节点信息
 */
public class VideoConfig {

    /**
     * 根控制中心
     */
    public static class Root {
        /**
         * Page requested for the root control centre.
         */
        public static final int CTRL_CURR_PAGE = 1;
        /**
         * Node type and id of the root control centre, filled in when the platform answers.
         */
        public static int PARENT_NODE_TYPE;
        public static int PARENT_ID;
    }

    /**
     * 子资源节点
     */
    public static class SubNode {
        /**
         * Only this one page of each level is read, so it has to be large enough for all nodes of
         * a level.
         */
        public static final int CURR_PAGE = 1;
        public static final int NUM_PER_PAGE = 100;
    }
}
