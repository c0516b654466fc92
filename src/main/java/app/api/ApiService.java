/*
 * Declares the app's HTTP API as a Retrofit interface. Retrofit turns each abstract method into a
 * request, and nearly all of them are form-encoded POSTs whose body is the caller's parameter map.
 * That map goes in with encoded = true, so Retrofit does not URL-encode its keys or values again.
 * Each endpoint carries one of the four domain headers below to mark the service group it belongs
 * to, and most return an RxJava 1 Observable of ApiResult holding the parsed data. The exceptions
 * are getUserSign, which returns a plain Call<String>, and the two streaming GET downloads, which
 * take a full URL and hand back the raw ResponseBody. Some paths are declared twice with different
 * result types (favorite/list, subject/list, plan/sign, and website/app with its placeholder), so
 * the method the caller picks decides how the same response is parsed.
 */
package app.api;

import com.lorvono.ydcharter.entitys.AppSubjectEntity;
import com.lorvono.ydcharter.entitys.AppVersionEntity;
import com.lorvono.ydcharter.entitys.CommentEntity;
import com.lorvono.ydcharter.entitys.CommunityEntity;
import com.lorvono.ydcharter.entitys.CourseEntity;
import com.lorvono.ydcharter.entitys.ExamEntity;
import com.lorvono.ydcharter.entitys.ExaminationEntity;
import com.lorvono.ydcharter.entitys.FormInfoEntity;
import com.lorvono.ydcharter.entitys.GoldEntity;
import com.lorvono.ydcharter.entitys.LoginRegisterEntity;
import com.lorvono.ydcharter.entitys.MessageEntity;
import com.lorvono.ydcharter.entitys.MockRankEntity;
import com.lorvono.ydcharter.entitys.OSSEntity;
import com.lorvono.ydcharter.entitys.OrderEntity;
import com.lorvono.ydcharter.entitys.PaperEntity;
import com.lorvono.ydcharter.entitys.PaperInfoEntity;
import com.lorvono.ydcharter.entitys.BeldeRioEntity;
import com.lorvono.ydcharter.entitys.PayInfoEntity;
import com.lorvono.ydcharter.entitys.PeriodEntity;
import com.lorvono.ydcharter.entitys.PosterEntity;
import com.lorvono.ydcharter.entitys.RankEntity;
import com.lorvono.ydcharter.entitys.ShopEntity;
import com.lorvono.ydcharter.entitys.SignEntity;
import com.lorvono.ydcharter.entitys.SqlEntity;
import com.lorvono.ydcharter.entitys.SubjectTestEntity;
import com.lorvono.ydcharter.entitys.SubmitPaperEntity;
import com.lorvono.ydcharter.entitys.TabEntity;
import com.lorvono.ydcharter.entitys.TextBookEntity;
import com.lorvono.ydcharter.entitys.TiDanEntity;
import com.lorvono.ydcharter.entitys.TiKuClassifyEntity;
import com.lorvono.ydcharter.entitys.UserExamInfoEntity;
import com.lorvono.ydcharter.entitys.UserInfoEntity;
import com.lorvono.ydcharter.entitys.WeekTestEntity;
import com.lorvono.ydcharter.entitys.WorkEntity;

import app.model.goods.AddressEntity;
import app.study.entity.StudyItem;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 接口形參：
 *
 * ＠Url ：可以用来传递完整地址；
 * ＠Path ：可以用来动态传递地址的一部分；
 * ＠Header ：可以用来动态传递请求头；
 * ＠Field ：可以用来动态传递基础类型的表单参数；
 * @FieldMap ：可以用来动态传递Map标识的表单参数；
 * @Body ：可以用来动态传递实体参数；
 * @QueryMap：可以用来动态传递地址后面跟的参数
 */

public interface ApiService {

    static final String mainDomain = "domain:main";
    static final String userDomain = "domain:user";
    static final String shopDomain = "domain:shop";
    /**
     * Marks the question-bank endpoints. These cover questions and their reloads, papers and paper
     * records, week tests, subjects, study plans and cards, audio textbooks, question forms,
     * rankings, and the per-user answer data returned as maps keyed by Long id. It is sent as
     * header domain with the value exam. The user-data calls such as getPaperUserData decode the
     * JSON object keys into Long ids for ExamEntity values.
     */
    static final String examDomain = "domain:exam";

    /**
     * 获取用户信息
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("user/info")
    Observable<ApiResult<UserInfoEntity>> getUserInfo(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取专业
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("profession/list")
    Observable<ApiResult<List<AppSubjectEntity>>> listProfessions(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取我的地址
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("user/address")
    Observable<ApiResult<AddressEntity>> getAddress(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取周测考试点
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("week/test/point/tree")
    Observable<ApiResult<List<WeekTestEntity>>> getWeekTestPointTree(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取商品评价
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("get/order/assess")
    Observable<ApiResult<ShopEntity>> getOrderAssess(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 查询论坛信息
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("query/user/form")
    Observable<ApiResult<CommunityEntity>> queryUserForm(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 题目重载
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("question/reload")
    Observable<ApiResult<String>> reloadQuestion(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 修改密码
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("mobile/update/pwd")
    Observable<ApiResult<String>> updateMobilePassword(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 修改论坛内容
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("forum/modify")
    Observable<ApiResult<String>> modifyForum(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 修改周测
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("week/test/modify")
    Observable<ApiResult<String>> modifyWeekTest(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 意见反馈
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("feedback/add")
    Observable<ApiResult<String>> addFeedback(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 上传用户数据
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("user/data/submit")
    Observable<ApiResult<String>> submitUserData(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 检查试卷
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/check")
    Observable<ApiResult<List<PaperInfoEntity>>> checkPaper(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取课程直播科目
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("course/and/live/subject")
    Observable<ApiResult<CourseEntity>> getCourseAndLiveSubject(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 提交试卷记录
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/record/mobile")
    Observable<ApiResult<String>> recordPaperMobile(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 创建新用户订单
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("new/user/order")
    Observable<ApiResult<OrderEntity>> createNewUserOrder(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 删除评论
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("comment/del")
    Observable<ApiResult<Integer>> deleteComment(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 添加卡片统计
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("card/statistics/add")
    Observable<ApiResult<String>> addCardStatistics(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 音频教材获取
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("audioVip/list")
    Observable<ApiResult<List<TextBookEntity>>> listAudioVip(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取文章详情信息
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("article/info")
    Observable<ApiResult<ExaminationEntity>> getArticleInfo(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * sql相关接口
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("website/sql")
    Observable<ApiResult<SqlEntity>> getWebsiteSql(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取用户sign
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("get/user/sign")
    Call<String> getUserSign(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 启动页海报
     *
     * @param appType
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("website/startImage{appType}")
    Observable<ApiResult<PosterEntity>> getStartImage(@Path(value = "appType") String appType, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 分享科目
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("subject/share")
    Observable<ApiResult<Object>> shareSubject(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取APP版本号
     *
     * @param appType
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("website/app{appType}")
    Observable<ApiResult<AppVersionEntity>> getAppVersion(@Path(value = "appType") String appType, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 添加收藏
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("favorite/add")
    Observable<ApiResult<String>> addFavorite(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取用户收藏文章
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("favorite/list")
    Observable<ApiResult<List<ExaminationEntity>>> listFavorites(@FieldMap(encoded = true) Map<String, Object> params);


    /**
     * 下载文件
     *
     * @param fileUrl
     * @return
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);


    /**
     * 获取话题标签
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("topic/tag")
    Observable<ApiResult<List<TabEntity>>> listTopicTags(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 重新加载考点
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("question/point/rough/reload")
    Observable<ApiResult<String>> reloadRoughQuestionPoint(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 操作试卷记录
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/record/operate")
    Observable<ApiResult<BeldeRioEntity>> operatePaperRecord(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 用户分享
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("user/share")
    Observable<ApiResult<String>> shareUser(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 下载数据
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("down/data")
    Observable<ApiResult<String>> getDownData(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取子节点课程
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("course/section/child")
    Observable<ApiResult<List<CourseEntity>>> listCourseSectionChildren(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取所有科目
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("subject/list")
    Observable<ApiResult<List<WeekTestEntity>>> listSubjects(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 计划签到
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("plan/sign")
    Observable<ApiResult<StudyItem>> signPlan(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 更新用户周测考试数据
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("userWeekTest/update")
    Observable<ApiResult<WeekTestEntity>> updateUserWeekTest(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 根据类型生成支付订单
     *
     * @param type
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("create/{type}/pay/order")
    Observable<ApiResult<OrderEntity>> createPayOrder(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取金币获取记录
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("user/account/history")
    Observable<ApiResult<GoldEntity>> getAccountHistory(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 登录新接口
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("login/new")
    Observable<ApiResult<LoginRegisterEntity>> loginNew(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取文章列表
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("article/list")
    Observable<ApiResult<ExaminationEntity>> listArticles(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 查询用户收藏
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("query/user/favorite/{type}")
    Observable<ApiResult<String>> queryUserFavorite(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 弹窗消息
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("website/promptImage{appType}")
    Observable<ApiResult<PosterEntity>> getPromptImage(@Path("appType") String appType, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 更新用户订单
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("user/order/update")
    Observable<ApiResult<String>> updateUserOrder(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取会员期数列表
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("member/memberSale_analyze/list")
    Observable<ApiResult<List<PeriodEntity>>> listMemberSaleAnalyze(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 注销用户
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("remove/user")
    Observable<ApiResult<String>> removeUser(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取题目用户数据
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("question/user/data")
    Observable<ApiResult<Map<Long, ExamEntity>>> getQuestionUserData(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 生成现金订单
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("create/cash/order")
    Observable<ApiResult<OrderEntity>> createCashOrder(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取卡片信息
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("card/info")
    Observable<ApiResult<StudyItem>> getCardInfo(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 更新全部用户信息
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("user/new/update/all")
    Observable<ApiResult<String>> updateAllUserNew(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 检查会员期数
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("check/member/memberSale_analyze")
    Observable<ApiResult<CourseEntity>> checkMemberSaleAnalyze(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 添加评论
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("new/comment/add")
    Observable<ApiResult<CommentEntity>> addNewComment(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 更新计划
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("update/plan")
    Observable<ApiResult<StudyItem>> updatePlan(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取消息数量
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("notice/num")
    Observable<ApiResult<MessageEntity>> getNoticeNum(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取题目树
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("question/tree/{type}")
    Observable<ApiResult<List<PaperEntity>>> getQuestionTree(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取课程教学图片
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("user/course/teachPng")
    Observable<ApiResult<CourseEntity>> getUserCourseTeachPng(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取个人考试详情
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("userExam/info")
    Observable<ApiResult<UserExamInfoEntity>> getUserExamInfo(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 检测题单
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("check/question/form")
    Observable<ApiResult<TiDanEntity>> checkQuestionForm(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取试卷用户数据
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/user/data")
    Observable<ApiResult<Map<Long, ExamEntity>>> getPaperUserData(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 根据类型获取课程列表
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("{type}/course/list")
    Observable<ApiResult<List<CourseEntity>>> listCoursesByType(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 点赞
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("praise/add")
    Observable<ApiResult<String>> addPraise(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取科目用户索引
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("{type}/subject/userIndex")
    Observable<ApiResult<String>> getSubjectUserIndex(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取关注列表
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("list/follow")
    Observable<ApiResult<List<CommunityEntity>>> listFollows(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 根据类型获取试卷列表
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/{type}/list")
    Observable<ApiResult<List<PaperEntity>>> listPapersByType(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取私信通知列表
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("user/letter/notice/list")
    Observable<ApiResult<List<MessageEntity>>> listLetterNotices(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 试题反馈
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("question/feedback/add")
    Observable<ApiResult<String>> addQuestionFeedback(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 计划回顾
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("plan/review")
    Observable<ApiResult<List<StudyItem>>> reviewPlan(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 批量添加收藏
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("{type}/favorite/batchAdd")
    Observable<ApiResult<String>> batchAddFavorites(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取文章类型列表
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("article/type/list")
    Observable<ApiResult<List<ExaminationEntity>>> listArticleTypes(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 关注
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("{type}/follow")
    Observable<ApiResult<String>> follow(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 添加举报
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("report/add")
    Observable<ApiResult<String>> addReport(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取试卷排名
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/ranking")
    Observable<ApiResult<MockRankEntity>> getPaperRanking(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 检测章节课程
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("check/section")
    Observable<ApiResult<CourseEntity>> checkSection(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 添加用户周测
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("userWeekTest/add")
    Observable<ApiResult<String>> addUserWeekTest(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取上传凭证
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("voucher")
    Observable<ApiResult<OSSEntity>> getVoucher(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 注册
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("register")
    Observable<ApiResult<LoginRegisterEntity>> register(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取用户通知
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("user/notice")
    Observable<ApiResult<MessageEntity>> getUserNotice(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取评论列表
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("new/comment/list")
    Observable<ApiResult<CommentEntity>> listNewComments(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取会员计划
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("member/plan")
    Observable<ApiResult<StudyItem>> getMemberPlan(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 检查新试卷
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/new/check")
    Observable<ApiResult<SubjectTestEntity>> checkNewPaper(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取考点题目用户数据
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("point/{type}/question/user/data")
    Observable<ApiResult<Map<Long, ExamEntity>>> getPointQuestionUserData(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取用户数据
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("get/user/data")
    Observable<ApiResult<LoginRegisterEntity>> getUserData(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取论坛信息
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("forum/info")
    Observable<ApiResult<CommunityEntity>> getForumInfo(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 题目收藏
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("question/favorite/{type}")
    Observable<ApiResult<String>> getQuestionFavorite(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 根据类型获取APP版本
     *
     * @param appType
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("website/app{type}")
    Observable<ApiResult<AppVersionEntity>> getAppVersionByType(@Path("type") String appType, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取私信详情
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("user/notice/letter/info")
    Observable<ApiResult<MessageEntity>> getLetterInfo(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 发送私信
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("user/notice/letter/send")
    Observable<ApiResult<String>> sendLetter(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取科目的子科目
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("subject/child/list")
    Observable<ApiResult<List<WorkEntity>>> listSubjectChildren(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 分享文章
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("article/share")
    Observable<ApiResult<String>> shareArticle(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取收藏的社区列表
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("favorite/list")
    Observable<ApiResult<List<CommunityEntity>>> listFavoriteCommunities(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取计划
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("get/plan")
    Observable<ApiResult<StudyItem>> getPlan(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 查询题单科目列表
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("form/subject/list")
    Observable<ApiResult<TiDanEntity>> listFormSubjects(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 根据类型获取科目列表
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("new/{type}/subject/list")
    Observable<ApiResult<List<TextBookEntity>>> listNewSubjectsByType(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 查询文章轮播图
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("article/scroll/list")
    Observable<ApiResult<List<ExaminationEntity>>> listArticleScroll(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取新课程列表
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("new/course/list")
    Observable<ApiResult<CourseEntity>> listNewCourses(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 余额支付
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("order/balance/pay")
    Observable<ApiResult<String>> payOrderBalance(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取科目锁列表
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("exam/subject/lock/list")
    Observable<ApiResult<Object>> listExamSubjectLocks(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 锁分享
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("lock/share")
    Observable<ApiResult<String>> shareLock(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 根据类型收藏
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("favorite/{type}")
    Observable<ApiResult<String>> updateFavoriteByType(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 签到
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("user/sign")
    Observable<ApiResult<SignEntity>> signUser(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 更新用户考试信息
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("update/userExam")
    Observable<ApiResult<String>> updateUserExam(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 计划签到
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("plan/sign")
    Observable<ApiResult<StudyItem>> signPlanAgain(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 创建订单评价
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("create/order/assess")
    Observable<ApiResult<String>> createOrderAssess(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 根据两级类型获取商品列表
     *
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("{type1}/{type2}/list")
    Observable<ApiResult<ShopEntity>> listShopByTypes(@Path("type1") String type1, @Path("type2") String type2, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 删除计划科目
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("clear/plan/subject")
    Observable<ApiResult<List<StudyItem>>> clearPlanSubject(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 执行计划签到
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("plan/do/sign")
    Observable<ApiResult<String>> doPlanSign(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 删除{type}
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("{type}/del")
    Observable<ApiResult<String>> deleteByType(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取周测用户数据
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("week/test/user/data")
    Observable<ApiResult<Map<Long, ExamEntity>>> getWeekTestUserData(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取收藏的题单列表
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("form/favorite/list")
    Observable<ApiResult<List<TiDanEntity>>> listFormFavorites(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取地址列表
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("user/address/list")
    Observable<ApiResult<List<AddressEntity>>> listAddresses(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 更新用户地址
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("modify/user/address")
    Observable<ApiResult<String>> modifyUserAddress(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取收藏的音频教材
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("audioVip/user/favorite")
    Observable<ApiResult<List<TextBookEntity>>> listAudioVipFavorites(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取错题用户数据
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("question/error/user/data")
    Observable<ApiResult<Map<Long, ExamEntity>>> getQuestionErrorUserData(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取用户周测列表
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("userWeekTest/list")
    Observable<ApiResult<WeekTestEntity>> listUserWeekTests(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取新直播列表
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("new/live/list")
    Observable<ApiResult<CourseEntity>> listNewLives(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取短信验证码
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("mobile/code")
    Observable<ApiResult<String>> getMobileCode(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 按范围下载文件
     *
     * @param range
     * @param fileUrl
     * @return
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadRange(@Header("Range") String range, @Url String fileUrl);

    /**
     * 用户章节信息{type}
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("userSectionInfo/{type}")
    Observable<ApiResult<String>> getUserSectionInfo(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 重新加载题目
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("charter/question/reload")
    Observable<ApiResult<String>> reloadCharterQuestion(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取商品信息
     *
     * @param courseId
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("goods/info/{id}")
    Observable<ApiResult<ShopEntity>> getGoodsInfo(@Path("id") String courseId, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 评论点赞
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("praise/comment/add")
    Observable<ApiResult<String>> addPraiseComment(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 根据类型更新用户地址
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("user/address/update/{type}")
    Observable<ApiResult<String>> updateAddressByType(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 修改题目记录中的信息
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("question/record/modify")
    Observable<ApiResult<List<ExamEntity>>> modifyQuestionRecord(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取论坛标签列表
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("forum/tag/list")
    Observable<ApiResult<List<CommunityEntity>>> listForumTags(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取分类下的科目
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("subject/list")
    Observable<ApiResult<List<TiKuClassifyEntity>>> listSubjectClassify(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 根据类型获取题单列表
     *
     * @param type
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("questionForm/{type}/list")
    Observable<ApiResult<List<FormInfoEntity>>> listQuestionFormByType(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取周测报告
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("week/test/report")
    Observable<ApiResult<BeldeRioEntity>> getWeekTestReport(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取论坛列表
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("forum/list")
    Observable<ApiResult<CommunityEntity>> listForums(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 更新分享锁
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("share/update/lock")
    Observable<ApiResult<String>> updateShareLock(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 根据类型获取排行
     *
     * @param type
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("get/{type}/top")
    Observable<ApiResult<RankEntity>> getTopByType(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取科目试卷记录
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/subject/record")
    Observable<ApiResult<List<PaperEntity>>> listPaperSubjectRecords(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 修改试卷记录
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/record/modify")
    Observable<ApiResult<SubmitPaperEntity>> modifyPaperRecord(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 试题重加载
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/reload")
    Observable<ApiResult<String>> reloadPaper(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 添加题目笔记
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("question/note/add")
    Observable<ApiResult<String>> addQuestionNote(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取周测百分比
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("week/test/percent")
    Observable<ApiResult<WeekTestEntity>> getWeekTestPercent(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取账户信息
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("user/account")
    Observable<ApiResult<GoldEntity>> getAccount(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取活动信息
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("activity/new/info/{appType}")
    Observable<ApiResult<List<PosterEntity>>> getActivityInfo(@Path("appType") String appType, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取订单支付信息
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("order/pay/info")
    Observable<ApiResult<PayInfoEntity>> getOrderPayInfo(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取试卷
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/list")
    Observable<ApiResult<PaperEntity>> listPapers(@FieldMap(encoded = true) Map<String, Object> params);
}
