/*
 * Stand-in for the app's backend (a service that can't be had here): the question bank endpoints of the
 * replacement server: answers graded against the question bank database, favourites, notes, papers and their
 * records and rankings, question forms (题单), share-to-unlock locks and the daily answer rankings.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.State.m;
import static server.State.num;
import static server.State.str;

final class QuestionApi {

    private QuestionApi() {
    }

    static void register(ReplacementServer s) {
        State st = s.st;
        s.on("get/user/data", r -> userData(r, r.user(), r.l("questionTime")));
        s.on("user/data/submit", r -> {
            long uid = r.uid();
            for (Map<String, String> rec : r.indexed("record")) answer(s, r, uid, num(rec.get("questionId")), rec.get("userAnswer"), null);
            // the favourites changed offline: "questionId-add_favorite" / "questionId-delete_favorite", comma-joined
            for (String f : r.s("favoriteQuestions").split(",")) {
                long q = num(f.split("-")[0]);
                if (q <= 0) continue;
                st.remove("qfav", "userId", uid, "appType", r.appType(), "questionId", q);
                if (!f.endsWith("-delete_favorite")) st.add("qfav", m("userId", uid, "appType", r.appType(), "questionId", q));
            }
            for (Map<String, String> n : r.indexed("note")) note(st, r, uid, num(n.get("questionId")), n.get("content"));
            r.msg = "同步成功";
            return "";
        });
        s.on("question/record/modify", r -> {
            long uid = r.uid();
            List<Object> out = new ArrayList<>();
            for (Map<String, String> rec : r.indexed("record")) {
                long q = num(rec.get("questionId"));
                answer(s, r, uid, q, rec.get("userAnswer"), null);
                out.add(exam(s, r, uid, q, 0, true));
            }
            StudyApi.planAnswered(st, r);
            return out;
        });
        s.on("question/user/data", r -> examMap(s, r, ids(r.s("questionIds"))));
        s.on("point/{type}/question/user/data", r -> {
            List<Long> qs = new ArrayList<>();
            for (Map<String, Object> a : st.where("answers", "userId", r.uid(), "appType", r.appType())) qs.add(num(a.get("questionId")));
            return examMap(s, r, qs);
        });
        s.on("question/favorite/{type}", r -> {
            long uid = r.uid();
            long q = r.l("questionId");
            st.remove("qfav", "userId", uid, "appType", r.appType(), "questionId", q);
            if ("add".equals(r.var(0))) st.add("qfav", m("userId", uid, "appType", r.appType(), "questionId", q));
            r.msg = "add".equals(r.var(0)) ? "收藏成功" : "已取消收藏";
            return "";
        });
        s.on("question/note/add", r -> {
            note(st, r, r.uid(), r.l("questionId"), r.s("content"));
            r.msg = "保存成功";
            return "";
        });
        s.on("question/feedback/add", r -> {
            if (r.s("contentError").isEmpty() && r.s("analyzeError").isEmpty()) throw new ReplacementServer.Fail("请填写纠错内容");
            st.add("questionFeedback", m("userId", r.uid(), "questionId", r.l("questionId"), "contentError", r.s("contentError"),
                    "analyzeError", r.s("analyzeError")));
            r.msg = "提交成功";
            return "";
        });
        // The two callers may send either field to either path: question ids, or point ids (pointIdStr).
        ReplacementServer.Handler reload = r -> reset(st, r, r.s("questionIds").isEmpty()
                ? s.files.questionIds(r.appType(), "point_id", r.s("pointIdStr")) : ids(r.s("questionIds")));
        s.on("question/reload", reload);
        s.on("charter/question/reload", reload);
        s.on("question/point/rough/reload", r -> reset(st, r, s.files.questionIds(r.appType(), "point_rough_id", r.s("pointRoughIdStr"))));
        s.on("paper/reload", r -> {
            st.remove("paperRecords", "userId", r.uid(), "paperId", r.l("paperId"));
            return reset(st, r, questions(paper(st, r.l("paperId"))));
        });

        // papers
        s.on("paper/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : st.where("papers", "appType", r.appType(), "type", r.s("paper.type"))) out.add(paperView(st, p, r.l("paper.userId")));
            return State.page(r, out, "paperMapList");
        });
        s.on("paper/{type}/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : st.where("papers", "subjectTestId", r.var(0))) out.add(paperView(st, p, r.l("userId")));
            return out;
        });
        s.on("paper/check", r -> middles(paper(st, r.l("paperId"))));
        s.on("paper/new/check", r -> {
            Map<String, Object> p = paper(st, r.l("paperId"));
            Map<String, Object> rec = latest(st, r.uid(), num(p.get("id")));
            return m("paperRecordId", rec == null ? 0 : rec.get("id"), "paper", paperView(st, p, r.uid()), "paperMiddleList", middles(p));
        });
        s.on("paper/record/modify", r -> {
            long uid = r.uid();
            Map<String, Object> p = paper(st, r.l("paperId"));
            Map<String, Object> rec = m("userId", uid, "paperId", p.get("id"), "useTime", r.l("useTime"));
            Map<String, Object> answers = new LinkedHashMap<>();
            double score = 0;
            for (Map<String, String> a : r.indexed("record")) {
                long q = num(a.get("questionId"));
                Integer correct = answer(s, r, uid, q, a.get("userAnswer"), a.get("score"));
                double sc = correct != null && correct == 0 ? score(a.get("score")) : 0;
                score += sc;
                answers.put(String.valueOf(q), m("userAnswer", str(a.get("userAnswer")), "correct", correct == null ? 1 : correct, "score", sc));
            }
            rec.put("answers", answers);
            rec.put("userScore", score);
            st.add("paperRecords", rec);
            r.msg = "提交成功";
            return m("paperRecordId", String.valueOf(rec.get("id")), "state", 0);
        });
        s.on("paper/record/operate", r -> {
            Map<String, Object> rec = st.find("paperRecords", "id", r.l("paperRecordId"));
            if (rec == null) throw new ReplacementServer.Fail("试卷记录不存在");
            Map<String, Object> p = paper(st, num(rec.get("paperId")));
            List<Object> mids = new ArrayList<>();
            int pos = 0;
            for (Map<String, Object> mid : middles(p)) {
                List<Object> ql = new ArrayList<>();
                for (long q : questions(mid)) ql.add(recordExam(s, r, rec, q, pos++));
                mid.put("questionList", ql);
                mids.add(mid);
            }
            Map<String, Object> report = m("paper", paperView(st, p, num(rec.get("userId"))), "paperRecord", recordView(st, rec), "paperMiddleList", mids);
            StudyApi.mockReport(s, r, rec, report);
            return report;
        });
        s.on("paper/user/data", r -> {
            Map<String, Object> rec = r.l("paperRecordId") > 0 ? st.find("paperRecords", "id", r.l("paperRecordId"))
                    : latest(st, r.uid(), r.l("paperId"));
            if (rec == null) throw new ReplacementServer.Fail("试卷记录不存在");
            Map<String, Object> out = new LinkedHashMap<>();
            int pos = 0;
            for (long q : questions(paper(st, num(rec.get("paperId"))))) out.put(String.valueOf(q), recordExam(s, r, rec, q, pos++));
            return out;
        });
        s.on("paper/record/mobile", r -> {
            Map<String, Object> rec = st.find("paperRecords", "id", r.l("paperRecordId"));
            if (rec == null) throw new ReplacementServer.Fail("试卷记录不存在");
            if (!r.s("mobile").matches("1\\d{10}")) throw new ReplacementServer.Fail("请输入正确的手机号");
            rec.put("mobile", r.s("mobile"));
            r.msg = "提交成功";
            return "";
        });
        s.on("paper/ranking", r -> ranking(st, r));

        // question forms (题单)
        // the screens read the form from questionForm, with the caller's isOk and paperRecordId beside it
        s.on("check/question/form", r -> {
            Map<String, Object> f = form(s, r, r.l("formId"));
            return m("isOk", f.get("isOk"), "paperRecordId", f.get("paperRecordId"), "questionForm", f);
        });
        s.on("form/favorite/list", r -> favoriteForms(s, r, r.uid()));
        s.on("form/subject/list", r -> {
            List<Object> subjects = new ArrayList<>();
            List<Object> mine = favoriteForms(s, r, r.l("userId"));
            if (!mine.isEmpty()) subjects.add(m("name", "我的收藏", "questionFormList", mine));   // first, without an id
            for (Map<String, Object> sub : st.where("formSubjects", "appType", r.appType())) {
                List<Object> forms = new ArrayList<>();
                for (Map<String, Object> f : st.where("forms", "subjectId", sub.get("id"))) forms.add(form(s, r, num(f.get("id"))));
                subjects.add(m("id", sub.get("id"), "name", sub.get("name"), "questionFormList", forms));
            }
            return m("subjectList", subjects);
        });
        s.on("questionForm/{type}/list", r -> {
            long uid = r.uid();
            Set<Long> keep = new HashSet<>();
            String type = r.var(0);
            String table = type.equals("favorite") ? "qfav" : type.equals("note") ? "notes" : "answers";
            for (Map<String, Object> x : st.where(table, "userId", uid, "appType", r.appType())) {
                if (!type.equals("error") || num(x.get("correct")) != 0) keep.add(num(x.get("questionId")));
            }
            Map<String, Object> f = st.find("forms", "id", r.l("formId"));
            if (f == null) throw new ReplacementServer.Fail("题单不存在");
            return infos(list(f.get("formInfoList")), keep, null);
        });

        // share-to-unlock locks
        s.on("exam/subject/lock/list", r -> locks(st, r.uid(), r.appType()));
        s.on("subject/share", r -> {
            String module = r.s("moduleLock");
            Map<String, Object> book = st.find("textbooks", "id", r.l("subjectId"));
            if (book != null && book.get("lock") instanceof Map) {   // a textbook's, mind map's or audio lesson's own lock
                st.add("shares", m("userId", r.uid(), "type", "lock", "otherId", r.l("subjectId")));
                r.msg = "分享成功";
            } else {
                unlock(st, r, r.s("subjectId").isEmpty() ? module : r.s("subjectId") + "_" + module, module);
            }
            return locks(st, r.uid(), r.appType());
        });
        s.on("lock/share", r -> {
            unlock(st, r, r.s("otherId") + "_" + r.s("moduleLock"), r.s("moduleLock"));
            r.msg = "分享成功";
            return "";
        });
        s.on("get/{type}/top", r -> top(st, r));
    }

    /** The user's question state (answers and notes changed after since, all favourites) and lock map. */
    static Map<String, Object> userData(ReplacementServer.Req r, Map<String, Object> u, long since) {
        State st = r.st;
        Map<String, Object> answers = new LinkedHashMap<>();
        Map<String, Object> notes = new LinkedHashMap<>();
        List<String> favs = new ArrayList<>();
        for (Map<String, Object> a : st.where("answers", "userId", u.get("id"), "appType", r.appType())) {
            if (num(a.get("time")) > since) answers.put(str(a.get("questionId")), a.get("userAnswer"));
        }
        for (Map<String, Object> n : st.where("notes", "userId", u.get("id"), "appType", r.appType())) {
            if (num(n.get("time")) > since) notes.put(str(n.get("questionId")), n.get("content"));
        }
        for (Map<String, Object> f : st.where("qfav", "userId", u.get("id"), "appType", r.appType())) favs.add(str(f.get("questionId")));
        return m("questionMap", answers, "questionNoteMap", notes, "favoriteQuestionIds", String.join(",", favs),
                "userLockNew", locks(st, num(u.get("id")), r.appType()));
    }

    /** Stores and grades one answer (0 = right, 1 = wrong; null when the question is unknown). */
    static Integer answer(ReplacementServer s, ReplacementServer.Req r, long uid, long q, String userAnswer, String score) {
        if (q <= 0) return null;
        String given = norm(userAnswer);
        String right = s.files.answers(r.appType()).get(q);
        Integer correct = right == null ? null : given.equals(norm(right)) ? 0 : 1;
        long time = System.currentTimeMillis();
        s.st.remove("answers", "userId", uid, "appType", r.appType(), "questionId", q);
        s.st.add("answers", m("userId", uid, "appType", r.appType(), "questionId", q, "userAnswer", given,
                "correct", correct == null ? 1 : correct, "time", time));
        s.st.add("attempts", m("userId", uid, "appType", r.appType(), "questionId", q, "correct", correct == null ? 1 : correct, "time", time));
        return correct;
    }

    /** An answer as compared: option letters without separators, in order ("C,A" -> "AC"). */
    private static String norm(String a) {
        char[] c = str(a).replaceAll("[,\\s]", "").toUpperCase().toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    private static void note(State st, ReplacementServer.Req r, long uid, long q, String content) {
        st.remove("notes", "userId", uid, "appType", r.appType(), "questionId", q);
        if (!str(content).trim().isEmpty()) {
            st.add("notes", m("userId", uid, "appType", r.appType(), "questionId", q, "content", content, "time", System.currentTimeMillis()));
        }
    }

    private static String reset(State st, ReplacementServer.Req r, List<Long> qs) {
        long uid = r.uid();
        for (long q : qs) st.remove("answers", "userId", uid, "appType", r.appType(), "questionId", q);
        r.msg = "重置成功";
        return "";
    }

    /** ExamEntity: the question's statistics, and with mine the caller's latest answer. */
    private static Map<String, Object> exam(ReplacementServer s, ReplacementServer.Req r, long uid, long q, int position, boolean mine) {
        State st = s.st;
        String at = r.appType();
        Map<String, Object> e = m("id", q, "doNum", st.count("attempts", "appType", at, "questionId", q),
                "errorNum", st.count("attempts", "appType", at, "questionId", q, "correct", 1),
                "personDoNum", st.count("attempts", "appType", at, "questionId", q, "userId", uid),
                "personErrorNum", st.count("attempts", "appType", at, "questionId", q, "userId", uid, "correct", 1),
                "favoriteNum", st.count("qfav", "appType", at, "questionId", q),
                "commentNum", st.count("comments", "type", "question" + at, "otherId", q), "examPosition", position);
        for (Map<String, Object> sec : st.t("sections")) {   // the lesson that explains this question on video
            if (ids(str(sec.get("analyzeQuestionIds"))).contains(q)) {
                e.put("analyzeSectionId", str(sec.get("id")));
                e.put("videoImg", str(sec.get("videoImg")));
            }
        }
        Map<String, Object> a = st.find("answers", "userId", uid, "appType", at, "questionId", q);
        if (mine && a != null) {
            e.put("userAnswer", a.get("userAnswer"));
            e.put("correct", a.get("correct"));
        }
        return e;
    }

    private static Map<String, Object> examMap(ReplacementServer s, ReplacementServer.Req r, List<Long> qs) {
        Map<String, Object> out = new LinkedHashMap<>();
        long uid = r.uid();
        boolean mine = !r.s("userAnswer").isEmpty();
        for (int i = 0; i < qs.size(); i++) out.put(String.valueOf(qs.get(i)), exam(s, r, uid, qs.get(i), i, mine));
        return out;
    }

    /** An ExamEntity with the answer given in a paper record. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> recordExam(ReplacementServer s, ReplacementServer.Req r, Map<String, Object> rec, long q, int pos) {
        Map<String, Object> e = exam(s, r, num(rec.get("userId")), q, pos, false);
        Map<String, Object> a = (Map<String, Object>) ((Map<String, Object>) rec.get("answers")).get(String.valueOf(q));
        e.put("userAnswer", a == null ? "" : a.get("userAnswer"));
        e.put("correct", a == null ? 1 : a.get("correct"));
        return e;
    }

    static List<Long> ids(String csv) {
        List<Long> out = new ArrayList<>();
        for (String x : str(csv).split("[,#\\s]+")) if (num(x) > 0) out.add(num(x));
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object o) {
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<Map<String, Object>>();
    }

    private static double score(String s) {
        try {
            return Double.parseDouble(str(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> paper(State st, long id) {
        Map<String, Object> p = st.find("papers", "id", id);
        if (p == null) throw new ReplacementServer.Fail("试卷不存在");
        return p;
    }

    /** PaperInfoEntity rows of a paper: {id, name, title, question "qid#score,..."}. */
    private static List<Map<String, Object>> middles(Map<String, Object> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> mid : list(p.get("middles"))) out.add(State.pick(mid, "id", "name", "title", "question"));
        return out;
    }

    private static List<Long> questions(Map<String, Object> paperOrMiddle) {
        List<Long> qs = new ArrayList<>();
        List<Map<String, Object>> mids = paperOrMiddle.containsKey("middles") ? list(paperOrMiddle.get("middles"))
                : Collections.singletonList(paperOrMiddle);
        for (Map<String, Object> mid : mids) {
            for (String part : str(mid.get("question")).split(",")) if (num(part.split("#")[0]) > 0) qs.add(num(part.split("#")[0]));
        }
        return qs;
    }

    private static Map<String, Object> latest(State st, long uid, long paperId) {
        List<Map<String, Object>> recs = st.where("paperRecords", "userId", uid, "paperId", paperId);
        return recs.isEmpty() ? null : recs.get(recs.size() - 1);
    }

    /** PaperEntity with the user's latest score and the paper's statistics over every record. */
    private static Map<String, Object> paperView(State st, Map<String, Object> p, long uid) {
        Map<String, Object> v = State.pick(p, "id", "name", "content", "info", "replyTime", "startTimeStr", "endTimeStr", "videoUrl");
        v.put("paperName", p.get("name"));
        v.put("questionNum", questions(p).size());
        v.put("num", st.count("paperRecords", "paperId", p.get("id")));
        Map<String, Object> rec = latest(st, uid, num(p.get("id")));
        v.put("paperRecordId", rec == null ? "0" : String.valueOf(rec.get("id")));
        v.put("finish", rec == null ? -1 : 1);
        v.put("userScore", rec == null ? "" : rec.get("userScore"));
        // a paper under a user lock names it (e.g. paperMonth) and carries what is left of it for this user
        v.put("lock", p.get("lock") instanceof String ? locks(st, uid, str(p.get("appType"))).get(p.get("lock")) : p.get("lock"));
        List<Map<String, Object>> children = new ArrayList<>();
        for (Map<String, Object> c : st.where("papers", "parentId", p.get("id"))) children.add(paperView(st, c, uid));
        v.put("paperMapList", children);
        return v;
    }

    private static Map<String, Object> recordView(State st, Map<String, Object> rec) {
        Map<String, Object> p = paper(st, num(rec.get("paperId")));
        double max = 0;
        for (Map<String, Object> mid : list(p.get("middles"))) {
            for (String part : str(mid.get("question")).split(",")) max += part.contains("#") ? score(part.split("#")[1]) : 0;
        }
        double sum = 0;
        List<Map<String, Object>> all = st.where("paperRecords", "paperId", rec.get("paperId"));
        for (Map<String, Object> x : all) sum += ((Number) x.get("userScore")).doubleValue();
        int right = 0;
        Map<?, ?> answers = (Map<?, ?>) rec.get("answers");
        for (Object a : answers.values()) if (num(((Map<?, ?>) a).get("correct")) == 0) right++;
        int total = questions(p).size();
        return m("id", rec.get("id"), "userScore", rec.get("userScore"), "maxScore", max, "average", Math.round(sum / all.size() * 10) / 10.0,
                "accuracy", total == 0 ? "0" : String.valueOf(Math.round(right * 100.0 / total)),
                "finish", str(rec.get("remark")).isEmpty() && str(rec.get("videoUrl")).isEmpty() ? 1 : 2, "useTime", rec.get("useTime"),
                "content", str(rec.get("remark")), "videoUrl", str(rec.get("videoUrl")));
    }

    /** MockRankEntity: best record per user by score, then by time used; overall, same school, same major. */
    private static Map<String, Object> ranking(State st, ReplacementServer.Req r) {
        long uid = r.uid();
        Map<String, Object> p = paper(st, r.l("paperId"));
        Map<Object, Map<String, Object>> best = new LinkedHashMap<>();
        Comparator<Map<String, Object>> order = Comparator.comparingDouble((Map<String, Object> x) -> -((Number) x.get("userScore")).doubleValue())
                .thenComparingLong(x -> num(x.get("useTime")));
        for (Map<String, Object> rec : st.where("paperRecords", "paperId", p.get("id"))) {
            Map<String, Object> b = best.get(rec.get("userId"));
            if (b == null || order.compare(rec, b) < 0) best.put(rec.get("userId"), rec);
        }
        List<Map<String, Object>> all = new ArrayList<>(best.values());
        all.sort(order);
        Map<String, Object> me = m("paperName", p.get("name"));
        // where the profession works in hospitals (charterwest, pharmacist) the two groups are hospital and department
        boolean work = Arrays.asList("charterwest", "pharmacist").contains(r.appType());
        for (String scope : Arrays.asList("total", "examSchool", "examMajor")) {
            String field = !work ? scope + "Id" : scope.equals("examSchool") ? "hospital" : "department";
            Object mine = str(st.user(uid).get(field));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> rec : all) {
                Map<String, Object> u = st.user(num(rec.get("userId")));
                if (u == null || (!scope.equals("total") && (str(mine).isEmpty() || !State.eq(u.get(field), mine)))) continue;
                Map<String, Object> row = m("avatar", str(u.get("avatar")), "nickname", str(u.get("nickname")),
                        "userScore", rec.get("userScore"), "useTime", rec.get("useTime"), "ranking", rows.size() + 1);
                rows.add(row);
                if (num(rec.get("userId")) == uid) {
                    me.putAll(State.pick(row, "avatar", "nickname", "userScore", "useTime"));
                    me.put(scope.equals("total") ? "ranking" : scope + "Ranking", rows.size());
                }
            }
            me.put(scope.equals("total") ? "total" : scope + "Total", rows.size());
            me.put(scope + "List", rows);
        }
        return me;
    }

    /** The forms the user marked as favourites. */
    private static List<Object> favoriteForms(ReplacementServer s, ReplacementServer.Req r, long uid) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : s.st.where("favorites", "userId", uid, "type", "questionForm")) {
            if (s.st.find("forms", "id", f.get("otherId")) != null) out.add(form(s, r, num(f.get("otherId"))));
        }
        return out;
    }

    /** TiDanEntity: a question form with the caller's progress, favourite and purchase state. */
    private static Map<String, Object> form(ReplacementServer s, ReplacementServer.Req r, long id) {
        State st = s.st;
        Map<String, Object> f = st.find("forms", "id", id);
        if (f == null) throw new ReplacementServer.Fail("题单不存在");
        long uid = r.l("userId");
        Set<Long> done = new HashSet<>();
        for (Map<String, Object> a : st.where("answers", "userId", uid, "appType", r.appType())) done.add(num(a.get("questionId")));
        Map<String, Object> v = State.pick(f, "id", "name", "logo", "content", "type", "paperId", "isMember", "isPredict", "limitTime", "price");
        v.put("isFavorite", st.find("favorites", "userId", uid, "type", "questionForm", "otherId", id) != null);
        v.put("isOk", num(f.get("price")) == 0 || ShopApi.owns(st, uid, "questionForm", id));
        v.put("isDo", num(f.get("endTime")) == 0 || num(f.get("endTime")) > System.currentTimeMillis());   // the exam is still open
        v.put("favoriteNum", st.count("favorites", "type", "questionForm", "otherId", id));
        v.put("commentNum", st.count("comments", "type", "questionForm", "otherId", id));
        Map<String, Object> rec = f.get("paperId") == null ? null : latest(st, uid, num(f.get("paperId")));
        v.put("paperRecordId", rec == null ? "" : String.valueOf(rec.get("id")));
        v.put("formInfoList", infos(list(f.get("formInfoList")), null, done));
        return v;
    }

    /** FormInfoEntity trees: restricted to keep's questions (when given), with finishNum from done. */
    private static List<Object> infos(List<Map<String, Object>> src, Set<Long> keep, Set<Long> done) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> i : src) {
            List<Long> qs = new ArrayList<>();
            for (long q : ids(str(i.get("questionIds")))) if (keep == null || keep.contains(q)) qs.add(q);
            List<Object> children = infos(list(i.get("childForm")), keep, done);
            if (keep != null && qs.isEmpty() && children.isEmpty()) continue;
            Map<String, Object> v = new LinkedHashMap<>(i);
            int finished = 0;
            for (long q : qs) if (done != null && done.contains(q)) finished++;
            int count = qs.size();   // a node counts its own questions and its children's
            for (Object c : children) {
                count += (Integer) ((Map<?, ?>) c).get("questionNum");
                finished += (Integer) ((Map<?, ?>) c).get("finishNum");
            }
            List<String> text = new ArrayList<>();
            for (long q : qs) text.add(String.valueOf(q));
            v.put("questionIds", String.join(",", text));
            v.put("questionNum", count);
            v.put("finishNum", finished);
            v.put("childForm", children);
            out.add(v);
        }
        return out;
    }

    /** The user's lock map: a copy of the appType's seed locks made on first use, {key: LockEntity}. */
    static Map<String, Object> locks(State st, long uid, String appType) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (st.user(uid) == null) return out;
        for (Map<String, Object> l : st.where("locks", "appType", appType)) {
            Map<String, Object> mine = st.find("userLocks", "userId", uid, "key", l.get("key"));
            if (mine == null) {
                mine = st.add("userLocks", m("userId", uid, "key", l.get("key"), "num", l.get("num")));
            }
            Map<String, Object> v = State.pick(l, "type", "otherId", "lockType", "shareTitle", "shareDescribe", "h5Url");
            v.put("num", mine.get("num"));
            out.put(str(l.get("key")), v);
        }
        return out;
    }

    /** One share counted against a lock: num (shares still needed) goes down by one, not below zero. */
    private static void unlock(State st, ReplacementServer.Req r, String key, String fallback) {
        long uid = r.uid();
        locks(st, uid, r.appType());
        Map<String, Object> l = st.find("userLocks", "userId", uid, "key", key);
        if (l == null) l = st.find("userLocks", "userId", uid, "key", fallback);
        if (l == null) throw new ReplacementServer.Fail("该模块无需解锁");
        l.put("num", Math.max(0, num(l.get("num")) - 1));
        r.msg = num(l.get("num")) == 0 ? "解锁成功" : "还需分享" + l.get("num") + "次";
    }

    /** RankEntity: right answers per user today, this week and this year, with the caller's places. */
    private static Map<String, Object> top(State st, ReplacementServer.Req r) {
        long uid = r.uid();
        Map<String, Object> e = new LinkedHashMap<>();
        int[] fields = {Calendar.DAY_OF_YEAR, Calendar.WEEK_OF_YEAR, Calendar.YEAR};
        String[] names = {"Day", "Week", "Year"};
        for (int i = 0; i < 3; i++) {
            List<Map<String, Object>> now = top(st, r.appType(), fields[i]);
            e.put(names[i].toLowerCase() + "TopList", now.subList(0, Math.min(10, now.size())));
            e.put("user" + names[i] + "Top", place(now, uid));
            e.put("user" + names[i] + "CorrectPrevious", behind(now, uid));
            e.put("isShow" + names[i] + "Reward", false);
        }
        e.put("userNum", st.t("users").size());
        return e;
    }

    private static List<Map<String, Object>> top(State st, String appType, int field) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat(field == Calendar.DAY_OF_YEAR ? "yyyyD" : field == Calendar.YEAR ? "yyyy" : "YYYYw");
        String period = f.format(c.getTime());
        Map<Object, Integer> counts = new HashMap<>();
        for (Map<String, Object> a : st.where("attempts", "appType", appType, "correct", 0)) {
            if (f.format(new Date(num(a.get("time")))).equals(period)) counts.merge(a.get("userId"), 1, Integer::sum);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<Object, Integer> x : counts.entrySet()) {
            Map<String, Object> u = st.user(num(x.getKey()));
            if (u != null) rows.add(m("userId", u.get("id"), "avatar", str(u.get("avatar")), "nickname", str(u.get("nickname")),
                    "correctNum", x.getValue(), "reward", 0, "rewardType", ""));
        }
        rows.sort((a, b) -> ((Integer) b.get("correctNum")) - ((Integer) a.get("correctNum")));
        return rows;
    }

    private static int place(List<Map<String, Object>> rows, long uid) {
        for (int i = 0; i < rows.size(); i++) if (num(rows.get(i).get("userId")) == uid) return i + 1;
        return 0;
    }

    /** Right answers still needed to pass the user ranked just above (0 when first or not ranked). */
    private static int behind(List<Map<String, Object>> rows, long uid) {
        int at = place(rows, uid) - 1;
        return at <= 0 ? 0 : (Integer) rows.get(at - 1).get("correctNum") - (Integer) rows.get(at).get("correctNum") + 1;
    }
}
