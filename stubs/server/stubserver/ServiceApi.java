// Stand-in for the backend's home-service side (/api/knead/*, technician favourites): service items, technicians
// with their distance, free slots and travel fee, the user's addresses, service orders (booking and paying, refund
// quote and cancellation, add-on time, finishing, deletion, reminders) and their comments. There is no technician
// app: StubServer.advanceOrder plays the technician's steps.
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import stubserver.Db.Row;
import stubserver.StubServer.Req;

import static stubserver.Db.*;
import static stubserver.StubServer.fail;

class ServiceApi {
    static final String[] DAY_NAMES = {"今天", "明天", "后天"};

    final Db db;

    ServiceApi(StubServer s, Db db) {
        this.db = db;
        // 项目
        s.get("/api/knead/getKdItemList", false, r -> page(r.has("suggest") ? where(db.items, "suggest", r.p("suggest")) : db.items, r.params));
        s.get("/api/knead/getKdItemDetail", false, r -> need(db.items, r.p("id"), "项目不存在"));
        // 技师
        s.get("/api/knead/getCertKdTechList", false, this::techList);
        s.get("/api/knead/getKdTechList", false, this::techList);
        s.get("/api/knead/getKdTechInfo", false, r -> techView(need(db.techs, r.p("techId"), "技师不存在"), r));
        s.get("/api/knead/getTechWorkDay", false, r -> workDays(need(db.techs, r.p("techId"), "技师不存在")));
        s.post("/api/knead/getTravelMoneyFroArea", false, this::travelFee);
        s.post("/api/user/likeUser", true, r -> db.toggle(r.user(), "tech", need(db.techs, r.p("userId"), "技师不存在")));
        s.post("/api/user/getLikeUser", true, this::likedTechs);
        // 地址
        s.get("/api/knead/getKdUserAddrList", true, r -> where(db.addresses, "userId", r.user().s("id"), "deleted", "0"));
        s.post("/api/knead/addKdUserAddr", true, r -> saveAddress(r, row("id", id(db.addresses), "userId", r.user().s("id"), "defaultFlag", "0", "deleted", "0")));
        s.post("/api/knead/updateKdUserAddr", true, r -> saveAddress(r, address(r.user(), r.p("id"))));
        s.post("/api/knead/setDefalutUserAddr", true, r -> setDefault(address(r.user(), r.p("id"))));
        s.post("/api/knead/removeKdUserAddr", true, this::removeAddress);
        // 订单
        s.post("/api/knead/addKdOrder", true, this::addOrder);
        s.post("/api/knead/addKdBell", true, this::addBell);
        s.get("/api/knead/getUserKdOrderList", true, this::orderList);
        s.get("/api/knead/getUserKdOrderInfo", true, r -> orderView(order(r.user(), r.p("id"))));
        s.post("/api/knead/getCancelUserOrder", true, r -> orderView(quote(order(r.user(), r.p("id")))));
        s.post("/api/knead/cancelUserOrder", true, this::cancelOrder);
        s.post("/api/knead/finishUserOrder", true, this::finishOrder);
        s.post("/api/knead/delUserOrder", true, this::deleteOrder);
        s.post("/api/knead/addKdTechReminder", true, this::remind);
        s.get("/api/knead/getKdTechEncryMobile", true, r -> need(db.techs, order(r.user(), r.p("id")).s("techId"), "技师不存在").s("mobile"));
        // 评论
        s.post("/api/knead/addKdMoments", true, this::addComment);
        s.get("/api/knead/getItemKdMoments", false, r -> page(db.commentsOf("service", r, "itemId"), r.params));
        s.get("/api/knead/getItemKdMomentsCounts", false, r -> String.valueOf(db.commentsOf("service", r, "itemId").size()));
        s.get("/api/knead/getTechKdMoments", false, r -> page(db.commentsOf("service", r, "techId"), r.params));
        s.get("/api/knead/getTechKdMomentsCounts", false, r -> String.valueOf(db.commentsOf("service", r, "techId").size()));
    }

    // ---------------------------------------------------------------- 技师

    /** 技师列表：按项目、性别、年龄段（1 八零后、2 九零后、3 零零后）、昵称筛选，按 距离/评分/单量/人气 排序 */
    Object techList(Req r) {
        List<Row> list = new ArrayList<>();
        String decade = r.p("age").equals("1") ? "198" : r.p("age").equals("2") ? "199" : r.p("age").equals("3") ? "200" : "";
        for (Row t : db.techs) {
            if ((!r.has("itemId") || t.<String>list("itemIds").contains(r.p("itemId"))) && (!r.has("sex") || t.is("sex", r.p("sex")))
                    && t.s("birthYear").startsWith(decade)
                    && (t.s("nickname").contains(r.p("nickname")) || t.s("name").contains(r.p("nickname")))) {
                list.add(techView(t, r));
            }
        }
        String order = r.p("order");
        Comparator<Row> sort = order.equals("2") ? Comparator.comparingInt(t -> -t.i("userScore"))
                : order.equals("3") ? Comparator.comparingInt(t -> -t.i("orderNum"))
                : order.equals("4") ? Comparator.comparingInt(t -> -t.i("likeNum"))
                : Comparator.comparingLong(t -> t.s("distance").isEmpty() ? Long.MAX_VALUE : t.l("distance"));
        list.sort(sort);
        return page(list, r.params);
    }

    /** MassagistBean：加上项目、年龄、距离、是否收藏、是否忙碌、最早可约时间 */
    Row techView(Row t, Req r) {
        List<Row> techItems = new ArrayList<>();
        for (String itemId : t.<String>list("itemIds")) {
            techItems.add(find(db.items, itemId));
        }
        double km = km(r.lat(), r.lon(), t.s("lat"), t.s("lon"));
        boolean busy = !where(db.orders, "techId", t.s("id"), "status", "2", "step", "4").isEmpty();
        Row v = t.copy().set("items", techItems).set("age", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - t.i("birthYear")))
                .set("distance", km < 0 ? "" : String.valueOf(Math.round(km * 1000))).set("distanceForm", distanceForm(km))
                .set("isCollect", db.liked(r.user, "tech", t.s("id")) ? "1" : "0").set("workStatus", busy ? "1" : "0")
                .set("sday", "").set("time", "");
        List<Row> days = workDays(t);
        first:
        for (int d = 0; d < days.size(); d++) {
            for (Row slot : days.get(d).<Row>list("items")) {
                if (slot.is("status", "1")) {
                    v.set("sday", DAY_NAMES[d]).set("time", slot.s("time"));
                    break first;
                }
            }
        }
        return v;
    }

    /** 今天、明天、后天 09:00–23:30 每半小时一个时段，status "1" 可约 */
    List<Row> workDays(Row tech) {
        List<Row> days = new ArrayList<>();
        long today = parse(fmt(now(), DAY), DAY);
        for (int d = 0; d < 3; d++) {
            String ymd = fmt(today + d * 24 * 60 * MIN, DAY);
            List<Row> slots = new ArrayList<>();
            for (int m = 9 * 60; m < 24 * 60; m += 30) {
                String time = String.format("%02d:%02d", m / 60, m % 60);
                slots.add(row("time", time, "status", free(tech, ymd, time) ? "1" : "0"));
            }
            days.add(row("ymd", ymd, "items", slots));
        }
        return days;
    }

    /** 时段可约：在工作时间内、半小时之后，且不落在技师其他未结束订单的服务时间里 */
    boolean free(Row tech, String day, String time) {
        long t = parse(day + " " + time, MINUTE);
        if (time.compareTo("09:00") < 0 || time.compareTo("23:30") > 0 || t < now() + 30 * MIN) {
            return false;
        }
        for (Row o : where(db.orders, "techId", tech.s("id"), "orderType", "1")) {
            boolean open = o.is("status", "0") || o.is("status", "1") || (o.is("status", "2") && o.i("step") < 5);
            long start = parse(o.s("kdDay") + " " + o.s("kdTime"), MINUTE);
            if (open && t >= start && t < start + o.i("duration") * MIN) {
                return false;
            }
        }
        return true;
    }

    /** 路费（TripFeeBean）：免路费范围内为 0；地铁/公交超出范围收固定费用；出租车起步价加超出公里数的费用（往返） */
    Row tripFee(Row tech, String lat, String lon, String travelType) {
        double d = Math.max(0, km(tech.s("lat"), tech.s("lon"), lat, lon));
        BigDecimal fee;
        if (tech.is("freeTravel", "1") || d <= dec(tech.s("freeLimit")).doubleValue()) {
            fee = BigDecimal.ZERO;
        } else if (travelType.equals("1")) {
            fee = d <= dec(db.config.get("busTravelLimit")).doubleValue() ? BigDecimal.ZERO : dec(db.config.get("busTravelMoney"));
        } else {
            BigDecimal extra = BigDecimal.valueOf(Math.max(0, d - dec(db.config.get("startDistance")).doubleValue()));
            fee = dec(db.config.get("taxTravelMoney")).add(extra.multiply(dec(db.config.get("taxTravelAdd"))));
        }
        return row("travelType", travelType, "travelMoney", yuan(fee), "distance", String.valueOf(Math.round(d * 1000)),
                "distanceForm", distanceForm(d), "busTravelLimit", db.config.get("busTravelLimit"), "busTravelMoney", db.config.get("busTravelMoney"),
                "taxTravelMoney", db.config.get("taxTravelMoney"), "startDistance", db.config.get("startDistance"), "taxTravelAdd", db.config.get("taxTravelAdd"));
    }

    Object travelFee(Req r) {
        Row tech = need(db.techs, r.p("techId"), "技师不存在");
        if (!r.has("lat") && r.has("addrId") && r.user != null) {
            Row addr = address(r.user, r.p("addrId"));
            return tripFee(tech, addr.s("lat"), addr.s("lon"), r.p("travelType"));
        }
        return tripFee(tech, r.p("lat"), r.p("lon"), r.p("travelType"));
    }

    Object likedTechs(Req r) {
        List<Row> list = new ArrayList<>();
        for (Row f : newest(where(db.favorites, "userId", r.user().s("id"), "type", "tech"))) {
            list.add(techView(find(db.techs, f.s("targetId")), r));
        }
        return page(list, r.params);
    }

    // ---------------------------------------------------------------- 地址

    Row address(Row user, String id) {
        Row a = find(db.addresses, id);
        if (a == null || !a.is("userId", user.s("id")) || a.is("deleted", "1")) {
            throw fail("地址不存在");
        }
        return a;
    }

    Object saveAddress(Req r, Row a) {
        if (!r.has("name") || !r.p("mobile").matches("1\\d{10}") || !r.has("addr")) {
            throw fail("请填写联系人、手机号和地址");
        }
        for (String key : new String[]{"name", "mobile", "addr", "houseNum", "lat", "lon"}) {
            a.set(key, r.p(key));
        }
        if (!db.addresses.contains(a)) {
            db.addresses.add(a);
        }
        return r.p("defaultFlag").equals("1") ? setDefault(a) : "";
    }

    Object setDefault(Row a) {
        for (Row other : where(db.addresses, "userId", a.s("userId"))) {
            other.set("defaultFlag", other == a ? "1" : "0");
        }
        return "";
    }

    Object removeAddress(Req r) {
        address(r.user(), r.p("id")).set("deleted", "1");
        return "";
    }

    // ---------------------------------------------------------------- 订单

    Row order(Row user, String id) {
        Row o = find(db.orders, id);
        if (o == null || !o.is("userId", user.s("id")) || o.is("deleted", "1")) {
            throw fail("订单不存在");
        }
        return o;
    }

    /** OrderBean：加上服务器时间和技师到服务地址的距离 */
    Row orderView(Row o) {
        Row tech = find(db.techs, o.s("techId"));
        return o.copy().set("serverTime", String.valueOf(now()))
                .set("distanceForm", distanceForm(km(tech.s("lat"), tech.s("lon"), o.s("lat"), o.s("lon"))));
    }

    /** 新订单（加钟为 orderType 2 的子订单）：金额、地址和项目的快照 */
    Row newOrder(Row user, Row tech, Row item, Row addr, String orderType, BigDecimal itemMoney, BigDecimal travel,
                 Row coupon, Req r) {
        BigDecimal coup = coupon == null ? BigDecimal.ZERO : coupon.m("amount");
        long t = now();
        String id = id(db.orders);
        StringBuilder specials = new StringBuilder();
        for (String value : split(r.p("specialIds"))) {
            for (Row d : where(db.dicts, "dictType", "order_special", "dictValue", value)) {
                specials.append(specials.length() > 0 ? "，" : "").append(d.s("dictLabel"));
            }
        }
        Row orderItem = row("id", id, "orderId", id, "itemId", item.s("id"), "itemName", item.s("itemName"), "itemUrl", item.s("itemUrl"),
                "duration", item.s("duration"), "money", yuan(itemMoney), "num", "1", "createTime", fmt(t, SECOND));
        Row o = row("id", id, "orderSn", sn("KD", db.orders), "orderType", orderType, "parentId", "", "userId", user.s("id"),
                "techId", tech.s("id"), "itemId", item.s("id"), "addrId", addr.s("id"), "addrName", addr.s("name"),
                "addrMobile", addr.s("mobile"), "orderAddr", addr.s("addr"), "addrHouseNum", addr.s("houseNum"),
                "lat", addr.s("lat"), "lon", addr.s("lon"), "items", new ArrayList<>(List.of(orderItem)),
                "duration", item.s("duration"), "itemMoney", yuan(itemMoney), "travelType", r.p("travelType"), "travelMoney", yuan(travel),
                "coupBillId", coupon == null ? "" : coupon.s("id"), "coupMoney", yuan(coup),
                "money", yuan(itemMoney.add(travel).subtract(coup).max(BigDecimal.ZERO)), "payType", r.p("payType"),
                "status", "0", "step", "0", "commentStatus", "0", "kdDay", r.p("kdDay"), "kdTime", r.p("kdTime"),
                "kdStart", "", "kdOut", "", "kdArrival", "", "kdEnd", "", "createTime", fmt(t, SECOND), "created", t,
                "payTime", "", "finishTime", "", "specialIds", r.p("specialIds"), "specialIdsStr", specials.toString(),
                "remark", r.p("remark"), "refundReason", "", "refundStatus", "0", "defaultMoney", "0.00", "lossMoney", "0.00",
                "refundTravelMoney", "0.00", "refundMoney", "0.00", "yBackMoney", "0.00", "backMoney", "0.00", "backTravelMoney", "0.00",
                "nowLat", "", "nowLon", "", "name", tech.s("name"), "nickname", tech.s("nickname"), "headUrl", tech.s("headUrl"),
                "techMobile", tech.s("mobile"), "deleted", "0");
        return o;
    }

    /** 消费流水（上门服务） */
    Row bill(Row o) {
        long start = parse(o.s("kdDay") + " " + o.s("kdTime"), MINUTE);
        return row("billType", "2", "buyType", "0", "itemName", o.<Row>list("items").get(0).s("itemName"), "remark", "上门服务",
                "orderType", o.s("orderType"), "orderStatus", "1", "kdDay", o.s("kdDay"), "kdTime", o.s("kdTime"),
                "kdEndTime", fmt(start + o.i("duration") * MIN, "HH:mm"));
    }

    void paid(Row o) {
        o.set("status", "1").set("payTime", fmt(now(), SECOND));
        Row tech = find(db.techs, o.s("techId"));
        Row item = find(db.items, o.s("itemId"));
        tech.set("orderNum", String.valueOf(tech.i("orderNum") + 1));
        item.set("saleNum", String.valueOf(item.i("saleNum") + 1)).set("userNum", String.valueOf(item.i("userNum") + 1));
    }

    Object addOrder(Req r) {
        Row user = r.user();
        Row tech = need(db.techs, r.p("techId"), "技师不存在");
        Row item = need(db.items, r.p("itemId"), "项目不存在");
        Row addr = address(user, r.p("addrId"));
        if (!tech.<String>list("itemIds").contains(item.s("id"))) {
            throw fail("该技师不提供此项目");
        }
        if (!free(tech, r.p("kdDay"), r.p("kdTime"))) {
            throw fail("该时间段不可预约，请重新选择");
        }
        BigDecimal travel = dec(tripFee(tech, addr.s("lat"), addr.s("lon"), r.p("travelType")).s("travelMoney"));
        Row coupon = db.coupon(user, r.p("coupBillId"), "", item.m("money"));
        Row o = newOrder(user, tech, item, addr, "1", item.m("money"), travel, coupon, r);
        Row info = db.pay(user, o.s("orderSn"), o.m("money"), r.p("payType"), bill(o), () -> paid(o));
        if (coupon != null) {
            coupon.set("status", "1");
        }
        db.orders.add(o);
        return info;
    }

    /** 加钟：服务中的订单加一个项目的时长，按加钟价付款 */
    Object addBell(Req r) {
        Row user = r.user();
        Row parent = order(user, r.p("orderId"));
        if (!parent.is("status", "2") || !parent.is("step", "4")) {
            throw fail("服务中的订单才能加钟");
        }
        Row item = need(db.items, r.p("itemId"), "项目不存在");
        Row tech = find(db.techs, parent.s("techId"));
        Row addr = row("id", parent.s("addrId"), "name", parent.s("addrName"), "mobile", parent.s("addrMobile"),
                "addr", parent.s("orderAddr"), "houseNum", parent.s("addrHouseNum"), "lat", parent.s("lat"), "lon", parent.s("lon"));
        Row o = newOrder(user, tech, item, addr, "2", item.m("bellMoney"), BigDecimal.ZERO, null, r)
                .set("parentId", parent.s("id")).set("kdDay", parent.s("kdDay")).set("kdTime", parent.s("kdTime")).set("travelType", "");
        Row info = db.pay(user, o.s("orderSn"), o.m("money"), r.p("payType"), bill(o), () -> {
            o.set("status", "1").set("payTime", fmt(now(), SECOND));
            parent.set("duration", String.valueOf(parent.i("duration") + item.i("duration")));
        });
        db.orders.add(o);
        return info;
    }

    /** 订单列表：orderSatus（或 orderStatus）为 0 或空时全部，否则按状态；不含加钟子订单 */
    Object orderList(Req r) {
        String status = r.has("orderSatus") ? r.p("orderSatus") : r.p("orderStatus");
        List<Row> list = new ArrayList<>();
        for (Row o : newest(where(db.orders, "userId", r.user().s("id"), "orderType", "1", "deleted", "0"))) {
            if (status.isEmpty() || status.equals("0") || o.is("status", status)) {
                list.add(orderView(o));
            }
        }
        return page(list, r.params);
    }

    /** 取消报价：技师接单后收违约金（tech_default_scale%），出发后再收误工费和路费 */
    Row quote(Row o) {
        BigDecimal penalty = BigDecimal.ZERO, loss = BigDecimal.ZERO, travel = BigDecimal.ZERO;
        if (o.is("status", "2") && o.i("step") >= 1) {
            penalty = o.m("itemMoney").multiply(dec(db.config.get("tech_default_scale"))).divide(BigDecimal.valueOf(100));
        }
        if (o.is("status", "2") && o.i("step") >= 2) {
            loss = new BigDecimal("20");
            travel = o.m("travelMoney");
        }
        BigDecimal deduct = penalty.add(loss).add(travel);
        BigDecimal back = o.s("payTime").isEmpty() ? BigDecimal.ZERO : o.m("money").subtract(deduct).max(BigDecimal.ZERO);
        return o.copy().set("defaultMoney", yuan(penalty)).set("lossMoney", yuan(loss)).set("refundTravelMoney", yuan(travel))
                .set("refundMoney", yuan(deduct)).set("yBackMoney", yuan(back));
    }

    /** 取消：退款回余额，退回优惠券 */
    Object cancelOrder(Req r) {
        Row user = r.user();
        Row o = order(user, r.p("orderId"));
        if (!(o.is("status", "0") || o.is("status", "1") || (o.is("status", "2") && o.i("step") <= 3))) {
            throw fail("当前订单不能取消");
        }
        Row q = quote(o);
        for (String key : new String[]{"defaultMoney", "lossMoney", "refundTravelMoney", "refundMoney", "yBackMoney"}) {
            o.set(key, q.s(key));
        }
        boolean wasPaid = !o.s("payTime").isEmpty();
        o.set("status", "4").set("refundReason", r.p("refundReason")).set("backMoney", q.s("yBackMoney"))
                .set("backTravelMoney", q.s("refundTravelMoney")).set("refundStatus", wasPaid ? "2" : "0");
        if (q.m("yBackMoney").signum() > 0) {
            db.change(user, q.m("yBackMoney"), bill(o).set("billType", "3").set("buyType", "3").set("remark", "订单取消退款")
                    .set("orderStatus", "4").set("recordSn", o.s("orderSn")));
        }
        db.release(o.s("coupBillId"));
        return "";
    }

    Object finishOrder(Req r) {
        Row o = order(r.user(), r.p("id"));
        if (!o.is("status", "2") || o.i("step") < 4) {
            throw fail("服务开始后才能结束订单");
        }
        finish(o);
        return "";
    }

    /** 服务完成：结算分成 */
    void finish(Row o) {
        long t = now();
        o.set("status", "3").set("step", "5").set("finishTime", fmt(t, SECOND)).set("kdEnd", fmt(t, MINUTE));
        Row tech = find(db.techs, o.s("techId"));
        db.settle(find(db.users, o.s("userId")), tech.s("areaCode"), o.m("money"), o.<Row>list("items").get(0).s("itemName"), o.s("orderSn"));
    }

    /** 代替技师端推进一步：接单 → 出发 → 到达 → 开始服务 → 服务完成 */
    void advance(Row o) {
        Row tech = find(db.techs, o.s("techId"));
        long t = now();
        if (o.is("status", "1")) {
            o.set("status", "2").set("step", "1");
        } else if (o.is("status", "2") && o.is("step", "1")) {
            o.set("step", "2").set("kdOut", fmt(t, MINUTE)).set("nowLat", tech.s("lat")).set("nowLon", tech.s("lon"));
        } else if (o.is("status", "2") && o.is("step", "2")) {
            o.set("step", "3").set("kdArrival", fmt(t, MINUTE)).set("nowLat", o.s("lat")).set("nowLon", o.s("lon"));
        } else if (o.is("status", "2") && o.is("step", "3")) {
            o.set("step", "4").set("kdStart", fmt(t, MINUTE));
        } else if (o.is("status", "2") && o.is("step", "4")) {
            finish(o);
        } else {
            throw fail("订单当前状态不能推进");
        }
    }

    Object deleteOrder(Req r) {
        Row o = order(r.user(), r.p("id"));
        if (!o.is("status", "3") && !o.is("status", "4")) {
            throw fail("已完成或已取消的订单才能删除");
        }
        o.set("deleted", "1");
        return "";
    }

    Object remind(Req r) {
        Row o = order(r.user(), r.p("orderId"));
        if (!o.is("status", "1") && !(o.is("status", "2") && o.is("step", "0"))) {
            throw fail("技师已接单");
        }
        return "";
    }

    /** 评价上门订单：更新技师评分和评论数 */
    Object addComment(Req r) {
        Row user = r.user();
        Row o = order(user, r.p("orderId"));
        if (!(o.is("status", "3") || (o.is("status", "2") && o.is("step", "5"))) || o.is("commentStatus", "1")) {
            throw fail("该订单不能评价");
        }
        Row tech = find(db.techs, o.s("techId"));
        Row c = db.comment(r, user, "service").set("techId", tech.s("id")).set("itemId", o.s("itemId"))
                .set("itemName", o.<Row>list("items").get(0).s("itemName")).set("techName", tech.s("name"))
                .set("techNickname", tech.s("nickname")).set("freeLimit", tech.s("freeLimit"));
        rate(tech, c);
        o.set("commentStatus", "1");
        return "";
    }
}
