/*
 * Fetches per-technician totals for a date range, builds a list of Technician objects, sorts it
 * largest first by the metric that flag selects and shows it through ManicureFragmentAdapter. init
 * reads the range and flag from the arguments and loads at once, and reloadData repeats the load
 * with that same range. Each successful response refills the same mList and installs a new
 * adapter. Service amounts and the praise rate are rounded to two decimals before they are stored.
 */
package com.renradex.zhifuofboss.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renradex.zhifuofboss.R;
import com.renradex.zhifuofboss.adapter.listviewAdapter.ManicureFragmentAdapter;
import com.renradex.zhifuofboss.entity.Technician;
import com.renradex.zhifuofboss.utils.ArithUtil;
import com.renradex.zhifuofboss.utils.NetworkUtil;
import com.renradex.zhifuofboss.utils.SPUtil;
import com.renradex.zhifuofboss.utils.ToastUtil;
import com.renradex.zhifuofboss.utils.net.HttpUtil;
import com.renradex.zhifuofboss.view.CustomProgressDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManicureFragment extends BaseFragment {
    private String startTime;
    private String endTime;
    private int flag;//0：服务额 1：用品额 2:指定数 3:总储值 4:消费数
    private List<Technician> mList;
    private ManicureFragmentAdapter mAdapter;
    private ListView listView;
    /**
     * Set from getActivity in init, so getData can only run after init.
     */
    private Context context;
    private HttpUtil httpUtil;
    private CustomProgressDialog dialog;
    private LinearLayout ll_loading;

    public static ManicureFragment newInstance(String startTime, String endTime, int flag) {
        Bundle bundle = new Bundle();
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        bundle.putInt("flag", flag);
        ManicureFragment manicureFragment = new ManicureFragment();
        manicureFragment.setArguments(bundle);
        return manicureFragment;
    }

    @Override
    protected int setMyContentView() {
        return R.layout.fragment_manicure;
    }

    @Override
    protected void init() {
        context = getActivity();
        listView= (ListView) rootView.findViewById(R.id.listview_manicure);
        ll_loading= (LinearLayout) rootView.findViewById(R.id.ll_loading);
        startTime = getArguments().getString("startTime", "");
        endTime = getArguments().getString("endTime", "");
        // A missing flag gives 0, which sorts by service amount.
        flag = getArguments().getInt("flag", 0);
        getData(startTime, endTime);

    }

    @Override
    protected void setListeners() {

    }
    /**
     * The parameters hide the fields of the same name, so this method never changes the stored
     * range, and reloadData keeps using the range that init read.
     */
    public void getData(String startTime, String endTime) {
        httpUtil = new HttpUtil(context);
        dialog = new CustomProgressDialog(context, "加载中...", R.drawable.frame3);
        ll_loading.setVisibility(View.VISIBLE);
        if (NetworkUtil.isNetworkConnected(context)) {
            httpUtil.summaryTechnician(SPUtil.getInstance(context).getUserId(),startTime,endTime,new HttpUtil.CallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        JSONArray data = response.optJSONArray("data");
                        // The same list object is cleared and refilled instead of being replaced,
                        // and each new adapter receives that same object.
                        if (mList == null) {
                            mList = new ArrayList<Technician>();
                        } else {
                            mList.clear();
                        }
                        // If "data" is missing, data is null and this throws; the catch hides the
                        // loading view, and the list has already been cleared.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject = (JSONObject) data.get(i);
                            Technician technician = new Technician();
                            technician.setServerId(jsonObject.optLong("technicianId", 0));
                            technician.setServerName(jsonObject.optString("technicianName", ""));
                            technician.setHeadUrl(jsonObject.optString("picture", ""));
                            technician.setOrderdQty(jsonObject.optInt("calledOrders", 0));
                            technician.setServedQty(jsonObject.optInt("servedOrders", 0));
                            // Locale.US makes the decimal separator a dot, which
                            // Double.parseDouble needs; a locale that uses a comma would make the
                            // parse throw.
                            DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));//保留两位小数
                            // Example: a service value of 12.3456 is formatted as "12.35" and
                            // stored as 12.35.
                            technician.setServiceAmt(Double.parseDouble(df.format(jsonObject.optDouble("service", 0))));
                            // The product amount is stored without rounding, unlike the service
                            // amount.
                            technician.setProductAmt(jsonObject.optDouble("product", 0.00));
                            // Limited-card, recharge-card and deposit values are combined through
                            // two nested ArithUtil.add calls into one card amount.
                            technician.setCardAmt(ArithUtil.add(jsonObject.optDouble("limitedCard", 0),ArithUtil.add(jsonObject.optDouble("rechargeCard", 0),jsonObject.optDouble("deposit", 0))));//储值金额
                            technician.setWorkAdopyed(jsonObject.optInt("adoptedWorks",0));

                            technician.setScoreQty(jsonObject.optInt("scoreQty", 0));
                            technician.setPraiseQty(jsonObject.optInt("praiseQty", 0));
                            // Checking for zero ratings avoids dividing by zero; a technician with
                            // no ratings gets 0.
                            if (technician.getScoreQty()!=0){
                                // Rate as a whole percent: the ratio is rounded to two decimals,
                                // then scaled and rounded. Example: 7 praises of 9 ratings gives
                                // 0.777..., then 0.78, then 78.
                                double x=Double.parseDouble(df.format((double)(technician.getPraiseQty())/(double)(technician.getScoreQty())));
                                technician.setGoodOpinion((int) Math.round(x*100));
                            }else {
                                technician.setGoodOpinion(0);
                            }

                            mList.add(technician);
                        }
                        if (mList.size() > 0) {
                            Comparator comparator;
                            // flag 0 sorts by service amount, 1 by product, 2 by adopted works, 3
                            // by card plus stored amount and 4 by called orders; any other value
                            // falls back to service amount.
                            switch (flag) {
                                case 0:
                                    comparator = servedComp;
                                    break;
                                case 1:
                                    comparator = productComp;
                                    break;
                                case 2:
                                    comparator = workComp;
                                    break;
                                case 3:
                                    comparator = cardComp;
                                    break;
                                case 4:
                                    comparator = orderComp;
                                    break;
                                default:
                                    comparator = servedComp;
                                    break;
                            }
                            // Collections.sort is stable, so technicians with equal values keep
                            // the order the server sent them in.
                            Collections.sort(mList, comparator);
                            mAdapter = new ManicureFragmentAdapter(getActivity(), mList, flag,startTime,endTime);
                            listView.setAdapter(mAdapter);
                        } else {
                            // An empty result still gets a new adapter, so the rows from an
                            // earlier load are no longer shown.
                            mAdapter = new ManicureFragmentAdapter(getActivity(), mList, flag,startTime,endTime);
                            listView.setAdapter(mAdapter);
                        }
                        ll_loading.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ll_loading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(final JSONObject response) {
                }

                @Override
                public void onFailure() {
                    // A failed request only hides the loading view; the previous list and adapter
                    // stay.
                    ll_loading.setVisibility(View.GONE);
                }
            });
        } else {
            ToastUtil.showLong(context, "请检查网络");
            ll_loading.setVisibility(View.GONE);
        }
    }
    /**
     * 服务额排序
     */
    Comparator servedComp = new Comparator() {
        @Override
        public int compare(Object o, Object t1) {
            int flag = 0;
            Technician instance = (Technician) o;
            Technician instance1 = (Technician) t1;
            if (instance.getServiceAmt() < instance1.getServiceAmt()) {
                flag = 1;
            } else if (instance.getServiceAmt() == instance1.getServiceAmt()) {
                flag = 0;
            } else if (instance.getServiceAmt() > instance1.getServiceAmt()) {
                flag = -1;
            }
            return flag;
        }
    };
    /**
     * 指定数排序
     */
    Comparator workComp = new Comparator() {
        @Override
        public int compare(Object o, Object t1) {
            int flag = 0;
            Technician instance1 = (Technician) o;
            Technician instance2 = (Technician) t1;
            if (instance1.getWorkAdopyed() < instance2.getWorkAdopyed()) {
                flag = 1;
            } else if (instance1.getWorkAdopyed() == instance2.getWorkAdopyed()) {
                flag = 0;
            } else if (instance1.getWorkAdopyed() > instance2.getWorkAdopyed()) {
                flag = -1;
            }
            return flag;
        }
    };
    /**
     * 总储值排序
     */
    Comparator cardComp = new Comparator() {
        @Override
        public int compare(Object o, Object t1) {
            int flag = 0;
            Technician instance1 = (Technician) o;
            Technician instance2 = (Technician) t1;
            if ((instance1.getCardAmt() + instance1.getStoredAmt()) < (instance2.getCardAmt() + instance2.getStoredAmt())) {
                flag = 1;
            } else if ((instance1.getCardAmt() + instance1.getStoredAmt()) == (instance2.getCardAmt() + instance2.getStoredAmt())) {
                flag = 0;
            } else if ((instance1.getCardAmt() + instance1.getStoredAmt()) > (instance2.getCardAmt() + instance2.getStoredAmt())) {
                flag = -1;
            }
            return flag;
        }
    };
    /**
     * 用品额排序
     */
    Comparator productComp = new Comparator() {
        @Override
        public int compare(Object o, Object t1) {
            int flag = 0;
            Technician instance1 = (Technician) o;
            Technician instance2 = (Technician) t1;
            if (instance1.getProductAmt() < instance2.getProductAmt()) {
                flag = 1;
            } else if (instance1.getProductAmt() == instance2.getProductAmt()) {
                flag = 0;
            } else if (instance1.getProductAmt() > instance2.getProductAmt()) {
                flag = -1;
            }
            return flag;
        }
    };

    /**
     * 消费数排序
     */
    Comparator orderComp = new Comparator() {
        @Override
        public int compare(Object o, Object t1) {
            int flag = 0;
            Technician instance1 = (Technician) o;
            Technician instance2 = (Technician) t1;
            if (instance1.getOrderdQty() < instance2.getOrderdQty()) {
                flag = 1;
            } else if (instance1.getOrderdQty() == instance2.getOrderdQty()) {
                flag = 0;
            } else if (instance1.getOrderdQty() > instance2.getOrderdQty()) {
                flag = -1;
            }
            return flag;
        }
    };
    /**
     * Repeats the request with the range read in init, rebuilding and resorting the list with the
     * same flag.
     */
    public void reloadData(){
        getData(startTime, endTime);
    }
}
