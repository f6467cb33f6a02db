/*
 * Declares, with no implementation, the calls that a login helper must offer. They cover creating
 * login tasks and dialogs, sending requests and parsing their responses, certificate checks and
 * downloads, session and credential state, permission prompts, and user messages such as toasts,
 * dialogs and a loading indicator. Callers reach the host screen only through getHostActivity and
 * getLoginDialog, so implementations decide which Activity and Dialog are involved.
 */
package com.drateto.securities.phone.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.drateto.securities.certificate.ICACallBack;
import com.drateto.securities.certificate.ICAOrder;
import com.drateto.securities.model.TPLoginAction;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.object.LoginResultInfo;
import com.drateto.securities.tpparser.TPTelegramData;

import java.io.Serializable;

import ca.Certificate;
import ca.CaProvider;

/**
 * Extending Serializable lets an implementation be passed wherever a Serializable value is
 * accepted, such as an Intent extra, provided every field it holds can be serialized.
 */
public interface ITPLoginHelper extends Serializable {

    TPLoginAction getLoginAction();

    void clearLoginState();

    /**
     * Builds a task from the three login objects; the interface does not say whether the task is
     * started.
     */
    LoginTask createLoginTask(TPLoginInfo loginInfo, UserInfo userInfo, LoginResultInfo resultInfo);

    void setLoginMessage(String message);

    /**
     * Takes the notification and result holder, so the dialog can report into the same
     * LoginResultInfo used by createLoginTask.
     */
    TPLoginDialog createLoginDialog(LoginSession session, ITPNotification notification, LoginResultInfo resultInfo);

    int getErrorCode(int status);

    boolean isLoginInProgress();

    Object getLoginResult();

    void cancelLogin();

    void onLoginFailed(LoginSession session, String response);

    /**
     * Receives an android.os.Message, the form Handler callbacks deliver, so implementations can
     * be driven from a Handler's message loop.
     */
    void handleLoginMessage(Message msg);

    boolean isLoggedIn();

    void saveSessionKey(String key);

    void showMessage(String message);

    String getLoginMessage();

    void setLoginResult(Object result);

    void reconnect();

    /**
     * Returns a boolean verdict for one certificate, checked against the user, the CA type, a
     * password and an int type whose values are not defined here.
     */
    boolean verifyCertificate(UserInfo userInfo, Certificate certificate,
                              ICACallBack.CAType caType, String password, int type);

    void showDialogWithDismiss(String msg, DialogInterface.OnDismissListener onDismissListener);

    void setOfflineMode(boolean offlineMode);

    void sendLoginRequest(LoginRequest request, int serverOption, String name, String id, String activateOrEmail);

    void setProgressVisible(boolean visible);

    long getLoginTimestamp();

    /**
     * Returns a boolean for an order status together with an untyped order object, so callers must
     * pass whatever type the implementation expects.
     */
    boolean handleCertificateStatus(ICAOrder.Status status, Object order);

    void requestPermissions(String[] permissions);

    void setLoginEnabled(boolean enabled);

    boolean parseLoginTelegram(TPTelegramData telegramData);

    void showPermissionRationale(String[] permissions);

    void releaseResources();

    boolean registerNotification(int id, ITPNotification notification, LoginResultInfo resultInfo);

    /**
     * The parameter order is new user, current user, current password, new password, so the user
     * and password pairs are not in the same order; callers must match it exactly.
     */
    void storeUserCredentials(String newUser, String currentUser, String currentPwd, String newPwd);

    void startLogin();

    void processLoginResponse(LoginRequest request, String recvData);

    boolean handleMessageResult(Message msg, Object loginResult);

    CaProvider getCertificateInfo();

    /**
     * Needs both an Android Context and a LoginContext before answering, so it cannot be asked
     * without a live context.
     */
    boolean canStartLogin(Context context, LoginContext loginContext);

    boolean isOfflineMode();

    void finishLogin();

    void logLoginEvent(String message, String senderTag);

    void resetLogin();

    void updateUserInfo(UserInfo userInfo);

    boolean isServerConnected();

    int getIconWidth(String key);

    void notifyLoginResult(String msg, LoginSession session, String[] permissions);

    void setRetryEnabled(boolean enabled);

    void setLoginListener(TPLogin.LoginListener listener);

    void saveUserPreference(String key, String value);

    void bindLoginService(Context context);

    void clearInputFields();

    void onLoginStarted();

    ICAOrder.OrderInfo getOrderInfo();

    void setExtra(String key, String value);

    void showLoginError(String title, String code, String message);

    void setAutoLogin(boolean automated);

    Object getExtra(String key);

    void bindResultListener(String userId, TPLogin.ResultListener listener);

    void onLoginCompleted();

    void clearCredentials();

    void setTitle(String title);

    Dialog getLoginDialog();

    void finishSelf();

    int getTextSize(String key);

    void setUserId(String userId);

    Activity getHostActivity();

    void setPassword(String password);

    void setLoginTag(String tag);

    String getSessionKey();

    void setServerAddress(String serverAddress);

    boolean isUserLoggedOut();

    void refreshSession();

    ICAOrder.OrderStatus getOrderStatus();

    boolean isCertificateValid();

    /**
     * Takes both a numeric result code and a TPLoginAction.Status, plus an untyped action object.
     */
    void updateLoginStatus(int resultCode, TPLoginAction.Status status, Object action);

    void showToast(String message);

    boolean isValidAccount(String account);

    void showNotice(String message);

    /**
     * Downloads the mobile certificate of the account, checked with its trade password.
     */
    void downloadCert(String id, String password, String prodId);

    /**
     * Shows a waiting indicator with the message until hideLoading.
     */
    void showLoading(String message);

    /**
     * Ends the indicator started by showLoading.
     */
    void hideLoading();
}
