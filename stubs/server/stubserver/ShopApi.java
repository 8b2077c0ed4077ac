// Stand-in for the backend's store side (/api/kdshop/*, coupons): stores and their projects, technicians and
// comments, store favourites, coupon templates and the user's coupons, store orders (buying and paying,
// cancelling, refunding, deleting), the merchant's redemption of a customer's order and its figures, and
// applications to open a store.
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.Db.Row;
import stubserver.StubServer.Req;

import static stubserver.Db.*;
import static stubserver.StubServer.fail;

class ShopApi {
    final Db db;

    ShopApi(StubServer s, Db db) {
        this.db = db;
        // 门店与项目
        s.get("/api/kdshop/getKdShopList", false, this::storeList);
        s.get("/api/kdshop/getKdShopInfo", false, r -> storeView(need(db.stores, r.p("id"), "门店不存在"), r));
        s.get("/api/kdshop/getKdProjectKind", false, r -> db.kinds);
        s.get("/api/kdshop/getShopProjects", false, r -> where(db.projects, "shopId", r.p("shopId")));
        s.post("/api/kdshop/likeShop", true, r -> db.toggle(r.user(), "shop", need(db.stores, r.p("shopId"), "门店不存在")));
        s.get("/api/kdshop/getLikeShop", true, this::likedStores);
        // 门店评论
        s.post("/api/kdshop/addKdMoments", true, this::addComment);
        s.get("/api/kdshop/getKdShopMoments", false, r -> page(db.commentsOf("shop", r, "shopId"), r.params));
        s.get("/api/kdshop/getKdShopProMoments", false, r -> page(db.commentsOf("shop", r, "shopId", "projectId"), r.params));
        s.get("/api/kdshop/getKdShopMomentsCounts", false, r -> String.valueOf(db.commentsOf("shop", r, "shopId").size()));
        s.get("/api/kdshop/getKdShopProMomentsCounts", false, r -> String.valueOf(db.commentsOf("shop", r, "shopId", "projectId").size()));
        // 优惠券
        s.get("/api/kdshop/getShopCouponBillList", true, r -> page(coupons(r.user(), null), r.params));
        s.get("/api/knead/getKdCouponBillList", true, r -> page(coupons(r.user(), ""), r.params));
        s.get("/api/kdshop/getShopAvailableBillList", true, r -> page(coupons(r.user(), r.p("shopId")), r.params));
        s.get("/api/kdshop/shopCouponAllList", false, r -> templates(r.p("shopId"), null));
        s.get("/api/kdshop/shopCouponList", true, r -> templates(r.p("shopId"), r.user()));
        s.post("/api/kdshop/receiveShopCoupon", true, this::receiveCoupons);
        // 门店订单
        s.post("/api/kdshop/addKdShopOrder", true, this::addOrder);
        s.post("/api/kdshop/payKdShopOrder", true, this::payOrder);
        s.get("/api/kdshop/getKdShopOrderList", true, this::orderList);
        s.get("/api/kdshop/getKdShopOrderInfo", true, r -> orderView(order(r.user(), r.p("id"))));
        s.post("/api/kdshop/cancelOrder", true, this::cancelOrder);
        s.post("/api/kdshop/refundKdShopOrder", true, this::refundOrder);
        s.post("/api/kdshop/delOrder", true, this::deleteOrder);
        // 商家
        s.post("/api/kdshop/writeOffShopOrder", true, this::writeOff);
        s.get("/api/kdshop/queryShopOrderList", true, this::redeemedOrders);
        s.get("/api/kdshop/getShopEntryInfo", true, this::merchantInfo);
        s.post("/api/kdshop/addShopApplyOrder", true, this::applyShop);
    }

    // ---------------------------------------------------------------- 门店

    /** StoreBean：加上距离、是否收藏、门店技师和最便宜的项目 */
    Row storeView(Row s, Req r) {
        double km = km(r.lat(), r.lon(), s.s("lat"), s.s("lon"));
        Row cheapest = where(db.projects, "shopId", s.s("id")).stream().min(Comparator.comparing(p -> p.m("money"))).orElse(row());
        return s.copy().set("distance", km < 0 ? "" : String.valueOf(Math.round(km * 1000))).set("distanceForm", distanceForm(km))
                .set("isCollect", db.liked(r.user, "shop", s.s("id")) ? "1" : "0").set("techs", where(db.shopTechs, "shopId", s.s("id")))
                .set("money", cheapest.s("money")).set("itemName", cheapest.s("itemName")).set("itemDes", cheapest.s("itemDes"));
    }

    /** 门店列表：按名称搜索，按 距离/评分/人气 排序 */
    Object storeList(Req r) {
        List<Row> list = new ArrayList<>();
        for (Row s : db.stores) {
            if (s.s("name").contains(r.p("name"))) {
                list.add(storeView(s, r));
            }
        }
        String order = r.p("order");
        list.sort(order.equals("2") ? Comparator.comparingInt(s -> -s.i("userScore"))
                : order.equals("4") ? Comparator.comparingInt(s -> -s.i("likeNum"))
                : Comparator.comparingLong(s -> s.s("distance").isEmpty() ? Long.MAX_VALUE : s.l("distance")));
        return page(list, r.params);
    }

    Object likedStores(Req r) {
        List<Row> list = new ArrayList<>();
        for (Row f : newest(where(db.favorites, "userId", r.user().s("id"), "type", "shop"))) {
            list.add(storeView(find(db.stores, f.s("targetId")), r));
        }
        return page(list, r.params);
    }

    /** 评价门店订单：更新门店、项目的评分和评论数，以及所选门店技师的评论数 */
    Object addComment(Req r) {
        Row user = r.user();
        Row o = order(user, r.p("orderId"));
        if (!o.is("status", "2")) {
            throw fail("该订单不能评价");
        }
        Row shopTech = find(db.shopTechs, r.p("shopTechId"));
        Row c = db.comment(r, user, "shop").set("shopId", o.s("shopId")).set("projectId", o.s("projectId"))
                .set("itemName", o.s("itemName")).set("shopTechId", r.p("shopTechId")).set("techName", shopTech == null ? "" : shopTech.s("name"));
        rate(find(db.stores, o.s("shopId")), c);
        rate(find(db.projects, o.s("projectId")), c);
        if (shopTech != null) {
            shopTech.set("commentNum", String.valueOf(shopTech.i("commentNum") + 1));
        }
        o.set("status", "3").set("commentStatus", "1").set("finishTime", String.valueOf(now()));
        return "";
    }

    // ---------------------------------------------------------------- 优惠券

    /** 用户可用的优惠券：shopId 为 null 时全部，"" 时只要平台券，否则该门店的券和平台券 */
    List<Row> coupons(Row user, String shopId) {
        List<Row> list = new ArrayList<>();
        for (Row c : newest(where(db.coupons, "userId", user.s("id")))) {
            if (db.usable(c) && (shopId == null || c.s("shopId").isEmpty() || c.is("shopId", shopId))) {
                list.add(c);
            }
        }
        return list;
    }

    /** 门店的优惠券模板（id 为模板 id）；给出用户时只列其未领取过的 */
    List<Row> templates(String shopId, Row user) {
        List<Row> list = new ArrayList<>();
        for (Row tpl : where(db.templates, "shopId", shopId)) {
            if (shopId.isEmpty() || (user != null && !where(db.coupons, "userId", user.s("id"), "templateId", tpl.s("id")).isEmpty())) {
                continue;
            }
            list.add(tpl.copy().set("stopTime", String.valueOf(now() + tpl.l("validDays") * 24 * 60 * MIN)));
        }
        return list;
    }

    Object receiveCoupons(Req r) {
        Row user = r.user();
        for (String id : split(r.p("shopCouponIds"))) {
            Row tpl = need(db.templates, id, "优惠券不存在");
            if (where(db.coupons, "userId", user.s("id"), "templateId", id).isEmpty()) {
                db.grant(user, tpl);
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- 门店订单

    Row order(Row user, String id) {
        Row o = find(db.storeOrders, id);
        if (o == null || !o.is("userId", user.s("id")) || o.is("deleted", "1")) {
            throw fail("订单不存在");
        }
        return o;
    }

    Row orderView(Row o) {
        return o.copy().set("serverTime", String.valueOf(now()));
    }

    void paid(Row o) {
        o.set("status", "1").set("payTime", String.valueOf(now()));
        for (Row r : new Row[]{find(db.stores, o.s("shopId")), find(db.projects, o.s("projectId"))}) {
            r.set("orderNum", String.valueOf(r.i("orderNum") + 1));
        }
    }

    Row pay(Row user, Row o, String payType) {
        return db.pay(user, o.s("orderSn"), o.m("money"), payType, row("billType", "2", "buyType", "12", "itemName", o.s("itemName"),
                "remark", o.s("shopName"), "orderStatus", "1"), () -> paid(o));
    }

    Object addOrder(Req r) {
        Row user = r.user();
        Row shop = need(db.stores, r.p("shopId"), "门店不存在");
        Row project = need(db.projects, r.p("projectId"), "项目不存在");
        if (!project.is("shopId", shop.s("id"))) {
            throw fail("项目不属于该门店");
        }
        Row coupon = db.coupon(user, r.p("coupBillId"), shop.s("id"), project.m("money"));
        BigDecimal coup = coupon == null ? BigDecimal.ZERO : coupon.m("amount");
        Row o = row("id", id(db.storeOrders), "orderSn", sn("SP", db.storeOrders), "userId", user.s("id"), "shopId", shop.s("id"),
                "projectId", project.s("id"), "shopName", shop.s("name"), "itemName", project.s("itemName"),
                "itemHeadUrl", project.s("headUrl"), "itemUrl", project.s("itemUrl"), "headUrlFull", shop.s("headUrl"),
                "duration", project.s("duration"), "itemMoney", project.s("money"), "coupBillId", coupon == null ? "" : coupon.s("id"),
                "coupMoney", yuan(coup), "money", yuan(project.m("money").subtract(coup).max(BigDecimal.ZERO)), "backMoney", "0.00",
                "payType", r.p("payType"), "status", "0", "commentStatus", "0", "createTime", String.valueOf(now()),
                "payTime", "", "useTime", "", "finishTime", "", "refundReason", "", "mobile", shop.s("mobile"), "tel", shop.s("tel"),
                "shopMobile", shop.s("mobile"), "deleted", "0");
        Row info = pay(user, o, r.p("payType"));
        if (coupon != null) {
            coupon.set("status", "1");
        }
        db.storeOrders.add(o);
        return info;
    }

    Object payOrder(Req r) {
        Row user = r.user();
        Row o = order(user, r.p("id"));
        if (!o.is("status", "0")) {
            throw fail("订单不是待付款状态");
        }
        o.set("payType", r.p("payType"));
        return pay(user, o, r.p("payType"));
    }

    /** 订单列表：status 为空时全部，4 包括已退款（5） */
    Object orderList(Req r) {
        String status = r.p("status");
        List<Row> list = new ArrayList<>();
        for (Row o : newest(where(db.storeOrders, "userId", r.user().s("id"), "deleted", "0"))) {
            if (status.isEmpty() || o.is("status", status) || (status.equals("4") && o.is("status", "5"))) {
                list.add(orderView(o));
            }
        }
        return page(list, r.params);
    }

    Object cancelOrder(Req r) {
        Row o = order(r.user(), r.p("id"));
        if (!o.is("status", "0")) {
            throw fail("待付款的订单才能取消");
        }
        o.set("status", "4");
        db.release(o.s("coupBillId"));
        return "";
    }

    /** 退款：未使用的订单全额退回余额 */
    Object refundOrder(Req r) {
        Row user = r.user();
        Row o = order(user, r.p("id"));
        if (!o.is("status", "1")) {
            throw fail("未使用的订单才能退款");
        }
        o.set("status", "5").set("backMoney", o.s("money")).set("refundReason", r.p("refundReason"));
        if (o.m("money").signum() > 0) {
            db.change(user, o.m("money"), row("billType", "3", "buyType", "11", "itemName", o.s("itemName"), "remark", "门店订单退款",
                    "recordSn", o.s("orderSn"), "orderStatus", "5"));
        }
        return "";
    }

    Object deleteOrder(Req r) {
        Row o = order(r.user(), r.p("id"));
        if (o.is("status", "0") || o.is("status", "1")) {
            throw fail("该订单不能删除");
        }
        o.set("deleted", "1");
        return "";
    }

    // ---------------------------------------------------------------- 商家

    Row merchantStore(Row user) {
        Row store = find(db.stores, user.s("shopId"));
        if (store == null) {
            throw fail("您还不是商家");
        }
        return store;
    }

    /** 核销：商家扫描顾客订单二维码（orderSn），订单变为待评价，金额记入商家余额 */
    Object writeOff(Req r) {
        Row user = r.user();
        Row store = merchantStore(user);
        String orderSn = r.p("orderSn").startsWith("orderSn=") ? r.p("orderSn").substring("orderSn=".length()) : r.p("orderSn");
        Row o = null;
        for (Row candidate : db.storeOrders) {
            if ((!orderSn.isEmpty() && candidate.is("orderSn", orderSn)) || (orderSn.isEmpty() && candidate.is("id", r.p("id")))) {
                o = candidate;
            }
        }
        if (o == null || !o.is("shopId", store.s("id"))) {
            throw fail("不是本店的订单");
        }
        if (!o.is("status", "1")) {
            throw fail("该订单不能核销");
        }
        o.set("status", "2").set("useTime", String.valueOf(now()));
        db.change(user, o.m("money"), row("billType", "1", "buyType", "7", "itemName", o.s("itemName"), "remark", "核销收入",
                "des", store.s("name"), "recordSn", o.s("orderSn")));
        db.settle(find(db.users, o.s("userId")), store.s("areaCode"), o.m("money"), o.s("itemName"), o.s("orderSn"));
        return "";
    }

    List<Row> redeemed(Row store) {
        List<Row> list = new ArrayList<>();
        for (Row o : where(db.storeOrders, "shopId", store.s("id"))) {
            if (!o.s("useTime").isEmpty()) {
                list.add(orderView(o));
            }
        }
        list.sort(Comparator.comparingLong(o -> -o.l("useTime")));
        return list;
    }

    Object redeemedOrders(Req r) {
        return page(redeemed(merchantStore(r.user())), r.params);
    }

    /** MerchantInfoBean：门店信息与核销的金额、单数（累计与本月） */
    Object merchantInfo(Req r) {
        Row store = merchantStore(r.user());
        String month = fmt(now(), "yyyy-MM");
        BigDecimal total = BigDecimal.ZERO, monthTotal = BigDecimal.ZERO;
        int monthOrders = 0;
        List<Row> orders = redeemed(store);
        for (Row o : orders) {
            total = total.add(o.m("money"));
            if (fmt(o.l("useTime"), "yyyy-MM").equals(month)) {
                monthTotal = monthTotal.add(o.m("money"));
                monthOrders++;
            }
        }
        return row("id", store.s("id"), "name", store.s("name"), "headUrl", store.s("headUrl"), "userScore", store.s("userScore"),
                "commentNum", store.s("commentNum"), "likeNum", store.s("likeNum"), "totalMoney", yuan(total), "mthMoney", yuan(monthTotal),
                "totalOrder", String.valueOf(orders.size()), "mthOrder", String.valueOf(monthOrders));
    }

    /** 门店入驻申请：按 enter_shop_expense 付入驻费 */
    Object applyShop(Req r) {
        Row user = r.user();
        if (!r.has("name") || !r.p("mobile").matches("1\\d{10}") || !r.has("addr") || !r.has("licenseUrl")) {
            throw fail("请填写门店名称、手机号、地址并上传营业执照");
        }
        Row apply = row("id", id(db.shopApplies), "userId", user.s("id"), "name", r.p("name"), "mobile", r.p("mobile"),
                "addr", r.p("addr"), "houseNum", r.p("houseNum"), "lat", r.p("lat"), "lon", r.p("lon"), "licenseUrl", r.p("licenseUrl"),
                "fee", db.config.get("enter_shop_expense"), "payType", r.p("payType"), "status", "0", "createTime", fmt(now(), SECOND));
        Row info = db.pay(user, sn("RZ", db.shopApplies), dec(apply.s("fee")), r.p("payType"), row("billType", "2", "buyType", "9",
                "itemName", "门店入驻", "remark", r.p("name")), () -> apply.set("status", "1"));
        db.shopApplies.add(apply);
        return info;
    }
}
