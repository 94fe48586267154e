/*
 * Wraps four payment requests, each posted through the auth URL helper and answered through a
 * ResultCallback. Every reply goes through parseResponse. On success with non-null data, a result
 * object is built, onSuccess is called once and the handler returns. A transport error reports
 * code -1 with the exception text. A failed response, or any exception while reading fields, falls
 * through to onFail with the response's errno and content. The two getPayOrder overloads share
 * their reply handling: the three-argument form posts to PAY_ORDER, and the four-argument form
 * adds pricesid and posts to VIP_ORDER.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.http.OkHttpUtils;
import com.mm.framework.http.callback.StringCallback;
import com.mm.michat.personal.entity.PayListModel;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.mm.michat.personal.entity.VipProductsBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 支付
 */

public class PaymentApi extends BaseApiRequest {

    /**
     * 查询充值金额
     */
    public void getPayList(final ResultCallback<PayListModel> callback) {
        // No request parameters are added; the callback is invoked from the StringCallback below,
        // not from this method.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.Payment.PAY_LIST)

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Object arg0, long id) {
                        // The body arrives typed as Object and is cast to String before parsing.
                        handleResponse((String) arg0, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.log("exception=" + e.toString());
                        // Transport failures report code -1, with the exception text as the
                        // message.
                        callback.onFail(-1, e.toString());
                    }

                    public void handleResponse(String arg0, long id) {
                        ApiResponse apirespons = parseResponse(arg0);
                        try {
                            // Both checks are needed: a successful response whose data is null
                            // skips parsing and goes to onFail with its errno and content.
                            if (apirespons.isSuccess() && apirespons.getData() != null) {
                                PayListModel payListModel = new PayListModel();

                                List<PayProductsInfo> payProductslist = new ArrayList<>();
                                // products is read from the top-level response object, while the
                                // other fields come from the data object. If products is missing,
                                // get returns null and getAsJsonArray throws, which the catch
                                // turns into onFail.
                                JsonArray arr = apirespons.getJsonObject().get("products").getAsJsonArray();
                                payProductslist = gson.fromJson(arr, new TypeToken<List<PayProductsInfo>>(){}.getType());
                                JsonObject jsonObject = apirespons.getData().getAsJsonObject();
                                payListModel.products = payProductslist;
                                // Each optional key is copied only when present, so an absent key
                                // leaves that PayListModel field at its default. A key present as
                                // JSON null makes getAsString throw, and the request ends in
                                // onFail.
                                if (jsonObject.has("mainadurl")) {
                                    payListModel.mainadurl = jsonObject.get("mainadurl").getAsString();
                                }

                                if (jsonObject.has("adheight")) {
                                    payListModel.adheight = jsonObject.get("adheight").getAsString();
                                }
                                if (jsonObject.has("money")) {
                                    payListModel.money = jsonObject.get("money").getAsString();
                                }
                                if (jsonObject.has("moneydesc")) {
                                    payListModel.moneydesc = jsonObject.get("moneydesc").getAsString();
                                }
                                callback.onSuccess(payListModel);
                                // Returning here keeps the fall-through onFail below from firing
                                // after a success.
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached when the response was not a success, had no data, or parsing
                        // threw. In the last case the errno and content are those of a response
                        // the server marked successful.
                        callback.onFail(apirespons.getErrno(), apirespons.getContent());
                    }
                });
    }

    /**
     * 生成订单号
     */
    public void getPayOrder(String productid, final String mode, final ResultCallback<PayOrderInfo> callback) {
        // mode is sent to the server and also decides below how the reply is decoded, so the
        // caller must pass exactly the spelling that the branch tests.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.Payment.PAY_ORDER)
                .addParams("productid", productid)
                .addParams("mode", mode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Object arg0, long id) {
                        handleResponse((String) arg0, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.log("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    public void handleResponse(String arg0, long id) {
                        ApiResponse apirespons = parseResponse(arg0);
                        try {
                            if (apirespons.isSuccess() && apirespons.getData() != null) {
                                PayOrderInfo payOrderInfo = new PayOrderInfo();
                                // For alipay the order is taken as two strings, data and paymode,
                                // from the top-level object. A null mode throws here and ends in
                                // onFail through the catch.
                                if (mode.equals("alipay")) {
                                    payOrderInfo.data = apirespons.getJsonObject().get("data").getAsString();
                                    payOrderInfo.payMode = apirespons.getJsonObject().get("paymode").getAsString();
                                    callback.onSuccess(payOrderInfo);
                                    return;
                                } else {
                                    // Any other mode maps the whole data element onto PayOrderInfo
                                    // with gson, replacing the empty instance created above.
                                    payOrderInfo = gson.fromJson(apirespons.getData(), PayOrderInfo.class);
                                    callback.onSuccess(payOrderInfo);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onFail(apirespons.getErrno(), apirespons.getContent());
                    }
                });
    }

    /**
     * 获取vip商品信息
     */
    public void getVipProducts(final ResultCallback<VipProductsInfo> callback) {
        // Same request and reply shape as getPayList, but it fills VipProductsInfo with
        // VipProductsBean items.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.Payment.VIP_PRODUCTS)

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Object arg0, long id) {
                        handleResponse((String) arg0, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.log("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    public void handleResponse(String arg0, long id) {
                        ApiResponse apirespons = parseResponse(arg0);
                        try {
                            if (apirespons.isSuccess() && apirespons.getData() != null) {
                                VipProductsInfo vipProductsInfo = new VipProductsInfo();

                                List<VipProductsBean> vipProducts = new ArrayList<>();
                                // As in getPayList, products comes from the top-level object and
                                // not from data; if it is absent, the catch sends the request to
                                // onFail.
                                JsonArray arr = apirespons.getJsonObject().get("products").getAsJsonArray();
                                vipProducts = gson.fromJson(arr, new TypeToken<List<VipProductsBean>>(){}.getType());
                                vipProductsInfo.products = vipProducts;
                                JsonObject jsonObject = apirespons.getData().getAsJsonObject();
                                if (jsonObject.has("mainadurl")) {
                                    vipProductsInfo.mainadurl = jsonObject.get("mainadurl").getAsString();
                                }
                                if (jsonObject.has("adheight")) {
                                    vipProductsInfo.adheight = jsonObject.get("adheight").getAsString();
                                }
                                // The server key is statutext while the field is statusText, so
                                // the key string must stay as written.
                                if (jsonObject.has("statutext")) {
                                    vipProductsInfo.statusText = jsonObject.get("statutext").getAsString();
                                }
                                callback.onSuccess(vipProductsInfo);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onFail(apirespons.getErrno(), apirespons.getContent());
                    }
                });
    }

    /**
     * vip生成订单号
     */
    public void getPayOrder(String productid, String pricesid, final String mode, final ResultCallback<PayOrderInfo> callback) {
        // VIP overload: it adds pricesid and posts to VIP_ORDER, and its reply handling below
        // matches the three-argument form line for line.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.Payment.VIP_ORDER)
                .addParams("productid", productid)
                .addParams("pricesid", pricesid)
                .addParams("mode", mode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Object arg0, long id) {
                        handleResponse((String) arg0, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.log("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    public void handleResponse(String arg0, long id) {
                        ApiResponse apirespons = parseResponse(arg0);
                        try {
                            if (apirespons.isSuccess() && apirespons.getData() != null) {
                                PayOrderInfo payOrderInfo = new PayOrderInfo();
                                // A null mode throws here as well and ends in onFail with the
                                // response's errno and content.
                                if (mode.equals("alipay")) {
                                    payOrderInfo.data = apirespons.getJsonObject().get("data").getAsString();
                                    payOrderInfo.payMode = apirespons.getJsonObject().get("paymode").getAsString();
                                    callback.onSuccess(payOrderInfo);
                                    return;
                                } else {
                                    payOrderInfo = gson.fromJson(apirespons.getData(), PayOrderInfo.class);
                                    callback.onSuccess(payOrderInfo);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onFail(apirespons.getErrno(), apirespons.getContent());
                    }
                });
    }
}
