/*
 * Wraps five system requests posted through the auth URL helper; each logs the raw reply and
 * answers a ResultCallback once. Transport errors report -1 with the exception text, and
 * unsuccessful responses report the server errno and content. The system parameter and personal
 * list requests store the raw reply in the michat_systemsetting preferences under the request key
 * before parsing, so the cached copy is the unparsed body. None of these handlers catch
 * exceptions, so a parse failure escapes handleResponse without calling the callback from there.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.http.OkHttpUtils;
import com.mm.framework.http.callback.StringCallback;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 系统接口
 */
public class SystemApi extends BaseApiRequest {

    private static final String TAG = SystemApi.class.getSimpleName();

    /**
     * 系统参数
     */
    public void getSysParam(boolean flag, final ResultCallback<SysParamBean> callback) {
        // flag is sent as isfirst Y or N, and a null user id is sent as an empty string. getUserId
        // is called twice: once for the test and once for the value.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.ResourceKeys.SYS_PARAM)
                .addParams("isfirst",flag?"Y":"N")
                .addParams("userid",getUserId()==null?"":getUserId())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(Object arg0, long id) {
                        handleResponse((String) arg0, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.log("exception=" + e.toString());
                        callback.onFail(-1,e.toString());
                    }

                    public void handleResponse(String arg0, long id) {
                        Logger.log("response=" + arg0);
                        ApiResponse apirespons = parseResponse(arg0);
                        // Only isSuccess is checked here, not getData, unlike getPersonalList.
                        if (apirespons.isSuccess()) {
                            SysParamBean sysparambean = new SysParamBean();
                            // The raw body is saved before parsing, so it is stored even if
                            // paseSysPamData then throws.
                            SharedPrefs sp = new SharedPrefs("michat_systemsetting");
                            sp.put(ApiUrls.ResourceKeys.SYS_PARAM,arg0);
                            // The parse result replaces the empty bean; paseSysPamData is given
                            // the whole body, not just the data element.
                            sysparambean = sysparambean.paseSysPamData(arg0);
                            callback.onSuccess(sysparambean);
                        }else {
                            callback.onFail(apirespons.getErrno(), apirespons.getContent());
                        }
                    }
                });
    }

    /**
     * menu data
     */
    public void getMenuList(final ResultCallback<List<SysParamBean.MenuBean>> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.ResourceKeys.MENU_LIST)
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
                        Logger.log("response=" + arg0);
                        ApiResponse apirespons = parseResponse(arg0);
                        if (apirespons.isSuccess()) {
                            List<SysParamBean.MenuBean> list = new ArrayList<SysParamBean.MenuBean>();
                            // menu is read from the top-level object. If it is absent,
                            // getAsJsonArray is called on null and throws, and no callback is made
                            // from here.
                            JsonArray arr=apirespons.getJsonObject().get("menu").getAsJsonArray();
                            list=gson.fromJson(arr, new TypeToken<List<SysParamBean.MenuBean>>(){}.getType());
                            callback.onSuccess(list);
                        }else {
                            callback.onFail(apirespons.getErrno(), apirespons.getContent());
                        }
                    }
                });
    }

    /**
     * 原始响应字符串
     * ResultCallback<String> callback
     */
    public void getSysParamString(final ResultCallback<String> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.ResourceKeys.SYS_PARAM_STRING)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Object arg0, long id) {
                        handleResponse((String) arg0, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.log("exception=" + e.toString());
                        callback.onFail(-1,e.toString());
                    }

                    public void handleResponse(String arg0, long id) {
                        Logger.log("response=" + arg0);
                        ApiResponse apirespons = parseResponse(arg0);
                        if (apirespons.isSuccess()) {
                            // Succeeds with the raw body unchanged, leaving parsing to the caller.
                            callback.onSuccess(arg0);
                        }else {
                            callback.onFail(apirespons.getErrno(), apirespons.getContent());
                        }
                    }
                });
    }

    /**
     * 获取个人中心列表
     * PersonalListBean
     */
    public void getPersonalList(final ResultCallback<PersonalListBean> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.ResourceKeys.PERSONAL_LIST)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Object arg0, long id) {
                        handleResponse((String) arg0, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.log("exception=" + e.toString());
                        callback.onFail(-1,e.toString());
                    }

                    public void handleResponse(String arg0, long id) {
                        Logger.log("response=" + arg0);
                        ApiResponse apirespons = parseResponse(arg0);
                        // This handler also requires non-null data before caching and parsing, so
                        // a success reply with no data goes to onFail.
                        if (apirespons.isSuccess() && apirespons.getData() != null) {
                            SharedPrefs sp = new SharedPrefs("michat_systemsetting");
                            // Cached under the request key itself, the same way getSysParam caches
                            // its reply.
                            sp.put(ApiUrls.ResourceKeys.PERSONAL_LIST,arg0);
                            PersonalListBean personalListBean = new PersonalListBean();
                            personalListBean = personalListBean.parseJsonData(arg0);
                            callback.onSuccess(personalListBean);
                        }else {
                            callback.onFail(apirespons.getErrno(), apirespons.getContent());
                        }
                    }
                });
    }

    /**
     * 更新
     * Upgrade bean
     */
    public void getUpgrade(final ResultCallback<Upgrade> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.ResourceKeys.UPGRADE)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Object arg0, long id) {
                        handleResponse((String) arg0, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.log("exception=" + e.toString());
                        callback.onFail(-1,e.toString());
                    }

                    public void handleResponse(String arg0, long id) {
                        Logger.log("response=" + arg0);
                        // Replaced below on success; on failure this instance is discarded.
                        Upgrade bean = new Upgrade();
                        ApiResponse apirespons = parseResponse(arg0);
                        if (apirespons.isSuccess()) {
                            // The whole object from getJsonObject, not the data element, is mapped
                            // onto Upgrade, so its fields are read from the top level of the
                            // reply.
                            bean = gson.fromJson(apirespons.getJsonObject().getAsJsonObject(), Upgrade.class);
                            callback.onSuccess(bean);
                        }else {
                            callback.onFail(apirespons.getErrno(), apirespons.getContent());
                        }
                    }
                });
    }

}
