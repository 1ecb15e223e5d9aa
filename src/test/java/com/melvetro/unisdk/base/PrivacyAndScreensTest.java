/*
 * Robolectric tests of the SDK's screens: the privacy dialog with its links, list and buttons, the
 * web page those links open, the URL overlay and the logo splash. Each test restarts the process
 * state and builds a fresh activity; dialogs are found through ShadowDialog.getLatestDialog and
 * their views through TestProcess.views over the decor view. The main looper is idled or advanced
 * after calls that post work, so the UI is in place before the asserts read it.
 */
package com.melvetro.unisdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniPrivacyData;
import com.ralnorix.jz.TestProcess;
import com.ralnorix.wpjz.aligames.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAndScreensTest {
    /**
     * Callbacks in the order they fire: "agree" for each agreement and "msg/code" for each logo
     * result.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void freshProcess() {
        TestProcess.restart();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Views of the given type under the dialog's decor view; tests index the returned list by
     * position, so they depend on its order.
     */
    private static <T extends View> List<T> find(Dialog d, Class<T> type) {
        return TestProcess.views(d.getWindow().getDecorView(), type);
    }

    /**
     * Shows the dialog with two rows and a listener that records "agree", idles the main looper so
     * posted work has run, then returns the latest dialog, which is null if none appeared.
     */
    private Dialog showPrivacy() {
        UniSdkOpenApi.GetInstance().showPrivacy(activity,
                List.of(new UniPrivacyData("设备信息", "用于登录"), new UniPrivacyData("网络", "用于更新")),
                () -> events.add("agree"));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void privacyShowsTermsAndAgreeingIsRemembered() {
        // As if uni_config named an agreement address (its others are absent).
        UniSdkOpenApi.GetInstance().getUniConfig(activity, "game_id");
        PlatformConfig.getInstance().setData("agreement_url", "https://terms.example/agreement.html");
        Dialog dialog = showPrivacy();

        List<TextView> texts = find(dialog, TextView.class);
        // By position, text 0 is the title and text 1 the intro whose clickable spans are the
        // links.
        assertEquals("用户协议与隐私政策", texts.get(0).getText().toString());
        Spanned intro = (Spanned) texts.get(1).getText();
        assertTrue(intro.toString().startsWith("我们非常重视您的个人信息和隐私保护。"));
        List<String> links = new ArrayList<>();
        // The text each clickable span covers is collected in the order getSpans returns them, so
        // the check sees all three links and their order.
        for (ClickableSpan span : intro.getSpans(0, intro.length(), ClickableSpan.class)) {
            links.add(intro.subSequence(intro.getSpanStart(span), intro.getSpanEnd(span)).toString());
        }
        assertEquals(List.of("《用户协议》", "《隐私政策》", "《第三方共享个人信息清单》"), links);

        ListView list = find(dialog, ListView.class).get(0);
        // Two rows for the two entries; getView(1) builds the second row, whose first text is the
        // name and second the purpose.
        assertEquals(2, list.getAdapter().getCount());
        List<TextView> row = TestProcess.views(list.getAdapter().getView(1, null, list), TextView.class);
        assertEquals("网络", row.get(0).getText().toString());
        assertEquals("用于更新", row.get(1).getText().toString());

        List<Button> buttons = find(dialog, Button.class);
        // Button 0 agrees; button 1 refuses and exits, as the reject test uses it.
        assertEquals("同意", buttons.get(0).getText().toString());
        assertEquals("拒绝并退出", buttons.get(1).getText().toString());

        // A link opens the web page on the configured address, or the default one.
        ClickableSpan[] spans = intro.getSpans(0, intro.length(), ClickableSpan.class);
        // The first link's address was set through setData; the second has none set here, so its
        // page loads the default address.
        spans[0].onClick(texts.get(1));
        assertEquals("https://terms.example/agreement.html", loadedUrl());
        spans[1].onClick(texts.get(1));
        assertEquals("https://www.game-studio.example/secret.html", loadedUrl());

        // Agreeing calls the listener once and dismisses the dialog.
        buttons.get(0).performClick();
        assertEquals(List.of("agree"), events);
        assertFalse(dialog.isShowing());

        // Clearing ShadowDialog makes the null check below meaningful: a second showPrivacy after
        // agreeing calls the listener again without opening any dialog.
        ShadowDialog.reset();
        showPrivacy();
        assertEquals(List.of("agree", "agree"), events);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * The address the WebView in the newest dialog loaded last; the assert fails if that dialog is
     * not showing.
     */
    private static String loadedUrl() {
        Dialog web = ShadowDialog.getLatestDialog();
        assertTrue(web.isShowing());
        return shadowOf(find(web, WebView.class).get(0)).getLastLoadedUrl();
    }

    @Test
    public void rejectingLeavesTheGameAndNoListenerShowsNothing() {
        // With no listener and no rows, nothing is shown.
        UniSdkOpenApi.GetInstance().showPrivacy(activity, List.of(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // Refusing finishes the activity and kills the process, and the agree listener is never
        // called.
        find(showPrivacy(), Button.class).get(1).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(List.of(), events);
    }

    @Test
    public void webPageBackGoesBackThenCloses() {
        Spanned intro = (Spanned) find(showPrivacy(), TextView.class).get(1).getText();
        // The third link opens its web page in a new dialog; the span does not use the view it is
        // given, so null is passed.
        intro.getSpans(0, intro.length(), ClickableSpan.class)[2].onClick(null);
        Dialog web = ShadowDialog.getLatestDialog();
        WebView page = find(web, WebView.class).get(0);
        // Two history entries give the page one step to go back.
        shadowOf(page).pushEntryToHistory("https://www.game-studio.example/secret.html");
        shadowOf(page).pushEntryToHistory("https://www.game-studio.example/next.html");
        // The back control is found by its text rather than its position.
        TextView back = find(web, TextView.class).stream()
                .filter(t -> "<<返回".contentEquals(t.getText())).findFirst().get();

        // The first press goes back one entry and keeps the dialog open; with no entry left to go
        // back to, the second press closes it.
        back.performClick();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertTrue(web.isShowing());
        back.performClick();
        assertFalse(web.isShowing());
    }

    @Test
    public void urlWebViewOverlaysNinetyPercentUntilClosed() {
        FrameLayout root = (FrameLayout) activity.getWindow().getDecorView();
        // The overlay is added as a new child of the decor FrameLayout, so the count before the
        // call locates it and later shows its removal.
        int before = root.getChildCount();
        UniSdkOpenApi.GetInstance().showUrlWebView(activity, "https://www.game-studio.example/news.html");

        FrameLayout overlay = (FrameLayout) root.getChildAt(before);
        // Width and height are 0.9 of the root's, truncated to int; a 320-pixel root width gives
        // 288.
        assertEquals((int) (0.9 * root.getWidth()), overlay.getLayoutParams().width);
        assertEquals((int) (0.9 * root.getHeight()), overlay.getLayoutParams().height);
        // A positive width keeps the size checks above from passing with everything at zero.
        assertTrue(root.getWidth() > 0);
        assertEquals("https://www.game-studio.example/news.html",
                shadowOf((WebView) overlay.getChildAt(0)).getLastLoadedUrl());

        ((TextView) overlay.getChildAt(1)).performClick();
        // Child 0 is the WebView and child 1 the close text; once that text is clicked, the child
        // count is back to what it was.
        assertEquals(before, root.getChildCount());
    }

    /**
     * Shows the logo on target, recording each "msg/code" result; the splash root is the content
     * view's last child, and the logo view is looked up inside it.
     */
    private View showLogo(Activity target) {
        UniSdkOpenApi.GetInstance().ShowLogo(target, (msg, code) -> events.add(msg + "/" + code));
        ViewGroup content = target.findViewById(android.R.id.content);
        View splash = content.getChildAt(content.getChildCount() - 1);
        assertEquals(R.id.fy_splash_root, splash.getId());
        return splash.findViewById(R.id.uni_splash_logo);
    }

    @Test
    public void logoCoversTheContentForTwoSeconds() {
        View logo = showLogo(activity);
        // Without an icon asset the logo is a bitmap background that fills the splash in both
        // directions.
        assertTrue(logo.getBackground() instanceof BitmapDrawable);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, logo.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, logo.getLayoutParams().height);

        // At 1999 ms nothing has fired; one more millisecond reaches 2000, the callback reports
        // "showlogo success" with code 0, and the splash root is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(List.of(), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("showlogo success/0"), events);
        assertNull(activity.findViewById(R.id.fy_splash_root));
    }

    /** An activity whose application's assets also hold uni_logo_icon.png (200x100). */
    public static class IconActivity extends Activity {
        /**
         * Each getAssets call writes a new temporary zip holding a 200x100 PNG under assets/ and
         * returns a new AssetManager over it; any failure becomes an IllegalStateException.
         */
        @Override
        public Context getApplicationContext() {
            return new ContextWrapper(super.getApplicationContext()) {
                @Override
                public AssetManager getAssets() {
                    try {
                        File apk = File.createTempFile("icon", ".apk");
                        apk.deleteOnExit();
                        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
                            zip.putNextEntry(new ZipEntry("assets/uni_logo_icon.png"));
                            ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", zip);
                        }
                        AssetManager assets = new AssetManager();
                        assets.addAssetPath(apk.getPath());
                        return assets;
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            };
        }
    }

    @Test
    public void logoIconTakesItsShareOfTheScreenWidth() {
        Activity iconActivity = Robolectric.buildActivity(IconActivity.class).setup().get();
        View logo = showLogo(iconActivity);
        int screenWidth = iconActivity.getResources().getDisplayMetrics().widthPixels;
        // Portrait (the default screen): 40% of the width, with the icon's 2:1 shape.
        assertEquals((int) (screenWidth * 0.40f), logo.getLayoutParams().width);
        // Height is half the width, following the 200x100 icon; a 320-pixel screen width gives 128
        // wide and 64 high.
        assertEquals(logo.getLayoutParams().width / 2, logo.getLayoutParams().height);
    }
}
