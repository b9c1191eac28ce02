/*
 * Receives the results the WeChat SDK delivers to this app after a login or share request.
 * onCreate builds the API object with the app id from ApplicationConfig, registers it and passes
 * the launching intent to handleIntent, which calls back onReq or onResp. onNewIntent does the
 * same when the activity is reused. onResp posts the auth code of a successful login on EventBus
 * and otherwise shows a toast chosen by error code and response type. It always finishes the
 * activity.
 */
package com.cyrevel.wisdom.cloud.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.config.ApplicationConfig;
import com.cyrevel.wisdom.event.WeChatCodeEventMessage;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    public static final String Token="token";
    public static final String OpenId="OpenId";
    public static String OperateType="OperateType";
    public static String WXOAuthAction="WXOAuth";
    public static String WXOAuthFailAction="WXOAuthFailAction";
    private IWXAPI iWXApi;
    private final String title="知行宝";
    private final String message="我正在使用知行宝,感觉挺不错的,大家一起来用吧! 我正在使用知行宝,感觉挺不错的,大家一起来用吧!";
    private final String url="http://www.app-share.example/index.html";
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    private String platformAppId="";
    private String platformAppSecret="";
    /**
     * onResp compares baseResp.getType() with these values. A type-1 response is cast to
     * SendAuth.Resp, so 1 must be the login response type.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wxentry);
        platformAppId=ApplicationConfig.WXPlatformAppId;
        // The false argument turns off the SDK's signature check.
        iWXApi= WXAPIFactory.createWXAPI(this,platformAppId,false);
        iWXApi.registerApp(platformAppId);
        iWXApi.handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest intent rather than the one that first
        // created the activity.
        setIntent(intent);
        iWXApi.handleIntent(intent, this);
    }
    @Override
    public void onReq(BaseReq baseReq) {

        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {

        // result stays empty for a successful login, whose outcome travels over EventBus instead,
        // and for any type other than 1 or 2; the toast is still shown.
        String result = "";
        int type=baseResp.getType();

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if(type==RETURN_MSG_TYPE_LOGIN)
                {
                    String code=((SendAuth.Resp)baseResp).code;
                    Log.v("test","code received");
                    // Subscribers of WeChatCodeEventMessage on the default bus receive the code;
                    // this activity does not wait for them and finishes right after.
                    WeChatCodeEventMessage event = new WeChatCodeEventMessage(0,code);
                    EventBus.getDefault().post(event);
                }
                else if(type==RETURN_MSG_TYPE_SHARE)
                {
                    result = "分享成功";
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if(type==RETURN_MSG_TYPE_LOGIN)
                {
                    result = "取消了微信登录";
                }
                else if(type==RETURN_MSG_TYPE_SHARE)
                {
                    result = "取消了微信分享";
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if(type==RETURN_MSG_TYPE_LOGIN)
                {
                    result = "登录拒绝";
                }
                else if(type==RETURN_MSG_TYPE_SHARE)
                {
                    result = "分享拒绝";
                }
                break;
            default:
                if(type==RETURN_MSG_TYPE_LOGIN)
                {
                    result = "登录返回";
                }
                else if(type==RETURN_MSG_TYPE_SHARE)
                {
                    result = "分享返回";
                }
                break;
        }

        Toast.makeText(this,result,Toast.LENGTH_SHORT).show();
        // Every response ends the activity, so it is never left on screen after the SDK returns.
        finish();
    }
}
