// Stand-in: part of the backend replacement for the app's server, which cannot be had here (an in-memory HTTP server on 127.0.0.1).
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The in-memory model of the backend. Fields are public so that a test can read them and play
 * the outside parties (reviewers approving a verification, a payment provider confirming a
 * payment via {@link #markPaid}).
 */
public class State {

    public static class User {
        public int id;
        public String phone = "";
        public String userType = "0";
        public String userSig;
        public String pushId = "", device = "";
        public String wxId, aliId;
        public String nikeName = "", userName = "", sex = "", idCard = "", email = "";
        public String headImgFileId = "";
        /** 0 none, 1 verified, 2 in review, 3 rejected. */
        public int isRealAuth;
        public String frontFileId = "", backFileId = "", realCause = "";
        /** Degree: 1 none, 2 review, 3 verified, 4 rejected. */
        public int perfectStatus = 1;
        public Map<String, String> degree = new HashMap<>();
        public String degreeCause = "";
        public String relationName = "", relationPhone = "";
        public Address teaAddress;
        // child (parent)
        public int studentId = -1;
        public int studentClassId;
        public String studentSex = "";
        // resume (teacher)
        public List<Map<String, Object>> subjects = new ArrayList<>(); // level(Integer), names(List), money(Double)
        public String introduce = "", advantage = "";
        public List<Map<String, Object>> cases = new ArrayList<>();    // caseId, title, content
        public List<String> certFileIds = new ArrayList<>();
        public boolean working;
        // wallet
        public double balance;
        public String payPwd = "";
        /** 0 none, 1 paid, 3 refunding. */
        public int detainStatus;
        public double detainMoney;
    }

    public static class Address {
        public int id, userId;
        public String extName = "", address = "", areaCode = "", cityCode = "", provinceCode = "";
        public String isDefault = "0", latitude = "", longitude = "";
    }

    public static class Order {
        public int id, userId, byUserId, orderType, status = 1, classId, subjectId;
        public String orderNo, grade, subTitle, teaBeginTime, teaEndTime, orderDesc = "";
        public String areaName = "", teaAddress = "";
        public double serveTime, minPrice, maxPrice, onePrice, orderAmount, realAmount;
        /** Teacher id to quote, in delivery order. */
        public Map<Integer, Double> applicants = new LinkedHashMap<>();
        public long chooseTime;
        public String verifyNumber = "", loseCause = "", refundCause = "", cancelRemark = "";
        public int refundStatus, cancelUserId, evaluate;
        public String createTime;
    }

    public static class Bill {
        public int id, userId, type, way, incomeExpend;
        public String title, createTime, transaction, comment = "";
        public double money, balance;
    }

    public static class Message {
        public int userId, messageType, orderStatus, orderType;
        public String content, createTime, orderId = "";
    }

    public static class Evaluation {
        public int orderId, userId, teaUserId;
        public double orderGrade;
        public String remark, createTime;
        public List<String> fileIds = new ArrayList<>();
    }

    public static class Complaint {
        public int id, userId, byUserId, replyStatus = 1;
        public String title, content, createTime, reply = "", updateTime = "";
        public List<String> fileIds = new ArrayList<>();
    }

    /** A WeChat/Alipay payment the app was handed; kind is "order", "charge" or "pledge". */
    public static class PayOrder {
        public String tradeNo, kind, way;
        public int userId, orderId;
        public double amount;
        public boolean paid;
    }

    public final JsonObject data;
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    /** pushId -> "wx:code" / "ali:userId" of a third-party login that found no account. */
    public final Map<String, String> pendingThirdParty = new HashMap<>();
    public final Map<Integer, Address> addresses = new LinkedHashMap<>();
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    public final List<Bill> bills = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Evaluation> evaluations = new ArrayList<>();
    public final Map<Integer, Complaint> complaints = new LinkedHashMap<>();
    public final List<String> suggestions = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, PayOrder> payOrders = new LinkedHashMap<>();
    public final Random random = new Random();
    int seq = 1000;

    public State() {
        data = JsonParser.parseReader(new InputStreamReader(
                State.class.getResourceAsStream("/backend/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    public synchronized Order order(int id) {
        return orders.get(id);
    }

    int nextId() {
        return ++seq;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Marks a WeChat/Alipay payment made, as the provider's notification would, and applies it:
     * an order becomes paid (status 4), a charge credits the wallet, a pledge is recorded.
     * tradeNo is the number in the pay string handed to the app (for an order it is its orderNo).
     */
    public synchronized boolean markPaid(String tradeNo) {
        PayOrder p = payOrders.get(tradeNo);
        if (p == null || p.paid) return false;
        User u = users.get(p.userId);
        int way = "wx".equals(p.way) ? 2 : 1;
        if ("order".equals(p.kind)) {
            Order o = orders.get(p.orderId);
            if (o == null || o.status != 3) return false;
            Orders.paid(this, o, way);
        } else if ("charge".equals(p.kind)) {
            u.balance += p.amount;
            addBill(u, 1, way, "余额充值", p.amount, 1, tradeNo);
        } else {
            u.detainStatus = 1;
            u.detainMoney = p.amount;
        }
        p.paid = true;
        return true;
    }

    Bill addBill(User u, int type, int way, String title, double money, int incomeExpend, String transaction) {
        Bill b = new Bill();
        b.id = nextId();
        b.userId = u.id;
        b.type = type;
        b.way = way;
        b.title = title;
        b.money = money;
        b.incomeExpend = incomeExpend;
        b.balance = u.balance;
        b.transaction = transaction;
        b.createTime = now();
        bills.add(b);
        return b;
    }

    void addMessage(int userId, int type, String content, Order o) {
        Message m = new Message();
        m.userId = userId;
        m.messageType = type;
        m.content = content;
        m.createTime = now();
        if (o != null) {
            m.orderId = String.valueOf(o.id);
            m.orderStatus = o.status;
            m.orderType = o.orderType;
        }
        messages.add(m);
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }
}
