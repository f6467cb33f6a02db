/*
 * Declares the callbacks that a login host supplies to the login flow: feature and command checks,
 * validation, message, toast and dialog display, resource loading, and factories for trades, login
 * tasks, login dialogs and account views.
 */
package app.talmera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.drateto.securities.certificate.ICAOrder;
import com.drateto.securities.model.TPLoginAction;
import com.drateto.securities.object.LoginResultInfo;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.phone.login.ITPNotification;
import com.drateto.securities.phone.login.LoginTask;
import com.drateto.securities.phone.login.TPLoginDialog;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.trade.order.BaseTrade;
import com.drateto.variable.object.EnumSet;
import com.drateto.variable.object.STKItem;

import java.util.List;

import action.ActionEvent;

import com.drateto.variable.object.EventListener;

public interface LoginHost
{
	boolean needsRelogin();
	boolean hasFeature(String cmd);
	/**
	 * Receives the clicked view, the selected row's values, the stock it refers to, a caller
	 * object and the row position.
	 */
	boolean handleItemClick(View view, String[] selected, STKItem stockInfo, Object userObj, int pos);
	boolean isAccountSupported(com.drateto.trade.account.TradeAccount info);
	boolean isEnabledFor(String cmd);
	boolean onValidate(String token, String password, Object href);
	boolean handleAction(Context context, String action, int actionId, Bundle extras);
	void onAction(ActionEvent event);
	void dismissDialog();
	void setListener(EventListener listener);
	void showMessage(String msg, String ok);
	void showToast(String msg);
	BaseTrade createTrade(EnumSet.EventType event);
	Drawable loadIcon(String iconPath);
	List<String> getLoginNames();
	Dialog getDialog();
	Bundle loadBundle(String iconPath);
	int getLayoutId(Activity activity);
	boolean isSessionValid();
	ICAOrder.OrderCallback getOrderCallback();
	ICAOrder.CertificateOrder getCertificateOrder();
	TPLoginAction getLoginAction();
	/**
	 * Builds a login task from the helper, the login input, the user and a result holder that the
	 * caller also passes on.
	 */
	LoginTask createLoginTask(ITPLoginHelper helper, TPLoginInfo loginInfo, UserInfo userInfo, LoginResultInfo resultInfo);
	/**
	 * Builds the login dialog from a controller, a login session, a notification listener, the
	 * login input and the result holder.
	 */
	TPLoginDialog createLoginDialog(ITPLoginHelper controller, com.drateto.securities.phone.login.LoginSession session,
			ITPNotification listener, TPLoginInfo loginInfo, LoginResultInfo resultInfo);
	com.drateto.trade.account.AccountView createAccountView(Activity activity);
}
