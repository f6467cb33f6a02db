package com.drateto.securities.model;

import android.os.Message;

import com.drateto.securities.certificate.CaCertificateInfo;
import com.drateto.securities.certificate.ICAOrder;
import com.drateto.securities.object.LoginResultInfo;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.phone.login.LoginContext;
import com.drateto.securities.phone.login.LoginPolicy;
import com.drateto.securities.tpparser.TPTelegramData;

import callback.CaLoginCallback;

/**
 * Callbacks a login flow drives, from the login reply through CA certificate checks. Each step
 * reports back through a boolean or a Status.
 */
public interface TPLoginAction {

    /**
     * 登入流程中各種不同的狀態
     */
    enum Status {

        /**
         * 收到登入的回覆電文後的callback
         */
        loginCallback,

        /**
         * 登入完成的時間點
         */
        loginCallbackFinish,

        /**
         * 啟動申請流程
         */
        startCaApply,

        /**
         * 地端登入憑證失效後，是否重新執行憑證登入
         */
        cancelCaApply,

        /**
         * CA驗證成功後的callback狀態
         */
        caCheckSuccess,

        /**
         * CA驗證失敗後的callback狀態
         */
        caCheckFailed
    }

    /**
     * 登入中通知各元件以及客戶端作業
     *
     * @param code   代碼
     * @param status 狀態
     * @param obj    用以傳遞相關訊息一起通知客戶端
     */
    void notifyStatus(int code, Status status, Object obj);

    /**
     * 任何歷史記錄的保存
     */
    boolean saveLoginState(UserInfo userInfo, String accPrefix);

    /**
     * 登入CA失敗時得到的狀態通知
     *
     * @param status  狀態
     * @param obj     用以傳遞相關訊息
     */
    void onStatusChanged(int status, Object obj);

    /**
     * 在登入完成後由登入管理器通知某筆帳號準備要進行登入
     */
    void onLoginSuccess(UserInfo userInfo);

    /**
     * Takes the UserInfo of the account concerned, like onLoginSuccess.
     */
    void onLogout(UserInfo userInfo);

    /**
     * Takes the UserInfo of the account concerned, like onLoginSuccess.
     */
    void onUserReset(UserInfo userInfo);

    /**
     * 要求執行登入流程
     */
    boolean isLoginRequired();

    /**
     * 是否收到登入的回應，若是，則進行SrvtId的解析
     *
     * @return true表示后續繼續進行SrvtId的解析，false表示忽略不再處理
     */
    boolean onLoginResponse(Object data, LoginResultInfo info);

    /**
     * 檢查登入是否需要讓用戶進行更新密碼等...事情
     * 若是要進行更新密碼的動作，依照不同的登入模組進入不同的map管理器
     *
     * @param prefix
     */
    boolean validateLoginPassword(UserInfo userInfo, String prefix);

    /**
     * 帳號是否允許登入
     *
     * @param accountNo 帳號
     */
    boolean isLoginAllowed(String accountNo);

    /**
     * 登入資訊是否發生變化
     *
     * @param item
     */
    boolean onAccountChanged(String item, UserInfo userInfo);

    /**
     * 替換輔助登入的方式
     *
     * @param helper
     * @param prefix
     * @param mode
     */
    boolean onHelperLogin(ITPLoginHelper helper, final String prefix, int mode);

    /**
     * 進行電文登入方法
     *
     * @param prefix  帳號前墜
     * @param rcvData 來自TP回傳的電文resp
     */
    boolean onTelegramLogin(UserInfo userInfo, String prefix, TPTelegramData rcvData);

    /**
     * 進行登入前的必要檢查動作
     *
     * @param subAcc 帳號
     * @return true表示檢查正常，false表示登入檢查異常
     */
    boolean checkAccountValid(final String subAcc);

    /**
     * 處理登入中的訊息
     */
    boolean onLoginMessage(Message msg, Object data);

    /**
     * 透過電文回應結果觸發地端登入後的工作
     */
    boolean isLoginSuccess(TPTelegramData rcvData);

    /**
     * 在登入中的異常錯誤處理
     *
     * @param obj
     */
    boolean handleLoginError(LoginContext obj);

    /**
     * 是否需要透過CA驗證
     *
     * @return true表示需要進行CA驗證
     */
    boolean isCaRequired(UserInfo userInfo);

    /**
     * 登入流程中的錯誤驗證
     */
    boolean verifyCaCertificate(UserInfo userInfo, String accPrefix, CaLoginCallback callback, CaCertificateInfo obj);

    /**
     * Takes the same TP reply telegram as isLoginSuccess and returns a boolean verdict on it.
     */
    boolean isLoginTelegramOk(TPTelegramData rcvData);

    /**
     * Receives an ICAOrder.Status together with caller-supplied data.
     */
    boolean onCaStatus(ICAOrder.Status status, Object userData);

    /**
     * Takes a user and an integer level and returns a boolean.
     */
    boolean checkLoginLevel(UserInfo userInfo, int level);

    /**
     * Takes a user and a LoginPolicy and returns a boolean.
     */
    boolean handleLoginPolicy(UserInfo userInfo, LoginPolicy policy);

}
