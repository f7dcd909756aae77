/*
 * Drives a credit application screen: each comma-separated order id from the launching intent is
 * fetched from the server and listed as a checked row, and the checked amounts are summed. Unless
 * the is_pass extra is "1", a two-tab pager of basic and optional fragments is shown and filled
 * with bank lists, saved user data and earlier uploaded images. Gallery or camera pictures pass a
 * storage-then-camera permission chain, are decoded by Glide, posted as base64 JSON and recorded
 * in haveUpLoadPicList. Each form request goes through netEvent, whose integer type picks the
 * handler in dillWithData. Submitting checks the agreement, the checked orders, the required
 * pictures and the fragment fields, then posts the checked order ids.
 */
package com.lorrerix.sxnlapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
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
import com.lorrerix.sxnlapp.activity.adapters.ApplyOrdesAdapter;
import com.lorrerix.sxnlapp.activity.adapters.IdentifyTabAdapter;
import com.lorrerix.sxnlapp.activity.appmanager.AppManager;
import com.lorrerix.sxnlapp.activity.fragments.IdentifyBasicFragment;
import com.lorrerix.sxnlapp.activity.fragments.IdentifyOtherFragment;
import com.lorrerix.sxnlapp.beans.ApplyOrderListBean;
import com.lorrerix.sxnlapp.dialogs.LoadingDialog;
import com.lorrerix.sxnlapp.httputils.BaseObserver;
import com.lorrerix.sxnlapp.httputils.GetNetUtils;
import com.lorrerix.sxnlapp.utils.IDCardCheck;
import com.lorrerix.sxnlapp.widgets.statusbar.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class IdentifyTabActivity extends AppCompatActivity {
    /**
     * First gate after the agreement box: at least one order must be checked. If any picture type
     * is required, at least one upload must exist before the per-type check in checkUpLoadNeed
     * runs. With no required types, the picture checks are skipped and validation goes straight to
     * the fragment fields.
     */
    void checkUpLoadPic() {
        boolean isCheck = false;
        // Stops at the first checked row, because one is enough to pass the gate.
        for (int i = 0; i < orderList.size(); i++) {
            if (orderList.get(i).isCheck()) {
                isCheck = true;
                break;
            }
        }
        if (isCheck){
            if (shouldUpLoadPicList.size()>0){
                if (haveUpLoadPicList.size()>0){
                    checkUpLoadNeed();
                }else{
                    Toast.makeText(context, "请上传必要的证件或协议图片", Toast.LENGTH_SHORT).show();
                }
            }else{
                checkFrgmentInput();
            }
        }else {
            Toast.makeText(context, "请选择需要申请授信的订单", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Finds the first required picture type that has no matching entry in haveUpLoadPicList. For
     * example, with required types [1,2,3] and uploaded types [1,3], the index is 1, so the toast
     * names the label for type 2. Duplicate entries in haveUpLoadPicList do not matter, because
     * only presence is tested.
     */
    void checkUpLoadNeed(){
        int index = -1;
        for (int i = 0; i < shouldUpLoadPicList.size(); i++) {
            boolean itemUpload = false;
            for (int j = 0; j < haveUpLoadPicList.size(); j++) {
                if (shouldUpLoadPicList.get(i) == haveUpLoadPicList.get(j)) {
                    itemUpload = true;
                }
            }
            // The break keeps the earliest missing type, so the user is told about one picture at
            // a time, in required order.
            if (!itemUpload) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            // A type outside 1..10 gets an empty label from getUploadPicStr, so the message then
            // has no picture name.
            Toast.makeText(context, "请上传" + getUploadPicStr(shouldUpLoadPicList.get(index)) + "照片", Toast.LENGTH_SHORT).show();
        } else {
            checkFrgmentInput();
        }
    }
    /**
     * Copies the text fields from the basic fragment into the activity fields for the "0" branch
     * (name, ID number, bank card) or the "1" branch (company bank number). Bank names are not
     * read here; bankName and companyBankName are taken as they already stand on this activity.
     */
    void getFragmentInput(){
        // When isIdentify is "1", neither branch runs and the earlier values are left as they are.
        if (isPersonal.equals("0")&&!isIdentify.equals("1")){
            true_name = basicFragment.etTrueName.getText().toString();
            IDCardNum = basicFragment.etIDNumber.getText().toString();
            bankCardNum = basicFragment.etBankNumber.getText().toString();
        }else if(isPersonal.equals("1")&&!isIdentify.equals("1")){
            companyBankNum = basicFragment.etCompanyBankNum.getText().toString();
        }
    }
    /**
     * Checks the required fields in a fixed order and shows a toast only for the first empty one.
     * That order is name, ID number, bank, card for type "0", and bank, then account for type "1".
     * Only when all are filled does it call commitApply. With isIdentify "1", or any other
     * isPersonal value, it commits without checks.
     */
    void checkFrgmentInput(){
        getFragmentInput();
        if (isPersonal.equals("0")&&!isIdentify.equals("1")){
            if (true_name==null||true_name.equals("")){
                Toast.makeText(context, "请输入真实姓名", Toast.LENGTH_SHORT).show();
            }else if (IDCardNum==null||IDCardNum.equals("")){
                Toast.makeText(context, "请输入身份证号码", Toast.LENGTH_SHORT).show();
            }else if (bankName==null||bankName.equals("")){
                Toast.makeText(context, "请选择银行", Toast.LENGTH_SHORT).show();
            }else if (bankCardNum==null||bankCardNum.equals("")){
                Toast.makeText(context, "请输入银行卡号", Toast.LENGTH_SHORT).show();
            }else{
                // The ID number is checked for format only after it is known to be non-empty. A
                // ParseException from the checker is printed only, so neither a toast nor a submit
                // follows.
                try {
                    if(IDCardCheck.IDCardValidate(IDCardNum)){
                        commitApply();
                    }else{
                        Toast.makeText(context, "身份证信息不合法", Toast.LENGTH_SHORT).show();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }else if(isPersonal.equals("1")&&!isIdentify.equals("1")){
            if (companyBankName==null||companyBankName.equals("")){
                Toast.makeText(context, "请选择银行", Toast.LENGTH_SHORT).show();
            }else if (companyBankNum==null||companyBankNum.equals("")){
                Toast.makeText(context, "请输入银行卡号（对公账号）", Toast.LENGTH_SHORT).show();
            }else{
                commitApply();
            }
        }else{
            commitApply();
        }
    }
    /**
     * Builds the submit request. Bank and identity fields are sent only when isIdentify is not
     * "1". isPersonal "0" sends the personal bank card, name and ID number, and any other value
     * sends the company bank name and account. Type 2 routes the reply to the submit branch of
     * dillWithData.
     */
    void commitApply(){
        Map<String, String > params = new HashMap<>();
        params.put("controller", "appapi");
        params.put("action", "creditApplicationAct");
        params.put("user_id", user_id);
        params.put("token", token);
        if (!isIdentify.equals("1")){
            if (isPersonal.equals("0")){
                params.put("bank_name", bankName);
                params.put("card_no", bankCardNum);
                params.put("true_name", true_name);
                params.put("identity_card", IDCardNum);
            }else{
                params.put("bank_name", companyBankName);
                params.put("card_no", companyBankNum);
            }
        }
        // Depends on at least one checked order, which checkUpLoadPic has already ensured, because
        // orderIDToArray trims one trailing character.
        params.put("order", orderIDToArray().toString());
        netEvent(params, 2, -1, "提交", null);
    }
    /**
     * Joins the ids of checked rows with commas and then drops the final comma. For example,
     * checked ids "12" and "15" give "12,15," and then "12,15". With no checked row the string is
     * empty, and substring(0, -1) throws StringIndexOutOfBoundsException.
     */
    StringBuffer orderIDToArray(){
        StringBuffer orderIs = new StringBuffer();
        for (int i = 0; i < orderList.size(); i++) {
            if (orderList.get(i).isCheck()){
                orderIs.append(orderList.get(i).getOrderId()+",");
            }
        }
        String ids = orderIs.toString();
        ids = ids.substring(0,ids.length()-1);
        orderIs = new StringBuffer(ids);
        return orderIs;
    }
    ApplyOrdesAdapter applyOrdesAdapter;
    List<ApplyOrderListBean> orderList;
    /**
     * Filled in initView by splitting the order_id extra on commas.
     */
    String[] orderIdArray;
    /**
     * The list and adapter must exist before the requests start, because each reply appends to
     * orderList and notifies applyOrdesAdapter. There is one request per id, so "12,15" issues two
     * getOrders calls.
     */
    void initOrderList() {
        orderList = new ArrayList<>();
        applyOrdesAdapter = new ApplyOrdesAdapter(this, orderList, this);
        ordersRecycle.setLayoutManager(new LinearLayoutManager(this));
        ordersRecycle.setAdapter(applyOrdesAdapter);
        for (int i = 0; i < orderIdArray.length; i++) {
            getOrders(orderIdArray[i]);
        }
    }
    /**
     * Type 0 routes the reply to initServerOrder. Each request runs on its own new thread, so rows
     * are appended in the order replies arrive, which need not match the id order.
     */
    void getOrders(String orderID){
        Map<String, String> params = new HashMap<>();
        params.put("controller", "appapi");
        params.put("action", "getOrderDetailsList");
        params.put("user_id", user_id);
        params.put("token", token);
        params.put("id", orderID);
        netEvent(params, 0, -1, "获取订单", null);
    }
    /**
     * Sends the whole comma-separated id string as order_id. Type 3 routes the reply to
     * analysisPicResult, which fills the bank list, saved user data and earlier images.
     */
    void getPics(){
        Map<String, String> params = new HashMap<>();
        params.put("controller", "appapi");
        params.put("action", "creditApplication");
        params.put("user_id", user_id);
        params.put("token", token);
        params.put("order_id", orderIdStr);
        netEvent(params, 3, -1, "请求数据", null);
    }
    /**
     * Reached through type 0. A "200" status adds one row, checked by default, built from
     * data.orderinfo. The adapter is then refreshed and the total recomputed, so the displayed
     * amount grows as each order arrives. Any other status shows the server message.
     */
    void initServerOrder(JSONObject object){
        if (object.getString("status").equals("200")){
            JSONObject data = object.getJSONObject("data");
            JSONObject orderInfo = data.getJSONObject("orderinfo");
            ApplyOrderListBean orderBean = new ApplyOrderListBean();
            orderBean.setCheck(true);
            orderBean.setOrderNumber(orderInfo.getString("order_no"));
            orderBean.setOrderAmount(orderInfo.getString("real_amount"));
            orderBean.setOrderCategory(orderInfo.getString("cat_name"));
            orderBean.setOrderId(orderInfo.getString("order_id"));
            orderList.add(orderBean);
            applyOrdesAdapter.notifyDataSetChanged();
            showApplyAmount();
        }else{
            Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sums the checked orders as double; an amount that is not numeric throws
     * NumberFormatException.
     */
    public void showApplyAmount(){
        double amount = 0.00;
        for (int i = 0; i < orderList.size(); i++) {
            if (orderList.get(i).isCheck()){
                amount+=Double.parseDouble(orderList.get(i).getOrderAmount());
            }
        }
        // Formatted by showMoney, so a total of 1500.5 shows as "1500.50".
        tvApplyAmount.setText(showMoney(amount));
    }
    IdentifyBasicFragment basicFragment;
    IdentifyOtherFragment otherFragment;
    IdentifyTabAdapter adapter;

    List<Fragment> fragments;
    FragmentManager fragmentManager;

    /**
     * Both values are replaced in onCreate from the u_type and is_pass extras. They are compared
     * with equals throughout, so a missing extra would make them null and the first comparison
     * would throw.
     */
    public String isPersonal = "";
    public String isIdentify = "";

    /**
     * Picture type numbers that must be uploaded before submitting. It starts empty in initView,
     * and while it stays empty checkUpLoadPic skips all picture checks.
     */
    public List<Integer> shouldUpLoadPicList;
    /**
     * Type numbers that have an uploaded or server-loaded picture. Upload replies append without
     * deduplication, while server-loaded images are added only once per type.
     */
    public List<Integer> haveUpLoadPicList;

    public String bankName;
    public String bankCardNum;
    public String companyBankName;
    public String companyBankNum;

    /**
     * Must run after ButterKnife binding and after the extras are read, because it uses the bound
     * views, orderIdStr and isIdentify. The loading dialog and network helper are created before
     * initOrderList and getPics, which call netEvent straight away.
     */
    void initView(){
        title.setText("授信申请");

        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.getTabAt(0).setText("必填项");
        tabLayout.getTabAt(1).setText("选填项");

        shouldUpLoadPicList = new ArrayList<>();
        haveUpLoadPicList = new ArrayList<>();

        fragments = new ArrayList<>();
        basicFragment = new IdentifyBasicFragment();
        basicFragment.setTabActivity(this);
        otherFragment = new IdentifyOtherFragment();
        otherFragment.setTabActivity(this);

        fragments.add(basicFragment);
        fragments.add(otherFragment);

        fragmentManager = getSupportFragmentManager();
        adapter = new IdentifyTabAdapter(fragmentManager);
        adapter.setFragments(fragments);

        // The two listeners keep the tab strip and the pager in step in both directions: a swipe
        // selects the tab, and a tab tap moves the pager.
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        loadingDialog = new LoadingDialog(this, R.style.my_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        utils = new GetNetUtils();
        tvProtocolContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        orderIdArray = orderIdStr.split(",");
        initOrderList();

        // With isIdentify "1", the form tabs are hidden and no bank or picture data is requested,
        // which matches commitApply sending only the order ids in that case.
        if (isIdentify.equals("1")){
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }else{
            getPics();
        }
    }

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tab_title)
    TabLayout tabLayout;
    @BindView(R.id.identify_viewPager)
    ViewPager viewPager;

    @BindView(R.id.recycle_apply_orders)
    RecyclerView ordersRecycle;
    @BindView(R.id.tv_apply_amount)
    TextView tvApplyAmount;

    @BindView(R.id.cb_apply_protocol)
    CheckBox cbApplyPro;
    @BindView(R.id.tv_apply_protocol_content)
    TextView tvProtocolContent;

    Context context;

    GetNetUtils utils;
    LoadingDialog loadingDialog;

    String user_id;
    String token;
    String orderIdStr;

    String true_name;
    String IDCardNum;

    /**
     * The bind call must come before initView and any use of the bound views. The context is
     * assigned before initView, because toasts and the dialog use it.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_tab);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.mainColor), 0);
        ButterKnife.bind(this);
        context = this;
        AppManager.getAppManager().addActivity(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // The launching intent must carry the extras bundle. The order_id value is a
        // comma-separated list of ids.
        Bundle bundle = getIntent().getExtras();
        user_id = bundle.getString("user_id");
        token = bundle.getString("token");
        orderIdStr = bundle.getString("order_id");
        isPersonal = bundle.getString("u_type");
        isIdentify = bundle.getString("is_pass");
        initView();
    }
    /**
     * One request code is shared by the camera and storage requests, so onRequestPermissionsResult
     * tells them apart by permission name, not by code.
     */
    int MY_PERMISSIONS_REQUEST = 10011;
    /**
     * Reached only from picEvent after storage permission is granted. Without camera permission,
     * it asks for it and returns, and goToCamera then runs from onRequestPermissionsResult once
     * the grant arrives.
     */
    private void takeCamera() {
        //检测是否已经获取改权限
        int cameraPermission =
                ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            // 如果没有授予该权限，就去提示用户请求
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST);
            ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.READ_CONTACTS);

            return;
        }
        goToCamera();
    }
    /**
     * Does nothing if no app can handle the capture intent or if the target file could not be
     * created. The camera writes the full image to the file given as EXTRA_OUTPUT, and
     * onActivityResult later reads it back through mCurrentPhotoPath.
     */
    void goToCamera(){
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (captureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = createImageFile();
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI= Uri.fromFile(photoFile);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        photoURI);
                startActivityForResult(captureIntent, RESULT_CAMERA_IMAGE);
            }
        }
    }
    String mCurrentPhotoPath = null;
    /**
     * Creates an empty file in the public DCIM directory. If creation fails, it returns null and
     * leaves mCurrentPhotoPath at the previous capture's path.
     */
    private File createImageFile()  {
        // Create an image file name
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        File image = null;
        try {
            // createTempFile puts a generated number between the prefix and ".jpg", so two
            // captures within the same second still get distinct files.
            image = File.createTempFile(
                    generateFileName(),  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Remember the path so the captured photo can be loaded afterwards
        if (image != null) {
            mCurrentPhotoPath = image.getAbsolutePath();
        }
        return image;
    }
    @SuppressLint("SimpleDateFormat")
    public static String generateFileName() {
        // The prefix follows the pattern JPEG_yyyyMMdd_HHmmss_SXNL, using the device's local time.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        return "JPEG_"+timeStamp+"_SXNL";
    }

    /**
     * First step for both the album and the camera. Without storage permission, it asks for it,
     * and picEvent continues from onRequestPermissionsResult. With the permission, it calls
     * picEvent at once.
     */
    void checkStoragePermission(){
        int writeStoragePermission =
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            // 检查该权限是否已经获取
            //判断是否需要提示用户
            ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // 如果没有授予该权限，就去提示用户请求
            // 提示用户请求。请求完成后会进入 onRequestPermissionsResult()
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST);

        } else {
            picEvent();
        }
    }
    int permissionType = 0;//0为相册，1为相机
    /**
     * permissionType, set by the popup buttons, decides whether the gallery picker opens or the
     * camera permission check starts.
     */
    void picEvent(){
        if (permissionType==0){
            Intent i = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, RESULT_LOAD_IMAGE);
        }else{
            takeCamera();
        }
    }
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    static int RESULT_LOAD_IMAGE = 0;
    static int RESULT_CAMERA_IMAGE = 1;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so no picture is loaded and no upload is made.
        if (resultCode == RESULT_OK) {
            // The gallery result carries a content Uri. Its file path is looked up through the
            // DATA column of the media store.
            if (requestCode == RESULT_LOAD_IMAGE && data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                Cursor cursor = context.getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // With no row or no DATA column there is no path, and nothing is uploaded.
                boolean hasRow = cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = hasRow && columnIndex != -1 ? cursor.getString(columnIndex) : null;
                cursor.close();
                showPic(picturePath);
            } else if (requestCode == RESULT_CAMERA_IMAGE) {
                showPic(mCurrentPhotoPath);
            }
        }
    }
    /**
     * Picture type chosen in showPopueWindow. The starting value -1 means no slot was chosen, and
     * in that case a loaded bitmap is not uploaded.
     */
    int clickPic = -1;
    /**
     * Glide decodes the file off the main thread, center-crops it to the target's size and hands
     * the bitmap to onResourceReady. The upload starts there, tagged with the clickPic value
     * current when the load finishes.
     */
    void showPic(String filePath){
        final SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (clickPic>-1){
                    upLoadPics(resource, clickPic);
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
        Glide.with(this).load(filePath).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .dontAnimate()
                .into(simpleTarget);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Each requested permission is handled by name. A granted camera permission opens the
        // camera directly, while a granted storage permission goes back through picEvent, which
        // may still lead to the camera permission request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST) {
            for (int i = 0; i < permissions.length; i++) {
                switch (permissions[i]) {
                    case Manifest.permission.CAMERA:
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            //去相机
                            goToCamera();
                        }
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        //读取是否有该权限，有该权限即可读写
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            //去相册或相机
                            picEvent();
                        }
                        break;
                }
            }
        }
    }
    /**
     * Both picture buttons set permissionType before calling checkStoragePermission, because
     * picEvent reads it, possibly later after a permission grant. Each button then closes the
     * popup.
     */
    void popupClick(Button camera, Button album, Button cancel, final PopupWindow popupWindow){
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionType = 0;
                checkStoragePermission();
                popupWindow.dismiss();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionType = 1;
                checkStoragePermission();
                popupWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
    /**
     * Called from outside this class with the picture type the user tapped. That type is stored in
     * clickPic so the later upload is tagged with it.
     */
    public void showPopueWindow(int pic){
        clickPic = pic;
        View view = View.inflate(context, R.layout.popupwindow_camera_need, null);
        Button btnGetPic = view.findViewById(R.id.btn_pop_album);
        Button btnTakePhoto = view.findViewById(R.id.btn_pop_camera);
        Button btnCancel = view.findViewById(R.id.btn_pop_cancel);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupClick(btnTakePhoto, btnGetPic, btnCancel, popupWindow);
        popupWindowBgStyle(popupWindow, view);
    }
    /**
     * Dims the activity window to 0.6 alpha while the popup is open. The dismiss listener is set
     * before showing, so any way of closing the popup, including an outside touch, restores full
     * alpha.
     */
    void popupWindowBgStyle(PopupWindow popupWindow, View view){
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp=getWindow().getAttributes();
                lp.alpha=1f;
                getWindow().setAttributes(lp);
            }
        });
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.alpha=0.6f;
        getWindow().setAttributes(lp);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick({R.id.iv_back, R.id.tv_apply_protocol_content, R.id.btn_commit_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_apply_protocol_content:
                Intent protocolIntent = new Intent(this, NormalWebActivity.class);
                protocolIntent.putExtra("title", "授信协议");
                protocolIntent.putExtra("url", "http://app.example/index.php?controller=site&action=credit_agreement");
                startActivity(protocolIntent);
                break;
            case R.id.btn_commit_apply:
                // Nothing is validated or sent until the agreement checkbox is ticked.
                if (cbApplyPro.isChecked()) {
                    checkUpLoadPic();
                } else {
                    Toast.makeText(context, "提交申请前请同意《授信协议》", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Sends the bitmap as JPEG base64 inside a JSON string. The id is "d" followed by the type, so
     * type 3 gives "d3", and base64 is a one-element array holding a data URI. Type 1 routes the
     * reply to the upload branch, with the bitmap kept so it can be shown on success.
     */
    void upLoadPics(Bitmap resource, int picType){
        Map<String, String> params = new HashMap<>();
        params.put("controller", "appapi");
        params.put("action", "applicationGetBaseImg");
        params.put("user_id", user_id);
        params.put("token", token);
        String base64Str = Bitmap2StrByBase64(resource);
        String[] strings = {"data:image/jpeg;base64,"+base64Str};
        JSONObject object = new JSONObject();
        object.put("id","d"+picType);
        object.put("base64",strings);
        params.put("img", object.toJSONString());
        netEvent(params, 1, picType, "上传图片", resource);
    }
    /**
     * Shows the loading dialog with the given verb, posts the form to index.php on a new thread
     * and delivers the parsed JSON on the main thread. type, picType and resource are carried to
     * dillWithData, which works on views and therefore needs the main thread.
     */
    void netEvent(Map<String, String> params, final int type,final int picType, String loadText, final Bitmap resource){
        loadingDialog.show();
        loadingDialog.setLoadingText("正在"+loadText+"...");
        utils.byPost("index.php", params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBody>(context,loadingDialog,0) {
                    @Override
                    protected void onHandleSuccess(JSONObject jsonObject) {
                        //处理返回值（Json）
                        dillWithData(type, jsonObject, picType, resource);
                    }

                    @Override
                    protected void onHandlePicSuccess(Bitmap bitmap) {
                        //处理返回值（bitmap）
                    }
                });
    }
    /**
     * Downloads one previously uploaded image by its URL. The observer is built in its bitmap
     * mode, so only onHandlePicSuccess does any work. The type is recorded at most once, and both
     * fragments get the bitmap with the server image id.
     */
    void getPicResult(final int picType, String urlContent, final String imgId){
        HashMap<String, String> params = new HashMap<>();
        utils.byGet(urlContent, params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBody>(context,loadingDialog,1) {
                    @Override
                    protected void onHandleSuccess(JSONObject jsonObject) {
                        //处理返回值（Json）
                    }

                    @Override
                    protected void onHandlePicSuccess(Bitmap bitmap) {
                        boolean isAdd = false;
                        // Scans the whole list for an existing entry, so a type with several
                        // stored images is added only once.
                        for (int i = 0; i < haveUpLoadPicList.size(); i++) {
                            if (haveUpLoadPicList.get(i)==picType){
                                isAdd = true;
                            }
                        }
                        if (!isAdd){
                            haveUpLoadPicList.add(picType);
                        }
                        basicFragment.setImageViewPic(picType, bitmap, imgId);
                        otherFragment.setImageViewPic(picType, bitmap, imgId);
                    }
                });
    }
    /**
     * type codes: 0 is an order detail, 1 a picture upload, 2 the application submit and 3 the
     * form data with existing pictures. picType and resource matter only for type 1.
     */
    void dillWithData(int type, JSONObject object, int picType, final Bitmap resource){
        switch (type){
            case 0:
                initServerOrder(object);
                break;
            case 1:
                // Only the first entry of data.img is read, and its id is passed to both fragments
                // along with the local bitmap that was uploaded.
                if (object.getString("status").equals("200")) {
                    JSONObject data = object.getJSONObject("data");
                    JSONArray img = data.getJSONArray("img");
                    JSONObject imgObj = img.getJSONObject(0);
                    String callId = imgObj.getString("id");
                    haveUpLoadPicList.add(picType);
                    basicFragment.setImageViewPic(picType, resource, callId);
                    otherFragment.setImageViewPic(picType, resource, callId);
                    Toast.makeText(context, "图片上传成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // The server message is shown for every submit reply, but only status "201" closes
                // the screen.
                Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                if (object.getString("status").equals("201")){
                    finish();
                }
                break;
            case 3:
                analysisPicResult(object);
                break;
        }
    }
    /**
     * Ignored unless status is "200". Type "0" fills the personal bank list and saved name, ID,
     * bank and card, then loads image keys d1 to d3. Any other type fills the company bank list
     * and account, then loads d4 to d13.
     */
    void analysisPicResult(JSONObject object){
        if (object.getString("status").equals("200")){
            JSONObject data = object.getJSONObject("data");
            JSONObject img = data.getJSONObject("img");
            JSONObject user = data.getJSONObject("user");
            JSONArray bankList = data.getJSONArray("bank");
            if (isPersonal.equals("0")){
                if (bankList!=null&&bankList.size()>0){
                    basicFragment.initBankData(bankList);
                }
                if (user!=null){
                    basicFragment.initUserData(user.getString("true_name"),
                            user.getString("identity_card"),
                            user.getString("bank_name"),
                            user.getString("card_no"));
                }
                startAnalysisPic(1, 4, img);
            }else{
                if (bankList!=null&&bankList.size()>0){
                    basicFragment.initCompanyBankData(bankList);
                }
                if (user!=null){
                    basicFragment.initCompanyData(user.getString("bank_name"),
                            user.getString("card_no"));
                }
                startAnalysisPic(4, 14, img);
            }
        }
    }
    /**
     * endIndex is exclusive: (1, 4) reads d1, d2 and d3, and (4, 14) reads d4 through d13. A key
     * missing from img gives a null array, which analysisPicArray skips.
     */
    void startAnalysisPic(int startIndex, int endIndex, JSONObject img){
        if (img!=null){
            for (int i = startIndex;i < endIndex; i++) {
                JSONArray array = img.getJSONArray("d"+i);
                analysisPicArray(array, i);
            }
        }
    }
    /**
     * Starts one download per stored image. Each download runs separately, so a type with two
     * entries triggers two getPicResult calls and two fragment updates.
     */
    void analysisPicArray(JSONArray jsonArray, int picType){
        if (jsonArray!=null&&jsonArray.size()>0){
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject imgUrlObj = jsonArray.getJSONObject(i);
                String urlContent = imgUrlObj.getString("img");
                String imgId = imgUrlObj.getString("id");
                getPicResult(picType, urlContent, imgId);
            }
        }
    }
    /**
     * Quality 100 keeps the most JPEG detail, and Base64.DEFAULT wraps the encoded text with line
     * breaks.
     */
    public static String Bitmap2StrByBase64(Bitmap bit){
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);//参数100表示不压缩
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static String showMoney(double amount){
        // Always two decimal places and at least one integer digit, with no grouping: 0.5 gives
        // "0.50" and 1234 gives "1234.00".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        return decimalFormat.format(amount);
    }
    /**
     * Maps a picture type to the label used in the missing-picture toast. Types outside 1 to 10,
     * including 11 to 13, which startAnalysisPic can produce, return an empty string.
     */
    public static String getUploadPicStr(int type){
        String result = "";
        switch (type){
            case 1:
                result = "身份证正反面";
                break;
            case 2:
                result = "林权证、村委证明、土地租赁协议（同时出具村委证明）";
                break;
            case 3:
                result = "近一月内详版征信（简、网）";
                break;
            case 4:
                result = "营业执照（三证合一）";
                break;
            case 5:
                result = "负责人/实际控制人身份证";
                break;
            case 6:
                result = "负责人/实际控制人近一个月内详版征信、近半年内流水";
                break;
            case 7:
                result = "土地租赁协议（企业需要）、土地流转协议（或合同）、林权证（流转）";
                break;
            case 8:
                result = "公司股东（合作社）成员借款协议";
                break;
            case 9:
                result = "企业（合作社）近一个月内征信";
                break;
            case 10:
                result = "企业（合作社）近半年流水（可使用社员流水）";
                break;
        }
        return result;
    }
}
