// Stand-in: part of the backend replacement for the app's server, which cannot be had here (an in-memory HTTP server on 127.0.0.1).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.uikit.LocalIMStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.map;

/** Profiles, child info, verification, files, addresses, teacher resume and teacher lists. */
class Profile {

    static void register(BackendServer s) {
        // files
        s.route("/sysFile/setSysFile", r -> r.server.storeFile(r.need("base64", "文件")));
        s.route("/sysFile/setSysFileList", r -> {
            List<String> ids = new ArrayList<>();
            JsonElement files = r.body.get("files");
            if (files == null || !files.isJsonArray() || files.getAsJsonArray().size() == 0) throw fail("40010", "请选择图片");
            for (JsonElement f : files.getAsJsonArray()) {
                JsonObject o = f.getAsJsonObject();
                String b64 = o.has("base64") ? o.get("base64").getAsString() : "";
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    if (b64.isEmpty() && e.getValue().isJsonPrimitive() && e.getValue().getAsString().length() > 16) b64 = e.getValue().getAsString();
                }
                ids.add(r.server.storeFile(b64));
            }
            return ids;
        });
        // parent: child and profile
        s.route("/sysStudent/setStudent", r -> {
            int classId = grade(r);
            String sex = sex(r);
            if (r.me.studentId < 0) r.me.studentId = r.st.nextId();
            r.me.studentClassId = classId;
            r.me.studentSex = sex;
            return null;
        });
        s.route("/userInfo/setStudentSex", r -> {
            student(r).studentSex = sex(r);
            return null;
        });
        s.route("/userInfo/setStudentClass", r -> {
            student(r).studentClassId = grade(r);
            return null;
        });
        s.route("/userInfo/setUserHeadImg", r -> {
            r.me.headImgFileId = file(r, "headImgFileId");
            return null;
        });
        s.route("/myTeacher/setAccount", r -> {
            String nick = r.need("account", "昵称");
            if (nick.length() > 10) throw fail("40010", "昵称不能超过10个字");
            r.me.nikeName = nick;
            nameToIM(r.me);
            return null;
        });
        s.route("/myTeacher/setEmail", r -> {
            if (!r.s("email").matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) throw fail("40010", "请输入正确的邮箱");
            r.me.email = r.s("email");
            return null;
        });
        s.route("/userInfo/loginUserInfo", r -> map("headImg", r.headImg(r.me), "grade", gradeOrSchool(r.st, r.me),
                "isRealAuth", r.me.isRealAuth, "userName", name(r.me), "orderCount", Orders.activeCount(r.st, r.me),
                "serviceUserId", r.st.data.get("serviceUserId").getAsString()));
        s.route("/userInfo/getMyUserInfo", r -> {
            State.User u = r.userOr("userId");
            return map("studentId", u.studentId, "grade", u.studentId < 0 ? "" : gradeName(r.st, u.studentClassId),
                    "nikeName", u.nikeName, "userName", u.userName, "myUserSex", u.sex, "studentSex", u.studentSex,
                    "headImgId", u.headImgFileId.isEmpty() ? 0L : Long.parseLong(u.headImgFileId), "headImg", r.headImg(u));
        });
        s.route("/myTeacher/getTeaUserInfo", r -> map("headImg", r.headImg(r.me), "contact", r.me.relationName,
                "phone", r.me.relationPhone, "email", r.me.email, "userName", name(r.me), "myUserSex", r.me.sex));
        // verification
        s.route("/perfect/perfectInfo", r -> {
            if (r.me.isRealAuth == 1) throw fail("40010", "已完成实名认证");
            String front = file(r, "frontFileId"), back = file(r, "backFileId");
            String name = r.need("userName", "真实姓名");
            if (!r.s("idCard").matches("\\d{15}|\\d{17}[\\dXx]")) throw fail("40010", "请输入正确的身份证号");
            r.me.sex = sex(r);
            r.me.userName = name;
            nameToIM(r.me);
            r.me.idCard = r.s("idCard");
            r.me.frontFileId = front;
            r.me.backFileId = back;
            r.me.isRealAuth = 2;
            r.me.realCause = "";
            return null;
        });
        s.route("/perfect/getCause", r -> "1".equals(r.s("type")) ? r.me.realCause : r.me.degreeCause);
        s.route("/perfect/degreeInfo", r -> {
            if (r.me.perfectStatus == 3) throw fail("40010", "已完成学历认证");
            file(r, "degreeFileId");
            for (String k : Arrays.asList("department", "hierarchy", "idCard", "isSchool", "length", "stuNumber",
                    "subject", "type", "universty", "userName")) {
                r.me.degree.put(k, r.need(k, "完整信息"));
            }
            r.me.degree.put("degreeFileId", r.s("degreeFileId"));
            r.me.perfectStatus = 2;
            r.me.degreeCause = "";
            return null;
        });
        s.route("/myTeacher/setRelation", r -> {
            String name = r.need("relationName", "联系人姓名");
            r.me.relationPhone = Account.phone(r, "relationPhone");
            r.me.relationName = name;
            return null;
        });
        s.route("/perfect/getPerfectStatus", r -> map("detainStatus", r.me.detainStatus == 1 ? 1 : 0,
                "isRealAuth", r.me.isRealAuth, "perfect", perfect(r.me) ? 1 : 0,
                "phone", r.me.relationPhone.isEmpty() ? 0 : 1, "perfectStatus", r.me.perfectStatus));
        // addresses
        s.route("/sysAddress/getMyAddressByUserId", r -> {
            List<Object> out = new ArrayList<>();
            for (State.Address a : r.st.addresses.values()) {
                if (a.userId == r.me.id) out.add(map("addressId", a.id, "extName", a.extName, "address", a.address,
                        "areaName", areaName(r.st, a.areaCode), "cityName", cityName(r.st, a.cityCode), "areaCode", a.areaCode,
                        "provinceCode", a.provinceCode, "cityCode", a.cityCode, "isDefault", a.isDefault));
            }
            return out;
        });
        s.route("/sysAddress/setOrUpdateAddress", r -> {
            State.Address a;
            if (r.s("addressId").isEmpty()) {
                a = new State.Address();
                a.id = r.st.nextId();
                a.userId = r.me.id;
            } else {
                a = r.st.addresses.get(r.i("addressId", -1));
                if (a == null || a.userId != r.me.id) throw fail("40010", "地址不存在");
            }
            fillAddress(r, a);
            boolean first = defaultAddress(r.st, r.me.id) == null;
            r.st.addresses.put(a.id, a);
            if ("1".equals(a.isDefault) || first) {
                for (State.Address o : r.st.addresses.values()) if (o.userId == r.me.id) o.isDefault = o == a ? "1" : "0";
            }
            return null;
        });
        s.route("/sysAddress/deleteAddress", r -> {
            State.Address a = r.st.addresses.get(r.i("addressId", -1));
            if (a == null || a.userId != r.me.id) throw fail("40010", "地址不存在");
            r.st.addresses.remove(a.id);
            if ("1".equals(a.isDefault)) {
                for (State.Address o : r.st.addresses.values()) {
                    if (o.userId == r.me.id) {
                        o.isDefault = "1";
                        break;
                    }
                }
            }
            return null;
        });
        s.route("/myTeacher/setAddress", r -> {
            State.Address a = new State.Address();
            a.userId = r.me.id;
            fillAddress(r, a);
            r.me.teaAddress = a;
            return null;
        });
        s.route("/myTeacher/getTeaUserArea", r -> map("address", r.me.teaAddress == null ? "" : label(r.st, r.me.teaAddress)));
        // resume
        s.route("/myResume/getMyResume", r -> map("subjectMaps", subjectMaps(r.st, r.me), "advantage", r.me.advantage,
                "introduce", r.me.introduce, "resumeId", String.valueOf(r.me.id), "perfect", perfect(r.me) ? "1" : "0",
                "caseMap", r.me.cases, "resourceMap", certUrls(r, r.me)));
        s.route("/myResume/setTeaSubject", r -> {
            int level = r.i("classId", -1);
            if (level < 0 || level > 2) throw fail("40010", "请选择学段");
            JsonArray all = r.st.data.getAsJsonArray("teacherSubjects");
            List<String> names = new ArrayList<>();
            for (String id : r.need("subjectId", "科目").split(",")) {
                int i = Integer.parseInt(id.trim());
                if (i < 0 || i >= all.size() || (level == 0 && i > 2)) throw fail("40010", "科目不存在");
                names.add(all.get(i).getAsString());
            }
            double money = r.d("teaMoney", 0);
            if (money <= 0) throw fail("40010", "请选择课时费");
            r.me.subjects.removeIf(m -> (Integer) m.get("level") == level);
            r.me.subjects.add(map("level", level, "names", names, "money", money));
            r.me.subjects.sort((a, b) -> (Integer) a.get("level") - (Integer) b.get("level"));
            return null;
        });
        s.route("/myResume/setIntroduce", r -> {
            r.me.introduce = text200(r, "introduce", "个人介绍");
            return null;
        });
        s.route("/myResume/setAdvantage", r -> {
            r.me.advantage = text200(r, "advantage", "教学优势");
            return null;
        });
        s.route("/myResume/setCase", r -> {
            if (r.i("resumeId", -1) != r.me.id) throw fail("40010", "简历不存在");
            r.me.cases.add(map("caseId", r.st.nextId(), "title", r.need("title", "标题"), "content", text200(r, "content", "案例内容")));
            return null;
        });
        s.route("/myResume/upCase", r -> {
            Map<String, Object> c = findCase(r);
            c.put("title", r.need("title", "标题"));
            c.put("content", text200(r, "content", "案例内容"));
            return null;
        });
        s.route("/myResume/delCase", r -> {
            r.me.cases.remove(findCase(r));
            return null;
        });
        s.route("/myResume/teaFileList", r -> {
            List<String> ids = new ArrayList<>();
            for (String id : r.need("ids", "证书图片").split(",")) {
                if (!r.st.files.containsKey(id.trim())) throw fail("40010", "文件不存在");
                ids.add(id.trim());
            }
            r.me.certFileIds = ids;
            return null;
        });
        s.route("/rankingList/getTeaResume", r -> {
            State.User t = teacher(r, "userId");
            List<Object> evals = new ArrayList<>();
            for (State.Evaluation e : r.st.evaluations) if (e.teaUserId == t.id) evals.add(Orders.evalRow(r, e, false, false));
            Map<String, String> d = t.degree;
            JsonArray levels = r.st.data.getAsJsonArray("hierarchy");
            String hier = d.containsKey("hierarchy") ? levels.get(Integer.parseInt(d.get("hierarchy"))).getAsString() : "";
            return map("headImg", r.headImg(t), "userName", name(t), "universty", universty(t),
                    "orderNumber", String.valueOf(orderNumber(r.st, t.id)), "subjectMaps", subjectMaps(r.st, t),
                    "introduce", t.introduce, "advantage", t.advantage, "caseMap", t.cases, "resourceMap", certUrls(r, t),
                    "teaEvaluateMap", evals, "schoolJson", d.isEmpty() ? null : map("hierarchy", hier,
                            "subject", str(d.get("subject")), "universty", universty(t)));
        });
        // teacher lists
        s.route("/rankingList/getRankingListTea", r -> {
            int level = r.i("classId", 0);
            int subject = r.i("subjectId", 0);
            String subjectName = subject > 0 ? r.st.data.getAsJsonArray("teacherSubjects").get(subject - 1).getAsString() : null;
            List<State.User> list = new ArrayList<>();
            for (State.User t : r.st.users.values()) {
                Map<String, Object> row = subjectRow(t, level);
                if (!"2".equals(t.userType) || row == null) continue;
                if (subjectName != null && !((List<?>) row.get("names")).contains(subjectName)) continue;
                if (!r.s("areaId").isEmpty() && (t.teaAddress == null || !r.s("areaId").equals(t.teaAddress.areaCode))) continue;
                list.add(t);
            }
            list.sort((a, b) -> orderNumber(r.st, a.id) != orderNumber(r.st, b.id) ? orderNumber(r.st, b.id) - orderNumber(r.st, a.id)
                    : Double.compare(graded(r.st, b.id), graded(r.st, a.id)));
            List<Object> out = new ArrayList<>();
            for (State.User t : r.page(list)) {
                out.add(map("teaUserId", t.id, "userName", name(t), "headImg", r.headImg(t), "subjectMoney", subjectRow(t, level).get("money"),
                        "universty", universty(t), "orderNumber", orderNumber(r.st, t.id), "isRealAuth", t.isRealAuth == 1 ? "2" : "0",
                        "graded", graded(r.st, t.id), "areaName", t.teaAddress == null ? "" : areaName(r.st, t.teaAddress.areaCode)));
            }
            return out;
        });
        s.route("/rankingList/getMyRanking", r -> {
            State.User t = teacher(r, "teaUserId");
            int lost = 0, appointments = 0, refused = 0;
            for (State.Order o : r.st.orders.values()) {
                if (o.status == 7 && o.cancelUserId == t.id) lost++;
                if (o.orderType == 1 && o.applicants.containsKey(t.id)) {
                    appointments++;
                    if (o.status == 7 && o.cancelUserId == t.id && o.byUserId == 0) refused++;
                }
            }
            return map("isTake", lost == 0 ? 1 : 0, "graded", graded(r.st, t.id), "orderLoseNumber", lost,
                    "refusePercent", appointments == 0 ? "0%" : Math.round(refused * 100.0 / appointments) + "%",
                    "universty", universty(t), "orderNumber", orderNumber(r.st, t.id));
        });
        s.route("/userOrder/getTeaClass", r -> {
            State.User t = teacher(r, "teaUserId");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> row : t.subjects) {
                int level = (Integer) row.get("level");
                for (int g = 1; g <= 12; g++) {
                    if (level(g) == level) out.add(map("grade", gradeName(r.st, g), "classId", g, "money", row.get("money")));
                }
            }
            return out;
        });
        s.route("/userOrder/getTeaSubject", r -> {
            State.User t = teacher(r, "teaUserId");
            Map<String, Object> row = subjectRow(t, level(r.i("classId", 0)));
            List<Object> out = new ArrayList<>();
            JsonArray publish = r.st.data.getAsJsonArray("publishSubjects");
            if (row != null) {
                for (Object n : (List<?>) row.get("names")) {
                    for (int i = 0; i < publish.size(); i++) {
                        if (publish.get(i).getAsString().equals(n)) out.add(map("sub_title", n, "id", String.valueOf(i)));
                    }
                }
            }
            return out;
        });
    }

    // ---- helpers shared with the other route files ----

    static String str(String s) {
        return s == null ? "" : s;
    }

    static String name(State.User u) {
        return u.userName.isEmpty() ? u.nikeName : u.userName;
    }

    /** As the app's server does, registers the account's name with the IM service whenever it sets or changes. */
    static void nameToIM(State.User u) {
        LocalIMStore.get().setNick(String.valueOf(u.id), name(u));
    }

    static String universty(State.User u) {
        return str(u.degree.get("universty"));
    }

    static String gradeOrSchool(State st, State.User u) {
        if ("2".equals(u.userType)) return universty(u);
        return u.studentId < 0 ? "" : gradeName(st, u.studentClassId);
    }

    static String gradeName(State st, int classId) {
        JsonArray g = st.data.getAsJsonArray("grades");
        return classId >= 1 && classId <= g.size() ? g.get(classId - 1).getAsString() : "";
    }

    /** Class level (0 primary, 1 junior, 2 senior) of a grade 1..12. */
    static int level(int classId) {
        return classId <= 6 ? 0 : classId <= 9 ? 1 : 2;
    }

    static Map<String, Object> subjectRow(State.User t, int level) {
        for (Map<String, Object> m : t.subjects) if ((Integer) m.get("level") == level) return m;
        return null;
    }

    static List<Object> subjectMaps(State st, State.User t) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : t.subjects) {
            out.add(map("className", st.data.getAsJsonArray("levels").get((Integer) m.get("level")).getAsString(),
                    "subjectName", m.get("names"), "money", m.get("money")));
        }
        return out;
    }

    static boolean perfect(State.User u) {
        return !u.subjects.isEmpty() && !u.introduce.isEmpty() && !u.advantage.isEmpty();
    }

    /** A teacher may take orders once real-name and degree are verified and the pledge is paid. */
    static String missingCertification(State.User u) {
        List<String> miss = new ArrayList<>();
        if (u.isRealAuth != 1) miss.add("实名认证");
        if (u.perfectStatus != 3) miss.add("学历认证");
        if (u.detainStatus != 1) miss.add("缴纳押金");
        return miss.isEmpty() ? null : "您还未完成" + String.join("、", miss) + "，暂时不能接单";
    }

    static int orderNumber(State st, int teaId) {
        int n = 0;
        for (State.Order o : st.orders.values()) if (o.byUserId == teaId && o.status == 6) n++;
        return n;
    }

    static double graded(State st, int teaId) {
        double sum = 0;
        int n = 0;
        for (State.Evaluation e : st.evaluations) {
            if (e.teaUserId == teaId) {
                sum += e.orderGrade;
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10.0;
    }

    static State.User teacher(BackendServer.Req r, String key) {
        State.User t = r.st.users.get(r.i(key, -1));
        if (t == null || !"2".equals(t.userType)) throw fail("40010", "老师不存在");
        return t;
    }

    static String areaName(State st, String code) {
        for (JsonElement e : st.data.getAsJsonArray("areas")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(code)) return e.getAsJsonObject().get("ext_name").getAsString();
        }
        return "";
    }

    static String cityName(State st, String code) {
        JsonElement c = st.data.getAsJsonObject("cities").get(code);
        return c == null ? "" : c.getAsString();
    }

    static String label(State st, State.Address a) {
        return a.extName + a.address;
    }

    static State.Address defaultAddress(State st, int userId) {
        for (State.Address a : st.addresses.values()) if (a.userId == userId && "1".equals(a.isDefault)) return a;
        return null;
    }

    private static void fillAddress(BackendServer.Req r, State.Address a) {
        if (r.s("extName").isEmpty() && r.s("address").isEmpty()) throw fail("40010", "请填写地址");
        a.extName = r.s("extName");
        a.address = r.s("address");
        a.areaCode = r.s("areaCode");
        a.cityCode = r.s("cityCode");
        a.provinceCode = r.s("provinceCode");
        a.isDefault = "1".equals(r.s("isDefault")) ? "1" : "0";
        a.latitude = r.s("latitude");
        a.longitude = r.s("longitude");
    }

    private static List<String> certUrls(BackendServer.Req r, State.User u) {
        List<String> out = new ArrayList<>();
        for (String id : u.certFileIds) out.add(r.fileUrl(id));
        return out;
    }

    private static Map<String, Object> findCase(BackendServer.Req r) {
        for (Iterator<Map<String, Object>> it = r.me.cases.iterator(); it.hasNext(); ) {
            Map<String, Object> c = it.next();
            if (String.valueOf(c.get("caseId")).equals(r.s("caseId"))) return c;
        }
        throw fail("40010", "案例不存在");
    }

    private static String text200(BackendServer.Req r, String key, String what) {
        String t = r.need(key, what);
        if (t.length() > 200) throw fail("40010", what + "不能超过200字");
        return t;
    }

    private static int grade(BackendServer.Req r) {
        int g = r.i("classId", 0);
        if (g < 1 || g > 12) throw fail("40010", "请选择年级");
        return g;
    }

    private static String sex(BackendServer.Req r) {
        String sex = r.s("sex");
        if (!"男".equals(sex) && !"女".equals(sex)) throw fail("40010", "请选择性别");
        return sex;
    }

    private static State.User student(BackendServer.Req r) {
        if (r.me.studentId < 0 || r.i("studentId", -2) != r.me.studentId) throw fail("40010", "请先添加孩子信息");
        return r.me;
    }

    private static String file(BackendServer.Req r, String key) {
        String id = r.need(key, "图片");
        if (!r.st.files.containsKey(id)) throw fail("40010", "文件不存在");
        return id;
    }
}
