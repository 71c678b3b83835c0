/*
 * Collects an icon, a title, a message and up to two buttons, each with a text and a listener,
 * through chained setters. create() then inflates the custom dialog layout and fills it into a new
 * StyledDialog. The setters only store values and nothing is read until create(), so they may come
 * in any order but must all precede it. A button with non-empty text gets a view click handler
 * that calls its stored DialogInterface listener and then dismisses the dialog. A button whose
 * text is null or empty is hidden.
 */
package com.brivebex.xindakuaifu.data;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;

/**
 * 定制对话框构建器。
 *
 */
public final class DialogBuilder {

    /** 上下文。 */
    private Context context = null;

    /** 图标资源编号。 */
    private int iconResId = 0;

    /** 标题。 */
    private String title = null;

    /** 正面按钮文本。 */
    private String positiveText = null;

    /** 内容文本。 */
    private String message = null;

    /** 负面按钮文本。 */
    private String negativeText = null;

    /** 正面按钮点击事件监听器。 */
    DialogInterface.OnClickListener positiveListener = null;

    /** 负面按钮点击事件监听器。 */
    DialogInterface.OnClickListener negativeListener = null;

    /**
     * 创建对话框构建器。
     *
     * @param context 上下文。
     */
    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * 设置对话框默认图标。
     *
     * @return 对话框构建器。
     */
    public final DialogBuilder setIcon(){
        // Only this fixed drawable can be chosen; if setIcon is never called, create() passes
        // resource id 0 to the icon view.
        this.iconResId = R.drawable.dialog_image;
        return this;
    }

    /**
     * 设置对话框标题。
     *
     * @param titleResId 标题资源编号。
     * @return 对话框构建器。
     */
    public final DialogBuilder setTitle(int titleResId) {
        // The title is resolved from resources at once, using the context given to the
        // constructor, not later in create().
        this.title = (String) this.context.getText(titleResId);
        return this;
    }

    /**
     * 设置对话框正面按钮。
     *
     * @param listener 正面按钮点击事件监听器。
     * @return 对话框构建器。
     */
    public final DialogBuilder setPositiveButton(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        // This form takes its button text from the dialog_ok string resource, so callers supply
        // only the listener.
        this.positiveText = (String) this.context.getText(R.string.dialog_ok);
        return this;
    }

    /**
     * 设置对话框正面按钮。
     *
     * @param text 正面按钮文本。
     * @param listener 正面按钮点击事件监听器。
     * @return 对话框构建器。
     */
    public final DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        // Null or empty text hides the positive button in create(), even when a listener is given.
        this.positiveListener = listener;
        this.positiveText = text;
        return this;
    }

    /**
     * 设置对话框内容。
     *
     * @param message 对话框内容。
     * @return 对话框构建器。
     */
    public final DialogBuilder setMessage(String message){
        this.message = message;
        return this;
    }

    /**
     * 设置对话框负面按钮。
     *
     * @param text 负面按钮文本。
     * @param listener 负面按钮点击事件监听器。
     * @return 对话框构建器。
     */
    public final DialogBuilder setNegativeButton(String text,
                                                 DialogInterface.OnClickListener listener){
        this.negativeListener = listener;
        this.negativeText = text;
        return this;
    }

    /**
     * 创建对话框。
     *
     * @return 对话框。
     */
    public final StyledDialog create() {
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The dialog is made before the buttons are wired so that their click handlers can hold it
        // and dismiss it.
        final StyledDialog dialog = new StyledDialog(this.context);
        View layout = inflater.inflate(R.layout.kfupay_custom_dialog, null);
        ((ImageView) layout.findViewById(R.id.custom_dialog_icon)).setImageResource(this.iconResId);
        ((TextView) layout.findViewById(R.id.custom_dialog_title)).setText(this.title);
        // A button is shown only when its text is non-null and non-empty; otherwise it is set to
        // GONE and takes no layout space.
        if (this.positiveText != null && this.positiveText.length() > 0) {
            Button btn = (Button) layout.findViewById(R.id.custom_dialog_positive);
            btn.setText(positiveText);
            // With text but no listener, the button is visible but has no click handler, so
            // pressing it neither notifies anyone nor closes the dialog.
            if(this.positiveListener != null){
                // The handler keeps the builder, not the listener, so it reads positiveListener at
                // click time; changing the builder after create() changes what a click calls.
                btn.setOnClickListener(new PositiveClickListener(this, dialog));
            }
        } else {
            layout.findViewById(R.id.custom_dialog_positive).setVisibility(View.GONE);
        }
        if (this.negativeText != null && this.negativeText.length() > 0) {
            Button btn = (Button) layout.findViewById(R.id.custom_dialog_negative);
            btn.setText(this.negativeText);
            if(this.negativeListener != null){
                btn.setOnClickListener(new NegativeClickListener(this, dialog));
            }
        } else {
            layout.findViewById(R.id.custom_dialog_negative).setVisibility(View.GONE);
        }
        // A null or empty message leaves whatever text the layout itself defines in the content
        // view.
        if (this.message != null && this.message.length() > 0) {
            ((TextView) layout.findViewById(R.id.custom_dialog_content)).setText(this.message);
        }
        // Wrap-content in both directions sizes the dialog content to the inflated layout.
        dialog.setContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

}
