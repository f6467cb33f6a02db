/*
 * Defines the template for running one order: execute() checks prerequisites, builds a TradeInfo
 * and verifies its signature, then submits it either directly or through an anchor view.
 * Subclasses implement each step. The base class holds the enabled and ready flags and a
 * main-looper Handler, so showToast can be called from any thread and still reach the UI.
 */
package app.seldarex;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.TradeInfo;

import app.cell.DialogUtil;

public abstract class OrderExecutorBase{
    private boolean enabled;
    private Context context;
    protected boolean ready;
    protected com.drateto.trade.seldarex.order.executor.SeldaRexRequest executor;
    protected Handler handler;
    protected final int alertWhat = 1;
    protected final int toastWhat = 2;

    public OrderExecutorBase(Context context, com.drateto.trade.seldarex.order.executor.SeldaRexRequest executor) {
        this.context = context;
        this.enabled = true;
        this.ready = false;

        this.executor = executor;

        // Bound to the main looper, so dialogs and toasts built in handleMessage run on the UI
        // thread. For both codes message.obj must be a String, and any other what value is
        // ignored.
        this.handler = new Handler(this.context.getMainLooper())
        {
            public void handleMessage(final Message message)
            {
                switch (message.what)
                {
                    case alertWhat:
                        DialogUtil.createMessageDialog(context, (String) message.obj).show();
                        break;
                    case toastWhat:
                        Toast.makeText(context, (String) message.obj, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    public abstract boolean checkPrerequisites();

    public abstract boolean verifySign(TradeInfo tradeInfo);

    public abstract TradeInfo buildTradeInfo();

    public abstract void submitOrder(TradeInfo tradeInfo);

    /**
     * The default null sends execute() down the submitOrder path. Returning a view switches it to
     * signOnView followed by submitFromView.
     */
    public View getAnchorView()
    {
        return null;
    }

    public abstract boolean signOnView(View anchor);

    public abstract void submitFromView(View anchor, TradeInfo tradeInfo);

    public boolean execute()
    {
        // The flow runs only when enabled is false or isReady() returns false. In every other
        // state execute() returns false without building or sending anything.
        if (!enabled || !isReady())
        {
            if (!checkPrerequisites())
                return false;

            TradeInfo tradeinfo = buildTradeInfo();
            if (verifySign(tradeinfo))
            {
                View anchor = getAnchorView();
                if (anchor == null)
                {
                    submitOrder(tradeinfo);
                }
                else
                {
                    // signed keeps the result of signOnView, but submitFromView is called whatever
                    // that result is.
                    this.signed = signOnView(anchor);
                    submitFromView(anchor, tradeinfo);
                }
                return true;
            }
            else
            {
                // Looks the message up by key, uses the given text as the fallback, and posts it
                // through showToast so it is shown on the main thread.
                showToast(ACCInfo.getMessage("ORDER_SIGNCA_FAILED_MSG", "下單程序失敗，簽章異常!!"));
                return false;
            }
        }
        else
            return false;
    }

    public boolean isReady() {
        return ready;
    }

    public  boolean signed;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void showToast(String msg)
    {
        this.handler.sendMessage(this.handler.obtainMessage(toastWhat, msg));
    }
}
