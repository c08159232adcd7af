/*
 * Loads paged sale details for a date range and shows them in a pull-to-refresh list. init reads
 * the range and flag from the arguments, enables pulling in both directions and loads page 1 at
 * once. Pulling down reloads page 1, and pulling up asks for one page past pageNo. getData stores
 * the range and sends the request with the page number. It turns each element into a Details with
 * its technician name, product with project name, and bill with purchaser, then either replaces
 * the list or appends a page. pageNo tracks the last page shown, and maxPage holds the server's
 * last page number, which blocks appends beyond it.
 */
package com.renradex.zhifuofboss.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.renradex.zhifuofboss.Constant;
import com.renradex.zhifuofboss.R;
import com.renradex.zhifuofboss.adapter.listviewAdapter.SaleFragmentAdapter;
import com.renradex.zhifuofboss.entity.Details;
import com.renradex.zhifuofboss.entity.Order;
import com.renradex.zhifuofboss.entity.Product;
import com.renradex.zhifuofboss.entity.Project;
import com.renradex.zhifuofboss.entity.Purchaser;
import com.renradex.zhifuofboss.utils.NetworkUtil;
import com.renradex.zhifuofboss.utils.SPUtil;
import com.renradex.zhifuofboss.utils.ToastUtil;
import com.renradex.zhifuofboss.utils.net.HttpUtil;
import com.renradex.zhifuofboss.view.CustomProgressDialog;
import com.renradex.zhifuofboss.view.library.PullToRefreshBase;
import com.renradex.zhifuofboss.view.library.PullToRefreshListView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaleStatisticFragment extends BaseFragment {
    private HttpUtil httpUtil;
    /**
     * pageNo changes only in onSuccess. It resets to the first page when a new adapter is built
     * and rises by one after each appended page.
     */
    private int pageNo = Constant.STAT_PAGENO_ONE;

    private SaleFragmentAdapter mAdapter;
    private List<Details> mList;
    private CustomProgressDialog dialog;
    /**
     * maxPage is taken from lastPageNumber in each reply and is 1 when absent. A pulled-up page
     * above it is not appended.
     */
    private int maxPage;
    private LinearLayout ll_loading;
    private ListView mListview;
    private int flag;
    private PullToRefreshListView mPullToRefreshListView;

    /**
     * The keys must match those init reads. The flag goes to SaleFragmentAdapter and defaults to
     * 1.
     */
    public static SaleStatisticFragment newInstance(String startTime, String endTime, int flag) {
        Bundle args = new Bundle();
        args.putString("startTime", startTime);
        args.putString("endTime", endTime);
        args.putInt("flag", flag);
        SaleStatisticFragment fragment = new SaleStatisticFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int setMyContentView() {
        return R.layout.fragment_sale;
    }

    private String startTime;
    private String endTime;

    /**
     * This must run before any getData call, since it binds ll_loading and the pull-to-refresh
     * list that the callbacks use. It ends by loading page 1.
     */
    @Override
    protected void init() {
        ll_loading = (LinearLayout) rootView.findViewById(R.id.ll_loading);
        startTime = getArguments().getString("startTime", "");
        endTime = getArguments().getString("endTime", "");
        flag = getArguments().getInt("flag", 1);
        mPullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.listview_sale);
        // BOTH enables the pull-down and pull-up gestures handled by the listener below.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setScrollingWhileRefreshingEnabled(false);
        // Adapters are set on the inner ListView taken from the pull-to-refresh wrapper.
        mListview = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down always restarts from the first page with the stored range.
                getData(Constant.STAT_PAGENO_ONE, startTime, endTime);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling up asks for the page after the last appended one. With pageNo at 2 it
                // requests page 3, and pageNo only becomes 3 if that page is appended.
                getData(pageNo + 1, startTime, endTime);
            }
        });
        getData(Constant.STAT_PAGENO_ONE, startTime, endTime);
    }

    @Override
    protected void setListeners() {

    }

    /**
     * Storing the dates in the fields lets later pulls reuse a range given by an outside caller,
     * so paging continues within the latest range.
     */
    public void getData(final int page, String startDate, String finishDate) {
        startTime = startDate;
        endTime = finishDate;
        httpUtil = new HttpUtil(context);
        // With the adapter null, the success handler creates a fresh adapter over the reply and
        // resets pageNo instead of appending.
        if (page == Constant.STAT_PAGENO_ONE) {
            mAdapter = null;
        }
        dialog = new CustomProgressDialog(context, "加载中...", R.drawable.frame3);
        // The loader shows for every request, including pulls. The success handler, the
        // no-response failure and the offline branch hide it again.
        ll_loading.setVisibility(View.VISIBLE);
        if (NetworkUtil.isNetworkConnected(context)) {
            // The page number is sent together with the user id from SPUtil and the stored range.
            httpUtil.orderDetails(SPUtil.getInstance(context).getUserId(), startTime, endTime, page, new HttpUtil.CallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    JSONObject data = response.optJSONObject("data");
                    // maxPage is refreshed from each reply, defaulting to 1.
                    maxPage = data.optInt("lastPageNumber", 1);
                    try {
                        // mList holds only this reply's rows. For a later page they are appended
                        // to the adapter rather than replacing its data.
                        mList = new ArrayList<>();
                        JSONArray jsonArray = data.optJSONArray("elements");
                        // A missing elements array or a non-object element throws here. The catch
                        // then ends the refresh and hides the loader without changing the list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            Details details = new Details();
                            details.setDetailId(jsonObject.optLong("detailId", 0));
                            details.setQuantity(jsonObject.optInt("quantity", 0));
                            // Money fields missing from the element default to 0.
                            details.setPrice(jsonObject.optDouble("price", 0));
                            details.setAmountOriginal(jsonObject.optDouble("amountOriginal", 0));
                            // The shown discount sums three fields and rounds the total to two
                            // decimals. For example, 5 + 2.5 + 0 formats as "7.50" and parses as
                            // 7.5. Totals below 1 format without a leading zero, e.g. 0.3 + 0.2
                            // gives ".50", which parses as 0.5. The separator is a dot in every locale.
                            DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
                            // A missing amountDeducted or amountCoupon counts as 0.
                            String string = String.valueOf(df.format(jsonObject.optDouble("amountDiscount", 0) + jsonObject.optDouble("amountDeducted", 0) + jsonObject.optDouble("amountCoupon", 0)));
                            details.setAmountDiscount(Double.parseDouble(string));
                            details.setAmountPayable(jsonObject.optDouble("amountPayable", 0));
                            details.setAmouontPaid(jsonObject.optDouble("amountPaid", 0));
                            // discountFactor is read as an int, 0 when absent.
                            details.setDiscountFactor(jsonObject.optInt("discountFactor", 0));
                            details.setPaymentType(jsonObject.optString("paymentType", ""));
                            // 技师
                            JSONObject jishiObj = jsonObject.optJSONObject("map");
                            if (null != jishiObj) {
                                details.setJishiName(jishiObj.optString("technicianName"));
                            }
                            // 产品
                            JSONObject productObj = jsonObject.optJSONObject("product");
                            if (null != productObj) {
                                Product product = new Product();
                                product.setProductId(productObj.optLong("productId", 0));
                                // The exhibition field is stored both here and as the image URL
                                // below.
                                product.setExhibition(productObj.optString("exhibition"));
                                product.setProductCode(productObj.optString("productCode", ""));
                                product.setProductName(productObj.optString("productName", ""));
                                product.setProductType(productObj.optString("productType", ""));
                                product.setProductDescribe(productObj.optString("description", ""));
                                product.setImagUrl(productObj.optString("exhibition",""));
                                // Prices are kept as strings, "" when absent.
                                product.setSellPrice(productObj.optString("sellPrice",""));
                                product.setLowestPrice(productObj.optString("lowestPrice",""));
                                product.setHighestPrice(productObj.optString("highestPrice",""));
                                product.setTimeCost(productObj.optInt("timeCost",0));
                                product.setProductType(productObj.optString("productType",""));
                                //项目
                                JSONObject projectObj = productObj.optJSONObject("project");
                                // Only the project name is copied from the nested project.
                                if (null != projectObj) {
                                    Project project = new Project();
                                    project.setProjectName(projectObj.optString("projectName", ""));
                                    product.setProject(project);
                                }
                                details.setProduct(product);
                            }
                            //订单
                            JSONObject orderObj = jsonObject.optJSONObject("bill");
                            if (null != orderObj) {
                                Order order = new Order();
                                order.setOrderId(orderObj.optLong("orderId", 0));
                                order.setOrderNo(orderObj.optString("orderNo", ""));
                                // Bill amounts and states are kept as strings, "" when absent,
                                // unlike the doubles on Details.
                                order.setAmountOriginal(orderObj.optString("amountOriginal", ""));
                                order.setAmountDiscount(orderObj.optString("amountDiscount", ""));
                                order.setAmountPayable(orderObj.optString("amountPayable", ""));
                                order.setAmountRound(orderObj.optString("amountRound", ""));
                                order.setAmountPaid(orderObj.optString("amountPaid", ""));
                                order.setOrderState(orderObj.optString("orderState", ""));
                                order.setPaymentState(orderObj.optString("paymentState", ""));
                                order.setPaymentTime(orderObj.optString("paymentTime", ""));
                                order.setScheduleTime(orderObj.optString("scheduleTime"));
                                JSONObject customerObj = orderObj.optJSONObject("purchaser");
                                // The order always gets a Purchaser, which stays empty when the
                                // bill has no purchaser object.
                                Purchaser customer = new Purchaser();
                                if (null != customerObj) {
                                    customer.setUserId(customerObj.optLong("userId", 0));
                                    customer.setUserCode(customerObj.optString("userCode", ""));
                                    customer.setUserName(customerObj.optString("username", ""));
                                    customer.setNativeName(customerObj.optString("nativeName",""));
                                    customer.setHeadUrl(customerObj.optString("picture", ""));
                                    customer.setPhone(customerObj.optString("telephone"));
                                } else {
                                    customer = new Purchaser();
                                }
                                order.setPurchaser(customer);
                                details.setOrder(order);
                            }
                            mList.add(details);
                        }
                        // If the page has rows and there is no adapter, one is created whatever
                        // the page number, and pageNo resets to the first page. For page 1 with an
                        // adapter already present, its data is replaced.
                        if (mList.size() > 0) {
                            if (null == mAdapter) {
                                mAdapter = new SaleFragmentAdapter(context, mList,flag);
                                mListview.setAdapter(mAdapter);
                                pageNo = Constant.STAT_PAGENO_ONE;
                            } else {
                                if (page == Constant.STAT_PAGENO_ONE) {
                                    mAdapter.setData(mList);
                                    pageNo = Constant.STAT_PAGENO_ONE;
                                } else {
                                    // For example, with maxPage 3 and pageNo 3, pulling up
                                    // requests page 4. Since 4 > 3, the "no more data" toast shows
                                    // and pageNo stays 3. Pages up to maxPage are appended and
                                    // advance pageNo by one.
                                    if (page > maxPage) {
                                        Toast.makeText(getActivity().getApplicationContext(), "主人，没有更多数据了。。。", Toast.LENGTH_SHORT).show();
                                    } else {
                                        mAdapter.addAll(mList);
                                        pageNo += 1;
                                    }
                                }
                            }
                        } else {
                            // An empty first page shows an empty adapter. An empty later page
                            // changes neither the list nor pageNo and shows no toast.
                            if (page == Constant.STAT_PAGENO_ONE) {
                                mAdapter = new SaleFragmentAdapter(context, mList,flag);
                                mAdapter.notifyDataSetChanged();
                                mListview.setAdapter(mAdapter);
                            }
                        }
                        // The refresh ends and the loader hides here, or in the catch when parsing
                        // fails.
                        mPullToRefreshListView.onRefreshComplete();
                        ll_loading.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mPullToRefreshListView.onRefreshComplete();
                        ll_loading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(JSONObject response) {

                }

                // With no response, the pull ends and the loader hides, while the list and pageNo
                // stay unchanged.
                @Override
                public void onFailure() {
                    mPullToRefreshListView.onRefreshComplete();
                    ll_loading.setVisibility(View.GONE);
                }
            });
        } else {
            // Without a connection no request is sent; the toast is shown and the pull ends.
            ToastUtil.showLong(context, "请检查网络");
            mPullToRefreshListView.onRefreshComplete();
            ll_loading.setVisibility(View.GONE);
            return;
        }


    }

}
