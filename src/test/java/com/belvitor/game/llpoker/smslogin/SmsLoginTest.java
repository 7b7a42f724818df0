/*
 * Robolectric tests of phone-number login. The game's first start opens an authorization page,
 * CuccOAuthProxyActivity, while a ProgressDialog shows. Tapping the login, back or other control
 * on that page decides the outcome. On login, LoginTask posts to SERVER_URL, which setUp points at
 * a LoginServer on a free local port. Results are read from the garrino log tag, the vibrator and
 * Prefs.getHasLogined. The last test checks SignUtil's signing rule on its own.
 */
package com.belvitor.game.llpoker.smslogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;

import com.belvitor.game.llpoker.ActivityPoker;
import com.belvitor.loginserver.LoginServer;
import com.garrino.game.extensions.Prefs;
import com.mob.secverify.login.impl.cucc.CuccOAuthProxyActivity;
import com.mob.secverify.ui.component.OneKeyLoginLayout;
import com.sdk.mobile.manager.login.cucc.OauthActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SmsLoginTest {
    private Activity activity;
    private Dialog progress;
    private LoginServer server;
    private int port;

    @Before
    public void setUp() throws Exception {
        // Binding port 0 finds a free port. The socket is then released so LoginServer can bind
        // it; the not-running test leaves it unbound on purpose.
        ServerSocket socket = new ServerSocket(0);
        port = socket.getLocalPort();
        // SERVER_URL is static, so every test points it again.
        LoginTask.SERVER_URL = "http://127.0.0.1:" + port + "/login";
        socket.close();
    }

    @After
    public void tearDown() {
        // Tests that never call startServer leave server null.
        if (server != null) {
            server.stop();
        }
    }

    private void startServer(String secret) throws Exception {
        server = new LoginServer(secret);
        server.start(port);
    }

    /** The game's own dialogs may show meanwhile, once its loading thread is done. */
    private static Dialog lastProgressDialog() {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                found = dialog;
            }
        }
        // Null when no ProgressDialog was shown; callers then fail at isShowing.
        return found;
    }

    private Intent startGame() {
        // setup() takes the activity through create, start and resume. The intent returned is what
        // the app started, or null when it started nothing.
        activity = Robolectric.buildActivity(ActivityPoker.class).setup().get();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** First start: the dialog shows and the page opens; the control is tapped on the page. */
    private CuccOAuthProxyActivity tapOnPage(String control) {
        Intent intent = startGame();
        progress = lastProgressDialog();
        assertTrue(progress.isShowing());
        // The page is built from the very intent the game sent, so it gets the same extras.
        CuccOAuthProxyActivity page = Robolectric.buildActivity(CuccOAuthProxyActivity.class, intent).setup().get();
        // The page's layout is the first child of its content view. Its controls are found by
        // their tags.
        OneKeyLoginLayout layout = (OneKeyLoginLayout) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        layout.resetCheckboxState(true);
        layout.findViewWithTag(control).performClick();
        return page;
    }

    /** Logs in on the page and waits for the server login's answer on the main thread. */
    private String loginAndWait() throws Exception {
        // The tap must finish the page and close the first progress dialog. The wait below then
        // watches the last ProgressDialog shown.
        assertTrue(tapOnPage("login").isFinishing());
        assertFalse(progress.isShowing());
        progress = lastProgressDialog();
        // Polls at most 500 times 20 ms, about 10 s. The main looper is idled each round so that
        // the answer, once posted to the main thread, can dismiss the dialog.
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        return ShadowLog.getLogsForTag("garrino").toString();
    }

    private long vibrated() {
        // The length of the last vibration requested, 0 when none was.
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    public void loginOnPageEndsLoggedInWithTheServersNumberAndLaterStartsAskNothing() throws Exception {
        startServer(LoginServer.SECRET);
        // The server answers with the number OauthActivity.simNumber. Success vibrates for 500 ms
        // and stores the login, so a later start opens no page.
        assertTrue(loginAndWait().contains("Login success. data: {\"phone\":\"" + OauthActivity.simNumber + "\"}"));
        assertEquals(500, vibrated());
        assertTrue(new Prefs(activity).getHasLogined());

        assertNull(startGame());
    }

    @Test
    public void wrongSignatureEndsInFailure() throws Exception {
        startServer("ANOTHER_SECRET");
        // A server holding another secret rejects the signature with status 401. Nothing vibrates
        // and no login is stored.
        assertTrue(loginAndWait().contains("错误码: 401"));
        assertEquals(0, vibrated());
        assertFalse(new Prefs(activity).getHasLogined());
    }

    @Test
    public void serverNotRunningEndsInFailureAndTheNextStartAsksAgain() throws Exception {
        // With nothing listening on the port, the logged error code is -1.
        assertTrue(loginAndWait().contains("错误码: -1"));
        assertEquals(0, vibrated());
        // Not logged in: the next start asks again.
        assertTrue(startGame().getComponent().getClassName().endsWith("CuccOAuthProxyActivity"));
    }

    @Test
    public void backClosesThePageWithoutLogin() {
        // Back finishes the page and closes the dialog without logging in.
        assertTrue(tapOnPage("back").isFinishing());
        assertFalse(progress.isShowing());
        assertFalse(new Prefs(activity).getHasLogined());
    }

    @Test
    public void otherLoginClosesPageAndDialog() {
        // Other does the same as back: it closes the page and the dialog and stores no login.
        assertTrue(tapOnPage("other").isFinishing());
        assertFalse(progress.isShowing());
        assertFalse(new Prefs(activity).getHasLogined());
    }

    @Test
    public void signSortsKeysSkipsEmptyValuesAndSignAndAppendsSecret() {
        // Keys are taken in order a, b, c, d, sign. The empty c, the null d and sign itself are
        // left out. The Integer 1 is written as 1. S is appended with no separator before hashing.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("b", "2");
        params.put("sign", "old");
        params.put("a", 1);
        params.put("c", "");
        params.put("d", null);
        // MD5 of "a=1&b=2S" in lower-case hex
        assertEquals("a20a77a3dc4ced84ae2e4f3c53796ff8", SignUtil.getSign(params, "S"));
    }
}
