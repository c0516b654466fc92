/*
 * Stand-in for the app's backend (a service that can't be had here): articles, community posts, comments,
 * favourites, follows, praises, reports, notices and private letters of the replacement server.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.State.m;
import static server.State.num;
import static server.State.str;

final class CommunityApi {

    private CommunityApi() {
    }

    /**
     * Every route reads and writes the shared State held by the server, so a row added by one
     * handler, such as a praise, changes the counts that the article, forum and comment views of
     * other handlers report.
     */
    static void register(ReplacementServer s) {
        State st = s.st;
        // articles
        s.on("article/type/list", r -> st.where("articleTypes", "professionId", r.s("professionId")));
        // Returns at most five articles of the profession, newest first, e.g. eight matching rows
        // give the latest five.
        s.on("article/scroll/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : newest(st.where("articles", "professionId", r.s("professionId")))) {
                if (out.size() < 5) out.add(article(st, a, r.l("userId")));
            }
            return out;
        });
        s.on("article/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : newest(st.t("articles"))) {
                // An empty typeId keeps every type; the search text must appear in the title or
                // the content, and an empty one matches everything.
                if ((r.s("typeId").isEmpty() || State.eq(a.get("typeId"), r.s("typeId"))) && matches(a, r.s("searchText"))) {
                    out.add(article(st, a, r.l("userId")));
                }
            }
            return State.page(r, out, "articleList");
        });
        s.on("article/info", r -> article(st, row(st, "articles", r.l("articleId"), "文章不存在"), r.l("userId")));
        // Records a share row and returns no data; the type defaults to "article", and shares
        // typed "articleComment" are the ones that lower the caller's commentLockNum in article().
        s.on("article/share", r -> {
            long uid = r.uid();
            // Called only for its check: a missing article fails with the given message before any
            // share is stored.
            row(st, "articles", r.l("articleId"), "文章不存在");
            String type = r.s("type").isEmpty() ? "article" : r.s("type");
            st.add("shares", m("userId", uid, "type", type, "otherId", r.l("articleId")));
            r.msg = "分享成功";
            return "";
        });

        // community posts
        s.on("forum/tag/list", r -> st.where("forumTags", "professionId", r.s("professionId")));
        s.on("topic/tag", r -> st.where("topicTags", "professionId", r.s("professionId")));
        s.on("forum/list", r -> {
            String tag = r.s("tagId");
            String owner = r.s("queryTopic.userId");
            String subject = r.s("queryTopic.subjectId");
            String profession = r.s("app_professionId");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : newest(st.t("forums"))) {
                // The post's profession must always equal app_professionId, while an empty tag,
                // owner or subject filter lets every post through on that field.
                if (State.eq(f.get("professionId"), profession) && (tag.isEmpty() || State.eq(f.get("tagId"), tag))
                        && (owner.isEmpty() || State.eq(f.get("userId"), owner))
                        && (subject.isEmpty() || State.eq(f.get("subjectId"), subject)) && matches(f, r.s("searchText"))) {
                    out.add(forum(st, f, r.l("userId")));
                }
            }
            return State.page(r, out, "forumList");
        });
        s.on("forum/info", r -> forum(st, row(st, "forums", r.l("id"), "帖子不存在"), r.l("userId")));
        s.on("query/user/form", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : newest(st.where("forums", "userId", r.l("queryUserId")))) out.add(forum(st, f, r.l("userId")));
            return State.page(r, out, "forumList");
        });
        s.on("forum/modify", r -> {
            long uid = r.uid();
            // Fails only when both content and title are empty, so a post with just a title is
            // accepted.
            if (r.s("content").isEmpty() && r.s("title").isEmpty()) throw new ReplacementServer.Fail("请输入内容");
            // An id that is missing or belongs to another user falls through to creating a new
            // post, so a user can only edit their own posts.
            Map<String, Object> f = r.l("id") > 0 ? st.find("forums", "id", r.l("id"), "userId", uid) : null;
            if (f == null) f = st.add("forums", m("userId", uid, "professionId", r.s("app_professionId")));
            // Only keys present in the request overwrite the row, so an edit that omits tagId
            // keeps the old tag.
            for (String k : Arrays.asList("title", "content", "tagId", "subjectId")) if (r.f.containsKey(k)) f.put(k, r.s(k));
            if (r.f.containsKey("imageList")) f.put("imageList", split(r.s("imageList")));
            if (r.f.containsKey("voteList")) {
                List<Object> votes = new ArrayList<>();
                // Each option gets a fresh id from st.nextId(); resending voteList replaces the
                // options and their ids, so earlier votes point at ids no longer listed.
                for (String option : split(r.s("voteList"))) votes.add(m("id", st.nextId(), "content", option));
                f.put("votes", votes);
            }
            r.msg = "发布成功";
            return "";
        });
        s.on("praise/add", r -> {
            long uid = r.uid();
            // This catches a repeat of the same type and target; the vote block below also catches
            // a vote for another option of the same post.
            if (st.find("praises", "userId", uid, "type", r.s("type"), "otherId", r.s("otherId")) != null) {
                throw new ReplacementServer.Fail("forumVote".equals(r.s("type")) ? "您已投过票" : "您已点过赞");
            }
            if ("forumVote".equals(r.s("type"))) {   // one vote per user per post, whichever option
                for (Map<String, Object> f : st.t("forums")) {
                    List<Map<String, Object>> options = QuestionApi.list(f.get("votes"));
                    // Finds the post whose options include the requested option id; e.g. with
                    // options 11 and 12 on a post and an earlier vote for 11, a vote for 12 fails
                    // here.
                    if (options.stream().noneMatch(o -> State.eq(o.get("id"), r.s("otherId")))) continue;
                    for (Map<String, Object> o : options) {
                        if (st.find("praises", "userId", uid, "type", "forumVote", "otherId", o.get("id")) != null) {
                            throw new ReplacementServer.Fail("您已投过票");
                        }
                    }
                }
            }
            st.add("praises", m("userId", uid, "type", r.s("type"), "otherId", r.s("otherId")));
            r.msg = "forumVote".equals(r.s("type")) ? "投票成功" : "点赞成功";
            return "";
        });
        s.on("list/follow", r -> {
            List<Object> out = new ArrayList<>();
            // Lists the users the caller follows; follow rows whose user is no longer found are
            // skipped, and every entry is marked isFollow true.
            for (Map<String, Object> f : st.where("follows", "userId", r.uid())) {
                Map<String, Object> u = st.user(num(f.get("otherId")));
                if (u != null) {
                    Map<String, Object> v = person(st, u);
                    v.put("isFollow", true);
                    out.add(v);
                }
            }
            return out;
        });
        s.on("{type}/follow", r -> {
            long uid = r.uid();
            // Existence is checked before the self-follow check, so an unknown id gives "用户不存在"
            // even when it equals the caller's.
            if (st.user(r.l("otherId")) == null) throw new ReplacementServer.Fail("用户不存在");
            if (uid == r.l("otherId")) throw new ReplacementServer.Fail("不能关注自己");
            // Any existing follow is removed first, so "add" leaves at most the one new row and
            // any other type word only unfollows.
            st.remove("follows", "userId", uid, "otherId", r.l("otherId"));
            if ("add".equals(r.var(0))) st.add("follows", m("userId", uid, "otherId", r.l("otherId")));
            r.msg = "add".equals(r.var(0)) ? "关注成功" : "已取消关注";
            return "";
        });
        ReplacementServer.Handler favorite = r -> {
            long uid = r.uid();
            // With no path variable, as on "favorite/add", this adds; on "favorite/{type}" every
            // word except "del" also adds.
            boolean add = !"del".equals(r.vars.isEmpty() ? "add" : r.var(0));
            if (r.s("type").isEmpty() || r.s("otherId").isEmpty()) throw new ReplacementServer.Fail("参数错误");
            // Removing the matching row before adding means a repeated add does not leave a second
            // favourite for the same target.
            st.remove("favorites", "userId", uid, "type", r.s("type"), "otherId", r.s("otherId"));
            if (add) st.add("favorites", m("userId", uid, "type", r.s("type"), "otherId", r.s("otherId")));
            r.msg = add ? "收藏成功" : "已取消收藏";
            return "";
        };
        s.on("favorite/add", favorite);
        s.on("favorite/{type}", favorite);
        s.on("favorite/list", r -> {
            long uid = r.uid();
            // Any type other than "article" lists posts, and both "forum" and "topic" favourites
            // count as posts.
            boolean articles = "article".equals(r.s("type"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : st.where("favorites", "userId", uid)) {
                String type = str(f.get("type"));
                Map<String, Object> row = st.find(articles ? "articles" : "forums", "id", f.get("otherId"));
                // Skips favourites whose row was deleted or whose type does not belong to the
                // requested list.
                if (row == null || !(articles ? type.equals("article") : type.equals("forum") || type.equals("topic"))) continue;
                out.add(articles ? article(st, row, uid) : forum(st, row, uid));
            }
            // Favourites are stored oldest first, so reversing shows the latest saved first.
            Collections.reverse(out);
            return out;
        });
        s.on("{type}/del", r -> {
            long uid = r.uid();
            if ("forum".equals(r.var(0))) {
                Map<String, Object> f = row(st, "forums", r.l("forumId"), "帖子不存在");
                // Only the author may delete; the row is then taken out of the forums table
                // directly.
                if (num(f.get("userId")) != uid) throw new ReplacementServer.Fail("只能删除自己的帖子");
                st.t("forums").remove(f);
            } else if ("favorite".equals(r.var(0))) {
                // Removes without checking that the favourite existed, so deleting one that is
                // absent still reports success.
                st.remove("favorites", "userId", uid, "type", r.s("type"), "otherId", r.s("otherId"));
            } else {
                throw new ReplacementServer.Fail("接口不存在: " + r.path);
            }
            r.msg = "删除成功";
            return "";
        });

        // comments
        s.on("new/comment/list", r -> {
            // queryUserId is the viewer whose praise state is shown, while userId, when set,
            // selects the replies addressed to that user.
            long me = r.l("queryUserId");
            long repliesTo = r.l("userId");
            List<Object> top = new ArrayList<>();
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> c : newest(st.where("comments", "type", r.s("type"), "otherId", r.s("otherId")))) {
                // With userId > 0 only comments answering that user are kept; otherwise only
                // top-level comments (parentId 0) are listed.
                if (repliesTo > 0 ? num(c.get("parentUserId")) != repliesTo : num(c.get("parentId")) != 0) continue;
                Map<String, Object> v = comment(st, c, me);
                List<Object> children = new ArrayList<>();
                // Children are the direct replies to this comment, kept in the order they were
                // stored, and commentNum counts just them.
                for (Map<String, Object> ch : st.where("comments", "parentId", c.get("id"))) children.add(comment(st, ch, me));
                v.put("childList", children);
                v.put("commentNum", children.size());
                all.add(v);
                // A comment with at least three praises joins the top list, up to three, newest
                // first; e.g. praise counts 5, 1, 3, 4, 7 put the first, third and fourth in it.
                if (num(v.get("praiseNum")) >= 3 && top.size() < 3) top.add(v);
            }
            Map<String, Object> e = State.page(r, all, "commentList");
            // The top list is sent only on page 1 so later pages do not repeat it.
            e.put("commentTopList", r.page() == 1 ? top : new ArrayList<>());
            return e;
        });
        s.on("new/comment/add", r -> {
            Map<String, Object> u = r.user();
            if (r.s("content").isEmpty()) throw new ReplacementServer.Fail("请输入评论内容");
            // A parentId above zero must name an existing comment, otherwise the request fails
            // before anything is stored.
            Map<String, Object> parent = r.l("parentId") > 0 ? row(st, "comments", r.l("parentId"), "评论不存在") : null;
            // parentUserId takes the request's value when positive, else the parent comment's
            // author, else 0 for a top-level comment.
            Map<String, Object> c = st.add("comments", m("userId", u.get("id"), "type", r.s("type"), "otherId", r.s("otherId"),
                    "content", r.s("content"), "parentId", parent == null ? 0 : parent.get("id"),
                    "parentUserId", r.l("parentUserId") > 0 ? r.l("parentUserId") : parent == null ? 0 : parent.get("userId"), "status", 1));
            // A reply notice goes to the answered user unless there is none or the user answered
            // themselves.
            if (num(c.get("parentUserId")) > 0 && num(c.get("parentUserId")) != num(u.get("id"))) {
                st.add("notices", m("userId", c.get("parentUserId"), "type", "user", "clientType", r.appType(), "title", "评论回复",
                        "info", str(u.get("nickname")) + " 回复了你", "content", r.s("content"), "otherId", r.s("otherId"),
                        "otherType", r.s("type"), "read", false));
            }
            r.msg = "评论成功";
            // Returns the new comment in the same shape as the list, with praise state for its
            // author.
            return comment(st, c, num(u.get("id")));
        });
        s.on("praise/comment/add", r -> {
            long uid = r.uid();
            // Called only to fail with "评论不存在" when the comment is missing.
            row(st, "comments", r.l("commentId"), "评论不存在");
            if (st.find("praises", "userId", uid, "type", "comment", "otherId", r.l("commentId")) != null) {
                throw new ReplacementServer.Fail("您已点过赞");
            }
            st.add("praises", m("userId", uid, "type", "comment", "otherId", r.l("commentId")));
            r.msg = "点赞成功";
            return "";
        });
        s.on("comment/del", r -> {
            long uid = r.uid();
            Map<String, Object> c = row(st, "comments", r.l("commentId"), "评论不存在");
            if (num(c.get("userId")) != uid) throw new ReplacementServer.Fail("只能删除自己的评论");
            // The direct replies are removed before the comment itself so no reply is left
            // pointing at a deleted parent.
            st.remove("comments", "parentId", c.get("id"));
            st.t("comments").remove(c);
            r.msg = "删除成功";
            // The result is how many comments remain on the same article or post.
            return st.count("comments", "type", c.get("type"), "otherId", c.get("otherId"));
        });
        s.on("report/add", r -> {
            long uid = r.uid();
            // A user can report each type and target once; a second report fails.
            if (st.find("reports", "userId", uid, "type", r.s("type"), "otherId", r.s("otherId")) != null) {
                throw new ReplacementServer.Fail("您已举报过");
            }
            st.add("reports", m("userId", uid, "type", r.s("type"), "otherId", r.s("otherId")));
            r.msg = "举报成功";
            return "";
        });

        // notices and letters
        s.on("notice/num", r -> {
            long uid = r.uid();
            int sys = 0;
            int user = 0;
            // Counts unread notices visible to the user, split into system ones and all others.
            for (Map<String, Object> n : notices(st, uid, r.s("clientType"))) {
                if (readBy(n, uid)) continue;
                if ("sys".equals(n.get("type"))) sys++;
                else user++;
            }
            // The counts go out as strings; letterNum is the number of unread letters addressed to
            // the caller.
            return m("sysNum", String.valueOf(sys), "userNum", String.valueOf(user),
                    "letterNum", String.valueOf(st.count("letters", "userId", uid, "read", false)));
        });
        s.on("user/notice", r -> {
            long uid = r.uid();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> n : newest(notices(st, uid, r.s("clientType")))) {
                // Without a type the user notices are listed.
                if (!State.eq(n.get("type"), r.s("type").isEmpty() ? "user" : r.s("type"))) continue;
                Map<String, Object> v = State.pick(n, "id", "title", "info", "content", "image", "otherId", "createTime");
                // The view's type is overwritten with otherType, so the notice's own type is not
                // sent.
                v.put("type", str(n.get("otherType")));   // what a tap opens: forum, article ... (sys: text, image, more)
                out.add(v);
                // Listing marks each matching notice read, so the next notice/num no longer counts
                // it.
                markRead(n, uid);
            }
            return State.page(r, out, "noticeList");
        });
        s.on("user/letter/notice/list", r -> {
            long uid = r.uid();
            Map<Long, Map<String, Object>> talks = new LinkedHashMap<>();
            for (Map<String, Object> l : newest(st.t("letters"))) {
                // The other party is the sender when the caller received the letter, the recipient
                // when the caller sent it, and 0 otherwise; 0 is skipped when st.user finds no
                // user for it.
                long other = num(l.get("userId")) == uid ? num(l.get("sendUserId")) : num(l.get("sendUserId")) == uid ? num(l.get("userId")) : 0;
                Map<String, Object> u = st.user(other);
                if (u == null) continue;
                // Letters are visited newest first, so the first letter seen for a user becomes
                // the conversation's preview and time.
                if (!talks.containsKey(other)) {
                    talks.put(other, m("type", "letter", "otherUserId", other, "sendUserId", l.get("sendUserId"), "nickname",
                            str(u.get("nickname")), "avatar", str(u.get("avatar")), "content", l.get("content"),
                            "createTime", l.get("createTime"), "num", 0));
                }
                // Only unread letters the caller received raise the count; e.g. two unread from
                // user 7 and one sent to 7 give num 2.
                if (num(l.get("userId")) == uid && Boolean.FALSE.equals(l.get("read"))) {
                    Map<String, Object> t = talks.get(other);
                    t.put("num", num(t.get("num")) + 1);
                }
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : talks.values()) {
                // The unread count is turned into a string once counting is done.
                t.put("num", String.valueOf(t.get("num")));
                out.add(t);
            }
            return out;
        });
        s.on("user/notice/letter/info", r -> {
            long uid = r.uid();
            long other = r.l("otherUserId");
            Map<String, Object> u = st.user(other);
            if (u == null) throw new ReplacementServer.Fail("用户不存在");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> l : newest(st.t("letters"))) {
                // Keeps only letters between the caller and the other user, in either direction.
                boolean mine = num(l.get("sendUserId")) == uid && num(l.get("userId")) == other;
                boolean theirs = num(l.get("sendUserId")) == other && num(l.get("userId")) == uid;
                if (!mine && !theirs) continue;
                // Opening the conversation marks the other user's letters to the caller as read,
                // which lowers letterNum in notice/num.
                if (theirs) l.put("read", true);
                Map<String, Object> sender = st.user(num(l.get("sendUserId")));
                out.add(m("id", l.get("id"), "sendUserId", l.get("sendUserId"), "userId", l.get("userId"), "content", l.get("content"),
                        "createTime", l.get("createTime"), "nickname", str(sender.get("nickname")), "avatar", str(sender.get("avatar"))));
            }
            Map<String, Object> e = State.page(r, out, "noticeList");
            Collections.reverse((List<?>) e.get("noticeList"));   // page 1 = the latest letters, oldest first as the chat shows them
            e.put("nickname", str(u.get("nickname")));
            e.put("avatar", str(u.get("avatar")));
            return e;
        });
        s.on("user/notice/letter/send", r -> {
            // The sender is taken from the sendUserId field rather than the default user field.
            Map<String, Object> from = r.user("sendUserId");
            if (st.user(r.l("userId")) == null) throw new ReplacementServer.Fail("用户不存在");
            if (r.s("content").isEmpty()) throw new ReplacementServer.Fail("请输入内容");
            // A new letter starts unread; it becomes read when the recipient opens the
            // conversation.
            st.add("letters", m("sendUserId", from.get("id"), "userId", r.l("userId"), "content", r.s("content"), "read", false));
            r.msg = "发送成功";
            return "";
        });
    }

    /**
     * Looks a row up by id and fails with the given message when none is found, so callers can use
     * the result without a null check.
     */
    static Map<String, Object> row(State st, String table, long id, String missing) {
        Map<String, Object> row = st.find(table, "id", id);
        if (row == null) throw new ReplacementServer.Fail(missing);
        return row;
    }

    /** Newest first (rows are kept in the order they were added). */
    static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        List<Map<String, Object>> l = new ArrayList<>(rows);
        Collections.reverse(l);
        return l;
    }

    private static boolean matches(Map<String, Object> row, String text) {
        // Plain substring search on title and content, case sensitive; an empty text matches every
        // row.
        return text.isEmpty() || str(row.get("title")).contains(text) || str(row.get("content")).contains(text);
    }

    /**
     * Splits on commas and drops blank entries after trimming; e.g. "a, ,b " gives ["a", "b"].
     */
    private static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        for (String x : csv.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    /** ExaminationEntity with the counts and the caller's favourite and share state. */
    private static Map<String, Object> article(State st, Map<String, Object> a, long uid) {
        // Copies the row so the added view fields never reach the stored article.
        Map<String, Object> v = new LinkedHashMap<>(a);
        Object id = a.get("id");
        Map<String, Object> type = st.find("articleTypes", "id", a.get("typeId"));
        v.put("articleTypeName", type == null ? "" : type.get("name"));
        v.put("appPathDir", "/web/article/" + id + ".html");
        // isFavorite is sent as the string "true" or "false", not as a boolean.
        v.put("isFavorite", String.valueOf(st.find("favorites", "userId", uid, "type", "article", "otherId", id) != null));
        v.put("favoriteNum", st.count("favorites", "type", "article", "otherId", id));
        v.put("commentNum", st.count("comments", "type", "article", "otherId", id));
        // shareNum counts only the caller's own shares of this article.
        v.put("shareNum", st.count("shares", "userId", uid, "type", "article", "otherId", id));
        // Each of the caller's "articleComment" shares takes one off the lock count, floored at
        // zero; e.g. a lock of 3 with one share gives 2, with five shares 0.
        v.put("commentLockNum", Math.max(0, num(a.get("commentLockNum")) - st.count("shares", "userId", uid, "type", "articleComment", "otherId", id)));
        return v;
    }

    /** The public part of a user, as posts and comments show it. */
    private static Map<String, Object> person(State st, Map<String, Object> u) {
        Map<String, Object> info = AccountApi.info(st, u);
        // The nickname is sent under three keys.
        return m("userId", str(u.get("id")), "nickname", str(u.get("nickname")), "username", str(u.get("nickname")), "userName", str(u.get("nickname")),
                "avatar", str(u.get("avatar")), "hospitalName", info.get("hospitalName"), "examSchoolName", info.get("examSchoolName"),
                "teacherId", str(u.get("teacherId")));
    }

    /** CommunityEntity: a post with its author, counts and the caller's praise, favourite, follow and vote state. */
    private static Map<String, Object> forum(State st, Map<String, Object> f, long uid) {
        Map<String, Object> v = new LinkedHashMap<>(f);
        Object id = f.get("id");
        Map<String, Object> u = st.user(num(f.get("userId")));
        // Author fields are laid over the copied post, and the id is then reset as a string.
        if (u != null) v.putAll(person(st, u));
        v.put("id", str(id));
        Map<String, Object> tag = st.find("forumTags", "id", f.get("tagId"));
        v.put("forumTagName", tag == null ? "" : tag.get("name"));
        v.put("createTimeStr", f.get("createTime"));
        v.put("praiseNum", st.count("praises", "type", "forum", "otherId", id));
        v.put("commentNum", st.count("comments", "type", "forum", "otherId", id));
        v.put("favoriteNum", st.count("favorites", "type", "forum", "otherId", id));
        v.put("isPraise", st.find("praises", "userId", uid, "type", "forum", "otherId", id) != null);
        v.put("isFavorite", st.find("favorites", "userId", uid, "type", "forum", "otherId", id) != null);
        v.put("isFollow", st.find("follows", "userId", uid, "otherId", f.get("userId")) != null);
        List<Object> votes = new ArrayList<>();
        boolean voted = false;
        int total = 0;
        // For each option, voteNum counts all votes and isVote the caller's; e.g. options with 2
        // and 3 votes give a voteNum of 5.
        for (Map<String, Object> o : QuestionApi.list(f.get("votes"))) {
            int n = st.count("praises", "type", "forumVote", "otherId", o.get("id"));
            boolean mine = st.find("praises", "userId", uid, "type", "forumVote", "otherId", o.get("id")) != null;
            voted |= mine;
            total += n;
            votes.add(m("id", str(o.get("id")), "title", o.get("content"), "voteNum", n, "isVote", mine));
        }
        // The stored option list is replaced by forumVoteList, and ifVote is 1 only when the post
        // has options.
        v.remove("votes");
        v.put("forumVoteList", votes);
        v.put("isVote", voted);
        v.put("ifVote", votes.isEmpty() ? 0 : 1);
        v.put("voteNum", total);
        v.put("isImage", !QuestionApi.list(f.get("imageList")).isEmpty());
        return v;
    }

    /** CommentEntity with its author, the author of the comment it answers, and the caller's praise. */
    private static Map<String, Object> comment(State st, Map<String, Object> c, long uid) {
        // Copies the comment, adds its author's public fields, and sends the ids as strings.
        Map<String, Object> v = new LinkedHashMap<>(c);
        Map<String, Object> u = st.user(num(c.get("userId")));
        if (u != null) v.putAll(person(st, u));
        v.put("id", str(c.get("id")));
        v.put("userId", str(c.get("userId")));
        // parentContent and parentUsername fall back to empty strings when the parent comment or
        // user is not found.
        Map<String, Object> parent = st.find("comments", "id", c.get("parentId"));
        Map<String, Object> pu = st.user(num(c.get("parentUserId")));
        v.put("parentId", str(c.get("parentId")));
        v.put("parentUserId", str(c.get("parentUserId")));
        v.put("parentUsername", pu == null ? "" : str(pu.get("nickname")));
        v.put("parentContent", parent == null ? "" : str(parent.get("content")));
        v.put("createTimeStr", c.get("createTime"));
        v.put("praiseNum", st.count("praises", "type", "comment", "otherId", c.get("id")));
        v.put("isPraise", st.find("praises", "userId", uid, "type", "comment", "otherId", c.get("id")) != null);
        return v;
    }

    /** The notices a user sees: their own, and the system notices (userId 0) of the clientType. */
    private static List<Map<String, Object>> notices(State st, long uid, String clientType) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : st.t("notices")) {
            // A system notice (userId 0) matches when either the request or the notice has no
            // clientType, or the two are equal; personal notices match their own user.
            boolean forAll = num(n.get("userId")) == 0 && (clientType.isEmpty() || str(n.get("clientType")).isEmpty()
                    || State.eq(n.get("clientType"), clientType));
            if (forAll || num(n.get("userId")) == uid) out.add(n);
        }
        return out;
    }

    /** Whether the user has read the notice (a personal notice has its own flag, a system one a reader list). */
    private static boolean readBy(Map<String, Object> n, long uid) {
        // A system notice keeps a list of reader ids, since many users share it; computeIfAbsent
        // stores an empty list on the notice the first time it is checked.
        return num(n.get("userId")) == 0 ? ((List<?>) n.computeIfAbsent("readers", k -> new ArrayList<>())).contains(uid)
                : Boolean.TRUE.equals(n.get("read"));
    }

    @SuppressWarnings("unchecked")
    private static void markRead(Map<String, Object> n, long uid) {
        if (num(n.get("userId")) == 0) {
            // The user id is added once, so listing the same notice again does not repeat it.
            List<Object> readers = (List<Object>) n.computeIfAbsent("readers", k -> new ArrayList<>());
            if (!readers.contains(uid)) readers.add(uid);
        } else {
            n.put("read", true);
        }
    }
}
