/*
 * Runs face verification in stages. A tap on ly_start_rec_face fetches a liveness license on a
 * background thread and, once a cached license is present, mHandler opens LivenessActivity; its
 * result extras, plus the isConfirml flag, are forwarded to ResultActivity, and confirming there
 * finishes this screen. A separate path, keyed on REQUEST_SCAN_FACE, sends a video with ID number
 * and name to FaceIdClient on a worker thread and posts the outcome to handler, which accepts it
 * or calls onFailed. Both Handlers are created with the activity on the main thread, so their
 * handleMessage runs there.
 */
package com.lorrerix.sxnlapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;
import com.lorrerix.sxnlapp.R;
import com.lorrerix.sxnlapp.utils.UUIDS;
import com.lorrerix.sxnlapp.widgets.statusbar.StatusBarUtil;
import com.tencent.faceid.FaceIdClient;
import com.tencent.faceid.model.GetLipLanguageResult;
import com.tencent.faceid.model.VideoIdCardIdentityRequest;
import com.tencent.faceid.model.VideoIdCardIdentityResult;

import java.io.File;

public class IdentifyFaceActivity extends Activity {


  /**
   * Request codes for onActivityResult: PAGE_INTO_LIVENESS for the liveness screen,
   * REQUEST_SCAN_FACE for the video path, and FINSH_CODE, declared below, for the result screen.
   */
  private static final int PAGE_INTO_LIVENESS = 100;
  public final static int REQUEST_SCAN_FACE = 102;
  private boolean isConfirml = false;
  private String validateData;
  private String videoPath;
  private String bucket;
  //签名
  private String sign;
  // 身份证号
  private String idCard;
  // 姓名
  private String realName;
  // 唇语
  private GetLipLanguageResult lipLanguage;
  /**
   * Message codes read by handler, not mHandler; mHandler uses its own literal 1 and 2.
   */
  private static final int REG_FACE_RESPONSE = 1;
  private static final int REG_FACE_ERROR = 2;
  private static final int GET_LIP_SUCCESS = 3;
  private static final int GET_LIP_ERROR = 4;
  private FaceIdClient faceIdClient;

  private static final int FINSH_CODE = 1001;


  @BindView(R.id.tv_title)
  TextView title;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_face_identify);
    StatusBarUtil.setColor(this, getResources().getColor(R.color.mainColor), 0);
    ButterKnife.bind(this);
    initView();
  }

  void initView() {
    title.setText("人脸识别");
  }


  // 1：授权成功，2：联网授权失败
  @SuppressLint("HandlerLeak")
  Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          enterNextPage();
          break;
        case 2:
          Toast.makeText(IdentifyFaceActivity.this, "联网失败", Toast.LENGTH_LONG).show();
          break;
      }
    }

    ;
  };


  @OnClick({
      R.id.ly_start_rec_face,
      R.id.iv_back
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ly_start_rec_face:
        netWorkWarranty();
        break;
      case R.id.iv_back:
        finish();
        break;
    }
  }
  /**
   * 联网授权
   */
  private void netWorkWarranty() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        Manager manager = new Manager(IdentifyFaceActivity.this);
        LivenessLicenseManager licenseManager = new LivenessLicenseManager(IdentifyFaceActivity.this);
        manager.registerLicenseManager(licenseManager);
        // 联网下载更新license
        manager.takeLicenseFromNetwork(UUIDS.buidleID(getApplicationContext()).getUUIDS());
        // A positive checkCachedLicense result counts as licensed and sends 1; zero or negative
        // sends 2 and shows the network-failure toast.
        if (licenseManager.checkCachedLicense() > 0) mHandler.sendEmptyMessage(1);
        else mHandler.sendEmptyMessage(2);
      }
    }).start();
  }
  private void enterNextPage() {
    startActivityForResult(new Intent(IdentifyFaceActivity.this, LivenessActivity.class), PAGE_INTO_LIVENESS);
  }



  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    //扫脸返回
    if (requestCode == REQUEST_SCAN_FACE && resultCode == Activity.RESULT_OK) {
      if (data != null && videoPath != null) {
        startVerifyFace();
      }
    }
    //结果页确认后关闭
    if (requestCode == FINSH_CODE && resultCode == RESULT_OK) {
      finish();
    }
    //活体检测返回，打开结果页
    if (requestCode == PAGE_INTO_LIVENESS && resultCode == RESULT_OK) {
      // The liveness result extras are reused as the bundle for ResultActivity, with isConfirml
      // added.
      Bundle extras = data.getExtras();
      extras.putBoolean("isConfirml", isConfirml);
      startActivityForResult(ResultActivity.class, extras, FINSH_CODE);
    }
  }
  /**
   * Overload that builds an explicit Intent for cls, copies bd if non-null, and waits for a result
   * under requestCode.
   */
  public void startActivityForResult(Class<?> cls, Bundle bd, int requestCode){
    Intent intent = new Intent();
    intent.setClass(this, cls);
    if(bd != null){
      intent.putExtras(bd);
    }
    startActivityForResult(intent, requestCode);
  }

  /** 异步任务开始人脸比对 **/
  private void startVerifyFace() {
    File file = new File(videoPath);
    // If no file exists at videoPath, no thread starts and no message is posted.
    if (file.exists()) {
      new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            VideoIdCardIdentityRequest videoIdCardIdentityRequest = new VideoIdCardIdentityRequest(
              bucket,
              validateData,
              videoPath,
              idCard,
              realName,
              "seqStr"
            );
            videoIdCardIdentityRequest.setSign(sign);
            VideoIdCardIdentityResult faceIdResult = faceIdClient.videoIdCardIdentity(videoIdCardIdentityRequest);
            // The result object rides on message.obj so dealRecognizeResult can read it on the
            // main thread.
            Message message = handler.obtainMessage(REG_FACE_RESPONSE);
            message.obj = faceIdResult;
            handler.sendMessage(message);
          } catch (Exception e) {
            e.printStackTrace();
            Message message = handler.obtainMessage(REG_FACE_ERROR);
            handler.sendMessage(message);
          }
        }
      }).start();
    }
  }

  /**
   * 获取签名
   */
  private void getExecuteSignInterface() {
  }


  private void getVideo() {

  }

  @SuppressLint("HandlerLeak")
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case GET_LIP_SUCCESS:
          getVideo();
          break;
        case GET_LIP_ERROR:

          break;
        case REG_FACE_RESPONSE:
          dealRecognizeResult(msg);
          break;
        case REG_FACE_ERROR:
          onFailed();
          break;
      }
    }
  };

  private void dealRecognizeResult(Message msg) {
    VideoIdCardIdentityResult faceIdResult = (VideoIdCardIdentityResult) msg.obj;
    // A null result is ignored: neither success nor onFailed runs.
    if (faceIdResult != null) {
      // All four checks must pass: zero code, zero compare and live status, and similarity above
      // 60, so a similarity of exactly 60 fails.
      if (faceIdResult.getCode() == 0 && faceIdResult.getCompareStatus() == 0 && faceIdResult.getLiveStatus() == 0 && faceIdResult.getSimilarity() > 60) {
        startVerifyIdNumber();
      } else {
        onFailed();
      }
    }
  }


  public void onFailed() {
  }


  private void startVerifyIdNumber() {
  }
}
