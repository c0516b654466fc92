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

import reactive.AsyncStream;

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
    AsyncStream<ApiResult<UserInfoEntity>> getUserInfo(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取专业
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("profession/list")
    AsyncStream<ApiResult<List<AppSubjectEntity>>> listProfessions(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取我的地址
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("user/address")
    AsyncStream<ApiResult<AddressEntity>> getAddress(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取周测考试点
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("week/test/point/tree")
    AsyncStream<ApiResult<List<WeekTestEntity>>> getWeekTestPointTree(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取商品评价
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("get/order/assess")
    AsyncStream<ApiResult<ShopEntity>> getOrderAssess(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 查询论坛信息
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("query/user/form")
    AsyncStream<ApiResult<CommunityEntity>> queryUserForm(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 题目重载
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("question/reload")
    AsyncStream<ApiResult<String>> reloadQuestion(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 修改密码
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("mobile/update/pwd")
    AsyncStream<ApiResult<String>> updateMobilePassword(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 修改论坛内容
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("forum/modify")
    AsyncStream<ApiResult<String>> modifyForum(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 修改周测
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("week/test/modify")
    AsyncStream<ApiResult<String>> modifyWeekTest(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 意见反馈
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("feedback/add")
    AsyncStream<ApiResult<String>> addFeedback(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 上传用户数据
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("user/data/submit")
    AsyncStream<ApiResult<String>> submitUserData(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 检查试卷
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/check")
    AsyncStream<ApiResult<List<PaperInfoEntity>>> checkPaper(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取课程直播科目
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("course/and/live/subject")
    AsyncStream<ApiResult<CourseEntity>> getCourseAndLiveSubject(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 提交试卷记录
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/record/mobile")
    AsyncStream<ApiResult<String>> recordPaperMobile(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 创建新用户订单
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("new/user/order")
    AsyncStream<ApiResult<OrderEntity>> createNewUserOrder(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 删除评论
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("comment/del")
    AsyncStream<ApiResult<Integer>> deleteComment(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 添加卡片统计
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("card/statistics/add")
    AsyncStream<ApiResult<String>> addCardStatistics(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 音频教材获取
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("audioVip/list")
    AsyncStream<ApiResult<List<TextBookEntity>>> listAudioVip(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取文章详情信息
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("article/info")
    AsyncStream<ApiResult<ExaminationEntity>> getArticleInfo(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * sql相关接口
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("website/sql")
    AsyncStream<ApiResult<SqlEntity>> getWebsiteSql(@FieldMap(encoded = true) Map<String, Object> params);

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
    AsyncStream<ApiResult<PosterEntity>> getStartImage(@Path(value = "appType") String appType, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 分享科目
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("subject/share")
    AsyncStream<ApiResult<Object>> shareSubject(@FieldMap(encoded = true) Map<String, Object> params);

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
    AsyncStream<ApiResult<AppVersionEntity>> getAppVersion(@Path(value = "appType") String appType, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 添加收藏
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("favorite/add")
    AsyncStream<ApiResult<String>> addFavorite(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取用户收藏文章
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("favorite/list")
    AsyncStream<ApiResult<List<ExaminationEntity>>> listFavorites(@FieldMap(encoded = true) Map<String, Object> params);


    /**
     * 下载文件
     *
     * @param fileUrl
     * @return
     */
    @Streaming
    @GET
    AsyncStream<ResponseBody> downloadFile(@Url String fileUrl);


    /**
     * 获取话题标签
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("topic/tag")
    AsyncStream<ApiResult<List<TabEntity>>> listTopicTags(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 重新加载考点
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("question/point/rough/reload")
    AsyncStream<ApiResult<String>> reloadRoughQuestionPoint(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 操作试卷记录
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/record/operate")
    AsyncStream<ApiResult<BeldeRioEntity>> operatePaperRecord(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 用户分享
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("user/share")
    AsyncStream<ApiResult<String>> shareUser(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 下载数据
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("down/data")
    AsyncStream<ApiResult<String>> getDownData(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取子节点课程
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("course/section/child")
    AsyncStream<ApiResult<List<CourseEntity>>> listCourseSectionChildren(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取所有科目
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("subject/list")
    AsyncStream<ApiResult<List<WeekTestEntity>>> listSubjects(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 计划签到
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("plan/sign")
    AsyncStream<ApiResult<StudyItem>> signPlan(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 更新用户周测考试数据
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("userWeekTest/update")
    AsyncStream<ApiResult<WeekTestEntity>> updateUserWeekTest(@FieldMap(encoded = true) Map<String, Object> params);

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
    AsyncStream<ApiResult<OrderEntity>> createPayOrder(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取金币获取记录
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("user/account/history")
    AsyncStream<ApiResult<GoldEntity>> getAccountHistory(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 登录新接口
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("login/new")
    AsyncStream<ApiResult<LoginRegisterEntity>> loginNew(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取文章列表
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("article/list")
    AsyncStream<ApiResult<ExaminationEntity>> listArticles(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 查询用户收藏
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("query/user/favorite/{type}")
    AsyncStream<ApiResult<String>> queryUserFavorite(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 弹窗消息
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("website/promptImage{appType}")
    AsyncStream<ApiResult<PosterEntity>> getPromptImage(@Path("appType") String appType, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 更新用户订单
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("user/order/update")
    AsyncStream<ApiResult<String>> updateUserOrder(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取会员期数列表
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("member/memberSale_analyze/list")
    AsyncStream<ApiResult<List<PeriodEntity>>> listMemberSaleAnalyze(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 注销用户
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("remove/user")
    AsyncStream<ApiResult<String>> removeUser(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取题目用户数据
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("question/user/data")
    AsyncStream<ApiResult<Map<Long, ExamEntity>>> getQuestionUserData(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 生成现金订单
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("create/cash/order")
    AsyncStream<ApiResult<OrderEntity>> createCashOrder(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取卡片信息
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("card/info")
    AsyncStream<ApiResult<StudyItem>> getCardInfo(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 更新全部用户信息
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("user/new/update/all")
    AsyncStream<ApiResult<String>> updateAllUserNew(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 检查会员期数
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("check/member/memberSale_analyze")
    AsyncStream<ApiResult<CourseEntity>> checkMemberSaleAnalyze(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 添加评论
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("new/comment/add")
    AsyncStream<ApiResult<CommentEntity>> addNewComment(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 更新计划
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("update/plan")
    AsyncStream<ApiResult<StudyItem>> updatePlan(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取消息数量
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("notice/num")
    AsyncStream<ApiResult<MessageEntity>> getNoticeNum(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取题目树
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("question/tree/{type}")
    AsyncStream<ApiResult<List<PaperEntity>>> getQuestionTree(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取课程教学图片
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("user/course/teachPng")
    AsyncStream<ApiResult<CourseEntity>> getUserCourseTeachPng(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取个人考试详情
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("userExam/info")
    AsyncStream<ApiResult<UserExamInfoEntity>> getUserExamInfo(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 检测题单
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("check/question/form")
    AsyncStream<ApiResult<TiDanEntity>> checkQuestionForm(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取试卷用户数据
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/user/data")
    AsyncStream<ApiResult<Map<Long, ExamEntity>>> getPaperUserData(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 根据类型获取课程列表
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("{type}/course/list")
    AsyncStream<ApiResult<List<CourseEntity>>> listCoursesByType(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 点赞
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("praise/add")
    AsyncStream<ApiResult<String>> addPraise(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取科目用户索引
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("{type}/subject/userIndex")
    AsyncStream<ApiResult<String>> getSubjectUserIndex(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取关注列表
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("list/follow")
    AsyncStream<ApiResult<List<CommunityEntity>>> listFollows(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 根据类型获取试卷列表
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/{type}/list")
    AsyncStream<ApiResult<List<PaperEntity>>> listPapersByType(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取私信通知列表
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("user/letter/notice/list")
    AsyncStream<ApiResult<List<MessageEntity>>> listLetterNotices(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 试题反馈
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("question/feedback/add")
    AsyncStream<ApiResult<String>> addQuestionFeedback(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 计划回顾
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("plan/review")
    AsyncStream<ApiResult<List<StudyItem>>> reviewPlan(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 批量添加收藏
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("{type}/favorite/batchAdd")
    AsyncStream<ApiResult<String>> batchAddFavorites(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取文章类型列表
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("article/type/list")
    AsyncStream<ApiResult<List<ExaminationEntity>>> listArticleTypes(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 关注
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("{type}/follow")
    AsyncStream<ApiResult<String>> follow(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 添加举报
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("report/add")
    AsyncStream<ApiResult<String>> addReport(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取试卷排名
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/ranking")
    AsyncStream<ApiResult<MockRankEntity>> getPaperRanking(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 检测章节课程
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("check/section")
    AsyncStream<ApiResult<CourseEntity>> checkSection(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 添加用户周测
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("userWeekTest/add")
    AsyncStream<ApiResult<String>> addUserWeekTest(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取上传凭证
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("voucher")
    AsyncStream<ApiResult<OSSEntity>> getVoucher(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 注册
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("register")
    AsyncStream<ApiResult<LoginRegisterEntity>> register(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取用户通知
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("user/notice")
    AsyncStream<ApiResult<MessageEntity>> getUserNotice(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取评论列表
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("new/comment/list")
    AsyncStream<ApiResult<CommentEntity>> listNewComments(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取会员计划
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("member/plan")
    AsyncStream<ApiResult<StudyItem>> getMemberPlan(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 检查新试卷
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/new/check")
    AsyncStream<ApiResult<SubjectTestEntity>> checkNewPaper(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取考点题目用户数据
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("point/{type}/question/user/data")
    AsyncStream<ApiResult<Map<Long, ExamEntity>>> getPointQuestionUserData(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取用户数据
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("get/user/data")
    AsyncStream<ApiResult<LoginRegisterEntity>> getUserData(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取论坛信息
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("forum/info")
    AsyncStream<ApiResult<CommunityEntity>> getForumInfo(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 题目收藏
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("question/favorite/{type}")
    AsyncStream<ApiResult<String>> getQuestionFavorite(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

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
    AsyncStream<ApiResult<AppVersionEntity>> getAppVersionByType(@Path("type") String appType, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取私信详情
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("user/notice/letter/info")
    AsyncStream<ApiResult<MessageEntity>> getLetterInfo(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 发送私信
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("user/notice/letter/send")
    AsyncStream<ApiResult<String>> sendLetter(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取科目的子科目
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("subject/child/list")
    AsyncStream<ApiResult<List<WorkEntity>>> listSubjectChildren(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 分享文章
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("article/share")
    AsyncStream<ApiResult<String>> shareArticle(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取收藏的社区列表
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("favorite/list")
    AsyncStream<ApiResult<List<CommunityEntity>>> listFavoriteCommunities(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取计划
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("get/plan")
    AsyncStream<ApiResult<StudyItem>> getPlan(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 查询题单科目列表
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("form/subject/list")
    AsyncStream<ApiResult<TiDanEntity>> listFormSubjects(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 根据类型获取科目列表
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("new/{type}/subject/list")
    AsyncStream<ApiResult<List<TextBookEntity>>> listNewSubjectsByType(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 查询文章轮播图
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("article/scroll/list")
    AsyncStream<ApiResult<List<ExaminationEntity>>> listArticleScroll(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取新课程列表
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("new/course/list")
    AsyncStream<ApiResult<CourseEntity>> listNewCourses(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 余额支付
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("order/balance/pay")
    AsyncStream<ApiResult<String>> payOrderBalance(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取科目锁列表
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("exam/subject/lock/list")
    AsyncStream<ApiResult<Object>> listExamSubjectLocks(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 锁分享
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("lock/share")
    AsyncStream<ApiResult<String>> shareLock(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 根据类型收藏
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("favorite/{type}")
    AsyncStream<ApiResult<String>> updateFavoriteByType(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 签到
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("user/sign")
    AsyncStream<ApiResult<SignEntity>> signUser(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 更新用户考试信息
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("update/userExam")
    AsyncStream<ApiResult<String>> updateUserExam(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 计划签到
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("plan/sign")
    AsyncStream<ApiResult<StudyItem>> signPlanAgain(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 创建订单评价
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("create/order/assess")
    AsyncStream<ApiResult<String>> createOrderAssess(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 根据两级类型获取商品列表
     *
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("{type1}/{type2}/list")
    AsyncStream<ApiResult<ShopEntity>> listShopByTypes(@Path("type1") String type1, @Path("type2") String type2, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 删除计划科目
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("clear/plan/subject")
    AsyncStream<ApiResult<List<StudyItem>>> clearPlanSubject(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 执行计划签到
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("plan/do/sign")
    AsyncStream<ApiResult<String>> doPlanSign(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 删除{type}
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("{type}/del")
    AsyncStream<ApiResult<String>> deleteByType(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取周测用户数据
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("week/test/user/data")
    AsyncStream<ApiResult<Map<Long, ExamEntity>>> getWeekTestUserData(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取收藏的题单列表
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("form/favorite/list")
    AsyncStream<ApiResult<List<TiDanEntity>>> listFormFavorites(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取地址列表
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("user/address/list")
    AsyncStream<ApiResult<List<AddressEntity>>> listAddresses(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 更新用户地址
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("modify/user/address")
    AsyncStream<ApiResult<String>> modifyUserAddress(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取收藏的音频教材
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("audioVip/user/favorite")
    AsyncStream<ApiResult<List<TextBookEntity>>> listAudioVipFavorites(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取错题用户数据
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("question/error/user/data")
    AsyncStream<ApiResult<Map<Long, ExamEntity>>> getQuestionErrorUserData(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取用户周测列表
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("userWeekTest/list")
    AsyncStream<ApiResult<WeekTestEntity>> listUserWeekTests(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取新直播列表
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("new/live/list")
    AsyncStream<ApiResult<CourseEntity>> listNewLives(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取短信验证码
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("mobile/code")
    AsyncStream<ApiResult<String>> getMobileCode(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 按范围下载文件
     *
     * @param range
     * @param fileUrl
     * @return
     */
    @Streaming
    @GET
    AsyncStream<ResponseBody> downloadRange(@Header("Range") String range, @Url String fileUrl);

    /**
     * 用户章节信息{type}
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("userSectionInfo/{type}")
    AsyncStream<ApiResult<String>> getUserSectionInfo(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 重新加载题目
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("charter/question/reload")
    AsyncStream<ApiResult<String>> reloadCharterQuestion(@FieldMap(encoded = true) Map<String, Object> params);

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
    AsyncStream<ApiResult<ShopEntity>> getGoodsInfo(@Path("id") String courseId, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 评论点赞
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("praise/comment/add")
    AsyncStream<ApiResult<String>> addPraiseComment(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 根据类型更新用户地址
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("user/address/update/{type}")
    AsyncStream<ApiResult<String>> updateAddressByType(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 修改题目记录中的信息
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("question/record/modify")
    AsyncStream<ApiResult<List<ExamEntity>>> modifyQuestionRecord(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取论坛标签列表
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("forum/tag/list")
    AsyncStream<ApiResult<List<CommunityEntity>>> listForumTags(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取分类下的科目
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("subject/list")
    AsyncStream<ApiResult<List<TiKuClassifyEntity>>> listSubjectClassify(@FieldMap(encoded = true) Map<String, Object> params);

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
    AsyncStream<ApiResult<List<FormInfoEntity>>> listQuestionFormByType(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取周测报告
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("week/test/report")
    AsyncStream<ApiResult<BeldeRioEntity>> getWeekTestReport(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取论坛列表
     *
     * @param params
     * @return
     */
    @Headers(userDomain)
    @FormUrlEncoded
    @POST("forum/list")
    AsyncStream<ApiResult<CommunityEntity>> listForums(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 更新分享锁
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("share/update/lock")
    AsyncStream<ApiResult<String>> updateShareLock(@FieldMap(encoded = true) Map<String, Object> params);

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
    AsyncStream<ApiResult<RankEntity>> getTopByType(@Path("type") String type, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取科目试卷记录
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/subject/record")
    AsyncStream<ApiResult<List<PaperEntity>>> listPaperSubjectRecords(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 修改试卷记录
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/record/modify")
    AsyncStream<ApiResult<SubmitPaperEntity>> modifyPaperRecord(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 试题重加载
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/reload")
    AsyncStream<ApiResult<String>> reloadPaper(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 添加题目笔记
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("question/note/add")
    AsyncStream<ApiResult<String>> addQuestionNote(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取周测百分比
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("week/test/percent")
    AsyncStream<ApiResult<WeekTestEntity>> getWeekTestPercent(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取账户信息
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("user/account")
    AsyncStream<ApiResult<GoldEntity>> getAccount(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取活动信息
     *
     * @param params
     * @return
     */
    @Headers(mainDomain)
    @FormUrlEncoded
    @POST("activity/new/info/{appType}")
    AsyncStream<ApiResult<List<PosterEntity>>> getActivityInfo(@Path("appType") String appType, @FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取订单支付信息
     *
     * @param params
     * @return
     */
    @Headers(shopDomain)
    @FormUrlEncoded
    @POST("order/pay/info")
    AsyncStream<ApiResult<PayInfoEntity>> getOrderPayInfo(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取试卷
     *
     * @param params
     * @return
     */
    @Headers(examDomain)
    @FormUrlEncoded
    @POST("paper/list")
    AsyncStream<ApiResult<PaperEntity>> listPapers(@FieldMap(encoded = true) Map<String, Object> params);
}
