/*
 * Implements UniCoreExtendsTemplate by showing a logo splash screen and a privacy-policy dialog
 * through the uniextends ui classes. Callers reach it through one lazily created shared instance.
 */
package com.melvetro.unisdk.uniextends;

import android.app.Activity;

import com.melvetro.unisdk.data.UniPrivacyData;
import com.melvetro.unisdk.extendsUtils.ExtentsInterface.UniCoreExtendsTemplate;
import com.melvetro.unisdk.extendsUtils.Listener.UniPrivacyDialogListener;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.uniextends.ui.PrivacyDialog;
import com.melvetro.unisdk.uniextends.ui.SplashScreen;
import com.melvetro.unisdk.utils.UniErrCode;

import java.util.List;

public class UniExtendsTemplateImp extends UniCoreExtendsTemplate {

    private static UniExtendsTemplateImp instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UniExtendsTemplateImp getInstance(){

        if (instance == null){
            instance = new UniExtendsTemplateImp();
        }
        return instance;
    }

    /**
     * The body is empty, so calling init has no effect.
     */
    @Override
    public void init(Activity activity) {

    }

    @Override
    public void showLogoSplash(Activity activity, String logo) {
        // When the splash finishes, a success result with COMMON_SUCCESS is reported through
        // UniListenerManager. No failure result is sent from this method.
        SplashScreen.show(activity, logo, new SplashScreen.OnFinishListener() {
            @Override
            public void onFinish() {
                UniListenerManager.getInstance().CallShowLogoResult("showlogo success", UniErrCode.COMMON_SUCCESS);
            }
        });
    }

    @Override
    public void showPrivacyPolicyDialog(Activity activity, UniPrivacyDialogListener listener, List<UniPrivacyData> list) {
        // The button labels and the title are fixed text, while the list and listener go to the
        // builder exactly as given, with no checks.
        new PrivacyDialog.Builder(activity, "同意", "拒绝并退出")
                .setTitle("用户协议与隐私政策")
                .setItems(list)
                .setListener(listener)
                .build()
                .show();
    }
}
