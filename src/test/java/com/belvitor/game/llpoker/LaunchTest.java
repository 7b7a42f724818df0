/*
 * Launches the app as a user would, in Robolectric with native graphics: a local login server is
 * started on a free port and LoginTask is pointed at it. The launcher intent must reach the game's
 * welcome screen with its four menu buttons visible, and the rendered window is saved as a PNG.
 * The server is stopped in finally, so a failing launch does not leave it running.
 */
package com.belvitor.game.llpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.belvitor.game.llpoker.smslogin.LoginTask;
import com.belvitor.loginserver.LoginServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;

/**
 * The program's start: the launcher intent opens SplashActivity, which hands over to
 * ActivityPoker; its loading logo gives way to the welcome screen, saved as target/launch.png.
 * The login server stand-in runs on this machine for the one-tap login that the game starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void launcherIntentReachesTheWelcomeScreen() throws Exception {
        int port;
        // Binding port 0 has the system choose a free port. The socket is closed before the server
        // starts, which frees that port for it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        LoginServer server = new LoginServer(LoginServer.SECRET);
        server.start(port);
        // SERVER_URL is static, so this address stays set for any later test in the same JVM.
        LoginTask.SERVER_URL = "http://127.0.0.1:" + port + "/login";
        try {
            launch();
        } finally {
            server.stop();
        }
    }

    private void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CHANGE_NETWORK_STATE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The package manager gives null when no activity handles the launcher intent.
        assertNotNull(launch);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = null;
        // Polls at most 40 times with 500 ms of looper time each, so up to 20 s of virtual time,
        // stopping as soon as the splash has started an activity.
        for (int i = 0; i < 40 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(ActivityPoker.class.getName(), next.getComponent().getClassName());

        // The intent the splash produced is the one passed to ActivityPoker.
        ActivityPoker ap = Screens.startToWelcome(next).get();
        for (int id : new int[]{R.id.btn_main_start, R.id.btn_main_setting, R.id.btn_main_help,
                R.id.btn_main_exit}) {
            assertEquals(View.VISIBLE, ap.findViewById(id).getVisibility());
        }

        View root = ap.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, and the view draws itself into it.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // mkdirs lets the output stream create the file. PNG is lossless, so the quality argument
        // has no effect.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
