/*
 * Abstract base dialog with two uses: static builder helpers that give any dialog a neutral button
 * labelled with R.string.dialog_set, and deprecated constructors that store title, message and
 * click listener in fields, which onCreate applies as title, message and a positive button before
 * the AlertDialog creates itself.
 */
package de.rendavia.mobileshop.ticketmanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import de.rentero.mobileshop.ticketmanager.R;

public abstract class BaseAlertDialog extends AlertDialog implements DialogInterface.OnClickListener {
    @Deprecated
    protected CharSequence mTitle;
    @Deprecated
    protected CharSequence mMessage;
    @Deprecated
    protected DialogInterface.OnClickListener mOnClickListener;

    public static AlertDialog.Builder build(Context context){
        return setDefaultButton(new AlertDialog.Builder(context), R.string.dialog_set, null);
    }

    /**
     * The neutral slot holds only one button, so a later setNeutralButton on the same builder
     * replaces this one.
     */
    public static AlertDialog.Builder setDefaultButton(AlertDialog.Builder builder, int label, DialogInterface.OnClickListener listener){
        return builder.setNeutralButton(label, listener);
    }

    @Deprecated
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(mTitle);
        setMessage(mMessage);
        // Applied before super.onCreate, so a setOnClickListener call only takes effect if it
        // happens before the dialog is created.
        setButton(BUTTON_POSITIVE, getContext().getText(R.string.dialog_set), mOnClickListener);

        super.onCreate(savedInstanceState);
    }

    @Deprecated
    public BaseAlertDialog(Context context, CharSequence title, CharSequence message) {
        super(context);
        mTitle = title;
        mMessage = message;
        // Defaults to the dialog itself, whose onClick is empty, so the positive button does
        // nothing beyond closing the dialog.
        mOnClickListener = this;
    }

    @Deprecated
    public BaseAlertDialog(Context context, int title, String message) {
        this(context, context.getText(title), message);
    }

    @Deprecated
    public BaseAlertDialog(Context context, int title, int message) {
        this(context, context.getText(title), context.getText(message));
    }

    @Deprecated
    public BaseAlertDialog(Context context, String message) {
        super(context);
        mTitle = "";
        mMessage = message;
        mOnClickListener = this;
    }

    @Deprecated
    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Deprecated
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
