package command;

import android.os.Bundle;

import com.drateto.variable.object.IFunction;

/**
 * Opens the account function (id 100121, the account detail page) through the host's event
 * dispatch, for an account and optionally a command ("@" and its text) for the page.
 */
public class CommandDispatcher {
    private final IFunction function;

    private CommandDispatcher(IFunction function) {
        this.function = function;
    }

    public static CommandDispatcher from(IFunction function) {
        return new CommandDispatcher(function);
    }

    public void open(int functionId, String account) {
        send(functionId, "", account);
    }

    public void send(int functionId, String command, String account) {
        Bundle config = new Bundle();
        config.putInt("FunctionID", functionId);
        config.putString("Command", command);
        config.putString("AccountId", account);
        Bundle bundle = new Bundle();
        bundle.putString("FunctionType", "EventManager");
        bundle.putString("FunctionEvent", "AccountsDetail");
        bundle.putBundle("Config", config);
        function.saveState(bundle);
    }
}
