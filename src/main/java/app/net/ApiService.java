/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and each method returns a Call
 * wrapping ObjModeBean, whose type parameter is the payload the matching result callback receives.
 * Requests carry data in one of two ways: a Map serialized as the body for @Body methods, or a Map
 * flattened into the URL query for @QueryMap methods. Some methods take no arguments at all.
 * Nothing is sent until a caller executes or enqueues the returned Call, and each Call can run
 * only once, so a retry needs clone(). The host comes from whatever base URL the Retrofit instance
 * is built with.
 */
package app.net;

import com.zaltaro.massage.bean.AddressBean;
import com.zaltaro.massage.bean.AlipayAccountBean;
import com.zaltaro.massage.bean.BannerBean;
import com.zaltaro.massage.bean.BillBean;
import com.zaltaro.massage.bean.CityBean;
import com.zaltaro.massage.bean.CityInfoBean;
import com.zaltaro.massage.bean.CommentBean;
import com.zaltaro.massage.bean.CouponBean;
import com.zaltaro.massage.bean.CsInfoBean;
import com.zaltaro.massage.bean.DictBean;
import com.zaltaro.massage.bean.EarningsBean;
import com.zaltaro.massage.bean.ExplainBean;
import com.zaltaro.massage.bean.FaceAuthBean;
import com.zaltaro.massage.bean.FeedbackBean;
import com.zaltaro.massage.bean.InviteBean;
import com.zaltaro.massage.bean.InviteInfoBean;
import com.zaltaro.massage.bean.InviteOrderStatisticsBean;
import com.zaltaro.massage.bean.InviteStatisticsBean;
import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.bean.ItemCategoryBean;
import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.bean.MassagistOrderTimeBean;
import com.zaltaro.massage.bean.MerchantInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderBean;
import com.zaltaro.massage.bean.PayInfoBean;
import com.zaltaro.massage.bean.ProvinceBean;
import com.zaltaro.massage.bean.RechargeAmountBean;
import com.zaltaro.massage.bean.StoreBean;
import com.zaltaro.massage.bean.StoreItemBean;
import com.zaltaro.massage.bean.StoreOrderBean;
import com.zaltaro.massage.bean.TripFeeBean;
import com.zaltaro.massage.bean.UserInfoBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Every path begins with a slash, so Retrofit keeps only the scheme and host of the base URL. With
 * a base URL whose path is /v1/, sendCode hits /api/sendCode on that host, not /v1/api/sendCode.
 * Changing a path string changes the request; renaming a method does not.
 */
public interface ApiService {
    @POST("/api/sendCode")
    Call<ObjModeBean<String>> sendCode(@Body Map<String, String> json);

    /**
     * Uses the same body-map shape as sendCode; the UserInfoBean payload is the type
     * UserInfoCallback.getUserInfoResult consumes.
     */
    @POST("/api/mobileLogin")
    Call<ObjModeBean<UserInfoBean>> mobileLogin(@Body Map<String, String> json);

    /**
     * Shares mobileLogin's input and payload types and differs only in its path, so any difference
     * in behaviour lies with the server.
     */
    @POST("/api/simpleMobileLogin")
    Call<ObjModeBean<UserInfoBean>> simpleMobileLogin(@Body Map<String, String> json);

    /**
     * Takes no arguments, so the GET carries no query string; its payload type matches the two
     * login endpoints.
     */
    @GET("/api/user/details")
    Call<ObjModeBean<UserInfoBean>> getUserDetails();

    /**
     * Writes the account with a body map and answers with the same AlipayAccountBean type that
     * getRemitConfig reads, which is why AlipayCallback types both of its account hooks alike.
     */
    @POST("/api/pay/setRemitConfig")
    Call<ObjModeBean<AlipayAccountBean>> setRemitConfig(@Body Map<String, String> json);

    /*
     * 获取服务提供者名录
     * */
    @GET("/api/knead/getKdTechList")
    Call<ObjModeBean<List<MassagistBean>>> getKdTechList(@QueryMap Map<String, String> params);

    /**
     * 检测当前服务提供者是否可用
     */
    @GET("/api/knead/checkTech")
    Call<ObjModeBean<String>> checkTech();

    /*
     * 获取服务提供者名录
     * */
    @GET("/api/knead/getCertKdTechList")
    Call<ObjModeBean<List<MassagistBean>>> getCertKdTechList(@QueryMap Map<String, String> params);

    /*
     * 获取服务提供者详细
     * */
    @GET("/api/knead/getKdTechInfo")
    Call<ObjModeBean<MassagistBean>> getKdTechInfo(@QueryMap Map<String, String> params);

    /**
     * 获取服务提供者手机号
     * */
    @GET("/api/knead/getKdTechEncryMobile")
    Call<ObjModeBean<String>> getKdTechEncryMobile(@QueryMap Map<String, String> params);

    /**
     * 获取项目列表
     */
    @GET("/api/knead/getKdItemList")
    Call<ObjModeBean<List<ItemBean>>> getKdItemList(@QueryMap Map<String, String> params);

    /**
     * 获取项目详情
     */
    @GET("/api/knead/getKdItemDetail")
    Call<ObjModeBean<ItemBean>> getKdItemDetail(@QueryMap Map<String, String> params);

    @POST("/api/knead/addKdBell")
    Call<ObjModeBean<PayInfoBean>> addKdBell(@QueryMap Map<String, String> params);

    /**
     * 添加用户订单
     */
    @POST("/api/knead/addKdOrder")
    Call<ObjModeBean<PayInfoBean>> addKdOrder(@QueryMap Map<String, String> params);


    /**
     * 获取用户优惠券列表
     */
    @GET("/api/knead/getKdCouponBillList")
    Call<ObjModeBean<List<CouponBean>>> getKdCouponBillList(@QueryMap Map<String, String> params);

    /**
     * 获取订单列表
     */
    @GET("/api/knead/getUserKdOrderList")
    Call<ObjModeBean<List<OrderBean>>> getUserKdOrderList(@QueryMap Map<String, String> params);

    /**
     * 获取订单详情
     */
    @GET("/api/knead/getUserKdOrderInfo")
    Call<ObjModeBean<OrderBean>> getUserKdOrderInfo(@QueryMap Map<String, String> params);

    /**
     * Despite the get prefix this is a POST, and it returns a full OrderBean, unlike
     * cancelUserOrder, which returns only a String.
     */
    @POST("/api/knead/getCancelUserOrder")
    Call<ObjModeBean<OrderBean>> getCancelUserOrder(@QueryMap Map<String, String> params);

    /**
     * The Java name spells out delete while the path uses delUserOrder; only the path string
     * reaches the server.
     */
    @POST("/api/knead/delUserOrder")
    Call<ObjModeBean<String>> deleteUserOrder(@QueryMap Map<String, String> params);

    /**
     * 订单完成
     */
    @POST("/api/knead/finishUserOrder")
    Call<ObjModeBean<String>> finishUserOrder(@QueryMap Map<String, String> params);

    /**
     * 添加消息回执（感受评论）
     */
    @POST("/api/knead/addKdMoments")
    Call<ObjModeBean<String>> addKdMoments(@QueryMap Map<String, String> params);

    /**
     * 获取服务提供者的评论总数
     */
    @GET("/api/knead/getTechKdMomentsCounts")
    Call<ObjModeBean<String>> getTechKdMomentsCount(@QueryMap Map<String, String> params);

    /**
     * 获取服务提供者的评论
     */
    @GET("/api/knead/getTechKdMoments")
    Call<ObjModeBean<List<CommentBean>>> getTechKdMoments(@QueryMap Map<String, String> params);

    /**
     * 获取商品项目的评论总数
     */
    @GET("/api/knead/getItemKdMomentsCounts")
    Call<ObjModeBean<String>> getItemKdMomentsCount(@QueryMap Map<String, String> params);

    /**
     * 获取商品项目的评论
     */
    @GET("/api/knead/getItemKdMoments")
    Call<ObjModeBean<List<CommentBean>>> getItemKdMoments(@QueryMap Map<String, String> params);

    /**
     * 获取体验师服务时间
     */
    @GET("/api/knead/getTechWorkDay")
    Call<ObjModeBean<List<MassagistOrderTimeBean>>> getTechWorkDay(@QueryMap Map<String, String> params);

    /**
     * 添加体验师提醒
     */
    @POST("/api/knead/addKdTechReminder")
    Call<ObjModeBean<String>> addKdTechReminder(@QueryMap Map<String, String> params);

    /**
     * 取消订单
     */
    @POST("/api/knead/cancelUserOrder")
    Call<ObjModeBean<String>> cancelUserOrder(@QueryMap Map<String, String> params);

    /**
     * 设置默认地址
     */
    @POST("/api/knead/setDefalutUserAddr")
    Call<ObjModeBean<String>> setDefaultUserAddr(@QueryMap Map<String, String> params);

    /**
     * 获取地址列表
     */
    @GET("/api/knead/getKdUserAddrList")
    Call<ObjModeBean<List<AddressBean>>> getKdUserAddrList();

    /**
     * 添加地址
     */
    @POST("/api/knead/addKdUserAddr")
    Call<ObjModeBean<String>> addKdUserAddr(@QueryMap Map<String, String> params);

    /**
     * 修改地址
     */
    @POST("/api/knead/updateKdUserAddr")
    Call<ObjModeBean<String>> updateKdUserAddr(@QueryMap Map<String, String> params);

    /**
     * 删除地址
     */
    @POST("/api/knead/removeKdUserAddr")
    Call<ObjModeBean<String>> removeKdUserAddr(@QueryMap Map<String, String> params);

    /**
     * 获取体验师区域距离金钱
     */
    @POST("/api/knead/getTravelMoneyFroArea")
    Call<ObjModeBean<TripFeeBean>> getTravelMoneyForArea(@QueryMap Map<String, String> params);

    /**
     * 申请体验师
     */
    @POST("/api/tech/applyKdTechNew")
    Call<ObjModeBean<Object>> applyKdTech(@Body Map<String, String> json);

    /**
     * 获取支付宝账号信息
     */
    @GET("/api/pay/getRemitConfig")
    Call<ObjModeBean<AlipayAccountBean>> getRemitConfig();

    /**
     * 生成支付参数
     */
    @POST("/api/pay/submit")
    Call<ObjModeBean<PayInfoBean>> submit(@Body Map<String, String> json);

    /**
     * 查询订单支付状态
     */
    @GET("/api/pay/orderPayStatus")
    Call<ObjModeBean<String>> getOrderPayStatus(@QueryMap Map<String, String> params);

    /**
     * 提交提现申请
     */
    @POST("/api/pay/submitRemit")
    Call<ObjModeBean<String>> submitRemit(@Body Map<String, String> json);

    /**
     * 获取主页广告列表
     */
    @GET("/api/operation/bannerList")
    Call<ObjModeBean<List<BannerBean>>> getBannerList();

    /**
     * 获取全图广告
     */
    @GET("/api/operation/newestFulladv")
    Call<ObjModeBean<BannerBean>> getNewestFullAdv();

    /**
     * 提交投诉
     */
    @POST("/api/complaint/complaintMfb")
    Call<ObjModeBean<String>> submitComplaintMfb(@QueryMap Map<String, String> params);

    /**
     * 获取投诉列表
     */
    @GET("/api/complaint/complaintMfbList")
    Call<ObjModeBean<List<FeedbackBean>>> getComplaintMfbList(@QueryMap Map<String, String> params);

    /**
     * 提交投诉
     */
    @POST("/api/complaint/complaintUser")
    Call<ObjModeBean<String>> complaintUser(@QueryMap Map<String, String> params);

    /**
     * 获取申诉列表
     */
    @GET("/api/complaint/complaintUserList")
    Call<ObjModeBean<List<ExplainBean>>> getComplaintUserList(@QueryMap Map<String, String> params);

    /**
     * 获取省市区树
     */
    @GET("/api/tree3List")
    Call<ObjModeBean<List<ProvinceBean>>> getProvinceTree(@QueryMap Map<String, String> params);

    /**
     * One of several endpoints whose payload is a CouponBean list, alongside getKdCouponBillList
     * and the shopCoupon lists, so a CouponCallback implementation can take the result of any of
     * them.
     */
    @GET("/api/kdshop/getShopAvailableBillList")
    Call<ObjModeBean<List<CouponBean>>> getShopAvailableBillList(@QueryMap Map<String, String> params);

    /**
     * Takes no parameters; the ItemCategoryBean list is the only use of that type in this
     * interface.
     */
    @GET("/api/kdshop/getKdProjectKind")
    Call<ObjModeBean<List<ItemCategoryBean>>> getKdProjectKind();

    /**
     * A query-map GET returning StoreItemBean entries; an empty map simply sends no query string.
     */
    @GET("/api/kdshop/getShopProjects")
    Call<ObjModeBean<List<StoreItemBean>>> getShopProjects(@QueryMap Map<String, String> params);

    /**
     * Returns the comment list for a store; the matching total comes separately as a String from
     * getKdShopMomentsCount, so the list and its count take two requests.
     */
    @GET("/api/kdshop/getKdShopMoments")
    Call<ObjModeBean<List<CommentBean>>> getKdShopMoments(@QueryMap Map<String, String> params);

    /**
     * Follows the same pattern as getKdShopMoments and is paired with getKdShopProMomentsCount for
     * its total.
     */
    @GET("/api/kdshop/getKdShopProMoments")
    Call<ObjModeBean<List<CommentBean>>> getKdShopProMoments(@QueryMap Map<String, String> params);

    /**
     * 添加门店评论
     */
    @POST("/api/kdshop/addKdMoments")
    Call<ObjModeBean<String>> addKdShopMoments(@QueryMap Map<String, String> params);

    /**
     * 获取优惠券列表
     */
    @GET("/api/kdshop/shopCouponList")
    Call<ObjModeBean<List<CouponBean>>> getShopCouponList(@QueryMap Map<String, String> params);

    /**
     * 获取优惠券列表
     */
    @GET("/api/kdshop/getShopCouponBillList")
    Call<ObjModeBean<List<CouponBean>>> getShopCouponBillList(@QueryMap Map<String, String> params);

    /**
     * 获取优惠券列表
     */
    @GET("/api/kdshop/shopCouponAllList")
    Call<ObjModeBean<List<CouponBean>>> getShopCouponAllList(@QueryMap Map<String, String> params);

    /**
     * 获取门店列表
     */
    @GET("/api/kdshop/getKdShopList")
    Call<ObjModeBean<List<StoreBean>>> getKdShopList(@QueryMap Map<String, String> params);


    /**
     * Returns the detail for a single store; the same StoreBean type fills the lists from
     * getKdShopList and getLikeShopList.
     */
    @GET("/api/kdshop/getKdShopInfo")
    Call<ObjModeBean<StoreBean>> getKdShopInfo(@QueryMap Map<String, String> params);

    /**
     * 点赞门店
     */
    @POST("/api/kdshop/likeShop")
    Call<ObjModeBean<String>> likeShop(@QueryMap Map<String, String> params);

    /**
     * A POST whose arguments travel in the query string, with a bare String payload inside the
     * wrapper.
     */
    @POST("/api/kdshop/receiveShopCoupon")
    Call<ObjModeBean<String>> receiveShopCoupon(@QueryMap Map<String, String> params);

    /**
     * The method name adds List, but the path is getLikeShop; the server sees only the path.
     */
    @GET("/api/kdshop/getLikeShop")
    Call<ObjModeBean<List<StoreBean>>> getLikeShopList(@QueryMap Map<String, String> params);

    /**
     * Like addKdShopOrder and payKdShopOrder, it answers with PayInfoBean, the type
     * RechargeCallback.rechargeResult consumes.
     */
    @POST("/api/kdshop/addShopApplyOrder")
    Call<ObjModeBean<PayInfoBean>> addShopApplyOrder(@QueryMap Map<String, String> params);
    /**
     * 添加门店订单
     */
    @POST("/api/kdshop/addKdShopOrder")
    Call<ObjModeBean<PayInfoBean>> addKdShopOrder(@QueryMap Map<String, String> params);

    /**
     * 获取门店订单详情
     */
    @GET("/api/kdshop/getKdShopOrderInfo")
    Call<ObjModeBean<StoreOrderBean>> getKdShopOrderInfo(@QueryMap Map<String, String> params);

    /**
     * 获取门店订单列表
     */
    @GET("/api/kdshop/getKdShopOrderList")
    Call<ObjModeBean<List<StoreOrderBean>>> getKdShopOrderList(@QueryMap Map<String, String> params);

    /**
     * 获取门店订单列表
     */
    @GET("/api/kdshop/queryShopOrderList")
    Call<ObjModeBean<List<StoreOrderBean>>> queryShopOrderList(@QueryMap Map<String, String> params);

    /**
     * 取消门店订单
     */
    @POST("/api/kdshop/cancelOrder")
    Call<ObjModeBean<String>> cancelShopOrder(@QueryMap Map<String, String> params);

    /**
     * 门店退款
     */
    @POST("/api/kdshop/refundKdShopOrder")
    Call<ObjModeBean<String>> refundKdShopOrder(@QueryMap Map<String, String> params);

    /**
     * 删除门店订单
     */
    @POST("/api/kdshop/delOrder")
    Call<ObjModeBean<String>> deleteShopOrder(@QueryMap Map<String, String> params);

    /**
     * Shares the PayInfoBean payload with addKdShopOrder; its parameters go in the query string
     * rather than a body.
     */
    @POST("/api/kdshop/payKdShopOrder")
    Call<ObjModeBean<PayInfoBean>> payKdShopOrder(@QueryMap Map<String, String> params);

    /**
     * A POST with query parameters and a String payload, the same shape as cancelShopOrder and
     * deleteShopOrder.
     */
    @POST("/api/kdshop/writeOffShopOrder")
    Call<ObjModeBean<String>> writeOffShopOrder(@QueryMap Map<String, String> params);

    /**
     * 店铺入驻信息
     */
    @GET("/api/kdshop/getShopEntryInfo")
    Call<ObjModeBean<MerchantInfoBean>> getShopEntryInfo();

    /**
     * 获取服务信息
     */
    @GET("/api/basic/getServiceInfo")
    Call<ObjModeBean<CsInfoBean>> getServiceInfo();

    /**
     * 申请代理
     */
    @POST("/api/applyAgent")
    Call<ObjModeBean<String>> applyAgent(@QueryMap Map<String, String> params);

    /**
     * 获取金额包列表
     */
    @GET("/api/goods/moneyPackage")
    Call<ObjModeBean<List<RechargeAmountBean>>> getMoneyPackageList(@QueryMap Map<String, String> params);

    /**
     * 获取余额变化记录
     */
    @GET("/api/wallet/getUserChangeList")
    Call<ObjModeBean<List<BillBean>>> getUserChangeList(@QueryMap Map<String, String> params);

    /**
     * 获取余额变化记录总值
     */
    @GET("/api/wallet/getUserChangeSum")
    Call<ObjModeBean<String>> getUserChangeSum(@QueryMap Map<String, String> params);

    /**
     * Sends a body map, like applyKdTech under the same /api/tech prefix, and gets back a
     * FaceAuthBean, the only use of that type here.
     */
    @POST("/api/tech/mingjingVerify")
    Call<ObjModeBean<FaceAuthBean>> verifyFace(@Body Map<String, String> json);

    /**
     * 查询注册信息提交后状态
     */
    @POST("/api/tech/userCertifyQuery")
    Call<ObjModeBean<String>> queryUserCertify(@QueryMap Map<String, String> params);

    /**
     * 获取系统配置
     */
    @GET("/api/basic/selectSysConfig")
    Call<ObjModeBean<String>> selectSysConfig(@QueryMap Map<String, String> params);

    /**
     * 获取邀请码
     */
    @GET("/api/user/getMyInviteCode")
    Call<ObjModeBean<InviteBean>> getMyInviteCode();

    /**
     * 获取关注的会员
     */
    @POST("/api/user/getLikeUser")
    Call<ObjModeBean<List<MassagistBean>>> getLikeUser(@QueryMap Map<String, String> params);

    /**
     * 关注会员
     */
    @POST("/api/user/likeUser")
    Call<ObjModeBean<String>> likeUser(@QueryMap Map<String, String> params);

    /**
     * Declared as a POST even though its payload is a String value, so the map goes into the query
     * string of a POST with no body.
     */
    @POST("/api/user/getUserQrcode")
    Call<ObjModeBean<String>> getUserQrcode(@QueryMap Map<String, String> params);

    /**
     * A query-map GET whose InviteInfoBean list is the payload
     * InviteListCallback.getInviteListResult expects.
     */
    @GET("/api/user/getInviteUserList")
    Call<ObjModeBean<List<InviteInfoBean>>> getInviteUserList(@QueryMap Map<String, String> params);

    /**
     * 获取字典
     */
    @GET("/api/basic/findDictList")
    Call<ObjModeBean<List<DictBean>>> findDictList(@QueryMap Map<String, String> params);

    /**
     * 获取服务地区
     */
    @GET("/api/basic/getTechArea")
    Call<ObjModeBean<List<CityBean>>> getTechArea();

    /**
     * 获取按摩区域
     */
    @GET("/api/selSearchAreaList")
    Call<ObjModeBean<List<CityInfoBean>>> getSearchAreaList();

    /**
     * 推广收益
     */
    @GET("/api/user/countDistributorOrder")
    Call<ObjModeBean<List<EarningsBean>>> countDistributorOrder(@QueryMap Map<String, String> params);

    /**
     * 平台返利
     */
    @GET("/api/user/countPlateOrder")
    Call<ObjModeBean<List<EarningsBean>>> countPlateOrder(@QueryMap Map<String, String> params);

    /**
     * 会员返利
     */
    @GET("/api/user/countFranchOrder")
    Call<ObjModeBean<List<EarningsBean>>> countFranchOrder(@QueryMap Map<String, String> params);

    /**
     * 推广收益
     */
    @GET("/api/user/countDistributorOrderSum")
    Call<ObjModeBean<String>> countDistributorOrderSum();

    /**
     * 平台返利
     */
    @GET("/api/user/countPlateOrderSum")
    Call<ObjModeBean<String>> countPlateOrderSum();

    /**
     * 会员返利
     */
    @GET("/api/user/countFranchOrderSum")
    Call<ObjModeBean<String>> countFranchOrderSum();

    /**
     * 统计邀请用户
     */
    @GET("/api/user/countInviteUser")
    Call<ObjModeBean<List<InviteStatisticsBean>>> countInviteUser(@QueryMap Map<String, String> params);

    /**
     * 统计分销邀请用户
     */
    @GET("/api/user/countDistInviteUser")
    Call<ObjModeBean<List<InviteStatisticsBean>>> countDistInviteUser(@QueryMap Map<String, String> params);

    /**
     * 查询会员成交
     */
    @GET("/api/user/countInvitefranchOrder")
    Call<ObjModeBean<List<InviteOrderStatisticsBean>>> countInviteFranchOrder(@QueryMap Map<String, String> params);

    /**
     * 获取门店评论总数
     */
    @GET("/api/kdshop/getKdShopMomentsCounts")
    Call<ObjModeBean<String>> getKdShopMomentsCount(@QueryMap Map<String, String> params);

    /**
     * 获取门店项目评论总数
     */
    @GET("/api/kdshop/getKdShopProMomentsCounts")
    Call<ObjModeBean<String>> getKdShopProMomentsCount(@QueryMap Map<String, String> params);
}
