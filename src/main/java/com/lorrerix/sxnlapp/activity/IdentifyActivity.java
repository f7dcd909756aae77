/*
 * Collects a credit application over two fragment tabs, required fields and optional fields, and
 * sends it to the server. On start it loads what was already submitted, including bank lists, user
 * fields and image URLs per picture type. It then lets the user pick or shoot pictures, which are
 * uploaded as base64 and recorded by type code. Requests go through netEvent, which routes each
 * reply to dillWithData by a numeric type. A picture reaches upload along the chain
 * showPopueWindow, storage and camera permission checks, picker or camera, onActivityResult,
 * showPic, then upLoadPics. The u_type and is_pass extras decide which fields are checked and
 * sent.
 */
package com.lorrerix.sxnlapp.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorrerix.sxnlapp.R;
import com.lorrerix.sxnlapp.activity.adapters.IdentifyTabAdapter;
import com.lorrerix.sxnlapp.activity.appmanager.AppManager;
import com.lorrerix.sxnlapp.activity.fragments.IdentifyBasicFragment;
import com.lorrerix.sxnlapp.activity.fragments.IdentifyOtherFragment;
import com.lorrerix.sxnlapp.dialogs.LoadingDialog;
import com.lorrerix.sxnlapp.httputils.BaseObserver;
import com.lorrerix.sxnlapp.httputils.GetNetUtils;
import com.lorrerix.sxnlapp.utils.IDCardCheck;
import com.lorrerix.sxnlapp.widgets.statusbar.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 授信资料填写界面
 */
public class IdentifyActivity extends AppCompatActivity {
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tab_title)
    TabLayout tabLayout;
    @BindView(R.id.identify_viewPager)
    ViewPager viewPager;
    /**
     * Hidden in initView when is_pass is "1", so an already verified user gets no submit button.
     */
    @BindView(R.id.commit_apply_zone)
    RelativeLayout applyZone;

    List<Fragment> fragments;
    /**
     * Created empty in initView, and nothing in this class adds to it, so it only gains entries
     * through its public access; while empty, submitting skips every picture check.
     */
    public List<Integer> shouldUpLoadPicList;//提交之前必须要上传的图片
    /**
     * Gains a type code when an upload succeeds (dillWithData case 1, which adds without checking)
     * or when an existing image loads (getPicResult, which adds once); checkUpLoadNeed only asks
     * whether a code is present.
     */
    public List<Integer> haveUpLoadPicList;//自己已经上传过的图片
    IdentifyTabAdapter adapter;
    FragmentManager fragmentManager;
    IdentifyBasicFragment basicFragment;//基本字段片段
    IdentifyOtherFragment otherFragment;//非必须字段片段

    String user_id;
    String token;

    Context context;
    LoadingDialog loadingDialog;
    GetNetUtils utils;

    String true_name;//真实姓名
    String IDCardNum;//身份证号
    /**
     * bankName and companyBankName are read by checkFrgmentInput and commitApply but never
     * assigned in this class.
     */
    public String bankName;//银行名称
    public String companyBankName;//公司银行名称
    public String bankCardNum;//银行卡号
    public String companyBankNum;//公司银行账号

    /**
     * Shared by the camera and storage requests; onRequestPermissionsResult tells them apart by
     * permission name, not by this code.
     */
    int MY_PERMISSIONS_REQUEST = 10011;//权限请求码
    String mCurrentPhotoPath;//照片路径
    /**
     * Request codes 0 and 1 tell album results from camera results in onActivityResult.
     */
    static int RESULT_LOAD_IMAGE = 0;//读取相册返回
    static int RESULT_CAMERA_IMAGE = 1;//读取照相机返回
    /**
     * Set by showPopueWindow; it is still -1 until a slot is chosen, and showPic uploads only when
     * it is above -1.
     */
    int clickPic = -1;//当前选择上传的图片类型
    /**
     * Holds u_type: "0" selects the personal fields, "1" the company bank fields.
     */
    public String isPersonal = "";//是否是公司贷款
    public String isIdentify = "";//是否已经认证
    /**
     * 0 means album, 1 means camera; picEvent reads it after storage permission is granted, which
     * may be later, in onRequestPermissionsResult.
     */
    int permissionType = 0;//权限类型，相册还是照相机

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.mainColor), 0);
        ButterKnife.bind(this);
        context = this;
        AppManager.getAppManager().addActivity(this);

        //防止应用崩溃
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // The extras must carry u_type and is_pass, because isPersonal and isIdentify are
        // overwritten here and later have equals called on them.
        Bundle bundle = getIntent().getExtras();
        user_id = bundle.getString("user_id");
        token = bundle.getString("token");
        isPersonal = bundle.getString("u_type");
        isIdentify = bundle.getString("is_pass");
        initView();
    }

    void initView() {
        title.setText("授信资料");

        //TabLayout
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        // Tab 0 matches fragment list index 0 (basicFragment) and tab 1 matches otherFragment; the
        // two listeners below keep the pager and the tabs in step both ways.
        tabLayout.getTabAt(0).setText("必填项");
        tabLayout.getTabAt(1).setText("选填项");
        shouldUpLoadPicList = new ArrayList<>();
        haveUpLoadPicList = new ArrayList<>();

        fragments = new ArrayList<>();
        basicFragment = new IdentifyBasicFragment();
        // Both fragments receive this activity, and later get every picture through
        // setImageViewPic.
        basicFragment.setIdentifyActivity(this);
        otherFragment = new IdentifyOtherFragment();
        otherFragment.setIdentifyActivity(this);
        fragments.add(basicFragment);
        fragments.add(otherFragment);

        fragmentManager = getSupportFragmentManager();
        adapter = new IdentifyTabAdapter(fragmentManager);
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        // The dialog and the request helper must exist before getPics, because netEvent shows the
        // dialog at once.
        loadingDialog = new LoadingDialog(this, R.style.my_dialog);
        utils = new GetNetUtils();
        loadingDialog.setCanceledOnTouchOutside(false);
        getPics();
        if (isIdentify.equals("1")) {
            applyZone.setVisibility(View.GONE);
        }
    }

    /**
     * 获取图片信息
     */
    void getPics() {
        // Reply type 3 goes to analysisPicResult; picType -1 and the null bitmap are unused for
        // that type.
        Map<String, String> params = new HashMap<>();
        params.put("controller", "appapi");
        params.put("action", "my_credit_application");
        params.put("user_id", user_id);
        params.put("token", token);
        netEvent(params, 3, -1, "请求数据", null);
    }

    @OnClick({R.id.iv_back, R.id.btn_commit_identify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_commit_identify:
                checkUpLoadPic();
                break;
        }
    }

    /**
     * 提交之前检查是否存在需要上传的图片
     */
    void checkUpLoadPic() {
        // Three outcomes: no required pictures goes straight to input checks; required pictures
        // but none uploaded shows a toast; otherwise each required type is checked.
        if (shouldUpLoadPicList.size() > 0) {
            if (haveUpLoadPicList.size() > 0) {
                checkUpLoadNeed();
            } else {
                Toast.makeText(context, "请上传必要的证件或协议图片", Toast.LENGTH_SHORT).show();
            }
        } else {
            checkFrgmentInput();
        }
    }

    /**
     * 检测必要上传的图片是否上传
     */
    void checkUpLoadNeed() {
        // Finds the index of the first required type missing from the uploaded list. Example:
        // required [1,2,3], uploaded [1,3]; index 1 is missing, so the toast names type 2 through
        // getUploadPicStr and submission stops.
        int needUploadNum = -1;
        for (int i = 0; i < shouldUpLoadPicList.size(); i++) {
            boolean have = false;
            for (int j = 0; j < haveUpLoadPicList.size(); j++) {
                if (shouldUpLoadPicList.get(i) == haveUpLoadPicList.get(j)) {
                    have = true;
                }
            }
            if (!have) {
                needUploadNum = i;
                break;
            }
        }
        if (needUploadNum != -1) {
            Toast.makeText(context, "请上传" + IdentifyTabActivity.getUploadPicStr(shouldUpLoadPicList.get(needUploadNum)) + "照片", Toast.LENGTH_SHORT).show();
        } else {
            checkFrgmentInput();
        }
    }

    /**
     * 从fragment中获取字段值
     */
    void getFragmentInput() {
        // Reads only the inputs of the active path: name, ID and card for personal, company
        // account for company. Nothing is read when is_pass is "1".
        if(isPersonal.equals("0")&&!isIdentify.equals("1")){
            true_name = basicFragment.etTrueName.getText().toString();
            IDCardNum = basicFragment.etIDNumber.getText().toString();
            bankCardNum = basicFragment.etBankNumber.getText().toString();
        }else {
            if(isPersonal.equals("1")&&!isIdentify.equals("1")){
                companyBankNum = basicFragment.etCompanyBankNum.getText().toString();

            }
        }
    }

    /**
     * 检测用户输入的信息
     */
    void checkFrgmentInput() {
        // Checks run in order: name, ID number, bank, card number. The first empty one shows its
        // toast and stops. The ID format is checked last; a ParseException is only printed, so
        // neither a toast nor a submission follows.
        getFragmentInput();
        if(isPersonal.equals("0")&&!isIdentify.equals("1")){
            if (true_name != null && !true_name.equals("")) {
                if (IDCardNum != null && !IDCardNum.equals("")) {
                    if (bankName != null && !bankName.equals("")) {
                        if (bankCardNum != null && !bankCardNum.equals("")) {
                            try {
                                if (IDCardCheck.IDCardValidate(IDCardNum)) {
                                    commitApply();
                                } else {
                                    Toast.makeText(context, "身份证信息不合法", Toast.LENGTH_SHORT).show();
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(context, "请输入银行卡号", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "请选择银行", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "请输入身份证号码", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "请输入真实姓名", Toast.LENGTH_SHORT).show();
            }
        }else {
            // The company path checks the bank before the account. Any other combination, such as
            // is_pass "1" or a u_type other than "0"/"1", submits with no checks.
            if(isPersonal.equals("1")&&!isIdentify.equals("1")) {
                if (companyBankName != null && !companyBankName.equals("")) {
                    if (companyBankNum != null && !companyBankNum.equals("")) {
                        commitApply();
                    } else {
                        Toast.makeText(context, "请输入银行卡号（对公账号）", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "请选择银行", Toast.LENGTH_SHORT).show();
                }
            }else {
                commitApply();
            }
        }
    }

    /**
     * 提交信息
     */
    void commitApply() {
        // With u_type "0" the four personal values are sent; any other value sends the company
        // bank and account under the same bank_name and card_no keys. The reply is handled as type
        // 2.
        Map<String, String> params = new HashMap<>();
        params.put("controller", "appapi");
        params.put("action", "credit_data_act");
        params.put("user_id", user_id);
        params.put("token", token);
        if(isPersonal.equals("0")){
            params.put("bank_name", bankName);
            params.put("card_no", bankCardNum);
            params.put("true_name", true_name);
            params.put("identity_card", IDCardNum);
        }else {
            params.put("bank_name", companyBankName);
            params.put("card_no", companyBankNum);
        }
        netEvent(params, 2, -1, "提交", null);
    }

    /**
     * 显示选择图片来源的弹窗
     */
    public void showPopueWindow(int clickPicId) {
        // The chosen slot is stored first, because the upload happens several async steps later
        // and reads it from clickPic.
        clickPic = clickPicId;
        View view_popupwindow_picture = View.inflate(context, R.layout.popupwindow_camera_need, null);
        Button btn_pop_picture = view_popupwindow_picture.findViewById(R.id.btn_pop_album);
        Button btn_pop_camera = view_popupwindow_picture.findViewById(R.id.btn_pop_camera);
        Button btn_pop_cancel =  view_popupwindow_picture.findViewById(R.id.btn_pop_cancel);
        final PopupWindow window = new PopupWindow(view_popupwindow_picture, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setAnimationStyle(R.style.pop_anim_style);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        popupClick(btn_pop_picture, btn_pop_camera, btn_pop_cancel,window);
        popupWindowBgStyle(window,view_popupwindow_picture);
    }

    /**
     * 弹窗按钮点击事件
     */
    void popupClick(Button btn_pop_picture, Button btn_pop_camera, Button btn_pop_cancel, final PopupWindow popupWindow) {
        // Each button sets permissionType before the permission check, since the check may finish
        // later in onRequestPermissionsResult and picEvent reads the field then.
        btn_pop_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionType = 0;
                checkStoragePermission();
                popupWindow.dismiss();
            }
        });
        btn_pop_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//拍照上传
                permissionType = 1;
                checkStoragePermission();
                popupWindow.dismiss();
            }
        });
        btn_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 设置背景样式
     *
     * @param parent
     */
    void popupWindowBgStyle(PopupWindow window, View parent) {
        // The window is dimmed to 0.6 alpha while the popup shows, and any dismissal, by button or
        // outside touch, restores 1.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    //==========================相机、相册拍照上传===================================
    /**
     * 获取照相机权限
     */
    private void takeCamera() {
        // When permission is missing, the request returns through onRequestPermissionsResult,
        // which calls goToCamera if it is granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST);
            ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_CONTACTS);
        } else {
            goToCamera();
        }
    }

    /**
     * 跳转到照相机拍照
     */
    void goToCamera() {
        // The camera returns no path, so the output file path is kept in mCurrentPhotoPath by
        // createImageFile and read back in onActivityResult.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            File file = createImageFile();
            // When no file could be made, or no app takes pictures, the camera is not opened.
            if (file != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, RESULT_CAMERA_IMAGE);
            }
        }
    }

    /**
     * 创建图片和图片的路径
     */
    private File createImageFile() {
        // Makes a uniquely named .jpg temp file in the public DCIM folder. On IOException it
        // returns null and mCurrentPhotoPath keeps its earlier value.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File image = null;
        try {
            image = File.createTempFile(
                    IdentifyTabActivity.generateFileName(),  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (image != null) {
            mCurrentPhotoPath = image.getAbsolutePath();
        }
        return image;
    }

    /**
     * 检查是否有存储卡权限
     */
    void checkStoragePermission() {
        // Storage permission is checked for both the album and the camera; the camera then needs
        // its own grant in takeCamera, so a first camera use may take two permission round trips.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST);
        } else{
            picEvent();
        }
    }

    /**
     * 拍照或者开启本地相册
     */
    void picEvent() {
        if (permissionType == 0) {
            Intent i = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, RESULT_LOAD_IMAGE);
        } else {
            takeCamera();
        }
    }

    /**
     * 相册或相机返回图片后的回调
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        图片路径对象
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. An album result is a content Uri, turned into a file path
        // through the DATA column.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_LOAD_IMAGE && data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // With no row or no DATA column there is no path, and nothing is uploaded.
                boolean hasRow = cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = hasRow && columnIndex != -1 ? cursor.getString(columnIndex) : null;
                showPic(picturePath);
                cursor.close();
            } else if (requestCode == RESULT_CAMERA_IMAGE) {
                // The camera result carries no data, so the path saved before launch is used.
                showPic(mCurrentPhotoPath);
            }
        }
    }

    void showPic(String path) {
        // Glide decodes the file into a center-cropped bitmap off the UI thread, and
        // onResourceReady uploads it for the current slot. A failed load only calls super, so
        // nothing is uploaded.
        SimpleTarget target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                if (clickPic > -1) {
                    upLoadPics(bitmap, clickPic);
                }
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
            }
        };
        Glide.with(this).load(path).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop().dontAnimate().into(target);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults){
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Each returned permission is matched by name, since both requests use one code. Camera
        // granted opens the camera; storage granted resumes picEvent with the stored
        // permissionType.
        if(requestCode == MY_PERMISSIONS_REQUEST){
            for(int i =0 ; i<permissions.length ; i++){
                switch (permissions[i]){
                    case Manifest.permission.CAMERA:
                        if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                            goToCamera();
                        }
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                            picEvent();
                        }
                        break;
                    default:break;
                }
            }
        }
    }
    //==================================网络请求=======================================


    /**
     * 上传图片方法
     */
    void upLoadPics(Bitmap bitmap, final int picType) {
        // Example: picType 5 gives img = {"id":"d5","base64":["data:image/jpeg;base64,…"]} as a
        // JSON string. The bitmap is passed through so it can be shown once the server accepts it.
        Map<String, String> params = new HashMap<>();
        params.put("controller", "appapi");
        params.put("action", "applicationGetBaseImg");
        params.put("user_id", user_id);
        params.put("token", token);
        String UPbase64 = "data:image/jpeg;base64,"+IdentifyTabActivity.Bitmap2StrByBase64(bitmap);
        String[] base64 = {UPbase64};
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", "d" + picType);
        jsonObject.put("base64", base64);
        params.put("img", jsonObject.toJSONString());
        netEvent(params, 1, picType, "上传图片", bitmap);
    }

    /**
     * 网络请求方法
     */
    void netEvent(Map<String, String> params, final int type, final int picType, final String action,final Bitmap bitmap) {
        // The text becomes, for example, "正在提交..." for action "提交". The POST runs on a new thread
        // and the callbacks run on the main thread. The observer mode is 0 here, where only
        // onHandleSuccess has a body.
        loadingDialog.show();
        loadingDialog.setLoadingText("正在" + action + "...");
        utils.byPost("index.php", params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBody>(context, loadingDialog, 0) {
                    @Override
                    protected void onHandleSuccess(JSONObject result) {
                        dillWithData(type, result, picType,bitmap);
                    }

                    @Override
                    protected void onHandlePicSuccess(Bitmap bitmap) {

                    }
                });
    }

    /**
     * 获取图片结果
     */
    void getPicResult(final int picType, String url, final String picId) {
        // A GET to the stored image URL with empty params, observer mode 1, where only the bitmap
        // callback has a body. The type is marked uploaded at most once, and the bitmap and server
        // id go to both fragments.
        HashMap<String, String> params = new HashMap<>();
        utils.byGet(url, params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBody>(context, loadingDialog, 1) {
                    @Override
                    protected void onHandleSuccess(JSONObject result) {
                    }

                    @Override
                    protected void onHandlePicSuccess(Bitmap bitmap) {
                        boolean have = false;
                        for (int i = 0; i < haveUpLoadPicList.size(); i++) {
                            if (haveUpLoadPicList.get(i) == picType) {
                                have = true;
                            }
                        }
                        if (!have) {
                            haveUpLoadPicList.add(picType);
                        }
                        basicFragment.setImageViewPic(picType, bitmap, picId);
                        otherFragment.setImageViewPic(picType, bitmap, picId);
                    }
                });
    }

    /**
     * 处理各个请求的结果
     */
    void dillWithData(int type, JSONObject result, int picType,Bitmap bitmap) {
        // Type codes come from the callers: 1 upload (upLoadPics), 2 submit (commitApply), 3
        // initial load (getPics).
        switch (type){
            case 1://上传图片
                // Status "200" means accepted; the server picture id is read from data.img[0].id,
                // and it is what the fragments receive with the bitmap.
                String status = result.getString("status");
                if(status.equals("200")){
                    String picId = result.getJSONObject("data").getJSONArray("img")
                            .getJSONObject(0).getString("id");
                    haveUpLoadPicList.add(picType);
                    basicFragment.setImageViewPic(picType, bitmap, picId);
                    otherFragment.setImageViewPic(picType, bitmap, picId);
                    Toast.makeText(context,"图片上传成功",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context,result.getString("message"),Toast.LENGTH_SHORT).show();
                }
                break;
            case 2://提交授信资料
                // The server message is always shown, but the screen closes only on status "201".
                Toast.makeText(context,result.getString("message"),Toast.LENGTH_SHORT).show();
                String s = result.getString("status");
                if(s.equals("201")){
                    finish();
                }
                break;
            case 3://获取已经填写的授信信息
                analysisPicResult(result);
                break;
        }
    }

    /**
     * 解析图片信息
     */
    void analysisPicResult(JSONObject result){
        // Only status "200" is parsed. The personal path fills bank and user fields and image
        // types 1–3; the company path fills the company fields and types 4–13.
        String status = result.getString("status");
        if(status.equals("200")){
            JSONObject data = result.getJSONObject("data");
            JSONObject img = data.getJSONObject("img");
            JSONObject user = data.getJSONObject("user");
            JSONArray bankJson = data.getJSONArray("bank");
            if(isPersonal.equals("0")){
                if(bankJson!=null&&bankJson.size()>0){
                    //初始化bank数据
                    basicFragment.initBankData(bankJson);
                }
                if(user!=null){
                    //初始化user数据
                    basicFragment.initUserData(user.getString("true_name"),
                            user.getString("identity_card"),
                            user.getString("bank_name"),
                            user.getString("card_no"));
                }
                // End is exclusive: this reads keys d1, d2 and d3.
                startAnalysisPic(1,4,img);
            }else {
                if(bankJson!=null&&bankJson.size()>0){
                    //初始化bank数据
                    basicFragment.initCompanyBankData(bankJson);
                }
                if(user!=null){
                    //初始化user数据
                    basicFragment.initCompanyData(user.getString("bank_name"),
                            user.getString("card_no"));
                }
                // Reads keys d4 through d13, ten image types.
                startAnalysisPic(4,14,img);
            }
        }
    }

    /**
     * 开始分析图片
     */
    void startAnalysisPic(int start,int end,JSONObject img){
        // Missing keys give null arrays, which analysisPicArray skips.
        if(img!=null){
            for(int i = start; i<end;i++){
                JSONArray array = img.getJSONArray("d"+i);
                analysisPicArray(array,i);
            }
        }
    }

    /**
     * 解析图片url的数组
     */
    void analysisPicArray(JSONArray array, int picType){
        // Each entry starts its own GET, so a type with several images calls setImageViewPic once
        // per image, in whatever order the replies arrive.
        if(array!=null&&array.size()>0){
            for(int i = 0; i<array.size();i++){
                JSONObject jsonObject = array.getJSONObject(i);
                String url = jsonObject.getString("img");
                String id = jsonObject.getString("id");
                getPicResult(picType,url,id);
            }
        }
    }
}
