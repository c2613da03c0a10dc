/*
 * Builds an AlertDialog in one of two forms, and a non-null items field decides which. The message
 * form's texts go through the arguments Bundle and are read back in onCreateDialog. Its listener
 * and the list form's items, choice and listener are held only in fields. The list form returns as
 * soon as the single-choice items are set, so it never gets a message or buttons.
 */
package com.nortetra.platform.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * The app's notice dialog: a title, a message and one or two buttons (the first calls
 * confirm(), the second cancel()), or a single-choice list.
 */
public class CommonDialogFragment extends DialogFragment {

    private CharSequence title;
    private CharSequence message;
    private CharSequence confirmText;
    private CharSequence cancelText;
    private DialogClickListener clickListener;
    /**
     * Set only by the list getInstance. When items is non-null, onCreateDialog builds the list
     * dialog instead of the message dialog.
     */
    private String[] items;
    private int checkedItem;
    private DialogInterface.OnClickListener itemListener;
    /**
     * 1 shows only the confirm button.
     */
    private int mode;

    /**
     * The texts go into arguments rather than fields, and onCreateDialog reloads every one of them
     * from the Bundle each time it runs.
     */
    public static CommonDialogFragment getInstance(CharSequence title, CharSequence message, CharSequence confirmText,
                                                   CharSequence cancelText, DialogClickListener listener) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.clickListener = listener;
        Bundle args = new Bundle();
        args.putCharSequence("title", title);
        args.putCharSequence("message", message);
        args.putCharSequence("confirmText", confirmText);
        args.putCharSequence("cancelText", cancelText);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This form sets no arguments, so onCreateDialog finds none and uses the fields exactly as
     * assigned here.
     */
    public static CommonDialogFragment getInstance(String title, String[] items, int checkedItem,
                                                   DialogInterface.OnClickListener listener) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.title = title;
        fragment.items = items;
        fragment.checkedItem = checkedItem;
        fragment.itemListener = listener;
        return fragment;
    }

    /**
     * The mode is stored in the field and, when arguments exist (message form only), in the
     * Bundle. onCreateDialog reads "mode" with the field as its default, so either path yields the
     * value set here.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (getArguments() != null) {
            getArguments().putInt("mode", mode);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the message form has arguments. For it, title, message, button texts and mode are
        // refilled from the Bundle before the builder is configured.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getCharSequence("title");
            message = args.getCharSequence("message");
            confirmText = args.getCharSequence("confirmText");
            cancelText = args.getCharSequence("cancelText");
            mode = args.getInt("mode", mode);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        if (items != null) {
            // A pick calls itemListener unchecked, so the list form needs a non-null listener. The
            // dialog is then closed.
            builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    itemListener.onClick(dialog, which);
                    dismiss();
                }
            });
            return builder.create();
        }
        builder.setMessage(message);
        // AlertDialog dismisses itself after a button click, so neither button listener calls
        // dismiss.
        builder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) {
                    clickListener.confirm();
                }
            }
        });
        // Any mode other than 1, including the default 0, adds the cancel button. Mode 1 leaves
        // only confirm.
        if (mode != 1) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (clickListener != null) {
                        clickListener.cancel();
                    }
                }
            });
        }
        return builder.create();
    }

    public interface DialogClickListener {
        void confirm();

        void cancel();
    }
}
