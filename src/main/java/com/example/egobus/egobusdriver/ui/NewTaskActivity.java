/*
 * Shows an incoming task (hotel name, address and passenger count from the intent extras) with a
 * spinning ring and a countdown, and closes when the countdown reaches zero or the driver taps the
 * take-it button. The countdown runs on a Handler: onCreate schedules the first message one second
 * out, and each message calls countDown, which decrements, shows the value and reschedules itself
 * until zero. Both exit paths cancel the animation and clear the handler's queue before finish(),
 * so no further tick arrives once the screen is closing.
 */
package com.example.egobus.egobusdriver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.utils.ActivityManager;

import java.lang.ref.WeakReference;

public class NewTaskActivity extends AppCompatActivity {

    @Bind(R.id.tv_hotelname)
    TextView tvHotelname;
    @Bind(R.id.tv_streetname)
    TextView tvStreetname;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.iv_circle)
    ImageView ivCircle;
    @Bind(R.id.tv_deadline)
    TextView tvDeadline;
    @Bind(R.id.btn_takeit)
    Button btnTakeit;
    /**
     * Seconds shown in tvDeadline; countDown decrements it only while it is above zero, so it
     * never goes negative.
     */
    private int remainingSeconds = 59;
    private RotateAnimation rotate;
    /**
     * Built while the activity is constructed on the main thread, so this handler uses the main
     * looper and countDown always runs on the UI thread.
     */
    private final Handler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_task);
        ButterKnife.bind(this);
        ActivityManager.addActivity(this);

        final Intent intent = getIntent();
        String hotelname = intent.getStringExtra("hotelname");
        String hoteladdress = intent.getStringExtra("hoteladdress");
        String num = intent.getStringExtra("num");
        // The thread only schedules the first tick one second out; the message is still delivered
        // on the handler's looper, not on this thread.
        new Thread() {
            @Override
            public void run() {
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }.start();
        tvNum.setText(num + "人");
        tvHotelname.setText(hotelname);
        tvStreetname.setText(hoteladdress);
        //旋转动画
        rotate = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(1500);//设置动画持续周期
        rotate.setRepeatCount(Animation.INFINITE);//设置重复次数
        rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        rotate.setStartOffset(0);//执行前的等待时间
        ivCircle.setAnimation(rotate);
    }

    //静态内部类+弱引用持有
    private static class MyHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while messages are still queued; a
         * message that arrives after that is dropped by the null check below.
         */
        private final WeakReference<NewTaskActivity> mActivity;

        public MyHandler(NewTaskActivity activity) {
            mActivity = new WeakReference<NewTaskActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            System.out.println(msg);
            if (mActivity.get() != null) {
                mActivity.get().countDown();
            }
        }
    }

    /**
     * Trace: the first tick at 1000 ms turns 59 into 58, and each later tick follows 900 ms after
     * the previous one, so the 59th tick, at 1000 + 58 × 900 = 53200 ms, shows "0s" and closes the
     * screen.
     */
    public void countDown() {
        if (remainingSeconds > 0) {
            remainingSeconds--;
        }
        if (remainingSeconds == 0) {
            tvDeadline.setText(remainingSeconds + "s");
            rotate.cancel();
            // Clearing the queue with a null token removes every pending message, so no tick
            // reaches countDown after finish().
            handler.removeCallbacksAndMessages(null);
            finish();
        } else {
            tvDeadline.setText(remainingSeconds + "s");
            handler.sendEmptyMessageDelayed(1, 900);
        }
    }

    /**
     * Same shutdown as the zero branch of countDown, triggered by the take-it button through the
     * generated binder.
     */
    @OnClick(R.id.btn_takeit)
    public void onClick() {
        rotate.cancel();
        handler.removeCallbacksAndMessages(null);
        finish();
    }
}
