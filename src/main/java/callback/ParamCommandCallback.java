package callback;

import java.util.HashMap;

/**
 * A host that completes an account query's command with a further parameter (e.g. the fund
 * picked in the query dialog) before it is sent.
 */
public interface ParamCommandCallback {
    void processParameterCommand(String index, String rootCommand, String paramKey,
                                 HashMap<String, String> backfillColumns, String commandKey,
                                 AccountQueryCallback query);
}
