// Stand-in for the app's back end (and WeChat's token path, the Qiniu upload and the file and page hosts): a small HTTP server over a JSON store.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * The store is one JSON object of named collections (arrays of records), loaded from data.json.
 * Each path of the route table names an operation on a collection; see ROUTES below.
 * Start: {@code java -cp classes:gson.jar stubserver.StubServer [PORT] [DATAFILE]}, or in-process
 * with {@link #start(int, Path)} and {@link #stop()}.
 */
public class StubServer {

    /**
     * PATH OP COLLECTION [options]. Options: f=p1,p2:field,~p3:field (filters: request parameter
     * [:record field], ~ for a substring match; an empty or missing parameter filters nothing),
     * c=field:value (constant filter), id=param[:field] (the record's key, default field id),
     * k=name (the response key, default data), desc (newest first), j=coll:field (merge the record
     * of coll whose id is this record's field), flat (the object's fields at top level too),
     * x=name:json (a fixed top-level field, e.g. purchase 0: nothing is ever paid),
     * d=field:other (an added record's field copied from another when absent), n=field:prefix (an
     * added record's field made of prefix and its new id),
     * top=name:field (a field of the result also at top level), e=field:coll:ids (the records of coll
     * whose ids the record lists in ids, put under field; a single id puts that one record), all=value (a filter value that names every
     * record, e.g. productType product), none (an empty list or page is answered -2, no data).
     */
    static final String[] ROUTES = {
            // user and sign-in
            "hyun/auth/login login users",
            "hyun/auth/getCode smscode smsCodes",
            "hyun/auth/mobileRegister register users",
            "hyun/auth/resetPwdByAccount resetpwd users",
            "hyun/user/resetPwdByUserId alterpwd users",
            "hyun/auth/chooseRole role users",
            "hyun/auth/thirdRegister third users",
            "hyun/user/getUserByAccount user users f=account",
            "hyun/user/getUserById user users f=userId",
            "hyun/user/modifyUserInfo setuser users top=userId:userId",
            "hyun/user/uploadTeacherCard setuser users x=checkStatus:0",
            "hyun/user/mobileActive mobile users",
            "hyun/user/mobileCancel mobile users",
            "hyun/auth/activeUserCardInfo refuse cards",
            "hyun/user/saveUserRechargeCard refuse cards",
            "hyun/auth/getUserCardList page cards f=userCode,mobile top=pageNo:pageNo",
            "hyun/auth/checkVersion one versions k=result desc",
            "hyun/auth/getLatestPushInfo one pushInfos k=result desc",
            "hyun/auth/saveInviteInfo invite invites",
            "hyun/user/getClassSchedule one schedules f=userId",
            "hyun/user/saveClassSchedule upsert schedules id=userId:userId",
            "hyun/user/getGradeDisciplineListByTeacherId classes classes f=teacherId",
            "hyun/user/queryStudentsByTeacherId classes classes f=userId:teacherId,grade,dicCode:disciplineCode",
            "hyun/user/getStudentsByClassId members users f=classId c=userType:student",
            "hyun/user/getHotWordList page hotWords desc",
            "hyun/user/saveSearchKeyword keyword hotWords",
            "hyun/user/saveUserDeviceInfo upsert devices id=deviceId:deviceId",
            "hyun/user/getUserDeviceInfo one devices f=deviceId",
            "hyun/user/deleteUserDeviceInfo del devices f=deviceId",
            "hyun/user/getUserAchievementList list userAchievements f=userId",
            "hyun/user/getAchievementInfoList list achievements f=code:achieveCode",
            "hyun/user/getUserScoreInfo one userScores f=userId k=userScoreInfo",
            "hyun/user/getUserScoreList page scoreRecords f=userId desc",
            "hyun/user/getUserOrderList page orders f=userId,source,orderStatus desc",
            "hyun/clock/saveUserClockInfo add clocks",
            // school, class and region
            "hyun/school/getActiveCode list activeCodes f=userId:teacherId",
            "hyun/school/createActiveCode newcodes activeCodes",
            "hyun/school/activeCodeToClassInfo joinclass activeCodes",
            "hyun/school/getClassUsersByActiveCode codeusers activeCodes",
            "hyun/school/removeActiveClassUser leaveclass users",
            "hyun/school/updateJoinStatus set activeCodes id=classId:classId",
            "hyun/school/getRegionInfo one regions f=regionName:name",
            "hyun/school/getRegionInfoListByPid letters regions f=pid:parent_region",
            "hyun/school/getSchoolListByRegionId list schools f=regionId none",
            // resources
            "hyun/product2/getProductIconList list homeIcons f=modeType",
            "hyun/product/getBannerList page banners",
            "hyun/product/getBookList list packages f=grade,disciplineCode,productType:bookTypes",
            "hyun/product/getBookCatalogDetail tree catalogs f=bookId",
            "hyun/product/getBookCatalogInfo tree catalogs f=bookId k=subList",
            "hyun/product/getEbookSoundList list sounds f=productId",
            "hyun/product/getExerciseCorrectingTypeList list correctTypes",
            "hyun/product/getExerciseListByCatalogId list topicModels f=catalogId,modelType:productTypes e=itemlist:topics:topicIds",
            "hyun/product/getHomeDataList page packages f=disciplineCode,sourceType,grade,~keyword:keywords",
            "hyun/product/getPackageList page packages f=grade,disciplineCode,textBook,sourceType,productType,~keyword:keywords none",
            "hyun/product/getPackageDetail package packages id=packageId x=purchase:0",
            "hyun/product/getProductDetail product products id=productId x=purchase:0",
            "hyun/product/getProductDisciplineList list disciplines f=productType,grade",
            "hyun/product/getProductListByIds byids products",
            "hyun/product/getProductLoverList page lovers f=userId desc j=products:productId",
            "hyun/product/getRecommendList page products f=disciplineCode,modelType c=isRecommend:1",
            "hyun/product/saveExerciseCorrecting add corrections",
            "hyun/product/saveProductLover addonce lovers f=userId,productId",
            "hyun/product/deleteProductLover del lovers f=userId,productId",
            "hyun/product/saveProductPraise pkgpraise packages id=packageId:id",
            "hyun/product/searchProductList page products f=productType,grade,disciplineCode,textBook,sourceType,isFine,~keyword:productName all=product none",
            "hyun/product2/searchProductList editions products f=productType,grade,disciplineCode,sourceType",
            "hyun/product2/saveProductCollection addonce collections f=id:productId,userId,productType",
            "hyun/product2/deleteProductCollection del collections f=id:productId,userId",
            "hyun/product2/getProductCollectionList page collections f=userId,productType desc j=products:productId",
            "hyun/product2/getProductCommentList comments comments f=productId desc",
            "hyun/product2/saveProductComment add comments",
            "hyun/product2/deleteProductComment del comments f=id,userId",
            "hyun/product2/getOralModelBookList list packages f=grade,disciplineCode c=productType:oralModel",
            "hyun/product2/getOralModelCatalogByBookId tree catalogs f=bookId",
            "hyun/product2/getOralModelInfoList list topicModels f=catalogId e=itemlist:topics:topicIds",
            "hyun/product2/getSourceEvalInfo one evalOptions f=productId,productType flat",
            "hyun/product2/getSourceEvalRankingList rank products f=bookId,productType",
            "hyun/product2/getSourceCommentList page evals f=sourceId desc",
            "hyun/product2/saveSourceEvalMap count products id=sourceId:id",
            "hyun/product2/saveSourceEvalUserMap add evals",
            // class events (circle)
            "hyun/event/getClassBigEvent page events desc",
            "hyun/event/getEventList list events desc paged none",
            "hyun/event/getIndexEventList circle events",
            "hyun/event/getClassBigEventById one events id=eventId",
            "hyun/event/getTopicsByEventCode list events f=eventCode",
            "hyun/event/getClassBigEventTopic eventtopics eventTopics f=eventId desc",
            "hyun/event/getSelfTopic page eventTopics f=userId desc",
            "hyun/event/getEventTopicTop rank eventTopics f=eventId",
            "hyun/event/getTopicTipList tips eventTopics",
            "hyun/event/saveClassBigEvent add events n=eventCode:EV",
            "hyun/event/saveClassBigEventNew add events n=eventCode:EV",
            "hyun/event/saveClassBigEventTopic addtopic eventTopics",
            "hyun/event/saveTopicPraise praise eventTopics id=topicId:id",
            "hyun/event/saveTopicReply reply eventTopics",
            "hyun/event/deleteBigEventTopic del eventTopics f=id,userId",
            "hyun/event/deleteTopicReply delreply eventTopics",
            "hyun/event/deleteTopicByEvalCode del eventTopics f=userId,eventCode",
            // homework
            "hyun/homework/getStudentTaskInfoList studenttasks tasks f=disciplineCode,~keyword:title,isEmphases desc",
            "hyun/homework/getTeacherTaskInfoList teachertasks tasks f=userId,isDraft,~keyword:title desc",
            "hyun/homework/getTaskDetail task tasks",
            "hyun/homework/getExamTaskDetail task tasks",
            "hyun/homework/getTaskDetailByTeacher task tasks",
            "hyun/homework/getStudentTaskDetailByTeacher task tasks",
            "hyun/homework/saveTaskInfo savetask tasks",
            "hyun/homework/deleteTaskInfo del tasks f=taskId:id,userId",
            "hyun/homework/saveRecordInfo record taskRecords",
            "hyun/homework/saveRecordItemInfo record taskRecords",
            "hyun/homework/saveOralModelRecordInfo record taskRecords",
            "hyun/homework/saveCorrectInfo correct taskRecords",
            "hyun/homework/saveCorrectOralModelRecordInfo correct taskRecords",
            "hyun/homework/pushNoDoHmwkTips add notices",
            "hyun/homework/saveOralEvaluation add evaluations",
            "hyun/homework/saveOralPraise praise evaluations id=evalId:id",
            "hyun/homework/getOralRankingList oralrank evaluations f=catalogId",
            "hyun/homework/getMistakeItemStatList mistakestat mistakes",
            "hyun/homework/getOptimizationTestList page products f=disciplineCode,grade,textBook c=productType:exam",
            "hyun/homework/getTeacherCommentsList list remarks f=schoolId,disciplineCode",
            "hyun/homework/getTaskRpt report tasks r=task",
            "hyun/homework/getStudyDetailRpt report logs r=study",
            "hyun/homework/getSelfInfoDetailRpt report examRecords r=self",
            "hyun/homework/getStudentAnalysisHomeRpt report tasks r=analysis",
            "hyun/homework/queryStudySummary report tasks r=summary",
            "hyun/homework/queryTaskItemCorrectRate taskstat taskRecords",
            "hyun/homework/queryOptionChoiceStat optionstat taskRecords",
            // self tests and mistakes
            "hyun/selftest/getBestTest best examRecords f=userId,catalogId:objectId,examSource",
            "hyun/selftest/getExamSelfStudentList classes classes f=teacherId",
            "hyun/selftest/getExaminationDetailById one exams id=productId k=record e=topicList:topics:topicIds",
            "hyun/selftest/getExaminationSelfInfoById examinfo examRecords id=examId",
            "hyun/selftest/getExaminationSelfInfoList examlist examRecords f=userId,objectId,examSource,disciplineCode desc",
            "hyun/selftest/saveExaminationSelfInfo add examRecords top=examId:id d=examTitle:objectName",
            "hyun/selftest/saveExamMircoSelfInfo add examRecords top=examId:id",
            "hyun/selftest/saveSelfItemUserInfo selfsubmit examRecords",
            "hyun/selftest/examSubmit examsubmit examRecords",
            "hyun/selftest/saveExamUserMistake mistake mistakes",
            "hyun/selftest/deleteExamUserMistake del mistakes f=mistakeId:id",
            "hyun/selftest/getMicroItemDetailList list topics f=sourceId",
            "hyun/selftest/getMicroItemStatList microstat examRecords",
            "hyun/selftest/getMistakeAnswerByMistakeId one mistakes id=mistakeId f=userId",
            "hyun/selftest/getMistakeSourceList groups mistakes f=userId g=source,sourceName",
            "hyun/selftest/getMistakeBookList groups mistakes f=userId,source g=bookId,bookName,source",
            "hyun/selftest/getMistakeCatalogList groups mistakes f=userId,source,bookId g=catalogId,catalogName,bookId",
            "hyun/selftest/getMistakeExerciseList list mistakes f=userId,source,bookId,catalogId desc",
            "hyun/selftest/getNewMistakeBookList groups mistakes f=userId,disciplineCode g=bookId,bookName,source,sourceName s=catalogId,catalogName",
            "hyun/selftest/getNewMistakeList list mistakes f=userId,disciplineCode desc paged",
            "hyun/selftest/getSelfTestDiscilineList list stDisciplines",
            "hyun/selftest/getSelfTestModelTypeList list stModelTypes f=disciplineCode",
            // poetry
            "hyun/poetry/getPoetryAuthorList groups poems f=poetryType g=author",
            "hyun/poetry/getPoetryClasstifyList list poemClassifies f=poetryType",
            "hyun/poetry/getPoetryGradeList list poemGrades f=poetryType",
            "hyun/poetry/getPoetryHotWordList page poemHotWords",
            "hyun/poetry/getProductPoetryInfo one poems id=poetryId",
            "hyun/poetry/getProductPoetryList page poems f=poetryType,grade,semester,dynasty,author,clCode,~content:keywords none",
            "hyun/poetry/getUserPoetryDetail one userPoems id=id e=poemInfo:poems:poetryId",
            "hyun/poetry/getUserPoetryList page userPoems f=userId desc",
            "hyun/poetry/getUserPoetryDayList list signDays f=userId,activeId",
            "hyun/poetry/saveUserPoetryInfo poemsave userPoems",
            "hyun/poetry/saveUserSharePoetryInfo add poemShares",
            // logs
            "hyun/log/saveMicroLog add logs",
            "hyun/log/saveOptLogInfo add logs",
            // picture books
            "book/queryGradeList list bookGrades f=type k=list",
            "book/queryCatalogList list bookCatalogs f=type k=list",
            "book/queryBookList page books f=catalogId,grade,type k=list none",
            "book/queryCommentList page bookComments f=bookId desc k=list none",
            "user/saveUserComment add bookComments",
            "user/parentingReading add readings",
            // files
            "xddfile/getQiNiuAccessToken qiniutoken files",
    };

    static final Set<String> DEVICE_PARAMS = new HashSet<>(Arrays.asList("version", "token", "operatorId",
            "clientVersion", "clientPackage", "systemVersion", "appType"));
    /** The file host whose paths serve stored and uploaded files (a host the app names). */
    static final String FILE_HOST = "http://res.example";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Map<String, Route> routes = new HashMap<>();
    static final Random random = new Random();
    static HttpServer server;
    static JsonObject db;

    static {
        for (String line : ROUTES) {
            Route r = new Route(line);
            routes.put(r.path, r);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        start(port, data);
        System.out.println("StubServer on http://127.0.0.1:" + getPort() + " with " + data);
    }

    public static synchronized void start(int port, Path data) throws IOException {
        try (InputStream in = Files.newInputStream(data)) {
            start(port, in);
        }
    }

    /** Loads the store and serves it on 127.0.0.1:port (0 picks a free port, see getPort). */
    public static synchronized void start(int port, InputStream data) throws IOException {
        stop();
        db = new JsonParser().parse(new InputStreamReader(data, StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
            server = null;
        }
    }

    public static int getPort() {
        return server.getAddress().getPort();
    }

    /** The live collection of the store (for tests). */
    public static synchronized JsonArray table(String name) {
        return coll(name);
    }

    // ---------------------------------------------------------------- HTTP

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, byte[]> parts = new HashMap<>();
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type, params, parts);
            } else if (type.contains("json") && body.length > 0) {
                for (Map.Entry<String, JsonElement> e : parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            ex.getResponseHeaders().add("X-Reqid", Long.toHexString(random.nextLong()));
            Route route = routes.get(path);
            synchronized (StubServer.class) {
                if (parts.containsKey("file")) {
                    JsonObject up = upload(params, parts.get("file"));
                    send(ex, up.has("error") ? 401 : 200, "application/json", up.toString().getBytes(StandardCharsets.UTF_8));
                } else if (route != null) {
                    JsonObject r = route.run(params);
                    JsonElement d = r.get(route.key());
                    if (d != null && d.isJsonObject()) d = d.getAsJsonObject().get("records");
                    if (route.opt.containsKey("none") && d != null && d.isJsonArray() && d.getAsJsonArray().size() == 0) r = result("-2", "无数据");
                    send(ex, 200, "application/json", GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
                } else if (path.equals("sns/oauth2/access_token") || path.equals("sns/userinfo")) {
                    send(ex, 200, "application/json", GSON.toJson(wechat(path, params)).getBytes(StandardCharsets.UTF_8));
                } else if (path.equals("v2/query")) {
                    // Qiniu's zone query: every upload host is this server's (the app's http setting maps them here)
                    String hosts = "{\"main\":[\"upload.qiniup.com\"],\"backup\":[\"upload.qiniup.com\"]}";
                    // Unlike Qiniu's zone query, which answers for the bucket named by its ak and
                    // bucket parameters, this stub ignores those parameters and always returns the
                    // same hosts and ttl.
                    send(ex, 200, "application/json", ("{\"ttl\":86400,\"up\":{\"acc\":" + hosts + ",\"src\":" + hosts + ",\"old_acc\":" + hosts
                            + ",\"old_src\":" + hosts + "},\"io\":{\"src\":{\"main\":[\"iovip.qbox.me\"]}}}").getBytes(StandardCharsets.UTF_8));
                } else if (!"POST".equals(ex.getRequestMethod()) || path.endsWith(".html")) {
                    serveFile(ex, path);
                } else {
                    // a path the table lacks
                    JsonObject r = result("-1", "未知接口: " + path);
                    send(ex, 200, "application/json", r.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", result("-1", "服务器异常: " + e).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("text") || type.endsWith("json") ? "; charset=utf-8" : ""));
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Files of the store: path, type, and text or base64; another file name is not found (404), anything else is a plain page. */
    static void serveFile(HttpExchange ex, String path) throws IOException {
        for (JsonElement e : coll("files")) {
            JsonObject f = e.getAsJsonObject();
            if (path.equals(str(f, "path")) || path.endsWith("/" + str(f, "path"))) {
                byte[] b = f.has("base64") ? Base64.getDecoder().decode(str(f, "base64")) : str(f, "text").getBytes(StandardCharsets.UTF_8);
                send(ex, 200, f.has("type") ? str(f, "type") : "application/octet-stream", b);
                return;
            }
        }
        if (path.matches("(.*/)?[^/]+\\.\\w+") && !path.matches(".*\\.(html?|jsp|php|aspx?|do|action)")) {
            send(ex, 404, "text/plain", ("no file " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h3>"
                + path + "</h3><p>本地服务页面 (stand-in page)"
                + (path.contains("pay") ? ": 暂不支持支付, 未付款." : ".") + "</p></body></html>";
        send(ex, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
    }

    /** Qiniu's form upload: multipart fields token, key, file. */
    static JsonObject upload(Map<String, String> params, byte[] file) {
        JsonObject r = new JsonObject();
        String token = params.get("token");
        // Any token that begins with "stub:" is accepted, with no further check. Qiniu instead
        // checks the upload token's signature and policy against the bucket before it stores
        // anything.
        if (token == null || !token.startsWith("stub:")) {
            r.addProperty("error", "bad token");
            return r;
        }
        // This hash is the MD5 hex of the file's base64 text. Qiniu's hash is its own etag of the
        // file bytes, so the two values do not match for the same file.
        String hash = md5(Base64.getEncoder().encodeToString(file));
        String key = params.containsKey("key") ? params.get("key") : hash;
        JsonObject f = new JsonObject();
        f.addProperty("path", key);
        f.addProperty("type", guessType(key));
        f.addProperty("size", file.length);
        f.addProperty("base64", Base64.getEncoder().encodeToString(file));
        f.addProperty("url", FILE_HOST + "/" + key);
        f.addProperty("createTime", now());
        JsonArray files = coll("files");
        for (int i = files.size() - 1; i >= 0; i--) {
            if (key.equals(str(files.get(i).getAsJsonObject(), "path"))) files.remove(i);
        }
        insert(files, f);
        r.addProperty("key", key);
        r.addProperty("hash", hash);
        return r;
    }

    static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".amr")) return "audio/amr";
        if (n.endsWith(".wav")) return "audio/wav";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".html")) return "text/html";
        return "application/octet-stream";
    }

    /** WeChat: the code is exchanged for a token and an openid derived from the code. */
    static JsonObject wechat(String path, Map<String, String> p) {
        JsonObject r = new JsonObject();
        if (path.endsWith("access_token")) {
            // Only the code is checked here; appid, secret and grant_type are ignored, although
            // WeChat requires them. A code can also be exchanged again and again, while WeChat
            // accepts each code only once.
            if (empty(p.get("code"))) {
                r.addProperty("errcode", 40029);
                r.addProperty("errmsg", "invalid code");
                return r;
            }
            r.addProperty("access_token", md5("wx" + p.get("code") + System.nanoTime()));
            r.addProperty("expires_in", 7200);
            r.addProperty("refresh_token", md5("rf" + p.get("code")));
            // The openid is derived from the code alone, so a new code for the same user gives a
            // new openid. WeChat gives a user one fixed openid per app.
            r.addProperty("openid", "wx" + md5(p.get("code")).substring(0, 16));
            r.addProperty("scope", "snsapi_userinfo");
        } else {
            // The userinfo answer ignores the access token, echoes the openid parameter (null if
            // absent, since nulls are serialized), and always returns the same nickname with an
            // empty headimgurl. WeChat checks the token and returns that user's own profile.
            r.addProperty("openid", p.get("openid"));
            r.addProperty("nickname", "微信用户");
            r.addProperty("headimgurl", "");
        }
        return r;
    }

    // ---------------------------------------------------------------- routes

    static final class Route {
        final String path, op, coll;
        final Map<String, String> opt = new HashMap<>();

        Route(String line) {
            String[] w = line.trim().split("\\s+");
            path = w[0];
            op = w[1];
            coll = w[2];
            for (int i = 3; i < w.length; i++) {
                int eq = w[i].indexOf('=');
                opt.put(eq < 0 ? w[i] : w[i].substring(0, eq), eq < 0 ? "" : w[i].substring(eq + 1));
            }
        }

        String key() {
            return opt.containsKey("k") ? opt.get("k") : "data";
        }

        JsonObject run(Map<String, String> p) {
            JsonArray all = coll(coll);
            JsonObject r = result("0", "成功");
            switch (op) {
                case "list": {
                    List<JsonObject> l = find(all, p);
                    if (opt.containsKey("paged")) {
                        l = page(l, p, r);
                    }
                    r.add(key(), arr(l));
                    break;
                }
                case "page": {
                    List<JsonObject> l = find(all, p);
                    JsonObject d = new JsonObject();
                    d.add("records", arr(page(l, p, d)));
                    copyPage(d, r);
                    r.add(key(), key().equals("data") ? d : d.get("records"));
                    break;
                }
                case "one": {
                    List<JsonObject> l = find(all, p);
                    if (l.isEmpty()) return result("-2", "无数据");
                    r.add(key(), l.get(0));
                    break;
                }
                case "add": {
                    JsonObject rec = record(p);
                    if (!rec.has("userId") && !empty(p.get("operatorId")) && !"-999".equals(p.get("operatorId"))) rec.addProperty("userId", p.get("operatorId"));
                    JsonObject u = byField(coll("users"), "userId", first(p, "userId", "operatorId"));
                    if (u != null && !rec.has("userName")) rec.add("userName", u.get("userName"));
                    if (u != null && !rec.has("logoUrl")) rec.add("logoUrl", u.get("logoUrl"));
                    for (String t : list(opt.get("d"))) {
                        String[] nv = t.split(":", 2);
                        if (!rec.has(nv[0]) && rec.has(nv[1])) rec.add(nv[0], rec.get(nv[1]));
                    }
                    insert(all, rec);
                    rec.addProperty("createDate", str(rec, "createTime").substring(0, 10));
                    for (String t : list(opt.get("n"))) {
                        String[] nv = t.split(":", 2);
                        if (!rec.has(nv[0])) rec.addProperty(nv[0], nv[1] + str(rec, "id"));
                    }
                    r.add(key(), rec);
                    break;
                }
                case "addonce": {
                    List<JsonObject> l = find(all, p);
                    if (!l.isEmpty()) return result("1", "已存在");
                    JsonObject rec = record(p);
                    for (String f : filters()) {
                        String[] pf = f.replace("~", "").split(":");
                        if (pf.length > 1 && p.containsKey(pf[0])) rec.addProperty(pf[1], p.get(pf[0]));
                    }
                    r.add(key(), insert(all, rec));
                    break;
                }
                case "set": {
                    List<JsonObject> l = find(all, p);
                    if (l.isEmpty()) return result("-2", "无数据");
                    for (JsonObject o : l) merge(o, record(p));
                    r.add(key(), l.get(0));
                    break;
                }
                case "upsert": {
                    List<JsonObject> l = find(all, p);
                    if (l.isEmpty()) {
                        r.add(key(), insert(all, record(p)));
                    } else {
                        merge(l.get(0), record(p));
                        l.get(0).addProperty("updateTime", now());
                        r.add(key(), l.get(0));
                    }
                    break;
                }
                case "del": {
                    if (empty(filters().length > 0 ? p.get(filters()[0].split(":")[0]) : "x") && !opt.containsKey("id")) {
                        return result("-1", "缺少参数");
                    }
                    List<JsonObject> l = find(all, p);
                    if (l.isEmpty()) return result("-2", "无数据");
                    for (JsonObject o : l) remove(all, o);
                    break;
                }
                case "refuse":
                    // No recharge card or activation key is ever valid here.
                    return result("-1", "卡号或激活码无效");
                case "praise": {
                    List<JsonObject> l = find(all, p);
                    if (l.isEmpty()) return result("-2", "无数据");
                    JsonObject o = l.get(0);
                    String field = coll.equals("eventTopics") ? "praiseCount" : "praiseNum";
                    String who = first(p, "userId", "operatorId");
                    if (empty(who)) return result("-1", "缺少参数");
                    JsonArray users = o.has("praiseUsers") ? o.getAsJsonArray("praiseUsers") : new JsonArray();
                    if (users.contains(new JsonPrimitive(who))) return result("1", "已点赞");
                    users.add(who);
                    o.add("praiseUsers", users);
                    o.addProperty(field, num(o, field) + 1);
                    o.addProperty("isPraise", 1);
                    r.add(key(), o);
                    break;
                }
                case "count": {
                    List<JsonObject> l = find(all, p);
                    if (l.isEmpty()) return result("-2", "无数据");
                    String field = (p.containsKey("action") ? p.get("action") : "view") + "Num";
                    l.get(0).addProperty(field, num(l.get(0), field) + 1);
                    break;
                }
                default:
                    return Ops.special(this, all, p, r);
            }
            for (String t : list(opt.get("x"))) {
                String[] nv = t.split(":", 2);
                r.add(nv[0], parse(nv[1]));
            }
            JsonElement d = r.get(key());
            if (d != null && d.isJsonObject()) {
                for (String t : list(opt.get("top"))) {
                    String[] nv = t.split(":", 2);
                    if (d.getAsJsonObject().has(nv[1])) r.add(nv[0], d.getAsJsonObject().get(nv[1]));
                }
                if (opt.containsKey("flat")) {
                    for (Map.Entry<String, JsonElement> e : d.getAsJsonObject().entrySet()) {
                        if (!r.has(e.getKey())) r.add(e.getKey(), e.getValue());
                    }
                }
            }
            return r;
        }

        String[] filters() {
            return opt.containsKey("f") ? opt.get("f").split(",") : new String[0];
        }

        /** Records matching the route's filters (and its id, and constants), in store order or newest first. */
        List<JsonObject> find(JsonArray all, Map<String, String> p) {
            List<JsonObject> out = new ArrayList<>();
            List<String[]> fs = new ArrayList<>();
            for (String f : filters()) fs.add(f.split(":"));
            if (opt.containsKey("id")) {
                String[] idf = opt.get("id").split(":");
                fs.add(new String[]{"=" + idf[0], idf.length > 1 ? idf[1] : "id"});
            }
            for (JsonElement e : all) {
                JsonObject o = e.getAsJsonObject();
                boolean ok = true;
                for (String[] f : fs) {
                    boolean sub = f[0].startsWith("~"), must = f[0].startsWith("=");
                    String name = f[0].replaceAll("^[~=]", "");
                    String field = f.length > 1 ? f[1] : name;
                    String v = p.get(name);
                    if (empty(v) || v.equals(opt.get("all"))) {
                        if (must) ok = false;
                        continue;
                    }
                    if (!matches(o.get(field), v, sub, must)) ok = false;
                }
                for (String c : list(opt.get("c"))) {
                    String[] nv = c.split(":", 2);
                    if (!matches(o.get(nv[0]), nv[1], false, true)) ok = false;
                }
                if (ok) out.add(o);
            }
            if (opt.containsKey("desc")) Collections.reverse(out);
            if (opt.containsKey("e")) {
                // e=field:coll:idsField: the records of coll whose ids the record lists (or the one it names), under field
                String[] x = opt.get("e").split(":");
                List<JsonObject> expanded = new ArrayList<>();
                for (JsonObject o : out) {
                    JsonObject v = o.deepCopy();
                    JsonArray items = new JsonArray();
                    if (v.get(x[2]) != null && v.get(x[2]).isJsonPrimitive()) {
                        v.add(x[0], byId(coll(x[1]), str(v, x[2])));
                        expanded.add(v);
                        continue;
                    }
                    JsonElement ids = v.remove(x[2]);
                    if (ids != null && ids.isJsonArray()) {
                        for (JsonElement id : ids.getAsJsonArray()) {
                            JsonObject item = byId(coll(x[1]), id.getAsString());
                            if (item != null) items.add(item);
                        }
                    }
                    v.add(x[0], items);
                    expanded.add(v);
                }
                out = expanded;
            }
            if (opt.containsKey("j")) {
                String[] j = opt.get("j").split(":");
                List<JsonObject> joined = new ArrayList<>();
                for (JsonObject o : out) {
                    JsonObject other = byId(coll(j[0]), str(o, j[1]));
                    if (other == null) other = subItem(coll(j[0]), str(o, j[1]));
                    if (other == null) continue;
                    JsonObject m = other.deepCopy();
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                        if (!m.has(e.getKey())) m.add(e.getKey(), e.getValue());
                    }
                    m.addProperty("recordId", str(o, "id"));
                    joined.add(m);
                }
                out = joined;
            }
            return out;
        }
    }

    /** A record's field matches a parameter: equal text, one of a comma list, in an array, or a substring. */
    static boolean matches(JsonElement field, String v, boolean sub, boolean must) {
        if (field == null || field.isJsonNull()) return !must;
        if (field.isJsonArray()) {
            for (JsonElement x : field.getAsJsonArray()) {
                if (x.isJsonPrimitive() && matches(x, v, sub, true)) return true;
            }
            return false;
        }
        String s = field.isJsonPrimitive() ? field.getAsString() : field.toString();
        if (sub) return s.contains(v);
        if (s.equals(v)) return true;
        for (String one : v.split("[,\\[\\]\" ]+")) {
            if (one.equals(s)) return true;
        }
        return false;
    }

    /** Pages a list by pageNo/pageNumber/pageNum and pageSize (or the app's own paseSize). */
    static List<JsonObject> page(List<JsonObject> l, Map<String, String> p, JsonObject info) {
        int no = Math.max(1, intOf(first(p, "pageNo", "pageNumber", "pageNum"), 1));
        int size = Math.max(1, intOf(first(p, "pageSize", "paseSize"), 10));
        int total = l.size();
        int pages = (total + size - 1) / size;
        info.addProperty("pageNo", no);
        info.addProperty("pageNumber", no);
        info.addProperty("pageSize", size);
        info.addProperty("totalCount", total);
        info.addProperty("total", total);
        info.addProperty("totalPage", pages);
        info.addProperty("nextPageNo", no < pages ? no + 1 : no);
        // each record tells its page: the app asks for the page after its last record's
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l.subList(Math.min(total, (no - 1) * size), Math.min(total, no * size))) {
            JsonObject c = o.deepCopy();
            c.addProperty("pageNo", no);
            out.add(c);
        }
        return out;
    }

    static void copyPage(JsonObject from, JsonObject to) {
        for (String k : new String[]{"pageNo", "pageNumber", "pageSize", "totalCount", "totalPage"}) to.add(k, from.get(k));
    }

    // ---------------------------------------------------------------- store helpers

    static JsonArray coll(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** Adds a record with the next id and a create time. */
    static JsonObject insert(JsonArray all, JsonObject rec) {
        int max = 0;
        for (JsonElement e : all) max = Math.max(max, num(e.getAsJsonObject(), "id"));
        rec.addProperty("id", max + 1);
        if (!rec.has("createTime")) rec.addProperty("createTime", now());
        all.add(rec);
        return rec;
    }

    static void remove(JsonArray all, JsonObject o) {
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) == o) {
                all.remove(i);
                return;
            }
        }
    }

    static JsonObject byId(JsonArray all, String id) {
        return byField(all, "id", id);
    }

    /** A sound or lesson of a product's catalogue (a collected sub item), with its product's id and name. */
    static JsonObject subItem(JsonArray products, String id) {
        for (JsonElement e : products) {
            JsonObject pr = e.getAsJsonObject();
            if (!pr.has("catalogList")) continue;
            for (JsonElement c : pr.getAsJsonArray("catalogList")) {
                JsonObject sub = byId(c.getAsJsonObject().has("subList") ? c.getAsJsonObject().getAsJsonArray("subList") : new JsonArray(), id);
                if (sub == null) continue;
                JsonObject m = sub.deepCopy();
                m.add("productId", pr.get("id"));
                m.add("productName", pr.get("productName"));
                return m;
            }
        }
        return null;
    }

    static JsonObject byField(JsonArray all, String field, String v) {
        if (v == null) return null;
        for (JsonElement e : all) {
            if (v.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Parameters whose text is JSON that the server reads; all others stay text. */
    static final Set<String> JSON_PARAMS = new HashSet<>(Arrays.asList("items", "studentJson", "params", "answer", "topicArray"));

    /** The request's own parameters as a record (empty ones left out, as numbers can't be empty). */
    static JsonObject record(Map<String, String> p) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            String v = e.getValue();
            if (DEVICE_PARAMS.contains(e.getKey()) || empty(v)) continue;
            JsonElement j = null;
            if (JSON_PARAMS.contains(e.getKey())) {
                try {
                    j = parse(v);
                } catch (Exception ignored) {
                    j = null;
                }
            }
            o.add(e.getKey(), j != null ? j : new JsonPrimitive(v));
        }
        return o;
    }

    static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!e.getKey().equals("id")) into.add(e.getKey(), e.getValue());
        }
    }

    static JsonObject result(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("resultCode", code);
        r.addProperty("message", msg);
        return r;
    }

    static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    static JsonElement parse(String s) {
        return new JsonParser().parse(s);
    }

    static String str(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String f) {
        return intOf(str(o, f), 0);
    }

    static int intOf(String s, int dflt) {
        try {
            return (int) Double.parseDouble(s);
        } catch (Exception e) {
            return dflt;
        }
    }

    static String first(Map<String, String> p, String... names) {
        for (String n : names) if (!empty(p.get(n))) return p.get(n);
        return null;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static List<String> list(String s) {
        return empty(s) ? Collections.<String>emptyList() : Arrays.asList(s.split(","));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- request parsing

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (empty(q)) return;
        for (String kv : q.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> parts) {
        String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = head.replaceAll("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                parts.put(name, content);
                params.put(name + ".filename", head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
