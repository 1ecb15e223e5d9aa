/*
 * Checks that FGEditTextDialog hands the edited text to the engine as one InputDone call however
 * it is closed: the IME send action, cancel, or the back key. Each test resets the process, so the
 * engine's recorded calls start empty. It then shows the dialog with an old value, and
 * engineCallsAfter replaces the text, closes the dialog and idles the looper.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ralnorix.jz.ShadowNativeInterface;
import com.ralnorix.jz.TestProcess;
import com.ralnorix.wpjz.aligames.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FGEditTextDialogTest {
    private FGEditTextDialog dialog;
    private EditText field;

    @Before
    public void showDialog() {
        TestProcess.restart();
        dialog = new FGEditTextDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.setValueStr("老名字");
        dialog.show();
        // laid out and attached, as on a device, so its keys are tracked from down to up
        shadowOf(Looper.getMainLooper()).idle();
        field = dialog.findViewById(R.id.edit_text);
    }

    private List<String> engineCallsAfter(Runnable closing) {
        // The text is replaced before closing, so the reported value proves the dialog reads the
        // field at close time rather than reporting its starting value.
        field.setText("新名字");
        closing.run();
        // Work posted by the close runs only when the looper idles, so the calls are read after
        // that.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowNativeInterface.calls();
    }

    @Test
    public void showsTheGivenValueAndSendHandsTheTextOver() {
        assertEquals("老名字", field.getText().toString());
        assertEquals(List.of("InputDone(新名字)"), engineCallsAfter(() -> field.onEditorAction(EditorInfo.IME_ACTION_SEND)));
    }

    @Test
    public void cancelHandsTheTextOver() {
        assertEquals(List.of("InputDone(新名字)"), engineCallsAfter(dialog::cancel));
    }

    @Test
    public void backKeyHandsTheTextOver() {
        assertEquals(List.of("InputDone(新名字)"), engineCallsAfter(() -> {
            // Both down and up are sent, because the dialog is attached and tracks the key from
            // down to up; an up alone would not count as a press.
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }));
    }
}
