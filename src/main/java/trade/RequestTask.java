package trade;

/**
 * An HTTP task built from its params, for callers that hand tasks to a sender.
 */
public class RequestTask extends HttpTask {
    public RequestTask(RequestParams params) {
        super(params);
    }
}
