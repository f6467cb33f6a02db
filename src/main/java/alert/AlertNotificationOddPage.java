package alert;

import java.util.HashMap;
import java.util.Map;

/**
 * The order-report totals of one item, per side "B" and "S": open order volume, deal volume and
 * the average deal price.
 */
public class AlertNotificationOddPage {

    private final Map<String, Integer> orderVolumes = new HashMap<String, Integer>();
    private final Map<String, Integer> dealVolumes = new HashMap<String, Integer>();
    private final Map<String, String> avgPrices = new HashMap<String, String>();

    /** Reports of the sides this page keeps ("B" and "S") are accepted. */
    public boolean accept(String side) {
        return "B".equalsIgnoreCase(side) || "S".equalsIgnoreCase(side);
    }

    public synchronized int getOrderVolume(String side) {
        Integer volume = orderVolumes.get(side);
        return volume == null ? 0 : volume;
    }

    public synchronized void addOrderVolume(String side, int volume) {
        orderVolumes.put(side, getOrderVolume(side) + volume);
    }

    public synchronized int getDealVolume(String side) {
        Integer volume = dealVolumes.get(side);
        return volume == null ? 0 : volume;
    }

    public synchronized void addDealVolume(String side, int volume) {
        dealVolumes.put(side, getDealVolume(side) + volume);
    }

    public synchronized String getAvgPrice(String side) {
        String price = avgPrices.get(side);
        return price == null ? "" : price;
    }

    public synchronized void setAvgPrice(String side, String price) {
        avgPrices.put(side, price);
    }
}
