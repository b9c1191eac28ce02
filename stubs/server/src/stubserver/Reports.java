// Stand-in back end: the homework, self-test and study reports, counted from the store.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.StubServer.*;

final class Reports {
    static final String[][] TASK_TYPES = {{"oral", "口头练习"}, {"written", "书面练习"}, {"objective", "综合训练"},
            {"evaluation", "口语评测"}, {"exam", "限时小测试"}};
    static final String[][] STUDY_TYPES = {{"sound", "有声书"}, {"microclass", "微课"}, {"ebook", "电子书"}, {"reading", "阅读"}};

    private Reports() {
    }

    static JsonObject report(String kind, String uid, JsonObject r) {
        JsonObject d = new JsonObject();
        switch (kind) {
            case "task": {
                d.add("totalStat", homework(uid));
                Map<String, int[]> byDay = new TreeMap<>();
                int[] stars = new int[5];
                for (JsonObject t : tasks(uid)) {
                    JsonObject rec = Ops.taskRecord(str(t, "id"), uid);
                    int[] c = byDay.computeIfAbsent(day(t, "startDate"), k -> new int[2]);
                    c[0]++;
                    if (rec == null) {
                        stars[4]++;
                        continue;
                    }
                    c[1]++;
                    double score = Ops.dbl(rec, "score");
                    stars[score >= 90 ? 0 : score >= 80 ? 1 : score >= 70 ? 2 : 3]++;
                }
                JsonArray count = new JsonArray();
                for (Map.Entry<String, int[]> e : byDay.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("xAxis", e.getKey());
                    o.addProperty("totalCount", e.getValue()[0]);
                    o.addProperty("finishCount", e.getValue()[1]);
                    count.add(o);
                }
                d.add("countStat", count);
                JsonObject star = new JsonObject();
                String[] names = {"star5", "star4", "star3", "star2", "noDo"};
                for (int i = 0; i < 5; i++) star.addProperty(names[i], stars[i]);
                d.add("starStat", star);
                List<JsonObject> ts = tasks(uid);
                JsonArray types = new JsonArray();
                for (String[] tt : TASK_TYPES) {
                    int n = 0;
                    for (JsonObject t : ts) if (tt[0].equals(str(t, "taskType"))) n++;
                    if (n == 0) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("taskType", tt[1]);
                    o.addProperty("taskNum", n);
                    o.addProperty("percentRate", n * 100 / ts.size());
                    types.add(o);
                }
                d.add("taskStat", types);
                break;
            }
            case "self": {
                d.add("totalStat", selfTest(uid));
                Map<String, int[]> byDay = new TreeMap<>();
                int[] n = new int[3];
                double[] rate = new double[3];
                for (JsonObject e : Ops.where(coll("examRecords"), "userId", uid)) {
                    int i = "Math".equals(str(e, "disciplineCode")) ? 1 : "English".equals(str(e, "disciplineCode")) ? 2 : 0;
                    n[i]++;
                    rate[i] += Ops.dbl(e, "correctRate");
                    byDay.computeIfAbsent(day(e, "createTime"), k -> new int[3])[i]++;
                }
                JsonObject ratio = new JsonObject();
                ratio.addProperty("chinese", n[0]);
                ratio.addProperty("maths", n[1]);
                ratio.addProperty("english", n[2]);
                d.add("ratioStat", ratio);
                JsonObject avg = new JsonObject();
                avg.addProperty("chineseRate", n[0] == 0 ? 0 : rate[0] / n[0]);
                avg.addProperty("mathRate", n[1] == 0 ? 0 : rate[1] / n[1]);
                avg.addProperty("englishRate", n[2] == 0 ? 0 : rate[2] / n[2]);
                d.add("avgRateStat", avg);
                JsonArray count = new JsonArray();
                for (Map.Entry<String, int[]> e : byDay.entrySet()) {
                    JsonObject o = new JsonObject();
                    int[] c = e.getValue();
                    o.addProperty("xAxis", e.getKey());
                    o.addProperty("chineseCount", c[0]);
                    o.addProperty("mathCount", c[1]);
                    o.addProperty("englishCount", c[2]);
                    o.addProperty("totalCount", c[0] + c[1] + c[2]);
                    count.add(o);
                }
                d.add("countStat", count);
                break;
            }
            case "analysis":
                d.add("testData", selfTest(uid));
                d.add("hmwkData", homework(uid));
                d.add("studyData", study(uid));
                break;
            case "study": {
                d.add("totalStat", study(uid));
                Map<String, Integer> byDay = new TreeMap<>();
                for (JsonObject l : Ops.where(coll("logs"), "userId", uid)) byDay.merge(day(l, "createTime"), num(l, "duration"), Integer::sum);
                JsonArray count = new JsonArray();
                for (Map.Entry<String, Integer> e : byDay.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("xAxis", e.getKey());
                    o.addProperty("duration", e.getValue());
                    count.add(o);
                }
                d.add("countStat", count);
                Map<String, Integer> byType = studyByType(uid, true);
                JsonObject time = new JsonObject();
                String[] fields = {"sound", "mircoVideo", "eBook", "reading"};
                for (int i = 0; i < 4; i++) time.addProperty(fields[i], byType.get(STUDY_TYPES[i][1]));
                d.add("timeStat", time);
                JsonObject ratio = new JsonObject();
                for (Map.Entry<String, Integer> e : studyByType(uid, false).entrySet()) ratio.addProperty(e.getKey(), e.getValue());
                d.addProperty("ratioStat", ratio.toString());
                break;
            }
            default: {
                // summary: the whole answer is the chart lists
                Map<String, Integer> tests = new TreeMap<>();
                for (JsonObject e : Ops.where(coll("examRecords"), "userId", uid)) tests.merge(day(e, "createTime"), 1, Integer::sum);
                JsonArray self = new JsonArray();
                for (Map.Entry<String, Integer> e : tests.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("xAxis", e.getKey());
                    o.addProperty("count", e.getValue());
                    self.add(o);
                }
                r.add("selfList", self);
                Map<String, double[]> days = new TreeMap<>();
                for (JsonObject t : tasks(uid)) {
                    double[] c = days.computeIfAbsent(day(t, "startDate"), k -> new double[3]);
                    JsonObject rec = Ops.taskRecord(str(t, "id"), uid);
                    c[0]++;
                    if (rec != null) {
                        c[1]++;
                        c[2] += Ops.dbl(rec, "score") / 100;
                    }
                }
                JsonArray task = new JsonArray();
                for (Map.Entry<String, double[]> e : days.entrySet()) {
                    double[] c = e.getValue();
                    JsonObject o = new JsonObject();
                    o.addProperty("xAxis", e.getKey());
                    o.addProperty("taskCount", (int) c[0]);
                    o.addProperty("finishRate", c[1] / c[0]);
                    o.addProperty("correctRate", c[1] == 0 ? 0 : c[2] / c[1]);
                    task.add(o);
                }
                r.add("taskList", task);
                JsonArray studyList = new JsonArray();
                Map<String, Integer> byType = studyByType(uid, false);
                int total = 0;
                for (int v : byType.values()) total += v;
                for (Map.Entry<String, Integer> e : byType.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("typeName", e.getKey());
                    o.addProperty("typeNumber", e.getValue());
                    o.addProperty("percentRate", total == 0 ? 0 : e.getValue() * 100 / total);
                    studyList.add(o);
                }
                r.add("studyList", studyList);
                return r;
            }
        }
        r.add("data", d);
        return r;
    }

    /** A class's analysis (a teacher's study records): its students' figures added up, rates over all of them. */
    static JsonObject classAnalysis(String classId, JsonObject r) {
        int total = 0, done = 0, starred = 0, tests = 0, items = 0, duration = 0, books = 0;
        double stars = 0, rate = 0;
        Map<String, Integer> kinds = new LinkedHashMap<>();
        for (JsonObject u : Ops.members(classId, "student")) {
            String uid = str(u, "userId");
            JsonObject h = homework(uid), t = selfTest(uid), s = study(uid);
            total += num(h, "totalNum");
            done += num(h, "finishNum");
            if (num(h, "finishNum") > 0) {
                stars += Ops.dbl(h, "star");
                starred++;
            }
            tests += num(t, "testNum");
            items += num(t, "itemNum");
            rate += Ops.dbl(t, "avgRate") * num(t, "testNum");
            duration += num(s, "duration");
            books += num(s, "bookNum");
            for (Map.Entry<String, Integer> e : studyByType(uid, false).entrySet()) kinds.merge(e.getKey(), e.getValue(), Integer::sum);
        }
        JsonObject hw = new JsonObject();
        hw.addProperty("totalNum", total);
        hw.addProperty("finishNum", done);
        hw.addProperty("finishRate", total == 0 ? 0 : (double) done / total);
        hw.addProperty("star", starred == 0 ? 0 : Math.round(stars / starred));
        JsonObject test = new JsonObject();
        test.addProperty("testNum", tests);
        test.addProperty("itemNum", items);
        test.addProperty("avgRate", tests == 0 ? 0 : rate / tests);
        String hobby = "";
        int most = 0;
        for (Map.Entry<String, Integer> e : kinds.entrySet()) {
            if (e.getValue() > most) {
                most = e.getValue();
                hobby = e.getKey();
            }
        }
        JsonObject st = new JsonObject();
        st.addProperty("duration", duration);
        st.addProperty("bookNum", books);
        st.addProperty("hobby", hobby);
        JsonObject d = new JsonObject();
        d.add("testData", test);
        d.add("hmwkData", hw);
        d.add("studyData", st);
        r.add("data", d);
        return r;
    }

    static List<JsonObject> tasks(String uid) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : coll("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (matches(t.get("studentIds"), uid, false, true) && !"1".equals(str(t, "isDraft"))) out.add(t);
        }
        return out;
    }

    static JsonObject homework(String uid) {
        int total = 0, done = 0;
        double score = 0;
        for (JsonObject t : tasks(uid)) {
            total++;
            JsonObject rec = Ops.taskRecord(str(t, "id"), uid);
            if (rec != null) {
                done++;
                score += Ops.dbl(rec, "score");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalNum", total);
        o.addProperty("finishNum", done);
        o.addProperty("finishRate", total == 0 ? 0 : (double) done / total);
        o.addProperty("star", done == 0 ? 0 : Ops.star(score / done / 100));
        return o;
    }

    static JsonObject selfTest(String uid) {
        List<JsonObject> l = Ops.where(coll("examRecords"), "userId", uid);
        int items = 0;
        double rate = 0;
        for (JsonObject e : l) {
            items += num(e, "itemNum");
            rate += Ops.dbl(e, "correctRate");
        }
        JsonObject o = new JsonObject();
        o.addProperty("testNum", l.size());
        o.addProperty("itemNum", items);
        o.addProperty("avgRate", l.isEmpty() ? 0 : rate / l.size());
        return o;
    }

    static JsonObject study(String uid) {
        int duration = 0;
        java.util.Set<String> objects = new java.util.HashSet<>();
        for (JsonObject l : Ops.where(coll("logs"), "userId", uid)) {
            duration += num(l, "duration");
            if (str(l, "objectId") != null) objects.add(str(l, "objectId"));
        }
        String hobby = "";
        int most = 0;
        for (Map.Entry<String, Integer> e : studyByType(uid, false).entrySet()) {
            if (e.getValue() > most) {
                most = e.getValue();
                hobby = e.getKey();
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("duration", duration);
        o.addProperty("bookNum", objects.size());
        o.addProperty("hobby", hobby);
        return o;
    }

    /** Study per kind (named as the app shows them): total durations, or counts. */
    static Map<String, Integer> studyByType(String uid, boolean durations) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (String[] t : STUDY_TYPES) m.put(t[1], 0);
        for (JsonObject l : Ops.where(coll("logs"), "userId", uid)) {
            String type = str(l, "objectType") == null ? "microclass" : str(l, "objectType");
            for (String[] t : STUDY_TYPES) if (t[0].equals(type)) m.merge(t[1], durations ? num(l, "duration") : 1, Integer::sum);
        }
        return m;
    }

    static String day(JsonObject o, String field) {
        String s = str(o, field);
        return s == null || s.length() < 10 ? "-" : s.substring(0, 10);
    }
}
