/*
 * Builds a privacy-consent dialog in code. Builder gathers the button labels, title, item list and
 * listener. build() stacks a rounded white vertical layout: title, notice text with clickable
 * links, an optional list of items, and two buttons. It returns the dialog without showing it.
 * Each HTML anchor in the notice gets a LinkSpan that opens its address in the SDK web view. List
 * rows come from ItemAdapter, which reuses row views through a ViewHolder stored as the view tag.
 * Both buttons report to one shared listener field before dismissing.
 */
package com.melvetro.unisdk.uniextends.ui;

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

import com.melvetro.unisdk.data.UniPrivacyData;
import com.melvetro.unisdk.extendsUtils.Listener.UniPrivacyDialogListener;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds nothing to Dialog; all layout and wiring is done by Builder.build().
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
    }

    /**
     * The constructor always overwrites the default labels, even with null. cancelable and
     * cancelVisibility have no setters, so every built dialog is non-cancelable and shows its
     * cancel button.
     */
    public static class Builder {
        private Context context;
        private String confirmText = "确定";
        private String cancelText = "取消";
        private String title;
        private boolean cancelable = false;
        private int cancelVisibility = View.VISIBLE;
        /**
         * Must be set before build(), because addItemList reads its size directly.
         */
        private List<UniPrivacyData> items;

        /**
         * The listener for the buttons of the dialogs this Builder builds.
         */
        private UniPrivacyDialogListener listener;

        public Builder(Context context, String confirmText, String cancelText){
            this.context = context;
            this.confirmText = confirmText;
            this.cancelText = cancelText;
        }

        /**
         * Each setter returns this so calls can be chained; the listener is read when a button is
         * clicked, not when the dialog is built.
         */
        public Builder setListener(UniPrivacyDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * build() throws a RuntimeException if the title is never set or is empty.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setItems(List<UniPrivacyData> items) {
            this.items = items;
            return this;
        }

        //dp 转 px
        public int dpToPx(Context context, float dpValue) {
            // Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.75, 20 dp
            // gives 55 + 0.5 = 55.5, cast to 55. At density 2, 193.2 dp gives 386.4 + 0.5 = 386.9,
            // cast to 386.
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }

        /**
         * Each call creates a new dialog, so one Builder can produce several dialogs that share
         * its listener. Children are added in display order because each addView appends below the
         * previous one.
         */
        public PrivacyDialog build() {

            final PrivacyDialog dialog = new PrivacyDialog(context);
            // Must run before setContentView, since a window feature cannot be requested once
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The transparent window background lets root's rounded corners show through. The
            // decor padding keeps a 20 dp gap from each screen edge.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getDecorView().setPadding(dpToPx(context, 20), 0, dpToPx(context, 20), 0);

            // Always false here, so the back key and outside taps do not close the dialog.
            dialog.setCancelable(cancelable);

            //整体布局
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
            root.setLayoutParams(rootLayoutParams);
            // Replaced a few lines below by the rounded drawable, which uses the same white.
            root.setBackgroundColor(Color.WHITE);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
            gradientDrawable.setCornerRadius(dpToPx(context, 15));
            root.setBackground(gradientDrawable);

            //标题布局
            LinearLayout titleLayout = new LinearLayout(context);
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dpToPx(context, 40));
            titleLayoutParams.gravity = Gravity.CENTER;
            titleLayout.setLayoutParams(titleLayoutParams);
            titleLayout.setBackgroundColor(Color.DKGRAY);
            titleLayout.setGravity(Gravity.CENTER);
            titleLayout.setMinimumWidth(dpToPx(context, 350));
            // Removes the dark gray set above, so the title bar shows root's white background.
            titleLayout.setBackground(null);

            //标题
            TextView titleTextView = new TextView(context);
            LinearLayout.LayoutParams titleTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            titleTextLayoutParams.gravity = Gravity.CENTER;
            titleTextView.setLayoutParams(titleTextLayoutParams);
            titleTextView.setPadding(dpToPx(context, 3), dpToPx(context, 3), dpToPx(context, 3), dpToPx(context, 3));
            // Checked during build rather than in setTitle, so the error surfaces only when
            // build() runs.
            if(!TextUtils.isEmpty(title)) {
                titleTextView.setText(title);
            } else {
                throw new RuntimeException("请设置标题 setTitle");
            }
            titleTextView.setTextSize(18);
            titleTextView.setGravity(Gravity.CENTER);
            titleTextView.setTextColor(Color.parseColor("#FF8F15"));

            //添加到titleLayout
            titleLayout.addView(titleTextView);

            //将title加入整体布局
            root.addView(titleLayout);

            //介绍布局
            TextView contentTextView = new TextView(context);
            LinearLayout.LayoutParams contentTextViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            contentTextViewLayoutParams.gravity = Gravity.CENTER;
            contentTextView.setLayoutParams(titleTextLayoutParams);
            contentTextView.setPadding(dpToPx(context, 20), dpToPx(context, 3), dpToPx(context, 20), dpToPx(context, 3));
            // Each address is read from the SDK config by key; the third argument is that key's
            // default value.
            String privacyUrl = UniSdkManager.getInstance().getUniConfig(context, UniSdkStaticContent.PRIVACY_URL, "https://www.game-studio.example/secret.html");
            String protocolUrl = UniSdkManager.getInstance().getUniConfig(context, UniSdkStaticContent.AGREEMENT_URL, "https://www.game-studio.example/agreement.html");
            String threeSdkUrl = UniSdkManager.getInstance().getUniConfig(context, UniSdkStaticContent.THREE_SDK_URL, "https://www.game-studio.example/secret.html");

            contentTextView.setTextSize(16);
            contentTextView.setGravity(Gravity.CENTER);
            contentTextView.setTextColor(Color.parseColor("#525252"));

            // Three anchors become the three clickable links; the bracketed titles are the visible
            // text of each link.
            String htmlStr = "我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在使用我们的服务前，请务必\n打开链接并审慎阅读<a href=\""+protocolUrl+"\">《用户协议》</a> 、<a href=\""+privacyUrl+"\">《隐私政策》</a>和<a href=\""+threeSdkUrl+"\">《第三方共享个人信息清单》</a>";
            // fromHtml turns every anchor into a URLSpan, which the loop below reads.
            Spanned spanned = Html.fromHtml(htmlStr);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spanned);
            // Each URLSpan stays in stringBuilder; a LinkSpan is added over the same start and
            // end, with the same flags.
            URLSpan[] urlSpans = spanned.getSpans(0,spanned.length(), URLSpan.class);
            if (urlSpans.length != 0) {
                for (URLSpan urlSpan : urlSpans) {
                    String url = urlSpan.getURL();
                    int start = spanned.getSpanStart(urlSpan);
                    int end = spanned.getSpanEnd(urlSpan);
                    // The text between start and end is the anchor's visible title. LinkSpan
                    // accepts it but keeps only the url.
                    String text = spanned.toString().substring(start, end);
                    stringBuilder.setSpan(new LinkSpan(context, url, text), start, end, spanned.getSpanFlags(urlSpan));
                }
            }

            contentTextView.setText(stringBuilder);
            contentTextView.setAutoLinkMask(Linkify.WEB_URLS);

            // Without LinkMovementMethod the ClickableSpans never receive taps. The transparent
            // highlight hides the tap background on a link.
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
            contentTextView.setHighlightColor(Color.TRANSPARENT);

            //将content加入整体布局
            root.addView(contentTextView);

            //添加列表
            addItemList(root, dialog);

            //添加按钮
            addButtons(root, dialog);

            //设置content
            dialog.setContentView(root);

            // Returned unshown; the caller decides when to call show().
            return dialog;

        }

        /**
         * Appends a ListView sized by orientation and item count. In landscape a single item uses
         * its natural height; more items get a fixed 70 dp box that scrolls. In portrait up to
         * three items use natural height; four or more get 150 dp. For example, five items in
         * portrait give a 150 dp list.
         */
        private void addItemList(LinearLayout root, PrivacyDialog dialog){

            // An empty list adds no view, so the buttons follow the notice text directly.
            if(items.size() == 0){
                return;
            }

            ListView list = new ListView(context);
            LinearLayout.LayoutParams layoutParams;

            // 判断竖屏横屏再设置显示内容行数
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Real metrics include the system bars. The strict > below treats a square screen as
            // portrait.
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);

            if(displayMetrics.widthPixels > displayMetrics.heightPixels){
                //横屏
                if(items.size()<=1){
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                }else{
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 70));
                }
            }else{
                //竖屏
                if(items.size()<=3){
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                }else{
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 150));
                }
            }

            layoutParams.setMargins(dpToPx(context, 20), dpToPx(context, 10), dpToPx(context, 20), dpToPx(context, 10));
            layoutParams.gravity = Gravity.CENTER;
            list.setLayoutParams(layoutParams);
            root.addView(list);
            // The adapter receives the same list object as the builder.
            list.setAdapter(new ItemAdapter(context, items));

        }
        /**
         * Supplies one row per UniPrivacyData, with the item's title over its description.
         */
        private class ItemAdapter extends BaseAdapter {
            private Context context;
            /**
             * The empty list is replaced by the constructor argument.
             */
            private List<UniPrivacyData> items = new ArrayList<>();

            public ItemAdapter(Context context, List<UniPrivacyData> items) {
                this.context = context;
                this.items = items;
            }

            private class ViewHolder {
                public LinearLayout root;
                public TextView titleView;
                public TextView describeView;

                /**
                 * Even positions get #F8F8F8 and odd positions #EEEEEE. For example, position 3
                 * gives 3 % 2 = 1, so #EEEEEE. Runs on every bind because a recycled row may still
                 * carry another position's color.
                 */
                public void applyStripeBackground(int position) {
                    String color = position %2 == 0 ? "#F8F8F8" : "#EEEEEE";

                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(Color.parseColor(color));
                    root.setBackground(gradientDrawable);
                }
            }

            /**
             * Builds one horizontal row: a 25×29 dp icon with margins of 20 dp on the left and 12
             * dp on the right, then a vertical column with a bold title over a grey description.
             */
            private ViewHolder createViewHolder() {
                ViewHolder viewHolder = new ViewHolder();

                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);


                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
                        dpToPx(context, 25),
                        dpToPx(context, 29)
                );
                imageLayoutParams.gravity = Gravity.CENTER;
                imageLayoutParams.leftMargin = dpToPx(context, 20);
                imageLayoutParams.rightMargin = dpToPx(context, 12);
                imageView.setLayoutParams(imageLayoutParams);

                // The drawable is looked up by name in the app package at runtime.
                int id = getDrawableResId(context, "uni_library_dun");
                imageView.setImageResource(id);

                LinearLayout contentLayout = new LinearLayout(context);
                contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                contentLayoutParams.setMargins(0, dpToPx(context, 5), 0, dpToPx(context, 5));
                contentLayout.setLayoutParams(contentLayoutParams);

                contentLayout.setOrientation(LinearLayout.VERTICAL);

                TextView titleView = new TextView(context);
                LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                titleLayoutParams.gravity = Gravity.LEFT;
                titleView.setLayoutParams(titleLayoutParams);
                titleView.getPaint().setFakeBoldText(true);
                titleView.setTextSize(15);
                titleView.setTextColor(Color.parseColor("#535353"));

                TextView describeView = new TextView(context);
                LinearLayout.LayoutParams describeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                describeLayoutParams.gravity = Gravity.LEFT;
                describeView.setLayoutParams(describeLayoutParams);
                describeView.setTextSize(14);
                describeView.setTextColor(Color.parseColor("#838383"));

                contentLayout.addView(titleView);
                contentLayout.addView(describeView);

                linearLayout.addView(imageView);
                linearLayout.addView(contentLayout);

                viewHolder.root = linearLayout;
                viewHolder.titleView = titleView;
                viewHolder.describeView = describeView;

                return  viewHolder;
            }

            public int getDrawableResId(Context context, String drawableName) {
                // getIdentifier returns 0 when no drawable with that name exists.
                return context.getResources().getIdentifier(drawableName,
                        "drawable", context.getPackageName());
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position serves as the id, so ids follow list order rather than item
                // identity.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                ViewHolder viewHolder = null;

                if (convertView == null) {
                    viewHolder = createViewHolder();
                    convertView = viewHolder.root;
                    convertView.setTag(viewHolder);
                }else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                viewHolder.titleView.setText(items.get(position).getTitle());
                viewHolder.describeView.setText(items.get(position).getDescribe());
                viewHolder.applyStripeBackground(position);

                return convertView;
            }
        }

        /**
         * Appends a vertical bar with confirm above cancel. Cancel is built first but added
         * second. Both buttons are 193.2 × 32 dp.
         */
        private void addButtons(LinearLayout root, PrivacyDialog dialog){

            LinearLayout buttonLayout = new LinearLayout(context);
            buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.setMargins(0,0,0,dpToPx(context, 20));
            buttonLayout.setLayoutParams(buttonLayoutParams);

            buttonLayout.setOrientation(LinearLayout.VERTICAL);

            Button cancelButton = new Button(context);
            LinearLayout.LayoutParams cancelButtonLayoutParams = new LinearLayout.LayoutParams(dpToPx(context, 193.2f), dpToPx(context, 32));
            cancelButtonLayoutParams.topMargin = dpToPx(context, 6);
            cancelButton.setLayoutParams(cancelButtonLayoutParams);
            cancelButton.setText(cancelText);
            cancelButton.setTextSize(13);
            cancelButton.setTextColor(Color.parseColor("#848484"));
            cancelButton.setPadding(dpToPx(context, 3), dpToPx(context, 3), dpToPx(context, 3), dpToPx(context, 3));
            cancelButton.setVisibility(cancelVisibility);

            GradientDrawable gradientDrawable = new GradientDrawable();
            StateListDrawable drawable = new StateListDrawable();
            gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
            // A stroke width of 0 dp means no border line is drawn.
            gradientDrawable.setStroke(dpToPx(context, 0),Color.parseColor("#848484"));
            // The corner radius of 10 is in raw pixels, not dp.
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(10);

            GradientDrawable pressDrawable = new GradientDrawable();
            pressDrawable.setColor(Color.parseColor("#FFFFFF"));
            gradientDrawable.setStroke(dpToPx(context, 0),Color.parseColor("#848484"));
            pressDrawable.setShape(GradientDrawable.RECTANGLE);
            pressDrawable.setCornerRadius(10);

            // StateListDrawable uses the first state set that matches, and the empty set matches
            // anything, so the pressed state must be added first.
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
            drawable.addState(new int[]{}, gradientDrawable);
            cancelButton.setBackground(drawable);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss. Both calls happen only when a listener has
                    // been set.
                    if(listener != null){
                        listener.cancel();
                        dialog.dismiss();
                    }
                }
            });

            Button confirmButton = new Button(context);
            LinearLayout.LayoutParams confirmButtonLayoutParams = new LinearLayout.LayoutParams(dpToPx(context, 193.2f), dpToPx(context, 32));
            confirmButton.setLayoutParams(confirmButtonLayoutParams);
            confirmButton.setText(confirmText);
            confirmButton.setTextSize(16);
            confirmButton.setTextColor(Color.parseColor("#FFFBE6"));
            confirmButton.setPadding(dpToPx(context, 3), dpToPx(context, 3), dpToPx(context, 3), dpToPx(context, 3));

            // The variables are pointed at new objects, so the cancel button keeps its own
            // drawables.
            gradientDrawable = new GradientDrawable();
            drawable = new StateListDrawable();
            gradientDrawable.setColor(Color.parseColor("#FF8F24"));
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(10);

            pressDrawable = new GradientDrawable();
            pressDrawable.setColor(Color.parseColor("#FF8F24"));
            pressDrawable.setShape(GradientDrawable.RECTANGLE);
            pressDrawable.setCornerRadius(10);

            drawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
            drawable.addState(new int[]{}, gradientDrawable);
            confirmButton.setBackground(drawable);

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.confirm();
                        dialog.dismiss();
                    }
                }
            });

            buttonLayout.addView(confirmButton);
            buttonLayout.addView(cancelButton);

            root.addView(buttonLayout);

        }

        /**
         * On tap, opens its url in the SDK web view.
         */
        private class LinkSpan extends ClickableSpan {
            private String url;
            private Context context;

            public LinkSpan(Context context, String url, String text) {
                this.context = context;
                this.url = url;
            }

            @Override
            public void onClick(View v) {
                UniSdkManager.getInstance().showUrlWebView(context, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link look: orange, with no underline.
                ds.setColor(Color.parseColor("#FF8F24"));
                ds.setUnderlineText(false);
            }
        }
    }
}
