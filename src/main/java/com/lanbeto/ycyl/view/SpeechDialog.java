/*
 * Hold-to-talk speech recognition dialog. It sets up the recognizer and views, then sizes its
 * window to 271 density-independent pixels wide. Its fields are package-private because
 * SpeechTouchListener starts and stops listening on button press and release, and
 * SpeechDialogListener shows the result. Those two share isListening to keep the press handling
 * consistent. Clicking cancel stops recognition and puts the views back in their starting state.
 */
package com.lanbeto.ycyl.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.SpeechRecognizer;
import com.lanbeto.ycyl.R;

/**
 * 语音识别对话框
 */
public class SpeechDialog extends Dialog implements View.OnClickListener {

    /**
     * Set on the first press and cleared only by onClick here. While it is true, further presses
     * start nothing.
     */
    boolean isListening = false;
    Button speechButton;
    private Button cancelButton;
    Activity activity;
    ViewFlipper flipper;
    LinearLayout tipLayout;
    SpeechRecognizer recognizer;
    private String recognizerParams = null;
    /**
     * Keeps its partial text across callbacks, so one instance serves all recognitions of this
     * dialog.
     */
    RecognizerListener recognizerListener = new SpeechDialogListener(this);
    /**
     * May be null. The result listener then opens ShopListActivity instead of calling back.
     */
    SpeechResultCallback callback;
    ImageView speechImage;

    TextView speechText;
    private TextView contentText, titleText, flagText;

    public TextView getSpeechText() {
        return speechText;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getContentText() {
        return contentText;
    }

    /**
     * SpeechDialog
     * @param activity 上下文
     * @param theme 样式
     * @param callback 语音识别结果回调
     */
    public SpeechDialog(Activity activity, int theme, SpeechResultCallback callback) {
        super(activity, theme);
        this.activity = activity;
        this.callback=callback;
        initRecognizer();
        initViews();
        // density turns dp into pixels. For example, density 2.0 gives 271 × 2.0 = 542 px. The
        // cast to int truncates any fraction.
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        float density = metrics.density;
        Window window = getWindow();
        WindowManager.LayoutParams params = window
                .getAttributes();
        params.width = ((int) (float) (density * 271.0D));
        window.setAttributes(params);
    }

    /**
     * 初始化语音识别控件
     */
    private void initRecognizer() {
        recognizer = SpeechRecognizer.createRecognizer(activity,
                recognizerParams);
        recognizer = SpeechRecognizer.getRecognizer();
        if (recognizer != null) {
            recognizer = SpeechRecognizer.createRecognizer(activity,
                    recognizerParams);
        }
    }

    /**
     * 初始化UI控件
     */
    private void initViews() {
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.speeddialog, null);
        speechText = (TextView) contentView.findViewById(R.id.speech_text);

        titleText = (TextView) contentView.findViewById(R.id.title_text);
        contentText = (TextView) contentView.findViewById(R.id.content_text);
        flagText = (TextView) contentView.findViewById(R.id.text_flag);
        flagText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线

        speechImage = (ImageView) contentView.findViewById(R.id.imageView);
        this.tipLayout = ((LinearLayout) contentView.findViewById(R.id.llayout));
        this.speechButton = ((Button) contentView
                .findViewById(R.id.speech_button));
        this.cancelButton = ((Button) contentView
                .findViewById(R.id.canel_button));
        this.flipper = ((ViewFlipper) contentView
                .findViewById(R.id.viewFlipper));
        // Child 0 is the start page. SpeechTouchListener switches to child 1 on release, and
        // onClick switches back.
        this.flipper.setDisplayedChild(0);
        this.speechButton.setOnTouchListener(new SpeechTouchListener(this));
        this.cancelButton.setOnClickListener(this);
        setContentView(contentView);
    }


    /**
     * Wired only to the cancel button. It clears isListening so the next press can start listening
     * again.
     */
    @Override
    public void onClick(View v) {
        this.flipper.setDisplayedChild(0);
        this.isListening = false;
        this.recognizer.cancel();
        this.speechButton.setText("按住说话");
        this.tipLayout.setVisibility(View.VISIBLE);
        this.speechText.setVisibility(View.GONE);
    }


    public static interface SpeechResultCallback {
        public void onResult(String speech);
    }
}
