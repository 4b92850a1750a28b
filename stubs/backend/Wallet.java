// Stand-in: part of the backend replacement for the app's server, which cannot be had here (an in-memory HTTP server on 127.0.0.1).
package backend;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.BackendServer.fail;
import static backend.BackendServer.map;

/**
 * Wallet, bills, order payment and the teacher pledge. WeChat/Alipay requests only create a
 * {@link State.PayOrder}; it takes effect when {@link State#markPaid} is called.
 */
class Wallet {

    static void register(BackendServer s) {
        s.route("/myWallet/getMyWallet", r -> map("totalMoney", r.me.balance, "detainMoney", r.me.detainMoney,
                "detainStatus", r.me.detainStatus, "payPwdStatus", r.me.payPwd.isEmpty() ? 0 : 1));
        s.route("/myWallet/getWalletBalance", r -> bills(r, 0));
        s.route("/myWallet/getWalletBillByType", r -> bills(r, r.i("type", 0)));
        s.route("/myWallet/getDetailById", r -> {
            for (State.Bill b : r.st.bills) {
                if (b.userId == r.me.id && String.valueOf(b.id).equals(r.s("id"))) {
                    return map("money", b.money, "balance", b.balance, "incomeExpend", b.incomeExpend, "way", b.way,
                            "transaction", b.transaction, "createTime", b.createTime, "fileUrl", r.url("static/bill.png"),
                            "type", b.type, "comment", b.comment);
                }
            }
            throw fail("40010", "账单不存在");
        });
        s.route("/myWallet/aLiPay", r -> aliString(r, create(r, "charge", "ali", amount(r, "payMoney"), 0, "C" + r.st.nextId())));
        s.route("/myWallet/wxPay", r -> wxParams(r, create(r, "charge", "wx", amount(r, "payMoney"), 0, "C" + r.st.nextId())));
        s.route("/myWallet/withdraw", r -> {
            String account = r.need("account", "支付宝账号");
            checkPwd(r);
            double money = amount(r, "withdrawMoney");
            if (money > r.me.balance) throw fail("40010", "余额不足");
            r.me.balance -= money;
            r.st.addBill(r.me, 2, 1, "余额提现", money, 0, account);
            return null;
        });
        // order payment
        s.route("/pay/balanceIsEnough", r -> {
            State.Order o = payable(r);
            return map("status", r.me.balance >= o.realAmount ? "1" : "0", "realAmount", o.realAmount);
        });
        s.route("/pay/payOrder", r -> {
            State.Order o = payable(r);
            return aliString(r, create(r, "order", "ali", o.realAmount, o.id, o.orderNo));
        });
        s.route("/pay/getWePayOrder", r -> {
            State.Order o = payable(r);
            return wxParams(r, create(r, "order", "wx", o.realAmount, o.id, o.orderNo));
        });
        s.route("/pay/balancePayOrder", r -> {
            State.Order o = payable(r);
            checkPwd(r);
            if (r.me.balance < o.realAmount) throw fail("40010", "余额不足");
            r.me.balance -= o.realAmount;
            Orders.paid(r.st, o, 4);
            return null;
        });
        // pledge
        s.route("/pledge/aLiPay", r -> aliString(r, create(r, "pledge", "ali", pledge(r), 0, "P" + r.st.nextId())));
        s.route("/pledge/wxPay", r -> wxParams(r, create(r, "pledge", "wx", pledge(r), 0, "P" + r.st.nextId())));
        s.route("/pledge/refundPledge", r -> {
            if (r.me.detainStatus != 1) throw fail("40010", "您没有可退的押金");
            int type = r.i("type", -1);
            if (type < 0 || type > 4) throw fail("40010", "请选择退押金原因");
            r.me.detainStatus = 3;
            return null;
        });
        s.route("/discounts/getDiscounts", r -> new ArrayList<>());
    }

    private static List<Object> bills(BackendServer.Req r, int type) {
        List<State.Bill> list = new ArrayList<>();
        for (State.Bill b : r.st.bills) if (b.userId == r.me.id && (type == 0 || b.type == type)) list.add(0, b);
        List<Object> out = new ArrayList<>();
        for (State.Bill b : r.page(list)) {
            out.add(map("id", b.id, "title", b.title, "createTime", b.createTime, "money", b.money, "balance", b.balance,
                    "incomeExpend", b.incomeExpend, "fileUrl", r.url("static/bill.png")));
        }
        return out;
    }

    private static State.Order payable(BackendServer.Req r) {
        State.Order o = r.st.orders.get(r.i("orderId", -1));
        if (o == null || o.userId != r.me.id) throw fail("40010", "订单不存在");
        if (o.status != 3) throw fail("40010", "订单当前状态不能支付");
        return o;
    }

    private static double amount(BackendServer.Req r, String key) {
        double m = r.d(key, 0);
        if (m <= 0) throw fail("40010", "请输入正确的金额");
        return m;
    }

    private static double pledge(BackendServer.Req r) {
        if (!"2".equals(r.me.userType)) throw fail("40010", "仅老师需要缴纳押金");
        if (r.me.detainStatus == 1) throw fail("40010", "押金已缴纳");
        double m = amount(r, "payMoney");
        if (m != r.st.data.get("pledgeMoney").getAsDouble()) throw fail("40010", "押金金额不正确");
        return m;
    }

    private static void checkPwd(BackendServer.Req r) {
        if (r.me.payPwd.isEmpty()) throw fail("40010", "请先设置支付密码");
        if (!r.me.payPwd.equals(r.s("payPwd"))) throw fail("40010", "支付密码错误");
    }

    private static State.PayOrder create(BackendServer.Req r, String kind, String way, double amount, int orderId, String tradeNo) {
        State.PayOrder p = new State.PayOrder();
        p.tradeNo = tradeNo;
        p.kind = kind;
        p.way = way;
        p.userId = r.me.id;
        p.orderId = orderId;
        p.amount = amount;
        r.st.payOrders.put(tradeNo, p);
        return p;
    }

    /** An Alipay app-pay order string (key=value&...) carrying the trade number and amount. */
    private static String aliString(BackendServer.Req r, State.PayOrder p) {
        Map<String, String> f = new TreeMap<>();
        f.put("app_id", r.st.data.get("aliAppId").getAsString());
        f.put("out_trade_no", p.tradeNo);
        f.put("total_amount", String.format("%.2f", p.amount));
        f.put("subject", "order".equals(p.kind) ? "订单支付" : "charge".equals(p.kind) ? "余额充值" : "押金");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        return sb.append("sign=").append(md5(sb.toString())).toString();
    }

    /** The parameters of a WeChat PayReq for this payment. */
    private static Map<String, Object> wxParams(BackendServer.Req r, State.PayOrder p) {
        String nonce = r.st.randomDigits(16);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String appid = r.st.data.get("wxAppId").getAsString(), partner = r.st.data.get("wxPartnerId").getAsString();
        // The sign is an uppercase MD5 of the sorted fields with no merchant API key appended, and
        // prepayid is the trade number itself. WeChat Pay's APP signing appends "&key=" and the
        // merchant key, and its prepayid comes from WeChat's unified order.
        String sign = md5("appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner
                + "&prepayid=" + p.tradeNo + "&timestamp=" + ts).toUpperCase();
        return map("appid", appid, "partnerid", partner, "prepayid", p.tradeNo, "package", "Sign=WXPay",
                "packageX", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", sign);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
