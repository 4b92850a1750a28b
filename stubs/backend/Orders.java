// Stand-in: part of the backend replacement for the app's server, which cannot be had here (an in-memory HTTP server on 127.0.0.1).
package backend;

import com.google.gson.JsonArray;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.map;

/** Orders through their life cycle (ENDPOINTS.md §12), evaluations, complaints and notifications. */
class Orders {

    static final long PAY_WINDOW = 30 * 60 * 1000L;
    static final String[] CANCEL_TYPES = {"", "不需要了", "老师服务不行", "没时间", "其他"};

    static void register(BackendServer s) {
        // ---- parent side ----
        s.route("/userOrder/orderMoney", r -> {
            State.Address a = Profile.defaultAddress(r.st, r.me.id);
            return map("minPrice", strings(r.st.data.getAsJsonArray("priceMin")),
                    "maxPrice", strings(r.st.data.getAsJsonArray("priceMax")),
                    "address", a == null ? "" : Profile.areaName(r.st, a.areaCode) + a.extName,
                    "classId", r.me.studentId < 0 ? "" : String.valueOf(r.me.studentClassId),
                    "addressId", a == null ? "" : String.valueOf(a.id));
        });
        s.route("/userOrder/setOrder", r -> {
            if (r.me.isRealAuth == 2) return map("code", "50001", "orderId", -1, "orderStatus", 0, "msg", "实名认证审核中");
            if (r.me.isRealAuth != 1) return map("code", "50000", "orderId", -1, "orderStatus", 0, "msg", "请先完成实名认证");
            return map("code", "20000", "orderId", publish(r).id, "orderStatus", 1, "msg", "发布成功");
        });
        s.route("/userOrder/getReleaseOrChoose", r -> {
            int status = r.i("status", 0);
            List<Object> out = new ArrayList<>();
            for (State.Order o : r.page(newestFirst(r.st, x -> x.userId == r.me.id && (status == 0 || x.status == status)))) {
                State.User t = r.st.users.get(o.byUserId);
                out.add(map("orderId", o.id, "orderNo", o.orderNo, "orderStatus", o.status, "serveTime", o.serveTime,
                        "teaBeginTime", o.teaBeginTime, "teaEndTime", o.teaEndTime, "grade", o.grade, "subTitle", o.subTitle,
                        "onePrice", o.onePrice, "verifyNumber", o.verifyNumber, "loseCause", o.loseCause,
                        "orderAmount", o.orderAmount, "realAmount", o.realAmount, "fileUrl", r.url("static/subject.png"),
                        "refundStatus", o.refundStatus, "evaluate", o.evaluate, "byUserId", o.byUserId,
                        "userName", t == null ? "" : Profile.name(t), "headImg", t == null ? "" : r.headImg(t),
                        "universty", t == null ? "" : Profile.universty(t), "orderNumber", t == null ? 0 : Profile.orderNumber(r.st, t.id)));
            }
            return out;
        });
        s.route("/userOrder/getOrder", r -> {
            State.Order o = order(r);
            if (o.userId != r.me.id) throw fail("40010", "订单不存在");
            return detail(r, o, o.status);
        });
        s.route("/userOrder/orderTeaCherPage", r -> {
            State.Order o = order(r);
            List<Object> out = new ArrayList<>();
            for (Map.Entry<Integer, Double> e : r.page(new ArrayList<>(o.applicants.entrySet()))) {
                State.User t = r.st.users.get(e.getKey());
                out.add(map("teaUserId", t.id, "userName", Profile.name(t), "money", e.getValue(), "universty", Profile.universty(t),
                        "orderNumber", String.valueOf(Profile.orderNumber(r.st, t.id)), "headImg", r.headImg(t),
                        "isRealAuth", t.isRealAuth == 1 ? "2" : "0", "graded", Profile.graded(r.st, t.id)));
            }
            return out;
        });
        s.route("/userOrder/setChooseTeaCher", r -> {
            State.Order o = order(r);
            if (o.userId != r.me.id || o.status != 2) throw fail("40010", "订单当前状态不能选择老师");
            Double quote = o.applicants.get(r.i("teaUserId", -1));
            if (quote == null) throw fail("40010", "该老师未投递此订单");
            fix(o, r.i("teaUserId", -1), quote);
            notify(r.st, o, o.byUserId, "家长选择了您，订单" + o.orderNo + "等待家长付款");
            return null;
        });
        // ---- cancellation ----
        s.route("/sysOrder/refundOrder", r -> {
            State.Order o = order(r);
            boolean parent = o.userId == r.me.id;
            if (!parent && o.byUserId != r.me.id && !o.applicants.containsKey(r.me.id)) throw fail("40010", "订单不存在");
            String cause = r.need("refundCause", "取消原因");
            int type = r.i("type", 4);
            String label = CANCEL_TYPES[type >= 1 && type <= 4 ? type : 4];
            if (o.status >= 1 && o.status <= 3) {
                o.cancelUserId = r.me.id;
                o.refundCause = cause;
                o.cancelRemark = label;
                lose(r.st, o, (parent ? "家长" : "老师") + "取消了订单：" + label);
            } else if (o.status == 4 && o.refundStatus != 1) {
                o.refundStatus = 1;
                o.cancelUserId = r.me.id;
                o.refundCause = cause;
                o.cancelRemark = label;
                notify(r.st, o, parent ? o.byUserId : o.userId, "对方申请取消订单" + o.orderNo + "，请及时处理");
            } else {
                throw fail("40010", "订单当前状态不能取消");
            }
            return null;
        });
        s.route("/sysOrder/consentOrder", r -> {
            State.Order o = cancelRequest(r);
            State.User parent = r.st.users.get(o.userId);
            o.refundStatus = 0;
            lose(r.st, o, "双方协商取消订单");
            parent.balance += o.realAmount;
            State.Bill b = r.st.addBill(parent, 4, 4, "订单退款", o.realAmount, 1, o.orderNo);
            b.comment = o.refundCause;
            return null;
        });
        s.route("/sysOrder/refuseOrder", r -> {
            State.Order o = cancelRequest(r);
            o.refundStatus = 2;
            notify(r.st, o, o.cancelUserId, "对方拒绝了取消订单" + o.orderNo + "的申请");
            return null;
        });
        // ---- teacher: lobby and appointments ----
        s.route("/orderLobby/startWork", r -> {
            State.User t = self(r, "teaUserId");
            String miss = Profile.missingCertification(t);
            if (miss != null) throw new BackendServer.ApiError("40043", "未认证", miss);
            t.working = !"1".equals(r.s("status"));
            return t.working ? "1" : "0";
        });
        s.route("/orderLobby/getWorkStatus", r -> {
            State.User t = self(r, "teaUserId");
            String miss = Profile.missingCertification(t);
            if (miss != null) throw new BackendServer.ApiError("40043", "未认证", miss);
            return t.working ? "1" : "0";
        });
        s.route("/orderLobby/getLobbyOrder", r -> {
            State.User t = self(r, "teaUserId");
            return lobbyItems(r, r.page(newestFirst(r.st, o -> o.orderType == 0 && (o.status == 1 || o.status == 2)
                    && !o.applicants.containsKey(t.id))));
        });
        s.route("/orderLobby/appointmentOrder", r -> {
            State.User t = self(r, "teaUserId");
            return lobbyItems(r, newestFirst(r.st, o -> o.orderType == 1 && o.status == 1 && o.applicants.containsKey(t.id)));
        });
        s.route("/orderLobby/orderDetails", r -> {
            State.User t = self(r, "teaUserId");
            State.Order o = order(r);
            if (o.orderType == 1 && !o.applicants.containsKey(t.id)) throw fail("40010", "订单不存在");
            return detail(r, o, teacherStatus(o, t.id));
        });
        s.route("/orderLobby/deliverOrder", r -> {
            State.User t = self(r, "teaUserId");
            State.Order o = order(r);
            if (o.orderType != 0 || (o.status != 1 && o.status != 2)) throw fail("40010", "该订单已不能投递");
            if (o.applicants.containsKey(t.id)) throw fail("40010", "您已投递过该订单");
            String miss = Profile.missingCertification(t);
            if (miss != null) throw fail("40010", miss);
            Map<String, Object> row = Profile.subjectRow(t, Profile.level(o.classId));
            if (row == null) throw fail("40010", "您未设置该学段的授课科目");
            o.applicants.put(t.id, (Double) row.get("money"));
            o.status = 2;
            notify(r.st, o, o.userId, "有老师投递了您的订单" + o.orderNo + "，快去选择老师吧");
            return null;
        });
        s.route("/orderLobby/consentOrder", r -> {
            State.Order o = appointment(r);
            fix(o, o.applicants.keySet().iterator().next(), o.onePrice);
            notify(r.st, o, o.userId, "老师接受了您的预约，订单" + o.orderNo + "待付款");
            return null;
        });
        s.route("/orderLobby/refuseOrder", r -> {
            State.Order o = appointment(r);
            o.cancelUserId = r.me.id;
            lose(r.st, o, "老师拒绝了您的预约");
            return null;
        });
        // ---- teacher: my orders ----
        s.route("/teaOrder/getMyOrder", r -> {
            int tab = r.i("status", 0);
            int me = r.me.id;
            List<Object> out = new ArrayList<>();
            for (State.Order o : r.page(newestFirst(r.st, x -> {
                if (x.byUserId != me && !x.applicants.containsKey(me)) return false;
                int st = teacherStatus(x, me);
                return tab == 0 || st == tab || (tab == 1 && st <= 3);
            }))) {
                int st = teacherStatus(o, me);
                // orderStatus is the tab state (1 待确认 covers 1–3); status is the order's own state.
                out.add(map("orderId", o.id, "orderNo", o.orderNo, "grade", o.grade, "subTitle", o.subTitle,
                        "teaBeginTime", o.teaBeginTime, "teaEndTime", o.teaEndTime, "serveTime", o.serveTime,
                        "onePrice", price(o, me), "orderAmount", o.orderAmount, "orderStatus", st <= 3 ? 1 : st, "status", st,
                        "refundStatus", o.refundStatus, "loseCause", loseCause(o, me), "fileUrl", r.url("static/subject.png"),
                        "byUserId", String.valueOf(o.userId)));
            }
            return out;
        });
        s.route("/teaOrder/orderDetails", r -> {
            State.Order o = order(r);
            if (o.byUserId != r.me.id && !o.applicants.containsKey(r.me.id)) throw fail("40010", "订单不存在");
            return detail(r, o, teacherStatus(o, r.me.id));
        });
        s.route("/teaOrder/setOrderMoney", r -> {
            State.Order o = order(r);
            if (o.byUserId != r.me.id || o.status != 3) throw fail("40010", "订单当前状态不能修改价格");
            int money = r.i("money", 0);
            if (money <= 0 || money % 5 != 0 || !String.valueOf(money).equals(r.s("money"))) throw fail("40010", "价格须为5的整数倍");
            o.onePrice = money;
            o.orderAmount = o.realAmount = money * o.serveTime;
            notify(r.st, o, o.userId, "老师修改了订单" + o.orderNo + "的价格");
            return null;
        });
        s.route("/teaOrder/startOrder", r -> {
            State.Order o = order(r);
            if (o.byUserId != r.me.id || o.status != 4 || o.refundStatus == 1) throw fail("40010", "订单当前状态不能开始");
            o.status = 5;
            notify(r.st, o, o.userId, "老师已开始上课，订单" + o.orderNo);
            return null;
        });
        s.route("/teaOrder/finishOrder", r -> {
            State.Order o = order(r);
            if (o.byUserId != r.me.id || o.status != 5) throw fail("40010", "订单当前状态不能结束");
            if (!o.verifyNumber.equals(r.s("number"))) throw fail("40010", "核销码错误");
            o.status = 6;
            double commission = Math.round(o.realAmount * r.st.data.get("commissionRate").getAsDouble() * 100) / 100.0;
            r.me.balance += o.realAmount;
            r.st.addBill(r.me, 5, 5, "订单收入", o.realAmount, 1, o.orderNo);
            r.me.balance -= commission;
            r.st.addBill(r.me, 6, 5, "平台佣金", commission, 0, o.orderNo);
            notify(r.st, o, o.userId, "订单" + o.orderNo + "已完成，快去评价吧");
            return null;
        });
        // ---- evaluations ----
        s.route("/evaluate/setEvaluate", r -> {
            State.Order o = order(r);
            if (o.userId != r.me.id || o.status != 6 || o.evaluate != 0) throw fail("40010", "该订单不能评价");
            double grade = r.d("orderGrade", -1);
            if (grade < 0 || grade > 5) throw fail("40010", "请选择评分");
            State.Evaluation e = new State.Evaluation();
            e.orderId = o.id;
            e.userId = r.me.id;
            e.teaUserId = o.byUserId;
            e.orderGrade = grade;
            e.remark = r.s("remark");
            e.fileIds = ids(r, "ids");
            e.createTime = State.now();
            r.st.evaluations.add(e);
            o.evaluate = 1;
            return null;
        });
        s.route("/evaluate/getTeaEvaluate", r -> {
            State.User u = r.userOr("userId");
            boolean written = "1".equals(r.s("userType"));
            List<State.Evaluation> list = new ArrayList<>();
            for (State.Evaluation e : r.st.evaluations) if ((written ? e.userId : e.teaUserId) == u.id) list.add(0, e);
            List<Object> out = new ArrayList<>();
            for (State.Evaluation e : r.page(list)) out.add(evalRow(r, e, true, written));
            return out;
        });
        // ---- complaints ----
        s.route("/myComplaint/setComplain", r -> {
            State.User by = r.st.users.get(r.i("byUserId", -1));
            if (by == null || by == r.me) throw fail("40010", "投诉对象不存在");
            State.Complaint c = new State.Complaint();
            c.id = r.st.nextId();
            c.userId = r.me.id;
            c.byUserId = by.id;
            c.title = r.need("title", "投诉原因");
            c.content = r.need("content", "投诉内容");
            c.fileIds = ids(r, "fileIds");
            c.createTime = State.now();
            r.st.complaints.put(c.id, c);
            return null;
        });
        s.route("/myComplaint/getMyComplaintUser", r -> {
            List<State.Complaint> list = new ArrayList<>();
            for (State.Complaint c : r.st.complaints.values()) if (c.userId == r.me.id) list.add(0, c);
            List<Object> out = new ArrayList<>();
            for (State.Complaint c : r.page(list)) {
                State.User by = r.st.users.get(c.byUserId);
                out.add(map("complainId", c.id, "headImg", r.headImg(by), "userName", Profile.name(by),
                        "complainContent", c.content, "createTime", c.createTime, "replyStatus", c.replyStatus));
            }
            return out;
        });
        s.route("/myComplaint/getComplaintDetails", r -> {
            State.Complaint c = r.st.complaints.get(r.i("complaintId", -1));
            if (c == null || c.userId != r.me.id) throw fail("40010", "投诉不存在");
            State.User by = r.st.users.get(c.byUserId);
            List<String> urls = new ArrayList<>();
            for (String id : c.fileIds) urls.add(r.fileUrl(id));
            return map("userName", Profile.name(by), "headImg", r.headImg(by), "resouceList", urls, "createTime", c.createTime,
                    "complainContent", c.content, "updateTime", c.updateTime, "reply", c.reply,
                    "replyStatus", String.valueOf(c.replyStatus), "grade", Profile.gradeOrSchool(r.st, by),
                    "universty", Profile.universty(by), "orderNumber", String.valueOf(Profile.orderNumber(r.st, by.id)));
        });
        // ---- notifications ----
        s.route("/sysMessage/getMsgByType", r -> {
            List<Object> out = new ArrayList<>();
            for (int type = 1; type <= 3; type++) {
                State.Message last = null;
                for (State.Message m : r.st.messages) if (m.userId == r.me.id && m.messageType == type) last = m;
                if (last != null) out.add(map("messageType", String.valueOf(type), "content", last.content, "createTime", last.createTime));
            }
            return out;
        });
        s.route("/sysMessage/getMyMsg", r -> {
            int type = r.i("status", 0);
            List<State.Message> list = new ArrayList<>();
            for (State.Message m : r.st.messages) if (m.userId == r.me.id && m.messageType == type) list.add(0, m);
            List<Object> out = new ArrayList<>();
            for (State.Message m : r.page(list)) {
                out.add(map("createTime", m.createTime, "messageContent", m.content, "messageType", m.messageType,
                        "orderId", m.orderId, "orderStatus", m.orderStatus, "orderType", m.orderType));
            }
            return out;
        });
    }

    // ---- life cycle helpers ----

    private static State.Order publish(BackendServer.Req r) {
        State.Order o = new State.Order();
        o.orderType = "1".equals(r.s("orderType")) ? 1 : 0;
        o.classId = r.i("classId", 0);
        if (o.classId < 1 || o.classId > 12) throw fail("40010", "请选择年级");
        JsonArray subjects = r.st.data.getAsJsonArray("publishSubjects");
        o.subjectId = r.i("subjectId", -1);
        if (o.subjectId < 0 || o.subjectId >= subjects.size()) throw fail("40010", "请选择科目");
        State.Address a = r.st.addresses.get(r.i("areaId", -1));
        if (a == null || a.userId != r.me.id) throw fail("40010", "请选择上课地址");
        o.serveTime = r.d("serveTime", 0);
        if (o.serveTime <= 0) throw fail("40010", "请选择上课时长");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date start;
        try {
            start = f.parse(r.s("startDate"));
        } catch (ParseException e) {
            throw fail("40010", "请选择上课时间");
        }
        if (start.getTime() < System.currentTimeMillis()) throw fail("40010", "上课时间不能早于当前时间");
        if (o.orderType == 0) {
            String[] range = r.s("minPrice").split("-");
            try {
                o.minPrice = Double.parseDouble(range[0]);
                o.maxPrice = Double.parseDouble(range.length > 1 ? range[1] : r.s("maxPrice"));
            } catch (NumberFormatException e) {
                throw fail("40010", "请选择价格区间");
            }
            if (o.minPrice <= 0 || o.maxPrice < o.minPrice) throw fail("40010", "请选择价格区间");
        } else {
            State.User t = Profile.teacher(r, "teaUserId");
            o.onePrice = r.d("onePrice", 0);
            if (o.onePrice <= 0) throw fail("40010", "请选择课时费");
            if (Profile.subjectRow(t, Profile.level(o.classId)) == null) throw fail("40010", "该老师不教授此年级");
            o.applicants.put(t.id, o.onePrice);
        }
        String remark = r.s("remark");
        if (remark.length() > 200) throw fail("40010", "备注不能超过200字");
        o.id = r.st.nextId();
        o.userId = r.me.id;
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
        o.grade = Profile.gradeName(r.st, o.classId);
        o.subTitle = subjects.get(o.subjectId).getAsString();
        o.teaBeginTime = f.format(start);
        o.teaEndTime = f.format(new Date(start.getTime() + (long) (o.serveTime * 3600000)));
        o.orderDesc = remark;
        o.areaName = Profile.areaName(r.st, a.areaCode);
        o.teaAddress = Profile.label(r.st, a);
        o.createTime = State.now();
        r.st.orders.put(o.id, o);
        r.st.addMessage(o.userId, 2, "订单" + o.orderNo + "发布成功", o);
        if (o.orderType == 1) notify(r.st, o, o.applicants.keySet().iterator().next(), "您收到一个新的预约订单" + o.orderNo);
        return o;
    }

    /** A teacher is fixed on the order at his price; the 30-minute payment window starts. */
    private static void fix(State.Order o, int teaId, double price) {
        o.byUserId = teaId;
        o.onePrice = price;
        o.orderAmount = o.realAmount = price * o.serveTime;
        o.status = 3;
        o.chooseTime = System.currentTimeMillis();
    }

    /** Payment received (wallet, or a WeChat/Alipay payment marked made). */
    static void paid(State st, State.Order o, int way) {
        State.User parent = st.users.get(o.userId);
        o.status = 4;
        o.verifyNumber = st.randomDigits(4);
        st.addBill(parent, 3, way, "订单支付", o.realAmount, 0, o.orderNo);
        notify(st, o, o.byUserId, "订单" + o.orderNo + "家长已付款，请按时上课");
    }

    private static void lose(State st, State.Order o, String cause) {
        o.status = 7;
        o.loseCause = cause;
        java.util.Set<Integer> parties = new java.util.LinkedHashSet<>(o.applicants.keySet());
        parties.add(o.userId);
        if (o.byUserId != 0) parties.add(o.byUserId);
        for (int u : parties) st.addMessage(u, 2, "订单" + o.orderNo + "已失效：" + cause, o);
    }

    /** Appends an order message (type 2) for one party. */
    private static void notify(State st, State.Order o, int userId, String text) {
        if (userId != 0) st.addMessage(userId, 2, text, o);
    }

    /** Unpaid orders expire after the payment window. */
    static void expire(State st) {
        long now = System.currentTimeMillis();
        for (State.Order o : st.orders.values()) {
            if (o.status == 3 && now - o.chooseTime > PAY_WINDOW) lose(st, o, "超时未支付，订单已失效");
        }
    }

    static int activeCount(State st, State.User u) {
        int n = 0;
        for (State.Order o : st.orders.values()) {
            if ("2".equals(u.userType) ? o.byUserId == u.id && o.status >= 3 && o.status <= 5 : o.userId == u.id && o.status <= 5) n++;
        }
        return n;
    }

    /** The order as one teacher sees it: lost (7) once another teacher was chosen. */
    static int teacherStatus(State.Order o, int teaId) {
        return o.byUserId != 0 && o.byUserId != teaId ? 7 : o.status;
    }

    private static String loseCause(State.Order o, int teaId) {
        return o.byUserId != 0 && o.byUserId != teaId ? "家长已选择其他老师" : o.loseCause;
    }

    private static double price(State.Order o, int teaId) {
        Double quote = o.applicants.get(teaId);
        return o.byUserId == teaId || quote == null ? o.onePrice : quote;
    }

    private static State.Order order(BackendServer.Req r) {
        State.Order o = r.st.orders.get(r.i("orderId", -1));
        if (o == null) throw fail("40010", "订单不存在");
        return o;
    }

    private static State.Order cancelRequest(BackendServer.Req r) {
        State.Order o = order(r);
        boolean party = o.userId == r.me.id || o.byUserId == r.me.id;
        if (!party || o.status != 4 || o.refundStatus != 1 || o.cancelUserId == r.me.id) throw fail("40010", "没有待处理的取消申请");
        return o;
    }

    private static State.Order appointment(BackendServer.Req r) {
        State.User t = self(r, "teaUserId");
        State.Order o = order(r);
        if (o.orderType != 1 || !o.applicants.containsKey(t.id)) throw fail("40010", "订单不存在");
        if (o.status != 1) throw fail("40010", "该预约已处理");
        return o;
    }

    private static State.User self(BackendServer.Req r, String key) {
        if (!"2".equals(r.me.userType)) throw fail("40010", "仅老师可操作");
        if (!r.s(key).isEmpty() && r.i(key, -1) != r.me.id) throw fail("40010", "用户信息不符");
        return r.me;
    }

    interface Filter {
        boolean test(State.Order o);
    }

    private static List<State.Order> newestFirst(State st, Filter f) {
        List<State.Order> list = new ArrayList<>();
        for (State.Order o : st.orders.values()) if (f.test(o)) list.add(o);
        Collections.reverse(list);
        return list;
    }

    private static List<Object> lobbyItems(BackendServer.Req r, List<State.Order> orders) {
        List<Object> out = new ArrayList<>();
        for (State.Order o : orders) {
            out.add(map("orderId", o.id, "orderNo", o.orderNo, "areaName", o.areaName, "teaAddress", o.teaAddress,
                    "grade", o.grade, "subTitle", o.subTitle, "orderDesc", o.orderDesc, "teaBeginTime", o.teaBeginTime,
                    "teaEndTime", o.teaEndTime, "minPrice", o.minPrice, "maxPrice", o.maxPrice, "onePrice", o.onePrice));
        }
        return out;
    }

    /** Full detail; headImg/userName are the other party's (teacher for the parent, parent for a teacher). */
    private static Map<String, Object> detail(BackendServer.Req r, State.Order o, int status) {
        boolean parentView = o.userId == r.me.id;
        State.User other = r.st.users.get(parentView ? o.byUserId : o.userId);
        Map<String, Object> d = map("orderId", o.id, "orderNo", o.orderNo, "orderStatus", status, "status", status,
                "orderType", o.orderType, "minPrice", fmt(o.minPrice), "maxPrice", fmt(o.maxPrice),
                "onePrice", parentView ? o.onePrice : price(o, r.me.id),
                "updateTime", o.status == 3 ? Math.max(0, o.chooseTime + PAY_WINDOW - System.currentTimeMillis()) : 0L,
                "verifyNumber", parentView ? o.verifyNumber : "", "refundStatus", o.refundStatus,
                "cancalStatus", o.refundStatus != 1 ? -1 : o.cancelUserId == r.me.id ? 1 : 0,
                "refundCause", o.refundCause, "remark", o.cancelRemark,
                "loseCause", parentView ? o.loseCause : loseCause(o, r.me.id),
                "headImg", other == null ? "" : r.headImg(other), "userName", other == null ? "" : Profile.name(other),
                "universty", other == null ? "" : Profile.universty(other),
                "orderNumber", other == null ? 0 : Profile.orderNumber(r.st, other.id), "grade", o.grade, "subTitle", o.subTitle,
                "teaBeginTime", o.teaBeginTime, "teaEndTime", o.teaEndTime, "orderDesc", o.orderDesc, "teaAddress", o.teaAddress,
                "areaName", o.areaName, "serveTime", o.serveTime, "orderAmount", o.orderAmount, "realAmount", o.realAmount,
                "evaluate", o.evaluate, "byUserId", parentView ? o.byUserId : o.userId, "fileUrl", r.url("static/subject.png"));
        return d;
    }

    static Map<String, Object> evalRow(BackendServer.Req r, State.Evaluation e, boolean intGrade, boolean showTeacher) {
        State.Order o = r.st.orders.get(e.orderId);
        State.User u = r.st.users.get(showTeacher ? e.teaUserId : e.userId);
        List<String> urls = new ArrayList<>();
        for (String id : e.fileIds) urls.add(r.fileUrl(id));
        return map("orderGrade", intGrade ? (Object) (int) Math.round(e.orderGrade) : e.orderGrade, "subTitle", o.subTitle,
                "grade", o.grade, "createTime", e.createTime, "headImg", r.headImg(u), "userName", Profile.name(u),
                "orderDescribe", e.remark, "fileUrls", urls);
    }

    private static List<String> ids(BackendServer.Req r, String key) {
        List<String> out = new ArrayList<>();
        for (String id : r.s(key).split(",")) {
            if (id.trim().isEmpty()) continue;
            if (!r.st.files.containsKey(id.trim())) throw fail("40010", "文件不存在");
            out.add(id.trim());
        }
        return out;
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    private static String fmt(double d) {
        return d == (long) d ? String.valueOf((long) d) : String.valueOf(d);
    }
}
