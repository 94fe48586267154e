// Stand-in for the app's backend server (not available here): sign-up, sign-in and own profile.
package com.mm.michat.server;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ApiUrls;

/**
 * Accounts: a device signs in by its udid (a new device gets a new account), the quick login
 * registers an account with the chosen sex and password, a WeChat/QQ login finds or makes the
 * account of that openid. The account's own profile is read and changed here too.
 */
public class UserEndpoints {

    private final ServerState state;

    public UserEndpoints(MichatServer server) {
        this.state = server.state();
        server.route(ApiUrls.user.REGISTER_DEVICE, this::registerDevice);
        server.route(ApiUrls.user.REGISTER, this::register);
        server.route(ApiUrls.user.THIRD_PARTY_LOGIN, this::thirdPartyLogin);
        server.route(ApiUrls.user.GET_USER_SIG, this::getUserSig);
        server.route(ApiUrls.user.CHECK_USER_NUM, this::checkUserNum);
        server.route(ApiUrls.user.FETCH_USER_INFO, this::fetchUserInfo);
        server.route(ApiUrls.user.UPDATE_USER_INFO, this::updateUserInfo);
        server.route(ApiUrls.message.CHECK_MESSAGE_TOKEN, this::checkMessageToken);
    }

    /**
     * udid, imei, mac, imsi -> DeviceRegistration. An account made by a WeChat/QQ login must sign
     * in that way again: its stateCode tells which ("10" WeChat, "01" QQ, "11" both).
     */
    Reply registerDevice(ApiRequest req) throws ApiError {
        String udid = req.param("udid", "");
        if (udid.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "无法识别设备，请登录");
        }
        if (state.bannedDevices.contains(udid)) {
            throw new ApiError(-1, "该设备已被禁止登录");
        }
        UserRecord user = state.userByDevice(udid);
        if (user == null) {
            user = state.createUser("1", state.token(16));
            state.bindDevice(udid, user);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        String stateCode = (user.bindings.containsKey("wx") ? "1" : "0") + (user.bindings.containsKey("qq") ? "1" : "0");
        data.put("sex", user.sex);
        if (!"00".equals(stateCode)) {
            data.put("stateCode", stateCode);
            return Reply.ok("请使用" + ("01".equals(stateCode) ? "QQ" : "微信") + "登录", data);
        }
        data.put("stateCode", "");
        data.put("userid", user.userid);
        data.put("usersig", user.usersig);
        data.put("pwd", user.password);
        data.put("profileState", user.profileSet ? "1" : "0");
        return Reply.ok("登录成功", data);
    }

    /**
     * Quick login: userinfo, udid, imei, mac, imsi, sex, pwd -> a new account bound to the device.
     */
    Reply register(ApiRequest req) throws ApiError {
        String sex = req.require("sex");
        if (!"1".equals(sex) && !"2".equals(sex)) {
            throw new ApiError(ApiError.BAD_REQUEST, "请选择性别");
        }
        String pwd = req.require("pwd");
        UserRecord user = state.createUser(sex, pwd);
        state.bindDevice(req.param("udid"), user);
        return Reply.ok("注册成功", user.personalInfo());
    }

    /**
     * WeChat/QQ login: type (wx|qq), openid, token, pwd, sex, nickname, headpho, area, udid. The
     * openid's account signs in with pwd (else the token) as its password from now on; a signed-in
     * caller without an account for the openid gets the openid bound to its own account.
     */
    Reply thirdPartyLogin(ApiRequest req) throws ApiError {
        String type = req.require("type");
        if (!"wx".equals(type) && !"qq".equals(type)) {
            throw new ApiError(ApiError.BAD_REQUEST, "不支持的登录方式");
        }
        String openid = req.require("openid");
        String password = req.param("pwd", req.param("token", ""));
        UserRecord user = state.userByThirdParty(type, openid);
        UserRecord caller = req.user();
        if (caller != null && (user == null || user == caller)) {
            user = caller;
        } else {
            if (password.isEmpty()) {
                throw new ApiError(ApiError.BAD_REQUEST, "缺少参数 token");
            }
            if (user == null) {
                String sex = req.param("sex", "");
                user = state.createUser("2".equals(sex) ? "2" : "1", password);
                for (String key : new String[]{"nickname", "headpho", "area"}) {
                    if (!req.param(key, "").isEmpty()) {
                        user.profile.put(key, req.param(key));
                    }
                }
            }
            user.password = password;
        }
        state.bindThirdParty(type, openid, user);
        state.bindDevice(req.param("udid"), user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userid", user.userid);
        data.put("usersig", user.usersig);
        data.put("sex", user.sex);
        return Reply.ok("登录成功", data)
                .put("userid", user.userid)
                .put("usersig", user.usersig)
                .put("sex", user.sex)
                .put("haveuserinfo", user.profileSet ? 1 : 0);
    }

    /**
     * userid -> data.usersig, the IM signature of the signed-in user.
     */
    Reply getUserSig(ApiRequest req) throws ApiError {
        UserRecord user = req.requireUser();
        if (!user.userid.equals(req.param("userid", user.userid))) {
            throw new ApiError(ApiError.BAD_REQUEST, "只能获取自己的签名");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userid", user.userid);
        data.put("usersig", user.usersig);
        return Reply.ok("", data);
    }

    /**
     * usernum -> the account with that number, or errno 1 when there is none.
     */
    Reply checkUserNum(ApiRequest req) throws ApiError {
        req.requireUser();
        UserRecord found = state.userByNum(req.require("usernum"));
        if (found == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "用户不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userid", found.userid);
        data.put("usernum", found.usernum);
        data.put("nickname", found.nickname());
        return Reply.ok("", data);
    }

    Reply fetchUserInfo(ApiRequest req) throws ApiError {
        return Reply.ok("", req.requireUser().personalInfo());
    }

    /**
     * Changes the profile fields the request carries (UserRecord.EDITABLE); answers the profile.
     */
    Reply updateUserInfo(ApiRequest req) throws ApiError {
        UserRecord user = req.requireUser();
        Map<String, String> changes = new LinkedHashMap<>();
        for (String key : UserRecord.EDITABLE) {
            if (req.has(key)) {
                changes.put(key, req.param(key));
            }
        }
        if (changes.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "没有要修改的资料");
        }
        if (changes.containsKey("nickname") && changes.get("nickname").trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "昵称不能为空");
        }
        user.profile.putAll(changes);
        if (changes.containsKey("nickname")) {
            user.profileSet = true;
        }
        return Reply.ok("修改成功", user.personalInfo());
    }

    /**
     * message_token: the device's message token for the signed-in user; a new one replaces the
     * old. data.changed says whether it was new.
     */
    Reply checkMessageToken(ApiRequest req) throws ApiError {
        UserRecord user = req.requireUser();
        String token = req.require("message_token");
        boolean changed = !token.equals(user.messageToken);
        user.messageToken = token;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("message_token", token);
        data.put("changed", changed);
        return Reply.ok(changed ? "已更新" : "有效", data);
    }
}
