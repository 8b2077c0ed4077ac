// Stand-in for the backend's database: the stub server's in-memory state (users and sessions, catalogue, addresses,
// orders, comments, coupons, favourites, wallet and bills, applications, configuration), its small seed data set
// and the helpers the areas share (ids, paging, money, times, distances, wallet changes, payments, earnings).
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import stubserver.StubServer.Req;

import static stubserver.StubServer.fail;

class Db {
    static final long MIN = 60_000L;
    static final String SECOND = "yyyy-MM-dd HH:mm:ss";
    static final String MINUTE = "yyyy-MM-dd HH:mm";
    static final String DAY = "yyyy-MM-dd";
    // 种子数据的图片（8x8 浅色方块）
    static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGO4cWIHVsQwtCQApC6WARBKpGQAAAAASUVORK5CYII=");
    // 客户端定位失败时的默认位置（深圳）
    static final double LAT = 22.618681, LON = 114.041422;

    /** 一条记录：字段名（即 bean 的字段名）到值（字符串、列表或嵌套记录） */
    static class Row extends LinkedHashMap<String, Object> {
        Row set(String key, Object value) {
            put(key, value);
            return this;
        }

        String s(String key) {
            Object v = get(key);
            return v == null ? "" : v.toString();
        }

        boolean is(String key, String value) {
            return s(key).equals(value);
        }

        BigDecimal m(String key) {
            return dec(s(key));
        }

        int i(String key) {
            return s(key).isEmpty() ? 0 : Integer.parseInt(s(key));
        }

        long l(String key) {
            return s(key).isEmpty() ? 0 : Long.parseLong(s(key));
        }

        Row copy() {
            Row r = new Row();
            r.putAll(this);
            return r;
        }

        @SuppressWarnings("unchecked")
        <T> List<T> list(String key) {
            return (List<T>) get(key);
        }
    }

    static Row row(Object... kv) {
        Row r = new Row();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    final String baseUrl;
    final Random random = new Random();
    final Map<String, String> sessions = new HashMap<>();   // token -> userId
    final Map<String, String> codes = new HashMap<>();      // mobile -> 短信验证码
    final Map<String, String> config = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();      // OSS 对象
    final List<Row> users = new ArrayList<>(), addresses = new ArrayList<>(), items = new ArrayList<>(),
            techs = new ArrayList<>(), orders = new ArrayList<>(), comments = new ArrayList<>(),
            stores = new ArrayList<>(), shopTechs = new ArrayList<>(), kinds = new ArrayList<>(),
            projects = new ArrayList<>(), storeOrders = new ArrayList<>(), templates = new ArrayList<>(),
            coupons = new ArrayList<>(), favorites = new ArrayList<>(), bills = new ArrayList<>(),
            payOrders = new ArrayList<>(), packages = new ArrayList<>(), withdrawals = new ArrayList<>(),
            feedbacks = new ArrayList<>(), complaints = new ArrayList<>(), earnings = new ArrayList<>(),
            banners = new ArrayList<>(), cities = new ArrayList<>(), provinces = new ArrayList<>(),
            dicts = new ArrayList<>(), techApplies = new ArrayList<>(), shopApplies = new ArrayList<>(),
            agentApplies = new ArrayList<>();
    Row service;

    Db(String baseUrl) {
        this.baseUrl = baseUrl;
        seed();
    }

    // ---------------------------------------------------------------- 通用

    static String id(List<Row> table) {
        return String.valueOf(table.size() + 1);
    }

    static Row find(List<Row> table, String id) {
        for (Row r : table) {
            if (r.is("id", id)) {
                return r;
            }
        }
        return null;
    }

    static Row need(List<Row> table, String id, String msg) {
        Row r = find(table, id);
        if (r == null) {
            throw fail(msg);
        }
        return r;
    }

    /** 各字段都等于给定值的记录 */
    static List<Row> where(List<Row> table, String... kv) {
        List<Row> list = new ArrayList<>();
        next:
        for (Row r : table) {
            for (int i = 0; i < kv.length; i += 2) {
                if (!r.is(kv[i], kv[i + 1])) {
                    continue next;
                }
            }
            list.add(r);
        }
        return list;
    }

    static <T> List<T> newest(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    /** 有 pageNum/pageSize 时分页（从 1 开始），否则返回全部 */
    static <T> List<T> page(List<T> list, Map<String, String> p) {
        if (p.get("pageNum") == null || p.get("pageSize") == null) {
            return list;
        }
        int size = Integer.parseInt(p.get("pageSize").trim());
        int from = (Integer.parseInt(p.get("pageNum").trim()) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static List<String> split(String text) {
        List<String> list = new ArrayList<>();
        for (String s : text.split(",")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    static long parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            throw fail("时间格式错误");
        }
    }

    static BigDecimal dec(String text) {
        return text == null || text.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(text.trim());
    }

    static String yuan(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 两点间的球面距离（公里）；缺坐标时为 -1 */
    static double km(String lat1, String lon1, String lat2, String lon2) {
        if (lat1.isEmpty() || lon1.isEmpty() || lat2.isEmpty() || lon2.isEmpty()) {
            return -1;
        }
        double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
        double dLat = a2 - a1, dLon = Math.toRadians(Double.parseDouble(lon2) - Double.parseDouble(lon1));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a1) * Math.cos(a2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    static String distanceForm(double km) {
        if (km < 0) {
            return "未知";
        }
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.US, "%.1fkm", km);
    }

    /** 种子图片地址（由 /oss/ 提供） */
    String picture(String name) {
        files.put("seed/" + name, PICTURE);
        return baseUrl + "oss/seed/" + name;
    }

    // ---------------------------------------------------------------- 用户

    Row userByToken(String token) {
        String userId = token == null ? null : sessions.get(token);
        return userId == null ? null : find(users, userId);
    }

    String newToken(Row user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.s("id"));
        return token;
    }

    /** 注册：绑定邀请人，发放新人优惠券 */
    Row register(String mobile, String inviteCode) {
        String id = id(users);
        String code;
        do {
            StringBuilder letters = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                letters.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            }
            code = letters.toString();
        } while (!where(users, "myInviteCode", code).isEmpty());
        Row inviter = inviteCode.isEmpty() ? null : where(users, "myInviteCode", inviteCode.toUpperCase(Locale.US)).stream().findFirst().orElse(null);
        Row user = row("id", id, "uid", String.valueOf(100000 + Integer.parseInt(id)), "mobile", mobile,
                "nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)), "avatar", "", "sex", "", "age", "",
                "myInviteCode", code, "inviterId", inviter == null ? "" : inviter.s("id"),
                "totalMoney", "0.00", "giveMoney", "0.00", "freezeMoney", "0.00", "remitAccounts", "", "trueName", "",
                "shopId", "", "franchId", "", "distributorFlag", "false", "plateFlag", "false", "createTime", String.valueOf(now()));
        users.add(user);
        for (Row tpl : where(templates, "newUserGift", "1")) {
            grant(user, tpl);
        }
        return user;
    }

    // ---------------------------------------------------------------- 钱包与支付

    /** 余额变动（正为收入，负为支出），每次记一条流水 */
    void change(Row user, BigDecimal amount, Row bill) {
        BigDecimal total = user.m("totalMoney").add(amount);
        if (total.signum() < 0) {
            throw fail("余额不足");
        }
        user.set("totalMoney", yuan(total)).set("giveMoney", yuan(user.m("giveMoney").min(total)));
        long t = now();
        Row b = row("id", id(bills), "userId", user.s("id"), "billType", "", "buyType", "", "itemName", "", "remark", "",
                "des", "", "recordSn", "", "orderType", "", "orderStatus", "", "kdDay", "", "kdTime", "", "kdEndTime", "",
                "createTime", fmt(t, SECOND), "yearMon", fmt(t, "yyyy-MM"));
        b.putAll(bill);
        bills.add(b.set("money", yuan(amount)));
    }

    /** 订单号：前缀、时间和该表的下一个序号 */
    static String sn(String prefix, List<Row> table) {
        return prefix + fmt(now(), "yyyyMMddHHmmss") + String.format("%04d", table.size() + 1);
    }

    /**
     * 支付：余额（Money）当场扣款并执行 paid；微信/支付宝只返回支付参数，订单保持未支付（没有支付渠道）
     */
    Row pay(Row user, String orderSn, BigDecimal amount, String payType, Row bill, Runnable paid) {
        boolean money = payType.equals("Money");
        if (!money && !payType.equals("WeChatPay") && !payType.equals("AliPay")) {
            throw fail("不支持的支付方式");
        }
        if (money) {
            change(user, amount.negate(), bill.set("recordSn", orderSn));
            paid.run();
        }
        payOrders.add(row("orderSn", orderSn, "userId", user.s("id"), "amount", yuan(amount), "payType", payType,
                "status", money ? "1" : "0", "createTime", String.valueOf(now())));
        Row info = row("orderSn", orderSn, "alipayInfo", "");
        if (payType.equals("WeChatPay")) {
            info.set("wxPayPackge", row("appid", "wx0000000000000000", "partnerid", "0000000000", "prepayid", "wx" + orderSn,
                    "package", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "timestamp", String.valueOf(now() / 1000), "sign", ""));
        } else if (payType.equals("AliPay")) {
            info.set("alipayInfo", "out_trade_no=" + orderSn + "&total_amount=" + yuan(amount) + "&subject=" + orderSn);
        }
        return info;
    }

    /** 订单完成时的分成：分销（邀请人）10%，平台 2%，区域代理 5% */
    void settle(Row buyer, String areaCode, BigDecimal money, String itemName, String orderSn) {
        Row inviter = find(users, buyer.s("inviterId"));
        if (inviter != null && inviter.is("distributorFlag", "true")) {
            earn(inviter, "distributor", "0.10", buyer, money, itemName, orderSn);
        }
        for (Row u : new ArrayList<>(users)) {
            if (u.is("plateFlag", "true")) {
                earn(u, "platform", "0.02", buyer, money, itemName, orderSn);
            }
            if (!areaCode.isEmpty() && u.is("franchId", areaCode)) {
                earn(u, "franchise", "0.05", buyer, money, itemName, orderSn);
            }
        }
    }

    void earn(Row user, String kind, String rate, Row buyer, BigDecimal money, String itemName, String orderSn) {
        BigDecimal get = money.multiply(new BigDecimal(rate)).setScale(2, RoundingMode.HALF_UP);
        if (get.signum() <= 0) {
            return;
        }
        earnings.add(row("userId", user.s("id"), "kind", kind, "buyerId", buyer.s("id"), "orderMoney", yuan(money),
                "getMoney", yuan(get), "ymd", fmt(now(), DAY)));
        change(user, get, row("billType", "1", "buyType", "13", "itemName", itemName, "remark", "订单收益", "recordSn", orderSn));
    }

    // ---------------------------------------------------------------- 优惠券

    boolean usable(Row coupon) {
        return coupon.is("status", "0") && coupon.l("stopTime") > now();
    }

    Row grant(Row user, Row tpl) {
        Row c = row("id", id(coupons), "userId", user.s("id"), "templateId", tpl.s("id"), "shopId", tpl.s("shopId"),
                "shopName", tpl.s("shopName"), "name", tpl.s("name"), "amount", tpl.s("amount"), "minAmount", tpl.s("minAmount"),
                "stopTime", String.valueOf(now() + tpl.l("validDays") * 24 * 60 * MIN), "status", "0");
        coupons.add(c);
        return c;
    }

    /** 下单时选用的优惠券：本人、未用、未过期、可用于该门店（空 shopId 为平台券）、满足门槛 */
    Row coupon(Row user, String coupBillId, String shopId, BigDecimal amount) {
        if (coupBillId.isEmpty()) {
            return null;
        }
        Row c = find(coupons, coupBillId);
        if (c == null || !c.is("userId", user.s("id")) || !usable(c) || !(c.s("shopId").isEmpty() || c.is("shopId", shopId))
                || c.m("minAmount").compareTo(amount) > 0) {
            throw fail("优惠券不可用");
        }
        return c;
    }

    void release(String coupBillId) {
        Row c = find(coupons, coupBillId);
        if (c != null) {
            c.set("status", "0");
        }
    }

    // ---------------------------------------------------------------- 收藏

    boolean liked(Row user, String type, String targetId) {
        return user != null && !where(favorites, "userId", user.s("id"), "type", type, "targetId", targetId).isEmpty();
    }

    /** 收藏或取消收藏（技师 tech / 门店 shop），同时增减对象的 likeNum；返回新的收藏状态 */
    String toggle(Row user, String type, Row target) {
        List<Row> found = where(favorites, "userId", user.s("id"), "type", type, "targetId", target.s("id"));
        if (found.isEmpty()) {
            favorites.add(row("userId", user.s("id"), "type", type, "targetId", target.s("id")));
        } else {
            favorites.removeAll(found);
        }
        target.set("likeNum", String.valueOf(target.i("likeNum") + (found.isEmpty() ? 1 : -1)));
        return found.isEmpty() ? "1" : "0";
    }

    // ---------------------------------------------------------------- 评论

    /** 一条评价（CommentBean）：三项评分 0–50，avgScore 为其平均；filepath 为逗号分隔的图片地址 */
    Row comment(Req r, Row user, String kind) {
        if (!r.has("content")) {
            throw fail("请填写评价内容");
        }
        int userScore = score(r, "userScore"), techScore = score(r, "techScore"), serveScore = score(r, "serveScore");
        Row c = row("id", id(comments), "kind", kind, "orderId", r.p("orderId"), "userId", user.s("id"), "avatar", user.s("avatar"),
                "mobile", user.s("mobile"), "anony", r.p("anony").equals("1") ? "1" : "0", "content", r.p("content"),
                "userScore", String.valueOf(userScore), "techScore", String.valueOf(techScore), "serveScore", String.valueOf(serveScore),
                "avgScore", String.valueOf(Math.round((userScore + techScore + serveScore) / 3.0)), "imgList", split(r.p("filepath")),
                "createTime", String.valueOf(now()), "itemId", "", "itemName", "", "techId", "", "techName", "", "techNickname", "",
                "freeLimit", "", "shopId", "", "projectId", "", "shopTechId", "");
        comments.add(c);
        return c;
    }

    static int score(Req r, String key) {
        int score = r.has(key) ? Integer.parseInt(r.p(key)) : 50;
        if (score < 0 || score > 50) {
            throw fail("评分不正确");
        }
        return score;
    }

    /** 某类评论，按请求里出现的字段（itemId、techId、shopId、projectId）筛选，新的在前 */
    List<Row> commentsOf(String kind, Req r, String... keys) {
        List<Row> list = new ArrayList<>();
        next:
        for (Row c : newest(where(comments, "kind", kind))) {
            for (String key : keys) {
                if (r.has(key) && !c.is(key, r.p(key))) {
                    continue next;
                }
            }
            list.add(c);
        }
        return list;
    }

    /** 把一条评价计入对象（技师、门店、门店项目）的评分和评论数 */
    static void rate(Row target, Row comment) {
        int n = target.i("commentNum");
        target.set("userScore", String.valueOf(Math.round((target.i("userScore") * (double) n + comment.i("avgScore")) / (n + 1))));
        if (target.containsKey("techScore")) {
            target.set("techScore", String.valueOf(Math.round((target.i("techScore") * (double) n + comment.i("techScore")) / (n + 1))));
        }
        target.set("commentNum", String.valueOf(n + 1));
    }

    /** 超时未支付的订单自动取消：上门订单 15 分钟，门店订单 10 分钟 */
    void expire() {
        long t = now();
        for (Row o : orders) {
            if (o.is("status", "0") && t - o.l("created") > 15 * MIN) {
                o.set("status", "4");
                release(o.s("coupBillId"));
            }
        }
        for (Row o : storeOrders) {
            if (o.is("status", "0") && t - o.l("createTime") > 10 * MIN) {
                o.set("status", "4");
                release(o.s("coupBillId"));
            }
        }
    }

    // ---------------------------------------------------------------- 种子数据

    void seed() {
        config.put("user_android_audit", "1");
        config.put("order_notes", "1.请至少提前30分钟预约\\n2.技师出发后取消订单将收取违约金及路费\\n3.服务中如需加钟请在订单中操作");
        config.put("store_order_notes", "1.购买后请到店出示核销码\\n2.未使用的订单可随时申请退款");
        config.put("operate_manual", picture("manual.png"));
        config.put("withdraw_multiple", "100");
        config.put("subway_distance", "5");
        config.put("tech_default_scale", "20");
        config.put("enter_shop_expense", "1200");
        // 路费：地铁/公交在 busTravelLimit 公里内免费，超出收 busTravelMoney；出租车起步 taxTravelMoney（往返），
        // startDistance 公里后每公里加 taxTravelAdd（往返）
        config.put("busTravelLimit", "3");
        config.put("busTravelMoney", "20.00");
        config.put("taxTravelMoney", "40.00");
        config.put("startDistance", "3");
        config.put("taxTravelAdd", "6.00");

        dict("order_special", "力度大", "力度小", "女技师优先", "安静服务");
        dict("cancel_reason", "不想要了", "时间有变", "技师迟到", "其他");
        dict("feedback_type", "功能建议", "问题反馈", "其他");
        dict("complaint_type", "服务态度", "技师迟到", "服务不专业", "其他");

        item("中式推拿", "舒筋活络，缓解疲劳", "60", "198.00", "99.00", "1", "揉法,推法,拿法,按法", "俯卧");
        item("足底按摩", "足部反射区调理，促进循环", "60", "168.00", "88.00", "1", "泡脚,足底按压,小腿放松", "仰卧");
        item("精油SPA", "全身精油开背，深度放松", "90", "298.00", "128.00", "1", "背部精油,肩颈放松,腿部舒缓", "俯卧");
        item("肩颈调理", "针对久坐人群的肩颈放松", "45", "128.00", "68.00", "0", "肩部放松,颈部拉伸", "坐姿");
        item("头部舒压", "头部穴位按压，改善睡眠", "30", "98.00", "58.00", "0", "头部按压,太阳穴放松", "仰卧");

        tech("李静", "静静", "1", "1992", "4", "9", "0", 0.004, 0.003, "1,2,3", "48", "326", "88", "1");
        tech("王芳", "芳芳", "1", "1995", "2", "", "1", -0.006, 0.008, "1,3,5", "46", "215", "64", "2");
        tech("张伟", "阿伟", "0", "1988", "3", "", "0", 0.012, -0.010, "1,2,4", "45", "402", "51", "3");
        tech("刘洋", "小刘", "0", "1990", "1", "", "0", -0.015, -0.004, "2,4", "43", "58", "12", "1");
        tech("陈晨", "晨晨", "1", "2000", "1", "", "0", 0.020, 0.018, "3,5", "44", "36", "9", "2");
        tech("赵敏", "敏敏", "1", "1986", "2", "", "0", -0.025, 0.022, "1,2,3,4,5", "47", "512", "120", "3");

        kinds.add(row("id", "1", "name", "足疗"));
        kinds.add(row("id", "2", "name", "推拿"));
        kinds.add(row("id", "3", "name", "SPA"));
        store("足道养生馆", "440304", "深圳市福田区福华路88号", 22.5410, 114.0610, "足疗,推拿", "0755-83330001", "13800001001");
        store("悦享SPA会所", "440305", "深圳市南山区科技园南路12号", 22.5380, 113.9520, "SPA,精油", "0755-86660002", "13800001002");
        store("盲人推拿中心", "440303", "深圳市罗湖区人民南路35号", 22.5430, 114.1180, "推拿,正骨", "0755-82220003", "13800001003");
        project("1", "1", "经典足疗", "60", "128.00", "仰卧", "足部");
        project("1", "2", "全身推拿", "90", "198.00", "俯卧", "全身");
        project("2", "3", "精油开背", "60", "238.00", "俯卧", "背部");
        project("2", "3", "芳香SPA", "120", "468.00", "俯卧", "全身");
        project("3", "2", "肩颈推拿", "45", "88.00", "坐姿", "肩颈");
        project("3", "2", "腰背理疗", "60", "138.00", "俯卧", "腰背");
        for (Row s : stores) {
            for (String name : new String[]{"技师A", "技师B"}) {
                shopTechs.add(row("id", id(shopTechs), "shopId", s.s("id"), "name", s.s("name").substring(0, 2) + name,
                        "headUrl", picture("shoptech" + id(shopTechs) + ".png"), "commentNum", "0"));
            }
            project(s.s("id"), s.s("id").equals("2") ? "3" : "2", s.s("name").substring(0, 2) + "体验套餐", "30", "58.00", "坐姿", "肩颈");
        }
        template("", "", "新人专享券", "30.00", "100.00", "30", "1");
        template("", "", "通用满减券", "20.00", "200.00", "30", "0");
        for (Row s : stores) {
            template(s.s("id"), s.s("name"), "满100减20", "20.00", "100.00", "15", "0");
            template(s.s("id"), s.s("name"), "满200减50", "50.00", "200.00", "15", "0");
        }

        packages.add(row("id", "1", "goodsName", "充值100元", "money", "100.00", "giveMoney", "0.00", "coupon", ""));
        packages.add(row("id", "2", "goodsName", "充值300元", "money", "300.00", "giveMoney", "30.00", "coupon", ""));
        packages.add(row("id", "3", "goodsName", "充值500元", "money", "500.00", "giveMoney", "80.00", "coupon", ""));

        banners.add(row("id", "1", "type", "carousel", "title", "上门按摩 到家服务", "image", picture("banner1.png"),
                "jumpWay", "2", "androidUrl", "", "url", baseUrl + "user_protocol.html", "wxCode", ""));
        banners.add(row("id", "2", "type", "carousel", "title", "登录领红包", "image", picture("banner2.png"),
                "jumpWay", "1", "androidUrl", "com.zaltaro.massage.login.activity.LoginActivity", "url", "", "wxCode", ""));
        banners.add(row("id", "3", "type", "fullscreen", "title", "新用户领取优惠券", "image", picture("fulladv.png"),
                "jumpWay", "1", "androidUrl", "com.zaltaro.massage.login.activity.LoginActivity", "url", "", "wxCode", ""));
        service = row("servicePhone", "0755-88886666,13800000001", "companyName", "到家按摩服务有限公司",
                "companyAddr", "深圳市福田区深南大道1001号", "companyJwd", "114.057868,22.543099", "serviceWechat", picture("wechat.png"));

        city("440300", "深圳", "S", "shenzhen", "1", "22.543099", "114.057868");
        city("440100", "广州", "G", "guangzhou", "1", "23.129110", "113.264385");
        city("110100", "北京", "B", "beijing", "1", "39.904200", "116.407396");
        city("310100", "上海", "S", "shanghai", "1", "31.230416", "121.473701");
        city("441900", "东莞", "D", "dongguan", "0", "23.020536", "113.751765");
        city("441300", "惠州", "H", "huizhou", "0", "23.111847", "114.416196");
        province("440000", "广东省", new String[]{"440300", "深圳市", "440303", "罗湖区", "440304", "福田区", "440305", "南山区", "440306", "宝安区"},
                new String[]{"440100", "广州市", "440104", "越秀区", "440106", "天河区"});
        province("110000", "北京市", new String[]{"110100", "北京市", "110105", "朝阳区", "110108", "海淀区"});
        province("310000", "上海市", new String[]{"310100", "上海市", "310104", "徐汇区", "310115", "浦东新区"});

        // 测试账号：有余额，分销/平台收益/代理入口，拥有 1 号门店
        Row user = register("13800000000", "");
        user.set("nickname", "测试用户").set("distributorFlag", "true").set("plateFlag", "true")
                .set("franchId", "440304").set("shopId", "1").set("totalMoney", "1000.00");
        stores.get(0).set("ownerUserId", user.s("id"));
    }

    void dict(String type, String... labels) {
        for (int i = 0; i < labels.length; i++) {
            dicts.add(row("dictType", type, "dictLabel", labels[i], "dictValue", String.valueOf(i + 1), "dictSort", String.valueOf(i + 1)));
        }
    }

    void item(String name, String remark, String duration, String money, String bellMoney, String suggest, String steps, String posture) {
        String id = id(items);
        List<Row> proList = new ArrayList<>();
        for (String step : split(steps)) {
            proList.add(row("proName", step, "proTime", (Integer.parseInt(duration) / split(steps).size()) + "分钟"));
        }
        Row info = row("posture", posture, "duration", duration + "分钟", "supply", "按摩油、一次性床单、毛巾", "proList", proList,
                "featureList", List.of(row("featureName", "专业技师上门"), row("featureName", "用品一客一换")),
                "noteList", List.of(row("noteName", "饭后一小时内不宜按摩"), row("noteName", "孕妇及皮肤破损者不宜")));
        items.add(row("id", id, "itemName", name, "itemUrl", picture("item" + id + ".png"), "desUrl", picture("item" + id + "_des.png"),
                "remark", remark, "duration", duration, "money", money, "bellMoney", bellMoney, "saleNum", "0", "userNum", "0",
                "suggest", suggest, "itemInfo", info));
    }

    void tech(String name, String nickname, String sex, String birthYear, String level, String labelId, String freeTravel,
              double dLat, double dLon, String itemIds, String userScore, String orderNum, String likeNum, String freeLimit) {
        String id = id(techs);
        techs.add(row("id", id, "userId", "", "name", name, "nickname", nickname, "mobile", "1390000000" + id,
                "idcard", "44030519" + birthYear.substring(2) + "0101123" + id, "sex", sex, "birthYear", birthYear,
                "headUrl", picture("tech" + id + ".png"), "imageList", List.of(picture("tech" + id + "_1.png"), picture("tech" + id + "_2.png")),
                "des", "从业多年，手法专业，擅长" + name.charAt(0) + "氏推拿。", "remark", "专业按摩", "certUrlFull", picture("cert" + id + ".png"),
                "licenseUrl", picture("license" + id + ".png"), "level", level, "labelId", labelId, "labels", new ArrayList<>(),
                "cityName", "深圳市", "cityCode", "440300", "areaCode", "440304", "provinceName", "广东省",
                "lat", String.format(Locale.US, "%.6f", LAT + dLat), "lon", String.format(Locale.US, "%.6f", LON + dLon),
                "freeTravel", freeTravel, "freeLimit", freeLimit, "distanceLimit", "20", "orderNum", orderNum, "commentNum", "0",
                "likeNum", likeNum, "userScore", userScore, "techScore", userScore, "itemIds", split(itemIds), "newFlag", "0"));
    }

    void store(String name, String areaCode, String addr, double lat, double lon, String labels, String tel, String mobile) {
        String id = id(stores);
        List<Row> labelList = new ArrayList<>();
        for (String label : split(labels)) {
            labelList.add(row("label", label));
        }
        stores.add(row("id", id, "ownerUserId", "", "name", name, "mobile", mobile, "tel", tel, "des", name + "，环境舒适，技师专业。",
                "remark", "新店", "headUrl", picture("store" + id + ".png"), "certUrl", picture("store" + id + "_cert.png"),
                "imageList", List.of(picture("store" + id + "_1.png"), picture("store" + id + "_2.png")), "labels", labelList,
                "workTime", "10:00-23:00", "cityName", "深圳市", "areaCode", areaCode, "addr", addr,
                "lat", String.format(Locale.US, "%.6f", lat), "lon", String.format(Locale.US, "%.6f", lon),
                "avgPrice", "150.00", "userScore", "45", "orderNum", "0", "commentNum", "0", "likeNum", "0"));
    }

    void project(String shopId, String kindId, String name, String duration, String money, String posture, String position) {
        String id = id(projects);
        projects.add(row("id", id, "shopId", shopId, "kindId", kindId, "kindName", need(kinds, kindId, "").s("name"),
                "itemName", name, "itemDes", name + "，" + duration + "分钟", "headUrl", picture("project" + id + ".png"),
                "itemUrl", picture("project" + id + "_1.png"), "desUrl", picture("project" + id + "_des.png"),
                "money", money, "duration", duration, "unrealNum", "20", "orderNum", "0", "userScore", "45", "commentNum", "0",
                "projectInfo", row("posture", posture, "position", position, "proList",
                        List.of(row("proName", "热敷放松", "proTime", "10分钟"), row("proName", position + "按摩", "proTime", (Integer.parseInt(duration) - 10) + "分钟")))));
    }

    void template(String shopId, String shopName, String name, String amount, String minAmount, String validDays, String newUserGift) {
        templates.add(row("id", id(templates), "shopId", shopId, "shopName", shopName, "name", name, "amount", amount,
                "minAmount", minAmount, "validDays", validDays, "newUserGift", newUserGift));
    }

    void city(String areaCode, String areaName, String letter, String pinyin, String hotFlag, String lat, String lon) {
        cities.add(row("areaCode", areaCode, "areaName", areaName, "letter", letter, "pinyin", pinyin, "hotFlag", hotFlag, "lat", lat, "lon", lon));
    }

    /** 省市区树：每个城市为 {代码, 名称, 区代码, 区名称, …} */
    void province(String areaCode, String areaName, String[]... cityRows) {
        List<Row> cityList = new ArrayList<>();
        for (String[] c : cityRows) {
            List<Row> districts = new ArrayList<>();
            for (int i = 2; i < c.length; i += 2) {
                districts.add(row("areaCode", c[i], "areaName", c[i + 1]));
            }
            cityList.add(row("areaCode", c[0], "areaName", c[1], "children", districts));
        }
        provinces.add(row("areaCode", areaCode, "areaName", areaName, "children", cityList));
    }
}
