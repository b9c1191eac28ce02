/*
 * Builds the address of a payment page for one resource order. It appends the caller's order
 * details, the current user id, the app version, the package name and the platform as query
 * parameters. The lifecycle callbacks do nothing.
 */
package com.cyrevel.wisdom.presenter;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.config.ApplicationConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ResourcePurchasePresenter extends BasePresenter{

    public ResourcePurchasePresenter(BaseActivity activity ) {
        super(activity);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    public String getResourcePurchaseUrl(String account,String sourceId,String sourceType,String cardId,
                                           String orderCode,String orderPrice){
        // Ten entries are always added, so the query branch below is always taken.
        HashMap<String,String> parameters = new HashMap<>();
        parameters.put("account",account);
        parameters.put("sourceId",sourceId);
        parameters.put("sourceType",sourceType);
        parameters.put("cardId",cardId);
        parameters.put("orderCode",orderCode);
        parameters.put("orderPrice",orderPrice);
        // Concatenation with an empty string turns the user id into text.
        parameters.put("operatorId", WisDomApplication.getInstance().getUserModule().getUserId()+"");
        parameters.put("clientVersion", ApplicationConfig.getPackageVersion(activity));
        parameters.put("clientPackage",ApplicationConfig.getPackageName(activity));
        parameters.put("appType","android");

        String url = "https://m.learnapp.example/mpay/order/toSourcePayPage";
        // The base address contains no ?, so ques is -1 and the query starts with ?.
        int ques = url.indexOf("?");
        if(parameters.entrySet().size() > 0) {
            if (ques == -1) {
                url += "?";
            } else {
                url += "&";
            }

            Iterator iter = parameters.entrySet().iterator();

            // HashMap order is unspecified, so the order of parameters in the result can vary.
            // Pairs are written as key=value with & between them and none after the last, e.g.
            // ?a=1&b=2.
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                url += entry.getKey() + "=" + entry.getValue();
                if (iter.hasNext()) {
                    url += "&";
                }
            }
        }
        return url;
    }
}
