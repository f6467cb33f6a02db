package functions;

import android.os.Bundle;

import com.drateto.variable.object.IFunction;

/**
 * Opens an account function by its command code ("@W...") on the host function.
 */
public class FunctionRouter {

    private final IFunction function;
    private String selectedCode;

    private FunctionRouter(IFunction function) {
        this.function = function;
    }

    public static FunctionRouter getInstance(IFunction function) {
        return new FunctionRouter(function);
    }

    public void select(String code) {
        selectedCode = code;
    }

    /**
     * Opens the accounts screen on the command code (the selected one when code is empty), with
     * the function id and its parameter.
     */
    public void navigate(String param, int functionId, String code) {
        Bundle conf = new Bundle();
        conf.putString("DratetoActionCode", code == null || code.length() == 0 ? selectedCode : code);
        conf.putString("DratetoActionParam", param);
        conf.putInt("FunctionId", functionId);

        Bundle bundle = new Bundle();
        bundle.putString("FunctionType", "EventManager");
        bundle.putString("FunctionEvent", "Accounts");
        bundle.putBundle("Config", conf);
        function.saveState(bundle);
    }
}
