package com.misatix.zld_face_rec_app.presenter.idcardread;

import android.graphics.Bitmap;

import com.milatro.bluetooth.IDCardInfo;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Contract between the ID card screen and its presenter. View callbacks arrive from worker threads
 * (the pool, ConnectThread and the Timer), so the view must move to the UI thread itself.
 */
public interface IIDCardReadContract {
    /** 读卡器设备的蓝牙物理地址 */
    String DEVICE_ADDRESS = "DC:0D:30:26:33:F8";

    /**
     * Calls depend on the device status. readIDCard returns null unless connected and the read
     * succeeds. The image getters need a successful loadUserImage first.
     */
    interface Presenter {
        /** 连接华视设备 */
        void connectDevice();

        /**
         * 使华视阅读器休眠
         *
         * @return 操作是否成功，如果设备连接正常返回true，否则返回false
         */
        boolean sleep();

        /**
         * 唤醒华视阅读器
         * @return 操作是否成功，如果设备休眠中则返回true，否则返回false
         */
        boolean weak();

        /**
         * 获取设备状态
         * @return 0：未连接，1：已连接，2：已休眠，3：初始化失败
         */
        int getDeviceStatus();

        /**
         * 读取身份证信息
         * @return 身份证信息
         */
        IDCardInfo readIDCard();

        /**
         * 加载身份证中存放的图片文件，解密头像，点阵等信息
         *
         * @param idCardInfo 读取到的身份证信息
         * @return 处理是否成功
         */
        boolean loadUserImage(IDCardInfo idCardInfo);

        /**
         * 从加载的文件读取解码后的用户头像文件
         * @return 用户头像
         */
        Bitmap getUserHead() throws Exception;

        /**
         * 从加载的文件读取解码后的身份证正面文件
         * @return 身份证正面
         */
        Bitmap getPositiveImage() throws IOException, FileNotFoundException, Exception;

        /**
         * 读取解码后的带头像的身份证正面文件
         * @param idCardInfo 读取到的身份证信息
         * @return 身份证正面
         */
        Bitmap getCardImage(IDCardInfo idCardInfo) throws IOException, FileNotFoundException, Exception;

        /**
         * 从加载的文件读取解码后的身份证反面文件
         * @return 身份证反面
         */
        Bitmap getBackImage() throws IOException, FileNotFoundException, Exception;

        /** 关闭设备 */
        void breakOff();
    }

    /**
     * onConnectFailed can be sent both by the timeout and for a closed presenter. onDisconnect
     * comes from readIDCard when the link is lost.
     */
    interface View {
        /**
         * 设备连接失败
         * @param errorMsg 错误信息，向用户展示
         */
        void onConnectFailed(String errorMsg);

        /** 设备连接成功 */
        void onConnected();

        /**
         * 设备已断开连接
         */
        void onDisconnect(String errorMsg);

        /** 初始化失败 */
        void onInitFailed();
    }
}
