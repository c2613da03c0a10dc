/*
 * Shows a dialog with an EditText for an address and checks the address before letting the dialog
 * close. onCreateDialog builds the dialog with a send button that has no builder listener.
 * onStart, which runs after the dialog exists, attaches the real click handler to that button.
 * That handler keeps the dialog open and shows a toast until FinanceUtils.isValidEmail accepts the
 * trimmed text. The static sendEmail is independent of the dialog and only needs an activity to
 * show loading and the toast.
 */
package com.nortetra.platform.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.act.base.BaseFragmentActivity;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.FinanceUtils;

/**
 * Asks for an e-mail address to send a contract (PDF) to. A valid address goes to
 * DialogClickListener.confirm(email); the caller then sends it with sendEmail.
 */
public class CFCAEmailDialogFragment extends DialogFragment {

    private DialogClickListener clickListener;
    private EditText emailInput;

    /**
     * The listener is kept only in a field, not in the arguments Bundle. Every use below checks it
     * for null first.
     */
    public static CFCAEmailDialogFragment getInstance(DialogClickListener listener) {
        CFCAEmailDialogFragment fragment = new CFCAEmailDialogFragment();
        fragment.clickListener = listener;
        return fragment;
    }

    /**
     * Asks the server to mail the contract pdfId to the address ("user.sendEmail").
     */
    public static void sendEmail(final BaseFragmentActivity activity, String email, String pdfId) {
        // The loading message is shown before the request is built. The success callback shows a
        // toast and does nothing with the result.
        activity.showLoading("正在发送...");
        ApiRequest request = new ApiRequest(activity, new ResultListener() {
            @Override
            public void onResult(Object result, Object... args) {
                activity.showToast("合同已发送到您的邮箱");
            }
        }, String.class, "user.sendEmail");
        // All three parameters are added before send(): the API version "1.0", the address and the
        // contract id as "pdf_id".
        request.addParam("v", "1.0");
        request.addParam("email", email);
        request.addParam("pdf_id", pdfId);
        request.send();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        emailInput = new EditText(getActivity());
        emailInput.setHint("请输入邮箱地址");
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The send button gets a null listener here because a builder button listener always
        // dismisses the dialog. Its real handler is attached in onStart, where it can refuse an
        // invalid address.
        return new AlertDialog.Builder(getActivity())
                .setTitle("发送合同到邮箱")
                .setView(emailInput)
                .setPositiveButton("发送", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (clickListener != null) {
                            clickListener.cancel();
                        }
                    }
                })
                .create();
    }

    @Override
    public void onStart() {
        // getButton returns the button only once the dialog has been shown, so the handler is
        // attached after super.onStart rather than in onCreateDialog.
        super.onStart();
        // The send button closes the dialog only for a valid address.
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailInput.getText().toString().trim();
                if (!FinanceUtils.isValidEmail(email)) {
                    Toast.makeText(getActivity(), "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is dismissed before confirm runs. A rejected address returns above,
                // with no dismiss and no callback.
                dismiss();
                if (clickListener != null) {
                    clickListener.confirm(email);
                }
            }
        });
    }

    public interface DialogClickListener {
        void confirm(String email);

        void cancel();
    }
}
