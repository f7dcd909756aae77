/*
 * Shows a list of six verification steps, each with a title, a masked detail and a status string,
 * and opens the screen for a step only when all earlier steps are done. initData fills
 * identifyListBeanList with fixed entries, initView hands that list to IdentifyCenterAdapter, and
 * item clicks flow through identifysClick, checkIdentifyList and startIdentifyActivity. Leaving
 * through the back icon or the system back key reports "0" to the static loginCallBack if one is
 * set.
 */
package com.lorrerix.sxnlapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrerix.sxnlapp.R;
import com.lorrerix.sxnlapp.activity.adapters.IdentifyCenterAdapter;
import com.lorrerix.sxnlapp.activity.appmanager.AppManager;
import com.lorrerix.sxnlapp.beans.IdentifyListBean;
import com.lorrerix.sxnlapp.widgets.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class IdentifyCenterActivity extends Activity {


  /**
   * Static, so the callback outlives any one instance and is shared by every
   * IdentifyCenterActivity; setLoginCallBack writes this same field.
   */
  public static ActivityCallBack loginCallBack;

  List<IdentifyListBean> identifyListBeanList;

  IdentifyCenterAdapter adapter;

  @BindView(R.id.tv_title)
  TextView title;

  @BindView(R.id.recycle_identify_list)
  RecyclerView identifies;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_identify_center);
    StatusBarUtil.setColor(this, getResources().getColor(R.color.mainColor), 0);
    // Binding must come before initView, which uses title and identifies.
    ButterKnife.bind(this);
    AppManager.getAppManager().addActivity(this);
    // initData runs first because initView builds the adapter from identifyListBeanList.
    initData();
    initView();
  }

  void initData(){
    identifyListBeanList = new ArrayList<>();
    IdentifyListBean bean1 = new IdentifyListBean();
    bean1.setTitle("实名认证");
    bean1.setContent("李**");
    // Status values drive identifysClick: "0" may start the step, "1" shows an under-review toast,
    // "2" a completed toast.
    bean1.setStatus("2");

    IdentifyListBean bean2 = new IdentifyListBean();
    bean2.setTitle("人脸识别");
    bean2.setContent("");
    bean2.setStatus("2");

    IdentifyListBean bean3 = new IdentifyListBean();
    bean3.setTitle("联系人信息");
    bean3.setContent("");
    bean3.setStatus("0");

    IdentifyListBean bean4 = new IdentifyListBean();
    bean4.setTitle("手机认证");
    bean4.setContent("138****0000");
    bean4.setStatus("0");

    IdentifyListBean bean5 = new IdentifyListBean();
    bean5.setTitle("银行卡信息");
    bean5.setContent("中国银行（1234）");
    bean5.setStatus("0");

    IdentifyListBean bean6 = new IdentifyListBean();
    bean6.setTitle("芝麻信用");
    bean6.setContent("");
    bean6.setStatus("0");

    identifyListBeanList.add(bean1);
    identifyListBeanList.add(bean2);
    identifyListBeanList.add(bean3);
    identifyListBeanList.add(bean4);
    identifyListBeanList.add(bean5);
    identifyListBeanList.add(bean6);

  }

  void initView(){
    title.setText("认证中心");
    adapter = new IdentifyCenterAdapter(this, identifyListBeanList);
    identifies.setLayoutManager(new LinearLayoutManager(this));
    identifies.setAdapter(adapter);
    adapter.setOnItemClickListener(new IdentifyCenterAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        identifysClick(position);

      }

    });
  }

  @OnClick({R.id.iv_back})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        if(loginCallBack != null) loginCallBack.isReturn("0");
        finish();
        break;
    }
  }




  /**
   * 认证开式
   */
  void identifysClick(int position){
    // Any status other than "0", "1" or "2" falls through the switch and the click does nothing.
    switch(identifyListBeanList.get(position).getStatus()){
      case "0":
        checkIdentifyList(position);
        break;
      case "1":
        Toast.makeText(IdentifyCenterActivity.this, "审查中，请等待结果",Toast.LENGTH_SHORT).show();
        break;
      case "2":
        Toast.makeText(IdentifyCenterActivity.this,  identifyListBeanList.get(position).getTitle()+ "已认证完成", Toast.LENGTH_SHORT).show();
        break;

    }
  }

  //验证是否按顺序认证
  void checkIdentifyList(int position){
    // Finds the first entry not marked "2"; -1 remains only when every entry is done.
    int identifyposition = -1;
    for (int i=0;i<identifyListBeanList.size();i++){
      if(!identifyListBeanList.get(i).getStatus().equals("2")){
        identifyposition = i;
        break;
      }
    }
    if(identifyposition != -1){
      // Steps at or before the first unfinished one may start; later ones are refused. With the
      // sample data, entries 0 and 1 are "2", so identifyposition is 2: clicking position 3 shows
      // a toast naming entry 2's title, while clicking 2 opens ContactsActivity.
      if(position > identifyposition){
        Toast.makeText(IdentifyCenterActivity.this, "请先完成" + identifyListBeanList.get(identifyposition).getTitle(),Toast.LENGTH_SHORT).show();
      }else{
        startIdentifyActivity(position);
      }
    }
  }
  void startIdentifyActivity(int position){
    // Only positions 0 to 2 map to a screen; any other position starts nothing.
    switch(position){
      case 0:
        startTargetActivity(IdentifyIDCardActivity.class, null);
        break;
      case 1:
        startTargetActivity(IdentifyFaceActivity.class, null);
        break;
      case 2:
        startTargetActivity(ContactsActivity.class, null);
        break;
    }
  }

  /**
   * activity跳转
   * @param cls
   * @param bd
   */
  void startTargetActivity(Class<?> cls, Bundle bd){
    Intent intent = new Intent();
    intent.setClass(this, cls);
    // A null bundle starts the activity with no extras.
    if(bd != null){
      intent.putExtras(bd);
    }
    startActivity(intent);
  }


  /**
   * 设置返回时的回调
   *
   * @param loginCallBack
   */
  public void setLoginCallBack(ActivityCallBack loginCallBack) {
    this.loginCallBack = loginCallBack;
  }


  @Override
  public void onBackPressed() {
    // super.onBackPressed finishes the activity before the callback is told "0".
    super.onBackPressed();
    if(loginCallBack != null) loginCallBack.isReturn("0");
  }

}
