/*
 * Stand-in for the app's backend (a service that can't be had here): courses, their sections and lives, and the
 * textbook, mind map and audio lists of the replacement server. Section videos are the vids that the Polyv
 * downloader stand-in fetches from /video/<vid>.mp4.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static server.State.m;
import static server.State.num;
import static server.State.str;

final class CourseApi {

    private CourseApi() {
    }

    static void register(ReplacementServer s) {
        State st = s.st;
        s.on("course/and/live/subject", r -> {
            List<Object> live = new ArrayList<>();
            List<Object> course = new ArrayList<>();
            long profession = r.l("app_professionId") > 0 ? r.l("app_professionId") : 4;
            for (Map<String, Object> c : st.t("courseSubjects")) {   // a subject may serve several professions: "4,1"
                if (QuestionApi.ids(str(c.get("professionId"))).contains(profession)) ("live".equals(c.get("type")) ? live : course).add(c);
            }
            return m("live", live, "course", course);
        });
        s.on("new/course/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : st.where("courses", "subjectId", r.s("queryCourse.subjectId"))) {
                out.add(course(st, c, r.l("queryCourse.userId")));
            }
            return State.page(r, out, "courseList");
        });
        s.on("new/live/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : st.where("lives", "subjectId", r.s("subjectId"))) {
                Map<String, Object> v = course(st, c, r.l("userId"));
                Object lock = v.get("lock");   // a free live is open once its shares are done
                if (lock != null && num(((Map<?, ?>) lock).get("num")) > 0) v.put("isOk", false);
                v.put("showTime", str(c.get("liveStartTimeStr")).substring(0, 16) + "-" + str(c.get("liveEndTimeStr")).substring(11, 16));
                out.add(v);
            }
            return State.page(r, out, "liveList");
        });
        s.on("course/section/child", r -> {
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> rows = r.s("courseSectionStrIds").isEmpty() ? st.where("sections", "parentId", r.l("parentId")) : new ArrayList<>();
            for (long id : QuestionApi.ids(r.s("courseSectionStrIds"))) if (st.find("sections", "id", id) != null) rows.add(st.find("sections", "id", id));
            for (Map<String, Object> c : rows) out.add(section(st, c, r.l("userId")));
            return out;
        });
        s.on("check/section", r -> section(st, CommunityApi.row(st, "sections", r.l("sectionId"), "课程不存在"), r.l("userId")));
        // courses > chapters > the flagged lessons (courseSectionIds); only the two types the app sends, so that the
        // shop's get/course/list goes to {type1}/{type2}/list
        for (String type : Arrays.asList("favorite", "note")) s.on(type + "/course/list", r -> {
            long uid = r.uid();
            Map<Object, Map<String, Object>> courses = new java.util.LinkedHashMap<>();
            for (Map<String, Object> f : st.where("sectionInfo", "userId", uid, "type", type)) {
                Map<String, Object> sec = st.find("sections", "id", f.get("otherId"));
                Map<String, Object> chapter = sec == null ? null : st.find("sections", "id", sec.get("parentId"));
                Map<String, Object> c = sec == null ? null : st.find("courses", "id", sec.get("courseId"));
                if (chapter == null || c == null || !r.s("subjectId").isEmpty() && !State.eq(c.get("subjectId"), r.s("subjectId"))) continue;
                Map<String, Object> cv = courses.computeIfAbsent(c.get("id"), k -> {
                    Map<String, Object> v = course(st, c, uid);
                    v.put("courseSections", new ArrayList<>());
                    return v;
                });
                List<Map<String, Object>> chapters = QuestionApi.list(cv.get("courseSections"));
                Map<String, Object> ch = null;
                for (Map<String, Object> x : chapters) if (State.eq(x.get("id"), chapter.get("id"))) ch = x;
                if (ch == null) {
                    chapters.add(ch = section(st, chapter, uid));
                    ch.put("courseSectionIds", "");
                    ch.put("classHour", 0);
                }
                ch.put("courseSectionIds", (str(ch.get("courseSectionIds")).isEmpty() ? "" : ch.get("courseSectionIds") + ",") + sec.get("id"));
                ch.put("classHour", num(ch.get("classHour")) + 1);
            }
            return new ArrayList<>(courses.values());
        });
        s.on("userSectionInfo/{type}", r -> {
            long uid = r.uid();
            String type = r.s("type");
            if (!Arrays.asList("note", "favorite", "study").contains(type)) throw new ReplacementServer.Fail("操作类型错误");
            CommunityApi.row(st, "sections", r.l("otherId"), "课程不存在");
            st.remove("sectionInfo", "userId", uid, "type", type, "otherId", r.l("otherId"));
            if ("add".equals(r.var(0))) {
                if (type.equals("note") && r.s("content").isEmpty()) throw new ReplacementServer.Fail("请输入笔记内容");
                st.add("sectionInfo", m("userId", uid, "type", type, "otherId", r.l("otherId"), "content", r.s("content")));
                if (type.equals("study")) st.find("sections", "id", r.l("otherId")).merge("playNum", 1L, (a, b) -> num(a) + 1);
            }
            r.msg = "add".equals(r.var(0)) ? "保存成功" : "已删除";
            return "";
        });
        s.on("share/update/lock", r -> {
            long uid = r.uid();
            Map<String, Object> row = null;
            for (String table : Arrays.asList("sections", "courses", "lives")) if (row == null) row = st.find(table, "id", r.l("otherId"));
            if (row == null || !(row.get("lock") instanceof Map)) throw new ReplacementServer.Fail("该课程无需解锁");
            st.add("shares", m("userId", uid, "type", "lock", "otherId", r.l("otherId")));
            r.msg = "分享成功";
            return "";
        });
        s.on("user/course/teachPng", r -> {
            long uid = r.uid();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : st.t("courses")) {
                if (!str(c.get("teachPng")).isEmpty() && ShopApi.owns(st, uid, "course", num(c.get("goodsId")))) {
                    out.add(State.pick(c, "id", "name", "teachPng", "logo"));
                }
            }
            return State.page(r, out, "courseTeachPngList");
        });
        s.on("down/data", r -> {
            if (!r.s("mailTo").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ReplacementServer.Fail("请输入正确的邮箱");
            st.add("mails", m("mailTo", r.s("mailTo"), "filePath", r.s("filePath")));
            ReplacementServer.log("mail " + r.s("filePath") + " to " + r.s("mailTo"));
            r.msg = "已发送至邮箱";
            return "";
        });

        // textbooks (bookMining), mind maps (mindMap) and audio lessons (audioVip)
        s.on("new/{type}/subject/list", r -> {
            long uid = r.l("userId");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : st.where("textbooks", "type", r.var(0), "parentSubjectId", 0)) out.add(book(st, t, uid));
            return out;
        });
        s.on("{type}/subject/userIndex", r -> {
            long uid = r.uid();
            st.remove("bookIndex", "userId", uid, "type", r.var(0), "subjectId", r.s("subjectId"));
            st.add("bookIndex", m("userId", uid, "type", r.var(0), "subjectId", r.s("subjectId"), "userIndex", r.l("userIndex")));
            return "";
        });
        s.on("query/user/favorite/{type}", r -> {
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> f : st.where("favorites", "userId", r.uid(), "type", r.var(0).replace("new_", ""))) ids.add(str(f.get("otherId")));
            return String.join(",", ids);
        });
        s.on("{type}/favorite/batchAdd", r -> {
            long uid = r.uid();
            st.remove("favorites", "userId", uid, "type", r.var(0));
            for (long id : QuestionApi.ids(r.s("ids"))) st.add("favorites", m("userId", uid, "type", r.var(0), "otherId", String.valueOf(id)));
            r.msg = "同步成功";
            return "";
        });
        s.on("audioVip/list", r -> {
            List<Object> out = new ArrayList<>();
            Map<String, Object> book = st.find("textbooks", "id", r.l("subjectId"), "type", "audioVip", "parentSubjectId", 0);
            if (book != null) {   // an audio book (the screen sends its id): its lessons, as one group
                out.add(book(st, book, r.l("userId")));
                return out;
            }
            for (Map<String, Object> t : st.where("textbooks", "type", "audioVip", "parentSubjectId", r.s("subjectId"))) out.add(book(st, t, r.l("userId")));
            return out;
        });
        s.on("audioVip/user/favorite", r -> {   // the books of the favourite lessons, each with only those lessons
            long uid = r.uid();
            Map<Object, Map<String, Object>> books = new java.util.LinkedHashMap<>();
            for (Map<String, Object> f : st.where("favorites", "userId", uid, "type", "audioVip")) {
                Map<String, Object> t = st.find("textbooks", "id", f.get("otherId"));
                Map<String, Object> b = t == null ? null : st.find("textbooks", "type", "audioVip", "parentSubjectId", 0, "subjectId", t.get("parentSubjectId"));
                if (b == null) continue;
                Map<String, Object> v = books.computeIfAbsent(b.get("id"), k -> {
                    Map<String, Object> x = book(st, b, uid);
                    x.put("vipList", new ArrayList<>());
                    return x;
                });
                QuestionApi.list(v.get("vipList")).add(book(st, t, uid));
            }
            return new ArrayList<>(books.values());
        });
    }

    /** Whether the user may watch: free, bought (course goods), or a membership for member-only content. */
    private static boolean ok(State st, Map<String, Object> row, long uid) {
        if (num(row.get("goodsId")) == 0 && !Boolean.TRUE.equals(row.get("member"))) return true;
        if (num(row.get("goodsId")) > 0 && ShopApi.owns(st, uid, "course", num(row.get("goodsId")))) return true;
        for (Map<String, Object> g : st.where("goods", "type", "memberSale_analyze")) {
            if (Boolean.TRUE.equals(row.get("member")) && ShopApi.owns(st, uid, "memberSale_analyze", num(g.get("id")))) return true;
        }
        return false;
    }

    /** The row's share lock with the shares still needed by this user (null when it has none). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> lock(State st, Map<String, Object> row, long uid) {
        if (!(row.get("lock") instanceof Map)) return null;
        Map<String, Object> l = new java.util.LinkedHashMap<>((Map<String, Object>) row.get("lock"));
        l.put("num", Math.max(0, num(l.get("num")) - st.count("shares", "userId", uid, "type", "lock", "otherId", row.get("id"))));
        return l;
    }

    private static Map<String, Object> course(State st, Map<String, Object> c, long uid) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(c);
        v.put("isOk", ok(st, c, uid));
        v.put("lock", lock(st, c, uid));
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> sec : st.where("sections", "courseId", c.get("id"), "parentId", 0)) ids.add(sec.get("id"));
        v.put("courseSectionIds", ids.toString().replaceAll("[\\[\\] ]", ""));
        List<Object> chapters = new ArrayList<>();   // the groups' children: chapters with their lesson counts
        for (Map<String, Object> sec : st.where("sections", "courseId", c.get("id"), "parentId", 0)) {
            Map<String, Object> ch = section(st, sec, uid);
            ch.put("classHour", st.count("sections", "parentId", sec.get("id")));
            chapters.add(ch);
        }
        v.put("courseSections", chapters);
        v.put("commentNum", st.count("comments", "type", "section", "otherId", c.get("id")));
        return v;
    }

    private static Map<String, Object> section(State st, Map<String, Object> sec, long uid) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(sec);
        Map<String, Object> c = st.find("courses", "id", sec.get("courseId"));
        if (c != null) {
            v.put("courseId", c.get("id"));
            v.put("courseName", c.get("name"));
            v.put("subjectId", c.get("subjectId"));
            v.put("goodsId", c.get("goodsId"));
            Map<String, Object> subject = st.find("courseSubjects", "id", c.get("subjectId"));
            v.put("subjectName", subject == null ? "" : subject.get("name"));
            v.put("courseSort", c.get("id"));
        }
        Map<String, Object> parent = st.find("sections", "id", sec.get("parentId"));
        v.put("sectionId", str(sec.get("id")));
        v.put("sectionName", sec.get("name"));
        v.put("sectionSort", sec.get("sort"));
        v.put("parentName", parent == null ? "" : parent.get("name"));
        v.put("parentSort", parent == null ? 0 : parent.get("sort"));
        boolean ok = Boolean.TRUE.equals(sec.get("free")) || (c != null ? ok(st, c, uid) : ok(st, sec, uid));
        v.put("isOk", ok);
        v.put("lock", lock(st, sec, uid));
        Map<String, Object> note = st.find("sectionInfo", "userId", uid, "type", "note", "otherId", sec.get("id"));
        v.put("note", note == null ? "" : note.get("content"));
        v.put("isFavorite", st.find("sectionInfo", "userId", uid, "type", "favorite", "otherId", sec.get("id")) != null);
        v.put("isStudy", st.find("sectionInfo", "userId", uid, "type", "study", "otherId", sec.get("id")) != null);
        v.put("shareNum", st.count("shares", "type", "lock", "otherId", sec.get("id")));
        v.put("commentNum", st.count("comments", "type", "section", "otherId", sec.get("id")));
        if (!ok) {
            v.put("videoUrl", "");
            v.put("mobileVideoUrl", "");
        }
        return v;
    }

    /** TextBookEntity with the user's reading position, favourite flag and, for a subject, its audio items. */
    private static Map<String, Object> book(State st, Map<String, Object> t, long uid) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(t);
        Map<String, Object> idx = st.find("bookIndex", "userId", uid, "type", t.get("type"), "subjectId", t.get("subjectId"));
        v.put("user_index", idx == null ? 0 : idx.get("userIndex"));
        v.put("isFavorite", st.find("favorites", "userId", uid, "type", t.get("type"), "otherId", t.get("id")) != null);
        v.put("lock", lock(st, t, uid));
        List<Object> vip = new ArrayList<>();
        if ("audioVip".equals(t.get("type"))) {
            for (Map<String, Object> a : st.where("textbooks", "type", "audioVip", "parentSubjectId", t.get("subjectId"))) {
                if (num(t.get("parentSubjectId")) == 0) vip.add(book(st, a, uid));
            }
        }
        v.put("vipList", vip);
        return v;
    }
}
