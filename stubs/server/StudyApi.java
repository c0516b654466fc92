/*
 * Stand-in for the app's backend (a service that can't be had here): the study plan (points, clock-in, review),
 * the week tests built from the question bank's week-test questions, and the mock report's results by subject
 * and school recommendation of the replacement server.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.State.m;
import static server.State.num;
import static server.State.str;

final class StudyApi {

    private StudyApi() {
    }

    @SuppressWarnings("unchecked")
    static void register(ReplacementServer s) {
        State st = s.st;
        // study plan: subjects of points; a point is done (isDo) once studied (card/statistics/add type 4)
        s.on("get/plan", r -> plan(st, r.uid()));
        s.on("plan/sign", r -> {
            long uid = r.uid();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (st.find("planSigns", "userId", uid, "date", today) != null) throw new ReplacementServer.Fail("今日已打卡");
            st.add("planSigns", m("userId", uid, "date", today));
            r.msg = "打卡成功";
            return plan(st, uid);
        });
        s.on("card/info", r -> card(st, r.uid(), point(st, r.s("pointId"))));
        s.on("card/statistics/add", r -> {
            long uid = r.uid();
            Map<String, Object> p = point(st, r.s("pointId"));
            done(st, uid, p.get("id"), r.l("type"));
            r.msg = "已完成学习";
            return "";
        });
        s.on("update/plan", r -> {   // the subject chosen to go on with: its first point not yet studied
            long uid = r.uid();
            st.remove("planCurrent", "userId", uid);
            st.add("planCurrent", m("userId", uid, "subjectId", r.l("subjectId")));
            Map<String, Object> next = null;
            for (Map<String, Object> p : st.where("planPoints", "subjectId", r.l("subjectId"))) {
                if (next == null && !isDone(st, uid, p.get("id"), 4)) next = p;
            }
            if (next == null) throw new ReplacementServer.Fail("该科目已学完");
            return card(st, uid, next);
        });
        s.on("plan/review", r -> {
            long uid = r.uid();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : st.where("planPoints", "subjectId", r.l("subjectId"))) {
                if (isDone(st, uid, p.get("id"), 4)) out.add(card(st, uid, p));
            }
            return out;
        });
        s.on("clear/plan/subject", r -> {
            long uid = r.uid();
            for (Map<String, Object> p : st.where("planPoints", "subjectId", r.l("subjectId"))) st.remove("planDone", "userId", uid, "pointId", p.get("id"));
            r.msg = "已重置";
            return QuestionApi.list(plan(st, uid).get("subjectList"));
        });
        s.on("member/plan", r -> {
            Map<String, Object> g = st.find("goods", "type", "memberPlan");
            if (g == null) throw new ReplacementServer.Fail("暂无会员计划");
            return m("id", str(g.get("id")), "name", g.get("name"), "price", g.get("price"), "content", str(g.get("content")),
                    "isOk", ShopApi.owns(st, r.l("userId"), "memberPlan", num(g.get("id"))));
        });

        // week tests: points of the bank's week-test questions; a user's test is a choice of points
        s.on("subject/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : st.where("weekTests", "appType", r.appType())) out.add(State.pick(w, "id", "name", "subjectName", "weekTest"));
            return out;
        });
        s.on("week/test/point/tree", r -> {
            long uid = r.uid();
            List<String> chosen = new ArrayList<>();
            for (Map<String, Object> t : st.where("userWeekTests", "userId", uid, "weekTest", r.s("weekTest"))) chosen.addAll(idTexts(t.get("pointIds")));
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (String[] p : weekPoints(s, r.appType(), r.l("weekTest"))) {
                String[] f = p[1].split("\t");   // point name, subject id, subject name
                Map<String, Object> g = groups.computeIfAbsent(f[1], k -> m("id", k, "name", f[2], "pointList", new ArrayList<>()));
                QuestionApi.list(g.get("pointList")).add(m("id", p[0], "name", f[0], "childPointIds", p[0], "isChoice", chosen.contains(p[0]) ? 1 : -1));
            }
            return new ArrayList<>(groups.values());
        });
        s.on("userWeekTest/add", r -> {
            if (QuestionApi.ids(r.s("pointIds")).isEmpty()) throw new ReplacementServer.Fail("请至少选择1个知识点");
            st.add("userWeekTests", m("userId", r.uid(), "weekTest", r.s("weekTest"), "parentPointIds", r.s("parentPointIds"), "pointIds", r.s("pointIds")));
            r.msg = "创建成功";
            return "";
        });
        s.on("userWeekTest/update", r -> {
            Map<String, Object> t = userWeekTest(st, r, r.l("userWeekTestId"));
            if (QuestionApi.ids(r.s("pointIds")).isEmpty()) throw new ReplacementServer.Fail("请至少选择1个知识点");
            t.put("parentPointIds", r.s("parentPointIds"));
            t.put("pointIds", r.s("pointIds"));
            r.msg = "修改成功";
            return weekView(s, r, t);
        });
        s.on("userWeekTest/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : st.where("userWeekTests", "userId", r.uid(), "weekTest", r.s("weekTest"))) out.add(weekView(s, r, t));
            return State.page(r, out, "pointList");
        });
        s.on("week/test/percent", r -> {
            List<String> all = new ArrayList<>();
            for (String[] p : weekPoints(s, r.appType(), r.l("weekTest"))) all.add(p[0]);
            List<String> done = new ArrayList<>();
            for (Map<String, Object> t : st.where("userWeekTests", "userId", r.uid(), "weekTest", r.s("weekTest"))) {
                if (num(t.get("paperRecordId")) > 0) for (String p : idTexts(t.get("pointIds"))) if (all.contains(p) && !done.contains(p)) done.add(p);
            }
            return m("weekTest", r.s("weekTest"), "userPointNum", String.valueOf(all.size()), "userDoPointNum", String.valueOf(done.size()),
                    "percent", all.isEmpty() ? 0 : done.size() * 100 / all.size());
        });
        s.on("week/test/modify", r -> {
            long uid = r.uid();
            Map<String, Object> t = userWeekTest(st, r, r.l("userWeekTestId"));
            Map<String, Object> answers = new LinkedHashMap<>();
            int right = 0;
            for (Map<String, String> a : r.indexed("record")) {
                Integer c = QuestionApi.answer(s, r, uid, num(a.get("questionId")), a.get("userAnswer"), null);
                int correct = c == null ? 1 : c;
                if (correct == 0) right++;
                answers.put(String.valueOf(num(a.get("questionId"))), m("userAnswer", str(a.get("userAnswer")), "correct", correct));
            }
            Map<String, Object> rec = st.add("weekRecords", m("userId", uid, "userWeekTestId", t.get("id"), "useTime", r.l("useTime"),
                    "answers", answers, "userScore", (double) right));
            t.put("paperRecordId", String.valueOf(rec.get("id")));
            r.msg = "提交成功";
            return "";
        });
        s.on("week/test/user/data", r -> {
            Map<String, Object> rec = st.find("weekRecords", "id", r.l("paperRecordId"));
            if (rec == null) throw new ReplacementServer.Fail("测验记录不存在");
            Map<String, Object> out = new LinkedHashMap<>();
            int pos = 0;
            for (String q : ((Map<String, Object>) rec.get("answers")).keySet()) out.put(q, QuestionApi.recordExam(s, r, rec, num(q), pos++));
            return out;
        });
        s.on("week/test/report", r -> {   // weekId: the user's week test; its latest attempt
            Map<String, Object> t = st.find("userWeekTests", "id", r.l("weekId"));
            Map<String, Object> rec = t == null ? null : st.find("weekRecords", "id", t.get("paperRecordId"));
            if (rec == null) throw new ReplacementServer.Fail("测验记录不存在");
            List<Object> qs = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            int pos = 0;
            for (String q : ((Map<String, Object>) rec.get("answers")).keySet()) {
                qs.add(QuestionApi.recordExam(s, r, rec, num(q), pos++));
                ids.add(q + "#1");
            }
            int total = ids.size();
            double right = ((Number) rec.get("userScore")).doubleValue();
            Map<String, Object> w = st.find("weekTests", "id", t.get("weekTest"));
            String name = w == null ? "周测" : str(w.get("name"));
            return m("paper", m("id", str(t.get("id")), "name", name), "paperRecord", m("id", rec.get("id"), "userScore", right,
                    "maxScore", total, "accuracy", String.valueOf(total == 0 ? 0 : Math.round(right * 100 / total)), "finish", 1,
                    "useTime", rec.get("useTime")), "paperMiddleList", java.util.Collections.singletonList(m("id", str(t.get("id")), "name", name, "title", name,
                    "question", String.join(",", ids), "questionList", qs)));
        });
    }

    /** A paper record's answers by subject (through each question's point) and section; asked for with isNew=true. */
    @SuppressWarnings("unchecked")
    static void mockReport(ReplacementServer s, ReplacementServer.Req r, Map<String, Object> rec, Map<String, Object> report) {
        if (!"true".equals(r.s("isNew"))) return;
        Map<String, String> subjects = new LinkedHashMap<>();
        for (String[] row : s.files.query(r.appType(), "SELECT q.id, s.name FROM question q JOIN new_point p ON p.id = q.point_id "
                + "JOIN new_subject_exam s ON s.id = p.subject_id")) subjects.put(row[0], row[1]);
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        Map<String, Object> answers = (Map<String, Object>) rec.get("answers");
        for (Map<String, Object> mid : QuestionApi.list(QuestionApi.paper(s.st, num(rec.get("paperId"))).get("middles"))) {
            for (String part : str(mid.get("question")).split(",")) {
                String q = part.split("#")[0];
                Map<String, Object> a = (Map<String, Object>) answers.get(q);
                double score = part.contains("#") ? Double.parseDouble(part.split("#")[1]) : 0;
                double got = a == null ? 0 : ((Number) a.get("score")).doubleValue();
                int right = a != null && num(a.get("correct")) == 0 ? 1 : 0;
                Map<String, Object> g = groups.computeIfAbsent(str(subjects.getOrDefault(q, "其他")),
                        k -> m("name", k, "num", 0, "correctNum", 0, "subjectList", new LinkedHashMap<String, Map<String, Object>>()));
                Map<String, Object> c = ((Map<String, Map<String, Object>>) g.get("subjectList")).computeIfAbsent(str(mid.get("name")),
                        k -> m("name", k, "num", 0, "correctNum", 0, "sumScore", 0.0, "userScore", 0.0));
                for (Map<String, Object> x : java.util.Arrays.asList(g, c)) {
                    x.put("num", (Integer) x.get("num") + 1);
                    x.put("correctNum", (Integer) x.get("correctNum") + right);
                }
                c.put("sumScore", (Double) c.get("sumScore") + score);
                c.put("userScore", (Double) c.get("userScore") + got);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> g : groups.values()) {
            List<Object> children = new ArrayList<>();
            for (Map<String, Object> c : ((Map<String, Map<String, Object>>) g.get("subjectList")).values()) {
                c.put("info", "共" + c.get("num") + "道，答对" + c.get("correctNum") + "道");
                children.add(text(c));
            }
            g.put("accuracy", (Integer) g.get("correctNum") * 100 / (Integer) g.get("num"));
            g.put("subjectList", children);
            list.add(text(g));
        }
        report.put("subjectList", list);
        report.put("applyExamInfo", recommend(s.st, num(rec.get("userId")), ((Number) rec.get("userScore")).doubleValue()));
    }

    /**
     * Schools of the user's exam area and target major (from the exam profile), with the estimated total (paper score
     * plus politics and English) and the chances: 50% at the school's lowest admitted score, one point per point above
     * or below, between 1 and 99. Null until the profile is filled in.
     */
    private static Map<String, Object> recommend(State st, long uid, double paperScore) {
        Map<String, Object> u = st.user(uid);
        if (u == null || num(u.get("examAreaId")) == 0 || num(u.get("examMajorId")) == 0) return null;
        double sum = paperScore + num(u.get("politicsScore")) + num(u.get("englishScore"));
        List<Map<String, Object>> schools = new ArrayList<>();
        for (Map<String, Object> sc : st.where("schools", "examAreaId", u.get("examAreaId"), "examMajorId", u.get("examMajorId"))) {
            long chances = Math.max(1, Math.min(99, 50 + Math.round(sum) - num(sc.get("minScore"))));
            schools.add(m("schoolName", sc.get("name"), "minScore", str(sc.get("minScore")), "chances", String.valueOf(chances)));
        }
        schools.sort((a, b) -> (int) (num(b.get("chances")) - num(a.get("chances"))));
        Map<String, Object> area = st.find("dicts", "id", u.get("examAreaId"));
        Map<String, Object> major = st.find("dicts", "id", u.get("examMajorId"));
        return m("examAreaId", str(u.get("examAreaId")), "examAreaName", area == null ? "" : area.get("name"),
                "examMajorId", str(u.get("examMajorId")), "examMajorName", major == null ? "" : major.get("name"),
                "paperScore", fmt(paperScore), "politicsScore", str(u.get("politicsScore")), "englishScore", str(u.get("englishScore")),
                "sumScore", fmt(sum), "applyExamList", schools);
    }

    private static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** The entity's counts and scores are strings. */
    private static Map<String, Object> text(Map<String, Object> x) {
        for (Map.Entry<String, Object> e : x.entrySet()) if (e.getValue() instanceof Number) e.setValue(fmt(((Number) e.getValue()).doubleValue()));
        return x;
    }

    private static List<String> idTexts(Object csv) {
        List<String> out = new ArrayList<>();
        for (long id : QuestionApi.ids(str(csv))) out.add(String.valueOf(id));
        return out;
    }

    private static Map<String, Object> point(State st, String id) {
        Map<String, Object> p = st.find("planPoints", "id", id);
        if (p == null) throw new ReplacementServer.Fail("知识点不存在");
        return p;
    }

    /** Marks a point's step done: 1 warm-up test, 2 read, 3 after-class test, 4 studied. */
    static void done(State st, long uid, Object pointId, long type) {
        if (type < 1 || type > 4) throw new ReplacementServer.Fail("类型错误");
        if (!isDone(st, uid, pointId, type)) st.add("planDone", m("userId", uid, "pointId", num(pointId), "type", type));
    }

    private static boolean isDone(State st, long uid, Object pointId, long type) {
        return st.find("planDone", "userId", uid, "pointId", pointId, "type", type) != null;
    }

    /** The answers of a plan test (question/record/modify with planPointId, planType 1 or 3) finish that step. */
    static void planAnswered(State st, ReplacementServer.Req r) {
        if (r.l("planPointId") > 0) done(st, r.uid(), point(st, r.s("planPointId")).get("id"), r.l("planType"));
    }

    /** A point card: texts, tests, favourite and done flags, and the point after it. */
    private static Map<String, Object> card(State st, long uid, Map<String, Object> p) {
        Map<String, Object> c = State.pick(p, "title", "summary", "teaching", "preheatQuestion", "testQuestion", "courseSectionId");
        c.put("id", str(p.get("id")));
        c.put("name", p.get("title"));
        c.put("subjectId", str(p.get("subjectId")));
        c.put("isFavorite", st.find("favorites", "userId", uid, "type", "point", "otherId", p.get("id")) != null);
        for (int i = 1; i <= 4; i++) c.put("isDone" + i, isDone(st, uid, p.get("id"), i));
        c.put("isDo", c.get("isDone4"));
        List<Map<String, Object>> all = st.t("planPoints");
        Map<String, Object> next = all.indexOf(p) + 1 < all.size() ? all.get(all.indexOf(p) + 1) : null;
        c.put("nextId", next == null ? "" : str(next.get("id")));
        c.put("nextIsNull", next == null);
        c.put("nextIsNewSubject", next != null && !State.eq(next.get("subjectId"), p.get("subjectId")));
        c.put("nextIsDone", next != null && isDone(st, uid, next.get("id"), 4));
        return c;
    }

    /** The plan: name, countdown to the exam, clock-in days (and how many users have fewer), subjects with their points. */
    private static Map<String, Object> plan(State st, long uid) {
        Map<?, ?> cfg = (Map<?, ?>) st.config.get("plan");
        Map<String, Object> out = m("planName", cfg.get("planName"));
        try {
            long days = (new SimpleDateFormat("yyyy-MM-dd").parse(str(cfg.get("examDate"))).getTime() - System.currentTimeMillis()) / 86400000L + 1;
            out.put("countDownStr", days > 0 ? "距考试还有" + days + "天" : "考试已结束");
        } catch (java.text.ParseException e) {
            out.put("countDownStr", "");
        }
        int signs = st.count("planSigns", "userId", uid);
        int fewer = 0;
        for (Map<String, Object> u : st.t("users")) if (st.count("planSigns", "userId", u.get("id")) < signs) fewer++;
        out.put("signNum", String.valueOf(signs));
        out.put("signNumBefore", String.valueOf(fewer));
        Map<String, Object> current = st.find("planCurrent", "userId", uid);
        Map<String, Map<String, Object>> subjects = new LinkedHashMap<>();
        for (Map<String, Object> p : st.t("planPoints")) {
            Map<String, Object> sub = subjects.computeIfAbsent(str(p.get("subjectId")), k -> m("id", k, "name", p.get("subjectName"), "isCurrent", 0,
                    "userDoNum", 0, "pointList", new ArrayList<>()));
            Map<String, Object> c = card(st, uid, p);
            QuestionApi.list(sub.get("pointList")).add(c);
            if (Boolean.TRUE.equals(c.get("isDo"))) sub.put("userDoNum", (Integer) sub.get("userDoNum") + 1);
        }
        // the current subject: the one chosen last, else the first with a point not yet studied
        for (Map<String, Object> sub : subjects.values()) {
            boolean open = (Integer) sub.get("userDoNum") < QuestionApi.list(sub.get("pointList")).size();
            if (current != null ? State.eq(current.get("subjectId"), sub.get("id")) : open) {
                sub.put("isCurrent", 1);
                break;
            }
        }
        out.put("subjectList", new ArrayList<>(subjects.values()));
        return out;
    }

    /** The bank's points that have week-test questions of that week: {point id, "name\tsubject id\tsubject name"}. */
    private static List<String[]> weekPoints(ReplacementServer s, String appType, long weekTest) {
        return s.files.query(appType, "SELECT p.id, p.name || char(9) || s.id || char(9) || s.name FROM new_point p JOIN new_subject_exam s "
                + "ON s.id = p.subject_id WHERE p.id IN (SELECT point_id FROM question WHERE random_select = 2 AND week_test = " + weekTest
                + ") ORDER BY s.id, p.sort");
    }

    private static Map<String, Object> userWeekTest(State st, ReplacementServer.Req r, long id) {
        Map<String, Object> t = st.find("userWeekTests", "id", id, "userId", r.uid());
        if (t == null) throw new ReplacementServer.Fail("测验不存在");
        return t;
    }

    /**
     * WeekTestEntity of a user's test: its points (parentPointList) by name, their subjects (subjectName) and how many of
     * them are done (all once the test is handed in).
     */
    private static Map<String, Object> weekView(ReplacementServer s, ReplacementServer.Req r, Map<String, Object> t) {
        List<String> chosen = idTexts(t.get("pointIds"));
        List<Object> points = new ArrayList<>();
        List<String> subjects = new ArrayList<>();
        for (String[] p : weekPoints(s, r.appType(), num(t.get("weekTest")))) {
            if (!chosen.contains(p[0])) continue;
            String[] fields = p[1].split("\t");
            points.add(m("id", p[0], "name", fields[0], "childPointIds", p[0]));
            if (!subjects.contains(fields[2])) subjects.add(fields[2]);
        }
        int done = num(t.get("paperRecordId")) > 0 ? points.size() : 0;
        Map<String, Object> w = s.st.find("weekTests", "id", t.get("weekTest"));
        return m("id", str(t.get("id")), "name", w == null ? "周测" : w.get("name"), "weekTest", str(t.get("weekTest")),
                "pointIds", str(t.get("pointIds")), "childPointIds", str(t.get("pointIds")), "paperRecordId", str(t.get("paperRecordId")),
                "parentPointList", points, "subjectName", String.join("、", subjects), "userPointNum", String.valueOf(points.size()),
                "userDoPointNum", String.valueOf(done), "percent", points.isEmpty() ? 0 : done * 100 / points.size());
    }
}
