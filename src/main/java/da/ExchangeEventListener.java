package da;

public interface ExchangeEventListener {
    void onSubBrokerageEvent(ExchangeEvent event);
}
