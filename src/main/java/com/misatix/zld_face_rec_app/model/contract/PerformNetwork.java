package com.misatix.zld_face_rec_app.model.contract;

/**
 * ContractModel builds the complete request body and hands it over as a JSON string. Sending it is
 * up to the implementation.
 */
@FunctionalInterface
public interface PerformNetwork {

    /**
     * 进行网络请求
     * @param json 请求的参数
     */
    void perform(String json);
}
