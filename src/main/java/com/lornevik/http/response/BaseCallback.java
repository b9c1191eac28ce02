package com.lornevik.http.response;

import android.text.TextUtils;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.http.HttpExceptionUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that reads resultCode and message of the envelope. Only resultCode "0"
 * reaches onSuccess; any other code, an empty body or a transport failure reaches onFailed with
 * the code as a number (-1 when it is not one). With showToast true, the failure message is also
 * shown as a toast.
 */
public abstract class BaseCallback<T> implements Callback<T> {
    private static final String NET_ERROR = "网络异常,请稍后再试";

    private boolean showToast = true;

    public BaseCallback() {
    }

    public BaseCallback(boolean showToast) {
        this.showToast = showToast;
    }

    public abstract void onSuccess(T data);

    public abstract void onFailed(int code, String message);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            failed(-1, NET_ERROR);
            return;
        }
        if (body instanceof IBaseResponse) {
            IBaseResponse baseResponse = (IBaseResponse) body;
            if (!HttpResultCode.HTTP_RESULT_SUCCESS.equals(baseResponse.getResultCode())) {
                failed(parseCode(baseResponse.getResultCode()), baseResponse.getMessage());
                return;
            }
        }
        onSuccess(body);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        HttpExceptionUtils.ResponeThrowable throwable = HttpExceptionUtils.handleException(t);
        String message = throwable.code != HttpExceptionUtils.UNKNOWN ? throwable.message : NET_ERROR;
        if (call != null && call.isCanceled()) {
            // a call the screen cancelled itself is reported without a toast
            onFailed(-1, message);
            return;
        }
        failed(-1, message);
    }

    private void failed(int code, String message) {
        if (showToast && !TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
        onFailed(code, message);
    }

    private static int parseCode(String resultCode) {
        try {
            return Integer.parseInt(resultCode);
        } catch (Exception e) {
            return -1;
        }
    }
}
