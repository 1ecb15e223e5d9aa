/*
 * Builds a privacy-consent dialog entirely in code. The dialog has a title, a paragraph with three
 * tappable agreement links, an optional list of privacy items and a confirm and a cancel button.
 * Callers create a PrivacyPolicyDialogBuilder, set its title, data and listener, and then call
 * create. create assembles the view tree top to bottom and returns the dialog without showing it.
 * Link taps go through LinkSpan to UniSdkManager's web view. Button taps go to CancelClickListener
 * or ConfirmClickListener, which read the builder's listener field at tap time, call it and then
 * dismiss the dialog. All sizes are given in dp and converted to pixels by the static dp helper.
 */
package com.melvetro.unisdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniPrivacyData;
import com.melvetro.unisdk.platform.PlatformConfigLoader;
import com.melvetro.unisdk.platform.UniSdkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Privacy Policy Dialog
 */
public final class PrivacyPolicyDialog extends Dialog {
    private static String TAG = "UniPrivacyPolicyDialog";

    /**
     * Constructs a plain dialog with no content; create supplies the window feature, padding and
     * the whole view tree.
     */
    public PrivacyPolicyDialog(Context context) {
        super(context);
    }

    /**
     * Dialog Builder
     */
    public static final class PrivacyPolicyDialogBuilder {
        /**
         * Used for every view, resource lookup and dp conversion, and is also handed to link taps
         * and list rows.
         */
        private Context context;


        private String title;

        /**
         * Must be set with setData before create, because create calls size() on it
         * unconditionally. An empty list only skips the list section.
         */
        private List<UniPrivacyData> dataList;

        private String subtitle = "";

        /**
         * The constructor always overwrites both texts, so these defaults never reach a button,
         * and a null argument leaves that button without a label.
         */
        private String confirmText = "确定";
        private String cancelText = "取消";
        /**
         * No member of the builder changes this, so every dialog is non-cancelable. Back presses
         * and outside taps do not close it; only a button tap with a listener set dismisses it.
         */
        private boolean cancelable = false;
        /**
         * Applied only to the cancel button; the confirm button is always visible.
         */
        private int buttonVisibility = View.VISIBLE;
        /**
         * The listener that the buttons of this builder's dialogs notify.
         */
        PrivacyPolicyListener listener;


        /**
         * @param context     上下文
         * @param confirmText 确定的文字
         * @param cancelText  取消的文字
         */
        public PrivacyPolicyDialogBuilder(Context context, String confirmText, String cancelText) {
            this.context = context;
            this.confirmText = confirmText;
            this.cancelText = cancelText;
        }

        /**
         * Sets the dialog listener
         */
        public final PrivacyPolicyDialogBuilder setListener(PrivacyPolicyListener listener) {
            // The buttons read this field when tapped, not when create runs. A listener set after
            // create therefore still reaches dialogs this builder already made, and without one
            // the buttons do nothing.
            this.listener = listener;
            return this;
        }

        public final PrivacyPolicyDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The list is stored by reference and passed on to the adapter, so the dialog shows the
         * caller's list object itself.
         */
        public final PrivacyPolicyDialogBuilder setData(List<UniPrivacyData> dataList) {
            this.dataList = dataList;
            return this;
        }

        /**
         * @return Dialog
         */
        public final PrivacyPolicyDialog create() {
            // Dialog
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(context);
            // Must run before setContentView at the end of create, because Android rejects window
            // features requested after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The transparent window background lets the root layout's rounded white drawable
            // define the visible shape. The decor padding keeps 20dp between the card and each
            // side of the screen.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getDecorView().setPadding(dp(context, 20), 0, dp(context, 20), 0);
            dialog.setCancelable(cancelable);
            // Child View：Layout,Width,Height
            LinearLayout view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(viewParams);
            view.setBackgroundColor(Color.WHITE);
            // Child View - Background
            GradientDrawable viewBackground = new GradientDrawable();
            viewBackground.setColor(Color.parseColor("#FFFFFF"));
            viewBackground.setCornerRadius(dp(context, 15));
            // Replaces the plain color set two lines above, so the rounded 15dp drawable is what
            // is drawn.
            view.setBackground(viewBackground);


            //设置title
            LinearLayout linearLayout = new LinearLayout(context);
            // The header row is full width, a fixed 40dp tall and at least 350dp wide, with the
            // title centered in it.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 40));
            linearLayoutParams.gravity = Gravity.CENTER;
            linearLayout.setLayoutParams(linearLayoutParams);
            linearLayout.setBackgroundColor(Color.DKGRAY);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setMinimumWidth(dp(context, 350));
            linearLayout.setBackground(null);


            TextView titleView = new TextView(context);
            LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            titleViewParams.gravity = Gravity.CENTER;
            titleView.setLayoutParams(titleViewParams);
            titleView.setPadding(dp(context, 3), dp(context, 3), dp(context, 3), dp(context, 3));

            // The title is required: create throws once the Dialog object exists but before any
            // content is attached, when the title is null or empty.
            if (TextUtils.isEmpty(title)) {
                throw new RuntimeException("请设置标题 setTitle");
            }
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(Color.parseColor("#FF8F15"));
            linearLayout.addView(titleView);

            view.addView(linearLayout);


            //内容
            {
                TextView content = new TextView(context);
                LinearLayout.LayoutParams labelViewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                labelViewParams.gravity = Gravity.CENTER;
                // 与标题共用同一布局参数
                content.setLayoutParams(titleViewParams);
                int labelPadding = dp(context, 3);
                content.setPadding(dp(context, 20), labelPadding, dp(context, 20), labelPadding);


                // Runs before the three URL reads so that the configuration they query is loaded.
                // Each read passes an address to use for its key.
                PlatformConfigLoader.loadOpConfig();
                String agreementUrl = PlatformConfig.getInstance().getData(UniSdkStaticContent.AGREEMENT_URL, "https://www.vendor.example/agreement.html");
                String privacyUrl = PlatformConfig.getInstance().getData(UniSdkStaticContent.PRIVACY_URL, "https://www.vendor.example/secret.html");
                String threeSdkUrl = PlatformConfig.getInstance().getData(UniSdkStaticContent.THREE_SDK_URL, "https://www.vendor.example/secret.html");
                content.setTextSize(16);
                content.setGravity(Gravity.CENTER);
                content.setTextColor(Color.parseColor("#525252"));

                // The three configured URLs become the href values of anchor tags, and the anchor
                // texts become the visible link labels.
                String showString = "我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在使用我们的服务前，请务必\n"
                        + "打开链接并审慎阅读<a href=\"" + agreementUrl + "\">《用户协议》</a> 、"
                        + "<a href=\"" + privacyUrl + "\">《隐私政策》</a>"
                        + "和<a href=\"" + threeSdkUrl + "\">《第三方共享个人信息清单》</a>";


                // Html.fromHtml turns each anchor into a URLSpan over its label, which the loop
                // below collects.
                Spanned spanned = Html.fromHtml(showString);
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spanned);

                // For each URLSpan, a LinkSpan is set on the copy over the same start, end and
                // flags, so a tap runs LinkSpan.onClick and the label takes its color. For
                // example, a five-character label starting at index 60 gets a LinkSpan over 60 to
                // 65.
                URLSpan[] urlSpans = spanned.getSpans(0, spanned.length(), URLSpan.class);
                if (urlSpans.length != 0) {
                    for (URLSpan urlSpan : urlSpans) {
                        String url = urlSpan.getURL();
                        int start = spanned.getSpanStart(urlSpan);
                        int end = spanned.getSpanEnd(urlSpan);
                        // The text argument is the label cut out of the plain string by the span's
                        // range; LinkSpan only logs it.
                        LinkSpan linkSpan = new LinkSpan(context, url, spanned.toString().substring(start, end));

                        stringBuilder.setSpan(linkSpan, start, end, spanned.getSpanFlags(urlSpan));
                    }

                }
                content.setText(stringBuilder);
                content.setAutoLinkMask(Linkify.WEB_URLS);
                // LinkMovementMethod is what dispatches taps to ClickableSpan.onClick, so without
                // it the links would not respond. The transparent highlight hides the
                // tap-selection color.
                content.setMovementMethod(LinkMovementMethod.getInstance());
                content.setHighlightColor(Color.TRANSPARENT);
                view.addView(content);
            }

            //数据列表
            {

                // Only a non-empty list gets a ListView; with zero items, the buttons follow the
                // paragraph directly.
                if (0 != dataList.size()) {
                    ListView dataListView = new ListView(context);

                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics metrics = new DisplayMetrics();
                    // The real display size, including system bars, decides the orientation: a
                    // display wider than it is tall counts as landscape.
                    windowManager.getDefaultDisplay().getRealMetrics(metrics);
                    LinearLayout.LayoutParams dataListViewParams;
                    // In landscape, one item wraps its height and more items get a fixed 70dp
                    // scrolling box. In portrait, up to three items wrap before the box is capped
                    // at 150dp. For example, four items in portrait give 150dp, while three give
                    // wrap content.
                    if (metrics.widthPixels > metrics.heightPixels) {
                        if (dataList.size() <= 1) {
                            dataListViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        } else {
                            dataListViewParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    dp(context, 70.0F));
                        }
                    } else {

                        if (dataList.size() <= 3) {
                            dataListViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        } else {
                            dataListViewParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    dp(context, 150.0F));
                        }
                    }

                    // Gives the list 20dp side margins and 10dp above and below, centered in the
                    // root.
                    dataListViewParams.setMargins(dp(context, 20), dp(context, 10), dp(context, 20), dp(context, 10));
                    dataListViewParams.gravity = Gravity.CENTER;
                    dataListView.setLayoutParams(dataListViewParams);
                    view.addView(dataListView);
                    PrivacyDataAdapter privacyDataAdapter = new PrivacyDataAdapter(context, dataList);
                    dataListView.setAdapter(privacyDataAdapter);

                }
            }


            // 操作
            {

                // Holds the buttons in a vertical stack, centered horizontally, with 20dp below
                // the stack.
                LinearLayout operationLayout = new LinearLayout(context);
                operationLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams operationLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                operationLayoutParams.setMargins(0, 0, 0, dp(context, 20));
                operationLayout.setLayoutParams(operationLayoutParams);

                operationLayout.setOrientation(LinearLayout.VERTICAL);


                // 取消
                Button cancelButton = new Button(context);
                // Both buttons measure 193.2dp by 32dp. At density 3, the width is (int)(579.6 +
                // 0.5) = 580 pixels.
                LinearLayout.LayoutParams cancelViewParams = new LinearLayout.LayoutParams(dp(context, 193.2F), dp(context, 32));

                // The 6dp top margin separates cancel from the confirm button stacked above it.
                cancelViewParams.topMargin = dp(context, 6.0F);
                cancelButton.setLayoutParams(cancelViewParams);

                cancelButton.setText(cancelText);
                cancelButton.setTextSize(13.0F);
                cancelButton.setTextColor(Color.parseColor("#848484"));
                cancelButton.setPadding(dp(context, 3), dp(context, 3), dp(context, 3), dp(context, 3));
                cancelButton.setVisibility(buttonVisibility);

                GradientDrawable defaultGD = new GradientDrawable();
                StateListDrawable cancelSld = new StateListDrawable();

                //Default
                defaultGD.setColor(Color.parseColor("#FFFFFF"));
                defaultGD.setStroke(dp(context, 0), Color.parseColor("#848484"));
                defaultGD.setShape(GradientDrawable.RECTANGLE);
                // setCornerRadius takes pixels, not dp, so these corners are 10px at every
                // density, unlike the card's converted 15dp.
                defaultGD.setCornerRadius(10);

                //Press
                GradientDrawable pressedGD = new GradientDrawable();
                pressedGD.setColor(Color.parseColor("#FFFFFF"));
                defaultGD.setStroke(dp(context, 0), Color.parseColor("#848484"));
                pressedGD.setShape(GradientDrawable.RECTANGLE);
                pressedGD.setCornerRadius(10);
                //Add states
                cancelSld.addState(new int[]{android.R.attr.state_pressed}, pressedGD);
                cancelSld.addState(new int[]{}, defaultGD);
                cancelButton.setBackground(cancelSld);

                // The handler notifies the listener stored on this builder.
                cancelButton.setOnClickListener(new CancelClickListener(this, dialog));

                //确定
                Button confirmButton = new Button(context);
                LinearLayout.LayoutParams confirmViewParams = new LinearLayout.LayoutParams(
                        dp(context, 193.2F),
                        dp(context, 32));
                confirmButton.setLayoutParams(confirmViewParams);
                confirmButton.setText(confirmText);
                confirmButton.setTextSize(16);
                confirmButton.setTextColor(Color.parseColor("#FFFBE6"));
                confirmButton.setPadding(dp(context, 3), dp(context, 3), dp(context, 3), dp(context, 3));
                // 确定-Default
                GradientDrawable confirmDefaultGD = new GradientDrawable();
                StateListDrawable confirmSld = new StateListDrawable();

                //Default
                confirmDefaultGD.setColor(Color.parseColor("#FF8F24"));
                confirmDefaultGD.setShape(GradientDrawable.RECTANGLE);
                //设置按钮的圆角
                confirmDefaultGD.setCornerRadius(10);

                //Press
                GradientDrawable confirmPressedGD = new GradientDrawable();
                confirmPressedGD.setColor(Color.parseColor("#FF8F24"));
                confirmPressedGD.setShape(GradientDrawable.RECTANGLE);
                confirmPressedGD.setCornerRadius(10);
                //Add states
                confirmSld.addState(new int[]{android.R.attr.state_pressed}, confirmPressedGD);
                confirmSld.addState(new int[]{}, confirmDefaultGD);
                confirmButton.setBackground(confirmSld);

                // Passes the builder rather than the listener, so the handler reads whichever
                // listener is set at tap time.
                confirmButton.setOnClickListener(new ConfirmClickListener(this, dialog));
                // Confirm is added before cancel, so in the vertical layout it sits above cancel.
                operationLayout.addView(confirmButton);
                operationLayout.addView(cancelButton);
                view.addView(operationLayout);
            }

            // Content is attached last, after the title check and the window feature request.
            dialog.setContentView(view);
            return dialog;
        }

        /**
         * Each LinkSpan takes the place of one HTML URLSpan. It draws the label in a fixed color
         * without an underline and, on tap, hands its URL and context to
         * UniSdkManager.showUrlWebView.
         */
        private final class LinkSpan extends ClickableSpan {
            private String url;
            private Context context;
            private String text;

            public LinkSpan(Context context, String url, String text) {
                super();
                this.context = context;
                this.url = url;
                this.text = text;
                // Logs the label once per link each time create builds the paragraph.
                UniSdkLog.e("showString", text);
            }

            @Override
            public void updateDrawState(TextPaint ds) {

                // Runs whenever the span is drawn, overriding the default link color and turning
                // off the default underline.
                ds.setColor(Color.parseColor("#FF8F24"));
                //超链接形式的下划线
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(View widget) {


                UniSdkManager.getInstance().showUrlWebView(context, url);


            }
        }

        /**
         * Supplies one row per UniPrivacyData item, each built in code and recycled through a
         * ViewHolder stored as the row's tag.
         */
        private final class PrivacyDataAdapter extends BaseAdapter {
            private Context context;
            private List<UniPrivacyData> data = new ArrayList<>();

            public PrivacyDataAdapter(Context context, List<UniPrivacyData> data) {
                this.context = context;
                this.data = data;
            }

            @Override
            public final int getCount() {
                // Counts the list passed to the constructor, which always replaces the empty list
                // the field starts with.
                return data.size();
            }

            @Override
            public final Object getItem(int position) {
                return data.get(position);
            }

            @Override
            public final long getItemId(int position) {
                // The position serves as the id, so ids follow row order rather than the items
                // themselves.
                return position;
            }

            @Override
            public final View getView(int position, View convertView, ViewGroup parent) {
                View view;
                ViewHolder holderView;

                // A row is built only when ListView offers no recycled view. A recycled row brings
                // its holder in its tag, and only its texts and background are reset below.
                if (convertView == null) {
                    ViewHolder holder = new ViewHolder();
                    holder.root = new LinearLayout(context);
                    holder.root.setGravity(Gravity.CENTER_VERTICAL);

                    LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    holder.root.setLayoutParams(rootParams);
                    holder.root.setOrientation(LinearLayout.HORIZONTAL);

                    // 左侧图标
                    ImageView imageView = new ImageView(context);

                    // The icon is 25 by 29dp with margins of 20dp on the left and 12dp on the
                    // right, all converted with the builder's context.
                    LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
                            dp(PrivacyPolicyDialogBuilder.this.context, 25),
                            dp(PrivacyPolicyDialogBuilder.this.context, 29));


                    imageViewParams.gravity = Gravity.CENTER;
                    imageViewParams.leftMargin = dp(PrivacyPolicyDialogBuilder.this.context, 20);
                    imageViewParams.rightMargin = dp(PrivacyPolicyDialogBuilder.this.context, 12);
                    imageView.setLayoutParams(imageViewParams);

                    // Looks up the icon by resource name at runtime in the host package, so the
                    // drawable must exist in the app that embeds this code.
                    imageView.setImageResource(context.getResources().getIdentifier("uni_library_dun", "drawable", context.getPackageName()));

                    // 文字盒子
                    LinearLayout textBox = new LinearLayout(context);
                    textBox.setGravity(Gravity.CENTER_HORIZONTAL);
                    LinearLayout.LayoutParams textBoxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textBoxParams.setMargins(0, dp(PrivacyPolicyDialogBuilder.this.context, 5), 0, dp(PrivacyPolicyDialogBuilder.this.context, 5));
                    textBox.setLayoutParams(textBoxParams);
                    textBox.setOrientation(LinearLayout.VERTICAL);

                    TextView titleView = new TextView(context);

                    LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    titleViewParams.gravity = Gravity.LEFT;
                    titleView.setLayoutParams(titleViewParams);
                    // Fake bold draws heavier strokes without needing a bold typeface.
                    titleView.getPaint().setFakeBoldText(true);
                    titleView.setTextSize(15F);
                    titleView.setTextColor(Color.parseColor("#535353"));


                    TextView describeView = new TextView(context);

                    LinearLayout.LayoutParams describeViewParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    describeViewParams.gravity = Gravity.LEFT;
                    describeView.setLayoutParams(describeViewParams);
                    describeView.setTextSize(14F);
                    describeView.setTextColor(Color.parseColor("#838383"));

                    textBox.addView(titleView);
                    textBox.addView(describeView);

                    // 包装
                    holder.root.addView(imageView);
                    holder.root.addView(textBox);
                    holder.titleView = titleView;
                    holder.describeView = describeView;
                    view = holder.root;
                    holderView = holder;
                    // The holder stored here is what the else branch casts back when the row is
                    // reused.
                    view.setTag(holder);
                } else {
                    // 使用複用機制取得View
                    view = convertView;
                    holderView = (ViewHolder) view.getTag();
                }


                // Set on every call for new and recycled rows alike, so a reused row never keeps a
                // previous item's text.
                holderView.titleView.setText(data.get(position).getTitle());
                holderView.describeView.setText(data.get(position).getDescribe());

                // Alternates the shade by position: even rows (0, 2, 4) get the lighter color and
                // odd rows the darker one. Each call makes a new drawable, because a recycled row
                // may have shown the other shade.
                String color = position % 2 == 0 ? "#F8F8F8" : "#EEEEEE";
                GradientDrawable rootOriginDrawable = new GradientDrawable();
                rootOriginDrawable.setColor(Color.parseColor(color));
                holderView.root.setBackground(rootOriginDrawable);

                return view;
            }

            private final class ViewHolder {
                public LinearLayout root;
                public TextView titleView;
                public TextView describeView;
            }
        }

        /**
         * @param context 上下文
         * @param dValue  DP值
         * @return 像素值
         */
        public static int dp(Context context, float dValue) {
            // Multiplies by the screen density and adds 0.5 before truncating, which rounds
            // positive values to the nearest pixel. For example, 193.2dp at density 2.75 gives
            // 531.3 + 0.5 = 531.8, which becomes 531.
            float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dValue * scale + 0.5f);
        }

    }

    /**
     * 隐私政策Listener
     */
    public interface PrivacyPolicyListener {
        /**
         * Called by the confirm button's handler just before it dismisses the dialog.
         */
        void onConfirm();

        /**
         * Called by the cancel button's handler just before it dismisses the dialog; the dialog
         * cannot be cancelled any other way.
         */
        void onCancel();
    }
}
