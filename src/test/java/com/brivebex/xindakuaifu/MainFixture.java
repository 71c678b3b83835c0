package com.brivebex.xindakuaifu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.brivebex.stub.StubServer;
import com.brivebex.xindakuaifu.activity.account.KFuPayLoginActivity;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared state for the main-screen tests: the app's singletons cleared, a logged-in user, a bounded wait. */
public final class MainFixture {

    public static final String USER = "13700000001";

    /** Clears the app's per-process singletons, which outlive a single test in one JVM. */
    public static void reset() throws Exception {
        for (String c : new String[] {"storage.UserPrefs", "common.BusinessInfoManager", "common.SystemInfoManager",
                "common.BindCardManager", "common.ProductManager", "common.BankListManager"}) {
            Field f = Class.forName("com.brivebex.xindakuaifu." + c).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Field stack = Class.forName("com.brivebex.xindakuaifu.common.ActivityStack").getDeclaredField("activities");
        stack.setAccessible(true);
        ((List<?>) stack.get(null)).clear();
    }

    /**
     * A registered user on the stand-in server, stored in the prefs as LoginThread stores a login reply
     * (id, userId, agentId, isBusiness, and the single rate moveRate).
     */
    public static StubServer login(String isBusiness, String moveRate) throws Exception {
        StubServer server = StubServer.startForTests();
        reset();
        server.users.put(USER, new JSONObject().put("userId", USER).put("password", "123456").put("id", "7")
                .put("agentId", "A001").put("isBusiness", isBusiness).put("moveRate", moveRate));
        UserPrefs prefs = UserPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setLoginId("7");
        prefs.setUserId(USER);
        prefs.setAgentId("A001");
        prefs.setBusinessState(isBusiness);
        prefs.setMoveRate(moveRate);
        return server;
    }

    /** Logs userId in on the login screen, as the app does (LoginThread stores the reply), and waits for it to close. */
    public static void loginAs(String userId, String password) throws Exception {
        final KFuPayLoginActivity login = Robolectric.buildActivity(KFuPayLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText(userId);
        ((EditText) login.findViewById(R.id.et_login_passwd)).setText(password);
        login.findViewById(R.id.bt_login_textview).performClick();
        if (!waitFor(() -> login.isFinishing())) {
            throw new AssertionError("login of " + userId + " did not finish");
        }
    }

    /** Installs package pkg with a launcher activity, as an installed app looks to the package manager. */
    public static void installApp(android.content.pm.PackageManager pm, String pkg) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        shadowOf(pm).installPackage(info);
        android.content.pm.ResolveInfo launcher = new android.content.pm.ResolveInfo();
        launcher.activityInfo = new android.content.pm.ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        shadowOf(pm).addResolveInfoForIntent(new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }

    /** Lets the app's threads and the main looper run until cond holds (at most 10 s). */
    public static boolean waitFor(BooleanSupplier cond) throws InterruptedException {
        boolean held = cond.getAsBoolean();
        for (int i = 0; i < 200 && !held; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            held = cond.getAsBoolean();
        }
        return held;
    }
}
