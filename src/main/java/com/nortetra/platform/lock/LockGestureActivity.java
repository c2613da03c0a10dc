package com.nortetra.platform.lock;

import android.os.Bundle;
import android.widget.TextView;

import com.nortetra.platform.AppContext;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseFragmentActivity;
import com.nortetra.platform.act.base.BaseSecurityActivity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Sets a new gesture lock: the pattern is drawn twice, saved and RESULT_OK returned.
 */
public class LockGestureActivity extends BaseFragmentActivity implements LockPatternView.OnPatternListener {

    private static final int MIN_CELLS = 4;

    @ViewInject(R.id.gesture_tip)
    private TextView tipView;

    @ViewInject(R.id.gesture_view)
    private LockPatternView patternView;

    /**
     * The first drawing, waiting for its confirmation.
     */
    private List<Integer> firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.act_gesture);
        setTitle("设置手势密码");
        tipView.setText("请绘制手势密码，至少连接4个点");
        patternView.setOnPatternListener(this);
    }

    @Override
    public void onPatternDetected(List<Integer> pattern) {
        if (firstPattern == null) {
            if (pattern.size() < MIN_CELLS) {
                tipView.setText("至少连接4个点，请重新绘制");
                patternView.setWrong(true);
                return;
            }
            firstPattern = pattern;
            tipView.setText("请再次绘制手势密码");
            patternView.clearPattern();
        } else if (firstPattern.equals(pattern)) {
            AppContext.getInstance().getLockPatternUtils().saveLockPattern(pattern);
            // The user has just proved who they are, so the lock is open until the next timeout.
            BaseSecurityActivity.isActive = true;
            BaseSecurityActivity.resetLockTimer();
            setResult(RESULT_OK);
            finish();
        } else {
            firstPattern = null;
            tipView.setText("与上次绘制不一致，请重新绘制");
            patternView.setWrong(true);
        }
    }
}
