/*
 * Each test replays an engine answer through check(), builds CheckVersionActivity from the Intent
 * the game started, and drives it on the main looper. ret other than 0, up 0, or an unreadable
 * answer closes the screen. up 1 offers a whole-app upgrade, up 2 downloads a res zip, and up 4
 * also downloads a lib zip and restarts the game. Files are checked against the md5 and size from
 * entry(), then unpacked under package or library in the files dir, and version_file records the
 * new version. Results are read from UpdateVersionUtils' finished flag, which activities finish,
 * the Intents started, and the requests StubServer saw.
 */
package com.ralnorix.jz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.utils.UpdateVersionUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer;
import stubserver.UpdateCdn;

/**
 * The update check: the engine hands its answer to JniInterface.onCheckVersionResult over the game
 * (AppActivity), CheckVersionActivity acts on it and fetches files from the update CDN stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckVersionTest {
    /**
     * The texts of the three retry dialogs (network, md5 check, unzip); waitForRetryDialog matches
     * them exactly, so each test can tell which step failed.
     */
    private static final String RETRY_NETWORK = "网络不稳定,请重试";
    private static final String RETRY_MD5 = "文件校验失败,请重试";
    private static final String RETRY_UNZIP = "文件解压失败,请重试";

    /**
     * A fresh folder per test serves as the CDN root, so a file put by one test is never served in
     * another.
     */
    @Rule
    public TemporaryFolder cdnFolder = new TemporaryFolder();

    private AppActivity game;
    private File files;

    @Before
    public void gameRunning() throws IOException {
        TestProcess.restart();
        // Serving from the temporary root makes UpdateCdn.put write files there for the activity
        // to fetch.
        UpdateCdn.get().serveFrom(cdnFolder.getRoot().toPath());
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        files = game.getFilesDir();
        // Drops the Intents the game started while launching, so started() later sees only what
        // the update check starts.
        drainStarted();
    }

    // ---- no download: ret != 0, up 0, up 1

    @Test
    public void failedCheckClosesBackToTheGame() throws Exception {
        // ret 1 marks a failed check; the screen must close without contacting the CDN.
        CheckVersionActivity screen = check(new JSONObject().put("ret", 1).put("msg", "busy").toString());

        assertBackToTheGameWithoutRestart(screen);
        assertTrue(UpdateVersionUtils.GetInstance().isCheckVersionFinished());
        assertTrue(cdnRequests().isEmpty());
    }

    @Test
    public void upToDateClosesBackToTheGame() throws Exception {
        CheckVersionActivity screen = check(new JSONObject().put("ret", 0).put("up", 0).toString());

        assertBackToTheGameWithoutRestart(screen);
        assertTrue(UpdateVersionUtils.GetInstance().isCheckVersionFinished());
        assertTrue(cdnRequests().isEmpty());
    }

    @Test
    public void anAnswerThatCannotBeReadClosesBackToTheGame() throws Exception {
        // Both a non-JSON body and null must close the screen. The flag is cleared on each pass,
        // so the second pass proves it is set again.
        for (String unreadable : new String[]{"<html>502 Bad Gateway</html>", null}) {
            UpdateVersionUtils.GetInstance().setCheckVersionFinished(false);
            CheckVersionActivity screen = check(unreadable);

            assertBackToTheGameWithoutRestart(screen);
            assertTrue(UpdateVersionUtils.GetInstance().isCheckVersionFinished());
        }
    }

    @Test
    public void wholeAppUpdateOpensTheUpgradeAddress() throws Exception {
        String upgrade = "http://www.update-host.example/jz.apk";
        CheckVersionActivity screen = check(answer(1, new JSONObject().put("upgrade", upgrade)));

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("版本过旧,需要更新客户端", shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's click posts its work, and idling the main looper runs it before the started
        // Intents are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The first Intent since setup is the ACTION_VIEW for the upgrade address; it has no
        // component, which is why started() cannot find it.
        Intent view = drainStarted().get(0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(upgrade, view.getDataString());
        assertTrue(screen.isFinishing());
        // After sending the player to the upgrade address, the check stays unfinished, so the game
        // does not carry on with its old version.
        assertFalse(UpdateVersionUtils.GetInstance().isCheckVersionFinished());
        assertTrue(cdnRequests().isEmpty());
    }

    // ---- downloads

    @Test
    public void resourceUpdateUnzipsIntoPackageAndStaysInTheGame() throws Exception {
        byte[] res = zip(Map.of("script/main.lua", "print('1.0.2')".getBytes(StandardCharsets.UTF_8)));
        UpdateCdn.get().put("res_102.zip", res);

        CheckVersionActivity screen = check(answer(2, new JSONObject().put("ver", "1.0.2").put("res", entry("res_102.zip", res))));
        // The unzip is posted with a delay, so this waits with the clock advancing rather than
        // checking straight away.
        waitFor(() -> UpdateVersionUtils.GetInstance().isCheckVersionFinished());

        assertEquals("print('1.0.2')", read(new File(files, "package/script/main.lua")));
        assertEquals("1.0.2", read(new File(files, "version_file")));
        // Besides version_file, the new version string is kept in memory on UpdateVersionUtils.
        assertEquals("1.0.2", UpdateVersionUtils.GetInstance().reqVersionString);
        assertFalse("the zip is removed once unpacked", new File(files, "download/res_102.zip").exists());
        assertBackToTheGameWithoutRestart(screen);
        // The first address the activity tries answers, so the first CDN request goes to that
        // host.
        assertEquals("cdn.update-host.example", cdnRequests().get(0).host);
    }

    @Test
    public void resourceUpdateOverOneMegabyteAsksFirst() throws Exception {
        byte[] big = new byte[1100 * 1024];
        new Random(7).nextBytes(big);
        byte[] res = zip(Map.of("audio/theme.ogg", big));
        assertTrue(res.length > 1024 * 1024);
        UpdateCdn.get().put("res_103.zip", res);

        check(answer(2, new JSONObject().put("ver", "1.0.3").put("res", entry("res_103.zip", res))));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ask);
        assertTrue(ask.isShowing());
        // The question states the file count and then the total size.
        assertTrue(shadowOf(ask).getMessage().toString().startsWith("需更新文件1个,大小为"));
        assertTrue("nothing is fetched before the player agrees", cdnRequests().isEmpty());

        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> UpdateVersionUtils.GetInstance().isCheckVersionFinished());

        assertArrayEquals(big, Files.readAllBytes(new File(files, "package/audio/theme.ogg").toPath()));
        assertEquals("1.0.3", read(new File(files, "version_file")));
    }

    @Test
    public void resourceAndLibraryUpdateRestartsTheGame() throws Exception {
        byte[] res = zip(Map.of("script/main.lua", "v2".getBytes(StandardCharsets.UTF_8)));
        byte[] lib = zip(Map.of("libgame.so", "ELF v2".getBytes(StandardCharsets.UTF_8)));
        UpdateCdn.get().put("res_200.zip", res);
        UpdateCdn.get().put("lib_200.zip", lib);

        // up 4 carries both a res and a lib entry; both are fetched from /p2_res/ and unpacked
        // before the game restarts.
        CheckVersionActivity screen = check(answer(4, new JSONObject().put("ver", "2.0.0")
                .put("res", entry("res_200.zip", res)).put("lib", entry("lib_200.zip", lib))));
        waitFor(() -> UpdateVersionUtils.GetInstance().isCheckVersionFinished());

        assertEquals("v2", read(new File(files, "package/script/main.lua")));
        assertEquals("ELF v2", read(new File(files, "library/libgame.so")));
        assertEquals("2.0.0", read(new File(files, "version_file")));
        assertTrue(screen.isFinishing());
        assertTrue("the old game closes", game.isFinishing());
        // The restart Intent is the last thing the check starts; started() consumes all pending
        // Intents, so it is read only once.
        Intent restart = started(AppActivity.class);
        assertNotNull("the game starts again", restart);
        // The restarted game is told, through these extras, that it follows an update and should
        // skip the logo.
        assertTrue(restart.getBooleanExtra("update", false));
        assertTrue(restart.getBooleanExtra("nologo", false));
        List<String> fetched = new ArrayList<>();
        for (StubServer.Request r : cdnRequests()) {
            fetched.add(r.path);
        }
        assertTrue(fetched.contains("/p2_res/res_200.zip"));
        assertTrue(fetched.contains("/p2_res/lib_200.zip"));
    }

    // ---- failures and retry

    @Test
    public void fileWithOtherMd5IsDeletedAndRetryFetchesItAgain() throws Exception {
        byte[] res = zip(Map.of("a.txt", "good".getBytes(StandardCharsets.UTF_8)));
        // Flipping one byte in the middle with XOR 0x5a keeps the length the same while changing
        // the md5, so only the md5 check can reject it; entry() is built from the good bytes.
        byte[] corrupt = res.clone();
        corrupt[corrupt.length / 2] ^= 0x5a;
        UpdateCdn.get().put("res_104.zip", corrupt);

        CheckVersionActivity screen = check(answer(2, new JSONObject().put("ver", "1.0.4").put("res", entry("res_104.zip", res))));
        AlertDialog retry = waitForRetryDialog(RETRY_MD5);

        // After a bad md5 the downloaded file is deleted and nothing is unpacked, so the retry
        // cannot reuse it.
        assertFalse(new File(files, "download/res_104.zip").exists());
        assertFalse(new File(files, "package/a.txt").exists());
        assertFalse(UpdateVersionUtils.GetInstance().isCheckVersionFinished());
        assertFalse(screen.isFinishing());

        UpdateCdn.get().put("res_104.zip", res);
        int before = cdnRequests().size();
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> UpdateVersionUtils.GetInstance().isCheckVersionFinished());

        assertTrue("retry downloads again", cdnRequests().size() > before);
        assertEquals("good", read(new File(files, "package/a.txt")));
        assertEquals("1.0.4", read(new File(files, "version_file")));
    }

    @Test
    public void anArchiveThatCannotBeUnpackedIsNotTakenAsTheNewVersion() throws Exception {
        // The entry is built from these same bytes, so size and md5 pass and only unpacking fails.
        byte[] notAZip = "not a zip".getBytes(StandardCharsets.UTF_8);
        UpdateCdn.get().put("res_106.zip", notAZip);

        CheckVersionActivity screen = check(answer(2, new JSONObject().put("ver", "1.0.6").put("res", entry("res_106.zip", notAZip))));
        AlertDialog retry = waitForRetryDialog(RETRY_UNZIP);

        // A failed unpack must not write version_file, or the next start would count the broken
        // update as installed.
        assertFalse(new File(files, "version_file").exists());
        assertFalse(UpdateVersionUtils.GetInstance().isCheckVersionFinished());
        assertFalse(screen.isFinishing());
        int before = cdnRequests().size();
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The file is still not a zip, so the retry fails again; a new request and a new dialog
        // show that the retry really started over.
        waitFor(() -> cdnRequests().size() > before && ShadowAlertDialog.getLatestAlertDialog() != retry);
        assertEquals("/p2_res/res_106.zip", cdnRequests().get(before).path);
    }

    @Test
    public void failedDownloadShowsRetryAndRetryResumesIt() throws Exception {
        byte[] res = zip(Map.of("a.txt", "resumed".getBytes(StandardCharsets.UTF_8), "b.txt", new byte[5000]));

        // res_105.zip is not yet on the CDN, so every address fails and the network retry dialog
        // appears.
        CheckVersionActivity screen = check(answer(2, new JSONObject().put("ver", "1.0.5").put("res", entry("res_105.zip", res))));
        AlertDialog retry = waitForRetryDialog(RETRY_NETWORK);

        // Every address the activity tries, its fixed LAN fallback included, went to the proxy, over
        // https; the LAN address fails the certificate check, so it asks for no file.
        List<String> tried = new ArrayList<>();
        for (StubServer.Request r : StubServer.get().requests()) {
            if (r.path.endsWith("/res_105.zip")) {
                tried.add(r.host + r.path);
            }
        }
        assertTrue(tried.toString(), tried.containsAll(List.of("cdn.update-host.example/p2_res/res_105.zip",
                "dl.update-host.example/p2_res/res_105.zip")));
        // The LAN address shows up only as an opened tunnel, because no request follows the failed
        // certificate check.
        assertTrue(StubServer.get().tunnels().contains("192.168.2.253:443"));
        assertFalse(UpdateVersionUtils.GetInstance().isCheckVersionFinished());

        // The file comes online; the first half is already here, as a dropped connection leaves it.
        UpdateCdn.get().put("res_105.zip", res);
        // The first res.length / 2 bytes are written where the download is kept; the retry must
        // end with the whole archive for a.txt to unpack with the right content.
        Files.write(new File(files, "download/res_105.zip").toPath(), Arrays.copyOf(res, res.length / 2));
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> UpdateVersionUtils.GetInstance().isCheckVersionFinished());

        assertEquals("resumed", read(new File(files, "package/a.txt")));
        assertEquals("1.0.5", read(new File(files, "version_file")));
        assertBackToTheGameWithoutRestart(screen);
    }

    // ---- helpers

    /** The engine's call, then the screen it opens over the game, created as Android would. */
    private CheckVersionActivity check(String answer) {
        JniInterface.onCheckVersionResult(answer);
        Intent open = started(CheckVersionActivity.class);
        assertNotNull("CheckVersionActivity opens", open);
        assertEquals(answer, UpdateVersionUtils.GetInstance().getCheckVersionResult());
        return Robolectric.buildActivity(CheckVersionActivity.class, open).setup().get();
    }

    /**
     * Consumes the pending started Intents, so call it only after everything else that reads
     * started activities.
     */
    private void assertBackToTheGameWithoutRestart(CheckVersionActivity screen) {
        assertTrue(screen.isFinishing());
        assertFalse(game.isFinishing());
        assertNull(started(AppActivity.class));
    }

    /**
     * Wraps data in a successful check (ret 0) with the given up value.
     */
    private static String answer(int up, JSONObject data) throws JSONException {
        return new JSONObject().put("ret", 0).put("up", up).put("data", data).toString();
    }

    /**
     * Takes md5 and size from the bytes given, which may differ from what the CDN serves; the md5
     * and unzip tests depend on that.
     */
    private static JSONObject entry(String name, byte[] content) throws JSONException, NoSuchAlgorithmException {
        return new JSONObject().put("file", name).put("md5", md5(content)).put("size", content.length);
    }

    /** Waits for done on the main thread, its clock running (the activity unzips 200 ms after a download). */
    private static void waitFor(BooleanSupplier done) {
        TestProcess.until(() -> {
            // Each round moves the main looper clock forward 100 ms, so the 200 ms delayed unzip
            // runs within a few rounds instead of never.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    private static AlertDialog waitForRetryDialog(String message) {
        // A one-element array lets the lambda hand out the matched dialog, since a lambda cannot
        // assign a local variable.
        AlertDialog[] shown = new AlertDialog[1];
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf turns a null message into "null", so a dialog without a message never
            // matches and never throws.
            if (d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()))) {
                shown[0] = d;
                return true;
            }
            return false;
        });
        return shown[0];
    }

    /** The activities started since the last call. */
    private List<Intent> drainStarted() {
        List<Intent> intents = new ArrayList<>();
        // getNextStartedActivity removes each Intent as it returns it, so repeated calls see only
        // newer ones.
        for (Intent i = shadowOf(game).getNextStartedActivity(); i != null; i = shadowOf(game).getNextStartedActivity()) {
            intents.add(i);
        }
        return intents;
    }

    /**
     * Returns the first Intent for this class and throws away everything else drained in the same
     * call.
     */
    private Intent started(Class<?> activity) {
        for (Intent i : drainStarted()) {
            // Implicit Intents such as ACTION_VIEW have no component, so they are skipped instead
            // of causing a null dereference.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Keeps only requests to the hosts in UpdateCdn.HOSTS, so the game's own requests do not count
     * as downloads.
     */
    private static List<StubServer.Request> cdnRequests() {
        List<StubServer.Request> found = new ArrayList<>();
        for (StubServer.Request r : StubServer.get().requests()) {
            if (UpdateCdn.HOSTS.contains(r.host)) {
                found.add(r);
            }
        }
        return found;
    }

    private static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> e : new LinkedHashMap<>(entries).entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        // The bytes are read after the try block because the zip's central directory is written
        // only when the stream closes; without it the archive could not be unpacked.
        return out.toByteArray();
    }

    /**
     * Lowercase hex, two digits per byte, giving 32 characters, the form entry() sends as md5.
     */
    private static String md5(byte[] content) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
