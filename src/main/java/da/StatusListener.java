package da;

public interface StatusListener {
    void onStatusChanged();
}
