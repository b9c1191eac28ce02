// Stand-in back end: the operations of StubServer's route table that are more than list, page, one, add, set or delete.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.*;

final class Ops {

    static final String[] GRADES = {"", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "初一", "初二", "初三", "高一", "高二", "高三"};

    private Ops() {
    }

    static JsonObject special(Route rt, JsonArray all, Map<String, String> p, JsonObject r) {
        String key = rt.key();
        switch (rt.op) {
            case "login": {
                String account = p.get("account");
                JsonObject u = userByAccount(account);
                if (empty(account) || u == null) return result("-1", "账号不存在");
                if (!String.valueOf(p.get("password")).equalsIgnoreCase(str(u, "password"))) return result("-1", "密码错误");
                u.addProperty("token", md5(account + System.nanoTime()));
                u.addProperty("lastLoginTime", now());
                r.add(key, userView(u));
                return r;
            }
            case "smscode": {
                String mobile = p.get("mobile"), type = p.get("optType");
                if (empty(mobile) || !mobile.matches("1\\d{10}")) return result("-1", "手机号格式不正确");
                JsonObject u = userByAccount(mobile);
                if ("register".equals(type) && u != null) return result("-1", "该手机号已注册");
                if (("reset".equals(type) || "cancel".equals(type)) && u == null) return result("-1", "该手机号未注册");
                JsonObject c = new JsonObject();
                c.addProperty("mobile", mobile);
                c.addProperty("optType", type);
                c.addProperty("identifier", md5(mobile + System.nanoTime()).substring(0, 16));
                c.addProperty("randCode", String.format("%06d", random.nextInt(1000000)));
                insert(all, c);
                // No SMS is sent: the code is in the store (smsCodes), on the console and in the answer.
                System.out.println("StubServer: SMS code for " + mobile + " (" + type + "): " + str(c, "randCode"));
                JsonObject d = new JsonObject();
                d.add("identifier", c.get("identifier"));
                r.add("identifier", c.get("identifier"));
                r.addProperty("mobile", mobile);
                // the app's mobile binding screen compares the typed code with this one
                r.add("smsCode", c.get("randCode"));
                r.add("data", d);
                return r;
            }
            case "register": {
                if (!checkCode(p)) return result("-1", "验证码错误");
                if (userByAccount(p.get("mobile")) != null) return result("-1", "该手机号已注册");
                JsonObject u = new JsonObject();
                u.addProperty("account", p.get("mobile"));
                u.addProperty("mobile", p.get("mobile"));
                u.addProperty("mobileStatus", 1);
                u.addProperty("userName", p.get("userName"));
                u.addProperty("password", p.get("pwd"));
                u.addProperty("userType", empty(p.get("userType")) ? "unKnow" : p.get("userType"));
                newUser(u);
                r.add("userId", u.get("userId"));
                return r;
            }
            case "resetpwd": {
                if (!checkCode(p)) return result("-1", "验证码错误");
                JsonObject u = userByAccount(p.get("account"));
                if (u == null || empty(p.get("newpwd"))) return result("-1", "账号不存在");
                u.addProperty("password", p.get("newpwd"));
                return r;
            }
            case "invite": {
                // the user's invitation is kept; the answer is the page that friends open
                if (empty(p.get("userCode"))) return result("-1", "缺少参数");
                JsonObject inv = byField(all, "userCode", p.get("userCode"));
                if (inv == null) inv = insert(all, record(p));
                r.addProperty(key, "http://www.share-portal.example/invite.html?inviteId=" + str(inv, "id"));
                return r;
            }
            case "poemsave": {
                // a recitation record; the first one of a day is also that day's check-in
                JsonObject rec = insert(all, record(p));
                JsonArray days = coll("signDays");
                String today = now().substring(0, 10);
                int count = 0;
                boolean signed = false;
                for (JsonElement e : days) {
                    if (!String.valueOf(p.get("userId")).equals(str(e.getAsJsonObject(), "userId"))) continue;
                    count++;
                    if (String.valueOf(str(e.getAsJsonObject(), "createTime")).startsWith(today)) signed = true;
                }
                if (!signed) {
                    JsonObject d = new JsonObject();
                    d.addProperty("userId", p.get("userId"));
                    d.addProperty("activeId", "1");
                    d.addProperty("dayNum", ++count);
                    insert(days, d);
                }
                rec.addProperty("dayNum", count);
                rec.addProperty("code", "P" + str(rec, "id"));
                rec.addProperty("shareUrl", "http://www.share-portal.example/index.html?puid=" + str(rec, "id"));
                r.add(key, rec);
                for (Map.Entry<String, JsonElement> e : rec.entrySet()) r.add(e.getKey(), e.getValue());
                return r;
            }
            case "alterpwd": {
                JsonObject u = byField(all, "userId", p.get("userId"));
                if (u == null) return result("-1", "用户不存在");
                if (!String.valueOf(p.get("oldpwd")).equalsIgnoreCase(str(u, "password"))) return result("-1", "原密码错误");
                u.addProperty("password", p.get("newpwd"));
                return r;
            }
            case "role": {
                JsonObject u = byField(all, "userId", first(p, "userId", "operatorId"));
                if (u == null) return result("-1", "用户不存在");
                if (!"student".equals(p.get("userType")) && !"teacher".equals(p.get("userType")) && !"parent".equals(p.get("userType"))) {
                    return result("-1", "角色不正确");
                }
                u.addProperty("userType", p.get("userType"));
                if (!empty(p.get("schoolId"))) {
                    u.addProperty("schoolId", p.get("schoolId"));
                    JsonObject s = byField(coll("schools"), "schoolId", p.get("schoolId"));
                    if (s != null) u.add("schoolName", s.get("schoolName"));
                }
                r.add(key, userView(u));
                return r;
            }
            case "third": {
                if (empty(p.get("openid"))) return result("-1", "授权失败");
                JsonObject u = byField(all, "openid", p.get("openid"));
                if (u == null) {
                    u = new JsonObject();
                    u.addProperty("openid", p.get("openid"));
                    u.addProperty("account", p.get("openid"));
                    u.addProperty("userSource", p.get("userSource"));
                    u.addProperty("userName", "微信用户");
                    u.addProperty("userType", empty(p.get("userType")) ? "unKnow" : p.get("userType"));
                    newUser(u);
                }
                u.addProperty("token", md5(p.get("openid") + System.nanoTime()));
                r.add(key, userView(u));
                return r;
            }
            case "user": {
                List<JsonObject> l = rt.find(all, p);
                // an account is also found by its mobile number or user code, as at log-in
                if (l.isEmpty() && userByAccount(p.get("account")) != null) l = Collections.singletonList(userByAccount(p.get("account")));
                if (l.isEmpty() || empty(first(p, "account", "userId"))) return result("-2", "用户不存在");
                r.add(key, userView(l.get(0)));
                return r;
            }
            case "setuser": {
                JsonObject u = byField(all, "userId", first(p, "userId", "operatorId"));
                if (u == null) return result("-1", "用户不存在");
                JsonObject rec = record(p);
                for (String k : new String[]{"userId", "password", "account", "userType", "token", "isVip"}) rec.remove(k);
                merge(u, rec);
                for (String t : list(rt.opt.get("x"))) u.addProperty(t.split(":")[0], t.split(":")[1]);
                r.add(key, userView(u));
                r.add("userId", u.get("userId"));
                return r;
            }
            case "mobile": {
                JsonObject u = byField(all, "userId", first(p, "userId", "operatorId"));
                if (u == null) return result("-1", "用户不存在");
                if (!checkCode(p)) return result("-1", "验证码错误");
                boolean bind = rt.path.endsWith("mobileActive");
                JsonObject other = bind ? userByAccount(p.get("mobile")) : null;
                if (other != null && other != u) {
                    // the number moves from the account that had it
                    other.addProperty("mobile", "");
                    other.addProperty("mobileStatus", 0);
                }
                u.addProperty("mobile", bind ? p.get("mobile") : "");
                u.addProperty("mobileStatus", bind ? 1 : 0);
                return r;
            }
            case "members": {
                JsonArray out = new JsonArray();
                for (JsonObject u : rt.find(all, p)) {
                    JsonObject v = userView(u);
                    v.remove("token");
                    out.add(v);
                }
                r.add(key, out);
                return r;
            }
            case "classes": {
                JsonArray out = new JsonArray();
                for (JsonObject c : rt.find(all, p)) out.add(classView(c));
                r.add(key, out);
                return r;
            }
            case "keyword": {
                String w = p.get("keyword");
                if (empty(w)) return result("-1", "缺少参数");
                JsonObject o = byField(all, "searchWord", w);
                if (o == null) {
                    o = new JsonObject();
                    o.addProperty("searchWord", w);
                    o.addProperty("word", w);
                    insert(all, o);
                }
                o.addProperty("searchNum", num(o, "searchNum") + 1);
                return r;
            }
            case "newcodes": {
                // params: [{grade, className, classId (the class number in its grade), disciplineCode}]
                JsonElement classes = StubServer.record(p).get("params");
                if (classes == null || !classes.isJsonArray() || classes.getAsJsonArray().size() == 0) return result("-1", "请先选择班级信息");
                String tid = first(p, "userId", "operatorId"), school = p.get("schoolId");
                for (JsonElement e : classes.getAsJsonArray()) {
                    JsonObject in = e.getAsJsonObject();
                    String grade = str(in, "grade"), classNum = str(in, "classId");
                    JsonObject cls = null;
                    for (JsonObject c : where(coll("classes"), "grade", grade)) {
                        if (String.valueOf(school).equals(str(c, "schoolId")) && String.valueOf(classNum).equals(str(c, "classNum"))) cls = c;
                    }
                    if (cls == null) {
                        int max = 100;
                        for (JsonElement c : coll("classes")) max = Math.max(max, num(c.getAsJsonObject(), "classId"));
                        cls = new JsonObject();
                        cls.addProperty("classId", max + 1);
                        cls.addProperty("classNum", intOf(classNum, 1));
                        cls.addProperty("grade", intOf(grade, 0));
                        cls.addProperty("gradeName", GRADES[Math.max(0, Math.min(12, intOf(grade, 0)))]);
                        cls.addProperty("className", str(cls, "gradeName") + str(in, "className"));
                        cls.addProperty("schoolId", school);
                        cls.addProperty("teacherId", tid);
                        cls.addProperty("disciplineCode", str(in, "disciplineCode"));
                        insert(coll("classes"), cls);
                    }
                    // a class the teacher already has a code for keeps that code; its disciplines are the ones sent now
                    JsonObject code = null;
                    for (JsonObject c : where(all, "classId", str(cls, "classId"))) if (String.valueOf(tid).equals(str(c, "teacherId"))) code = c;
                    boolean known = code != null;
                    if (!known) {
                        code = new JsonObject();
                        for (String k : new String[]{"classId", "className", "grade", "classNum", "schoolId"}) code.add(k, cls.get(k));
                        code.addProperty("teacherId", tid);
                        code.addProperty("activeCode", Long.toString(60466176L + random.nextInt(1000000000), 36).toUpperCase());
                        code.addProperty("joinStatus", 1);
                    }
                    JsonArray ds = new JsonArray();
                    for (String dc : String.valueOf(str(in, "disciplineCode")).split(",")) {
                        if (empty(dc)) continue;
                        // the class screens' own codes (Chinese, Math, ...) are kept as sent; a stored discipline gives its name
                        JsonObject d = byField(coll("disciplines"), "disciplineCode", dc);
                        JsonObject dv = new JsonObject();
                        dv.addProperty("disciplineCode", dc);
                        if (d != null) dv.add("disciplineName", d.get("disciplineName"));
                        ds.add(dv);
                    }
                    code.add("disciplineList", ds);
                    if (!known) insert(all, code);
                }
                return r;
            }
            case "joinclass": {
                JsonObject code = byField(all, "activeCode", p.get("activeCode"));
                if (code == null || "0".equals(str(code, "joinStatus"))) return result("-1", "班级邀请码无效");
                JsonObject u = byField(coll("users"), "userId", first(p, "userId", "operatorId"));
                if (u == null) return result("-1", "用户不存在");
                JsonObject cls = byField(coll("classes"), "classId", str(code, "classId"));
                u.add("classId", code.get("classId"));
                u.add("className", cls != null ? cls.get("className") : code.get("className"));
                u.add("grade", cls != null ? cls.get("grade") : code.get("grade"));
                if (code.has("schoolId")) u.add("schoolId", code.get("schoolId"));
                r.add("data", userView(u));
                return r;
            }
            case "codeusers": {
                JsonObject code = byField(all, "activeCode", p.get("activeCode"));
                if (code == null) return result("-2", "无数据");
                JsonArray t = new JsonArray();
                JsonObject teacher = byField(coll("users"), "userId", str(code, "teacherId"));
                if (teacher != null) t.add(brief(teacher));
                r.add("teacherList", t);
                JsonArray s = new JsonArray();
                for (JsonObject u : members(str(code, "classId"), "student")) s.add(brief(u));
                if (s.size() == 0) return result("-2", "没有班级成员");
                // members in the class are admitted ones (auditStuatus 1), the ones the screen lists
                for (JsonArray l : new JsonArray[]{t, s}) for (JsonElement e : l) e.getAsJsonObject().addProperty("auditStuatus", 1);
                r.add("studentList", s);
                return r;
            }
            case "leaveclass": {
                JsonObject u = byField(all, "userId", p.get("userId"));
                if (u == null || !String.valueOf(p.get("classId")).equals(str(u, "classId"))) return result("-1", "该学生不在此班级");
                u.addProperty("classId", 0);
                u.addProperty("className", "");
                return r;
            }
            case "letters": {
                Map<String, JsonArray> groups = new LinkedHashMap<>();
                List<JsonObject> l = rt.find(all, p);
                l.sort((a, b) -> String.valueOf(str(a, "pinying")).compareTo(String.valueOf(str(b, "pinying"))));
                for (JsonObject o : l) {
                    String letter = empty(str(o, "firstpinying")) ? "#" : str(o, "firstpinying").substring(0, 1).toUpperCase();
                    groups.computeIfAbsent(letter, k -> new JsonArray()).add(o);
                }
                JsonArray out = new JsonArray();
                for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
                    JsonObject g = new JsonObject();
                    g.addProperty("firstLetter", e.getKey());
                    g.add("regionList", e.getValue());
                    out.add(g);
                }
                r.add(key, out);
                return r;
            }
            case "tree": {
                JsonArray out = new JsonArray();
                List<JsonObject> l = rt.find(all, p);
                for (JsonObject c : l) {
                    if (!"0".equals(String.valueOf(str(c, "pid") == null ? "0" : str(c, "pid")))) continue;
                    out.add(catalogView(c, l));
                }
                if (key.equals("subList")) {
                    JsonObject book = byId(coll("packages"), p.get("bookId"));
                    JsonObject d = book == null ? new JsonObject() : book.deepCopy();
                    d.add("subList", out);
                    r.add("data", d);
                } else {
                    r.add(key, out);
                }
                return r;
            }
            case "package": {
                List<JsonObject> l = rt.find(all, p);
                if (l.isEmpty()) return result("-2", "无数据");
                JsonObject pk = l.get(0);
                pk.addProperty("accessNum", num(pk, "accessNum") + 1);
                JsonObject d = pk.deepCopy();
                d.add("productList", arr(where(coll("products"), "packageId", str(pk, "id"))));
                d.addProperty("purchase", 0);
                r.add(key, d);
                r.addProperty("purchase", 0);
                return r;
            }
            case "pkgpraise": {
                // a package's praise toggles: 1 praised, 0 taken back (the app reads them so)
                List<JsonObject> l = rt.find(all, p);
                String who = first(p, "userId", "operatorId");
                if (l.isEmpty() || empty(who)) return result("-2", "无数据");
                JsonObject o = l.get(0);
                JsonArray users = o.has("praiseUsers") ? o.getAsJsonArray("praiseUsers") : new JsonArray();
                boolean had = users.remove(new JsonPrimitive(who));
                if (!had) users.add(who);
                o.add("praiseUsers", users);
                o.addProperty("praiseNum", Math.max(0, num(o, "praiseNum") + (had ? -1 : 1)));
                JsonObject res = result(had ? "0" : "1", had ? "取消成功" : "点赞成功");
                res.add("praiseNum", o.get("praiseNum"));
                return res;
            }
            case "product": {
                List<JsonObject> l = rt.find(all, p);
                if (l.isEmpty()) return result("-2", "无数据");
                JsonObject pr = l.get(0);
                pr.addProperty("accessNum", num(pr, "accessNum") + 1);
                JsonObject d = pr.deepCopy();
                d.addProperty("purchase", 0);
                // on the user's bookshelf (saveProductLover) or not
                String uid = first(p, "userId", "operatorId");
                d.addProperty("markStatus", where(arr(where(coll("lovers"), "productId", str(pr, "id"))), "userId", uid).isEmpty() ? 0 : 1);
                // each sound or lesson of the catalogue: in the user's collection (saveProductCollection) or not
                if (d.has("catalogList")) for (JsonElement c : d.getAsJsonArray("catalogList")) {
                    if (c.getAsJsonObject().has("subList")) for (JsonElement sub : c.getAsJsonObject().getAsJsonArray("subList")) {
                        sub.getAsJsonObject().addProperty("markStatus", where(arr(where(coll("collections"), "productId", str(sub.getAsJsonObject(), "id"))), "userId", uid).isEmpty() ? 0 : 1);
                    }
                }
                r.add(key, d);
                r.addProperty("purchase", 0);
                JsonArray fine = new JsonArray(), near = new JsonArray();
                for (JsonElement e : all) {
                    JsonObject o = e.getAsJsonObject();
                    if (o == pr) continue;
                    if ("1".equals(str(o, "isFine")) && fine.size() < 4) fine.add(o);
                    if (str(pr, "packageId") != null && str(pr, "packageId").equals(str(o, "packageId")) && near.size() < 4) near.add(o);
                }
                r.add("fineRecommend", fine);
                r.add("correlativeRecommend", near);
                return r;
            }
            case "editions": {
                Map<String, JsonObject> groups = new LinkedHashMap<>();
                for (JsonObject o : rt.find(all, p)) {
                    String tb = String.valueOf(str(o, "textBook"));
                    JsonObject g = groups.get(tb);
                    if (g == null) {
                        g = new JsonObject();
                        g.addProperty("textBook", tb);
                        g.add("textName", o.get("textName"));
                        g.add("sourceList", new JsonArray());
                        groups.put(tb, g);
                    }
                    g.getAsJsonArray("sourceList").add(o);
                }
                r.add(key, arr(new ArrayList<>(groups.values())));
                return r;
            }
            case "comments": {
                List<JsonObject> l = rt.find(all, p);
                JsonObject d = new JsonObject();
                d.add("records", arr(page(l, p, d)));
                d.add("finelList", arr(where(arr(l), "isFine", "1")));
                copyPage(d, r);
                r.add(key, d);
                return r;
            }
            case "rank": {
                List<JsonObject> l = new ArrayList<>(rt.find(all, p));
                String by = rt.coll.equals("eventTopics") ? ("reply".equals(p.get("type")) || "2".equals(p.get("type")) ? "replyCount" : "praiseCount")
                        : (empty(p.get("sortBy")) ? "praiseNum" : p.get("sortBy"));
                l.sort((a, b) -> Integer.compare(num(b, by), num(a, by)));
                if (rt.coll.equals("eventTopics")) {
                    JsonObject d = new JsonObject();
                    d.add("records", arr(page(l, p, d)));
                    d.add("list", d.get("records"));
                    copyPage(d, r);
                    r.add(key, d);
                } else {
                    List<JsonObject> out = new ArrayList<>();
                    for (JsonObject o : l) {
                        JsonObject v = o.deepCopy();
                        v.add("sourceId", o.get("id"));
                        v.addProperty("clickNum", num(o, "accessNum"));
                        // the rating: the users' evaluations of the product or its lessons, good (4-5), medium (3) or poor
                        int[] marks = new int[3];
                        JsonArray self = arr(Collections.singletonList(o));
                        for (JsonElement e : coll("evals")) {
                            String sid = str(e.getAsJsonObject(), "sourceId");
                            if (!String.valueOf(sid).equals(str(o, "id")) && subItem(self, sid) == null) continue;
                            double mark = evalScore(e.getAsJsonObject());
                            marks[mark >= 4 ? 0 : mark >= 3 ? 1 : 2]++;
                        }
                        v.addProperty("greatNum", marks[0]);
                        v.addProperty("mediumNum", marks[1]);
                        v.addProperty("negativeNum", marks[2]);
                        out.add(v);
                    }
                    if ("evalRang".equals(p.get("sortBy"))) out.sort((a, b) -> Integer.compare(num(b, "greatNum"), num(a, "greatNum")));
                    r.add(key, arr(out));
                }
                return r;
            }
            case "circle": {
                String uid = first(p, "userId", "operatorId");
                JsonObject u = byField(coll("users"), "userId", uid);
                JsonObject d = new JsonObject();
                JsonArray self = new JsonArray(), ing = new JsonArray(), cls = new JsonArray();
                JsonElement school = null;
                String today = now().substring(0, 10);
                // the communication circles are the platform's own, the same for everyone
                for (int i = coll("circles").size() - 1; i >= 0; i--) self.add(coll("circles").get(i));
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject e = all.get(i).getAsJsonObject();
                    if (empty(str(e, "endDate")) || str(e, "endDate").compareTo(today) >= 0) ing.add(e);
                    if (u != null && str(u, "classId") != null && str(u, "classId").equals(str(e, "classId"))) cls.add(e);
                    if (school == null && "school".equals(str(e, "eventLevel"))) school = e;
                }
                d.add("selfEvents", self);
                d.add("eventIngList", ing);
                d.add("classEvents", cls);
                d.add("schoolEvent", school);
                d.add("scnews", news(school == null ? new JsonArray() : arr(Collections.singletonList(school.getAsJsonObject()))));
                d.add("clnews", news(cls));
                r.add(key, d);
                return r;
            }
            case "eventtopics": {
                JsonObject ev = byId(coll("events"), p.get("eventId"));
                List<JsonObject> l = rt.find(all, p);
                JsonObject d = new JsonObject();
                d.add("records", arr(withPraise(page(l, p, d), first(p, "userId", "operatorId"))));
                if (ev != null) {
                    ev.addProperty("accessNum", num(ev, "accessNum") + 1);
                    d.addProperty("accessNum", num(ev, "accessNum"));
                }
                d.addProperty("topicNum", l.size());
                copyPage(d, r);
                r.add(key, d);
                return r;
            }
            case "tips": {
                String uid = first(p, "userId", "operatorId");
                List<JsonObject> mine = new ArrayList<>();
                int unread = 0;
                for (JsonObject t : where(all, "userId", uid)) {
                    int n = 0;
                    for (JsonElement e : replies(t)) {
                        if (!String.valueOf(uid).equals(str(e.getAsJsonObject(), "userId")) && num(e.getAsJsonObject(), "isRead") == 0) n++;
                    }
                    if (n > 0) mine.add(t);
                    unread += n;
                }
                if ("1".equals(p.get("type"))) {
                    r.addProperty(key, unread);
                    return r;
                }
                if (mine.isEmpty()) return result("-2", "暂无更多回复");
                Collections.reverse(mine);
                JsonObject d = new JsonObject();
                d.add("records", arr(page(mine, p, d)));
                copyPage(d, r);
                r.add(key, d);
                for (JsonObject t : mine) for (JsonElement e : replies(t)) e.getAsJsonObject().addProperty("isRead", 1);
                return r;
            }
            case "addtopic": {
                JsonObject rec = record(p);
                JsonObject u = byField(coll("users"), "userId", first(p, "userId", "operatorId"));
                if (u == null) return result("-1", "用户不存在");
                rec.add("userName", u.get("userName"));
                rec.add("logoUrl", u.get("logoUrl"));
                rec.addProperty("praiseCount", 0);
                rec.addProperty("replyCount", 0);
                rec.add("replyList", new JsonArray());
                JsonObject ev = byId(coll("events"), p.get("eventId"));
                if (ev != null) {
                    ev.addProperty("topicNum", num(ev, "topicNum") + 1);
                    if (!rec.has("eventCode")) rec.add("eventCode", ev.get("eventCode"));
                }
                r.add(key, insert(all, rec));
                return r;
            }
            case "reply": {
                JsonObject t = byId(all, p.get("topicId"));
                if (t == null) return result("-2", "话题不存在");
                if (empty(p.get("content"))) return result("-1", "内容不能为空");
                JsonObject c = record(p);
                c.remove("topicId");
                c.addProperty("isRead", 0);
                JsonArray rl = replies(t);
                int max = 0;
                for (JsonElement e : all) for (JsonElement x : replies(e.getAsJsonObject())) max = Math.max(max, num(x.getAsJsonObject(), "id"));
                c.addProperty("id", max + 1);
                c.addProperty("createTime", now());
                rl.add(c);
                t.add("replyList", rl);
                t.addProperty("replyCount", rl.size());
                r.add("result", c);
                return r;
            }
            case "delreply": {
                for (JsonElement e : all) {
                    JsonArray rl = replies(e.getAsJsonObject());
                    for (JsonElement c : rl) {
                        if (String.valueOf(p.get("id")).equals(str(c.getAsJsonObject(), "id"))) {
                            remove(rl, c.getAsJsonObject());
                            e.getAsJsonObject().addProperty("replyCount", rl.size());
                            return r;
                        }
                    }
                }
                return result("-2", "无数据");
            }
            case "studenttasks": {
                String uid = first(p, "userId", "operatorId");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject t : rt.find(all, p)) {
                    if (!matches(t.get("studentIds"), uid, false, true) || "1".equals(str(t, "isDraft"))) continue;
                    if (!empty(p.get("searchDate")) && !sameDay(p.get("searchDate"), str(t, "createTime"))) continue;
                    if (!empty(p.get("dataNum")) && !withinDays(intOf(p.get("dataNum"), 0), str(t, "createTime"))) continue;
                    JsonObject v = t.deepCopy();
                    JsonObject rec = taskRecord(str(t, "id"), uid);
                    v.addProperty("recordStatus", rec == null ? "0" : String.valueOf(str(rec, "recordStatus")));
                    if (rec != null) v.add("score", rec.get("score"));
                    l.add(v);
                }
                JsonObject d = new JsonObject();
                d.add("records", arr(page(l, p, d)));
                copyPage(d, r);
                r.add(key, d);
                return r;
            }
            case "teachertasks": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject t : rt.find(all, p)) {
                    if (!empty(p.get("searchDate")) && !sameDay(p.get("searchDate"), str(t, "createTime"))) continue;
                    if (!empty(p.get("dataNum")) && !withinDays(intOf(p.get("dataNum"), 0), str(t, "createTime"))) continue;
                    JsonObject v = t.deepCopy();
                    int students = t.get("studentIds") != null && t.get("studentIds").isJsonArray() ? t.getAsJsonArray("studentIds").size() : 0;
                    int submit = 0, done = 0, todo = 0;
                    for (JsonObject rec : where(coll("taskRecords"), "taskId", str(t, "id"))) {
                        submit++;
                        if (num(rec, "recordStatus") == 1) todo++;
                        else done++;
                    }
                    // 待批: submitted and not yet corrected; objective kinds count every submission as done
                    boolean corrected = "oral".equals(str(t, "taskType")) || "written".equals(str(t, "taskType")) || "oralObject".equals(str(t, "taskType"));
                    JsonObject vo = new JsonObject();
                    vo.addProperty("submitNum", todo);
                    vo.addProperty("finishNum", corrected ? done : submit);
                    vo.addProperty("nodoNum", Math.max(0, students - submit));
                    v.add("recordStatusVO", vo);
                    Set<String> names = new LinkedHashSet<>();
                    if (students > 0) {
                        for (JsonElement id : t.getAsJsonArray("studentIds")) {
                            JsonObject u = byField(coll("users"), "userId", id.getAsString());
                            if (u != null && u.has("className")) names.add(str(u, "className"));
                        }
                    }
                    v.addProperty("classInfos", String.join(",", names));
                    v.addProperty("taskStatus", ended(str(t, "finishDate")) ? 1 : 0);
                    v.remove("items");
                    l.add(v);
                }
                JsonObject d = new JsonObject();
                d.add("records", arr(page(l, p, d)));
                copyPage(d, r);
                r.add(key, d);
                return r;
            }
            case "task": {
                JsonObject t = byId(all, p.get("taskId"));
                if (t == null) return result("-2", "作业不存在");
                JsonObject d = t.deepCopy();
                JsonArray models = new JsonArray();
                JsonElement items = t.get("items");
                if (items != null && items.isJsonArray()) {
                    for (JsonElement m : items.getAsJsonArray()) {
                        JsonObject mv = m.getAsJsonObject().deepCopy();
                        JsonArray itemlist = new JsonArray();
                        JsonElement ids = mv.remove("itemIds");
                        if (ids != null && ids.isJsonArray()) {
                            for (JsonElement id : ids.getAsJsonArray()) {
                                String tid = id.isJsonObject() ? str(id.getAsJsonObject(), "id") : id.getAsString();
                                JsonObject topic = byId(coll("topics"), tid);
                                // an oral topic as the teacher worded it when posting
                                if (topic != null && id.isJsonObject() && id.getAsJsonObject().has("topic")) {
                                    topic = topic.deepCopy();
                                    topic.add("topic", id.getAsJsonObject().get("topic"));
                                    topic.add("content", id.getAsJsonObject().get("content"));
                                }
                                if (topic != null) itemlist.add(topic);
                            }
                        }
                        mv.add("itemlist", itemlist);
                        mv.addProperty("taskId", str(t, "id"));
                        if (!mv.has("id")) mv.addProperty("id", num(t, "id") * 100 + models.size() + 1);
                        models.add(mv);
                    }
                }
                JsonArray oral = new JsonArray();
                for (JsonElement m : models) oral.addAll(m.getAsJsonObject().getAsJsonArray("itemlist"));
                d.add("modelList", models);
                d.add("oralModelList", oral);
                String sid = first(p, "studentId");
                if (!empty(sid)) {
                    JsonObject rec = taskRecord(str(t, "id"), sid);
                    d.add("studentRecordInfo", rec);
                    d.addProperty("recordStatus", rec == null ? "0" : str(rec, "recordStatus"));
                    if (rec != null) oralAnswers(oral, rec);
                }
                JsonArray students = new JsonArray();
                int done = 0;
                if (t.get("studentIds") != null && t.get("studentIds").isJsonArray()) {
                    for (JsonElement id : t.getAsJsonArray("studentIds")) {
                        JsonObject u = byField(coll("users"), "userId", id.getAsString());
                        if (u == null) continue;
                        JsonObject s = brief(u);
                        JsonObject rec = taskRecord(str(t, "id"), id.getAsString());
                        s.addProperty("recordStatus", rec == null ? "0" : str(rec, "recordStatus"));
                        if (rec != null) {
                            done++;
                            s.add("score", rec.get("score"));
                            s.add("recordId", rec.get("id"));
                            s.add("updateTime", rec.get("updateTime"));
                        }
                        students.add(s);
                    }
                }
                d.add("studentList", students);
                // the same students by class, for the teacher's check screens
                Map<String, JsonObject> classes = new LinkedHashMap<>();
                for (JsonElement e : students) {
                    JsonObject s = e.getAsJsonObject();
                    String cid = str(s, "classId");
                    JsonObject c = classes.get(cid);
                    if (c == null) {
                        c = new JsonObject();
                        c.add("classId", s.get("classId"));
                        c.add("className", s.get("className"));
                        c.add("grade", t.get("grade"));
                        c.add("gradeName", t.get("gradeName"));
                        c.add("studentList", new JsonArray());
                        classes.put(cid, c);
                    }
                    c.getAsJsonArray("studentList").add(s);
                }
                d.add("classList", arr(new ArrayList<>(classes.values())));
                d.addProperty("finishCount", done);
                d.addProperty("totalCount", students.size());
                if (!empty(sid)) d.add("studentRecordInfo", studentRecord(taskRecord(str(t, "id"), sid), models, sid));
                r.add(key, d);
                return r;
            }
            case "savetask": {
                JsonObject rec = record(p);
                JsonObject u = byField(coll("users"), "userId", first(p, "userId", "operatorId"));
                if (u == null || !"teacher".equals(str(u, "userType"))) return result("-1", "只有老师可以布置作业");
                if (empty(p.get("title"))) return result("-1", "标题不能为空");
                JsonArray ids = new JsonArray();
                JsonElement sj = rec.get("studentJson");
                if (sj != null && sj.isJsonArray()) {
                    for (JsonElement s : sj.getAsJsonArray()) {
                        JsonObject so = s.getAsJsonObject();
                        String id = so.has("userId") ? str(so, "userId") : so.has("studentId") ? str(so, "studentId") : str(so, "id");
                        if (id != null) ids.add(id);
                    }
                }
                rec.add("studentIds", ids);
                // the module names and topic count of the chosen topics, as the task lists show them
                JsonElement items = rec.get("items");
                if (items != null && items.isJsonArray() && !rec.has("modelName")) {
                    List<String> names = new ArrayList<>();
                    int n = 0;
                    for (JsonElement m : items.getAsJsonArray()) {
                        names.add(str(m.getAsJsonObject(), "modelName"));
                        JsonElement its = m.getAsJsonObject().get("itemIds");
                        if (its != null && its.isJsonArray()) n += its.getAsJsonArray().size();
                    }
                    rec.addProperty("modelName", String.join(",", names));
                    rec.addProperty("itemNum", n);
                }
                rec.add("userName", u.get("userName"));
                rec.addProperty("taskStatus", "1");
                r.add(key, insert(all, rec));
                return r;
            }
            case "record": {
                String uid = first(p, "userId", "operatorId");
                JsonObject rec = byId(all, first(p, "recordId", "id"));
                if (rec == null) rec = taskRecord(p.get("taskId"), uid);
                JsonObject t = byId(coll("tasks"), p.get("taskId"));
                if (rec == null && t == null) return result("-1", "作业不存在");
                JsonObject in = record(p);
                in.remove("recordId");
                boolean marked = t != null && MARKED.contains(str(t, "taskType")) && in.has("items") && in.get("items").isJsonArray();
                JsonArray graded = marked ? grade(rec, in.remove("items").getAsJsonArray()) : null;
                if (rec == null) {
                    in.addProperty("userId", uid);
                    JsonObject u = byField(coll("users"), "userId", uid);
                    if (u != null) in.add("userName", u.get("userName"));
                    rec = insert(all, in);
                } else {
                    merge(rec, in);
                }
                if (!p.containsKey("recordStatus")) rec.addProperty("recordStatus", "1");
                if (graded != null) gradeTask(rec, graded, t);
                rec.addProperty("updateTime", now());
                r.add(key, rec);
                r.add("recordId", rec.get("id"));
                return r;
            }
            case "correct": {
                JsonObject rec = byId(all, first(p, "recordId", "id"));
                if (rec == null) return result("-2", "作业记录不存在");
                JsonObject c = record(p);
                c.remove("id");
                c.remove("recordId");
                rec.add("teacherCorrectInfo", c);
                if (c.has("score")) {
                    rec.add("score", c.get("score"));
                    rec.addProperty("scoreValue", dbl(c, "score"));
                }
                if (c.has("items")) rec.add("correctItems", c.get("items"));
                rec.addProperty("recordStatus", p.containsKey("recordStatus") ? p.get("recordStatus") : "2");
                String marked = markOralAnswers(rec, c.get("items"));
                if (marked != null) rec.addProperty("recordStatus", marked);
                rec.addProperty("correctTime", now());
                return r;
            }
            case "oralrank": {
                List<JsonObject> l = new ArrayList<>(rt.find(all, p));
                l.sort((a, b) -> Double.compare(dbl(b, "score"), dbl(a, "score")));
                String uid = first(p, "userId", "operatorId");
                JsonArray me = new JsonArray(), f3 = new JsonArray(), f96 = new JsonArray();
                int max = intOf(p.get("rowNum"), 99);
                for (int i = 0; i < l.size(); i++) {
                    JsonObject o = l.get(i).deepCopy();
                    o.addProperty("ranking", i + 1);
                    if (String.valueOf(uid).equals(str(o, "userId")) && me.size() == 0) me.add(o);
                    if (i < 3) f3.add(o);
                    else if (i < max) f96.add(o);
                }
                JsonObject d = new JsonObject();
                d.add("meOral", me);
                d.add("f3list", f3);
                d.add("f96list", f96);
                r.add(key, d);
                return r;
            }
            case "mistakestat": {
                String uid = first(p, "userId", "operatorId");
                JsonArray out = new JsonArray();
                for (String id : String.valueOf(p.get("exerciseIds")).split("[,\\[\\]\" ]+")) {
                    if (id.isEmpty()) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("exerciseId", intOf(id, 0));
                    int all2 = 0, mine = 0;
                    for (JsonObject m : where(all, "exerciseId", id)) {
                        all2++;
                        if (String.valueOf(uid).equals(str(m, "userId"))) mine++;
                    }
                    o.addProperty("wrongTime", all2);
                    o.addProperty("selfWrongTime", mine);
                    out.add(o);
                }
                r.add(key, out);
                return r;
            }
            case "taskstat": {
                JsonObject t = byId(coll("tasks"), p.get("taskId"));
                if (t == null) return result("-2", "作业不存在");
                double sum = 0;
                int n = 0;
                for (JsonObject rec : where(all, "taskId", p.get("taskId"))) {
                    if (rec.has("score")) {
                        sum += dbl(rec, "score") / 100.0;
                        n++;
                    }
                }
                JsonObject detail = special(routes.get("hyun/homework/getTaskDetail"), coll("tasks"), p, result("0", "")).getAsJsonObject("data");
                // each topic's share of right answers among the class's submitted records
                for (JsonElement m : detail.getAsJsonArray("modelList")) {
                    for (JsonElement it : m.getAsJsonObject().getAsJsonArray("itemlist")) {
                        JsonObject topic = it.getAsJsonObject();
                        int done = 0, ok = 0;
                        for (JsonObject rec : where(all, "taskId", p.get("taskId"))) {
                            JsonObject u = byField(coll("users"), "userId", str(rec, "userId"));
                            if (!empty(p.get("classId")) && (u == null || !p.get("classId").equals(str(u, "classId")))) continue;
                            JsonElement answers = rec.get("items");
                            if (answers == null || !answers.isJsonArray()) continue;
                            for (JsonElement a : answers.getAsJsonArray()) {
                                JsonObject ao = a.getAsJsonObject();
                                String id = ao.has("itemId") ? str(ao, "itemId") : ao.has("exerciseId") ? str(ao, "exerciseId") : str(ao, "id");
                                if (!String.valueOf(str(topic, "id")).equals(id)) continue;
                                done++;
                                if (right(ao)) ok++;
                            }
                        }
                        topic.addProperty("correctRate", done == 0 ? 0 : (double) ok / done);
                    }
                }
                r.add("modelList", detail.get("modelList"));
                r.addProperty("correctRate", n == 0 ? 0 : sum / n);
                return r;
            }
            case "optionstat": {
                JsonArray out = new JsonArray();
                for (String id : String.valueOf(p.get("itemIds")).split("[,\\[\\]\" ]+")) {
                    if (id.isEmpty()) continue;
                    Map<String, JsonObject> opts = new LinkedHashMap<>();
                    for (JsonElement e : all) {
                        JsonObject rec = e.getAsJsonObject();
                        JsonElement items = rec.get("items");
                        if (items == null || !items.isJsonArray()) continue;
                        JsonObject u = byField(coll("users"), "userId", str(rec, "userId"));
                        if (!empty(p.get("classId")) && (u == null || !p.get("classId").equals(str(u, "classId")))) continue;
                        for (JsonElement it : items.getAsJsonArray()) {
                            if (!it.isJsonObject() || !id.equals(str(it.getAsJsonObject(), "id"))) continue;
                            String a = String.valueOf(str(it.getAsJsonObject(), "studentAnswer"));
                            JsonObject oc = opts.get(a);
                            if (oc == null) {
                                oc = new JsonObject();
                                oc.addProperty("optionId", opts.size() + 1);
                                oc.addProperty("optionChar", a);
                                oc.add("userList", new JsonArray());
                                oc.addProperty("studentsName", "");
                                opts.put(a, oc);
                            }
                            if (u != null) {
                                oc.getAsJsonArray("userList").add(brief(u));
                                oc.addProperty("studentsName", (str(oc, "studentsName").isEmpty() ? "" : str(oc, "studentsName") + ",") + str(u, "userName"));
                            }
                        }
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("itemId", intOf(id, 0));
                    o.addProperty("exerciseId", id);
                    o.add("optionList", arr(new ArrayList<>(opts.values())));
                    out.add(o);
                }
                r.add("list", out);
                return r;
            }
            case "examinfo": {
                List<JsonObject> l = rt.find(all, p);
                if (l.isEmpty()) return result("-2", "无数据");
                JsonObject d = l.get(0).deepCopy();
                d.remove("answer");
                List<JsonObject> items = where(coll("topics"), "catalogId", str(d, "objectId"));
                if (items.isEmpty()) items = where(coll("topics"), "sourceId", str(d, "sourceId"));
                d.add("catalogId", d.get("objectId"));
                d.add("itemList", arr(answered(items, l.get(0).get("answer"))));
                d.addProperty("status", l.get(0).get("answer") != null && l.get(0).get("answer").isJsonArray() ? 1 : 0);
                r.add(key, d);
                return r;
            }
            case "report":
                if ("analysis".equals(rt.opt.get("r")) && empty(p.get("userId")) && !empty(p.get("classId"))) return Reports.classAnalysis(p.get("classId"), r);
                return Reports.report(rt.opt.get("r"), first(p, "userId", "operatorId"), r);
            case "best": {
                int best = 0;
                for (JsonObject o : rt.find(all, p)) best = Math.max(best, num(o, "star"));
                r.addProperty(key, best);
                return r;
            }
            case "examlist": {
                // "selfTest" asks for the self tests of every kind (each saved under its own source), not the micro or active tests
                boolean anySelf = "selfTest".equals(p.get("examSource"));
                Map<String, String> q = new java.util.HashMap<>(p);
                if (anySelf) q.remove("examSource");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : rt.find(all, q)) {
                    if (!anySelf || !java.util.Arrays.asList("microTest", "activeTest").contains(str(o, "examSource"))) l.add(o);
                }
                JsonObject stat = new JsonObject();
                int items = 0, dur = 0, correct = 0;
                for (JsonObject o : l) {
                    items += num(o, "itemNum");
                    dur += num(o, "userDuration");
                    correct += num(o, "correctNum");
                }
                stat.addProperty("itemNum", items);
                stat.addProperty("userDuration", dur);
                stat.addProperty("timeNum", l.size());
                stat.addProperty("correctNum", correct);
                JsonObject d = new JsonObject();
                d.add("records", arr(page(l, p, d)));
                copyPage(d, r);
                r.add(key, d);
                r.add("statData", stat);
                return r;
            }
            case "selfsubmit":
            case "examsubmit": {
                JsonObject rec = byId(all, p.get("examId"));
                if (rec == null) return result("-2", "测试记录不存在");
                JsonElement answers = record(p).get(rt.op.equals("examsubmit") ? "topicArray" : "answer");
                int[] rc = rightCount(answers);
                double rate = rc[1] == 0 ? 0 : (double) rc[0] / rc[1];
                rec.add("answer", answers);
                rec.addProperty("itemNum", rc[1]);
                rec.addProperty("correctNum", rc[0]);
                rec.addProperty("correctRate", rate);
                rec.addProperty("star", star(rate));
                rec.addProperty("userScore", (int) Math.round(rate * 100));
                if (p.containsKey("duration")) rec.addProperty("userDuration", intOf(p.get("duration"), 0));
                rec.addProperty("updateTime", now());
                r.addProperty("star", star(rate));
                r.addProperty("correctRate", rate);
                return r;
            }
            case "mistake": {
                // a redone mistake (id = the mistake's id) is marked against its topic and keeps the new answer
                JsonElement answers = record(p).get("answer");
                if (answers == null || !answers.isJsonArray()) return result("-1", "参数错误");
                int right = 0, n = 0;
                for (JsonElement a : answers.getAsJsonArray()) {
                    JsonObject m = byId(all, str(a.getAsJsonObject(), "id"));
                    if (m == null) continue;
                    JsonElement ans = a.getAsJsonObject().get("answer");
                    double rate = mark(m, ans);
                    n++;
                    if (rate == 1) right++;
                    JsonObject sa = new JsonObject();
                    sa.addProperty("answer", ans == null ? "" : ans.isJsonPrimitive() ? ans.getAsString() : ans.toString());
                    sa.addProperty("correctRate", rate);
                    m.add("studentAnswer", sa);
                    m.addProperty("optionState", rate);
                    m.addProperty("updateTime", now());
                }
                r.addProperty("star", star(n == 0 ? 0 : (double) right / n));
                return r;
            }
            case "microstat": {
                JsonArray out = new JsonArray();
                for (JsonObject t : where(coll("topics"), "sourceId", p.get("sourceId"))) {
                    JsonObject o = t.deepCopy();
                    int users = 0, correct = 0;
                    for (JsonObject rec : where(all, "sourceId", p.get("sourceId"))) {
                        users++;
                        JsonElement ans = rec.get("answer");
                        if (ans != null && ans.isJsonArray()) {
                            for (JsonElement a : ans.getAsJsonArray()) {
                                if (a.isJsonObject() && String.valueOf(str(t, "id")).equals(str(a.getAsJsonObject(), "id")) && right(a.getAsJsonObject())) correct++;
                            }
                        }
                    }
                    o.add("itemId", t.get("id"));
                    o.addProperty("userNum", users);
                    o.addProperty("correctNum", correct);
                    out.add(o);
                }
                r.add(key, out);
                return r;
            }
            case "groups": {
                String[] g = rt.opt.get("g").split(",");
                Map<String, JsonObject> groups = new LinkedHashMap<>();
                for (JsonObject o : rt.find(all, p)) {
                    String k = String.valueOf(str(o, g[0]));
                    JsonObject gr = groups.get(k);
                    if (gr == null) {
                        gr = new JsonObject();
                        for (String f : g) gr.add(f, o.get(f));
                        groups.put(k, gr);
                    }
                    gr.addProperty("statNum", num(gr, "statNum") + 1);
                    if (rt.opt.containsKey("s")) {
                        String[] sg = rt.opt.get("s").split(",");
                        if (!gr.has("mistakeList")) gr.add("mistakeList", new JsonArray());
                        JsonObject sub = byField(gr.getAsJsonArray("mistakeList"), sg[0], str(o, sg[0]));
                        if (sub == null) {
                            sub = new JsonObject();
                            for (String f : sg) sub.add(f, o.get(f));
                            gr.getAsJsonArray("mistakeList").add(sub);
                        }
                        sub.addProperty("statNum", num(sub, "statNum") + 1);
                    }
                }
                List<JsonObject> l = new ArrayList<>(groups.values());
                if (p.containsKey("pageNo")) l = page(l, p, r);
                r.add(key, arr(l));
                return r;
            }
            case "byids": {
                // the browse history's ids, the oldest first: the one opened last is listed first
                JsonArray out = new JsonArray();
                String[] ids = String.valueOf(p.get("productIds")).split("[,\\[\\]\" ]+");
                for (int i = ids.length - 1; i >= 0; i--) {
                    JsonObject o = byId(all, ids[i]);
                    if (o != null) out.add(o);
                }
                r.add(key, out);
                return r;
            }
            case "qiniutoken": {
                // The token keeps the layout of a Qiniu upload token: three parts joined by
                // colons, namely an access key, a signature and the URL-safe Base64 put policy.
                // The policy holds a scope and a deadline in Unix seconds, here one hour ahead.
                // Qiniu makes the signature with HMAC-SHA1 over the encoded policy using the
                // account's secret key. Here the access key is the fixed word stub and the scope
                // is a fixed bucket name. The middle part is the URL-safe Base64 of md5's result
                // on the encoded policy, made with no secret key.
                String policy = "{\"scope\":\"stub-bucket\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
                String enc = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
                r.addProperty("accessToken", "stub:" + Base64.getUrlEncoder().encodeToString(md5(enc).getBytes(StandardCharsets.UTF_8)) + ":" + enc);
                r.addProperty("domainUrl", FILE_HOST);
                return r;
            }
            default:
                return result("-1", "unknown operation " + rt.op);
        }
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject userByAccount(String account) {
        if (empty(account)) return null;
        for (JsonElement e : coll("users")) {
            JsonObject u = e.getAsJsonObject();
            if (account.equals(str(u, "account")) || account.equals(str(u, "mobile")) || account.equals(str(u, "userCode"))) return u;
        }
        return null;
    }

    static void newUser(JsonObject u) {
        insert(coll("users"), u);
        u.add("userId", u.get("id"));
        u.addProperty("userCode", String.valueOf(10000000 + num(u, "id")));
        u.addProperty("isVip", 0);
        u.addProperty("checkStatus", -1);
        u.addProperty("privileges", "[]");
    }

    /** The user as the app gets it: no password, with the classes (a teacher's own, or the student's). */
    static JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        JsonArray classes = new JsonArray();
        if ("teacher".equals(str(u, "userType"))) {
            for (JsonObject c : where(coll("classes"), "teacherId", str(u, "userId"))) classes.add(classView(c));
        } else if (!empty(str(u, "classId"))) {
            JsonObject c = byField(coll("classes"), "classId", str(u, "classId"));
            if (c != null) classes.add(c);
        }
        v.add("classInfoList", classes);
        return v;
    }

    static JsonObject classView(JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonArray s = new JsonArray();
        for (JsonObject u : members(str(c, "classId"), "student")) s.add(brief(u));
        v.add("studentList", s);
        return v;
    }

    static List<JsonObject> members(String classId, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : where(coll("users"), "classId", classId)) if (type.equals(str(u, "userType"))) out.add(u);
        return out;
    }

    /** Each oral topic of a task (copied) with the student's answer to it and the teacher's marks, as studentOralModel. */
    static void oralAnswers(JsonArray oral, JsonObject rec) {
        JsonElement items = rec.get("items");
        if (items == null || !items.isJsonArray()) return;
        for (int i = 0; i < oral.size(); i++) {
            JsonObject topic = oral.get(i).getAsJsonObject();
            for (JsonElement a : items.getAsJsonArray()) {
                JsonObject ao = a.getAsJsonObject();
                if (!ao.has("modelId") || !String.valueOf(str(topic, "id")).equals(str(ao, "modelId"))) continue;
                JsonObject m = new JsonObject();
                m.add("id", ao.get("modelId"));
                m.addProperty("star", num(ao, "star"));
                m.addProperty("answer", text(ao.get("answer")));
                m.addProperty("correct", text(ao.get("correct")));
                topic = topic.deepCopy();
                topic.add("studentOralModel", m);
                oral.set(i, topic);
            }
        }
    }

    static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The teacher's stars and remarks put on the record's oral answers; the status they give the record, or null. */
    static String markOralAnswers(JsonObject rec, JsonElement marks) {
        JsonElement items = rec.get("items");
        if (marks == null || !marks.isJsonArray() || items == null || !items.isJsonArray()) return null;
        String status = null;
        for (JsonElement k : marks.getAsJsonArray()) {
            JsonObject mk = k.getAsJsonObject();
            for (JsonElement a : items.getAsJsonArray()) {
                JsonObject ao = a.getAsJsonObject();
                if (!ao.has("modelId") || !String.valueOf(str(mk, "id")).equals(str(ao, "modelId"))) continue;
                ao.add("star", mk.get("star"));
                ao.add("correct", mk.get("correct"));
                if (mk.has("correctStatus")) status = str(mk, "correctStatus");
            }
        }
        return status;
    }

    /** A deadline (yyyy-M-d, time optional) that is already past: the task is over (1 已结束). */
    static boolean ended(String finishDate) {
        try {
            return !empty(finishDate) && new java.text.SimpleDateFormat("yyyy-MM-dd").parse(finishDate).getTime() + 86400000L < System.currentTimeMillis();
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /** A date (yyyy-M-d, time optional) in the last n days, today included. */
    static boolean withinDays(int n, String date) {
        try {
            long day = 86400000L, then = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
            return then > System.currentTimeMillis() - n * day;
        } catch (java.text.ParseException | NullPointerException e) {
            return false;
        }
    }

    /** Two dates (yyyy-M-d, time optional) on the same day. */
    static boolean sameDay(String a, String b) {
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
            return !empty(b) && f.parse(a).equals(f.parse(b));
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    static JsonObject brief(JsonObject u) {
        JsonObject b = new JsonObject();
        for (String k : new String[]{"userId", "userName", "logoUrl", "classId", "className"}) if (u.has(k)) b.add(k, u.get(k));
        return b;
    }

    static JsonObject catalogView(JsonObject c, List<JsonObject> all) {
        JsonObject v = c.deepCopy();
        JsonArray subs = new JsonArray();
        for (JsonObject o : all) {
            if (String.valueOf(str(c, "catalogId")).equals(str(o, "pid"))) {
                JsonObject s = o.deepCopy();
                s.add("id", o.get("catalogId"));
                subs.add(s);
            }
        }
        for (JsonObject pr : where(coll("products"), "catalogId", str(c, "catalogId"))) subs.add(pr);
        v.add("subList", subs);
        v.addProperty("isSub", subs.size() > 0 ? 1 : 0);
        return v;
    }

    static List<JsonObject> where(JsonArray all, String field, String v) {
        List<JsonObject> out = new ArrayList<>();
        if (v == null) return out;
        for (JsonElement e : all) if (v.equals(str(e.getAsJsonObject(), field))) out.add(e.getAsJsonObject());
        return out;
    }

    /** Copies of the topics, each with the student's answer to it (id, answer) and its score rate, when answered. */
    static List<JsonObject> answered(List<JsonObject> topics, JsonElement answers) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject topic : topics) {
            JsonObject c = topic.deepCopy();
            if (answers != null && answers.isJsonArray()) {
                for (JsonElement a : answers.getAsJsonArray()) {
                    if (!a.isJsonObject() || !String.valueOf(str(topic, "id")).equals(str(a.getAsJsonObject(), "id"))) continue;
                    JsonElement ans = a.getAsJsonObject().get("answer");
                    double rate = mark(topic, ans);
                    JsonObject sa = new JsonObject();
                    sa.add("id", topic.get("id"));
                    sa.addProperty("answer", ans == null ? "" : ans.isJsonPrimitive() ? ans.getAsString() : ans.toString());
                    sa.addProperty("correctRate", rate);
                    c.add("studentAnswer", sa);
                    c.addProperty("userScore", String.valueOf(rate));
                    c.addProperty("optionState", rate);
                }
            }
            out.add(c);
        }
        return out;
    }

    /** The task kinds whose answers the server marks itself. */
    static final List<String> MARKED = java.util.Arrays.asList("objective", "exam", "evaluation");

    /** The student's record of a task as the detail gives it: each model with the student's answers, done or to do. */
    static JsonObject studentRecord(JsonObject rec, JsonArray models, String sid) {
        JsonObject s = rec == null ? new JsonObject() : rec.deepCopy();
        JsonObject u = byField(coll("users"), "userId", sid);
        if (rec == null) {
            s.addProperty("userId", sid);
            s.addProperty("recordStatus", 0);
        }
        if (u != null) for (String f : new String[]{"classId", "grade", "schoolId"}) s.add(f, u.get(f));
        Map<String, JsonObject> answers = new java.util.HashMap<>();
        if (rec != null && rec.get("items") != null && rec.get("items").isJsonArray()) {
            for (JsonElement e : rec.getAsJsonArray("items")) answers.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        JsonArray list = new JsonArray();
        for (JsonElement m : models) {
            JsonObject mv = m.getAsJsonObject().deepCopy();
            int done = 0, n = 0;
            double sum = 0;
            for (JsonElement e : mv.getAsJsonArray("itemlist")) {
                JsonObject topic = e.getAsJsonObject();
                JsonObject a = answers.get(str(topic, "id"));
                n++;
                if (a == null) continue;
                done++;
                sum += dbl(a, "correctRate");
                JsonObject sa = new JsonObject();
                sa.addProperty("id", num(topic, "id"));
                sa.addProperty("itemType", str(topic, "itemType"));
                sa.addProperty("answer", a.get("answer").isJsonPrimitive() ? a.get("answer").getAsString() : a.get("answer").toString());
                sa.add("userDuration", a.get("userDuration"));
                sa.add("correctRate", a.get("correctRate"));
                topic.add("studentAnswer", sa);
                topic.add("optionState", a.get("correctRate"));
            }
            boolean isDone = n > 0 && done == n;
            mv.addProperty("isDone", isDone ? 1 : 0);
            mv.addProperty("doState", isDone ? 3 : 0);
            mv.addProperty("correctRate", n == 0 ? 0 : sum / n);
            list.add(mv);
        }
        s.add("modelList", list);
        return s;
    }

    /** The record's graded answers with the new ones (itemId, subId, answer) marked against the topics. */
    static JsonArray grade(JsonObject rec, JsonArray items) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        if (rec != null && rec.get("items") != null && rec.get("items").isJsonArray()) {
            for (JsonElement e : rec.getAsJsonArray("items")) out.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject().deepCopy();
            String id = it.has("subId") ? str(it, "subId") : str(it, "itemId");
            JsonObject topic = byId(coll("topics"), id);
            it.addProperty("id", id);
            it.add("studentAnswer", it.get("answer"));
            it.addProperty("correctRate", topic == null ? 0 : mark(topic, it.get("answer")));
            out.put(id, it);
        }
        JsonArray a = new JsonArray();
        for (JsonObject o : out.values()) a.add(o);
        return a;
    }

    /** 1 for a right answer, 0 for a wrong one; choices send option ids, other kinds [{id, answer}] per option. */
    static double mark(JsonObject topic, JsonElement answer) {
        JsonArray options = topic.get("optionList") != null && topic.get("optionList").isJsonArray() ? topic.getAsJsonArray("optionList") : new JsonArray();
        String type = String.valueOf(str(topic, "itemType"));
        if (answer == null || answer.isJsonNull()) return 0;
        if (answer.isJsonPrimitive()) {
            java.util.Set<String> chosen = new java.util.HashSet<>(java.util.Arrays.asList(answer.getAsString().split(",")));
            java.util.Set<String> right = new java.util.HashSet<>();
            for (JsonElement o : options) if ("1".equals(str(o.getAsJsonObject(), "isCorrect"))) right.add(str(o.getAsJsonObject(), "optionId"));
            return !right.isEmpty() && right.equals(chosen) ? 1 : 0;
        }
        if (type.startsWith("oral") && !type.equals("oralMath")) {
            JsonObject o = answer.getAsJsonArray().size() == 0 ? null : answer.getAsJsonArray().get(0).getAsJsonObject();
            return o == null ? 0 : Math.max(0, Math.min(1, dbl(o, "score") / 100.0));
        }
        JsonArray a = answer.getAsJsonArray();
        if (a.size() == 0) return 0;
        for (int i = 0; i < a.size(); i++) {
            JsonObject given = a.get(i).getAsJsonObject();
            JsonObject option = byField(options, "optionId", str(given, "id"));
            if (option == null) return 0;
            String expected = type.equals("match") ? pairOf(topic, str(option, "optionId")) : type.equals("judgement") ? str(option, "isCorrect")
                    : type.equals("drag") ? str(option, "optionId") : str(option, "correctAnswer");
            String got = type.equals("drag") ? (String.valueOf(i + 1).equals(str(option, "sortNumber")) ? expected : "") : str(given, "answer");
            if (expected == null || !expected.trim().equals(String.valueOf(got).trim())) return 0;
        }
        return 1;
    }

    static String pairOf(JsonObject topic, String source) {
        JsonArray pairs = topic.getAsJsonArray("matchCorrectBeanList");
        JsonObject pair = pairs == null ? null : byField(pairs, "source", source);
        return pair == null ? null : str(pair, "target");
    }

    /** Objective work is marked at once: done when every topic of the task has an answer, its score the mean rate. */
    static void gradeTask(JsonObject rec, JsonArray graded, JsonObject t) {
        rec.add("items", graded);
        double sum = 0;
        for (JsonElement e : graded) sum += dbl(e.getAsJsonObject(), "correctRate");
        double rate = graded.size() == 0 ? 0 : sum / graded.size();
        rec.addProperty("correctRate", rate);
        int topics = 0;
        if (t != null && t.get("items") != null && t.get("items").isJsonArray()) {
            for (JsonElement m : t.getAsJsonArray("items")) topics += m.getAsJsonObject().getAsJsonArray("itemIds").size();
        }
        if (graded.size() >= topics) {
            rec.addProperty("recordStatus", "3");
            rec.addProperty("score", String.valueOf(rate));
        }
    }

    static JsonObject taskRecord(String taskId, String userId) {
        for (JsonObject r : where(coll("taskRecords"), "taskId", taskId)) if (String.valueOf(userId).equals(str(r, "userId"))) return r;
        return null;
    }

    /** The number of topics of the events and the newest one's text. */
    static JsonObject news(JsonArray events) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : events) l.addAll(where(coll("eventTopics"), "eventId", str(e.getAsJsonObject(), "id")));
        l.sort((a, b) -> Integer.compare(num(a, "id"), num(b, "id")));
        JsonObject n = new JsonObject();
        n.addProperty("topicCpount", l.size());
        n.addProperty("newMsg", l.isEmpty() ? "" : str(l.get(l.size() - 1), "topic"));
        return n;
    }

    static JsonArray replies(JsonObject topic) {
        JsonElement rl = topic.get("replyList");
        return rl != null && rl.isJsonArray() ? rl.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> withPraise(List<JsonObject> l, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) {
            JsonObject v = o.deepCopy();
            JsonElement pu = o.get("praiseUsers");
            v.addProperty("isPraise", pu != null && pu.isJsonArray() && pu.getAsJsonArray().contains(new JsonPrimitive(String.valueOf(uid))) ? 1 : 0);
            out.add(v);
        }
        return out;
    }

    /** The checked SMS code is used up; smsUsed keeps it for what it was sent for. */
    static boolean checkCode(Map<String, String> p) {
        JsonObject c = byField(coll("smsCodes"), "identifier", p.get("identifier"));
        if (c == null || !String.valueOf(p.get("randCode")).equals(str(c, "randCode"))) return false;
        if (!empty(p.get("mobile")) && !p.get("mobile").equals(str(c, "mobile"))) return false;
        if (!empty(p.get("account")) && userByAccount(p.get("account")) != userByAccount(str(c, "mobile"))) return false;
        remove(coll("smsCodes"), c);
        coll("smsUsed").add(c);
        return true;
    }

    static boolean right(JsonObject a) {
        for (String k : new String[]{"isRight", "isCorrect", "correct"}) {
            String v = str(a, k);
            if (v != null) return v.equals("1") || v.equals("true");
        }
        JsonObject topic = a.has("answer") ? byId(coll("topics"), str(a, a.has("exerciseSid") ? "exerciseSid" : "id")) : null;
        if (topic != null) return mark(topic, a.get("answer")) == 1;
        String ans = str(a, "studentAnswer"), key = str(a, "correctAnswer");
        return ans != null && ans.equals(key);
    }

    static int[] rightCount(JsonElement answers) {
        int[] rc = new int[2];
        if (answers != null && answers.isJsonArray()) {
            for (JsonElement a : answers.getAsJsonArray()) {
                if (!a.isJsonObject()) continue;
                rc[1]++;
                if (right(a.getAsJsonObject())) rc[0]++;
            }
        }
        return rc;
    }

    private static final java.util.regex.Pattern MARK = java.util.regex.Pattern.compile("\\d+");

    /** An evaluation's mark (1-5): its score, or the mean of the marks it gives (evalData, as "5,4" or the app's [{score, evalSubject}]). */
    static double evalScore(JsonObject e) {
        if (e.has("score")) return dbl(e, "score");
        double sum = 0;
        int n = 0;
        for (java.util.regex.Matcher m = MARK.matcher(String.valueOf(str(e, "evalData"))); m.find(); n++) sum += intOf(m.group(), 0);
        return n == 0 ? 0 : sum / n;
    }

    static int star(double rate) {
        return rate >= 0.9 ? 3 : rate >= 0.6 ? 2 : rate > 0 ? 1 : 0;
    }

    static double dbl(JsonObject o, String f) {
        try {
            return Double.parseDouble(str(o, f));
        } catch (Exception e) {
            return 0;
        }
    }
}
