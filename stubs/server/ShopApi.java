/*
 * Stand-in for the app's backend (a service that can't be had here): goods, orders, the gold balance, addresses,
 * reviews, memberships and the daily sign-in of the replacement server. WeChat Pay and Alipay are billing services
 * that can't be had: their pay requests are prepared but never paid, so such orders stay unpaid; paying from the
 * gold balance is real.
 */
package server;

import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static server.State.m;
import static server.State.num;
import static server.State.str;

/**
 * Serves the shop endpoints from in-memory State tables: goods, orders, grants, reviews,
 * addresses, signs and goldHistory. Every order is created with trxStatus INIT. Only
 * order/balance/pay moves an order to SUCCESS: it debits the user's balance, writes a SALES
 * history row and adds the grants row that owns() later checks. A membership's until date is
 * counted from the latest grant still running for that goods. That endpoint refuses cash orders,
 * and nothing else here ever marks an order SUCCESS. So a recharge made with create/cash/order
 * never adds to the balance, and goods bought through WeChat Pay or Alipay are never granted.
 */
final class ShopApi {

    private ShopApi() {
    }

    static void register(ReplacementServer s) {
        State st = s.st;
        s.on("{type1}/{type2}/list", r -> {
            String kind = r.var(1);
            if (!r.var(0).equals("goods") && !r.var(0).equals("get")) throw new ReplacementServer.Fail("接口不存在: " + r.path);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : st.t("goods")) {
                boolean shop = java.util.Arrays.asList("book", "course", "lineCourse", "live").contains(str(g.get("type")));
                if (shop && (kind.equals("all") || State.eq(g.get("type"), kind))
                        && (r.s("professionId").isEmpty() || State.eq(g.get("professionId"), r.s("professionId")))) {
                    out.add(goods(st, g));
                }
            }
            return State.page(r, out, "goodsList");
        });
        s.on("goods/info/{id}", r -> {
            Map<String, Object> g = goodsRow(st, num(r.var(0)));
            Map<String, Object> v = goods(st, g);
            v.put("goods", goods(st, g));
            v.put("selectModel", 0);
            List<Object> first = new ArrayList<>();
            for (Map<String, Object> a : CommunityApi.newest(st.where("reviews", "goodsId", g.get("id")))) {
                if (first.size() < 2) first.add(review(st, a));
            }
            v.put("trxOrderAssessList", first);
            return v;
        });
        s.on("member/memberSale_analyze/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : st.where("goods", "type", "memberSale_analyze")) {
                out.add(State.pick(g, "id", "name", "price", "days", "content", "description"));
            }
            return out;
        });
        s.on("get/order/assess", r -> {
            List<Map<String, Object>> all = CommunityApi.newest(st.where("reviews", "goodsId", r.l("goodsId")));
            List<Object> out = new ArrayList<>();
            int[] marks = new int[4];
            int images = 0;
            for (Map<String, Object> a : all) {
                int grade = grade(a);
                marks[grade]++;
                boolean img = !QuestionApi.list(a.get("imageList")).isEmpty();
                if (img) images++;
                if ((r.s("mark").isEmpty() || State.eq(grade, r.s("mark"))) && (!"1".equals(r.s("isQueryImg")) || img)) {
                    out.add(review(st, a));
                }
            }
            Map<String, Object> e = State.page(r, out, "trxOrderAssessList");
            e.put("countMap", m("count", all.size(), "hp", marks[1], "zp", marks[2], "cp", marks[3], "imgNum", images));
            return e;
        });
        s.on("create/order/assess", r -> {
            long uid = r.uid();
            Map<String, Object> o = order(st, uid, r.s("requestId"));
            if (!"SUCCESS".equals(o.get("trxStatus"))) throw new ReplacementServer.Fail("订单未支付");
            if ("yes".equals(o.get("assessStatus"))) throw new ReplacementServer.Fail("该订单已评价");
            if (r.s("content").isEmpty()) throw new ReplacementServer.Fail("请输入评价内容");
            long mark = r.l("mark");
            if (mark < 1 || mark > 5) throw new ReplacementServer.Fail("请选择评分");
            List<Object> imgs = new ArrayList<>();
            for (String p : r.s("imagePath").split(",")) if (!p.trim().isEmpty()) imgs.add(m("path", p.trim()));
            st.add("reviews", m("userId", uid, "goodsId", o.get("goodsId"), "requestId", o.get("requestId"), "content", r.s("content"),
                    "mark", mark, "imageList", imgs));
            o.put("assessStatus", "yes");
            r.msg = "评价成功";
            return "";
        });
        s.on("create/{type}/pay/order", r -> {
            long uid = r.uid();
            String type = r.var(0);
            Map<String, Object> g = goodsRow(st, r.l("goodsId"));
            if (!State.eq(g.get("type"), type)) throw new ReplacementServer.Fail("商品类型不符");
            if (!type.equals("book") && owns(st, uid, type, num(g.get("id")))) return orderView(st, m("goodsId", g.get("id"), "type", type), "y");
            Map<String, Object> model = null;
            for (Map<String, Object> x : QuestionApi.list(g.get("modelList"))) if (State.eq(x.get("id"), r.s("goodsModel"))) model = x;
            if (!r.s("goodsModel").isEmpty() && model == null) throw new ReplacementServer.Fail("套餐不存在");
            Map<String, Object> address = type.equals("book") ? st.find("addresses", "id", r.l("addressId"), "userId", uid) : null;
            if (type.equals("book") && address == null) throw new ReplacementServer.Fail("请选择收货地址");
            long count = Math.max(1, r.l("bookNum"));
            String amount = money(amount(g, model, count, address));
            for (Map<String, Object> o : st.where("orders", "userId", uid, "goodsId", g.get("id"), "trxStatus", "INIT")) {
                if (State.eq(o.get("goodsModel"), r.s("goodsModel")) && State.eq(o.get("amount"), amount) && !type.equals("book")) {
                    return orderView(st, o, "r");
                }
            }
            Map<String, Object> o = st.add("orders", m("requestId", requestId(st), "userId", uid, "goodsId", g.get("id"), "type", type,
                    "goodsModel", r.s("goodsModel"), "bookNum", count, "addressId", r.s("addressId"), "content", r.s("content"),
                    "amount", amount, "trxStatus", "INIT", "assessStatus", "no"));
            r.msg = "下单成功";
            return orderView(st, o, "n");
        });
        s.on("create/cash/order", r -> {
            long uid = r.uid();
            BigDecimal cash = decimal(r.s("payCash"));
            if (cash.signum() <= 0) throw new ReplacementServer.Fail("请输入充值金额");
            Map<String, Object> o = st.add("orders", m("requestId", requestId(st), "userId", uid, "type", "cash", "amount", money(cash),
                    "trxStatus", "INIT", "assessStatus", "no"));
            return orderView(st, o, "n");
        });
        s.on("new/user/order", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : CommunityApi.newest(st.where("orders", "userId", r.uid()))) {
                if (!"cash".equals(o.get("type")) && (r.s("trxStatus").isEmpty() || State.eq(o.get("trxStatus"), r.s("trxStatus")))) {
                    out.add(orderView(st, o, ""));
                }
            }
            return State.page(r, out, "trxOrderList");
        });
        s.on("user/order/update", r -> {
            long uid = r.uid();
            for (String id : r.s("requestIds").split(",")) {
                if (id.trim().isEmpty()) continue;
                Map<String, Object> o = order(st, uid, id.trim());
                if ("cancel".equals(r.s("type"))) {
                    if (!"INIT".equals(o.get("trxStatus"))) throw new ReplacementServer.Fail("只能取消未支付的订单");
                    o.put("trxStatus", "CANCEL");
                } else if ("del".equals(r.s("type"))) {
                    st.t("orders").remove(o);
                } else {
                    throw new ReplacementServer.Fail("操作类型错误");
                }
            }
            r.msg = "cancel".equals(r.s("type")) ? "订单已取消" : "订单已删除";
            return "";
        });
        s.on("order/pay/info", r -> {
            Map<String, Object> o = st.find("orders", "requestId", r.s("requestId"));
            if (o == null) throw new ReplacementServer.Fail("订单不存在");
            if (!"INIT".equals(o.get("trxStatus"))) throw new ReplacementServer.Fail("订单不可支付");
            String nonce = State.hash(o.get("requestId") + ":" + System.nanoTime()).substring(0, 32);
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            String prepay = "wx" + State.hash(String.valueOf(o.get("requestId"))).substring(0, 30);
            // The pay fields are built locally and no payment service is contacted. prepayid and
            // paySign come from State.hash over the request id, nonce and timestamp, not from
            // WeChat Pay, and the Alipay order string carries no app_id or sign. The app's payment
            // SDKs therefore cannot complete a payment with them, and the order stays INIT.
            return m("aliPayOrderInfo", "out_trade_no=" + o.get("requestId") + "&total_amount=" + o.get("amount") + "&subject="
                    + r.s("type") + "&timestamp=" + ts, "wxPayMap", m("partnerid", "replacement", "prepayid", prepay, "noncestr", nonce,
                    "timestamp", ts, "paySign", State.hash(prepay + nonce + ts).toUpperCase()));
        });
        s.on("order/balance/pay", r -> {
            long uid = r.uid();
            Map<String, Object> o = order(st, uid, r.s("orderNo"));
            if ("cash".equals(o.get("type"))) throw new ReplacementServer.Fail("充值订单不能用余额支付");
            if (!"INIT".equals(o.get("trxStatus"))) throw new ReplacementServer.Fail("订单不可支付");
            Map<String, Object> u = r.user();
            BigDecimal balance = decimal(str(u.get("balance")));
            BigDecimal amount = decimal(str(o.get("amount")));
            if (balance.compareTo(amount) < 0) throw new ReplacementServer.Fail("余额不足");
            u.put("balance", money(balance.subtract(amount)));
            Map<String, Object> g = st.find("goods", "id", o.get("goodsId"));
            history(st, uid, amount, "SALES", "购买" + (g == null ? "" : str(g.get("name"))));
            o.put("trxStatus", "SUCCESS");
            grant(st, uid, o, g);
            r.msg = "支付成功";
            return "";
        });
        s.on("user/account", r -> m("userId", r.uid(), "balance", money(decimal(str(r.user().get("balance"))))));
        s.on("user/account/history", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> h : CommunityApi.newest(st.where("goldHistory", "userId", r.uid()))) out.add(h);
            return State.page(r, out, "accountHistoryList");
        });

        // addresses
        s.on("user/address", r -> {
            Map<String, Object> a = st.find("addresses", "userId", r.uid(), "isFirst", 1);
            if (a == null) r.msg = "暂无收货地址";
            return a;
        });
        s.on("user/address/list", r -> CommunityApi.newest(st.where("addresses", "userId", r.uid())));
        s.on("user/address/update/{type}", r -> {
            long uid = r.uid();
            Map<String, Object> a = st.find("addresses", "id", r.l("userAddressId"), "userId", uid);
            if (a == null) throw new ReplacementServer.Fail("地址不存在");
            if ("first".equals(r.var(0))) {
                for (Map<String, Object> x : st.where("addresses", "userId", uid)) x.put("isFirst", 0);
                a.put("isFirst", 1);
            } else if ("status".equals(r.var(0))) {
                st.t("addresses").remove(a);
                List<Map<String, Object>> rest = st.where("addresses", "userId", uid);
                if (num(a.get("isFirst")) == 1 && !rest.isEmpty()) rest.get(0).put("isFirst", 1);
            } else {
                throw new ReplacementServer.Fail("操作类型错误");
            }
            r.msg = "操作成功";
            return "";
        });
        s.on("modify/user/address", r -> {
            long uid = r.uid();
            String receiver = r.s("receiver").isEmpty() ? r.s("name") : r.s("receiver");
            String mobile = r.s("mobile").isEmpty() ? r.s("phone") : r.s("mobile");
            if (receiver.isEmpty()) throw new ReplacementServer.Fail("请输入收货人");
            if (!mobile.matches("1\\d{10}")) throw new ReplacementServer.Fail("请输入正确的手机号");
            if (r.s("address").isEmpty() || r.s("cityId").isEmpty()) throw new ReplacementServer.Fail("请填写完整地址");
            Map<String, Object> a = r.l("id") > 0 ? st.find("addresses", "id", r.l("id"), "userId", uid) : null;
            if (a == null) a = st.add("addresses", m("userId", uid, "isFirst", st.count("addresses", "userId", uid) == 0 ? 1 : 0));
            a.put("receiver", receiver);
            a.put("mobile", mobile);
            for (String k : new String[]{"provinceId", "provinceName", "cityId", "cityName", "areaId", "areaName", "address"}) {
                if (r.f.containsKey(k)) a.put(k, r.s(k));
            }
            regions(a);
            r.msg = "保存成功";
            return String.valueOf(a.get("id"));
        });

        // daily sign-in
        s.on("user/sign", r -> {
            long uid = r.uid();
            String today = day(0);
            double credited = 0;
            if (st.find("signs", "userId", uid, "date", today) == null) {
                st.add("signs", m("userId", uid, "date", today));
                credited = award(streak(st, uid));
                BigDecimal award = BigDecimal.valueOf(credited);
                Map<String, Object> u = r.user();
                u.put("balance", money(decimal(str(u.get("balance"))).add(award)));
                history(st, uid, award, "AWARDLOAD", "签到奖励");
                r.msg = "签到成功";
            } else {
                r.msg = "今日已签到";
            }
            // This week, Monday to Sunday (the app labels the cells 一 to 日 and counts 本周已累计打卡);
            // award is what this call credited, 0 once today is signed.
            List<Object> dates = new ArrayList<>();
            int signed = 0;
            int monday = -((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7);
            for (int i = monday; i < monday + 7; i++) {
                boolean in = st.find("signs", "userId", uid, "date", day(i)) != null;
                if (in) signed++;
                dates.add(m("date", day(i), "sign", in ? "1" : ""));
            }
            return m("award", credited, "signCount", signed, "dates", dates);
        });
        s.on("get/user/sign", r -> st.find("signs", "userId", r.uid(), "date", day(0)) != null);
    }

    /** Whether the user bought (or was granted) that goods: a paid order of it, or a membership still running. */
    static boolean owns(State st, long uid, String type, long goodsId) {
        for (Map<String, Object> g : st.where("grants", "userId", uid)) {
            if (State.eq(g.get("goodsId"), goodsId) && (num(g.get("until")) == 0 || num(g.get("until")) > System.currentTimeMillis())) return true;
        }
        return false;
    }

    /** What a paid order gives: a recharge adds to the balance, goods are granted (memberships for their days). */
    private static void grant(State st, long uid, Map<String, Object> o, Map<String, Object> g) {
        if (g == null) return;
        long days = num(g.get("days"));
        long until = 0;
        if (days > 0) {
            long from = System.currentTimeMillis();
            for (Map<String, Object> x : st.where("grants", "userId", uid, "goodsId", g.get("id"))) from = Math.max(from, num(x.get("until")));
            until = from + days * 24 * 3600 * 1000L;
        }
        st.add("grants", m("userId", uid, "goodsId", g.get("id"), "type", g.get("type"), "requestId", o.get("requestId"), "until", until));
    }

    /** The order amount as the app's order page computes it: unit price x count, discount tier, postage. */
    private static BigDecimal amount(Map<String, Object> g, Map<String, Object> model, long count, Map<String, Object> address) {
        String unit = model == null ? str(g.get("price"))
                : num(model.get("isPromotion")) == 1 ? str(model.get("promotionPrice")) : str(model.get("price"));
        BigDecimal goods = decimal(unit).multiply(BigDecimal.valueOf(count));
        double rate = 0;
        for (Map<String, Object> d : QuestionApi.list(g.get("discountList"))) if (count >= num(d.get("describe"))) rate = Double.parseDouble(str(d.get("price")));
        if (rate > 0) goods = goods.multiply(BigDecimal.valueOf(rate / 10));
        BigDecimal postage = BigDecimal.ZERO;
        Object map = g.get("postageMap");
        if (address != null && map instanceof Map && ((Map<?, ?>) map).get(str(address.get("provinceId"))) instanceof Map) {
            Map<?, ?> p = (Map<?, ?>) ((Map<?, ?>) map).get(str(address.get("provinceId")));
            long free = num(p.get("num"));
            if (free == 0 || count < free) postage = decimal(str(p.get("price"))).multiply(BigDecimal.valueOf(count));
        }
        return goods.add(postage);
    }

    /** Fills in the province and the region names from the address's city and area ids (the app's region list). */
    private static void regions(Map<String, Object> a) {
        byte[] text = State.resource("address.txt", "src/main/assets/address.txt");
        if (text == null) return;
        for (Map<String, Object> p : QuestionApi.list(State.plain(JsonParser.parseString(new String(text, StandardCharsets.UTF_8))))) {
            for (Map<String, Object> c : QuestionApi.list(p.get("childAreaList"))) {
                if (!State.eq(c.get("id"), a.get("cityId"))) continue;
                a.put("provinceId", p.get("id"));
                a.put("provinceName", p.get("areaName"));
                a.put("cityName", c.get("areaName"));
                a.put("areaName", "");
                for (Map<String, Object> x : QuestionApi.list(c.get("childAreaList"))) {
                    if (State.eq(x.get("id"), a.get("areaId"))) a.put("areaName", x.get("areaName"));
                }
            }
        }
    }

    /** A review's grade from its stars (1-5): 1 good (4-5 stars), 2 medium (3), 3 bad (1-2), as the review tabs filter. */
    private static int grade(Map<String, Object> review) {
        long stars = num(review.get("mark"));
        return stars >= 4 ? 1 : stars == 3 ? 2 : 3;
    }

    /** A review as the review lists show it, with its author. */
    private static Map<String, Object> review(State st, Map<String, Object> a) {
        Map<String, Object> u = st.user(num(a.get("userId")));
        Map<String, Object> v = State.pick(a, "id", "content", "mark", "createTime", "imageList");
        v.put("username", u == null ? "" : str(u.get("nickname")));
        v.put("avatar", u == null ? "" : str(u.get("avatar")));
        v.put("examSchoolName", u == null ? "" : AccountApi.info(st, u).get("examSchoolName"));
        return v;
    }

    private static Map<String, Object> goodsRow(State st, long id) {
        Map<String, Object> g = st.find("goods", "id", id);
        if (g == null) throw new ReplacementServer.Fail("商品不存在");
        return g;
    }

    /** ShopEntity: the goods with its sales and review figures. */
    private static Map<String, Object> goods(State st, Map<String, Object> g) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(g);
        List<Map<String, Object>> reviews = st.where("reviews", "goodsId", g.get("id"));
        int good = 0;
        for (Map<String, Object> a : reviews) if (grade(a) == 1) good++;
        v.put("assessNum", reviews.size());
        v.put("praise", reviews.isEmpty() ? 100 : good * 100 / reviews.size());
        v.put("studyNum", num(g.get("studyNum")) + st.count("grants", "goodsId", g.get("id")));
        return v;
    }

    private static Map<String, Object> order(State st, long uid, String requestId) {
        Map<String, Object> o = st.find("orders", "requestId", requestId, "userId", uid);
        if (o == null) throw new ReplacementServer.Fail("订单不存在");
        return o;
    }

    /** OrderEntity: the order with its goods, and optionStatus y (owned), n (new) or r (an unpaid one reused). */
    private static Map<String, Object> orderView(State st, Map<String, Object> o, String optionStatus) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(o);
        Map<String, Object> g = st.find("goods", "id", o.get("goodsId"));
        v.put("optionStatus", optionStatus);
        if (g != null) {
            v.put("goodsName", g.get("name"));
            v.put("goodsLogo", g.get("logo"));
            v.put("goodsPrice", g.get("price"));
            v.put("subjectId", str(g.get("subjectId")));
            v.put("phone", str(g.get("phone")));
            for (Map<String, Object> x : QuestionApi.list(g.get("modelList"))) {
                if (State.eq(x.get("id"), o.get("goodsModel"))) v.put("goodsRuleName", x.get("describe"));
            }
        }
        return v;
    }

    private static String requestId(State st) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + st.nextId();
    }

    /** A gold history row as the app's list reads it: an unsigned amount and its type (SALES is a spending). */
    private static void history(State st, long uid, BigDecimal amount, String type, String description) {
        st.add("goldHistory", m("userId", String.valueOf(uid), "trxAmount", money(amount), "actHistoryType", type, "description", description));
    }

    static BigDecimal decimal(String s) {
        try {
            return s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Days signed in a row, up to today. */
    private static int streak(State st, long uid) {
        int n = 0;
        while (st.find("signs", "userId", uid, "date", day(-n)) != null) n++;
        return n;
    }

    /** The sign-in award: 1 gold a day, 2 from the 3rd day in a row, 5 from the 7th. */
    private static double award(int streak) {
        return streak >= 7 ? 5 : streak >= 3 ? 2 : 1;
    }
}
