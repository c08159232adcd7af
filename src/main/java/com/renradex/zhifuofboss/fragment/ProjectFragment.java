/*
 * Fetches per-shop income statistics for a date range and shows the project rows of the first shop
 * in the reply in a plain list. newInstance packs the range and a flag into the fragment
 * arguments. init reads them back and finds the list and loading views, but does not start a load.
 * getData must run after init: it sends the request, parses each shop into a Statistic holding
 * Project entries, and gives each project served and product PayMent lists. It then hands the
 * first shop's projects and the flag to ProjectFragmentAdapter. The loading view is shown for the
 * request and hidden on success, on the no-response failure and when offline.
 */
package com.renradex.zhifuofboss.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.renradex.zhifuofboss.Constant;
import com.renradex.zhifuofboss.R;
import com.renradex.zhifuofboss.adapter.listviewAdapter.ProjectFragmentAdapter;
import com.renradex.zhifuofboss.entity.PayMent;
import com.renradex.zhifuofboss.entity.Project;
import com.renradex.zhifuofboss.entity.Statistic;
import com.renradex.zhifuofboss.utils.NetworkUtil;
import com.renradex.zhifuofboss.utils.SPUtil;
import com.renradex.zhifuofboss.utils.ToastUtil;
import com.renradex.zhifuofboss.utils.net.HttpUtil;
import com.renradex.zhifuofboss.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjectFragment extends BaseFragment {
    private String startTime;
    private String endTime;
    private int flag;
    private ListView mlistView;

    private HttpUtil httpUtil;
    private int pageNo = Constant.STAT_PAGENO_ONE;

    private ProjectFragmentAdapter mAdapter;
    private List<Statistic> mList;
    private CustomProgressDialog dialog;
    private LinearLayout ll_loading;

    private int maxPage;


    /**
     * The keys written here must match the ones init reads. The flag is passed unchanged to the
     * adapter and defaults to 1 if absent.
     */
    public static ProjectFragment newInstance(String startTime, String endTime, int flag) {
        Bundle args = new Bundle();
        args.putString("startTime", startTime);
        args.putString("endTime", endTime);
        args.putInt("flag", flag);
        ProjectFragment fragment = new ProjectFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected int setMyContentView() {
        return R.layout.fragment_manicure;
    }

    /**
     * Reads the arguments set by newInstance, using "" for a missing time and 1 for a missing
     * flag, and binds the list and loading views from rootView. getData relies on these views, so
     * it must not run before this.
     */
    @Override
    protected void init() {
        startTime = getArguments().getString("startTime", "");
        endTime = getArguments().getString("endTime", "");
        flag = getArguments().getInt("flag", 1);
        mlistView = (ListView) rootView.findViewById(R.id.listview_manicure);
        ll_loading = (LinearLayout) rootView.findViewById(R.id.ll_loading);

    }

    @Override
    protected void setListeners() {

    }

    /**
     * The startTime and endTime arguments are sent as given; the fields read in init are not used
     * here. Each call builds a new HttpUtil and, on success, a new result list, so a reply
     * replaces what an earlier call showed.
     */
    public void getData(String startTime, String endTime) {
        httpUtil = new HttpUtil(context);
        // Clearing the adapter lets the first parsed shop of this reply build a fresh one instead
        // of only notifying the old adapter.
        mAdapter = null;
        dialog = new CustomProgressDialog(context, "加载中...", R.drawable.frame3);
        // The loader stays up until the success handler, the no-response failure or the offline
        // branch below hides it.
        ll_loading.setVisibility(View.VISIBLE);
        if (NetworkUtil.isNetworkConnected(context)) {
            // The user id comes from SPUtil, and the reply carries a data array with one object
            // per shop.
            httpUtil.incomeProject(SPUtil.getInstance(context).getUserId(), startTime, endTime, new HttpUtil.CallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                      // Any exception while parsing is printed and swallowed, including a cast
                      // failure on an incomeGroups or payment entry that is not a JSON object. The
                      // loader is still hidden after the catch, and an adapter set before the
                      // failure stays on screen.
                      try {
                          JSONArray data = response.optJSONArray("data");
                          mList = new ArrayList<>();
                          // A missing or empty data array goes to the final else, which shows an
                          // empty list and the "current data is empty" toast.
                          if (null != data && data.length() > 0) {
                              for (int i = 0; i < data.length(); i++) {
                                  if (data.get(i) instanceof JSONObject) {
                                      JSONObject jsonObject = (JSONObject) data.get(i);
                                      Statistic statistic = new Statistic();
                                      // Missing numeric shop fields default to 0 and a missing
                                      // shop name to "".
                                      statistic.setShopId(jsonObject.optLong("shopId", 0));
                                      statistic.setShopName(jsonObject.optString("shopName", ""));
                                      statistic.setQuantity(jsonObject.optInt("quantity", 0));
                                      statistic.setAmount(jsonObject.optDouble("amount", 0));
                                      // 项目数据
                                      JSONArray projectArray = jsonObject.optJSONArray("incomeGroups");
                                      List<Project> projectList = new ArrayList<>();
                                      // A missing or empty incomeGroups array leaves the shop with
                                      // an empty, non-null project list.
                                      if (null != projectArray && projectArray.length() > 0) {
                                          for (int k = 0; k < projectArray.length(); k++) {
                                              JSONObject projectObj = (JSONObject) projectArray.get(k);
                                              Project project = new Project();
                                              project.setProjectId(projectObj.optLong("projectId", 0));
                                              project.setProjectName(projectObj.optString("projectName", ""));
                                              // servedQty is stored through setSevedQty as named.
                                              project.setSevedQty(projectObj.optInt("servedQty", 0));
                                              project.setProductQty(projectObj.optInt("productQty", 0));
                                              project.setServedAmt(projectObj.optDouble("servedAmt", 0));
                                              // A missing productAmt counts as 0.
                                              project.setProductAmt(projectObj.optDouble("productAmt", 0));
                                              //汇总项目内部数据
                                              // 服务体
                                              JSONArray serveArray = projectObj.optJSONArray("servedIncomes");
                                              // Served incomes become PayMent entries. A missing
                                              // array gives an empty list, so every Project gets a
                                              // non-null served list.
                                              List<PayMent> serveList = new ArrayList<>();
                                              if (null != serveArray && serveArray.length() > 0) {
                                                  for (int g = 0; g < serveArray.length(); g++) {
                                                      JSONObject paymentObj = (JSONObject) serveArray.get(g);
                                                      PayMent payMent = new PayMent();
                                                      payMent.setPaymentType(paymentObj.optString("paymentType", ""));
                                                      // The net amount is the original minus the discount,
                                                      // e.g. 120.0 − 20.0 = 100.0. A missing
                                                      // amountDiscount counts as 0.
                                                      payMent.setAmount(paymentObj.optDouble("amountOriginal", 0) - paymentObj.optDouble("amountDiscount", 0));
                                                      payMent.setQuantity(paymentObj.optInt("quantity", 0));
                                                      serveList.add(payMent);
                                                  }
                                              }
                                              project.setServedList(serveList);
                                              //汇总项目内部数据
                                              //产品体
                                              JSONArray productArray = projectObj.optJSONArray("productIncomes");
                                              // Product incomes are parsed the same way as served
                                              // incomes, with the same net amount of original
                                              // minus discount and the same empty-list default.
                                              List<PayMent> productList = new ArrayList<>();
                                              if (null != productArray && productArray.length() > 0) {
                                                  for (int g = 0; g < productArray.length(); g++) {
                                                      JSONObject paymentObj = (JSONObject) productArray.get(g);
                                                      PayMent payMent = new PayMent();
                                                      payMent.setPaymentType(paymentObj.optString("paymentType", ""));
                                                      payMent.setAmount(paymentObj.optDouble("amountOriginal", 0) - paymentObj.optDouble("amountDiscount", 0));
                                                      payMent.setQuantity(paymentObj.optInt("quantity", 0));
                                                      productList.add(payMent);
                                                  }
                                              }
                                              project.setProductList(productList);
                                              //汇总内部数据
                                              projectList.add(project);
                                          }
                                      }
                                      statistic.setProjectList(projectList);
                                      mList.add(statistic);
                                      // After the add above, mList has at least one entry, so this
                                      // branch runs on each pass. The view is always built from
                                      // mList.get(0), the first shop parsed from the reply,
                                      // whatever the loop index.
                                      if (mList.get(0) != null && mList.size() > 0) {
                                          if (mList.get(0) != null && mList.get(0).getProjectList().size() > 0) {
                                              // The first time the first shop has projects, an
                                              // adapter over its project list is created and
                                              // attached. On later passes mAdapter is already set,
                                              // so only a notify follows and the rows of later
                                              // shops are not shown.
                                              if (null == mAdapter) {
                                                  mAdapter = new ProjectFragmentAdapter(getActivity(), mList.get(0).getProjectList(),flag);
                                                  mAdapter.notifyDataSetChanged();
                                                  mlistView.setAdapter(mAdapter);
                                              } else {
                                                  mAdapter.notifyDataSetChanged();
                                              }
                                          } else {
                                              mAdapter = new ProjectFragmentAdapter(getActivity(), mList.get(0).getProjectList(),flag);
                                              mAdapter.notifyDataSetChanged();
                                              mlistView.setAdapter(mAdapter);
                                          }
                                      } else {
                                          mAdapter = new ProjectFragmentAdapter(getActivity(), mList.get(0).getProjectList(),flag);
                                          mAdapter.notifyDataSetChanged();
                                          mlistView.setAdapter(mAdapter);
                                      }
                                  } else {
                                      // A data entry that is not a JSON object gets an empty
                                      // adapter and the "current data is empty" toast, and the
                                      // loop then continues with the next entry.
                                      mAdapter = new ProjectFragmentAdapter(getActivity(), new ArrayList<Project>(),flag);
                                      mAdapter.notifyDataSetChanged();
                                      mlistView.setAdapter(mAdapter);
                                      Toast.makeText(getActivity(), "当前数据为空！", Toast.LENGTH_SHORT).show();
                                  }
                              }

                          } else {
                              mAdapter = new ProjectFragmentAdapter(getActivity(), new ArrayList<Project>(),flag);
                              mAdapter.notifyDataSetChanged();
                              mlistView.setAdapter(mAdapter);
                              Toast.makeText(getActivity(), "当前数据为空！", Toast.LENGTH_SHORT).show();
                          }
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                    // Runs after both a full parse and a caught exception, so the loader hides in
                    // either case.
                    ll_loading.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(JSONObject response) {

                }

                // With no response at all, only the loader is hidden and the list keeps its
                // previous content.
                @Override
                public void onFailure() {
                    ll_loading.setVisibility(View.GONE);
                }
            });
        } else {
            // Without a connection no request is sent; a toast is shown and the loading view hidden.
            ToastUtil.showLong(context, "请检查网络");
            ll_loading.setVisibility(View.GONE);
            return;
        }
    }


}
