// Stand-in for the backend's account side: SMS codes and login, user details, wallet (recharge packages, pay
// requests, pay status, bills, withdrawal account and withdrawals), invitations and earnings statistics, feedback
// and complaints, technician/agent applications, and the content and configuration endpoints (system config,
// dictionaries, banners, customer service, cities and regions).
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import stubserver.Db.Row;
import stubserver.StubServer.Req;

import static stubserver.Db.*;
import static stubserver.StubServer.fail;

class UserApi {
    final Db db;

    UserApi(StubServer s, Db db) {
        this.db = db;
        // 登录与用户
        s.post("/api/sendCode", false, this::sendCode);
        s.post("/api/mobileLogin", false, this::mobileLogin);
        s.post("/api/simpleMobileLogin", false, r -> {
            throw fail("一键登录暂不可用，请使用验证码登录");
        });
        s.get("/api/user/details", true, r -> userInfo(r.user(), r.token));
        // 钱包
        s.get("/api/goods/moneyPackage", true, r -> db.packages);
        s.post("/api/pay/submit", true, this::recharge);
        s.get("/api/pay/orderPayStatus", true, this::payStatus);
        s.get("/api/wallet/getUserChangeList", true, r -> page(bills(r), r.params));
        s.get("/api/wallet/getUserChangeSum", true, r -> yuan(bills(r).stream().map(b -> b.m("money")).reduce(BigDecimal.ZERO, BigDecimal::add)));
        s.get("/api/pay/getRemitConfig", true, r -> remitConfig(r.user()));
        s.post("/api/pay/setRemitConfig", true, this::setRemitConfig);
        s.post("/api/pay/submitRemit", true, this::submitRemit);
        // 邀请与收益
        s.get("/api/user/getMyInviteCode", true, this::inviteInfo);
        s.post("/api/user/getUserQrcode", true, r -> db.picture("invite_" + r.user().s("myInviteCode") + ".png"));
        s.get("/api/user/getInviteUserList", true, this::inviteUsers);
        s.get("/api/user/countDistributorOrder", true, r -> page(earnings(r.user(), "distributor"), r.params));
        s.get("/api/user/countPlateOrder", true, r -> page(earnings(r.user(), "platform"), r.params));
        s.get("/api/user/countFranchOrder", true, r -> page(earnings(r.user(), "franchise"), r.params));
        s.get("/api/user/countDistributorOrderSum", true, r -> earningsSum(r.user(), "distributor"));
        s.get("/api/user/countPlateOrderSum", true, r -> earningsSum(r.user(), "platform"));
        s.get("/api/user/countFranchOrderSum", true, r -> earningsSum(r.user(), "franchise"));
        s.get("/api/user/countInviteUser", true, r -> page(inviteStatistics(r.user()), r.params));
        s.get("/api/user/countDistInviteUser", true, r -> page(inviteStatistics(r.user()), r.params));
        s.get("/api/user/countInvitefranchOrder", true, r -> page(earnings(r.user(), "franchise"), r.params));
        // 意见反馈与投诉
        s.post("/api/complaint/complaintMfb", true, r -> record(r, db.feedbacks, "feedback_type"));
        s.get("/api/complaint/complaintMfbList", true, r -> page(newest(where(db.feedbacks, "userId", r.user().s("id"))), r.params));
        s.post("/api/complaint/complaintUser", true, r -> record(r, db.complaints, "complaint_type"));
        s.get("/api/complaint/complaintUserList", true, r -> page(newest(where(db.complaints, "userId", r.user().s("id"))), r.params));
        // 技师、代理申请
        s.post("/api/tech/applyKdTechNew", false, this::applyTech);
        s.post("/api/tech/userCertifyQuery", true, this::certifyStatus);
        s.post("/api/tech/mingjingVerify", true, r -> {
            throw fail("人脸认证服务暂不可用");
        });
        s.get("/api/knead/checkTech", true, r -> String.valueOf(!where(db.techs, "userId", r.user().s("id")).isEmpty()));
        s.post("/api/applyAgent", false, this::applyAgent);
        // 配置与内容
        s.get("/api/basic/selectSysConfig", false, r -> db.config.getOrDefault(r.p("configKey"), ""));
        s.get("/api/basic/findDictList", false, r -> where(db.dicts, "dictType", r.p("dictType")));
        s.get("/api/basic/getServiceInfo", false, r -> db.service);
        s.get("/api/operation/bannerList", false, r -> where(db.banners, "type", "carousel"));
        s.get("/api/operation/newestFulladv", false, r -> newest(where(db.banners, "type", "fullscreen")).get(0));
        s.get("/api/selSearchAreaList", false, r -> db.cities);
        s.get("/api/tree3List", false, r -> db.provinces);
        s.get("/api/basic/getTechArea", false, r -> techArea());
    }

    // ---------------------------------------------------------------- 登录与用户

    Object sendCode(Req r) {
        String mobile = r.p("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
        String code = String.valueOf(100000 + db.random.nextInt(900000));
        db.codes.put(mobile, code);
        System.out.println("[stub server] 短信 " + mobile + " " + r.p("path") + "：验证码 " + code);
        return "";
    }

    void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(db.codes.get(mobile))) {
            throw fail("验证码错误");
        }
        db.codes.remove(mobile);
    }

    Object mobileLogin(Req r) {
        String mobile = r.p("mobile");
        checkCode(mobile, r.p("code"));
        List<Row> found = where(db.users, "mobile", mobile);
        Row user = found.isEmpty() ? db.register(mobile, r.p("inviteCode")) : found.get(0);
        return userInfo(user, db.newToken(user));
    }

    /** UserInfoBean：余额、收藏数、可用优惠券数等实时计算 */
    Row userInfo(Row u, String token) {
        String id = u.s("id");
        long couponCount = where(db.coupons, "userId", id).stream().filter(db::usable).count();
        return row("token", token, "userId", id, "uid", u.s("uid"), "mobile", u.s("mobile"), "nickname", u.s("nickname"),
                "avatar", u.s("avatar"), "avatarThumbnail", u.s("avatar"), "sex", u.s("sex"), "age", u.s("age"),
                "myInviteCode", u.s("myInviteCode"), "totalMoney", u.s("totalMoney"), "giveMoney", u.s("giveMoney"),
                "freezeMoney", u.s("freezeMoney"), "likeTotal", String.valueOf(where(db.favorites, "userId", id).size()),
                "couponAllTotal", String.valueOf(couponCount), "couponTotal", String.valueOf(couponCount),
                "shopId", u.s("shopId"), "franchId", u.s("franchId"), "distributorFlag", u.s("distributorFlag"),
                "plateFlag", u.s("plateFlag"), "userSig", "", "userAlias", "");
    }

    // ---------------------------------------------------------------- 钱包

    /** 充值：只生成微信/支付宝支付参数，到账要等支付渠道确认（这里没有支付渠道） */
    Object recharge(Req r) {
        Row pack = need(db.packages, r.p("goodsId"), "充值套餐不存在");
        if (r.p("payType").equals("Money")) {
            throw fail("请选择微信或支付宝支付");
        }
        return db.pay(r.user(), sn("CZ", db.payOrders), pack.m("money"), r.p("payType"), row(), () -> { });
    }

    Object payStatus(Req r) {
        List<Row> found = newest(where(db.payOrders, "orderSn", r.p("orderSn"), "userId", r.user().s("id")));
        if (found.isEmpty() || !found.get(0).is("status", "1")) {
            throw fail("订单未支付");
        }
        return "1";
    }

    /** 按类型和月份（yyyy-MM、yyyyMM、yyyy年MM月）筛选的流水，新的在前 */
    List<Row> bills(Req r) {
        String digits = r.p("yearMon").replaceAll("\\D", "");
        String month = digits.length() < 5 ? "" : digits.substring(0, 4) + "-" + (digits.length() == 5 ? "0" : "") + digits.substring(4);
        List<Row> list = new ArrayList<>();
        for (Row b : newest(where(db.bills, "userId", r.user().s("id")))) {
            if ((!r.has("billType") || b.is("billType", r.p("billType"))) && (month.isEmpty() || b.is("yearMon", month))) {
                list.add(b);
            }
        }
        return list;
    }

    Row remitConfig(Row u) {
        return row("trueName", u.s("trueName"), "remitAccounts", u.s("remitAccounts"));
    }

    Object setRemitConfig(Req r) {
        if (!r.has("remitAccounts") || !r.has("trueName")) {
            throw fail("请填写支付宝账号和真实姓名");
        }
        Row u = r.user().set("remitAccounts", r.p("remitAccounts")).set("trueName", r.p("trueName"));
        return remitConfig(u);
    }

    /** 提现：赠送金额不可提现；提现金额转入冻结，等待审核 */
    Object submitRemit(Req r) {
        Row u = r.user();
        BigDecimal money = dec(r.p("money"));
        if (u.s("remitAccounts").isEmpty()) {
            throw fail("请先绑定支付宝账号");
        }
        if (money.compareTo(BigDecimal.ONE) < 0) {
            throw fail("提现金额不能小于1元");
        }
        if (money.compareTo(u.m("totalMoney").subtract(u.m("giveMoney"))) > 0) {
            throw fail("可提现余额不足");
        }
        String sn = sn("TX", db.withdrawals);
        db.change(u, money.negate(), row("billType", "2", "buyType", "1", "itemName", "提现", "remark", "提现到支付宝", "recordSn", sn));
        u.set("freezeMoney", yuan(u.m("freezeMoney").add(money)));
        db.withdrawals.add(row("id", id(db.withdrawals), "userId", u.s("id"), "orderSn", sn, "money", yuan(money),
                "remitAccounts", u.s("remitAccounts"), "trueName", u.s("trueName"), "status", "0", "createTime", fmt(now(), SECOND)));
        return "";
    }

    // ---------------------------------------------------------------- 邀请与收益

    Object inviteInfo(Req r) {
        Row u = r.user();
        return row("myInviteCode", u.s("myInviteCode"), "inviteUserTotal", String.valueOf(where(db.users, "inviterId", u.s("id")).size()),
                "pubwxQrcode", db.picture("invite_" + u.s("myInviteCode") + ".png"), "pubwxImg", db.picture("poster_" + u.s("myInviteCode") + ".png"));
    }

    Object inviteUsers(Req r) {
        List<Row> list = new ArrayList<>();
        for (Row u : newest(where(db.users, "inviterId", r.user().s("id")))) {
            list.add(row("mobile", u.s("mobile"), "createTime", fmt(u.l("createTime"), SECOND)));
        }
        return page(list, r.params);
    }

    /** 按天汇总的收益：ymd、orders（单数）、totalMoney（订单金额）、getMoney（收益） */
    List<Row> earnings(Row u, String kind) {
        Map<String, Row> days = new LinkedHashMap<>();
        for (Row e : newest(where(db.earnings, "userId", u.s("id"), "kind", kind))) {
            Row day = days.computeIfAbsent(e.s("ymd"), ymd -> row("ymd", ymd, "orders", "0", "totalMoney", "0.00", "getMoney", "0.00"));
            day.set("orders", String.valueOf(day.i("orders") + 1))
                    .set("totalMoney", yuan(day.m("totalMoney").add(e.m("orderMoney"))))
                    .set("getMoney", yuan(day.m("getMoney").add(e.m("getMoney"))));
        }
        return new ArrayList<>(days.values());
    }

    String earningsSum(Row u, String kind) {
        return yuan(where(db.earnings, "userId", u.s("id"), "kind", kind).stream().map(e -> e.m("getMoney")).reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    /** 按天汇总的邀请（InviteStatisticsBean）：ymd、inviteNum（新邀请的用户）、orderNum（被邀请用户已支付的订单） */
    List<Row> inviteStatistics(Row u) {
        Map<String, Row> days = new TreeMap<>(Comparator.reverseOrder());
        for (Row invited : where(db.users, "inviterId", u.s("id"))) {
            count(days, fmt(invited.l("createTime"), DAY), "inviteNum");
            for (Row o : where(db.orders, "userId", invited.s("id"))) {
                if (!o.s("payTime").isEmpty()) {
                    count(days, o.s("payTime").substring(0, 10), "orderNum");
                }
            }
            for (Row o : where(db.storeOrders, "userId", invited.s("id"))) {
                if (!o.s("payTime").isEmpty()) {
                    count(days, fmt(o.l("payTime"), DAY), "orderNum");
                }
            }
        }
        return new ArrayList<>(days.values());
    }

    static void count(Map<String, Row> days, String ymd, String key) {
        Row day = days.computeIfAbsent(ymd, d -> row("ymd", d, "inviteNum", "0", "orderNum", "0"));
        day.set(key, String.valueOf(day.i(key) + 1));
    }

    // ---------------------------------------------------------------- 反馈、投诉、申请

    /** 意见反馈 / 投诉：类型文字缺省时按字典取；图片为逗号分隔的地址 */
    Object record(Req r, List<Row> table, String dictType) {
        Row u = r.user();
        if (!r.has("content")) {
            throw fail("请填写内容");
        }
        List<Row> types = where(db.dicts, "dictType", dictType, "dictValue", r.p("type"));
        String typeStr = r.has("typeStr") || types.isEmpty() ? r.p("typeStr") : types.get(0).s("dictLabel");
        String images = r.has("filepath") ? r.p("filepath") : r.has("images") ? r.p("images") : r.p("imageList");
        table.add(row("id", id(table), "userId", u.s("id"), "orderId", r.p("orderId"), "type", r.p("type"), "typeStr", typeStr,
                "content", r.p("content"), "mobile", r.has("mobile") ? r.p("mobile") : u.s("mobile"),
                "imageList", split(images), "createTime", fmt(now(), SECOND)));
        return "";
    }

    Object applyTech(Req r) {
        if (!r.has("name") || !r.has("headUrl")) {
            throw fail("请填写姓名并上传头像");
        }
        checkCode(r.p("mobile"), r.p("code"));
        db.techApplies.add(row("id", id(db.techApplies), "userId", r.user == null ? "" : r.user.s("id"), "name", r.p("name"),
                "mobile", r.p("mobile"), "headUrl", r.p("headUrl"), "status", "0", "createTime", fmt(now(), SECOND)));
        return "";
    }

    /** 技师申请的审核状态：0 审核中，1 通过，2 未通过 */
    Object certifyStatus(Req r) {
        Row u = r.user();
        for (Row a : newest(db.techApplies)) {
            if (a.is("userId", u.s("id")) || a.is("mobile", u.s("mobile"))) {
                return a.s("status");
            }
        }
        throw fail("未找到申请记录");
    }

    Object applyAgent(Req r) {
        if (!r.p("mobile").matches("1\\d{10}") || !r.has("areaCode")) {
            throw fail("请填写手机号并选择代理区域");
        }
        db.agentApplies.add(row("id", id(db.agentApplies), "userId", r.user == null ? "" : r.user.s("id"), "mobile", r.p("mobile"),
                "areaCode", r.p("areaCode"), "status", "0", "createTime", fmt(now(), SECOND)));
        return "";
    }

    /** 有技师服务的城市 */
    List<Row> techArea() {
        Set<String> codes = new LinkedHashSet<>();
        for (Row t : db.techs) {
            codes.add(t.s("cityCode"));
        }
        List<Row> list = new ArrayList<>();
        for (Row p : db.provinces) {
            for (Row c : p.<Row>list("children")) {
                if (codes.contains(c.s("areaCode"))) {
                    list.add(c);
                }
            }
        }
        return list;
    }
}
