/*
 * Maps the app's server requests onto Java methods that Retrofit turns into HTTP calls. Each
 * method annotation fixes the verb and path, and each parameter annotation says whether an
 * argument becomes a header, path segment, query pair, form field, multipart part or raw body.
 * Callers build an implementation of this interface with Retrofit and subscribe to the returned
 * RxJava Observable, which emits the parsed reply of a single call. The access token is passed as
 * an Authorization argument on each call rather than held by the interface, so the methods share
 * no state and can be called in any order. Paths that start with a slash resolve from the server
 * root and replace any path in the base URL, while the others are appended to the base URL's own
 * path.
 */
package com.misatix.zld_face_rec_app.common;

import com.misatix.zld_face_rec_app.HTML.BaiduAccessTokenEntity;
import com.misatix.zld_face_rec_app.HTML.BaiduOCREntity;
import com.misatix.zld_face_rec_app.model.approach.UpdateFaceEntity;
import com.misatix.zld_face_rec_app.model.company.CompanyEntityz;
import com.misatix.zld_face_rec_app.model.companygeneral.CompanyGeneralEntiry;
import com.misatix.zld_face_rec_app.model.contract.FaceListEntity;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractFileEntity;
import com.misatix.zld_face_rec_app.model.crane.AlarmDeviceInfo;
import com.misatix.zld_face_rec_app.model.crane.AlarmInfo;
import com.misatix.zld_face_rec_app.model.crane.CraneMachineActualInfo;
import com.misatix.zld_face_rec_app.model.crane.CraneMachineDetailInfo;
import com.misatix.zld_face_rec_app.model.crane.CraneMachineListEntity;
import com.misatix.zld_face_rec_app.model.enviroment.EnviromentNetInfoEntity;
import com.misatix.zld_face_rec_app.model.enviroment.EnviromentPermissionEntity;
import com.misatix.zld_face_rec_app.model.inspect.InspectCreateEntity;
import com.misatix.zld_face_rec_app.model.inspect.SafeInspectEntity;
import com.misatix.zld_face_rec_app.model.inspect.SafeRectifyEntity;
import com.misatix.zld_face_rec_app.model.line.LineEntry;
import com.misatix.zld_face_rec_app.model.login.SubUserBean;
import com.misatix.zld_face_rec_app.model.machinemanage.MachineManageEntity;
import com.misatix.zld_face_rec_app.model.main.AppVersionEntity;
import com.misatix.zld_face_rec_app.model.payroll.BankListEntity;
import com.misatix.zld_face_rec_app.model.payroll.OfflinePayrollDetailListEntity;
import com.misatix.zld_face_rec_app.model.payroll.PaybillListEntity;
import com.misatix.zld_face_rec_app.model.payroll.PayrollSignatureEntity;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchCommonEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreCreateInOrOutPostEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreInOrOutEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreStockEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreSupplierOrCarEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreWeighingEntity;
import com.misatix.zld_face_rec_app.model.team.CompanyEntity;
import com.misatix.zld_face_rec_app.model.temperature.WorkerTemperatureEntity;
import com.misatix.zld_face_rec_app.model.video.VideoAccountBean;
import com.misatix.zld_face_rec_app.model.websign.CourseInfoEntity;
import com.misatix.zld_face_rec_app.model.websign.CourseSignEntity;
import com.misatix.zld_face_rec_app.model.work.CatchFaceBean;
import com.misatix.zld_face_rec_app.model.work.SignBoardEntity;
import com.misatix.zld_face_rec_app.model.work.SignSubscribeEntity;
import com.misatix.zld_face_rec_app.model.worker.EmployeeEntity;
import com.misatix.zld_face_rec_app.presenter.addblack.EditeBlackEntity;
import com.misatix.zld_face_rec_app.presenter.bank.BankNameListEntity;
import com.misatix.zld_face_rec_app.presenter.blacklist.BlackEntity;
import com.misatix.zld_face_rec_app.presenter.whitelist.WhiteEntity;
import com.misatix.zld_face_rec_app.presenter.work.SignNoEntity;
import com.misatix.zld_face_rec_app.view.approve.add.ApproversUserEntity;
import com.misatix.zld_face_rec_app.view.netdisk.NetDiskEntity;
import com.misatix.zld_face_rec_app.view.personnellib.PersonnelEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * description： App接口Api管理类
 */
public interface ApiStores {

    /**
     * The relative path has no leading slash, so it is appended to the base URL's path. The
     * RequestBody is sent untouched, with whatever media type the caller gave it, because nothing
     * here sets a Content-Type. With Retrofit's RxJava 2 adapter, a non-2xx status makes the
     * Observable fail with an error instead of emitting a CatchFaceBean.
     */
    @POST("hpfv1/catchface/")
    Observable<CatchFaceBean> catchFace(@Header("Authorization") String authorization, @Body RequestBody file);

    /**
     * Unlike most methods here, it sends no Authorization header, and its leading slash sends it
     * to the server root. Each map key becomes the name of one multipart part and its RequestBody
     * becomes that part's content, so the caller must put every field, including any file, into
     * the map. Retrofit rejects a map that holds a null value before any request is made.
     */
    @Multipart
    @POST("/PayRollCreatorSignature/")
    Observable<PayrollSignatureEntity> payRollCreatorSignature(@PartMap Map<String, RequestBody> map);

    /**
     * It has the same multipart shape and PayrollSignatureEntity result as
     * payRollCreatorSignature. The two methods differ only in the path they post to, so the same
     * map type fits both.
     */
    @Multipart
    @POST("/PayRollSupervisorSignature/")
    Observable<PayrollSignatureEntity> payRollSupervisorSignature(@PartMap Map<String, RequestBody> map);

    /**
     * This is the third payroll signature call. Like the two above, it posts a part map to a
     * root-level path with no Authorization header, and it parses the reply into the same
     * PayrollSignatureEntity.
     */
    @Multipart
    @POST("/PayRollDetailSignature/")
    Observable<PayrollSignatureEntity> updatePayRollDetailSignature(@PartMap Map<String, RequestBody> map);

    //工人加入企业
    @PATCH("/api/v1/worker_info/{id}/")
    @FormUrlEncoded
    Observable<ResponseBody> joinCompany(@Header("Authorization") String authorization, @Path("id") int id, @Field("company") int comId);

    //处理企业邀请
    @DELETE("/wsapi/v1/employer_invitation/{id}/")
    Observable<Response<Void>> invitationCompany(@Header("Authorization") String authorization,
                                                 @Path("id") String id,
                                                 @Query("result") int result);

    // 文档上传得sid
    @POST("/upfile/")
    @Multipart
    Observable<HashMap<String, String>> uploadFile(@Header("sid") String sid, @PartMap Map<String, RequestBody> map);

    /**
     * This is a form-encoded POST in which Retrofit writes each element of the files list as its
     * own repeated id field. For example, sid S and files a and b give the body sid=S&id=a&id=b,
     * and a null sid or list is left out. Wrapping the result in Response lets the caller read the
     * HTTP status and the error body itself, because a non-2xx reply then arrives as a Response
     * rather than as an Observable error.
     */
    @POST("/delete_file/")
    @FormUrlEncoded
    Observable<Response<StoreSupplierOrCarEntity.ResultsBean>> deleteMultiFile(@Header("Authorization") String authorization, @Field("sid") String sid, @Field("id") List<String> files);

    //添加文档关联
    @POST("/api/v1/related_files/")
    Observable<Response<Void>> postRelatedFiles(@Header("Authorization") String authorization, @Body RequestBody file);

    //添加系统消息通知
    @POST("api/v1/notices/")
    Observable<ResponseBody> addNotices(@Header("Authorization") String authorization, @Body RequestBody param);

    //获取施工日志日期列表
    @GET("api/v1/cons_datelist/")
    Observable<ResponseBody> consdatelist(@Header("Authorization") String authorization,
                                          @Query("project") int project, @Query("year") String year);

    //上传和获取施工日志
    @POST("api/v1/construction_log/")
    Observable<ResponseBody> constructionLog(@Header("Authorization") String authorization, @Body RequestBody param);

    /**
     * This is the GET twin of constructionLog's POST on the same relative path, so the verb alone
     * selects reading versus writing. Here project and date are Strings, and a null value drops
     * that pair from the URL. page and page_size are ints and are always sent, so with both
     * filters null the query is still page=1&page_size=20 for those arguments.
     */
    @GET("api/v1/construction_log/")
    Observable<ResponseBody> readconstructionLog(@Header("Authorization") String authorization,
                                                 @Query("project") String project,
                                                 @Query("date") String date,
                                                 @Query("page") int page,
                                                 @Query("page_size") int page_size);

    //删除施工日志
    @DELETE("api/v1/construction_log/{id}/")
    Observable<ResponseBody> deleteconstructionLog(@Header("Authorization") String authorization, @Path("id") int id);

    //更新施工日志
    @PATCH("api/v1/construction_log/{id}/")
    Observable<ResponseBody> updateconstructionLog(@Header("Authorization") String authorization,
                                                   @Path("id") int id, @Body RequestBody param);


    //更新企业证件
    @PATCH("api/v1/company_qualifications/{id}/")
    Observable<ResponseBody> patchCompanyQualificationss(@Header("Authorization") String authorization,
                                                         @Path("id") String id, @Body RequestBody param);

    //保存企业证件信息
    @POST("api/v1/company_qualifications/")
    Observable<ResponseBody> createCompanyQualificationss(@Header("Authorization") String authorization,
                                                          @Body RequestBody param);

    //企业证件列表
    @GET("api/v1/company_qualifications")
    Observable<CompanyGeneralEntiry> company_qualifications(@Header("Authorization") String authorization,
                                                            @Query("page") int page,
                                                            @Query("page_size") int page_size);

    //删除企业证件
    @DELETE("api/v1/company_qualifications/{id}/")
    Observable<ResponseBody> deleteCompanyQualifications(@Header("Authorization") String authorization,
                                                         @Path("id") String id);

    //app版本信息
    @GET("check_version/?origin=2")
    Observable<AppVersionEntity> checkAppVersion(@Query("version") String version);

    /**
     * It takes no paging or filter arguments and expects the reply to convert directly into an
     * ArrayList of SubUserBean. That means there is no wrapping page object, unlike paged results
     * such as the one from company_qualifications.
     */
    @GET("api/v1/sub_user_list/")
    Observable<ArrayList<SubUserBean>> getSubUserList(@Header("Authorization") String authorization);

    //企业人员列表
    @GET("api/v1/company_users")
    Observable<PersonnelEntity> company_users(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    //管理岗位
    @GET("api/v1/manage_positions")
    Observable<Map<String, List<String>>> getManagePosition(@Header("Authorization") String authorization);

    //权限控制表
    @GET("/api/v1/permission_menus/{id}/")
    Observable<ResponseBody> permissionMenus(@Header("Authorization") String authorization, @Path("id") String id,
                                             @Query("project_id") int project_id);

    //搜索共用得接口
    @GET("/api/v1/common_search/?search_type=worker&page=1&page_size=100")
    Observable<SearchCommonEntity> queryWorker(@Header("Authorization") String token,
                                               @Query("project_id") int projectId,
                                               @Query("name") String name,
                                               @Query("history") int history);
    @GET("/api/v1/common_search/?search_type=employee&page=1&page_size=100")
    Observable<SearchCommonEntity> queryEmployee(@Header("Authorization") String token,
                                                 @Query("project_id") int projectId,
                                                 @Query("name") String name);
    /**
     * This uses the same common_search pattern as queryEmployee, with search_type fixed to
     * attendcard. Unlike queryWorker, it has no history parameter, so only project_id and name can
     * be varied.
     */
    @GET("/api/v1/common_search/?search_type=attendcard&page=1&page_size=100")
    Observable<SearchCommonEntity> queryAttendCard(@Header("Authorization") String token,
                                                   @Query("project_id") int projectId,
                                                   @Query("name") String name);
    /**
     * This is the locationcard variant of the shared search path. Because the type is written into
     * the URL string, supporting another search type needs another method rather than another
     * argument value.
     */
    @GET("/api/v1/common_search/?search_type=locationcard&page=1&page_size=100")
    Observable<SearchCommonEntity> queryLocationCard(@Header("Authorization") String token,
                                                     @Query("project_id") int projectId,
                                                     @Query("name") String name);
    /**
     * This is the team variant. The same SearchCommonEntity type is returned by all five
     * common_search methods and by the supplier, car, goods and weighing queries, so all of those
     * results share one model.
     */
    @GET("/api/v1/common_search/?search_type=team&page=1&page_size=100")
    Observable<SearchCommonEntity> queryTeam(@Header("Authorization") String token,
                                             @Query("project_id") int projectId,
                                             @Query("name") String name);
    /**
     * The relative path under wsapi has page 1 and page_size 100 fixed in the URL. The int id is
     * always appended, so a caller that holds no real id still sends a number, for example id=0.
     */
    @GET("wsapi/v1/security_rectify/?page=1&page_size=100")
    Observable<SearchCommonEntity> querySafeRectify(@Header("Authorization") String token,
                                                    @Query("id") int id);
    /**
     * This uses the security_checklist path with the same fixed first page of 100 as
     * querySafeRectify. Rows past 100 are never
     * fetched.
     */
    @GET("wsapi/v1/security_checklist/?page=1&page_size=100")
    Observable<SearchCommonEntity> querySafeInspect(@Header("Authorization") String token,
                                                    @Query("id") int id);

    //----------------------ocr识别--------------------------------------------
    // 百度ocr_token
    @POST("oauth/2.0/token?grant_type=client_credentials&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET")
    Observable<BaiduAccessTokenEntity> getBaiduToken();

    // 银行卡识别
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("rest/2.0/ocr/v1/bankcard")
    @FormUrlEncoded
    Observable<BaiduOCREntity> ocrBankcard(@Query("access_token") String token, @Field("image") String stringBase64Image);

    //-------------------------------------安全质量描报--------------------------

    // 安全巡检列表
    @GET("wsapi/v1/{path}/")
    Observable<SafeInspectEntity> getChecklist(@Header("Authorization") String authorization,
                                               @Path("path") String path,
                                               @QueryMap Map<String, Object> params,
                                               @Query("page") int page,
                                               @Query("page_size") int pageSize,
                                               @Query("project_id") int projectId);

    // 创建安全巡检和质量巡检
    @POST("wsapi/v1/{path}/")
    @Multipart
    Observable<InspectCreateEntity> createInspect(@Header("Authorization") String authorization,
                                                  @Path("path") String  path,
                                                  @PartMap Map<String, RequestBody> map);

    // 删除安全巡检和质量巡检
    @DELETE("wsapi/v1/{path}/{id}/")
    Observable<Response<Void>> deleteInspect(@Header("Authorization") String authorization,
                                             @Path("path") String path,
                                             @Path("id") int id,
                                             @Query("project_id") int projectId);

    // 修改安全巡检和质量巡检
    @PUT("wsapi/v1/{path}/{id}/")
    @Multipart
    Observable<InspectCreateEntity> updateInspect(@Header("Authorization") String authorization,
                                                  @Path("id") int id,
                                                  @Path("path") String path,
                                                  @PartMap Map<String, RequestBody> map);

    // 创建新的供应商
    @POST("/goods_api/manage/provider/")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<Response<StoreSupplierOrCarEntity.ResultsBean>> createNewSupplier(@Header("Authorization") String authorization, @Body RequestBody body);

    // 创建新的车辆
    @POST("/goods_api/manage/vehicle/")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<Response<StoreSupplierOrCarEntity.ResultsBean>> createNewCar(@Header("Authorization") String authorization, @Body RequestBody body);

    //修改供应商
    @PATCH("/goods_api/manage/provider/{id}/")
    Observable<Response<Void>> postModifySupplier(@Header("Authorization") String authorization,
                                                  @Path("id") int id,
                                                  @Body RequestBody body);

    //修改车辆
    @PATCH("/goods_api/manage/vehicle/{id}/")
    Observable<Response<Void>> postModifyCar(@Header("Authorization") String authorization,
                                             @Path("id") int id,
                                             @Body RequestBody body);

    //删除供应商
    @DELETE("/goods_api/manage/provider/{id}/")
    Observable<Response<Void>> postDeleteSupplier(@Header("Authorization") String authorization,
                                                  @Path("id") int id);

    //删除车辆
    @DELETE("/goods_api/manage/vehicle/{id}/")
    Observable<Response<Void>> postDeleteCar(@Header("Authorization") String authorization,
                                             @Path("id") int id);

    //供应商列表
    @GET("/goods_api/manage/provider/")
    Observable<StoreSupplierOrCarEntity> getStoreSupplierList(@Header("Authorization") String authorization,
                                                              @Query("project") int project,
                                                              @Query("name") String name,
                                                              @Query("page") int page,
                                                              @Query("page_size") int page_size);

    //更具姓名查询得供应商
    @GET("/goods_api/manage/provider/")
    Observable<SearchCommonEntity> querySupplier(@Header("Authorization") String authorization,
                                                 @Query("project") int project,
                                                 @Query("name") String name);

    //更新车辆列表
    @GET("/goods_api/manage/vehicle/")
    Observable<StoreSupplierOrCarEntity> getStoreCarList(@Header("Authorization") String authorization,
                                                         @Query("project") int project,
                                                         @Query("number") String number,
                                                         @Query("page") int page,
                                                         @Query("page_size") int page_size);

    //车辆信息查询
    @GET("/goods_api/manage/vehicle/?page=1&page_size=100")
    Observable<SearchCommonEntity> queryCars(@Header("Authorization") String authorization,
                                              @Query("project") int project,
                                              @Query("number") String number);
    //goods信息查询
    @GET("/goods_api/manage/goods/?page=1&page_size=100")
    Observable<SearchCommonEntity> queryGoods(@Header("Authorization") String authorization,
                                              @Query("project") int project,
                                              @Query("name") String name);
    //过磅单查询
    @GET("/goods_api/manage/weighing_order/")
    Observable<SearchCommonEntity> queryWeight(@Header("Authorization") String authorization,
                                               @QueryMap Map<String, Object> params);

    //安全质量整改列表
    @GET("wsapi/v1/{path}/")
    Observable<SafeRectifyEntity> getRectifyList(@Header("Authorization") String authorization,
                                                 @Path("path") String path,
                                                 @QueryMap Map<String, Object>  params,
                                                 @Query("page") int page,
                                                 @Query("page_size") int pageSize,
                                                 @Query("project_id") int projectId);

    // 修改安全或质量整改
    @PUT("wsapi/v1/{path}/{id}/")
    @Multipart
    Observable<String> partialupdateRectifySafe(@Header("Authorization") String authorization,
                                                @Path("path") String  path,
                                                @Path("id") int id,
                                                @PartMap Map<String, RequestBody> mapBody);

    // 查看安全质量整改
    @GET("wsapi/v1/{path}/{id}/")
    Observable<SafeRectifyEntity.ResultsBean> readRectifyQuality(@Header("Authorization") String authorization,
                                                                 @Path("path") String  path,
                                                                 @Path("id") int id);

    // 创建修改安全检测
    @PUT("wsapi/v1/security_checklist/{id}")
    Observable<CourseSignEntity> updateRectifySafe(@Header("Authorization") String authorization,
                                                   @Path("id") int id,
                                                   @Body RequestBody body);

    //---------------------巡塔机系统----------------------
    @GET("/crane_api/crane/device_alarm/")
    Observable<AlarmDeviceInfo> getDeviceAlarm(@Header("Authorization") String authorization,
                                               @Query("page") int page,
                                               @Query("page_size") int page_size,
                                               @Query("project_id") int project);

    /**
     * The leading slash resolves this from the server root. device is an int and is always sent,
     * while a null ym is dropped from the query. For example, page 1, size 20, device 3 and a null
     * ym give page=1&page_size=20&device=3.
     */
    @GET("/crane_api/crane/real_alarm/")
    Observable<AlarmInfo> real_Alarm(@Header("Authorization") String authorization,
                                     @Query("page") int page,
                                     @Query("page_size") int page_size,
                                     @Query("device") int device,
                                     @Query("ym") String ym);

    /**
     * It uses a relative path under controller_api. The only input besides the token is the
     * project id, which is always sent because it is an int, and the reply is parsed into
     * MachineManageEntity.
     */
    @GET("controller_api/redirect-url/")
    Observable<MachineManageEntity> redirectUrl(@Header("Authorization") String authorization,
                                                @Query("project_id") int project);
    /**
     * This is the paged crane device list. Here project_id comes before page and page_size, while
     * getDeviceAlarm takes page first, so the positional int arguments can be swapped without any
     * compile error. All three are ints and are always sent.
     */
    @GET("crane_api/crane/device/")
    Observable<CraneMachineListEntity> getCraneMachineList(@Header("Authorization") String authorization,
                                                           @Query("project_id") int projectId,
                                                           @Query("page") int page,
                                                           @Query("page_size") int page_size);
    /**
     * This reads a single device. The path has no trailing slash, unlike the list path above, so
     * id 12 requests crane_api/crane/device/12 rather than device/12/. The reply is one
     * ResultsBean, the same type as an entry in the list result.
     */
    @GET("crane_api/crane/device/{id}")
    Observable<CraneMachineListEntity.ResultsBean> getCraneMachine(@Header("Authorization") String authorization,
                                                                          @Path("id") int id);
    // 起重机详细信息机构报警数据
    @GET("crane_api/crane/RealData.ashx/")
    Observable<CraneMachineActualInfo> getCraneMachineActualInfo(@Header("Authorization") String authorization,
                                                                 @Query("device_id") int deviceId,
                                                                 @Query("page_size") int pageSize,
                                                                 @Query("page") int page);
    // 起重机详细信息机构信息
    @GET("crane_api/crane/structure.ashx/")
    Observable<List<CraneMachineDetailInfo>>getCraneDetailInfo(@Header("Authorization") String authorization,
                                                               @Query("device_id") int deviceId);

    // 视频操作参数列表
    @GET("surveillance_api/surveillance/user/")
    Observable<List<VideoAccountBean>> getVideoLoginInfo(@Header("Authorization") String authorization, @Query("project_id") int projectId);
    // 视频列表
    @GET("video/api/cameras")
    Observable<ResponseBody> getVideoList(@Header("Authorization") String token,
                                          @Query("business_name") String businessName,
                                          @Query("area_uuid") String areaId);

    //工人信息管理相关接口
    @GET("api/v1/companyWorker/")
    Observable<EmployeeEntity> getEmployeeList(@Header("Authorization") String authorization, @Query("project_id") int projectId, @Query("page") int page,
                                               @Query("page_size") int pageSize, @Query("search") String name);

    //工人信息管理相关接口
    @GET("api/v1/companyWorker/")
    Observable<EmployeeEntity> getEmployeeList(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    //人脸相关接口
    @GET("api/v1/hpFaceIdentify/?omit=characteristic_value")
    Observable<FaceListEntity> hpFaceIdentify(@Header("Authorization") String authorization,
                                              @Query("page") int page,
                                              @Query("page_size") int pageSize,
                                              @Query("modifyTime__gte") String modifyTime,
                                              @Query("project_id") int projectId,
                                              @Query("with_employee") boolean withEmployee);

    /**
     * It filters by user_id and fixes omit=characteristic_value2 in the URL, whereas
     * hpFaceIdentify above fixes omit=characteristic_value. The two calls therefore ask the same
     * path to leave out different fields. No page or page_size is sent here.
     */
    @GET("api/v1/hpFaceIdentify/?omit=characteristic_value2")
    Observable<FaceListEntity> hpFaceIdentifyForImage(@Header("Authorization") String authorization, @Query("user_id") int user_id);

    /**
     * This is a partial update of one face record chosen by id. The body passes through exactly as
     * the caller built it, so its media type and encoding come from that RequestBody. The reply is
     * parsed into the same UpdateFaceEntity that createFace returns.
     */
    @PATCH("api/v1/hpFaceIdentify/{id}/")
    Observable<UpdateFaceEntity> updateFace(@Header("Authorization") String authorization, @Path("id") int id, @Body RequestBody file);

    /**
     * It creates a face record by POSTing to the collection path, whereas updateFace PATCHes an id
     * under that path. Which of the two to call is up to the caller, depending on whether it
     * already holds a record id.
     */
    @POST("api/v1/hpFaceIdentify/")
    Observable<UpdateFaceEntity> createFace(@Header("Authorization") String authorization, @Body RequestBody file);

    //环境检测
    @GET("env_api/env/real/")
    Observable<List<EnviromentNetInfoEntity>> getEnviromentInfo(@Header("Authorization") String authorization,
                                                                @Query("project_id") int projectId);

    //环境检测权限
    @GET("env_api/env/env_project/")
    Observable<List<EnviromentPermissionEntity>> getEnviromentProjectPermission(
            @Header("Authorization") String authorization, @Query("project") int project);

    //环境检测历史数据
    @GET("env_api/env/history/")
    Observable<List<LineEntry>> getHistoryLine(
            @Header("Authorization") String authorization, @Query("project_id") int projectId,
            @Query("date") String date, @Query("key") String key);

    //工人上传头像
    @POST("/face/faceImage/v1")
    @Multipart
    Observable<HashMap<String, String>> uploadFacePhoto(@Header("Authorization") String authorization,
                                                        @PartMap Map<String, RequestBody> map);

    //人脸比对
    @POST("/face/faceCompare/v1")
    @Multipart
    Observable<HashMap<String, String>> uploadFaceCompare(@Header("Authorization") String authorization,
                                                          @PartMap Map<String, RequestBody> map);

    //人脸匹配
    @POST("/face/user/match/v1")
    @Multipart
    Observable<HashMap<String, String>> uploadFaceMatch(@Header("Authorization") String authorization,
                                                        @PartMap Map<String, RequestBody> map);

    //上传意见反馈和投诉
    @POST("/api/v1/feedbacks/")
    @Multipart
    Observable<ResponseBody> feedback(@Header("Authorization") String token, @PartMap Map<String, RequestBody> param);


    //获取合作企业信息
    @GET("api/v1/company_board/{id}")
    Observable<CompanyEntityz> companyBoard(@Header("Authorization") String token, @Path("id") String id);

    //查询企业二级目录
    @GET("api/v1/netdisk/{id}/")
    Observable<NetDiskEntity> getNetDiskForId(@Header("Authorization") String token, @Path("id") String id);

    //添加白名单
    @POST("api/v1/white_list/")
    Observable<WhiteEntity.ResultsBean> creatWhiteList(@Header("Authorization") String token,
                                                       @Body RequestBody param);

    //查询网盘存储相关信息
    @GET("api/v1/netdisk_meta")
    Observable<HashMap<String, String>> getNetDiskMeta(@Header("Authorization") String token);

    //修改文件夹名称
    @PUT("api/v1/netdisk/{id}/")
    Observable<HashMap<String, String>> setNetDiskName(@Header("Authorization") String token,
                                                       @Path("id") String id, @Body RequestBody param);

    //删除文件夹
    //删除文件,文件夹
    @DELETE("api/v1/netdisk/batch/")
    Observable<HashMap<String, String>> deleteNetDisk(@Header("Authorization") String token,
                                                      @Query("id") String param);

    //创建文件夹
    @POST("api/v1/netdisk/")
    Observable<HashMap<String, String>> creatNetDiskDir(@Header("Authorization") String token, @Body RequestBody param);

    //搜索白名单
    @GET("api/v1/white_list")
    Observable<WhiteEntity> getWhiteList(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    //删除白名单
    @HTTP(method = "DELETE", path = "api/v1/white_list/{id}/", hasBody = false)
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<Void>> deleteWhitelist(@Header("Authorization") String authorization,
                                               @Path("id") String whiteID);

    //搜索黑名单
    @GET("api/v1/black_list")
    Observable<BlackEntity> black_list(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    //修改黑名单 black_list_update
    @PATCH("api/v1/black_list/{id}/")
    Observable<EditeBlackEntity> black_list_update(@Header("Authorization") String authorization,
                                                   @Path("id") String id, @Body RequestBody param);

    //删除黑名单
    @HTTP(method = "DELETE", path = "api/v1/black_list/{id}/", hasBody = false)
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ResponseBody> delete_black_list(@Header("Authorization") String authorization,
                                               @Path("id") String blackID,
                                               @Query("company") String company,
                                               @Query("name") String name,
                                               @Query("idnum") String idnum);

    //添加黑名单
    @POST("api/v1/black_list/")
    Observable<ResponseBody> addBlack(@Header("Authorization") String authorization, @Body RequestBody file);

    //获取宣传标语
    @GET("api/v1/banners")
    Observable<ResponseBody> loadBanner(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    //上传项目的图片
    @POST("/goods_api/manage/{type}/")
    @Multipart
    Observable<ResponseBody> uploadStorePic(@Header("Authorization") String authorization,
                                            @Path("type") String type,
                                            @PartMap Map<String, RequestBody> map);


    //上传项目的图片
    @PATCH("/goods_api/manage/{type}/{id}/")
    @Multipart
    Observable<ResponseBody> modifyStorePic(@Header("Authorization") String authorization,
                                            @Path("type") String type,
                                            @Path("id") int id,
                                            @PartMap Map<String, RequestBody> map);

    @PATCH("/goods_api/manage/{inventory}/{id}/")
    Observable<StoreInOrOutEntity> deleteStoreGoods(@Header("Authorization") String authorization,
                                                    @Path("inventory") String inventory,
                                                    @Path("id") int id,
                                                    @Body Map<String, Object> params);

    //---------------------------------库存管理----------------------------------
    // 1、采购入库信息
    // 列表上拉加载,查询入库信息
    @GET("/goods_api/manage/in_inventory/")
    Observable<StoreInOrOutEntity> getStoreInList(@Header("Authorization") String authorization,
                                                  @Query("project") int projectId,
                                                  @QueryMap Map<String, Object> params,
                                                  @Query("page") int page,
                                                  @Query("page_size") int pageSize);

    /**
     * This mirrors getStoreInList on the out_inventory path. Query pairs are emitted in parameter
     * order: project, then each params entry, then page and page_size. If params also holds a page
     * key, both values reach the URL, for example project=3&page=2&page=1&page_size=20. A null
     * value inside params makes Retrofit throw before sending.
     */
    @GET("/goods_api/manage/out_inventory/")
    Observable<StoreInOrOutEntity> getStoreOutList(@Header("Authorization") String authorization,
                                                   @Query("project") int projectId,
                                                   @QueryMap Map<String, Object> params,
                                                   @Query("page") int page,
                                                   @Query("page_size") int pageSize);


    /**
     * It lists goods stock, paged by the caller, whereas queryGoods on the same path fixes page 1
     * with 100 rows. A null name drops the name pair, so only project, page and page_size are
     * sent.
     */
    @GET("/goods_api/manage/goods/")
    Observable<StoreStockEntity> getStoreStockList(@Header("Authorization") String authorization,
                                                   @Query("project") int projectId,
                                                   @Query("name") String name,
                                                   @Query("page") int page,
                                                   @Query("page_size") int pageSize);

    // 添加采购入库需要提交的参数
    @POST("/goods_api/manage/{type}/")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<StoreCreateInOrOutPostEntity> createStoreInOrOutForm(@Header("Authorization") String authorization,
                                                                    @Path("type") String type, @Body RequestBody body);

    // 修改采购入库需要提交的参数
    @PATCH("/goods_api/manage/{type}/{id}/")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<StoreCreateInOrOutPostEntity> updateStoreInOrOutForm(@Header("Authorization") String authorization,
                                                                    @Path("type") String type, @Path("id") int id,
                                                                    @Body RequestBody body);

    /**
     * It returns weighing orders for one project, page by page, as StoreWeighingEntity.
     * queryWeight hits the same path but takes only a free query map and returns
     * SearchCommonEntity, so the two parse one endpoint into different models.
     */
    @GET("/goods_api/manage/weighing_order/")
    Observable<StoreWeighingEntity> getStoreWeightList(@Header("Authorization") String authorization,
                                                       @Query("project") int projectId,
                                                       @QueryMap Map<String, Object> params,
                                                       @Query("page") int page,
                                                       @Query("page_size") int pageSize);

    /**
     * project_id is a String here, even though most project ids in this interface are ints.
     * history_days is an int and is always sent, so project 12 with 7 days gives
     * project_id=12&history_days=7, and a null project_id drops that pair.
     */
    @GET("api/v1/statistics/attendance_rates")
    Observable<SignBoardEntity> getAttendanceRates(@Header("Authorization") String authorization,
                                                   @Query("project_id") String project_id,
                                                   @Query("history_days") int history_days);

    /**
     * It POSTs a caller-built raw body to a relative path. The reply must convert into a HashMap
     * of String keys to String values, the same result shape as the upload and net-disk calls.
     */
    @POST("api/v1/project_workers/fast_inout/")
    Observable<HashMap<String, String>> setFastInout(@Header("Authorization") String authorization, @Body RequestBody file);

    //扫码报名课程，工人
    @POST("/api/training/worker_sign_in/")
    Observable<CourseSignEntity> courseSignWithContractId(@Header("Authorization") String authorization,
                                                          @Query("course_id") int course_id,
                                                          @Query("contract_id") int contract_id);

    //扫码报名课程，质检员/安全员
    @POST("/api/training/worker_sign_in/")
    Observable<CourseSignEntity> courseSignWithUserId(@Header("Authorization") String authorization,
                                                      @Query("course_id") int course_id,
                                                      @Query("user_id") long user_id);

    //上报极光推送设备
    @FormUrlEncoded
    @POST("api/v1/jpush_device/")
    Observable<ResponseBody> reportJPushID(@Header("Authorization") String authorization,
                                           @Field("device") String device,
                                           @Field("phone_type") int phone_type,
                                           @Field("user") String user);

    //删除极光推送设备
    @DELETE("/api/v1/jpush_device/{device}/")
    Observable<ResponseBody> deleteDevice(@Header("Authorization") String authorization,
                                          @Path("device") String device);

    //获取项目关联公司
    @GET("/api/v1/project_company")
    Observable<List<CompanyEntity>> getCompanyList(@Header("Authorization") String authorization, @Query("project_id") int project_id);

    //上传工人个人信息
    @FormUrlEncoded
    @POST("/api/v1/update_user_info")
    Observable<ResponseBody> updatePoliticAndEducationDegree(@Header("Authorization") String authorization,
                                                             @Field("user_id") String user_id,
                                                             @Field("politic_type") String politic_type,
                                                             @Field("married") int married,
                                                             @Field("education_degree") String education_degree);

    //获取项目工人信息
    @GET("/api/v1/project_workers/{id}/")
    Observable<WorkerContractFileEntity>getProjectWorkersForId(@Header("Authorization") String authorization,
                                                               @Path("id") int id);

    //获取课程信息
    @GET("/api/training/course_qrcode/")
    Observable<CourseInfoEntity>getCourseInfo(@Header("Authorization") String authorization,@Query("qrcode") String text);

    //获取离线薪酬明细单
    @GET("/api/v1/offline_payroll_details/")
    Observable<OfflinePayrollDetailListEntity>getOfflinePayrollDetail(@Header("Authorization") String authorization,
                                                                      @Query("page") int page,
                                                                      @Query("page_size") int page_size,
                                                                      @Query("payroll_id") int payroll_id);

    //获取流水账单
    @GET("/api/v1/paybills/")
    Observable<PaybillListEntity>paybillList(@Header("Authorization") String authorization,
                                             @Query("page") int page,
                                             @Query("page_size") int page_size,
                                             @Query("search") String search,
                                             @Query("project_bill__month") String month,
                                             @Query("contract__team") int team_id,
                                             @Query("project_bill__project") int project_id);

    //获取消息订阅
    @GET("/api/v1/message_subscriber/{project_id}/")
    Observable<SignSubscribeEntity> getMessageSubscriber(@Header("Authorization") String authorization,
                                                         @Path("project_id") String project_id);
    //更新消息订阅
    @POST("/api/v1/message_subscriber/")
    Observable<SignSubscribeEntity> setMessageSubscriber(@Header("Authorization") String authorization,
                                                         @Body RequestBody body);

    /**
     * The Retrofit annotation stays attached to the method even with a comment between them. It
     * fetches a paged list of bank names as BankNameListEntity, and page and page_size are ints
     * that are always sent.
     */
    @GET("/api/v1/bank_info/")
    //获取银行名称
    Observable<BankNameListEntity> getBankNameList(@Header("Authorization") String authorization,
                                                   @Query("page") int page,
                                                   @Query("page_size") int page_size);

    //获取工人工资账单银行卡
    @GET("/api/v1/wageCard/")
    Observable<BankListEntity> wageCardList(@Header("Authorization") String authorization,
                                            @Query("page") int page,
                                            @Query("page_size") int page_size,
                                            @Query("user_id") int user_id);

    /**
     * It lists project workers filtered by team__project and no_attendance_days. The int filter is
     * always sent, so a caller that wants no attendance filter still sends a value, for example
     * no_attendance_days=0. A null project string is dropped.
     */
    @GET("/api/v1/project_workers/")
    Observable<SignNoEntity>getProjectWorkers(@Header("Authorization")String authorization,
                                              @Query("page") int page,
                                              @Query("page_size") int pageSize,
                                              @Query("team__project") String project,
                                              @Query("no_attendance_days") int no_attendance_days);

    /**
     * The fixed queries come first and the params entries are appended after page_size. For
     * example, project 4, page 1 and size 20 give project_id=4&date=…&page=1&page_size=20 followed
     * by the map pairs. A null date is dropped, but a null value inside params makes Retrofit
     * throw before the request is sent.
     */
    @GET("/api/v1/worker_temperature/")
    Observable<WorkerTemperatureEntity>getWorkerTemperatureList(@Header("Authorization")String authorization,
                                                                @Query("project_id") int projectId,
                                                                @Query("date") String date,
                                                                @Query("page") int page,
                                                                @Query("page_size") int page_size,
                                                                @QueryMap Map<String,Object> params);

    /**
     * This is a partial update of one temperature record. Response<Void> discards any success
     * body, so the caller learns the outcome only from the status code, the headers or the error
     * body.
     */
    @PATCH("/api/v1/worker_temperature/{id}/")
    Observable<Response<Void>>updateWorkerTemperature(@Header("Authorization")String authorization,
                                                      @Path("id") int id,
                                                      @Body RequestBody param);

    //更新计件信息
    @PUT("api/v1/work_piece/{id}/")
    Observable<Map<String, String>> updateWorkPiece(@Header("Authorization") String authorization,
                                                    @Path("id") int id,
                                                    @Body RequestBody body);

    /**
     * It reads the approvers of one project by int id, returned as a single ApproversUserEntity
     * rather than as a paged list.
     */
    @GET("api/v1/project_approvers/{id}/")
    Observable<ApproversUserEntity>getProjectApprovers(@Header("Authorization")String authorization,
                                                       @Path("id") int id);

    /**
     * This is a paged read of the same notices path that addNotices POSTs to. The reply is left as
     * a raw ResponseBody, so the caller parses it itself.
     */
    @GET("api/v1/notices/")
    Observable<ResponseBody>notices(@Header("Authorization")String authorization,
                                    @Query("page") int page,
                                    @Query("page_size") int page_size);

    /**
     * It reads one notice by id, also as a raw body. The id is an int here, whereas several other
     * id paths in this interface take Strings.
     */
    @GET("api/v1/notices/{id}/")
    Observable<ResponseBody>noticesContent(@Header("Authorization")String authorization, @Path("id") int id);

    /**
     * It deletes one notice by id, using the same relative path with a trailing slash, so id 9
     * targets api/v1/notices/9/. The reply is a raw ResponseBody rather than a Response wrapper.
     */
    @DELETE("api/v1/notices/{id}/")
    Observable<ResponseBody>deleteNoticesContent(@Header("Authorization")String authorization, @Path("id") int id);

}
