/*
 * Holds fixed Chinese description texts as compile-time string constants, with five items grouped
 * in the inner Video class and read as IntroduceContent.Video.ITEM_01 and so on.
 */
package com.misatix.zld_face_rec_app.util;

public class IntroduceContent {

    public class Video{
        public static final String ITEM_01 = "解决了作业点多、地点分散问题而导致的远程管理问题，现场可以实时监控，管理人员也可随时掌控工地细节。";

        public static final String ITEM_02 = "现场作业人员一有需要，随时开机，让项目经理或施工技术指导人员能够实时了解，发现并解决问题。";

        public static final String ITEM_03 = "增加工地现场与建设、监理、设计等单位的沟通小路，施工质量有保障。";

        public static final String ITEM_04 = "增加工地现场与土建、材料、工程机械等相关其它单位的沟通效率，提高施工的进程和效率。";

        public static final String ITEM_05 = "突发事件指挥部第一时间了解，迅速做出抉择，沟通的环节简单、直接、高效。";
    }

}
