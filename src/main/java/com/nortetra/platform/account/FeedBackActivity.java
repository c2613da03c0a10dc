/*
 * Takes feedback text of at most 250 characters plus the text of the contact view, and submits
 * both as "index.feedback" with the parameters info and contactMethod. The loading indicator shown
 * on submit stays up until onRequestFinish hides it. Static helpers test a contact string against
 * phone, email and QQ patterns and log each result through logMessage.
 */
package com.nortetra.platform.account;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.update.ApiRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FeedBackActivity extends BaseSecurityActivity {

    private static final int MAX_LENGTH = 250;

    @ViewInject(R.id.edit_content)
    private EditText editContent;

    @ViewInject(R.id.content_num)
    TextView contentNumView;

    @ViewInject(R.id.submit)
    private Button submitButton;

    @ViewInject(R.id.feedback_tv_adressId)
    private TextView addressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_feedback);
        initViews();
    }

    private void initViews() {
        setTitle(R.string.title_activity_feedback );

        editContent.addTextChangedListener(new FeedBackTextWatcher(this));

        //限制输入250个字
        editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});


        addressView.getText().toString().trim();




    }

    @Event(R.id.submit)
    private void onSubmitClick(View v) {
        String message = editContent.getEditableText().toString();
        LogUtil.infoWithPrefix("test", message + "============message++++++++++++++len==" + message.length());
        // validateContent returns true for every string, so any message, including an empty one,
        // goes on to be sent.
        if (!validateContent(message)) {
            return;
        }
        //联系方式
        String content = addressView.getText().toString();
        // The subtitle stays until onRequestFinish calls hideLoading().
        showLoading("正在提交反馈...");
        // The request type is 1, and the reply goes to FeedBackResultCallback through
        // feedbackCallback.
        presenter = new ApiRequest(this, feedbackCallback, String.class, "index.feedback");
        presenter.setRequestType(1);
        presenter.addParam("info", message);
        presenter.addParam("contactMethod", content);
        presenter.send();
    }
    private boolean validateContent(String content) {
        return true;
    }

    ResultListener<String> feedbackCallback = new FeedBackResultCallback(this);

    @Override
    public void onRequestFinish(int method) {
        super.onRequestFinish(method);
        hideLoading();
    }

    /**
     * 验证联系方式
     * @param contact 联系方式
     * @return true-则为空或为有效的qq、手机号或email；false否则
     */
    public static boolean isValidContact(String contact){

        // The result starts as true only for the empty string; otherwise it becomes true when the
        // phone, email or QQ pattern matches, so "12345" gives true through the QQ rule and "abc"
        // gives false.
        boolean valid = contact.equals("") || contact==null;
        if(isPhoneNumber(contact)||isEmail(contact)||isQqNumber(contact)){
            valid = true;
        }
        return valid;

    }

    /**
     * 验证手机号.
     *
     * @param num String 手机号
     * @return boolean true:手机号符合规则, false:其他.
     */
    public static boolean isPhoneNumber(String num) {
        Pattern pattern = Pattern
                .compile("^(1[3,4,5,7,8][0-9])\\d{8}$");
        Matcher matcher = pattern.matcher(num);
        logMessage("num"+matcher.matches());
        return matcher.matches();
    }

    /**
     * 判断是否符合有效的Email格式
     * @return true本Email为有效的，false否则
     */
    public static boolean isEmail(String email){
        Pattern pattern = Pattern
                .compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");
        Matcher matcher = pattern.matcher(email);
        logMessage("email"+matcher.matches());
        return matcher.matches();
    }

    /**
     * 是否为格式有效的QQ号码
     * @return true该QQ号码是有效的；false否则
     */
    public static boolean isQqNumber(String qq){
        Pattern pattern = Pattern
                .compile("^\\d{5,10}$");
        Matcher matcher = pattern.matcher(qq);
        logMessage("qq"+matcher.matches());
        return matcher.matches();
    }

    /**
     * 是否为单个中文字符
     */
    public static boolean isChinese(String str){
        // matches() needs the whole string to be one character in the range U+4E00 to U+9FA5, so
        // "中" gives true and "中文" gives false.
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher matcher = pattern.matcher(str);
        logMessage("isChinese" + matcher.matches());
        return matcher.matches();
    }

    /**
     * 打印日志
     */
    public static void logMessage(String msg) {

        LogUtil.infoWithPrefix("lbg", msg);

    }
}
