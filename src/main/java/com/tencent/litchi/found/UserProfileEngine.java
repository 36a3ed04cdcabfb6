/*
 * Singleton that uploads and pulls the user's profile entries. saveUserProfile sends one entry and
 * requestUserProfile asks for type 1 entries. On a successful reply, each type 1 entry is decoded
 * into PushSettingCfg and handed to RemindManager.applySettings, which stores it locally without
 * uploading it again.
 */
package com.tencent.litchi.found;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.litchi.common.jce.GetUserProfileRequest;
import com.tencent.litchi.common.jce.GetUserProfileResponse;
import com.tencent.litchi.common.jce.PushSettingCfg;
import com.tencent.litchi.common.jce.SetUserProfileRequest;
import com.tencent.litchi.common.jce.SetUserProfileResponse;
import com.tencent.litchi.common.jce.UserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于cgi上传和拉取用户设置（推送设置等）
 */

public class UserProfileEngine extends JceDataPresenter<GetUserProfileResponse, CommonEngineCallback> {
	private static UserProfileEngine INSTANCE = new UserProfileEngine();

	public static UserProfileEngine getInstance() {
		return INSTANCE;
	}

	private UserProfileEngine() {
	}

	@Override
	public int load() {
		// There is nothing to page, so load sends no request.
		return 0;
	}

    public int saveUserProfile(UserProfile profile) {
        SetUserProfileRequest request = new SetUserProfileRequest();
        // The request takes a list, so the one profile goes in a one-item list.
        ArrayList<UserProfile> userProfileArray = new ArrayList<>();
        userProfileArray.add(profile);
        request.userProfile = userProfileArray;
        return sendRequest(request);
    }

	@Override
	public void onResponse(int cmdId, int errorCode, JceStruct req, JceStruct resp) {

	}

	@Override
	public void onResponse(int cmdId, JceStruct req, JceStruct resp) {
		if (null != resp) {
			if (resp instanceof GetUserProfileResponse) {
                GetUserProfileResponse responseResult = (GetUserProfileResponse) resp;
                // Only ret 0 is applied; any other value leaves the local settings unchanged.
                if (responseResult.ret == 0) {
                    List<UserProfile> userProfileList = responseResult.userProfile;
                    for (UserProfile userProfile : userProfileList) {
                        // Entries of other types are skipped; the bytes of a type 1 entry are the
                        // PushSettingCfg that RemindManager.buildProfile writes.
                        if (userProfile.type == 1) {
                            PushSettingCfg cfg = new PushSettingCfg();
                            JceInputStream jis = new JceInputStream(userProfile.profile);
                            // Strings in the profile bytes are read as UTF-8.
                            jis.setServerEncoding("utf-8");
                            cfg.readFrom(jis);
                            // 应用配置
                            RemindManager.getInstance().applySettings(cfg);
                        }
                    }
                }
            } else if (resp instanceof SetUserProfileResponse) {
                SetUserProfileResponse response = (SetUserProfileResponse) resp;
            }
		}
	}

	public int requestUserProfile() {
		GetUserProfileRequest req = new GetUserProfileRequest();
		ArrayList<Integer> userTypeList = new ArrayList<>();
		// Asks only for type 1, the type that holds the push settings.
		userTypeList.add(1);
		req.typeList = userTypeList;
		return this.sendRequest(req);
	}
}
