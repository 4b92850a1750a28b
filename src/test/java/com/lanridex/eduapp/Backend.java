package com.lanridex.eduapp;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Test helper: one backend replacement per JVM, the app pointed at it, and waiting on the main looper. */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("eduapp.baseUrl", server.baseUrl());
            System.setProperty("eduapp.pageUrl", server.baseUrl());
        }
        return server;
    }

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 9000000));

    /** A phone number no test has used yet. */
    public static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet());
    }

    /**
     * Posts a JSON body to the backend replacement as the app's models do (token header when given)
     * and returns the reply envelope.
     */
    public static JsonObject post(String path, String token, String json) {
        try {
            HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(start().baseUrl() + "edu-api" + path))
                    .header("Content-Type", "application/json; charset=utf-8")
                    .POST(HttpRequest.BodyPublishers.ofString(json));
            if (token != null) {
                request.header("token", token);
            }
            String body = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Signs a new user in with an SMS code, chooses the identity ("1" parent, "2" teacher, "0" none)
     * and stores the login as the app's login screen does. Returns the user's data object.
     */
    public static JsonObject signIn(String identity) {
        String phone = newPhone();
        post("/sysUser/sendSMS", null, "{\"mobile\":\"" + phone + "\",\"type\":\"0\"}");
        String code = BackendServer.lastSmsCode(phone);
        JsonObject data = post("/sysUser/login", null, "{\"mobile\":\"" + phone + "\",\"code\":\"" + code + "\"}")
                .getAsJsonObject("data");
        String token = data.get("token").getAsString();
        if (!"0".equals(identity)) {
            post("/sysUser/setIdentity", token, "{\"userType\":\"" + identity + "\"}");
            data.addProperty("userType", identity);
        }
        SharedPreferencesTool.putUserLoginInfo(phone, data.get("userType").getAsString(), data.get("userSig").getAsString(),
                token, data.get("userId").getAsString());
        return data;
    }

    /** Idles the main looper until the condition holds, while network replies arrive on io threads. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the step with the stored login expired, so that the server refuses it, then puts the login back. */
    public static void withLoginExpired(Runnable step) {
        String token = SharedPreferencesTool.getString("key_user_token", "");
        SharedPreferencesTool.putString("key_user_token", "expired");
        try {
            step.run();
        } finally {
            SharedPreferencesTool.putString("key_user_token", token);
        }
    }

    /** Pulls the list down while the login has expired, and waits until the failed refresh has ended. */
    public static void pullFailing(RefreshLayout list) {
        withLoginExpired(() -> {
            if (!list.autoRefresh()) {
                throw new AssertionError("the list did not start a refresh");
            }
            await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                return list.getState() == RefreshState.None;
            });
        });
    }

    /**
     * Opens a list screen while the login has expired: its error screen shows once and asks no more by itself,
     * and its reload asks again.
     */
    public static void errorScreenReloads(Supplier<Activity> open) {
        withLoginExpired(() -> {
            Activity failed = open.get();
            await(() -> failed.findViewById(R.id.tv_reload) != null);
            View reload = failed.findViewById(R.id.tv_reload);
            long until = System.currentTimeMillis() + 500;
            await(() -> System.currentTimeMillis() > until);
            assertSame(reload, failed.findViewById(R.id.tv_reload));
            reload.performClick();
            await(() -> failed.findViewById(R.id.tv_reload) != reload);
        });
    }

    /** Taps the centre of the view as a finger does: the touch goes to whatever is on top there. */
    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the WeChat app: sends {@code resp} through the SDK's channel to the app's wxapi activity and returns the Intent started. */
    static Intent answerFromWeChat(Context context, Class<?> wxActivity, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.targetClassName = wxActivity.getName();
        args.bundle = bundle;
        boolean sent = MMessageActV2.send(new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return MMessageActV2.MM_ENTRY_PACKAGE_NAME;
            }
        }, args);
        if (!sent) {
            throw new AssertionError("the WeChat SDK refused to send");
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
