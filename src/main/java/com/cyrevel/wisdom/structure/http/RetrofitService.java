/*
 * Declares the Retrofit endpoints, each a form-url-encoded POST to a relative path that is
 * resolved against the Retrofit base URL. Each method returns a Call that must be executed or
 * enqueued before any request is sent. Results come wrapped in BaseResponse for single values,
 * BaseListResponse for lists, and BasePageListResponse with BasePageListBean for paged data driven
 * by pageNo and pageSize. A few endpoints return a bean type directly instead. Int arguments are
 * sent as their decimal text through each @Field, and several calls pass operatorId explicitly
 * alongside userId.
 */
package com.cyrevel.wisdom.structure.http;

import com.lornevik.http.response.BaseListResponse;
import com.lornevik.http.response.BasePageListBean;
import com.lornevik.http.response.BasePageListResponse;
import com.lornevik.http.response.BaseResponse;
import com.cyrevel.wisdom.bean.EventBriefBean;
import com.cyrevel.wisdom.bean.EventReplyBean;
import com.cyrevel.wisdom.bean.HomeIconCatalogBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.circle.CircleRankBean;
import com.cyrevel.wisdom.structure.source.weike.bean.EvalBean;
import com.cyrevel.wisdom.structure.source.weike.bean.RankBean;
import com.cyrevel.wisdom.structure.user.bean.IdentifyCodeBeanResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * retrofit 网络请求接口
 */

public interface RetrofitService {

    /**
     * 登录
     *
     * @param account
     * @param password
     * @return
     */
    @POST("hyun/auth/login")
    @FormUrlEncoded
    Call<BaseResponse<UserModule>> login(@Field("account") String account, @Field("password") String password);

    /**
     * 获取验证码
     *
     * @param mobile
     * @param optType
     * @return
     */
    @POST("hyun/auth/getCode")
    @FormUrlEncoded
    Call<IdentifyCodeBeanResponse> getMobileMsgCode(@Field("mobile") String mobile, @Field("optType") String optType);

    /**
     * 绑定手机号
     *
     * @param userId     userId
     * @param mobile     mobile
     * @param randCode   randCode
     * @param identifier identifier
     * @return
     */

    @POST("hyun/user/mobileActive")
    @FormUrlEncoded
    Call<BaseResponse> bindMobile(@Field("userId") int userId,
                                  @Field("mobile") String mobile,
                                  @Field("randCode") String randCode,
                                  @Field("identifier") String identifier);

    /**
     * 根据账号获取用户信息
     *
     * @param account
     * @return
     */
    @POST("hyun/user/getUserByAccount")
    @FormUrlEncoded
    Call<BaseResponse<UserModule>> getUserByAccount(@Field("account") String account);

    /**
     * 获取首页图标
     *
     * @return
     */
    @POST("hyun/product2/getProductIconList")
    @FormUrlEncoded
    Call<BaseListResponse<HomeIconCatalogBean>> queryHomeIcon(@Field("modeType") String modeType);


    /**
     * 根据ID获取该资源
     *
     * @param productId
     * @return
     */
    @POST("hyun/product/getProductDetail")
    @FormUrlEncoded
    Call<BaseResponse<ResourceBean>> queryProductDetail(
            @Field("productId") int productId,
            @Field("productType") String productType);

    /**
     * 获取作业详情
     *
     * @param taskId taskId
     */
    @POST("hyun/homework/getTaskDetail")
    @FormUrlEncoded
    Call<BaseResponse<HomeworkTaskInfoBean>> getTaskDetail(@Field("taskId") int taskId, @Field("studentId") int studentId);

    /**
     * Posts to the same path with the same four field names as getSelfTopic. Its second parameter,
     * operatorIdTemp, goes out as the "userId" field, so equal arguments produce identical
     * requests and the same paged EventReplyBean result.
     */
    @POST("hyun/event/getSelfTopic")
    @FormUrlEncoded
    Call<BasePageListResponse<BasePageListBean<EventReplyBean>>> registerChivox(@Field("operatorId") int operatorId,
                                                                                @Field("userId") int operatorIdTemp,
                                                                                @Field("pageNo") int pageNo,
                                                                                @Field("pageSize") int pageSize
    );

    /**
     * 获取分享过的圈子
     *
     * @param userId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @POST("hyun/event/getSelfTopic")
    @FormUrlEncoded
    Call<BasePageListResponse<BasePageListBean<EventReplyBean>>> getSelfTopic(
            @Field("operatorId") int operatorId,
            @Field("userId") int userId,
            @Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize
    );

    /**
     * 老师获取作业详情
     *
     * @param taskId
     * @return
     */
    @POST("hyun/homework/getTaskDetailByTeacher")
    @FormUrlEncoded
    Call<BaseResponse<HomeworkTaskInfoBean>> getTaskDetailByTeacher(@Field("operatorId") int operatorId,
                                                                    @Field("taskId") int taskId);

    /**
     * 老师获取学生作业详情
     *
     * @param taskId
     * @return
     */
    @POST("hyun/homework/getStudentTaskDetailByTeacher")
    @FormUrlEncoded
    Call<BaseResponse<HomeworkTaskInfoBean>> getStudentTaskDetailByTeacher(@Field("operatorId") int operatorId,
                                                                           @Field("taskId") int taskId);

    /**
     * 根据事件主题code获取主题相关内容
     *
     * @param eventCode
     * @return
     */
    @POST("hyun/event/getTopicsByEventCode")
    @FormUrlEncoded
    Call<BaseListResponse<EventBriefBean>> getTopicsByEventCode(@Field("eventCode") String eventCode);


    /**
     * 获取事件子列表
     *
     * @param userId
     * @param eventId
     * @param pageNo
     * @return
     */
    @POST("hyun/event/getClassBigEventTopic")
    @FormUrlEncoded
    Call<BasePageListResponse<BasePageListBean<EventReplyBean>>> getClassBigEventTopic(
            @Field("userId") int userId,
            @Field("eventId") int eventId,
            @Field("pageNo") int pageNo,
            @Field("paseSize") int paseSize);

    /**
     * 获取事件主题排行
     *
     * @param userId
     * @param eventId
     * @param type
     * @param pageNo
     * @param pageSize
     * @return
     */
    @POST("hyun/event/getEventTopicTop")
    @FormUrlEncoded
    Call<BasePageListResponse<BasePageListBean<CircleRankBean>>> getEventTopicTop(
            @Field("userId") int userId,
            @Field("eventId") String eventId,
            @Field("type") String type,
            @Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize);

    /**
     * 获取提示数量
     *
     * @param userId
     * @return
     */
    @POST("hyun/event/getTopicTipList")
    @FormUrlEncoded
    Call<BaseResponse<Integer>> getCircleReplyNum(@Field("userId") int userId,
                                                  @Field("type") int type);


    /**
     * 删除主题相关问题
     *
     * @param eventCode
     * @return
     */
    @POST("hyun/event/deleteTopicByEvalCode")
    @FormUrlEncoded
    Call<BaseResponse> deleteTopicByEvalCode(@Field("userId") int userId,
                                             @Field("eventCode") String eventCode);

    /**
     * 共享到圈子
     *
     * @param userId
     * @param classId
     * @param schoolId
     * @param modelType
     * @param topic
     * @param objectId
     * @param objectName
     * @param objectType
     * @param objectDesc
     * @param objectIcon
     * @param objectUrl
     * @param otherId
     * @return
     */
    @POST("hyun/event/saveClassBigEventTopic")
    @FormUrlEncoded
    Call<ResourceBean> shareToCircle(@Field("userId") int userId,
                                     @Field("classId") String classId,
                                     @Field("schoolId") int schoolId,
                                     @Field("modelType") String modelType,
                                     @Field("topic") String topic,
                                     @Field("objectId") int objectId,
                                     @Field("objectName") String objectName,
                                     @Field("objectType") String objectType,
                                     @Field("objectDesc") String objectDesc,
                                     @Field("objectIcon") String objectIcon,
                                     @Field("objectUrl") String objectUrl,
                                     @Field("otherId") String otherId);

    /**
     * 获取资源评价选项内容列表
     *
     * @param productId
     * @param productType
     * @return
     */
    @POST("hyun/product2/getSourceEvalInfo")
    @FormUrlEncoded
    Call<EvalOptionsResponseBean> getSourceEvalInfo(@Field("productId") int productId,
                                                    @Field("productType") String productType);

    /**
     * 获取排序列表
     *
     * @param bookId
     * @param productType
     * @return
     */
    @POST("hyun/product2/getSourceEvalRankingList")
    @FormUrlEncoded
    Call<BaseListResponse<RankBean>> getSourceEvalRankingList(
            @Field("bookId") int bookId,
            @Field("productType") String productType,
            @Field("sortBy") String sortBy
    );

    /**
     * 获取资源评论列表
     *
     * @param sourceId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @POST("hyun/product2/getSourceCommentList")
    @FormUrlEncoded
    Call<BasePageListResponse<BasePageListBean<EvalBean>>> getSourceCommentList(@Field("sourceId") int sourceId,
                                                                                @Field("pageNo") int pageNo,
                                                                                @Field("pageSize") int pageSize
    );

    /**
     * 根据选择项保存评分
     *
     * @param action
     * @param sourceId
     * @return
     */
    @POST("hyun/product2/saveSourceEvalMap")
    @FormUrlEncoded
    Call<BaseResponse> saveSourceEvalMap(@Field("action") String action, @Field("sourceId") int sourceId);

    /**
     * 对当前产品进行评论
     *
     * @param userId
     * @param sourceId
     * @param evalText
     * @param evalData
     * @param labelData
     * @return
     */
    @POST("hyun/product2/saveSourceEvalUserMap")
    @FormUrlEncoded
    Call<BaseResponse> saveSourceEvalUserMap(@Field("userId") int userId,
                                             @Field("sourceId") int sourceId,
                                             @Field("evalText") String evalText,
                                             @Field("evalData") String evalData,
                                             @Field("labelData") String labelData);

    /**
     * 提醒未完成作业的用户
     *
     * @param taskId
     * @param users
     * @return
     */
    @POST("hyun/homework/pushNoDoHmwkTips")
    @FormUrlEncoded
    Call<BaseResponse<UserModule>> pushNoDoHmwkTips(@Field("taskId") int taskId, @Field("users") String users);

    /**
     * 保存当前地址
     *
     * @param userId
     * @param regionId
     * @return
     */
    @POST("hyun/user/modifyUserInfo")
    @FormUrlEncoded
    Call<BaseResponse> saveUserRegionId(@Field("operatorId") int operatorId,
                                        @Field("userId") int userId,
                                        @Field("regionId") int regionId);

    /**
     * 保存用户打卡信息
     *
     * @param userId userId
     * @param params params
     */
    @POST("hyun/clock/saveUserClockInfo")
    @FormUrlEncoded
    Call<BaseResponse> saveUserClockInfo(@Field("userId") int userId,
                                         @Field("params") String params);
}
