/*
 * Stand-in for the app's backend (a service that can't be had here): account, profile and site endpoints of the
 * replacement server. SMS codes are not delivered: they are written to the server's log.
 */
package server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static server.State.m;
import static server.State.num;
import static server.State.str;

final class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long CODE_TTL = 10 * 60 * 1000L;
    /** The profile fields user/new/update/all may change (hospital/department/workTime hold dictionary ids). */
    private static final List<String> PROFILE = Arrays.asList("nickname", "gender", "avatar", "examSchoolId", "examMajorId",
            "examTargetSchoolId", "examTargetMajorId", "examTime", "hospital", "department", "workTime");

    private AccountApi() {
    }

    static void register(ReplacementServer s) {
        State st = s.st;
        s.on("mobile/code", r -> {
            String mobile = mobile(r.s("mobile"));
            String type = r.s("type");
            boolean known = byMobile(st, mobile) != null;
            if ("register".equals(type) && known) throw new ReplacementServer.Fail("该手机号已注册");
            if ("forget".equals(type) && !known) throw new ReplacementServer.Fail("该手机号未注册");
            if (!"register".equals(type) && !"forget".equals(type)) throw new ReplacementServer.Fail("验证码类型错误");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.remove("codes", "mobile", mobile, "type", type);
            st.add("codes", m("mobile", mobile, "type", type, "code", code, "expires", System.currentTimeMillis() + CODE_TTL));
            ReplacementServer.log("SMS code for " + mobile + " (" + type + "): " + code);
            r.msg = "验证码已发送";
            return "";
        });
        s.on("register", r -> {
            String mobile = mobile(r.s("username"));
            if (byMobile(st, mobile) != null) throw new ReplacementServer.Fail("该手机号已注册");
            useCode(st, mobile, "register", r.s("code"));
            String password = password(r.s("password"));
            long id = st.nextId();
            Map<String, Object> u = st.add("users", m("id", id, "mobile", mobile, "pwd", State.hash(id + ":" + password),
                    "nickname", "", "avatar", "", "gender", "", "promotersId", r.s("promotersId"),
                    "fromClient", r.s("fromClient"), "appType", r.appType()));
            r.msg = "注册成功";
            return login(r, u, 0);
        });
        s.on("login/new", r -> {
            Map<String, Object> u = byMobile(st, mobile(r.s("username")));
            if (u == null) throw new ReplacementServer.Fail("该手机号未注册");
            if (!State.hash(u.get("id") + ":" + r.s("password")).equals(u.get("pwd"))) throw new ReplacementServer.Fail("密码错误");
            r.msg = "登录成功";
            return login(r, u, r.l("questionTime"));
        });
        s.on("mobile/update/pwd", r -> {
            String mobile = mobile(r.s("mobile"));
            Map<String, Object> u = byMobile(st, mobile);
            if (u == null) throw new ReplacementServer.Fail("该手机号未注册");
            useCode(st, mobile, "forget", r.s("code"));
            u.put("pwd", State.hash(u.get("id") + ":" + password(r.s("newPwd"))));
            r.msg = "密码修改成功";
            return "";
        });
        s.on("user/info", r -> info(st, r.user()));
        s.on("user/new/update/all", r -> {
            Map<String, Object> u = r.user();
            if (r.f.containsKey("nickname") && (r.s("nickname").isEmpty() || r.s("nickname").length() > 20)) {
                throw new ReplacementServer.Fail("昵称长度为1-20个字符");
            }
            for (String k : Arrays.asList("hospital", "department", "workTime")) {
                if (r.f.containsKey(k) && st.find("dicts", "id", r.s(k)) == null) throw new ReplacementServer.Fail("选项不存在");
            }
            for (String k : PROFILE) if (r.f.containsKey(k)) u.put(k, r.s(k));
            r.msg = "保存成功";
            return "";
        });
        s.on("userExam/info", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> exam = State.pick(u, "examMajorId", "examAreaId", "politicsScore", "englishScore", "englishLevel");
            exam.put("examMajorName", dictName(st, u.get("examMajorId")));
            exam.put("examAreaName", dictName(st, u.get("examAreaId")));
            exam.put("englishLevelName", dictName(st, u.get("englishLevel")));
            return m("userExam", exam, "areaList", dict(st, "examArea", 0), "englishLevelList", dict(st, "englishLevel", 0),
                    "examMajorList", dict(st, "examMajor", 0));
        });
        s.on("update/userExam", r -> {
            Map<String, Object> u = r.user();
            for (String k : Arrays.asList("politicsScore", "englishScore")) {
                if (r.f.containsKey(k) && (num(r.s(k)) < 0 || num(r.s(k)) > 100)) throw new ReplacementServer.Fail("分数应在0-100之间");
            }
            for (String k : Arrays.asList("examMajorId", "examAreaId", "politicsScore", "englishScore", "englishLevel")) {
                if (r.f.containsKey(k)) u.put(k, r.s(k));
            }
            r.msg = "保存成功";
            return "";
        });
        s.on("remove/user", r -> {
            Map<String, Object> u = r.user();
            st.t("users").remove(u);
            ReplacementServer.log("account " + u.get("id") + " (" + u.get("mobile") + ") removed");
            r.msg = "账号已注销";
            return "";
        });
        s.on("subject/child/list", r -> dict(st, r.s("type"), r.l("parentId")));
        s.on("feedback/add", r -> {
            if (r.s("content").isEmpty()) throw new ReplacementServer.Fail("请输入反馈内容");
            st.add("feedback", m("userId", r.uid(), "content", r.s("content"), "keyword", r.s("keyword")));
            r.msg = "提交成功";
            return "";
        });
        s.on("user/share", r -> {
            Map<String, Object> u = r.user();
            u.put("shareNum", num(u.get("shareNum")) + 1);
            return "";
        });
        s.on("profession/list", r -> st.t("professions"));
        s.on("voucher", r -> {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The keys are random characters, not credentials issued by any storage service, so a
            // real service would not accept requests signed with them.
            return m("accessKeyId", "STS." + token(16), "accessKeySecret", token(30), "securityToken", token(64),
                    "expiration", f.format(new Date(System.currentTimeMillis() + 3600 * 1000L)));
        });
        s.on("website/sql", r -> {
            Map<String, Object> e = m("url", ReplacementServer.BASE + "/files/sql/");
            for (Map<String, Object> p : st.t("professions")) {
                e.put(str(p.get("keyword")), String.valueOf(Files.latestSqlVersion(str(p.get("keyword")))));
            }
            return e;
        });
        s.on("website/startImage{appType}", r -> site(st, "startImages", r.var(0)));
        s.on("website/promptImage{appType}", r -> site(st, "promptImages", r.var(0)));
        s.on("website/app{appType}", r -> site(st, "versions", r.var(0)));
        s.on("activity/new/info/{key}", r -> st.where("banners", "key", r.var(0), "isShow", "true"));
    }

    /** Issues a new session stamp (older stamps now answer limitOut) and answers the LoginRegisterEntity. */
    private static Map<String, Object> login(ReplacementServer.Req r, Map<String, Object> u, long since) {
        u.put("stamp", r.st.stamp());
        u.put("appType", r.appType());
        Map<String, Object> e = info(r.st, u);
        e.put("userId", String.valueOf(u.get("id")));
        e.put("mobile", u.get("mobile"));
        e.put("currentTime", String.valueOf(u.get("stamp")));
        e.put("teacherId", String.valueOf(num(u.get("teacherId"))));
        e.put("isPerfect", String.valueOf(!complete(u, r.appType())));
        e.putAll(QuestionApi.userData(r, u, since));
        return e;
    }

    /** Whether the profile holds every field the app's profile page asks for this appType. */
    private static boolean complete(Map<String, Object> u, String appType) {
        List<String> need = new ArrayList<>(Arrays.asList("nickname", "gender"));
        if (appType.equals("west") || appType.equals("east")) {
            need.addAll(Arrays.asList("examSchoolId", "examMajorId", "examTargetSchoolId", "examTargetMajorId", "examTime"));
        } else if (appType.equals("nursing")) {
            need.addAll(Arrays.asList("examSchoolId", "examMajorId"));
        } else {
            need.addAll(Arrays.asList("hospital", "department", "workTime"));
        }
        for (String k : need) if (str(u.get(k)).isEmpty()) return false;
        return true;
    }

    /** UserInfoEntity: the profile with the names of its dictionary ids. */
    static Map<String, Object> info(State st, Map<String, Object> u) {
        Map<String, Object> e = State.pick(u, "nickname", "avatar", "gender", "examSchoolId", "examMajorId",
                "examTargetSchoolId", "examTargetMajorId", "examTime");
        for (String k : Arrays.asList("examSchool", "examMajor", "examTargetSchool", "examTargetMajor")) {
            e.put(k + "Name", dictName(st, u.get(k + "Id")));
        }
        for (String k : Arrays.asList("hospital", "department", "workTime")) {
            e.put(k + "Id", str(u.get(k)));
            e.put(k + "Name", dictName(st, u.get(k)));
        }
        return e;
    }

    static Map<String, Object> byMobile(State st, String mobile) {
        return st.find("users", "mobile", mobile);
    }

    private static String mobile(String m) {
        if (!m.matches("1\\d{10}")) throw new ReplacementServer.Fail("请输入正确的手机号");
        return m;
    }

    private static String password(String p) {
        if (p.length() < 6 || p.length() > 20) throw new ReplacementServer.Fail("密码长度为6-20位");
        return p;
    }

    /** Checks and uses up the latest SMS code of that mobile and type. */
    private static void useCode(State st, String mobile, String type, String code) {
        Map<String, Object> c = st.find("codes", "mobile", mobile, "type", type);
        if (c == null || !c.get("code").equals(code)) throw new ReplacementServer.Fail("验证码错误");
        st.t("codes").remove(c);
        if (num(c.get("expires")) < System.currentTimeMillis()) throw new ReplacementServer.Fail("验证码已过期");
    }

    private static List<Map<String, Object>> dict(State st, String type, long parentId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : st.where("dicts", "type", type, "parentId", parentId)) out.add(State.pick(d, "id", "name"));
        return out;
    }

    private static String dictName(State st, Object id) {
        Map<String, Object> d = st.find("dicts", "id", id);
        return d == null ? "" : str(d.get("name"));
    }

    /** The seed row of a table for an appType (start image, prompt image, version), or a failure when none. */
    private static Map<String, Object> site(State st, String table, String appType) {
        Map<String, Object> row = st.find(table, "appType", appType);
        if (row == null) throw new ReplacementServer.Fail("暂无数据");
        return row;
    }

    private static String token(int n) {
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(abc.charAt(RANDOM.nextInt(abc.length())));
        return sb.toString();
    }
}
